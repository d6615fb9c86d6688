/**
 * Builds a pulsing primitive from a packet and drives its level over time, alongside a few
 * unrelated static helpers. The constructor reads flags, a position, a clamped table, a colour and
 * a preset byte from a PacketBuffer in that fixed order. It may apply a preset, then creates the
 * primitive through RenderSettings. Each tick method maps elapsed ticks plus phase to an angle,
 * shapes it by waveform, scales it by depth, adds offset and passes the result to setLevel. The
 * static helpers send a two-string packet, file a menu entry under a named group and push a
 * setting flag onto a script stack.
 */
public class LfoVibrato {
	static final int PRESET_KIND_1 = 1;
	static final int PRESET_KIND_2 = 2;
	static final int PRESET_KIND_3 = 3;
	public static final int PRESET_SINE = 0;
	static final int PRESET_KIND_4 = 4;
	public static final int PRESET_NONE = 31;
	static final int PRESET_KIND_5 = 5;
	static final int PRESET_KIND_6 = 6;
	static final int PRESET_KIND_7 = 7;
	static final int PRESET_KIND_8 = 8;
	static final int PRESET_KIND_9 = 9;
	static final int PRESET_KIND_10 = 10;
	static final int PRESET_KIND_11 = 11;
	static final int PRESET_KIND_12 = 12;
	static final int PRESET_KIND_13 = 13;
	static final int PRESET_KIND_14 = 14;
	static final int PRESET_KIND_15 = 15;
	static final int PRESET_KIND_16 = 16;
	static final int WAVEFORM_KIND_2 = 2;
	static final int WAVEFORM_KIND_3 = 3;
	static final int WAVEFORM_KIND_4 = 4;
	static final int WAVEFORM_KIND_5 = 5;
	/**
	 * Created by load or reload; the tick methods call setLevel on it, so it must be set before
	 * any of them run.
	 */
	public Sound sound;
	/**
	 * Waveform, offset, depth and rate are stored in scaled form and every read multiplies by a
	 * paired constant, so raw values written to them are not the plain parameters.
	 */
	int waveform;
	int offset;
	int depth;
	int rate;
	/**
	 * Holds 1 + 2 * count entries, each packed as start << 8 | length.
	 */
	short[] table;
	/**
	 * Taken from the top three bits of the preset byte shifted left by three, so it steps by 256
	 * within the 0..2047 angle range.
	 */
	int phase;
	boolean flagEight;
	/**
	 * Keeps only the low three bits of the first packet byte; bits 3 and 4 live in flagEight and
	 * flagSixteen.
	 */
	public int flags;
	boolean flagSixteen;
	/**
	 * Comes from the low five bits of the preset byte; 31 means no preset is applied.
	 */
	int lfoPresetKind;

	/**
	 * Overwrites all four parameters at once, replacing whatever a preset set.
	 */
	public void configure(int waveform, int rate, int depth, int offset) {
		this.waveform = waveform * 831901947;
		this.offset = offset * 1305069575;
		this.depth = 1789146085 * depth;
		this.rate = rate * -1446017317;
	}

	void load(RenderSettings settings, int x, int y, int z, int radius, int colour, byte unused) {
		sound = settings.newPrimitiveB(x, y, z, radius, colour, 1.0F);
	}

