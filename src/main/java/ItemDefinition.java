/*
 * Holds one item's decoded properties and turns them into worn models, inventory renderables and
 * 36x32 icon pixel buffers. A reader loop such as readProperties pulls unsigned-byte opcodes from
 * a PacketBuffer and hands each one to readProperty until it meets opcode 0; the other read*Fields
 * methods decode the same opcode table. The copyFrom family fills a derived definition from a
 * template, which supplies the inventory model and pose, and a base, which supplies name and flags
 * and, when a text lookup is given, most appearance fields plus a fifth ground option. The
 * worn-model builders and readiness checks pick part ids by the male flag or an AnimationFrame.
 * getModelForRender caches renderables in the loader's modelCache and renderIcon draws one icon
 * through a RenderSettings; both first switch to a count variant when the stack size reaches a
 * threshold.
 */
import java.util.Arrays;

public class ItemDefinition implements Definition {

   public static final int MODE_ONE = 1;
   public int teamId;
   /**
    * Built by opcode 45 in the same way as bitIndexMap: one entry per bit position up to the
    * highest set bit of a 16-bit mask, holding that bit's rank among the set bits or -1.
    */
   byte[] bitIndexMapAlt;
   public static final int MODE_TWO = 2;
   static final int MODE_SIX = 6;
   /**
    * Read by opcode 93 as a smart id. The male branches of the two-part worn builders and
    * readiness checks use it as the second part id, next to maleEquipModel.
    */
   int zoomY;
   public static final int MODE_ZERO = 0;
   public int notedId;
   /**
    * Decoded and OR-ed with the renderer slot shifted left 29 bits to form this definition's key
    * in the loader's modelCache; no method here assigns it.
    */
   int cacheKeySalt;
   public int sizeX = -1062476315;
   /**
    * Closing tag appended to every formatted stack count; the static block sets it once per class
    * load.
    */
   static String colTagClose;
   /**
    * Defaults to the four-letter text "null", not a null reference, so code reading a never-named
    * definition still gets a String.
    */
   public String name = "null";
   int offsetY;
   int translateY;
   /**
    * One byte per recolor entry. The icon and render paths mask it with 255 and use it as an index
    * into paletteLookup in place of the matching colorTo value; recolor entries past this array's
    * length fall back to colorTo.
    */
   byte[] textureIndices;
   /**
    * Parallel with textureTo: entry i names the texture replaced by textureTo[i], or by an
    * AnimationFrame's retextures[i] in the worn builders. Opcode 41 always creates both arrays
    * with one length.
    */
   short[] textureFrom;
   short[] textureTo;
   /**
    * Maps each bit position of the opcode 44 mask to its rank among the set bits, or to -1 for a
    * clear bit.
    */
   byte[] bitIndexMap;
   public boolean membersOnly;
   public int modelZoom = 67136240;
   public int modelRoll = 0;
   public int modelYaw = 0;
   public int modelPitch = 0;
   public int modelOffsetX = 0;
   int maleModel1;
   public int stackable;
   public int maleYOffset;
   int modelId;
   int maleEquipModel;
   /**
    * Opcodes 30 to 34 write slots 0 to 4. The array has to exist before such an opcode is decoded,
    * since none of the readers allocate it.
    */
   public String[] inventoryOptions;
   /**
    * Opcodes 35 to 39 write slots 0 to 4; the text-lookup branch of copyFrom replaces it with a
    * fresh five-slot array.
    */
   public String[] groundOptions;
   /**
    * Created on the first opcode in 142 to 146 with six slots all set to -1; those opcodes only
    * ever write slots 0 to 4.
    */
   int[] altItemIds;
   /**
    * Created on the first opcode in 150 to 154 with five slots all set to -1, one slot per opcode.
    */
   int[] altItemIdsB;
   public int[] extraModelIds;
   public int inventoryYOffset;
   public int dropSlot;
   /**
    * Shared by every definition. It has 256 entries so that any textureIndices byte masked with
    * 255 lands inside it.
    */
   public static short[] paletteLookup = new short[256];
   int maleModel2;
   int femaleModel1;
   int femaleModel2;
   int maleModel3;
   public int modelOffsetY = 0;
   /**
    * Together with offsetY and offsetZ, the translation applied to three-part worn models when the
    * male flag is false; opcode 125 fills all three at once.
    */
   int offsetX;
   /**
    * Together with rotatedOffsetY and rotatedOffsetZ, the translation applied instead when the
    * male flag is true; opcode 126 fills all three at once.
    */
   int rotatedOffsetX;
   int rotatedOffsetZ;
   public static final int MODE_FIVE = 5;
   int maleHeadModelAlt;
   public int extraModelId;
   int femaleEquipModel;
   int femaleEquipModel2;
   /**
    * Colors to replace; colorTo holds the replacement at the same index. Opcode 40 always creates
    * both arrays together with one length.
    */
   short[] colorFrom;
   public int inventoryZoom;
   /**
    * Ten-slot parallel arrays of variant item ids and the stack sizes that select them; a
    * threshold of 0 marks a slot that is skipped.
    */
   int[] countIds;
   int[] countThresholds;
   public int cost;
   /**
    * When its decoded value is not -1, icon rendering first builds a sprite for notedId and draws
    * it over the finished icon.
    */
   public int notedTemplateId;
   int maleHeadModel;
   int femaleModel3;
   /**
    * If the decoded value of any of these three differs from 128, the render paths add extra flag
    * bits and call setTranslation with all three.
    */
   int modelRotateX;
   int modelRotateY;
   int modelRotateZ;
   int modelTranslateZ;
   public int renderPriority;
   public boolean swapAllowed;
   short[] colorTo;
   /**
    * Keyed by a 24-bit id read with readMedium; each value is an IntNode or an ObjectNode holding
    * a String, chosen per entry by a type byte in the stream.
    */
   NodeHashTable params;
   int offsetZ;
   public int value;
   /**
    * Its decoded value only selects the overlay branch in icon rendering; the overlay sprite
    * itself is built from maleHeadModel.
    */
   public int femaleHeadModel;
   public int femaleHeadModelAlt;
   public boolean hasExtraModel;
   /**
    * Supplies the model archive, the shared renderable cache, the text index, a timestamp and
    * other definitions by id; every build, readiness and icon method dereferences it.
    */
   ModelLoader loader;
   int rotatedOffsetY;

   static {
      colTagClose = "</col>";
   }

   // Numeric fields hold their values multiplied by per-field constants.
   ItemDefinition() {
      // Zero decodes to zero under any multiplier, so the fields set to 0 here (stackable, the six
      // worn offsets, translateY, modelTranslateZ, renderPriority, teamId, value) all start at
      // zero whatever constant each one uses.
      this.stackable = 0;
      this.maleYOffset = -1560569293;
      this.cost = 709646875;
      this.membersOnly = false;
      this.inventoryZoom = -1684551781;
      this.inventoryYOffset = -2126604403;
      this.dropSlot = -18691887;
      this.maleModel1 = -631154987;
      this.maleModel2 = 1407487013;
      this.femaleModel1 = 647117459;
      this.femaleModel2 = 1645583387;
      this.maleModel3 = 1199168001;
      this.femaleModel3 = 104239921;
      // With all six offsets zero, the three-part worn builders skip their translateVertices calls
      // until opcode 125 or 126 sets one of them.
      this.offsetX = 0;
      this.rotatedOffsetX = 0;
      this.offsetY = 0;
      this.rotatedOffsetY = 0;
      this.offsetZ = 0;
      this.rotatedOffsetZ = 0;
      this.femaleEquipModel = -551710571;
      this.femaleEquipModel2 = -1894571329;
      this.maleEquipModel = 1861926143;
      this.zoomY = -794620199;
      this.notedId = 134213797;
      this.notedTemplateId = -788166255;
      this.maleHeadModel = 407581281;
      this.femaleHeadModel = 681195673;
      this.modelRotateX = -1334157696;
      this.modelRotateY = -1011564416;
      this.modelRotateZ = 297116544;
      this.translateY = 0;
      this.modelTranslateZ = 0;
      this.renderPriority = 0;
      // swapAllowed and hasExtraModel stay false unless opcodes 65 and 43 appear in the stream.
      this.swapAllowed = false;
      this.teamId = 0;
      this.value = 0;
      this.maleHeadModelAlt = 1822306665;
      this.femaleHeadModelAlt = 380013157;
      this.hasExtraModel = false;
   }

   /**
    * Decodes one opcode's payload into fields, with the same opcode table as readProperty. The
    * caller has already consumed the opcode byte and stops its loop at opcode 0. Each branch reads
    * exactly its own payload, so the buffer is left at the next opcode.
    */
   void readModelFields(PacketBuffer buffer, int opcode) {
      if (1 == opcode) {
         // A smart id is read and stored under the field's multiplier; the render paths multiply
         // by a matching constant before they load the model.
         this.modelId = buffer.readSmartId(-1338907085) * -1977557475;
      } else if (2 == opcode) {
         this.name = buffer.readString(-1036073551);
      } else if (4 == opcode) {
         // Opcodes 4 to 6 and 95 carry the icon camera values zoom, roll, yaw and pitch, each an
         // unsigned 16-bit read (0 to 65535).
         this.modelZoom = buffer.readUnsignedShort((byte) -3) * 1202624411;
      } else if (5 == opcode) {
         this.modelRoll = buffer.readUnsignedShort((byte) -74) * -1699064711;
      } else if (opcode == 6) {
         this.modelYaw = buffer.readUnsignedShort((byte) -127) * -576971383;
      } else if (opcode == 7) {
         // The offset arrives unsigned. The check decodes it and compares it with 32767, the
         // largest signed 16-bit value; only larger reads are adjusted, and 32767 or less is kept
         // as read.
         this.modelOffsetX = buffer.readUnsignedShort((byte) -6) * -576903557;
         if (this.modelOffsetX * 952813747 > 32767) {
            this.modelOffsetX -= 645595136;
         }
      } else if (8 == opcode) {
         this.modelOffsetY = buffer.readUnsignedShort((byte) 0) * -2057109123;
         if (this.modelOffsetY * 1743405013 > 32767) {
            this.modelOffsetY -= 24969216;
         }
      } else if (11 == opcode) {
         // No payload follows: the opcode alone sets the field to a fixed encoded value.
         this.stackable = -406398217;
      } else if (12 == opcode) {
         // A full four-byte signed int, stored under the field's multiplier.
         this.cost = buffer.readInt(1097722201) * 709646875;
      } else if (opcode == 13) {
         this.inventoryZoom = buffer.readUnsignedByte(-1130636365) * 1684551781;
      } else if (opcode == 14) {
         this.inventoryYOffset = buffer.readUnsignedByte(-1130636365) * 2126604403;
      } else if (opcode == 16) {
         // Presence of opcode 16 alone sets the flag; nothing is read.
         this.membersOnly = true;
      } else if (18 == opcode) {
         this.maleYOffset = buffer.readUnsignedShort((byte) -83) * 1560569293;
      } else if (opcode == 23) {
         // Opcodes 23 to 26 with 78 and 79 supply the three part ids per set used by the
         // three-part worn builders.
         this.maleModel1 = buffer.readSmartId(-1801112129) * 631154987;
      } else if (24 == opcode) {
         this.maleModel2 = buffer.readSmartId(-1704077092) * -1407487013;
      } else if (opcode == 25) {
         this.femaleModel1 = buffer.readSmartId(251326639) * -647117459;
      } else if (26 == opcode) {
         this.femaleModel2 = buffer.readSmartId(321447771) * -1645583387;
      } else if (opcode == 27) {
         this.dropSlot = buffer.readUnsignedByte(-1130636365) * 18691887;
      } else if (opcode >= 30 && opcode < 35) {
         // The slot is opcode minus 30, so opcode 30 fills slot 0 and 34 fills slot 4; the array
         // must already exist.
         this.inventoryOptions[opcode - 30] = buffer.readString(-1270032186);
      } else if (opcode >= 35 && opcode < 40) {
         // Opcode 35 fills slot 0 and 39 fills slot 4.
         this.groundOptions[opcode - 35] = buffer.readString(-483352102);
      } else if (opcode == 40) {
         // A count byte (0 to 255) is followed by that many pairs of unsigned shorts. A count of 0
         // still leaves non-null empty arrays, which the render paths treat as present when they
         // set the recolor flag bit.
         int count = buffer.readUnsignedByte(-1130636365);
         this.colorFrom = new short[count];
         this.colorTo = new short[count];

         for (int index = 0; index < count; ++index) {
            // The cast keeps the low 16 bits, so a read of 40000 is stored as -25536;
            // replaceFaceColor then receives that same bit pattern.
            this.colorFrom[index] = (short) buffer.readUnsignedShort((byte) -104);
            this.colorTo[index] = (short) buffer.readUnsignedShort((byte) -25);
         }
      } else if (opcode == 41) {
         // Same shape as opcode 40 but for textures; a repeated opcode replaces the earlier arrays
         // instead of adding to them.
         int count = buffer.readUnsignedByte(-1130636365);
         this.textureFrom = new short[count];
         this.textureTo = new short[count];

         for (int index = 0; index < count; ++index) {
            this.textureFrom[index] = (short) buffer.readUnsignedShort((byte) -2);
            this.textureTo[index] = (short) buffer.readUnsignedShort((byte) -27);
         }
      } else if (opcode == 42) {
         // One signed byte per entry; users mask it with 255, so a stored -1 selects
         // paletteLookup[255].
         int count = buffer.readUnsignedByte(-1130636365);
         this.textureIndices = new byte[count];

         for (int index = 0; index < count; ++index) {
            this.textureIndices[index] = buffer.readByte(-356303675);
         }
      } else if (43 == opcode) {
         // Reading the id also raises hasExtraModel, so the flag records that this opcode was
         // present.
         this.extraModelId = buffer.readInt(1097722201) * 1345650101;
         this.hasExtraModel = true;
      } else if (opcode == 44) {
         // Maps the bit positions of a 16-bit mask to consecutive slot numbers. The first loop
         // counts the shifts needed to empty the mask, which is the highest set bit plus one; a
         // mask of 0 gives an empty map.
         int mask = buffer.readUnsignedShort((byte) -105);
         int bits = 0;

         for (int remaining = mask; remaining > 0; remaining >>= 1) {
            ++bits;
         }

         this.bitIndexMap = new byte[bits];
         byte next = 0;

         // Worked example: mask 11 (binary 1011) gives bits = 4 and the map [0, 1, -1, 2]; set
         // bits are ranked from the lowest and clear bits get -1.
         for (int bit = 0; bit < bits; ++bit) {
            if ((mask & 1 << bit) > 0) {
               this.bitIndexMap[bit] = next;
               ++next;
            } else {
               this.bitIndexMap[bit] = -1;
            }
         }
      } else if (45 == opcode) {
         // Opcode 45 repeats the opcode 44 mapping, writing bitIndexMapAlt instead.
         int mask = buffer.readUnsignedShort((byte) -7);
         int bits = 0;

         for (int remaining = mask; remaining > 0; remaining >>= 1) {
            ++bits;
         }

         this.bitIndexMapAlt = new byte[bits];
         byte next = 0;

         for (int bit = 0; bit < bits; ++bit) {
            if ((mask & 1 << bit) > 0) {
               this.bitIndexMapAlt[bit] = next;
               ++next;
            } else {
               this.bitIndexMapAlt[bit] = -1;
            }
         }
      } else if (opcode == 65) {
         this.swapAllowed = true;
      } else if (78 == opcode) {
         this.maleModel3 = buffer.readSmartId(-1891166362) * -1199168001;
      } else if (79 == opcode) {
         this.femaleModel3 = buffer.readSmartId(703196672) * -104239921;
      } else if (90 == opcode) {
         // Opcodes 90 to 93 supply the two part ids per set used by the two-part worn builders.
         this.femaleEquipModel = buffer.readSmartId(289407062) * 551710571;
      } else if (91 == opcode) {
         this.maleEquipModel = buffer.readSmartId(-1800979360) * -1861926143;
      } else if (92 == opcode) {
         this.femaleEquipModel2 = buffer.readSmartId(-274756535) * 1894571329;
      } else if (93 == opcode) {
         this.zoomY = buffer.readSmartId(-729377944) * 794620199;
      } else if (94 == opcode) {
         this.sizeX = buffer.readUnsignedShort((byte) -93) * 1062476315;
      } else if (opcode == 95) {
         this.modelPitch = buffer.readUnsignedShort((byte) -95) * -1167603323;
      } else if (opcode == 96) {
         this.teamId = buffer.readUnsignedByte(-1130636365) * -1921108417;
      } else if (opcode == 97) {
         this.notedId = buffer.readUnsignedShort((byte) -106) * -134213797;
      } else if (opcode == 98) {
         this.notedTemplateId = buffer.readUnsignedShort((byte) -36) * 788166255;
      } else if (opcode >= 100 && opcode < 110) {
         // The first opcode in 100 to 109 creates both ten-slot arrays; later ones reuse them.
         // Slots never written keep threshold 0, which the count-variant scans skip.
         if (this.countIds == null) {
            this.countIds = new int[10];
            this.countThresholds = new int[10];
         }

         // Each opcode writes one slot: an item id followed by the stack size from which it
         // applies.
         this.countIds[opcode - 100] = buffer.readUnsignedShort((byte) -73);
         this.countThresholds[opcode - 100] = buffer.readUnsignedShort((byte) -37);
      } else if (opcode == 110) {
         // Opcodes 110 to 112 are unsigned shorts; the render paths compare each decoded value
         // with 128.
         this.modelRotateX = buffer.readUnsignedShort((byte) -13) * 1063318717;
      } else if (111 == opcode) {
         this.modelRotateY = buffer.readUnsignedShort((byte) -12) * -1685624447;
      } else if (112 == opcode) {
         this.modelRotateZ = buffer.readUnsignedShort((byte) -45) * -1641845945;
      } else if (opcode == 113) {
         // Opcodes 113 and 114 are signed bytes; the render paths add them to base values of 64
         // and 768 or 850 when a renderable is created.
         this.translateY = buffer.readByte(330086211) * 863185897;
      } else if (opcode == 114) {
         this.modelTranslateZ = buffer.readByte(-40000286) * 1227489789;
      } else if (opcode == 115) {
         this.renderPriority = buffer.readUnsignedByte(-1130636365) * 1468017209;
      } else if (121 == opcode) {
         // Opcodes 121 and 122 are read as unsigned shorts, unlike the smart ids used for the worn
         // part ids.
         this.maleHeadModel = buffer.readUnsignedShort((byte) -19) * -407581281;
      } else if (opcode == 122) {
         this.femaleHeadModel = buffer.readUnsignedShort((byte) -83) * -681195673;
      } else if (opcode == 125) {
         // Each of the three signed bytes is shifted left by 2 before scaling, so a byte of -3
         // becomes -12; the reads happen in x, y, z order.
         this.offsetX = (buffer.readByte(-448714299) << 2) * -139910345;
         this.offsetY = (buffer.readByte(-1242080864) << 2) * -346632437;
         this.offsetZ = (buffer.readByte(-67543985) << 2) * -1750942327;
      } else if (opcode == 126) {
         // Same three-byte layout as opcode 125, filling the offsets applied in the male branch of
         // the three-part builders.
         this.rotatedOffsetX = (buffer.readByte(-1979366898) << 2) * 1864265905;
         this.rotatedOffsetY = (buffer.readByte(-513119819) << 2) * 2057445107;
         this.rotatedOffsetZ = (buffer.readByte(-1768262969) << 2) * 704253273;
      } else if (opcode != 127 && 128 != opcode && 129 != opcode && opcode != 130) {
         if (opcode == 132) {
            // A count byte and that many unsigned shorts; a repeat of the opcode replaces the
            // earlier list.
            int count = buffer.readUnsignedByte(-1130636365);
            this.extraModelIds = new int[count];

            for (int index = 0; index < count; ++index) {
               this.extraModelIds[index] = buffer.readUnsignedShort((byte) -7);
            }
         } else if (opcode == 134) {
            this.value = buffer.readUnsignedByte(-1130636365) * -1416120445;
         } else if (139 == opcode) {
            this.maleHeadModelAlt = buffer.readUnsignedShort((byte) -42) * -1822306665;
         } else if (opcode == 140) {
            this.femaleHeadModelAlt = buffer.readUnsignedShort((byte) -33) * -380013157;
         } else if (opcode >= 142 && opcode < 147) {
            // The first opcode in 142 to 146 creates six slots prefilled with -1, so getAltItemId
            // returns -1 for any slot whose opcode never arrived.
            if (this.altItemIds == null) {
               this.altItemIds = new int[6];
               Arrays.fill(this.altItemIds, -1);
            }

            this.altItemIds[opcode - 142] = buffer.readUnsignedShort((byte) -27);
         } else if (opcode >= 150 && opcode < 155) {
            // Same lazy creation for opcodes 150 to 154, with five slots.
            if (this.altItemIdsB == null) {
               this.altItemIdsB = new int[5];
               Arrays.fill(this.altItemIdsB, -1);
            }

            this.altItemIdsB[opcode - 150] = buffer.readUnsignedShort((byte) -72);
         } else if (opcode != 156 && 249 == opcode) {
            // The entry count is one byte. The table is sized from the first count seen and kept,
            // so a later 249 opcode adds to the same table.
            int count = buffer.readUnsignedByte(-1130636365);
            if (null == this.params) {
               int capacity = EntryTable2.hashTableSize(count, (byte) 47);
               this.params = new NodeHashTable(capacity);
            }

            for (int index = 0; index < count; ++index) {
               // Each entry begins with a type byte: 1 means a string value and any other value an
               // int. The 3-byte key follows, then the value.
               boolean isString = buffer.readUnsignedByte(-1130636365) == 1;
               int key = buffer.readMedium((short) 3071);
               ModelBuffer param;
               if (isString) {
                  param = new ObjectNode(buffer.readString(-315650345));
               } else {
                  param = new IntNode(buffer.readInt(1097722201));
               }

               // No duplicate-key check is made here; each decoded entry is handed to putNode
               // under its key.
               this.params.putNode(param, key);
            }
         }
      } else {
         // Consumes one byte and one short for opcodes 127 to 130 so that the stream stays
         // aligned; the values are not kept.
         buffer.readUnsignedByte(-1130636365);
         buffer.readUnsignedShort((byte) -109);
      }
   }

   /**
    * Does nothing; calling it after decoding leaves the definition unchanged.
    */
   void afterDecode(byte unused) {}

