/**
 * Binds a shader program, held in terrain, and feeds it transform, eye, sun and lighting uniforms
 * taken from the toolkit's current matrices and light settings. A load method fetches the program
 * by name, looks up each uniform handle, lets the subclass accept or reject that set, and sizes
 * dirtyFlags with one bit word per part slot. The frame entry points (end, draw, restart) set
 * every bit of the active slot, reset the first texture matrix and call renderFrame, which uploads
 * lighting, then the unit-0 texture matrix, then whatever is still dirty, and clears the word.
 * applyTransform uploads the model-based matrices for one object at once and clears their bits so
 * the dirty pass does not send them again. A load must succeed before the frame or transform
 * methods run, because they call terrain and index dirtyFlags without a null check.
 */
public abstract class ShaderRenderStage extends RenderStage {

	/**
	 * Does nothing unless a program is bound and ready. Each colour is the toolkit light colour
	 * scaled by one intensity, so lightRed 1.0 with ambientIntensity 0.3 gives an ambient red of
	 * 0.3.
	 */
	void applyLightingUniforms(boolean bool) {
		if (terrain != null && terrain.isReady()) {
			// A null handle marks a uniform the load did not find, so that upload is skipped. Each
			// later block follows the same rule.
			if (ambientColourUniform != null)
				terrain.applyVector(ambientColourUniform,
						(toolkit.lightRed * toolkit.ambientIntensity),
						(toolkit.lightGreen * toolkit.ambientIntensity),
						(toolkit.lightBlue * toolkit.ambientIntensity), -932115118);
			if (sunDirectionUniform != null)
				terrain.applyVector(sunDirectionUniform, toolkit.sunDirection[0],
						toolkit.sunDirection[1], toolkit.sunDirection[2],
						-1687373449);
			if (sunColourUniform != null)
				terrain.applyVector(sunColourUniform,
						(toolkit.lightRed * toolkit.sunIntensity),
						(toolkit.lightGreen * toolkit.sunIntensity),
						(toolkit.lightBlue * toolkit.sunIntensity), -1203035205);
			// The anti-sun colour is the light colour negated and then scaled. For example,
			// lightRed 0.8 with antiSunIntensity 0.5 uploads a red of -0.4.
			if (antiSunColourUniform != null)
				terrain.applyVector(antiSunColourUniform,
						(-toolkit.lightRed * toolkit.antiSunIntensity),
						(-toolkit.lightGreen * toolkit.antiSunIntensity),
						(-toolkit.lightBlue * toolkit.antiSunIntensity), -1318708825);
			// The exponent grows with the vertical part of the sun direction. For y = 0.5 it is 64
			// + 0.5 * 928 = 528, and for any y between -1 and 1 it lies between 64 and 992.
			if (sunExponentUniform != null)
				terrain.applyFloat(sunExponentUniform, (64.0F
						+ Math.abs(toolkit.sunDirection[1]) * 928.0F),
						-1313579139);
		}
	}

	/**
	 * Returns true once the program is bound and dirtyFlags is sized, and false when the subclass
	 * rejects the uniforms. Throws MessageException when the named program cannot be fetched or no
	 * part can be chosen.
	 */
	boolean loadShader(String string) throws MessageException {
		// The program is stored before validation, because validateUniforms and the look-ups below
		// both read it through the field.
		terrain = toolkit.getProgram(string);
		if (terrain == null)
			throw new MessageException("");
		// Looks up each uniform by its shader name. Any handle may come back null, and every
		// upload method later tests for that, so a shader may leave out any of these uniforms.
		textureMatrixUniform = (terrain.peekSub("textureMatrix", 1864693891));
		modelMatrixUniform = (terrain.peekSub("modelMatrix", 1432634928));
		viewMatrixUniform = (terrain.peekSub("viewMatrix", 611510647));
		projectionMatrixUniform = (terrain.peekSub("projectionMatrix", -1239752831));
		modelViewMatrixUniform = (terrain.peekSub("modelViewMatrix", 1622632570));
		modelViewProjectionMatrixUniform = (terrain.peekSub("modelViewProjectionMatrix", -489408414));
		viewProjectionMatrixUniform = (terrain.peekSub("viewProjectionMatrix", -896469792));
		ambientColourUniform = (terrain.peekSub("ambientColour", -1224094945));
		sunDirectionUniform = (terrain.peekSub("sunDirection", 1346874849));
		sunColourUniform = (terrain.peekSub("sunColour", 216439024));
		antiSunColourUniform = (terrain.peekSub("antiSunColour", -2095494164));
		sunExponentUniform = (terrain.peekSub("sunExponent", -449999926));
		eyePositionUniform = (terrain.peekSub("eyePosition", -494313743));
		eyePositionOSUniform = (terrain.peekSub("eyePositionOS", 194127153));
		sunDirectionOSUniform = (terrain.peekSub("sunDirectionOS", -1986715209));
		inverseViewMatrixUniform = (terrain.peekSub("inverseViewMatrix", 611510647));
		// The subclass decides whether this set of handles is usable. On rejection the program and
		// every handle are cleared, so the null-guarded methods do nothing and no handle from the
		// rejected program is left behind.
		if (!validateUniforms()) {
			terrain = null;
			inverseViewMatrixUniform = null;
			textureMatrixUniform = null;
			modelMatrixUniform = null;
			viewMatrixUniform = null;
			projectionMatrixUniform = null;
			modelViewMatrixUniform = null;
			modelViewProjectionMatrixUniform = null;
			viewProjectionMatrixUniform = null;
			ambientColourUniform = null;
			sunDirectionUniform = null;
			sunColourUniform = null;
			antiSunColourUniform = null;
			sunExponentUniform = null;
			eyePositionUniform = null;
			eyePositionOSUniform = null;
			sunDirectionOSUniform = null;
			return false;
		}
		// When the program has no active part, the first part from firstActivePart goes to
		// acceptsPart. If there is none, the load fails with the program's tag in the exception
		// message.
		if (terrain.getActivePart(2109604960) == null) {
			ModelRenderer modelrenderer = terrain.firstActivePart(-1225094332);
			if (modelrenderer == null)
				throw new MessageException(terrain.getTag(-1298866725) + "");
			terrain.acceptsPart(modelrenderer);
		}
		// One dirty word per part slot, later indexed by getActiveIndex. A new array starts at
		// zero, so nothing counts as dirty until a frame entry point or markAllDirty sets bits.
		slotCount = terrain.getPartCount(-1959184818);
		dirtyFlags = new int[slotCount];
		return true;
	}

	/**
	 * Subclass hook run during loading while the handles are set. Returning false makes the load
	 * clear everything and return false.
	 */
	abstract boolean validateUniforms() throws MessageException;

