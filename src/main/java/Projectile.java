/**
 * Moves one animated graphic through the scene from its spawn point toward a target over a set
 * number of cycles, and builds its model for drawing. An aim method fixes per-cycle velocities
 * from the remaining flight time. Vertical motion follows a straight line or, when a launch angle
 * is set, an arc whose constant acceleration ends at the target height. advance then steps
 * position, orientation and animation, and its first call sets landed, after which aims keep the
 * current start point and vertical speed. Before landing, the follow methods can pin the
 * projectile to a tracked actor, shifted by that actor's per-slot offset. The model methods load
 * the graphic with the shared animator, pass textures and materials through a SceneContext made on
 * demand, and record flags that several scene queries read back.
 */
public class Projectile extends SceneObjectBase {
	/**
	 * Selects the model definition that the constructor and every model-loading method fetch from
	 * ColorTable3.modelLoaderContext.
	 */
	int graphicId;
	/**
	 * Read back in the aim methods, where the remaining cycles are this value plus 1 minus the
	 * delay.
	 */
	public int flightTime;
	/**
	 * A read-back value of -1 selects straight-line vertical motion; any other value sets the
	 * launch pitch through a tangent and switches to the accelerated arc.
	 */
	int launchAngle;
	/**
	 * Subtracted from the sampled terrain height each time y is placed on the ground.
	 */
	int heightOffset;
	/**
	 * Horizontal distance the aim methods push the start point toward the target, before landing
	 * only.
	 */
	int speed;
	/**
	 * Zero means no tracked actor. Otherwise a negative value selects a player and a positive one
	 * a key in client.objectTable, except in display mode 1, where it indexes
	 * DefinitionLoader.stringUtils.
	 */
	int targetIndex;
	public int sourceId;
	public int startFrame;
	/**
	 * A negative value turns off the per-slot offset used when following; otherwise it indexes the
	 * target's transforms, offsetsB and turnTargets arrays.
	 */
	int slotIndex;
	/**
	 * When set, aim and advance snap y to the terrain, overriding both vertical motion modes.
	 */
	boolean smooth;
	/**
	 * Per-cycle velocities set by the aim methods; vx and vz are horizontal, and vy is vertical
	 * and also changed by advance when accel applies.
	 */
	double vx;
	double vy;
	double vz;
	/**
	 * Length of (vx, vz), used for the initial vy and for the pitch in advance.
	 */
	double horizontalSpeed;
	/**
	 * Constant vertical acceleration for the arc, recomputed only when launchAngle is not -1.
	 */
	double accel;
	/**
	 * Created on demand by applyModel; releaseRenderer and disposeRenderer release it but leave
	 * the reference in place.
	 */
	SceneContext context;
	AnimationController animator;
	public int basePriority;
	/**
	 * Index count of the last model built, read back by getCollisionHeight and getRotationOffset;
	 * 0 until a build succeeds.
	 */
	int animationFrame = 0;
	/**
	 * Returned unchanged by getVariant, getVariantCount and getVariantIndex.
	 */
	int variant = 0;
	/**
	 * Becomes true on the first advance call and stays true; it stops the follow methods and
	 * freezes the start point and vy in the aim methods.
	 */
	boolean landed = false;
	/**
	 * Copied from the built model's isAnimating result; isSolid, isRotatable, isBlocking and
	 * isDoor all return it.
	 */
	boolean cycleComplete = false;

	/**
	 * Starts at x, z with y set to the terrain height less offset. The object covers the single
	 * tile x >> 9, z >> 9 as both minimum and maximum; for example, x 3200 gives tile 6.
	 */
	public Projectile(RenderContext2 scene, int graphic, int plane, int layer, int x, int z, int offset, int priority, int duration, int angle, int step, int target, int source, int frame, boolean flag, int slot, int variantId) {
		super(scene, plane, layer, x, RenderContext2.sampleHeight(x, z, plane, 16711935) - offset, z, x >> 9, x >> 9, z >> 9, z >> 9, false, (byte)0);
		graphicId = graphic * -1142187491;
		basePriority = priority * 1987509469;
		flightTime = duration * 1598975131;
		launchAngle = angle * -937565305;
		speed = step * -1829063099;
		targetIndex = target * -2044990863;
		sourceId = source * -462073669;
		heightOffset = offset * -914861173;
		startFrame = frame * -225524375;
		smooth = flag;
		landed = false;
		slotIndex = slot * -1275698349;
		variant = variantId * 2065318781;
		// The animation sequence is read from a field of the graphic's model definition, so that
		// definition must already be available when the constructor runs.
		int sequence = ColorTable3.modelLoaderContext.getModelDef(graphicId * -351143883, -595529716).scale * 996477149;
		animator = new EntityAnimator(this, false);
		animator.playSequenceDelayed(sequence, 1535286127);
		allocateSlots(1, -1380314816);
	}