   /**
    * Reads opcodes until the 0 terminator, which is itself consumed; each other opcode and its
    * payload go to readProperty. On return the buffer sits just past the terminator, and the loop
    * ends only at a 0 opcode.
    */
   void readProperties(PacketBuffer buffer, int unused) {
      while (true) {
         int opcode = buffer.readUnsignedByte(-1130636365);
         if (opcode == 0) break;
         this.readProperty(buffer, opcode, 378707440);
      }
   }

   /**
    * The decoder reached from every readProperties loop. The six decoders in this class carry the
    * same opcode table and so decode a stream identically only while their branches match.
    */
   void readProperty(PacketBuffer buffer, int opcode, int unused) {
      if (1 == opcode) {
         // Opcode 1 sets the inventory model id that getModelForRender and renderIcon load.
         this.modelId = buffer.readSmartId(-314304691) * -1977557475;
      } else if (2 == opcode) {
         this.name = buffer.readString(-1598143776);
      } else if (4 == opcode) {
         this.modelZoom = buffer.readUnsignedShort((byte) -104) * 1202624411;
      } else if (5 == opcode) {
         this.modelRoll = buffer.readUnsignedShort((byte) -79) * -1699064711;
      } else if (opcode == 6) {
         this.modelYaw = buffer.readUnsignedShort((byte) -71) * -576971383;
      } else if (opcode == 7) {
         this.modelOffsetX = buffer.readUnsignedShort((byte) -124) * -576903557;
         if (this.modelOffsetX * 952813747 > 32767) {
            this.modelOffsetX -= 645595136;
         }
      } else if (8 == opcode) {
         this.modelOffsetY = buffer.readUnsignedShort((byte) -65) * -2057109123;
         if (this.modelOffsetY * 1743405013 > 32767) {
            this.modelOffsetY -= 24969216;
         }
      } else if (11 == opcode) {
         // Opcode 11 has no payload; the icon count test later compares this field's decoded value
         // with 1.
         this.stackable = -406398217;
      } else if (12 == opcode) {
         this.cost = buffer.readInt(1097722201) * 709646875;
      } else if (opcode == 13) {
         this.inventoryZoom = buffer.readUnsignedByte(-1130636365) * 1684551781;
      } else if (opcode == 14) {
         this.inventoryYOffset = buffer.readUnsignedByte(-1130636365) * 2126604403;
      } else if (opcode == 16) {
         this.membersOnly = true;
      } else if (18 == opcode) {
         this.maleYOffset = buffer.readUnsignedShort((byte) -105) * 1560569293;
      } else if (opcode == 23) {
         this.maleModel1 = buffer.readSmartId(311821127) * 631154987;
      } else if (24 == opcode) {
         this.maleModel2 = buffer.readSmartId(154206842) * -1407487013;
      } else if (opcode == 25) {
         this.femaleModel1 = buffer.readSmartId(-238167712) * -647117459;
      } else if (26 == opcode) {
         this.femaleModel2 = buffer.readSmartId(768641285) * -1645583387;
      } else if (opcode == 27) {
         this.dropSlot = buffer.readUnsignedByte(-1130636365) * 18691887;
      } else if (opcode >= 30 && opcode < 35) {
         // An opcode from 30 to 34 on a definition whose inventoryOptions is still null throws a
         // NullPointerException here.
         this.inventoryOptions[opcode - 30] = buffer.readString(535038331);
      } else if (opcode >= 35 && opcode < 40) {
         this.groundOptions[opcode - 35] = buffer.readString(-1890234078);
      } else if (opcode == 40) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.colorFrom = new short[count];
         this.colorTo = new short[count];

         for (int index = 0; index < count; ++index) {
            // Colors are read in from-then-to pairs, which keeps the two arrays the same length.
            this.colorFrom[index] = (short) buffer.readUnsignedShort((byte) -126);
            this.colorTo[index] = (short) buffer.readUnsignedShort((byte) -4);
         }
      } else if (opcode == 41) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.textureFrom = new short[count];
         this.textureTo = new short[count];