	/**
	 * Starts a frame on the bound program. It needs a successful load first, since terrain and
	 * dirtyFlags are used without a check.
	 */
	@Override
	void end() {
		terrain.prepare();
		// Setting -1 sets every bit, including every DIRTY_ constant and every texture-unit bit,
		// so the dirty pass in renderFrame uploads every uniform the shader has for this slot.
		dirtyFlags[terrain.getActiveIndex((byte) 0)] = -1;
		// Resets the unit-0 texture matrix and marks unit 0's texture bit in all slots.
		// renderFrame then uploads the matrices using the flags set here.
		resetMatrixStack(0);
		renderFrame();
	}

	/**
	 * Uploads the identity transform as the model matrix, along with the matrices and object-space
	 * vectors derived from it.
	 */
	@Override
	void update() {
		applyTransform(BoundingVolume.identity);
	}

	/**
	 * Null-guarded, so it does nothing before a load succeeds or after a rejected one.
	 */
	@Override
	void begin() {
		if (terrain != null)
			terrain.update();
	}

	/**
	 * Sends the given matrix as the texture matrix only while unit 0 is active and the active slot
	 * has its unit-0 texture bit set. Clearing the bit afterwards keeps the dirty pass from
	 * sending toolkit.getTextureMatrix() over it in the same frame.
	 */
	void applyTextureMatrix(Matrix4 matrix) {
		if (terrain != null && terrain.isReady() && toolkit.getActiveTextureUnit() == 0) {
			int activeIndex = terrain.getActiveIndex((byte) 0);
			if ((dirtyFlags[activeIndex] & DIRTY_TEXTURE) != 0 && textureMatrixUniform != null) {
				terrain.applyTransformSub(textureMatrixUniform, matrix, -572001493);
				dirtyFlags[activeIndex] &= ~DIRTY_TEXTURE;
			}
		}
	}

	/**
	 * Uploads every uniform whose bit is set in the active slot's word and whose handle exists,
	 * then zeroes that word. Matrices are read from the toolkit at call time, so it must run after
	 * they are set for the frame.
	 */
	void applyDirtyUniforms() {
		if (terrain != null && terrain.isReady()) {
			int activeIndex = terrain.getActiveIndex((byte) 0);
			// The local copy shadows the field, and every check below except the texture one reads
			// this snapshot. The texture check reads the live field so it sees a bit that
			// applyTextureMatrix has already cleared.
			int dirtyFlags = this.dirtyFlags[activeIndex];
			if ((dirtyFlags & DIRTY_MODEL) != 0) {
				if (modelMatrixUniform != null)
					terrain.applyTransformTo(modelMatrixUniform, toolkit.getModelMatrix(),
							(byte) -82);
			}
			if ((dirtyFlags & DIRTY_VIEW) != 0) {
				if (viewMatrixUniform != null)
					terrain.applyTransformTo(viewMatrixUniform, toolkit.getViewMatrix(),
							(byte) -54);
				// The eye position shares the view bit. The origin is passed through the camera's
				// transformPoint, which writes its result into eyePositionBuffer, and those three
				// values are uploaded.
				if (eyePositionUniform != null) {
					eyePositionBuffer[0] = 0.0F;
					eyePositionBuffer[1] = 0.0F;
					eyePositionBuffer[2] = 0.0F;
					toolkit.getCamera().transformPoint(eyePositionBuffer[0], eyePositionBuffer[1],
							eyePositionBuffer[2], eyePositionBuffer);
					terrain.applyVector(eyePositionUniform, eyePositionBuffer[0], eyePositionBuffer[1],
							eyePositionBuffer[2], -1472967270);
				}
			}
			if ((dirtyFlags & DIRTY_MODEL_VIEW) != 0) {
				if (modelViewMatrixUniform != null)
					terrain.applyTransformTo(modelViewMatrixUniform, toolkit.getModelViewMatrix(),
							(byte) -73);
			}
			if ((dirtyFlags & DIRTY_INVERSE_VIEW) != 0) {
				if (inverseViewMatrixUniform != null)
					terrain.applyTransformTo(inverseViewMatrixUniform, toolkit.getInverseViewMatrix(),
							(byte) -19);
			}
			if ((dirtyFlags & DIRTY_PROJECTION) != 0) {
				if (projectionMatrixUniform != null)
					terrain.applyTransformTo(projectionMatrixUniform, toolkit.getProjectionMatrix(),
							(byte) -121);
			}
			// The model-view-projection matrix is built from the toolkit's model-view and
			// projection matrices in the shared scratchMatrix. It is uploaded straight away,
			// before the view-projection block below overwrites that matrix.
			if ((dirtyFlags & DIRTY_MODEL_VIEW_PROJECTION) != 0) {
				if (modelViewProjectionMatrixUniform != null) {
					scratchMatrix.multiply(toolkit.getModelViewMatrix(),
							toolkit.getProjectionMatrix());
					terrain.applyTransformTo(modelViewProjectionMatrixUniform, scratchMatrix, (byte) -85);
				}
			}
			if ((dirtyFlags & DIRTY_VIEW_PROJECTION) != 0) {
				if (viewProjectionMatrixUniform != null) {
					scratchMatrix.multiply(toolkit.getViewMatrix(),
							toolkit.getProjectionMatrix());
					terrain.applyTransformTo(viewProjectionMatrixUniform, scratchMatrix, (byte) -115);
				}
			}
			// Only texture unit 0 has a matching uniform. When applyTextureMatrix already sent it
			// this frame, the bit is clear and this block is skipped.
			if (toolkit.getActiveTextureUnit() == 0) {
				if ((this.dirtyFlags[activeIndex] & DIRTY_TEXTURE) != 0 && textureMatrixUniform != null) {
					terrain.applyTransformSub(textureMatrixUniform, toolkit.getTextureMatrix(),
							-828299534);
					this.dirtyFlags[activeIndex] &= ~DIRTY_TEXTURE;
				}
			}
			// Zeroes the whole word. That includes bits whose handle was null and texture bits for
			// units other than 0, so none of them is retried until something sets it again.
			this.dirtyFlags[activeIndex] = 0;
		}
	}

	@Override
	void onResume() {
	}

	/**
	 * Uploads the eye position in the object's own space when the shader has that uniform.
	 */
	void applyEyePosition(int i, BoundingVolume boundingvolume) {
		if (eyePositionOSUniform != null) {
			Matrix4 matrix = toolkit.getInverseViewMatrix();
			// Elements 12 to 14 of the inverse view matrix are its translation. In this column
			// layout that is the camera's world position, for example (0, 5, -10) for a camera
			// placed at that point.
			float[] fs = new float[] { matrix.values[12], matrix.values[13],
					matrix.values[14] };
			matrix.transform(new float[] { 0.0F, 0.0F, 0.0F });
			float[] transformed = new float[] { 0.0F, 0.0F, 0.0F };
			toolkit.getCamera().transformAxis(0.0F, 0.0F, 0.0F, transformed);
			// Converts the world-space eye position into the bounding volume's local space. The
			// array is changed in place and then uploaded.
			boundingvolume.inverseTransformPoint(fs);
			terrain.applyVector(eyePositionOSUniform, fs[0], fs[1], fs[2], -1053832028);
		}
	}

