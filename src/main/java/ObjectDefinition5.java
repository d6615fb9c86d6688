/**
 * Decodes an opcode-tagged definition record from a PacketBuffer into fields, then answers queries
 * on it: integer and string parameters, a test of two variable values against ranges, the bounding
 * box of its point list, and cached sprites. readAll reads opcodes and hands each one to readField
 * until it reads a zero opcode; readFieldV2 to readFieldV4 decode the same layout. The
 * computeBounds methods only see points once opcode 15 has filled bounds. The sprite getters rely
 * on loader being set from outside, and they share its largeCache, keyed by sprite id and the
 * settings slot. Most int fields are stored multiplied by one constant and multiplied by another
 * wherever they are read.
 */
public class ObjectDefinition5 {
   /**
    * Upper y limit of the point list, kept scaled; it starts at Integer.MIN_VALUE, and
    * computeBounds only ever raises it.
    */
   public int maxY;
   /**
    * The opcode value at which readAll stops reading the record.
    */
   public static final int TYPE_NONE = 0;
   /**
    * Sprite id from opcode 1 (readSmartId), stored scaled; getModelVariant uses it when alternate
    * is false.
    */
   public int primaryId = 238692931;
   /**
    * Sprite id from opcode 2, stored scaled; getModelVariant uses it when alternate is true.
    */
   public int alternateId = 1140284567;
   public int colorOverride;
   public int scaleX;
   public int scaleY = -1218382719;
   public int rotation = 0;
   public int animationFrame;
   public static final int TYPE_FIRST = 1;
   public static final int TYPE_SECOND = 2;
   /**
    * Five slots, sized by the constructor, filled by opcodes 10 to 14 at index opcode minus 10;
    * slots without an opcode stay null.
    */
   public String[] options;
   /**
    * Ints read by opcode 15 after defaultIndex; their count comes from a separate count byte, not
    * from the point count.
    */
   public int[] mapValues;
   /**
    * Starts true; opcode 7 clears it when bit 0 of its flag byte is zero, and nothing in this
    * class sets it back to true.
    */
   public boolean flagA = true;
   /**
    * Starts false; opcode 7 sets it when bit 1 of its flag byte is set, and nothing in this class
    * clears it again.
    */
   public boolean flagB = false;
   public int extraFlags;
   public int ambientOffset;
   /**
    * Variable id for the first range test, set by opcode 9; when the stream holds 65535, the
    * constructor's default is stored instead.
    */
   int primaryVarId;
   int primaryMin;
   int primaryMax;
   public String label;
   int secondaryVarId;
   int altMin;
   int altVarId;
   int altMax;
   int altVarId2;
   /**
    * Interleaved x,y shorts from opcode 15, so its length is always even and index plus one is
    * always in range for computeBounds.
    */
   public int[] bounds;
   public int minX;
   /**
    * One signed byte per point from opcode 15, so its length is half that of bounds.
    */
   public byte[] typeBytes;
   public int maxX;
   public int minY;
   public int defaultIndex;
   public int tintRed;
   public int tintGreen;
   public String name;
   public int animationId;
   public int tintBlue;
   int configId;
   /**
    * Supplies largeCache and spriteArchive to every sprite getter; no code in this class assigns
    * it, so it must be set before those getters run.
    */
   LocCacheLoader loader;
   public boolean flagC;
   public int brightness;
   /**
    * Created on the first opcode 249 and reused by later ones; while it is null, every parameter
    * lookup returns the caller's default.
    */
   NodeHashTable params;

   // Reads opcodes until the terminating zero opcode.
   void readAll(PacketBuffer buffer, int unused) {
      while(true) {
         // Reading the opcode unsigned keeps values such as 249 positive, so readField's opcode
         // 249 branch can match.
         int opcode = buffer.readUnsignedByte(-1130636365);
         if (opcode == TYPE_NONE) {
            return;
         }

         // Each branch of readField consumes just its own payload, so the next byte read is the
         // next opcode; an opcode with no branch consumes nothing.
         readField(buffer, opcode, -661373012);
      }
   }

   /**
    * Looks key up in params and returns its int value, or defaultValue when there are no params or
    * no entry; the key must have been stored as an int by opcode 249, because the cast to IntNode
    * fails on a string entry.
    */
   public int getParamInt(int key, int defaultValue) {
      if (this.params == null) {
         return defaultValue;
      } else {
         IntNode param = (IntNode) this.params.findNode(key);
         if (param == null) {
            return defaultValue;
         } else {
            // The node's stored value is multiplied by this constant before it is returned.
            return param.value * -1022666323;
         }
      }
   }

