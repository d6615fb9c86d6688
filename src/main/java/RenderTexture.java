/**
 * Declares the abstract operations of a texture that can be drawn into and then sampled. It also
 * holds static helpers that never call those operations. One helper advances an entity's
 * animations by one tick, and another fetches an item container by a flagged key. A third picks an
 * int array for a menu entry, a fourth turns script stack values into a menu entry, and the last
 * lists option types.
 */
public abstract class RenderTexture extends RenderResource {
	public abstract int computeLevel(int i, int j);

	public abstract int getLevelCount();

	public abstract int computeOffset(int i, int j);

	RenderTexture() {
	}

	// As an off-screen colour texture: the framebuffer target for one mip level, readying the
	// texture before a pass samples it, and freeing it.
	abstract ColorSurface getTarget(int level);

	abstract void prepare();

	/** The device texture a pass samples what was drawn into this through. */
	abstract Texture getTexture();

	abstract void release();

	static final void updateSubAnimations(PathingEntity entity,
			int i) {
		// The overlay moves on only when it is running and advance reports a step. When it
		// finishes, an exclusive overlay is restarted with the entity's default animation and
		// stays exclusive only if that animation runs. resetSequenceAlt is called whether or not
		// the overlay was exclusive.
		OverlayController primaryAnim = entity.overlay;
		if (primaryAnim.isRunning(-1916912933)) {
			if (primaryAnim.advance(1, 1892396898)) {
				if (primaryAnim.isFinished(-571319037) == true) {
					if (primaryAnim.exclusive) {
						primaryAnim.playSequenceFlags(entity.getAnimSet((byte) -90)
								.getDefaultAnimation((byte) -52), false, true,
								-1765159179);
						primaryAnim.exclusive = primaryAnim
								.isRunning(-177159526);
					}
					primaryAnim.resetSequenceAlt((byte) 127);
				}
			}
		}
		for (int idx = 0; idx < entity.spotEffects.length; idx++) {
			// Slots whose scaled effectId is -1 are skipped. Both a finished effect and a cut one
			// get -460737613 written to effectId.
			if (entity.spotEffects[idx].effectId * 1278332037 != -1) {
				AnimationController anim = entity.spotEffects[idx].animController;
				if (anim.hasSequence(-660967564)) {
					ModelDefinition def = ColorTable3.modelLoaderContext.getModelDef(
							entity.spotEffects[idx].effectId
									* 1278332037,
							1130212770);
					ObjectDefinition4 transform = anim.getSequence(-1008075271);
					// For an interruptible effect, the test is: scaled stepC positive, scaled
					// yTile at most the scaled cycle, and scaled zOffset below it. Transform 3
					// stops the effect when the test passes; transform 1 under the same test only
					// skips this tick's advance.
					if (def.interruptible) {
						if (3 == -2104241589 * transform.transformId) {
							if (entity.stepC * 1545659479 > 0
									&& -1658799317 * entity.yTile <= -2063394069
											* client.cycle
									&& (-737861131 * entity.zOffset < (client.cycle) * -2063394069)) {
								anim.play(-1, 985028378);
								entity.spotEffects[idx].effectId = -460737613;
								continue;
							}
						} else if (1 == transform.transformId * -2104241589
								&& (entity.stepC * 1545659479 > 0)
								&& (-1658799317 * entity.yTile <= (client.cycle)
										* -2063394069)
								&& ((entity.zOffset * -737861131) < (client.cycle) * -2063394069)) {
							continue;
						}
					}
				}
				if (anim.advance(1, -1644228049)
						&& anim.isFinished(-1434559916)) {
					anim.play(-1, 1976208880);
					entity.spotEffects[idx].effectId = -460737613;
				}
			}
		}
		AnimationController secondaryAnim = entity.animation;
		l2: {
			// The same test governs the main animation. Transform 3 clears queuedAnimation and
			// stops the animation. Transform 1 sets loop mode 1 and skips the advance, or sets
			// loop mode 0 and advances when the test fails. break l2 jumps past the advance.
			if (secondaryAnim.isRunning(-652480274)) {
				ObjectDefinition4 seq = secondaryAnim.getSequence(-1008075271);
				if (3 == -2104241589 * seq.transformId) {
					if (1545659479 * entity.stepC > 0
							&& entity.yTile * -1658799317 <= -2063394069
									* client.cycle
							&& (-737861131 * entity.zOffset < (-2063394069 * client.cycle))) {
						entity.queuedAnimation = null;
						secondaryAnim.play(-1, 1297789501);
						break l2;
					}
				} else if (-2104241589 * seq.transformId == 1) {
					if ((1545659479 * entity.stepC > 0)
							&& ((entity.yTile * -1658799317) <= (client.cycle)
									* -2063394069)
							&& ((entity.zOffset * -737861131) < (-2063394069 * client.cycle))) {
						secondaryAnim.setLoopMode(1, (byte) 77);
						break l2;
					}
					secondaryAnim.setLoopMode(0, (byte) 1);
				}
				if (secondaryAnim.advance(1, -1827788726)) {
					if (secondaryAnim.isFinished(1400478511)) {
						entity.queuedAnimation = null;
						secondaryAnim.play(-1, 1873512609);
					}
				}
			}
		}
		// Each non-null slot counts its delay down first and advances only once the delay is used
		// up; the slot is emptied when its animation finishes.
		for (int idx = 0; idx < entity.overlaySlots.length; idx++) {
			EntityAnimation slotAnim = entity.overlaySlots[idx];
			if (slotAnim != null) {
				if (-212949129 * slotAnim.delay > 0)
					slotAnim.delay -= -863215033;
				else {
					if (slotAnim.advance(1, 1922676800)) {
						if (slotAnim.isFinished(-870577574) == true)
							entity.overlaySlots[idx] = null;
					}
				}
			}
		}
	}