	/**
	 * Computes the same ambient, sun direction, sun colour, anti-sun colour and exponent values as
	 * applyLightingUniforms. This is the version renderFrame and its variants call.
	 */
	void applyLightingUniformsAlt(boolean bool) {
		if (terrain != null && terrain.isReady()) {
			if (ambientColourUniform != null)
				terrain.applyVector(ambientColourUniform,
						(toolkit.lightRed * toolkit.ambientIntensity),
						(toolkit.lightGreen * toolkit.ambientIntensity),
						(toolkit.lightBlue * toolkit.ambientIntensity), -1554778936);
			if (sunDirectionUniform != null)
				terrain.applyVector(sunDirectionUniform, toolkit.sunDirection[0],
						toolkit.sunDirection[1], toolkit.sunDirection[2],
						-321580369);
			if (sunColourUniform != null)
				terrain.applyVector(sunColourUniform,
						(toolkit.lightRed * toolkit.sunIntensity),
						(toolkit.lightGreen * toolkit.sunIntensity),
						(toolkit.lightBlue * toolkit.sunIntensity), -1322368434);
			if (antiSunColourUniform != null)
				terrain.applyVector(antiSunColourUniform,
						(-toolkit.lightRed * toolkit.antiSunIntensity),
						(-toolkit.lightGreen * toolkit.antiSunIntensity),
						(-toolkit.lightBlue * toolkit.antiSunIntensity), -1797516386);
			if (sunExponentUniform != null)
				terrain.applyFloat(sunExponentUniform, (64.0F
						+ Math.abs(toolkit.sunDirection[1]) * 928.0F),
						-855514755);
		}
	}

	@Override
	void onUnload() {
	}

	abstract boolean validateUniformsAlt2() throws MessageException;

	/**
	 * Same uploads and formulas as applyLightingUniforms, including the 64-to-992 exponent range.
	 */
	void applyLightingUniformsAlt2(boolean bool) {
		if (terrain != null && terrain.isReady()) {
			if (ambientColourUniform != null)
				terrain.applyVector(ambientColourUniform,
						(toolkit.lightRed * toolkit.ambientIntensity),
						(toolkit.lightGreen * toolkit.ambientIntensity),
						(toolkit.lightBlue * toolkit.ambientIntensity), -1398801189);
			if (sunDirectionUniform != null)
				terrain.applyVector(sunDirectionUniform, toolkit.sunDirection[0],
						toolkit.sunDirection[1], toolkit.sunDirection[2],
						-770378677);
			if (sunColourUniform != null)
				terrain.applyVector(sunColourUniform,
						(toolkit.lightRed * toolkit.sunIntensity),
						(toolkit.lightGreen * toolkit.sunIntensity),
						(toolkit.lightBlue * toolkit.sunIntensity), -1882400588);
			if (antiSunColourUniform != null)
				terrain.applyVector(antiSunColourUniform,
						(-toolkit.lightRed * toolkit.antiSunIntensity),
						(-toolkit.lightGreen * toolkit.antiSunIntensity),
						(-toolkit.lightBlue * toolkit.antiSunIntensity), -1999830426);
			if (sunExponentUniform != null)
				terrain.applyFloat(sunExponentUniform, (64.0F
						+ Math.abs(toolkit.sunDirection[1]) * 928.0F),
						-1062940605);
		}
	}

	/**
	 * Same steps as end. Every slot bit is set, unit 0's matrix is reset, and renderFrame runs.
	 */
	@Override
	void draw() {
		terrain.prepare();
		dirtyFlags[terrain.getActiveIndex((byte) 0)] = -1;
		resetMatrixStack(0);
		renderFrame();
	}

	/**
	 * Only matrixStack[0] is reset to identity, whatever the argument. The argument picks which
	 * texture unit's bit markAllDirty sets.
	 */
	void resetMatrixStack(int i) {
		matrixStack[0].setIdentity();
		markAllDirty(i);
	}

	/**
	 * Loads the bounding volume into toolkit.modelTransform. That matrix is shared, so whatever it
	 * held before is overwritten. The model, model-view and model-view-projection matrices are
	 * then uploaded at once and their bits cleared, so the later dirty pass does not send stale
	 * toolkit values over them.
	 */
	void applyTransform(BoundingVolume boundingvolume) {
		Matrix4 matrix = toolkit.modelTransform;
		matrix.setFrom(boundingvolume);
		int activeIndex = terrain.getActiveIndex((byte) 0);
		if (modelMatrixUniform != null) {
			terrain.applyTransformTo(modelMatrixUniform, matrix, (byte) -59);
			dirtyFlags[activeIndex] &= ~DIRTY_MODEL;
		}
		if (modelViewMatrixUniform != null) {
			// Model-view is the model transform combined with the current view matrix, built in
			// scratchMatrix and uploaded before the next product reuses it.
			scratchMatrix.multiply(matrix, toolkit.getViewMatrix());
			terrain.applyTransformTo(modelViewMatrixUniform, scratchMatrix, (byte) -113);
			dirtyFlags[activeIndex] &= ~DIRTY_MODEL_VIEW;
		}
		if (modelViewProjectionMatrixUniform != null) {
			// Uses the toolkit's combined view-projection matrix, so the result depends on the
			// view and projection being set before this call.
			scratchMatrix.multiply(matrix, toolkit.getViewProjectionMatrix());
			terrain.applyTransformTo(modelViewProjectionMatrixUniform, scratchMatrix, (byte) -2);
			dirtyFlags[activeIndex] &= ~DIRTY_MODEL_VIEW_PROJECTION;
		}
		// Both helpers take the same bounding volume, so the eye position and sun direction reach
		// the shader in this object's local space.
		applyEyePosition(activeIndex, boundingvolume);
		applySunDirection(activeIndex, boundingvolume);
	}

	// Marks the texture matrix of the given texture unit as dirty in every slot
	void markAllDirty(int i) {
		// The bit for unit i is 128 << i, so unit 0 uses 128 and unit 2 uses 512. Before any load
		// slotCount is 0, and the loop does nothing.
		for (int slot = 0; slot < slotCount; slot++)
			dirtyFlags[slot] |= DIRTY_TEXTURE << i;
	}

