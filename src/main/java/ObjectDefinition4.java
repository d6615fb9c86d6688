/**
 * Builds one definition record from an opcode-tagged byte stream and answers queries about it. A
 * reader loop pulls smart-encoded opcodes until a zero and hands each one to a decoder. The
 * decoder fills the public fields, sizes the per-model arrays and loads a parameter table. The
 * overlay-default pass must run after decoding, because it reads the overlay that opcode 24
 * attaches. The param getters, the model-readiness check and the decoders all share the same
 * instance fields, and several method bodies exist as identical copies under suffixed names. A
 * static script handler, independent of those fields, pops four ints from a script stack to start
 * a tracked animation.
 */
public class ObjectDefinition4 {
   public int ambientLight;
   ObjDefinitionLoader objDefinitionLoader;
   public int sizeX;
   public int mapIconId;
   /**
    * Each entry packs two bytes from opcode 1: the first read fills bits 0 to 7 and the second is
    * shifted into bits 16 to 23. modelsLoaded uses only the shifted part.
    */
   public int[] frameIds;
   /**
    * Same length as frameIds, one unsigned byte per entry, all read before any frameIds byte.
    */
   public int[] frameDurations;
   public OverlayDefinition overlayDefinition;
   /**
    * Set by opcode 13, and an entry stays null when its encoded length is 0. Its length sizes
    * modelAlpha, resizeX and resizeY.
    */
   public int[][] modelLists;
   public int[] resizeY;
   /**
    * Per-model alpha, 255 in every slot until opcode 19 overrides a single index.
    */
   public int[] modelAlpha;
   /**
    * Holds a stored form; opcode 2 replaces it with the read byte times a constant.
    */
   public int clipType = 236906701;
   public int minimapOffset;
   public int sizeZ;
   public int[] secondaryFrameIds;
   public int animationId;
   public int ambientSoundId;
   public boolean tween;
   public boolean alwaysRefresh;
   public static boolean forceRefresh = false;
   public int[] resizeX;
   public int transformId;
   /**
    * Created lazily by the first opcode 249 and reused by later 249 blocks. While it is null,
    * every param getter returns its default.
    */
   NodeHashTable params;
   public int mapSizeScale;
   static int instanceCount;

   // Int fields are stored multiplied by constants; the products below compare their decoded values.
   void resolveOverlayDefaults() {
      // If transformId decodes to -1, the presence of an overlay with non-null flags picks between
      // two stored values. Any other decoded value is left as it is.
      if(-1 == this.transformId * -2104241589) {
         if(null != this.overlayDefinition && null != this.overlayDefinition.flags) {
            this.transformId = 1534709446;
         } else {
            this.transformId = 0;
         }
      }

      // animationId follows the same rule independently, so a definition with no overlay, or whose
      // overlay flags are null, ends with animationId stored as 0.
      if(-1 == 240040745 * this.animationId) {
         if(this.overlayDefinition != null && this.overlayDefinition.flags != null) {
            this.animationId = -1104928206;
         } else {
            this.animationId = 0;
         }
      }

   }

   // Reads opcodes until the terminating zero.
   void readOpcodes(PacketBuffer buffer, byte unused) {
      // Only the zero opcode ends the loop, so the stream must close each record with one.
      while(true) {
         int opcode = buffer.readSmart(-1130636365);
         if(0 == opcode) {
            return;
         }

         // The decoder advances the buffer past this opcode's payload so the next readSmart lands
         // on the following opcode.
         this.decodeOpcode(buffer, opcode, (byte)50);
      }
   }

