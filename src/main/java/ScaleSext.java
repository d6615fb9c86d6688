/**
 * Defines seven fixed ScaleSext instances, each holding a code and a slot. The constructor stores
 * both multiplied by fixed constants, and all three Slotted methods return the slot scaled back by
 * another. The remaining static methods act on client state. Two push a camera tracking id or a
 * clamped varp value onto a script stack. blendModelPair draws two animated sequences together
 * when both advance. updateMenuState picks scene setup by a mode setting. updateSpotAnimation
 * starts, moves and releases a scene effect's looping and random sound playbacks each tick.
 */
public class ScaleSext implements Slotted {
	static Buffer buffer;
	/**
	 * Across the seven instances, the codes cover 0 to 6 and the slots cover 1 to 7, each value
	 * used exactly once.
	 */
	static ScaleSext SLOT_6 = new ScaleSext(1, 6);
	static ScaleSext SLOT_2 = new ScaleSext(3, 2);
	static ScaleSext SLOT_7 = new ScaleSext(0, 7);
	static ScaleSext SLOT_4 = new ScaleSext(2, 4);
	static ScaleSext SLOT_1 = new ScaleSext(5, 1);
	static ScaleSext SLOT_5 = new ScaleSext(6, 5);
	static ScaleSext SLOT_3 = new ScaleSext(4, 3);
	int code;
	int slot;

	@Override
	public int getSlot() {
		return -447912807 * slot;
	}

	@Override
	public int slotIndex(int i) {
		return -447912807 * slot;
	}

	@Override
	public int slotValue() {
		return -447912807 * slot;
	}

	ScaleSext(int i, int j) {
		// Callers never see these raw products; they only read slot back through the Slotted
		// methods.
		code = i * 606462611;
		slot = j * 734310313;
	}

	static final void pushConfigInt(ScriptContext state, int i) {
		// Pops nothing; it pushes the scaled id of the camera's current tracking mode.
		state.intStack[((state.intStackSize += 1577301031)
					 * 2028895127) - 1]
		    = ((CameraSystem.camera.getTrackingMode(1231432630).id)
		       * -1977370899);
	}

	public static final void blendModelPair
	(ModelRenderer2 renderer, AnimationController first, AnimationController second, int i) {
		// Thanks to short-circuit evaluation, the second controller is not updated when the first
		// returns false, and nothing is drawn unless both return true.
		if (first.updateFrame(-586041933)
		    && second.updateFrame(-1626392789)) {
			ObjectDefinition4 glX = first.sequence;
			ObjectDefinition4 glY = second.sequence;
			// For each controller it passes the current and next frame sets and indices, the
			// elapsed time, and the duration of the active frame. The overlay flags come only from
			// the first sequence and are null when that sequence has no overlay. Tweening applies
			// if either sequence asks for it.
			renderer.drawMaskedModel
			    (first.primarySlot.currentFrames,
			     (first.primarySlot.currentFrame * -1116121279),
			     first.primarySlot.nextFrames,
			     (first.primarySlot.nextFrame * -1842160931),
			     first.elapsedTime * -2125679221,
			     glX.frameDurations[first.frameIndex * -1752172609],
			     second.primarySlot.currentFrames,
			     second.primarySlot.currentFrame * -1116121279,
			     second.primarySlot.nextFrames,
			     second.primarySlot.nextFrame * -1842160931,
			     second.elapsedTime * -2125679221,
			     (glY.frameDurations[second.frameIndex * -1752172609]),
			     glX.overlayDefinition == null ? null : glX.overlayDefinition.flags,
			     glX.tween | glY.tween);
		}
	}

	static final void pushLookupValue(ScriptContext state, int i) {
		// Pops the key and pushes the clamped current varp value into the same slot.
		int key = state.intStack[((state.intStackSize -= 1577301031)
						    * 2028895127)];
		state.intStack[((state.intStackSize += 1577301031)
					 * 2028895127) - 1]
		    = ScriptTables.clientVarp.getClampedCurrentValue(key, 1697023866);
	}