	/**
	 * Same uploads and formulas as applyLightingUniforms.
	 */
	void applyLightingUniformsAlt3(boolean bool) {
		if (terrain != null && terrain.isReady()) {
			if (ambientColourUniform != null)
				terrain.applyVector(ambientColourUniform,
						(toolkit.lightRed * toolkit.ambientIntensity),
						(toolkit.lightGreen * toolkit.ambientIntensity),
						(toolkit.lightBlue * toolkit.ambientIntensity), -1419610630);
			if (sunDirectionUniform != null)
				terrain.applyVector(sunDirectionUniform, toolkit.sunDirection[0],
						toolkit.sunDirection[1], toolkit.sunDirection[2],
						-507398676);
			if (sunColourUniform != null)
				terrain.applyVector(sunColourUniform,
						(toolkit.lightRed * toolkit.sunIntensity),
						(toolkit.lightGreen * toolkit.sunIntensity),
						(toolkit.lightBlue * toolkit.sunIntensity), -2057891013);
			if (antiSunColourUniform != null)
				terrain.applyVector(antiSunColourUniform,
						(-toolkit.lightRed * toolkit.antiSunIntensity),
						(-toolkit.lightGreen * toolkit.antiSunIntensity),
						(-toolkit.lightBlue * toolkit.antiSunIntensity), -1340245005);
			if (sunExponentUniform != null)
				terrain.applyFloat(sunExponentUniform, (64.0F
						+ Math.abs(toolkit.sunDirection[1]) * 928.0F),
						-1612838622);
		}
	}

	/**
	 * Empty hook that renderFrame calls last, after every uniform upload.
	 */
	@Override
	void onFocus() {
	}

	/**
	 * Null-guarded like begin and prepare.
	 */
	@Override
	void flush() {
		if (terrain != null)
			terrain.update();
	}

	/**
	 * Same passes and same final clear as applyDirtyUniforms, reading a snapshot of the active
	 * slot's bits.
	 */
	void applyDirtyUniformsAlt() {
		if (terrain != null && terrain.isReady()) {
			int activeIndex = terrain.getActiveIndex((byte) 0);
			int dirtyFlags = this.dirtyFlags[activeIndex];
			if ((dirtyFlags & DIRTY_MODEL) != 0) {
				if (modelMatrixUniform != null)
					terrain.applyTransformTo(modelMatrixUniform, toolkit.getModelMatrix(),
							(byte) -120);
			}
			if ((dirtyFlags & DIRTY_VIEW) != 0) {
				if (viewMatrixUniform != null)
					terrain.applyTransformTo(viewMatrixUniform, toolkit.getViewMatrix(),
							(byte) -83);
				if (eyePositionUniform != null) {
					eyePositionBuffer[0] = 0.0F;
					eyePositionBuffer[1] = 0.0F;
					eyePositionBuffer[2] = 0.0F;
					toolkit.getCamera().transformPoint(eyePositionBuffer[0], eyePositionBuffer[1],
							eyePositionBuffer[2], eyePositionBuffer);
					terrain.applyVector(eyePositionUniform, eyePositionBuffer[0], eyePositionBuffer[1],
							eyePositionBuffer[2], -320576279);
				}
			}
			if ((dirtyFlags & DIRTY_MODEL_VIEW) != 0) {
				if (modelViewMatrixUniform != null)
					terrain.applyTransformTo(modelViewMatrixUniform, toolkit.getModelViewMatrix(),
							(byte) -53);
			}
			if ((dirtyFlags & DIRTY_INVERSE_VIEW) != 0) {
				if (inverseViewMatrixUniform != null)
					terrain.applyTransformTo(inverseViewMatrixUniform, toolkit.getInverseViewMatrix(),
							(byte) -116);
			}
			if ((dirtyFlags & DIRTY_PROJECTION) != 0) {
				if (projectionMatrixUniform != null)
					terrain.applyTransformTo(projectionMatrixUniform, toolkit.getProjectionMatrix(),
							(byte) -84);
			}
			if ((dirtyFlags & DIRTY_MODEL_VIEW_PROJECTION) != 0) {
				if (modelViewProjectionMatrixUniform != null) {
					scratchMatrix.multiply(toolkit.getModelViewMatrix(),
							toolkit.getProjectionMatrix());
					terrain.applyTransformTo(modelViewProjectionMatrixUniform, scratchMatrix, (byte) -100);
				}
			}
			if ((dirtyFlags & DIRTY_VIEW_PROJECTION) != 0) {
				if (viewProjectionMatrixUniform != null) {
					scratchMatrix.multiply(toolkit.getViewMatrix(),
							toolkit.getProjectionMatrix());
					terrain.applyTransformTo(viewProjectionMatrixUniform, scratchMatrix, (byte) -108);
				}
			}
			if (toolkit.getActiveTextureUnit() == 0) {
				if ((this.dirtyFlags[activeIndex] & DIRTY_TEXTURE) != 0 && textureMatrixUniform != null) {
					terrain.applyTransformSub(textureMatrixUniform, toolkit.getTextureMatrix(),
							-1575366081);
					this.dirtyFlags[activeIndex] &= ~DIRTY_TEXTURE;
				}
			}
			this.dirtyFlags[activeIndex] = 0;
		}
	}

	/**
	 * Leaves the model uniforms holding the identity transform.
	 */
	@Override
	void dispose() {
		applyTransform(BoundingVolume.identity);
	}

	/**
	 * Scratch space for the eye position in the dirty passes. The camera transform overwrites it
	 * on each upload.
	 */
	float[] eyePositionBuffer = new float[3];

	/**
	 * Same steps as loadShader. It fetches the program, looks up the handles, lets
	 * validateUniforms accept or reject them, picks a part when none is active, and sizes
	 * dirtyFlags.
	 */
	boolean loadShaderAlt(String string) throws MessageException {
		terrain = toolkit.getProgram(string);
		if (terrain == null)
			throw new MessageException("");
		textureMatrixUniform = (terrain.peekSub("textureMatrix", -1522841083));
		modelMatrixUniform = (terrain.peekSub("modelMatrix", 1817129516));
		viewMatrixUniform = (terrain.peekSub("viewMatrix", -388695213));
		projectionMatrixUniform = (terrain.peekSub("projectionMatrix", 375160498));
		modelViewMatrixUniform = (terrain.peekSub("modelViewMatrix", 1595067427));
		modelViewProjectionMatrixUniform = (terrain.peekSub("modelViewProjectionMatrix", -1492076436));
		viewProjectionMatrixUniform = (terrain.peekSub("viewProjectionMatrix", -2066619314));
		ambientColourUniform = (terrain.peekSub("ambientColour", -209872232));
		sunDirectionUniform = (terrain.peekSub("sunDirection", 1512464454));
		sunColourUniform = (terrain.peekSub("sunColour", -424847658));
		antiSunColourUniform = (terrain.peekSub("antiSunColour", 9231853));
		sunExponentUniform = (terrain.peekSub("sunExponent", 1635087995));
		eyePositionUniform = (terrain.peekSub("eyePosition", -2093611422));
		eyePositionOSUniform = (terrain.peekSub("eyePositionOS", 1121222881));
		sunDirectionOSUniform = (terrain.peekSub("sunDirectionOS", -1947278132));
		inverseViewMatrixUniform = (terrain.peekSub("inverseViewMatrix", -388695213));
		if (!validateUniforms()) {
			terrain = null;
			inverseViewMatrixUniform = null;
			textureMatrixUniform = null;
			modelMatrixUniform = null;
			viewMatrixUniform = null;
			projectionMatrixUniform = null;
			modelViewMatrixUniform = null;
			modelViewProjectionMatrixUniform = null;
			viewProjectionMatrixUniform = null;
			ambientColourUniform = null;
			sunDirectionUniform = null;
			sunColourUniform = null;
			antiSunColourUniform = null;
			sunExponentUniform = null;
			eyePositionUniform = null;
			eyePositionOSUniform = null;
			sunDirectionOSUniform = null;
			return false;
		}
		if (terrain.getActivePart(2073190402) == null) {
			ModelRenderer modelrenderer = terrain.firstActivePart(-790384252);
			if (modelrenderer == null)
				throw new MessageException(terrain.getTag(-1298866725) + "");
			terrain.acceptsPart(modelrenderer);
		}
		slotCount = terrain.getPartCount(-1886128506);
		dirtyFlags = new int[slotCount];
		return true;
	}