   /**
    * Reads the payload of one opcode into its fields; an opcode outside 1 to 24 and 249 sets
    * nothing and reads no bytes.
    */
   void readField(PacketBuffer buffer, int opcode, int unused) {
      if (opcode == 1) {
         // readSmartId supplies the id, which is then multiplied by the storage constant for
         // primaryId.
         this.primaryId = buffer.readSmartId(-1532028177) * -238692931;
      } else if (opcode == 2) {
         this.alternateId = buffer.readSmartId(804374292) * -1140284567;
      } else if (3 == opcode) {
         this.name = buffer.readString(-156987135);
      } else if (4 == opcode) {
         this.scaleX = buffer.readMedium((short) 29529) * -1540793329;
      } else if (5 == opcode) {
         this.scaleY = buffer.readMedium((short) 22048) * 1218382719;
      } else if (opcode == 6) {
         this.rotation = buffer.readUnsignedByte(-1130636365) * -712937929;
      } else if (7 == opcode) {
         // Example: flags 2 clears flagA (bit 0 is zero) and sets flagB; flags 1 leaves both as
         // they were.
         int flags = buffer.readUnsignedByte(-1130636365);
         if (0 == (flags & 1)) {
            this.flagA = false;
         }

         if ((flags & 2) == 2) {
            this.flagB = true;
         }
      } else if (8 == opcode) {
         // The byte is read and dropped so that the following opcode is read from the right
         // position.
         buffer.readUnsignedByte(-1130636365);
      } else if (9 == opcode) {
         // An unsigned short of 65535 marks no variable, so it is replaced by the same value the
         // constructor assigns; the same rule applies to secondaryVarId below.
         this.primaryVarId = buffer.readUnsignedShort((byte) -125) * 2012196445;
         if (this.primaryVarId * 227186165 == 65535) {
            this.primaryVarId = -2012196445;
         }

         this.secondaryVarId = buffer.readUnsignedShort((byte) -29) * 1663708695;
         if (this.secondaryVarId * 1465903527 == 65535) {
            this.secondaryVarId = -1663708695;
         }

         // Inclusive bounds that isVisibleA compares the first variable's value against.
         this.primaryMin = buffer.readInt(1097722201) * 344159767;
         this.primaryMax = buffer.readInt(1097722201) * -1449794609;
      } else if (opcode >= 10 && opcode <= 14) {
         // Example: opcode 12 writes options[2]; the range check keeps the index between 0 and 4,
         // matching the five slots.
         this.options[opcode - 10] = buffer.readString(-1134263053);
      } else if (15 == opcode) {
         // Layout: a point-count byte, 2×count signed shorts as x,y pairs, an int for
         // defaultIndex, a value-count byte and that many ints, then count bytes. Example: count 3
         // reads 6 shorts, and later 3 type bytes.
         int pointCount = buffer.readUnsignedByte(-1130636365);
         this.bounds = new int[2 * pointCount];
         int pointIndex = 0;

         while (pointIndex < 2 * pointCount) {
            this.bounds[pointIndex] = buffer.readShort((byte) 0);
            ++pointIndex;
         }

         this.defaultIndex = buffer.readInt(1097722201) * 1449147159;
         // A count byte of zero gives an empty array, and no ints are read.
         this.mapValues = new int[buffer.readUnsignedByte(-1130636365)];

         for (int valueIndex = 0; valueIndex < this.mapValues.length; ++valueIndex) {
            this.mapValues[valueIndex] = buffer.readInt(1097722201);
         }

         this.typeBytes = new byte[pointCount];

         for (int typeIndex = 0; typeIndex < pointCount; ++typeIndex) {
            this.typeBytes[typeIndex] = buffer.readByte(-213966070);
         }
      } else if (opcode == 16) {
         // Clears the true value the constructor sets; this opcode has no payload.
         this.flagC = false;
      } else if (opcode == 17) {
         this.label = buffer.readString(-644654486);
      } else if (opcode == 18) {
         // The id that the getModel methods load from spriteArchive and use in their cache key.
         this.configId = buffer.readSmartId(-87160291) * -1576081123;
      } else if (opcode == 19) {
         this.brightness = buffer.readUnsignedShort((byte) -2) * 1427431929;
      } else if (opcode == 20) {
         // Same layout as opcode 9, but for the second range test: two unsigned shorts with 65535
         // replaced by the constructor default, then the inclusive min and max ints.
         this.altVarId = buffer.readUnsignedShort((byte) -63) * 285575375;
         if (this.altVarId * -864387537 == 65535) {
            this.altVarId = -285575375;
         }

         this.altVarId2 = buffer.readUnsignedShort((byte) -72) * -446043777;
         if (65535 == -1455696257 * this.altVarId2) {
            this.altVarId2 = 446043777;
         }

         this.altMin = buffer.readInt(1097722201) * 1489489755;
         this.altMax = buffer.readInt(1097722201) * 370553401;
      } else if (21 == opcode) {
         this.ambientOffset = buffer.readInt(1097722201) * 888740441;
      } else if (22 == opcode) {
         this.colorOverride = buffer.readInt(1097722201) * -1547617563;
      } else if (23 == opcode) {
         // Three unsigned bytes, one per channel, each stored scaled.
         this.tintRed = buffer.readUnsignedByte(-1130636365) * 1658119437;
         this.tintGreen = buffer.readUnsignedByte(-1130636365) * 1366838787;
         this.tintBlue = buffer.readUnsignedByte(-1130636365) * -1399622559;
      } else if (opcode == 24) {
         // Both values are signed shorts, so negative values survive decoding.
         this.animationId = buffer.readShort((byte) 0) * -1420114917;
         this.animationFrame = buffer.readShort((byte) 0) * 357791823;
      } else if (opcode == 249) {
         // Layout: a count byte, then per entry a type byte (1 means string, anything else means
         // int), a medium key and the value.
         int paramCount = buffer.readUnsignedByte(-1130636365);
         if (params == null) {
            // The table size comes from the count in the first 249 block only; later blocks add
            // entries to the existing table.
            int tableSize = EntryTable2.nextPowerOfTwo(paramCount, (byte) 5);
            params = new NodeHashTable(tableSize);
         }

         for (int paramIndex = 0; paramIndex < paramCount; ++paramIndex) {
            boolean isString = buffer.readUnsignedByte(-1130636365) == 1;
            int key = buffer.readMedium((short) 17428);
            ModelBuffer param;
            if (isString) {
               param = new ObjectNode(buffer.readString(1257786570));
            } else {
               param = new IntNode(buffer.readInt(1097722201));
            }
            // Entries are stored under their key, so getParamInt and getParamString must ask for a
            // key with the type it was stored as.
            params.putNode(param, key);
         }
      }
   }