	/**
	 * The angle advances with rate per 50 ticks plus phase; the waveform turns it into a value in
	 * roughly 0..2048, and depth and offset then set the final level.
	 */
	void update(int ticks, boolean steady) {
		int value;
		if (!steady) {
			// The addition binds tighter than the mask, so the whole sum wraps into 0..2047,
			// negatives included; rate * ticks is divided by 50 before wrapping.
			int angle = rate * 1540293971 * ticks / 50 + phase * 188779317 & 0x7ff;
			switch (waveform * -1457276365) {
			default:
				value = 2048;
				break;
			case 4:
				// Square wave: angle 1500 gives 1500 >> 10 = 1, then 2048; any angle below 1024
				// gives 0.
				value = angle >> 10 << 11;
				break;
			case 5:
				// Triangle wave: angle 1500 folds to 548, and doubling gives 1096, so the peak of
				// 2048 falls at angle 1024.
				value = angle < 1024 ? angle : -angle + 2048;
				value <<= 1;
				break;
			case 1:
				// The sine index is angle << 3, up to 16376, so the sine table must be at least
				// that long.
				value = (SineTable.sine[angle << 3] >> 4) + 1024;
				break;
			case 2:
				value = angle;
				break;
			case 3:
				// The angle is at most 2047, within the 2048 entries built by initWaveTable.
				value = TransparencySource.waveTable[angle] >> 1;
				break;
			}
		} else {
			value = 2048;
		}
		// Depth scales value by value / 2048: with value 2048 the sum is offset + depth, and with
		// value 0 it is offset alone; the level then divides by 2048.
		int lfoValue = offset * 1847535031 + (value * (depth * 2068238829) >> 11);
		sound.setLevel(lfoValue / 2048.0F, 1263756003);
	}

	/**
	 * The argument is ignored; the row is chosen by lfoPresetKind, and kinds outside 2..16 fall to
	 * the default row, whose zero waveform makes the tick methods use the constant 2048.
	 */
	void applyPreset(int preset) {
		switch (lfoPresetKind * -1166847671) {
		case 2:
			waveform = 831901947;
			offset = 0;
			depth = 564078592;
			rate = 2083969024;
			break;
		case 3:
			waveform = 831901947;
			offset = 0;
			depth = 564078592;
			rate = -127029248;
			break;
		case 4:
			waveform = -967359508;
			offset = 0;
			depth = 564078592;
			rate = 2083969024;
			break;
		case 5:
			waveform = -967359508;
			offset = 0;
			depth = 564078592;
			rate = -254058496;
			break;
		case 6:
			waveform = -1799261455;
			offset = -253222144;
			depth = -325341440;
			rate = 2083969024;
			break;
		case 7:
			waveform = -1799261455;
			offset = -253222144;
			depth = -325341440;
			rate = -127029248;
			break;
		case 8:
			waveform = -1799261455;
			offset = 656415744;
			depth = -1865444352;
			rate = 2083969024;
			break;
		case 9:
			waveform = -1799261455;
			offset = 656415744;
			depth = -1865444352;
			rate = -127029248;
			break;
		case 10:
			waveform = -1799261455;
			offset = -1162860032;
			depth = 1214761472;
			rate = 2083969024;
			break;
		case 11:
			waveform = -1799261455;
			offset = -1162860032;
			depth = 1214761472;
			rate = -127029248;
			break;
		case 12:
			waveform = 1663803894;
			offset = 0;
			depth = 564078592;
			rate = 2083969024;
			break;
		case 13:
			waveform = 1663803894;
			offset = 0;
			depth = 564078592;
			rate = -254058496;
			break;
		case 14:
			waveform = 831901947;
			offset = -253222144;
			depth = -325341440;
			rate = 2083969024;
			break;
		case 15:
			waveform = 831901947;
			offset = -1162860032;
			depth = 1214761472;
			rate = -127029248;
			break;
		case 16:
			waveform = 831901947;
			offset = -2072497920;
			depth = -1540102912;
			rate = -254058496;
			break;
		default:
			offset = 0;
			waveform = 0;
			depth = 564078592;
			rate = 2083969024;
		}
	}

	void updateInternal(int ticks, boolean steady, byte check) {
		int value;
		if (!(steady)) {
			int angle = rate * 1540293971 * ticks / 50 + phase * 188779317 & 0x7ff;
			switch (waveform * -1457276365) {
			default:
				value = 2048;
				break;
			case 5:
				if (angle < 1024) {
					if (check >= -1) {
						return;
					}
					value = angle;
				} else {
					value = 2048 - angle;
				}
				value <<= 1;
				break;
			case 4:
				value = angle >> 10 << 11;
				break;
			case 3:
				value = TransparencySource.waveTable[angle] >> 1;
				break;
			case 2:
				value = angle;
				break;
			case 1:
				value = (SineTable.sine[angle << 3] >> 4) + 1024;
				break;
			}
		} else {
			value = 2048;
		}
		int lfoValue = offset * 1847535031 + (value * (depth * 2068238829) >> 11);
		sound.setLevel(lfoValue / 2048.0F, -175652311);
	}