	/**
	 * Creates one matrix per texture unit. resetMatrixStack indexes element 0, so the toolkit must
	 * report at least one texture unit.
	 */
	ShaderRenderStage(HardwareRenderer renderToolkit) {
		super(renderToolkit);
		new BoundingVolume();
		matrixStack = new Matrix4[toolkit.textureUnitCount];
		for (int i = 0; i < toolkit.textureUnitCount; i++)
			matrixStack[i] = new Matrix4();
	}

	abstract boolean validateUniformsAlt3() throws MessageException;

	/**
	 * Same steps as end and draw.
	 */
	@Override
	void restart() {
		terrain.prepare();
		dirtyFlags[terrain.getActiveIndex((byte) 0)] = -1;
		resetMatrixStack(0);
		renderFrame();
	}

	/**
	 * Null-guarded like begin.
	 */
	@Override
	void prepare() {
		if (terrain != null)
			terrain.update();
	}

	/**
	 * Same rule as applyTextureMatrix. The given matrix is uploaded only for unit 0 while its bit
	 * is set, and the bit is then cleared.
	 */
	void applyTextureMatrixAlt4(Matrix4 matrix) {
		if (terrain != null && terrain.isReady() && toolkit.getActiveTextureUnit() == 0) {
			int activeIndex = terrain.getActiveIndex((byte) 0);
			if ((dirtyFlags[activeIndex] & DIRTY_TEXTURE) != 0 && textureMatrixUniform != null) {
				terrain.applyTransformSub(textureMatrixUniform, matrix, -1684886008);
				dirtyFlags[activeIndex] &= ~DIRTY_TEXTURE;
			}
		}
	}

	/**
	 * Same bit rule as markAllDirty. Unit i sets 128 << i in every slot.
	 */
	void markAllDirtyAlt(int i) {
		for (int slot = 0; slot < slotCount; slot++)
			dirtyFlags[slot] |= DIRTY_TEXTURE << i;
	}

	/**
	 * Same bit rule as markAllDirty.
	 */
	void markAllDirtyAlt2(int i) {
		for (int slot = 0; slot < slotCount; slot++)
			dirtyFlags[slot] |= DIRTY_TEXTURE << i;
	}

	/**
	 * Same uploads and bit clearing as applyTransform. It overwrites toolkit.modelTransform and
	 * the shared scratchMatrix.
	 */
	void applyTransformAlt(BoundingVolume boundingvolume) {
		Matrix4 matrix = toolkit.modelTransform;
		matrix.setFrom(boundingvolume);
		int activeIndex = terrain.getActiveIndex((byte) 0);
		if (modelMatrixUniform != null) {
			terrain.applyTransformTo(modelMatrixUniform, matrix, (byte) -97);
			dirtyFlags[activeIndex] &= ~DIRTY_MODEL;
		}
		if (modelViewMatrixUniform != null) {
			scratchMatrix.multiply(matrix, toolkit.getViewMatrix());
			terrain.applyTransformTo(modelViewMatrixUniform, scratchMatrix, (byte) -120);
			dirtyFlags[activeIndex] &= ~DIRTY_MODEL_VIEW;
		}
		if (modelViewProjectionMatrixUniform != null) {
			scratchMatrix.multiply(matrix, toolkit.getViewProjectionMatrix());
			terrain.applyTransformTo(modelViewProjectionMatrixUniform, scratchMatrix, (byte) -120);
			dirtyFlags[activeIndex] &= ~DIRTY_MODEL_VIEW_PROJECTION;
		}
		applyEyePosition(activeIndex, boundingvolume);
		applySunDirection(activeIndex, boundingvolume);
	}

	abstract boolean validateUniforms_layerdepth() throws MessageException;

	// Bits of dirtyFlags marking which uniforms still need uploading
	static final int DIRTY_MODEL = 1;

	/**
	 * Each DIRTY_ constant is a separate power of two, so they combine with | and are tested with
	 * &.
	 */
	static final int DIRTY_VIEW = 2;

	static final int DIRTY_PROJECTION = 4;

	static final int DIRTY_INVERSE_VIEW = 8;

	static final int DIRTY_MODEL_VIEW = 16;

	static final int DIRTY_MODEL_VIEW_PROJECTION = 32;

	static final int DIRTY_VIEW_PROJECTION = 64;

	/**
	 * The texture bit for unit i is this value shifted left by i. The upload paths here test only
	 * this unshifted unit-0 bit.
	 */
	static final int DIRTY_TEXTURE = 128;

	/**
	 * One word of DIRTY_ bits per part slot, indexed by terrain.getActiveIndex. It is created by a
	 * load and has slotCount elements.
	 */
	int[] dirtyFlags;

	UniformDefinition antiSunColourUniform;

	UniformDefinition ambientColourUniform;

	UniformDefinition textureMatrixUniform;

	UniformDefinition projectionMatrixUniform;

	UniformDefinition inverseViewMatrixUniform;

	UniformDefinition modelViewMatrixUniform;

	UniformDefinition modelViewProjectionMatrixUniform;

	UniformDefinition viewProjectionMatrixUniform;

	UniformDefinition eyePositionOSUniform;

	UniformDefinition sunDirectionOSUniform;

	/**
	 * One texture matrix per texture unit, filled in by the constructor. Only element 0 is reset
	 * here.
	 */
	Matrix4[] matrixStack;

	UniformDefinition sunColourUniform;

	/**
	 * The bound program. It is null before a load and after a rejected validation, and only some
	 * methods guard against that.
	 */
	protected Terrain terrain;

	UniformDefinition sunDirectionUniform;

	/**
	 * The part count read at load time. It gives the length of dirtyFlags and the loop bound in
	 * markAllDirty.
	 */
	int slotCount;