   void decodeOpcode(PacketBuffer buffer, int opcode, byte unused) {
      int n;
      int i;
      int value;
      // Layout is a count byte, then count duration bytes, then count low bytes, then count high
      // bytes, read as separate runs rather than interleaved per entry.
      if(1 == opcode) {
         n = buffer.readUnsignedByte((byte)-32);
         this.frameDurations = new int[n];

         for(i = 0; i < n; ++i) {
            this.frameDurations[i] = buffer.readUnsignedByte((byte)-84);
         }

         this.frameIds = new int[n];

         for(i = 0; i < n; ++i) {
            this.frameIds[i] = buffer.readUnsignedByte((byte)-102);
         }

         // Second pass supplies the high 16 bits of each packed model id.
         for(i = 0; i < n; ++i) {
            // Example: a low byte of 5 and a second-pass byte of 2 give 5 + (2 << 16) = 131077,
            // and modelsLoaded later recovers 131077 >>> 16 = 2.
            this.frameIds[i] += buffer.readUnsignedByte((byte)-12) << 16;
         }
      } else if(2 == opcode) {
         // The field keeps the byte times a constant, so the raw byte cannot be read back from it
         // directly.
         this.clipType = buffer.readUnsignedByte((byte)-60) * -236906701;
      } else if(opcode == 5) {
         this.ambientLight = buffer.readSmart(-1130636365) * -1953040195;
      } else if(6 == opcode) {
         this.sizeZ = buffer.readUnsignedByte((byte)-72) * 152872503;
      } else if(opcode == 7) {
         this.minimapOffset = buffer.readUnsignedByte((byte)-69) * 1075087045;
      } else if(8 == opcode) {
         this.mapIconId = buffer.readSmart(-1130636365) * 2085902011;
      } else if(opcode == 9) {
         this.transformId = buffer.readSmart(-1130636365) * -1380128925;
      } else if(opcode == 10) {
         this.animationId = buffer.readSmart(-1130636365) * 1595019545;
      } else if(opcode == 11) {
         this.ambientSoundId = buffer.readSmart(-1130636365) * 155023533;
      } else if(opcode == 12) {
         // Unlike opcode 1, the count here is a smart value and no durations run precedes the ids.
         n = buffer.readSmart(-1130636365);
         this.secondaryFrameIds = new int[n];

         for(i = 0; i < n; ++i) {
            this.secondaryFrameIds[i] = buffer.readUnsignedByte((byte)-106);
         }

         // Same two-run packing as opcode 1: the second byte lands in bits 16 to 23.
         for(i = 0; i < n; ++i) {
            this.secondaryFrameIds[i] += buffer.readUnsignedByte((byte)-13) << 16;
         }
      } else if(opcode == 13) {
         // Each of the n entries starts with a smart length. A length of 0 leaves that slot null
         // and reads nothing more for it.
         n = buffer.readUnsignedByte((byte)-93);
         this.modelLists = new int[n][];

         for(i = 0; i < n; ++i) {
            value = buffer.readSmart(-1130636365);
            if(value > 0) {
               this.modelLists[i] = new int[value];
               // The first element is an unsigned short and the remaining value - 1 elements are
               // single bytes, so an entry of length 3 consumes 2 + 1 + 1 bytes after its length.
               this.modelLists[i][0] = buffer.readUnsignedShort((short)6421);

               for(int j = 1; j < value; ++j) {
                  this.modelLists[i][j] = buffer.readUnsignedByte((byte)-60);
               }
            }
         }
      } else if(14 == opcode) {
         this.tween = true;
      } else if(15 == opcode) {
         this.alwaysRefresh = true;
      } else if(16 != opcode && opcode != 18) {
         if(19 == opcode) {
            // The size comes from modelLists.length, so opcode 13 must precede any opcode 19 in
            // the stream. The 255 fill happens once, on the first 19.
            if(this.modelAlpha == null) {
               this.modelAlpha = new int[this.modelLists.length];

               for(n = 0; n < this.modelLists.length; ++n) {
                  this.modelAlpha[n] = 255;
               }
            }

            // The first smart is the model index, which must be below modelLists.length, and the
            // second is the alpha stored there. Java evaluates the index before the value, which
            // matches the stream order.
            this.modelAlpha[buffer.readSmart(-1130636365)] = buffer.readSmart(-1130636365);
         } else if(20 == opcode) {
            // Both scale arrays are created together with 256 in every slot, so a model without
            // its own opcode 20 keeps that default. Opcode 13 must come first here as well.
            if(null == this.resizeX || this.resizeY == null) {
               this.resizeX = new int[this.modelLists.length];
               this.resizeY = new int[this.modelLists.length];

               for(n = 0; n < this.modelLists.length; ++n) {
                  this.resizeX[n] = 256;
                  this.resizeY[n] = 256;
               }
            }

            // The stream gives a smart model index, then the X byte, then the Y byte for that one
            // model.
            n = buffer.readSmart(-1130636365);
            this.resizeX[n] = buffer.readUnsignedByte((byte)-37);
            this.resizeY[n] = buffer.readUnsignedByte((byte)-9);
         } else if(22 == opcode) {
            this.mapSizeScale = buffer.readSmart(-1130636365) * -217853537;
         } else if(opcode == 23) {
            // The byte is read and dropped so the buffer stays aligned for the next opcode.
            buffer.readUnsignedByte((byte)-41);
         } else if(24 == opcode) {
            n = buffer.readUnsignedByte((byte)-35);
            // The overlay is looked up through the loader by its byte id, and
            // resolveOverlayDefaults depends on this field afterwards.
            this.overlayDefinition = this.objDefinitionLoader.overlayLoader.getOverlayDefinition(n, -1811421673);
         } else if(opcode == 249) {
            // A block of n params. The table's hash size comes from the first block's n only, and
            // later blocks insert into that same table.
            n = buffer.readSmart(-1130636365);
            if(null == this.params) {
               i = EntryTable2.getHashSize(n, (byte)4);
               this.params = new NodeHashTable(i);
            }

            for(i = 0; i < n; ++i) {
               value = buffer.readSmart(-1130636365);
               // A type smart of 1 means a string value; every other type value is followed by a
               // four-byte int.
               boolean isString = 1 == value;
               int key = buffer.readUnsignedShort((short)8867);
               ModelBuffer param;
               if(isString) {
                  param = new StringNode(buffer.readString(-1452646337));
               } else {
                  param = new IntNode(buffer.readInt(1097722201));
               }

               // Each entry is keyed by the unsigned short read before its value.
               this.params.putNode(param, key);
            }
         }
      }

   }

