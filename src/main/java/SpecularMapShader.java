import jaggl.OpenGL;

public class SpecularMapShader extends RenderTarget {
	boolean useLegacyPath;
	static final int lowSpecularExponent = 5;
	static final int sampleResolution = 128;
	static final int midSpecularExponent = 24;
	static final float tiltX = 26.0F;
	static final float tiltY = -12.0F;
	static final float tiltZ = 0.0F;
	static final char listOff = 0;
	DisplayList displayList;
	CubeMapTexture[] bumpTextures;
	boolean bumpActive = false;
	static final char listOn = '\u0001';
	static final int cubeFaceSize = 128;

	void enableBumpStage() {
		displayList = new DisplayList(renderer, 2);
		// List 0 – on
		displayList.beginList(0);
		renderer.setActiveTextureUnit(1);
		OpenGL.glTexGeni(8192, 9472, 34065);
		OpenGL.glTexGeni(8193, 9472, 34065);
		OpenGL.glTexGeni(8194, 9472, 34065);
		OpenGL.glEnable(3168);
		OpenGL.glEnable(3169);
		OpenGL.glEnable(3170);
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glRotatef(26.0F, 1.0F, 0.0F, 0.0F);
		OpenGL.glRotatef(-12.0F, 0.0F, 1.0F, 0.0F);
		OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
		OpenGL.glMatrixMode(5888);
		if (!useLegacyPath) {
			renderer.setCombineModes(7681, 8448);
			renderer.setRgbCombineSource(0, 34168, 768);

			renderer.setActiveTextureUnit(2);
			renderer.setCombineModes(260, 7681);
			renderer.setRgbCombineSource(0, 34168, 768);
			renderer.setRgbCombineSource(1, 34168, 770);
			renderer.setAlphaCombineSource(0, 34167, 770);
		} else {
			renderer.setCombineModes(260, 7681);
			renderer.setRgbCombineSource(0, 5890, 770);
			renderer.setAlphaCombineSource(0, 34167, 770);
		}
		renderer.setActiveTextureUnit(0);
		displayList.endRecording();
		// List 1 – off
		displayList.beginList(1);
		renderer.setActiveTextureUnit(1);
		OpenGL.glDisable(3168);
		OpenGL.glDisable(3169);
		OpenGL.glDisable(3170);
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
		if (!useLegacyPath) {
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);

			renderer.setActiveTextureUnit(2);
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);
			renderer.setRgbCombineSource(1, 34168, 768);
			renderer.setAlphaCombineSource(0, 5890, 770);
		} else {
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);
			renderer.setAlphaCombineSource(0, 5890, 770);
		}
		renderer.setActiveTextureUnit(0);
		displayList.endRecording();
	}

	@Override
	boolean isEnabled() {
		return true;
	}

	@Override
	void setDither(boolean bool) {
		renderer.setCombineModes(8448, 7681);
	}

	void buildBumpStages() {
		displayList = new DisplayList(renderer, 2);
		// List 0 – on
		displayList.beginList(0);
		renderer.setActiveTextureUnit(1);
		OpenGL.glTexGeni(8192, 9472, 34065);
		OpenGL.glTexGeni(8193, 9472, 34065);
		OpenGL.glTexGeni(8194, 9472, 34065);
		OpenGL.glEnable(3168);
		OpenGL.glEnable(3169);
		OpenGL.glEnable(3170);
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glRotatef(26.0F, 1.0F, 0.0F, 0.0F);
		OpenGL.glRotatef(-12.0F, 0.0F, 1.0F, 0.0F);
		OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
		OpenGL.glMatrixMode(5888);
		if (!useLegacyPath) {
			renderer.setCombineModes(7681, 8448);
			renderer.setRgbCombineSource(0, 34168, 768);

			renderer.setActiveTextureUnit(2);
			renderer.setCombineModes(260, 7681);
			renderer.setRgbCombineSource(0, 34168, 768);
			renderer.setRgbCombineSource(1, 34168, 770);
			renderer.setAlphaCombineSource(0, 34167, 770);
		} else {
			renderer.setCombineModes(260, 7681);
			renderer.setRgbCombineSource(0, 5890, 770);
			renderer.setAlphaCombineSource(0, 34167, 770);
		}
		renderer.setActiveTextureUnit(0);
		displayList.endRecording();
		// List 1 – off
		displayList.beginList(1);
		renderer.setActiveTextureUnit(1);
		OpenGL.glDisable(3168);
		OpenGL.glDisable(3169);
		OpenGL.glDisable(3170);
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
		if (!useLegacyPath) {
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);

			renderer.setActiveTextureUnit(2);
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);
			renderer.setRgbCombineSource(1, 34168, 768);
			renderer.setAlphaCombineSource(0, 5890, 770);
		} else {
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);
			renderer.setAlphaCombineSource(0, 5890, 770);
		}
		renderer.setActiveTextureUnit(0);
		displayList.endRecording();
	}

	@Override
	void setDepthTest(boolean bool) {
		renderer.setCombineModes(8448, 7681);
	}

	@Override
	void setScissor(int i, int j) {
		if (bumpActive) {
			renderer.setActiveTextureUnit(1);
			renderer.bindTexture(bumpTextures[i - 1]);
			renderer.setActiveTextureUnit(0);
		}
	}

	@Override
	void setMask(boolean bool) {
		renderer.setCombineModes(8448, 7681);
	}

	@Override
	void bindTexture(AbstractTexture texture, int i) {
		renderer.bindTexture(texture);
		renderer.setTextureMode(i);
	}

	@Override
	boolean isActive() {
		return true;
	}

	@Override
	void reset() {
		if (bumpActive) {
			if (!useLegacyPath) {
				renderer.setActiveTextureUnit(2);
				renderer.resetTexture();
			}
			renderer.setActiveTextureUnit(1);
			renderer.resetTexture();
			renderer.setActiveTextureUnit(0);
			displayList.callList(listOn);
			bumpActive = false;
		} else
			renderer.setAlphaCombineSource(0, 5890, 770);
		renderer.setCombineModes(8448, 8448);
	}

	@Override
	boolean isLocked() {
		return true;
	}

	@Override
	void setCull(boolean bool) {
		if (displayList != null && bool) {
			if (!useLegacyPath) {
				renderer.setActiveTextureUnit(2);
				renderer.bindTexture(renderer.defaultTexture);
				renderer.setActiveTextureUnit(0);
			}
			displayList.callList('\0');
			bumpActive = true;
		} else
			renderer.setAlphaCombineSource(0, 34168, 770);
	}

	@Override
	void setFlag(boolean bool) {
		if (displayList != null && bool) {
			if (!useLegacyPath) {
				renderer.setActiveTextureUnit(2);
				renderer.bindTexture(renderer.defaultTexture);
				renderer.setActiveTextureUnit(0);
			}
			displayList.callList('\0');
			bumpActive = true;
		} else
			renderer.setAlphaCombineSource(0, 34168, 770);
	}

	SpecularMapShader(GlToolkit glRenderer) {
		super(glRenderer);
		// Fewer than three texture units leave no unit 2 for the second stage.
		useLegacyPath = glRenderer.textureUnitCount < 3;
		if (glRenderer.supportsCubeMaps) {
			// Precomputes three specular cube maps (exponents 128, 24 and 5) for the light direction (0, -1, 0)
			byte[][] lowSpecular = (new byte[6][sampleResolution * sampleResolution]);
			byte[][] highSpecular = (new byte[6][sampleResolution * sampleResolution]);
			byte[][] midSpecular = (new byte[6][sampleResolution * sampleResolution]);
			int texel = 0;
			PathSegment lightDirection = new PathSegment(0.0F, -1.0F, 0.0F);
			for (int row = 0; row < sampleResolution; row++) {
				for (int column = 0; column < sampleResolution; column++) {
					float u = (2.0F * column / sampleResolution - 1.0F);
					float v = (2.0F * row / sampleResolution - 1.0F);
					float invLength = ((float) (1.0 / Math
							.sqrt(u * u + 1.0F + v * v)));
					float scaledU = u * invLength;
					float scaledV = v * invLength;
					for (int face = 0; face < 6; face++) {
						PathSegment normal;
						if (face == 0)
							normal = new PathSegment(-invLength, -scaledU, scaledV);
						else if (face == 1)
							normal = new PathSegment(invLength, scaledU, scaledV);
						else if (face == 2)
							normal = new PathSegment(-scaledU, scaledV, -invLength);
						else if (face == 3)
							normal = new PathSegment(-scaledU, -scaledV, invLength);
						else if (face == 4)
							normal = new PathSegment(scaledU, invLength, -scaledV);
						else
							normal = new PathSegment(scaledU, -invLength, scaledV);
						float intensity = Math.max(0.0F, Math.min(
								1.0F, normal.dot(lightDirection)));
						int high;
						int mid;
						int low;
						if (intensity > 0.0F) {
							high = Math.min(255, (int) (400.0 * Math.pow(
									intensity, sampleResolution)));
							mid = Math.min(
									255,
									(int) (400.0 * Math.pow(intensity,
											midSpecularExponent)));
							low = Math.min(255, (int) (400.0 * Math.pow(intensity,
									lowSpecularExponent)));
						} else {
							high = 0;
							mid = 0;
							low = 0;
						}
						lowSpecular[face][texel] = (byte) low;
						highSpecular[face][texel] = (byte) high;
						midSpecular[face][texel] = (byte) mid;
					}
					texel++;
				}
			}
			bumpTextures = new CubeMapTexture[3];
			bumpTextures[0] = new CubeMapTexture(renderer,
					PixelFormat.SINGLE_CHANNEL, TextureTarget.UNSIGNED_BYTE,
					sampleResolution, false, highSpecular, PixelFormat.SINGLE_CHANNEL);
			bumpTextures[1] = new CubeMapTexture(renderer,
					PixelFormat.SINGLE_CHANNEL, TextureTarget.UNSIGNED_BYTE,
					sampleResolution, false, midSpecular, PixelFormat.SINGLE_CHANNEL);
			bumpTextures[2] = new CubeMapTexture(renderer,
					PixelFormat.SINGLE_CHANNEL, TextureTarget.UNSIGNED_BYTE,
					sampleResolution, false, lowSpecular, PixelFormat.SINGLE_CHANNEL);
			buildBumpStages();
		}
	}

	@Override
	void setBlend(boolean bool) {
		renderer.setCombineModes(8448, 7681);
	}

	@Override
	void bind() {
		if (bumpActive) {
			if (!useLegacyPath) {
				renderer.setActiveTextureUnit(2);
				renderer.resetTexture();
			}
			renderer.setActiveTextureUnit(1);
			renderer.resetTexture();
			renderer.setActiveTextureUnit(0);
			displayList.callList(listOn);
			bumpActive = false;
		} else
			renderer.setAlphaCombineSource(0, 5890, 770);
		renderer.setCombineModes(8448, 8448);
	}

	@Override
	void unbind() {
		if (bumpActive) {
			if (!useLegacyPath) {
				renderer.setActiveTextureUnit(2);
				renderer.resetTexture();
			}
			renderer.setActiveTextureUnit(1);
			renderer.resetTexture();
			renderer.setActiveTextureUnit(0);
			displayList.callList(listOn);
			bumpActive = false;
		} else
			renderer.setAlphaCombineSource(0, 5890, 770);
		renderer.setCombineModes(8448, 8448);
	}

	@Override
	void setSize(int i, int j) {
		if (bumpActive) {
			renderer.setActiveTextureUnit(1);
			renderer.bindTexture(bumpTextures[i - 1]);
			renderer.setActiveTextureUnit(0);
		}
	}

	@Override
	void setViewport(int i, int j) {
		if (bumpActive) {
			renderer.setActiveTextureUnit(1);
			renderer.bindTexture(bumpTextures[i - 1]);
			renderer.setActiveTextureUnit(0);
		}
	}

	@Override
	void attachTexture(AbstractTexture texture, int i) {
		renderer.bindTexture(texture);
		renderer.setTextureMode(i);
	}

	void buildBumpStagesCopy() {
		displayList = new DisplayList(renderer, 2);
		// List 0 – on
		displayList.beginList(0);
		renderer.setActiveTextureUnit(1);
		OpenGL.glTexGeni(8192, 9472, 34065);
		OpenGL.glTexGeni(8193, 9472, 34065);
		OpenGL.glTexGeni(8194, 9472, 34065);
		OpenGL.glEnable(3168);
		OpenGL.glEnable(3169);
		OpenGL.glEnable(3170);
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glRotatef(26.0F, 1.0F, 0.0F, 0.0F);
		OpenGL.glRotatef(-12.0F, 0.0F, 1.0F, 0.0F);
		OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
		OpenGL.glMatrixMode(5888);
		if (!useLegacyPath) {
			renderer.setCombineModes(7681, 8448);
			renderer.setRgbCombineSource(0, 34168, 768);

			renderer.setActiveTextureUnit(2);
			renderer.setCombineModes(260, 7681);
			renderer.setRgbCombineSource(0, 34168, 768);
			renderer.setRgbCombineSource(1, 34168, 770);
			renderer.setAlphaCombineSource(0, 34167, 770);
		} else {
			renderer.setCombineModes(260, 7681);
			renderer.setRgbCombineSource(0, 5890, 770);
			renderer.setAlphaCombineSource(0, 34167, 770);
		}
		renderer.setActiveTextureUnit(0);
		displayList.endRecording();
		// List 1 – off
		displayList.beginList(1);
		renderer.setActiveTextureUnit(1);
		OpenGL.glDisable(3168);
		OpenGL.glDisable(3169);
		OpenGL.glDisable(3170);
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
		if (!useLegacyPath) {
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);

			renderer.setActiveTextureUnit(2);
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);
			renderer.setRgbCombineSource(1, 34168, 768);
			renderer.setAlphaCombineSource(0, 5890, 770);
		} else {
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);
			renderer.setAlphaCombineSource(0, 5890, 770);
		}
		renderer.setActiveTextureUnit(0);
		displayList.endRecording();
	}

	void buildBumpStagesThird() {
		displayList = new DisplayList(renderer, 2);
		// List 0 – on
		displayList.beginList(0);
		renderer.setActiveTextureUnit(1);
		OpenGL.glTexGeni(8192, 9472, 34065);
		OpenGL.glTexGeni(8193, 9472, 34065);
		OpenGL.glTexGeni(8194, 9472, 34065);
		OpenGL.glEnable(3168);
		OpenGL.glEnable(3169);
		OpenGL.glEnable(3170);
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glRotatef(26.0F, 1.0F, 0.0F, 0.0F);
		OpenGL.glRotatef(-12.0F, 0.0F, 1.0F, 0.0F);
		OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
		OpenGL.glMatrixMode(5888);
		if (!useLegacyPath) {
			renderer.setCombineModes(7681, 8448);
			renderer.setRgbCombineSource(0, 34168, 768);

			renderer.setActiveTextureUnit(2);
			renderer.setCombineModes(260, 7681);
			renderer.setRgbCombineSource(0, 34168, 768);
			renderer.setRgbCombineSource(1, 34168, 770);
			renderer.setAlphaCombineSource(0, 34167, 770);
		} else {
			renderer.setCombineModes(260, 7681);
			renderer.setRgbCombineSource(0, 5890, 770);
			renderer.setAlphaCombineSource(0, 34167, 770);
		}
		renderer.setActiveTextureUnit(0);
		displayList.endRecording();
		// List 1 – off
		displayList.beginList(1);
		renderer.setActiveTextureUnit(1);
		OpenGL.glDisable(3168);
		OpenGL.glDisable(3169);
		OpenGL.glDisable(3170);
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
		if (!useLegacyPath) {
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);

			renderer.setActiveTextureUnit(2);
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);
			renderer.setRgbCombineSource(1, 34168, 768);
			renderer.setAlphaCombineSource(0, 5890, 770);
		} else {
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);
			renderer.setAlphaCombineSource(0, 5890, 770);
		}
		renderer.setActiveTextureUnit(0);
		displayList.endRecording();
	}

	@Override
	boolean isComplete() {
		return true;
	}

	void buildBumpStagesFourth() {
		displayList = new DisplayList(renderer, 2);
		// List 0 – on
		displayList.beginList(0);
		renderer.setActiveTextureUnit(1);
		OpenGL.glTexGeni(8192, 9472, 34065);
		OpenGL.glTexGeni(8193, 9472, 34065);
		OpenGL.glTexGeni(8194, 9472, 34065);
		OpenGL.glEnable(3168);
		OpenGL.glEnable(3169);
		OpenGL.glEnable(3170);
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glRotatef(26.0F, 1.0F, 0.0F, 0.0F);
		OpenGL.glRotatef(-12.0F, 0.0F, 1.0F, 0.0F);
		OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
		OpenGL.glMatrixMode(5888);
		if (!useLegacyPath) {
			renderer.setCombineModes(7681, 8448);
			renderer.setRgbCombineSource(0, 34168, 768);

			renderer.setActiveTextureUnit(2);
			renderer.setCombineModes(260, 7681);
			renderer.setRgbCombineSource(0, 34168, 768);
			renderer.setRgbCombineSource(1, 34168, 770);
			renderer.setAlphaCombineSource(0, 34167, 770);
		} else {
			renderer.setCombineModes(260, 7681);
			renderer.setRgbCombineSource(0, 5890, 770);
			renderer.setAlphaCombineSource(0, 34167, 770);
		}
		renderer.setActiveTextureUnit(0);
		displayList.endRecording();
		// List 1 – off
		displayList.beginList(1);
		renderer.setActiveTextureUnit(1);
		OpenGL.glDisable(3168);
		OpenGL.glDisable(3169);
		OpenGL.glDisable(3170);
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
		if (!useLegacyPath) {
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);

			renderer.setActiveTextureUnit(2);
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);
			renderer.setRgbCombineSource(1, 34168, 768);
			renderer.setAlphaCombineSource(0, 5890, 770);
		} else {
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);
			renderer.setAlphaCombineSource(0, 5890, 770);
		}
		renderer.setActiveTextureUnit(0);
		displayList.endRecording();
	}

	void buildBumpStagesFifth() {
		displayList = new DisplayList(renderer, 2);
		// List 0 – on
		displayList.beginList(0);
		renderer.setActiveTextureUnit(1);
		OpenGL.glTexGeni(8192, 9472, 34065);
		OpenGL.glTexGeni(8193, 9472, 34065);
		OpenGL.glTexGeni(8194, 9472, 34065);
		OpenGL.glEnable(3168);
		OpenGL.glEnable(3169);
		OpenGL.glEnable(3170);
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glRotatef(26.0F, 1.0F, 0.0F, 0.0F);
		OpenGL.glRotatef(-12.0F, 0.0F, 1.0F, 0.0F);
		OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
		OpenGL.glMatrixMode(5888);
		if (!useLegacyPath) {
			renderer.setCombineModes(7681, 8448);
			renderer.setRgbCombineSource(0, 34168, 768);

			renderer.setActiveTextureUnit(2);
			renderer.setCombineModes(260, 7681);
			renderer.setRgbCombineSource(0, 34168, 768);
			renderer.setRgbCombineSource(1, 34168, 770);
			renderer.setAlphaCombineSource(0, 34167, 770);
		} else {
			renderer.setCombineModes(260, 7681);
			renderer.setRgbCombineSource(0, 5890, 770);
			renderer.setAlphaCombineSource(0, 34167, 770);
		}
		renderer.setActiveTextureUnit(0);
		displayList.endRecording();
		// List 1 – off
		displayList.beginList(1);
		renderer.setActiveTextureUnit(1);
		OpenGL.glDisable(3168);
		OpenGL.glDisable(3169);
		OpenGL.glDisable(3170);
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
		if (!useLegacyPath) {
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);

			renderer.setActiveTextureUnit(2);
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);
			renderer.setRgbCombineSource(1, 34168, 768);
			renderer.setAlphaCombineSource(0, 5890, 770);
		} else {
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);
			renderer.setAlphaCombineSource(0, 5890, 770);
		}
		renderer.setActiveTextureUnit(0);
		displayList.endRecording();
	}

	void buildBumpStagesSixth() {
		displayList = new DisplayList(renderer, 2);
		// List 0 – on
		displayList.beginList(0);
		renderer.setActiveTextureUnit(1);
		OpenGL.glTexGeni(8192, 9472, 34065);
		OpenGL.glTexGeni(8193, 9472, 34065);
		OpenGL.glTexGeni(8194, 9472, 34065);
		OpenGL.glEnable(3168);
		OpenGL.glEnable(3169);
		OpenGL.glEnable(3170);
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glRotatef(26.0F, 1.0F, 0.0F, 0.0F);
		OpenGL.glRotatef(-12.0F, 0.0F, 1.0F, 0.0F);
		OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
		OpenGL.glMatrixMode(5888);
		if (!useLegacyPath) {
			renderer.setCombineModes(7681, 8448);
			renderer.setRgbCombineSource(0, 34168, 768);

			renderer.setActiveTextureUnit(2);
			renderer.setCombineModes(260, 7681);
			renderer.setRgbCombineSource(0, 34168, 768);
			renderer.setRgbCombineSource(1, 34168, 770);
			renderer.setAlphaCombineSource(0, 34167, 770);
		} else {
			renderer.setCombineModes(260, 7681);
			renderer.setRgbCombineSource(0, 5890, 770);
			renderer.setAlphaCombineSource(0, 34167, 770);
		}
		renderer.setActiveTextureUnit(0);
		displayList.endRecording();
		// List 1 – off
		displayList.beginList(1);
		renderer.setActiveTextureUnit(1);
		OpenGL.glDisable(3168);
		OpenGL.glDisable(3169);
		OpenGL.glDisable(3170);
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
		if (!useLegacyPath) {
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);

			renderer.setActiveTextureUnit(2);
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);
			renderer.setRgbCombineSource(1, 34168, 768);
			renderer.setAlphaCombineSource(0, 5890, 770);
		} else {
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);
			renderer.setAlphaCombineSource(0, 5890, 770);
		}
		renderer.setActiveTextureUnit(0);
		displayList.endRecording();
	}

	void buildBumpStagesSeventh() {
		displayList = new DisplayList(renderer, 2);
		// List 0 – on
		displayList.beginList(0);
		renderer.setActiveTextureUnit(1);
		OpenGL.glTexGeni(8192, 9472, 34065);
		OpenGL.glTexGeni(8193, 9472, 34065);
		OpenGL.glTexGeni(8194, 9472, 34065);
		OpenGL.glEnable(3168);
		OpenGL.glEnable(3169);
		OpenGL.glEnable(3170);
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glRotatef(26.0F, 1.0F, 0.0F, 0.0F);
		OpenGL.glRotatef(-12.0F, 0.0F, 1.0F, 0.0F);
		OpenGL.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
		OpenGL.glMatrixMode(5888);
		if (!useLegacyPath) {
			renderer.setCombineModes(7681, 8448);
			renderer.setRgbCombineSource(0, 34168, 768);

			renderer.setActiveTextureUnit(2);
			renderer.setCombineModes(260, 7681);
			renderer.setRgbCombineSource(0, 34168, 768);
			renderer.setRgbCombineSource(1, 34168, 770);
			renderer.setAlphaCombineSource(0, 34167, 770);
		} else {
			renderer.setCombineModes(260, 7681);
			renderer.setRgbCombineSource(0, 5890, 770);
			renderer.setAlphaCombineSource(0, 34167, 770);
		}
		renderer.setActiveTextureUnit(0);
		displayList.endRecording();
		// List 1 – off
		displayList.beginList(1);
		renderer.setActiveTextureUnit(1);
		OpenGL.glDisable(3168);
		OpenGL.glDisable(3169);
		OpenGL.glDisable(3170);
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
		if (!useLegacyPath) {
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);

			renderer.setActiveTextureUnit(2);
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);
			renderer.setRgbCombineSource(1, 34168, 768);
			renderer.setAlphaCombineSource(0, 5890, 770);
		} else {
			renderer.setCombineModes(8448, 8448);
			renderer.setRgbCombineSource(0, 5890, 768);
			renderer.setAlphaCombineSource(0, 5890, 770);
		}
		renderer.setActiveTextureUnit(0);
		displayList.endRecording();
	}
}
