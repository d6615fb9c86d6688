/**
 * Reads an optional long and a nullable string from a PacketBuffer and passes them, with a fixed
 * int 0, to the target's setLongStringInt. A leading byte of 255 means the long is absent, and the
 * field then keeps whatever it held before. The file also draws an object's map sprite scaled to
 * its footprint.
 */
public class LongStringDefaultEntry extends ConfigEffect {

	long longValue;
	String stringValue;
	ConfigUpdate effectGroup;

	@Override
	void readValue(PacketBuffer stream) {
		// Any other first byte belongs to the long, so the position is adjusted by a constant
		// before readLong. With 255, the long keeps its previous or constructor value.
		if (stream.readUnsignedByte(-1130636365) != 255) {
			stream.position -= -384389743;
			longValue = stream.readLong(-632719445) * 8406059955359109413L;
		}
		stringValue = stream.readNullableString((byte) 23);
	}

	@Override
	void readValueIndexed(PacketBuffer stream, int index) {
		if (stream.readUnsignedByte(-1130636365) != 255) {
			stream.position -= -384389743;
			longValue = stream.readLong(-632719445) * 8406059955359109413L;
		}
		stringValue = stream.readNullableString((byte) 29);
	}

	LongStringDefaultEntry(ConfigUpdate effectGroup) {
		this.effectGroup = effectGroup;
		longValue = -8406059955359109413L;
		stringValue = null;
	}

	@Override
	void applyValue(ConfigTarget config) {
		config.setLongStringInt(longValue * 4875873322916700845L, stringValue, 0, 1060561589);
	}

	@Override
	void readValueAlt(PacketBuffer stream) {
		if (stream.readUnsignedByte(-1130636365) != 255) {
			stream.position -= -384389743;
			longValue = stream.readLong(-632719445) * 8406059955359109413L;
		}
		stringValue = stream.readNullableString((byte) -6);
	}

	@Override
	void applyValueIndexed(ConfigTarget config, int index) {
		config.setLongStringInt(longValue * 4875873322916700845L, stringValue, 0, 1060561589);
	}

	/**
	 * Stops early when the loaded definition's file id is -1 or no sprite is produced. Rotation
	 * applies only to rotatable objects: the scaled ambientOcclusion plus rotationOffset, masked
	 * to 0 to 3, so 2 plus 3 gives 5 & 3 = 1. An odd rotation swaps the X and Y sizes. With
	 * hasFlag, the drawn size is 4 times the size, so sizeX 2 gives width 8. The sprite is drawn
	 * with y lifted by 4*(sizeY-1), and tinted with full alpha when variantId is nonzero.
	 */
	static void drawMapObject(RenderSettings renderSettings, ObjectDefinition3 objectDef, int rotationOffset, int x, int y, int intParam) {
		ObjectDefinition6 definition = ObjLoaderHolder.objectLoader2.loadObjectDefinition(objectDef.mapSpriteId * -842166869, 313242691);
		if (definition.fileId * -1196371513 == -1) {
			return;
		}
		int sizeX = 733001005 * objectDef.sizeX;
		int sizeY = 149993833 * objectDef.sizeY;
		int rotation;
		if (objectDef.rotatable)
			rotation = objectDef.ambientOcclusion * 417382691 + rotationOffset & 0x3;
		else
			rotation = 0;
		Sprite sprite = definition.getModelWithFlags(renderSettings, rotation, objectDef.mirroredModel, 1719170974);
		if (sprite == null) {
			return;
		}
		if ((rotation & 0x1) == 1) {
			sizeX = objectDef.sizeY * 149993833;
			sizeY = 733001005 * objectDef.sizeX;
		}
		int width = sprite.getWidth();
		int height = sprite.getHeight();
		if (definition.hasFlag) {
			width = sizeX * 4;
			height = 4 * sizeY;
		}
		if (definition.variantId * -1083732127 != 0) {
			sprite.drawScaledTinted(x, y - 4 * (sizeY - 1), width, height, 0, 0xff000000 | definition.variantId * -1083732127, 1);
		} else {
			sprite.drawScaled(x, y - 4 * (sizeY - 1), width, height);
		}
	}
}
