/**
 * Base for a program built from a definition: one ModelRenderer per shader in parts, plus two
 * named UniformDefinition tables. Every apply* method forwards to the part picked by activeIndex.
 */
public abstract class Terrain {
	// The chat filter mode last set by a script (ClientScriptHelper2.sendStateUpdate).
	static Palette activePalette;

	/**
	 * Stored scaled: every read multiplies it by -1467948381 to get the index into parts. Code
	 * that assigns it must store a value that gives the wanted index after that multiplication.
	 * getActivePart returns null when the product is negative. The apply* methods and getActiveIdx
	 * do no check, so a negative or too-large product throws ArrayIndexOutOfBoundsException there.
	 */
	protected int activeIndex = 252190453;
	/**
	 * Filled by the constructor with one buildPart result per definition.shaders entry, in the
	 * same order. So a part's position here is its shader's position in the definition, and that
	 * position is what indexOfPart and findPartIndex return.
	 */
	ModelRenderer[] parts;
	/**
	 * Primary table, keyed by name and by position. getSubByName, findSub, getSub and lookupSub
	 * throw SimpleMessageException when a name is missing from it.
	 */
	EntryTable2 subTable;
	/** The tooltip font's glyph images, loaded by TooltipRenderer.loadSprites. */
	static IndexedSprite[] borderSurfaces;
	/**
	 * Secondary table, built the same way from secondaryEntries. Its name lookups (peekSub,
	 * getSecondarySubByName) hand back whatever findEntryByName yields and do no null check.
	 */
	EntryTable2 secondarySubTable;
	/**
	 * Stored as entry count times 2023615583. The constructor's loop bound and getPrimaryCount
	 * read it back through the other multiplier, 1790144415.
	 */
	int primaryCount;
	String name;
	/**
	 * One factory, shared by both entry tables this class builds.
	 */
	static EntryFactory factory = new ScriptCommands2();
	/**
	 * Scaled like primaryCount, but with its own pair of constants: -543311273 on store and
	 * 1900007783 on read.
	 */
	int secondaryCount;
	public static ResourceHandle sharedHandle;
	static SharedBuffer[] sharedBuffers;

	public final void applyFloats(UniformDefinition sub, float[] values) {
		// values.length is passed as the count, so the whole array is sent and there is no
		// sub-range form. An empty array sends a count of zero.
		parts[activeIndex * -1467948381].fillNormals(sub, values, values.length);
	}

	public final void applyFloat(UniformDefinition sub, float value, int i) {
		// The int argument is not used. This sends the same call as applyScalar and applyFloatSub.
		parts[activeIndex * -1467948381].setAlpha(sub, value);
	}

	public final void applyVector(UniformDefinition sub, float x, float y, float z, int i) {
		parts[activeIndex * -1467948381].setColour3(sub, x, y, z);
	}

	public final void applyColor(UniformDefinition sub, float r, float g, float b, float a, int i) {
		parts[activeIndex * -1467948381].setViewport(sub, r, g, b, a);
	}

	public final void applyOffset(int partIndex, PathSegment offset) {
		// partIndex picks the variable by number rather than by UniformDefinition. Only the x, y
		// and z of the segment are sent.
		parts[activeIndex * -1467948381].setColour(partIndex, offset.x, offset.y, offset.z);
	}

	public final void applyQuat(UniformDefinition sub, Colour4 color, int i) {
		// Sends the colour's four fields in r, g, b, a order, the same as applyColor with those
		// floats.
		parts[activeIndex * -1467948381].setViewport(sub, color.r, color.g, color.b, color.a);
	}

	public final void applyMatrix(UniformDefinition sub, Matrix4 matrix) {
		parts[activeIndex * -1467948381].setPaint(sub, matrix);
	}

	public final void applyScalar(UniformDefinition sub, float value) {
		parts[activeIndex * -1467948381].setAlpha(sub, value);
	}

	public final void applyTexture(UniformDefinition sub, int partIndex, Texture texture, int i) {
		parts[activeIndex * -1467948381].setTextureSlotModel(sub, partIndex, texture);
	}

	/** Binds the texture a render texture was drawn into, as applyTexture does. */
	public final void applyTexture(UniformDefinition sub, int partIndex, RenderTexture texture, int i) {
		applyTexture(sub, partIndex, texture.getTexture(), i);
	}

	public final void applyPointAt(int variableIndex, float x, float y, float z, int i) {
		parts[activeIndex * -1467948381].setColour(variableIndex, x, y, z);
	}

