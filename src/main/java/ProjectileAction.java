/**
 * Scene action that launches a projectile between two ends, each either a tile or an entity slot.
 * Which form each end takes is fixed by the modes given to the constructor. execute and executeAlt
 * resolve both ends to world positions and pick a height, then build a Projectile timed from the
 * current cycle, aim it at the target and append it to client.projectiles. canRun, isReady and
 * isBlocked all report whether the model for spellId and its linked object definition are loaded.
 */
public class ProjectileAction extends SceneAction {

	/**
	 * Mode 0 reads a packed int of tile coordinates for that end; any other mode reads an unsigned
	 * short entity slot. The fields after the two ends are always read in the same fixed order.
	 */
	ProjectileAction(PacketBuffer buffer, int srcMode, int destMode) {
		super(buffer);
		// Each end is either packed tile coordinates or an entity slot
		if (0 == srcMode) {
			int packed = buffer.readInt(1097722201);
			// The high 16 bits go to srcX and the low 16 bits to srcY, so 0x00320014 gives 50 and
			// 20.
			this.srcX = 1349551991 * (packed >>> 16);
			this.srcY = (packed & '\uffff') * 2030808951;
			this.srcSlot = -861522865;
		} else {
			this.srcX = -1349551991;
			this.srcY = -2030808951;
			this.srcSlot = buffer.readUnsignedShort((byte) -68) * 861522865;
		}

		if (destMode == 0) {
			int packed = buffer.readInt(1097722201);
			this.destX = -1268676223 * (packed >>> 16);
			this.destY = (packed & '\uffff') * 446148511;
			this.destSlot = -1327772275;
		} else {
			this.destX = 1268676223;
			this.destY = -446148511;
			this.destSlot = buffer.readUnsignedShort((byte) -105) * 1327772275;
		}

		// The start-height byte is in the packet only when both ends are tiles; otherwise a fixed
		// value is stored in its place.
		if (0 == srcMode && 0 == destMode) {
			this.startHeight = buffer.readUnsignedByte(-1130636365) * 1938307637;
		} else {
			this.startHeight = -1938307637;
		}

		this.spellId = buffer.readUnsignedShort((byte) -15) * -1280703823;
		this.arcHeight = buffer.readUnsignedByte(-1130636365) * -98482909;
		this.slope = buffer.readUnsignedByte(-1130636365) * -1612589301;
		this.endTick = buffer.readSignedShort((short) 7854) * -1190264425;
		this.targetSize = buffer.readUnsignedShort((byte) -102) * 1517874151;
		this.startDelay = buffer.readUnsignedByte(-1130636365) * -969555527;
	}

	/**
	 * Returns the first value that applies, in this order: the texture id if it is not -1, then
	 * the tint value for modelColour if that colour is not -1 and its tint is not disabled, then
	 * modelId. For example, texture -1 with colour 7 whose tint is disabled and model 12 returns
	 * 12.
	 */
	static final int resolveColour(RenderSettings settings, ObjectDefinition2 appearance, int unused) {
		if (appearance.textureId * -750411317 != -1) {
			return -750411317 * appearance.textureId;
		} else {
			if (-1 != appearance.modelColour * 114068923) {
				ColourTint tint = settings.clientScriptHelper.get(114068923 * appearance.modelColour, 1703040759);
				if (!tint.disabled) {
					return tint.value;
				}
			}

			return -1726570653 * appearance.modelId;
		}
	}

	/**
	 * Returns true only when the model definition reports its model available and the object
	 * definition looked up by its scale is cached. The non-short-circuit & runs both checks every
	 * time.
	 */
	@Override
	boolean canRun(int unused) {
		ModelDefinition definition = ColorTable3.modelLoaderContext.getModelDef(spellId * -2068511151, 377640513);
		return definition.isModelAvailable(18740486) & ConfigBits.objDefinitionLoader.lookup(996477149 * definition.scale, (short) -12994).isCached(514649125);
	}