   /**
    * Widens minX, maxX, minY and maxY so that they cover every x,y pair in bounds; nothing happens
    * if opcode 15 was never read, and a point count of zero leaves the limits at their defaults.
    */
   void computeBounds(byte unused) {
      if (null != this.bounds) {
         int index = 0;

         while (index < this.bounds.length) {
            // Each stored limit is multiplied back by its read constant before the comparison, and
            // a new value is multiplied by its storage constant before it is written.
            if (this.bounds[index] < -761467861 * this.minX) {
               this.minX = -577211773 * this.bounds[index];
            }
            // Integer.MIN_VALUE times any odd constant wraps back to Integer.MIN_VALUE, so the
            // scaled maxX starts at the lowest int, and the first x, a short, is always greater.
            if (this.bounds[index] > -586427083 * this.maxX) {
               this.maxX = this.bounds[index] * 2137888029;
            }

            // index + 1 holds the y of the pair whose x is at index.
            if (this.bounds[index + 1] < this.minY * -1020141101) {
               this.minY = 423239259 * this.bounds[index + 1];
            }
            if (this.bounds[index + 1] > this.maxY * -81110481) {
               this.maxY = this.bounds[index + 1] * -1886442289;
            }

            // Steps over one whole x,y pair.
            index += 2;
         }

      }
   }

   /**
    * Same lookup and default rules as getParamInt: no table or no entry returns defaultValue, and
    * a string entry fails the cast.
    */
   public int getParamIntOrDefault(int key, int defaultValue) {
      if (this.params == null) {
         return defaultValue;
      } else {
         IntNode param = (IntNode) this.params.findNode(key);
         if (param == null) {
            return defaultValue;
         } else {
            return param.value * -1022666323;
         }
      }
   }

   /**
    * Decodes the same opcode layout, with the same 65535 replacement and the same params handling,
    * as readField.
    */
   void readFieldV2(PacketBuffer buffer, int opcode) {
      if (opcode == 1) {
         this.primaryId = buffer.readSmartId(-79655090) * -238692931;
      } else if (opcode == 2) {
         this.alternateId = buffer.readSmartId(-1859420873) * -1140284567;
      } else if (3 == opcode) {
         this.name = buffer.readString(-332140563);
      } else if (4 == opcode) {
         this.scaleX = buffer.readMedium((short) 19345) * -1540793329;
      } else if (5 == opcode) {
         this.scaleY = buffer.readMedium((short) 22661) * 1218382719;
      } else if (opcode == 6) {
         this.rotation = buffer.readUnsignedByte(-1130636365) * -712937929;
      } else if (7 == opcode) {
         int flags = buffer.readUnsignedByte(-1130636365);
         if (0 == (flags & 1)) {
            this.flagA = false;
         }

         if ((flags & 2) == 2) {
            this.flagB = true;
         }
      } else if (8 == opcode) {
         buffer.readUnsignedByte(-1130636365);
      } else if (9 == opcode) {
         this.primaryVarId = buffer.readUnsignedShort((byte) -105) * 2012196445;
         if (this.primaryVarId * 227186165 == 65535) {
            this.primaryVarId = -2012196445;
         }

         this.secondaryVarId = buffer.readUnsignedShort((byte) -29) * 1663708695;
         if (this.secondaryVarId * 1465903527 == 65535) {
            this.secondaryVarId = -1663708695;
         }

         this.primaryMin = buffer.readInt(1097722201) * 344159767;
         this.primaryMax = buffer.readInt(1097722201) * -1449794609;
      } else if (opcode >= 10 && opcode <= 14) {
         this.options[opcode - 10] = buffer.readString(1600725592);
      } else if (15 == opcode) {
         // Same opcode 15 layout as in readField: the points, defaultIndex, the map values, then
         // one type byte per point.
         int pointCount = buffer.readUnsignedByte(-1130636365);
         this.bounds = new int[2 * pointCount];
         int pointIndex = 0;

         while (pointIndex < 2 * pointCount) {
            this.bounds[pointIndex] = buffer.readShort((byte) 0);
            ++pointIndex;
         }

         this.defaultIndex = buffer.readInt(1097722201) * 1449147159;
         this.mapValues = new int[buffer.readUnsignedByte(-1130636365)];

         for (int valueIndex = 0; valueIndex < this.mapValues.length; ++valueIndex) {
            this.mapValues[valueIndex] = buffer.readInt(1097722201);
         }

         this.typeBytes = new byte[pointCount];

         for (int typeIndex = 0; typeIndex < pointCount; ++typeIndex) {
            this.typeBytes[typeIndex] = buffer.readByte(-1581475591);
         }
      } else if (opcode == 16) {
         this.flagC = false;
      } else if (opcode == 17) {
         this.label = buffer.readString(-516002226);
      } else if (opcode == 18) {
         this.configId = buffer.readSmartId(544361014) * -1576081123;
      } else if (opcode == 19) {
         this.brightness = buffer.readUnsignedShort((byte) -38) * 1427431929;
      } else if (opcode == 20) {
         this.altVarId = buffer.readUnsignedShort((byte) -113) * 285575375;
         if (this.altVarId * -864387537 == 65535) {
            this.altVarId = -285575375;
         }

         this.altVarId2 = buffer.readUnsignedShort((byte) -21) * -446043777;
         if (65535 == -1455696257 * this.altVarId2) {
            this.altVarId2 = 446043777;
         }

         this.altMin = buffer.readInt(1097722201) * 1489489755;
         this.altMax = buffer.readInt(1097722201) * 370553401;
      } else if (21 == opcode) {
         this.ambientOffset = buffer.readInt(1097722201) * 888740441;
      } else if (22 == opcode) {
         this.colorOverride = buffer.readInt(1097722201) * -1547617563;
      } else if (23 == opcode) {
         this.tintRed = buffer.readUnsignedByte(-1130636365) * 1658119437;
         this.tintGreen = buffer.readUnsignedByte(-1130636365) * 1366838787;
         this.tintBlue = buffer.readUnsignedByte(-1130636365) * -1399622559;
      } else if (opcode == 24) {
         this.animationId = buffer.readShort((byte) 0) * -1420114917;
         this.animationFrame = buffer.readShort((byte) 0) * 357791823;
      } else if (opcode == 249) {
         // Reuses the existing params table if an earlier 249 block created one.
         int paramCount = buffer.readUnsignedByte(-1130636365);
         if (params == null) {
            int tableSize = EntryTable2.nextPowerOfTwo(paramCount, (byte) 102);
            params = new NodeHashTable(tableSize);
         }

         for (int paramIndex = 0; paramIndex < paramCount; ++paramIndex) {
            boolean isString = buffer.readUnsignedByte(-1130636365) == 1;
            int key = buffer.readMedium((short) 8738);
            ModelBuffer param;
            if (isString) {
               param = new ObjectNode(buffer.readString(-2104552160));
            } else {
               param = new IntNode(buffer.readInt(1097722201));
            }
            params.putNode(param, key);
         }
      }
   }

