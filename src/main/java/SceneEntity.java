/**
 * Represents a renderable object in the scene hierarchy.
 */
public abstract class SceneEntity extends SceneNode
{
	SceneEntity nextSub;
	public byte typeCode;
	/**
	 * Used as the first index into renderContext.tileObjectRefs by the four tile-collect methods,
	 * so it must lie within that array's first dimension or those calls throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public byte level;
	/**
	 * Supplies the tileObjectRefs grid and objectSlots table that the tile-collect methods read;
	 * the constructor stores it and nothing in this class replaces it.
	 */
	public RenderContext2 renderContext;
	int orientation;
	/**
	 * Replaced as a whole by allocateSlots, initSlots, resetSlots and prepareSlots, each of which
	 * fills every slot with a new LineSegmentHitTest and points hitAreas at the same array.
	 */
	public LineSegmentHitTest[] renderables;
	/** The same array as renderables, under the name CollisionTester reads; set wherever renderables is. */
	public LineSegmentHitTest[] hitAreas;

	abstract boolean isBlocking();

	abstract boolean checkPlacement(RenderSettings settings, int x, int y, int z);

	/**
	 * Default of 0 for every argument; getFootprintWidth, getLevelOffset, getFlagsValue,
	 * getHeightOffset and getWidthOffset likewise return 0 unless a subclass overrides them.
	 */
	int getInteractionType(int type)
	{
		return 0;
	}

	abstract boolean isInteractable(int i);

	abstract boolean isSolidFor(byte b);

	abstract boolean isRotatable(int c);

	abstract void renderAt(RenderSettings settings, SceneEntity other, int x, int y, int z, boolean flag, int n);

	public abstract BoundsSphere createRenderable(RenderSettings settings);

	abstract CollisionTester buildModel(RenderSettings settings, int a);

	abstract void applyPlacement(RenderSettings settings, byte b);

	public abstract BoundsSphere buildRenderableAt(RenderSettings settings, byte mode);

	/**
	 * Returns null for a null model, so callers must check the result; otherwise builds a new
	 * BoundsSphere from the x, y, z position and seven figures read from the model.
	 * createLocModelFromDef, createLocModelFromConfig, createLocModelFromCache and
	 * createLocModelFromDefinition have the same body.
	 */
	static BoundsSphere createLocModel(int x, int y, int z, ModelRenderer2 model)
	{
		if (null == model)
		{
			return null;
		}

		return new BoundsSphere(x, y, z, model.getWidth(), model.getVertexBufferSize(), model.getSampleCount(), model.getIndexCount(), model.getFaceCount(), model.getCapacity(), model.getStride());
	}

	abstract int collectCollisionParts(SceneEntity[] parts, byte mode);

	int getFootprintWidth()
	{
		return 0;
	}

	public abstract int getRotationOffset(byte mode);

	abstract void resetState(RenderSettings settings);

	/**
	 * Passes the fixed byte -45 to getRotationOffset whatever mode is given, and negates the
	 * result: an offset of 512 yields -512. getRotationAngle and getRotationComplement do the same
	 * with -68 and -62.
	 */
	public int getNegatedRotation(byte mode)
	{
		return -getRotationOffset((byte) -45);
	}

	/**
	 * Discards any previous array; a count of 0 gives an empty array and a negative count throws
	 * NegativeArraySizeException. Since every slot is filled, callers can index any slot below
	 * count without a null check. initSlots, resetSlots and prepareSlots have the same body.
	 */
	void allocateSlots(int count, int extra)
	{
		this.renderables = new LineSegmentHitTest[count];
		for (int n = 0; n < this.renderables.length; n++)
		{
			this.renderables[n] = new LineSegmentHitTest();
		}
		// Both fields then name one array, so a write through either is seen through the other;
		// code that assigns renderables without this step leaves hitAreas on the old array.
		hitAreas = renderables;
	}

	abstract boolean isMovable();

	abstract void clearState();

