/**
 * Holds one span per index: starts[i] is the first row and lengths[i] is how many further rows it
 * covers. Four identical methods test whether a row falls inside a span. Static helpers mirror a
 * coordinate within 0..7 by a quarter-turn count and clamp world-map scrolling. Others copy blocks
 * of pixel and depth buffers with their own row strides. The remaining helpers are script
 * operations that pop arguments from a ScriptContext to set client path state, convert days to
 * minutes or set or clear a widget name, plus a lookup for a widget's linked component.
 */
public class RasterUtil {
	int extraId;
	public int offsetY;
	public int[] lengths;
	public int offsetX;
	public SpriteMask source;
	public int[] starts;

	/**
	 * yShifts is stored as lengths and ySizes as starts. lengths must have at least as many
	 * entries as starts, because only starts bounds the index.
	 */
	RasterUtil(int xOffset, int yOffset, int[] yShifts, int[] ySizes, SpriteMask woolSpinner, int id) {
		offsetX = -1784690783 * xOffset;
		offsetY = -1388056667 * yOffset;
		lengths = yShifts;
		starts = ySizes;
		source = woolSpinner;
		extraId = 1381042919 * id;
	}

	/**
	 * Returns true when starts[i] <= row <= starts[i] + lengths[i], and returns false for an index
	 * outside starts instead of throwing. With starts[3] = 10 and lengths[3] = 5, rows 10 to 15
	 * pass and row 16 fails.
	 */
	public boolean containsInRange(int row, int xIterator, int unused) {
		if (xIterator < 0 || xIterator >= starts.length)
			return false;
		int min = starts[xIterator];
		if (row < min || row > min + lengths[xIterator])
			return false;
		return true;
	}

	/**
	 * Same test as containsInRange; inRangeCheck and hitsRange repeat it.
	 */
	public boolean isWithinRange(int row, int xIterator) {
		if (xIterator < 0 || xIterator >= starts.length)
			return false;
		int min = starts[xIterator];
		if (row < min || row > min + lengths[xIterator])
			return false;
		return true;
	}

	public boolean inRangeCheck(int row, int xIterator) {
		if (xIterator < 0 || xIterator >= starts.length)
			return false;
		int min = starts[xIterator];
		if (row < min || row > min + lengths[xIterator])
			return false;
		return true;
	}

	public boolean hitsRange(int row, int xIterator) {
		if (xIterator < 0 || xIterator >= starts.length)
			return false;
		int min = starts[xIterator];
		if (row < min || row > min + lengths[xIterator])
			return false;
		return true;
	}
	
	/**
	 * Only the low two bits of rotation count, so 4 acts like 0, and mapSize is not read. For
	 * example, rotation 1 with posj 2 gives 7 - 2 = 5.
	 */
	public static int rotateCoordinate(int posj, int posi, int rotation, int mapSize) {
		int count = rotation & 0x3;
		if (0 == count)
			return posi;
		if (count == 1)
			return 7 - posj;
		if (count == 2)
			return 7 - posi;
		return posj;
	}


	/**
	 * Pops six ints: a path index below 2, a point in that path, two offsets, a second path index
	 * below 2, and a point in that path. A bad value throws RuntimeException, but fields assigned
	 * before the failing check keep their new values.
	 */
	static final void setSceneState(ScriptContext context, byte dummy) {
		context.intStackSize -= 873871594;
		int iface = context.intStack[context.intStackSize * 2028895127];
		if (iface >= 2)
			throw new RuntimeException();
		client.currentPathIndex = iface * 773181809;
		int height = context.intStack[context.intStackSize * 2028895127 + 1];
		// The point and the one after it must fit within half the table's length, so the last
		// usable point is length / 2 - 2.
		if (height + 1 >= ((client.pathTable[-789917807 * client.currentPathIndex])).length >> 1)
			throw new RuntimeException();
		client.positionPathIndex = height * -366375423;
		client.pathProgress = 0;
		client.currentOffset = context.intStack[2 + 2028895127 * context.intStackSize] * 71437321;
		client.targetOffset = context.intStack[context.intStackSize * 2028895127 + 3] * 838278115;
		int scene = context.intStack[context.intStackSize * 2028895127 + 4];
		if (scene >= 2)
			throw new RuntimeException();
		client.targetPathIndex = 1907330419 * scene;
		int sector = context.intStack[context.intStackSize * 2028895127 + 5];
		if (sector + 1 >= ((client.pathTable[(1646419899
								     * client.targetPathIndex)])).length >> 1)
			throw new RuntimeException();
		client.lookPathIndex = -749900733 * sector;
		SpawnData.cacheLimit = 983171343;
		LocType.cachedValue = -968757659;
		DefinitionCache.loadCount = -1659872419;
	}
	
	
	static final void triggerRefresh(ScriptContext context, byte dummy) {
		GameContext.markRedraw(-512028830);
	}


	/**
	 * Pops a day value, converts it to milliseconds and pushes the whole minutes, narrowed to int.
	 */
	static final void getElapsedMinutes(ScriptContext context, byte dummy) {
		int packed = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ((int) (DefinitionRegistry.dayToMillis(packed, (byte)-84)
										     / 60000));
	}