	public final int getPartLength() {
		// getPartLength, getPartSize, getPartTotal and getPartCount all return this same length,
		// the number of shaders the definition held.
		return parts.length;
	}

	public final void applyOffsetAt(int variableIndex, PathSegment offset, int j) {
		parts[activeIndex * -1467948381].setColour(variableIndex, offset.x, offset.y, offset.z);
	}

	public final void applyFloatArray(int i, float[] values, int j, int k) {
		// Unlike applyFloats, the count comes from the caller (j), not from values.length. The
		// extra k argument is not used.
		parts[activeIndex * -1467948381].fillArrayIndexed(i, values, j);
	}

	public final void applyTransform(UniformDefinition sub, Matrix4 matrix) {
		parts[activeIndex * -1467948381].setPaint(sub, matrix);
	}

	public final void applyTransformAt(int slot, Matrix4 matrix, short i) {
		parts[activeIndex * -1467948381].setPaintIndexedAlt(slot, matrix);
	}

	public final void applyBinding(int i, int value, Texture texture, int dummy) {
		parts[activeIndex * -1467948381].setTextureSlot(i, value, texture);
	}

	public final void applyColorAt(int i, float r, float g, float b, float a) {
		parts[activeIndex * -1467948381].setColourRgba(i, r, g, b, a);
	}

	public final void applyArgb(UniformDefinition sub, int color, int i) {
		// Unpacks a 0xAARRGGBB int into four floats in 0..1. The & 255 masks drop the sign bits
		// that >> copies in for negative colours. Example: 0x80FF4000 gives r = 255/255 = 1.0, g =
		// 64/255 ≈ 0.251, b = 0 and a = 128/255 ≈ 0.502. applyColor does not use the trailing int.
		applyColor(sub, (float) (color >> 16 & 255) / 255.0F, (float) (color >> 8 & 255) / 255.0F,
				(float) (color & 255) / 255.0F, (float) (color >> 24 & 255) / 255.0F, 500880515);
	}

	public final void applyTransformSlot(int slot, Matrix4 matrix, byte i) {
		parts[activeIndex * -1467948381].setPaintIndexed(slot, matrix);
	}

	public final void applyScale2(UniformDefinition sub, float x, float y, int i) {
		parts[activeIndex * -1467948381].setOffset(sub, x, y);
	}

	public final void applyOffsetSub(UniformDefinition sub, PathSegment offset, int i) {
		parts[activeIndex * -1467948381].setColour3(sub, offset.x, offset.y, offset.z);
	}

	public final void applyOffsetIndex(int index, PathSegment offset) {
		parts[activeIndex * -1467948381].setColour(index, offset.x, offset.y, offset.z);
	}

	public final void applyTransformSub(UniformDefinition sub, Matrix4 matrix, int i) {
		parts[activeIndex * -1467948381].setMaterialThree(sub, matrix);
	}

	public final int getPartSize() {
		return parts.length;
	}

	public final int getPartTotal() {
		return parts.length;
	}

	public final void applyFloatsAt(int slot, float[] values, int i) {
		parts[activeIndex * -1467948381].fillArrayIndexed(slot, values, i);
	}

	public final void applyColorShort(int i, float r, float g, float b, float a, short dummy) {
		parts[activeIndex * -1467948381].setColourRgba(i, r, g, b, a);
	}

	public final void applyMatrixAt(int slot, Matrix4 matrix) {
		parts[activeIndex * -1467948381].setPaintIndexedAlt(slot, matrix);
	}

	public final int getActiveIdx() {
		// No range check, unlike getActivePart. The result can be negative or past the end of
		// parts.
		return activeIndex * -1467948381;
	}

	public final void applyBindingAt(int i, int value, Texture texture) {
		parts[activeIndex * -1467948381].setTextureSlot(i, value, texture);
	}

	public final int getActiveSlot() {
		return activeIndex * -1467948381;
	}

	public final void applyMaterialTransform(UniformDefinition sub, Matrix4 matrix) {
		parts[activeIndex * -1467948381].setMaterialThree(sub, matrix);
	}

	public final void applyFloatsSub(UniformDefinition sub, float[] values, short i) {
		parts[activeIndex * -1467948381].fillNormals(sub, values, values.length);
	}

	public final int getActiveIndex(byte i) {
		return activeIndex * -1467948381;
	}

