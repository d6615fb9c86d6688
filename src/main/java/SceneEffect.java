/*
 * Keeps three static collections of positioned effects (the spotAnimations and locEffects lists
 * and the npcEffects table keyed by the npc's seedValue) and drives a spot playback and an ambient
 * sound playback for each through GlobalContext.projectileManager. updateFromDefinition and
 * updateFromState copy animation, height, volume, delay and sound settings from an object
 * definition, a loc's definition or an npc. Each frame, updateAllEffects tracks each loc's and
 * npc's movement state and position, then hands every effect to ScaleSext.updateSpotAnimation,
 * while updateEffect creates, moves and retires the playbacks. An active playback is stopped with
 * updatePlayback, then registerProjectile, then clearing its field; one that has already ended or
 * stopped is only registered. redrawCanvas and getCurrentViewport deal with the render canvas and
 * the output queue.
 */
import java.awt.Dimension;

/**
 * Sound and spot effects attached to scene objects, locs and NPCs.
 */
public class SceneEffect extends ModelBuffer {
	/**
	 * Start Y of the effect's area; together with maxY it gives the centre where spot and sound
	 * are placed, and the removal methods compare it with a tile Y shifted left by 9.
	 */
	int sceneY;
	/**
	 * Movement state 3, set in updateAllEffects when the current sequence is one of the four run
	 * sequences.
	 */
	static final int KIND_THIRD = 3;
	/**
	 * Movement state 0, used when no sequence is playing or the overlay is exclusive.
	 */
	static final int KIND_NONE = 0;
	/**
	 * Effects built from an object definition; the removal methods match them by plane, tile and
	 * objDef id, and only the clear methods also stop their sound playbacks.
	 */
	static NodeList spotAnimations = new NodeList();
	/**
	 * Compared with the plane passed to updateEffect; the spot and sound only run while the two
	 * are equal.
	 */
	int plane;
	/**
	 * End Y of the area; for locs and npcs it is the position plus getFrameDelay shifted left by
	 * 8.
	 */
	int maxY;
	/**
	 * Only entries with this set have their settings re-read by updateAll.
	 */
	boolean active;
	/**
	 * End X of the area, paired with sceneX to find the centre.
	 */
	int maxX;
	/**
	 * Set for every entry in locEffects; updateAllEffects reads its sequence, definition and world
	 * position on every frame without a null check.
	 */
	Npc locEntity;
	/**
	 * Handle returned by createProjectile for RenderType.TYPE_SPOT, or null when no spot is
	 * playing.
	 */
	BindingDispatcher spotPlayback;
	/**
	 * Lower bound of the random range handed to a new sound playback.
	 */
	int minDelay;
	/**
	 * Upper bound of that range; when both bounds read 256 the range is exactly 256 and no random
	 * value is drawn.
	 */
	int maxDelay;
	/**
	 * Read as the volume of new playbacks (divided by 255 for the spot); loc and npc effects also
	 * reduce it while they wait to switch animation.
	 */
	int timer;
	/**
	 * Object definition for entries in spotAnimations; resolveVariant is called on it at every
	 * refresh, so the variant can change with varps.
	 */
	ObjectDefinition3 objDef;
	/**
	 * Effects that follow a loc entity; entries are found by comparing the entity reference.
	 */
	static NodeList locEffects = new NodeList();
	/**
	 * Start X of the area, set from the entity's world position for locs and npcs.
	 */
	int sceneX;
	/**
	 * Lower bound of the random wait before the next sound starts.
	 */
	int minRespawn;
	/**
	 * Last movement state (0 to 3) that was accepted; a different state on a later frame makes
	 * updateAllEffects look at the animation again.
	 */
	int state;
	/**
	 * Set for every entry in npcEffects, whose key comes from this entity's seedValue.
	 */
	Player npcEntity;
	/**
	 * Handle for the ambient sound playback, or null between sounds.
	 */
	BindingDispatcher soundPlayback;
	/**
	 * Reused for every sound playback; its x and y are rewritten in place on each update instead
	 * of a new object being made.
	 */
	PathSegment soundPos;
	/**
	 * Position handed to the spot playback; like soundPos it is rewritten in place each frame.
	 */
	PathSegment spotPos = new PathSegment((float) 0, (float) 0, (float) 0);
	/**
	 * Upper bound of the random wait before the next sound.
	 */
	int maxRespawn;
	/**
	 * 512 equals 1 << 9, the shift that turns the tile coordinates given to the removal methods
	 * into stored scene units.
	 */
	final static int TILE_UNITS = 512;
	/**
	 * Reduced by frameTime on each update while no sound plays; a new sound starts once it reaches
	 * zero or below.
	 */
	int countdown;
	/**
	 * Movement state 1: a sequence is playing, but it is none of the walk or run sequences.
	 */
	static final int KIND_FIRST = 1;
	/**
	 * Added to elevation to give the height passed to createProjectile; only loc definitions set a
	 * non-zero value.
	 */
	int elevationOffset;
	/**
	 * Candidate sound ids; each new sound playback picks one uniformly at random.
	 */
	int[] soundIds;
	/**
	 * Animation for the spot playback; when it reads negative, updateEffect does not create a
	 * spot.
	 */
	int animId;
	/**
	 * Height of the effect; when it reads zero, updateEffect stops the spot and starts no sound.
	 */
	int elevation;
	/**
	 * Npc effects keyed by seedValue, so findNode reaches an npc's effect directly, without a walk
	 * through the list.
	 */
	static NodeHashTable npcEffects = new NodeHashTable(16);
	/**
	 * Movement state 2, set when the current sequence is one of the four walk sequences.
	 */
	static final int KIND_SECOND = 2;


	/**
	 * soundPos is set here and spotPos by its field initializer, so both start at the origin and
	 * are filled in by updateEffect.
	 */
	SceneEffect() {
		this.soundPos = new PathSegment((float) 0, (float) 0, (float) 0);
		this.state = 0;
	}

