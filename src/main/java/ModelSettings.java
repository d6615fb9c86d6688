/*
 * ModelSettings is a one-id record whose kind accessors all return KIND_A; its four readers have
 * identical code, each reading one int. The class also holds static script and menu helpers.
 * queueScriptOp borrows a script frame, sets its entity and argument only for the duration of
 * loadSceneObject, then resets them. addChatMessageOptions resolves an npc's current definition
 * and display name, then queues one menu entry per applicable option through
 * ExperienceTable.queueNetworkRequest.
 */
import java.awt.Frame;

public class ModelSettings implements ElementKindProvider
{
	static java.awt.Frame fullScreenFrame;

	public int id;

	public static Frame frame;

	public static ModelSettings readTypeA(PacketBuffer buffer) {
		int id = buffer.readInt(-239632678);
		return new ModelSettings(id);
	}

	public static ModelSettings readTypeB(PacketBuffer buffer) {
		int id = buffer.readInt(-1375535427);
		return new ModelSettings(id);
	}

	@Override
	public ElementKind getKind(byte unused) {
		return ElementKind.KIND_A;
	}

	ModelSettings(int id) {
		// Stores the id times a constant, not the raw value.
		this.id = id * -332649881;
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

	public static ModelSettings readTypeC(PacketBuffer buffer) {
		int id = buffer.readInt(-646532958);
		return new ModelSettings(id);
	}

	public static ModelSettings readTypeD(PacketBuffer buffer) {
		int id = buffer.readInt(-604095835);
		return new ModelSettings(id);
	}

	public static void queueScriptOp(OptionType type, int id, int subId, PathingEntity entity, int argument, byte unused) {
		ScriptContext context = Config.acquireScriptFrame((byte)1);
		context.activeEntity = entity;
		context.intArgument = -894173215 * argument;
		TileRotation.loadSceneObject(type, id, subId, context, -1663464318);
		// Resets the frame's entity and argument after the call, so later users of the frame do
		// not see this call's values.
		context.activeEntity = null;
		context.intArgument = 894173215;
	}

	static final void pulseWidget(ComponentRef component, Panel panel, ScriptContext context, int unused) {
		// Only the component's scripts are cleared; panel and context are ignored.
		component.clearScripts(-530101100);
	}

	static void pushBooleanResult(ScriptContext context, int unused) {
		// Replaces the top stack slot in place with 1 if its requirement definition is flagged
		// (as ToggleSetting.pushDefinitionFlag reads it), else 0. The stack depth does not change.
		context.intStack[context.intStackSize * 2028895127 - 1] = FileGroupHolder.fileGroup.getFile(context.intStack[context.intStackSize * 2028895127 - 1], 171386601).flagged ? 1 : 0;
	}

	static void addChatMessageOptions(Npc npc, boolean otherLevel, byte unused) {
		// Adds nothing once Guard.entryCount reaches 413.
		if (Guard.entryCount * -938768445 >= 413) {
			return;
		}

		ObjectDefinition7 definition = npc.definition;
		String name = npc.name;
		// A morphing npc uses the definition chosen from clientVarp; if none resolves, no entries
		// are added, and otherwise the name comes from that definition.
		if (definition.morphIds != null) {
			definition = definition.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868);
			if (null == definition) {
				return;
			}

			name = definition.name;
		}

		if (!definition.interactive) {
			return;
		}

		// A nonzero headIconId adds a colored label and the value inside count brackets. The color
		// comes from comparing headIconId with the local player's rankLevel, and clientMode picks
		// the label text.
		if (0 != npc.headIconId * -1873554277) {
			String label;
			if (client.clientMode == ClientMode.MODE_A) {
				label = TextLookup.textA.lookup(ChatChannel.language, -488532734);
			} else {
				label = TextLookup.textB.lookup(ChatChannel.language, 719131041);
			}

			name = name + RenderSettings.rankColor(-1873554277 * npc.headIconId, -1778907941 * PixelSpriteHolder.localPlayer.rankLevel, (byte)38) + TextConstants.countOpen + label + -1873554277 * npc.headIconId + TextConstants.countClose;
		}

		if (client.selectionActive && !otherLevel) {
			ParamDefinition param = null;
			if (TimedCache.counter * -1611188939 != -1) {
				param = DefinitionRegistry.paramTable.get(-1611188939 * TimedCache.counter, (byte) -47);
			}

			// Needs bit 2 of instanceCount, plus either no selected param (a counter of -1 leaves
			// param null) or an npc value for that param that differs from the param's default.
			if ((-106457033 * ValueDefinition.instanceCount & 2) != 0 && (param == null || definition.getIntParam(-1611188939 * TimedCache.counter, param.defaultInt * -162093731, 91696599) != param.defaultInt * -162093731)) {
				ExperienceTable.queueNetworkRequest(client.targetVerb, client.targetName + " " + TextConstants.arrow + " " + LoginStateHandler.colorTag(16776960, -1465053709) + name, 293596073 * NewsFetcher.fetchCountB, 8, -1, 1297544125 * npc.seedValue, 0, 0, true, false, 1297544125 * npc.seedValue, false, (byte) 102);
			}
		}

		if (!otherLevel) {
			String[] options = definition.options;
			if (client.useLocalizedOptions) {
				// The filtered array may be null, which the check below handles.
				options = SpriteLoadRequest.filterOptions(options, -392860025);
			}

			if (null != options) {
				int index;
				// Walks from the last option to the first, so index 0 is queued last.
				for (index = options.length - 1; index >= 0; --index) {
					// When clientModeFlag is nonzero, options matching textC or textD are skipped
					// here; only the second pass, when the flag is 1, adds them.
					if (null != options[index] && (0 == definition.clientModeFlag || !options[index].equalsIgnoreCase(TextLookup.textC.lookup(ChatChannel.language, -95897458)) && !options[index].equalsIgnoreCase(TextLookup.textD.lookup(ChatChannel.language, -2117311389)))) {
						int optionType = 0;
						int priority = client.defaultPriority * 1780537077;
						// Indexes 0 to 5 map to types 9, 10, 11, 12, 13 and 1003; any higher index
						// keeps type 0.
						if (index == 0) {
							optionType = 9;
						}

						if (1 == index) {
							optionType = 10;
						}

						if (2 == index) {
							optionType = 11;
						}

						if (index == 3) {
							optionType = 12;
						}

						if (4 == index) {
							optionType = 13;
						}

						if (5 == index) {
							optionType = 1003;
						}

						// A per-option config value overrides the default priority unless it is
						// -1.
						int configPriority = definition.getConfig(index, -888871113);
						if (configPriority != -1) {
							priority = configPriority;
						}

						// An option matching textC uses the definition's sizeMultiplier as its
						// priority instead of the computed one.
						ExperienceTable.queueNetworkRequest(options[index], LoginStateHandler.colorTag(16776960, -1465053709) + name, options[index].equalsIgnoreCase(TextLookup.textC.lookup(ChatChannel.language, -905058924)) ? definition.sizeMultiplier * 1986369927 : priority, optionType, -1, npc.seedValue * 1297544125, 0, 0, true, false, 1297544125 * npc.seedValue, false, (byte) 94);
					}
				}

				// The second pass goes in ascending order over the matched options only. The type
				// gets 2000 added when headIconId exceeds the player's rankLevel; for example,
				// index 1 becomes 10 + 2000 = 2010. Type 0 is left unshifted.
				if (1 == definition.clientModeFlag) {
					for (index = 0; index < options.length; ++index) {
						if (options[index] != null && (options[index].equalsIgnoreCase(TextLookup.textC.lookup(ChatChannel.language, -516165913)) || options[index].equalsIgnoreCase(TextLookup.textD.lookup(ChatChannel.language, -668213251)))) {
							// entities that outrank the local player get shifted option types
							int rankShift = 0;
							if (npc.headIconId * -1873554277 > -1778907941 * PixelSpriteHolder.localPlayer.rankLevel) {
								rankShift = 2000;
							}

							short optionType = 0;
							int priority = 1780537077 * client.defaultPriority;
							if (index == 0) {
								optionType = 9;
							}

							if (index == 1) {
								optionType = 10;
							}

							if (index == 2) {
								optionType = 11;
							}

							if (index == 3) {
								optionType = 12;
							}

							if (index == 4) {
								optionType = 13;
							}

							if (5 == index) {
								optionType = 1003;
							}

							if (0 != optionType) {
								optionType = (short)(optionType + rankShift);
							}

							int configPriority = definition.getConfig(index, -888871113);
							if (configPriority != -1) {
								priority = configPriority;
							}

							ExperienceTable.queueNetworkRequest(options[index], LoginStateHandler.colorTag(16776960, -1465053709) + name, options[index].equalsIgnoreCase(TextLookup.textC.lookup(ChatChannel.language, 206970081)) ? definition.sizeMultiplier * 1986369927 : priority, optionType, -1, 1297544125 * npc.seedValue, 0, 0, true, false, npc.seedValue * 1297544125, false, (byte) 19);
						}
					}
				}
			}
		}
	}

