/**
 * Made by the loader's caches stage from the scene archive (ScriptHelperHolder.scriptHelper) and
 * handed to every renderer that RenderSettings.createDevice builds, which keeps it in
 * clientScriptHelper.
 */
public class ClientScriptHelper {
	ArchiveStore archive;
	/** The byte value a script op pushes (Pose.pushDefaultByte); nothing in the tree sets it, so 0. */
	static byte defaultByte;

	public ClientScriptHelper(ArchiveStore archive) {
		this.archive = archive;
	}

	/**
	 * The texture provider of the renderers. Texture id is group id of the archive: file 0 holds
	 * its definition (see ColourTint), file 1 its image, a sprite file (see SpriteLoader) whose
	 * first frame is the texture.
	 */
	final java.util.HashMap<Integer, ColourTint> definitions = new java.util.HashMap<Integer, ColourTint>();

	/**
	 * The definition of texture id, decoded on first use; a definition without a texture (id -1)
	 * while the archive does not hold one.
	 */
	ColourTint getTint(int id, int unused) {
		// One lock covers lookup, decode and insert, so concurrent callers decode a given id at
		// most once.
		synchronized (definitions) {
			ColourTint definition = definitions.get(id);
			if (definition == null) {
				// Negative ids never reach the archive. A missing file gives a none() definition
				// that is not cached, so a later call tries again once the file is in.
				byte[] data = id < 0 ? null : archive.readFile(id, 0, 0);
				if (data == null)
					return ColourTint.none();
				definition = ColourTint.decode(data);
				definitions.put(id, definition);
			}
			return definition;
		}
	}

	ColourTint get(int id, int unused) {
		return getTint(id, unused);
	}

	/** Whether the definition and the image of texture id are loaded, so its pixels can be had. */
	boolean isReady(int id, PixelFormat format, float brightness, int width, int height, boolean alpha, int unused) {
		// File 0 and file 1 must both be ready; the format, brightness, size and alpha arguments
		// do not affect the answer.
		return id >= 0 && archive.isFileReady(id, 0, 0) && archive.isFileReady(id, 1, 0);
	}

	boolean isTextureReady(int id, PixelFormat format, float brightness, int width, int height, boolean alpha,
			int unused) {
		return isReady(id, format, brightness, width, height, alpha, unused);
	}

	/**
	 * The image of texture id scaled to width x height as ARGB pixels, each colour channel raised
	 * to the power brightness (1 leaves it, smaller values brighten); without alpha every texel is
	 * opaque. Null while the image cannot be had.
	 */
	int[] getArgbPixels(int id, float brightness, int width, int height, boolean alpha, int unused) {
		IndexedImage image = id < 0 ? null : SpriteLoader.load(archive, id, 1);
		if (image == null || image.width <= 0 || image.height <= 0)
			return null;
		int[] pixels = new int[width * height];
		// Gamma table over all 256 channel values. With brightness 0.5, value 64 maps to
		// (int)(sqrt(64/255) * 255 + 0.5) = 128.
		int[] gamma = new int[256];
		for (int value = 0; value < 256; value++)
			gamma[value] = (int) (Math.pow(value / 255.0, brightness) * 255.0 + 0.5);
		for (int y = 0; y < height; y++) {
			// Nearest-neighbour scaling by integer division. A 128-high image drawn 64 high reads
			// every second source row.
			int row = y * image.height / height * image.width;
			for (int x = 0; x < width; x++) {
				int colour = image.pixels[row + x * image.width / width];
				int a = alpha ? colour >>> 24 : 0xff;
				// Red, green and blue go through the gamma table; alpha is left as it is.
				pixels[y * width + x] = a << 24 | gamma[colour >> 16 & 0xff] << 16 | gamma[colour >> 8 & 0xff] << 8
						| gamma[colour & 0xff];
			}
		}
		return pixels;
	}

	int[] getTexturePixels(int id, float brightness, int width, int height, boolean alpha, int unused) {
		return getArgbPixels(id, brightness, width, height, alpha, unused);
	}

	/** As getArgbPixels, without alpha: every texel opaque. */
	int[] getRgbPixels(int id, float brightness, int width, int height, boolean alpha, int unused) {
		// The caller's alpha argument is ignored: false is always passed on.
		return getArgbPixels(id, brightness, width, height, false, unused);
	}

	/** As getRgbPixels, three floats (red, green, blue, 0 to 1) a texel. */
	float[] getFloatPixels(int id, float brightness, int width, int height, boolean alpha, int unused) {
		int[] pixels = getRgbPixels(id, brightness, width, height, alpha, unused);
		if (pixels == null)
			return null;
		// Three floats per texel in red, green, blue order; the alpha byte is dropped.
		float[] texels = new float[pixels.length * 3];
		for (int index = 0; index < pixels.length; index++) {
			texels[index * 3] = (pixels[index] >> 16 & 0xff) / 255.0F;
			texels[index * 3 + 1] = (pixels[index] >> 8 & 0xff) / 255.0F;
			texels[index * 3 + 2] = (pixels[index] & 0xff) / 255.0F;
		}
		return texels;
	}

	/**
	 * Runs Terrain.updateLinkedEntities over the top-level components (parent -1) of an open
	 * sub-interface, once its group is loaded.
	 */
	static void resetInterface(int interfaceId, int dummy) {
		// If the group is not loaded yet, this call does nothing.
		if (ComponentRef.ensureGroupLoaded(interfaceId, null))
			Terrain.updateLinkedEntities(ComponentRef.panels[interfaceId].getDefsView((byte) 0), -1, (byte) 0);
	}

	/**
	 * The frame update's name for resetInterface (ScriptOpcodes4.updateFrame runs it on the root
	 * interface; Terrain.updateLinkedEntities runs it on each open sub-interface).
	 */
	static void processInterface(int interfaceId, int dummy) {
		resetInterface(interfaceId, dummy);
	}

	/**
	 * Run before a var's client code is applied (LocType.applyStatBoost): closes the open menu
	 * (ValueDefinition.clearState), so the changed menu or label mode applies from the next one.
	 */
	static void update(int dummy) {
		ValueDefinition.clearState((byte) 0);
	}
}