	/**
	 * Keeps scrollX within 0..mapWidth and scrollY within 0..mapHeight. Whenever a clamp fires,
	 * both targets are reset to fixed values.
	 */
	static void clampScrollState(byte dummy) {
		if (41630851 * WorldMap.scrollX < 0) {
			WorldMap.scrollX = 0;
			WorldMap.targetX = 314591515;
			WorldMap.targetY = -990321523;
		}
		if (41630851 * WorldMap.scrollX > WorldMap.mapWidth) {
			WorldMap.scrollX = WorldMap.mapWidth * 1479799339;
			WorldMap.targetX = 314591515;
			WorldMap.targetY = -990321523;
		}
		if (-1404586693 * WorldMap.scrollY < 0) {
			WorldMap.scrollY = 0;
			WorldMap.targetX = 314591515;
			WorldMap.targetY = -990321523;
		}
		if (-1404586693 * WorldMap.scrollY > WorldMap.mapHeight) {
			WorldMap.scrollY = 1532582899 * WorldMap.mapHeight;
			WorldMap.targetX = 314591515;
			WorldMap.targetY = -990321523;
		}
	}


	/** Same copy as copyStridedArrays, under the name the framebuffers call. */
	static void copyPixels(int srcStride, int dstStride, int[] srcPixels, int[] dstPixels, float[] srcDepths,
			float[] dstDepths, int srcX, int srcY, int dstX, int dstY, int width, int height, int dummy) {
		copyStridedArrays(srcStride, dstStride, srcPixels, dstPixels, srcDepths, dstDepths, srcX, srcY, dstX, dstY, width, height, dummy);
	}

	/**
	 * Copies a width-by-height block between row-major buffers whose row lengths are the two
	 * strides. A null pixel source copies depths only, a null depth source copies pixels only, and
	 * otherwise both are copied at the same indices. With stride 640 and a start of (10, 2), the
	 * first index is 10 + 2 * 640 = 1290, and 640 - width entries are skipped after each row.
	 */
	static void copyStridedArrays(int sourceXBase, int destXBase, int[] sourceYBase, int[] destYBase, float[] sourceFloats,
			float[] destFloats, int sourceX, int sourceY, int destX, int destY, int width, int height, int dummy) {
		int sourceIndex = sourceX + sourceY * sourceXBase;
		int destIndex = destX + destY * destXBase;
		int sourceSkip = sourceXBase - width;
		int destSkip = destXBase - width;
		int row;
		if (null == sourceYBase) {
			for (row = 0; row < height; row++) {
				int rowEnd = sourceIndex + width;
				while (sourceIndex < rowEnd)
					destFloats[destIndex++] = sourceFloats[sourceIndex++];
				sourceIndex += sourceSkip;
				destIndex += destSkip;
			}
		} else if (null == sourceFloats) {
			for (row = 0; row < height; row++) {
				int rowEnd = sourceIndex + width;
				while (sourceIndex < rowEnd)
					destYBase[destIndex++] = sourceYBase[sourceIndex++];
				sourceIndex += sourceSkip;
				destIndex += destSkip;
			}
		} else {
			for (row = 0; row < height; row++) {
				int rowEnd = sourceIndex + width;
				while (sourceIndex < rowEnd) {
					destYBase[destIndex] = sourceYBase[sourceIndex];
					destFloats[destIndex++] = sourceFloats[sourceIndex++];
				}
				sourceIndex += sourceSkip;
				destIndex += destSkip;
			}
		}
	}

	/**
	 * Pops an index and a string. A name equal to the parameter's default string is cleared rather
	 * than stored.
	 */
	static final void setNameIfChanged(ComponentRef componentDef, Panel dummy, ScriptContext context, byte unused) {
		int idx = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		String name = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
		if (!DefinitionRegistry.paramTable.getDefinition(idx, (byte)-20).defaultString.equals(name))
			componentDef.setName(idx, name, 803803003);
		else
			componentDef.clearName(idx, 1806363532);
	}
	
	/* returns linked widget definition or null */
	public static final ComponentRef findLinkedWidget(Panel dummy, ComponentRef componentDef, int dummy2) {
		// A parent id other than -1 goes straight to the panel lookup. Otherwise, unless the panel
		// flag is set, open interfaces are scanned for one whose baseX equals the top 16 bits of
		// the id, so id 0xA50003 matches 0xA5. That entry's key names the component returned.
		if (601844989 * componentDef.parentId != -1)
			return dummy.getDefWithFlag(componentDef.parentId * 601844989, (byte)25);
		else {
			if (!dummy.flag) {
				int componentSourceHash = componentDef.id * -1206620715 >>> 16;
				NodeListIterator iter = new NodeListIterator(client.openInterfaces);
				for (OptionTarget child = ((OptionTarget)
							    iter.firstNode(-466682795));
				     null != child;
				     child = (OptionTarget) iter.next()) {
					if (7549287 * child.baseX == componentSourceHash)
						return ComponentRef.getComponentById((int) (child.key
										     * 3401098856066297101L));
				}
			}
			return null;
		}
	}
}
