/**
 * Holds the font the world map draws element labels with (ConfigTypeLoader.drawMapElement): a
 * Buffer, the font rasterised from a desktop font like the other world map fonts.
 */
public class MapFontHolder {
	/**
	 * Null until the world map fonts are made; labels are drawn with it.
	 */
	static Buffer labelFont;
}