   /**
    * Applies the same rule as resolveOverlayDefaults, field for field.
    */
   void resolveOverlayDefaultsB(int unused) {
      if(-1 == this.transformId * -2104241589) {
         if(null != this.overlayDefinition && null != this.overlayDefinition.flags) {
            this.transformId = 1534709446;
         } else {
            this.transformId = 0;
         }
      }

      if(-1 == 240040745 * this.animationId) {
         if(this.overlayDefinition != null && this.overlayDefinition.flags != null) {
            this.animationId = -1104928206;
         } else {
            this.animationId = 0;
         }
      }

   }

   public boolean isCached(int unused) {
      // Passes the same argument straight through, so both names give the same answer.
      return modelsLoaded(unused);
   }

   public boolean modelsLoaded(int unused) {
      // Without opcode 1 there are no frame models to wait on, and that counts as loaded.
      if(null == this.frameIds) {
         return true;
      } else {
         boolean loaded = true;
         int[] models = this.frameIds;

         // The loop has no early exit, so every model id is requested from the loader even after
         // one is found missing.
         for(int i = 0; i < models.length; ++i) {
            int packed = models[i];
            // Only the bits above 16 are passed to the loader; the low byte plays no part in this
            // check.
            if(this.objDefinitionLoader.getModelSprite(packed >>> 16, -2111080351) == null) {
               loaded = false;
            }
         }

         return loaded;
      }
   }

   public int getIntParam(int key, int defaultValue) {
      if(this.params == null) {
         // Without a params table, every key yields the caller's default.
         return defaultValue;
      } else {
         // The cast assumes the key holds an int entry. A key stored as a string makes it throw
         // ClassCastException.
         IntNode param = (IntNode)this.params.findNode(key);
         // A found entry's stored value is multiplied by a constant before it is returned. An
         // absent key returns defaultValue unchanged.
         return param == null?defaultValue:-1022666323 * param.value;
      }
   }