	/**
	 * Copies settings from the first source that is set, in the order objDef, locEntity,
	 * npcEntity, and then stops the spot playback if the animation changed, so that updateEffect
	 * starts a new one with the new animation.
	 */
	void updateFromDefinition(int dummy) {
		// Saved before the source is read, so the final check can tell whether the animation
		// changed.
		int previousAnimId = this.animId * -849176407;
		ObjectDefinition3 variant;
		if (null != this.objDef) {
			// In display mode 1, ClientConfig.variantProvider is passed as the second source
			// instead of clientVarp; a null variant falls through to the defaults below.
			variant = this.objDef.resolveVariant(ScriptTables.clientVarp, client.displayMode * 306660591 == 1 ? ClientConfig.variantProvider : ScriptTables.clientVarp, (byte) -57);
			if (null != variant) {
				this.animId = variant.mapIconId * 785686953;
				// The definition's height is shifted left by 9 (times TILE_UNITS) before it is
				// stored, so a height of 2 becomes 1024.
				this.elevation = (variant.actionCount * 1882203917 << 9) * -1117668165;
				this.timer = variant.lightLevel * -1605345913;
				this.minRespawn = variant.headModelX * 484778979;
				this.maxRespawn = variant.headModelY * -1267172671;
				this.soundIds = variant.headModelIds;
				this.maxDelay = variant.textureShift * 1450729921;
				this.minDelay = variant.recolorShift * 416106827;
			} else {
				this.animId = -1543065;
				this.elevation = 0;
				this.timer = 0;
				this.minRespawn = 0;
				this.maxRespawn = 0;
				this.soundIds = null;
				this.maxDelay = -1782943488;
				this.minDelay = -952279808;
				this.elevationOffset = 0;
			}
		} else if (this.locEntity != null) {
			int entityAnimId = EntryTable2.getMoveSpeed(this.locEntity, -234846530);
			// A loc is only re-read when its animation differs from the stored one, so an
			// unchanged loc keeps its current settings and playback.
			if (previousAnimId != entityAnimId) {
				this.animId = entityAnimId * 1543065;
				ObjectDefinition7 definition = this.locEntity.definition;
				// A loc with morph ids takes its settings from the morphed definition, and that
				// one may resolve to null.
				if (null != definition.morphIds) {
					definition = definition.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868);
				}

				if (definition != null) {
					this.elevation = (definition.decorDisplacement * -1987421027 << 9) * -1117668165;
					this.elevationOffset = (definition.mapPriority * 1171752289 << 9) * -302856891;
					this.timer = definition.animFrameLength * 1616853191;
					this.maxDelay = definition.offsetZ * -1841050447;
					this.minDelay = definition.offsetX * 1437737789;
				} else {
					this.elevationOffset = 0;
					this.elevation = 0;
					this.timer = 0;
					this.maxDelay = -1782943488;
					this.minDelay = -952279808;
				}
			}
		} else if (this.npcEntity != null) {
			// The npc branch rewrites everything on every call, whether or not the animation
			// changed.
			this.animId = NpcAnimations.getNpcAnimId(this.npcEntity, (byte) -1) * 1543065;
			this.elevation = (this.npcEntity.cachedResourceCount * 1966253269 << 9) * -1117668165;
			this.elevationOffset = 0;
			this.timer = this.npcEntity.timer * 1866065029;
			this.maxDelay = -1782943488;
			this.minDelay = -952279808;
		}