	public final int getActiveSlotIndex() {
		return activeIndex * -1467948381;
	}

	public final void applyOffsetTo(UniformDefinition sub, PathSegment offset) {
		parts[activeIndex * -1467948381].setColour3(sub, offset.x, offset.y, offset.z);
	}

	public final void applyOffsetToB(UniformDefinition sub, PathSegment offset) {
		parts[activeIndex * -1467948381].setColour3(sub, offset.x, offset.y, offset.z);
	}

	public final int getPartCount(int i) {
		return parts.length;
	}

	public final void applyQuatTo(UniformDefinition sub, Colour4 color) {
		parts[activeIndex * -1467948381].setViewport(sub, color.r, color.g, color.b, color.a);
	}

	public final void applyQuatToB(UniformDefinition sub, Colour4 color) {
		parts[activeIndex * -1467948381].setViewport(sub, color.r, color.g, color.b, color.a);
	}

	public final void applyOffsetToC(UniformDefinition sub, PathSegment offset) {
		parts[activeIndex * -1467948381].setColour3(sub, offset.x, offset.y, offset.z);
	}

	public final void applyFloatsTo(UniformDefinition sub, float[] values) {
		parts[activeIndex * -1467948381].fillNormals(sub, values, values.length);
	}

	public final void applyFloatsToB(UniformDefinition sub, float[] values) {
		parts[activeIndex * -1467948381].fillNormals(sub, values, values.length);
	}

	public final void applyArgbTo(UniformDefinition sub, int color) {
		// Same ARGB unpacking as applyArgb. Only the trailing int differs, and applyColor ignores
		// it.
		applyColor(sub, (float) (color >> 16 & 255) / 255.0F, (float) (color >> 8 & 255) / 255.0F,
				(float) (color & 255) / 255.0F, (float) (color >> 24 & 255) / 255.0F, 1121023989);
	}

	public final void applyMatrixTo(UniformDefinition sub, Matrix4 matrix) {
		parts[activeIndex * -1467948381].setMaterialThree(sub, matrix);
	}

	public final void applyColorTo(UniformDefinition sub, float r, float g, float b, float a) {
		parts[activeIndex * -1467948381].setViewport(sub, r, g, b, a);
	}

	public final void applyMatrixToB(UniformDefinition sub, Matrix4 matrix) {
		parts[activeIndex * -1467948381].setMaterialThree(sub, matrix);
	}

	public final void applyTransformTo(UniformDefinition sub, Matrix4 matrix, byte i) {
		parts[activeIndex * -1467948381].setPaint(sub, matrix);
	}

	public final void applyTransformToB(UniformDefinition sub, Matrix4 matrix) {
		parts[activeIndex * -1467948381].setPaint(sub, matrix);
	}

	public final void applyTextureAt(UniformDefinition sub, int slot, Texture texture) {
		parts[activeIndex * -1467948381].setTextureSlotModel(sub, slot, texture);
	}

	public final void applyTextureB(UniformDefinition sub, int slot, Texture texture) {
		parts[activeIndex * -1467948381].setTextureSlotModel(sub, slot, texture);
	}

	public final void applyTextureC(UniformDefinition sub, int slot, Texture texture) {
		parts[activeIndex * -1467948381].setTextureSlotModel(sub, slot, texture);
	}

	public final void applyVectorTo(UniformDefinition sub, float x, float y, float z) {
		parts[activeIndex * -1467948381].setColour3(sub, x, y, z);
	}

	public final void applyArgbAt(UniformDefinition sub, int color) {
		applyColor(sub, (float) (color >> 16 & 255) / 255.0F, (float) (color >> 8 & 255) / 255.0F,
				(float) (color & 255) / 255.0F, (float) (color >> 24 & 255) / 255.0F, 1156812000);
	}

	public final void applyOffsetSlot(int slot, PathSegment offset) {
		parts[activeIndex * -1467948381].setColour(slot, offset.x, offset.y, offset.z);
	}

	public final void applyColorIndex(int i, float r, float g, float b, float a) {
		parts[activeIndex * -1467948381].setColourRgba(i, r, g, b, a);
	}

	public final void applyFloatSub(UniformDefinition sub, float value) {
		parts[activeIndex * -1467948381].setAlpha(sub, value);
	}

	public final void applyVectorSlot(int variableIndex, float x, float y, float z) {
		parts[activeIndex * -1467948381].setColour(variableIndex, x, y, z);
	}