	/**
	 * Reads the tile at (x, y) on this entity's level, unpacks object indices from the low 16 bits
	 * upward, stores each slot's part in parts and returns how many were found; parts needs at
	 * least four entries. Example: references 0x0000000000070003 give indices 3 then 7, so
	 * parts[0] = objectSlots[2].part, parts[1] = objectSlots[6].part, parts[2] and parts[3] are
	 * null, and the result is 2.
	 */
	int collectTileObjects(int x, int y, SceneEntity[] parts, int c)
	{
		// The tile's long packs up to four 1-based 16-bit object indices
		long objectReferences = renderContext.tileObjectRefs[this.level][x][y];

		int n = 0;

		for (long shift = 0; shift <= 48; shift += 16)
		{
			// Masking after the shift keeps the field in 0 to 65535, even when the top field has
			// its high bit set and the arithmetic shift fills in ones.
			int loc = (int) ((objectReferences >> (int) shift) & 0xffff);

			// A zero field ends the list: fields above the first zero are not read even if
			// nonzero.
			if (loc <= 0)
			{
				break;
			}

			// Subtracting 1 maps the stored index onto the array, so index 1 reads objectSlots[0].
			SceneObjectSlot def = renderContext.objectSlots[loc - 1];
			parts[n++] = def.part;
		}

		// Clears the unused entries among the first four so values from an earlier call on the
		// same array do not look like results; entries past index 3 are never touched.
		for (int i = n; i < 4; i++)
		{
			parts[i] = null;
		}

		return n;
	}

	abstract void setRotationIndex(int index);

	abstract boolean isSolid();

	abstract boolean isDoor();

	abstract boolean isWallLike();

	public abstract BoundsSphere createModelForView(RenderSettings settings);

	public abstract BoundsSphere createModelForPlacement(RenderSettings settings);

	abstract boolean isTransparent();

	public int getRotationAngle()
	{
		return -getRotationOffset((byte) -68);
	}

	SceneEntity(RenderContext2 context)
	{
		this.renderContext = context;
	}

	abstract CollisionTester buildTemplate(RenderSettings settings);

	abstract CollisionTester buildOutline(RenderSettings settings);

	public abstract int getCollisionHeight();

	abstract boolean canFitAt(RenderSettings settings, int x, int y);

	abstract boolean canReachAt(RenderSettings settings, int x, int y);

	abstract boolean canOccupyAt(RenderSettings settings, int x, int y);

	abstract boolean isVisibleFrom(RenderSettings settings);

	abstract boolean isAnimated();

	void initSlots(int count)
	{
		renderables = new LineSegmentHitTest[count];
		for (int n = 0; n < renderables.length; n++)
		{
			this.renderables[n] = new LineSegmentHitTest();
		}
		hitAreas = renderables;
	}

	abstract void updateState();

	abstract boolean isFlagged(byte flags);

	abstract void drawAt(RenderSettings settings, SceneEntity other, int x, int y, int z, boolean flag);

	abstract void onAdded(RenderSettings settings);

	abstract void onRemoved(RenderSettings settings);

	int getLevelOffset()
	{
		return 0;
	}

	int getFlagsValue()
	{
		return 0;
	}

	static BoundsSphere createLocModelFromDef(int x, int y, int z, ModelRenderer2 model)
	{
		if (null == model)
		{
			return null;
		}
		return new BoundsSphere(x, y, z, model.getWidth(), model.getVertexBufferSize(), model.getSampleCount(), model.getIndexCount(), model.getFaceCount(), model.getCapacity(), model.getStride());
	}

	int getHeightOffset()
	{
		return 0;
	}

	int getWidthOffset()
	{
		return 0;
	}

	abstract int countCollisionParts(SceneEntity[] parts);

	abstract int countDecorParts(SceneEntity[] parts);

	abstract CollisionTester buildRenderGeometry(RenderSettings settings);

	abstract boolean isValidAt(RenderSettings settings);

	abstract boolean isSolidWall();

	abstract boolean isDynamic();

	/**
	 * Same body as collectTileObjects without its extra int argument; collectWallObjects and
	 * collectDecorObjects match it as well.
	 */
	int collectFloorObjects(int x, int y, SceneEntity[] parts)
	{
		// The tile's long packs up to four 1-based 16-bit object indices
		long objectReferences = renderContext.tileObjectRefs[this.level][x][y];

		int n = 0;

		for (long i = 0; i <= 48; i += 16)
		{
			int v = (int) (objectReferences >> (int) i & 65535L);

			if (v <= 0)
			{
				break;
			}

			SceneObjectSlot def = this.renderContext.objectSlots[v - 1];
			parts[n++] = def.part;
		}

		for (int i = n; i < 4; i++)
		{
			parts[i] = null;
		}

		return n;
	}

