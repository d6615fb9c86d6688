/*
 * Defines a fixed set of layout descriptors, each a code with column, row and band counts stored
 * as products, and finds one by its code. The rest are static client helpers. processClickQueue
 * drains the shared pending-path queue under its lock, offsets each update by the canvas screen
 * location and routes it to the path sender by kind. urlEncode form-encodes text one byte at a
 * time. drawOtherPlayers places one minimap marker per visible player, choosing the sprite by a
 * fixed priority.
 */
import java.awt.Point;

public class ScreenLayout {
	static ArchiveStore layoutArchive;

	static ScreenLayout LAYOUT_13;
	public static ScreenLayout ENUM_LABEL;
	static ScreenLayout LAYOUT_12;
	public int		   code;
	public static ScreenLayout LAYOUT_6;
	public static ScreenLayout DEFINITION_NAME;
	/**
	 * Built in its own initializer, which runs before the static block below because it comes
	 * first in textual order.
	 */
	public static ScreenLayout LAYOUT_0 = new ScreenLayout(0, 2, 2, 1);
	public static ArchiveStore archiveStore;
	public static ScreenLayout LAYOUT_11;
	public int		   columns;
	static ScreenLayout LAYOUT_14;
	static ScreenLayout LAYOUT_15;
	public static ScreenLayout LAYOUT_10;
	static ScreenLayout LAYOUT_2;
	public int		   rows;
	static ScreenLayout ENUM_OPTION;
	public int		   bands;

	static ScreenLayout ENUM_TEXT;
	static ScreenLayout LAYOUT_9;
	/**
	 * Codes 3 and 5, which no file of the tree constructs. Counts chosen from what TextLookupProvider
	 * does with them: code 3 is a second definition-id layout shaped as code 1 (2, 2, 0: the key
	 * is a definition id, no params); code 5 a server-sent enum key with the enum id as its one
	 * param, shaped as code 8 (0, 4, 1).
	 */
	static ScreenLayout DEFINITION_TITLE;
	static ScreenLayout ENUM_NAME;

	static {
		DEFINITION_NAME = new ScreenLayout(1, 2, 2, 0);
		DEFINITION_TITLE = new ScreenLayout(3, 2, 2, 0);
		LAYOUT_2 = new ScreenLayout(2, 4, 4, 0);
		ENUM_TEXT = new ScreenLayout(4, 1, 1, 1);
		ENUM_NAME = new ScreenLayout(5, 0, 4, 1);
		LAYOUT_6 = new ScreenLayout(6, 0, 4, 2);
		ENUM_LABEL = new ScreenLayout(7, 0, 1, 1);
		ENUM_OPTION = new ScreenLayout(8, 0, 4, 1);
		LAYOUT_9 = new ScreenLayout(9, 0, 4, 1);
		LAYOUT_10 = new ScreenLayout(10, 2, 2, 0);
		LAYOUT_11 = new ScreenLayout(11, 0, 1, 2);
		LAYOUT_12 = new ScreenLayout(12, 0, 1, 0);
		LAYOUT_13 = new ScreenLayout(13, 0, 1, 0);
		LAYOUT_14 = new ScreenLayout(14, 0, 4, 1);
		LAYOUT_15 = new ScreenLayout(15, 0, 1, 0);
	}

	/**
	 * A linear search of the array that SpriteDef supplies, not of these fields; returns null when
	 * no entry's code matches.
	 */
	public static ScreenLayout forCode(int code) {
		ScreenLayout[] layouts = SpriteDef.getAllCategories((byte) 30);
		for (int i = 0; i < layouts.length; i++)
			if (code == layouts[i].code * -69613775)
				return layouts[i];

		return null;
	}

	ScreenLayout(int code, int columns, int rows, int bands) {
		this.code = code * -665570863;
		this.columns = columns * -1982413733;
		this.rows = rows * 370104999;
		this.bands = bands * 532001929;
	}

	static void processClickQueue(byte unused) {
		synchronized (ClientUpdateQueue.pendingQueue) {
			// The canvas location is read once, with the queue lock held, and is applied to every
			// update drained.
			Point canvasLocation;
			if (FloatKeyComparator.canvas
				.isShowing()) {
				canvasLocation = FloatKeyComparator.canvas.getLocationOnScreen();
			} else {
				canvasLocation = null;
			}

			while (true) {
				PathEvent update = (PathEvent) ClientUpdateQueue.pendingQueue.poll();
				if (update == null) {
					return;
				}

				// Updates that arrive while the canvas is hidden or unfocused are discarded, not
				// kept for later.
				if (canvasLocation != null && FloatKeyComparator.canvas.isShowing() && ChatSender.hasFocus) {
					update.offsetBy(canvasLocation, 1646323049);
					// Both ticks must be non-negative and below their counters; updates failing
					// any check are passed to neither sender.
					if (!update.isStale((byte) -71)
						&& update.getStartTick(-201881681) < ScriptHelper.counter * -334452787
						&& update.getEndTick(447334803) < PlayerRank.counter
							* -322515687
						&& update.getStartTick(-865695524) >= 0
						&& update.getEndTick(693382656) >= 0) {
						int kind = update.getKind(856162760);
						// Kind -1 goes to the plain path. Other kinds go to the filtered path only
						// if the mode check accepts them; otherwise they are dropped.
						if (update.getKind(856162760) == -1) {
							ClientUpdateQueue.pathSender.addPath(update, 25876912);
						} else if (BufferHolder.isValidMode(kind, 1590826038)) {
							ClientUpdateQueue.pathSender.addFilteredPath(update, (byte) -125);
						}
					}
				} else {
					update.discard((byte) 61);
				}
			}
		}
	}

