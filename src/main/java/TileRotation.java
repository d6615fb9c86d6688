/**
 * Maps tile coordinates under one of four quarter-turn rotations, on either a 4096-wide or an
 * 8-wide grid. Block variants also shift the result by the object's footprint. The mirror and Z
 * methods return exactly the same values as the matching rotate methods for every input. The class
 * cannot be instantiated. It also holds script handlers that run scripts, push values onto a
 * ScriptContext, and queue a private-message packet.
 */
public class TileRotation {
	
	static int lastIndex;
	
	/**
	 * Only the low two bits of angle count, so angle 5 acts like 1. For 0..4095 coordinates with
	 * x=10 and rotation 2, the result is 4085.
	 */
	public static int rotateTileX4096(int x, int y, int angle) {
		int rotation = angle & 0x3;
		if (rotation == 0) {
			return x;
		} else if (1 == rotation) {
			return y;
		} else if (2 == rotation) {
			return 4095 - x;
		}
		return 4095 - y;
	}

	/**
	 * Same mapping as rotateTileX4096 on an 8-wide grid: x=2 with rotation 2 gives 5.
	 */
	public static int rotateTileX8(int x, int y, int angle) {
		int rotation = angle & 0x3;
		if (rotation == 0) {
			return x;
		} else if (1 == rotation) {
			return y;
		} else if (rotation == 2) {
			return 7 - x;
		}
		return 7 - y;
	}

	/**
	 * Gives the Y that pairs with rotateTileX8. For x=2, y=5, rotation 1 maps to (5, 5).
	 */
	public static int rotateTileY8(int x, int y, int angle) {
		int rotation = angle & 0x3;
		if (rotation == 0) {
			return y;
		} else if (1 == rotation) {
			return 7 - x;
		} else if (rotation == 2) {
			return 7 - y;
		}
		return x;
	}

	/**
	 * Gives the Y that pairs with rotateTileX4096. For x=10, y=20, rotation 1 maps to (20, 4085).
	 */
	public static int rotateTileY4096(int x, int y, int angle) {
		int rotation = angle & 0x3;
		if (rotation == 0) {
			return y;
		} else if (1 == rotation) {
			return 4095 - x;
		} else if (2 == rotation) {
			return 4095 - y;
		}
		return x;
	}
	
	/**
	 * Returns the same value as rotateTileX4096 for every input.
	 */
	public static int mirrorTileX4096(int x, int y, int angle) {
		int rotation = angle & 0x3;
		if (0 == rotation) {
			return x;
		} else if (1 == rotation) {
			return y;
		} else if (rotation == 2) {
			return 4095 - x;
		}
		return 4095 - y;
	}

	/**
	 * Returns the same value as rotateTileY4096 for every input.
	 */
	public static int mirrorTileY4096(int x, int y, int angle) {
		int rotation = angle & 0x3;
		if (0 == rotation) {
			return y;
		} else if (1 == rotation) {
			return 4095 - x;
		} else if (rotation == 2) {
			return 4095 - y;
		}
		return x;
	}

	/**
	 * Throws on construction, so the class is used only through its static members.
	 */
	TileRotation() throws Throwable {
		throw new Error();
	}
	
	/**
	 * Returns the same value as rotateTileX8 for every input.
	 */
	public static int mirrorTileX8(int x, int y, int angle) {
		int rotation = angle & 0x3;
		if (rotation == 0) {
			return x;
		} else if (1 == rotation) {
			return y;
		} else if (rotation == 2) {
			return 7 - x;
		}
		return 7 - y;
	}

	/**
	 * Returns the same value as rotateTileY4096 for every input.
	 */
	public static int rotateTileZ4096(int x, int y, int angle) {
		int rotation = angle & 0x3;
		if (rotation == 0) {
			return y;
		} else if (1 == rotation) {
			return 4095 - x;
		} else if (2 == rotation) {
			return 4095 - y;
		}
		return x;
	}

	/**
	 * Bit 0 of flags swaps width and height before rotating. Rotations 2 and 3 subtract size-1 so
	 * that the block's far edge lands on the mirrored tile. For example, x=2 and width=3 at
	 * rotation 2 give 3, so tiles 2..4 map to 3..5.
	 */
	public static int rotateBlockX(int x, int y, int angle, int width, int height, int flags) {
		if ((flags & 0x1) == 1) {
			int oldWidth = width;
			width = height;
			height = oldWidth;
		}
		int rotation = angle & 0x3;
		if (0 == rotation) {
			return x;
		} else if (1 == rotation) {
			return y;
		} else if (2 == rotation) {
			return 7 - x - (width - 1);
		}
		return 7 - y - (height - 1);
	}