	/**
	 * Sets velocities so that the projectile reaches (posX, posY, posZ) when the remaining cycles
	 * run out.
	 */
	public final void aimAt(int posX, int posZ, int posY, int delay, int dummy) {
		PathSegment here = PathSegment.copyOf(computeWorldTransform().position);
		// Before landing, the start point moves speed units along the flat line to the target;
		// speed 20 toward a target 100 east and 0 north adds 20 to here.x.
		if (!landed) {
			float dx = posX - here.x;
			float dz = posZ - here.z;
			float dist = (float)Math.sqrt(dx * dx + dz * dz);
			// A target straight above or below gives dist 0; skipping it avoids dividing by zero.
			if (0.0F != dist) {
				here.x += dx * (1132129421 * speed) / dist;
				here.z += speed * 1132129421 * dz / dist;
			}

			if (smooth) {
				here.y = RenderContext2.sampleHeight((int) here.x, (int) here.z, level, 16711935) - heightOffset * 31996963;
			}

			// Only the adjusted start point goes back to the object; after landing, here is just
			// the current position and nothing is written back.
			setOffsetVector(here);
		}

		// Per-cycle velocity that reaches the target when the remaining flight time runs out
		double dt = flightTime * 614308243 + 1 - delay;
		// Example: here.x 400, posX 1000 and dt 6 give vx 100, so six advance calls with delta 1
		// cover the 600 units. dt is a double, so a delay of flightTime + 1 yields infinite or NaN
		// velocities instead of an exception.
		vx = (posX - here.x) / dt;
		vz = (posZ - here.z) / dt;
		horizontalSpeed = Math.sqrt(vz * vz + vx * vx);
		if (-1 != launchAngle * -1339133385) {
			if (!landed) {
				// Only set before landing, so a re-aim in flight keeps the current vertical speed.
				// The minus sign makes positive angles give negative vy.
				vy = -horizontalSpeed * Math.tan(0.02454369 * (-1339133385 * launchAngle));
			}

			// Solves y0 + vy*dt + accel*dt*dt/2 = posY. With here.y 100, posY 40, dt 4 and vy -5,
			// accel is 2*(40 - 100 + 20)/16 = -5, and 100 - 20 - 40 lands on 40.
			accel = 2.0 * (posY - here.y - dt * vy) / (dt * dt);
		}
		else {
			// Linear vertical motion; accel keeps whatever value it held before.
			vy = (posY - here.y) / dt;
		}

		here.recycle2();
	}

	/**
	 * Re-attaches the projectile to its target actor on each call. It does nothing once landed,
	 * when targetIndex is zero, or when the lookup gives null.
	 */
	public void trackTarget(byte dummy) {
		if (!landed) {
			if (0 != targetIndex * 284333713) {
				PathingEntity target = null;
				if (1 == client.displayMode * 306660591) {
					target = DefinitionLoader.stringUtils[targetIndex * 284333713 - 1].getActor(-1956839298);
				}
				else if (284333713 * targetIndex < 0) {
					int startIndex = -(284333713 * targetIndex) - 1;
					if (startIndex == -2053930673 * client.localPlayerIndex) {
						target = PixelSpriteHolder.localPlayer;
					}
					else {
						target = client.localPlayers[startIndex];
					}
				}
				else {
					// A positive value looks up key targetIndex - 1, so 5 looks up 4; a missing
					// entry leaves target null and ends the call.
					int startIndex = targetIndex * 284333713 - 1;
					ObjectNode wrapper = (ObjectNode) client.objectTable.get(startIndex);
					if (null != wrapper) {
						target = (PathingEntity) wrapper.value;
					}
				}

				if (null != target) {
					PathSegment targetPos = target.computeWorldTransform().position;
					// Puts the projectile at the target's x and z, with y on the terrain less
					// heightOffset.
					setLocation(targetPos.x, RenderContext2.sampleHeight((int) targetPos.x, (int) targetPos.z, level, 16711935) - heightOffset * 31996963, targetPos.z);
					if (-611723045 * slotIndex >= 0) {
						AnimationSet seqType = target.getSeqType((byte) -97);
						int dx = 0;
						int dz = 0;
						// Offsets from transforms and offsetsB add together, using components 0
						// and 2 as x and z; either table or its slot entry may be absent.
						if (null != seqType.transforms && null != seqType.transforms[-611723045 * slotIndex]) {
							dx += seqType.transforms[slotIndex * -611723045][0];
							dz += seqType.transforms[-611723045 * slotIndex][2];
						}

						if (null != seqType.offsetsB && seqType.offsetsB[slotIndex * -611723045] != null) {
							dx += seqType.offsetsB[slotIndex * -611723045][0];
							dz += seqType.offsetsB[-611723045 * slotIndex][2];
						}

						// A zero total offset skips the rotation and leaves the projectile exactly
						// on the target.
						if (dx != 0 || 0 != dz) {
							int currentFacing = target.turnScrollerA.getWrappedPosition(-1556587725);
							int targetFacing = currentFacing;
							// A turnTargets entry of -1 leaves targetFacing equal to
							// currentFacing, so the rotation delta is 0.
							if (target.turnTargets != null && -1 != target.turnTargets[-611723045 * slotIndex]) {
								targetFacing = target.turnTargets[slotIndex * -611723045];
							}

							// Rotate the slot offset by the difference between the two facings
							int deltaAngle = targetFacing - currentFacing & 16383;
							int sin = SineTable.sinTable[deltaAngle];
							int cos = SineTable.cosTable[deltaAngle];
							// 2D rotation in fixed point; >> 14 on a negative product rounds
							// toward negative infinity, so a small negative result becomes -1, not
							// 0.
							int rotatedDx = cos * dx + dz * sin >> 14;
							int rotatedDz = cos * dz - sin * dx >> 14;
							int rotatedDx2 = rotatedDx;
							// The rotated offset is added on top of the position that setLocation
							// just set.
							PathSegment newPos = PathSegment.copyOf(computeWorldTransform().position);
							newPos.x += rotatedDx2;
							newPos.z += rotatedDz;
							setOffsetVector(newPos);
							newPos.recycle2();
						}
					}
				}
			}
		}
	}

