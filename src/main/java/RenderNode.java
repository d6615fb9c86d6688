/**
 * Holds scene-node data: a kind byte set by the constructor, links through next and parentNode,
 * SceneEntity references and wall shorts. Its static methods pop script values to act on a
 * component or allocate the client's entry arrays.
 */
public class RenderNode {
	short xWallOffset;
	public RenderNode next;
	public SceneEntity leftChild;
	public SceneEntity rightChild;
	public SceneEntity topNode;
	short zWallOffset;
	public SceneEntity bottomNode;
	SceneEntity extra;
	public PooledNode pooledNode;
	short xWallHeight;
	short zWallHeight;
	public byte kind;
	public RenderNode parentNode;
	/** The pile of ground items shown on the tile (RenderContext2.addObject), or null. */
	public SceneEffectObject itemPile;
	/**
	 * The raised ground of the tile, one record that the entity files read under their own names
	 * (worldObject, heightNode, actor, dynamicEntity, decor).
	 */
	public final TileElevation worldObject = new TileElevation(), heightNode = worldObject, actor = worldObject,
			dynamicEntity = worldObject, decor = worldObject;

	public RenderNode(int kind) {
		this.kind = (byte) kind;
	}

	/**
	 * The popped value's upper bits, taken by >> 16, pick the panel, while the whole value names
	 * the component.
	 */
	static final void invokeWidgetAction(ScriptContext ctx, byte unused) {
		int subIndex = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		ComponentRef slot = ComponentRef.getComponentById(subIndex);
		Panel panel = ComponentRef.panels[subIndex >> 16];
		WidgetActions.updateComponent(slot, panel, true, 0, ctx, -1102722450);
	}

	/**
	 * When LoadingScreen.popIntArray returns non-null for the popped string, its last character is
	 * cut before the arguments are built; hasScripts is set either way.
	 */
	static final void appendStringOp(ComponentRef wid, Panel parent, ScriptContext codeBlock, byte i) {
		String string = (String) codeBlock.objectStack[(codeBlock.objectStackSize -= 1803340247) * -443336217];
		if (LoadingScreen.popIntArray(string, codeBlock, -1785719590) != null)
			string = string.substring(0, string.length() - 1);
		wid.eventArguments = ClientSetupUtil.buildScriptArguments(string, codeBlock, (byte) 4);
		wid.hasScripts = true;
	}

	/**
	 * All five arrays get the same length, replacing any earlier ones; a negative size throws
	 * NegativeArraySizeException.
	 */
	static final void initArrays(int size, int dummy) {
		client.entryIds = new int[size];
		client.entryTypes = new int[size];
		client.entryX = new int[size];
		client.entryY = new int[size];
		client.entryPlanes = new int[size];
	}
}