	public final void applyVectorSub(UniformDefinition sub, float x, float y, float z) {
		parts[activeIndex * -1467948381].setColour3(sub, x, y, z);
	}

	public final void applyColorSub(UniformDefinition sub, float r, float g, float b, float a) {
		parts[activeIndex * -1467948381].setViewport(sub, r, g, b, a);
	}

	public final void applyColorSubB(UniformDefinition sub, float r, float g, float b, float a) {
		parts[activeIndex * -1467948381].setViewport(sub, r, g, b, a);
	}

	public final void applyColorSubC(UniformDefinition sub, float r, float g, float b, float a) {
		parts[activeIndex * -1467948381].setViewport(sub, r, g, b, a);
	}

	public final void applyQuatSub(UniformDefinition sub, Colour4 color) {
		parts[activeIndex * -1467948381].setViewport(sub, color.r, color.g, color.b, color.a);
	}

	public final void applyTransformIndex(int slot, Matrix4 matrix, int i) {
		parts[activeIndex * -1467948381].setPaintSlot(slot, matrix);
	}

	public final void applyTransformDup(int i, Matrix4 matrix) {
		parts[activeIndex * -1467948381].setPaintSlot(i, matrix);
	}

	public final void applyVectorAt(int index, float x, float y, float z) {
		parts[activeIndex * -1467948381].setColour(index, x, y, z);
	}

	/**
	 * The steps run in this order: name, then the primary table, then the secondary table, then
	 * the parts. createSub and buildPart are called during this base constructor, before any
	 * subclass field initialisers have run. So implementations must not depend on subclass fields.
	 */
	Terrain(HardwareRenderer toolkit, ManifestDecoder definition) {
		name = definition.name;
		// The count is stored scaled. The loop below reads it back with the matching multiplier to
		// walk every primary entry.
		primaryCount = definition.primaryEntries.length * 2023615583;
		subTable = new EntryTable2(1790144415 * primaryCount, factory);
		for (int i = 0; i < primaryCount * 1790144415; i++) {
			// Each entry is stored with its position i as its slot and its definition name as its
			// key. The value is built by the subclass's createSub.
			subTable.putEntryWithSlot(i, definition.primaryEntries[i].name, createSub(definition.primaryEntries[i]), 619463804);
		}
		secondaryCount = definition.secondaryEntries.length * -543311273;
		secondarySubTable = new EntryTable2(secondaryCount * 1900007783, factory);
		for (int i = 0; i < 1900007783 * secondaryCount; i++) {
			secondarySubTable.putEntryWithSlot(i, definition.secondaryEntries[i].name, createSub(definition.secondaryEntries[i]), 247797125);
		}
		// Parts are sized straight from the shader array, with no scaling, so getPartLength always
		// equals definition.shaders.length.
		parts = new ModelRenderer[definition.shaders.length];
		for (int i = 0; i < definition.shaders.length; i++) {
			parts[i] = buildPart(toolkit, definition.shaders[i]);
		}
	}

	public UniformDefinition peekSub(String name, int i) {
		// Looks in the secondary table and returns the lookup result without checking it. The int
		// argument is not used.
		return (UniformDefinition) secondarySubTable.findEntryByName(name, 1779931421);
	}

	public UniformDefinition getSubByName(String name, int i) throws SimpleMessageException {
		// A name missing from the primary table is an error: SimpleMessageException, never null.
		UniformDefinition instance = (UniformDefinition) subTable.findEntryByName(name, 2061935058);
		if (null == instance) {
			throw new SimpleMessageException(name);
		}
		return instance;
	}

	/** The effect-style names: a parameter of the primary table, which must be there. */
	public UniformDefinition getParameter(String name, int i) throws SimpleMessageException {
		return getSubByName(name, i);
	}

	/** The part (technique) of that name; see getActivePartByName. */
	public ModelRenderer getTechnique(String name, int i) throws FlaggedMessageException {
		return getActivePartByName(name, i);
	}

	public void setTechnique(ModelRenderer technique) {
		// The boolean from acceptsPart is discarded, so a part the subclass rejects is not
		// reported to the caller.
		acceptsPart(technique);
	}

	/** Binds the active part, as prepare does. */
	public void activate() {
		prepare();
	}

	/** activate, under the name the sprite batch program (ShaderSpriteBatchProgram) calls. */
	public void begin() {
		activate();
	}