	int collectWallObjects(int x, int y, SceneEntity[] parts)
	{
		// The tile's long packs up to four 1-based 16-bit object indices
		long objectReferences = renderContext.tileObjectRefs[this.level][x][y];

		int n = 0;

		for (long shift = 0; shift <= 48; shift += 16)
		{
			int loc = (int) ((objectReferences >> (int) shift) & 65535);

			if (loc <= 0)
			{
				break;
			}

			SceneObjectSlot def = renderContext.objectSlots[loc - 1];
			parts[n++] = def.part;
		}

		for (int i = n; i < 4; i++)
		{
			parts[i] = null;
		}

		return n;
	}

	int collectDecorObjects(int x, int y, SceneEntity[] parts)
	{
		// The tile's long packs up to four 1-based 16-bit object indices
		long objectReferences = renderContext.tileObjectRefs[this.level][x][y];

		int n = 0;

		for (long shift = 0; shift <= 48; shift += 16)
		{
			int v = (int) ((objectReferences >> (int) shift) & 65535L);

			if (v <= 0)
			{
				break;
			}

			SceneObjectSlot def = renderContext.objectSlots[v - 1];
			parts[n++] = def.part;
		}

		for (int i = n; i < 4; i++)
		{
			parts[i] = null;
		}

		return n;
	}

	static BoundsSphere createLocModelFromConfig(int x, int y, int z, ModelRenderer2 model)
	{
		if (model == null)
		{
			return null;
		}

		return new BoundsSphere(x, y, z, model.getWidth(), model.getVertexBufferSize(), model.getSampleCount(), model.getIndexCount(), model.getFaceCount(), model.getCapacity(), model.getStride());
	}

	abstract boolean checkShortPlacement(RenderSettings settings, short mode);

	static BoundsSphere createLocModelFromCache(int x, int y, int z, ModelRenderer2 model)
	{
		if (null == model)
		{
			return null;
		}

		return new BoundsSphere(x, y, z, model.getWidth(), model.getVertexBufferSize(), model.getSampleCount(), model.getIndexCount(), model.getFaceCount(), model.getCapacity(), model.getStride());
	}

	static BoundsSphere createLocModelFromDefinition(int x, int y, int z, ModelRenderer2 model)
	{
		if (null == model)
		{
			return null;
		}

		return new BoundsSphere(x, y, z, model.getWidth(), model.getVertexBufferSize(), model.getSampleCount(), model.getIndexCount(), model.getFaceCount(), model.getCapacity(), model.getStride());
	}

	void resetSlots(int count)
	{
		renderables = new LineSegmentHitTest[count];
		for (int n = 0; n < renderables.length; n++)
		{
			this.renderables[n] = new LineSegmentHitTest();
		}
		hitAreas = renderables;
	}

	/**
	 * Unlike the createLocModel family, this refills an existing BoundsSphere through resetAlt
	 * instead of allocating one. A null model returns early and leaves bounds holding its previous
	 * values; bounds itself must be non-null whenever model is.
	 */
	static void applyLocModel(BoundsSphere bounds, int x, int y, int z, ModelRenderer2 model)
	{
		if (model == null)
		{
			return;
		}

		bounds.resetAlt(x, y, z, model.getWidth(), model.getVertexBufferSize(), model.getSampleCount(), model.getIndexCount(), model.getFaceCount(), model.getCapacity(), model.getStride());
	}

	public int getRotationComplement()
	{
		return -getRotationOffset((byte) -62);
	}

	abstract boolean isHidden();

	/** Whether the entity is drawn highlighted; only scenery placed highlighted (SceneryObject) is. */
	boolean isHighlighted() {
		return false;
	}

	void prepareSlots(int count)
	{
		renderables = new LineSegmentHitTest[count];
		for (int n = 0; n < renderables.length; n++)
		{
			renderables[n] = new LineSegmentHitTest();
		}
		hitAreas = renderables;
	}
}
