/**
 * Static helpers for scripts and the world. They queue loc changes into linked lists keyed by
 * level, tile and loc type, reset a component's model from the script int stack, push zero, and
 * probe graphics modes to build a platform profile. Each queue method first finds or creates the
 * entry and then overwrites its target fields, so repeated calls with the same key update one
 * entry. Profile detection changes a shared settings toggle for each benchmark and sets it to 0
 * again before choosing a mode.
 */
public class ScriptRunner {
	public static final int LEVEL_5 = 5;
	public static final int LEVEL_4 = 4;
	public static final int LEVEL_6 = 6;
	public static final int LEVEL_2 = 2;
	public static final int LEVEL_3 = 3;
	public static final int LEVEL_1 = 1;
	public static int activeLevel;

	ScriptRunner() throws Throwable {
		throw new Error();
	}

	static final void resetComponent(ComponentRef component, Panel panel, ScriptContext context, short unused) {
		component.modelType = 1830448402;
		component.modelOverrides = null;
		// The stack size is reduced before the index is taken, so this reads the value that was on
		// top.
		component.modelId = context.intStack[(context.intStackSize -= 1577301031)  * 2028895127] * 594092799;
		// A spawn by component id happens only when the slot check yields -1 and the panel flag is
		// clear.
		if(component.slot * 559557539 == -1 && !panel.flag) {
			ObjectSpawner.spawn(-1206620715 * component.id, -1404172148);
		}

	}

	/**
	 * The fields are mapped as follows: level goes into x, tileX into y and tileZ into plane. The
	 * search and the comparisons below use that same mapping.
	 */
	public static void queueSpawn(int level, int tileX, int tileZ, int locType, int newObjectId, int newObjectInfo, int orientation, byte unused) {
		LocChange entry = null;
		// A match on level, tileX, tileZ and locType reuses the existing entry, so later calls overwrite
		// earlier ones.
		LocChange candidate = (LocChange)LocChange.timedLocs.cursorFromEnd(1264449031);

		// The walk starts at the end of timedLocs and stops at the first entry that matches on all
		// four keys.
		for(; null != candidate; candidate = (LocChange)LocChange.timedLocs.cursorNextForward(-1664545768)) {
			if(-2099000219 * candidate.x == level && tileX == -2051517873 * candidate.y && -1164745851 * candidate.plane == tileZ && 432409473 * candidate.locType == locType) {
				entry = candidate;
				break;
			}
		}

		if(entry == null) {
			entry = new LocChange();
			entry.x = level * 2142504301;
			entry.locType = locType * 1339962497;
			entry.y = tileX * -775846737;
			entry.plane = tileZ * -1302258355;
			// applyLocationInfo runs only for tiles inside the scene's size. An entry outside the
			// scene is still queued, but without that step.
			if(tileX >= 0 && tileZ >= 0 && tileX < client.sceneManager.getSizeX(1461543828) && tileZ < client.sceneManager.getSizeY((byte)-38)) {
				PriorityLevel.applyLocationInfo(entry, (byte)64);
			}

			// New entries go to the front, while the search starts from the end.
			LocChange.timedLocs.linkFirst(entry, -793799102);
		}

		// These assignments run for both new and reused entries. A repeated call therefore
		// replaces the object id, info and orientation and sets pending to true again.
		entry.newObjectId = -1927648413 * newObjectId;
		entry.newObjectInfo = 1822964447 * newObjectInfo;
		entry.targetOrientation = -426441483 * orientation;
		entry.pending = true;
		entry.temporary = false;
	}

	// the placement code queues its loc changes under this name
	public static void applyPlacement(int level, int tileX, int tileZ, int locType, int newObjectId, int newObjectInfo, int orientation, byte unused) {
		queueSpawn(level, tileX, tileZ, locType, newObjectId, newObjectInfo, orientation, unused);
	}

	static void queueSpawnWithFile(int level, int tileX, int tileZ, int locType, int newObjectId, int newObjectInfo, FileOpener fileOpener, int unused) {
		LocChange entry = null;
		// Uses pendingLocs rather than timedLocs, with no bounds check and no orientation.
		LocChange candidate = (LocChange)LocChange.pendingLocs.cursorFromEnd(2002118119);

		for(; null != candidate; candidate = (LocChange)LocChange.pendingLocs.cursorNextForward(-379868316)) {
			if(-2099000219 * candidate.x == level && tileX == candidate.y * -2051517873 && candidate.plane * -1164745851 == tileZ && 432409473 * candidate.locType == locType) {
				entry = candidate;
				break;
			}
		}

		if(entry == null) {
			entry = new LocChange();
			entry.x = 2142504301 * level;
			entry.locType = locType * 1339962497;
			entry.y = -775846737 * tileX;
			entry.plane = -1302258355 * tileZ;
			LocChange.pendingLocs.linkFirst(entry, -967768841);
		}

		entry.newObjectId = -1927648413 * newObjectId;
		entry.newObjectInfo = 1822964447 * newObjectInfo;
		// Apart from attaching the fileOpener, the find-or-create rule and the field mapping are
		// the same as in queueSpawn.
		entry.fileOpener = fileOpener;
		entry.pending = true;
		entry.temporary = false;
	}