	/**
	 * Moves the flight on by delta cycles, then orients and animates the model. An isFinal of -1
	 * makes a finished animation sequence throw IllegalStateException.
	 */
	public final void advance(int delta, byte isFinal) {
		landed = true;
		TransformPair move = new TransformPair(computeWorldTransform());
		PathSegment position = move.position;
		// Horizontal motion is linear; vx 100 with delta 3 moves x by 300.
		position.x = (float)(position.x + delta * vx);
		position = move.position;
		position.z = (float)(position.z + vz * delta);
		// Following the terrain takes priority over both vertical modes, and vy is left unchanged
		// in that case.
		if (smooth) {
			move.position.y = RenderContext2.sampleHeight((int) move.position.x, (int) move.position.z, level, 16711935) - heightOffset * 31996963;
		}
		else if (-1339133385 * launchAngle != -1) {
			position = move.position;
			// An exact constant-acceleration step, so one call with delta 2 matches two calls with
			// delta 1. With vy -5 and accel -5, y moves -20 either way: -10 - 10 in one call, or
			// -7.5 and then -12.5.
			position.y = (float)(position.y + (0.5 * accel * delta * delta + vy * delta));
			vy += delta * accel;
		}
		else {
			position = move.position;
			position.y = (float)(position.y + vy * delta);
		}

		// Pitch is the angle of vertical speed against horizontal speed; it is then multiplied by
		// a yaw about the vertical axis, taken from the horizontal heading less π.
		move.rotation.setAxisAngleDirect(1.0F, 0.0F, 0.0F, (float)Math.atan2(vy, horizontalSpeed));
		Quaternion temp = Quaternion.obtain();
		temp.setAxisAngleDirect(0.0F, 1.0F, 0.0F, (float)Math.atan2(vx, vz) - 3.1415927F);
		move.rotation.multiply(temp);
		// temp comes from a pool and goes back straight after the multiply, so no reference to it
		// may be kept.
		temp.returnToPool();
		applyWorldTransform(move);
		// The animation advances by 1 per call whatever delta is; a finished sequence restarts
		// through resetSequenceAlt.
		if (animator.advance(1, -352307031) && animator.isSequenceDone(-1551953353)) {
			if (isFinal == -1) {
				throw new IllegalStateException();
			}

			animator.resetSequenceAlt((byte)127);
		}
	}

	@Override
	final void updateState() {
		throw new IllegalStateException();
	}

	@Override
	CollisionTester buildModel(RenderSettings material, int dummy) {
		ModelRenderer2 model = buildModel(material, 2048, 601961431);
		if (model == null) {
			return null;
		}
		else {
			BoundingVolume textureMap = getBoundsCopy();
			applyModel(material, model, textureMap, 500253542);
			CollisionTester renderable = LoadingScreen.obtainPooled(false, (byte) 56);
			model.drawModel(textureMap, renderables[0], 0);
			if (context != null) {
				material.setMaterial(context.getModel());
			}
			// These two fields are what the collision, rotation, solidity, blocking and door
			// queries report until the next successful build.
			cycleComplete = model.isAnimating();
			model.getTextureId();
			animationFrame = model.getIndexCount() * -1862303685;
			return renderable;
		}
	}

	@Override
	public int getCollisionHeight() {
		// Reports the index count of the last built model, not a measured height.
		return animationFrame * 585062643;
	}

	@Override
	boolean isSolid() {
		// True only while the last built model reported isAnimating; false before any build.
		return cycleComplete;
	}

	@Override
	boolean isRotatable(int phase) {
		return cycleComplete;
	}

