import java.util.Arrays;

/*
 * Stand-in for the concrete models of every renderer, which the tree does not hold: the model that
 * RenderSettings.createSprite/createSpriteB build from a ModelData3. It keeps the vertices, face
 * colours, textures and alphas, vertex groups and particle lists of its data; answers the bounds,
 * radius and height queries from the vertices; moves, turns, scales and animates the kept vertices;
 * copies give a new stand-in with copied arrays. It draws nothing; what a draw leaves for the
 * pick (the hit area drawModel fills) and the picks themselves are answered from its vertices and
 * faces projected through the renderer's camera, projection and viewport (PlainRenderer).
 * Generated from the abstract methods of ModelRenderer2; the query each name answers follows its
 * callers (BoundsSphere's arguments: radius, minX, maxX, minY, maxY, minZ, maxZ).
 */
public class PlainModel extends ModelRenderer2 {
	/** What transform and its siblings hand to the scene's tile lists: the model it was made from. */
	static final class Node extends ModelNode {
		PlainModel model;
	}

	int count;
	int[] xs;
	int[] ys;
	int[] zs;
	/** Bits of the merged source models per vertex (ModelData3.vertexLabelBits), or null. */
	short[] labelBits;
	/** Vertex indices per label, for the animation entries; null when the data has no labels. */
	int[][] groups;
	int faces;
	/** The three vertices of each face. */
	short[] faceA;
	short[] faceB;
	short[] faceC;
	/** The renderer that made the model, whose matrices its picks project through; null: nothing is hit. */
	PlainRenderer renderer;
	short[] faceColors;
	short[] faceTextures;
	byte[] faceAlphas;
	byte defaultAlpha;
	TemplateDefinition[] templates;
	Material[] materials;
	/** The four arguments of createSprite after the data, as the callers read them back. */
	int flags;
	int ambient;
	int mode;
	int indexStart;
	int[] tint;
	BoundingVolume placement;
	/** Origin set by a type 0 animation entry, about which types 2 and 3 turn and scale. */
	int originX;
	int originY;
	int originZ;
	/** minX, maxX, minY, maxY, minZ, maxZ, radius, radius in x and z; rebuilt when dirty. */
	int[] bounds;

	public PlainModel(ModelData3 data, int flags, int ambient, int mode, int indexStart) {
		count = data.vertexCount;
		xs = Arrays.copyOf(data.vertexX, count);
		ys = Arrays.copyOf(data.vertexY, count);
		zs = Arrays.copyOf(data.vertexZ, count);
		labelBits = data.vertexLabelBits == null ? null : Arrays.copyOf(data.vertexLabelBits, count);
		groups = data.vertexLabels == null ? null : data.groupVerticesByLabel(true);
		faces = data.faceCount;
		faceA = data.faceVertexA;
		faceB = data.faceVertexB;
		faceC = data.faceVertexC;
		faceColors = data.faceColors == null ? null : Arrays.copyOf(data.faceColors, faces);
		faceTextures = data.faceTexture == null ? null : Arrays.copyOf(data.faceTexture, faces);
		faceAlphas = data.faceTransparency == null ? null : Arrays.copyOf(data.faceTransparency, faces);
		defaultAlpha = data.defaultFaceAlpha;
		templates = data.templates;
		materials = data.materials;
		this.flags = flags;
		this.ambient = ambient;
		this.mode = mode;
		this.indexStart = indexStart;
		dirty = true;
	}

	/** The copy: its own vertex, colour, texture and alpha arrays; groups and lists are shared. */
	PlainModel(PlainModel from, int flags) {
		count = from.count;
		xs = from.xs.clone();
		ys = from.ys.clone();
		zs = from.zs.clone();
		labelBits = from.labelBits;
		groups = from.groups;
		faces = from.faces;
		faceA = from.faceA;
		faceB = from.faceB;
		faceC = from.faceC;
		renderer = from.renderer;
		faceColors = from.faceColors == null ? null : from.faceColors.clone();
		faceTextures = from.faceTextures == null ? null : from.faceTextures.clone();
		faceAlphas = from.faceAlphas == null ? null : from.faceAlphas.clone();
		defaultAlpha = from.defaultAlpha;
		templates = from.templates;
		materials = from.materials;
		this.flags = flags;
		ambient = from.ambient;
		mode = from.mode;
		indexStart = from.indexStart;
		tint = from.tint;
		placement = from.placement;
		dirty = true;
	}