   /**
    * Returns the sprite for configId in the slot given by settings, first from loader.largeCache
    * and otherwise by loading it from spriteArchive and caching it.
    */
   public Sprite getModel(RenderSettings settings, int unused) {
      // Key example: if the id term is 5 and the slot term is 1, the key is 5 | 0x20000 | 1<<29 =
      // 0x20020005; the 0x20000 bit keeps these keys apart from getModelVariant's. Ids of 0x20000
      // or more overlap that bit.
      Sprite sprite = (Sprite) loader.largeCache.get(1757487413 * configId | 0x20000 | -688743115 * settings.slotIndex << 29);
      if (sprite != null) {
         return sprite;
      } else {
         // The boolean loadFile returns is not checked here; whether a sprite is built depends
         // only on loadSurface returning non-null.
         loader.spriteArchive.loadFile(1757487413 * configId, (byte) 76);
         DrawSurface surface = ArrayUtils.loadSurface(loader.spriteArchive, 1757487413 * configId, 0);
         if (surface != null) {
            sprite = settings.createModelImage(surface, true);
            // Caches under the same key that was looked up, so the next call for this id and slot
            // returns early.
            loader.largeCache.put(sprite, 1757487413 * configId | 0x20000 | settings.slotIndex * -688743115 << 29);
         }

         // Returns null when no surface loaded; nothing is cached then, so a later call tries the
         // archive again.
         return sprite;
      }
   }

   /**
    * Same lookup and default rules as getParamInt.
    */
   public int getParamIntScoped(int key, int defaultValue, int unused) {
      if (this.params == null) {
         return defaultValue;
      } else {
         IntNode param = (IntNode) this.params.findNode(key);
         if (param == null) {
            return defaultValue;
         } else {
            return param.value * -1022666323;
         }
      }
   }

   /**
    * Returns the string stored under key by opcode 249, or param when there are no params or no
    * entry; an int entry under that key fails the ObjectNode cast.
    */
   public String getParamString(int key, String param, byte unused) {
      if (null == this.params) {
         return param;
      } else {
         ObjectNode className = (ObjectNode) this.params.findNode(key);
         if (null == className) {
            return param;
         } else {
            // The node's value is cast to String with no scaling, unlike int parameters.
            return (String) className.value;
         }
      }
   }

   /**
    * Same bounding-box scan over x,y pairs as computeBounds.
    */
   void computeBoundsV2() {
      if (null != this.bounds) {
         int index = 0;

         while (index < this.bounds.length) {
            if (this.bounds[index] < -761467861 * this.minX) {
               this.minX = -577211773 * this.bounds[index];
            }
            if (this.bounds[index] > -586427083 * this.maxX) {
               this.maxX = this.bounds[index] * 2137888029;
            }

            if (this.bounds[index + 1] < this.minY * -1020141101) {
               this.minY = 423239259 * this.bounds[index + 1];
            }
            if (this.bounds[index + 1] > this.maxY * -81110481) {
               this.maxY = this.bounds[index + 1] * -1886442289;
            }

            index += 2;
         }

      }
   }