	/**
	 * Shared loader that fetches the definition for graphicId and builds it with this projectile's
	 * animator; buildModelDelayed, buildModelForced and buildModelTimed make the same call.
	 */
	ModelRenderer2 buildModel(RenderSettings draw, int phase, int dummy) {
		return ColorTable3.modelLoaderContext.getModelDef(graphicId * -351143883, 1164198346).loadModelDefault(draw, phase, animator, (byte)2, -1119678136);
	}

	@Override
	void applyPlacement(RenderSettings draw, byte dummy) {
		ModelRenderer2 model = buildModel(draw, 0, 1207435097);
		if (model != null) {
			BoundingVolume textureMap = getBoundsCopy();
			animationFrame = model.getIndexCount() * -1862303685;
			model.getTextureId();
			applyModel(draw, model, textureMap, 2054043645);
		}
	}

	/**
	 * Binds the bounds copy as the texture map and keeps context in step with the model.
	 */
	void applyModel(RenderSettings toolkit, ModelRenderer2 model, BoundingVolume matrix, int dummy) {
		model.setTextureMap(matrix);
		TemplateDefinition[] textureSlots = model.getTextureSlots();
		Material[] materials = model.getMaterials();
		// A new context is made only when none exists or the current one needs a rebuild, and only
		// if the model has texture slots or materials.
		if ((context == null || context.needsRebuild) && (null != textureSlots || materials != null)) {
			context = SceneContext.create(-2063394069 * client.cycle, true);
		}

		// An existing context is updated even when the current model has neither, using the
		// current cycle and the projectile's tile bounds.
		if (null != context) {
			context.update(toolkit, client.cycle * -2063394069, textureSlots, materials, false);
			context.setBounds(level, tileX0, tileX1, tileZ0, tileZ1);
		}
	}

	public int getVariant(byte dummy) {
		return variant * -117273131;
	}

	@Override
	public BoundsSphere buildRenderableAt(RenderSettings material, byte dummy) {
		return null;
	}

	/**
	 * Releases the texture context if one exists. The field keeps its reference, so applyModel
	 * reuses it unless needsRebuild is set.
	 */
	public void releaseRenderer(int dummy) {
		if (null != context) {
			context.release();
		}
	}

	@Override
	void updateBounds2() {
		PathSegment pos = computeWorldTransform().position;
		tileX0 = tileX1 = (short)(int)(pos.x / 512.0F);
		tileZ0 = tileZ1 = (short)(int)(pos.z / 512.0F);
	}

	@Override
	final boolean isInteractable(int distance) {
		// Always false, whatever the distance.
		return false;
	}

	@Override
	final void renderAt(RenderSettings toolkit, SceneEntity dest, int x, int y, int z, boolean flag, int dummy) {
		throw new IllegalStateException();
	}

	@Override
	final void setRotationIndex(int dir) {
		throw new IllegalStateException();
	}

	@Override
	boolean canReachAt(RenderSettings draw, int tileX, int tileZ) {
		return false;
	}

	@Override
	boolean isTransparent() {
		return false;
	}

	@Override
	boolean isHidden() {
		return false;
	}

	@Override
	boolean isBlocking() {
		return cycleComplete;
	}

	/**
	 * Performs the same steps as aimAt, from the start-point push through to the vertical mode.
	 */
	public final void aimAtDelayed(int posX, int posZ, int posY, int delay) {
		PathSegment here = PathSegment.copyOf(computeWorldTransform().position);
		if (!landed) {
			float dx = posX - here.x;
			float dz = posZ - here.z;
			float dist = (float)Math.sqrt(dx * dx + dz * dz);
			if (0.0F != dist) {
				here.x += dx * (1132129421 * speed) / dist;
				here.z += speed * 1132129421 * dz / dist;
			}

			if (smooth) {
				here.y = RenderContext2.sampleHeight((int) here.x, (int) here.z, level, 16711935) - heightOffset * 31996963;
			}

			setOffsetVector(here);
		}

		// Per-cycle velocity that reaches the target when the remaining flight time runs out
		double dt = flightTime * 614308243 + 1 - delay;
		vx = (posX - here.x) / dt;
		vz = (posZ - here.z) / dt;
		horizontalSpeed = Math.sqrt(vz * vz + vx * vx);
		if (-1 != launchAngle * -1339133385) {
			if (!landed) {
				vy = -horizontalSpeed * Math.tan(0.02454369 * (-1339133385 * launchAngle));
			}

			accel = 2.0 * (posY - here.y - dt * vy) / (dt * dt);
		}
		else {
			vy = (posY - here.y) / dt;
		}

		here.recycle2();
	}

	@Override
	final boolean isAnimated() {
		return false;
	}

	ModelRenderer2 buildModelDelayed(RenderSettings material, int phase) {
		return ColorTable3.modelLoaderContext.getModelDef(graphicId * -351143883, 920126152).loadModelDefault(material, phase, animator, (byte)2, -716318962);
	}

