/**
 * Sprite lookups take a VarType plus an index. Texture lookups take an index, a key, or a start
 * and end.
 */
public interface TextureSource {

	public abstract ModelRef2 getSpriteAlt(VarType count, int index);

	public abstract ModelRef2 getSprite(VarType count, int index);
	
	public abstract ModelRef getTextureSlot(int index);
	
	public abstract ModelRef getTextureByKey(int key);

	public abstract ModelRef getTextureRange(int start, int end);
	
	public abstract ModelRef getTextureByIndex(int index);
	
	public abstract ModelRef getTextureAlt(int index);
	
	public abstract ModelRef2 getSpriteSized(VarType count, int index, int size);
	
	ModelRef2 fetchSprite(VarType count, int index);

	ModelRef2 loadSprite(VarType count, int index);

	/** Closes the open submenu of the context menu (Guard.clearPendingEntry). */
	static void reset(byte unused) {
		Guard.clearPendingEntry();
	}

	/** Closes the open submenu once the pointer leaves it, as reset does. */
	static void closeSubMenu(byte unused) {
		Guard.clearPendingEntry();
	}

	/** Closes the open submenu, as reset does. */
	static void clearSelection(byte unused) {
		Guard.clearPendingEntry();
	}

	/**
	 * Runs the load hooks of a freshly loaded group: each component with an onLoad script gets a
	 * script event for it, queued like the other component hooks. Slots still null (file not yet
	 * available) are skipped.
	 */
	static void load(ComponentRef[] defs, byte unused) {
		for (int i = 0; i < defs.length; i++) {
			ComponentRef component = defs[i];
			if (component != null && component.onLoad != null) {
				ScriptEvent event = new ScriptEvent();
				event.componentRef = component;
				event.arguments = component.onLoad;
				SubItemQueue.queueSubItem(event, (byte) 0);
			}
		}
	}
}