	/** getParameter, under the name the sprite batch program calls for its sampler. */
	public UniformDefinition getSamplerParameter(String name, int i) throws SimpleMessageException {
		return getParameter(name, i);
	}

	public void setSampler(UniformDefinition sub, int unit, Texture texture, int i) {
		// unit goes to applyTexture as its partIndex slot argument.
		applyTexture(sub, unit, texture, i);
	}

	public void setMatrix(UniformDefinition sub, Matrix4 matrix, byte i) {
		// Goes through applyTransformTo and so ends in setPaint, not setMaterialThree.
		applyTransformTo(sub, matrix, i);
	}

	public void setVector(UniformDefinition sub, Colour4 vector, int i) {
		applyQuat(sub, vector, i);
	}

	abstract UniformDefinition createSub(DataSourceHolder dataSourceHolder);

	public String getLabel() {
		return this.name;
	}

	public String getTag(int i) {
		return this.name;
	}

	public String getTitle() {
		return this.name;
	}

	public int indexOfPart(ModelRenderer model) {
		// Compares by identity (==), so an equal but distinct ModelRenderer is not found. Returns
		// -1 when the model is absent or parts is empty.
		for (int i = 0; i < this.parts.length; i++) {
			if (model == this.parts[i]) {
				return i;
			}
		}
		return -1;
	}

	public ModelRenderer findEnabledPart() {
		ModelRenderer[] models = this.parts;
		// Returns the first enabled part in shader order, or null when none is enabled.
		// firstActivePart, getFirstEnabledPart and findFirstActive follow the same rule.
		for (int i = 0; i < models.length; i++) {
			ModelRenderer model = models[i];
			if (model.isEnabled()) {
				return model;
			}
		}
		return null;
	}

	abstract ModelRenderer buildPart(HardwareRenderer toolkit, ShaderDefinition definition);

	abstract ModelRenderer createPart(HardwareRenderer toolkit, ShaderDefinition definition);

	public ModelRenderer getActivePart(int i) {
		// Only the lower bound is checked. A product at or beyond parts.length still throws.
		if (activeIndex * -1467948381 >= 0) {
			return parts[activeIndex * -1467948381];
		}
		return null;
	}

	public abstract void stop();

	public abstract void update();

	public String getDisplayName() {
		return this.name;
	}

	public String getName() {
		return this.name;
	}

	public abstract boolean hasPart(ModelRenderer model);

	public int findPartIndex(ModelRenderer model, byte i) {
		for (int index = 0; index < this.parts.length; index++) {
			if (model == this.parts[index]) {
				return index;
			}
		}
		return -1;
	}

	static int getHeight(int x, int z, int plane, int dummy) {
		// All four arguments, dummy included, are passed through unchanged.
		return RenderContext2.sampleHeight(x, z, plane, dummy);
	}