   public String getStringParam(int key, String defaultValue, byte unused) {
      if(null == this.params) {
         return defaultValue;
      } else {
         // A key holding an int entry makes this cast throw ClassCastException.
         StringNode param = (StringNode)this.params.findNode(key);
         return param == null?defaultValue:(String)param.value;
      }
   }

   /**
    * Dispatches to decodeOpcode, not decodeOpcodeB, so records read here decode exactly as they do
    * in readOpcodes.
    */
   void readOpcodesB(PacketBuffer buffer) {
      while(true) {
         int opcode = buffer.readSmart(-1130636365);
         if(0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, (byte)89);
      }
   }

   /**
    * Seeds the encoded int fields with their starting stored values. sizeX stays 0, the arrays and
    * params stay null, and clipType keeps its initializer until opcodes change them.
    */
   ObjectDefinition4() {
      this.ambientLight = -1175266383;
      this.sizeZ = -152872503;
      this.minimapOffset = -1075087045;
      this.mapIconId = 345868881;
      this.transformId = 1380128925;
      this.animationId = -1595019545;
      this.ambientSoundId = 310047066;
      this.tween = false;
      this.alwaysRefresh = false;
      this.mapSizeScale = 217853537;
   }

   /**
    * Decodes every opcode exactly as decodeOpcode does, so a format change must be made in each
    * copy to keep them in step.
    */
   void decodeOpcodeB(PacketBuffer buffer, int opcode) {
      int n;
      int i;
      int value;
      if(1 == opcode) {
         n = buffer.readUnsignedByte((byte)-73);
         this.frameDurations = new int[n];

         for(i = 0; i < n; ++i) {
            this.frameDurations[i] = buffer.readUnsignedByte((byte)-15);
         }

         this.frameIds = new int[n];

         for(i = 0; i < n; ++i) {
            this.frameIds[i] = buffer.readUnsignedByte((byte)-41);
         }

         for(i = 0; i < n; ++i) {
            this.frameIds[i] += buffer.readUnsignedByte((byte)-53) << 16;
         }
      } else if(2 == opcode) {
         this.clipType = buffer.readUnsignedByte((byte)-127) * -236906701;
      } else if(opcode == 5) {
         this.ambientLight = buffer.readSmart(-1130636365) * -1953040195;
      } else if(6 == opcode) {
         this.sizeZ = buffer.readUnsignedByte((byte)-18) * 152872503;
      } else if(opcode == 7) {
         this.minimapOffset = buffer.readUnsignedByte((byte)-54) * 1075087045;
      } else if(8 == opcode) {
         this.mapIconId = buffer.readSmart(-1130636365) * 2085902011;
      } else if(opcode == 9) {
         this.transformId = buffer.readSmart(-1130636365) * -1380128925;
      } else if(opcode == 10) {
         this.animationId = buffer.readSmart(-1130636365) * 1595019545;
      } else if(opcode == 11) {
         this.ambientSoundId = buffer.readSmart(-1130636365) * 155023533;
      } else if(opcode == 12) {
         n = buffer.readSmart(-1130636365);
         this.secondaryFrameIds = new int[n];

         for(i = 0; i < n; ++i) {
            this.secondaryFrameIds[i] = buffer.readUnsignedByte((byte)-23);
         }

         for(i = 0; i < n; ++i) {
            this.secondaryFrameIds[i] += buffer.readUnsignedByte((byte)-5) << 16;
         }
      } else if(opcode == 13) {
         // Slots with a zero length stay null here as well.
         n = buffer.readUnsignedByte((byte)-100);
         this.modelLists = new int[n][];

         for(i = 0; i < n; ++i) {
            value = buffer.readSmart(-1130636365);
            if(value > 0) {
               this.modelLists[i] = new int[value];
               this.modelLists[i][0] = buffer.readUnsignedShort((short)20238);

               for(int j = 1; j < value; ++j) {
                  this.modelLists[i][j] = buffer.readUnsignedByte((byte)-125);
               }
            }
         }
      } else if(14 == opcode) {
         this.tween = true;
      } else if(15 == opcode) {
         this.alwaysRefresh = true;
      } else if(16 != opcode && opcode != 18) {
         if(19 == opcode) {
            // The same precondition applies: opcode 13 must already have set modelLists.
            if(this.modelAlpha == null) {
               this.modelAlpha = new int[this.modelLists.length];

               for(n = 0; n < this.modelLists.length; ++n) {
                  this.modelAlpha[n] = 255;
               }
            }

            this.modelAlpha[buffer.readSmart(-1130636365)] = buffer.readSmart(-1130636365);
         } else if(20 == opcode) {
            if(null == this.resizeX || this.resizeY == null) {
               this.resizeX = new int[this.modelLists.length];
               this.resizeY = new int[this.modelLists.length];

               for(n = 0; n < this.modelLists.length; ++n) {
                  this.resizeX[n] = 256;
                  this.resizeY[n] = 256;
               }
            }

            n = buffer.readSmart(-1130636365);
            this.resizeX[n] = buffer.readUnsignedByte((byte)-15);
            this.resizeY[n] = buffer.readUnsignedByte((byte)-3);
         } else if(22 == opcode) {
            this.mapSizeScale = buffer.readSmart(-1130636365) * -217853537;
         } else if(opcode == 23) {
            buffer.readUnsignedByte((byte)-90);
         } else if(24 == opcode) {
            n = buffer.readUnsignedByte((byte)-1);
            this.overlayDefinition = this.objDefinitionLoader.overlayLoader.getOverlayDefinition(n, -1402885119);
         } else if(opcode == 249) {
            n = buffer.readSmart(-1130636365);
            if(null == this.params) {
               i = EntryTable2.getHashSize(n, (byte)61);
               this.params = new NodeHashTable(i);
            }

            for(i = 0; i < n; ++i) {
               value = buffer.readSmart(-1130636365);
               boolean isString = 1 == value;
               int key = buffer.readUnsignedShort((short)6394);
               ModelBuffer param;
               if(isString) {
                  param = new StringNode(buffer.readString(-2043965094));
               } else {
                  param = new IntNode(buffer.readInt(1097722201));
               }

               this.params.putNode(param, key);
            }
         }
      }

   }