	@Override
	public int getRotationOffset(byte dummy) {
		return animationFrame * 585062643;
	}

	@Override
	public BoundsSphere createModelForView(RenderSettings material) {
		return null;
	}

	@Override
	public BoundsSphere createModelForPlacement(RenderSettings material) {
		return null;
	}

	/**
	 * Same lookup, placement and slot offset as trackTarget.
	 */
	public void followTarget() {
		if (!landed) {
			if (0 != targetIndex * 284333713) {
				PathingEntity target = null;
				if (1 == client.displayMode * 306660591) {
					target = DefinitionLoader.stringUtils[targetIndex * 284333713 - 1].getActor(-1970750325);
				}
				else if (284333713 * targetIndex < 0) {
					int startIndex = -(284333713 * targetIndex) - 1;
					if (startIndex == -2053930673 * client.localPlayerIndex) {
						target = PixelSpriteHolder.localPlayer;
					}
					else {
						target = client.localPlayers[startIndex];
					}
				}
				else {
					int startIndex = targetIndex * 284333713 - 1;
					ObjectNode wrapper = (ObjectNode) client.objectTable.get(startIndex);
					if (null != wrapper) {
						target = (PathingEntity) wrapper.value;
					}
				}

				if (null != target) {
					PathSegment targetPos = target.computeWorldTransform().position;
					setLocation(targetPos.x, RenderContext2.sampleHeight((int) targetPos.x, (int) targetPos.z, level, 16711935) - heightOffset * 31996963, targetPos.z);
					if (-611723045 * slotIndex >= 0) {
						AnimationSet seqType = target.getSeqType((byte) -23);
						int dx = 0;
						int dz = 0;
						if (null != seqType.transforms && null != seqType.transforms[-611723045 * slotIndex]) {
							dx += seqType.transforms[slotIndex * -611723045][0];
							dz += seqType.transforms[-611723045 * slotIndex][2];
						}

						if (null != seqType.offsetsB && seqType.offsetsB[slotIndex * -611723045] != null) {
							dx += seqType.offsetsB[slotIndex * -611723045][0];
							dz += seqType.offsetsB[-611723045 * slotIndex][2];
						}

						if (dx != 0 || 0 != dz) {
							int currentFacing = target.turnScrollerA.getWrappedPosition(-1556587725);
							int targetFacing = currentFacing;
							if (target.turnTargets != null && -1 != target.turnTargets[-611723045 * slotIndex]) {
								targetFacing = target.turnTargets[slotIndex * -611723045];
							}

							// Rotate the slot offset by the difference between the two facings
							int deltaAngle = targetFacing - currentFacing & 16383;
							int sin = SineTable.sinTable[deltaAngle];
							int cos = SineTable.cosTable[deltaAngle];
							int rotatedDx = cos * dx + dz * sin >> 14;
							int rotatedDz = cos * dz - sin * dx >> 14;
							int rotatedDx2 = rotatedDx;
							PathSegment newPos = PathSegment.copyOf(computeWorldTransform().position);
							newPos.x += rotatedDx2;
							newPos.z += rotatedDz;
							setOffsetVector(newPos);
							newPos.recycle2();
						}
					}
				}
			}
		}
	}

	@Override
	CollisionTester buildTemplate(RenderSettings material) {
		ModelRenderer2 model = buildModel(material, 2048, -750935473);
		if (model == null) {
			return null;
		}
		else {
			BoundingVolume textureMap = getBoundsCopy();
			applyModel(material, model, textureMap, 1261061228);
			CollisionTester renderable = LoadingScreen.obtainPooled(false, (byte) -46);
			model.drawModel(textureMap, renderables[0], 0);
			if (context != null) {
				material.setMaterial(context.getModel());
			}
			cycleComplete = model.isAnimating();
			model.getTextureId();
			animationFrame = model.getIndexCount() * -1862303685;
			return renderable;
		}
	}

	@Override
	CollisionTester buildOutline(RenderSettings material) {
		ModelRenderer2 model = buildModel(material, 2048, -2025398934);
		if (model == null) {
			return null;
		}
		else {
			BoundingVolume textureMap = getBoundsCopy();
			applyModel(material, model, textureMap, -56581260);
			CollisionTester renderable = LoadingScreen.obtainPooled(false, (byte) 62);
			model.drawModel(textureMap, renderables[0], 0);
			if (context != null) {
				material.setMaterial(context.getModel());
			}
			cycleComplete = model.isAnimating();
			model.getTextureId();
			animationFrame = model.getIndexCount() * -1862303685;
			return renderable;
		}
	}

	@Override
	boolean canFitAt(RenderSettings draw, int tileX, int tileZ) {
		return false;
	}