	static final void pushPackedInt(ScriptContext context, byte unused) {
		// pops four values and pushes their combination
		context.intStackSize -= 2014236828;
		// Computes first + (second << 14) + (third << 28) + fourth, counting from the lowest
		// popped slot. For example, 1, 2, 0 and 5 give 1 + 32768 + 0 + 5 = 32774.
		int packed = context.intStack[context.intStackSize * 2028895127] + (context.intStack[1 + 2028895127 * context.intStackSize] << 14) + (context.intStack[2 + context.intStackSize * 2028895127] << 28) + context.intStack[3 + context.intStackSize * 2028895127];
		// After the four pops and one push, the stack is three entries shorter.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = packed;
	}

	static final void applyRenderFlags(SceneEntity entity, int mode, boolean secondaryFlag, byte unused) {
		// Forwards to drawEntityOverlay with its third argument fixed to false.
		ScriptFlagOps.drawEntityOverlay(entity, mode, false, secondaryFlag, -1343670798);
	}

	static void resetNodeCache(int size, int unused) {
		// The size is stored as a scaled value, and the free count is rewound to zero below.
		PooledSoundEvent.maxPoolSize = -888871113 * size;
		// Replaces the pool with an empty array of size slots and rewinds the cursor. A negative
		// size throws NegativeArraySizeException.
		PooledSoundEvent.pool = new PooledSoundEvent[size];
		PoolState.freeCount = 0;
	}
}
