/**
 * Makes a font renderer of the current renderer from a font's glyph image file and its metrics.
 */
interface ResourceDecoder {
	/**
	 * Every form returns Object, so callers cast the result to the renderer they expect.
	 */
	Object decodeModels(byte[] data, SpriteLoadRequest request, boolean flag);

	Object decodeModelsWithFlag(byte[] data, SpriteLoadRequest request, boolean flag, byte unused);

	Object decodeModelsSecondary(byte[] data, SpriteLoadRequest request, boolean flag);

	Object decodeModelsTertiary(byte[] data, SpriteLoadRequest request, boolean flag);
}