	int[] bounds() {
		if (dirty || bounds == null) {
			int[] b = new int[8];
			if (count > 0) {
				b[0] = b[2] = b[4] = Integer.MAX_VALUE;
				b[1] = b[3] = b[5] = Integer.MIN_VALUE;
			}
			long far = 0;
			long wide = 0;
			for (int v = 0; v < count; v++) {
				b[0] = Math.min(b[0], xs[v]);
				b[1] = Math.max(b[1], xs[v]);
				b[2] = Math.min(b[2], ys[v]);
				b[3] = Math.max(b[3], ys[v]);
				b[4] = Math.min(b[4], zs[v]);
				b[5] = Math.max(b[5], zs[v]);
				long flat = (long) xs[v] * xs[v] + (long) zs[v] * zs[v];
				wide = Math.max(wide, flat);
				far = Math.max(far, flat + (long) ys[v] * ys[v]);
			}
			b[6] = (int) Math.ceil(Math.sqrt(far));
			b[7] = (int) Math.ceil(Math.sqrt(wide));
			bounds = b;
			dirty = false;
		}
		return bounds;
	}

	/** True when the model has faces and none of them is see-through (alpha 0 is opaque). */
	boolean opaque() {
		if (faces == 0) {
			return false;
		}
		if (faceAlphas == null) {
			return defaultAlpha == 0;
		}
		for (int f = 0; f < faces; f++) {
			if (faceAlphas[f] != 0) {
				return false;
			}
		}
		return true;
	}

