/**
 * The definition of one texture, as the texture provider (ClientScriptHelper) decodes it from file
 * 0 of the texture's group: the image it stands for and its size, how it is sampled, and how it
 * blends into the ground colours. The tree shows no writer of these files, so the layout is the
 * plain one the readers of the fields need, in this order, numbers big-endian: id (signed short,
 * -1 for none), size (unsigned short, the side of the square image the renderers ask for), flags
 * (byte: bit 0 float texels, bit 1 mipmaps, bit 2 repeat along s, bit 3 repeat along t, bit 4
 * disabled), mode (byte, a ToggleMode id), alphaType, blendMode, blendAmount and brightness
 * (bytes), value (three bytes, RGB), then a byte that is 1 when the six texture ids (unsigned
 * shorts) of a cube map's faces follow.
 * id and size are kept encoded: each read multiplies by the field's constant.
 */
public class ColourTint {
	int id;
	int size;
	boolean floatTexture;
	/** Non-zero when the texture is made with mipmaps. */
	int mipmap;
	/** 1 when the texture repeats along s (t); other values clamp. */
	int repeatS;
	int repeatT;
	/** Whether the texture's alpha is used: OFF draws it opaque. */
	ToggleMode mode;
	/** How the alpha is used; types 1 and 7 draw it opaque. */
	int alphaType;
	/** How the texture's colour is mixed into the ground colour; 4 does not mix it. */
	int blendMode;
	/** How much of the texture's colour goes into the ground colour, 0 to 255. */
	int blendAmount;
	/** The brightness the ground colour takes from the texture, 0 to 255. */
	int brightness;
	/** Whether the texture is left out where it would stand in for a colour. */
	boolean disabled;
	/** The colour (RGB) that stands for the texture where it is drawn as one colour. */
	int value;
	/**
	 * The texture ids of the six faces of a cube map made from this definition, null for none.
	 * textureIds is the same array under the name the cube map provider reads.
	 */
	int[] cubeFaceIds;
	int[] textureIds;

	/**
	 * Sizes a component inside a parent of parentWidth by parentHeight (TileMover), the size
	 * counterpart of FetchTask.layoutWidgetBounds. Modes chosen, as layoutWidgetBounds uses them:
	 * 0 the base size, 1 the parent's size less the base, 2 the base in 1/16384ths of the parent.
	 * Unless boundsOnly, a component whose size changed is marked for redraw.
	 */
	/** resizeComponent under the name RandomSize.layoutAndShow calls it. */
	static void positionWidget(ComponentRef component, int parentWidth, int parentHeight, boolean boundsOnly, int dummy) {
		resizeComponent(component, parentWidth, parentHeight, boundsOnly, dummy);
	}

	static void resizeComponent(ComponentRef component, int parentWidth, int parentHeight, boolean boundsOnly, int dummy) {
		int oldWidth = component.width * 566760625;
		int oldHeight = component.height * 334998921;
		// All four sizes are read out of their encoded fields first and written back encoded at
		// the end.
		int baseWidth = component.baseWidth * 1442474907;
		int baseHeight = component.baseHeight * -362373375;
		int width = baseWidth;
		if (component.widthMode == 1)
			width = parentWidth - baseWidth;
		else if (component.widthMode == 2)
			width = parentWidth * baseWidth >> 14;
		int height = baseHeight;
		if (component.heightMode == 1)
			height = parentHeight - baseHeight;
		else if (component.heightMode == 2)
			height = parentHeight * baseHeight >> 14;
		component.width = width * 11908177;
		component.height = height * -858203975;
		// The component is marked only when its size actually changed; an unchanged size leaves
		// the flag alone.
		if (!boundsOnly && (width != oldWidth || height != oldHeight))
			LoaderUtils.markComponentFlag(component, dummy);
	}

	static ColourTint decode(byte[] data) {
		PacketBuffer buffer = new PacketBuffer(data);
		ColourTint definition = new ColourTint();
		// Fields are read in file order; moving any read here shifts every value after it.
		definition.id = buffer.readShort(0) * 390720165;
		definition.size = buffer.readUnsignedShort(0) * 468331993;
		int flags = buffer.readUnsignedByte(0);
		definition.floatTexture = (flags & 1) != 0;
		// Each flag bit becomes 0 or 1, which is why the repeat checks compare against 1.
		definition.mipmap = flags >> 1 & 1;
		definition.repeatS = flags >> 2 & 1;
		definition.repeatT = flags >> 3 & 1;
		definition.disabled = (flags & 16) != 0;
		int mode = buffer.readUnsignedByte(0);
		// An unknown mode byte leaves OFF; if several constants share an id, the last one in
		// values() wins.
		definition.mode = ToggleMode.OFF;
		for (ToggleMode value : ToggleMode.values())
			if (value.getId() == mode)
				definition.mode = value;
		definition.alphaType = buffer.readUnsignedByte(0);
		definition.blendMode = buffer.readUnsignedByte(0);
		definition.blendAmount = buffer.readUnsignedByte(0);
		definition.brightness = buffer.readUnsignedByte(0);
		definition.value = buffer.readMedium(0);
		// Any byte other than 1 means there are no cube faces, and both fields stay null.
		if (buffer.readUnsignedByte(0) == 1) {
			int[] faces = new int[6];
			for (int face = 0; face < 6; face++)
				faces[face] = buffer.readUnsignedShort(0);
			definition.cubeFaceIds = faces;
			// One array under two names: a change to a face through either field shows through the
			// other.
			definition.textureIds = faces;
		}
		return definition;
	}

	/** The definition of an id that has no texture. */
	static ColourTint none() {
		ColourTint definition = new ColourTint();
		// Stored in the same encoding decode uses, so readers get -1.
		definition.id = -1 * 390720165;
		definition.mode = ToggleMode.OFF;
		// Blend mode 4 together with disabled keeps a missing texture out of the ground colour.
		definition.blendMode = 4;
		definition.disabled = true;
		return definition;
	}

	/**
	 * The loader's step for file 2 of the defaults archive (GameLoader, TaskRunner's applyTint):
	 * the menu tints the readers take from their holders. Layout chosen (the tree shows no
	 * writer): an opcode stream ended by 0; opcode 1 the menu text colour, 2 the hovered row's
	 * colour, 3 the title bar colour (each three bytes, RGB), 4 the menu's base fade (a byte,
	 * subtracted from the alpha 255); any other opcode carries no data. Each value is stored in
	 * the encoding its readers use.
	 */
	static void loadTints(byte[] data, int unused) {
		PacketBuffer buffer = new PacketBuffer(data);
		for (;;) {
			// Unknown opcodes consume no bytes, so an opcode that did carry data would misalign
			// everything after it.
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0)
				return;
			// Each value is multiplied by the encoding constant of the field it goes into; keep
			// each constant paired with its field.
			if (opcode == 1)
				RasterUtil2.sharedCounter = buffer.readMedium(0) * -1231704297;
			else if (opcode == 2)
				HoverColor.sharedCounter = buffer.readMedium(0) * -771393457;
			else if (opcode == 3)
				InputReset.barRgb = buffer.readMedium(0) * 656364975;
			else if (opcode == 4)
				MenuFade.sharedCount = buffer.readUnsignedByte(0) * -1003267213;
		}
	}

	/** TaskRunner's name for loadTints. */
	static void applyTint(byte[] data, int unused) {
		loadTints(data, unused);
	}
}
