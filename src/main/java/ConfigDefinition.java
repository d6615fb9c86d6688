/**
 * Holds a definition decoded from one archive file: four decoded values, three int arrays, a flag
 * and two sizes, filled by an opcode loop over a PacketBuffer. The constructor reads the file and
 * runs readDefinitionB. The other four read methods decode the same opcode table and differ only
 * in the second argument they pass to TaskRunner.readIntArray. The class also carries static
 * script handlers that read a ScriptContext's stacks and write client state: a component's script
 * arguments, a client flag, a renderer feature toggle and a camera focus position.
 */
public class ConfigDefinition {

	/**
	 * Set only by opcode 11 and never cleared by any decoder, so once seen it stays true for the
	 * object's life.
	 */
	public boolean hasFlag;
	public DecodedValue labelB;
	public IntArrayHolder intArrayA;
	public DecodedValue labelC;
	public DecodedValue labelD;
	public DecodedValue labelA;
	public IntArrayHolder intArrayC;
	/**
	 * Stored as the unsigned short from opcode 12 multiplied by a constant, not as the raw short;
	 * height is handled the same way through opcode 13.
	 */
	public int width;
	public int height;
	public IntArrayHolder intArrayB;

	/**
	 * Reads one opcode byte at a time until opcode 0, and each opcode fills one field. A repeated
	 * opcode overwrites the earlier value. Opcodes 8 to 10 decode a value and drop it so that the
	 * buffer stays positioned on the next opcode. An opcode above 13 consumes only its own byte.
	 */
	void readDefinitionA(PacketBuffer sub) {
		for (;;) {
			// The loop has no other exit than opcode 0, so the data must end with a 0 byte.
			int opcode = sub.readUnsignedByte(-1130636365);
			if (0 == opcode) {
				return;
			}
			if (1 == opcode) {
				labelA = BaseComponent.decodeByType(sub, (byte) 1);
			} else if (2 == opcode) {
				labelB = BaseComponent.decodeByType(sub, (byte) 1);
			} else if (opcode == 3) {
				labelC = BaseComponent.decodeByType(sub, (byte) 1);
			} else if (opcode == 4) {
				labelD = BaseComponent.decodeByType(sub, (byte) 1);
			} else if (opcode == 5) {
				intArrayA = TaskRunner.readIntArray(sub, 626821347);
			} else if (6 == opcode) {
				intArrayB = TaskRunner.readIntArray(sub, 1387639161);
			} else if (opcode == 7) {
				intArrayC = TaskRunner.readIntArray(sub, 1446929661);
			} else if (8 == opcode) {
				BaseComponent.decodeByType(sub, (byte) 1);
			} else if (9 == opcode) {
				BaseComponent.decodeByType(sub, (byte) 1);
			} else if (10 == opcode) {
				BaseComponent.decodeByType(sub, (byte) 1);
			} else if (11 == opcode) {
				hasFlag = true;
			} else if (12 == opcode) {
				width = sub.readUnsignedShort(1097722201) * 1476487947;
			} else if (13 == opcode) {
				height = sub.readUnsignedShort(1097722201) * 1359919657;
			}
		}
	}

	/**
	 * Same opcode table as readDefinitionA. The int parameter is not read. This is the decoder the
	 * constructor uses.
	 */
	void readDefinitionB(PacketBuffer sub, int ignored) {
		for (;;) {
			int opcode = sub.readUnsignedByte(-1130636365);
			if (0 == opcode) {
				return;
			}
			if (1 == opcode) {
				labelA = BaseComponent.decodeByType(sub, (byte) 1);
			} else if (2 == opcode) {
				labelB = BaseComponent.decodeByType(sub, (byte) 1);
			} else if (opcode == 3) {
				labelC = BaseComponent.decodeByType(sub, (byte) 1);
			} else if (opcode == 4) {
				labelD = BaseComponent.decodeByType(sub, (byte) 1);
			} else if (opcode == 5) {
				intArrayA = TaskRunner.readIntArray(sub, 1846813382);
			} else if (6 == opcode) {
				intArrayB = TaskRunner.readIntArray(sub, 921431349);
			} else if (opcode == 7) {
				intArrayC = TaskRunner.readIntArray(sub, 583103884);
			} else if (8 == opcode) {
				BaseComponent.decodeByType(sub, (byte) 1);
			} else if (9 == opcode) {
				BaseComponent.decodeByType(sub, (byte) 1);
			} else if (10 == opcode) {
				BaseComponent.decodeByType(sub, (byte) 1);
			} else if (11 == opcode) {
				hasFlag = true;
			} else if (12 == opcode) {
				width = sub.readUnsignedShort(1097722201) * 1476487947;
			} else if (13 == opcode) {
				height = sub.readUnsignedShort(1097722201) * 1359919657;
			}
		}
	}