	static void replace(short[] values, short find, short with) {
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				if (values[i] == find) {
					values[i] = with;
				}
			}
		}
	}

	/** The vertices of the given label groups whose source bits meet mask (-1: all); null groups: every vertex. */
	int[] select(int[] labels, int mask) {
		int[] picked = new int[count];
		int n = 0;
		if (labels == null) {
			for (int v = 0; v < count; v++) {
				picked[n++] = v;
			}
			return picked;
		}
		for (int label : labels) {
			if (groups == null || label < 0 || label >= groups.length) {
				continue;
			}
			for (int v : groups[label]) {
				if (mask == -1 || labelBits != null && (labelBits[v] & mask) != 0) {
					picked[n++] = v;
				}
			}
		}
		return Arrays.copyOf(picked, n);
	}

	void move(int[] sel, int dx, int dy, int dz) {
		for (int i = 0, n = sel == null ? count : sel.length; i < n; i++) {
			int v = sel == null ? i : sel[i];
			xs[v] += dx;
			ys[v] += dy;
			zs[v] += dz;
		}
		dirty = true;
	}

	/** Turns plane (a, b) by angle (16384 a turn, TrigTables): a' = a cos + b sin, b' = b cos - a sin, about (oa, ob). */
	void turn(int[] a, int[] b, int angle, int[] sel, int oa, int ob) {
		angle &= 16383;
		if (angle == 0) {
			return;
		}
		int sin = TrigTables.sine[angle];
		int cos = TrigTables.cosine[angle];
		for (int i = 0, n = sel == null ? count : sel.length; i < n; i++) {
			int v = sel == null ? i : sel[i];
			int pa = a[v] - oa;
			int pb = b[v] - ob;
			a[v] = (pa * cos + pb * sin >> 14) + oa;
			b[v] = (pb * cos - pa * sin >> 14) + ob;
		}
		dirty = true;
	}

	/** Turns about x, y and z by the three angles, in ModelData3.rotateVertices' order: z, then x, then y. */
	void turnAll(int[] sel, int ax, int ay, int az, int ox, int oy, int oz) {
		turn(xs, ys, az, sel, ox, oy);
		turn(zs, ys, ax, sel, oz, oy);
		turn(xs, zs, ay, sel, ox, oz);
	}

	/** Scales about the origin, 128 being one. */
	void resize(int[] sel, int sx, int sy, int sz, int ox, int oy, int oz) {
		for (int i = 0, n = sel == null ? count : sel.length; i < n; i++) {
			int v = sel == null ? i : sel[i];
			xs[v] = (xs[v] - ox) * sx / 128 + ox;
			ys[v] = (ys[v] - oy) * sy / 128 + oy;
			zs[v] = (zs[v] - oz) * sz / 128 + oz;
		}
		dirty = true;
	}

	/**
	 * One animation entry (ModelRenderer2's orientFace and drawFrame hand them here): type 0 sets the
	 * origin to the centre of the listed groups plus the offset, 1 moves them, 2 turns them about the
	 * origin by three 14-bit angles, 3 scales them about it (128 is one). The other types change
	 * colour or alpha, which a model that draws nothing does not keep.
	 */
	void animate(int type, int[] labels, int x, int y, int z, int mask) {
		int[] sel = select(labels, mask);
		if (type == 0) {
			long sx = 0;
			long sy = 0;
			long sz = 0;
			for (int v : sel) {
				sx += xs[v];
				sy += ys[v];
				sz += zs[v];
			}
			int n = Math.max(sel.length, 1);
			originX = (int) (sx / n) + x;
			originY = (int) (sy / n) + y;
			originZ = (int) (sz / n) + z;
		} else if (type == 1) {
			move(sel, x, y, z);
		} else if (type == 2) {
			turnAll(sel, x, y, z, originX, originY, originZ);
		} else if (type == 3) {
			resize(sel, x, y, z, originX, originY, originZ);
		}
	}

	/** Moves the vertices of the merged source models in bits by the volume's matrix. */
	void place(BoundingVolume m, int bits) {
		for (int v = 0; labelBits != null && v < count; v++) {
			if ((labelBits[v] & bits) != 0) {
				float x = xs[v];
				float y = ys[v];
				float z = zs[v];
				xs[v] = (int) (m.m00 * x + m.m01 * y + m.m02 * z + m.m03);
				ys[v] = (int) (m.m10 * x + m.m11 * y + m.m12 * z + m.m13);
				zs[v] = (int) (m.m20 * x + m.m21 * y + m.m22 * z + m.m23);
			}
		}
		dirty = true;
	}

	/** Lays the model on the ground at (x, y, z): each vertex rises by the ground height under it less y. */
	void follow(int type, int param, AbstractTileGrid ground, AbstractTileGrid upper, int x, int y, int z) {
		// Only the ground grid is read here; type, param and upper are ignored. A null ground
		// leaves the heights unchanged but still marks the bounds dirty.
		for (int v = 0; ground != null && v < count; v++) {
			ys[v] += ground.interpolateHeightSeeded(x + xs[v], z + zs[v], (byte) 0) - y;
		}
		dirty = true;
	}

	/** The model's space to clip space: the placement, then the renderer's camera (setViewportB), then its projection. */
	Matrix4 toClip(BoundingVolume placement) {
		Matrix4 m = new Matrix4();
		m.setFrom(placement);
		Matrix4 view = new Matrix4();
		view.setFrom(renderer.viewVolume);
		m.multiplyBy(view);
		m.multiplyBy(renderer.projection);
		return m;
	}

	/** A point on screen (x, y, and w, which is not above 0 behind the eye), in the renderer's viewport (its corners). */
	float[] onScreen(Matrix4 toClip, float x, float y, float z) {
		float[] p = new float[4];
		toClip.unprojectPoint(x, y, z, p); // (x, y, z, 1) by the matrix, not divided
		int[] v = renderer.viewport;
		return new float[] { v[0] + (p[0] / p[3] + 1.0F) * (v[2] - v[0]) / 2.0F, v[1] + (p[1] / p[3] + 1.0F) * (v[3] - v[1]) / 2.0F, p[3] };
	}

	/** The vertices on screen; null when there is no renderer or vertex, or one lies behind the eye. */
	float[][] onScreen(BoundingVolume placement) {
		// One vertex behind the eye makes the whole model unmarked and unpickable here, even where
		// its visible faces cover the point.
		if (renderer == null || count == 0) {
			return null;
		}
		Matrix4 m = toClip(placement);
		float[][] points = new float[count][];
		for (int v = 0; v < count; v++) {
			points[v] = onScreen(m, xs[v], ys[v], zs[v]);
			if (points[v][2] <= 0.0F) {
				return null;
			}
		}
		return points;
	}

	/**
	 * What a draw leaves for the pick (LineSegmentHitTest): the model's upright axis on screen,
	 * through its centre from its lowest to its highest point, and the radius about it that holds
	 * every vertex; disabled when nothing of the model is on screen.
	 */
	void mark(BoundingVolume placement, LineSegmentHitTest hit) {
		if (hit == null) {
			return;
		}
		float[][] points = onScreen(placement);
		hit.enabled = false;
		if (points == null) {
			return;
		}
		Matrix4 m = toClip(placement);
		float[] low = onScreen(m, getCenterX(), getMaxY(), getCenterZ());
		float[] high = onScreen(m, getCenterX(), getMinY(), getCenterZ());
		if (low[2] <= 0.0F || high[2] <= 0.0F) {
			return;
		}
		float vx = high[0] - low[0];
		float vy = high[1] - low[1];
		float ll = vx * vx + vy * vy;
		double radius = 0;
		for (float[] p : points) {
			float t = ll == 0.0F ? 0.0F : Math.max(0.0F, Math.min(1.0F, ((p[0] - low[0]) * vx + (p[1] - low[1]) * vy) / ll));
			radius = Math.max(radius, Math.hypot(p[0] - low[0] - t * vx, p[1] - low[1] - t * vy));
		}
		hit.x1 = Math.round(low[0]);
		hit.y1 = Math.round(low[1]);
		hit.x2 = Math.round(high[0]);
		hit.y2 = Math.round(high[1]);
		hit.radius = (int) Math.ceil(radius) + 1; // the test is strictly inside
		hit.enabled = true;
	}

	/**
	 * Whether the point (x, y) on screen falls on the model drawn through the placement: exact, on
	 * one of its faces; else inside the rectangle its vertices span on screen.
	 */
	boolean picked(int x, int y, BoundingVolume placement, boolean exact) {
		float[][] points = onScreen(placement);
		if (points == null) {
			return false;
		}
		if (!exact) {
			float minX = Float.MAX_VALUE;
			float minY = Float.MAX_VALUE;
			float maxX = -Float.MAX_VALUE;
			float maxY = -Float.MAX_VALUE;
			for (float[] p : points) {
				minX = Math.min(minX, p[0]);
				maxX = Math.max(maxX, p[0]);
				minY = Math.min(minY, p[1]);
				maxY = Math.max(maxY, p[1]);
			}
			return x >= minX && x <= maxX && y >= minY && y <= maxY;
		}
		for (int f = 0; f < faces; f++) {
			float[] a = points[faceA[f]];
			float[] b = points[faceB[f]];
			float[] c = points[faceC[f]];
			float ab = (b[0] - a[0]) * (y - a[1]) - (b[1] - a[1]) * (x - a[0]);
			float bc = (c[0] - b[0]) * (y - b[1]) - (c[1] - b[1]) * (x - b[0]);
			float ca = (a[0] - c[0]) * (y - c[1]) - (a[1] - c[1]) * (x - c[0]);
			if (ab >= 0 && bc >= 0 && ca >= 0 || ab <= 0 && bc <= 0 && ca <= 0) {
				return true;
			}
		}
		return false;
	}

	/** Reuses the node transform was given last time, when it is one of these. */
	ModelNode node(ModelNode last) {
		Node node = last instanceof Node ? (Node) last : new Node();
		node.model = this;
		return node;
	}

	// Copies and scene nodes.
	@Override
	public ModelRenderer2 copy(byte p0, int p1, boolean p2) { return new PlainModel(this, p1); }
	@Override
	public ModelNode transform(ModelNode p0) { return node(p0); }
	@Override
	public ModelNode project(ModelNode p0) { return node(p0); }
	@Override
	public ModelNode transformPoint(ModelNode p0) { return node(p0); }
	@Override
	public ModelRenderer2 cloneWithMode(byte p0, int p1, boolean p2) { return new PlainModel(this, p1); }
	@Override
	public ModelRenderer2 cloneWithScale(byte p0, int p1, boolean p2) { return new PlainModel(this, p1); }
	@Override
	public ModelNode transformAlt(ModelNode p0) { return node(p0); }

	// Queries answered from the kept data and state.
	@Override
	public int getVertexCount() { return count; }
	@Override
	public int getTriangleCount() { return faces; }
	@Override
	public boolean hasShadows() { return opaque(); }
	@Override
	public int getSize() { return bounds()[2]; }
	@Override
	public int getPriority() { return flags; }
	@Override
	public boolean isLoaded() { return true; }
	@Override
	public int getMaxX() { return bounds()[1]; }
	@Override
	boolean isReady() { return groups != null; }
	@Override
	public int getFaceCount() { return bounds()[3]; }
	@Override
	public boolean isTransparent() { return opaque(); }
	@Override
	public int getDepth() { return bounds()[5] - bounds()[4]; }
	@Override
	public int getWidth() { return bounds()[6]; }
	@Override
	public int getVertexBufferSize() { return bounds()[0]; }
	@Override
	public Material[] getMaterials() { return materials; }
	@Override
	public int getIndexCount() { return bounds()[2]; }
	@Override
	public int getCapacity() { return bounds()[4]; }
	@Override
	public int getStride() { return bounds()[5]; }
	@Override
	public int getMode() { return mode; }
	@Override
	public boolean isEmpty() { return opaque(); }
	@Override
	public int getFlags() { return flags; }
	@Override
	public int getRadius() { return bounds()[6]; }
	@Override
	public int getBoundsY() { return bounds()[3] - bounds()[2]; }
	@Override
	boolean hasTransparency() { return !opaque(); }
	@Override
	public boolean isVisible() { return faces > 0; }
	@Override
	public int getTextureId() { return bounds()[7]; }
	@Override
	public int getCenterX() { return bounds()[0] + bounds()[1] >> 1; }
	@Override
	public int getCenterY() { return bounds()[2] + bounds()[3] >> 1; }
	@Override
	public int getCenterZ() { return bounds()[4] + bounds()[5] >> 1; }
	@Override
	public int getMinY() { return bounds()[2]; }
	@Override
	public int getMaxY() { return bounds()[3]; }
	@Override
	boolean isAnimated() { return groups != null; }
	@Override
	public int getBoneCount() { return groups == null ? 0 : groups.length; }
	@Override
	public boolean isAnimating() { return opaque(); }
	@Override
	public int getPartCount() { return groups == null ? 0 : groups.length; }
	@Override
	public int getEdgeCount() { return faces * 3; }
	@Override
	public Material[] getGroups() { return materials; }
	@Override
	public boolean isOpaque() { return opaque(); }
	@Override
	public int getIndexStart() { return indexStart; }
	@Override
	public int getSampleCount() { return bounds()[1]; }
	@Override
	public int getNormalCount() { return count; }
	@Override
	public TemplateDefinition[] getTextureSlots() { return templates; }
	@Override
	public int getIndexLength() { return faces * 3; }
	@Override
	public boolean isCompiled() { return true; }
	@Override
	public int getBrightness() { return ambient; }
	@Override
	public int getColorCount() { return faces; }

	// Transforms of the kept vertices, and state the callers read back.
	@Override
	public void setFlags(int flags) { this.flags = flags; }
	@Override
	public void setBrightness(int p0) { this.flags = p0; }
	@Override
	public void setLighting(int p0) { turn(xs, zs, p0, null, 0, 0); }
	@Override
	public void setSpecularity(int p0) { turn(xs, zs, p0, null, 0, 0); }
	@Override
	public void setRotationX(int p0) { turn(zs, ys, p0, null, 0, 0); }
	@Override
	public void setRotationY(int p0) { turn(xs, ys, p0, null, 0, 0); }
	@Override
	public void drawSprite(int p0, int p1, AbstractTileGrid p2, AbstractTileGrid p3, int p4, int p5, int p6) { follow(p0, p1, p2, p3, p4, p5, p6); }
	@Override
	void beginDraw() { originX = originY = originZ = 0; }
	@Override
	public void translate(int p0, int p1, int p2) { move(null, p0, p1, p2); }
	@Override
	void drawFaceTextured(int p0, int[] p1, int p2, int p3, int p4, boolean p5, int p6, int[] p7) { animate(p0, p1, p2, p3, p4, p6); }
	@Override
	void drawVertex(int p0, int p1, int p2, int p3) { animate(p0, null, p1, p2, p3, -1); }
	@Override
	public void setTexture(BoundingVolume p0, int p1, boolean p2) { place(p0, p1); }
	@Override
	public void setScale(int p0) { mode = p0; }
	@Override
	public void setSmoothing(int p0) { indexStart = p0; }
	@Override
	public void setMode(int p0) { mode = p0; }
	@Override
	public void setPosition(short p0, short p1) { replace(faceColors, p0, p1); }
	@Override
	public void setOrigin(short p0, short p1) { replace(faceTextures, p0, p1); }
	@Override
	public void setClip(int p0, int p1, int p2, int p3) { tint = new int[] {p0, p1, p2, p3}; }
	@Override
	void drawRaw(int p0, int[] p1, int p2, int p3, int p4, int p5, boolean p6) { animate(p0, p1, p2, p3, p4, -1); }
	@Override
	public void setTranslation(int p0, int p1, int p2) { resize(null, p0, p1, p2, 0, 0, 0); }
	@Override
	public void rotate(int p0, int p1, int p2) { turnAll(null, p0, p1, p2, 0, 0, 0); }
	@Override
	public void scale(int p0, int p1, int p2) { resize(null, p0, p1, p2, 0, 0, 0); }
	@Override
	public void drawSpriteA(int p0, int p1, AbstractTileGrid p2, AbstractTileGrid p3, int p4, int p5, int p6) { follow(p0, p1, p2, p3, p4, p5, p6); }
	@Override
	public void drawSpriteB(int p0, int p1, AbstractTileGrid p2, AbstractTileGrid p3, int p4, int p5, int p6) { follow(p0, p1, p2, p3, p4, p5, p6); }
	@Override
	public void drawSpriteC(int p0, int p1, AbstractTileGrid p2, AbstractTileGrid p3, int p4, int p5, int p6) { follow(p0, p1, p2, p3, p4, p5, p6); }
	@Override
	public void setTextureMap(BoundingVolume p0) { placement = p0; }
	@Override
	public void drawModel(BoundingVolume p0, LineSegmentHitTest p1, int p2) { mark(p0, p1); }
	@Override
	public void drawWithLighting(BoundingVolume p0, LineSegmentHitTest p1, int p2) { mark(p0, p1); }

	// Drawing, lighting, buffers and state nothing reads back: nothing to do in a stand-in that draws nothing.
	@Override
	public void clearCache() {}
	@Override
	public void mergeNormals(ModelRenderer2 other, int dx, int dy, int dz, boolean blend) {}
	@Override
	public void resetState() {}
	@Override
	void drawTriangles(int p0, int[] p1, int p2, int p3, int p4, int p5, boolean p6) {}
	@Override
	void endDraw() {}
	@Override
	public void setOffset(int p0, int p1, int p2, int p3) {}
	@Override
	public void clear() {}
	@Override
	public void setOpacity(int p0) {}
	@Override
	public void copyFrom(ModelRenderer2 p0, int p1, int p2, int p3, boolean p4) {}
	@Override
	public void setData(byte p0, byte[] p1) {}
	@Override
	public void setFogDepth(int p0) {}
	@Override
	public void setFogStart(int p0) {}
	@Override
	public void setSkew(int p0) {}
	@Override
	public void setFaceMode(int p0) {}
	@Override
	public void setLightDirection(int p0, int p1, int p2) {}
	@Override
	public void setShadow(int p0, int p1, int p2) {}
	@Override
	public void setMaterial(BoundingVolume p0) {}
	@Override
	public void normalize() {}
	@Override
	void setVertexColor(int p0, int p1, int p2, int p3) {}
	@Override
	void prepare() {}
	@Override
	void finish() {}
	@Override
	void initBuffers() {}
	@Override
	void allocate() {}
	@Override
	void releaseBuffers() {}
	@Override
	void flush() {}
	@Override
	void lock() {}
	@Override
	void unlock() {}
	@Override
	void drawTrianglesAlt(int p0, int[] p1, int p2, int p3, int p4, int p5, boolean p6) {}
	@Override
	public void sort() {}
	@Override
	public void upload() {}
	@Override
	void drawTexturedTriangles(int p0, int[] p1, int p2, int p3, int p4, boolean p5, int p6, int[] p7) {}
	@Override
	void drawLine(int p0, int p1, int p2, int p3) {}
	@Override
	public void setAmbient(int p0, int p1, int p2) {}
	@Override
	void drawPoint(int p0, int p1, int p2, int p3) {}
	@Override
	public void setAlphaTexture(BoundingVolume p0, int p1, boolean p2) {}
	@Override
	public void setShading(BoundingVolume p0, int p1, boolean p2) {}
	@Override
	public void bind(BoundingVolume p0) {}
	@Override
	public void unbind(BoundingVolume p0) {}
	@Override
	void setup() {}
	@Override
	public void resetAnimState() {}
	@Override
	public void setLayer(int p0) {}
	@Override
	public void setDepthBias(int p0) {}
	@Override
	public void copyPartial(ModelRenderer2 p0, int p1, int p2, int p3, boolean p4) {}
	@Override
	public void setFrame(int p0) {}
	@Override
	public void setPivot(short p0, short p1) {}
	@Override
	public void setIndices(byte p0, byte[] p1) {}
	@Override
	public void setNormals(byte p0, byte[] p1) {}
	@Override
	void clearBuffers() {}
	@Override
	public void setCenter(short p0, short p1) {}
	@Override
	public void setSize(short p0, short p1) {}
	@Override
	public void setRange(short p0, short p1) {}
	@Override
	public void setViewport(int p0, int p1, int p2, int p3) {}
	@Override
	public void setWindow(int p0, int p1, int p2, int p3) {}
	@Override
	public void setTint(int p0) {}
	@Override
	public void setScroll(short p0, short p1) {}
	@Override
	void drawIndexed(int p0, int[] p1, int p2, int p3, int p4, int p5, boolean p6) {}
	@Override
	public void setFaceCount(int p0) {}
	@Override
	public void setCullMode(int p0) {}
	@Override
	public void copyFull(ModelRenderer2 p0, int p1, int p2, int p3, boolean p4) {}
	@Override
	void drawIndexedAlt(int p0, int[] p1, int p2, int p3, int p4, boolean p5, int p6, int[] p7) {}
	@Override
	public void setTexCoords(byte p0, byte[] p1) {}

	// Picks of a point on screen (the last argument, which the callers give 0 or a definition's value, is not read).
	@Override
	public boolean intersects(int x, int y, BoundingVolume bounds, boolean exact, int dummy) { return picked(x, y, bounds, exact); }
	@Override
	public boolean hitTest(int p0, int p1, BoundingVolume p2, boolean p3, int p4) { return picked(p0, p1, p2, p3); }
	@Override
	public boolean pick(int p0, int p1, BoundingVolume p2, boolean p3, int p4) { return picked(p0, p1, p2, p3); }
	@Override
	public boolean hitTestAlt(int p0, int p1, BoundingVolume p2, boolean p3, int p4) { return picked(p0, p1, p2, p3); }

	// Queries with no data behind them: the neutral answer.
	@Override
	public byte[] getBytes() { return null; }
	@Override
	public int getLength() { return 0; }
	@Override
	public int getAnimLength() { return 0; }
	@Override
	public int getFrameCount() { return 0; }
	@Override
	public TemplateDefinition[] getTextures() { return null; }
	@Override
	public TemplateDefinition[] getOverlays() { return null; }
	@Override
	public boolean isLit() { return false; }
	@Override
	public boolean isFlat() { return false; }
	@Override
	public boolean isDoubleSided() { return false; }
	@Override
	public boolean isSmooth() { return false; }
	@Override
	public boolean isMirrored() { return false; }
	@Override
	public int getTexCount() { return 0; }
	@Override
	public byte[] getColors() { return null; }
}
