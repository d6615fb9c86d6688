/**
 * Builds a displayable element for a definition by switching on the kind the definition reports.
 * It casts the definition to the matching type and passes it the archives that element needs. In
 * the three create methods, a null definition or an unmatched kind gives null, and a definition
 * whose class does not fit its kind fails the cast. Map-location elements share one lazily created
 * news fetcher per factory. The static methods are script operations that take arguments from a
 * ScriptContext and update a component, a panel, a layer or menu options.
 */
public class NodeFactory {

	/**
	 * Passed to the kinds that need a second archive: text, box, sprite, param source and extended
	 * sprite.
	 */
	ArchiveStore archiveSecond;

	/**
	 * Created on first use by getNewsFetcher and then shared by every map-location element from
	 * this factory.
	 */
	NewsFetcher newsFetcher;

	/**
	 * Given to every archive-based kind; only bit-util and map-location elements are built without
	 * it.
	 */
	ArchiveStore archiveFirst;

	/**
	 * Example: a definition reporting ElementKind.TEXT must be a ScaledSpriteDef, and yields a new
	 * TextElement over both archives.
	 */
	public Element createInterface(ElementDefinition def) {
		if (null == def) {
			return null;
		}
		ElementKind kind = def.getKind((byte) -32);
		if (kind == ElementKind.BIT_UTIL) {
			return new BitUtilElement((BitUtil) def);
		} else if (ElementKind.MAP_LOCATION == kind) {
			return new NewsElement(getNewsFetcher((byte) 10), (MapLocation) def);
		} else if (ElementKind.LOCATION_SPAWN == kind) {
			return new TileMover(archiveFirst, (LocationSpawn) def);
		} else if (ElementKind.EXTENDED_LOCATION_SPAWN == kind) {
			return new ExtendedTileMover(archiveFirst, (ExtendedLocationSpawn) def);
		} else if (kind == ElementKind.TEXT) {
			return new TextElement(archiveFirst, archiveSecond, (ScaledSpriteDef) def);
		} else if (ElementKind.BOX == kind) {
			return new BoxElement(archiveFirst, archiveSecond, (AnimatedSpriteDef) def);
		} else if (ElementKind.SPRITE == kind) {
			return new StyledProgressBar(archiveFirst, archiveSecond, (SpriteElementDescriptor) def);
		} else if (ElementKind.PARAM_SOURCE == kind) {
			return new SpriteLayoutBinding(archiveFirst, archiveSecond, (ParamSource) def);
		} else if (ElementKind.MODEL_SETTINGS == kind) {
			return new ModelSettingsElement(archiveFirst, (ModelSettings) def);
		} else if (ElementKind.EXTENDED_SPRITE == kind) {
			return new ExtendedSpriteElement(archiveFirst, archiveSecond, (ExtendedAnimatedSpriteDef) def);
		} else
			return null;
	}

	public NodeFactory(ArchiveStore first, ArchiveStore second) {
		archiveFirst = first;
		archiveSecond = second;
	}

	/**
	 * Creates the fetcher on the first call and returns that same instance on every later call.
	 */
	NewsFetcher getNewsFetcher(byte unused) {
		if (null == newsFetcher) {
			newsFetcher = new NewsFetcher();
		}
		return newsFetcher;
	}

	/**
	 * Maps kinds to elements exactly as createInterface does, including reuse of the single news
	 * fetcher.
	 */
	public Element createInterfaceUncached(ElementDefinition def) {
		if (null == def) {
			return null;
		}
		ElementKind kind = def.getKind((byte) -28);
		if (kind == ElementKind.BIT_UTIL) {
			return new BitUtilElement((BitUtil) def);
		}
		if (ElementKind.MAP_LOCATION == kind) {
			return new NewsElement(getNewsFetcher((byte) 13), (MapLocation) def);
		} else if (ElementKind.LOCATION_SPAWN == kind) {
			return new TileMover(archiveFirst, (LocationSpawn) def);
		} else if (ElementKind.EXTENDED_LOCATION_SPAWN == kind) {
			return new ExtendedTileMover(archiveFirst, (ExtendedLocationSpawn) def);
		} else if (kind == ElementKind.TEXT) {
			return new TextElement(archiveFirst, archiveSecond, (ScaledSpriteDef) def);
		} else if (ElementKind.BOX == kind) {
			return new BoxElement(archiveFirst, archiveSecond, (AnimatedSpriteDef) def);
		} else if (ElementKind.SPRITE == kind) {
			return new StyledProgressBar(archiveFirst, archiveSecond, (SpriteElementDescriptor) def);
		} else if (ElementKind.PARAM_SOURCE == kind) {
			return new SpriteLayoutBinding(archiveFirst, archiveSecond, (ParamSource) def);
		} else if (ElementKind.MODEL_SETTINGS == kind) {
			return new ModelSettingsElement(archiveFirst, (ModelSettings) def);
		} else if (ElementKind.EXTENDED_SPRITE == kind) {
			return new ExtendedSpriteElement(archiveFirst, archiveSecond, (ExtendedAnimatedSpriteDef) def);
		} else {
			return null;
		}
	}

