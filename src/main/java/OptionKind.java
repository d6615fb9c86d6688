/**
 * Defines eight ScriptEnum option constants, each with a sort index, a numeric code and a label.
 * The last, compoundKind, has code -1 and is given five of the other kinds. The accessors return a
 * value derived from the code, and toString returns the label, which is empty for every constant
 * built here. Static helpers run a script opcode that sets a component's child, send a request
 * keyed by a model id, and advance the login connection state after a disconnect.
 */
public class OptionKind implements ScriptEnum {
	static ArchiveStore optionArchive;

	public static OptionKind	kind6;
	public static OptionKind	kind3;
	static OptionKind			kind2;
	static OptionKind			kind1;
	public static OptionKind	compoundKind;
	public static OptionKind	kind5;
	static OptionKind			kind4;
	public static OptionKind	kind0	= new OptionKind(4, 0, "", "");
	int							sortIndex;
	int							code;
	String						label;
	public static ArchiveStore		archive;

	static {
		kind1			= new OptionKind(1, 1, "", "");
		kind2			= new OptionKind(6, 2, "", "");
		kind3			= new OptionKind(3, 3, "", "");
		kind4			= new OptionKind(2, 4, "", "");
		kind5			= new OptionKind(7, 5, "", "");
		kind6			= new OptionKind(0, 6, "", "");
		// compoundKind is built last so its array can refer to kinds already created; kind5 and
		// kind6 are not in it.
		compoundKind	= new OptionKind(5, -1, "", "", true,
				new OptionKind[] { kind0, kind1, kind2, kind4, kind3 });
	}

	@Override
	public String toString() {
		return label;
	}

	OptionKind(int sortIndexValue, int codeValue, String name, String lbl) {
		sortIndex	= sortIndexValue * 664262563;
		code		= codeValue * 1447991639;
		label		= lbl;
	}

	@Override
	public int getIdFor(int i) {
		// The index argument is ignored, so this matches getValue and getId.
		return code * 1755013735;
	}

	// the compound flag and the sub-kinds are accepted but not stored
	OptionKind(int sortIndexValue, int codeValue, String name, String lbl, boolean isCompound, OptionKind[] subKinds) {
		sortIndex	= sortIndexValue * 664262563;
		code		= codeValue * 1447991639;
		label		= lbl;
	}

	@Override
	public int getValue() {
		return code * 1755013735;
	}

	@Override
	public int getId() {
		return code * 1755013735;
	}

	public String getLabel() {
		return label;
	}

	static final void runStackOpcode(ScriptContext ctx, int code) {
		// The popped id selects the component, and together with the interface panel and the
		// context it goes to scriptSetChild.
		int packedComponentId	= ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		// the upper 16 bits of the component id select the interface
		ProgressBar.scriptSetChild(
			ComponentRef.getComponentById(packedComponentId), ComponentRef.panels[packedComponentId >> 16],
			ctx, 1947666981
		);
	}

	public static void sendSimpleRequest(ModelRef2 buffer, byte arg) {
		PathSenderSub1.getCachedEntry(1, buffer.id * -8444757).send(-1734979515);
	}

	static void advanceLoadState(int param) {
		// The connection is dropped first. While the retry count read here is below 2, the login
		// server switches port, the timeout resets and the state returns to CONNECT. Otherwise the
		// state is cleared, the fallback priority level is set and state change 17 is reported.
		client.connection.disconnect(-1521166119);
		if (LoginStateHandler.retryCount * 484050951 < 2) {
			ItemManager.loginServer.switchPort(-1232040042);
			LoginStateHandler.timeoutTicks	= 0;
			LoginStateHandler.retryCount	+= 937092535;
			LoginStateHandler.connectionState	= Base64Decoder.CONNECT;
		} else {
			LoginStateHandler.connectionState	= null;
			SocketConnector.priorityLevel	= PriorityLevel.fallbackLevel;
			AsyncOutputBuffer.handleStateChange(17, 4795304);
		}
	}
}
