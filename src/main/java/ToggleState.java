/**
 * Defines three instances built with offsets 0, 1 and 2 under two further sets of aliases, and
 * maps a code back to an instance by scanning the array SampleQueue.getSupportedFormats returns.
 * The other static methods are independent helpers: a script operation forwarding two ints to the
 * local player's controller, a column comparator for ItemEntry, a definition flag test that folds
 * some flag numbers together, and a routine drawing a definition's outline, marker sprite and
 * label into a component.
 */
public class ToggleState
{
	static ToggleState ONE;
	
	static ToggleState ZERO = new ToggleState(0);
	
	int code;
	
	static ToggleState TWO;
	
	static {
		// The aliases below are declared after this block so every one of them receives a non-null
		// instance; placed above it, POINT and INT_ARRAY would stay null.
		ONE = new ToggleState(1);
		TWO = new ToggleState(2);
	}

	/**
	 * The kinds of value BaseComponent.decodeByType reads, in offset order: a sound-event condition,
	 * a point and a list of keys.
	 */
	static final ToggleState SOUND = ZERO;
	static final ToggleState POINT = ONE;
	static final ToggleState INT_ARRAY = TWO;
	/**
	 * EntryCodec's names for the same three kinds: it dispatches them to the same readers as
	 * BaseComponent.decodeByType.
	 */
	static final ToggleState TYPE_SOUND = SOUND;
	static final ToggleState TYPE_POINT = POINT;
	static final ToggleState TYPE_INT_ARRAY = INT_ARRAY;
	
	ToggleState(int offset)
	{
		code = offset * 1708943841;
	}
	
	static ToggleState fromCode(int code)
	{
		// Returns the first element of that array whose computed code equals the argument, or null
		// when none does.
		ToggleState states[] = SampleQueue.getSupportedFormats(-1922727672);
		for (int i = 0; i < states.length; i++) 
		{
			ToggleState state = states[i];
			if (code == -444229087 * state.code)
				return state;
		}
		return null;
	}
	
	static ToggleState[] values()
	{
		return new ToggleState[] {TWO, ZERO, ONE};
	}
	
	static final void runTwoIntOp(ScriptContext context, int dummy)
	{
		// Both ints come from a single drop of intStackSize: first is read at the new top index
		// and second just above it, so first is the one pushed earlier.
		context.intStackSize -= -1140365234;
		int first = context.intStack[context.intStackSize * 2028895127];
		int second = context.intStack[1 + 2028895127
		* context.intStackSize];
		// The values are already popped, so the stack stays balanced even when there is no
		// controller and nothing is applied.
		if (null
		  == PixelSpriteHolder.localPlayer
		    .controller)
			return;
		PixelSpriteHolder.localPlayer
		    .controller
		    .apply(first, second, 766907310);
	}
	
	static int compareByColumn(ItemEntry left, ItemEntry right, int column, boolean asc, byte ignore)
	{
		if (1 == column) {
			int leftValue = (left.sortValue * -967031695);
			int rightValue = (-967031695 * right.sortValue);
			// Only in descending order is -1 raised to 2001, above every value up to 2000: left -1
			// against right 5 then gives 1996, where ascending gives -6.
			if (!asc) {
				if (-1 == leftValue)
					leftValue = 2001;
				if (rightValue == -1)
					rightValue = 2001;
			}
			return leftValue - rightValue;
		}
		if (2 == column)
			return TextComparator.compareText((left.getName((byte) 11)),
					(right.getName((byte) 53)),
					(ChatChannel.language), -1960505197);
		if (column == 3) {
			// A "-" placeholder sorts before any real name when asc is true and after it when
			// false; two placeholders compare equal.
			if (left.sortName.equals("-")) {
				if (right.sortName.equals("-"))
					return 0;
				return asc ? -1 : 1;
			}
			if (right.sortName.equals("-"))
				return asc ? 1 : -1;
			return TextComparator.compareText(left.sortName,
					right.sortName,
					ChatChannel.language, 851766487);
		}
		// For the boolean columns 4 to 7 a true value compares greater than false, so left true
		// against right false returns 1.
		if (column == 4)
			return (left.isActive(-1441645023)
					? (right.isActive(-1441645023)
							? 0 : 1)
					: (right.isActive(-1441645023)
							? -1 : 0));
		if (column == 5)
			return (left.isLocked((byte) 3)
					? (right.isLocked((byte) 3) ? 0 : 1)
					: (right.isLocked((byte) 3) ? -1 : 0));
		if (column == 6)
			return (left.isFeatured((byte) 1)
					? (right.isFeatured((byte) 1) ? 0 : 1)
					: (right.isFeatured((byte) 1) ? -1 : 0));
		if (column == 7)
			return (left.isMarked(-2114811081)
					? (right.isMarked(-2114811081) ? 0 : 1)
					: (right.isMarked(-2114811081) ? -1 : 0));
		if (column == 8) {
			int leftValue = left.stateCode * -461089027;
			int rightValue = -461089027 * right.stateCode;
			// Here 1000 becomes -1 when ascending and -1 becomes 1000 when descending: ascending,
			// left 1000 against right 0 gives -1.
			if (asc) {
				if (1000 == leftValue)
					leftValue = -1;
				if (rightValue == 1000)
					rightValue = -1;
			} else {
				if (leftValue == -1)
					leftValue = 1000;
				if (rightValue == -1)
					rightValue = 1000;
			}
			return leftValue - rightValue;
		}
		// Any column other than 1 to 8 falls back to comparing rank.
		return 1231124743 * left.rank - (1231124743
				* right.rank);
	}
	
