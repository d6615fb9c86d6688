/**
 * Defines eleven ActorKind constants, each holding its id stored as kindId, and a 32-slot
 * kindsById table that maps kinds back by id. kind14 is built when its field is initialized and
 * the others in the static block. The index loop runs after every kind exists and walks the list
 * that getAllKinds returns. The class also hosts static script handlers that take values from a
 * ScriptContext's int stack or active frame and pass them to other subsystems, plus a helper that
 * updates the login reconnect id.
 */
public class ActorKind {

	public int kindId;
	public static ActorKind kind14 = new ActorKind(14, 0);
	public static ActorKind kind15;
	public static ActorKind kind16;
	public static ActorKind kind19;
	static ActorKind kind23;
	static ActorKind kind24;
	public static ActorKind kind26;
	static ActorKind kind27;
	public static ActorKind kind28;
	public static ActorKind kind29;
	public static ActorKind kind30;
	static Sprite[] sprites;
	static ActorKind[] kindsById;

	static final void runSceneOpcode(ScriptContext context, int unused) {
		// The secondary frame is used only when the context flags it, otherwise the primary one;
		// this handler pushes nothing itself.
		Frame frame = context.useSecondaryFrame?context.secondaryFrame:context.primaryFrame;
		SceneInteractionUtil.runIfState(frame.component, frame.panel, context, -482405317);
	}


	ActorKind(int id, int unused) {
		// kindId keeps the id multiplied by a constant; readers such as the index loop multiply by
		// a matching constant, so any new reader must use that pair.
		this.kindId = id * 857169979;
	}

	static ActorKind[] getDefaultKinds() {
		return new ActorKind[] {kind16, kind28, kind27, kind30, kind15, kind23, kind14, kind26, kind29, kind19, kind24};
	}

	static ActorKind[] getFallbackKinds() {
		return new ActorKind[] {kind16, kind28, kind27, kind30, kind15, kind23, kind14, kind26, kind29, kind19, kind24};
	}

	static ActorKind[] getOrderedKinds() {
		return new ActorKind[] {kind16, kind28, kind27, kind30, kind15, kind23, kind14, kind26, kind29, kind19, kind24};
	}

	static ActorKind[] getAllKinds() {
		return new ActorKind[] {kind16, kind28, kind27, kind30, kind15, kind23, kind14, kind26, kind29, kind19, kind24};
	}


	static {
		kind15 = new ActorKind(15, -1);
		kind16 = new ActorKind(16, -2);
		kind19 = new ActorKind(19, -2);
		kind23 = new ActorKind(23, 4);
		kind24 = new ActorKind(24, -1);
		kind26 = new ActorKind(26, 0);
		kind27 = new ActorKind(27, 0);
		kind28 = new ActorKind(28, -2);
		kind29 = new ActorKind(29, -2);
		kind30 = new ActorKind(30, -2);
		kindsById = new ActorKind[32];
		// Runs after every assignment above; if it ran earlier the array would hold nulls and the
		// loop would throw NullPointerException on kindId.
		ActorKind[] kinds = getAllKinds();

		// index every kind by its id
		for(int i = 0; i < kinds.length; ++i) {
			kindsById[kinds[i].kindId * -69437197] = kinds[i];
		}

	}

	static final void popViewportScale(ScriptContext context, int unused) {
		// Shrinks the stack by two entries and reads them from the new top: the first is the X
		// scale, the next the Y scale.
		context.intStackSize -= -1140365234;
		client.viewScaleX = (short)context.intStack[context.intStackSize * 2028895127];
		// The short cast can wrap large values negative, e.g. 40000 becomes -25536, so such
		// values, like zero, fall back to 256 for X and 205 for Y.
		if(client.viewScaleX <= 0) {
			client.viewScaleX = 256;
		}

		client.viewScaleY = (short)context.intStack[1 + context.intStackSize * 2028895127];
		if(client.viewScaleY <= 0) {
			client.viewScaleY = 205;
		}

	}

	public static void updateSelectedIndex(int index, int unused) {
		// Nothing happens unless CategoryCode.isInvalidState reports true; only a changed index
		// resets the login token, so choosing the same index again keeps it.
		if(CategoryCode.isInvalidState(-792501648)) {
			if(index != LoginState.reconnectId * -1417494947) {
				LoginState.loginToken = -8185294113456035577L;
			}

			LoginState.reconnectId = -1807219211 * index;
			// State change 16 is signalled only after the new reconnect id is stored.
			AsyncOutputBuffer.handleStateChange(16, -1175718750);
		}

	}

	static final void runWidgetOpcode(ScriptContext context, int unused) {
		// The upper 16 bits of the popped id choose the panel, e.g. id 327683 (0x00050003) uses
		// panels[5].
		int componentId = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		ComponentRef component = ComponentRef.getComponentById(componentId);
		Panel panel = ComponentRef.panels[componentId >> 16];
		SpriteLayoutBinding.setComponentHook(component, panel, context, 1398708048);
	}

	/**
	 * The names the login code sends these kinds under. The tree shows only each packet's shape:
	 * handshake and continueLogin carry no body (the size-0 kinds 14 and 26), the others a
	 * short-length body (the size -2 kinds 16, 28, 29 and 30). Which id goes with which name is a
	 * choice among those; defaultKind is the game login block LoginStateHandler sends, as
	 * gameLogin.
	 */
	static final ActorKind handshake = kind14, continueLogin = kind26, gameLogin = kind16,
			defaultKind = kind16, reconnectHandshake = kind28, reconnect = kind29, lobbyLogin = kind30;
}