	@Override
	public void execute(int unused) {
		int startX;
		int startY;
		int height;
		// A tile source adds 256 to the scaled tile coordinate and uses the stored start height.
		// An entity source uses the entity's current world x and z and its level.
		if (-738164153 * this.srcX >= 0) {
			startX = 256 + this.srcX * 17075712;
			startY = 256 + 1135906304 * this.srcY;
			height = -826750947 * this.startHeight;
		} else {
			PathingEntity entity = DefinitionLoader.stringUtils[srcSlot * 589012305].getActor(-1523638410);
			PathSegment position = entity.computeWorldTransform().position;
			startX = (int)position.x;
			startY = (int)position.z;
			height = entity.level;
		}

		int endX;
		int endY;
		// The sign of destSlot, as execute reads it, decides between the tile branch and the
		// entity branch.
		if (-1688419653 * this.destSlot < 0) {
			endX = 256 + 829227520 * this.destX;
			endY = 256 + -749158912 * this.destY;
		} else {
			PathingEntity entity = DefinitionLoader.stringUtils[this.destSlot * -1688419653].getActor(-1606527916);
			PathSegment position = entity.computeWorldTransform().position;
			endX = (int)position.x;
			endY = (int)position.z;
			// Only a height that is still negative after the source step is replaced by the target
			// entity's level.
			if (height < 0) {
				height = entity.level;
			}
		}

		// startDelay, arcHeight and slope are each shifted left by 2, so a slope byte of 16
		// becomes 64.
		int delay = this.startDelay * 1825567881 << 2;
		// The height is passed as both start values, and entity slots are passed plus one. The
		// projectile runs from the current cycle to the current cycle plus endTick.
		Projectile projectile = new Projectile(client.sceneManager.getScene((byte) -22), this.spellId * -2068511151, height, height, startX, startY, this.arcHeight * 860951179 << 2, -2063394069 * client.cycle, -2063394069 * client.cycle + this.endTick * 1298435623, this.targetSize * 364574679, delay, 1 + 589012305 * this.srcSlot, 1 + this.destSlot * -1688419653, this.slope * -1193755485 << 2, false, 0, 0);
		// Aimed from the current cycle (aimAt takes the cycle it aims at, flying the cycles left to
		// the end cycle), at the end height above the ground under the target, as the start height.
		projectile.aimAt(endX, endY, RenderContext2.sampleHeight(endX, endY, height, 16711935) - (this.slope * -1193755485 << 2), client.cycle * -2063394069, -2065043203);
		client.projectiles.addLast(new ProjectileNode(projectile), -196432891);
	} 

	/**
	 * Repeats execute step for step; only the constants passed to the calls differ.
	 */
	@Override
	public void executeAlt() {
		int startX;
		int startY;
		int height;
		if (-738164153 * this.srcX >= 0) {
			startX = 256 + this.srcX * 17075712;
			startY = 256 + this.srcY * 1135906304;
			height = this.startHeight * -826750947;
		} else {
			PathingEntity entity = DefinitionLoader.stringUtils[589012305 * this.srcSlot].getActor(-1305469291);
			PathSegment position = entity.computeWorldTransform().position;
			startX = (int)position.x;
			startY = (int)position.z;
			height = entity.level;
		}

		int endX;
		int endY;
		if (-1688419653 * this.destSlot < 0) {
			endX = 256 + 829227520 * this.destX;
			endY = 256 + this.destY * -749158912;
		} else {
			PathingEntity entity = DefinitionLoader.stringUtils[-1688419653 * this.destSlot].getActor(-1466374913);
			PathSegment position = entity.computeWorldTransform().position;
			endX = (int)position.x;
			endY = (int)position.z;
			if (height < 0) {
				height = entity.level;
			}
		}

		int delay = this.startDelay * 1825567881 << 2;
		Projectile projectile = new Projectile(client.sceneManager.getScene((byte) 40), this.spellId * -2068511151, height, height, startX, startY, this.arcHeight * 860951179 << 2, -2063394069 * client.cycle, -2063394069 * client.cycle + this.endTick * 1298435623, this.targetSize * 364574679, delay, 1 + 589012305 * this.srcSlot, 1 + this.destSlot * -1688419653, this.slope * -1193755485 << 2, false, 0, 0);
		projectile.aimAt(endX, endY, RenderContext2.sampleHeight(endX, endY, height, 16711935) - (this.slope * -1193755485 << 2), client.cycle * -2063394069, -987386782);
		client.projectiles.addLast(new ProjectileNode(projectile), -1689176346);
	}

	@Override
	boolean isReady() {
		// Gives the same result as canRun, by the same two checks.
		ModelDefinition definition = ColorTable3.modelLoaderContext.getModelDef(this.spellId * -2068511151, 658357398);
		return definition.isModelAvailable(1086208016) & ConfigBits.objDefinitionLoader.lookup(996477149 * definition.scale, (short) -29004).isCached(1923076039);
	}

	@Override
	boolean isBlocked() {
		// Also the same model and definition check, so it is true exactly when canRun and isReady
		// are true.
		ModelDefinition definition = ColorTable3.modelLoaderContext.getModelDef(-2068511151 * this.spellId, -1223504327);
		return definition.isModelAvailable(-175275388) & ConfigBits.objDefinitionLoader.lookup(996477149 * definition.scale, (short) -24998).isCached(161123571);
	}

	int spellId;
	int arcHeight;
	int srcX;
	int srcY;
	int srcSlot;
	int destX;
	int destY;
	int destSlot;
	int endTick;
	int targetSize;
	int startDelay;
	int slope;
	int startHeight;
	static final int MODE_NONE = 0;
	static final int MODE_SET = 1;
}