	public static String urlEncode(CharSequence string, int unused) {
		int length = string.length();
		StringBuilder builder = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			char ch = string.charAt(i);
			// Letters, digits and . - * _ pass through unchanged, a space becomes +, and every
			// other character is percent-encoded.
			if ((ch < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z') && (ch < '0' || ch > '9') && '.' != ch && '-' != ch && '*' != ch && ch != '_') {
				if (' ' == ch) {
					builder.append('+');
				} else {
					byte value = Cp1252Codec.encodeChar(ch);
					builder.append('%');
					// Masking after the shift removes the sign extension of the signed byte.
					// Nibbles 10 to 15 add 55 to give A to F, so a byte 0xE9 becomes %E9.
					if ((value >> 4 & 0xF) >= 10) {
						builder.append((char) ((value >> 4 & 0xF) + 55));
					} else {
						builder.append((char) ((value >> 4 & 0xF) + '0'));
					}

					if ((value & 0xF) >= 10) {
						builder.append((char) ((value & 0xF) + 55));
					} else {
						builder.append((char) ((value & 0xF) + '0'));
					}
				}
			} else {
				builder.append(ch);
			}
		}

		return builder.toString();
	}

	static void doNothing(int unused) {
		/* empty */
	}

	public static void enableAllSlots(byte flag) {
		for (int i = 0; i < 114; i++) {
			// A flag of 12 or more returns before any slot is set; otherwise slots 0 to 113 are
			// all enabled.
			if (flag >= 12) {
				return;
			}

			client.slotEnabled[i] = true;
		}
	}

	static final void pushStateFlag(ScriptContext ctx, int unused) {
		// Pushes 1 only when the setting equals 1, otherwise 0.
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.value.getValue((byte) 13) == 1 ? 1 : 0;
	}

	static void drawOtherPlayers(int baseX, int baseY, ComponentRef ref, SpriteMask textures, int drawX, int drawY, int unused) {
		int playerCount = -448750597 * PlayerSync.playerCount;
		int[] indices = PlayerSync.playerIndices;
		for (int i = 0; i < playerCount; i++) {
			Player player = client.players[indices[i]];
			if (player != null && player.isActive(16711935) && !player.hidden && PixelSpriteHolder.localPlayer != player) {
				PathSegment path = player.computeWorldTransform().position;
				// Each coordinate is divided by 128 before subtracting, so truncation happens on
				// each side separately. For example, x 1000 against a base of 900 gives 7 - 7 = 0
				// tiles.
				int dx = (int) path.x / 128 - baseX / 128;
				int dy = (int) path.y / 128 - baseY / 128;
				boolean matchesScriptOp = false;
				for (int j = 0; j < client.nameCount * 1592642939; j++) {
					ScriptOpHandlers op = client.scriptOps[j];
					// A script op counts only when its name matches and its tooltipX value is
					// non-zero.
					if (player.name.equals(op.name) && 0 != -1103253493 * op.tooltipX) {
						matchesScriptOp = true;
						break;
					}
				}

				boolean matchesEntry = false;
				for (int j = 0; j < -1463267015 * AnimationController.cycleCounter; j++) {
					if (player.name.equals(NameHolder.labels[j].name)) {
						matchesEntry = true;
						break;
					}
				}

				boolean sameTeam = false;
				// Same team needs both teams non-zero and equal, so two players without a team
				// never match.
				if (PixelSpriteHolder.localPlayer.team * -837096395 != 0 && 0 != -837096395 * player.team && -837096395 * PixelSpriteHolder.localPlayer.team == player.team * -837096395) {
					sameTeam = true;
				}

				// The first matching case picks the sprite: highlighted, then same team, danger,
				// script op, label entry, and sprite 2 otherwise.
				if (player.highlighted) {
					SimpleDefinition.drawMinimapMarker(ref, textures, drawX, drawY, dx, dy, AudioMixer.sprites[6], 2144488411);
				} else if (sameTeam) {
					SimpleDefinition.drawMinimapMarker(ref, textures, drawX, drawY, dx, dy, AudioMixer.sprites[4], 1859510371);
				} else if (player.isDanger) {
					SimpleDefinition.drawMinimapMarker(ref, textures, drawX, drawY, dx, dy, AudioMixer.sprites[7], -319524952);
				} else if (matchesScriptOp) {
					SimpleDefinition.drawMinimapMarker(ref, textures, drawX, drawY, dx, dy, AudioMixer.sprites[3], 147470455);
				} else if (matchesEntry) {
					SimpleDefinition.drawMinimapMarker(ref, textures, drawX, drawY, dx, dy, AudioMixer.sprites[5], -1987724524);
				} else {
					SimpleDefinition.drawMinimapMarker(ref, textures, drawX, drawY, dx, dy, AudioMixer.sprites[2], 55503665);
				}
			}
		}
	}
}