         for (int index = 0; index < count; ++index) {
            this.textureFrom[index] = (short) buffer.readUnsignedShort((byte) -100);
            this.textureTo[index] = (short) buffer.readUnsignedShort((byte) -32);
         }
      } else if (opcode == 42) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.textureIndices = new byte[count];

         for (int index = 0; index < count; ++index) {
            this.textureIndices[index] = buffer.readByte(-1922464121);
         }
      } else if (43 == opcode) {
         this.extraModelId = buffer.readInt(1097722201) * 1345650101;
         this.hasExtraModel = true;
      } else if (opcode == 44) {
         int mask = buffer.readUnsignedShort((byte) -4);
         int bits = 0;

         for (int remaining = mask; remaining > 0; remaining >>= 1) {
            ++bits;
         }

         this.bitIndexMap = new byte[bits];
         byte next = 0;

         for (int bit = 0; bit < bits; ++bit) {
            // The bit test compares with 0 using >, which works because the mask is at most 16
            // bits wide and 1 << bit never reaches the sign bit.
            if ((mask & 1 << bit) > 0) {
               this.bitIndexMap[bit] = next;
               ++next;
            } else {
               this.bitIndexMap[bit] = -1;
            }
         }
      } else if (45 == opcode) {
         int mask = buffer.readUnsignedShort((byte) -90);
         int bits = 0;

         for (int remaining = mask; remaining > 0; remaining >>= 1) {
            ++bits;
         }

         this.bitIndexMapAlt = new byte[bits];
         byte next = 0;

         for (int bit = 0; bit < bits; ++bit) {
            if ((mask & 1 << bit) > 0) {
               this.bitIndexMapAlt[bit] = next;
               ++next;
            } else {
               this.bitIndexMapAlt[bit] = -1;
            }
         }
      } else if (opcode == 65) {
         this.swapAllowed = true;
      } else if (78 == opcode) {
         this.maleModel3 = buffer.readSmartId(-739782760) * -1199168001;
      } else if (79 == opcode) {
         this.femaleModel3 = buffer.readSmartId(-386977814) * -104239921;
      } else if (90 == opcode) {
         this.femaleEquipModel = buffer.readSmartId(234073043) * 551710571;
      } else if (91 == opcode) {
         this.maleEquipModel = buffer.readSmartId(-1839560028) * -1861926143;
      } else if (92 == opcode) {
         this.femaleEquipModel2 = buffer.readSmartId(-1816594664) * 1894571329;
      } else if (93 == opcode) {
         this.zoomY = buffer.readSmartId(-420850943) * 794620199;
      } else if (94 == opcode) {
         this.sizeX = buffer.readUnsignedShort((byte) -77) * 1062476315;
      } else if (opcode == 95) {
         this.modelPitch = buffer.readUnsignedShort((byte) -103) * -1167603323;
      } else if (opcode == 96) {
         this.teamId = buffer.readUnsignedByte(-1130636365) * -1921108417;
      } else if (opcode == 97) {
         this.notedId = buffer.readUnsignedShort((byte) -77) * -134213797;
      } else if (opcode == 98) {
         this.notedTemplateId = buffer.readUnsignedShort((byte) -38) * 788166255;
      } else if (opcode >= 100 && opcode < 110) {
         // The two arrays are only ever created together, so countThresholds is non-null whenever
         // countIds is.
         if (this.countIds == null) {
            this.countIds = new int[10];
            this.countThresholds = new int[10];
         }

         this.countIds[opcode - 100] = buffer.readUnsignedShort((byte) -25);
         this.countThresholds[opcode - 100] = buffer.readUnsignedShort((byte) -36);
      } else if (opcode == 110) {
         this.modelRotateX = buffer.readUnsignedShort((byte) -101) * 1063318717;
      } else if (111 == opcode) {
         this.modelRotateY = buffer.readUnsignedShort((byte) -69) * -1685624447;
      } else if (112 == opcode) {
         this.modelRotateZ = buffer.readUnsignedShort((byte) -67) * -1641845945;
      } else if (opcode == 113) {
         this.translateY = buffer.readByte(-1116083858) * 863185897;
      } else if (opcode == 114) {
         this.modelTranslateZ = buffer.readByte(-976137193) * 1227489789;
      } else if (opcode == 115) {
         this.renderPriority = buffer.readUnsignedByte(-1130636365) * 1468017209;
      } else if (121 == opcode) {
         this.maleHeadModel = buffer.readUnsignedShort((byte) -94) * -407581281;
      } else if (opcode == 122) {
         this.femaleHeadModel = buffer.readUnsignedShort((byte) -6) * -681195673;
      } else if (opcode == 125) {
         // readByte yields -128 to 127, so after the shift each offset lies between -512 and 508
         // before scaling.
         this.offsetX = (buffer.readByte(-795774256) << 2) * -139910345;
         this.offsetY = (buffer.readByte(318897234) << 2) * -346632437;
         this.offsetZ = (buffer.readByte(905198553) << 2) * -1750942327;
      } else if (opcode == 126) {
         this.rotatedOffsetX = (buffer.readByte(-749845503) << 2) * 1864265905;
         this.rotatedOffsetY = (buffer.readByte(-2023545056) << 2) * 2057445107;
         this.rotatedOffsetZ = (buffer.readByte(-1826237096) << 2) * 704253273;
      } else if (opcode != 127 && 128 != opcode && 129 != opcode && opcode != 130) {
         if (opcode == 132) {
            int count = buffer.readUnsignedByte(-1130636365);
            this.extraModelIds = new int[count];

            for (int index = 0; index < count; ++index) {
               this.extraModelIds[index] = buffer.readUnsignedShort((byte) -128);
            }
         } else if (opcode == 134) {
            this.value = buffer.readUnsignedByte(-1130636365) * -1416120445;
         } else if (139 == opcode) {
            this.maleHeadModelAlt = buffer.readUnsignedShort((byte) -84) * -1822306665;
         } else if (opcode == 140) {
            this.femaleHeadModelAlt = buffer.readUnsignedShort((byte) -69) * -380013157;
         } else if (opcode >= 142 && opcode < 147) {
            if (this.altItemIds == null) {
               this.altItemIds = new int[6];
               Arrays.fill(this.altItemIds, -1);
            }

            // Slot 5 of altItemIds is outside opcode - 142 for opcodes 142 to 146 and stays -1.
            this.altItemIds[opcode - 142] = buffer.readUnsignedShort((byte) -57);
         } else if (opcode >= 150 && opcode < 155) {
            if (this.altItemIdsB == null) {
               this.altItemIdsB = new int[5];
               Arrays.fill(this.altItemIdsB, -1);
            }

            this.altItemIdsB[opcode - 150] = buffer.readUnsignedShort((byte) -59);
         } else if (opcode != 156 && 249 == opcode) {
            // EntryTable2.hashTableSize picks the capacity from the entry count of the first 249
            // opcode only.
            int count = buffer.readUnsignedByte(-1130636365);
            if (null == this.params) {
               int capacity = EntryTable2.hashTableSize(count, (byte) 43);
               this.params = new NodeHashTable(capacity);
            }

            for (int index = 0; index < count; ++index) {
               boolean isString = buffer.readUnsignedByte(-1130636365) == 1;
               int key = buffer.readMedium((short) 15105);
               ModelBuffer param;
               if (isString) {
                  param = new ObjectNode(buffer.readString(-1266057833));
               } else {
                  param = new IntNode(buffer.readInt(1097722201));
               }

               this.params.putNode(param, key);
            }
         }
      } else {
         buffer.readUnsignedByte(-1130636365);
         buffer.readUnsignedShort((byte) -14);
      }
   }

   /**
    * Builds a worn model from up to two parts. With male set, the ids are maleEquipModel and zoomY
    * unless anim supplies maleEquipModels; otherwise femaleEquipModel and femaleEquipModel2 unless
    * anim supplies femaleEquipModels. Returns null when the primary id is -1.
    */
   public final ModelData3 buildWornModel(boolean male, AnimationFrame anim) {
      int primaryId;
      int secondaryId;
      if (male) {
         // An AnimationFrame replaces the definition's ids only when it carries an array for the
         // chosen branch; that array must then hold at least two entries.
         if (anim == null || anim.maleEquipModels == null) {
            primaryId = this.maleEquipModel * 1132707073;
            secondaryId = this.zoomY * -1504088425;
         } else {
            primaryId = anim.maleEquipModels[0];
            secondaryId = anim.maleEquipModels[1];
         }
      } else if (null != anim && null != anim.femaleEquipModels) {
         primaryId = anim.femaleEquipModels[0];
         secondaryId = anim.femaleEquipModels[1];
      } else {
         primaryId = this.femaleEquipModel * 207570243;
         secondaryId = 672576193 * this.femaleEquipModel2;
      }

      if (primaryId == -1) {
         return null;
      } else {
         // Each part below revision 13 gets shiftVertices(2) on its own before merging, so old and
         // new revisions can be mixed in one model.
         ModelData3 model = ModelData3.loadModelB(this.loader.modelArchive, primaryId, 0);
         if (model.revision < 13) {
            model.shiftVertices(2);
         }

         // A secondary id of -1 leaves the primary model as the result; otherwise both parts are
         // merged into a new two-part ModelData3.
         if (secondaryId != -1) {
            ModelData3 second = ModelData3.loadModelB(this.loader.modelArchive, secondaryId, 0);
            if (second.revision < 13) {
               second.shiftVertices(2);
            }

            ModelData3[] parts = new ModelData3[]{model, second};
            model = new ModelData3(parts, 2);
         }

         int index;
         // Replacement colors come from anim.recolors when present, else colorTo; the loop runs
         // over colorFrom's length, so the chosen array needs at least that many entries.
         if (this.colorFrom != null) {
            short[] recolors;
            if (anim != null && anim.recolors != null) {
               recolors = anim.recolors;
            } else {
               recolors = this.colorTo;
            }

            for (index = 0; index < this.colorFrom.length; ++index) {
               model.replaceFaceColor(this.colorFrom[index], recolors[index]);
            }
         }

         // Textures follow the same rule, with anim.retextures taking precedence over textureTo.
         if (null != this.textureFrom) {
            short[] retextures;
            if (null != anim && anim.retextures != null) {
               retextures = anim.retextures;
            } else {
               retextures = this.textureTo;
            }

            for (index = 0; index < this.textureFrom.length; ++index) {
               model.replaceFaceTexture(this.textureFrom[index], retextures[index]);
            }
         }

         return model;
      }
   }

   /**
    * Fixed-argument wrapper: copyFrom with TextLookup.primaryExtraOption, so the base branch runs
    * and ground option 4 comes from that lookup.
    */
   void copyFromSimple(ItemDefinition template, ItemDefinition base) {
      this.copyFrom(template, base, TextLookup.primaryExtraOption, (byte) 7);
   }

   /**
    * Same call as copyFromSimple; the int is not passed on.
    */
   void copyFromWithIndex(ItemDefinition template, ItemDefinition base, int unused) {
      this.copyFrom(template, base, TextLookup.primaryExtraOption, (byte) 7);
   }

   /**
    * Uses TextLookup.secondaryExtraOption, so ground option 4 takes that lookup's text instead.
    */
   void copyFromWithIndexAlt(ItemDefinition template, ItemDefinition base, int unused) {
      this.copyFrom(template, base, TextLookup.secondaryExtraOption, (byte) 7);
   }

   /**
    * Passes a null lookup, so copyFrom runs its template branch: template colors, base cost and no
    * new ground options.
    */
   void copyFromWithShort(ItemDefinition template, ItemDefinition base, short unused) {
      this.copyFrom(template, base, (TextLookup) null, (byte) 7);
   }

   /**
    * Another copy of the opcode table; a stream decodes the same way here as through readProperty.
    */
   void readInventoryFields(PacketBuffer buffer, int opcode) {
      if (1 == opcode) {
         this.modelId = buffer.readSmartId(513986136) * -1977557475;
      } else if (2 == opcode) {
         this.name = buffer.readString(1315952813);
      } else if (4 == opcode) {
         this.modelZoom = buffer.readUnsignedShort((byte) -38) * 1202624411;
      } else if (5 == opcode) {
         this.modelRoll = buffer.readUnsignedShort((byte) -55) * -1699064711;
      } else if (opcode == 6) {
         this.modelYaw = buffer.readUnsignedShort((byte) -63) * -576971383;
      } else if (opcode == 7) {
         // Reads above 32767, once decoded, are adjusted; smaller ones are stored as read.
         this.modelOffsetX = buffer.readUnsignedShort((byte) -39) * -576903557;
         if (this.modelOffsetX * 952813747 > 32767) {
            this.modelOffsetX -= 645595136;
         }
      } else if (8 == opcode) {
         this.modelOffsetY = buffer.readUnsignedShort((byte) -35) * -2057109123;
         if (this.modelOffsetY * 1743405013 > 32767) {
            this.modelOffsetY -= 24969216;
         }
      } else if (11 == opcode) {
         this.stackable = -406398217;
      } else if (12 == opcode) {
         this.cost = buffer.readInt(1097722201) * 709646875;
      } else if (opcode == 13) {
         this.inventoryZoom = buffer.readUnsignedByte(-1130636365) * 1684551781;
      } else if (opcode == 14) {
         this.inventoryYOffset = buffer.readUnsignedByte(-1130636365) * 2126604403;
      } else if (opcode == 16) {
         this.membersOnly = true;
      } else if (18 == opcode) {
         this.maleYOffset = buffer.readUnsignedShort((byte) -58) * 1560569293;
      } else if (opcode == 23) {
         this.maleModel1 = buffer.readSmartId(-667574407) * 631154987;
      } else if (24 == opcode) {
         this.maleModel2 = buffer.readSmartId(-1999949027) * -1407487013;
      } else if (opcode == 25) {
         this.femaleModel1 = buffer.readSmartId(-2052945034) * -647117459;
      } else if (26 == opcode) {
         this.femaleModel2 = buffer.readSmartId(-2086796179) * -1645583387;
      } else if (opcode == 27) {
         this.dropSlot = buffer.readUnsignedByte(-1130636365) * 18691887;
      } else if (opcode >= 30 && opcode < 35) {
         this.inventoryOptions[opcode - 30] = buffer.readString(-344724480);
      } else if (opcode >= 35 && opcode < 40) {
         this.groundOptions[opcode - 35] = buffer.readString(-1486813285);
      } else if (opcode == 40) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.colorFrom = new short[count];
         this.colorTo = new short[count];

         for (int index = 0; index < count; ++index) {
            this.colorFrom[index] = (short) buffer.readUnsignedShort((byte) -67);
            this.colorTo[index] = (short) buffer.readUnsignedShort((byte) -86);
         }
      } else if (opcode == 41) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.textureFrom = new short[count];
         this.textureTo = new short[count];

         for (int index = 0; index < count; ++index) {
            this.textureFrom[index] = (short) buffer.readUnsignedShort((byte) -19);
            this.textureTo[index] = (short) buffer.readUnsignedShort((byte) -29);
         }
      } else if (opcode == 42) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.textureIndices = new byte[count];

         for (int index = 0; index < count; ++index) {
            this.textureIndices[index] = buffer.readByte(-1625215372);
         }
      } else if (43 == opcode) {
         this.extraModelId = buffer.readInt(1097722201) * 1345650101;
         this.hasExtraModel = true;
      } else if (opcode == 44) {
         int mask = buffer.readUnsignedShort((byte) -64);
         int bits = 0;

         // Counting shifts gives the mask's bit length: 1 gives 1, 8 gives 4 and 65535 gives 16.
         for (int remaining = mask; remaining > 0; remaining >>= 1) {
            ++bits;
         }

         this.bitIndexMap = new byte[bits];
         byte next = 0;

         for (int bit = 0; bit < bits; ++bit) {
            if ((mask & 1 << bit) > 0) {
               this.bitIndexMap[bit] = next;
               ++next;
            } else {
               this.bitIndexMap[bit] = -1;
            }
         }
      } else if (45 == opcode) {
         int mask = buffer.readUnsignedShort((byte) -82);
         int bits = 0;

         for (int remaining = mask; remaining > 0; remaining >>= 1) {
            ++bits;
         }

         this.bitIndexMapAlt = new byte[bits];
         byte next = 0;

         for (int bit = 0; bit < bits; ++bit) {
            if ((mask & 1 << bit) > 0) {
               this.bitIndexMapAlt[bit] = next;
               ++next;
            } else {
               this.bitIndexMapAlt[bit] = -1;
            }
         }
      } else if (opcode == 65) {
         this.swapAllowed = true;
      } else if (78 == opcode) {
         this.maleModel3 = buffer.readSmartId(678943507) * -1199168001;
      } else if (79 == opcode) {
         this.femaleModel3 = buffer.readSmartId(294875286) * -104239921;
      } else if (90 == opcode) {
         this.femaleEquipModel = buffer.readSmartId(-960646077) * 551710571;
      } else if (91 == opcode) {
         this.maleEquipModel = buffer.readSmartId(-358508102) * -1861926143;
      } else if (92 == opcode) {
         this.femaleEquipModel2 = buffer.readSmartId(-587963797) * 1894571329;
      } else if (93 == opcode) {
         this.zoomY = buffer.readSmartId(246144888) * 794620199;
      } else if (94 == opcode) {
         this.sizeX = buffer.readUnsignedShort((byte) -84) * 1062476315;
      } else if (opcode == 95) {
         this.modelPitch = buffer.readUnsignedShort((byte) -27) * -1167603323;
      } else if (opcode == 96) {
         this.teamId = buffer.readUnsignedByte(-1130636365) * -1921108417;
      } else if (opcode == 97) {
         this.notedId = buffer.readUnsignedShort((byte) -119) * -134213797;
      } else if (opcode == 98) {
         this.notedTemplateId = buffer.readUnsignedShort((byte) -47) * 788166255;
      } else if (opcode >= 100 && opcode < 110) {
         // Both arrays are created on the first count opcode; the other nine slots keep threshold
         // 0 until their own opcodes arrive.
         if (this.countIds == null) {
            this.countIds = new int[10];
            this.countThresholds = new int[10];
         }

         this.countIds[opcode - 100] = buffer.readUnsignedShort((byte) -63);
         this.countThresholds[opcode - 100] = buffer.readUnsignedShort((byte) -11);
      } else if (opcode == 110) {
         this.modelRotateX = buffer.readUnsignedShort((byte) -17) * 1063318717;
      } else if (111 == opcode) {
         this.modelRotateY = buffer.readUnsignedShort((byte) -41) * -1685624447;
      } else if (112 == opcode) {
         this.modelRotateZ = buffer.readUnsignedShort((byte) -112) * -1641845945;
      } else if (opcode == 113) {
         this.translateY = buffer.readByte(-1118433105) * 863185897;
      } else if (opcode == 114) {
         this.modelTranslateZ = buffer.readByte(-1156457780) * 1227489789;
      } else if (opcode == 115) {
         this.renderPriority = buffer.readUnsignedByte(-1130636365) * 1468017209;
      } else if (121 == opcode) {
         this.maleHeadModel = buffer.readUnsignedShort((byte) -66) * -407581281;
      } else if (opcode == 122) {
         this.femaleHeadModel = buffer.readUnsignedShort((byte) -115) * -681195673;
      } else if (opcode == 125) {
         this.offsetX = (buffer.readByte(-433407915) << 2) * -139910345;
         this.offsetY = (buffer.readByte(883949158) << 2) * -346632437;
         this.offsetZ = (buffer.readByte(-1030103611) << 2) * -1750942327;
      } else if (opcode == 126) {
         this.rotatedOffsetX = (buffer.readByte(3253219) << 2) * 1864265905;
         this.rotatedOffsetY = (buffer.readByte(908100915) << 2) * 2057445107;
         this.rotatedOffsetZ = (buffer.readByte(-1435180803) << 2) * 704253273;
      } else if (opcode != 127 && 128 != opcode && 129 != opcode && opcode != 130) {
         if (opcode == 132) {
            int count = buffer.readUnsignedByte(-1130636365);
            this.extraModelIds = new int[count];

            for (int index = 0; index < count; ++index) {
               this.extraModelIds[index] = buffer.readUnsignedShort((byte) -5);
            }
         } else if (opcode == 134) {
            this.value = buffer.readUnsignedByte(-1130636365) * -1416120445;
         } else if (139 == opcode) {
            this.maleHeadModelAlt = buffer.readUnsignedShort((byte) -125) * -1822306665;
         } else if (opcode == 140) {
            this.femaleHeadModelAlt = buffer.readUnsignedShort((byte) -44) * -380013157;
         } else if (opcode >= 142 && opcode < 147) {
            if (this.altItemIds == null) {
               this.altItemIds = new int[6];
               Arrays.fill(this.altItemIds, -1);
            }

            this.altItemIds[opcode - 142] = buffer.readUnsignedShort((byte) -32);
         } else if (opcode >= 150 && opcode < 155) {
            if (this.altItemIdsB == null) {
               this.altItemIdsB = new int[5];
               Arrays.fill(this.altItemIdsB, -1);
            }

            this.altItemIdsB[opcode - 150] = buffer.readUnsignedShort((byte) -128);
         } else if (opcode != 156 && 249 == opcode) {
            int count = buffer.readUnsignedByte(-1130636365);
            if (null == this.params) {
               int capacity = EntryTable2.hashTableSize(count, (byte) 50);
               this.params = new NodeHashTable(capacity);
            }

            for (int index = 0; index < count; ++index) {
               boolean isString = buffer.readUnsignedByte(-1130636365) == 1;
               int key = buffer.readMedium((short) 7421);
               ModelBuffer param;
               if (isString) {
                  param = new ObjectNode(buffer.readString(1583008329));
               } else {
                  param = new IntNode(buffer.readInt(1097722201));
               }

               this.params.putNode(param, key);
            }
         }
      } else {
         buffer.readUnsignedByte(-1130636365);
         buffer.readUnsignedShort((byte) -23);
      }
   }

   /**
    * Builds a worn model from up to three parts. When male is true the ids come from the
    * femaleModel fields or anim.femaleModels; when false, from the maleModel fields or
    * anim.maleModels. Returns null when the primary id is -1 or its model does not load.
    */
   public final ModelData3 buildWornModelLayered(boolean male, AnimationFrame anim) {
      int primaryId;
      int secondaryId;
      int tertiaryId;
      if (male) {
         // A frame array used here must hold three entries, since index 2 is read whenever the
         // frame is chosen.
         if (anim == null || anim.femaleModels == null) {
            primaryId = this.femaleModel1 * -2043671451;
            secondaryId = this.femaleModel2 * 713892333;
            tertiaryId = this.femaleModel3 * 1334319663;
         } else {
            primaryId = anim.femaleModels[0];
            secondaryId = anim.femaleModels[1];
            tertiaryId = anim.femaleModels[2];
         }
      } else if (null != anim && null != anim.maleModels) {
         primaryId = anim.maleModels[0];
         secondaryId = anim.maleModels[1];
         tertiaryId = anim.maleModels[2];
      } else {
         primaryId = this.maleModel1 * -1157051005;
         secondaryId = this.maleModel2 * 339693651;
         tertiaryId = this.maleModel3 * 567663103;
      }

      if (-1 == primaryId) {
         return null;
      } else {
         ModelData3 model = ModelData3.loadModelB(this.loader.modelArchive, primaryId, 0);
         // A null primary model ends the build with null before any merge.
         if (null == model) {
            return null;
         } else {
            if (model.revision < 13) {
               model.shiftVertices(2);
            }

            // The third id is only examined when the second is present: ids 10, -1, 30 give a
            // one-part model and 30 is ignored.
            if (secondaryId != -1) {
               ModelData3 second = ModelData3.loadModelB(this.loader.modelArchive, secondaryId, 0);
               if (second.revision < 13) {
                  second.shiftVertices(2);
               }

               if (tertiaryId != -1) {
                  ModelData3 third = ModelData3.loadModelB(this.loader.modelArchive, tertiaryId, 0);
                  if (third.revision < 13) {
                     third.shiftVertices(2);
                  }

                  ModelData3[] parts = new ModelData3[]{model, second, third};
                  model = new ModelData3(parts, 3);
               } else {
                  ModelData3[] parts = new ModelData3[]{model, second};
                  model = new ModelData3(parts, 2);
               }
            }

            // When male is false, offsetX, offsetY and offsetZ translate the merged model; when
            // true, the rotatedOffset fields do. Each translation is skipped if all three decoded
            // values are zero, and it runs before recoloring.
            if (!male && (0 != this.offsetX * 1555563143 || 741999779 * this.offsetY != 0 || 0 != this.offsetZ * -1706899271)) {
               model.translateVertices(this.offsetX * 1555563143, this.offsetY * 741999779, this.offsetZ * -1706899271);
            }

            if (male && (0 != this.rotatedOffsetX * 1461311569 || 0 != this.rotatedOffsetY * -1477105093 || 0 != -174363927 * this.rotatedOffsetZ)) {
               model.translateVertices(this.rotatedOffsetX * 1461311569, this.rotatedOffsetY * -1477105093, this.rotatedOffsetZ * -174363927);
            }

            int index;
            if (null != this.colorFrom) {
               short[] recolors;
               if (anim != null && anim.recolors != null) {
                  recolors = anim.recolors;
               } else {
                  recolors = this.colorTo;
               }

               for (index = 0; index < this.colorFrom.length; ++index) {
                  model.replaceFaceColor(this.colorFrom[index], recolors[index]);
               }
            }

            // Retextures use anim.retextures when the frame has them, otherwise textureTo, over
            // textureFrom's length.
            if (this.textureFrom != null) {
               short[] retextures;
               if (anim != null && anim.retextures != null) {
                  retextures = anim.retextures;
               } else {
                  retextures = this.textureTo;
               }

               for (index = 0; index < this.textureFrom.length; ++index) {
                  model.replaceFaceTexture(this.textureFrom[index], retextures[index]);
               }
            }

            return model;
         }
      }
   }

   /**
    * Another copy of the opcode table; opcodes and payload sizes match readProperty exactly.
    */
   void readEquipFields(PacketBuffer buffer, int opcode) {
      if (1 == opcode) {
         this.modelId = buffer.readSmartId(-1915735292) * -1977557475;
      } else if (2 == opcode) {
         this.name = buffer.readString(-48624180);
      } else if (4 == opcode) {
         this.modelZoom = buffer.readUnsignedShort((byte) -59) * 1202624411;
      } else if (5 == opcode) {
         this.modelRoll = buffer.readUnsignedShort((byte) -48) * -1699064711;
      } else if (opcode == 6) {
         this.modelYaw = buffer.readUnsignedShort((byte) -93) * -576971383;
      } else if (opcode == 7) {
         this.modelOffsetX = buffer.readUnsignedShort((byte) -37) * -576903557;
         if (this.modelOffsetX * 952813747 > 32767) {
            this.modelOffsetX -= 645595136;
         }
      } else if (8 == opcode) {
         this.modelOffsetY = buffer.readUnsignedShort((byte) -124) * -2057109123;
         if (this.modelOffsetY * 1743405013 > 32767) {
            this.modelOffsetY -= 24969216;
         }
      } else if (opcode == 11) {
         // As elsewhere, opcode 11 reads nothing and only sets a fixed encoded value.
         this.stackable = -406398217;
      } else if (opcode == 12) {
         this.cost = buffer.readInt(1097722201) * 709646875;
      } else if (opcode == 13) {
         this.inventoryZoom = buffer.readUnsignedByte(-1130636365) * 1684551781;
      } else if (opcode == 14) {
         this.inventoryYOffset = buffer.readUnsignedByte(-1130636365) * 2126604403;
      } else if (opcode == 16) {
         this.membersOnly = true;
      } else if (18 == opcode) {
         this.maleYOffset = buffer.readUnsignedShort((byte) -39) * 1560569293;
      } else if (opcode == 23) {
         this.maleModel1 = buffer.readSmartId(708716404) * 631154987;
      } else if (24 == opcode) {
         this.maleModel2 = buffer.readSmartId(-315363945) * -1407487013;
      } else if (opcode == 25) {
         this.femaleModel1 = buffer.readSmartId(-1518732071) * -647117459;
      } else if (26 == opcode) {
         this.femaleModel2 = buffer.readSmartId(305402442) * -1645583387;
      } else if (opcode == 27) {
         this.dropSlot = buffer.readUnsignedByte(-1130636365) * 18691887;
      } else if (opcode >= 30 && opcode < 35) {
         this.inventoryOptions[opcode - 30] = buffer.readString(1340631661);
      } else if (opcode >= 35 && opcode < 40) {
         this.groundOptions[opcode - 35] = buffer.readString(2090662888);
      } else if (opcode == 40) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.colorFrom = new short[count];
         this.colorTo = new short[count];

         for (int index = 0; index < count; ++index) {
            this.colorFrom[index] = (short) buffer.readUnsignedShort((byte) -25);
            this.colorTo[index] = (short) buffer.readUnsignedShort((byte) -42);
         }
      } else if (opcode == 41) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.textureFrom = new short[count];
         this.textureTo = new short[count];

         for (int index = 0; index < count; ++index) {
            this.textureFrom[index] = (short) buffer.readUnsignedShort((byte) -109);
            this.textureTo[index] = (short) buffer.readUnsignedShort((byte) -105);
         }
      } else if (opcode == 42) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.textureIndices = new byte[count];

         for (int index = 0; index < count; ++index) {
            this.textureIndices[index] = buffer.readByte(-2111454237);
         }
      } else if (43 == opcode) {
         this.extraModelId = buffer.readInt(1097722201) * 1345650101;
         this.hasExtraModel = true;
      } else if (opcode == 44) {
         int mask = buffer.readUnsignedShort((byte) -68);
         int bits = 0;

         for (int remaining = mask; remaining > 0; remaining >>= 1) {
            ++bits;
         }

         this.bitIndexMap = new byte[bits];
         byte next = 0;

         for (int bit = 0; bit < bits; ++bit) {
            if ((mask & 1 << bit) > 0) {
               this.bitIndexMap[bit] = next;
               ++next;
            } else {
               this.bitIndexMap[bit] = -1;
            }
         }
      } else if (45 == opcode) {
         int mask = buffer.readUnsignedShort((byte) -12);
         int bits = 0;

         for (int remaining = mask; remaining > 0; remaining >>= 1) {
            ++bits;
         }

         this.bitIndexMapAlt = new byte[bits];
         byte next = 0;

         for (int bit = 0; bit < bits; ++bit) {
            if ((mask & 1 << bit) > 0) {
               this.bitIndexMapAlt[bit] = next;
               ++next;
            } else {
               this.bitIndexMapAlt[bit] = -1;
            }
         }
      } else if (opcode == 65) {
         this.swapAllowed = true;
      } else if (78 == opcode) {
         this.maleModel3 = buffer.readSmartId(37940349) * -1199168001;
      } else if (79 == opcode) {
         this.femaleModel3 = buffer.readSmartId(-1900206140) * -104239921;
      } else if (90 == opcode) {
         this.femaleEquipModel = buffer.readSmartId(-150622031) * 551710571;
      } else if (91 == opcode) {
         this.maleEquipModel = buffer.readSmartId(-1101870156) * -1861926143;
      } else if (92 == opcode) {
         this.femaleEquipModel2 = buffer.readSmartId(-299947147) * 1894571329;
      } else if (93 == opcode) {
         this.zoomY = buffer.readSmartId(-668574297) * 794620199;
      } else if (94 == opcode) {
         this.sizeX = buffer.readUnsignedShort((byte) -87) * 1062476315;
      } else if (opcode == 95) {
         this.modelPitch = buffer.readUnsignedShort((byte) -97) * -1167603323;
      } else if (opcode == 96) {
         this.teamId = buffer.readUnsignedByte(-1130636365) * -1921108417;
      } else if (opcode == 97) {
         this.notedId = buffer.readUnsignedShort((byte) -51) * -134213797;
      } else if (opcode == 98) {
         this.notedTemplateId = buffer.readUnsignedShort((byte) -57) * 788166255;
      } else if (opcode >= 100 && opcode < 110) {
         if (this.countIds == null) {
            this.countIds = new int[10];
            this.countThresholds = new int[10];
         }

         // The slot index is opcode minus 100, so opcode 100 fills slot 0 and 109 fills slot 9.
         this.countIds[opcode - 100] = buffer.readUnsignedShort((byte) -69);
         this.countThresholds[opcode - 100] = buffer.readUnsignedShort((byte) -122);
      } else if (opcode == 110) {
         this.modelRotateX = buffer.readUnsignedShort((byte) -102) * 1063318717;
      } else if (111 == opcode) {
         this.modelRotateY = buffer.readUnsignedShort((byte) -24) * -1685624447;
      } else if (112 == opcode) {
         this.modelRotateZ = buffer.readUnsignedShort((byte) -24) * -1641845945;
      } else if (opcode == 113) {
         this.translateY = buffer.readByte(1015131068) * 863185897;
      } else if (opcode == 114) {
         this.modelTranslateZ = buffer.readByte(497425145) * 1227489789;
      } else if (opcode == 115) {
         this.renderPriority = buffer.readUnsignedByte(-1130636365) * 1468017209;
      } else if (121 == opcode) {
         this.maleHeadModel = buffer.readUnsignedShort((byte) -69) * -407581281;
      } else if (opcode == 122) {
         this.femaleHeadModel = buffer.readUnsignedShort((byte) -8) * -681195673;
      } else if (opcode == 125) {
         this.offsetX = (buffer.readByte(-620638625) << 2) * -139910345;
         this.offsetY = (buffer.readByte(-612291713) << 2) * -346632437;
         this.offsetZ = (buffer.readByte(-2003441831) << 2) * -1750942327;
      } else if (opcode == 126) {
         this.rotatedOffsetX = (buffer.readByte(-1488589879) << 2) * 1864265905;
         this.rotatedOffsetY = (buffer.readByte(-960401343) << 2) * 2057445107;
         this.rotatedOffsetZ = (buffer.readByte(1222407337) << 2) * 704253273;
      } else if (opcode != 127 && 128 != opcode && 129 != opcode && opcode != 130) {
         if (opcode == 132) {
            int count = buffer.readUnsignedByte(-1130636365);
            this.extraModelIds = new int[count];

            for (int index = 0; index < count; ++index) {
               this.extraModelIds[index] = buffer.readUnsignedShort((byte) -51);
            }
         } else if (opcode == 134) {
            this.value = buffer.readUnsignedByte(-1130636365) * -1416120445;
         } else if (139 == opcode) {
            this.maleHeadModelAlt = buffer.readUnsignedShort((byte) -111) * -1822306665;
         } else if (opcode == 140) {
            this.femaleHeadModelAlt = buffer.readUnsignedShort((byte) -61) * -380013157;
         } else if (opcode >= 142 && opcode < 147) {
            if (this.altItemIds == null) {
               this.altItemIds = new int[6];
               Arrays.fill(this.altItemIds, -1);
            }

            this.altItemIds[opcode - 142] = buffer.readUnsignedShort((byte) -12);
         } else if (opcode >= 150 && opcode < 155) {
            if (this.altItemIdsB == null) {
               this.altItemIdsB = new int[5];
               Arrays.fill(this.altItemIdsB, -1);
            }

            this.altItemIdsB[opcode - 150] = buffer.readUnsignedShort((byte) -17);
         } else if (opcode != 156 && 249 == opcode) {
            int count = buffer.readUnsignedByte(-1130636365);
            if (null == this.params) {
               int capacity = EntryTable2.hashTableSize(count, (byte) 53);
               this.params = new NodeHashTable(capacity);
            }

            for (int index = 0; index < count; ++index) {
               boolean isString = buffer.readUnsignedByte(-1130636365) == 1;
               int key = buffer.readMedium((short) 14079);
               ModelBuffer param;
               if (isString) {
                  param = new ObjectNode(buffer.readString(1009400264));
               } else {
                  param = new IntNode(buffer.readInt(1097722201));
               }

               this.params.putNode(param, key);
            }
         }
      } else {
         buffer.readUnsignedByte(-1130636365);
         buffer.readUnsignedShort((byte) -37);
      }
   }

   // Colors empty pixels of the 36x32 icon whose upper-left neighbour is filled.
   void applyOutline(int[] pixels, int color, int unused) {
      // Walking from the last row and column back towards the first means each tested upper-left
      // neighbour is still unmodified, so the color does not spread diagonally within one call.
      for (int y = 31; y > 0; --y) {
         // Row 0 and column 0 are never changed because the loops stop at 1, which also keeps the
         // neighbour index at 0 or above.
         int rowOffset = y * 36;

         for (int x = 35; x > 0; --x) {
            // Example: if only pixel (4,5) is filled, pixel (5,6) at index 6*36+5 = 221 gets the
            // color, since its neighbour index 221-37 = 184 is (4,5).
            if (pixels[rowOffset + x] == 0 && 0 != pixels[x + rowOffset - 1 - 36]) {
               pixels[x + rowOffset] = color;
            }
         }
      }

   }

   /**
    * Reports whether the archive has every part file that buildWornModelLayered would load,
    * choosing ids exactly as that builder does; the trailing int is not read.
    */
   public final boolean areWornModelsReady(boolean male, AnimationFrame anim, int unused) {
      int primaryId;
      int secondaryId;
      int tertiaryId;
      if (male) {
         if (anim == null || anim.femaleModels == null) {
            primaryId = this.femaleModel1 * -2043671451;
            secondaryId = 713892333 * this.femaleModel2;
            tertiaryId = this.femaleModel3 * 1334319663;
         } else {
            primaryId = anim.femaleModels[0];
            secondaryId = anim.femaleModels[1];
            tertiaryId = anim.femaleModels[2];
         }
      } else if (anim != null && anim.maleModels != null) {
         primaryId = anim.maleModels[0];
         secondaryId = anim.maleModels[1];
         tertiaryId = anim.maleModels[2];
      } else {
         primaryId = -1157051005 * this.maleModel1;
         secondaryId = this.maleModel2 * 339693651;
         tertiaryId = 567663103 * this.maleModel3;
      }

      // No primary part means nothing to wait for, so the answer is true.
      if (primaryId == -1) {
         return true;
      } else {
         // All three checks run even after one fails, so each needed file is queried on every
         // call.
         boolean ready = true;
         if (!this.loader.modelArchive.isFileReady(primaryId, 0, 999089326)) {
            ready = false;
         }

         if (-1 != secondaryId && !this.loader.modelArchive.isFileReady(secondaryId, 0, 1491788173)) {
            ready = false;
         }

         if (tertiaryId != -1 && !this.loader.modelArchive.isFileReady(tertiaryId, 0, 1974435190)) {
            ready = false;
         }

         return ready;
      }
   }

   /**
    * Same selection, loading, translation and recolor steps as buildWornModelLayered; the trailing
    * int is not read.
    */
   public final ModelData3 buildWornModelWithIndex(boolean male, AnimationFrame anim, int unused) {
      int primaryId;
      int secondaryId;
      int tertiaryId;
      if (male) {
         if (null == anim || anim.femaleModels == null) {
            primaryId = this.femaleModel1 * -2043671451;
            secondaryId = this.femaleModel2 * 713892333;
            tertiaryId = this.femaleModel3 * 1334319663;
         } else {
            primaryId = anim.femaleModels[0];
            secondaryId = anim.femaleModels[1];
            tertiaryId = anim.femaleModels[2];
         }
      } else if (null != anim && null != anim.maleModels) {
         primaryId = anim.maleModels[0];
         secondaryId = anim.maleModels[1];
         tertiaryId = anim.maleModels[2];
      } else {
         primaryId = this.maleModel1 * -1157051005;
         secondaryId = this.maleModel2 * 339693651;
         tertiaryId = this.maleModel3 * 567663103;
      }

      if (-1 == primaryId) {
         return null;
      } else {
         ModelData3 model = ModelData3.loadModelB(this.loader.modelArchive, primaryId, 0);
         if (null == model) {
            return null;
         } else {
            if (model.revision < 13) {
               model.shiftVertices(2);
            }

            if (secondaryId != -1) {
               ModelData3 second = ModelData3.loadModelB(this.loader.modelArchive, secondaryId, 0);
               if (second.revision < 13) {
                  second.shiftVertices(2);
               }

               if (tertiaryId != -1) {
                  ModelData3 third = ModelData3.loadModelB(this.loader.modelArchive, tertiaryId, 0);
                  if (third.revision < 13) {
                     third.shiftVertices(2);
                  }

                  ModelData3[] parts = new ModelData3[]{model, second, third};
                  model = new ModelData3(parts, 3);
               } else {
                  ModelData3[] parts = new ModelData3[]{model, second};
                  model = new ModelData3(parts, 2);
               }
            }

            if (!male && (0 != this.offsetX * 1555563143 || 741999779 * this.offsetY != 0 || 0 != this.offsetZ * -1706899271)) {
               model.translateVertices(this.offsetX * 1555563143, this.offsetY * 741999779, this.offsetZ * -1706899271);
            }

            if (male && (0 != this.rotatedOffsetX * 1461311569 || 0 != this.rotatedOffsetY * -1477105093 || 0 != -174363927 * this.rotatedOffsetZ)) {
               model.translateVertices(this.rotatedOffsetX * 1461311569, this.rotatedOffsetY * -1477105093, this.rotatedOffsetZ * -174363927);
            }

            int index;
            if (null != this.colorFrom) {
               short[] recolors;
               if (anim != null && anim.recolors != null) {
                  recolors = anim.recolors;
               } else {
                  recolors = this.colorTo;
               }

               for (index = 0; index < this.colorFrom.length; ++index) {
                  model.replaceFaceColor(this.colorFrom[index], recolors[index]);
               }
            }

            if (this.textureFrom != null) {
               short[] retextures;
               if (anim != null && anim.retextures != null) {
                  retextures = anim.retextures;
               } else {
                  retextures = this.textureTo;
               }

               for (index = 0; index < this.textureFrom.length; ++index) {
                  model.replaceFaceTexture(this.textureFrom[index], retextures[index]);
               }
            }

            return model;
         }
      }
   }

   /**
    * Builds an opening color tag from the lowercase hex of the value without padding: 255 gives
    * "<col=ff>", and a negative value such as -1 gives eight digits, "<col=ffffffff>".
    */
   static String wrapWithColorTag(int colour) {
      return "<col=" + Integer.toHexString(colour) + ">";
   }

   /**
    * Same steps as buildWornModel: two parts chosen by the male flag or anim, merged, then
    * recolored and retextured; the trailing int is not read.
    */
   public final ModelData3 buildWornModelTwoLayer(boolean male, AnimationFrame anim, int unused) {
      int primaryId;
      int secondaryId;
      if (male) {
         if (anim == null || anim.maleEquipModels == null) {
            primaryId = this.maleEquipModel * 1132707073;
            secondaryId = this.zoomY * -1504088425;
         } else {
            primaryId = anim.maleEquipModels[0];
            secondaryId = anim.maleEquipModels[1];
         }
      } else if (null != anim && null != anim.femaleEquipModels) {
         primaryId = anim.femaleEquipModels[0];
         secondaryId = anim.femaleEquipModels[1];
      } else {
         primaryId = this.femaleEquipModel * 207570243;
         secondaryId = 672576193 * this.femaleEquipModel2;
      }

      if (primaryId == -1) {
         return null;
      } else {
         ModelData3 model = ModelData3.loadModelB(this.loader.modelArchive, primaryId, 0);
         if (model.revision < 13) {
            model.shiftVertices(2);
         }

         if (secondaryId != -1) {
            ModelData3 second = ModelData3.loadModelB(this.loader.modelArchive, secondaryId, 0);
            if (second.revision < 13) {
               second.shiftVertices(2);
            }

            ModelData3[] parts = new ModelData3[]{model, second};
            model = new ModelData3(parts, 2);
         }

         int index;
         if (this.colorFrom != null) {
            short[] recolors;
            if (anim != null && anim.recolors != null) {
               recolors = anim.recolors;
            } else {
               recolors = this.colorTo;
            }

            for (index = 0; index < this.colorFrom.length; ++index) {
               model.replaceFaceColor(this.colorFrom[index], recolors[index]);
            }
         }

         if (null != this.textureFrom) {
            short[] retextures;
            if (null != anim && anim.retextures != null) {
               retextures = anim.retextures;
            } else {
               retextures = this.textureTo;
            }

            for (index = 0; index < this.textureFrom.length; ++index) {
               model.replaceFaceTexture(this.textureFrom[index], retextures[index]);
            }
         }

         return model;
      }
   }

   /**
    * Returns defaultValue when no params were decoded or the key is absent. The found node is cast
    * to IntNode, so the key must have been stored as an int entry; its value is multiplied by a
    * constant before it is returned.
    */
   public int getParamIntOrDefault(int key, int defaultValue, int unused) {
      if (this.params == null) {
         return defaultValue;
      } else {
         IntNode node = (IntNode) this.params.findNode(key);
         if (null == node) {
            return defaultValue;
         } else {
            return node.value * -1022666323;
         }
      }
   }

   /**
    * String counterpart: returns defaultValue for no table or no key, and the found node is cast
    * to ObjectNode, so the key must have been stored as a string entry.
    */
   public String getParamStringOrDefault(int key, String defaultValue, int unused) {
      if (null == this.params) {
         return defaultValue;
      } else {
         ObjectNode node = (ObjectNode) this.params.findNode(key);
         if (node == null) {
            return defaultValue;
         } else {
            return (String) node.value;
         }
      }
   }

   /**
    * Returns -1 when no opcode in 142 to 146 was decoded; otherwise the slot's value, which is -1
    * if its opcode never came. Indexes outside 0 to 5 throw ArrayIndexOutOfBoundsException.
    */
   public int getAltItemId(int index, int unused) {
      return null == this.altItemIds ? -1 : this.altItemIds[index];
   }

   /**
    * Same lookup on altItemIdsB, whose valid indexes are 0 to 4.
    */
   public int getSecondaryAltItemId(int index, int unused) {
      return null == this.altItemIdsB ? -1 : this.altItemIdsB[index];
   }

   void finishDecode() {}

   /**
    * Same loop as readProperties: it returns after consuming the 0 opcode.
    */
   void readPropertiesAlt(PacketBuffer buffer) {
      while (true) {
         int opcode = buffer.readUnsignedByte(-1130636365);
         if (opcode == 0) {
            return;
         }

         this.readProperty(buffer, opcode, 468701645);
      }
   }

   /**
    * Identical loop to readPropertiesAlt; the constant passed to readProperty is ignored there.
    */
   void readPropertiesAlt2(PacketBuffer buffer) {
      while (true) {
         int opcode = buffer.readUnsignedByte(-1130636365);
         if (opcode == 0) {
            return;
         }

         this.readProperty(buffer, opcode, 959954752);
      }
   }

   /**
    * copyFrom with TextLookup.secondaryExtraOption, so the base branch runs.
    */
   void copyFromAlt(ItemDefinition template, ItemDefinition base) {
      this.copyFrom(template, base, TextLookup.secondaryExtraOption, (byte) 7);
   }

   // Returns a copy of the 36x32 icon in which empty pixels next to a filled one take the given color.
   int[] expandOutlineMask(int[] pixels, int color) {
      // 1152 is 36 times 32. Reads always come from the input and writes go to the new array, so
      // the outline grows by exactly one pixel per call and a second call widens it by one more.
      int[] result = new int[1152];
      int offset = 0;

      for (int y = 0; y < 32; ++y) {
         for (int x = 0; x < 36; ++x) {
            int pixel = pixels[offset];
            // Only empty pixels can change; filled ones are copied as they are. Neighbours are
            // tested left, up, right, then down, and the bounds checks keep each index inside its
            // row and the buffer.
            if (0 == pixel) {
               if (x > 0 && 0 != pixels[offset - 1]) {
                  pixel = color;
               } else if (y > 0 && 0 != pixels[offset - 36]) {
                  pixel = color;
               } else if (x < 35 && 0 != pixels[1 + offset]) {
                  pixel = color;
               } else if (y < 31 && pixels[offset + 36] != 0) {
                  pixel = color;
               }
            }

            // Example: a single filled pixel at (10,10) yields a plus shape of five pixels, itself
            // and its four neighbours in the given color; diagonal neighbours stay empty.
            result[offset++] = pixel;
         }
      }

      return result;
   }

   /**
    * Same opcode loop as readProperties.
    */
   void readPropertiesAlt3(PacketBuffer buffer) {
      while (true) {
         int opcode = buffer.readUnsignedByte(-1130636365);
         if (opcode == 0) {
            return;
         }

         this.readProperty(buffer, opcode, 2032795502);
      }
   }

   /**
    * Readiness counterpart of buildWornModel: true when the primary id is -1, otherwise true only
    * if the primary file and, when set, the second file are ready in the archive.
    */
   public final boolean isWornModelReady(boolean male, AnimationFrame anim, int unused) {
      int primaryId;
      int secondaryId;
      if (male) {
         if (anim != null && anim.maleEquipModels != null) {
            primaryId = anim.maleEquipModels[0];
            secondaryId = anim.maleEquipModels[1];
         } else {
            primaryId = 1132707073 * this.maleEquipModel;
            secondaryId = -1504088425 * this.zoomY;
         }
      } else if (null != anim && anim.femaleEquipModels != null) {
         primaryId = anim.femaleEquipModels[0];
         secondaryId = anim.femaleEquipModels[1];
      } else {
         primaryId = this.femaleEquipModel * 207570243;
         secondaryId = 672576193 * this.femaleEquipModel2;
      }

      if (primaryId == -1) {
         return true;
      } else {
         boolean ready = true;
         if (!this.loader.modelArchive.isFileReady(primaryId, 0, 955622406)) {
            ready = false;
         }

         // The second file is only checked when its id is not -1.
         if (-1 != secondaryId && !this.loader.modelArchive.isFileReady(secondaryId, 0, 1539829508)) {
            ready = false;
         }

         return ready;
      }
   }

   /**
    * Another copy of the opcode table, decoding a stream exactly as readProperty does.
    */
   void readOptionFields(PacketBuffer buffer, int opcode) {
      if (1 == opcode) {
         this.modelId = buffer.readSmartId(-514553500) * -1977557475;
      } else if (2 == opcode) {
         this.name = buffer.readString(-1320714555);
      } else if (4 == opcode) {
         this.modelZoom = buffer.readUnsignedShort((byte) -120) * 1202624411;
      } else if (5 == opcode) {
         this.modelRoll = buffer.readUnsignedShort((byte) -17) * -1699064711;
      } else if (opcode == 6) {
         this.modelYaw = buffer.readUnsignedShort((byte) -69) * -576971383;
      } else if (opcode == 7) {
         this.modelOffsetX = buffer.readUnsignedShort((byte) -41) * -576903557;
         if (this.modelOffsetX * 952813747 > 32767) {
            this.modelOffsetX -= 645595136;
         }
      } else if (8 == opcode) {
         this.modelOffsetY = buffer.readUnsignedShort((byte) -15) * -2057109123;
         if (this.modelOffsetY * 1743405013 > 32767) {
            this.modelOffsetY -= 24969216;
         }
      } else if (11 == opcode) {
         this.stackable = -406398217;
      } else if (12 == opcode) {
         this.cost = buffer.readInt(1097722201) * 709646875;
      } else if (opcode == 13) {
         this.inventoryZoom = buffer.readUnsignedByte(-1130636365) * 1684551781;
      } else if (opcode == 14) {
         this.inventoryYOffset = buffer.readUnsignedByte(-1130636365) * 2126604403;
      } else if (opcode == 16) {
         this.membersOnly = true;
      } else if (18 == opcode) {
         this.maleYOffset = buffer.readUnsignedShort((byte) -8) * 1560569293;
      } else if (opcode == 23) {
         this.maleModel1 = buffer.readSmartId(149752306) * 631154987;
      } else if (24 == opcode) {
         this.maleModel2 = buffer.readSmartId(768301063) * -1407487013;
      } else if (opcode == 25) {
         this.femaleModel1 = buffer.readSmartId(-284166165) * -647117459;
      } else if (26 == opcode) {
         this.femaleModel2 = buffer.readSmartId(-1569538546) * -1645583387;
      } else if (opcode == 27) {
         this.dropSlot = buffer.readUnsignedByte(-1130636365) * 18691887;
      } else if (opcode >= 30 && opcode < 35) {
         // Writes into an existing array; a missing inventoryOptions array makes this line throw.
         this.inventoryOptions[opcode - 30] = buffer.readString(1293287232);
      } else if (opcode >= 35 && opcode < 40) {
         this.groundOptions[opcode - 35] = buffer.readString(1053232709);
      } else if (opcode == 40) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.colorFrom = new short[count];
         this.colorTo = new short[count];

         for (int index = 0; index < count; ++index) {
            this.colorFrom[index] = (short) buffer.readUnsignedShort((byte) -25);
            this.colorTo[index] = (short) buffer.readUnsignedShort((byte) -58);
         }
      } else if (opcode == 41) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.textureFrom = new short[count];
         this.textureTo = new short[count];

         for (int index = 0; index < count; ++index) {
            this.textureFrom[index] = (short) buffer.readUnsignedShort((byte) -59);
            this.textureTo[index] = (short) buffer.readUnsignedShort((byte) -67);
         }
      } else if (opcode == 42) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.textureIndices = new byte[count];

         for (int index = 0; index < count; ++index) {
            this.textureIndices[index] = buffer.readByte(-540989656);
         }
      } else if (43 == opcode) {
         this.extraModelId = buffer.readInt(1097722201) * 1345650101;
         this.hasExtraModel = true;
      } else if (opcode == 44) {
         int mask = buffer.readUnsignedShort((byte) -31);
         int bits = 0;

         for (int remaining = mask; remaining > 0; remaining >>= 1) {
            ++bits;
         }

         this.bitIndexMap = new byte[bits];
         byte next = 0;

         // A mask of 0 gives bits = 0, so this loop never runs and bitIndexMap is left as an empty
         // array.
         for (int bit = 0; bit < bits; ++bit) {
            if ((mask & 1 << bit) > 0) {
               this.bitIndexMap[bit] = next;
               ++next;
            } else {
               this.bitIndexMap[bit] = -1;
            }
         }
      } else if (45 == opcode) {
         int mask = buffer.readUnsignedShort((byte) -53);
         int bits = 0;

         for (int remaining = mask; remaining > 0; remaining >>= 1) {
            ++bits;
         }

         this.bitIndexMapAlt = new byte[bits];
         byte next = 0;

         for (int bit = 0; bit < bits; ++bit) {
            if ((mask & 1 << bit) > 0) {
               this.bitIndexMapAlt[bit] = next;
               ++next;
            } else {
               this.bitIndexMapAlt[bit] = -1;
            }
         }
      } else if (opcode == 65) {
         this.swapAllowed = true;
      } else if (78 == opcode) {
         this.maleModel3 = buffer.readSmartId(-1650240174) * -1199168001;
      } else if (79 == opcode) {
         this.femaleModel3 = buffer.readSmartId(-652618574) * -104239921;
      } else if (90 == opcode) {
         this.femaleEquipModel = buffer.readSmartId(578323522) * 551710571;
      } else if (91 == opcode) {
         this.maleEquipModel = buffer.readSmartId(-556703904) * -1861926143;
      } else if (92 == opcode) {
         this.femaleEquipModel2 = buffer.readSmartId(-1140141211) * 1894571329;
      } else if (93 == opcode) {
         this.zoomY = buffer.readSmartId(-719616169) * 794620199;
      } else if (94 == opcode) {
         this.sizeX = buffer.readUnsignedShort((byte) -84) * 1062476315;
      } else if (opcode == 95) {
         this.modelPitch = buffer.readUnsignedShort((byte) -26) * -1167603323;
      } else if (opcode == 96) {
         this.teamId = buffer.readUnsignedByte(-1130636365) * -1921108417;
      } else if (opcode == 97) {
         this.notedId = buffer.readUnsignedShort((byte) -30) * -134213797;
      } else if (opcode == 98) {
         this.notedTemplateId = buffer.readUnsignedShort((byte) -88) * 788166255;
      } else if (opcode >= 100 && opcode < 110) {
         if (this.countIds == null) {
            this.countIds = new int[10];
            this.countThresholds = new int[10];
         }

         this.countIds[opcode - 100] = buffer.readUnsignedShort((byte) -99);
         this.countThresholds[opcode - 100] = buffer.readUnsignedShort((byte) -48);
      } else if (opcode == 110) {
         this.modelRotateX = buffer.readUnsignedShort((byte) -84) * 1063318717;
      } else if (111 == opcode) {
         this.modelRotateY = buffer.readUnsignedShort((byte) -54) * -1685624447;
      } else if (112 == opcode) {
         this.modelRotateZ = buffer.readUnsignedShort((byte) -45) * -1641845945;
      } else if (opcode == 113) {
         this.translateY = buffer.readByte(948494159) * 863185897;
      } else if (opcode == 114) {
         this.modelTranslateZ = buffer.readByte(-686881154) * 1227489789;
      } else if (opcode == 115) {
         this.renderPriority = buffer.readUnsignedByte(-1130636365) * 1468017209;
      } else if (121 == opcode) {
         this.maleHeadModel = buffer.readUnsignedShort((byte) -44) * -407581281;
      } else if (opcode == 122) {
         this.femaleHeadModel = buffer.readUnsignedShort((byte) -19) * -681195673;
      } else if (opcode == 125) {
         this.offsetX = (buffer.readByte(-1157934364) << 2) * -139910345;
         this.offsetY = (buffer.readByte(800418716) << 2) * -346632437;
         this.offsetZ = (buffer.readByte(1247172489) << 2) * -1750942327;
      } else if (opcode == 126) {
         this.rotatedOffsetX = (buffer.readByte(-1693828565) << 2) * 1864265905;
         this.rotatedOffsetY = (buffer.readByte(-1673866634) << 2) * 2057445107;
         this.rotatedOffsetZ = (buffer.readByte(-1570280789) << 2) * 704253273;
      } else if (opcode != 127 && 128 != opcode && 129 != opcode && opcode != 130) {
         if (opcode == 132) {
            int count = buffer.readUnsignedByte(-1130636365);
            this.extraModelIds = new int[count];

            for (int index = 0; index < count; ++index) {
               this.extraModelIds[index] = buffer.readUnsignedShort((byte) -55);
            }
         } else if (opcode == 134) {
            this.value = buffer.readUnsignedByte(-1130636365) * -1416120445;
         } else if (139 == opcode) {
            this.maleHeadModelAlt = buffer.readUnsignedShort((byte) -97) * -1822306665;
         } else if (opcode == 140) {
            this.femaleHeadModelAlt = buffer.readUnsignedShort((byte) -88) * -380013157;
         } else if (opcode >= 142 && opcode < 147) {
            if (this.altItemIds == null) {
               this.altItemIds = new int[6];
               Arrays.fill(this.altItemIds, -1);
            }

            this.altItemIds[opcode - 142] = buffer.readUnsignedShort((byte) -98);
         } else if (opcode >= 150 && opcode < 155) {
            if (this.altItemIdsB == null) {
               this.altItemIdsB = new int[5];
               Arrays.fill(this.altItemIdsB, -1);
            }

            this.altItemIdsB[opcode - 150] = buffer.readUnsignedShort((byte) -78);
         } else if (opcode != 156 && 249 == opcode) {
            int count = buffer.readUnsignedByte(-1130636365);
            if (null == this.params) {
               int capacity = EntryTable2.hashTableSize(count, (byte) 117);
               this.params = new NodeHashTable(capacity);
            }

            for (int index = 0; index < count; ++index) {
               boolean isString = buffer.readUnsignedByte(-1130636365) == 1;
               int key = buffer.readMedium((short) 14920);
               ModelBuffer param;
               if (isString) {
                  param = new ObjectNode(buffer.readString(1220831849));
               } else {
                  param = new IntNode(buffer.readInt(1097722201));
               }

               this.params.putNode(param, key);
            }
         }
      } else {
         // The three skipped bytes keep the buffer aligned for the next opcode.
         buffer.readUnsignedByte(-1130636365);
         buffer.readUnsignedShort((byte) -97);
      }
   }

   /**
    * Same opcode loop as readProperties; returns after the 0 opcode.
    */
   void readPropertiesAlt4(PacketBuffer buffer) {
      while (true) {
         int opcode = buffer.readUnsignedByte(-1130636365);
         if (opcode == 0) {
            return;
         }

         this.readProperty(buffer, opcode, 54897848);
      }
   }

   /**
    * Another copy of the opcode table, decoding a stream exactly as readProperty does.
    */
   void readColorFields(PacketBuffer buffer, int opcode) {
      if (1 == opcode) {
         this.modelId = buffer.readSmartId(-808726129) * -1977557475;
      } else if (2 == opcode) {
         this.name = buffer.readString(753881685);
      } else if (4 == opcode) {
         this.modelZoom = buffer.readUnsignedShort((byte) -72) * 1202624411;
      } else if (5 == opcode) {
         this.modelRoll = buffer.readUnsignedShort((byte) -48) * -1699064711;
      } else if (opcode == 6) {
         this.modelYaw = buffer.readUnsignedShort((byte) -41) * -576971383;
      } else if (opcode == 7) {
         this.modelOffsetX = buffer.readUnsignedShort((byte) -73) * -576903557;
         if (this.modelOffsetX * 952813747 > 32767) {
            this.modelOffsetX -= 645595136;
         }
      } else if (8 == opcode) {
         this.modelOffsetY = buffer.readUnsignedShort((byte) -128) * -2057109123;
         if (this.modelOffsetY * 1743405013 > 32767) {
            this.modelOffsetY -= 24969216;
         }
      } else if (11 == opcode) {
         this.stackable = -406398217;
      } else if (12 == opcode) {
         this.cost = buffer.readInt(1097722201) * 709646875;
      } else if (opcode == 13) {
         this.inventoryZoom = buffer.readUnsignedByte(-1130636365) * 1684551781;
      } else if (opcode == 14) {
         this.inventoryYOffset = buffer.readUnsignedByte(-1130636365) * 2126604403;
      } else if (opcode == 16) {
         this.membersOnly = true;
      } else if (18 == opcode) {
         this.maleYOffset = buffer.readUnsignedShort((byte) -116) * 1560569293;
      } else if (opcode == 23) {
         this.maleModel1 = buffer.readSmartId(-1542087938) * 631154987;
      } else if (24 == opcode) {
         this.maleModel2 = buffer.readSmartId(-176709932) * -1407487013;
      } else if (opcode == 25) {
         this.femaleModel1 = buffer.readSmartId(475524785) * -647117459;
      } else if (26 == opcode) {
         this.femaleModel2 = buffer.readSmartId(-598106326) * -1645583387;
      } else if (opcode == 27) {
         this.dropSlot = buffer.readUnsignedByte(-1130636365) * 18691887;
      } else if (opcode >= 30 && opcode < 35) {
         this.inventoryOptions[opcode - 30] = buffer.readString(-137110467);
      } else if (opcode >= 35 && opcode < 40) {
         this.groundOptions[opcode - 35] = buffer.readString(-448520186);
      } else if (opcode == 40) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.colorFrom = new short[count];
         this.colorTo = new short[count];

         for (int index = 0; index < count; ++index) {
            // Both values are unsigned shorts cast to short, so values above 32767 are stored
            // negative with the same 16 bits.
            this.colorFrom[index] = (short) buffer.readUnsignedShort((byte) -122);
            this.colorTo[index] = (short) buffer.readUnsignedShort((byte) -25);
         }
      } else if (opcode == 41) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.textureFrom = new short[count];
         this.textureTo = new short[count];

         for (int index = 0; index < count; ++index) {
            this.textureFrom[index] = (short) buffer.readUnsignedShort((byte) -54);
            this.textureTo[index] = (short) buffer.readUnsignedShort((byte) -71);
         }
      } else if (opcode == 42) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.textureIndices = new byte[count];

         for (int index = 0; index < count; ++index) {
            this.textureIndices[index] = buffer.readByte(650799309);
         }
      } else if (43 == opcode) {
         this.extraModelId = buffer.readInt(1097722201) * 1345650101;
         this.hasExtraModel = true;
      } else if (opcode == 44) {
         int mask = buffer.readUnsignedShort((byte) -59);
         int bits = 0;

         for (int remaining = mask; remaining > 0; remaining >>= 1) {
            ++bits;
         }

         this.bitIndexMap = new byte[bits];
         byte next = 0;

         for (int bit = 0; bit < bits; ++bit) {
            if ((mask & 1 << bit) > 0) {
               this.bitIndexMap[bit] = next;
               ++next;
            } else {
               this.bitIndexMap[bit] = -1;
            }
         }
      } else if (45 == opcode) {
         int mask = buffer.readUnsignedShort((byte) -127);
         int bits = 0;

         for (int remaining = mask; remaining > 0; remaining >>= 1) {
            ++bits;
         }

         this.bitIndexMapAlt = new byte[bits];
         byte next = 0;

         for (int bit = 0; bit < bits; ++bit) {
            if ((mask & 1 << bit) > 0) {
               this.bitIndexMapAlt[bit] = next;
               ++next;
            } else {
               this.bitIndexMapAlt[bit] = -1;
            }
         }
      } else if (opcode == 65) {
         this.swapAllowed = true;
      } else if (78 == opcode) {
         this.maleModel3 = buffer.readSmartId(-193973277) * -1199168001;
      } else if (79 == opcode) {
         this.femaleModel3 = buffer.readSmartId(-92810463) * -104239921;
      } else if (90 == opcode) {
         this.femaleEquipModel = buffer.readSmartId(-2144471762) * 551710571;
      } else if (91 == opcode) {
         this.maleEquipModel = buffer.readSmartId(-1485684192) * -1861926143;
      } else if (92 == opcode) {
         this.femaleEquipModel2 = buffer.readSmartId(335120729) * 1894571329;
      } else if (93 == opcode) {
         this.zoomY = buffer.readSmartId(-1951979607) * 794620199;
      } else if (94 == opcode) {
         this.sizeX = buffer.readUnsignedShort((byte) -55) * 1062476315;
      } else if (opcode == 95) {
         this.modelPitch = buffer.readUnsignedShort((byte) -80) * -1167603323;
      } else if (opcode == 96) {
         this.teamId = buffer.readUnsignedByte(-1130636365) * -1921108417;
      } else if (opcode == 97) {
         this.notedId = buffer.readUnsignedShort((byte) -23) * -134213797;
      } else if (opcode == 98) {
         this.notedTemplateId = buffer.readUnsignedShort((byte) -15) * 788166255;
      } else if (opcode >= 100 && opcode < 110) {
         if (this.countIds == null) {
            this.countIds = new int[10];
            this.countThresholds = new int[10];
         }

         this.countIds[opcode - 100] = buffer.readUnsignedShort((byte) -25);
         this.countThresholds[opcode - 100] = buffer.readUnsignedShort((byte) -42);
      } else if (opcode == 110) {
         this.modelRotateX = buffer.readUnsignedShort((byte) -36) * 1063318717;
      } else if (111 == opcode) {
         this.modelRotateY = buffer.readUnsignedShort((byte) -45) * -1685624447;
      } else if (112 == opcode) {
         this.modelRotateZ = buffer.readUnsignedShort((byte) -93) * -1641845945;
      } else if (opcode == 113) {
         this.translateY = buffer.readByte(-1546648161) * 863185897;
      } else if (opcode == 114) {
         this.modelTranslateZ = buffer.readByte(-1362570322) * 1227489789;
      } else if (opcode == 115) {
         this.renderPriority = buffer.readUnsignedByte(-1130636365) * 1468017209;
      } else if (121 == opcode) {
         this.maleHeadModel = buffer.readUnsignedShort((byte) -52) * -407581281;
      } else if (opcode == 122) {
         this.femaleHeadModel = buffer.readUnsignedShort((byte) -8) * -681195673;
      } else if (opcode == 125) {
         // Three signed bytes in x, y, z order, each multiplied by 4 through the shift before
         // scaling.
         this.offsetX = (buffer.readByte(-532379407) << 2) * -139910345;
         this.offsetY = (buffer.readByte(-1456964661) << 2) * -346632437;
         this.offsetZ = (buffer.readByte(-370912642) << 2) * -1750942327;
      } else if (opcode == 126) {
         this.rotatedOffsetX = (buffer.readByte(612850080) << 2) * 1864265905;
         this.rotatedOffsetY = (buffer.readByte(-1765056177) << 2) * 2057445107;
         this.rotatedOffsetZ = (buffer.readByte(596596830) << 2) * 704253273;
      } else if (opcode != 127 && 128 != opcode && 129 != opcode && opcode != 130) {
         if (opcode == 132) {
            int count = buffer.readUnsignedByte(-1130636365);
            this.extraModelIds = new int[count];

            for (int index = 0; index < count; ++index) {
               this.extraModelIds[index] = buffer.readUnsignedShort((byte) -34);
            }
         } else if (opcode == 134) {
            this.value = buffer.readUnsignedByte(-1130636365) * -1416120445;
         } else if (139 == opcode) {
            this.maleHeadModelAlt = buffer.readUnsignedShort((byte) -90) * -1822306665;
         } else if (opcode == 140) {
            this.femaleHeadModelAlt = buffer.readUnsignedShort((byte) -96) * -380013157;
         } else if (opcode >= 142 && opcode < 147) {
            if (this.altItemIds == null) {
               this.altItemIds = new int[6];
               Arrays.fill(this.altItemIds, -1);
            }

            this.altItemIds[opcode - 142] = buffer.readUnsignedShort((byte) -4);
         } else if (opcode >= 150 && opcode < 155) {
            if (this.altItemIdsB == null) {
               this.altItemIdsB = new int[5];
               Arrays.fill(this.altItemIdsB, -1);
            }

            this.altItemIdsB[opcode - 150] = buffer.readUnsignedShort((byte) -20);
         } else if (opcode != 156 && 249 == opcode) {
            // An entry count of 0 still creates the table when none exists, so params can be
            // non-null but empty.
            int count = buffer.readUnsignedByte(-1130636365);
            if (null == this.params) {
               int capacity = EntryTable2.hashTableSize(count, (byte) 118);
               this.params = new NodeHashTable(capacity);
            }

            for (int index = 0; index < count; ++index) {
               boolean isString = buffer.readUnsignedByte(-1130636365) == 1;
               int key = buffer.readMedium((short) 16436);
               ModelBuffer param;
               if (isString) {
                  param = new ObjectNode(buffer.readString(448393090));
               } else {
                  param = new IntNode(buffer.readInt(1097722201));
               }

               this.params.putNode(param, key);
            }
         }
      } else {
         buffer.readUnsignedByte(-1130636365);
         buffer.readUnsignedShort((byte) -13);
      }
   }

   /**
    * Same body as copyFrom with the lookup passed directly: a null option runs the template
    * branch, any other runs the base branch and calls option.lookup with this definition's loader.
    */
   void copyFromWithOptionA(ItemDefinition template, ItemDefinition base, TextLookup option) {
      this.modelId = 1 * template.modelId;
      this.modelZoom = 1 * template.modelZoom;
      this.modelRoll = 1 * template.modelRoll;
      this.modelYaw = template.modelYaw * 1;
      this.modelPitch = template.modelPitch * 1;
      this.modelOffsetX = template.modelOffsetX * 1;
      this.modelOffsetY = 1 * template.modelOffsetY;
      boolean useTemplate = option == null;
      ItemDefinition colorSource = useTemplate ? template : base;
      this.colorFrom = colorSource.colorFrom;
      this.colorTo = colorSource.colorTo;
      this.textureIndices = colorSource.textureIndices;
      this.textureFrom = colorSource.textureFrom;
      this.textureTo = colorSource.textureTo;
      this.name = base.name;
      this.membersOnly = base.membersOnly;
      if (useTemplate) {
         this.cost = base.cost * 1;
         this.stackable = -406398217;
      } else {
         this.cost = 0;
         this.stackable = 1 * base.stackable;
         this.inventoryZoom = base.inventoryZoom * 1;
         this.inventoryYOffset = 1 * base.inventoryYOffset;
         this.dropSlot = 1 * base.dropSlot;
         this.maleModel1 = 1 * base.maleModel1;
         this.maleModel2 = 1 * base.maleModel2;
         this.maleModel3 = 1 * base.maleModel3;
         this.femaleModel1 = 1 * base.femaleModel1;
         this.femaleModel2 = base.femaleModel2 * 1;
         this.femaleModel3 = 1 * base.femaleModel3;
         this.offsetX = base.offsetX * 1;
         this.rotatedOffsetX = 1 * base.rotatedOffsetX;
         this.offsetY = base.offsetY * 1;
         this.rotatedOffsetY = 1 * base.rotatedOffsetY;
         this.offsetZ = 1 * base.offsetZ;
         this.rotatedOffsetZ = base.rotatedOffsetZ * 1;
         this.femaleEquipModel = 1 * base.femaleEquipModel;
         this.femaleEquipModel2 = base.femaleEquipModel2 * 1;
         this.maleEquipModel = 1 * base.maleEquipModel;
         this.zoomY = 1 * base.zoomY;
         this.sizeX = 1 * base.sizeX;
         this.renderPriority = base.renderPriority * 1;
         this.inventoryOptions = base.inventoryOptions;
         this.params = base.params;
         this.groundOptions = new String[5];
         if (null != base.groundOptions) {
            for (int index = 0; index < 4; ++index) {
               this.groundOptions[index] = base.groundOptions[index];
            }
         }

         this.groundOptions[4] = option.lookup(this.loader.textIndex, -782992405);
      }
   }

   /**
    * Same body as copyFromWithOptionA and copyFrom.
    */
   void copyFromWithOptionB(ItemDefinition template, ItemDefinition base, TextLookup option) {
      this.modelId = 1 * template.modelId;
      this.modelZoom = 1 * template.modelZoom;
      this.modelRoll = 1 * template.modelRoll;
      this.modelYaw = template.modelYaw * 1;
      this.modelPitch = template.modelPitch * 1;
      this.modelOffsetX = template.modelOffsetX * 1;
      this.modelOffsetY = 1 * template.modelOffsetY;
      boolean useTemplate = option == null;
      ItemDefinition colorSource = useTemplate ? template : base;
      this.colorFrom = colorSource.colorFrom;
      this.colorTo = colorSource.colorTo;
      this.textureIndices = colorSource.textureIndices;
      this.textureFrom = colorSource.textureFrom;
      this.textureTo = colorSource.textureTo;
      this.name = base.name;
      this.membersOnly = base.membersOnly;
      if (useTemplate) {
         this.cost = base.cost * 1;
         this.stackable = -406398217;
      } else {
         this.cost = 0;
         this.stackable = 1 * base.stackable;
         this.inventoryZoom = base.inventoryZoom * 1;
         this.inventoryYOffset = 1 * base.inventoryYOffset;
         this.dropSlot = 1 * base.dropSlot;
         this.maleModel1 = 1 * base.maleModel1;
         this.maleModel2 = 1 * base.maleModel2;
         this.maleModel3 = 1 * base.maleModel3;
         this.femaleModel1 = 1 * base.femaleModel1;
         this.femaleModel2 = base.femaleModel2 * 1;
         this.femaleModel3 = 1 * base.femaleModel3;
         this.offsetX = base.offsetX * 1;
         this.rotatedOffsetX = 1 * base.rotatedOffsetX;
         this.offsetY = base.offsetY * 1;
         this.rotatedOffsetY = 1 * base.rotatedOffsetY;
         this.offsetZ = 1 * base.offsetZ;
         this.rotatedOffsetZ = base.rotatedOffsetZ * 1;
         this.femaleEquipModel = 1 * base.femaleEquipModel;
         this.femaleEquipModel2 = base.femaleEquipModel2 * 1;
         this.maleEquipModel = 1 * base.maleEquipModel;
         this.zoomY = 1 * base.zoomY;
         this.sizeX = 1 * base.sizeX;
         this.renderPriority = base.renderPriority * 1;
         this.inventoryOptions = base.inventoryOptions;
         this.params = base.params;
         // The new groundOptions array is five long; slots 0 to 3 mirror base and slot 4 holds the
         // lookup text.
         this.groundOptions = new String[5];
         if (null != base.groundOptions) {
            for (int index = 0; index < 4; ++index) {
               this.groundOptions[index] = base.groundOptions[index];
            }
         }

         this.groundOptions[4] = option.lookup(this.loader.textIndex, 394664754);
      }
   }

   /**
    * Same body as copyFrom.
    */
   void copyFromWithOptionC(ItemDefinition template, ItemDefinition base, TextLookup option) {
      this.modelId = 1 * template.modelId;
      this.modelZoom = 1 * template.modelZoom;
      this.modelRoll = 1 * template.modelRoll;
      this.modelYaw = template.modelYaw * 1;
      this.modelPitch = template.modelPitch * 1;
      this.modelOffsetX = template.modelOffsetX * 1;
      this.modelOffsetY = 1 * template.modelOffsetY;
      boolean useTemplate = option == null;
      ItemDefinition colorSource = useTemplate ? template : base;
      this.colorFrom = colorSource.colorFrom;
      this.colorTo = colorSource.colorTo;
      this.textureIndices = colorSource.textureIndices;
      this.textureFrom = colorSource.textureFrom;
      this.textureTo = colorSource.textureTo;
      this.name = base.name;
      this.membersOnly = base.membersOnly;
      if (useTemplate) {
         this.cost = base.cost * 1;
         this.stackable = -406398217;
      } else {
         this.cost = 0;
         this.stackable = 1 * base.stackable;
         this.inventoryZoom = base.inventoryZoom * 1;
         this.inventoryYOffset = 1 * base.inventoryYOffset;
         this.dropSlot = 1 * base.dropSlot;
         this.maleModel1 = 1 * base.maleModel1;
         this.maleModel2 = 1 * base.maleModel2;
         this.maleModel3 = 1 * base.maleModel3;
         this.femaleModel1 = 1 * base.femaleModel1;
         this.femaleModel2 = base.femaleModel2 * 1;
         this.femaleModel3 = 1 * base.femaleModel3;
         this.offsetX = base.offsetX * 1;
         this.rotatedOffsetX = 1 * base.rotatedOffsetX;
         this.offsetY = base.offsetY * 1;
         this.rotatedOffsetY = 1 * base.rotatedOffsetY;
         this.offsetZ = 1 * base.offsetZ;
         this.rotatedOffsetZ = base.rotatedOffsetZ * 1;
         this.femaleEquipModel = 1 * base.femaleEquipModel;
         this.femaleEquipModel2 = base.femaleEquipModel2 * 1;
         this.maleEquipModel = 1 * base.maleEquipModel;
         this.zoomY = 1 * base.zoomY;
         this.sizeX = 1 * base.sizeX;
         this.renderPriority = base.renderPriority * 1;
         this.inventoryOptions = base.inventoryOptions;
         this.params = base.params;
         this.groundOptions = new String[5];
         if (null != base.groundOptions) {
            for (int index = 0; index < 4; ++index) {
               this.groundOptions[index] = base.groundOptions[index];
            }
         }

         this.groundOptions[4] = option.lookup(this.loader.textIndex, 1071448350);
      }
   }

   /**
    * Same body as copyFrom.
    */
   void copyFromWithOptionD(ItemDefinition template, ItemDefinition base, TextLookup option) {
      this.modelId = 1 * template.modelId;
      this.modelZoom = 1 * template.modelZoom;
      this.modelRoll = 1 * template.modelRoll;
      this.modelYaw = template.modelYaw * 1;
      this.modelPitch = template.modelPitch * 1;
      this.modelOffsetX = template.modelOffsetX * 1;
      this.modelOffsetY = 1 * template.modelOffsetY;
      boolean useTemplate = option == null;
      ItemDefinition colorSource = useTemplate ? template : base;
      this.colorFrom = colorSource.colorFrom;
      this.colorTo = colorSource.colorTo;
      this.textureIndices = colorSource.textureIndices;
      this.textureFrom = colorSource.textureFrom;
      this.textureTo = colorSource.textureTo;
      this.name = base.name;
      this.membersOnly = base.membersOnly;
      if (useTemplate) {
         this.cost = base.cost * 1;
         this.stackable = -406398217;
      } else {
         this.cost = 0;
         this.stackable = 1 * base.stackable;
         this.inventoryZoom = base.inventoryZoom * 1;
         this.inventoryYOffset = 1 * base.inventoryYOffset;
         this.dropSlot = 1 * base.dropSlot;
         this.maleModel1 = 1 * base.maleModel1;
         this.maleModel2 = 1 * base.maleModel2;
         this.maleModel3 = 1 * base.maleModel3;
         this.femaleModel1 = 1 * base.femaleModel1;
         this.femaleModel2 = base.femaleModel2 * 1;
         this.femaleModel3 = 1 * base.femaleModel3;
         this.offsetX = base.offsetX * 1;
         this.rotatedOffsetX = 1 * base.rotatedOffsetX;
         this.offsetY = base.offsetY * 1;
         this.rotatedOffsetY = 1 * base.rotatedOffsetY;
         this.offsetZ = 1 * base.offsetZ;
         this.rotatedOffsetZ = base.rotatedOffsetZ * 1;
         this.femaleEquipModel = 1 * base.femaleEquipModel;
         this.femaleEquipModel2 = base.femaleEquipModel2 * 1;
         this.maleEquipModel = 1 * base.maleEquipModel;
         this.zoomY = 1 * base.zoomY;
         this.sizeX = 1 * base.sizeX;
         this.renderPriority = base.renderPriority * 1;
         this.inventoryOptions = base.inventoryOptions;
         this.params = base.params;
         this.groundOptions = new String[5];
         // A null base groundOptions leaves slots 0 to 3 null; otherwise base must hold at least
         // four entries.
         if (null != base.groundOptions) {
            for (int index = 0; index < 4; ++index) {
               this.groundOptions[index] = base.groundOptions[index];
            }
         }

         this.groundOptions[4] = option.lookup(this.loader.textIndex, -1942792581);
      }
   }

   /**
    * copyFrom with a null lookup, so the template branch runs.
    */
   void copyFromNull(ItemDefinition template, ItemDefinition base) {
      this.copyFrom(template, base, (TextLookup) null, (byte) 7);
   }

   /**
    * Same call as copyFromNull.
    */
   void copyFromNullAlt(ItemDefinition template, ItemDefinition base) {
      this.copyFrom(template, base, (TextLookup) null, (byte) 7);
   }

   /**
    * Returns the definition to show for a stack size. For counts above 1 it scans all ten slots
    * and keeps the last one whose nonzero threshold is at most count. Example: thresholds {2, 5,
    * 10, 0, ...} with count 7 picks slot 1. A count of 1 or less, or no matching slot, returns
    * this.
    */
   public ItemDefinition getCountVariantWithFlag(int count, int unusedFlag) {
      if (this.countIds != null && count > 1) {
         int variantId = -1;

         for (int index = 0; index < 10; ++index) {
            // The scan does not stop at the first match: with thresholds {5, 2} and count 6, slot
            // 1 wins, so slot order rather than threshold size decides.
            if (count >= this.countThresholds[index] && this.countThresholds[index] != 0) {
               variantId = this.countIds[index];
            }
         }

         if (variantId != -1) {
            // The variant comes from the loader by id; the flag argument is not used.
            return this.loader.loadDefinition(variantId, (byte) -18);
         }
      }

      return this;
   }

   /**
    * copyFrom with TextLookup.primaryExtraOption.
    */
   void copyFromDefaultAlt(ItemDefinition template, ItemDefinition base) {
      this.copyFrom(template, base, TextLookup.primaryExtraOption, (byte) 7);
   }

   /**
    * Fills this definition from two others. The model id and icon pose (zoom, roll, yaw, pitch,
    * offsets) always come from template; name and membersOnly always come from base. Arrays are
    * assigned by reference, not copied, so later changes to one of them show in both definitions.
    */
   void copyFrom(ItemDefinition template, ItemDefinition base, TextLookup option, byte unused) {
      this.modelId = 1 * template.modelId;
      this.modelZoom = 1 * template.modelZoom;
      this.modelRoll = 1 * template.modelRoll;
      this.modelYaw = template.modelYaw * 1;
      this.modelPitch = template.modelPitch * 1;
      this.modelOffsetX = template.modelOffsetX * 1;
      this.modelOffsetY = 1 * template.modelOffsetY;
      // A null option selects the template branch: recolor and retexture arrays from template,
      // cost from base, and stackable set to a fixed encoded value. A non-null option takes these
      // arrays from base instead.
      boolean useTemplate = option == null;
      ItemDefinition colorSource = useTemplate ? template : base;
      this.colorFrom = colorSource.colorFrom;
      this.colorTo = colorSource.colorTo;
      this.textureIndices = colorSource.textureIndices;
      this.textureFrom = colorSource.textureFrom;
      this.textureTo = colorSource.textureTo;
      this.name = base.name;
      this.membersOnly = base.membersOnly;
      if (useTemplate) {
         this.cost = base.cost * 1;
         this.stackable = -406398217;
      } else {
         // In the base branch cost is 0, and the worn part ids, worn offsets, options, params and
         // render settings come from base, while the inventory model and pose stay those of
         // template.
         this.cost = 0;
         this.stackable = 1 * base.stackable;
         this.inventoryZoom = base.inventoryZoom * 1;
         this.inventoryYOffset = 1 * base.inventoryYOffset;
         this.dropSlot = 1 * base.dropSlot;
         this.maleModel1 = 1 * base.maleModel1;
         this.maleModel2 = 1 * base.maleModel2;
         this.maleModel3 = 1 * base.maleModel3;
         this.femaleModel1 = 1 * base.femaleModel1;
         this.femaleModel2 = base.femaleModel2 * 1;
         this.femaleModel3 = 1 * base.femaleModel3;
         this.offsetX = base.offsetX * 1;
         this.rotatedOffsetX = 1 * base.rotatedOffsetX;
         this.offsetY = base.offsetY * 1;
         this.rotatedOffsetY = 1 * base.rotatedOffsetY;
         this.offsetZ = 1 * base.offsetZ;
         this.rotatedOffsetZ = base.rotatedOffsetZ * 1;
         this.femaleEquipModel = 1 * base.femaleEquipModel;
         this.femaleEquipModel2 = base.femaleEquipModel2 * 1;
         this.maleEquipModel = 1 * base.maleEquipModel;
         this.zoomY = 1 * base.zoomY;
         this.sizeX = 1 * base.sizeX;
         this.renderPriority = base.renderPriority * 1;
         // inventoryOptions and params are the same objects as base's; only groundOptions gets a
         // new array.
         this.inventoryOptions = base.inventoryOptions;
         this.params = base.params;
         this.groundOptions = new String[5];
         if (null != base.groundOptions) {
            for (int index = 0; index < 4; ++index) {
               this.groundOptions[index] = base.groundOptions[index];
            }
         }

         // Uses this.loader, so the loader has to be set on this definition before copyFrom runs
         // with a non-null option.
         this.groundOptions[4] = option.lookup(this.loader.textIndex, 861415586);
      }
   }

   /**
    * Same selection as getCountVariantWithFlag: the last matching nonzero threshold wins, and
    * counts of 1 or less return this.
    */
   public ItemDefinition getCountVariant(int count) {
      if (this.countIds != null && count > 1) {
         int variantId = -1;

         for (int index = 0; index < 10; ++index) {
            if (count >= this.countThresholds[index] && this.countThresholds[index] != 0) {
               variantId = this.countIds[index];
            }
         }

         if (variantId != -1) {
            return this.loader.loadDefinition(variantId, (byte) -65);
         }
      }

      return this;
   }

   /**
    * copyFrom with TextLookup.primaryExtraOption.
    */
   void copyFromDefaultAlt2(ItemDefinition template, ItemDefinition base) {
      this.copyFrom(template, base, TextLookup.primaryExtraOption, (byte) 7);
   }

   /**
    * copyFrom with TextLookup.secondaryExtraOption.
    */
   void copyFromAltAlt(ItemDefinition template, ItemDefinition base) {
      this.copyFrom(template, base, TextLookup.secondaryExtraOption, (byte) 7);
   }

   /**
    * Renders the inventory model into a 36x32 pixel buffer and returns it, or returns null when
    * the model, the renderable or a needed overlay is not available. outline 1 adds a one-pixel
    * border and 2 adds a second ring, a shadowColor of 0 skips the shadow, enlarged widens the
    * zoom, and countMode decides whether count is drawn.
    */
   int[] renderIcon(RenderSettings renderer, RenderSettings secondaryRenderer, int count, int outline, int shadowColor, boolean enlarged, int countMode, Hud font, ColorTable3 colorTable, Lighting palette) {
      ModelData3 model = ModelData3.loadModelB(this.loader.modelArchive, this.modelId * 1890243637, 0);
      if (null == model) {
         return null;
      } else {
         if (model.revision < 13) {
            model.shiftVertices(2);
         }

         int index;
         if (null != this.colorFrom) {
            for (index = 0; index < this.colorFrom.length; ++index) {
               // Where textureIndices covers index i, paletteLookup supplies the new color for
               // colorFrom[i] instead of colorTo[i]; & 255 turns the signed byte into 0 to 255.
               if (null != this.textureIndices && index < this.textureIndices.length) {
                  model.replaceFaceColor(this.colorFrom[index], paletteLookup[this.textureIndices[index] & 255]);
               } else {
                  model.replaceFaceColor(this.colorFrom[index], this.colorTo[index]);
               }
            }
         }

         if (this.textureFrom != null) {
            for (index = 0; index < this.textureFrom.length; ++index) {
               model.replaceFaceTexture(this.textureFrom[index], this.textureTo[index]);
            }
         }

         // With a color table, each of ten slots applies its chosen column from
         // PooledNode.tileHeightsCache to the colors listed in Panel.tileOverlaysCache; a column
         // index past a row's length skips that entry.
         if (null != colorTable) {
            for (int slot = 0; slot < 10; ++slot) {
               for (int entry = 0; entry < Panel.tileOverlaysCache[slot].length; ++entry) {
                  if (colorTable.colorIndices[slot] < PooledNode.tileHeightsCache[slot][entry].length) {
                     model.replaceFaceColor(Panel.tileOverlaysCache[slot][entry], PooledNode.tileHeightsCache[slot][entry][colorTable.colorIndices[slot]]);
                  }
               }
            }
         }

         // The base flag is 2048. If any of the three modelRotate values is not 128, the low three
         // bits are added and setTranslation runs after the renderable is created.
         int flags = 2048;
         int rescale = 0;
         if (128 != -1664375147 * this.modelRotateX || 128 != -1013787007 * this.modelRotateY || 672845431 * this.modelRotateZ != 128) {
            rescale = 1;
            flags |= 7;
         }

         // createSprite gets a fixed 64 and the offsets 64 + translateY and 768 + modelTranslateZ;
         // the render-cache path uses the loader timestamp and 850 instead.
         ModelRenderer2 renderable = renderer.createSprite(model, flags, 64, 64 + -385983399 * this.translateY, -841060183 * this.modelTranslateZ + 768);
         // A renderable that reports itself not loaded makes the whole icon null before any
         // drawing state is changed.
         if (!renderable.isLoaded()) {
            return null;
         } else {
            if (rescale != 0) {
               renderable.setTranslation(this.modelRotateX * -1664375147, -1013787007 * this.modelRotateY, 672845431 * this.modelRotateZ);
            }

            Sprite overlay = null;
            // Overlay choice: a noted template wins and builds notedId with fixed arguments;
            // otherwise femaleHeadModel, then femaleHeadModelAlt, selects a sprite of
            // maleHeadModel or maleHeadModelAlt with this call's count and outline. A selected
            // overlay that fails to build makes the icon null.
            if (1762764943 * this.notedTemplateId != -1) {
               overlay = this.loader.buildModel(renderer, secondaryRenderer, 1548847315 * this.notedId, 10, 1, 0, true, true, 0, font, colorTable, palette, -242794918);
               if (null == overlay) {
                  return null;
               }
            } else if (-2026675113 * this.femaleHeadModel != -1) {
               overlay = this.loader.buildModel(renderer, secondaryRenderer, 1555500639 * this.maleHeadModel, count, outline, shadowColor, false, true, 0, font, colorTable, palette, 372295312);
               if (overlay == null) {
                  return null;
               }
            } else if (this.femaleHeadModelAlt * 209184915 != -1) {
               overlay = this.loader.buildModel(renderer, secondaryRenderer, 1130008871 * this.maleHeadModelAlt, count, outline, shadowColor, false, true, 0, font, colorTable, palette, -1088847845);
               if (null == overlay) {
                  return null;
               }
            }

            int zoom;
            // Zoom is the decoded modelZoom scaled by 1.5 when enlarged, by 1.04 for outline 2,
            // otherwise by 1, then shifted left 2. Example: zoom 1000 gives 6000 enlarged, 4160
            // with outline 2 and 4000 otherwise; enlarged takes precedence over outline.
            if (enlarged) {
               zoom = (int) (1.5D * (double) (this.modelZoom * 741406355)) << 2;
            } else if (outline == 2) {
               zoom = (int) (1.04D * (double) (this.modelZoom * 741406355)) << 2;
            } else {
               zoom = 741406355 * this.modelZoom << 2;
            }

            // The current projection is saved here and restored right after drawing, so the icon's
            // perspective does not carry into later rendering.
            Matrix4 previousProjection = renderer.getProjectionB();
            Matrix4 projection = renderer.getModelView();
            projection.setPerspective(16.0F, 16.0F, 512.0F, 512.0F, 50.0F, 2.1474836E09F, renderer.getActiveStateC(68975550).getWidth(), renderer.getActiveStateC(-1134635026).getHeight());
            renderer.setProjection(projection);
            renderer.setScissor(0, 0, renderer.getActiveStateC(102484834).getWidth(), renderer.getActiveStateC(627328739).getHeight());
            renderer.setViewportB(new BoundingVolume());
            // Point size and the two light factors each get 0.95 plus a random value below 0.1, so
            // two renders of one item may differ slightly.
            renderer.setPointSize(0.95F + (float) (Math.random() / 10.0D));
            renderer.setLightParams(16777215, 0.95F + (float) (Math.random() / 10.0D), 0.95F + (float) (Math.random() / 10.0D), -50.0F, -10.0F, -50.0F);
            BoundingVolume transform = renderer.getViewportB();
            // Transform order: pitch about z (negated), yaw about y, then translation, then roll
            // about x. Each angle is multiplied by 8 through the shift before conversion to
            // radians.
            transform.setRotation(0.0F, 0.0F, 1.0F, SineTable.angleToRadians(-(this.modelPitch * 87738189) << 3));
            transform.rotate(0.0F, 1.0F, 0.0F, SineTable.angleToRadians(this.modelYaw * -1208522567 << 3));
            // The y and z translations follow the roll angle: zoom times the sine or cosine table
            // entry, shifted right 14 bits. Example: an entry of 8192 with zoom 4000 gives 2000.
            // Half of getIndexCount is subtracted from y, and modelOffsetY times 4 is added to
            // both y and z.
            transform.translate(this.modelOffsetX * 952813747 << 2, (zoom * SineTable.sine[this.modelRoll * -301738551 << 3] >> 14) - renderable.getIndexCount() / 2 + (this.modelOffsetY * 1743405013 << 2), (SineTable.cosine[this.modelRoll * -301738551 << 3] * zoom >> 14) + (1743405013 * this.modelOffsetY << 2));
            transform.rotate(1.0F, 0.0F, 0.0F, SineTable.angleToRadians(this.modelRoll * -301738551 << 3));
            renderer.setViewport(0, 0, 36, 32);
            renderer.setBlend(2, 0);
            // The 36x32 area is cleared before drawing, so pixels the model does not cover read
            // back as 0 and count as empty for the outline and shadow steps.
            renderer.drawRectG(0, 0, 36, 32, 0, 0);
            renderer.setPalette(0, -1, 0);
            renderable.drawModel(transform, null, 1);
            renderer.setProjection(previousProjection);
            int[] pixels = renderer.readColors(0, 0, 36, 32);
            // The first ring uses -16777214 and the second -1; each pass reads the previous pass's
            // result, so the second ring lies outside the first.
            if (outline >= 1) {
               pixels = this.expandOutlineMaskAlt(pixels, -16777214, (byte) -37);
               if (outline >= 2) {
                  pixels = this.expandOutlineMaskAlt(pixels, -1, (byte) -61);
               }
            }

            // The shadow fills empty pixels whose upper-left neighbour is non-zero, which includes
            // outline pixels.
            if (shadowColor != 0) {
               this.applyOutline(pixels, shadowColor, -597739699);
            }

            // Head overlays are drawn before the icon image and end up beneath it, while the noted
            // overlay is drawn after it and lands on top.
            if (-1 != this.femaleHeadModel * -2026675113) {
               overlay.draw(0, 0);
            } else if (-1 != this.femaleHeadModelAlt * 209184915) {
               overlay.draw(0, 0);
            }

            // The pixels become a 36x32 sprite with a row stride of 36, drawn at the origin.
            Sprite image = renderer.createImageDefault(pixels, 0, 36, 36, 32, -2019701782);
            image.draw(0, 0);
            if (-1 != this.notedTemplateId * 1762764943) {
               overlay.draw(0, 0);
            }

            // Count text is drawn when countMode is 1, or when countMode is 2, count is not -1,
            // and either the decoded stackable equals 1 or count is not 1. Example: countMode 2
            // with count 1 on an item whose stackable is not 1 draws no text.
            if (1 == countMode || countMode == 2 && (1 == 1652950727 * this.stackable || 1 != count) && -1 != count) {
               // The text comes from LoadingScreen.formatNumber and is drawn at x 0, y 9.
               String countText = LoadingScreen.formatNumber(count, this.loader.textIndex, palette, (byte) 13);
               font.drawLeftAlignedAlt(countText, 0, 9, -256, -16777215, -1609104206);
            }

            // Reading back again picks up the overlays and count text drawn after the first read.
            pixels = renderer.readColors(0, 0, 36, 32);

            // A pixel with zero RGB becomes 0 (fully transparent); every other pixel gets all
            // alpha bits set, so each result pixel is either clear or opaque.
            for (int pixel = 0; pixel < pixels.length; ++pixel) {
               if (0 == (pixels[pixel] & 16777215)) {
                  pixels[pixel] = 0;
               } else {
                  pixels[pixel] |= -16777216;
               }
            }

            return pixels;
         }
      }
   }

   /**
    * Returns a renderable for this item at a stack count, built once per definition and renderer
    * slot and kept in the loader's modelCache. A matching count variant is asked with count 1, so
    * redirection goes at most one level. With an animation or a non-zero clipHeight the caller
    * gets a copy, leaving the cached renderable as it was.
    */
   public final ModelRenderer2 getModelForRender(RenderSettings renderer, int flags, int count, ColorTable3 colorTable, AnimationController animation, int clipX, int clipY, int clipWidth, int clipHeight) {
      if (null != this.countIds && count > 1) {
         int variantId = -1;

         int index;
         for (index = 0; index < 10; ++index) {
            if (count >= this.countThresholds[index] && 0 != this.countThresholds[index]) {
               variantId = this.countIds[index];
            }
         }

         if (-1 != variantId) {
            ItemDefinition variant = this.loader.loadDefinition(variantId, (byte) -28);
            return variant.getModelForRenderWithFlags(renderer, flags, 1, colorTable, animation, clipX, clipY, clipWidth, clipHeight, 2019945263);
         }
      }

      int drawFlags = flags;
      // The animation's draw flags are added to the requested ones; these combined flags decide
      // whether a cached renderable can be used.
      if (animation != null) {
         drawFlags = flags | animation.getDrawFlags((byte) -95);
      }

      ModelRenderer2 renderable;
      synchronized (this.loader.modelCache) {
         // The key ORs the decoded cacheKeySalt with the renderer's slot shifted to bit 29, so one
         // definition has a separate entry per slot. Lookup and insert each lock the cache, but
         // the rebuild between them runs unlocked.
         renderable = (ModelRenderer2) this.loader.modelCache.get(this.cacheKeySalt * -2058239855 | renderer.slotIndex * -688743115 << 29);
      }

      // The renderable is rebuilt when absent or when queryLimitD on its priority and drawFlags
      // returns non-zero; a cached one that is rejected first has its priority merged into
      // drawFlags by queryLimit.
      if (null == renderable || renderer.queryLimitD(renderable.getPriority(), drawFlags) != 0) {
         if (renderable != null) {
            drawFlags = renderer.queryLimit(drawFlags, renderable.getPriority());
         }

         // Model flags: 32768 when textures are replaced, 16384 when colors are replaced or a
         // color table is given, and bits 1, 2 and 4 for each modelRotate axis whose decoded value
         // is not 128.
         int modelFlags = drawFlags;
         if (this.textureFrom != null) {
            modelFlags = drawFlags | 32768;
         }

         if (this.colorFrom != null || null != colorTable) {
            modelFlags |= 16384;
         }

         if (this.modelRotateX * -1664375147 != 128) {
            modelFlags |= 1;
         }

         if (-1013787007 * this.modelRotateY != 128) {
            modelFlags |= 2;
         }

         if (128 != 672845431 * this.modelRotateZ) {
            modelFlags |= 4;
         }

         // A model that fails to load returns null before anything is cached, so a later call
         // tries again.
         ModelData3 model = ModelData3.loadModelB(this.loader.modelArchive, this.modelId * 1890243637, 0);
         if (model == null) {
            return null;
         }

         if (model.revision < 13) {
            model.shiftVertices(2);
         }

         // Uses the loader timestamp and a z base of 850, unlike the icon path's 64 and 768.
         renderable = renderer.createSprite(model, modelFlags, -919949769 * this.loader.timestamp, this.translateY * -385983399 + 64, -841060183 * this.modelTranslateZ + 850);
         if (this.modelRotateX * -1664375147 != 128 || 128 != -1013787007 * this.modelRotateY || this.modelRotateZ * 672845431 != 128) {
            renderable.setTranslation(-1664375147 * this.modelRotateX, -1013787007 * this.modelRotateY, 672845431 * this.modelRotateZ);
         }

         int index;
         if (null != this.colorFrom) {
            for (index = 0; index < this.colorFrom.length; ++index) {
               if (this.textureIndices != null && index < this.textureIndices.length) {
                  // setPosition and setOrigin carry the same recolor and retexture pairs that the
                  // icon path applies to the raw model, including the paletteLookup substitution.
                  renderable.setPosition(this.colorFrom[index], paletteLookup[this.textureIndices[index] & 255]);
               } else {
                  renderable.setPosition(this.colorFrom[index], this.colorTo[index]);
               }
            }
         }

         if (this.textureFrom != null) {
            for (index = 0; index < this.textureFrom.length; ++index) {
               renderable.setOrigin(this.textureFrom[index], this.textureTo[index]);
            }
         }

         if (colorTable != null) {
            for (index = 0; index < 10; ++index) {
               for (int entry = 0; entry < Panel.tileOverlaysCache[index].length; ++entry) {
                  if (colorTable.colorIndices[index] < PooledNode.tileHeightsCache[index][entry].length) {
                     renderable.setPosition(Panel.tileOverlaysCache[index][entry], PooledNode.tileHeightsCache[index][entry][colorTable.colorIndices[index]]);
                  }
               }
            }
         }

         // The cached instance is stored with drawFlags applied.
         renderable.setBrightness(drawFlags);
         synchronized (this.loader.modelCache) {
            this.loader.modelCache.put(renderable, this.cacheKeySalt * -2058239855 | renderer.slotIndex * -688743115 << 29);
         }
      }

      // A copy is taken before animating or clipping so those changes stay off the shared cached
      // instance.
      if (animation != null || clipHeight != 0) {
         renderable = renderable.copy((byte) 1, drawFlags, true);
         if (null != animation) {
            animation.drawLayer(renderable, 0, (byte) 1);
         }

         if (clipHeight != 0) {
            renderable.setClip(clipX, clipY, clipWidth, clipHeight);
         }
      }

      // The returned renderable ends with the caller's original flags, not drawFlags; without
      // animation or clip it is the cached instance itself.
      renderable.setBrightness(flags);
      return renderable;
   }

   /**
    * Same logic as getModelForRender, including the variant step through
    * getModelForRenderWithFlags.
    */
   public final ModelRenderer2 getModelForRenderB(RenderSettings renderer, int flags, int count, ColorTable3 colorTable, AnimationController animation, int clipX, int clipY, int clipWidth, int clipHeight) {
      if (null != this.countIds && count > 1) {
         int variantId = -1;

         int index;
         for (index = 0; index < 10; ++index) {
            if (count >= this.countThresholds[index] && 0 != this.countThresholds[index]) {
               variantId = this.countIds[index];
            }
         }

         if (-1 != variantId) {
            ItemDefinition variant = this.loader.loadDefinition(variantId, (byte) -72);
            return variant.getModelForRenderWithFlags(renderer, flags, 1, colorTable, animation, clipX, clipY, clipWidth, clipHeight, -1150982027);
         }
      }

      int drawFlags = flags;
      if (animation != null) {
         drawFlags = flags | animation.getDrawFlags((byte) -126);
      }

      ModelRenderer2 renderable;
      synchronized (this.loader.modelCache) {
         renderable = (ModelRenderer2) this.loader.modelCache.get(this.cacheKeySalt * -2058239855 | renderer.slotIndex * -688743115 << 29);
      }

      if (null == renderable || renderer.queryLimitD(renderable.getPriority(), drawFlags) != 0) {
         if (renderable != null) {
            drawFlags = renderer.queryLimit(drawFlags, renderable.getPriority());
         }

         int modelFlags = drawFlags;
         if (this.textureFrom != null) {
            modelFlags = drawFlags | 32768;
         }

         if (this.colorFrom != null || null != colorTable) {
            modelFlags |= 16384;
         }

         if (this.modelRotateX * -1664375147 != 128) {
            modelFlags |= 1;
         }

         if (-1013787007 * this.modelRotateY != 128) {
            modelFlags |= 2;
         }

         if (128 != 672845431 * this.modelRotateZ) {
            modelFlags |= 4;
         }

         ModelData3 model = ModelData3.loadModelB(this.loader.modelArchive, this.modelId * 1890243637, 0);
         if (model == null) {
            return null;
         }

         if (model.revision < 13) {
            model.shiftVertices(2);
         }

         renderable = renderer.createSprite(model, modelFlags, -919949769 * this.loader.timestamp, this.translateY * -385983399 + 64, -841060183 * this.modelTranslateZ + 850);
         if (this.modelRotateX * -1664375147 != 128 || 128 != -1013787007 * this.modelRotateY || this.modelRotateZ * 672845431 != 128) {
            renderable.setTranslation(-1664375147 * this.modelRotateX, -1013787007 * this.modelRotateY, 672845431 * this.modelRotateZ);
         }

         int index;
         if (null != this.colorFrom) {
            for (index = 0; index < this.colorFrom.length; ++index) {
               if (this.textureIndices != null && index < this.textureIndices.length) {
                  renderable.setPosition(this.colorFrom[index], paletteLookup[this.textureIndices[index] & 255]);
               } else {
                  renderable.setPosition(this.colorFrom[index], this.colorTo[index]);
               }
            }
         }

         if (this.textureFrom != null) {
            for (index = 0; index < this.textureFrom.length; ++index) {
               renderable.setOrigin(this.textureFrom[index], this.textureTo[index]);
            }
         }

         if (colorTable != null) {
            for (index = 0; index < 10; ++index) {
               for (int entry = 0; entry < Panel.tileOverlaysCache[index].length; ++entry) {
                  if (colorTable.colorIndices[index] < PooledNode.tileHeightsCache[index][entry].length) {
                     renderable.setPosition(Panel.tileOverlaysCache[index][entry], PooledNode.tileHeightsCache[index][entry][colorTable.colorIndices[index]]);
                  }
               }
            }
         }

         renderable.setBrightness(drawFlags);
         synchronized (this.loader.modelCache) {
            this.loader.modelCache.put(renderable, this.cacheKeySalt * -2058239855 | renderer.slotIndex * -688743115 << 29);
         }
      }

      if (animation != null || clipHeight != 0) {
         renderable = renderable.copy((byte) 1, drawFlags, true);
         if (null != animation) {
            animation.drawLayer(renderable, 0, (byte) 1);
         }

         if (clipHeight != 0) {
            renderable.setClip(clipX, clipY, clipWidth, clipHeight);
         }
      }

      renderable.setBrightness(flags);
      return renderable;
   }

   /**
    * Same count-variant selection as getCountVariant.
    */
   public ItemDefinition getCountVariantB(int count) {
      if (this.countIds != null && count > 1) {
         int variantId = -1;

         for (int index = 0; index < 10; ++index) {
            if (count >= this.countThresholds[index] && this.countThresholds[index] != 0) {
               variantId = this.countIds[index];
            }
         }

         if (variantId != -1) {
            return this.loader.loadDefinition(variantId, (byte) -99);
         }
      }

      return this;
   }

   /**
    * Same rendering as renderIcon; the trailing byte is not read.
    */
   int[] renderIconB(RenderSettings renderer, RenderSettings secondaryRenderer, int count, int outline, int shadowColor, boolean enlarged, int countMode, Hud font, ColorTable3 colorTable, Lighting palette, byte unused) {
      ModelData3 model = ModelData3.loadModelB(this.loader.modelArchive, this.modelId * 1890243637, 0);
      if (null == model) {
         return null;
      } else {
         if (model.revision < 13) {
            model.shiftVertices(2);
         }

         int index;
         if (null != this.colorFrom) {
            for (index = 0; index < this.colorFrom.length; ++index) {
               if (null != this.textureIndices && index < this.textureIndices.length) {
                  model.replaceFaceColor(this.colorFrom[index], paletteLookup[this.textureIndices[index] & 255]);
               } else {
                  model.replaceFaceColor(this.colorFrom[index], this.colorTo[index]);
               }
            }
         }

         if (this.textureFrom != null) {
            for (index = 0; index < this.textureFrom.length; ++index) {
               model.replaceFaceTexture(this.textureFrom[index], this.textureTo[index]);
            }
         }

         if (null != colorTable) {
            for (int slot = 0; slot < 10; ++slot) {
               for (int entry = 0; entry < Panel.tileOverlaysCache[slot].length; ++entry) {
                  if (colorTable.colorIndices[slot] < PooledNode.tileHeightsCache[slot][entry].length) {
                     model.replaceFaceColor(Panel.tileOverlaysCache[slot][entry], PooledNode.tileHeightsCache[slot][entry][colorTable.colorIndices[slot]]);
                  }
               }
            }
         }

         int flags = 2048;
         int rescale = 0;
         if (128 != -1664375147 * this.modelRotateX || 128 != -1013787007 * this.modelRotateY || 672845431 * this.modelRotateZ != 128) {
            rescale = 1;
            flags |= 7;
         }

         ModelRenderer2 renderable = renderer.createSprite(model, flags, 64, 64 + -385983399 * this.translateY, -841060183 * this.modelTranslateZ + 768);
         if (!renderable.isLoaded()) {
            return null;
         } else {
            if (rescale != 0) {
               renderable.setTranslation(this.modelRotateX * -1664375147, -1013787007 * this.modelRotateY, 672845431 * this.modelRotateZ);
            }

            Sprite overlay = null;
            if (1762764943 * this.notedTemplateId != -1) {
               overlay = this.loader.buildModel(renderer, secondaryRenderer, 1548847315 * this.notedId, 10, 1, 0, true, true, 0, font, colorTable, palette, 1829380772);
               if (null == overlay) {
                  return null;
               }
            } else if (-2026675113 * this.femaleHeadModel != -1) {
               overlay = this.loader.buildModel(renderer, secondaryRenderer, 1555500639 * this.maleHeadModel, count, outline, shadowColor, false, true, 0, font, colorTable, palette, -180466557);
               if (overlay == null) {
                  return null;
               }
            } else if (this.femaleHeadModelAlt * 209184915 != -1) {
               overlay = this.loader.buildModel(renderer, secondaryRenderer, 1130008871 * this.maleHeadModelAlt, count, outline, shadowColor, false, true, 0, font, colorTable, palette, -252240034);
               if (null == overlay) {
                  return null;
               }
            }

            int zoom;
            if (enlarged) {
               zoom = (int) (1.5D * (double) (this.modelZoom * 741406355)) << 2;
            } else if (outline == 2) {
               zoom = (int) (1.04D * (double) (this.modelZoom * 741406355)) << 2;
            } else {
               zoom = 741406355 * this.modelZoom << 2;
            }

            Matrix4 previousProjection = renderer.getProjectionB();
            Matrix4 projection = renderer.getModelView();
            projection.setPerspective(16.0F, 16.0F, 512.0F, 512.0F, 50.0F, 2.1474836E09F, renderer.getActiveStateC(-1492336770).getWidth(), renderer.getActiveStateC(240534959).getHeight());
            renderer.setProjection(projection);
            renderer.setScissor(0, 0, renderer.getActiveStateC(129483685).getWidth(), renderer.getActiveStateC(370173932).getHeight());
            renderer.setViewportB(new BoundingVolume());
            renderer.setPointSize(0.95F + (float) (Math.random() / 10.0D));
            renderer.setLightParams(16777215, 0.95F + (float) (Math.random() / 10.0D), 0.95F + (float) (Math.random() / 10.0D), -50.0F, -10.0F, -50.0F);
            BoundingVolume transform = renderer.getViewportB();
            transform.setRotation(0.0F, 0.0F, 1.0F, SineTable.angleToRadians(-(this.modelPitch * 87738189) << 3));
            transform.rotate(0.0F, 1.0F, 0.0F, SineTable.angleToRadians(this.modelYaw * -1208522567 << 3));
            transform.translate(this.modelOffsetX * 952813747 << 2, (zoom * SineTable.sine[this.modelRoll * -301738551 << 3] >> 14) - renderable.getIndexCount() / 2 + (this.modelOffsetY * 1743405013 << 2), (SineTable.cosine[this.modelRoll * -301738551 << 3] * zoom >> 14) + (1743405013 * this.modelOffsetY << 2));
            transform.rotate(1.0F, 0.0F, 0.0F, SineTable.angleToRadians(this.modelRoll * -301738551 << 3));
            renderer.setViewport(0, 0, 36, 32);
            renderer.setBlend(2, 0);
            renderer.drawRectG(0, 0, 36, 32, 0, 0);
            renderer.setPalette(0, -1, 0);
            renderable.drawModel(transform, null, 1);
            renderer.setProjection(previousProjection);
            int[] pixels = renderer.readColors(0, 0, 36, 32);
            if (outline >= 1) {
               pixels = this.expandOutlineMaskAlt(pixels, -16777214, (byte) -5);
               if (outline >= 2) {
                  pixels = this.expandOutlineMaskAlt(pixels, -1, (byte) -118);
               }
            }

            if (shadowColor != 0) {
               this.applyOutline(pixels, shadowColor, -952787849);
            }

            if (-1 != this.femaleHeadModel * -2026675113) {
               overlay.draw(0, 0);
            } else if (-1 != this.femaleHeadModelAlt * 209184915) {
               overlay.draw(0, 0);
            }

            Sprite image = renderer.createImageDefault(pixels, 0, 36, 36, 32, -2084549249);
            image.draw(0, 0);
            if (-1 != this.notedTemplateId * 1762764943) {
               overlay.draw(0, 0);
            }

            if (1 == countMode || countMode == 2 && (1 == 1652950727 * this.stackable || 1 != count) && -1 != count) {
               String countText = LoadingScreen.formatNumber(count, this.loader.textIndex, palette, (byte) 52);
               font.drawLeftAlignedAlt(countText, 0, 9, -256, -16777215, 1148251085);
            }

            pixels = renderer.readColors(0, 0, 36, 32);

            for (int pixel = 0; pixel < pixels.length; ++pixel) {
               if (0 == (pixels[pixel] & 16777215)) {
                  pixels[pixel] = 0;
               } else {
                  pixels[pixel] |= -16777216;
               }
            }

            return pixels;
         }
      }
   }

   /**
    * Same count-variant selection as getCountVariant.
    */
   public ItemDefinition getCountVariantC(int count) {
      if (this.countIds != null && count > 1) {
         int variantId = -1;

         for (int index = 0; index < 10; ++index) {
            if (count >= this.countThresholds[index] && this.countThresholds[index] != 0) {
               variantId = this.countIds[index];
            }
         }

         if (variantId != -1) {
            return this.loader.loadDefinition(variantId, (byte) -83);
         }
      }

      return this;
   }

   /**
    * Same rendering as renderIcon.
    */
   int[] renderIconC(RenderSettings renderer, RenderSettings secondaryRenderer, int count, int outline, int shadowColor, boolean enlarged, int countMode, Hud font, ColorTable3 colorTable, Lighting palette) {
      ModelData3 model = ModelData3.loadModelB(this.loader.modelArchive, this.modelId * 1890243637, 0);
      if (null == model) {
         return null;
      } else {
         if (model.revision < 13) {
            model.shiftVertices(2);
         }

         int index;
         if (null != this.colorFrom) {
            for (index = 0; index < this.colorFrom.length; ++index) {
               if (null != this.textureIndices && index < this.textureIndices.length) {
                  model.replaceFaceColor(this.colorFrom[index], paletteLookup[this.textureIndices[index] & 255]);
               } else {
                  model.replaceFaceColor(this.colorFrom[index], this.colorTo[index]);
               }
            }
         }

         if (this.textureFrom != null) {
            for (index = 0; index < this.textureFrom.length; ++index) {
               model.replaceFaceTexture(this.textureFrom[index], this.textureTo[index]);
            }
         }

         if (null != colorTable) {
            for (int slot = 0; slot < 10; ++slot) {
               for (int entry = 0; entry < Panel.tileOverlaysCache[slot].length; ++entry) {
                  if (colorTable.colorIndices[slot] < PooledNode.tileHeightsCache[slot][entry].length) {
                     model.replaceFaceColor(Panel.tileOverlaysCache[slot][entry], PooledNode.tileHeightsCache[slot][entry][colorTable.colorIndices[slot]]);
                  }
               }
            }
         }

         int flags = 2048;
         int rescale = 0;
         if (128 != -1664375147 * this.modelRotateX || 128 != -1013787007 * this.modelRotateY || 672845431 * this.modelRotateZ != 128) {
            rescale = 1;
            flags |= 7;
         }

         ModelRenderer2 renderable = renderer.createSprite(model, flags, 64, 64 + -385983399 * this.translateY, -841060183 * this.modelTranslateZ + 768);
         if (!renderable.isLoaded()) {
            return null;
         } else {
            if (rescale != 0) {
               renderable.setTranslation(this.modelRotateX * -1664375147, -1013787007 * this.modelRotateY, 672845431 * this.modelRotateZ);
            }

            Sprite overlay = null;
            if (1762764943 * this.notedTemplateId != -1) {
               overlay = this.loader.buildModel(renderer, secondaryRenderer, 1548847315 * this.notedId, 10, 1, 0, true, true, 0, font, colorTable, palette, 1844063164);
               if (null == overlay) {
                  return null;
               }
            } else if (-2026675113 * this.femaleHeadModel != -1) {
               overlay = this.loader.buildModel(renderer, secondaryRenderer, 1555500639 * this.maleHeadModel, count, outline, shadowColor, false, true, 0, font, colorTable, palette, 1216793204);
               if (overlay == null) {
                  return null;
               }
            } else if (this.femaleHeadModelAlt * 209184915 != -1) {
               overlay = this.loader.buildModel(renderer, secondaryRenderer, 1130008871 * this.maleHeadModelAlt, count, outline, shadowColor, false, true, 0, font, colorTable, palette, -1007120842);
               if (null == overlay) {
                  return null;
               }
            }

            int zoom;
            if (enlarged) {
               zoom = (int) (1.5D * (double) (this.modelZoom * 741406355)) << 2;
            } else if (outline == 2) {
               zoom = (int) (1.04D * (double) (this.modelZoom * 741406355)) << 2;
            } else {
               zoom = 741406355 * this.modelZoom << 2;
            }

            Matrix4 previousProjection = renderer.getProjectionB();
            Matrix4 projection = renderer.getModelView();
            projection.setPerspective(16.0F, 16.0F, 512.0F, 512.0F, 50.0F, 2.1474836E09F, renderer.getActiveStateC(-2036105617).getWidth(), renderer.getActiveStateC(-695194996).getHeight());
            renderer.setProjection(projection);
            renderer.setScissor(0, 0, renderer.getActiveStateC(-173979649).getWidth(), renderer.getActiveStateC(-1454758045).getHeight());
            renderer.setViewportB(new BoundingVolume());
            renderer.setPointSize(0.95F + (float) (Math.random() / 10.0D));
            renderer.setLightParams(16777215, 0.95F + (float) (Math.random() / 10.0D), 0.95F + (float) (Math.random() / 10.0D), -50.0F, -10.0F, -50.0F);
            BoundingVolume transform = renderer.getViewportB();
            transform.setRotation(0.0F, 0.0F, 1.0F, SineTable.angleToRadians(-(this.modelPitch * 87738189) << 3));
            transform.rotate(0.0F, 1.0F, 0.0F, SineTable.angleToRadians(this.modelYaw * -1208522567 << 3));
            transform.translate(this.modelOffsetX * 952813747 << 2, (zoom * SineTable.sine[this.modelRoll * -301738551 << 3] >> 14) - renderable.getIndexCount() / 2 + (this.modelOffsetY * 1743405013 << 2), (SineTable.cosine[this.modelRoll * -301738551 << 3] * zoom >> 14) + (1743405013 * this.modelOffsetY << 2));
            transform.rotate(1.0F, 0.0F, 0.0F, SineTable.angleToRadians(this.modelRoll * -301738551 << 3));
            renderer.setViewport(0, 0, 36, 32);
            renderer.setBlend(2, 0);
            renderer.drawRectG(0, 0, 36, 32, 0, 0);
            renderer.setPalette(0, -1, 0);
            renderable.drawModel(transform, null, 1);
            renderer.setProjection(previousProjection);
            int[] pixels = renderer.readColors(0, 0, 36, 32);
            if (outline >= 1) {
               pixels = this.expandOutlineMaskAlt(pixels, -16777214, (byte) -71);
               if (outline >= 2) {
                  pixels = this.expandOutlineMaskAlt(pixels, -1, (byte) -64);
               }
            }

            if (shadowColor != 0) {
               this.applyOutline(pixels, shadowColor, -726919671);
            }

            if (-1 != this.femaleHeadModel * -2026675113) {
               overlay.draw(0, 0);
            } else if (-1 != this.femaleHeadModelAlt * 209184915) {
               overlay.draw(0, 0);
            }

            Sprite image = renderer.createImageDefault(pixels, 0, 36, 36, 32, -2104409624);
            image.draw(0, 0);
            if (-1 != this.notedTemplateId * 1762764943) {
               overlay.draw(0, 0);
            }

            if (1 == countMode || countMode == 2 && (1 == 1652950727 * this.stackable || 1 != count) && -1 != count) {
               String countText = LoadingScreen.formatNumber(count, this.loader.textIndex, palette, (byte) 36);
               font.drawLeftAlignedAlt(countText, 0, 9, -256, -16777215, -477713321);
            }

            pixels = renderer.readColors(0, 0, 36, 32);

            for (int pixel = 0; pixel < pixels.length; ++pixel) {
               if (0 == (pixels[pixel] & 16777215)) {
                  pixels[pixel] = 0;
               } else {
                  pixels[pixel] |= -16777216;
               }
            }

            return pixels;
         }
      }
   }

   // Colors empty pixels of the 36x32 icon whose upper-left neighbour is filled.
   void applyOutlineAlt(int[] pixels, int color) {
      // Same pass as applyOutline without the trailing int, with the same limits on row 0 and
      // column 0.
      for (int y = 31; y > 0; --y) {
         int rowOffset = y * 36;

         for (int x = 35; x > 0; --x) {
            if (pixels[rowOffset + x] == 0 && 0 != pixels[x + rowOffset - 1 - 36]) {
               pixels[x + rowOffset] = color;
            }
         }
      }

   }

   // Returns a copy of the 36x32 icon in which empty pixels next to a filled one take the given color.
   int[] expandOutlineMaskAlt(int[] pixels, int color, byte unused) {
      // Same as expandOutlineMask; the icon renderers call this form for both outline rings.
      int[] result = new int[1152];
      int offset = 0;

      for (int y = 0; y < 32; ++y) {
         for (int x = 0; x < 36; ++x) {
            int pixel = pixels[offset];
            if (0 == pixel) {
               if (x > 0 && 0 != pixels[offset - 1]) {
                  pixel = color;
               } else if (y > 0 && 0 != pixels[offset - 36]) {
                  pixel = color;
               } else if (x < 35 && 0 != pixels[1 + offset]) {
                  pixel = color;
               } else if (y < 31 && pixels[offset + 36] != 0) {
                  pixel = color;
               }
            }

            result[offset++] = pixel;
         }
      }

      return result;
   }

   void copyFromNullAlt2(ItemDefinition template, ItemDefinition base) {
      this.copyFrom(template, base, (TextLookup) null, (byte) 7);
   }

   /**
    * Formats a stack size as colored text in three bands: below 100000 the full number in the
    * ambient color; below 10000000 the thousands (integer division) plus the thousands suffix in
    * the specular color; otherwise the millions plus the millions suffix in the halo color.
    * Examples: 99999 stays 99999, 1999999 gives 1999 plus suffix, 15000000 gives 15 plus suffix.
    * Negative amounts fall in the first band.
    */
   static String formatStackCount(int amount, Language textIndex, Lighting palette) {
      return amount < 100000 ? LoginStateHandler.colorTag(-89538873 * palette.ambientColor, -1142378712) + amount + colTagClose : (amount < 10000000 ? LoginStateHandler.colorTag(-838293811 * palette.specularColor, -388584429) + amount / 1000 + TextLookup.thousandsSuffix.lookup(textIndex, 324252548) + colTagClose : LoginStateHandler.colorTag(678703673 * palette.haloColor, -1002239917) + amount / 1000000 + TextLookup.millionsSuffix.lookup(textIndex, -2058660398) + colTagClose);
   }

   /**
    * Same bands, colors and closing tag as formatStackCount.
    */
   static String formatStackCountAlt(int amount, Language textIndex, Lighting palette) {
      return amount < 100000 ? LoginStateHandler.colorTag(-89538873 * palette.ambientColor, -1149492099) + amount + colTagClose : (amount < 10000000 ? LoginStateHandler.colorTag(-838293811 * palette.specularColor, -233087366) + amount / 1000 + TextLookup.thousandsSuffix.lookup(textIndex, -1849168703) + colTagClose : LoginStateHandler.colorTag(678703673 * palette.haloColor, -719259583) + amount / 1000000 + TextLookup.millionsSuffix.lookup(textIndex, 973585546) + colTagClose);
   }

   /**
    * Same bands, colors and closing tag as formatStackCount.
    */
   static String formatStackCountAlt2(int amount, Language textIndex, Lighting palette) {
      return amount < 100000 ? LoginStateHandler.colorTag(-89538873 * palette.ambientColor, -1202838903) + amount + colTagClose : (amount < 10000000 ? LoginStateHandler.colorTag(-838293811 * palette.specularColor, -1932230360) + amount / 1000 + TextLookup.thousandsSuffix.lookup(textIndex, -1067303419) + colTagClose : LoginStateHandler.colorTag(678703673 * palette.haloColor, -576999284) + amount / 1000000 + TextLookup.millionsSuffix.lookup(textIndex, -1812634537) + colTagClose);
   }

   /**
    * Same two-part readiness test as isWornModelReady: the male flag picks the maleEquipModel pair
    * or the female pair, and a primary id of -1 gives true.
    */
   public final boolean isMaleModelLoaded(boolean male, AnimationFrame anim) {
      int primaryId;
      int secondaryId;
      if (male) {
         if (anim == null || anim.maleEquipModels == null) {
            primaryId = 1132707073 * this.maleEquipModel;
            secondaryId = -1504088425 * this.zoomY;
         } else {
            primaryId = anim.maleEquipModels[0];
            secondaryId = anim.maleEquipModels[1];
         }
      } else if (null != anim && anim.femaleEquipModels != null) {
         primaryId = anim.femaleEquipModels[0];
         secondaryId = anim.femaleEquipModels[1];
      } else {
         primaryId = this.femaleEquipModel * 207570243;
         secondaryId = 672576193 * this.femaleEquipModel2;
      }

      if (primaryId == -1) {
         return true;
      } else {
         boolean ready = true;
         if (!this.loader.modelArchive.isFileReady(primaryId, 0, 1636377325)) {
            ready = false;
         }

         if (-1 != secondaryId && !this.loader.modelArchive.isFileReady(secondaryId, 0, 1589250060)) {
            ready = false;
         }

         return ready;
      }
   }

   /**
    * Same output as wrapWithColorTag.
    */
   static String wrapWithColorTagB(int colour) {
      return "<col=" + Integer.toHexString(colour) + ">";
   }

   /**
    * Same three-part readiness test as areWornModelsReady, returning true for a primary id of -1.
    */
   public final boolean areMaleModelsLoaded(boolean male, AnimationFrame anim) {
      int primaryId;
      int secondaryId;
      int tertiaryId;
      if (male) {
         if (anim == null || anim.femaleModels == null) {
            primaryId = this.femaleModel1 * -2043671451;
            secondaryId = 713892333 * this.femaleModel2;
            tertiaryId = this.femaleModel3 * 1334319663;
         } else {
            primaryId = anim.femaleModels[0];
            secondaryId = anim.femaleModels[1];
            tertiaryId = anim.femaleModels[2];
         }
      } else if (anim != null && anim.maleModels != null) {
         primaryId = anim.maleModels[0];
         secondaryId = anim.maleModels[1];
         tertiaryId = anim.maleModels[2];
      } else {
         primaryId = -1157051005 * this.maleModel1;
         secondaryId = this.maleModel2 * 339693651;
         tertiaryId = 567663103 * this.maleModel3;
      }

      if (primaryId == -1) {
         return true;
      } else {
         boolean ready = true;
         if (!this.loader.modelArchive.isFileReady(primaryId, 0, 1654156639)) {
            ready = false;
         }

         if (-1 != secondaryId && !this.loader.modelArchive.isFileReady(secondaryId, 0, 1875592826)) {
            ready = false;
         }

         if (tertiaryId != -1 && !this.loader.modelArchive.isFileReady(tertiaryId, 0, 1775432695)) {
            ready = false;
         }

         return ready;
      }
   }

   /**
    * Same three-part readiness test as areWornModelsReady.
    */
   public final boolean areFemaleModelsLoaded(boolean male, AnimationFrame anim) {
      int primaryId;
      int secondaryId;
      int tertiaryId;
      if (male) {
         if (anim == null || anim.femaleModels == null) {
            primaryId = this.femaleModel1 * -2043671451;
            secondaryId = 713892333 * this.femaleModel2;
            tertiaryId = this.femaleModel3 * 1334319663;
         } else {
            primaryId = anim.femaleModels[0];
            secondaryId = anim.femaleModels[1];
            tertiaryId = anim.femaleModels[2];
         }
      } else if (anim != null && anim.maleModels != null) {
         primaryId = anim.maleModels[0];
         secondaryId = anim.maleModels[1];
         tertiaryId = anim.maleModels[2];
      } else {
         primaryId = -1157051005 * this.maleModel1;
         secondaryId = this.maleModel2 * 339693651;
         tertiaryId = 567663103 * this.maleModel3;
      }

      if (primaryId == -1) {
         return true;
      } else {
         boolean ready = true;
         if (!this.loader.modelArchive.isFileReady(primaryId, 0, 1904915815)) {
            ready = false;
         }

         if (-1 != secondaryId && !this.loader.modelArchive.isFileReady(secondaryId, 0, 1236445571)) {
            ready = false;
         }

         if (tertiaryId != -1 && !this.loader.modelArchive.isFileReady(tertiaryId, 0, 1544412496)) {
            ready = false;
         }

         return ready;
      }
   }

   /**
    * Same build as buildWornModelLayered: up to three parts, merged, translated by the branch's
    * offsets, then recolored and retextured.
    */
   public final ModelData3 buildWornModelFull(boolean male, AnimationFrame anim) {
      int primaryId;
      int secondaryId;
      int tertiaryId;
      if (male) {
         if (null == anim || anim.femaleModels == null) {
            primaryId = this.femaleModel1 * -2043671451;
            secondaryId = this.femaleModel2 * 713892333;
            tertiaryId = this.femaleModel3 * 1334319663;
         } else {
            primaryId = anim.femaleModels[0];
            secondaryId = anim.femaleModels[1];
            tertiaryId = anim.femaleModels[2];
         }
      } else if (null != anim && null != anim.maleModels) {
         primaryId = anim.maleModels[0];
         secondaryId = anim.maleModels[1];
         tertiaryId = anim.maleModels[2];
      } else {
         primaryId = this.maleModel1 * -1157051005;
         secondaryId = this.maleModel2 * 339693651;
         tertiaryId = this.maleModel3 * 567663103;
      }

      if (-1 == primaryId) {
         return null;
      } else {
         ModelData3 model = ModelData3.loadModelB(this.loader.modelArchive, primaryId, 0);
         if (null == model) {
            return null;
         } else {
            if (model.revision < 13) {
               model.shiftVertices(2);
            }

            if (secondaryId != -1) {
               ModelData3 second = ModelData3.loadModelB(this.loader.modelArchive, secondaryId, 0);
               if (second.revision < 13) {
                  second.shiftVertices(2);
               }

               if (tertiaryId != -1) {
                  ModelData3 third = ModelData3.loadModelB(this.loader.modelArchive, tertiaryId, 0);
                  if (third.revision < 13) {
                     third.shiftVertices(2);
                  }

                  ModelData3[] parts = new ModelData3[]{model, second, third};
                  model = new ModelData3(parts, 3);
               } else {
                  ModelData3[] parts = new ModelData3[]{model, second};
                  model = new ModelData3(parts, 2);
               }
            }

            if (!male && (0 != this.offsetX * 1555563143 || 741999779 * this.offsetY != 0 || 0 != this.offsetZ * -1706899271)) {
               model.translateVertices(this.offsetX * 1555563143, this.offsetY * 741999779, this.offsetZ * -1706899271);
            }

            if (male && (0 != this.rotatedOffsetX * 1461311569 || 0 != this.rotatedOffsetY * -1477105093 || 0 != -174363927 * this.rotatedOffsetZ)) {
               model.translateVertices(this.rotatedOffsetX * 1461311569, this.rotatedOffsetY * -1477105093, this.rotatedOffsetZ * -174363927);
            }

            int index;
            if (null != this.colorFrom) {
               short[] recolors;
               if (anim != null && anim.recolors != null) {
                  recolors = anim.recolors;
               } else {
                  recolors = this.colorTo;
               }

               for (index = 0; index < this.colorFrom.length; ++index) {
                  model.replaceFaceColor(this.colorFrom[index], recolors[index]);
               }
            }

            if (this.textureFrom != null) {
               short[] retextures;
               if (null != anim && anim.retextures != null) {
                  retextures = anim.retextures;
               } else {
                  retextures = this.textureTo;
               }

               for (index = 0; index < this.textureFrom.length; ++index) {
                  model.replaceFaceTexture(this.textureFrom[index], retextures[index]);
               }
            }

            return model;
         }
      }
   }

   /**
    * The target of every getModelForRender form's variant step. Its own variant step calls itself
    * with count 1, which fails the count > 1 test, so the recursion ends after one level; the
    * trailing int is not read.
    */
   public final ModelRenderer2 getModelForRenderWithFlags(RenderSettings renderer, int flags, int count, ColorTable3 colorTable, AnimationController animation, int clipX, int clipY, int clipWidth, int clipHeight, int unused) {
      if (null != this.countIds && count > 1) {
         int variantId = -1;

         int index;
         for (index = 0; index < 10; ++index) {
            if (count >= this.countThresholds[index] && 0 != this.countThresholds[index]) {
               variantId = this.countIds[index];
            }
         }

         if (-1 != variantId) {
            ItemDefinition variant = this.loader.loadDefinition(variantId, (byte) -14);
            return variant.getModelForRenderWithFlags(renderer, flags, 1, colorTable, animation, clipX, clipY, clipWidth, clipHeight, 627670132);
         }
      }

      int drawFlags = flags;
      if (animation != null) {
         drawFlags = flags | animation.getDrawFlags((byte) -16);
      }

      ModelRenderer2 renderable;
      synchronized (this.loader.modelCache) {
         renderable = (ModelRenderer2) this.loader.modelCache.get(this.cacheKeySalt * -2058239855 | renderer.slotIndex * -688743115 << 29);
      }

      if (null == renderable || renderer.queryLimitD(renderable.getPriority(), drawFlags) != 0) {
         if (renderable != null) {
            drawFlags = renderer.queryLimit(drawFlags, renderable.getPriority());
         }

         int modelFlags = drawFlags;
         if (this.textureFrom != null) {
            modelFlags = drawFlags | 32768;
         }

         if (this.colorFrom != null || null != colorTable) {
            modelFlags |= 16384;
         }

         if (this.modelRotateX * -1664375147 != 128) {
            modelFlags |= 1;
         }

         if (-1013787007 * this.modelRotateY != 128) {
            modelFlags |= 2;
         }

         if (128 != 672845431 * this.modelRotateZ) {
            modelFlags |= 4;
         }

         ModelData3 model = ModelData3.loadModelB(this.loader.modelArchive, this.modelId * 1890243637, 0);
         if (model == null) {
            return null;
         }

         if (model.revision < 13) {
            model.shiftVertices(2);
         }

         renderable = renderer.createSprite(model, modelFlags, -919949769 * this.loader.timestamp, this.translateY * -385983399 + 64, -841060183 * this.modelTranslateZ + 850);
         if (this.modelRotateX * -1664375147 != 128 || 128 != -1013787007 * this.modelRotateY || this.modelRotateZ * 672845431 != 128) {
            renderable.setTranslation(-1664375147 * this.modelRotateX, -1013787007 * this.modelRotateY, 672845431 * this.modelRotateZ);
         }

         int index;
         if (null != this.colorFrom) {
            for (index = 0; index < this.colorFrom.length; ++index) {
               if (this.textureIndices != null && index < this.textureIndices.length) {
                  renderable.setPosition(this.colorFrom[index], paletteLookup[this.textureIndices[index] & 255]);
               } else {
                  renderable.setPosition(this.colorFrom[index], this.colorTo[index]);
               }
            }
         }

         if (this.textureFrom != null) {
            for (index = 0; index < this.textureFrom.length; ++index) {
               renderable.setOrigin(this.textureFrom[index], this.textureTo[index]);
            }
         }

         if (colorTable != null) {
            for (index = 0; index < 10; ++index) {
               for (int entry = 0; entry < Panel.tileOverlaysCache[index].length; ++entry) {
                  if (colorTable.colorIndices[index] < PooledNode.tileHeightsCache[index][entry].length) {
                     renderable.setPosition(Panel.tileOverlaysCache[index][entry], PooledNode.tileHeightsCache[index][entry][colorTable.colorIndices[index]]);
                  }
               }
            }
         }

         renderable.setBrightness(drawFlags);
         synchronized (this.loader.modelCache) {
            this.loader.modelCache.put(renderable, this.cacheKeySalt * -2058239855 | renderer.slotIndex * -688743115 << 29);
         }
      }

      if (animation != null || clipHeight != 0) {
         renderable = renderable.copy((byte) 1, drawFlags, true);
         if (null != animation) {
            animation.drawLayer(renderable, 0, (byte) 1);
         }

         if (clipHeight != 0) {
            renderable.setClip(clipX, clipY, clipWidth, clipHeight);
         }
      }

      renderable.setBrightness(flags);
      return renderable;
   }

   /**
    * Same output as wrapWithColorTag.
    */
   static String wrapWithColorTagC(int colour) {
      return "<col=" + Integer.toHexString(colour) + ">";
   }

   /**
    * Same build as buildWornModelLayered.
    */
   public final ModelData3 buildWornModelAll(boolean male, AnimationFrame anim) {
      int primaryId;
      int secondaryId;
      int tertiaryId;
      if (male) {
         if (null == anim || anim.femaleModels == null) {
            primaryId = this.femaleModel1 * -2043671451;
            secondaryId = this.femaleModel2 * 713892333;
            tertiaryId = this.femaleModel3 * 1334319663;
         } else {
            primaryId = anim.femaleModels[0];
            secondaryId = anim.femaleModels[1];
            tertiaryId = anim.femaleModels[2];
         }
      } else if (null != anim && null != anim.maleModels) {
         primaryId = anim.maleModels[0];
         secondaryId = anim.maleModels[1];
         tertiaryId = anim.maleModels[2];
      } else {
         primaryId = this.maleModel1 * -1157051005;
         secondaryId = this.maleModel2 * 339693651;
         tertiaryId = this.maleModel3 * 567663103;
      }

      if (-1 == primaryId) {
         return null;
      } else {
         ModelData3 model = ModelData3.loadModelB(this.loader.modelArchive, primaryId, 0);
         if (null == model) {
            return null;
         } else {
            if (model.revision < 13) {
               model.shiftVertices(2);
            }

            if (secondaryId != -1) {
               ModelData3 second = ModelData3.loadModelB(this.loader.modelArchive, secondaryId, 0);
               if (second.revision < 13) {
                  second.shiftVertices(2);
               }

               if (tertiaryId != -1) {
                  ModelData3 third = ModelData3.loadModelB(this.loader.modelArchive, tertiaryId, 0);
                  if (third.revision < 13) {
                     third.shiftVertices(2);
                  }

                  ModelData3[] parts = new ModelData3[]{model, second, third};
                  model = new ModelData3(parts, 3);
               } else {
                  ModelData3[] parts = new ModelData3[]{model, second};
                  model = new ModelData3(parts, 2);
               }
            }

            if (!male && (0 != this.offsetX * 1555563143 || 741999779 * this.offsetY != 0 || 0 != this.offsetZ * -1706899271)) {
               model.translateVertices(this.offsetX * 1555563143, this.offsetY * 741999779, this.offsetZ * -1706899271);
            }

            if (male && (0 != this.rotatedOffsetX * 1461311569 || 0 != this.rotatedOffsetY * -1477105093 || 0 != -174363927 * this.rotatedOffsetZ)) {
               model.translateVertices(this.rotatedOffsetX * 1461311569, this.rotatedOffsetY * -1477105093, this.rotatedOffsetZ * -174363927);
            }

            int index;
            if (null != this.colorFrom) {
               short[] recolors;
               if (anim != null && anim.recolors != null) {
                  recolors = anim.recolors;
               } else {
                  recolors = this.colorTo;
               }

               for (index = 0; index < this.colorFrom.length; ++index) {
                  model.replaceFaceColor(this.colorFrom[index], recolors[index]);
               }
            }

            if (this.textureFrom != null) {
               short[] retextures;
               if (null != anim && anim.retextures != null) {
                  retextures = anim.retextures;
               } else {
                  retextures = this.textureTo;
               }

               for (index = 0; index < this.textureFrom.length; ++index) {
                  model.replaceFaceTexture(this.textureFrom[index], retextures[index]);
               }
            }

            return model;
         }
      }
   }

   /**
    * copyFrom with TextLookup.primaryExtraOption.
    */
   void copyFromDefaultAlt3(ItemDefinition template, ItemDefinition base) {
      this.copyFrom(template, base, TextLookup.primaryExtraOption, (byte) 7);
   }

   /**
    * Same two-part readiness test as isWornModelReady.
    */
   public final boolean isFemaleModelLoaded(boolean male, AnimationFrame anim) {
      int primaryId;
      int secondaryId;
      if (male) {
         if (anim == null || anim.maleEquipModels == null) {
            primaryId = 1132707073 * this.maleEquipModel;
            secondaryId = -1504088425 * this.zoomY;
         } else {
            primaryId = anim.maleEquipModels[0];
            secondaryId = anim.maleEquipModels[1];
         }
      } else if (null != anim && anim.femaleEquipModels != null) {
         primaryId = anim.femaleEquipModels[0];
         secondaryId = anim.femaleEquipModels[1];
      } else {
         primaryId = this.femaleEquipModel * 207570243;
         secondaryId = 672576193 * this.femaleEquipModel2;
      }

      if (primaryId == -1) {
         return true;
      } else {
         boolean ready = true;
         if (!this.loader.modelArchive.isFileReady(primaryId, 0, 2136374031)) {
            ready = false;
         }

         if (-1 != secondaryId && !this.loader.modelArchive.isFileReady(secondaryId, 0, 1939071652)) {
            ready = false;
         }

         return ready;
      }
   }

   /**
    * Same build as buildWornModelLayered.
    */
   public final ModelData3 buildWornModelDual(boolean male, AnimationFrame anim) {
      int primaryId;
      int secondaryId;
      int tertiaryId;
      if (male) {
         if (null == anim || anim.femaleModels == null) {
            primaryId = this.femaleModel1 * -2043671451;
            secondaryId = this.femaleModel2 * 713892333;
            tertiaryId = this.femaleModel3 * 1334319663;
         } else {
            primaryId = anim.femaleModels[0];
            secondaryId = anim.femaleModels[1];
            tertiaryId = anim.femaleModels[2];
         }
      } else if (null != anim && null != anim.maleModels) {
         primaryId = anim.maleModels[0];
         secondaryId = anim.maleModels[1];
         tertiaryId = anim.maleModels[2];
      } else {
         primaryId = this.maleModel1 * -1157051005;
         secondaryId = this.maleModel2 * 339693651;
         tertiaryId = this.maleModel3 * 567663103;
      }

      if (-1 == primaryId) {
         return null;
      } else {
         ModelData3 model = ModelData3.loadModelB(this.loader.modelArchive, primaryId, 0);
         if (null == model) {
            return null;
         } else {
            if (model.revision < 13) {
               model.shiftVertices(2);
            }

            if (secondaryId != -1) {
               ModelData3 second = ModelData3.loadModelB(this.loader.modelArchive, secondaryId, 0);
               if (second.revision < 13) {
                  second.shiftVertices(2);
               }

               if (tertiaryId != -1) {
                  ModelData3 third = ModelData3.loadModelB(this.loader.modelArchive, tertiaryId, 0);
                  if (third.revision < 13) {
                     third.shiftVertices(2);
                  }

                  ModelData3[] parts = new ModelData3[]{model, second, third};
                  model = new ModelData3(parts, 3);
               } else {
                  ModelData3[] parts = new ModelData3[]{model, second};
                  model = new ModelData3(parts, 2);
               }
            }

            if (!male && (0 != this.offsetX * 1555563143 || 741999779 * this.offsetY != 0 || 0 != this.offsetZ * -1706899271)) {
               model.translateVertices(this.offsetX * 1555563143, this.offsetY * 741999779, this.offsetZ * -1706899271);
            }

            if (male && (0 != this.rotatedOffsetX * 1461311569 || 0 != this.rotatedOffsetY * -1477105093 || 0 != -174363927 * this.rotatedOffsetZ)) {
               model.translateVertices(this.rotatedOffsetX * 1461311569, this.rotatedOffsetY * -1477105093, this.rotatedOffsetZ * -174363927);
            }

            int index;
            if (null != this.colorFrom) {
               short[] recolors;
               if (anim != null && anim.recolors != null) {
                  recolors = anim.recolors;
               } else {
                  recolors = this.colorTo;
               }

               for (index = 0; index < this.colorFrom.length; ++index) {
                  model.replaceFaceColor(this.colorFrom[index], recolors[index]);
               }
            }

            if (this.textureFrom != null) {
               short[] retextures;
               if (anim != null && null != anim.retextures) {
                  retextures = anim.retextures;
               } else {
                  retextures = this.textureTo;
               }

               for (index = 0; index < this.textureFrom.length; ++index) {
                  model.replaceFaceTexture(this.textureFrom[index], retextures[index]);
               }
            }

            return model;
         }
      }
   }

   /**
    * Same lookup as getParamIntOrDefault: defaultValue for no table or no key, and the key must
    * hold an int entry.
    */
   public int getParamInt(int key, int defaultValue) {
      if (this.params == null) {
         return defaultValue;
      } else {
         IntNode node = (IntNode) this.params.findNode(key);
         if (null == node) {
            return defaultValue;
         } else {
            return node.value * -1022666323;
         }
      }
   }

   /**
    * Same lookup as getParamInt.
    */
   public int getParamIntAlt(int key, int defaultValue) {
      if (this.params == null) {
         return defaultValue;
      } else {
         IntNode node = (IntNode) this.params.findNode(key);
         if (null == node) {
            return defaultValue;
         } else {
            return node.value * -1022666323;
         }
      }
   }

   /**
    * Same lookup as getParamInt.
    */
   public int getParamIntAlt2(int key, int defaultValue) {
      if (this.params == null) {
         return defaultValue;
      } else {
         IntNode node = (IntNode) this.params.findNode(key);
         if (null == node) {
            return defaultValue;
         } else {
            return node.value * -1022666323;
         }
      }
   }

   /**
    * Same lookup as getParamStringOrDefault; the key must hold a string entry.
    */
   public String getParamString(int key, String defaultValue) {
      if (null == this.params) {
         return defaultValue;
      } else {
         ObjectNode node = (ObjectNode) this.params.findNode(key);
         if (node == null) {
            return defaultValue;
         } else {
            return (String) node.value;
         }
      }
   }

   /**
    * Same lookup as getParamString.
    */
   public String getParamStringAlt(int key, String defaultValue) {
      if (null == this.params) {
         return defaultValue;
      } else {
         ObjectNode node = (ObjectNode) this.params.findNode(key);
         if (node == null) {
            return defaultValue;
         } else {
            return (String) node.value;
         }
      }
   }

   /**
    * Same as getAltItemId: -1 when no array exists, otherwise the slot, with indexes 0 to 5 valid.
    */
   public int getAltItemIdAt(int index) {
      return null == this.altItemIds ? -1 : this.altItemIds[index];
   }

   /**
    * Same as getAltItemIdAt.
    */
   public int getAltItemIdAt2(int index) {
      return null == this.altItemIds ? -1 : this.altItemIds[index];
   }

   /**
    * Same as getAltItemIdAt.
    */
   public int getAltItemIdAt3(int index) {
      return null == this.altItemIds ? -1 : this.altItemIds[index];
   }

   /**
    * Same as getSecondaryAltItemId: -1 when no array exists, with indexes 0 to 4 valid.
    */
   public int getSecondaryAltItemIdAt(int index) {
      return null == this.altItemIdsB ? -1 : this.altItemIdsB[index];
   }

   /**
    * Stores the codec in a static field of StringCodec2, so every reader of that field sees it;
    * the int is ignored.
    */
   public static void setStaticLoader(HuffmanCodec codec, int unused) {
      StringCodec2.codec = codec;
   }

   /**
    * Sets a browser cookie through a JavaScript call on the applet; nothing happens when Config's
    * current state is STANDALONE.
    */
   public static void setDobCookie(byte unused) {
      if (Config.getCurrentState() == ScriptOpcodeHandler.STANDALONE) {
         return;
      }

      // Everything after the state check runs inside a catch of Throwable, so a failure to read
      // the parameter or to run the script is dropped and the method never throws.
      try {
         // The cookie domain is the applet parameter whose name Orientation.cookieDomain holds.
         String domain = EntryTable2.applet.getParameter(Orientation.cookieDomain.name);
         // The adjusted monotonic time in milliseconds is divided by the milliseconds in a day to
         // give a whole day count, truncated by the int cast, from which a fixed number of days is
         // subtracted.
         int days = (int) (Clock.getMonotonicTimeAdjusted(2005022366) / 86400000L) - 11745;
         String cookie = "usrdob=" + days + "; version=1; path=/; domain=" + domain;
         // The cookie text is wrapped in a document.cookie assignment and evaluated in the page
         // through JsBridge.
         JsBridge.evalJsScript(EntryTable2.applet, "document.cookie=\"" + cookie + "\"", 2128287551);
      } catch (Throwable ignored) {
      }
   }

   /**
    * Script stack step: takes two ints from the int stack and puts ScriptOps3.getArrayValue of
    * them back. The size field is kept scaled, so every index is computed by first multiplying it
    * by a constant.
    */
   static final void executeScriptOp(ScriptContext context, int unused) {
      context.intStackSize -= -1140365234;
      // After the size is lowered, the two operands sit at the new size and the slot after it, in
      // the order they were pushed.
      int first = context.intStack[context.intStackSize * 2028895127];
      int second = context.intStack[1 + context.intStackSize * 2028895127];
      // The size is raised and the result is written to the slot just below the new decoded size,
      // which puts it on top of the stack.
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ScriptOps3.getArrayValue(first, second, true, (byte) -48);
   }

}
