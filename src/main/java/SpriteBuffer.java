/**
 * Holds a record read from an archive file: a name, a tag, a width, a height, a flag, a
 * transparency, a plane taken from the file id, and a list of SpriteRegion entries. Four static
 * loaders read the header into the constructor, then link one region per record and compute a
 * bounding box over all regions. The hit-test methods walk the region list and answer true at the
 * first region that reports the point. The fill methods also let that first matching region write
 * into a caller's pixel array. Integer fields are kept in the scaled form noted below, so reads
 * and writes go through multipliers.
 */
public class SpriteBuffer extends DualNode {

	/**
	 * Resets the bounds to their starting values, then widens them with each region. Each
	 * comparison multiplies both the region's value and the current bound by constants, so the
	 * scaled fields are compared consistently. The winning value is stored back in this object's
	 * own scaled form. With no regions, the four bounds keep their reset values.
	 */
	void updateBounds() {
		this.minX = -314200576;
		this.maxX = 0;
		this.minY = 27649536;
		this.maxY = 0;
		for (SpriteRegion region = (SpriteRegion) this.entries.cursorFromEnd(1688036588); null != region; region = (SpriteRegion) this.entries.cursorNextForward(-381326896)) {
			if (region.minX * 1699066723 < minX * 472254095) {
				this.minX = region.minX * -1090727955;
			}
			if (region.maxX * -412381153 > this.maxX * -2024490155) {
				this.maxX = region.maxX * 1506878883;
			}
			if (region.minY * 1285045151 < -856839229 * this.minY) {
				this.minY = region.minY * 1792417525;
			}
			if (region.maxY * 1905676927 > this.maxY * -2075994769) {
				this.maxY = region.maxY * -1729467407;
			}
		}
	}