	// Builds the HSL lookup tables (RGB and BGR order) with a slightly randomized gamma.
	static void buildPalette(int i) {
		// Only the RGB table is checked. If it already exists, both tables are kept as they are.
		if (null != ClientConfig.hslToRgbTable) {
			return;
		}
		ClientConfig.hslToRgbTable = new int[65536];
		Strings.hslToBgrTable = new int[65536];
		// The gamma is drawn from 0.685 to 0.715 on each build. So the table values can differ
		// slightly between runs.
		double gamma = 0.7 + (Math.random() * 0.03D - 0.015D);
		for (int index = 0; index < 65536; index++) {
			// Each 16-bit index packs hue in bits 10–15, saturation in bits 7–9 and lightness in
			// bits 0–6. The 1/128 and 1/16 offsets place hue and saturation at the middle of their
			// buckets. Lightness starts at 0 and tops out at 127/128.
			double hue = 0.0078125 + (double) (index >> 10 & 63) / 64.0;
			double saturation = 0.0625 + (double) (index >> 7 & 7) / 8.0;
			double lightness = (double) (index & 127) / 128.0;
			double red = lightness;
			double green = lightness;
			double blue = lightness;
			if (saturation != 0.0) {
				double q;
				if (lightness < 0.5) {
					// Below half lightness, q = (1+s)·l. Otherwise q = l + s − l·s. Since s and l
					// are both below 1, q stays below 1, and p = 2l − q stays at or above 0.
					q = (1.0 + saturation) * lightness;
				} else {
					q = lightness + saturation - lightness * saturation;
				}
				double p = 2.0 * lightness - q;
				// Red samples the hue a third of a turn ahead and blue a third behind. Each is
				// wrapped back into 0..1.
				double redHue = hue + 0.3333333333333333D;
				if (redHue > 1.0) {
					redHue--;
				}
				double greenHue = hue;
				double blueHue = hue - 0.3333333333333333D;
				if (blueHue < 0.0) {
					blueHue++;
				}
				// Each channel is piecewise. Below 1/6 it ramps from p to q. Up to 1/2 it holds at
				// q. Up to 2/3 it ramps back down. Beyond that it is p. Example, index 64 (l =
				// 0.5, lowest s and hue): q = 0.53125 and p = 0.46875. redHue ≈ 0.3411 falls on
				// the down-ramp, giving red ≈ 0.5908.
				if (6.0 * redHue < 1.0) {
					red = p + (q - p) * 6.0 * redHue;
				} else if (redHue * 2.0 < 1.0) {
					red = q;
				} else if (redHue * 3.0 < 2.0) {
					red = p + (q - p) * (0.6666666666666666D - redHue) * 6.0;
				} else {
					red = p;
				}
				// Continuing index 64: greenHue = 0.0078125 is under 1/6, so green = 0.46875 +
				// 6·0.0625·0.0078125 ≈ 0.4717.
				if (6.0 * greenHue < 1.0) {
					green = p + 6.0 * (q - p) * greenHue;
				} else if (2.0 * greenHue < 1.0) {
					green = q;
				} else if (greenHue * 3.0 < 2.0) {
					green = p + 6.0 * ((q - p) * (0.6666666666666666D - greenHue));
				} else {
					green = p;
				}
				// Continuing index 64: blueHue wraps to ≈ 0.6745, which is past 2/3, so blue = p =
				// 0.46875.
				if (6.0 * blueHue < 1.0) {
					blue = p + (q - p) * 6.0 * blueHue;
				} else if (blueHue * 2.0 < 1.0) {
					blue = q;
				} else if (blueHue * 3.0 < 2.0) {
					blue = p + (q - p) * (0.6666666666666666D - blueHue) * 6.0;
				} else {
					blue = p;
				}
			}
			double redPow = Math.pow(red, gamma);
			double greenPow = Math.pow(green, gamma);
			double bluePow = Math.pow(blue, gamma);
			// Every channel lies in 0..1 and gamma is positive, so each scaled value truncates to
			// a whole number from 0 to 255. With gamma exactly 0.7, index 64 gives about 177, 151
			// and 150.
			int redValue = (int) (redPow * 256.0);
			int greenValue = (int) (greenPow * 256.0);
			int blueValue = (int) (bluePow * 256.0);
			int rgb = blueValue + (greenValue << 8) + (redValue << 16);
			ClientConfig.hslToRgbTable[index] = rgb & 16777215;
			Strings.hslToBgrTable[index] = redValue + (greenValue << 8) + (blueValue << 16);
		}
	}

	public ModelRenderer getPartAt(int i, int dummy) {
		// No bounds check, and dummy is not used.
		return parts[i];
	}

	void onDestroy() {
	}

	void onSave() {
	}

	public ModelRenderer requirePartByName(String name) throws FlaggedMessageException {
		ModelRenderer[] models = parts;
		// Parts are walked in shader order, and those with a null name are skipped. The first name
		// match decides the result. If that part is disabled, FlaggedMessageException is thrown
		// even when a later part has the same name and is enabled. No match also throws, so null
		// is never returned.
		for (int i = 0; i < models.length; i++) {
			ModelRenderer model = models[i];
			String naam = model.getName(1244210564);
			if (null != naam && naam.equals(name)) {
				if (!model.isEnabled()) {
					throw new FlaggedMessageException(name);
				}
				return model;
			}
		}
		throw new FlaggedMessageException(name);
	}

	public ModelRenderer firstActivePart(int i) {
		ModelRenderer[] models = parts;
		for (int index = 0; index < models.length; index++) {
			ModelRenderer model = models[index];
			if (model.isEnabled()) {
				return model;
			}
		}
		return null;
	}

	public ModelRenderer getFirstEnabledPart() {
		ModelRenderer[] models = parts;
		for (int i = 0; i < models.length; i++) {
			ModelRenderer model = models[i];
			if (model.isEnabled()) {
				return model;
			}
		}
		return null;
	}

	public abstract boolean isRunning();

	void onAttach() {
	}

