import java.awt.Frame;

/**
 * Every kind getter returns KIND_A, so a ModelSettings reports the same kind whichever reader
 * built it.
 */
public class ModelSettings implements ElementKindProvider
{
	static java.awt.Frame fullScreenFrame;

	public int id;

	public static Frame frame;

	/**
	 * Reads one int and wraps it. The four readers differ only in the argument passed to readInt.
	 */
	public static ModelSettings readTypeA(PacketBuffer var0) {
		int var1 = var0.readInt(-239632678);
		return new ModelSettings(var1);
	}

	public static ModelSettings readTypeB(PacketBuffer var0) {
		int var1 = var0.readInt(-1375535427);
		return new ModelSettings(var1);
	}

	@Override
	public ElementKind getKind(byte var1) {
		return ElementKind.KIND_A;
	}

	ModelSettings(int var1) {
		// id holds the read int multiplied by this constant, not the raw value.
		this.id = var1 * -332649881;
	}

	@Override
	public ElementKind getSecondaryKind() {
		return ElementKind.KIND_A;
	}

	@Override
	public ElementKind getPrimaryKind() {
		return ElementKind.KIND_A;
	}

	@Override
	public ElementKind getTertiaryKind() {
		return ElementKind.KIND_A;
	}

	public static ModelSettings readTypeC(PacketBuffer var0) {
		int var1 = var0.readInt(-646532958);
		return new ModelSettings(var1);
	}

	public static ModelSettings readTypeD(PacketBuffer var0) {
		int var1 = var0.readInt(-604095835);
		return new ModelSettings(var1);
	}

	public static void queueScriptOp(OptionType var0, int var1, int var2, PathingEntity var3, int var4, byte var5) {
		// The entity and argument are set on the frame just before loadSceneObject and cleared
		// right after, so the frame carries them only during that call.
		ScriptContext var6 = Config.acquireScriptFrame((byte)1);
		var6.activeEntity = var3;
		var6.intArgument = -894173215 * var4;
		TileRotation.loadSceneObject(var0, var1, var2, var6, -1663464318);
		var6.activeEntity = null;
		var6.intArgument = 894173215;
	}

	static final void pulseWidget(ComponentRef var0, Panel var1, ScriptContext var2, int var3) {
		var0.clearScripts(-530101100);
	}

	static void pushBooleanResult(ScriptContext var0, int var1) {
		// Replaces the top stack slot in place with 1 if its requirement definition is flagged
		// (as ToggleSetting.pushDefinitionFlag reads it), else 0. The stack depth does not change.
		var0.intStack[var0.intStackSize * 2028895127 - 1] = FileGroupHolder.fileGroup.getFile(var0.intStack[var0.intStackSize * 2028895127 - 1], 171386601).flagged ? 1 : 0;
	}

	static void addChatMessageOptions(Npc var0, boolean var1, byte var2) {
		// Once the entry count reaches 413, no more options are added.
		if (Guard.entryCount * -938768445 >= 413) {
			return;
		}

		ObjectDefinition7 var3 = var0.definition;
		String var4 = var0.name;
		// A definition with morph ids is swapped for its current morph, whose name replaces the
		// display name. If no morph resolves, no options are added.
		if (var3.morphIds != null) {
			var3 = var3.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868);
			if (null == var3) {
				return;
			}

			var4 = var3.name;
		}

		// Non-interactive definitions get no entries.
		if (!var3.interactive) {
			return;
		}

		// A non-zero head icon id appends a rank colour, the open marker, localized text, the id
		// and the close marker to the name.
		if (0 != var0.headIconId * -1873554277) {
			String var5;
			if (client.clientMode == ClientMode.MODE_A) {
				var5 = TextLookup.textA.lookup(ChatChannel.language, -488532734);
			} else {
				var5 = TextLookup.textB.lookup(ChatChannel.language, 719131041);
			}

			var4 = var4 + RenderSettings.rankColor(-1873554277 * var0.headIconId, -1778907941 * PixelSpriteHolder.localPlayer.rankLevel, (byte)38) + TextConstants.countOpen + var5 + -1873554277 * var0.headIconId + TextConstants.countClose;
		}

		if (client.selectionActive && !var1) {
			ParamDefinition var6 = null;
			if (TimedCache.counter * -1611188939 != -1) {
				var6 = DefinitionRegistry.paramTable.get(-1611188939 * TimedCache.counter, (byte) -47);
			}

			// Requires bit value 2 to be set, and either no param entry or a definition param that
			// differs from the param key.
			if ((-106457033 * ValueDefinition.instanceCount & 2) != 0 && (var6 == null || var3.getIntParam(-1611188939 * TimedCache.counter, var6.defaultInt * -162093731, 91696599) != var6.defaultInt * -162093731)) {
				ExperienceTable.queueNetworkRequest(client.targetVerb, client.targetName + " " + TextConstants.arrow + " " + LoginStateHandler.colorTag(16776960, -1465053709) + var4, 293596073 * NewsFetcher.fetchCountB, 8, -1, 1297544125 * var0.seedValue, 0, 0, true, false, 1297544125 * var0.seedValue, false, (byte) 102);
			}
		}