		// A changed animation ends the current spot with updatePlayback(100) before the handle is
		// given back to the projectile manager.
		if (previousAnimId != -849176407 * this.animId && this.spotPlayback != null && this.spotPlayback != null) {
			this.spotPlayback.updatePlayback(100, (byte) -43);
			GlobalContext.projectileManager.registerProjectile(this.spotPlayback, (byte) 44);
			this.spotPlayback = null;
		}

	}

	/**
	 * Finds the first loc effect holding this exact entity reference, stops its spot playback and
	 * unlinks it; it returns after that one match, and the entry's sound playback field is left as
	 * it is.
	 */
	public static void removeLocEffect(Npc locEntity) {
		for (SceneEffect sceneEffect = (SceneEffect) locEffects.cursorFromEnd(1423826726); sceneEffect != null; sceneEffect = (SceneEffect) locEffects.cursorNextForward(-490730327)) {
			if (locEntity == sceneEffect.locEntity) {
				if (null != sceneEffect.spotPlayback) {
					sceneEffect.spotPlayback.updatePlayback(100, (byte) -96);
					GlobalContext.projectileManager.registerProjectile(sceneEffect.spotPlayback, (byte) 4);
					sceneEffect.spotPlayback = null;
				}

				sceneEffect.unlink((byte) -6);
				return;
			}
		}

	}

	/**
	 * Stops both playbacks of every object effect with updatePlayback(150) and unlinks each entry;
	 * with includeLocs it also empties locEffects and npcEffects, stopping only their spot
	 * playbacks.
	 */
	public static void clearAll(boolean includeLocs) {
		SceneEffect sceneEffect;
		for (sceneEffect = (SceneEffect) spotAnimations.cursorFromEnd(1649235524); sceneEffect != null; sceneEffect = (SceneEffect) spotAnimations.cursorNextForward(-18527477)) {
			if (null != sceneEffect.spotPlayback) {
				sceneEffect.spotPlayback.updatePlayback(150, (byte) -113);
				GlobalContext.projectileManager.registerProjectile(sceneEffect.spotPlayback, (byte) 54);
				sceneEffect.spotPlayback = null;
			}

			if (sceneEffect.soundPlayback != null) {
				sceneEffect.soundPlayback.updatePlayback(150, (byte) -1);
				GlobalContext.projectileManager.registerProjectile(sceneEffect.soundPlayback, (byte) 56);
				sceneEffect.soundPlayback = null;
			}

			sceneEffect.unlink((byte) 46);
		}

		// Without includeLocs, loc and npc effects stay linked and keep playing.
		if (includeLocs) {
			for (sceneEffect = (SceneEffect) locEffects.cursorFromEnd(1592742401); null != sceneEffect; sceneEffect = (SceneEffect) locEffects.cursorNextForward(-258038111)) {
				if (null != sceneEffect.spotPlayback) {
					sceneEffect.spotPlayback.updatePlayback(150, (byte) -26);
					GlobalContext.projectileManager.registerProjectile(sceneEffect.spotPlayback, (byte) 19);
					sceneEffect.spotPlayback = null;
				}

				sceneEffect.unlink((byte) 14);
			}

			for (sceneEffect = (SceneEffect) npcEffects.resetAndFirst(-2135174678); sceneEffect != null; sceneEffect = (SceneEffect) npcEffects.nextNode(-1264583597)) {
				if (null != sceneEffect.spotPlayback) {
					sceneEffect.spotPlayback.updatePlayback(150, (byte) -66);
					GlobalContext.projectileManager.registerProjectile(sceneEffect.spotPlayback, (byte) 78);
					sceneEffect.spotPlayback = null;
				}

				sceneEffect.unlink((byte) -5);
			}
		}

	}

	/**
	 * Refreshes only the active entries of the object and loc lists; npc effects are refreshed one
	 * by one through addOrRefreshNpcEffect.
	 */
	public static void updateAll() {
		SceneEffect sceneEffect;
		for (sceneEffect = (SceneEffect) spotAnimations.cursorFromEnd(1842747304); sceneEffect != null; sceneEffect = (SceneEffect) spotAnimations.cursorNextForward(-1517102148)) {
			if (sceneEffect.active) {
				sceneEffect.updateFromDefinition(-1897731384);
			}
		}

		for (sceneEffect = (SceneEffect) locEffects.cursorFromEnd(2052959783); sceneEffect != null; sceneEffect = (SceneEffect) locEffects.cursorNextForward(305942205)) {
			if (sceneEffect.active) {
				sceneEffect.updateFromDefinition(-1156112167);
			}
		}

	}

	/**
	 * Takes the same steps as updateFromDefinition: read the settings from objDef, then locEntity,
	 * then npcEntity, and drop the spot playback if the animation value differs from the one saved
	 * at the start.
	 */
	void updateFromState() {
		int previousAnimId = this.animId * -849176407;
		ObjectDefinition3 variant;
		if (null != this.objDef) {
			// Display mode 1 switches the second source to ClientConfig.variantProvider.
			variant = this.objDef.resolveVariant(ScriptTables.clientVarp, client.displayMode * 306660591 == 1 ? ClientConfig.variantProvider : ScriptTables.clientVarp, (byte) -40);
			if (null != variant) {
				this.animId = variant.mapIconId * 785686953;
				this.elevation = (variant.actionCount * 1882203917 << 9) * -1117668165;
				this.timer = variant.lightLevel * -1605345913;
				this.minRespawn = variant.headModelX * 484778979;
				this.maxRespawn = variant.headModelY * -1267172671;
				this.soundIds = variant.headModelIds;
				this.maxDelay = variant.textureShift * 1450729921;
				this.minDelay = variant.recolorShift * 416106827;
			} else {
				this.animId = -1543065;
				this.elevation = 0;
				this.timer = 0;
				this.minRespawn = 0;
				this.maxRespawn = 0;
				this.soundIds = null;
				this.maxDelay = -1782943488;
				this.minDelay = -952279808;
				this.elevationOffset = 0;
			}
		} else if (this.locEntity != null) {
			int entityAnimId = EntryTable2.getMoveSpeed(this.locEntity, -424867493);
			// Loc settings are only replaced when the animation value changes.
			if (previousAnimId != entityAnimId) {
				this.animId = entityAnimId * 1543065;
				ObjectDefinition7 definition = this.locEntity.definition;
				if (null != definition.morphIds) {
					definition = definition.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868);
				}

				if (definition != null) {
					this.elevation = (definition.decorDisplacement * -1987421027 << 9) * -1117668165;
					this.elevationOffset = (definition.mapPriority * 1171752289 << 9) * -302856891;
					this.timer = definition.animFrameLength * 1616853191;
					this.maxDelay = definition.offsetZ * -1841050447;
					this.minDelay = definition.offsetX * 1437737789;
				} else {
					this.elevationOffset = 0;
					this.elevation = 0;
					this.timer = 0;
					this.maxDelay = -1782943488;
					this.minDelay = -952279808;
				}
			}
		} else if (this.npcEntity != null) {
			this.animId = NpcAnimations.getNpcAnimId(this.npcEntity, (byte) -1) * 1543065;
			this.elevation = (this.npcEntity.cachedResourceCount * 1966253269 << 9) * -1117668165;
			this.elevationOffset = 0;
			this.timer = this.npcEntity.timer * 1866065029;
			this.maxDelay = -1782943488;
			this.minDelay = -952279808;
		}

		// Dropping the spot here forces updateEffect to create a new one for the new animation.
		if (previousAnimId != -849176407 * this.animId && this.spotPlayback != null && this.spotPlayback != null) {
			this.spotPlayback.updatePlayback(100, (byte) -106);
			GlobalContext.projectileManager.registerProjectile(this.spotPlayback, (byte) 17);
			this.spotPlayback = null;
		}

	}

	/**
	 * Removes at most one object effect, the first whose plane, shifted tile position and objDef
	 * id all match, after stopping its spot playback.
	 */
	public static void removeEffectAt(int plane, int sceneX, int sceneY, ObjectDefinition3 objDef) {
		for (SceneEffect sceneEffect = (SceneEffect) spotAnimations.cursorFromEnd(1753667557); null != sceneEffect; sceneEffect = (SceneEffect) spotAnimations.cursorNextForward(-345462001)) {
			// Tiles are shifted left by 9 to match the stored units: tile (10, 20) matches a
			// stored start of (5120, 10240). Each entry checked must have objDef set, since its id
			// is read.
			if (plane == -1487623727 * sceneEffect.plane && sceneX << 9 == sceneEffect.sceneX * -1844631615 && sceneY << 9 == sceneEffect.sceneY * -28239323 && 1272725525 * objDef.id == sceneEffect.objDef.id * 1272725525) {
				if (null != sceneEffect.spotPlayback) {
					sceneEffect.spotPlayback.updatePlayback(100, (byte) -98);
					GlobalContext.projectileManager.registerProjectile(sceneEffect.spotPlayback, (byte) 103);
					sceneEffect.spotPlayback = null;
				}

				sceneEffect.unlink((byte) 2);
				return;
			}
		}

	}

	/**
	 * Same teardown as clearAll: object effects lose both playbacks, and loc and npc effects (only
	 * when includeLocs) lose their spot playbacks before they are unlinked.
	 */
	public static void clearEffectsAndSounds(boolean includeLocs) {
		SceneEffect sceneEffect;
		for (sceneEffect = (SceneEffect) spotAnimations.cursorFromEnd(2028100985); sceneEffect != null; sceneEffect = (SceneEffect) spotAnimations.cursorNextForward(-1248702796)) {
			if (null != sceneEffect.spotPlayback) {
				sceneEffect.spotPlayback.updatePlayback(150, (byte) -48);
				GlobalContext.projectileManager.registerProjectile(sceneEffect.spotPlayback, (byte) 55);
				sceneEffect.spotPlayback = null;
			}

			if (sceneEffect.soundPlayback != null) {
				sceneEffect.soundPlayback.updatePlayback(150, (byte) -37);
				GlobalContext.projectileManager.registerProjectile(sceneEffect.soundPlayback, (byte) 111);
				sceneEffect.soundPlayback = null;
			}

			sceneEffect.unlink((byte) -82);
		}

		if (includeLocs) {
			for (sceneEffect = (SceneEffect) locEffects.cursorFromEnd(1739553373); null != sceneEffect; sceneEffect = (SceneEffect) locEffects.cursorNextForward(-475634947)) {
				if (null != sceneEffect.spotPlayback) {
					sceneEffect.spotPlayback.updatePlayback(150, (byte) -110);
					GlobalContext.projectileManager.registerProjectile(sceneEffect.spotPlayback, (byte) 70);
					sceneEffect.spotPlayback = null;
				}

				sceneEffect.unlink((byte) 104);
			}

			for (sceneEffect = (SceneEffect) npcEffects.resetAndFirst(-2101922012); sceneEffect != null; sceneEffect = (SceneEffect) npcEffects.nextNode(-758060575)) {
				if (null != sceneEffect.spotPlayback) {
					sceneEffect.spotPlayback.updatePlayback(150, (byte) -94);
					GlobalContext.projectileManager.registerProjectile(sceneEffect.spotPlayback, (byte) 69);
					sceneEffect.spotPlayback = null;
				}

				sceneEffect.unlink((byte) -103);
			}
		}

	}

	/**
	 * Per frame: object effects are passed straight on, while loc and npc effects first get their
	 * movement state, animation and area updated from their entity. All receive the caller's
	 * plane, scene position and frameTime through ScaleSext.updateSpotAnimation.
	 */
	public static void updateAllEffects(int plane, int sceneX, int sceneY, int frameTime) {
		SceneEffect sceneEffect;
		for (sceneEffect = (SceneEffect) spotAnimations.cursorFromEnd(1450342478); sceneEffect != null; sceneEffect = (SceneEffect) spotAnimations.cursorNextForward(-1711711001)) {
			// Object effects do not move, so their stored area is used as it is.
			ScaleSext.updateSpotAnimation(sceneEffect, plane, sceneX, sceneY, frameTime, (byte) -14);
		}

		for (sceneEffect = (SceneEffect) locEffects.cursorFromEnd(1914147288); sceneEffect != null; sceneEffect = (SceneEffect) locEffects.cursorNextForward(-1276716525)) {
			// the animation state decides which sound the entity plays
			int moveState = 1; // FIRST
			AnimationSet seqType = sceneEffect.locEntity.getSeqType((byte) -36);
			int currentSeq;
			// No sequence (-1), or an exclusive overlay, counts as state 0 even if a walk or run
			// sequence is set.
			if (-1 != (currentSeq = sceneEffect.locEntity.overlay.getSequenceIdChecked(-703518723)) && !sceneEffect.locEntity.overlay.exclusive) {
				if (currentSeq == seqType.walkSeq * -1991782699 || currentSeq == seqType.walkBackSeq * -2072304315 || currentSeq == -1467726663 * seqType.walkLeftSeq || seqType.walkRightSeq * -862588423 == currentSeq) {
					moveState = 2; // SECOND
				} else if (currentSeq == -2101463867 * seqType.runSeq || currentSeq == seqType.runBackSeq * -119979771 || seqType.runLeftSeq * 2082824807 == currentSeq || currentSeq == -1351354327 * seqType.runRightSeq) {
					moveState = 3; // THIRD
				}
			} else {
				moveState = 0; // NONE
			}

			// The animation is only looked at again when the movement state differs from the last
			// accepted one.
			if (moveState != sceneEffect.state * -946623193) {
				int animId = EntryTable2.getMoveSpeed(sceneEffect.locEntity, 380889665);
				ObjectDefinition7 definition = sceneEffect.locEntity.definition;
				if (null != definition.morphIds) {
					definition = definition.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868);
				}

				// A null morphed definition or an animation of -1 clears the animation and accepts
				// the new state at once.
				if (definition != null && animId != -1) {
					if (animId != sceneEffect.animId * -849176407) {
						// A running spot has to count down before the animation may change; with
						// no spot the change happens at once.
						boolean canSwitch = false;
						if (sceneEffect.spotPlayback != null) {
							// While the state stays different, each frame reduces the timer again,
							// and the spot is only faded out once the timer reads zero or below.
							sceneEffect.timer -= 1136104960;
							if (-1338969629 * sceneEffect.timer <= 0) {
								sceneEffect.spotPlayback.updatePlayback(100, (byte) -43);
								GlobalContext.projectileManager.registerProjectile(sceneEffect.spotPlayback, (byte) 90);
								sceneEffect.spotPlayback = null;
								canSwitch = true;
							}
						} else {
							canSwitch = true;
						}

						// When the switch is refused, state is left as it was, so the next frame
						// repeats this check and reduces the timer again.
						if (canSwitch) {
							sceneEffect.timer = 1616853191 * definition.animFrameLength;
							sceneEffect.animId = animId * 1543065;
							sceneEffect.state = -841289065 * moveState;
						}
					} else {
						sceneEffect.state = moveState * -841289065;
						sceneEffect.timer = 1616853191 * definition.animFrameLength;
					}
				} else {
					sceneEffect.animId = -1543065;
					sceneEffect.state = moveState * -841289065;
				}
			}

			// Position is refreshed on every frame, whether or not the state changed, so the
			// effect follows the moving loc.
			PathSegment position = sceneEffect.locEntity.computeWorldTransform().position;
			sceneEffect.sceneX = (int) position.x * 1998776385;
			// The end is the start plus getFrameDelay shifted left by 8: x 3200 with getFrameDelay
			// 2 gives 3200 + 512 = 3712, and the centre used later is 3456.
			sceneEffect.maxX = 788486445 * ((int) position.x + (sceneEffect.locEntity.getFrameDelay((short) 7681) << 8));
			sceneEffect.sceneY = (int) position.y * 1172009389;
			sceneEffect.maxY = 1965197313 * ((int) position.y + (sceneEffect.locEntity.getFrameDelay((short) 7681) << 8));
			sceneEffect.plane = 1193561905 * sceneEffect.locEntity.level;
			ScaleSext.updateSpotAnimation(sceneEffect, plane, sceneX, sceneY, frameTime, (byte) -77);
		}

		// Npc effects take the same steps as locs, with the animation from
		// NpcAnimations.getNpcAnimId and the timer from the npc itself; there is no definition
		// check.
		for (sceneEffect = (SceneEffect) npcEffects.resetAndFirst(-1458771871); sceneEffect != null; sceneEffect = (SceneEffect) npcEffects.nextNode(444452941)) {
			int moveState = 1; // FIRST
			AnimationSet seqType = sceneEffect.npcEntity.getSeqType((byte) 72);
			int currentSeq = sceneEffect.npcEntity.overlay.getSequenceIdChecked(1506620921);
			if (-1 != currentSeq && !sceneEffect.npcEntity.overlay.exclusive) {
				// The walk test is written as a chain of not-equals, but it gives the same states
				// as in the loc loop: walk gives 2, run gives 3, anything else 1.
				if (-1991782699 * seqType.walkSeq != currentSeq && -2072304315 * seqType.walkBackSeq != currentSeq && -1467726663 * seqType.walkLeftSeq != currentSeq && seqType.walkRightSeq * -862588423 != currentSeq) {
					if (seqType.runSeq * -2101463867 == currentSeq || seqType.runBackSeq * -119979771 == currentSeq || currentSeq == 2082824807 * seqType.runLeftSeq || -1351354327 * seqType.runRightSeq == currentSeq) {
						moveState = 3; // THIRD
					}
				} else {
					moveState = 2; // SECOND
				}
			} else {
				moveState = 0; // NONE
			}

			if (moveState != sceneEffect.state * -946623193) {
				int animId = NpcAnimations.getNpcAnimId(sceneEffect.npcEntity, (byte) -1);

				if (animId != sceneEffect.animId * -849176407) {
					boolean canSwitch = false;
					if (sceneEffect.spotPlayback != null) {
						sceneEffect.timer -= 1136104960;
						if (sceneEffect.timer * -1338969629 <= 0) {
							sceneEffect.spotPlayback.updatePlayback(100, (byte) -59);
							GlobalContext.projectileManager.registerProjectile(sceneEffect.spotPlayback, (byte) 37);
							sceneEffect.spotPlayback = null;
							canSwitch = true;
						}
					} else {
						canSwitch = true;
					}

					if (canSwitch) {
						// The timer is reset from the npc's own timer once the switch is accepted.
						sceneEffect.timer = sceneEffect.npcEntity.timer * 1866065029;
						sceneEffect.animId = animId * 1543065;
						sceneEffect.state = moveState * -841289065;
					}
				} else {
					sceneEffect.timer = sceneEffect.npcEntity.timer * 1866065029;
					sceneEffect.state = -841289065 * moveState;
				}
			}

			// As for locs, the area is rebuilt from the npc's world position on every frame.
			PathSegment position = sceneEffect.npcEntity.computeWorldTransform().position;
			sceneEffect.sceneX = (int) position.x * 1998776385;
			sceneEffect.maxX = 788486445 * ((int) position.x + (sceneEffect.npcEntity.getFrameDelay((short) 7681) << 8));
			sceneEffect.sceneY = (int) position.y * 1172009389;
			sceneEffect.maxY = 1965197313 * ((int) position.y + (sceneEffect.npcEntity.getFrameDelay((short) 7681) << 8));
			sceneEffect.plane = 1193561905 * sceneEffect.npcEntity.level;
			ScaleSext.updateSpotAnimation(sceneEffect, plane, sceneX, sceneY, frameTime, (byte) -52);
		}

	}

	/**
	 * Removes the first object effect whose plane, tile shifted left by 9 and objDef id match,
	 * after stopping its spot; with no match nothing changes.
	 */
	public static void removeEffectAtLocation(int plane, int sceneX, int sceneY, ObjectDefinition3 objDef) {
		for (SceneEffect sceneEffect = (SceneEffect) spotAnimations.cursorFromEnd(1402256051); null != sceneEffect; sceneEffect = (SceneEffect) spotAnimations.cursorNextForward(-1101078294)) {
			if (plane == -1487623727 * sceneEffect.plane && sceneX << 9 == sceneEffect.sceneX * -1844631615 && sceneY << 9 == sceneEffect.sceneY * -28239323 && 1272725525 * objDef.id == sceneEffect.objDef.id * 1272725525) {
				if (null != sceneEffect.spotPlayback) {
					sceneEffect.spotPlayback.updatePlayback(100, (byte) -51);
					GlobalContext.projectileManager.registerProjectile(sceneEffect.spotPlayback, (byte) 113);
					sceneEffect.spotPlayback = null;
				}

				sceneEffect.unlink((byte) -73);
				return;
			}
		}

	}

	/**
	 * Looks the effect up by the npc's seedValue key; when found, its spot playback is stopped and
	 * it is unlinked, and an npc with no effect is ignored.
	 */
	public static void removeNpcEffect(Player npcEntity) {
		SceneEffect sceneEffect = (SceneEffect) npcEffects.findNode(1297544125 * npcEntity.seedValue);
		if (null != sceneEffect) {
			if (null != sceneEffect.spotPlayback) {
				sceneEffect.spotPlayback.updatePlayback(100, (byte) -59);
				GlobalContext.projectileManager.registerProjectile(sceneEffect.spotPlayback, (byte) 68);
				sceneEffect.spotPlayback = null;
			}

			sceneEffect.unlink((byte) -93);
		}

	}

	/**
	 * Runs only when there is an animation other than -1 or a sound list. With a non-zero
	 * elevation, the group setting on and a matching plane, it replaces finished playbacks, starts
	 * new ones and moves live ones to the centre of the area; otherwise it fades only the spot
	 * playback.
	 */
	static void updateEffect(SceneEffect sceneEffect, int plane, int sceneX, int sceneY, int frameTime) {
		if (-1 != -849176407 * sceneEffect.animId || sceneEffect.soundIds != null) {
			// Read once and used for both playbacks: spot volume is this over 255, so 255 gives
			// full volume and 128 about 0.5.
			int volume = -1338969629 * sceneEffect.timer;
			if (-2103367565 * sceneEffect.elevation != 0 && SettingsHolder.settings.fourthGroupSetting.getCurrentValue(1030095829) != 0 && -1487623727 * sceneEffect.plane == plane) {
				BindingDispatcher spotPlayback;
				// A spot that has already ended or stopped is only handed back to
				// registerProjectile, with no updatePlayback, and the field is cleared so a new
				// one can start below.
				if (sceneEffect.spotPlayback != null && (sceneEffect.spotPlayback.getState(-1817785873) == SessionState2.STATE_ENDED || sceneEffect.spotPlayback.getState(-1695549529) == SessionState2.STATE_STOPPED)) {
					spotPlayback = sceneEffect.spotPlayback;
					GlobalContext.projectileManager.registerProjectile(spotPlayback, (byte) 95);
					sceneEffect.spotPlayback = null;
				}

				if (sceneEffect.spotPlayback == null) {
					// A negative animation gives no spot, while the sound part below still runs.
					if (sceneEffect.animId * -849176407 >= 0) {
						int spotRadius = 256;

						// Centre of the area: a start of 1024 and an end of 1536 give 1024 + 512 *
						// 0.5 = 1280.
						int spotX = (int) ((float) (sceneEffect.sceneX * -1844631615) + (float) (sceneEffect.maxX * -276734299
								- sceneEffect.sceneX * -1844631615) * 0.5F);
						int spotY = (int) ((float) (sceneEffect.sceneY * -28239323) + (float) (-216172543 * sceneEffect.maxY - sceneEffect.sceneY * -28239323) * 0.5F);
						sceneEffect.spotPos.x = (float) spotX;
						sceneEffect.spotPos.y = (float) spotY;
						sceneEffect.spotPlayback = GlobalContext.projectileManager
								.createProjectile(RenderType.TYPE_SPOT, sceneEffect, -849176407
										* sceneEffect.animId, -1, 0, LightingFlags.EXTRA_EFFECT.getId(1741323309), ShadingSettings.NONE, 0.0F, sceneEffect.elevationOffset * 2133001613 + sceneEffect.elevation * -2103367565, sceneEffect.spotPos, 0, spotRadius, false, -980527602);
						// createProjectile may return null; volume and fade are only set on a real
						// handle, and a null handle means another try on the next update.
						if (sceneEffect.spotPlayback != null) {
							sceneEffect.spotPlayback.setVolume((float) volume / 255.0F, 150, 1585052951);
							sceneEffect.spotPlayback.scheduleFade((byte) -115);
						}
					}
				} else {
					int spotX = (int) ((float) (-1844631615 * sceneEffect.sceneX) + 0.5F * (float) (sceneEffect.maxX * -276734299 - -1844631615 * sceneEffect.sceneX));
					int spotY = (int) ((float) (-28239323 * sceneEffect.sceneY) + 0.5F * (float) (-216172543 * sceneEffect.maxY - -28239323 * sceneEffect.sceneY));
					sceneEffect.spotPos.x = (float) spotX;
					sceneEffect.spotPos.y = (float) spotY;
				}

				if (null == sceneEffect.soundPlayback) {
					if (sceneEffect.soundIds != null) {
						// Counts down by frameTime only while no sound is playing and there are
						// sounds to choose from.
						sceneEffect.countdown -= 601356351 * frameTime;
						if (6813631 * sceneEffect.countdown <= 0) {
							// Both bounds at 256 give a range of 256; otherwise min 128 and max
							// 512 give 128 plus a whole number from 0 to 383.
							int range = 1792984721 * sceneEffect.maxDelay == 256 && sceneEffect.minDelay * -1993277707 == 256 ? 256 : (int) (Math.random() * (double) (1792984721 * sceneEffect.maxDelay - -1993277707 * sceneEffect.minDelay)) + sceneEffect.minDelay * -1993277707;
							// Picks a uniformly random index; this assumes soundIds is not empty.
							int soundIndex = (int) (Math.random() * (double) sceneEffect.soundIds.length);
							int soundX = (int) ((float) (sceneEffect.sceneX * -1844631615) + (float) (sceneEffect.maxX * -276734299
									- sceneEffect.sceneX * -1844631615) * 0.5F);
							int soundY = (int) ((float) (sceneEffect.sceneY * -28239323) + (float) (-216172543 * sceneEffect.maxY - sceneEffect.sceneY * -28239323) * 0.5F);
							sceneEffect.soundPos.x = (float) soundX;
							sceneEffect.soundPos.y = (float) soundY;
							sceneEffect.soundPlayback = GlobalContext.projectileManager.createProjectile(RenderType.TYPE_AMBIENT, sceneEffect, sceneEffect.soundIds[soundIndex], 0, volume, LightingFlags.AREA_EFFECT.getId(1200133404), ShadingSettings.NONE, 0.0F, 2133001613 * sceneEffect.elevationOffset + -2103367565 * sceneEffect.elevation, sceneEffect.soundPos, 0, range, false, -1938299774);
							if (sceneEffect.soundPlayback != null) {
								sceneEffect.soundPlayback.scheduleFade((byte) -118);
							}

							// The next wait is drawn from minRespawn up to, but not including,
							// maxRespawn; 100 and 300 give 100 to 299.
							sceneEffect.countdown = (-1903493699 * sceneEffect.minRespawn + (int) (Math.random() * (double) (sceneEffect.maxRespawn * -1457486685 - -1903493699 * sceneEffect.minRespawn))) * 601356351;
						}
					}
				} else {
					int soundX = (int) ((float) (sceneEffect.sceneX * -1844631615) + 0.5F * (float) (sceneEffect.maxX * -276734299 - sceneEffect.sceneX * -1844631615));
					int soundY = (int) ((float) (-28239323 * sceneEffect.sceneY) + 0.5F * (float) (-216172543 * sceneEffect.maxY - -28239323 * sceneEffect.sceneY));
					sceneEffect.soundPos.x = (float) soundX;
					sceneEffect.soundPos.y = (float) soundY;
					// A finished sound is handed back and cleared, so the countdown can start the
					// next one.
					if (sceneEffect.soundPlayback.getState(-1684699048) == SessionState2.STATE_ENDED || sceneEffect.soundPlayback.getState(-1750900709) == SessionState2.STATE_STOPPED) {
						spotPlayback = sceneEffect.soundPlayback;
						GlobalContext.projectileManager.registerProjectile(spotPlayback, (byte) 22);
						sceneEffect.soundPlayback = null;
					}
				}

			} else {
				// Off plane, zero elevation or the setting off stops only the spot; a sound that
				// is playing is left running and is no longer moved.
				if (sceneEffect.spotPlayback != null) {
					sceneEffect.spotPlayback.updatePlayback(100, (byte) -42);
					GlobalContext.projectileManager.registerProjectile(sceneEffect.spotPlayback, (byte) 31);
					sceneEffect.spotPlayback = null;
				}

			}
		}
	}

	/**
	 * Picks one of the morphed definition's four tint values from the loc's movement: tintA with
	 * no sequence or an exclusive overlay, tintD while walking, tintB while running, tintC
	 * otherwise. It returns -1 when the morph resolves to null.
	 */
	static int getLocEffectDelay(Npc locEntity) {
		ObjectDefinition7 definition = locEntity.definition;
		if (null != definition.morphIds) {
			definition = definition.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868);
			if (definition == null) {
				return -1;
			}
		}

		// tintC is the fallback for a sequence that is neither walk nor run.
		int value = definition.tintC * 158880953;
		AnimationSet seqType = locEntity.getSeqType((byte) 18);
		int currentSeq = locEntity.overlay.getSequenceIdChecked(-1786847393);
		if (-1 != currentSeq && !locEntity.overlay.exclusive) {
			if (currentSeq != seqType.walkSeq * -1991782699 && currentSeq != -2072304315 * seqType.walkBackSeq && seqType.walkLeftSeq * -1467726663 != currentSeq && seqType.walkRightSeq * -862588423 != currentSeq) {
				if (-2101463867 * seqType.runSeq == currentSeq || seqType.runBackSeq * -119979771 == currentSeq || seqType.runLeftSeq * 2082824807 == currentSeq || currentSeq == seqType.runRightSeq * -1351354327) {
					value = 678900473 * definition.tintB;
				}
			} else {
				value = definition.tintD * 1838059655;
			}
		} else {
			value = 1531158497 * definition.tintA;
		}

		return value;
	}

	/**
	 * Refreshes the npc's effect if one is stored under its seedValue; otherwise it asks
	 * LayoutMode.addSpotAnimation to add one at the npc's level and first path point, with no
	 * object or loc.
	 */
	public static void addOrRefreshNpcEffect(Player npcEntity) {
		SceneEffect sceneEffect = (SceneEffect) npcEffects.findNode(1297544125 * npcEntity.seedValue);
		if (null == sceneEffect) {
			LayoutMode.addSpotAnimation(npcEntity.level, npcEntity.pathX[0], npcEntity.pathY[0], 0, null, null, npcEntity, (byte) -124);
		} else {
			sceneEffect.updateFromDefinition(-1517163107);
		}

	}

	/**
	 * Gives the same result as getLocEffectDelay: tintA when idle or exclusive, tintD when
	 * walking, tintB when running, tintC otherwise, and -1 when the morph resolves to null.
	 */
	static int getLocEffectDelayAlt(Npc locEntity) {
		ObjectDefinition7 definition = locEntity.definition;
		if (null != definition.morphIds) {
			definition = definition.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868);
			if (definition == null) {
				return -1;
			}
		}

		int value = definition.tintC * 158880953;
		AnimationSet seqType = locEntity.getSeqType((byte) 62);
		int currentSeq = locEntity.overlay.getSequenceIdChecked(291302457);
		if (-1 != currentSeq && !locEntity.overlay.exclusive) {
			if (currentSeq != seqType.walkSeq * -1991782699 && currentSeq != -2072304315 * seqType.walkBackSeq && seqType.walkLeftSeq * -1467726663 != currentSeq && seqType.walkRightSeq * -862588423 != currentSeq) {
				if (-2101463867 * seqType.runSeq == currentSeq || seqType.runBackSeq * -119979771 == currentSeq || seqType.runLeftSeq * 2082824807 == currentSeq || currentSeq == seqType.runRightSeq * -1351354327) {
					value = 678900473 * definition.tintB;
				}
			} else {
				value = definition.tintD * 1838059655;
			}
		} else {
			value = 1531158497 * definition.tintA;
		}

		return value;
	}

	/**
	 * Keeps the same rules as updateEffect: create or move the spot at the area centre, start a
	 * random sound once the countdown runs out, hand finished playbacks back, and fade the spot
	 * when elevation, setting or plane rule it out.
	 */
	static void updateEffectAlt(SceneEffect sceneEffect, int plane, int sceneX, int sceneY, int frameTime) {
		if (-1 != -849176407 * sceneEffect.animId || sceneEffect.soundIds != null) {
			// Shared volume: the spot uses it divided by 255, and the sound gets the raw value.
			int volume = -1338969629 * sceneEffect.timer;
			if (-2103367565 * sceneEffect.elevation != 0 && SettingsHolder.settings.fourthGroupSetting.getCurrentValue(1231295283) != 0 && -1487623727 * sceneEffect.plane == plane) {
				BindingDispatcher spotPlayback;
				// Ended or stopped spots are only registered, with no updatePlayback, before a new
				// one may start.
				if (sceneEffect.spotPlayback != null && (sceneEffect.spotPlayback.getState(-2126655362) == SessionState2.STATE_ENDED || sceneEffect.spotPlayback.getState(-1781193621) == SessionState2.STATE_STOPPED)) {
					spotPlayback = sceneEffect.spotPlayback;
					GlobalContext.projectileManager.registerProjectile(spotPlayback, (byte) 44);
					sceneEffect.spotPlayback = null;
				}

				if (sceneEffect.spotPlayback == null) {
					if (sceneEffect.animId * -849176407 >= 0) {
						int spotRadius = 256;

						int spotX = (int) ((float) (sceneEffect.sceneX * -1844631615) + (float) (sceneEffect.maxX * -276734299
								- sceneEffect.sceneX * -1844631615) * 0.5F);
						int spotY = (int) ((float) (sceneEffect.sceneY * -28239323) + (float) (-216172543 * sceneEffect.maxY - sceneEffect.sceneY * -28239323) * 0.5F);
						sceneEffect.spotPos.x = (float) spotX;
						sceneEffect.spotPos.y = (float) spotY;
						sceneEffect.spotPlayback = GlobalContext.projectileManager
								.createProjectile(RenderType.TYPE_SPOT, sceneEffect, -849176407
										* sceneEffect.animId, -1, 0, LightingFlags.EXTRA_EFFECT.getId(2146513980), ShadingSettings.NONE, 0.0F, sceneEffect.elevationOffset * 2133001613 + sceneEffect.elevation * -2103367565, sceneEffect.spotPos, 0, spotRadius, false, -1130910027);
						if (sceneEffect.spotPlayback != null) {
							sceneEffect.spotPlayback.setVolume((float) volume / 255.0F, 150, 1585052951);
							sceneEffect.spotPlayback.scheduleFade((byte) -125);
						}
					}
				} else {
					int spotX = (int) ((float) (-1844631615 * sceneEffect.sceneX) + 0.5F * (float) (sceneEffect.maxX * -276734299 - -1844631615 * sceneEffect.sceneX));
					int spotY = (int) ((float) (-28239323 * sceneEffect.sceneY) + 0.5F * (float) (-216172543 * sceneEffect.maxY - -28239323 * sceneEffect.sceneY));
					sceneEffect.spotPos.x = (float) spotX;
					sceneEffect.spotPos.y = (float) spotY;
				}

				if (null == sceneEffect.soundPlayback) {
					if (sceneEffect.soundIds != null) {
						sceneEffect.countdown -= 601356351 * frameTime;
						if (6813631 * sceneEffect.countdown <= 0) {
							// Fixed 256 when both bounds read 256, otherwise a random value from
							// min up to, but not including, max.
							int range = 1792984721 * sceneEffect.maxDelay == 256 && sceneEffect.minDelay * -1993277707 == 256 ? 256 : (int) (Math.random() * (double) (1792984721 * sceneEffect.maxDelay - -1993277707 * sceneEffect.minDelay)) + sceneEffect.minDelay * -1993277707;
							int soundIndex = (int) (Math.random() * (double) sceneEffect.soundIds.length);
							int soundX = (int) ((float) (sceneEffect.sceneX * -1844631615) + (float) (sceneEffect.maxX * -276734299
									- sceneEffect.sceneX * -1844631615) * 0.5F);
							int soundY = (int) ((float) (sceneEffect.sceneY * -28239323) + (float) (-216172543 * sceneEffect.maxY - sceneEffect.sceneY * -28239323) * 0.5F);
							sceneEffect.soundPos.x = (float) soundX;
							sceneEffect.soundPos.y = (float) soundY;
							sceneEffect.soundPlayback = GlobalContext.projectileManager.createProjectile(RenderType.TYPE_AMBIENT, sceneEffect, sceneEffect.soundIds[soundIndex], 0, volume, LightingFlags.AREA_EFFECT.getId(-1321531871), ShadingSettings.NONE, 0.0F, 2133001613 * sceneEffect.elevationOffset + -2103367565 * sceneEffect.elevation, sceneEffect.soundPos, 0, range, false, -1896441620);
							if (sceneEffect.soundPlayback != null) {
								sceneEffect.soundPlayback.scheduleFade((byte) -57);
							}

							// Next wait is random between the respawn bounds.
							sceneEffect.countdown = (-1903493699 * sceneEffect.minRespawn + (int) (Math.random() * (double) (sceneEffect.maxRespawn * -1457486685 - -1903493699 * sceneEffect.minRespawn))) * 601356351;
						}
					}
				} else {
					int soundX = (int) ((float) (sceneEffect.sceneX * -1844631615) + 0.5F * (float) (sceneEffect.maxX * -276734299 - sceneEffect.sceneX * -1844631615));
					int soundY = (int) ((float) (-28239323 * sceneEffect.sceneY) + 0.5F * (float) (-216172543 * sceneEffect.maxY - -28239323 * sceneEffect.sceneY));
					sceneEffect.soundPos.x = (float) soundX;
					sceneEffect.soundPos.y = (float) soundY;
					if (sceneEffect.soundPlayback.getState(-1967258422) == SessionState2.STATE_ENDED || sceneEffect.soundPlayback.getState(-1998065768) == SessionState2.STATE_STOPPED) {
						spotPlayback = sceneEffect.soundPlayback;
						GlobalContext.projectileManager.registerProjectile(spotPlayback, (byte) 68);
						sceneEffect.soundPlayback = null;
					}
				}

			} else {
				// Only the spot is stopped here; the sound playback is not touched.
				if (sceneEffect.spotPlayback != null) {
					sceneEffect.spotPlayback.updatePlayback(100, (byte) -84);
					GlobalContext.projectileManager.registerProjectile(sceneEffect.spotPlayback, (byte) 53);
					sceneEffect.spotPlayback = null;
				}

			}
		}
	}

	/**
	 * Stops the spot of the first object effect matching plane, shifted tile and objDef id, then
	 * unlinks it and returns; other matches stay.
	 */
	public static void removeSpotEffect(int plane, int sceneX, int sceneY, ObjectDefinition3 objDef) {
		for (SceneEffect sceneEffect = (SceneEffect) spotAnimations.cursorFromEnd(1248120118); null != sceneEffect; sceneEffect = (SceneEffect) spotAnimations.cursorNextForward(18003203)) {
			if (plane == -1487623727 * sceneEffect.plane && sceneX << 9 == sceneEffect.sceneX * -1844631615 && sceneY << 9 == sceneEffect.sceneY * -28239323 && 1272725525 * objDef.id == sceneEffect.objDef.id * 1272725525) {
				if (null != sceneEffect.spotPlayback) {
					sceneEffect.spotPlayback.updatePlayback(100, (byte) -25);
					GlobalContext.projectileManager.registerProjectile(sceneEffect.spotPlayback, (byte) 67);
					sceneEffect.spotPlayback = null;
				}

				sceneEffect.unlink((byte) 82);
				return;
			}
		}

	}

	/**
	 * When the renderer is ready, it lets go of the old canvas, a new canvas is made
	 * (initCanvasRendering), and the renderer takes the new one at its current size and makes it
	 * current. Otherwise the renderer is made again at the display option's level.
	 */
	static void redrawCanvas(int dummy) {
		// When the renderer is ready the canvas is detached before it is made again, so the
		// renderer never holds the old one.
		if (RenderContext.renderer.isReady()) {
			RenderContext.renderer.detachCanvas(FloatKeyComparator.canvas, 1995387455);
			ClientOutputQueue.initCanvasRendering(-1868703290);
			// The size is read after initCanvasRendering, so ensureCanvas gets the new canvas's
			// size.
			Dimension size = FloatKeyComparator.canvas.getSize();
			RenderContext.renderer.ensureCanvas(FloatKeyComparator.canvas, size.width, size.height, (byte) -82);
			RenderContext.renderer.activateCanvas(FloatKeyComparator.canvas, -1715645724);
		} else {
			SpawnDecoder.queueIntAction(SettingsHolder.settings.displayOption.getLevel(-1131659554), false, -629764519);
		}
		// Runs on both branches, so the screen slots are enabled again whether or not the canvas
		// was swapped.
		ScreenLayout.enableAllSlots((byte) -88);
	}

	public static ClientOutputQueue getCurrentViewport(int dummy) {
		// outputQueueB is used while the game state passes isSpecialType or equals 2; every other
		// state gets outputQueueA.
		return AnimationFrame.isSpecialType(client.gameState * 906940163, (byte) -112) || 906940163 * client.gameState == 2 ? client.outputQueueB : client.outputQueueA;
	}

}