	public ModelRenderer getActivePartByName(String partName, int code) throws FlaggedMessageException {
		ModelRenderer[] models = parts;
		// Same rule as requirePartByName: exact equals match, first match wins, and a disabled or
		// missing part throws. getTechnique reaches parts through this method.
		for (int i = 0; i < models.length; i++) {
			ModelRenderer name = models[i];
			String model = name.getName(-515859445);
			if (null != model && model.equals(partName)) {
				if (!name.isEnabled()) {
					throw new FlaggedMessageException(partName);
				}
				return name;
			}
		}
		throw new FlaggedMessageException(partName);
	}

	public UniformDefinition findSub(String name) throws SimpleMessageException {
		// Same primary-table lookup as getSubByName, with the same exception on a miss. getSub and
		// lookupSub repeat it.
		UniformDefinition instance = (UniformDefinition) subTable.findEntryByName(name, 1255157803);
		if (null == instance) {
			throw new SimpleMessageException(name);
		}
		return instance;
	}

	public UniformDefinition getSub(String name) throws SimpleMessageException {
		UniformDefinition instance = (UniformDefinition) subTable.findEntryByName(name, 206448970);
		if (null == instance) {
			throw new SimpleMessageException(name);
		}
		return instance;
	}

	public UniformDefinition getSubByIndex(int i, int dummy) {
		// Reads the primary table by position, without the name check. The index is the slot the
		// constructor gave the entry.
		return (UniformDefinition) subTable.getEntryAt(i, (byte) 97);
	}

	public abstract boolean isReady();

	public abstract void tick();

	void onResume() {
	}

	public int getPrimaryCount(int i) {
		return primaryCount * 1790144415;
	}

	public abstract boolean canAddPart(ModelRenderer modelRenderer);

	public abstract void start();

	public abstract boolean canRemovePart(ModelRenderer modelRenderer);

	public UniformDefinition getSubAt(int i, int dummy) {
		// Positional read of the secondary table. getSecondarySub reads the same table the same
		// way.
		return (UniformDefinition) secondarySubTable.getEntryAt(i, (byte) 30);
	}

	public int getSecondaryCountOf(int i) {
		// getSecondaryCountOf, getSecondaryTotal and getSecondaryLength all reverse the
		// constructor's scaling of secondaryCount.
		return secondaryCount * 1900007783;
	}

	public int getSecondaryTotal() {
		return secondaryCount * 1900007783;
	}

	public int getSecondaryLength() {
		return secondaryCount * 1900007783;
	}

	public UniformDefinition getSecondarySub(int i) {
		return (UniformDefinition) secondarySubTable.getEntryAt(i, (byte) 108);
	}

	public int getPrimaryLength() {
		return primaryCount * 1790144415;
	}

	public UniformDefinition getPrimarySub(int i) {
		return (UniformDefinition) subTable.getEntryAt(i, (byte) 48);
	}

	public ModelRenderer findFirstActive() {
		ModelRenderer[] models = parts;
		for (int i = 0; i < models.length; i++) {
			ModelRenderer model = models[i];
			if (model.isEnabled()) {
				return model;
			}
		}
		return null;
	}

	void onDetach() {
	}

	void onRelease() {
	}

	abstract UniformDefinition findSubAlternate(DataSourceHolder holder);

	public UniformDefinition getSecondarySubByName(String name) {
		return (UniformDefinition) secondarySubTable.findEntryByName(name, 1568219347);
	}

	public UniformDefinition lookupSub(String name) throws SimpleMessageException {
		UniformDefinition instance = (UniformDefinition) subTable.findEntryByName(name, 642183931);
		if (null == instance) {
			throw new SimpleMessageException(name);
		}
		return instance;
	}

	public ModelRenderer findPartByName(String name) throws FlaggedMessageException {
		ModelRenderer[] models = parts;
		for (int i = 0; i < models.length; i++) {
			ModelRenderer model = models[i];
			String naam = model.getName(1734487892);
			if (null != naam && naam.equals(name)) {
				if (!model.isEnabled()) {
					throw new FlaggedMessageException(name);
				}
				return model;
			}
		}
		throw new FlaggedMessageException(name);
	}

	public abstract boolean acceptsPart(ModelRenderer modelRenderer);

	public static void applyFlag(boolean flush, int code) {
		// Starts the worker only when no load task exists. When flush is true, the refresh call
		// then needs SessionState.loadTask to be non-null.
		if (null == SessionState.loadTask) {
			SessionState2.startWorkerThread(-1714759557);
		}
		if (flush) {
			SessionState.loadTask.refresh(2059117103);
		}
	}

