/**
 * Reads the image files of a sprite archive. The tree shows no writer or other reader of these
 * files, so the layout is the plain one the users of the images need, all numbers big-endian:
 * frame count (unsigned short), the full width and height every frame sits in (unsigned shorts),
 * the palette size (unsigned byte) and that many RGB colours (three bytes each) for the palette
 * indices from 1 up, index 0 being transparent; then each frame: x and y offset, width and height
 * (unsigned shorts), a flags byte (bit 0: an alpha plane follows), one palette index a pixel, row
 * by row, and, when flagged, one alpha byte a pixel.
 */
public class SpriteLoader {

	/**
	 * The frames of file fileId in group groupId, as palette images, or null while the file
	 * cannot be had.
	 */
	static IndexedSprite[] loadAll(ArchiveStore store, int groupId, int fileId) {
		return decode(store.readFile(groupId, fileId, 0));
	}

	/**
	 * As loadAll, for an archive whose group id names a group that holds a single file.
	 */
	static IndexedSprite[] loadSprites(ArchiveStore store, int groupId) {
		return decode(store.readSingleFile(groupId, 0));
	}

	/**
	 * The first frame of file fileId in group groupId as ARGB pixels with its insets, or null.
	 */
	static IndexedImage load(ArchiveStore store, int groupId, int fileId) {
		IndexedImage[] images = toImages(loadAll(store, groupId, fileId));
		// toImages gives null for a missing file or a frame count of 0, so index 0 always exists
		// when images is not null.
		return images == null ? null : images[0];
	}

	/**
	 * As load, for an archive whose group id names a group that holds a single file.
	 */
	static IndexedImage load(ArchiveStore store, int groupId) {
		IndexedImage[] images = toImages(loadSprites(store, groupId));
		return images == null ? null : images[0];
	}

	/**
	 * Every frame as ARGB pixels with its insets; null for no frames.
	 */
	static IndexedImage[] toImages(IndexedSprite[] frames) {
		// A file whose frame count is 0 is treated like a missing one.
		if (frames == null || frames.length == 0) {
			return null;
		}
		IndexedImage[] images = new IndexedImage[frames.length];
		for (int index = 0; index < frames.length; index++) {
			images[index] = new IndexedImage(frames[index]);
		}
		return images;
	}

	/**
	 * Decodes the layout described on the class. It returns null only for null data; truncated
	 * data is not checked here.
	 */
	static IndexedSprite[] decode(byte[] data) {
		if (data == null) {
			return null;
		}
		PacketBuffer buffer = new PacketBuffer(data);
		int count = buffer.readUnsignedShort(0);
		int fullWidth = buffer.readUnsignedShort(0);
		int fullHeight = buffer.readUnsignedShort(0);
		int paletteSize = buffer.readUnsignedByte(0);
		// Slot 0 is never written, so index 0 stays transparent; a palette size of 255 gives 256
		// slots, one for every byte value.
		int[] palette = new int[paletteSize + 1];
		for (int index = 1; index <= paletteSize; index++) {
			// Three bytes of RGB with no alpha byte.
			palette[index] = buffer.readMedium(0);
			// A colour of 0 would read as transparent, so black is stored as 1.
			if (palette[index] == 0) {
				palette[index] = 1;
			}
		}
		IndexedSprite[] frames = new IndexedSprite[count];
		for (int frame = 0; frame < count; frame++) {
			IndexedSprite sprite = new IndexedSprite();
			// Every frame of the file shares this one array, so changing a colour changes it in
			// all frames.
			sprite.palette = palette;
			sprite.offsetX = buffer.readUnsignedShort(0);
			sprite.offsetY = buffer.readUnsignedShort(0);
			sprite.glyphWidth = buffer.readUnsignedShort(0);
			sprite.glyphHeight = buffer.readUnsignedShort(0);
			int flags = buffer.readUnsignedByte(0);
			// For example, a 32 x 16 frame reads 512 index bytes, then 512 alpha bytes when bit 0
			// is set.
			int size = sprite.glyphWidth * sprite.glyphHeight;
			sprite.indexBytes = new byte[size];
			for (int index = 0; index < size; index++) {
				sprite.indexBytes[index] = (byte) buffer.readUnsignedByte(0);
			}
			// Only bit 0 is read; without it alphaBytes stays null.
			if ((flags & 1) != 0) {
				sprite.alphaBytes = new byte[size];
				for (int index = 0; index < size; index++) {
					sprite.alphaBytes[index] = (byte) buffer.readUnsignedByte(0);
				}
			}
			// Read once from the header, so every frame gets the same full size.
			sprite.fullWidth = fullWidth;
			sprite.fullHeight = fullHeight;
			frames[frame] = sprite;
		}
		return frames;
	}
}