	@Override
	void updateBounds(int dummy) {
		// Same single-tile rule as updateBounds2.
		PathSegment pos = computeWorldTransform().position;
		tileX0 = tileX1 = (short)(int)(pos.x / 512.0F);
		tileZ0 = tileZ1 = (short)(int)(pos.z / 512.0F);
	}

	@Override
	final void drawAt(RenderSettings toolkit, SceneEntity dest, int x, int y, int z, boolean flag) {
		throw new IllegalStateException();
	}

	@Override
	final boolean isWallLike() {
		return false;
	}

	@Override
	boolean checkPlacement(RenderSettings draw, int targetTileX, int targetTileZ, int targetSize) {
		return false;
	}

	/**
	 * Performs the same steps as aimAt.
	 */
	public final void aimAtTimed(int posX, int posZ, int posY, int delay) {
		PathSegment here = PathSegment.copyOf(computeWorldTransform().position);
		if (!landed) {
			float dx = posX - here.x;
			float dz = posZ - here.z;
			float dist = (float)Math.sqrt(dx * dx + dz * dz);
			if (0.0F != dist) {
				here.x += dx * (1132129421 * speed) / dist;
				here.z += speed * 1132129421 * dz / dist;
			}

			if (smooth) {
				here.y = RenderContext2.sampleHeight((int) here.x, (int) here.z, level, 16711935) - heightOffset * 31996963;
			}

			setOffsetVector(here);
		}

		// Per-cycle velocity that reaches the target when the remaining flight time runs out
		double dt = flightTime * 614308243 + 1 - delay;
		vx = (posX - here.x) / dt;
		vz = (posZ - here.z) / dt;
		horizontalSpeed = Math.sqrt(vz * vz + vx * vx);
		if (-1 != launchAngle * -1339133385) {
			if (!landed) {
				// With a read-back angle of 0 the tangent is 0, so vy starts at 0 and accel alone
				// bends the path toward posY.
				vy = -horizontalSpeed * Math.tan(0.02454369 * (-1339133385 * launchAngle));
			}

			accel = 2.0 * (posY - here.y - dt * vy) / (dt * dt);
		}
		else {
			vy = (posY - here.y) / dt;
		}

		here.recycle2();
	}

	@Override
	CollisionTester buildRenderGeometry(RenderSettings material) {
		ModelRenderer2 model = buildModel(material, 2048, -843846279);
		if (model == null) {
			return null;
		}
		else {
			BoundingVolume textureMap = getBoundsCopy();
			applyModel(material, model, textureMap, 204469102);
			CollisionTester renderable = LoadingScreen.obtainPooled(false, (byte) 57);
			model.drawModel(textureMap, renderables[0], 0);
			if (context != null) {
				material.setMaterial(context.getModel());
			}
			cycleComplete = model.isAnimating();
			model.getTextureId();
			animationFrame = model.getIndexCount() * -1862303685;
			return renderable;
		}
	}

	@Override
	final void clearState() {
		throw new IllegalStateException();
	}

	@Override
	void updateBounds3() {
		PathSegment pos = computeWorldTransform().position;
		tileX0 = tileX1 = (short)(int)(pos.x / 512.0F);
		tileZ0 = tileZ1 = (short)(int)(pos.z / 512.0F);
	}

	@Override
	void updateBounds4() {
		PathSegment pos = computeWorldTransform().position;
		tileX0 = tileX1 = (short)(int)(pos.x / 512.0F);
		tileZ0 = tileZ1 = (short)(int)(pos.z / 512.0F);
	}

	@Override
	public BoundsSphere createRenderable(RenderSettings material) {
		return null;
	}

	@Override
	boolean isDoor() {
		return cycleComplete;
	}

	@Override
	void resetState(RenderSettings draw) {
		ModelRenderer2 model = buildModel(draw, 0, -1767755517);
		if (model != null) {
			BoundingVolume textureMap = getBoundsCopy();
			animationFrame = model.getIndexCount() * -1862303685;
			model.getTextureId();
			applyModel(draw, model, textureMap, 800716917);
		}
	}

	@Override
	void onAdded(RenderSettings draw) {
		ModelRenderer2 model = buildModel(draw, 0, 297016469);
		if (model != null) {
			BoundingVolume textureMap = getBoundsCopy();
			animationFrame = model.getIndexCount() * -1862303685;
			model.getTextureId();
			applyModel(draw, model, textureMap, 384980811);
		}
	}

	/**
	 * Returns the same stored value as getVariant and getVariantIndex.
	 */
	public int getVariantCount() {
		return variant * -117273131;
	}

	public int getVariantIndex() {
		return variant * -117273131;
	}