	UniformDefinition viewMatrixUniform;

	UniformDefinition eyePositionUniform;

	UniformDefinition modelMatrixUniform;

	UniformDefinition sunExponentUniform;

	/**
	 * Static, so every instance shares it, and it holds only the latest product. Each use uploads
	 * the product before the next multiply overwrites it.
	 */
	static Matrix4 scratchMatrix;

	/**
	 * The order matters here. The lighting uniforms go first, then the unit-0 texture matrix,
	 * which clears its bit, then the remaining dirty uniforms with a zeroed slot word, and the
	 * onFocus hook runs last.
	 */
	void renderFrame() {
		applyLightingUniformsAlt(toolkit.lightingEnabled);
		applyTextureMatrix(toolkit.getTextureMatrix());
		applyDirtyUniforms();
		onFocus();
	}

	/**
	 * Same order as renderFrame.
	 */
	void renderFrameAlt() {
		applyLightingUniformsAlt(toolkit.lightingEnabled);
		applyTextureMatrix(toolkit.getTextureMatrix());
		applyDirtyUniforms();
		onFocus();
	}

	/**
	 * Same order as renderFrame.
	 */
	void renderFrameAlt2() {
		applyLightingUniformsAlt(toolkit.lightingEnabled);
		applyTextureMatrix(toolkit.getTextureMatrix());
		applyDirtyUniforms();
		onFocus();
	}

	/**
	 * Same rule as applyTextureMatrix.
	 */
	void applyTextureMatrixAlt(Matrix4 matrix) {
		if (terrain != null && terrain.isReady() && toolkit.getActiveTextureUnit() == 0) {
			int activeIndex = terrain.getActiveIndex((byte) 0);
			if ((dirtyFlags[activeIndex] & DIRTY_TEXTURE) != 0 && textureMatrixUniform != null) {
				terrain.applyTransformSub(textureMatrixUniform, matrix, -1512659400);
				dirtyFlags[activeIndex] &= ~DIRTY_TEXTURE;
			}
		}
	}

	/**
	 * Copies the sun direction so the in-place conversion does not change toolkit.sunDirection.
	 * inverseTransformDirection then gives the direction in the object's own frame, which is
	 * uploaded.
	 */
	void applySunDirection(int i, BoundingVolume boundingvolume) {
		if (sunDirectionOSUniform != null) {
			float[] fs = { toolkit.sunDirection[0], toolkit.sunDirection[1],
					toolkit.sunDirection[2] };
			boundingvolume.inverseTransformDirection(fs);
			terrain.applyVector(sunDirectionOSUniform, fs[0], fs[1], fs[2], -1698798545);
		}
	}

	/**
	 * Same rule as applyTextureMatrix.
	 */
	void applyTextureMatrixAlt2(Matrix4 matrix) {
		if (terrain != null && terrain.isReady() && toolkit.getActiveTextureUnit() == 0) {
			int activeIndex = terrain.getActiveIndex((byte) 0);
			if ((dirtyFlags[activeIndex] & DIRTY_TEXTURE) != 0 && textureMatrixUniform != null) {
				terrain.applyTransformSub(textureMatrixUniform, matrix, -1119777270);
				dirtyFlags[activeIndex] &= ~DIRTY_TEXTURE;
			}
		}
	}

	/**
	 * Same rule as applyTextureMatrix.
	 */
	void applyTextureMatrixAlt3(Matrix4 matrix) {
		if (terrain != null && terrain.isReady() && toolkit.getActiveTextureUnit() == 0) {
			int activeIndex = terrain.getActiveIndex((byte) 0);
			if ((dirtyFlags[activeIndex] & DIRTY_TEXTURE) != 0 && textureMatrixUniform != null) {
				terrain.applyTransformSub(textureMatrixUniform, matrix, -697372746);
				dirtyFlags[activeIndex] &= ~DIRTY_TEXTURE;
			}
		}
	}

	/**
	 * Same passes as applyDirtyUniforms. The model-view-projection and view-projection products
	 * reuse scratchMatrix one after the other.
	 */
	void applyDirtyUniformsAlt2() {
		if (terrain != null && terrain.isReady()) {
			int activeIndex = terrain.getActiveIndex((byte) 0);
			int dirtyFlags = this.dirtyFlags[activeIndex];
			if ((dirtyFlags & DIRTY_MODEL) != 0) {
				if (modelMatrixUniform != null)
					terrain.applyTransformTo(modelMatrixUniform, toolkit.getModelMatrix(),
							(byte) -115);
			}
			if ((dirtyFlags & DIRTY_VIEW) != 0) {
				if (viewMatrixUniform != null)
					terrain.applyTransformTo(viewMatrixUniform, toolkit.getViewMatrix(),
							(byte) -103);
				if (eyePositionUniform != null) {
					eyePositionBuffer[0] = 0.0F;
					eyePositionBuffer[1] = 0.0F;
					eyePositionBuffer[2] = 0.0F;
					toolkit.getCamera().transformPoint(eyePositionBuffer[0], eyePositionBuffer[1],
							eyePositionBuffer[2], eyePositionBuffer);
					terrain.applyVector(eyePositionUniform, eyePositionBuffer[0], eyePositionBuffer[1],
							eyePositionBuffer[2], -1266073355);
				}
			}
			if ((dirtyFlags & DIRTY_MODEL_VIEW) != 0) {
				if (modelViewMatrixUniform != null)
					terrain.applyTransformTo(modelViewMatrixUniform, toolkit.getModelViewMatrix(),
							(byte) -63);
			}
			if ((dirtyFlags & DIRTY_INVERSE_VIEW) != 0) {
				if (inverseViewMatrixUniform != null)
					terrain.applyTransformTo(inverseViewMatrixUniform, toolkit.getInverseViewMatrix(),
							(byte) -40);
			}
			if ((dirtyFlags & DIRTY_PROJECTION) != 0) {
				if (projectionMatrixUniform != null)
					terrain.applyTransformTo(projectionMatrixUniform, toolkit.getProjectionMatrix(),
							(byte) -38);
			}
			if ((dirtyFlags & DIRTY_MODEL_VIEW_PROJECTION) != 0) {
				if (modelViewProjectionMatrixUniform != null) {
					scratchMatrix.multiply(toolkit.getModelViewMatrix(),
							toolkit.getProjectionMatrix());
					terrain.applyTransformTo(modelViewProjectionMatrixUniform, scratchMatrix, (byte) -32);
				}
			}
			if ((dirtyFlags & DIRTY_VIEW_PROJECTION) != 0) {
				if (viewProjectionMatrixUniform != null) {
					scratchMatrix.multiply(toolkit.getViewMatrix(),
							toolkit.getProjectionMatrix());
					terrain.applyTransformTo(viewProjectionMatrixUniform, scratchMatrix, (byte) -56);
				}
			}
			if (toolkit.getActiveTextureUnit() == 0) {
				if ((this.dirtyFlags[activeIndex] & DIRTY_TEXTURE) != 0 && textureMatrixUniform != null) {
					terrain.applyTransformSub(textureMatrixUniform, toolkit.getTextureMatrix(),
							-1745902812);
					this.dirtyFlags[activeIndex] &= ~DIRTY_TEXTURE;
				}
			}
			this.dirtyFlags[activeIndex] = 0;
		}
	}