   /**
    * Makes the same two checks as resolveOverlayDefaults, with the same results.
    */
   void resolveOverlayDefaultsC() {
      if(-1 == this.transformId * -2104241589) {
         if(null != this.overlayDefinition && null != this.overlayDefinition.flags) {
            this.transformId = 1534709446;
         } else {
            this.transformId = 0;
         }
      }

      if(-1 == 240040745 * this.animationId) {
         if(this.overlayDefinition != null && this.overlayDefinition.flags != null) {
            this.animationId = -1104928206;
         } else {
            this.animationId = 0;
         }
      }

   }

   /**
    * A third copy of the opcode decoder, using the same payload layout for each opcode.
    */
   void decodeOpcodeC(PacketBuffer buffer, int opcode) {
      int n;
      int i;
      int value;
      if(1 == opcode) {
         n = buffer.readUnsignedByte((byte)-97);
         this.frameDurations = new int[n];

         for(i = 0; i < n; ++i) {
            this.frameDurations[i] = buffer.readUnsignedByte((byte)-35);
         }

         this.frameIds = new int[n];

         for(i = 0; i < n; ++i) {
            this.frameIds[i] = buffer.readUnsignedByte((byte)-45);
         }

         for(i = 0; i < n; ++i) {
            this.frameIds[i] += buffer.readUnsignedByte((byte)-46) << 16;
         }
      } else if(2 == opcode) {
         this.clipType = buffer.readUnsignedByte((byte)-12) * -236906701;
      } else if(opcode == 5) {
         this.ambientLight = buffer.readSmart(-1130636365) * -1953040195;
      } else if(6 == opcode) {
         this.sizeZ = buffer.readUnsignedByte((byte)-9) * 152872503;
      } else if(opcode == 7) {
         this.minimapOffset = buffer.readUnsignedByte((byte)-116) * 1075087045;
      } else if(8 == opcode) {
         this.mapIconId = buffer.readSmart(-1130636365) * 2085902011;
      } else if(opcode == 9) {
         this.transformId = buffer.readSmart(-1130636365) * -1380128925;
      } else if(opcode == 10) {
         this.animationId = buffer.readSmart(-1130636365) * 1595019545;
      } else if(opcode == 11) {
         this.ambientSoundId = buffer.readSmart(-1130636365) * 155023533;
      } else if(opcode == 12) {
         n = buffer.readSmart(-1130636365);
         this.secondaryFrameIds = new int[n];

         for(i = 0; i < n; ++i) {
            this.secondaryFrameIds[i] = buffer.readUnsignedByte((byte)-78);
         }

         for(i = 0; i < n; ++i) {
            this.secondaryFrameIds[i] += buffer.readUnsignedByte((byte)-68) << 16;
         }
      } else if(opcode == 13) {
         n = buffer.readUnsignedByte((byte)-105);
         this.modelLists = new int[n][];

         for(i = 0; i < n; ++i) {
            value = buffer.readSmart(-1130636365);
            if(value > 0) {
               this.modelLists[i] = new int[value];
               this.modelLists[i][0] = buffer.readUnsignedShort((short)15565);

               for(int j = 1; j < value; ++j) {
                  this.modelLists[i][j] = buffer.readUnsignedByte((byte)-111);
               }
            }
         }
      } else if(14 == opcode) {
         this.tween = true;
      } else if(15 == opcode) {
         this.alwaysRefresh = true;
      } else if(16 != opcode && opcode != 18) {
         if(19 == opcode) {
            if(this.modelAlpha == null) {
               this.modelAlpha = new int[this.modelLists.length];

               for(n = 0; n < this.modelLists.length; ++n) {
                  this.modelAlpha[n] = 255;
               }
            }

            // The index smart is read before the alpha smart, as in decodeOpcode.
            this.modelAlpha[buffer.readSmart(-1130636365)] = buffer.readSmart(-1130636365);
         } else if(20 == opcode) {
            if(null == this.resizeX || this.resizeY == null) {
               this.resizeX = new int[this.modelLists.length];
               this.resizeY = new int[this.modelLists.length];

               for(n = 0; n < this.modelLists.length; ++n) {
                  this.resizeX[n] = 256;
                  this.resizeY[n] = 256;
               }
            }

            n = buffer.readSmart(-1130636365);
            this.resizeX[n] = buffer.readUnsignedByte((byte)-103);
            this.resizeY[n] = buffer.readUnsignedByte((byte)-91);
         } else if(22 == opcode) {
            this.mapSizeScale = buffer.readSmart(-1130636365) * -217853537;
         } else if(opcode == 23) {
            buffer.readUnsignedByte((byte)-74);
         } else if(24 == opcode) {
            n = buffer.readUnsignedByte((byte)-64);
            this.overlayDefinition = this.objDefinitionLoader.overlayLoader.getOverlayDefinition(n, -1935794689);
         } else if(opcode == 249) {
            n = buffer.readSmart(-1130636365);
            if(null == this.params) {
               i = EntryTable2.getHashSize(n, (byte)37);
               this.params = new NodeHashTable(i);
            }

            for(i = 0; i < n; ++i) {
               value = buffer.readSmart(-1130636365);
               boolean isString = 1 == value;
               int key = buffer.readUnsignedShort((short)10844);
               ModelBuffer param;
               if(isString) {
                  param = new StringNode(buffer.readString(494890904));
               } else {
                  param = new IntNode(buffer.readInt(1097722201));
               }

               this.params.putNode(param, key);
            }
         }
      }

   }