	// the names ScriptEnumA, ClientSetupUtil and ModelDefinition call these by
	static final void execute(ComponentRef component, Panel panel, ScriptContext context, int unused) {
		// The unused argument is narrowed to short only to fit resetComponent's signature.
		resetComponent(component, panel, context, (short) unused);
	}

	static SystemProfile createProfile(int unused) {
		return detectPlatformFlags(unused);
	}

	static final void pushZero(ScriptContext context, int unused) {
		context.intStack[(context.intStackSize += 1577301031)  * 2028895127 - 1] = 0;
	}

	/**
	 * Mode 1 is always a candidate at first, and mode 3 only when the OS name starts with "win".
	 * Each override flag records a profile flag and removes one candidate.
	 */
	static SystemProfile detectPlatformFlags(int unused) {
		SystemProfile info = new SystemProfile();
		int tryMode1 = 1;
		int tryMode3 = 0;
		if(Config.osName.startsWith("win")) {
			tryMode3 = 1;
			tryMode1 = 1;
		}

		if(ClientSetupUtil.overrideFlagA) {
			info.addFlag(16, (byte)113);
			tryMode1 = 0;
		}

		if(ClientSetupUtil.overrideFlagB) {
			info.addFlag(32, (byte)53);
			tryMode3 = 0;
		}

		// With both candidates removed, no benchmark runs and detail level A is written directly.
		if(tryMode1 == 0 && tryMode3 == 0) {
			ClientSetupUtil.writeDetailLevelA(info);
			return info;
		} else {
			int mode1Score = -1;
			int mode3Score = -1;
			if(tryMode3 != 0) {
				try {
					// The mode 3 probe sets the toggle to 3, saves the config and benchmarks. Flag
					// 4 is added only if the setting reads back as 3.
					SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.toggleSetting, 3, 2015121638);
					ClientSetupUtil.saveRemoteConfig();
					mode3Score = SpriteElementDescriptor.runBenchmark(3, 1000, (byte)0);
					if(SettingsHolder.settings.toggleSettingCopy.getCurrentValue(357549915) == 3) {
						info.addFlag(4, (byte)117);
						InputReset reset = RenderContext.renderer.getMatrix();
						long timestamp = reset.stamp * 4701298338918313193L & 281474976710655L;
						int supported;
						switch(reset.kind * 350841811) {
						case 4098:
							// For the two listed renderer kinds, a timestamp below the threshold
							// removes mode 1 as a candidate and adds flag 512 or 256. Any other
							// kind leaves mode 1 as it is.
							supported = timestamp >= 60129613779L?1:0;
							tryMode1 &= supported;
							if(supported == 0) {
								info.addFlag(512, (byte)123);
							}
							break;
						case 4318:
							supported = timestamp >= 64425238954L?1:0;
							tryMode1 &= supported;
							if(supported == 0) {
								info.addFlag(256, (byte)16);
							}
						}
					}
				} catch (Exception e) {
					info.addFlag(4096, (byte)76);
				}
			}

			if(tryMode1 != 0) {
				try {
					SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.toggleSetting, 4, -1426996457);
					ClientSetupUtil.saveRemoteConfig();
					mode1Score = SpriteElementDescriptor.runBenchmark(1, 1000, (byte)0);
					if(SettingsHolder.settings.toggleSettingCopy.getCurrentValue(1698327806) == 1) {
						info.addFlag(2, (byte)19);
					}
				} catch (Exception e) {
					info.addFlag(2048, (byte)31);
				}
			}

			// The toggle is set to 0 once both probes are done, whichever of them ran.
			SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.toggleSetting, 0, -1808115832);
			// The scores stay -1 when a probe was skipped or threw before its benchmark returned.
			if(-1 == mode1Score && -1 == mode3Score) {
				ClientSetupUtil.writeDetailLevelA(info);
				return info;
			} else {
				info.setBenchmark(3, mode3Score, -734489681);
				info.setBenchmark(1, mode1Score, -567389005);
				// Mode 3 is weighted 1.3 and mode 1 is weighted 1.1. For example, scores of 100
				// and 115 give 130 and 126, so mode 3 wins. A tie goes to mode 1, and a -1 score
				// truncates to -1, so a single measured mode beats it.
				int mode3Weighted = (int)(mode3Score * 1.3F);
				int mode1Weighted = (int)(mode1Score * 1.1F);
				if(mode3Weighted > mode1Weighted) {
					ClientSetupUtil.sendGraphicsLevelA(info, 3, mode3Weighted);
				} else {
					ClientSetupUtil.sendGraphicsLevelA(info, 1, mode1Weighted);
				}
				return info;
			}
		}
	}
}