	/**
	 * Returns true at the first region whose contains check accepts the point, so later regions
	 * are not examined. An empty list gives false.
	 */
	boolean containsPoint(int x, int y, byte padding) {
		for (SpriteRegion region = (SpriteRegion) this.entries.cursorFromEnd(1644554690); null != region; region = (SpriteRegion) this.entries.cursorNextForward(-1540914118)) {
			if (region.contains(x, y, (byte) -2)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Performs the same bounds pass as updateBounds. Every loader calls it only after all regions
	 * are linked. Calling it earlier would leave the box covering just the regions present at that
	 * moment.
	 */
	void updateBoundsFor(int padding) {
		this.minX = -314200576;
		this.maxX = 0;
		this.minY = 27649536;
		this.maxY = 0;
		for (SpriteRegion region = (SpriteRegion) this.entries.cursorFromEnd(1738160298); null != region; region = (SpriteRegion) this.entries.cursorNextForward(-1422620575)) {
			if (region.minX * 1699066723 < minX * 472254095) {
				this.minX = region.minX * -1090727955;
			}
			if (region.maxX * -412381153 > this.maxX * -2024490155) {
				this.maxX = region.maxX * 1506878883;
			}
			if (region.minY * 1285045151 < -856839229 * this.minY) {
				this.minY = region.minY * 1792417525;
			}
			if (region.maxY * 1905676927 > this.maxY * -2075994769) {
				this.maxY = region.maxY * -1729467407;
			}
		}
	}

	/**
	 * Only the first region whose mapped containment test accepts the point writes its mapped
	 * pixels, after which the method returns at once. When no region matches, pixels is left as it
	 * was and false is returned.
	 */
	public boolean fillPixels(int x, int y, int[] pixels, int padding) {
		for (SpriteRegion region = (SpriteRegion) this.entries.cursorFromEnd(1214835043); null != region; region = (SpriteRegion) this.entries.cursorNextForward(-1124465723)) {
			if (region.containsMapped(x, y, 1530363432)) {
				region.writeMappedPixels(x, y, pixels, -1797513252);
				return true;
			}
		}
		return false;
	}

	/**
	 * Same walk as fillPixels, but it uses the plain contains test and writePixels rather than the
	 * mapped versions.
	 */
	public boolean fillPixelsAt(int x, int y, int[] pixels) {
		for (SpriteRegion region = (SpriteRegion) this.entries.cursorFromEnd(1266400079); null != region; region = (SpriteRegion) this.entries.cursorNextForward(-83932872)) {
			if (region.contains(x, y, (byte) -33)) {
				region.writePixels(x, y, pixels, 2011422568);
				return true;
			}
		}
		return false;
	}

	/**
	 * The region must accept the point on the given plane as well as the coordinates before it
	 * writes pixels. Only one region ever writes.
	 */
	public boolean fillPixelsInRange(int plane, int x, int y, int[] pixels, int padding) {
		for (SpriteRegion region = (SpriteRegion) this.entries.cursorFromEnd(2091032910); region != null; region = (SpriteRegion) this.entries.cursorNextForward(-2027411285)) {
			if (region.containsOnPlane(plane, x, y, (byte) 7)) {
				region.writePixels(x, y, pixels, 2067928001);
				return true;
			}
		}
		return false;
	}

	public boolean fillPixelsOnPlane(int plane, int x, int y, int[] pixels) {
		for (SpriteRegion region = (SpriteRegion) this.entries.cursorFromEnd(1323574871); region != null; region = (SpriteRegion) this.entries.cursorNextForward(-699370005)) {
			if (region.containsOnPlane(plane, x, y, (byte) 36)) {
				region.writePixels(x, y, pixels, 2063648536);
				return true;
			}
		}
		return false;
	}

	/**
	 * Pure hit test: reports whether any region contains the point and writes nothing.
	 */
	boolean isPointInside(int x, int y) {
		for (SpriteRegion region = (SpriteRegion) this.entries.cursorFromEnd(1866240869); null != region; region = (SpriteRegion) this.entries.cursorNextForward(-610878432)) {
			if (region.contains(x, y, (byte) -55)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Mapped variant: the first region passing containsMapped writes its mapped pixels.
	 */
	public boolean fillPixelsIfHit(int x, int y, int[] pixels) {
		for (SpriteRegion region = (SpriteRegion) this.entries.cursorFromEnd(1820242383); null != region; region = (SpriteRegion) this.entries.cursorNextForward(-675239024)) {
			if (region.containsMapped(x, y, 1530363432)) {
				region.writeMappedPixels(x, y, pixels, -1903131927);
				return true;
			}
		}
		return false;
	}

	/**
	 * Stored scaled; the constructor overwrites it with the encoded argument.
	 */
	int height = 932930627;
	/**
	 * Scaled like the other integer fields and replaced in the constructor.
	 */
	public int transparency = 1334878059;
	public int width;
	public String name;
	public String tag;
	/**
	 * Created in the constructor and filled by the loaders with SpriteRegion nodes. Every walk in
	 * this class casts its nodes to SpriteRegion.
	 */
	NodeList entries;
	boolean flag;
	public int plane;
	// Integer fields hold values scaled by the client's encoding multipliers.
	public int minX = -314200576;
	public int maxX;
	public int minY;
	public int maxY;

	/**
	 * Decodes one record. The header holds two strings, two ints, a flag byte, a transparency byte
	 * and a lookup byte. A count byte follows, then that many regions of one unsigned byte and
	 * eight unsigned shorts each.
	 */
	static SpriteBuffer load(ArchiveStore store, int archiveId, int fileId) {
		PacketBuffer buffer = new PacketBuffer(store.readFile(archiveId, fileId, 1972529792));
		// Java evaluates arguments left to right, so the reads happen in record order. The flag is
		// true only when its byte is exactly 1.
		SpriteBuffer sprite = new SpriteBuffer(fileId, buffer.readString(489022492), buffer.readString(-843440005), buffer.readInt(1097722201), buffer.readInt(1097722201), buffer.readUnsignedByte(-1130636365) == 1, buffer.readUnsignedByte(-1130636365), buffer.readUnsignedByte(-1130636365));
		// An unsigned byte limits a record to between 0 and 255 regions. With zero regions, the
		// bounds stay at their reset values.
		int count = buffer.readUnsignedByte(-1130636365);
		for (int i = 0; i < count; ++i) {
			// Each region is linked at the head of the list as it is read.
			sprite.entries.linkFirst(new SpriteRegion(buffer.readUnsignedByte(-1130636365), buffer.readUnsignedShort((byte) -48), buffer.readUnsignedShort((byte) -54), buffer.readUnsignedShort((byte) -54), buffer.readUnsignedShort((byte) -62), buffer.readUnsignedShort((byte) -29), buffer.readUnsignedShort((byte) -22), buffer.readUnsignedShort((byte) -34), buffer.readUnsignedShort((byte) -2)), -1556570640);
		}
		// Run last, so the bounding box includes every region just read.
		sprite.updateBoundsFor(1998503492);
		return sprite;
	}

	/**
	 * Writes through the first region whose plain containment test accepts the point; returns
	 * false if none does.
	 */
	public boolean fillPixelsIfHitAt(int x, int y, int[] pixels) {
		for (SpriteRegion region = (SpriteRegion) this.entries.cursorFromEnd(1755387776); null != region; region = (SpriteRegion) this.entries.cursorNextForward(-1276515070)) {
			if (region.contains(x, y, (byte) 20)) {
				region.writePixels(x, y, pixels, 2046455894);
				return true;
			}
		}
		return false;
	}

	/**
	 * Same contains and writePixels pairing as fillPixelsIfHitAt; only one region writes.
	 */
	public boolean fillPixelsIfMatch(int x, int y, int[] pixels) {
		for (SpriteRegion region = (SpriteRegion) this.entries.cursorFromEnd(1632924368); null != region; region = (SpriteRegion) this.entries.cursorNextForward(-781126111)) {
			if (region.contains(x, y, (byte) 16)) {
				region.writePixels(x, y, pixels, 2119515642);
				return true;
			}
		}
		return false;
	}

	/**
	 * Plane-aware: a region must match the plane and the point before writing pixels.
	 */
	public boolean fillPixelsInRangeIfHit(int plane, int x, int y, int[] pixels) {
		for (SpriteRegion region = (SpriteRegion) this.entries.cursorFromEnd(1782016184); region != null; region = (SpriteRegion) this.entries.cursorNextForward(-2015027953)) {
			if (region.containsOnPlane(plane, x, y, (byte) 85)) {
				region.writePixels(x, y, pixels, 2038250593);
				return true;
			}
		}
		return false;
	}

	/**
	 * Plain contains check, then writePixels from the first match only.
	 */
	public boolean fillPixelsIfMatchAt(int x, int y, int[] pixels, int padding) {
		for (SpriteRegion region = (SpriteRegion) this.entries.cursorFromEnd(1758474658); null != region; region = (SpriteRegion) this.entries.cursorNextForward(-922299236)) {
			if (region.contains(x, y, (byte) 41)) {
				region.writePixels(x, y, pixels, 2129559435);
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads the same record layout as load, in the same order.
	 */
	static SpriteBuffer loadAlt(ArchiveStore store, int archiveId, int fileId) {
		PacketBuffer buffer = new PacketBuffer(store.readFile(archiveId, fileId, 2068848554));
		SpriteBuffer sprite = new SpriteBuffer(fileId, buffer.readString(-2048994223), buffer.readString(1566694111), buffer.readInt(1097722201), buffer.readInt(1097722201), buffer.readUnsignedByte(-1130636365) == 1, buffer.readUnsignedByte(-1130636365), buffer.readUnsignedByte(-1130636365));
		int count = buffer.readUnsignedByte(-1130636365);
		for (int i = 0; i < count; ++i) {
			sprite.entries.linkFirst(new SpriteRegion(buffer.readUnsignedByte(-1130636365), buffer.readUnsignedShort((byte) -67), buffer.readUnsignedShort((byte) -47), buffer.readUnsignedShort((byte) -49), buffer.readUnsignedShort((byte) -61), buffer.readUnsignedShort((byte) -54), buffer.readUnsignedShort((byte) -9), buffer.readUnsignedShort((byte) -75), buffer.readUnsignedShort((byte) -40)), -640549964);
		}
		sprite.updateBoundsFor(1964169361);
		return sprite;
	}

	/**
	 * Writes via the first region that accepts the plane and point.
	 */
	public boolean fillPixelsRange(int plane, int x, int y, int[] pixels) {
		for (SpriteRegion region = (SpriteRegion) this.entries.cursorFromEnd(1831874859); region != null; region = (SpriteRegion) this.entries.cursorNextForward(-486605269)) {
			if (region.containsOnPlane(plane, x, y, (byte) 84)) {
				region.writePixels(x, y, pixels, 2131652866);
				return true;
			}
		}
		return false;
	}

	/**
	 * Rebuilds the bounds the same way as updateBounds; with no regions, the reset values remain.
	 */
	void resetBounds() {
		this.minX = -314200576;
		this.maxX = 0;
		this.minY = 27649536;
		this.maxY = 0;
		for (SpriteRegion region = (SpriteRegion) this.entries.cursorFromEnd(1625678834); null != region; region = (SpriteRegion) this.entries.cursorNextForward(-1423660307)) {
			if (region.minX * 1699066723 < minX * 472254095) {
				this.minX = region.minX * -1090727955;
			}
			if (region.maxX * -412381153 > this.maxX * -2024490155) {
				this.maxX = region.maxX * 1506878883;
			}
			if (region.minY * 1285045151 < -856839229 * this.minY) {
				this.minY = region.minY * 1792417525;
			}
			if (region.maxY * 1905676927 > this.maxY * -2075994769) {
				this.maxY = region.maxY * -1729467407;
			}
		}
	}

	/**
	 * Identical bounds pass; its result depends only on the regions currently linked.
	 */
	void resetBoundsAlt() {
		this.minX = -314200576;
		this.maxX = 0;
		this.minY = 27649536;
		this.maxY = 0;
		for (SpriteRegion region = (SpriteRegion) this.entries.cursorFromEnd(1465713468); null != region; region = (SpriteRegion) this.entries.cursorNextForward(-933481022)) {
			if (region.minX * 1699066723 < minX * 472254095) {
				this.minX = region.minX * -1090727955;
			}
			if (region.maxX * -412381153 > this.maxX * -2024490155) {
				this.maxX = region.maxX * 1506878883;
			}
			if (region.minY * 1285045151 < -856839229 * this.minY) {
				this.minY = region.minY * 1792417525;
			}
			if (region.maxY * 1905676927 > this.maxY * -2075994769) {
				this.maxY = region.maxY * -1729467407;
			}
		}
	}

	/**
	 * Plane-aware fill: the first accepting region writes, then the method returns true.
	 */
	public boolean fillPixelsRangeAlt(int plane, int x, int y, int[] pixels) {
		for (SpriteRegion region = (SpriteRegion) this.entries.cursorFromEnd(2040965856); region != null; region = (SpriteRegion) this.entries.cursorNextForward(-720284116)) {
			if (region.containsOnPlane(plane, x, y, (byte) 116)) {
				region.writePixels(x, y, pixels, 2134829983);
				return true;
			}
		}
		return false;
	}

	/**
	 * Another full rebuild of the four bounds from the current regions.
	 */
	void recalculateBounds() {
		this.minX = -314200576;
		this.maxX = 0;
		this.minY = 27649536;
		this.maxY = 0;
		for (SpriteRegion region = (SpriteRegion) this.entries.cursorFromEnd(1787831795); null != region; region = (SpriteRegion) this.entries.cursorNextForward(-708997295)) {
			if (region.minX * 1699066723 < minX * 472254095) {
				this.minX = region.minX * -1090727955;
			}
			if (region.maxX * -412381153 > this.maxX * -2024490155) {
				this.maxX = region.maxX * 1506878883;
			}
			if (region.minY * 1285045151 < -856839229 * this.minY) {
				this.minY = region.minY * 1792417525;
			}
			if (region.maxY * 1905676927 > this.maxY * -2075994769) {
				this.maxY = region.maxY * -1729467407;
			}
		}
	}

	/**
	 * True as soon as any region contains the point. Nothing is written.
	 */
	boolean isCovered(int x, int y) {
		for (SpriteRegion region = (SpriteRegion) this.entries.cursorFromEnd(1554662843); null != region; region = (SpriteRegion) this.entries.cursorNextForward(-774352421)) {
			if (region.contains(x, y, (byte) -28)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Every integer argument is multiplied into the scaled form before it is stored. The plane
	 * comes from the loader's file id.
	 */
	SpriteBuffer(int plane, String name, String tag, int width, int height, boolean flag, int transparency, int lookupId) {
		this.maxX = 0;
		this.minY = 27649536;
		this.maxY = 0;
		// This default is overwritten by the flag argument a few lines later.
		this.flag = true;
		this.plane = plane * -94688739;
		this.name = name;
		this.tag = tag;
		this.width = width * 1654846231;
		this.height = height * -932930627;
		this.flag = flag;
		this.transparency = transparency * -1334878059;
		// When the stored transparency, read back through its multiplier, equals 255, it is
		// replaced by 0. So a byte of 255 ends up as no transparency.
		if (255 == -962041155 * this.transparency) {
			this.transparency = 0;
		}
		// The record's zoom byte is turned into a zoom scale here, but the scale is not kept.
		IdLookup.forId(lookupId, (byte) -62);
		// The list starts empty. Bounds are not computed here; loaders must call updateBoundsFor
		// after linking regions.
		this.entries = new NodeList();
	}

	/**
	 * Same layout and steps as load: header, count byte, regions, then bounds.
	 */
	static SpriteBuffer loadVariant(ArchiveStore store, int archiveId, int fileId) {
		PacketBuffer buffer = new PacketBuffer(store.readFile(archiveId, fileId, 1991864043));
		SpriteBuffer sprite = new SpriteBuffer(fileId, buffer.readString(427446550), buffer.readString(830953928), buffer.readInt(1097722201), buffer.readInt(1097722201), buffer.readUnsignedByte(-1130636365) == 1, buffer.readUnsignedByte(-1130636365), buffer.readUnsignedByte(-1130636365));
		int count = buffer.readUnsignedByte(-1130636365);
		for (int i = 0; i < count; ++i) {
			sprite.entries.linkFirst(new SpriteRegion(buffer.readUnsignedByte(-1130636365), buffer.readUnsignedShort((byte) -7), buffer.readUnsignedShort((byte) -98), buffer.readUnsignedShort((byte) -127), buffer.readUnsignedShort((byte) -15), buffer.readUnsignedShort((byte) -28), buffer.readUnsignedShort((byte) -50), buffer.readUnsignedShort((byte) -66), buffer.readUnsignedShort((byte) -88)), -766912607);
		}
		sprite.updateBoundsFor(1654548868);
		return sprite;
	}

	/**
	 * Reads the same record format as the other loaders and finishes with the bounds pass.
	 */
	static SpriteBuffer loadOther(ArchiveStore store, int archiveId, int fileId) {
		PacketBuffer buffer = new PacketBuffer(store.readFile(archiveId, fileId, 1982247794));
		SpriteBuffer sprite = new SpriteBuffer(fileId, buffer.readString(-871533814), buffer.readString(1777542461), buffer.readInt(1097722201), buffer.readInt(1097722201), buffer.readUnsignedByte(-1130636365) == 1, buffer.readUnsignedByte(-1130636365), buffer.readUnsignedByte(-1130636365));
		int count = buffer.readUnsignedByte(-1130636365);
		for (int i = 0; i < count; ++i) {
			sprite.entries.linkFirst(new SpriteRegion(buffer.readUnsignedByte(-1130636365), buffer.readUnsignedShort((byte) -51), buffer.readUnsignedShort((byte) -103), buffer.readUnsignedShort((byte) -7), buffer.readUnsignedShort((byte) -99), buffer.readUnsignedShort((byte) -107), buffer.readUnsignedShort((byte) -17), buffer.readUnsignedShort((byte) -100), buffer.readUnsignedShort((byte) -72)), -1381756495);
		}
		sprite.updateBoundsFor(1890964820);
		return sprite;
	}
}