		if (!var1) {
			String[] var7 = var3.options;
			if (client.useLocalizedOptions) {
				var7 = SpriteLoadRequest.filterOptions(var7, -392860025);
			}

			if (null != var7) {
				int var8;
				// Options are queued from the last index to the first. Indices 0 to 4 map to types
				// 9 to 13, index 5 maps to 1003, and higher indices keep type 0.
				for (var8 = var7.length - 1; var8 >= 0; --var8) {
					// When optionMode is non-zero, options matching textC or textD are skipped
					// here and left to the second pass.
					if (null != var7[var8] && (0 == var3.clientModeFlag || !var7[var8].equalsIgnoreCase(TextLookup.textC.lookup(ChatChannel.language, -95897458)) && !var7[var8].equalsIgnoreCase(TextLookup.textD.lookup(ChatChannel.language, -2117311389)))) {
						int var9 = 0;
						int var10 = client.defaultPriority * 1780537077;
						if (var8 == 0) {
							var9 = 9;
						}

						if (1 == var8) {
							var9 = 10;
						}

						if (2 == var8) {
							var9 = 11;
						}

						if (var8 == 3) {
							var9 = 12;
						}

						if (4 == var8) {
							var9 = 13;
						}

						if (5 == var8) {
							var9 = 1003;
						}

						int var11 = var3.getConfig(var8, -888871113);
						// A per-option config of -1 keeps the default priority.
						if (var11 != -1) {
							var10 = var11;
						}

						// An option equal to textC uses the sizeMultiplier value instead of the
						// priority.
						ExperienceTable.queueNetworkRequest(var7[var8], LoginStateHandler.colorTag(16776960, -1465053709) + var4, var7[var8].equalsIgnoreCase(TextLookup.textC.lookup(ChatChannel.language, -905058924)) ? var3.sizeMultiplier * 1986369927 : var10, var9, -1, var0.seedValue * 1297544125, 0, 0, true, false, 1297544125 * var0.seedValue, false, (byte) 94);
					}
				}

				// This second pass runs only for optionMode 1 and walks forward through the
				// options.
				if (1 == var3.clientModeFlag) {
					for (var8 = 0; var8 < var7.length; ++var8) {
						if (var7[var8] != null && (var7[var8].equalsIgnoreCase(TextLookup.textC.lookup(ChatChannel.language, -516165913)) || var7[var8].equalsIgnoreCase(TextLookup.textD.lookup(ChatChannel.language, -668213251)))) {
							// entities that outrank the local player get shifted option types
							int var12 = 0;
							if (var0.headIconId * -1873554277 > -1778907941 * PixelSpriteHolder.localPlayer.rankLevel) {
								var12 = 2000;
							}

							short var13 = 0;
							int var14 = 1780537077 * client.defaultPriority;
							if (var8 == 0) {
								var13 = 9;
							}

							if (var8 == 1) {
								var13 = 10;
							}

							if (var8 == 2) {
								var13 = 11;
							}

							if (var8 == 3) {
								var13 = 12;
							}

							if (var8 == 4) {
								var13 = 13;
							}

							if (5 == var8) {
								var13 = 1003;
							}

							// Type 0 stays 0 and is never shifted. For example, index 2 gives 11,
							// or 2011 when the entity outranks the player.
							if (0 != var13) {
								var13 = (short)(var13 + var12);
							}

							int var15 = var3.getConfig(var8, -888871113);
							if (var15 != -1) {
								var14 = var15;
							}

							ExperienceTable.queueNetworkRequest(var7[var8], LoginStateHandler.colorTag(16776960, -1465053709) + var4, var7[var8].equalsIgnoreCase(TextLookup.textC.lookup(ChatChannel.language, 206970081)) ? var3.sizeMultiplier * 1986369927 : var14, var13, -1, 1297544125 * var0.seedValue, 0, 0, true, false, var0.seedValue * 1297544125, false, (byte) 19);
						}
					}
				}
			}
		}
	}

	static final void readPackedInt(ScriptContext var0, byte var1) {
		// pops four values and pushes their combination
		var0.intStackSize -= 2014236828;
		// Computes a + (b << 14) + (c << 28) + d. Bits past 32 are lost, so c = 16 shifted by 28
		// wraps to 0.
		int var2 = var0.intStack[var0.intStackSize * 2028895127] + (var0.intStack[1 + 2028895127 * var0.intStackSize] << 14) + (var0.intStack[2 + var0.intStackSize * 2028895127] << 28) + var0.intStack[3 + var0.intStackSize * 2028895127];
		var0.intStack[(var0.intStackSize += 1577301031) * 2028895127 - 1] = var2;
	}

	static final void applyRenderFlags(SceneEntity var0, int var1, boolean var2, byte var3) {
		ScriptFlagOps.drawEntityOverlay(var0, var1, false, var2, -1343670798);
	}

	static void resetNodeCache(int var0, int var1) {
		PooledSoundEvent.maxPoolSize = -888871113 * var0;
		// Replaces the pool with an empty array of var0 slots and rewinds the cursor. A negative
		// var0 throws NegativeArraySizeException.
		PooledSoundEvent.pool = new PooledSoundEvent[var0];
		PoolState.freeCount = 0;
	}
}