	void reload(RenderSettings settings, int x, int y, int z, int radius, int colour) {
		sound = settings.newPrimitiveB(x, y, z, radius, colour, 1.0F);
	}

	/**
	 * Sets the same values as applyPreset for each kind.
	 */
	void resetPreset() {
		switch (lfoPresetKind * -1166847671) {
		case 2:
			waveform = 831901947;
			offset = 0;
			depth = 564078592;
			rate = 2083969024;
			break;
		case 3:
			waveform = 831901947;
			offset = 0;
			depth = 564078592;
			rate = -127029248;
			break;
		case 4:
			waveform = -967359508;
			offset = 0;
			depth = 564078592;
			rate = 2083969024;
			break;
		case 5:
			waveform = -967359508;
			offset = 0;
			depth = 564078592;
			rate = -254058496;
			break;
		case 6:
			waveform = -1799261455;
			offset = -253222144;
			depth = -325341440;
			rate = 2083969024;
			break;
		case 7:
			waveform = -1799261455;
			offset = -253222144;
			depth = -325341440;
			rate = -127029248;
			break;
		case 8:
			waveform = -1799261455;
			offset = 656415744;
			depth = -1865444352;
			rate = 2083969024;
			break;
		case 9:
			waveform = -1799261455;
			offset = 656415744;
			depth = -1865444352;
			rate = -127029248;
			break;
		case 10:
			waveform = -1799261455;
			offset = -1162860032;
			depth = 1214761472;
			rate = 2083969024;
			break;
		case 11:
			waveform = -1799261455;
			offset = -1162860032;
			depth = 1214761472;
			rate = -127029248;
			break;
		case 12:
			waveform = 1663803894;
			offset = 0;
			depth = 564078592;
			rate = 2083969024;
			break;
		case 13:
			waveform = 1663803894;
			offset = 0;
			depth = 564078592;
			rate = -254058496;
			break;
		case 14:
			waveform = 831901947;
			offset = -253222144;
			depth = -325341440;
			rate = 2083969024;
			break;
		case 15:
			waveform = 831901947;
			offset = -1162860032;
			depth = 1214761472;
			rate = -127029248;
			break;
		case 16:
			waveform = 831901947;
			offset = -2072497920;
			depth = -1540102912;
			rate = -254058496;
			break;
		default:
			offset = 0;
			waveform = 0;
			depth = 564078592;
			rate = 2083969024;
		}
	}

	/**
	 * Same writes as configure; the last argument is ignored.
	 */
	public void setParameters(int waveform, int rate, int depth, int offset, int unused) {
		this.waveform = waveform * 831901947;
		this.offset = offset * 1305069575;
		this.depth = depth * 1789146085;
		this.rate = rate * -1446017317;
	}

	/**
	 * Same table as applyPreset.
	 */
	void restorePreset() {
		switch (lfoPresetKind * -1166847671) {
		case 2:
			waveform = 831901947;
			offset = 0;
			depth = 564078592;
			rate = 2083969024;
			break;
		case 3:
			waveform = 831901947;
			offset = 0;
			depth = 564078592;
			rate = -127029248;
			break;
		case 4:
			waveform = -967359508;
			offset = 0;
			depth = 564078592;
			rate = 2083969024;
			break;
		case 5:
			waveform = -967359508;
			offset = 0;
			depth = 564078592;
			rate = -254058496;
			break;
		case 6:
			waveform = -1799261455;
			offset = -253222144;
			depth = -325341440;
			rate = 2083969024;
			break;
		case 7:
			waveform = -1799261455;
			offset = -253222144;
			depth = -325341440;
			rate = -127029248;
			break;
		case 8:
			waveform = -1799261455;
			offset = 656415744;
			depth = -1865444352;
			rate = 2083969024;
			break;
		case 9:
			waveform = -1799261455;
			offset = 656415744;
			depth = -1865444352;
			rate = -127029248;
			break;
		case 10:
			waveform = -1799261455;
			offset = -1162860032;
			depth = 1214761472;
			rate = 2083969024;
			break;
		case 11:
			waveform = -1799261455;
			offset = -1162860032;
			depth = 1214761472;
			rate = -127029248;
			break;
		case 12:
			waveform = 1663803894;
			offset = 0;
			depth = 564078592;
			rate = 2083969024;
			break;
		case 13:
			waveform = 1663803894;
			offset = 0;
			depth = 564078592;
			rate = -254058496;
			break;
		case 14:
			waveform = 831901947;
			offset = -253222144;
			depth = -325341440;
			rate = 2083969024;
			break;
		case 15:
			waveform = 831901947;
			offset = -1162860032;
			depth = 1214761472;
			rate = -127029248;
			break;
		case 16:
			waveform = 831901947;
			offset = -2072497920;
			depth = -1540102912;
			rate = -254058496;
			break;
		default:
			offset = 0;
			waveform = 0;
			depth = 564078592;
			rate = 2083969024;
		}
	}

