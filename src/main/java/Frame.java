/**
 * Keeps a cursor made of a panel and one of its components. Each try method looks a component up;
 * on success it stores the component with its panel and returns true, and on failure it clears
 * both fields through clearCursor and returns false. The get methods ask the stored panel for a
 * definition keyed by the stored component's scaled id, so they need a successful try call first
 * or they dereference null. Static helpers push a login value onto a script stack, test the login
 * stage and reset Npc state.
 */
public class Frame {

	ComponentRef component;

	Panel panel;

	void reset() {
		panel = null;
		component = null;
	}

        ComponentRef getLinkedNode(int pad) {
		return panel.getDefWithFlag(-1206620715 * component.id, (byte)25);
	}

        boolean tryLoadNode(int componentHash, int childIndex, byte pad) {
		ComponentRef found = ComponentRef.getChild(componentHash, childIndex);
		if (found != null) {
			// The panel index is the high 16 bits of the hash, so 0x00050003 selects panels[5].
			panel = ComponentRef.panels[componentHash >> 16];
			component = found;
			return true;
		} else {
			clearCursor((short)8866);
			return false;
		}
	}

	boolean tryLoadNodeChecked(int componentHash, int childIndex) {
		ComponentRef found = ComponentRef.getChild(componentHash, childIndex);
		if (found != null) {
			panel = ComponentRef.panels[componentHash >> 16];
			component = found;
			return true;
		} else {
			clearCursor((short)7116);
			return false;
		}
	}

	void clearCursor(short pad) {
		panel = null;
		component = null;
	}

        boolean trySetStore(Panel target, int childIndex, int reserved, int pad) {
		// A null panel and a missing child both fall through to the same clear-and-fail path.
		if (null != target) {
			ComponentRef found = target.getDefWithFlag(childIndex, (byte)25);
			if (null != found) {
				panel = target;
				component = found;
				return true;
			}
		}

		clearCursor((short)12141);
		return false;
	}

        ComponentRef getNextNode() {
		return panel.getDefWithFlag(-1206620715 * component.id, (byte)25);
	}

        ComponentRef getPrevNode() {
		return panel.getDefWithFlag(-1206620715 * component.id, (byte)25);
	}

	ComponentRef getFirstNode() {
		return panel.getDefWithFlag(-1206620715 * component.id, (byte)25);
	}

	boolean trySetStoreAt(Panel target, int childIndex, int pad) {
		if (null != target) {
			ComponentRef found = target.getDefWithFlag(childIndex, (byte)25);
			if (null != found) {
				this.panel = target;
				component = found;
				return true;
			}
		}

		clearCursor((short)24783);
		return false;
	}

Frame() {
    }

void resetState() {
	panel = null;
	component = null;
}

	boolean trySetStoreWith(Panel target, int childIndex, int pad) {
		if (null != target) {
			ComponentRef found = target.getDefWithFlag(childIndex, (byte)25);
			if (null != found) {
				panel = target;
				component = found;
				return true;
			}
		}

		clearCursor((short)19485);
		return false;
	}

	static Direction2 direction;

	static final void pushGlobalInt(ScriptContext context, int pad) {
		// The scaled stack size is bumped first, so the value lands in the new top slot, one below
		// the decoded size.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 994701941 * LoginState.extraShort;
	}

	public static final boolean isNotReadyState(byte pad) {
		// Any stage other than 3, after scaling, counts as not ready.
		return LoginState.stage * -1923460969 != 3;
	}

        public static void resetGlobalState(int pad) {
		Npc.reset(-167358401);
	}
}