	/**
	 * Performs the same steps as aimAt.
	 */
	public final void aimAtSpeed(int posX, int posZ, int posY, int delay) {
		PathSegment here = PathSegment.copyOf(computeWorldTransform().position);
		if (!landed) {
			float dx = posX - here.x;
			float dz = posZ - here.z;
			float dist = (float)Math.sqrt(dx * dx + dz * dz);
			if (0.0F != dist) {
				here.x += dx * (1132129421 * speed) / dist;
				here.z += speed * 1132129421 * dz / dist;
			}

			if (smooth) {
				here.y = RenderContext2.sampleHeight((int) here.x, (int) here.z, level, 16711935) - heightOffset * 31996963;
			}

			setOffsetVector(here);
		}

		// Per-cycle velocity that reaches the target when the remaining flight time runs out
		double dt = flightTime * 614308243 + 1 - delay;
		vx = (posX - here.x) / dt;
		vz = (posZ - here.z) / dt;
		horizontalSpeed = Math.sqrt(vz * vz + vx * vx);
		if (-1 != launchAngle * -1339133385) {
			if (!landed) {
				vy = -horizontalSpeed * Math.tan(0.02454369 * (-1339133385 * launchAngle));
			}

			accel = 2.0 * (posY - here.y - dt * vy) / (dt * dt);
		}
		else {
			// Example: with launchAngle -1, here.y 100, posY 40 and dt 6, vy is -10 per cycle.
			vy = (posY - here.y) / dt;
		}

		here.recycle2();
	}

	/**
	 * Performs the same steps as aimAt.
	 */
	public final void aimAtRange(int posX, int posZ, int posY, int delay) {
		PathSegment here = PathSegment.copyOf(computeWorldTransform().position);
		if (!landed) {
			float dx = posX - here.x;
			float dz = posZ - here.z;
			float dist = (float)Math.sqrt(dx * dx + dz * dz);
			if (0.0F != dist) {
				here.x += dx * (1132129421 * speed) / dist;
				here.z += speed * 1132129421 * dz / dist;
			}

			if (smooth) {
				here.y = RenderContext2.sampleHeight((int) here.x, (int) here.z, level, 16711935) - heightOffset * 31996963;
			}

			setOffsetVector(here);
		}

		// Per-cycle velocity that reaches the target when the remaining flight time runs out
		double dt = flightTime * 614308243 + 1 - delay;
		vx = (posX - here.x) / dt;
		vz = (posZ - here.z) / dt;
		horizontalSpeed = Math.sqrt(vz * vz + vx * vx);
		if (-1 != launchAngle * -1339133385) {
			if (!landed) {
				vy = -horizontalSpeed * Math.tan(0.02454369 * (-1339133385 * launchAngle));
			}

			accel = 2.0 * (posY - here.y - dt * vy) / (dt * dt);
		}
		else {
			vy = (posY - here.y) / dt;
		}

		here.recycle2();
	}

	@Override
	boolean isSolidFor(byte dummy) {
		return false;
	}

	@Override
	boolean canOccupyAt(RenderSettings draw, int tileX, int tileZ) {
		return false;
	}

	@Override
	boolean isMovable() {
		return false;
	}

	/**
	 * Same body as applyModel: binds the texture map, then creates or updates context under the
	 * same conditions.
	 */
	void applyModelFull(RenderSettings toolkit, ModelRenderer2 model, BoundingVolume matrix) {
		model.setTextureMap(matrix);
		TemplateDefinition[] textureSlots = model.getTextureSlots();
		Material[] materials = model.getMaterials();
		if ((context == null || context.needsRebuild) && (null != textureSlots || materials != null)) {
			context = SceneContext.create(-2063394069 * client.cycle, true);
		}

		if (null != context) {
			context.update(toolkit, client.cycle * -2063394069, textureSlots, materials, false);
			context.setBounds(level, tileX0, tileX1, tileZ0, tileZ1);
		}
	}

