/**
 * Holds one decoded object definition and builds its sprite from the loader's model archive.
 * readDefinition and readDefinitionBody feed opcodes to readOpcode. The owning loader must set
 * loader first, since every model method reads loader.modelArchive or loader.modelCache. Sprites
 * go into the loader's shared modelCache under a key packed from fileId, count, flip and the
 * render slot, so getModel and getModelWithFlags fill the cache for each other.
 */
public class ObjectDefinition6 {
	public int variantId;
	/**
	 * Every use multiplies fileId by -1196371513; a new reader must do the same to get the value
	 * used for the archive and the cache key.
	 */
	public int fileId;
	ObjectDefinitionLoader2 loader;
	public boolean hasFlag = false;
	/**
	 * The isModel* checks make the same isGroupLoaded call and differ only in the byte argument.
	 */
	public boolean isModelReady() {
		return loader.modelArchive.isGroupLoaded(fileId * -1196371513, (byte)48);
	}
	void readDefinition(PacketBuffer buffer, int unused) {
		// Reads one unsigned-byte opcode at a time; 0 ends the record and any other value goes to
		// readOpcode.
		while(true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (0 == opcode) {
				return;
			}

			readOpcode(buffer, opcode, -1117009252);
		}
	}

	public boolean isModelLoaded() {
		return loader.modelArchive.isGroupLoaded(fileId * -1196371513, (byte)72);
	}
	public Sprite getModelWithFlags(RenderSettings settings, int count, boolean flip, int unused) {
		// pack file id, clip reset count, flip flag and render slot into one cache key
		long cacheKey = fileId * -1196371513 | count << 16 | (flip ? 262144 : 0) | -688743115 * settings.slotIndex << 19;
		// The key is built in int and widened: count starts at bit 16, flip is bit 18 (262144),
		// the slot term starts at bit 19. E.g. decoded id 5, count 2, flip set and slot term 0
		// give 5 | 131072 | 262144 = 393221.
		Sprite cachedSprite = (Sprite) loader.modelCache.get(cacheKey);
		if (cachedSprite != null) {
			return cachedSprite;
		} else if (!loader.modelArchive.isGroupLoaded(fileId * -1196371513, (byte)22)) {
			return null;
		} else {
			DrawSurface drawSurface = ArrayUtils.loadFromArchive(loader.modelArchive, this.fileId * -1196371513, 0);
			// Clears the surface, runs restoreClip once when flip is set, then resetClip count
			// times.
			if (drawSurface != null) {
				drawSurface.clear();
				if (flip) {
					drawSurface.restoreClip();
				}

				for (int k = 0; k < count; ++k) {
					drawSurface.resetClip();
				}
			}

			Sprite sprite = settings.createModelImage(drawSurface, true);
			// Only a non-null sprite is cached, so a failed build is retried on the next call.
			if (null != sprite) {
				loader.modelCache.putDefault(sprite, cacheKey);
			}

			return sprite;
		}
	}

	public boolean isModelPresent(byte unused) {
		return loader.modelArchive.isGroupLoaded(fileId * -1196371513, (byte)73);
	}

	/** Whether the map sprite's group is loaded; the isModel* test under the minimap's name. */
	public boolean isSpriteLoaded(byte unused) {
		return isModelPresent(unused);
	}

	ObjectDefinition6() {
	     }

	 /**
	  * Same steps and same key as getModelWithFlags.
	  */
	 public Sprite getModel(RenderSettings rs, int count, boolean flip) {
    // pack file id, clip reset count, flip flag and render slot into one cache key
    long cacheKey = fileId * -1196371513| count << 16 | (flip ? 262144 : 0) | -688743115 * rs.slotIndex << 19;
    Sprite chatActionImage = (Sprite)this.loader.modelCache.get(cacheKey);
    if(chatActionImage != null) {
      return chatActionImage;
    } else if(!this.loader.modelArchive.isGroupLoaded(fileId * -1196371513, (byte)116)) {
      return null;
    } else {
      DrawSurface drawSurface = ArrayUtils.loadFromArchive(this.loader.modelArchive, this.fileId * -1196371513, 0);
      if(drawSurface != null) {
        drawSurface.clear();
        if(flip) {
          drawSurface.restoreClip();
        }

        for(int k = 0; k < count; ++k) {
          drawSurface.resetClip();
        }
      }

      Sprite image = rs.createModelImage(drawSurface, true);
      if(null != image) {
        this.loader.modelCache.putDefault(image, cacheKey);
      }

      return image;
    }
  }

	public boolean isModelAvailable() {
		return loader.modelArchive.isGroupLoaded(fileId * -1196371513, (byte)7);
	}
	void readOpcode(PacketBuffer buffer, int opcode, int unused) {
		if (opcode == 1) {
			// Opcode 1 reads fileId, 2 reads variantId, 3 sets hasFlag with no operand, 4
			// overwrites fileId with a fixed value; others change nothing and read no bytes.
			this.fileId = 202219511 * buffer.readId(-1775493183);
		}
		else if (opcode == 2) {
			this.variantId = -458009439 * buffer.readValue((short)25157);
		}
		else if (3 == opcode) {
			this.hasFlag = true;
		}
		else if (4 == opcode) {
			this.fileId = -202219511;
		}

	}
	public boolean isModelValid() {
		return loader.modelArchive.isGroupLoaded(fileId * -1196371513, (byte)95);
	}
	public boolean isModelCached() {
		return loader.modelArchive.isGroupLoaded(fileId * -1196371513, (byte)66);
	}
	void readDefinitionBody(PacketBuffer buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (0 == opcode) {
				return;
			}

			readOpcode(buffer, opcode, -1989338649);
		}
	}
	static final void runClientOp(ScriptContext context, int unused) {
		// Reads the int at the adjusted stack index and hands it to sendSelectedEntry.
		SimpleDefinition.sendSelectedEntry(context.intStack[(context.intStackSize -= 1577301031) * 2028895127], 89317150);
	}
	// maps an object type and its rotation to a direction bit
	static final int getDirectionMask(int arg0, byte arg1) {
		// Type is the low 6 bits and rotation bits 6 and 7; e.g. arg0 146 (18 + 2 × 64) is type
		// 18, rotation 2, giving 4. Rotation is masked to 0 to 3, so the final 0 is reached only
		// for other types.
		int type = arg0 & 63;
		int rotation = arg0 >> 6 & 3;
		if(type == 18) {
			if(rotation == 0) {
				return 1;
			}

			if(1 == rotation) {
				return 2;
			}

			if(rotation == 2) {
				return 4;
			}

			if(rotation == 3) {
				return 8;
			}
		} else if(type == 19 || type == 21) {
			if(0 == rotation) {
				return 16;
			}

			if(1 == rotation) {
				return 32;
			}

			if(rotation == 2) {
				return 64;
			}

			if(rotation == 3) {
				return 128;
			}
		}

		return 0;
	}

	/** The map sprite turned count quarter turns and flipped when flip is set (getModelWithFlags). */
	public Sprite getMapSprite(RenderSettings settings, int count, boolean flip, int unused) {
		return getModelWithFlags(settings, count, flip, unused);
	}
}