   /**
    * The same overlay default rule, taking no arguments.
    */
   void resolveOverlayDefaultsD() {
      if(-1 == this.transformId * -2104241589) {
         if(null != this.overlayDefinition && null != this.overlayDefinition.flags) {
            this.transformId = 1534709446;
         } else {
            this.transformId = 0;
         }
      }

      if(-1 == 240040745 * this.animationId) {
         if(this.overlayDefinition != null && this.overlayDefinition.flags != null) {
            this.animationId = -1104928206;
         } else {
            this.animationId = 0;
         }
      }

   }

   /**
    * Same lookup as getIntParam: the default when there is no table or no key, and the scaled
    * stored value otherwise.
    */
   public int getIntParamB(int key, int defaultValue) {
      if(this.params == null) {
         return defaultValue;
      } else {
         IntNode param = (IntNode)this.params.findNode(key);
         return param == null?defaultValue:-1022666323 * param.value;
      }
   }

   /**
    * Identical in result to getIntParam for every key.
    */
   public int getIntParamC(int key, int defaultValue) {
      if(this.params == null) {
         return defaultValue;
      } else {
         IntNode param = (IntNode)this.params.findNode(key);
         return param == null?defaultValue:-1022666323 * param.value;
      }
   }

   /**
    * Identical in result to getIntParam; the extra byte argument is not read.
    */
   public int getIntParamD(int key, int defaultValue, byte unused) {
      if(this.params == null) {
         return defaultValue;
      } else {
         IntNode param = (IntNode)this.params.findNode(key);
         return param == null?defaultValue:-1022666323 * param.value;
      }
   }

