/*
 * Decodes a versioned manifest and hosts several static script operations. Decoding reads a
 * version that must equal 4, then a name and three counts. It then fills the primary, secondary
 * and shader arrays, in that order, from the same reader; the constructor runs this through
 * decodeHeaderWithSeed. The other static methods read from or push onto a ScriptContext's stacks,
 * or check cached image bytes and URL strings.
 */
import java.net.MalformedURLException;
import java.net.URL;

public class ManifestDecoder {
	String name;
	DataSourceHolder[] secondaryEntries;
	static final int ENTRY_LIMIT = 256;
	static final int CHUNK_SIZE = 4;
	DataSourceHolder[] primaryEntries;
	ShaderDefinition[] shaders;
	static final int VERSION_MAJOR = 2;
	
	void decodeHeader(byte[] data) throws VersionMismatchException {
		ByteReader reader = new ByteReader(data);
		int version = reader.readReversedShort(-982018840);
		if (version != 4) {
			// Any other version stops decoding before the name or arrays are touched, so the
			// fields keep their previous values.
			throw new VersionMismatchException(this, version, 4);
		}
		this.name = reader.readPrefixedString((byte) 0);
		// All three counts are read before any entry, so the entries follow the counts in the
		// stream; reordering these reads or loops would misread every later field.
		this.primaryEntries = new DataSourceHolder[reader.readReversedShort(477103663)];
		this.secondaryEntries = new DataSourceHolder[reader.readReversedShort(2026168679)];
		this.shaders = new ShaderDefinition[reader.readReversedShort(892130779)];
		for (int i = 0; i < this.primaryEntries.length; i++) {
			this.primaryEntries[i] = new DataSourceHolder();
			this.primaryEntries[i].decode(reader, -1516207276);
		}
		for (int i = 0; i < this.secondaryEntries.length; i++) {
			this.secondaryEntries[i] = new DataSourceHolder();
			this.secondaryEntries[i].decode(reader, 1370788075);
		}
		for (int i = 0; i < this.shaders.length; i++) {
			this.shaders[i] = new ShaderDefinition();
			this.shaders[i].decode(reader, (byte) 100);
		}
	}
	
	/**
	 * Uses the same version check and field order as decodeHeader; only the int arguments passed
	 * to the reader and to decode differ.
	 */
	void decodeHeaderWithSeed(byte[] data, int seed) throws VersionMismatchException {
		ByteReader reader = new ByteReader(data);
		int version = reader.readReversedShort(-723020166);
		if (version != 4) {
			throw new VersionMismatchException(this, version, 4);
		}
		this.name = reader.readPrefixedString((byte) 0);
		this.primaryEntries = new DataSourceHolder[reader.readReversedShort(1865352706)];
		this.secondaryEntries = new DataSourceHolder[reader.readReversedShort(-2068621959)];
		this.shaders = new ShaderDefinition[reader.readReversedShort(-754446919)];
		for (int i = 0; i < this.primaryEntries.length; i++) {
			this.primaryEntries[i] = new DataSourceHolder();
			this.primaryEntries[i].decode(reader, -208671496);
		}
		for (int i = 0; i < this.secondaryEntries.length; i++) {
			this.secondaryEntries[i] = new DataSourceHolder();
			this.secondaryEntries[i].decode(reader, -967386923);
		}
		for (int i = 0; i < this.shaders.length; i++) {
			this.shaders[i] = new ShaderDefinition();
			this.shaders[i].decode(reader, (byte) 14);
		}
	}
	
	public ManifestDecoder(byte[] data) throws VersionMismatchException {
		decodeHeaderWithSeed(data, -516817063);
	}
	
	static boolean verifyChecksum(byte index) {
		try {
			// Any Exception from either decode step makes this return false instead of
			// propagating; Errors still propagate.
			CommandSender.decodeImage(new ChatState().decodeBytes(CacheManager.cacheData, (byte) 19), -174594917);
			return true;
		} catch (Exception exception) {
			return false;
		}
	}
	
	static final void discardStackValue(ScriptContext context, int ignored) {
		// Drops the top long without reading it (op 145, ConfigTypeLoader.discardString, drops a string).
		context.longStackSize -= -761681595;
	}
	
	static final void openWidget(ScriptContext context, int ignored) {
		// The upper 16 bits of the key (key >> 16) select the panel, and the whole key identifies
		// the component.
		int key = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		GroupIndex.setSequenceOp(ComponentRef.getComponentById(key), ComponentRef.panels[key >> 16], context, (byte) -87);
	}
	
	static final void openWidgetOverlay(ScriptContext context, byte ignored) {
		int key = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		WidgetActions.updateComponent(ComponentRef.getComponentById(key), ComponentRef.panels[key >> 16], true, 2, context, 1532913692);
	}
	
	static final void getChildCount(ScriptContext context, int ignored) {
		ComponentRef widget = ComponentRef.getComponentById(context.intStack[(context.intStackSize -= 1577301031) * 2028895127]);
		if (widget.children == null) {
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 0;
			return;
		}
		// the count ends at the first empty slot
		int length = widget.children.length;
		// For example, children [a, b, null, c] gives 2, and with no null slot the full length is
		// pushed.
		for (int i = 0; i < widget.children.length; i++) {
			if (widget.children[i] == null) {
				length = i;
				break;
			}
		}
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = length;
	}
	
	static final void requestLogout(ScriptContext context, byte ignored) {
		// Reads and pushes nothing on the context; it only calls DisplayMode.clearSpawnedEntities
		// with true.
		DisplayMode.clearSpawnedEntities(true, (byte) 54);
	}
	
	static final void getRunEnergy(ScriptContext context, int ignored) {
		// Pushes the wrapped position shifted right by 3, so 800 becomes 100.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = PixelSpriteHolder.localPlayer.turnScrollerA.getWrappedPosition(-1556587725) >> 3;
	}
	
	static final void getLinkedNodeAt(ScriptContext context, short ignored) {
		int index = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		// When the scaled rootInterface is not -1, position 0 reports it and every later position
		// moves down by one before the list walk.
		if (-1 != -659987771 * client.rootInterface) {
			if (index == 0) {
				context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = client.rootInterface * -659987771;
				return;
			}
			index--;
		}
		// The walk starts at the first open interface; for example, with a root set, index 2
		// becomes 1, and one nextNode step reaches the second node.
		OptionTarget cursor = (OptionTarget) client.openInterfaces.resetAndFirst(-1588059274);
		while (index-- > 0) {
			cursor = (OptionTarget) client.openInterfaces.nextNode(114107348);
		}
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = cursor.baseX * 7549287;
	}
	
	static boolean isValidUrl(String url, int ignored) {
		// Null yields false; otherwise the result is true exactly when java.net.URL accepts the
		// string, which requires a protocol it recognizes.
		if (null == url) {
			return false;
		}
		try {
			new URL(url);
			return true;
		} catch (MalformedURLException exception) {
			return false;
		}
	}
}