	public abstract int getMinX();

	public abstract int getMinY();

	static ItemContainer sendLookup(int i, boolean bool, int unused) {
		// For example, i = 5 with bool true gives the key 5 | 0x80000000 = -2147483643, while bool
		// false gives just 5.
		return (ItemContainer) ItemContainer.subsByKey
				.get((i | (bool ? -2147483648 : 0)));
	}

	static int[] getOverlayColors(MenuEntry entry, int i) {
		// Branches are tried in order and the first match decides. colors stays null when no
		// branch matches, when the npc is absent, or when a morph resolves to null.
		int[] colors = null;
		if (Clock2.isOperationCode(-2030053585 * entry.type, -950591973))
			colors = ListNodeIterator.definitions
					.getDefinition((int) (1716149103369217093L * entry.key),
							(byte) 35).extraModelIds;
		else if (entry.typeId * -2034873131 != -1)
			colors = ListNodeIterator.definitions
					.getDefinition(entry.typeId * -2034873131, (byte) -58).extraModelIds;
		else if (ListenerPollTask.isControlKey(-2030053585
				* entry.type, 203083211)) {
			ObjectNode link = (ObjectNode) client.npcs
					.get((int) (1716149103369217093L * entry.key));
			if (null != link) {
				ObjectDefinition7 morph = ((Npc) link.value).definition;
				if (morph.morphIds != null)
					morph = morph.getMorphDefinition(ScriptTables.clientVarp,
							ScriptTables.clientVarp, 135420868);
				if (null != morph)
					colors = morph.extraValues;
			}
		} else if (RegionFlagHelper.isSpecialCode(
				-2030053585 * entry.type, -1921592249)) {
			// The object id is the high 32 bits of the scaled key with its top bit cleared, so it
			// is never negative.
			ObjectDefinition3 objDef = client.sceneManager
					.getObjectLoader(-16777216)
					.getDefinition(
							(int) ((1716149103369217093L * entry.key >>> 32) & 2147483647L),
							-470094779);
			if (objDef.morphIds != null)
				objDef = objDef.resolveVariant(ScriptTables.clientVarp,
						ScriptTables.clientVarp, (byte) -7);
			if (objDef != null)
				colors = objDef.sortPriorities;
		}
		return colors;
	}

	static final void sendMessage(ScriptContext ctx, int unused) {
		// Lowers intStackSize first, then reads three ints from the position of the new size. The
		// first two are packed as (a << 16) | b, so 3 and 7 give 196615; the third is passed
		// through unchanged, with type 9 and an empty string fixed.
		ctx.intStackSize -= 436935797;
		ByteReader.addMenuEntry(
				9,
				(ctx.intStack[ctx.intStackSize * 2028895127] << 16)
						| ctx.intStack[2028895127 * ctx.intStackSize + 1],
				ctx.intStack[ctx.intStackSize * 2028895127 + 2], "",
				(byte) 107);
	}

	public static OptionType[] getTypes(int i) {
		// A new array is built on each call, so callers may modify it freely.
		// The ten types of codes 10 to 19, in code order (chosen: the lowest ten codes of the
		// first commit's OptionType).
		return (new OptionType[] { OptionType.OPTION_10,
				OptionType.OPTION_11, OptionType.OBJECT,
				OptionType.OPTION_13, OptionType.OPTION_14,
				OptionType.OPTION_15, OptionType.OPTION_16,
				OptionType.OPTION_17, OptionType.OPTION_18,
				OptionType.OPTION_19 });
	}

	abstract void applyOffset(int i, int j);

	abstract void applyLevel(int i, int j);
}