	/**
	 * Same opcode table as readDefinitionA; only the readIntArray arguments differ.
	 */
	void readDefinitionC(PacketBuffer sub) {
		for (;;) {
			int opcode = sub.readUnsignedByte(-1130636365);
			if (0 == opcode) {
				return;
			}
			if (1 == opcode) {
				labelA = BaseComponent.decodeByType(sub, (byte) 1);
			} else if (2 == opcode) {
				labelB = BaseComponent.decodeByType(sub, (byte) 1);
			} else if (opcode == 3) {
				labelC = BaseComponent.decodeByType(sub, (byte) 1);
			} else if (opcode == 4) {
				labelD = BaseComponent.decodeByType(sub, (byte) 1);
			} else if (opcode == 5) {
				intArrayA = TaskRunner.readIntArray(sub, 1688973211);
			} else if (6 == opcode) {
				intArrayB = TaskRunner.readIntArray(sub, 1442145948);
			} else if (opcode == 7) {
				intArrayC = TaskRunner.readIntArray(sub, 1192830349);
			} else if (8 == opcode) {
				BaseComponent.decodeByType(sub, (byte) 1);
			} else if (9 == opcode) {
				BaseComponent.decodeByType(sub, (byte) 1);
			} else if (10 == opcode) {
				BaseComponent.decodeByType(sub, (byte) 1);
			} else if (11 == opcode) {
				hasFlag = true;
			} else if (12 == opcode) {
				width = sub.readUnsignedShort(1097722201) * 1476487947;
			} else if (13 == opcode) {
				height = sub.readUnsignedShort(1097722201) * 1359919657;
			}
		}
	}

	/**
	 * Same opcode table as readDefinitionA; only the readIntArray arguments differ.
	 */
	void readDefinitionD(PacketBuffer sub) {
		for (;;) {
			int opcode = sub.readUnsignedByte(-1130636365);
			if (0 == opcode) {
				return;
			}
			if (1 == opcode) {
				labelA = BaseComponent.decodeByType(sub, (byte) 1);
			} else if (2 == opcode) {
				labelB = BaseComponent.decodeByType(sub, (byte) 1);
			} else if (opcode == 3) {
				labelC = BaseComponent.decodeByType(sub, (byte) 1);
			} else if (opcode == 4) {
				labelD = BaseComponent.decodeByType(sub, (byte) 1);
			} else if (opcode == 5) {
				intArrayA = TaskRunner.readIntArray(sub, 2144721674);
			} else if (6 == opcode) {
				intArrayB = TaskRunner.readIntArray(sub, 1808116866);
			} else if (opcode == 7) {
				intArrayC = TaskRunner.readIntArray(sub, 2109698596);
			} else if (8 == opcode) {
				BaseComponent.decodeByType(sub, (byte) 1);
			} else if (9 == opcode) {
				BaseComponent.decodeByType(sub, (byte) 1);
			} else if (10 == opcode) {
				BaseComponent.decodeByType(sub, (byte) 1);
			} else if (11 == opcode) {
				hasFlag = true;
			} else if (12 == opcode) {
				width = sub.readUnsignedShort(1097722201) * 1476487947;
			} else if (13 == opcode) {
				height = sub.readUnsignedShort(1097722201) * 1359919657;
			}
		}
	}

	/**
	 * Same opcode table as readDefinitionA; only the readIntArray arguments differ.
	 */
	void readDefinitionE(PacketBuffer sub) {
		for (;;) {
			int opcode = sub.readUnsignedByte(-1130636365);
			if (0 == opcode) {
				return;
			}
			if (1 == opcode) {
				labelA = BaseComponent.decodeByType(sub, (byte) 1);
			} else if (2 == opcode) {
				labelB = BaseComponent.decodeByType(sub, (byte) 1);
			} else if (opcode == 3) {
				labelC = BaseComponent.decodeByType(sub, (byte) 1);
			} else if (opcode == 4) {
				labelD = BaseComponent.decodeByType(sub, (byte) 1);
			} else if (opcode == 5) {
				intArrayA = TaskRunner.readIntArray(sub, 1152003974);
			} else if (6 == opcode) {
				intArrayB = TaskRunner.readIntArray(sub, 401312941);
			} else if (opcode == 7) {
				intArrayC = TaskRunner.readIntArray(sub, 1197167553);
			} else if (8 == opcode) {
				BaseComponent.decodeByType(sub, (byte) 1);
			} else if (9 == opcode) {
				BaseComponent.decodeByType(sub, (byte) 1);
			} else if (10 == opcode) {
				BaseComponent.decodeByType(sub, (byte) 1);
			} else if (11 == opcode) {
				hasFlag = true;
			} else if (12 == opcode) {
				width = sub.readUnsignedShort(1097722201) * 1476487947;
			} else if (13 == opcode) {
				height = sub.readUnsignedShort(1097722201) * 1359919657;
			}
		}
	}