	/**
	 * Same passes as applyDirtyUniforms, ending with the active slot's word set to zero.
	 */
	void applyDirtyUniformsAlt3() {
		if (terrain != null && terrain.isReady()) {
			int activeIndex = terrain.getActiveIndex((byte) 0);
			int dirtyFlags = this.dirtyFlags[activeIndex];
			if ((dirtyFlags & DIRTY_MODEL) != 0) {
				if (modelMatrixUniform != null)
					terrain.applyTransformTo(modelMatrixUniform, toolkit.getModelMatrix(),
							(byte) -25);
			}
			if ((dirtyFlags & DIRTY_VIEW) != 0) {
				if (viewMatrixUniform != null)
					terrain.applyTransformTo(viewMatrixUniform, toolkit.getViewMatrix(),
							(byte) -51);
				if (eyePositionUniform != null) {
					eyePositionBuffer[0] = 0.0F;
					eyePositionBuffer[1] = 0.0F;
					eyePositionBuffer[2] = 0.0F;
					toolkit.getCamera().transformPoint(eyePositionBuffer[0], eyePositionBuffer[1],
							eyePositionBuffer[2], eyePositionBuffer);
					terrain.applyVector(eyePositionUniform, eyePositionBuffer[0], eyePositionBuffer[1],
							eyePositionBuffer[2], -1414230240);
				}
			}
			if ((dirtyFlags & DIRTY_MODEL_VIEW) != 0) {
				if (modelViewMatrixUniform != null)
					terrain.applyTransformTo(modelViewMatrixUniform, toolkit.getModelViewMatrix(),
							(byte) -61);
			}
			if ((dirtyFlags & DIRTY_INVERSE_VIEW) != 0) {
				if (inverseViewMatrixUniform != null)
					terrain.applyTransformTo(inverseViewMatrixUniform, toolkit.getInverseViewMatrix(),
							(byte) -86);
			}
			if ((dirtyFlags & DIRTY_PROJECTION) != 0) {
				if (projectionMatrixUniform != null)
					terrain.applyTransformTo(projectionMatrixUniform, toolkit.getProjectionMatrix(),
							(byte) -95);
			}
			if ((dirtyFlags & DIRTY_MODEL_VIEW_PROJECTION) != 0) {
				if (modelViewProjectionMatrixUniform != null) {
					scratchMatrix.multiply(toolkit.getModelViewMatrix(),
							toolkit.getProjectionMatrix());
					terrain.applyTransformTo(modelViewProjectionMatrixUniform, scratchMatrix, (byte) -15);
				}
			}
			if ((dirtyFlags & DIRTY_VIEW_PROJECTION) != 0) {
				if (viewProjectionMatrixUniform != null) {
					scratchMatrix.multiply(toolkit.getViewMatrix(),
							toolkit.getProjectionMatrix());
					terrain.applyTransformTo(viewProjectionMatrixUniform, scratchMatrix, (byte) -10);
				}
			}
			if (toolkit.getActiveTextureUnit() == 0) {
				if ((this.dirtyFlags[activeIndex] & DIRTY_TEXTURE) != 0 && textureMatrixUniform != null) {
					terrain.applyTransformSub(textureMatrixUniform, toolkit.getTextureMatrix(),
							-1539561460);
					this.dirtyFlags[activeIndex] &= ~DIRTY_TEXTURE;
				}
			}
			this.dirtyFlags[activeIndex] = 0;
		}
	}

	/**
	 * Same passes as applyDirtyUniforms, ending with the active slot's word set to zero.
	 */
	void applyDirtyUniformsAlt4() {
		if (terrain != null && terrain.isReady()) {
			int activeIndex = terrain.getActiveIndex((byte) 0);
			int dirtyFlags = this.dirtyFlags[activeIndex];
			if ((dirtyFlags & DIRTY_MODEL) != 0) {
				if (modelMatrixUniform != null)
					terrain.applyTransformTo(modelMatrixUniform, toolkit.getModelMatrix(),
							(byte) -39);
			}
			if ((dirtyFlags & DIRTY_VIEW) != 0) {
				if (viewMatrixUniform != null)
					terrain.applyTransformTo(viewMatrixUniform, toolkit.getViewMatrix(),
							(byte) -53);
				if (eyePositionUniform != null) {
					eyePositionBuffer[0] = 0.0F;
					eyePositionBuffer[1] = 0.0F;
					eyePositionBuffer[2] = 0.0F;
					toolkit.getCamera().transformPoint(eyePositionBuffer[0], eyePositionBuffer[1],
							eyePositionBuffer[2], eyePositionBuffer);
					terrain.applyVector(eyePositionUniform, eyePositionBuffer[0], eyePositionBuffer[1],
							eyePositionBuffer[2], -882011924);
				}
			}
			if ((dirtyFlags & DIRTY_MODEL_VIEW) != 0) {
				if (modelViewMatrixUniform != null)
					terrain.applyTransformTo(modelViewMatrixUniform, toolkit.getModelViewMatrix(),
							(byte) -73);
			}
			if ((dirtyFlags & DIRTY_INVERSE_VIEW) != 0) {
				if (inverseViewMatrixUniform != null)
					terrain.applyTransformTo(inverseViewMatrixUniform, toolkit.getInverseViewMatrix(),
							(byte) -6);
			}
			if ((dirtyFlags & DIRTY_PROJECTION) != 0) {
				if (projectionMatrixUniform != null)
					terrain.applyTransformTo(projectionMatrixUniform, toolkit.getProjectionMatrix(),
							(byte) -8);
			}
			if ((dirtyFlags & DIRTY_MODEL_VIEW_PROJECTION) != 0) {
				if (modelViewProjectionMatrixUniform != null) {
					scratchMatrix.multiply(toolkit.getModelViewMatrix(),
							toolkit.getProjectionMatrix());
					terrain.applyTransformTo(modelViewProjectionMatrixUniform, scratchMatrix, (byte) -107);
				}
			}
			if ((dirtyFlags & DIRTY_VIEW_PROJECTION) != 0) {
				if (viewProjectionMatrixUniform != null) {
					scratchMatrix.multiply(toolkit.getViewMatrix(),
							toolkit.getProjectionMatrix());
					terrain.applyTransformTo(viewProjectionMatrixUniform, scratchMatrix, (byte) -77);
				}
			}
			if (toolkit.getActiveTextureUnit() == 0) {
				if ((this.dirtyFlags[activeIndex] & DIRTY_TEXTURE) != 0 && textureMatrixUniform != null) {
					terrain.applyTransformSub(textureMatrixUniform, toolkit.getTextureMatrix(),
							-1764387029);
					this.dirtyFlags[activeIndex] &= ~DIRTY_TEXTURE;
				}
			}
			this.dirtyFlags[activeIndex] = 0;
		}
	}