   /**
    * Decodes the same opcode layout as readField.
    */
   void readFieldV3(PacketBuffer buffer, int opcode) {
      if (opcode == 1) {
         this.primaryId = buffer.readSmartId(677864698) * -238692931;
      } else if (opcode == 2) {
         this.alternateId = buffer.readSmartId(-1458551050) * -1140284567;
      } else if (3 == opcode) {
         this.name = buffer.readString(-1475252488);
      } else if (4 == opcode) {
         this.scaleX = buffer.readMedium((short) 29304) * -1540793329;
      } else if (5 == opcode) {
         this.scaleY = buffer.readMedium((short) 18096) * 1218382719;
      } else if (opcode == 6) {
         this.rotation = buffer.readUnsignedByte(-1130636365) * -712937929;
      } else if (7 == opcode) {
         int flags = buffer.readUnsignedByte(-1130636365);
         if (0 == (flags & 1)) {
            this.flagA = false;
         }

         if ((flags & 2) == 2) {
            this.flagB = true;
         }
      } else if (8 == opcode) {
         buffer.readUnsignedByte(-1130636365);
      } else if (9 == opcode) {
         this.primaryVarId = buffer.readUnsignedShort((byte) -99) * 2012196445;
         if (this.primaryVarId * 227186165 == 65535) {
            this.primaryVarId = -2012196445;
         }

         this.secondaryVarId = buffer.readUnsignedShort((byte) -2) * 1663708695;
         if (this.secondaryVarId * 1465903527 == 65535) {
            this.secondaryVarId = -1663708695;
         }

         this.primaryMin = buffer.readInt(1097722201) * 344159767;
         this.primaryMax = buffer.readInt(1097722201) * -1449794609;
      } else if (opcode >= 10 && opcode <= 14) {
         this.options[opcode - 10] = buffer.readString(83145681);
      } else if (15 == opcode) {
         // Same opcode 15 layout: points as x,y shorts, defaultIndex, the counted map values, then
         // one type byte per point.
         int pointCount = buffer.readUnsignedByte(-1130636365);
         this.bounds = new int[2 * pointCount];
         int pointIndex = 0;

         while (pointIndex < 2 * pointCount) {
            this.bounds[pointIndex] = buffer.readShort((byte) 0);
            ++pointIndex;
         }

         this.defaultIndex = buffer.readInt(1097722201) * 1449147159;
         this.mapValues = new int[buffer.readUnsignedByte(-1130636365)];

         for (int valueIndex = 0; valueIndex < this.mapValues.length; ++valueIndex) {
            this.mapValues[valueIndex] = buffer.readInt(1097722201);
         }

         this.typeBytes = new byte[pointCount];

         for (int typeIndex = 0; typeIndex < pointCount; ++typeIndex) {
            this.typeBytes[typeIndex] = buffer.readByte(-142255137);
         }
      } else if (opcode == 16) {
         this.flagC = false;
      } else if (opcode == 17) {
         this.label = buffer.readString(-797871182);
      } else if (opcode == 18) {
         this.configId = buffer.readSmartId(-1958348137) * -1576081123;
      } else if (opcode == 19) {
         this.brightness = buffer.readUnsignedShort((byte) -3) * 1427431929;
      } else if (opcode == 20) {
         this.altVarId = buffer.readUnsignedShort((byte) -78) * 285575375;
         if (this.altVarId * -864387537 == 65535) {
            this.altVarId = -285575375;
         }

         this.altVarId2 = buffer.readUnsignedShort((byte) -43) * -446043777;
         if (65535 == -1455696257 * this.altVarId2) {
            this.altVarId2 = 446043777;
         }

         this.altMin = buffer.readInt(1097722201) * 1489489755;
         this.altMax = buffer.readInt(1097722201) * 370553401;
      } else if (21 == opcode) {
         this.ambientOffset = buffer.readInt(1097722201) * 888740441;
      } else if (22 == opcode) {
         this.colorOverride = buffer.readInt(1097722201) * -1547617563;
      } else if (23 == opcode) {
         this.tintRed = buffer.readUnsignedByte(-1130636365) * 1658119437;
         this.tintGreen = buffer.readUnsignedByte(-1130636365) * 1366838787;
         this.tintBlue = buffer.readUnsignedByte(-1130636365) * -1399622559;
      } else if (opcode == 24) {
         this.animationId = buffer.readShort((byte) 0) * -1420114917;
         this.animationFrame = buffer.readShort((byte) 0) * 357791823;
      } else if (opcode == 249) {
         int paramCount = buffer.readUnsignedByte(-1130636365);
         if (params == null) {
            int tableSize = EntryTable2.nextPowerOfTwo(paramCount, (byte) 102);
            params = new NodeHashTable(tableSize);
         }

         for (int paramIndex = 0; paramIndex < paramCount; ++paramIndex) {
            boolean isString = buffer.readUnsignedByte(-1130636365) == 1;
            int key = buffer.readMedium((short) 31176);
            ModelBuffer param;
            if (isString) {
               param = new ObjectNode(buffer.readString(246052887));
            } else {
               param = new IntNode(buffer.readInt(1097722201));
            }
            params.putNode(param, key);
         }
      }
   }

   /**
    * Sets the scaled defaults that readField later overwrites; the min limits start at their own
    * defaults, and computeBounds only lowers them.
    */
   ObjectDefinition5() {
      // Five slots, enough for opcodes 10 to 14.
      this.options = new String[5];
      this.configId = 1576081123;
      // These variable-id defaults are the same values that opcodes 9 and 20 write when they read
      // 65535.
      this.primaryVarId = -2012196445;
      this.secondaryVarId = -1663708695;
      this.altVarId = -285575375;
      this.altVarId2 = 446043777;
      this.minX = -1570271875;
      this.minY = 1724244389;
      // The max limits start at the lowest int so that the first point always raises them.
      this.maxX = Integer.MIN_VALUE;
      this.maxY = Integer.MIN_VALUE;
      this.tintRed = -1658119437;
      this.tintGreen = -1366838787;
      this.tintBlue = 1399622559;
      // Starts true; only opcode 16 turns it off.
      this.flagC = true;
      this.brightness = -1427431929;
   }

   void computeBoundsV3() {
      if (null != this.bounds) {
         int index = 0;

         while (index < this.bounds.length) {
            if (this.bounds[index] < -761467861 * this.minX) {
               this.minX = -577211773 * this.bounds[index];
            }
            if (this.bounds[index] > -586427083 * this.maxX) {
               this.maxX = this.bounds[index] * 2137888029;
            }

            if (this.bounds[index + 1] < this.minY * -1020141101) {
               this.minY = 423239259 * this.bounds[index + 1];
            }
            if (this.bounds[index + 1] > this.maxY * -81110481) {
               this.maxY = this.bounds[index + 1] * -1886442289;
            }

            index += 2;
         }

      }
   }

   /**
    * Gives the same result as isVisibleA for the same arguments.
    */
   public boolean isActive(TextureSource types, ValueSource values, int unused) {
      return this.isVisibleA(types, values, unused);
   }