	public static final void updateMenuState(int i) {
		int mode
			= (SettingsHolder.settings.modeSetting
				   .getMode(1587402942));
		// Mode 0 clears tile data with null and sizes arrays with 0. Mode 1 fills the region plane
		// with 0, uses 512, and counts visible tiles only if a scene exists. Any other mode takes
		// the last branch.
		if (0 == mode) {
			client.sceneManager.setTileData((byte[][][]) (null), (byte) -17);
			RenderNode.initArrays(0, -407814872);
		} else if (1 == mode) {
			ScriptUtils.fillRegionPlane((byte) 0, (byte) -21);
			RenderNode.initArrays(512, 1893809653);
			if (null != client.sceneManager.getScene((byte) -36))
				MiscActions.countVisibleTiles(2146349654);
		} else {
			ScriptUtils
			    .fillRegionPlane
			    ((byte) ((client.tickCounter * -1220979809 - 4) & 0xff),
			     (byte) -40);
			RenderNode.initArrays(2, 1383402840);
		}
		// Runs after every branch, so the camera pitch is refreshed whatever the mode.
		client.cameraPitch = CameraPitch2.pitch * 1559484199;
	}

	static void updateSpotAnimation(SceneEffect spot, int scaleX, int scaleY, int depth, int delta, byte arg) {
		// An effect with no animation id (-1) and no sound ids is left untouched.
		if (-1 != -849176407 * spot.animId || null != spot.soundIds) {
			int volume = -1338969629 * spot.timer;
			// Playback is active only when the elevation is nonzero, the fourth-group setting is
			// nonzero and the effect's plane equals scaleX. Otherwise the else branch at the
			// bottom stops and releases only the looping playback; soundPlayback is not touched
			// there.
			if (0 != -2103367565 * spot.elevation
			    && SettingsHolder.settings.fourthGroupSetting
				       .getCurrentValue(1003486555) != 0
			    && -1487623727 * spot.plane == scaleX) {
				// A finished or stopped loop is registered and cleared first, so the null check
				// that follows can start a new one within the same call.
				if (null != spot.spotPlayback
				    && (spot.spotPlayback.getState(-2057596536) == SessionState2.STOPPED
					|| spot.spotPlayback
						   .getState(-1670249923) == SessionState2.FINISHED)) {
					GlobalContext.projectileManager.registerProjectile(spot.spotPlayback, (byte) 97);
					spot.spotPlayback = null;
				}
				if (null == spot.spotPlayback) {
					if (spot.animId * -849176407 >= 0) {
						int rate = 256;
						// The position is the midpoint between the start and the max corner,
						// truncated to an int. For example, sceneX 100 and maxX 300 give 100 + 0.5
						// * 200 = 200.
						int centerX = (int) (((float) (-1844631615 * spot.sceneX)) + 0.5F * ((float) (-276734299 * spot.maxX - spot.sceneX * -1844631615)));
						int centerY = (int) ((float) (-28239323 * spot.sceneY) + (0.5F * (float) (-216172543 * spot.maxY - -28239323 * spot.sceneY)));
						spot.spotPos.x = centerX;
						spot.spotPos.z = centerY;
						spot.spotPlayback
							= GlobalContext.projectileManager.createProjectile(RenderType.AMBIENT_LOOP, spot,
												  spot.animId * -849176407, -1, 0,
												  LightingFlags.AREA_EFFECT.getId(1242355682),
												  ShadingSettings.NONE, 0.0F,
												  (spot.elevationOffset * 2133001613
												   + -2103367565 * spot.elevation),
												  spot.spotPos, 0, rate, false,
												  -867088954);
						if (spot.spotPlayback != null) {
							// The volume is taken from the timer and scaled by 1/255. If
							// createProjectile returns null, no volume or fade is applied.
							spot.spotPlayback.setVolume(volume / 255.0F, 150, 1585052951);
							spot.spotPlayback.scheduleFade((byte) -112);
						}
					}
				} else {
					int centerX = (int) ((float) (spot.sceneX * -1844631615)
							       + (0.5F
								  * (float) (-276734299 * spot.maxX - -1844631615 * spot.sceneX)));
					int centerY = (int) ((float) (-28239323 * spot.sceneY) + (0.5F * (float) (-216172543 * spot.maxY - -28239323 * spot.sceneY)));
					spot.spotPos.x = centerX;
					spot.spotPos.z = centerY;
				}
				if (null == spot.soundPlayback) {
					if (null != spot.soundIds) {
						// The countdown drops by delta only while no random sound is playing. A
						// new sound starts once the countdown reaches zero or below.
						if ((spot.countdown -= delta * 601356351) * 6813631 <= 0) {
							// When both delay fields read 256 the rate is 256. Otherwise it is a
							// random value from the min delay up to, but not including, the max
							// delay.
							int rate = (1792984721 * spot.maxDelay == 256
								     && spot.minDelay * -1993277707 == 256
								     ? 256
								     : ((int) (Math.random()
									       * (double) (1792984721 * spot.maxDelay
											   - (-1993277707 * spot.minDelay)))
									+ -1993277707 * spot.minDelay));
							// Picks one id uniformly from soundIds; Math.random is below 1, so the
							// index stays under the array length.
							int soundIndex = (int) (Math.random() * (double) spot.soundIds.length);
							int centerX = (int) (((float) (-276734299 * spot.maxX
										     - -1844631615 * spot.sceneX)
									    * 0.5F)
									   + (float) (-1844631615 * spot.sceneX));
							int centerY = (int) ((0.5F
									    * (float) (-216172543 * spot.maxY - spot.sceneY * -28239323))
									   + (float) (spot.sceneY * -28239323));
							spot.soundPos.x = centerX;
							spot.soundPos.z = centerY;
							spot.soundPlayback
								= (GlobalContext.projectileManager.createProjectile
								   (RenderType.AMBIENT_RANDOM, spot, spot.soundIds[soundIndex], 0, volume,
								    LightingFlags.AREA_EFFECT.getId(-1288443062),
								    ShadingSettings.NONE, 0.0F,
								    (spot.elevationOffset * 2133001613
								     + -2103367565 * spot.elevation),
								    spot.soundPos, 0, rate, false, -1919311333));
							if (spot.soundPlayback != null)
								spot.soundPlayback.scheduleFade((byte) -57);
							// Rearms the countdown to a random wait between the delay bounds,
							// stored in scaled form.
							spot.countdown
								= ((-1903493699
								    * spot.minDelay)
								   + (int) (Math.random()
								     * (double) (-1457486685 * spot.maxDelay
										 - (-1903493699 * spot.minDelay))))
								  * 601356351;
						}
					}
				} else {
					int centerX = (int) ((float) (-1844631615 * spot.sceneX)
							   + (0.5F
							      * (float) (spot.maxX * -276734299 - spot.sceneX * -1844631615)));
					int centerY = (int) ((0.5F
							    * (float) (-216172543 * spot.maxY - -28239323 * spot.sceneY))
							   + (float) (-28239323 * spot.sceneY));
					spot.soundPos.x = centerX;
					spot.soundPos.z = centerY;
					// The position is refreshed before the state check, and a stopped or finished
					// sound is released so the countdown can schedule the next one.
					if (spot.soundPlayback.getState(-1739855401) == SessionState2.STOPPED
					    || (spot.soundPlayback.getState(-1966177452)
						== SessionState2.FINISHED)) {
						GlobalContext.projectileManager.registerProjectile(spot.soundPlayback, (byte) 70);
						spot.soundPlayback = null;
					}
				}
			} else {
				// Outside the active conditions, the loop is updated with 100, registered and
				// dropped, so reentering the conditions will create a fresh one.
				if (spot.spotPlayback != null) {
					spot.spotPlayback.updatePlayback(100, (byte) -21);
					GlobalContext.projectileManager.registerProjectile(spot.spotPlayback, (byte) 75);
					spot.spotPlayback = null;
				}
			}
		}
	}
}