	/**
	 * Keeps no element cache: each call builds a new element, with the same mapping as
	 * createInterface.
	 */
	public Element createInterfaceWithCache(ElementDefinition def, int unused) {
		if (null == def) {
			return null;
		}
		ElementKind kind = def.getKind((byte) -49);
		if (kind == ElementKind.BIT_UTIL) {
			return new BitUtilElement((BitUtil) def);
		}
		if (ElementKind.MAP_LOCATION == kind) {
			return new NewsElement(getNewsFetcher((byte) 91), (MapLocation) def);
		} else if (ElementKind.LOCATION_SPAWN == kind) {
			return new TileMover(archiveFirst, (LocationSpawn) def);
		} else if (ElementKind.EXTENDED_LOCATION_SPAWN == kind) {
			return new ExtendedTileMover(archiveFirst, (ExtendedLocationSpawn) def);
		} else if (kind == ElementKind.TEXT) {
			return new TextElement(archiveFirst, archiveSecond, (ScaledSpriteDef) def);
		} else if (ElementKind.BOX == kind) {
			return new BoxElement(archiveFirst, archiveSecond, (AnimatedSpriteDef) def);
		} else if (ElementKind.SPRITE == kind) {
			return new StyledProgressBar(archiveFirst, archiveSecond, (SpriteElementDescriptor) def);
		} else if (ElementKind.PARAM_SOURCE == kind) {
			return new SpriteLayoutBinding(archiveFirst, archiveSecond, (ParamSource) def);
		} else if (ElementKind.MODEL_SETTINGS == kind) {
			return new ModelSettingsElement(archiveFirst, (ModelSettings) def);
		} else if (ElementKind.EXTENDED_SPRITE == kind) {
			return new ExtendedSpriteElement(archiveFirst, archiveSecond, (ExtendedAnimatedSpriteDef) def);
		} else {
			return null;
		}
	}

	static final void setFlagFromStack(ComponentRef component, Panel panel, ScriptContext context, int unused) {
		// A stacked 1 hides the component; any other value shows it.
		component.hidden = context.intStack[(context.intStackSize -= 1577301031) * 2028895127] == 1;
		LoaderUtils.markComponentFlag(component, -1690813301);
		// The panel refresh runs only when the slot test against -1 holds and the panel's flag is
		// false.
		if (559557539 * component.slot == -1 && !panel.flag) {
			LocationDescriptor.refreshPanel(component.id * -1206620715, (short) -1558);
		}
	}

	static final void setPositionFromStack(ComponentRef component, Panel panel, ScriptContext context, int unused) {
		// A single stack adjustment, then two adjacent slots are read: the lower gives the X
		// offset, the one above gives Y.
		context.intStackSize -= -1140365234;
		component.graphicOffsetX = 2000967865 * context.intStack[2028895127 * context.intStackSize];
		component.graphicOffsetY = context.intStack[1 + context.intStackSize * 2028895127] * 1901415817;
		LoaderUtils.markComponentFlag(component, -1525015440);
	}

	/**
	 * Reads three ints in push order; the first pushed is the first argument. They are the sound
	 * manager's new layer: its id, its parent's id and its level in 1/65536 units (tweakTransition).
	 */
	static final void invokeTriple(ScriptContext context, int unused) {
		context.intStackSize -= 436935797;
		int first = context.intStack[context.intStackSize * 2028895127];
		int second = context.intStack[2028895127 * context.intStackSize + 1];
		int third = context.intStack[context.intStackSize * 2028895127 + 2];
		GlobalContext.projectileManager.tweakTransition(first, second, third, (byte) -1);
	}

	/** Pushes the one-byte setting of the channel the script opened (as ByteReader.pushByteField). */
	static final void pushAlignment(ScriptContext context, int unused) {
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = context.state.byteValue;
	}

	static final void resetPanel(ScriptContext context, byte unused) {
		// The context is not read; only the applet invoke is attempted.
		Timers.instance.tryInvokeApplet((byte) 2);
	}

	/**
	 * Rebuilds menu options for an NPC, only when it has a definition, or for a player. The
	 * boolean is true when the entity is on a different level from the local player. Other entity
	 * types are ignored.
	 */
	static void refreshSpriteState(PathingEntity sprite, int unused) {
		if (sprite instanceof Npc) {
			Npc npc = (Npc) sprite;
			if (null != npc.definition) {
				ModelSettings.addChatMessageOptions(npc, PixelSpriteHolder.localPlayer.level != npc.level, (byte) 0);
			}
		} else if (sprite instanceof Player) {
			Player player = (Player) sprite;
			TimedCache.addPlayerMenuOptions(player, PixelSpriteHolder.localPlayer.level != player.level, -1098066156);
		}
	}

	static final void loadNamedResource(ScriptContext context, int unused) {
		// The name search takes the string and a flag that is true only for 1, and the instance
		// count it leaves is then pushed.
		CameraController.searchNames((String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217], context.intStack[(context.intStackSize -= 1577301031) * 2028895127] == 1, (byte) 2);
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -969563119 * SettingState.instanceCount;
	}

}