	/**
	 * Decodes at construction, so the fields are final once this returns. A file whose first byte
	 * is 0 leaves every field at its Java default (null, false, 0).
	 */
	public ConfigDefinition(ArchiveStore archive) {
		byte[] bs = archive.readSingleFile(ThreadUtil.configFile.id * -168396725, 2028895127);
		readDefinitionB(new PacketBuffer(bs), -866019959);
	}

	/**
	 * Takes a string from the object stack and turns it into the component's script arguments. The
	 * panel and int parameters are not read.
	 */
	static final void setScriptString(ComponentRef component, Panel panel, ScriptContext context, int i) {
		String s = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
		// When LoadingScreen.popIntArray returns non-null for this string, the last character is
		// cut before the arguments are built, so "abc" becomes "ab".
		if (LoadingScreen.popIntArray(s, context, -103589697) != null) {
			s = s.substring(0, s.length() - 1);
		}
		component.scriptArguments = ClientSetupUtil.buildScriptArguments(s, context, (byte) 4);
		// Set after the arguments are in place, so a reader that checks hasScripts finds
		// scriptArguments already filled.
		component.hasScripts = true;
	}

	static final void setFlagFromStack(ScriptContext context, int i) {
		// The int is always popped; outside client state 7 its value is ignored.
		int value = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		if (7 != client.gameState * 906940163) {
			return;
		}
		// Only the value 1 turns the flag on; 0, 2 or any other value turns it off.
		client.scriptFlag = value == 1;
	}

	/**
	 * Returns false only when enabling was asked for and RenderContext.renderer.enableFeature
	 * failed. A request that matches the current state returns true without touching the renderer
	 * or the settings. Example: the feature is off, enabled is true and enableFeature fails, so
	 * enabled drops to false, equals current, and false is returned.
	 */
	public static boolean setFullscreen(boolean enabled, byte b) {
		boolean current = RenderContext.renderer.isFeatureEnabled();
		if (current != enabled) {
			if (enabled) {
				if (!RenderContext.renderer.enableFeature()) {
					enabled = false;
				}
			} else {
				RenderContext.renderer.disableFeature();
			}
			// Reached with a real change only, so the setting is written as 1 or 0 and the remote
			// config is saved once per actual switch.
			if (current != enabled) {
				SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version10Setting,
						enabled ? 1 : 0, -478765093);
				ClientSetupUtil.saveRemoteConfig();
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Turns a packed world tile into an offset within the current scene and stores it as a
	 * fine-grained position; -1 clears it.
	 */
	static final void setCameraFocus(ScriptContext context, int i) {
		int packed = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		// packed holds x in bits 14-27 and y in bits 0-13; -1 clears the focus
		if (packed != -1) {
			int x = packed >> 14 & 0x3fff;
			int y = packed & 0x3fff;
			Location location = client.sceneManager.getBase((byte) -50);
			// Each offset is clamped below at 0, and an offset at or past the scene size is set to
			// the size itself.
			int offsetX = x - location.tileX * 1532636785;
			if (offsetX < 0) {
				offsetX = 0;
			} else if (offsetX >= client.sceneManager.getSizeX(-2019926226)) {
				offsetX = client.sceneManager.getSizeX(-68929869);
			}
			int offsetY = y - location.tileY * -438699449;
			if (offsetY < 0) {
				offsetY = 0;
			} else if (offsetY >= client.sceneManager.getSizeY((byte) -98)) {
				offsetY = client.sceneManager.getSizeY((byte) -112);
			}
			// A tile offset becomes (offset << 9) + 256 before the constant factor is applied. For
			// example, offsetX 3 gives 1536 + 256 = 1792.
			DefinitionCache.loadCount = 1659872419 * ((offsetX << 9) + 256);
			LocType.cachedValue = (256 + (offsetY << 9)) * 968757659;
		} else {
			// The clear case stores fixed constants instead of a computed position.
			DefinitionCache.loadCount = -1659872419;
			LocType.cachedValue = -968757659;
		}
	}
}
