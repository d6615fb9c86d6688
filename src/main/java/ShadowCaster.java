/**
 * Turns a light or shadow source into a square sprite and draws it as a screen-space blob. A
 * caller first runs an updateLight variant with a world point and a screen size. That call sets
 * distance, radius, size, pitch and yaw, and clears the cached sprite. A generate or prepare
 * method then rebuilds the sprite by mode: texture pixels from the script helper, an offscreen
 * render of a loaded model, or a lit copy of a shared sphere overlaid with ring and blur textures.
 * The drawBlob methods project the light position and draw the sprite radius pixels wide. The
 * sphere, both textures and the saved viewport array are static and shared by every caster.
 */
public class ShadowCaster {

	static final int TEXTURE_GRID_STEP = 16;
	/**
	 * Values of mode as the sprite generators test them: 0 fetches texture pixels, 1 renders the
	 * shared sphere, 2 renders a model loaded by textureId; any other value leaves sprite null.
	 */
	static final int MODE_MODEL = 2;
	static final int MODE_DYNAMIC = 1;
	static final int MODE_TEXTURE = 0;
	/**
	 * Same value as the 128 literal used for the side of the blur and ring textures, whose
	 * 64-pixel quadrants are mirrored to fill them.
	 */
	static final int BLUR_TEXTURE_SIZE = 128;
	/**
	 * Same value as the 512 cap the updateLight variants put on size.
	 */
	static final int MAX_SHADOW_SIZE = 512;
	static final int SHADOW_MODEL_HEIGHT = 192;
	/**
	 * Same count as the 24 rings and slices looped over when the sphere model is built.
	 */
	static final int SPHERE_SLICES = 24;
	static final int SPHERE_RINGS = 24;
	/**
	 * Numerator of the 13/16 factor the dynamic render applies to its ring disc, and to its
	 * projection scale when colour is non-zero.
	 */
	static final int DISC_SCALE_NUMERATOR = 13;
	/**
	 * When true, lightX/Y/Z are read as a direction rather than a position: distance becomes a
	 * fixed large value and radius divides by 1024 instead of by distance.
	 */
	boolean directional;
	/**
	 * In mode 0 the texture to fetch, in mode 2 the model to load; the dynamic render passes it to
	 * setOrigin on its sphere copy.
	 */
	int textureId;
	/**
	 * Light colour for model renders, background and ring tint for dynamic renders, where a
	 * non-zero value also shrinks the projection scale.
	 */
	int colour;
	int mode;
	/**
	 * World position of the light, or its direction vector when directional is set; drawBlob
	 * projects this point to place the sprite.
	 */
	int lightX;
	int lightY;
	int lightZ;
	/**
	 * Model rotation angles, masked to 0..16383 before rotateVertices in the model render.
	 */
	int rotationX;
	int rotationY;
	int rotationZ;
	/**
	 * Multiplied by screenSize to give radius, then divided by distance for point lights or by
	 * 1024 for directional ones.
	 */
	int intensity;
	/**
	 * Side in pixels of the drawn blob, set by updateLight; under 8 the caster is skipped.
	 */
	int radius;
	/**
	 * Side of the square offscreen target and sprite, capped at 512 and at screenSize; zero until
	 * an updateLight call succeeds.
	 */
	int size;
	/**
	 * Angles in 14-bit units, 0..16383 for a full turn, derived from the light direction and used
	 * to rotate the render's light vector.
	 */
	int yaw;
	int pitch;
	/**
	 * Length from the last point passed to updateLight, at least 1; 1073741823 for directional
	 * lights.
	 */
	int distance;
	/**
	 * Cached result; null means the next generate or prepare call rebuilds it, and every
	 * updateLight variant clears it.
	 */
	Sprite sprite;
	/**
	 * Sphere built once by createShadowModel and shared by every caster; each dynamic render draws
	 * a copy of it.
	 */
	static ModelRenderer2 shadowModel;
	/**
	 * Shared 128x128 textures from createBlurTextures; only blurTexture is tested for null, so
	 * both are rebuilt together.
	 */
	static Sprite blurTexture;
	static Sprite ringTexture;
	/**
	 * Filled by readBuffer before a render redirects the viewport, then passed back to
	 * setViewport; being static, only one render at a time can use it.
	 */
	static int[] savedViewport = new int[4];

	/**
	 * Stores the light description only; size, radius, pitch, yaw and distance stay 0 and sprite
	 * null until an updateLight method runs.
	 */
	public ShadowCaster(int mode, int textureId, int lightX, int lightY, int lightZ, int intensity, int colour, boolean directional, int rotationX, int rotationY, int rotationZ) {
		this.lightX = lightX;
		this.lightY = lightY;
		this.lightZ = lightZ;
		this.directional = directional;
		this.textureId = textureId;
		this.colour = colour;
		this.intensity = intensity;
		this.mode = mode;
		this.rotationX = rotationX;
		this.rotationY = rotationY;
		this.rotationZ = rotationZ;
	}

	/**
	 * Aims the caster at a world point and sizes it for the screen, returning false and dropping
	 * the sprite when radius is under 8. For a point light at (0,512,0) and target (0,0,0):
	 * distance 512, direction (0,256,0), radius intensity*screenSize/512, pitch about 4096 (a
	 * quarter turn), yaw 0.
	 */
	boolean updateLightClamped(int x, int y, int z, int screenSize) {
		float unit = 256;
		if(!directional) {
			int dx = lightX - x;
			int dy = lightY - y;
			int dz = lightZ - z;
			distance = (int) Math.sqrt(dx * dx + dy * dy + dz * dz);
			// A target on the light itself gives distance 0; 1 keeps the divisions below defined.
			if(distance == 0) {
				distance = 1;
			}

			// Shifting by 8 before dividing yields a direction about 256 long; dx 300 at distance
			// 300 gives 256.
			x = (dx << 8) / distance;
			y = (dy << 8) / distance;
			z = (dz << 8) / distance;
		} else {
			// A directional light has no position, so the stored vector is the direction itself
			// and this distance is only a large marker that radius below does not read.
			distance = 1073741823;
			x = lightX;
			y = lightY;
			z = lightZ;
		}

		// length is the magnitude times 256, so a 256-long vector gives 65536 and (x << 16) /
		// length rescales any input to length 256; a directional (0,1024,0) becomes (0,256,0).
		// Magnitudes of 0.5 or less give radius 0.
		int length = (int) (Math.sqrt(x * x + y * y + z * z) * unit);
		if(length > 128) {
			x = (x << 16) / length;
			y = (y << 16) / length;
			z = (z << 16) / length;
			// With intensity 64 and screenSize 1024, a point light 512 away gets radius 128 and a
			// directional one radius 64.
			radius = intensity * screenSize / (directional ? 1024 : distance);
		} else {
			radius = 0;
		}

		if(radius < 8) {
			sprite = null;
			return false;
		} else {
			// computeSize derives the sprite side from radius; the result is then bounded by
			// screenSize, through clampInt, and by 512.
			int computed = EntryTable2.computeSize(radius, (byte) 46);
			if(computed > screenSize) {
				computed = MathUtil.clampInt(screenSize, -1647628524);
			}

			if(computed > 512) {
				computed = 512;
			}

			if(computed != size) {
				size = computed;
			}

			// radians to 14-bit angle units (16384 / 2pi)
			pitch = (int) (Math.asin(y / unit) * 2607.5945876176133D) & 16383;
			// atan2(x, -z) is 0 for a direction along -z and about 4096 for x = 256, z = 0; the &
			// 16383 wraps negative angles, so -1 becomes 16383.
			yaw = (int) (Math.atan2(x, -z) * 2607.5945876176133D) & 16383;
			// Cleared even when size is unchanged, because pitch and yaw feed the light direction
			// used in the render.
			sprite = null;
			return true;
		}
	}