	public LfoVibrato(RenderSettings settings, int radiusShift, PacketBuffer buffer, int positionShift) {
		// The waveform lookup table must exist before any tick method uses waveform 3.
		if (TransparencySource.waveTable == null) {
			OptionTarget.initLookupTable((byte) 1);
		}
		// low three bits are kept, bits 3 and 4 become separate flags
		flags = buffer.readUnsignedByte(-1130636365) * -1052691545;
		flagEight = (11813911 * flags & 8) != 0;
		flagSixteen = 0 != (flags * 11813911 & 0x10);
		flags = -1052691545 * (11813911 * flags & 7);
		// Coordinates are read in x, z, y order and each is shifted by positionShift.
		int x = buffer.readUnsignedShort((byte) -27) << positionShift;
		int z = buffer.readUnsignedShort((byte) -4) << positionShift;
		int y = buffer.readUnsignedShort((byte) -121) << positionShift;
		int count = buffer.readUnsignedByte(-1130636365);
		// With count 2, size is 5 and five packed entries follow in the stream.
		int size = 1 + count * 2;
		table = new short[size];
		for (int index = 0; index < table.length; index++) {
			// each entry packs a start (high byte) and a length (low byte), clamped to the table size
			short packed = (short) buffer.readUnsignedShort((byte) -119);
			int start = packed >>> 8;
			int length = packed & 0xff;
			// With size 5, a packed 0x0704 gives start 7, clamped to 4, and length 4, clamped to 5
			// - 4 = 1.
			if (start >= size) {
				start = size - 1;
			}
			if (length > size - start) {
				length = size - start;
			}
			table[index] = (short) (start << 8 | length);
		}
		// Adds half a unit so the radius sits mid-step: count 3 with shift 7 gives 384 + 64 = 448.
		int radius = (count << radiusShift) + (1 << radiusShift >> 1);
		// The colour short indexes the palette when one is loaded; otherwise it is adjusted and
		// masked to 16 bits for the HSL table.
		int colour = null != ClientConfig.colorPalette ? ClientConfig.colorPalette[buffer.readUnsignedShort((byte) -87)]
				: ClientConfig.hslToRgbTable[HslConverter.adjust(buffer.readUnsignedShort((byte) -109), -2111841894) & 0xffff];
		int presetByte = buffer.readUnsignedByte(-1130636365);
		lfoPresetKind = (presetByte & 0x1f) * -2045349639;
		phase = ((presetByte & 0xe0) << 3) * -901009635;
		// Kind 31 skips the preset and leaves all four parameters at zero, so the level stays 0
		// until configure is called.
		if (31 != -1166847671 * lfoPresetKind) {
			applyPreset(1150612896);
		}
		// Runs last so the primitive is built only after every packet field has been read.
		load(settings, x, y, z, radius, colour, (byte) 15);
	}