	/**
	 * Same lookup, placement and slot offset as trackTarget.
	 */
	public void followTargetOffset() {
		if (!landed) {
			if (0 != targetIndex * 284333713) {
				PathingEntity target = null;
				if (1 == client.displayMode * 306660591) {
					target = DefinitionLoader.stringUtils[targetIndex * 284333713 - 1].getActor(-1925278756);
				}
				else if (284333713 * targetIndex < 0) {
					int startIndex = -(284333713 * targetIndex) - 1;
					if (startIndex == -2053930673 * client.localPlayerIndex) {
						target = PixelSpriteHolder.localPlayer;
					}
					else {
						target = client.localPlayers[startIndex];
					}
				}
				else {
					int startIndex = targetIndex * 284333713 - 1;
					ObjectNode wrapper = (ObjectNode) client.objectTable.get(startIndex);
					if (null != wrapper) {
						target = (PathingEntity) wrapper.value;
					}
				}

				if (null != target) {
					PathSegment targetPos = target.computeWorldTransform().position;
					setLocation(targetPos.x, RenderContext2.sampleHeight((int) targetPos.x, (int) targetPos.z, level, 16711935) - heightOffset * 31996963, targetPos.z);
					if (-611723045 * slotIndex >= 0) {
						AnimationSet seqType = target.getSeqType((byte)66);
						int dx = 0;
						int dz = 0;
						if (null != seqType.transforms && null != seqType.transforms[-611723045 * slotIndex]) {
							dx += seqType.transforms[slotIndex * -611723045][0];
							dz += seqType.transforms[-611723045 * slotIndex][2];
						}

						if (null != seqType.offsetsB && seqType.offsetsB[slotIndex * -611723045] != null) {
							dx += seqType.offsetsB[slotIndex * -611723045][0];
							dz += seqType.offsetsB[-611723045 * slotIndex][2];
						}

						if (dx != 0 || 0 != dz) {
							int currentFacing = target.turnScrollerA.getWrappedPosition(-1556587725);
							int targetFacing = currentFacing;
							if (target.turnTargets != null && -1 != target.turnTargets[-611723045 * slotIndex]) {
								targetFacing = target.turnTargets[slotIndex * -611723045];
							}

							// Rotate the slot offset by the difference between the two facings
							int deltaAngle = targetFacing - currentFacing & 16383;
							int sin = SineTable.sinTable[deltaAngle];
							int cos = SineTable.cosTable[deltaAngle];
							int rotatedDx = cos * dx + dz * sin >> 14;
							int rotatedDz = cos * dz - sin * dx >> 14;
							int rotatedDx2 = rotatedDx;
							PathSegment newPos = PathSegment.copyOf(computeWorldTransform().position);
							newPos.x += rotatedDx2;
							newPos.z += rotatedDz;
							setOffsetVector(newPos);
							newPos.recycle2();
						}
					}
				}
			}
		}
	}

	/**
	 * Same load as buildModel(RenderSettings, int, int).
	 */
	ModelRenderer2 buildModelForced(RenderSettings material, int phase) {
		return ColorTable3.modelLoaderContext.getModelDef(graphicId * -351143883, 2045852921).loadModelDefault(material, phase, animator, (byte)2, -1740371552);
	}

	/**
	 * Same load as buildModel(RenderSettings, int, int).
	 */
	ModelRenderer2 buildModelTimed(RenderSettings material, int phase) {
		return ColorTable3.modelLoaderContext.getModelDef(graphicId * -351143883, -852822712).loadModelDefault(material, phase, animator, (byte)2, -336781084);
	}

	@Override
	void onRemoved(RenderSettings draw) {
		ModelRenderer2 model = buildModel(draw, 0, 1316754346);
		if (model != null) {
			BoundingVolume textureMap = getBoundsCopy();
			animationFrame = model.getIndexCount() * -1862303685;
			model.getTextureId();
			applyModel(draw, model, textureMap, -1319954096);
		}
	}

	/**
	 * Same body as applyModel.
	 */
	void applyModelPartial(RenderSettings toolkit, ModelRenderer2 model, BoundingVolume matrix) {
		model.setTextureMap(matrix);
		TemplateDefinition[] textureSlots = model.getTextureSlots();
		Material[] materials = model.getMaterials();
		if ((context == null || context.needsRebuild) && (null != textureSlots || materials != null)) {
			context = SceneContext.create(-2063394069 * client.cycle, true);
		}

		if (null != context) {
			context.update(toolkit, client.cycle * -2063394069, textureSlots, materials, false);
			context.setBounds(level, tileX0, tileX1, tileZ0, tileZ1);
		}
	}

	/**
	 * Same body as applyModel.
	 */
	void applyModelOverlay(RenderSettings toolkit, ModelRenderer2 model, BoundingVolume matrix) {
		model.setTextureMap(matrix);
		TemplateDefinition[] textureSlots = model.getTextureSlots();
		Material[] materials = model.getMaterials();
		if ((context == null || context.needsRebuild) && (null != textureSlots || materials != null)) {
			context = SceneContext.create(-2063394069 * client.cycle, true);
		}

		if (null != context) {
			context.update(toolkit, client.cycle * -2063394069, textureSlots, materials, false);
			context.setBounds(level, tileX0, tileX1, tileZ0, tileZ1);
		}
	}

	/**
	 * Same body as applyModel.
	 */
	void applyModelBlend(RenderSettings toolkit, ModelRenderer2 model, BoundingVolume matrix) {
		model.setTextureMap(matrix);
		TemplateDefinition[] textureSlots = model.getTextureSlots();
		Material[] materials = model.getMaterials();
		if ((context == null || context.needsRebuild) && (null != textureSlots || materials != null)) {
			context = SceneContext.create(-2063394069 * client.cycle, true);
		}

		if (null != context) {
			context.update(toolkit, client.cycle * -2063394069, textureSlots, materials, false);
			context.setBounds(level, tileX0, tileX1, tileZ0, tileZ1);
		}
	}

	/**
	 * Same as releaseRenderer: the context is released if present, and the field keeps its
	 * reference.
	 */
	public void disposeRenderer() {
		if (null != context) {
			context.release();
		}
	}
}