	/**
	 * Builds the shared sphere once, with the same layout as createShadowModel: two poles at y =
	 * ±128, then 25 rings of 23 vertices, 577 vertices within the 580 reserved. Each ring after
	 * the first adds 46 triangles to the previous ring, 24 × 46 = 1104, the face count reserved.
	 */
	static void createShadowModelAlt(RenderSettings renderer) {
		if(shadowModel == null) {
			ModelData3 model = new ModelData3(580, 1104, 1);
			model.addTexture((short) 0, (short) Short.MAX_VALUE, (short) 0, (short) 1024, (short) 1024, (short) 1024, (byte) 0, (byte) 0, (byte) 0);
			model.findOrAddVertex(0, 128, 0);
			model.findOrAddVertex(0, -128, 0);

			// theta spans 0 to 8192, half of the 16384-unit turn, in 24 steps; ring 12 sits at
			// 4096.
			for(int ring = 0; ring <= 24; ++ring) {
				int theta = 8192 * ring / 24;
				int sinTheta = SineTable.sine[theta];
				int cosTheta = SineTable.cosine[theta];

				// Slices 1..23 skip phi 0 and 8192, where the poles already sit. For table entries
				// of 16384 the >>7 and >>21 shifts both give 128, the pole height, so vertices lie
				// at about radius 128.
				for(int slice = 1; slice < 24; ++slice) {
					int phi = slice * 8192 / 24;
					int y = SineTable.cosine[phi] >> 7;
					int crossTerm = SineTable.sine[phi] * sinTheta >> 21;
					model.findOrAddVertex(SineTable.sine[phi] * cosTheta >> 21, y, -crossTerm);
				}

				if(ring > 0) {
					// Ring r's vertices start at index r*23 + 2, after the two poles, so topStart
					// is this ring and bottomStart the previous one; this relies on each vertex
					// call appending a new index in order.
					int topStart = ring * 23 + 2;
					int bottomStart = topStart - 23;
					// Fan triangle from pole 0 to the first vertex of both rings.
					model.addFace(0, bottomStart, topStart, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);

					// 22 steps, each adding two triangles that form the quad between neighbouring
					// vertices of the two rings.
					for(int slice = 1; slice < 23; ++slice) {
						int nextBottom = bottomStart + 1;
						int nextTop = topStart + 1;
						model.addFace(bottomStart, nextBottom, topStart, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
						model.addFace(nextBottom, nextTop, topStart, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
						bottomStart = nextBottom;
						topStart = nextTop;
					}

					// Closing triangle from the last vertices of both rings to pole 1.
					model.addFace(topStart, bottomStart, 1, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
				}
			}

			model.usedVertexCount = model.vertexCount;
			model.faceColors = null;
			model.facePriorities = null;
			model.faceTransparency = null;
			// Cached in shadowModel, so later calls return at once until a cache method sets it
			// back to null.
			shadowModel = renderer.createSprite(model, 51200, 33, 64, 768);
		}
	}

	/**
	 * Builds sprite on demand by mode and reports whether one exists. Mode 0 succeeds only once
	 * the script helper reports the texture ready at size×size; until then it returns false and a
	 * later call retries. Modes 2 and 1 render offscreen; an unknown mode returns false.
	 */
	boolean generateSpriteAlt(RenderSettings renderer, ShadowCaster reference) {
		if(sprite == null) {
			if(mode == 0) {
				if(ScriptHelperHolder.scriptHelper.isReady(textureId, PixelFormat.DEFAULT, 0.7F, size, size, false, 2106634291)) {
					sprite = renderer.createImageDefault(ScriptHelperHolder.scriptHelper.getRgbPixels(textureId, 0.7F, size, size, false, 1588070383), 0, size, size, size, -2112165853);
				}
			} else if(mode == 2) {
				this.renderModelShadow(renderer, reference);
			} else if(mode == 1) {
				this.renderDynamicShadow(renderer, reference);
			}
		}

		return sprite != null;
	}

	/**
	 * Fills both 128x128 textures from one 64x64 quadrant, writing each value to four mirrored
	 * pixels. The value is 2 × (256 − r²/16) clamped to 0..255, r being the offset from the centre
	 * counted from 1: it is 255 up to r² = 2063 (r about 45) and 0 from r = 64 out, so the corner
	 * (64, 64) is 0.
	 */
	static void createBlurTexturesAlt(RenderSettings renderer) {
		if(blurTexture == null) {
			int blurSize = 128;
			int[] ringPixels = new int[blurSize * blurSize];
			int[] blurPixels = new int[blurSize * blurSize];

			for(int outerRing = 0; outerRing < 64; ++outerRing) {
				int dy = 64 - outerRing;
				int innerRing2 = dy * dy;
				int mirrorRow = blurSize - outerRing - 1;
				int rowStart = outerRing * blurSize;
				int mirrorRowStart = mirrorRow * blurSize;

				for(int col = 0; col < 64; ++col) {
					int innerCol = 64 - col;
					int inner2 = innerCol * innerCol;
					int mirrorCol = blurSize - col - 1;
					// Addition binds tighter than <<, so the whole sum of squares is shifted.
					int distance = inner2 + innerRing2 << 8;
					distance /= 4096;
					distance = 256 - distance;
					distance = distance * 3072;
					distance /= 1536;
					if(distance < 0) {
						distance = 0;
					} else if(distance > 255) {
						distance = 255;
					}

					int alpha = distance / 2;
					// Blur pixel: opaque 0xFF000000 with the value in the red channel, so red
					// fades from 255 in the middle to 0 at the rim.
					int blurColour = -16777216 | distance << 16;
					blurPixels[mirrorRowStart + mirrorCol] = blurColour;
					blurPixels[mirrorRowStart + col] = blurColour;
					blurPixels[rowStart + mirrorCol] = blurColour;
					blurPixels[rowStart + col] = blurColour;
					// Ring pixel: white with alpha 127 − value/2, so alpha runs from 0 in the flat
					// centre to 127 from r = 64 out; the subtraction happens before the shift.
					int ringColour = 127 - alpha << 24 | 16777215;
					ringPixels[mirrorRowStart + mirrorCol] = ringColour;
					ringPixels[mirrorRowStart + col] = ringColour;
					ringPixels[rowStart + mirrorCol] = ringColour;
					ringPixels[rowStart + col] = ringColour;
				}
			}

			// Assigned only after both arrays are full; as blurTexture is the null test, it acts
			// as the cache flag for both.
			blurTexture = renderer.createImageDefault(blurPixels, 0, blurSize, blurSize, blurSize, -2117700450);
			ringTexture = renderer.createImageDefault(ringPixels, 0, blurSize, blurSize, blurSize, -2045150649);
		}

	}

	/**
	 * Same steps as renderModelShadow: draws the model loaded by textureId, lit from the reference
	 * direction, into a size×size region and keeps it as sprite. A null load leaves sprite null,
	 * so the generate call returns false and can try again.
	 */
	void renderModelShadowAlt(RenderSettings renderer, ShadowCaster reference) {
		ModelData3 model = ModelData3.loadModelB(CommandSenderImpl.auxArchive, textureId, 0);
		if(model != null) {
			renderer.readBuffer(savedViewport);
			renderer.setViewport(0, 0, size, size);
			renderer.setBlend(2, 0);
			renderer.drawRectG(0, 0, size, size, 0, 0);
			int dirX = 0;
			int dirY = 0;
			int dirZ = 256;
			// Light comes from the reference caster: its own vector negated when directional, else
			// this caster's position minus the reference's; with no reference it stays (0,0,256).
			if(reference != null) {
				if(reference.directional) {
					dirX = -reference.lightX;
					dirY = -reference.lightY;
					dirZ = -reference.lightZ;
				} else {
					dirX = lightX - reference.lightX;
					dirY = lightY - reference.lightY;
					dirZ = lightZ - reference.lightZ;
				}
			}

			if(pitch != 0) {
				// Negating and masking rotates back by pitch inside 0..16383; pitch 4096 gives
				// 12288.
				int angle = -pitch & '\u3fff';
				int sin = SineTable.sine[angle];
				int cos = SineTable.cosine[angle];
				int rotated = (dirY * cos - dirZ * sin) >> 14;
				dirZ = (dirY * sin + dirZ * cos) >> 14;
				dirY = rotated;
			}

			if(yaw != 0) {
				int angle = -yaw & '\u3fff';
				int sin = SineTable.sine[angle];
				int cos = SineTable.cosine[angle];
				int rotated = (dirZ * sin + dirX * cos) >> 14;
				dirZ = (dirZ * cos - dirX * sin) >> 14;
				dirX = rotated;
			}

			renderer.setPointSize(1.0F);
			renderer.setLightParams(colour, 1.0F, 1.0F, dirX, dirY, dirZ);
			model.rotateVertices(rotationX & '\u3fff', rotationY & '\u3fff', rotationZ & '\u3fff');
			ModelRenderer2 renderable = renderer.createSprite(model, 2048, 0, 64, 768);
			int width = renderable.getSampleCount() - renderable.getVertexBufferSize();
			int height = renderable.getFaceCount() - renderable.getIndexCount();
			int extent = width > height ? width : height;
			// The larger of the two extents sets the scale: size 256 with extent 512 gives 512.
			int scale = 1024 * size / extent;
			Matrix4 savedProjection = renderer.getProjectionB();
			Matrix4 projection = renderer.getModelView();
			projection.setPerspective(size / 2, size / 2, scale, scale, 50.0F, 50000.0F, renderer.getActiveStateC(1356957879).getOffsetX(), renderer.getActiveStateC(1306864824).getOffsetY(), 1024.0F);
			renderer.setProjection(projection);
			renderer.setViewportB(new BoundingVolume());
			BoundingVolume bounds = renderer.getViewportB();
			bounds.translate(0.0F, 0.0F, 50 - renderable.getCapacity());
			renderable.drawModel(bounds, null, 1);
			// Captured before the saved projection and viewport are restored, while the target
			// holds only this render.
			sprite = renderer.createRegionImage(0, 0, size, size, true);
			sprite.draw(0, 0, 3);
			renderer.setProjection(savedProjection);
			renderer.setViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
		}

	}

	/**
	 * Same dispatch as generateSprite, naming the modes through MODE_TEXTURE, MODE_MODEL and
	 * MODE_DYNAMIC.
	 */
	boolean generateSpriteSeeded(RenderSettings renderer, ShadowCaster reference) {
		if(sprite == null) {
			if(mode == MODE_TEXTURE) {
				if(ScriptHelperHolder.scriptHelper.isReady(textureId, PixelFormat.DEFAULT, 0.7F, size, size, false, 2106634291)) {
					sprite = renderer.createImageDefault(ScriptHelperHolder.scriptHelper.getRgbPixels(textureId, 0.7F, size, size, false, 1455176845), 0, size, size, size, -2135662411);
				}
			} else if(mode == MODE_MODEL) {
				this.renderModelShadow(renderer, reference);
			} else if(mode == MODE_DYNAMIC) {
				this.renderDynamicShadow(renderer, reference);
			}
		}

		return sprite != null;
	}

	/**
	 * Projects the light position, taken relative to the origin point, to the screen and draws
	 * sprite as a radius × radius square centred there. Nothing is drawn without a sprite, when
	 * the projected depth is negative, or when the square lies wholly outside width × height.
	 */
	void drawBlob(RenderSettings renderer, int viewportX, int viewportY, int width, int height, int centreX, int centreY, int originX, int originY, int originZ, int alpha) {
		if(sprite != null) {
			float[] screen = new float[3];
			// X and Z are negated and scaled by 65536, Y is kept in sign and scaled by 32768; the
			// shifts are done on ints before conversion to float, and on the Y line the
			// subtraction binds before the shift.
			float relX = -((lightX - originX) << 16);
			float relY = lightY - originY << 15;
			float relZ = -((lightZ - originZ) << 16);
			float[] translation = new float[3];
			renderer.getViewportC().copyTranslation(translation);
			// The viewport translation is added before unprojectPoint fills screen with x, y and
			// depth.
			renderer.unprojectPoint(relX + translation[0], relY + translation[1], relZ + translation[2], screen);
			// Written as a negated less-than so depth 0 still draws.
			if(!(screen[2] < 0.0F)) {
				// Subtracting half the radius centres the square: a projected point (10, 20) with
				// radius 64 gives top-left (−22, −12), which still overlaps the screen and is
				// drawn.
				int drawX = (int) (screen[0] - radius / 2);
				int drawY = (int) (screen[1] - radius / 2);
				if(drawY < height && drawY + radius > 0 && drawX < width && drawX + radius > 0) {
					// The tint is white with alpha's low byte as its alpha: & binds before |, so
					// alpha 128 gives 0x80FFFFFF.
					sprite.drawAlpha(drawX, drawY, radius, radius, 0, -16777216 & alpha << 24 | 16777215, 1);
				}
			}

		}
	}

	/**
	 * Same placement and tint as drawBlob: light position relative to origin, projected,
	 * depth-checked, then drawn radius wide if it overlaps width × height.
	 */
	void drawBlobAlt(RenderSettings renderer, int viewportX, int viewportY, int width, int height, int centreX, int centreY, int originX, int originY, int originZ, int alpha) {
		if(sprite != null) {
			float[] screen = new float[3];
			float relX = -((lightX - originX) << 16);
			float relY = lightY - originY << 15;
			float relZ = -((lightZ - originZ) << 16);
			float[] translation = new float[3];
			renderer.getViewportC().copyTranslation(translation);
			renderer.unprojectPoint(relX + translation[0], relY + translation[1], relZ + translation[2], screen);
			if(!(screen[2] < 0.0F)) {
				int drawX = (int) (screen[0] - radius / 2);
				int drawY = (int) (screen[1] - radius / 2);
				if(drawY < height && drawY + radius > 0 && drawX < width && drawX + radius > 0) {
					// Same tint rule: only alpha's low eight bits reach the top byte.
					sprite.drawAlpha(drawX, drawY, radius, radius, 0, -16777216 & alpha << 24 | 16777215, 1);
				}
			}

		}
	}

	/**
	 * Same steps as drawBlob; the only offset applied is −radius/2 on each axis, which centres the
	 * square on the projected point.
	 */
	void drawBlobOffset(RenderSettings renderer, int viewportX, int viewportY, int width, int height, int centreX, int centreY, int originX, int originY, int originZ, int alpha) {
		if(sprite != null) {
			float[] screen = new float[3];
			float relX = -((lightX - originX) << 16);
			float relY = lightY - originY << 15;
			float relZ = -((lightZ - originZ) << 16);
			float[] translation = new float[3];
			renderer.getViewportC().copyTranslation(translation);
			renderer.unprojectPoint(relX + translation[0], relY + translation[1], relZ + translation[2], screen);
			// A negative depth skips the draw.
			if(!(screen[2] < 0.0F)) {
				int drawX = (int) (screen[0] - radius / 2);
				int drawY = (int) (screen[1] - radius / 2);
				if(drawY < height && drawY + radius > 0 && drawX < width && drawX + radius > 0) {
					sprite.drawAlpha(drawX, drawY, radius, radius, 0, -16777216 & alpha << 24 | 16777215, 1);
				}
			}

		}
	}

	/**
	 * Dispatches on mode like generateSprite: texture pixels for 0, model render for 2, sphere
	 * render for 1.
	 */
	boolean generateTexturedSprite(RenderSettings renderer, ShadowCaster reference) {
		if(sprite == null) {
			if(mode == 0) {
				// size is passed as both width and height, so the texture sprite is square.
				if(ScriptHelperHolder.scriptHelper.isReady(textureId, PixelFormat.DEFAULT, 0.7F, size, size, false, 2106634291)) {
					sprite = renderer.createImageDefault(ScriptHelperHolder.scriptHelper.getRgbPixels(textureId, 0.7F, size, size, false, 302936716), 0, size, size, size, -2048955160);
				}
			} else if(mode == 2) {
				this.renderModelShadow(renderer, reference);
			} else if(mode == 1) {
				this.renderDynamicShadow(renderer, reference);
			}
		}

		return sprite != null;
	}

	/**
	 * Same calculation as updateLightClamped: direction to the target, radius from intensity, size
	 * bounded by screenSize and 512, then pitch and yaw; returns false with no sprite when radius
	 * is under 8.
	 */
	boolean updateLightFallback(int x, int y, int z, int screenSize) {
		float unit = 256;
		if(!directional) {
			int dx = lightX - x;
			int dy = lightY - y;
			int dz = lightZ - z;
			distance = (int) Math.sqrt(dx * dx + dy * dy + dz * dz);
			if(distance == 0) {
				distance = 1;
			}

			x = (dx << 8) / distance;
			y = (dy << 8) / distance;
			z = (dz << 8) / distance;
		} else {
			distance = 1073741823;
			x = lightX;
			y = lightY;
			z = lightZ;
		}

		int length = (int) (Math.sqrt(x * x + y * y + z * z) * unit);
		if(length > 128) {
			x = (x << 16) / length;
			y = (y << 16) / length;
			z = (z << 16) / length;
			// Point lights shrink with distance: intensity 32, screenSize 512 and distance 256
			// give radius 64.
			radius = intensity * screenSize / (directional ? 1024 : distance);
		} else {
			radius = 0;
		}

		// Small blobs are dropped rather than drawn; radius 7 returns false.
		if(radius < 8) {
			sprite = null;
			return false;
		} else {
			int computed = EntryTable2.computeSize(radius, (byte) 85);
			if(computed > screenSize) {
				computed = MathUtil.clampInt(screenSize, 571078168);
			}

			if(computed > 512) {
				computed = 512;
			}

			if(computed != size) {
				size = computed;
			}

			// radians to 14-bit angle units (16384 / 2pi)
			pitch = (int) (Math.asin(y / unit) * 2607.5945876176133D) & 16383;
			yaw = (int) (Math.atan2(x, -z) * 2607.5945876176133D) & 16383;
			sprite = null;
			return true;
		}
	}

	/**
	 * Aims and sizes the caster the same way as updateLightClamped; one of these must run before a
	 * sprite is generated, since they set size, pitch and yaw.
	 */
	boolean updateLight(int x, int y, int z, int screenSize) {
		float unit = 256;
		if(!directional) {
			int dx = lightX - x;
			int dy = lightY - y;
			int dz = lightZ - z;
			distance = (int) Math.sqrt(dx * dx + dy * dy + dz * dz);
			if(distance == 0) {
				distance = 1;
			}

			x = (dx << 8) / distance;
			y = (dy << 8) / distance;
			z = (dz << 8) / distance;
		} else {
			// Later code in this class reads distance only for point lights, so this value only
			// marks the directional case.
			distance = 1073741823;
			x = lightX;
			y = lightY;
			z = lightZ;
		}

		int length = (int) (Math.sqrt(x * x + y * y + z * z) * unit);
		if(length > 128) {
			x = (x << 16) / length;
			y = (y << 16) / length;
			z = (z << 16) / length;
			radius = intensity * screenSize / (directional ? 1024 : distance);
		} else {
			radius = 0;
		}

		if(radius < 8) {
			sprite = null;
			return false;
		} else {
			int computed = EntryTable2.computeSize(radius, (byte) 126);
			// When computeSize exceeds screenSize, size comes from clampInt on screenSize instead.
			if(computed > screenSize) {
				computed = MathUtil.clampInt(screenSize, 148107678);
			}

			if(computed > 512) {
				computed = 512;
			}

			if(computed != size) {
				size = computed;
			}

			// radians to 14-bit angle units (16384 / 2pi)
			pitch = (int) (Math.asin(y / unit) * 2607.5945876176133D) & 16383;
			yaw = (int) (Math.atan2(x, -z) * 2607.5945876176133D) & 16383;
			// Clearing here is what makes prepareSprite regenerate after a light update.
			sprite = null;
			return true;
		}
	}

	/**
	 * Drops the shared sphere and blur texture so the next dynamic render rebuilds them;
	 * ringTexture is replaced then too because its creation is tied to blurTexture being null.
	 */
	static void flushCaches() {
		shadowModel = null;
		blurTexture = null;
	}

	/**
	 * Returns true at once when a sprite is cached; otherwise calls generateSprite, which can
	 * still return false while a texture or model is not yet available.
	 */
	boolean prepareSprite(RenderSettings renderer, ShadowCaster reference) {
		return sprite != null || this.generateSprite(renderer, reference);
	}

	/**
	 * Same short-circuit as prepareSprite.
	 */
	boolean prepareSpriteAlt(RenderSettings renderer, ShadowCaster reference) {
		return sprite != null || this.generateSprite(renderer, reference);
	}

	/**
	 * Same effect as flushCaches: both shared fields go to null and are rebuilt on next use.
	 */
	static void resetCaches() {
		shadowModel = null;
		blurTexture = null;
	}

	/**
	 * The version the dynamic render calls: creates both 128x128 textures once, from the same
	 * mirrored radial falloff as createBlurTexturesAlt.
	 */
	static void createBlurTextures(RenderSettings renderer) {
		if(blurTexture == null) {
			int blurSize = 128;
			int[] ringPixels = new int[blurSize * blurSize];
			int[] blurPixels = new int[blurSize * blurSize];

			// Rows 0..63 are the top half; mirrorRow 127..64 reflects each across the line between
			// rows 63 and 64.
			for(int outerRing = 0; outerRing < 64; ++outerRing) {
				int dy = 64 - outerRing;
				int innerRing2 = dy * dy;
				int mirrorRow = blurSize - outerRing - 1;
				int rowStart = outerRing * blurSize;
				int mirrorRowStart = mirrorRow * blurSize;

				for(int col = 0; col < 64; ++col) {
					int innerCol = 64 - col;
					int inner2 = innerCol * innerCol;
					int mirrorCol = blurSize - col - 1;
					// For the pixel next to the centre, offsets (1, 1): 2 << 8 is 512, /4096 is 0,
					// so the value is 2 × 256, clamped to 255.
					int distance = inner2 + innerRing2 << 8;
					distance /= 4096;
					distance = 256 - distance;
					distance *= 3072;
					distance /= 1536;
					// Clamping keeps the value a valid 8-bit channel; past r = 64 it would go
					// negative.
					if(distance < 0) {
						distance = 0;
					} else if(distance > 255) {
						distance = 255;
					}

					int alpha = distance / 2;
					int blurColour = -16777216 | distance << 16;
					blurPixels[mirrorRowStart + mirrorCol] = blurColour;
					blurPixels[mirrorRowStart + col] = blurColour;
					blurPixels[rowStart + mirrorCol] = blurColour;
					blurPixels[rowStart + col] = blurColour;
					// Alpha runs opposite to the blur value, so the ring is clear inside and
					// reaches alpha 127 at the rim.
					int ringColour = 127 - alpha << 24 | 16777215;
					ringPixels[mirrorRowStart + mirrorCol] = ringColour;
					ringPixels[mirrorRowStart + col] = ringColour;
					ringPixels[rowStart + mirrorCol] = ringColour;
					ringPixels[rowStart + col] = ringColour;
				}
			}

			blurTexture = renderer.createImageDefault(blurPixels, 0, blurSize, blurSize, blurSize, -2069710503);
			ringTexture = renderer.createImageDefault(ringPixels, 0, blurSize, blurSize, blurSize, -2143746861);
		}

	}

	/**
	 * Same steps as renderDynamicShadow: shared sphere and textures, lit sphere, ring disc,
	 * capture into sprite, blur pass, then state restored.
	 */
	void renderDynamicShadowAlt(RenderSettings renderer, ShadowCaster reference) {
		createShadowModel(renderer);
		createBlurTextures(renderer);
		renderer.readBuffer(savedViewport);
		renderer.setViewport(0, 0, size, size);
		renderer.setBlend(2, 0);
		renderer.drawRectG(0, 0, size, size, '\uff00' << 16 | colour, 0);
		int dirX = 0;
		int dirY = 0;
		int dirZ = 256;
		if(reference != null) {
			if(reference.directional) {
				dirX = -reference.lightX;
				dirY = -reference.lightY;
				dirZ = -reference.lightZ;
			} else {
				// Here the offset is the reference position minus this caster's.
				dirX = reference.lightX - lightX;
				dirY = reference.lightY - lightY;
				dirZ = reference.lightZ - lightZ;
			}
		}

		// pitch and yaw index the tables directly; the updateLight mask already keeps them in
		// 0..16383.
		if(pitch != 0) {
			int sin = SineTable.sine[pitch];
			int cos = SineTable.cosine[pitch];
			int rotated = (dirY * cos - dirZ * sin) >> 14;
			dirZ = (dirY * sin + dirZ * cos) >> 14;
			dirY = rotated;
		}

		if(yaw != 0) {
			int sin = SineTable.sine[yaw];
			int cos = SineTable.cosine[yaw];
			int rotated = (dirZ * sin + dirX * cos) >> 14;
			dirZ = (dirZ * cos - dirX * sin) >> 14;
			dirX = rotated;
		}

		ModelRenderer2 model = shadowModel.copy((byte) 0, 51200, true);
		model.setOrigin((short) 0, (short) textureId);
		renderer.setPointSize(1.0F);
		renderer.setLightParams(16777215, 1.0F, 1.0F, dirX, dirY, dirZ);
		int scale = 1024 * size / (model.getSampleCount() - model.getVertexBufferSize());
		if(colour != 0) {
			// With a non-zero colour the sphere is drawn at 13/16 of the scale: 1024 becomes 832.
			scale = 13 * scale / 16;
		}

		Matrix4 savedProjection = renderer.getProjectionB();
		Matrix4 projection = renderer.getModelView();
		projection.setPerspective(size / 2, size / 2, scale, scale, 50.0F, 50000.0F, renderer.getActiveStateC(2066153319).getOffsetX(), renderer.getActiveStateC(1834151681).getOffsetY(), 1024.0F);
		renderer.setProjection(projection);
		renderer.setViewportB(new BoundingVolume());
		BoundingVolume bounds = new BoundingVolume();
		bounds.translate(0.0F, 0.0F, 50 - model.getCapacity());
		model.drawModel(bounds, null, 1);
		// The ring disc covers 13/16 of the target, centred: size 128 gives a 104-pixel disc at
		// offset 12.
		int discSize = 13 * size / 16;
		int discOffset = (size - discSize) / 2;
		ringTexture.drawAlpha(discOffset, discOffset, discSize, discSize, 0, -16777216 | colour, 1);
		sprite = renderer.createRegionImage(0, 0, size, size, true);
		renderer.setBlend(2, 0);
		renderer.drawRectG(0, 0, size, size, 0, 0);
		blurTexture.drawAlpha(0, 0, size, size, 1, 0, 0);
		sprite.draw(0, 0, 3);
		renderer.setProjection(savedProjection);
		renderer.setViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
	}

	/**
	 * Same steps as renderDynamicShadow; each call replaces sprite with a new capture.
	 */
	void renderDynamicShadowAlt2(RenderSettings renderer, ShadowCaster reference) {
		createShadowModel(renderer);
		createBlurTextures(renderer);
		// Viewport and projection are restored at the end, so the caller's state survives the
		// offscreen pass.
		renderer.readBuffer(savedViewport);
		renderer.setViewport(0, 0, size, size);
		renderer.setBlend(2, 0);
		renderer.drawRectG(0, 0, size, size, '\uff00' << 16 | colour, 0);
		int dirX = 0;
		int dirY = 0;
		int dirZ = 256;
		if(reference != null) {
			if(reference.directional) {
				dirX = -reference.lightX;
				dirY = -reference.lightY;
				dirZ = -reference.lightZ;
			} else {
				dirX = reference.lightX - lightX;
				dirY = reference.lightY - lightY;
				dirZ = reference.lightZ - lightZ;
			}
		}

		if(pitch != 0) {
			int sin = SineTable.sine[pitch];
			int cos = SineTable.cosine[pitch];
			int rotated = (dirY * cos - dirZ * sin) >> 14;
			dirZ = (dirY * sin + dirZ * cos) >> 14;
			dirY = rotated;
		}

		if(yaw != 0) {
			int sin = SineTable.sine[yaw];
			int cos = SineTable.cosine[yaw];
			int rotated = (dirZ * sin + dirX * cos) >> 14;
			dirZ = (dirZ * cos - dirX * sin) >> 14;
			dirX = rotated;
		}

		ModelRenderer2 model = shadowModel.copy((byte) 0, 51200, true);
		model.setOrigin((short) 0, (short) textureId);
		renderer.setPointSize(1.0F);
		renderer.setLightParams(16777215, 1.0F, 1.0F, dirX, dirY, dirZ);
		// Divides 1024 × size by getSampleCount minus getVertexBufferSize of the copy; size 256
		// over 512 gives 512.
		int scale = 1024 * size / (model.getSampleCount() - model.getVertexBufferSize());
		if(colour != 0) {
			scale = 13 * scale / 16;
		}

		Matrix4 savedProjection = renderer.getProjectionB();
		Matrix4 projection = renderer.getModelView();
		projection.setPerspective(size / 2, size / 2, scale, scale, 50.0F, 50000.0F, renderer.getActiveStateC(1715591941).getOffsetX(), renderer.getActiveStateC(1830310172).getOffsetY(), 1024.0F);
		renderer.setProjection(projection);
		renderer.setViewportB(new BoundingVolume());
		BoundingVolume bounds = new BoundingVolume();
		bounds.translate(0.0F, 0.0F, 50 - model.getCapacity());
		model.drawModel(bounds, null, 1);
		int discSize = 13 * size / 16;
		int discOffset = (size - discSize) / 2;
		// The ring is tinted with colour at full alpha before the capture, so it is part of
		// sprite.
		ringTexture.drawAlpha(discOffset, discOffset, discSize, discSize, 0, -16777216 | colour, 1);
		sprite = renderer.createRegionImage(0, 0, size, size, true);
		renderer.setBlend(2, 0);
		// After the capture the target is cleared to 0 again, the blur texture stretched over all
		// of it, and the sprite drawn back on top before state is restored.
		renderer.drawRectG(0, 0, size, size, 0, 0);
		blurTexture.drawAlpha(0, 0, size, size, 1, 0, 0);
		sprite.draw(0, 0, 3);
		renderer.setProjection(savedProjection);
		renderer.setViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
	}

	/**
	 * Same effect as flushCaches; the next createShadowModel and createBlurTextures calls rebuild
	 * both.
	 */
	static void releaseCaches() {
		shadowModel = null;
		blurTexture = null;
	}

	/**
	 * The dispatcher prepareSprite relies on. Mode 0 copies texture pixels at size×size once the
	 * script helper reports them ready, mode 2 renders the model numbered textureId, mode 1
	 * renders the shared sphere. sprite is set only when a path succeeds, so the return value
	 * tells the caller whether to draw.
	 */
	boolean generateSprite(RenderSettings renderer, ShadowCaster reference) {
		if(sprite == null) {
			if(mode == MODE_TEXTURE) {
				if(ScriptHelperHolder.scriptHelper.isReady(textureId, PixelFormat.DEFAULT, 0.7F, size, size, false, 2106634291)) {
					sprite = renderer.createImageDefault(ScriptHelperHolder.scriptHelper.getRgbPixels(textureId, 0.7F, size, size, false, 1904163158), 0, size, size, size, -2029148456);
				}
			} else if(mode == MODE_MODEL) {
				this.renderModelShadow(renderer, reference);
			} else if(mode == MODE_DYNAMIC) {
				this.renderDynamicShadow(renderer, reference);
			}
		}

		return sprite != null;
	}

	/**
	 * Builds the shared sphere used by renderDynamicShadow the first time it is needed and caches
	 * it in shadowModel.
	 */
	static void createShadowModel(RenderSettings renderer) {
		if(shadowModel == null) {
			ModelData3 model = new ModelData3(580, 1104, 1);
			model.addTexture((short) 0, (short) 32767, (short) 0, (short) 1024, (short) 1024, (short) 1024, (byte) 0, (byte) 0, (byte) 0);
			model.findOrAddVertex(0, 128, 0);
			model.findOrAddVertex(0, -128, 0);

			for(int ring = 0; ring <= 24; ++ring) {
				// Integer division: ring 1 gets theta 341.
				int theta = 8192 * ring / 24;
				int sinTheta = SineTable.sine[theta];
				int cosTheta = SineTable.cosine[theta];

				for(int slice = 1; slice < 24; ++slice) {
					// phi steps 341, 682, 1024 and on for slices 1..23.
					int phi = slice * 8192 / 24;
					int y = SineTable.cosine[phi] >> 7;
					int crossTerm = SineTable.sine[phi] * sinTheta >> 21;
					model.findOrAddVertex(SineTable.sine[phi] * cosTheta >> 21, y, -crossTerm);
				}

				if(ring > 0) {
					// Ring 1's vertices run 25..47 and ring 0's 2..24, so the first quad joins 2,
					// 3, 25 and 26.
					int topStart = ring * 23 + 2;
					int bottomStart = topStart - 23;
					model.addFace(0, bottomStart, topStart, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);

					for(int step = 1; step < 23; ++step) {
						int nextBottom = bottomStart + 1;
						int nextTop = topStart + 1;
						model.addFace(bottomStart, nextBottom, topStart, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
						model.addFace(nextBottom, nextTop, topStart, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
						bottomStart = nextBottom;
						topStart = nextTop;
					}

					model.addFace(topStart, bottomStart, 1, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
				}
			}

			// Every added vertex is marked used before the model is converted.
			model.usedVertexCount = model.vertexCount;
			model.faceColors = null;
			model.facePriorities = null;
			model.faceTransparency = null;
			shadowModel = renderer.createSprite(model, 51200, 33, 64, 768);
		}

	}

	/**
	 * Same construction as createBlurTextures; whichever runs first fills blurTexture and
	 * ringTexture, and the others then return at once.
	 */
	static void createBlurTexturesAlt2(RenderSettings renderer) {
		if(blurTexture == null) {
			int blurSize = 128;
			int[] ringPixels = new int[blurSize * blurSize];
			int[] blurPixels = new int[blurSize * blurSize];

			for(int outerRing = 0; outerRing < 64; ++outerRing) {
				int dy = 64 - outerRing;
				int innerRing2 = dy * dy;
				int mirrorRow = blurSize - outerRing - 1;
				int rowStart = outerRing * blurSize;
				int mirrorRowStart = mirrorRow * blurSize;

				for(int col = 0; col < 64; ++col) {
					int innerCol = 64 - col;
					int inner2 = innerCol * innerCol;
					int mirrorCol = blurSize - col - 1;
					int distance = inner2 + innerRing2 << 8;
					distance /= 4096;
					distance = 256 - distance;
					distance *= 3072;
					distance /= 1536;
					if(distance < 0) {
						distance = 0;
					} else if(distance > 255) {
						distance = 255;
					}

					int alpha = distance / 2;
					int blurColour = -16777216 | distance << 16;
					blurPixels[mirrorRowStart + mirrorCol] = blurColour;
					blurPixels[mirrorRowStart + col] = blurColour;
					blurPixels[rowStart + mirrorCol] = blurColour;
					blurPixels[rowStart + col] = blurColour;
					int ringColour = 127 - alpha << 24 | 16777215;
					ringPixels[mirrorRowStart + mirrorCol] = ringColour;
					ringPixels[mirrorRowStart + col] = ringColour;
					ringPixels[rowStart + mirrorCol] = ringColour;
					ringPixels[rowStart + col] = ringColour;
				}
			}

			blurTexture = renderer.createImageDefault(blurPixels, 0, blurSize, blurSize, blurSize, -2083468539);
			ringTexture = renderer.createImageDefault(ringPixels, 0, blurSize, blurSize, blurSize, -2105762166);
		}

	}

	/**
	 * Draws a lit sphere plus a ring into a size×size offscreen region and keeps the capture as
	 * sprite. It makes sure the shared sphere and textures exist, saves the viewport, rotates the
	 * light by pitch and yaw, renders a sphere copy under a temporary projection, adds the
	 * coloured ring, captures, runs the blur pass, then restores projection and viewport.
	 */
	void renderDynamicShadow(RenderSettings renderer, ShadowCaster reference) {
		createShadowModel(renderer);
		createBlurTextures(renderer);
		renderer.readBuffer(savedViewport);
		renderer.setViewport(0, 0, size, size);
		renderer.setBlend(2, 0);
		renderer.drawRectG(0, 0, size, size, '\uff00' << 16 | colour, 0);
		int dirX = 0;
		int dirY = 0;
		int dirZ = 256;
		// Without a reference the light points along (0,0,256); a directional reference gives its
		// negated vector, a point reference the offset from this caster to it.
		if(reference != null) {
			if(reference.directional) {
				dirX = -reference.lightX;
				dirY = -reference.lightY;
				dirZ = -reference.lightZ;
			} else {
				dirX = reference.lightX - lightX;
				dirY = reference.lightY - lightY;
				dirZ = reference.lightZ - lightZ;
			}
		}

		// Fixed-point rotation about the X axis: table products are summed and shifted right by
		// 14.
		if(pitch != 0) {
			int sin = SineTable.sine[pitch];
			int cos = SineTable.cosine[pitch];
			int rotated = (dirY * cos - dirZ * sin) >> 14;
			dirZ = (dirY * sin + dirZ * cos) >> 14;
			dirY = rotated;
		}

		if(yaw != 0) {
			int sin = SineTable.sine[yaw];
			int cos = SineTable.cosine[yaw];
			int rotated = (dirZ * sin + dirX * cos) >> 14;
			dirZ = (dirZ * cos - dirX * sin) >> 14;
			dirX = rotated;
		}

		ModelRenderer2 model = shadowModel.copy((byte) 0, 51200, true);
		model.setOrigin((short) 0, (short) textureId);
		renderer.setPointSize(1.0F);
		// The light is white, 0xFFFFFF; colour reaches this path only through the background and
		// the ring tint.
		renderer.setLightParams(16777215, 1.0F, 1.0F, dirX, dirY, dirZ);
		int scale = 1024 * size / (model.getSampleCount() - model.getVertexBufferSize());
		if(colour != 0) {
			scale = 13 * scale / 16;
		}

		Matrix4 savedProjection = renderer.getProjectionB();
		Matrix4 projection = renderer.getModelView();
		projection.setPerspective(size / 2, size / 2, scale, scale, 50.0F, 50000.0F, renderer.getActiveStateC(-1130183406).getOffsetX(), renderer.getActiveStateC(1047952837).getOffsetY(), 1024.0F);
		renderer.setProjection(projection);
		renderer.setViewportB(new BoundingVolume());
		BoundingVolume bounds = new BoundingVolume();
		// The model is moved along z by 50 minus getCapacity, 50 being the same value passed to
		// setPerspective.
		bounds.translate(0.0F, 0.0F, 50 - model.getCapacity());
		model.drawModel(bounds, null, 1);
		int discSize = 13 * size / 16;
		int discOffset = (size - discSize) / 2;
		ringTexture.drawAlpha(discOffset, discOffset, discSize, discSize, 0, -16777216 | colour, 1);
		// Captured with sphere and ring in place, before the blur pass.
		sprite = renderer.createRegionImage(0, 0, size, size, true);
		renderer.setBlend(2, 0);
		renderer.drawRectG(0, 0, size, size, 0, 0);
		blurTexture.drawAlpha(0, 0, size, size, 1, 0, 0);
		sprite.draw(0, 0, 3);
		renderer.setProjection(savedProjection);
		// Restored last, from the static array filled by readBuffer at the start.
		renderer.setViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
	}

	/**
	 * Renders the model numbered textureId into a size×size region, lit in colour from the
	 * reference direction, and keeps the capture as sprite. If loadModelB returns null nothing is
	 * drawn and sprite stays null.
	 */
	void renderModelShadow(RenderSettings renderer, ShadowCaster reference) {
		ModelData3 model = ModelData3.loadModelB(CommandSenderImpl.auxArchive, textureId, 0);
		if(model != null) {
			renderer.readBuffer(savedViewport);
			renderer.setViewport(0, 0, size, size);
			renderer.setBlend(2, 0);
			// Cleared to 0 so the captured sprite holds only the model.
			renderer.drawRectG(0, 0, size, size, 0, 0);
			int dirX = 0;
			int dirY = 0;
			int dirZ = 256;
			if(reference != null) {
				if(reference.directional) {
					dirX = -reference.lightX;
					dirY = -reference.lightY;
					dirZ = -reference.lightZ;
				} else {
					// For a point reference the vector is this caster's position minus the
					// reference's.
					dirX = lightX - reference.lightX;
					dirY = lightY - reference.lightY;
					dirZ = lightZ - reference.lightZ;
				}
			}

			if(pitch != 0) {
				// -pitch & 0x3fff rotates back by pitch inside the 14-bit range; pitch 1000 gives
				// 15384.
				int angle = -pitch & '\u3fff';
				int sin = SineTable.sine[angle];
				int cos = SineTable.cosine[angle];
				int rotated = (dirY * cos - dirZ * sin) >> 14;
				dirZ = (dirY * sin + dirZ * cos) >> 14;
				dirY = rotated;
			}

			if(yaw != 0) {
				int angle = -yaw & '\u3fff';
				int sin = SineTable.sine[angle];
				int cos = SineTable.cosine[angle];
				int rotated = (dirZ * sin + dirX * cos) >> 14;
				dirZ = (dirZ * cos - dirX * sin) >> 14;
				dirX = rotated;
			}

			renderer.setPointSize(1.0F);
			renderer.setLightParams(colour, 1.0F, 1.0F, dirX, dirY, dirZ);
			// Rotation is applied to the loaded data before conversion, each angle masked to
			// 0..16383.
			model.rotateVertices(rotationX & '\u3fff', rotationY & '\u3fff', rotationZ & '\u3fff');
			ModelRenderer2 renderable = renderer.createSprite(model, 2048, 0, 64, 768);
			int width = renderable.getSampleCount() - renderable.getVertexBufferSize();
			int height = renderable.getFaceCount() - renderable.getIndexCount();
			// The larger extent decides the scale, so the model fits the square whichever way it
			// is longer.
			int extent = width > height ? width : height;
			int scale = 1024 * size / extent;
			Matrix4 savedProjection = renderer.getProjectionB();
			Matrix4 projection = renderer.getModelView();
			projection.setPerspective(size / 2, size / 2, scale, scale, 50.0F, 50000.0F, renderer.getActiveStateC(-753451513).getOffsetX(), renderer.getActiveStateC(-1593965668).getOffsetY(), 1024.0F);
			renderer.setProjection(projection);
			renderer.setViewportB(new BoundingVolume());
			BoundingVolume bounds = renderer.getViewportB();
			bounds.translate(0.0F, 0.0F, 50 - renderable.getCapacity());
			renderable.drawModel(bounds, null, 1);
			sprite = renderer.createRegionImage(0, 0, size, size, true);
			// The captured sprite is drawn straight back at (0, 0) with mode 3 before state is
			// restored.
			sprite.draw(0, 0, 3);
			// Projection is restored before the viewport, the reverse of the order they were set.
			renderer.setProjection(savedProjection);
			renderer.setViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
		}

	}

	/**
	 * One of four cache resets that each null shadowModel and blurTexture.
	 */
	static void clearCaches() {
		shadowModel = null;
		blurTexture = null;
	}

	/**
	 * Renders the loaded model into the offscreen square and stores the capture in sprite, the
	 * same steps as renderModelShadow; the screen draw itself happens in a drawBlob method.
	 */
	void drawShadow(RenderSettings renderer, ShadowCaster reference) {
		ModelData3 model = ModelData3.loadModelB(CommandSenderImpl.auxArchive, textureId, 0);
		if(model != null) {
			renderer.readBuffer(savedViewport);
			renderer.setViewport(0, 0, size, size);
			renderer.setBlend(2, 0);
			renderer.drawRectG(0, 0, size, size, 0, 0);
			int dirX = 0;
			int dirY = 0;
			int dirZ = 256;
			// Same sign rule as renderModelShadow: a point reference gives this position minus its
			// own.
			if(reference != null) {
				if(reference.directional) {
					dirX = -reference.lightX;
					dirY = -reference.lightY;
					dirZ = -reference.lightZ;
				} else {
					dirX = lightX - reference.lightX;
					dirY = lightY - reference.lightY;
					dirZ = lightZ - reference.lightZ;
				}
			}

			if(pitch != 0) {
				int angle = -pitch & '\u3fff';
				int sin = SineTable.sine[angle];
				int cos = SineTable.cosine[angle];
				int rotated = (dirY * cos - dirZ * sin) >> 14;
				dirZ = (dirY * sin + dirZ * cos) >> 14;
				dirY = rotated;
			}

			if(yaw != 0) {
				int angle = -yaw & '\u3fff';
				int sin = SineTable.sine[angle];
				int cos = SineTable.cosine[angle];
				int rotated = (dirZ * sin + dirX * cos) >> 14;
				dirZ = (dirZ * cos - dirX * sin) >> 14;
				dirX = rotated;
			}

			renderer.setPointSize(1.0F);
			renderer.setLightParams(colour, 1.0F, 1.0F, dirX, dirY, dirZ);
			model.rotateVertices(rotationX & '\u3fff', rotationY & '\u3fff', rotationZ & '\u3fff');
			ModelRenderer2 renderable = renderer.createSprite(model, 2048, 0, 64, 768);
			int width = renderable.getSampleCount() - renderable.getVertexBufferSize();
			int height = renderable.getFaceCount() - renderable.getIndexCount();
			int extent = width > height ? width : height;
			// size 64 with extent 128 gives scale 512.
			int scale = 1024 * size / extent;
			Matrix4 savedProjection = renderer.getProjectionB();
			Matrix4 projection = renderer.getModelView();
			projection.setPerspective(size / 2, size / 2, scale, scale, 50.0F, 50000.0F, renderer.getActiveStateC(860308963).getOffsetX(), renderer.getActiveStateC(1342825765).getOffsetY(), 1024.0F);
			renderer.setProjection(projection);
			renderer.setViewportB(new BoundingVolume());
			BoundingVolume bounds = renderer.getViewportB();
			bounds.translate(0.0F, 0.0F, 50 - renderable.getCapacity());
			renderable.drawModel(bounds, null, 1);
			// sprite is replaced here even when one is cached; the generate methods, by contrast,
			// check for null first.
			sprite = renderer.createRegionImage(0, 0, size, size, true);
			sprite.draw(0, 0, 3);
			renderer.setProjection(savedProjection);
			renderer.setViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
		}

	}
}
