public class TileFlags {
	
	static final int FLAG_BRIDGE = 0x2;
	
	static final int FLAG_BLOCK_LOS = 0x10;
	
	static final int FLAG_BRIDGE_ALT = 0x2;
		
	public static final int FLAG_FLOOR = 0x4;
		
	public static final int FLAG_ROOF = 0x8;
		
	public byte[][][] flags;
		
	public static final int FLAG_WALL = 0x2;
	
	public boolean hasLineOfSight(int level, int plane, int x, int y, short z) {
		if (0 != (flags[0][x][y] & FLAG_BRIDGE)) {
			return true;
		} else if (0 != (flags[plane][x][y] & FLAG_BLOCK_LOS)) {
			return false;
		} else if (resolveLevel(plane, x, y, 1787216446) == level) {
			return true;
		}
		return false;
	}
	
	public void clearFlags(int y) {
		for (int plane = 0; plane < flags.length; plane++) {
			for (int x = 0; x < flags[0].length; x++) {
				for (int z = 0; z < flags[0][0].length; z++) {
					flags[plane][x][z] = 0;
				}
			}
		}
	}
	
	public boolean isLayerThreeBridge(int x, int y, int z) {
		if (0 > x || 0 > y || x >= flags[3].length || y >= flags[3][x].length) {
			return false;
		}
		return (flags[3][x][y] & FLAG_BRIDGE_ALT) != 0;
	}
	
	public boolean isLayerOneBridge(int x, int y, int z) {
		if (x < 0 || y < 0 || x >= flags[1].length || y >= flags[1][x].length) {
			return false;
		} else if (0 != (flags[1][x][y] & FLAG_BRIDGE_ALT)) {
			return true;
		}
		return false;
	}
	
	public boolean canReachTile(int level, int plane, int x, int y) {
		if (0 != (flags[0][x][y] & FLAG_BRIDGE)) {
			return true;
		} else if (0 != (flags[plane][x][y] & FLAG_BLOCK_LOS)) {
			return false;
		} else if (resolveLevel(plane, x, y, -1545831680) == level) {
			return true;
		}
		return false;
	}
	
	int resolveLevel(int plane, int x, int y, int unused) {
		if (0 != (flags[plane][x][y] & FLAG_ROOF)) {
			return 0;
		} else if (plane > 0 && ((flags[1][x][y] & FLAG_BRIDGE_ALT) != 0)) {
			return plane - 1;
		}
		return plane;
	}
	
	public boolean isLayerOneBridgeXY(int x, int y) {
		if (x < 0 || y < 0 || x >= flags[1].length || y >= flags[1][x].length) {
			return false;
		} else if (0 != (flags[1][x][y] & FLAG_BRIDGE_ALT)) {
			return true;
		}
		return false;
	}
	
	public void resetFlags() {
		for (int plane = 0; plane < flags.length; plane++) {
			for (int x = 0; x < flags[0].length; x++) {
				for (int y = 0; y < flags[0][0].length; y++) {
					flags[plane][x][y] = 0;
				}
			}
		}
	}
	
	public void wipeFlags() {
		for (int plane = 0; plane < flags.length; plane++) {
			for (int x = 0; x < flags[0].length; x++) {
				for (int y = 0; y < flags[0][0].length; y++) {
					flags[plane][x][y] = 0;
				}
			}
		}
	}
	
	public void emptyFlags() {
		for (int plane = 0; plane < flags.length; plane++) {
			for (int x = 0; x < flags[0].length; x++) {
				for (int y = 0; y < flags[0][0].length; y++) {
					flags[plane][x][y] = 0;
				}
			}
		}
	}
	
	public boolean isLayerThreeBridgeXY(int x, int y) {
		if (0 > x || 0 > y || x >= flags[3].length || y >= flags[3][x].length) {
			return false;
		}
		return (flags[3][x][y] & FLAG_BRIDGE_ALT) != 0;
	}
	
	public boolean canSeeTile(int level, int plane, int x, int y) {
		if (0 != (flags[0][x][y] & FLAG_BRIDGE)) {
			return true;
		} else if (0 != (flags[plane][x][y] & FLAG_BLOCK_LOS)) {
			return false;
		} else if (resolveLevel(plane, x, y, 702693028) == level) {
			return true;
		}
		return false;
	}
	
	int getEffectiveLevel(int plane, int x, int y) {
		if (0 != (flags[plane][x][y] & FLAG_ROOF)) {
			return 0;
		} else if (plane > 0 && ((flags[1][x][y] & FLAG_BRIDGE_ALT) != 0)) {
			return plane - 1;
		}
		return plane;
	}
	
	public boolean canMoveTile(int level, int plane, int x, int y) {
		if (0 != (flags[0][x][y] & FLAG_BRIDGE)) {
			return true;
		} else if (0 != (flags[plane][x][y] & FLAG_BLOCK_LOS)) {
			return false;
		} else if (resolveLevel(plane, x, y, 346180180) == level) {
			return true;
		}
		return false;
	}
	
	public void clearAllFlags() {
		for (int plane = 0; plane < flags.length; plane++) {
			for (int x = 0; x < flags[0].length; x++) {
				for (int y = 0; y < flags[0][0].length; y++) {
					flags[plane][x][y] = 0;
				}
			}
		}
	}
	
	public TileFlags(int planes, int sizeX, int sizeY) {
		flags = new byte[planes][sizeX][sizeY];
	}
	
	int getPlaneLevel(int plane, int x, int y) {
		if (0 != (flags[plane][x][y] & FLAG_ROOF)) {
			return 0;
		} else if (plane > 0 && ((flags[1][x][y] & FLAG_BRIDGE_ALT) != 0)) {
			return plane - 1;
		}
		return plane;
	}
	
	static final void pushObjectValue(ScriptContext context, byte unused) {
		ComponentRef component = (context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame).component;
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 334998921 * component.height;
	}
	
	public static boolean isPrintable(char character, int i) {
		if (character > '\u0000' && character < '\u0080' || character >= '\u00a0' && character <= '\u00ff') {
			return true;
		} else if ('\u0000' == character) {
			return false;
		} else {
			// characters outside Latin-1 that still have a mapping
			char[] cp1252Chars = Cp1252Codec.extendedChars;
			for (int idx = 0; idx < cp1252Chars.length; idx++) {
				char cp1252Char = cp1252Chars[idx];
				if (cp1252Char == character) {
					return true;
				}
			}
			return false;
		}
	}
}
