/**
 * Checked exception carrying a reason, plus a static decoder that reads a location spawn from a
 * packet buffer.
 */
public class MessageException extends Exception {

	public MessageException(String reason) {
                super(reason);
	}

        /**
         * Reads in fixed order a model id, a SpanMode index, an action-handler index, then
         * unsigned bytes x and y; an index past either array throws
         * ArrayIndexOutOfBoundsException.
         */
        public static LocationSpawn readRenderInfo(PacketBuffer sub,
                        byte b) {
                int modelId = sub.readModelId(212855802);
                SpanMode mode = SpanMode.getValues()[sub
                                .readTypeIndex(-1130636365)];
                ActionHandler interaction = LoginState
                                .getActionHandlers(-1994470067)[sub
                                .readTypeIndex(-1130636365)];
                int x = sub.readUnsignedByte((byte) 0);
                int y = sub.readUnsignedByte((byte) 0);
                return new LocationSpawn(modelId, mode, interaction, x, y);
        }
}