	static final boolean isInterfaceVisible(DefinitionLoader3 loader, int index, int bit,
			int dummy) {
		ObjectDefinition3 def = loader.getDefinition(index, 389554477);
		// Flag 11 is tested as 10 and flags 5 to 8 as 4, so a bit of 7 gives the same answer as 4;
		// other numbers pass through unchanged.
		if (bit == 11)
			bit = 10;
		if (bit >= 5 && bit <= 8)
			bit = 4;
		return def.hasFlag(bit, 1738093475);
	}
	
	static void drawShape(RenderSettings rs, SpriteMask textureSource, ComponentRef component,
			int renderX, int renderY, int regionX, int regionY, int id,
			int dummy) {
		ObjectDefinition5 def = (ScriptHelper.locLoader
				.getLocFromCache(id, -1700885390));
		// Nothing at all is drawn unless the definition exists, has flagA set and passes
		// isVisibleA.
		if (def != null && def.flagA && (def.isVisibleA
				(ScriptTables.clientVarp,
				 ScriptTables.clientVarp, 1829367878))) {
			if (def.bounds != null) {
				// bounds holds x, y pairs, so points keeps its length and the loops cover length /
				// 2 points; at least one pair is needed, since the closing segment reads points[0]
				// and points[length - 2].
				int[] points = new int[def.bounds.length];
				// rotate and scale each outline point into component space
				for (int i = 0; i < points.length / 2; i++) {
					int orientation;
					// Mode 1 follows the camera angle, mode 4 uses the camera angle (cameraAngleF) alone, and any other
					// mode adds angleOffset. The & 0x3fff keeps the index in 0..16383 for the trig
					// tables.
					if ((488900011 * SpawnData.cacheLimit) == 1)
						orientation = (((int) ((CameraSystem.camera
									.getYaw(514106706))
								* 2607.5945876176133))
								+ client.cameraYaw * 649719791) & 0x3fff;
					else if (4 == 488900011 * SpawnData.cacheLimit)
						orientation = (int) client.cameraAngleF & 0x3fff;
					else
						orientation = ((int) client.cameraAngleF
								+ client.cameraYaw * 649719791) & 0x3fff;
					int sin = TrigTables.sine[orientation];
					int cos = TrigTables.cosine[orientation];
					// Outside mode 4, sin and cos are scaled by 256 over 256 plus the zoom term,
					// so a zoom term of 256 halves the rotated distances and 0 leaves them
					// unchanged.
					if ((SpawnData.cacheLimit * 488900011) != 4) {
						sin = (256 * sin) / (256 + (client.cameraZoom
									* -543745525));
						cos = (256 * cos) / (256 + (client.cameraZoom
									* -543745525));
					}
					// Each coordinate is multiplied by four and offset by regionX or regionY
					// before rotation and a 14-bit right shift, then placed around the component's
					// centre; the y term is subtracted from it.
					points[i * 2] = (renderX
							+ 566760625 * component.width / 2
							+ ((regionY
								+ (def.bounds[1 + 2 * i]) * 4)
							* sin + cos * (regionX + ((def
										.bounds[2 * i]) * 4)) >> 14));
					points[1 + i * 2] = ((334998921
								* component.height / 2) + renderY
							- (((regionY + (def.bounds[1 + 2 * i]) * 4)
								* cos - sin * ((def.bounds[i * 2])
									* 4 + regionX)) >> 14));
				}
				RasterUtil mask
					= component.getMask(rs, (byte) -108);
				// The fill happens only when the component supplies a mask, and before any
				// outline, so the lines end up on top.
				if (mask != null) {
					PolygonFiller.fill(rs, points, (-1200968537
								* def.defaultIndex),
							mask.starts,
							mask.lengths);
				}
				// A positive tint selects the patterned calls, whose endpoints are first swapped
				// so that startX <= endX and, on a vertical segment, startY <= endY.
				if (722825669 * def.tintRed > 0) {
					for (int i = 0; i < points.length / 2 - 1; i++) {
						// Segment i joins point i to i + 1 and takes its colour from mapValues at
						// typeBytes[i] read as unsigned 0 to 255, so typeBytes needs an entry for
						// every segment.
						int startX = points[i * 2];
						int startY = points[1 + i * 2];
						int endX = points[(i + 1) * 2];
						int endY = points[1 + 2 * (i + 1)];
						if (endX < startX) {
							int swapX = startX;
							int swapY = startY;
							startX = endX;
							startY = endY;
							endX = swapX;
							endY = swapY;
						} else if (endX == startX && endY < startY) {
							int swapY = startY;
							startY = endY;
							endY = swapY;
						}
						if (null != textureSource)
							rs.drawPatternLineMasked
							(startX, startY, endX, endY,
							 def.mapValues[(def.typeBytes[i] & 0xff)],
							 1, textureSource, renderX, renderY,
							 def.tintRed * 722825669,
							 1965640875 * def.tintGreen,
							 -1364840543 * def.tintBlue);
						else
							rs.drawPatternLine
							(startX, startY, endX, endY,
							 def.mapValues[(def.typeBytes[i] & 0xff)],
							 1, def.tintRed * 722825669,
							 def.tintGreen * 1965640875,
							 def.tintBlue * -1364840543);
					}
					// closing segment from the last point back to the first
					int startX = points[points.length - 2];
					int startY = points[points.length - 1];
					int endX = points[0];
					int endY = points[1];
					if (endX < startX) {
						int swapX = startX;
						int swapY = startY;
						startX = endX;
						startY = endY;
						endX = swapX;
						endY = swapY;
					} else if (endX == startX && endY < startY) {
						int swapY = startY;
						startY = endY;
						endY = swapY;
					}
					// The closing segment always takes the last typeBytes entry, whatever the
					// point count.
					if (null != textureSource)
						rs.drawPatternLineMasked
						(startX, startY, endX, endY,
						 def.mapValues[(def.typeBytes[(def.typeBytes.length
									 - 1)]
								 & 0xff)],
						 1, textureSource, renderX, renderY,
						 def.tintRed * 722825669,
						 def.tintGreen * 1965640875,
						 -1364840543 * def.tintBlue);
					else
						rs.drawPatternLine
						(startX, startY, endX, endY,
						 def.mapValues[(def.typeBytes[(def.typeBytes.length
									 - 1)]
								 & 0xff)],
						 1, 722825669 * def.tintRed,
						 def.tintGreen * 1965640875,
						 def.tintBlue * -1364840543);
				} else if (textureSource != null) {
					// Without a tint, endpoints keep outline order with no swapping; these masked
					// calls also receive renderX and renderY, the plain ones below do not.
					for (int i = 0; i < points.length / 2 - 1; i++)
						rs.drawLineMasked
						(points[i * 2], points[1 + i * 2],
						 points[2 * (1 + i)], points[(i + 1) * 2 + 1],
						 def.mapValues[(def.typeBytes[i] & 0xff)], 1,
						 textureSource, renderX, renderY);
					rs.drawLineMasked
					(points[points.length - 2],
					 points[points.length - 1], points[0],
					 points[1],
					 def.mapValues[(def.typeBytes[(def.typeBytes.length
									 - 1)]
							 & 0xff)],
					 1, textureSource, renderX, renderY);
				} else {
					for (int i = 0; i < points.length / 2 - 1; i++)
						rs.drawLine
						(points[2 * i], points[1 + i * 2],
						 points[2 * (1 + i)], points[(i + 1) * 2 + 1],
						 def.mapValues[(def.typeBytes[i] & 0xff)], 1);
					rs.drawLine
					(points[points.length - 2],
					 points[points.length - 1], points[0],
					 points[1],
					 def.mapValues[(def.typeBytes[(def.typeBytes.length
									 - 1)]
							 & 0xff)],
					 1);
				}
			}
			Sprite sprite = null;
			// The marker sprite is fetched and drawn only when primaryId is set; a null result
			// skips the marker but not the label.
			if (def.primaryId * -335540843 != -1) {
				sprite
					= def.getModelVariant(rs, false, 367494549);
				if (null != sprite)
					SimpleDefinition.drawMinimapMarker(component, textureSource,
							renderX, renderY, regionX, regionY,
							sprite, -2042720887);
			}
			if (null != def.label) {
				int width = 0;
				if (sprite != null)
					width = sprite.getWidth();
				Hud font
					= InterfaceDrawer.hud;
				SpriteLoadRequest fontSheet
					= ClientRenderUtil.spriteRequest;
				// Rotation 1 or 2 replaces both the text renderer and its sprite request; any
				// other value keeps the defaults read above.
				if (1 == def.rotation * 1349494663) {
					font
						= CacheHolderB.hud;
					fontSheet = CacheHolderC.loadRequest;
				}
				if (2 == def.rotation * 1349494663) {
					font
						= CacheHolderC.hud;
					fontSheet = DefaultFontHolder.font;
				}
				SelectionState.drawMapText(component, textureSource, renderX,
						renderY, regionX, regionY, width,
						def.label, font, fontSheet,
						980816623 * def.scaleX);
			}
		}
	}
}