	/**
	 * Same conversion as applySunDirection. It works on a copy of the toolkit direction, converted
	 * into the bounding volume's frame.
	 */
	void applySunDirectionAlt(int i, BoundingVolume boundingvolume) {
		if (sunDirectionOSUniform != null) {
			float[] fs = { toolkit.sunDirection[0], toolkit.sunDirection[1],
					toolkit.sunDirection[2] };
			boundingvolume.inverseTransformDirection(fs);
			terrain.applyVector(sunDirectionOSUniform, fs[0], fs[1], fs[2], -2048464630);
		}
	}

	/**
	 * Same result as applyEyePosition. The inverse view translation, moved into the bounding
	 * volume's local space, goes to the object-space eye uniform.
	 */
	void applyEyePositionOS(int i, BoundingVolume boundingvolume) {
		if (eyePositionOSUniform != null) {
			Matrix4 matrix = toolkit.getInverseViewMatrix();
			float[] fs = new float[] { matrix.values[12], matrix.values[13],
					matrix.values[14] };
			matrix.transform(new float[] { 0.0F, 0.0F, 0.0F });
			float[] transformed = new float[] { 0.0F, 0.0F, 0.0F };
			toolkit.getCamera().transformAxis(0.0F, 0.0F, 0.0F, transformed);
			boundingvolume.inverseTransformPoint(fs);
			terrain.applyVector(eyePositionOSUniform, fs[0], fs[1], fs[2], -1032832767);
		}
	}

	/**
	 * Same conversion as applySunDirection.
	 */
	void applySunDirectionAlt2(int i, BoundingVolume boundingvolume) {
		if (sunDirectionOSUniform != null) {
			float[] fs = { toolkit.sunDirection[0], toolkit.sunDirection[1],
					toolkit.sunDirection[2] };
			boundingvolume.inverseTransformDirection(fs);
			terrain.applyVector(sunDirectionOSUniform, fs[0], fs[1], fs[2], -841570123);
		}
	}

	/**
	 * Same load steps as loadShader. A rejected validation clears the program and all handles and
	 * returns false, while a missing program or part throws MessageException.
	 */
	boolean loadShaderAlt2(String string) throws MessageException {
		terrain = toolkit.getProgram(string);
		if (terrain == null)
			throw new MessageException("");
		textureMatrixUniform = (terrain.peekSub("textureMatrix", 2090972855));
		modelMatrixUniform = (terrain.peekSub("modelMatrix", 981850679));
		viewMatrixUniform = (terrain.peekSub("viewMatrix", 192623187));
		projectionMatrixUniform = (terrain.peekSub("projectionMatrix", -2135359915));
		modelViewMatrixUniform = (terrain.peekSub("modelViewMatrix", -1991000835));
		modelViewProjectionMatrixUniform = (terrain.peekSub("modelViewProjectionMatrix", 112704857));
		viewProjectionMatrixUniform = (terrain.peekSub("viewProjectionMatrix", 1690741059));
		ambientColourUniform = (terrain.peekSub("ambientColour", 1091470017));
		sunDirectionUniform = (terrain.peekSub("sunDirection", 1634533962));
		sunColourUniform = (terrain.peekSub("sunColour", 1701855530));
		antiSunColourUniform = (terrain.peekSub("antiSunColour", 198467607));
		sunExponentUniform = (terrain.peekSub("sunExponent", 2101258012));
		eyePositionUniform = (terrain.peekSub("eyePosition", -1284722453));
		eyePositionOSUniform = (terrain.peekSub("eyePositionOS", -269561636));
		sunDirectionOSUniform = (terrain.peekSub("sunDirectionOS", 180832135));
		inverseViewMatrixUniform = (terrain.peekSub("inverseViewMatrix", 192623187));
		if (!validateUniforms()) {
			terrain = null;
			inverseViewMatrixUniform = null;
			textureMatrixUniform = null;
			modelMatrixUniform = null;
			viewMatrixUniform = null;
			projectionMatrixUniform = null;
			modelViewMatrixUniform = null;
			modelViewProjectionMatrixUniform = null;
			viewProjectionMatrixUniform = null;
			ambientColourUniform = null;
			sunDirectionUniform = null;
			sunColourUniform = null;
			antiSunColourUniform = null;
			sunExponentUniform = null;
			eyePositionUniform = null;
			eyePositionOSUniform = null;
			sunDirectionOSUniform = null;
			return false;
		}
		if (terrain.getActivePart(1963627623) == null) {
			ModelRenderer modelrenderer = terrain.firstActivePart(-1279347705);
			if (modelrenderer == null)
				throw new MessageException(terrain.getTag(-1298866725) + "");
			terrain.acceptsPart(modelrenderer);
		}
		slotCount = terrain.getPartCount(-2048884442);
		dirtyFlags = new int[slotCount];
		return true;
	}

	/**
	 * Same uploads and formulas as applyLightingUniforms. The exponent is 64 + |y| * 928.
	 */
	void applyLightingUniformsAlt4(boolean bool) {
		if (terrain != null && terrain.isReady()) {
			if (ambientColourUniform != null)
				terrain.applyVector(ambientColourUniform,
						(toolkit.lightRed * toolkit.ambientIntensity),
						(toolkit.lightGreen * toolkit.ambientIntensity),
						(toolkit.lightBlue * toolkit.ambientIntensity), -1406677521);
			if (sunDirectionUniform != null)
				terrain.applyVector(sunDirectionUniform, toolkit.sunDirection[0],
						toolkit.sunDirection[1], toolkit.sunDirection[2],
						-372844177);
			if (sunColourUniform != null)
				terrain.applyVector(sunColourUniform,
						(toolkit.lightRed * toolkit.sunIntensity),
						(toolkit.lightGreen * toolkit.sunIntensity),
						(toolkit.lightBlue * toolkit.sunIntensity), -488906405);
			if (antiSunColourUniform != null)
				terrain.applyVector(antiSunColourUniform,
						(-toolkit.lightRed * toolkit.antiSunIntensity),
						(-toolkit.lightGreen * toolkit.antiSunIntensity),
						(-toolkit.lightBlue * toolkit.antiSunIntensity), -1147995176);
			if (sunExponentUniform != null)
				terrain.applyFloat(sunExponentUniform, (64.0F
						+ Math.abs(toolkit.sunDirection[1]) * 928.0F),
						-1717184176);
		}
	}

	static {
		// Created once for the class and shared by all instances through the static field.
		scratchMatrix = new Matrix4();
	}
}