	public abstract void prepare();

	static final void handleOpenInterface(ScriptContext context, int i) {
		// Pulls the stack top down and then reads three consecutive ints from the new top. The
		// first is shifted left 16 and ORed with the second to form the parent key. For example, 5
		// and 12 give (5 << 16) | 12 = 327692. The third selects the child.
		context.intStackSize -= 436935797;
		ComponentRef ref = ComponentRef.getChild(
				context.intStack[2028895127 * context.intStackSize] << 16
						| context.intStack[1 + context.intStackSize * 2028895127],
				context.intStack[2 + context.intStackSize * 2028895127]);
		// The interface state is reset before the component's settings are read and applied.
		InterfaceStateManager.resetInterfaceState(630834189);
		ComponentSettings settings = client.getComponentSettings(ref);
		DefinitionRegistry.applyComponentState(ref,
				settings.getSettingsFlags(1840411095), -1692149329 * settings.targetMask,
				1200582479);
	}

	static final void readEntityPosition(ComponentRef ref, Panel panel, ScriptContext context, int i) {
		// The stack top drops back and six consecutive ints are read from it. In order they are
		// translate X, translate Y, rotation X, rotation Y, rotation Z and zoom. Each is
		// multiplied by its field's constant before it is stored.
		context.intStackSize -= 873871594;
		ref.translateX = 982952291 * context.intStack[context.intStackSize * 2028895127];
		ref.translateY = context.intStack[1 + context.intStackSize * 2028895127] * -2120145603;
		ref.modelRotationX = context.intStack[2 + 2028895127 * context.intStackSize] * -1624167647;
		ref.modelRotationY = -1413062889
				* context.intStack[context.intStackSize * 2028895127 + 3];
		ref.modelRotationZ = context.intStack[4 + context.intStackSize * 2028895127]
				* 1777596627;
		ref.modelZoom = 526086277
				* context.intStack[5 + context.intStackSize * 2028895127];
		LoaderUtils.markComponentFlag(ref, -1369343071);
		// The cache request and the packet are only sent when the component's scaled slot reads -1
		// and panel.flag is false. Both calls use the component's scaled id.
		if (-1 == ref.slot * 559557539 && !panel.flag) {
			DefinitionLoader5.sendCacheRequest(-1206620715 * ref.id, 2007882814);
			ConfigDecoder.queuePacket(ref.id * -1206620715, -1210428729);
		}
	}

	static final void pushZero(ScriptContext context, int i) {
		// Grows the stack by one scaled step and writes 1 into the new top slot.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 1;
	}

	static final void updateLinkedEntities(ComponentRef[] entities, int index, byte code) {
		for (int i = 0; i < entities.length; i++) {
			ComponentRef component = entities[i];
			// Only visible entries whose parent equals index are handled. Null slots are skipped.
			if (null != component
					&& index == component.parentId * 601844989
					&& !client.isComponentHidden(component)) {
				// For type 0, the walk recurses twice using the component's own id as the new
				// parent. First it walks the same array, then the component's children if it has
				// any. After that it resets the interface opened under that id, if one is open.
				if (0 == 636438009 * component.type) {
					updateLinkedEntities(entities,
							component.id * -1206620715, (byte) 19);
					if (null != component.children) {
						updateLinkedEntities(component.children,
								-1206620715 * component.id,
								(byte) 76);
					}
					OptionTarget scene = (OptionTarget) client.openInterfaces
							.get(-1206620715 * component.id);
					if (null != scene) {
						ClientScriptHelper.resetInterface(scene.baseX * 7549287, -1938055801);
					}
				}
				// For type 6 with an animation set, an animator is created on first visit and
				// started with the delayed sequence. On each pass it advances by the elapsed
				// cycles. It is reset only when the advance returns true and the sequence reports
				// done.
				if (component.type * 636438009 == 6
						&& 2048074189 * component.animationId != -1) {
					if (null == component.animator) {
						component.animator = new ComponentAnimator();
						component.animator
								.playSequenceDelayed(component.animationId * 2048074189, 1248786065);
					}
					if (component.animator.advance(-1577771985 * client.elapsedCycles, -550496352)
							&& component.animator.isSequenceDone(1071803108)) {
						component.animator.resetSequenceAlt((byte) 127);
					}
				}
			}
		}
	}
}