	void tick(int ticks, boolean steady) {
		int value;
		if (!steady) {
			int angle = rate * 1540293971 * ticks / 50 + phase * 188779317 & 0x7ff;
			switch (waveform * -1457276365) {
			default:
				value = 2048;
				break;
			case 5:
				value = angle >= 1024 ? 2048 - angle : angle;
				value <<= 1;
				break;
			case 4:
				value = angle >> 10 << 11;
				break;
			case 3:
				value = TransparencySource.waveTable[angle] >> 1;
				break;
			case 2:
				value = angle;
				break;
			case 1:
				value = (SineTable.sine[angle << 3] >> 4) + 1024;
				break;
			}
		} else {
			value = 2048;
		}
		int lfoValue = offset * 1847535031 + (value * (depth * 2068238829) >> 11);
		sound.setLevel(lfoValue / 2048.0F, -413269067);
	}

	/**
	 * Builds the 2048-entry table that waveform 3 indexes.
	 */
	static void initWaveTable() {
		TransparencySource.waveTable = ProgressBar.createBlurredPixels(2048, 35, 8, 8, 4, 0.4F, true, (byte) 8);
	}

	/**
	 * Returns a new array on each call, in third, second, first order.
	 */
	static GameMode[] getSpecialModes(int unused) {
		return (new GameMode[] { GameMode.third, GameMode.second, GameMode.first });
	}

	public static final void sendStringPair(String first, String second, int unused) {
		ClientOutputQueue clientStream = SceneEffect.getCurrentViewport(-16711936);
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.STRING_PAIR, clientStream.cipher, 2042697197);
		// Only the second string is cut to 30 characters, and this happens before the length byte
		// is computed, so the byte matches what is written.
		if (second.length() > 30) {
			second = second.substring(0, 30);
		}
		// The leading byte is the sum of both strings' lengthPlusOne sizes and precedes the two
		// strings.
		packet.buffer.writeByte(ScriptOpcodes4.stringLengthPlusOne(first, (byte) -15) + ScriptOpcodes4.stringLengthPlusOne(second, (byte) -85), 1302373931);
		packet.buffer.writeString(first, -1543665171);
		packet.buffer.writeString(second, 1448856366);
		clientStream.queuePacketFlagged(packet, 1853519350);
	}

	static void addEntry(final MenuEntry entry, int unused) {
		// A null entry is ignored and no counters change.
		if (entry == null)
			return;
		// Each entry is linked at the head of the global list and counted, whatever group it
		// joins.
		Guard.entries.linkFirst(entry, -545814026);
		Guard.entryCount += 1285955819;
		EntryGroup existing = null;
		// Grouped entries or those with an empty group name get a fresh group that is never put in
		// the table.
		if (!entry.grouped && !"".equals(entry.groupName)) {
			long nameLong = entry.hash * 7945757772385834019L;
			// look for a group with the same name among those sharing the key
			for (existing = (EntryGroup) Guard.entryTable.get(nameLong); existing != null && !existing.name.equals(entry.groupName); existing = (EntryGroup) Guard.entryTable.getNext(1469565687)) {
				/* empty */
			}
			if (null == existing) {
				// If the cached group under this key has another name it is discarded and a new
				// group is made; either way the group is then stored under the key.
				existing = (EntryGroup) Guard.groupCache.get(nameLong);
				if (null != existing && !existing.name.equals(entry.groupName)) {
					existing = null;
				}
				if (null == existing) {
					existing = new EntryGroup(entry.groupName);
				}
				Guard.entryTable.put(existing, nameLong);
				Guard.entryCount2 += 1693432685;
			}
		} else {
			existing = new EntryGroup(entry.groupName);
			Guard.entryCount2 += 1693432685;
		}
		// The group is moved to the head only when addEntryChecked reports success.
		if (existing.addEntryChecked(entry, (byte) -53)) {
			DebugTrace.insertHeadEntry(existing, (byte) 113);
		}
	}

	static final void pushSettingEnabled(ScriptContext context, int unused) {
		// Pushes 1 only when the feature toggle is on and the renderer is multisampled, otherwise
		// 0; the stack size grows first, so the value lands in the new top slot.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.featureToggle.isEnabled(-1906447207) && RenderContext.renderer.isMultisampled() ? 1 : 0;
	}
}