   /**
    * Reads the first variable's value, tests it against primaryMin..primaryMax, then reads the
    * second variable's value and tests it against altMin..altMax; both tests must pass. If no id
    * is set for either step, that step returns true at once.
    */
   public boolean isVisibleA(TextureSource types, ValueSource values, int unused) {
      int primaryValue;
      // When secondaryVarId is set, it takes priority over primaryVarId, and its value is read
      // through getSpriteSized and getType instead of getTextureRange and getKind.
      if (-1 != this.secondaryVarId * 1465903527) {
         primaryValue = values.getType(types.getSpriteSized(VarType.SPRITE, 1465903527 * this.secondaryVarId, 1599214059), (byte) 90);
      } else {
         // With neither first id set, the object counts as visible with no range test.
         if (227186165 * this.primaryVarId == -1) {
            return true;
         }

         primaryValue = values.getKind(types.getTextureRange(this.primaryVarId * 227186165, -891551968), (byte) 54);
      }

      // Both limits are inclusive. Example: min 1 and max 3 pass values 1, 2 and 3; a value of 4
      // returns false.
      if (primaryValue >= -599580249 * this.primaryMin && primaryValue <= 2053391151 * this.primaryMax) {
         int counter = 0;
         int secondaryValue;
         // For the second test, altVarId2 takes priority over altVarId in the same way.
         if (this.altVarId2 * -1455696257 != -1) {
            secondaryValue = values.getType(types.getSpriteSized(VarType.SPRITE, this.altVarId2 * -1455696257, 1599214059), (byte) 36);
         } else {
            // With neither second id set, passing the first range is enough to return true.
            if (-1 == this.altVarId * -864387537) {
               return true;
            }

            secondaryValue = values.getKind(types.getTextureRange(this.altVarId * -864387537, -162226235), (byte) 10);
         }

         // Inclusive range again; the result is true only when both ranges contain their values.
         if (secondaryValue >= 96717011 * this.altMin && secondaryValue <= this.altMax * -2121655287) {
            return true;
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Same two-step range test, and the same shortcuts when no id is set, as isVisibleA.
    */
   public boolean isVisibleB(TextureSource types, ValueSource values) {
      int primaryValue;
      if (-1 != this.secondaryVarId * 1465903527) {
         primaryValue = values.getType(types.getSpriteSized(VarType.SPRITE, 1465903527 * this.secondaryVarId, 1599214059), (byte) 127);
      } else {
         if (227186165 * this.primaryVarId == -1) {
            return true;
         }

         primaryValue = values.getKind(types.getTextureRange(this.primaryVarId * 227186165, 871445676), (byte) 42);
      }

      if (primaryValue >= -599580249 * this.primaryMin && primaryValue <= 2053391151 * this.primaryMax) {
         int counter = 0;
         int secondaryValue;
         if (this.altVarId2 * -1455696257 != -1) {
            secondaryValue = values.getType(types.getSpriteSized(VarType.SPRITE, this.altVarId2 * -1455696257, 1599214059), (byte) 77);
         } else {
            if (-1 == this.altVarId * -864387537) {
               return true;
            }

            secondaryValue = values.getKind(types.getTextureRange(this.altVarId * -864387537, 768028059), (byte) 58);
         }

         if (secondaryValue >= 96717011 * this.altMin && secondaryValue <= this.altMax * -2121655287) {
            return true;
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Decodes the same opcode layout as readField.
    */
   void readFieldV4(PacketBuffer buffer, int opcode) {
      if (opcode == 1) {
         this.primaryId = buffer.readSmartId(-1079682098) * -238692931;
      } else if (opcode == 2) {
         this.alternateId = buffer.readSmartId(-1977664178) * -1140284567;
      } else if (3 == opcode) {
         this.name = buffer.readString(-211978342);
      } else if (4 == opcode) {
         this.scaleX = buffer.readMedium((short) 23275) * -1540793329;
      } else if (5 == opcode) {
         this.scaleY = buffer.readMedium((short) 23972) * 1218382719;
      } else if (opcode == 6) {
         this.rotation = buffer.readUnsignedByte(-1130636365) * -712937929;
      } else if (7 == opcode) {
         int flags = buffer.readUnsignedByte(-1130636365);
         if (0 == (flags & 1)) {
            this.flagA = false;
         }

         if ((flags & 2) == 2) {
            this.flagB = true;
         }
      } else if (8 == opcode) {
         buffer.readUnsignedByte(-1130636365);
      } else if (9 == opcode) {
         this.primaryVarId = buffer.readUnsignedShort((byte) -58) * 2012196445;
         if (this.primaryVarId * 227186165 == 65535) {
            this.primaryVarId = -2012196445;
         }

         this.secondaryVarId = buffer.readUnsignedShort((byte) -13) * 1663708695;
         if (this.secondaryVarId * 1465903527 == 65535) {
            this.secondaryVarId = -1663708695;
         }

         this.primaryMin = buffer.readInt(1097722201) * 344159767;
         this.primaryMax = buffer.readInt(1097722201) * -1449794609;
      } else if (opcode >= 10 && opcode <= 14) {
         this.options[opcode - 10] = buffer.readString(-548792542);
      } else if (15 == opcode) {
         int pointCount = buffer.readUnsignedByte(-1130636365);
         this.bounds = new int[2 * pointCount];
         int pointIndex = 0;

         while (pointIndex < 2 * pointCount) {
            this.bounds[pointIndex] = buffer.readShort((byte) 0);
            ++pointIndex;
         }

         this.defaultIndex = buffer.readInt(1097722201) * 1449147159;
         this.mapValues = new int[buffer.readUnsignedByte(-1130636365)];

         for (int valueIndex = 0; valueIndex < this.mapValues.length; ++valueIndex) {
            this.mapValues[valueIndex] = buffer.readInt(1097722201);
         }

         this.typeBytes = new byte[pointCount];

         for (int typeIndex = 0; typeIndex < pointCount; ++typeIndex) {
            this.typeBytes[typeIndex] = buffer.readByte(395408955);
         }
      } else if (opcode == 16) {
         this.flagC = false;
      } else if (opcode == 17) {
         this.label = buffer.readString(983398628);
      } else if (opcode == 18) {
         this.configId = buffer.readSmartId(-191847277) * -1576081123;
      } else if (opcode == 19) {
         this.brightness = buffer.readUnsignedShort((byte) -97) * 1427431929;
      } else if (opcode == 20) {
         this.altVarId = buffer.readUnsignedShort((byte) -128) * 285575375;
         if (this.altVarId * -864387537 == 65535) {
            this.altVarId = -285575375;
         }

         this.altVarId2 = buffer.readUnsignedShort((byte) -6) * -446043777;
         if (65535 == -1455696257 * this.altVarId2) {
            this.altVarId2 = 446043777;
         }

         this.altMin = buffer.readInt(1097722201) * 1489489755;
         this.altMax = buffer.readInt(1097722201) * 370553401;
      } else if (21 == opcode) {
         this.ambientOffset = buffer.readInt(1097722201) * 888740441;
      } else if (22 == opcode) {
         this.colorOverride = buffer.readInt(1097722201) * -1547617563;
      } else if (23 == opcode) {
         this.tintRed = buffer.readUnsignedByte(-1130636365) * 1658119437;
         this.tintGreen = buffer.readUnsignedByte(-1130636365) * 1366838787;
         this.tintBlue = buffer.readUnsignedByte(-1130636365) * -1399622559;
      } else if (opcode == 24) {
         this.animationId = buffer.readShort((byte) 0) * -1420114917;
         this.animationFrame = buffer.readShort((byte) 0) * 357791823;
      } else if (opcode == 249) {
         // The count byte both sizes a new table and bounds the loop below.
         int paramCount = buffer.readUnsignedByte(-1130636365);
         if (params == null) {
            int tableSize = EntryTable2.nextPowerOfTwo(paramCount, (byte) 88);
            params = new NodeHashTable(tableSize);
         }

         for (int paramIndex = 0; paramIndex < paramCount; ++paramIndex) {
            boolean isString = buffer.readUnsignedByte(-1130636365) == 1;
            int key = buffer.readMedium((short) 23540);
            ModelBuffer param;
            if (isString) {
               param = new ObjectNode(buffer.readString(28332559));
            } else {
               param = new IntNode(buffer.readInt(1097722201));
            }
            params.putNode(param, key);
         }
      }
   }

   /**
    * Same two-step range test as isVisibleA.
    */
   public boolean isVisibleC(TextureSource types, ValueSource values) {
      int primaryValue;
      if (-1 != this.secondaryVarId * 1465903527) {
         primaryValue = values.getType(types.getSpriteSized(VarType.SPRITE, 1465903527 * this.secondaryVarId, 1599214059), (byte) 112);
      } else {
         if (227186165 * this.primaryVarId == -1) {
            return true;
         }

         primaryValue = values.getKind(types.getTextureRange(this.primaryVarId * 227186165, 1542659203), (byte) -88);
      }

      if (primaryValue >= -599580249 * this.primaryMin && primaryValue <= 2053391151 * this.primaryMax) {
         int counter = 0;
         int secondaryValue;
         if (this.altVarId2 * -1455696257 != -1) {
            secondaryValue = values.getType(types.getSpriteSized(VarType.SPRITE, this.altVarId2 * -1455696257, 1599214059), (byte) 45);
         } else {
            if (-1 == this.altVarId * -864387537) {
               return true;
            }

            secondaryValue = values.getKind(types.getTextureRange(this.altVarId * -864387537, -934941327), (byte) -26);
         }

         if (secondaryValue >= 96717011 * this.altMin && secondaryValue <= this.altMax * -2121655287) {
            return true;
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Same two-step range test as isVisibleA.
    */
   public boolean isVisibleD(TextureSource types, ValueSource values) {
      int primaryValue;
      if (-1 != this.secondaryVarId * 1465903527) {
         primaryValue = values.getType(types.getSpriteSized(VarType.SPRITE, 1465903527 * this.secondaryVarId, 1599214059), (byte) 70);
      } else {
         if (227186165 * this.primaryVarId == -1) {
            return true;
         }

         primaryValue = values.getKind(types.getTextureRange(this.primaryVarId * 227186165, 1774125087), (byte) -90);
      }

      if (primaryValue >= -599580249 * this.primaryMin && primaryValue <= 2053391151 * this.primaryMax) {
         int counter = 0;
         int secondaryValue;
         if (this.altVarId2 * -1455696257 != -1) {
            secondaryValue = values.getType(types.getSpriteSized(VarType.SPRITE, this.altVarId2 * -1455696257, 1599214059), (byte) 40);
         } else {
            if (-1 == this.altVarId * -864387537) {
               return true;
            }

            secondaryValue = values.getKind(types.getTextureRange(this.altVarId * -864387537, -489249742), (byte) -35);
         }

         if (secondaryValue >= 96717011 * this.altMin && secondaryValue <= this.altMax * -2121655287) {
            return true;
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Same two-step range test as isVisibleA.
    */
   public boolean isVisibleE(TextureSource types, ValueSource values) {
      int primaryValue;
      if (-1 != this.secondaryVarId * 1465903527) {
         primaryValue = values.getType(types.getSpriteSized(VarType.SPRITE, 1465903527 * this.secondaryVarId, 1599214059), (byte) 110);
      } else {
         if (227186165 * this.primaryVarId == -1) {
            return true;
         }

         primaryValue = values.getKind(types.getTextureRange(this.primaryVarId * 227186165, 677093365), (byte) 0);
      }

      if (primaryValue >= -599580249 * this.primaryMin && primaryValue <= 2053391151 * this.primaryMax) {
         int counter = 0;
         int secondaryValue;
         if (this.altVarId2 * -1455696257 != -1) {
            secondaryValue = values.getType(types.getSpriteSized(VarType.SPRITE, this.altVarId2 * -1455696257, 1599214059), (byte) 48);
         } else {
            if (-1 == this.altVarId * -864387537) {
               return true;
            }

            secondaryValue = values.getKind(types.getTextureRange(this.altVarId * -864387537, 724313123), (byte) 25);
         }

         if (secondaryValue >= 96717011 * this.altMin && secondaryValue <= this.altMax * -2121655287) {
            return true;
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Same cache lookup, load and cache key as getModel.
    */
   public Sprite getModelB(RenderSettings settings) {
      Sprite sprite = (Sprite) loader.largeCache.get(1757487413 * configId | 0x20000 | -688743115 * settings.slotIndex << 29);
      if (sprite != null) {
         return sprite;
      } else {
         loader.spriteArchive.loadFile(1757487413 * configId, (byte) 115);
         DrawSurface surface = ArrayUtils.loadSurface(loader.spriteArchive, 1757487413 * configId, 0);
         if (surface != null) {
            sprite = settings.createModelImage(surface, true);
            loader.largeCache.put(sprite, 1757487413 * configId | 0x20000 | settings.slotIndex * -688743115 << 29);
         }

         return sprite;
      }
   }

   /**
    * Same cache lookup, load and cache key as getModel.
    */
   public Sprite getModelC(RenderSettings settings) {
      Sprite sprite = (Sprite) loader.largeCache.get(1757487413 * configId | 0x20000 | -688743115 * settings.slotIndex << 29);
      if (sprite != null) {
         return sprite;
      } else {
         loader.spriteArchive.loadFile(1757487413 * configId, (byte) 73);
         DrawSurface surface = ArrayUtils.loadSurface(loader.spriteArchive, 1757487413 * configId, 0);
         if (surface != null) {
            sprite = settings.createModelImage(surface, true);
            loader.largeCache.put(sprite, 1757487413 * configId | 0x20000 | settings.slotIndex * -688743115 << 29);
         }

         return sprite;
      }
   }

   /**
    * Same two-step range test as isVisibleA.
    */
   public boolean isVisibleF(TextureSource types, ValueSource values) {
      int primaryValue;
      if (-1 != this.secondaryVarId * 1465903527) {
         primaryValue = values.getType(types.getSpriteSized(VarType.SPRITE, 1465903527 * this.secondaryVarId, 1599214059), (byte) 119);
      } else {
         if (227186165 * this.primaryVarId == -1) {
            return true;
         }

         primaryValue = values.getKind(types.getTextureRange(this.primaryVarId * 227186165, 1917110710), (byte) -25);
      }

      if (primaryValue >= -599580249 * this.primaryMin && primaryValue <= 2053391151 * this.primaryMax) {
         int counter = 0;
         int secondaryValue;
         if (this.altVarId2 * -1455696257 != -1) {
            secondaryValue = values.getType(types.getSpriteSized(VarType.SPRITE, this.altVarId2 * -1455696257, 1599214059), (byte) 111);
         } else {
            if (-1 == this.altVarId * -864387537) {
               return true;
            }

            secondaryValue = values.getKind(types.getTextureRange(this.altVarId * -864387537, 238364360), (byte) 59);
         }

         if (secondaryValue >= 96717011 * this.altMin && secondaryValue <= this.altMax * -2121655287) {
            return true;
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Same lookup and default rules as getParamInt.
    */
   public int getParamIntD(int key, int defaultValue) {
      if (this.params == null) {
         return defaultValue;
      } else {
         IntNode param = (IntNode) this.params.findNode(key);
         if (param == null) {
            return defaultValue;
         } else {
            return param.value * -1022666323;
         }
      }
   }

   /**
    * Same cache lookup, load and cache key as getModel.
    */
   public Sprite getModelD(RenderSettings settings) {
      Sprite sprite = (Sprite) loader.largeCache.get(1757487413 * configId | 0x20000 | -688743115 * settings.slotIndex << 29);
      if (sprite != null) {
         return sprite;
      } else {
         loader.spriteArchive.loadFile(1757487413 * configId, (byte) 43);
         DrawSurface surface = ArrayUtils.loadSurface(loader.spriteArchive, 1757487413 * configId, 0);
         if (surface != null) {
            sprite = settings.createModelImage(surface, true);
            loader.largeCache.put(sprite, 1757487413 * configId | 0x20000 | settings.slotIndex * -688743115 << 29);
         }

         return sprite;
      }
   }

   /**
    * Returns the sprite for alternateId or primaryId in the settings slot: it checks largeCache
    * first, and on a miss it loads the sprite from spriteArchive and caches it.
    */
   public Sprite getModelVariant(RenderSettings settings, boolean alternate, int unused) {
      // alternate true picks alternateId, and false picks primaryId; each field is multiplied by
      // its read constant.
      int spriteId = alternate ? this.alternateId * 1352539353 : -335540843 * this.primaryId;
      // Unlike getModel's key, this one has no 0x20000 bit, so the same id maps to different cache
      // entries in the two methods.
      int cacheKey = spriteId | -688743115 * settings.slotIndex << 29;
      Sprite sprite = (Sprite) this.loader.largeCache.get(cacheKey);
      if (null != sprite) {
         return sprite;
      } else if (!this.loader.spriteArchive.loadFile(spriteId, (byte) 61)) {
         return null;
      } else {
         DrawSurface surface = ArrayUtils.loadSurface(this.loader.spriteArchive, spriteId, 0);
         if (null != surface) {
            sprite = settings.createModelImage(surface, true);
            this.loader.largeCache.put(sprite, cacheKey);
         }

         // Still null when loadSurface returned null; that case is also not cached, so it is
         // retried on the next call.
         return sprite;
      }
   }

   /**
    * Does not touch any instance; it forwards the component and panel of one of the context's two
    * frames, together with the context, to ConfigDefinition.setScriptString.
    */
   static final void refreshLayout(ScriptContext context, byte param) {
      // useSecondaryFrame chooses which frame's component and panel are passed on.
      Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
      ConfigDefinition.setScriptString(frame.component, frame.panel, context, -863624048);
   }

   /** The element's icon: alternateId when alternate is set, else primaryId (getModelVariant). */
   public Sprite getIconSprite(RenderSettings settings, boolean alternate, int unused) {
      return getModelVariant(settings, alternate, unused);
   }
}