   /**
    * Same lookup as getStringParam, including the cast failure on int entries.
    */
   public String getStringParamB(int key, String defaultValue) {
      if(null == this.params) {
         return defaultValue;
      } else {
         StringNode param = (StringNode)this.params.findNode(key);
         return param == null?defaultValue:(String)param.value;
      }
   }

   public String getStringParamC(int key, String defaultValue) {
      if(null == this.params) {
         return defaultValue;
      } else {
         StringNode param = (StringNode)this.params.findNode(key);
         return param == null?defaultValue:(String)param.value;
      }
   }

   /**
    * Another copy of the overlay default rule for transformId and animationId.
    */
   void resolveOverlayDefaultsE() {
      if(-1 == this.transformId * -2104241589) {
         if(null != this.overlayDefinition && null != this.overlayDefinition.flags) {
            this.transformId = 1534709446;
         } else {
            this.transformId = 0;
         }
      }

      if(-1 == 240040745 * this.animationId) {
         if(this.overlayDefinition != null && this.overlayDefinition.flags != null) {
            this.animationId = -1104928206;
         } else {
            this.animationId = 0;
         }
      }

   }

   /**
    * Same string lookup; the cast to String relies on the node's value holding one.
    */
   public String getStringParamD(int key, String defaultValue) {
      if(null == this.params) {
         return defaultValue;
      } else {
         StringNode param = (StringNode)this.params.findNode(key);
         return param == null?defaultValue:(String)param.value;
      }
   }

   // Pops four ints from the script stack: three coordinates and a flag.
   static final void executeSpawnEntity(ScriptContext context, SceneEntity entity, int unused) {
      // The stack size shrinks by a stored-form amount, and the decoded result is the index of the
      // first of the four popped ints.
      context.intStackSize -= 2014236828;
      // The four values sit in consecutive slots starting at the new top, in the order they were
      // pushed.
      int first = context.intStack[context.intStackSize * 2028895127];
      int second = context.intStack[1 + context.intStackSize * 2028895127];
      int third = context.intStack[2028895127 * context.intStackSize + 2];
      boolean flag = 1 == context.intStack[3 + 2028895127 * context.intStackSize];
      // The pop happens before this check, so when the tracker kind differs the ints are already
      // gone from the stack as the exception ends the call.
      if(CameraSystem.camera.getTrackerKind(-1995489158) != GameState.STATE_1) {
         throw new RuntimeException();
      } else {
         // The cast to EntityTracker relies on the kind check just above.
         EntityTracker tracker = (EntityTracker)CameraSystem.camera.getTracker((short) 14868);
         if(entity != null) {
            // A null entity pops the values without starting anything. Otherwise the three ints
            // become one PathSegment in read order, and the flag is true only when the fourth int
            // was 1.
            tracker.setAnimationWithOffset(entity, new PathSegment(first, second, third), flag, 1546064710);
         }

      }
   }
}
