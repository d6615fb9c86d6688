/*
 * A scene step that queues timed route segments on ClientConfig.paths[canvasSlot] for the
 * stringUtils entry at slotIndex, using a byte offset; execute and executeAlt are identical.
 * submitChatCommand trims the chat input and ignores it when empty. Otherwise it logs the input
 * with a "--> " prefix, passes it to the command handler, then clears or keeps it according to
 * paste.
 */
import java.awt.Canvas;
import java.awt.Image;

public class RouteAction extends SceneAction {
	int offset;
	int canvasSlot;
	int slotIndex;
	public static Image image;

	@Override
	public void executeAlt() {
		StringUtil entry = DefinitionLoader.stringUtils[slotIndex * 1307837131];
		ClientConfig.paths[-876093045 * canvasSlot].queueRouteSegmentsTimed(entry, 29570469 * offset, 1528848807);
	}

	RouteAction(PacketBuffer action) {
		super(action);
		slotIndex = action.readUnsignedShort((byte) -114) * 220582627;
		canvasSlot = action.readUnsignedShort((byte) -15) * 1505082915;
		offset = action.readUnsignedByte(-1130636365) * 1171302957;
	}

	@Override
	public void execute(int param) {
		StringUtil entry = DefinitionLoader.stringUtils[slotIndex * 1307837131];
		ClientConfig.paths[-876093045 * canvasSlot].queueRouteSegmentsTimed(entry, 29570469 * offset, 1528848807);
	}

	/** The GL renderer's surface for a canvas of the given size (its createCanvasState). */
	static CanvasResource createRenderer(GlToolkit glPipeline, Canvas target, int width, int height, int par5) {
		return glPipeline.createCanvasState(target, width, height);
	}

	static void submitChatCommand(boolean paste, byte dummy) {
		ChatInput.inputText = ChatInput.inputText.trim();
		ChatInput.selectionStart = 0;
		// Input that is empty after trimming resets the cursor and returns before logging or
		// dispatch.
		if (ChatInput.inputText.length() == 0) {
			ChatInput.cursorPosition = 0;
			return;
		}
		TextLookupProvider.logTimestamped(new StringBuilder().append("--> ").append(ChatInput.inputText).toString(),
				1468322118);
		CommandHandler.handleCommand(ChatInput.inputText, false, paste, (byte) 0);
		// keep the text after submitting only when paste is set
		if (!paste) {
			ChatInput.cursorPosition = 0;
			ChatInput.inputText = "";
		} else {
			// With paste set, the cursor moves to the end of the kept text.
			ChatInput.cursorPosition = ChatInput.inputText.length() * 708093285;
		}
	}
}