	/**
	 * Uses the same width and height swap as rotateBlockX. At rotation 1, x=2 with width 3 gives
	 * 7-2-2=3.
	 */
	public static int rotateBlockY(int x, int y, int angle, int width, int height, int flags) {
		if ((flags & 0x1) == 1) {
			int oldWidth = width;
			width = height;
			height = oldWidth;
		}
		int rotation = angle & 0x3;
		if (0 == rotation) {
			return y;
		} else if (rotation == 1) {
			return 7 - x - (width - 1);
		} else if (2 == rotation) {
			return 7 - y - (height - 1);
		}
		return x;
	}
	
	/**
	 * Returns without running anything when no entry is found. Otherwise it sizes fresh local
	 * arrays from the entry before filling any of them.
	 */
	static void loadSceneObject(OptionType type, int id, int subId, ScriptContext context, int unused) {
		SequenceNode entry = EnumKind.loadEntry(type, id, subId, -178836616);
		if (null == entry) {
			DefinitionDecoder.onScriptMissing(-2139594758);
			DefinitionDecoder.decrementCounter(0); // the context goes back to the pool unused
		} else {
			context.intLocals = new int[entry.intLocalCount * 102894459];
			context.objectLocals = new Object[-1564191497 * entry.objectLocalCount];
			// For pointer press, release and move, locals 0 and 1 hold the mouse position. When
			// there is no current component, no offset is subtracted.
			if (OptionType.POINTER_PRESS == entry.optionType || entry.optionType == OptionType.POINTER_RELEASE || OptionType.POINTER_MOVE == entry.optionType) {
				// pointer position relative to the active component
				int offsetX = 0;
				int offsetY = 0;
				if (null != client.currentComponent) {
					offsetX = -2022008471 * client.currentComponent.x;
					offsetY = client.currentComponent.y * -713587729;
				}
				context.intLocals[0] = RequestQueue.mouse.getX(1163983696) - offsetX;
				context.intLocals[1] = RequestQueue.mouse.getY(-1280883852) - offsetY;
			} else if (OptionType.KEY_EVENT == entry.optionType) {
				// Key events store the context's int argument in local 0. Other option types leave
				// the locals at zero.
				context.intLocals[0] = 1516012577 * context.intArgument;
			}
			ScriptEngine.run(entry, 200000, context, -2122723685);
		}
	}
	
	/**
	 * Only clears the component's options; the panel and the context are ignored.
	 */
	static final void clearStringArray(ComponentRef component, Panel panel, ScriptContext context, byte unused) {
		component.options = null;
	}

	static final void pushOnlineCount(ScriptContext context, short unused) {
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 
				SettingsHolder.settings.option.getValue(60605047);
	}
	
	static final void sendPrivateMessage(ScriptContext context, int unused) {
		// The username is popped first, so a script must push the message before the username.
		String username = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
		String message = ((String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217]);
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.PRIVATE_MESSAGE, client.gameConnection.cipher, 2042697197);
		// The length is the sum of both strings' lengths plus one each. That matches the two
		// writeString calls that follow.
		packet.buffer.writeLength(ScriptOpcodes4.stringLengthPlusOne(username, (byte) -67) + ScriptOpcodes4.stringLengthPlusOne(message, (byte) 5), -1259506170);
		packet.buffer.writeString(username, 16729928);
		packet.buffer.writeString(message, 851826927);
		client.gameConnection.queuePacketFlagged(packet, 1898388867);
	}
	
	/**
	 * Returns the subtitle text only while the stream's current time lies within the segment's
	 * start and end, both inclusive. In every other case it returns null.
	 */
	public static String getDisplayNameAt(int id, byte unused) {
		ManagedEntry trackEntry = (ManagedEntry) EntryManager.entries.findNode(id);
		if (trackEntry != null) {
			OggSubtitleStream segment = trackEntry.stream.getSubtitleTrack(-1343071308);
			if (null != segment) {
				double d = trackEntry.stream.getCurrentTime(1969643958);
				if (segment.getStartTime(-2116308612) <= d && segment.getEndTime(1927027999) >= d) {
					return segment.getText(25784981);
				}
			}
		}
		return null;
	}
}
