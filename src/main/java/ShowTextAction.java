/**
 * Scene action that reads a slot, a string and two numbers from the packet. On either execute path
 * it shows that text on the object of the stringUtils entry at the slot, passing textX, zero and
 * textY. adjustZoom is a separate helper that moves the zoom level once toward 24.
 */
public class ShowTextAction extends SceneAction {

	int slotIndex;
	String text;
	int textX;
	int textY;

	 ShowTextAction(PacketBuffer buffer) {
		super(buffer);
		this.slotIndex = -107316013 * buffer.readUnsignedShort((byte) -110);
		this.text = buffer.readString(-1899707398);
		this.textX = buffer.readInt(1097722201) * -496719193;
		this.textY = buffer.readUnsignedShort((byte) -52) * 407711065;
	}

	@Override
	public void execute(int unused) {
		// The middle argument is always 0; textX is read from a full int, while textY comes from
		// an unsigned short.
		DefinitionLoader.stringUtils[this.slotIndex * -1865729189].getObject(-1373403884).showText(this.text, this.textX * 1847221527, 0, this.textY * 1964395241, 738133313);
	}

	@Override
	public void executeAlt() {
		DefinitionLoader.stringUtils[slotIndex * -1865729189].getObject(-1155851538).showText(this.text, 1847221527 * this.textX, 0, this.textY * 1964395241, 1375791859);
	}

	/**
	 * Runs only while zoomAdjusted is false and then sets it, so repeated calls change nothing.
	 * Each run halves the gap to 24, so a zoom level of 16 becomes 20.
	 */
	public static final void adjustZoom(int unused) {
		if(!client.zoomAdjusted) {
			client.zoomLevel += (24.0F - client.zoomLevel) / 2.0F;
			client.zoomChanged = true;
			client.zoomAdjusted = true;
		}
	}

}
