/**
 * Particle emitter settings decoded from an opcode stream, with step values derived from them once
 * after decoding. Each int field is always written and read through its own fixed multipliers, so
 * any new read or write of a field must use the same multiplier as the existing code for that
 * field.
 * The three id tables and six of the flags are named after what Particle and ParticleEmitter do
 * with them; which opcode feeds which reader was chosen by order and default (tables 9, 10, 25:
 * source cache ids, source node ids, channel ids; flags on by default: floorClamp 24,
 * uniformColour 26, localSpace 32; off by default: boundsCheck 30, alwaysTextured 33,
 * additiveBlend 36). flag34 has no reader.
 */
public class EmitterDefinition {

   /**
    * The four angle bounds are 16-bit fields with no multiplier. Each holds its raw unsigned short
    * after the short cast and a left shift of 3, exactly as opcode 1 stores them.
    */
   public short minAngleX;
   public short maxAngleX;
   static final int SLOT_NONE = 0;
   public boolean alwaysTextured;
   public int maxLevel;
   public int[] channelSlots;
   public int priority;
   public int minLevel;
   public int rateB1;
   /**
    * Only the two-value form of opcode 35 writes this field. Otherwise it keeps the constructor's
    * 0 or whatever an earlier opcode 35 left in it.
    */
   public int lifetimeSteps;
   public int offsetX;
   public int offsetY;
   int rateBase;
   public boolean uniformColour;
   public int minRate;
   public int rangeMax;
   /**
    * Opcode 16 sets this true only when its byte is exactly 1. Any other byte, including 2 or 255,
    * gives false.
    */
   public boolean activeBeforeSwitch;
   public static final int VARIANT_TWO = 2;
   public int[] sourceNodeIds;
   public boolean alphaFlag;
   public int stepAlpha;
   public int alphaA;
   public int blueA;
   /**
    * recomputeDerived and its copies only ever set this to true. Nothing in this class clears it
    * after construction, so rerunning a derivation after lowering the level fields leaves it on.
    */
   public boolean flag;
   int alphaSecondary;
   public int ambientLight;
   public int switchTime;
   int greenB;
   public int lifetimeRange;
   public boolean additiveBlend;
   public int fadeRange;
   public int timeLimit;
   public short minAngleY;
   public int cycleLength;
   public int scalePercent;
   public int groupId;
   public int blueDelta;
   public int stepBlue;
   public int greenA;
   /**
    * Keyed by definition id and shared by every loader below. It also holds definitions built when
    * the archive returned no data, so those are served from here on later lookups too.
    */
   static ReferenceCache definitionCache = new ReferenceCache(64);
   public boolean floorClamp;
   public int[] channelIds;
   public int[] sourceCacheIds;
   public int alphaDelta;
   public int redDelta;
   int blueB;
   int speedPercent;
   /**
    * Computed only when fadeRange does not read -1. Otherwise it keeps its previous value, which
    * is 0 on a fresh definition.
    */
   public int stepResultA;
   int redB;
   public int redA;
   public int stepDivB;
   public int minSize;
   public int limitEnd;
   public int valueEnd;
   /**
    * Holds a target colour as four 8-bit channels. A value of zero makes the derivation skip every
    * colour and alpha step.
    */
   public int mask;
   int rateMultiplier;
   public int valueSpanB;
   /**
    * Opcode 27 stores its raw value shifted left by 14, so the stored value never reads as -1. Any
    * definition carrying opcode 27 therefore runs the resultB block.
    */
   public int limitThreshold;
   public static final int NO_VALUE = -1;
   public int threshold;
   public int valueStart;
   public short maxAngleY;
   public int resultB;
   public int limitStart1;
   public boolean flag34;
   int rateA1;
   public int timeOffset1;
   int valueStartBase1;
   public static final int VARIANT_ONE = 1;
   int blue;
   public int greenDelta;
   public int stepDivA;
   public int stepGreen1;
   public int stepRed1;
   int alpha;
   int valueEndBase1;
   public int stepA;
   public boolean boundsCheck;
   public boolean localSpace;

   /**
    * Returns the cached definition for id. On a miss it reads file id of group 0 from
    * ItemEventRouter.archive, decodes it, derives the step values and caches the result.
    * recomputeDerived runs after decoding because every derived field reads decoded ones. When the
    * archive returns null, the definition keeps its constructor defaults but is still derived and
    * cached. Later calls then return those defaults without asking the archive again.
    */
   public static EmitterDefinition getDefinition(int id) {
      EmitterDefinition cached = (EmitterDefinition)definitionCache.get(id);
      if(cached != null) {
         return cached;
      } else {
         byte[] data = ItemEventRouter.archive.readFile(0, id, 2117918541);
         EmitterDefinition definition = new EmitterDefinition();
         if(null != data) {
            // decodeAll starts at the buffer's current position, which is the start of the file
            // bytes here, and stops at the first zero opcode.
            definition.decodeAll(new PacketBuffer(data), 250806714);
         }

         // This runs even when data is null. With pure defaults, mask reads 0 and fadeRange and
         // limitThreshold read -1, so only the colour split, the flag check and the two span
         // fields are computed.
         definition.recomputeDerived(36160);
         // putDefault takes the value first and the key second, the reverse of get.
         definitionCache.putDefault(definition, id);
         return definition;
      }
   }

   /**
    * Applies one opcode's payload to this definition, reading its bytes in a fixed order;
    * decodeAll has already consumed the opcode byte itself. Integer fields are stored through
    * their write multipliers immediately. An opcode that matches no branch, such as 11 or anything
    * above 36, reads no bytes and changes no field. A repeated opcode overwrites the earlier
    * value, and for the id tables it replaces the whole array.
    */
   void decodeField(PacketBuffer buffer, int opcode, int dummy) {
      if(opcode == 1) {
         this.minAngleX = (short)buffer.readUnsignedShort((byte) -1);
         this.maxAngleX = (short)buffer.readUnsignedShort((byte) -112);
         this.minAngleY = (short)buffer.readUnsignedShort((byte) -70);
         this.maxAngleY = (short)buffer.readUnsignedShort((byte) -32);
         // The shifts run on short fields, so each compound assignment narrows the result back to
         // 16 bits. A raw 5000 becomes 40000, which is stored as -25536. A raw value above 32767
         // is already negative after the cast and stays negative or wraps further.
         int shift = 3;
         this.minAngleX <<= shift;
         this.maxAngleX <<= shift;
         this.minAngleY <<= shift;
         this.maxAngleY <<= shift;
      } else if(2 == opcode) {
         // The byte is read only so the next opcode is taken from the right position; its value is
         // thrown away.
         buffer.readUnsignedByte(-1130636365);
      } else if(opcode == 3) {
         // Both offsets are signed 16-bit, so they range from -32768 to 32767 before the
         // multiplier. recomputeDerived uses their midpoint in the fadeRange block.
         this.offsetX = buffer.readShort(1097722201) * 786195205;
         this.offsetY = buffer.readShort(1097722201) * 210029971;
      } else if(4 == opcode) {
         // timeOffset1 comes from one unsigned byte (0 to 255), while timeLimit takes a full
         // signed 32-bit int.
         this.timeOffset1 = buffer.readUnsignedByte(-1130636365) * -696066201;
         this.timeLimit = buffer.readInt(-428141416) * -558756389;
      } else if(opcode == 5) {
         // One unsigned short is shifted left by 14 (12 then 2), so 3 becomes 49152, and the
         // result is stored in limitEnd. limitStart1 is then computed from limitEnd's stored form
         // instead of the raw input, so a single input feeds both fields. Opcode 31 sets the same
         // two fields from separate inputs.
         this.limitStart1 = (this.limitEnd = (buffer.readUnsignedShort((byte) -45) << 12 << 2) * -161038721) * -1749349197;
      } else if(opcode == 6) {
         // Each of these signed shorts is later split into four 8-bit channels by
         // recomputeDerived, which pairs the two values channel by channel.
         this.blue = buffer.readShort(1097722201) * 343703821;
         this.alpha = buffer.readShort(1097722201) * -1653136535;
      } else if(7 == opcode) {
         // scalePercent scales every divisor in recomputeDerived. A value of 0 here makes stepA,
         // rateB1, stepDivA and stepDivB all fall back to 1.
         this.minSize = buffer.readUnsignedShort((byte) -126) * -1697358383;
         this.scalePercent = buffer.readUnsignedShort((byte) -18) * -2088759519;
      } else if(opcode == 8) {
         this.minRate = buffer.readUnsignedShort((byte) -33) * -1843029149;
         this.rangeMax = buffer.readUnsignedShort((byte) -4) * 887955077;
      } else if(opcode == 9) {
         // The count is one unsigned byte, so a table holds 0 to 255 ids, each an unsigned short
         // from 0 to 65535. A count of 0 leaves an empty array rather than null.
         int count = buffer.readUnsignedByte(-1130636365);
         this.sourceCacheIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.sourceCacheIds[index] = buffer.readUnsignedShort((byte) -96);
         }
      } else if(10 == opcode) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.sourceNodeIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.sourceNodeIds[index] = buffer.readUnsignedShort((byte) -81);
         }
      } else if(opcode == 12) {
         // Both level bounds are full signed ints. The derivation compares them against -2 to
         // decide whether to turn flag on.
         this.minLevel = buffer.readInt(615814395) * -1494268169;
      } else if(13 == opcode) {
         this.maxLevel = buffer.readInt(-1706640587) * 1421048747;
      } else if(opcode == 14) {
         this.groupId = buffer.readUnsignedShort((byte) -120) * 742737025;
      } else if(opcode == 15) {
         this.ambientLight = buffer.readUnsignedShort((byte) -60) * 95792541;
      } else if(opcode == 16) {
         // The four fields are read in this fixed order: byte, short, short, byte. Both booleans
         // use the same exactly-equals-1 test.
         this.activeBeforeSwitch = buffer.readUnsignedByte(-1130636365) == 1;
         this.switchTime = buffer.readUnsignedShort((byte) -8) * 2018291819;
         this.cycleLength = buffer.readUnsignedShort((byte) -103) * 766053495;
         this.alphaFlag = buffer.readUnsignedByte(-1130636365) == 1;
      } else if(17 == opcode) {
         this.threshold = buffer.readUnsignedShort((byte) -67) * -2083943535;
      } else if(opcode == 18) {
         // mask is a signed short and is stored sign-extended. Its zero or non-zero value gates
         // the colour step block.
         this.mask = buffer.readShort(1097722201) * 631664267;
      } else if(19 == opcode) {
         // priority, rateMultiplier, rateA1 and speedPercent each come from one unsigned byte, 0
         // to 255. So products like rateMultiplier times scalePercent stay below 255 × 65535 and
         // fit in an int.
         this.priority = buffer.readUnsignedByte(-1130636365) * -16174665;
      } else if(20 == opcode) {
         this.rateMultiplier = buffer.readUnsignedByte(-1130636365) * 481578283;
      } else if(21 == opcode) {
         this.rateA1 = buffer.readUnsignedByte(-1130636365) * -119663799;
      } else if(opcode == 22) {
         this.fadeRange = buffer.readShort(1097722201) * -192886059;
      } else if(23 == opcode) {
         this.speedPercent = buffer.readUnsignedByte(-1130636365) * -2133963657;
      } else if(opcode == 24) {
         // Opcodes 24, 26, 32 and 34 only clear flags the constructor sets true, and 30, 33 and 36
         // only set flags it leaves false. None of them carries a payload, and applying one twice
         // has the same effect as once.
         this.floorClamp = false;
      } else if(25 == opcode) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.channelIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.channelIds[index] = buffer.readUnsignedShort((byte) -25);
         }
      } else if(opcode == 26) {
         this.uniformColour = false;
      } else if(27 == opcode) {
         // This is the same 14-bit shift as opcode 5. The largest input, 65535, gives 1073725440,
         // which still fits in a positive int.
         this.limitThreshold = (buffer.readUnsignedShort((byte) -92) << 12 << 2) * 1042420787;
      } else if(opcode == 28) {
         this.rateBase = buffer.readUnsignedByte(-1130636365) * 2068724223;
      } else if(29 == opcode) {
         // The form byte decides the layout. A 0 means one encoded int is used for both fields;
         // any other value means two encoded ints follow, valueEnd first, then valueEndBase1.
         if(buffer.readUnsignedByte(-1130636365) == 0) {
            // valueEndBase1 is assigned inside the expression first, and valueEnd is then computed
            // from its stored form, so one input feeds both.
            this.valueEnd = (this.valueEndBase1 = buffer.readEncodedInt((byte) 0) * 131268280) * 313914919;
         } else {
            this.valueEnd = buffer.readEncodedInt((byte) 0) * -100557304;
            this.valueEndBase1 = buffer.readEncodedInt((byte) 0) * 131268280;
         }
      } else if(opcode == 30) {
         this.boundsCheck = true;
      } else if(opcode == 31) {
         // The two inputs are read in the order start, then end, each shifted left by 14. resultB
         // later uses their midpoint.
         this.limitStart1 = (buffer.readUnsignedShort((byte) -22) << 12 << 2) * 713696973;
         this.limitEnd = (buffer.readUnsignedShort((byte) -26) << 12 << 2) * -161038721;
      } else if(opcode == 32) {
         this.localSpace = false;
      } else if(33 == opcode) {
         this.alwaysTextured = true;
      } else if(34 == opcode) {
         this.flag34 = false;
      } else if(opcode == 35) {
         // As with opcode 29, but the two-value form also carries a trailing byte for lifetimeSteps.
         // The single-value form leaves lifetimeSteps at its previous value.
         if(buffer.readUnsignedByte(-1130636365) == 0) {
            this.valueStart = (this.valueStartBase1 = buffer.readEncodedInt((byte) 0) * -673851768) * -1451769649;
         } else {
            this.valueStart = buffer.readEncodedInt((byte) 0) * 1745254392;
            this.valueStartBase1 = buffer.readEncodedInt((byte) 0) * -673851768;
            this.lifetimeSteps = buffer.readUnsignedByte(-1130636365) * -1886374953;
         }
      } else if(opcode == 36) {
         // Opcode 36 is the highest opcode handled. Anything larger falls through every branch
         // without reading.
         this.additiveBlend = true;
      }

   }

   // Derives per-channel deltas and step sizes from the decoded values.
   void recomputeDerived(int dummy) {
      // flag turns on when either minLevel or maxLevel reads above -2, that is -1 or more. A
      // definition whose two levels both read -2 or less keeps the constructor's false.
      if(this.minLevel * 656104135 > -2 || -206854397 * this.maxLevel > -2) {
         this.flag = true;
      }

      // blue and alpha each hold four 8-bit channels, and this block takes one channel from each
      // as that channel's A and B values. Red comes from bits 16 to 23. redDelta is B minus A, so
      // 100 and 140 give 40, and 140 and 100 give -40.
      this.redA = -1917434623 * (this.blue * 1931294149 >> 16 & 255);
      this.redB = (236428505 * this.alpha >> 16 & 255) * 684669121;
      this.redDelta = this.redB * 884281539 - 2034924547 * this.redA;
      // Green uses bits 8 to 15 of the same two values, blue uses bits 0 to 7, and alpha bits 24
      // to 31. The & 255 keeps each channel in 0 to 255 even though >> copies the sign bit.
      this.greenA = -316237079 * (this.blue * 1931294149 >> 8 & 255);
      this.greenB = 1994608913 * (this.alpha * 236428505 >> 8 & 255);
      this.greenDelta = -1076195647 * this.greenB - this.greenA * -1110570839;
      this.blueA = -1569440113 * (1931294149 * this.blue & 255);
      this.blueB = (this.alpha * 236428505 & 255) * -795249899;
      this.blueDelta = this.blueB * 844611627 - -1731213687 * this.blueA;
      this.alphaA = -1933607547 * (this.blue * 1931294149 >> 24 & 255);
      this.alphaSecondary = -158662815 * (236428505 * this.alpha >> 24 & 255);
      this.alphaDelta = this.alphaSecondary * 1577148341 - this.alphaA * 601903569;
      // The step values are computed only when mask is non-zero. With mask 0, the four steps,
      // stepA and rateB1 keep their previous values, which are 0 on a fresh definition.
      if(0 != this.mask * 1217661219) {
         // stepA is rateMultiplier scaled by scalePercent with integer division, so 20 at 50
         // percent gives 10, and 1 at 50 percent gives 0. rateB1 does the same with rateA1 and is
         // used only for the alpha step.
         this.stepA = this.rateMultiplier * -1542321789 * (this.scalePercent * 492844257) / 100 * 1950826737;
         this.rateB1 = this.rateA1 * -1507373319 * (this.scalePercent * 492844257) / 100 * -1360763907;
         // A zero stepA is replaced by the bare write multiplier, which is the stored form of 1.
         // This keeps the three colour divisions below from dividing by zero.
         if(0 == this.stepA * 1150267409) {
            this.stepA = 1950826737;
         }

         // Each colour step is the distance from the channel's midpoint (A plus half the delta) to
         // the matching byte of mask, in 8.8 fixed point, divided by stepA. With mask red 200,
         // redA 100 and redDelta 40: 200 - (20 + 100) = 80, shifted to 20480, divided by stepA 10
         // gives 2048. Integer division truncates toward zero.
         this.stepRed1 = ((this.mask * 1217661219 >> 16 & 255) - (
            925497259 * this.redDelta / 2 + 1675803393 * this.redA) << 8) / (1150267409 * this.stepA)
            * -55757131;
         this.stepGreen1 = ((this.mask * 1217661219 >> 8 & 255) - (
            this.greenDelta * -924275407 / 2 + this.greenA * 1903287641) << 8)
            / (this.stepA * 1150267409) * 643092371;
         this.stepBlue = -1155530657 * (((this.mask * 1217661219 & 255) - (
            this.blueA * 1061757039 + -1020563145 * this.blueDelta / 2) << 8)
            / (this.stepA * 1150267409));
         // This is the same zero-to-1 fallback, applied to rateB1 before it divides the alpha
         // step.
         if(-489483947 * this.rateB1 == 0) {
            this.rateB1 = -1360763907;
         }

         // Alpha takes bits 24 to 31 of mask and divides by rateB1 instead of stepA, so it can
         // move at a different rate from the three colour channels.
         this.stepAlpha = ((this.mask * 1217661219 >> 24 & 255) - (
            -405081267 * this.alphaA + this.alphaDelta * 1615645885 / 2) << 8) / (this.rateB1 * -489483947)
            * 1581525887;
         // Each step is then pulled 4 toward zero when positive, and raised by 4 when zero or
         // negative. So 2048 becomes 2044, -100 becomes -96, and 0 becomes 4.
         this.stepRed1 += -55757131 * (this.stepRed1 * -1849915491 > 0 ? -4 : 4);
         this.stepGreen1 += (this.stepGreen1 * -102783333 > 0 ? -4 : 4) * 643092371;
         this.stepBlue += (this.stepBlue * 1103256479 > 0 ? -4 : 4) * -1155530657;
         this.stepAlpha += (this.stepAlpha * -445148033 > 0 ? -4 : 4) * 1581525887;
      }

      // This block runs only when fadeRange reads something other than -1. The constructor default
      // reads -1, and so does an explicit -1 from opcode 22, so the two cases are treated alike.
      if(-1 != this.fadeRange * 1811422845) {
         // stepDivA is scalePercent times speedPercent over 100, so 50 and 40 give 20. Zero, for
         // example from a scalePercent of 0, is replaced by the stored form of 1 just below.
         this.stepDivA = -1904375151 * (this.scalePercent * 492844257 * (this.speedPercent * 2076134727) / 100);
         if(650606193 * this.stepDivA == 0) {
            this.stepDivA = -1904375151;
         }

         // This subtracts the midpoint of offsetX and offsetY from fadeRange and divides by
         // stepDivA. With offsets 10 and 30 the midpoint is 20; fadeRange 100 leaves 80, and 80 /
         // 20 = 4.
         this.stepResultA = (this.fadeRange * 1811422845 - (
            (this.offsetY * -1283499877 - this.offsetX * -1163267635) / 2 + this.offsetX * -1163267635))
            / (this.stepDivA * 650606193) * -835687277;
      }

      // This block runs only after opcode 27, because the constructor's limitThreshold reads -1.
      // stepDivB is rateBase times scalePercent over 100, with 0 replaced by 1.
      if(-1 != this.limitThreshold * 1651443451) {
         this.stepDivB = 1452605929 * (this.rateBase * -141703681 * (this.scalePercent * 492844257) / 100);
         if(0 == -1027348903 * this.stepDivB) {
            this.stepDivB = 1452605929;
         }

         // This subtracts the midpoint of limitStart1 and limitEnd from limitThreshold and divides
         // by stepDivB. Start 16384 and end 49152 give a midpoint of 32768; a threshold of 65536
         // leaves 32768, and 32768 / 8 = 4096.
         this.resultB = (this.limitThreshold * 1651443451 - (
            this.limitStart1 * 2006332933 + (this.limitEnd * 288817535 - 2006332933 * this.limitStart1) / 2))
            / (-1027348903 * this.stepDivB) * 1193441015;
      }

      // These two spans are recomputed on every call with no condition. Each is base minus value,
      // so valueStart 10 with valueStartBase1 30 gives a lifetimeRange of 20. With opcodes 29 and
      // 35 absent, both spans are 0.
      this.lifetimeRange = 1521370029 * this.valueStartBase1 - 1872804547 * this.valueStart;
      this.valueSpanB = this.valueEndBase1 * 985277059 - this.valueEnd * 1037248069;
   }

   /**
    * This runs the same lookup as getDefinition. All loaders share definitionCache, so whichever
    * one first builds an id decides the object every later loader returns for it.
    */
   public static EmitterDefinition fetchDefinition(int id) {
      EmitterDefinition cached = (EmitterDefinition)definitionCache.get(id);
      if(cached != null) {
         return cached;
      } else {
         byte[] data = ItemEventRouter.archive.readFile(0, id, 1945857042);
         EmitterDefinition definition = new EmitterDefinition();
         if(null != data) {
            definition.decodeAll(new PacketBuffer(data), -1511563416);
         }

         definition.recomputeDerived(36160);
         definitionCache.putDefault(definition, id);
         return definition;
      }
   }

   /**
    * This repeats recomputeDerived step for step. The shown loaders call only recomputeDerived, so
    * any change to the derivation must be copied here and into updateDerived, deriveValues and
    * rebuildDerived to keep every copy producing the same fields.
    */
   void refreshDerived() {
      if(this.minLevel * 656104135 > -2 || -206854397 * this.maxLevel > -2) {
         this.flag = true;
      }

      this.redA = -1917434623 * (this.blue * 1931294149 >> 16 & 255);
      this.redB = (236428505 * this.alpha >> 16 & 255) * 684669121;
      this.redDelta = this.redB * 884281539 - 2034924547 * this.redA;
      this.greenA = -316237079 * (this.blue * 1931294149 >> 8 & 255);
      this.greenB = 1994608913 * (this.alpha * 236428505 >> 8 & 255);
      this.greenDelta = -1076195647 * this.greenB - this.greenA * -1110570839;
      this.blueA = -1569440113 * (1931294149 * this.blue & 255);
      this.blueB = (this.alpha * 236428505 & 255) * -795249899;
      this.blueDelta = this.blueB * 844611627 - -1731213687 * this.blueA;
      this.alphaA = -1933607547 * (this.blue * 1931294149 >> 24 & 255);
      this.alphaSecondary = -158662815 * (236428505 * this.alpha >> 24 & 255);
      this.alphaDelta = this.alphaSecondary * 1577148341 - this.alphaA * 601903569;
      // The mask gate, zero fallbacks and fixed-point steps follow recomputeDerived exactly,
      // including the final 4-unit adjustment toward zero.
      if(0 != this.mask * 1217661219) {
         this.stepA = this.rateMultiplier * -1542321789 * (this.scalePercent * 492844257) / 100 * 1950826737;
         this.rateB1 = this.rateA1 * -1507373319 * (this.scalePercent * 492844257) / 100 * -1360763907;
         if(0 == this.stepA * 1150267409) {
            this.stepA = 1950826737;
         }

         this.stepRed1 = ((this.mask * 1217661219 >> 16 & 255) - (
            925497259 * this.redDelta / 2 + 1675803393 * this.redA) << 8) / (1150267409 * this.stepA)
            * -55757131;
         this.stepGreen1 = ((this.mask * 1217661219 >> 8 & 255) - (
            this.greenDelta * -924275407 / 2 + this.greenA * 1903287641) << 8)
            / (this.stepA * 1150267409) * 643092371;
         this.stepBlue = -1155530657 * (((this.mask * 1217661219 & 255) - (
            this.blueA * 1061757039 + -1020563145 * this.blueDelta / 2) << 8)
            / (this.stepA * 1150267409));
         if(-489483947 * this.rateB1 == 0) {
            this.rateB1 = -1360763907;
         }

         this.stepAlpha = ((this.mask * 1217661219 >> 24 & 255) - (
            -405081267 * this.alphaA + this.alphaDelta * 1615645885 / 2) << 8) / (this.rateB1 * -489483947)
            * 1581525887;
         this.stepRed1 += -55757131 * (this.stepRed1 * -1849915491 > 0 ? -4 : 4);
         this.stepGreen1 += (this.stepGreen1 * -102783333 > 0 ? -4 : 4) * 643092371;
         this.stepBlue += (this.stepBlue * 1103256479 > 0 ? -4 : 4) * -1155530657;
         this.stepAlpha += (this.stepAlpha * -445148033 > 0 ? -4 : 4) * 1581525887;
      }

      if(-1 != this.fadeRange * 1811422845) {
         this.stepDivA = -1904375151 * (this.scalePercent * 492844257 * (this.speedPercent * 2076134727) / 100);
         if(650606193 * this.stepDivA == 0) {
            this.stepDivA = -1904375151;
         }

         this.stepResultA = (this.fadeRange * 1811422845 - (
            (this.offsetY * -1283499877 - this.offsetX * -1163267635) / 2 + this.offsetX * -1163267635))
            / (this.stepDivA * 650606193) * -835687277;
      }

      if(-1 != this.limitThreshold * 1651443451) {
         this.stepDivB = 1452605929 * (this.rateBase * -141703681 * (this.scalePercent * 492844257) / 100);
         if(0 == -1027348903 * this.stepDivB) {
            this.stepDivB = 1452605929;
         }

         this.resultB = (this.limitThreshold * 1651443451 - (
            this.limitStart1 * 2006332933 + (this.limitEnd * 288817535 - 2006332933 * this.limitStart1) / 2))
            / (-1027348903 * this.stepDivB) * 1193441015;
      }

      // As in recomputeDerived, both spans are rewritten on every call, whatever the gates above
      // decided.
      this.lifetimeRange = 1521370029 * this.valueStartBase1 - 1872804547 * this.valueStart;
      this.valueSpanB = this.valueEndBase1 * 985277059 - this.valueEnd * 1037248069;
   }

   /**
    * This is another cache-then-archive loader with the same fallback for null data. A definition
    * built here is the same cached object the other loaders return for that id.
    */
   public static EmitterDefinition readDefinition(int id) {
      EmitterDefinition cached = (EmitterDefinition)definitionCache.get(id);
      if(cached != null) {
         return cached;
      } else {
         byte[] data = ItemEventRouter.archive.readFile(0, id, 2077220822);
         EmitterDefinition definition = new EmitterDefinition();
         if(null != data) {
            definition.decodeAll(new PacketBuffer(data), -1015062457);
         }

         definition.recomputeDerived(36160);
         definitionCache.putDefault(definition, id);
         return definition;
      }
   }

   // Reads opcodes until a zero terminator.
   void decodeAll(PacketBuffer buffer, int dummy) {
      // Opcode 0 ends the definition, and any bytes after it are left unread. Every other byte
      // goes to decodeField, which must consume exactly that opcode's payload, otherwise the next
      // payload byte would be taken as an opcode.
      while(true) {
         int opcode = buffer.readUnsignedByte(-1130636365);
         if(opcode == 0) {
            return;
         }

         this.decodeField(buffer, opcode, 1829675868);
      }
   }

   /**
    * Empties the shared cache, so the next lookup of any id reads, decodes and derives it again
    * from the archive.
    */
   public static void clearCache() {
      definitionCache.clear(-1041539918);
   }

   /**
    * This is the same lookup path. A miss costs one archive read, one decode and one derivation
    * before the result is cached.
    */
   public static EmitterDefinition lookupDefinition(int id) {
      EmitterDefinition cached = (EmitterDefinition)definitionCache.get(id);
      if(cached != null) {
         return cached;
      } else {
         byte[] data = ItemEventRouter.archive.readFile(0, id, 1947045606);
         EmitterDefinition definition = new EmitterDefinition();
         if(null != data) {
            definition.decodeAll(new PacketBuffer(data), 1229879386);
         }

         definition.recomputeDerived(36160);
         definitionCache.putDefault(definition, id);
         return definition;
      }
   }

   /**
    * This is the same lookup path again. A definition is cached even when its file is missing, so
    * a missing id is not retried until the cache is cleared.
    */
   public static EmitterDefinition requestDefinition(int id) {
      EmitterDefinition cached = (EmitterDefinition)definitionCache.get(id);
      if(cached != null) {
         return cached;
      } else {
         byte[] data = ItemEventRouter.archive.readFile(0, id, 2057057078);
         EmitterDefinition definition = new EmitterDefinition();
         if(null != data) {
            definition.decodeAll(new PacketBuffer(data), 1624705966);
         }

         definition.recomputeDerived(36160);
         definitionCache.putDefault(definition, id);
         return definition;
      }
   }

   /**
    * Every loader reads ItemEventRouter.archive on a cache miss, so it has to refer to a store
    * before the first miss. Cache hits never touch it.
    */
   public static void setArchive(ArchiveStore archive) {
      ItemEventRouter.archive = archive;
   }

   /**
    * This is another copy of the cached loader, and it also calls recomputeDerived rather than any
    * of the other derivation copies.
    */
   public static EmitterDefinition obtainDefinition(int id) {
      EmitterDefinition cached = (EmitterDefinition)definitionCache.get(id);
      if(cached != null) {
         return cached;
      } else {
         byte[] data = ItemEventRouter.archive.readFile(0, id, 1997575929);
         EmitterDefinition definition = new EmitterDefinition();
         if(null != data) {
            definition.decodeAll(new PacketBuffer(data), -1642288891);
         }

         definition.recomputeDerived(36160);
         definitionCache.putDefault(definition, id);
         return definition;
      }
   }

   /**
    * This reads the same opcodes with the same layouts and multipliers as decodeField. decodeAll
    * dispatches to decodeField, so a format change must be applied to both methods to keep them
    * matching.
    */
   void parseField(PacketBuffer buffer, int opcode) {
      if(opcode == 1) {
         this.minAngleX = (short)buffer.readUnsignedShort((byte) -101);
         this.maxAngleX = (short)buffer.readUnsignedShort((byte) -52);
         this.minAngleY = (short)buffer.readUnsignedShort((byte) -89);
         this.maxAngleY = (short)buffer.readUnsignedShort((byte) -118);
         // The same 16-bit narrowing applies here, so raw values above 8191 wrap once shifted by
         // 3.
         int shift = 3;
         this.minAngleX <<= shift;
         this.maxAngleX <<= shift;
         this.minAngleY <<= shift;
         this.maxAngleY <<= shift;
      } else if(2 == opcode) {
         buffer.readUnsignedByte(-1130636365);
      } else if(opcode == 3) {
         this.offsetX = buffer.readShort(1097722201) * 786195205;
         this.offsetY = buffer.readShort(1097722201) * 210029971;
      } else if(4 == opcode) {
         this.timeOffset1 = buffer.readUnsignedByte(-1130636365) * -696066201;
         this.timeLimit = buffer.readInt(-1806850672) * -558756389;
      } else if(opcode == 5) {
         this.limitStart1 = (this.limitEnd = (buffer.readUnsignedShort((byte) -53) << 12 << 2) * -161038721) * -1749349197;
      } else if(opcode == 6) {
         this.blue = buffer.readShort(1097722201) * 343703821;
         this.alpha = buffer.readShort(1097722201) * -1653136535;
      } else if(7 == opcode) {
         this.minSize = buffer.readUnsignedShort((byte) -67) * -1697358383;
         this.scalePercent = buffer.readUnsignedShort((byte) -49) * -2088759519;
      } else if(opcode == 8) {
         this.minRate = buffer.readUnsignedShort((byte) -89) * -1843029149;
         this.rangeMax = buffer.readUnsignedShort((byte) -6) * 887955077;
      } else if(opcode == 9) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.sourceCacheIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.sourceCacheIds[index] = buffer.readUnsignedShort((byte) -34);
         }
      } else if(10 == opcode) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.sourceNodeIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.sourceNodeIds[index] = buffer.readUnsignedShort((byte) -84);
         }
      } else if(opcode == 12) {
         this.minLevel = buffer.readInt(564037482) * -1494268169;
      } else if(13 == opcode) {
         this.maxLevel = buffer.readInt(1164255424) * 1421048747;
      } else if(opcode == 14) {
         this.groupId = buffer.readUnsignedShort((byte) -127) * 742737025;
      } else if(opcode == 15) {
         this.ambientLight = buffer.readUnsignedShort((byte) -53) * 95792541;
      } else if(opcode == 16) {
         this.activeBeforeSwitch = buffer.readUnsignedByte(-1130636365) == 1;
         this.switchTime = buffer.readUnsignedShort((byte) -65) * 2018291819;
         this.cycleLength = buffer.readUnsignedShort((byte) -120) * 766053495;
         this.alphaFlag = buffer.readUnsignedByte(-1130636365) == 1;
      } else if(17 == opcode) {
         this.threshold = buffer.readUnsignedShort((byte) -100) * -2083943535;
      } else if(opcode == 18) {
         this.mask = buffer.readShort(1097722201) * 631664267;
      } else if(19 == opcode) {
         this.priority = buffer.readUnsignedByte(-1130636365) * -16174665;
      } else if(20 == opcode) {
         this.rateMultiplier = buffer.readUnsignedByte(-1130636365) * 481578283;
      } else if(21 == opcode) {
         this.rateA1 = buffer.readUnsignedByte(-1130636365) * -119663799;
      } else if(opcode == 22) {
         this.fadeRange = buffer.readShort(1097722201) * -192886059;
      } else if(23 == opcode) {
         this.speedPercent = buffer.readUnsignedByte(-1130636365) * -2133963657;
      } else if(opcode == 24) {
         this.floorClamp = false;
      } else if(25 == opcode) {
         int count = buffer.readUnsignedByte(-1130636365);
         this.channelIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.channelIds[index] = buffer.readUnsignedShort((byte) -30);
         }
      } else if(opcode == 26) {
         this.uniformColour = false;
      } else if(27 == opcode) {
         this.limitThreshold = (buffer.readUnsignedShort((byte) -73) << 12 << 2) * 1042420787;
      } else if(opcode == 28) {
         this.rateBase = buffer.readUnsignedByte(-1130636365) * 2068724223;
      } else if(29 == opcode) {
         // This is the same single-or-pair layout as decodeField's opcode 29, with the form byte
         // read before the encoded ints.
         if(buffer.readUnsignedByte(-1130636365) == 0) {
            this.valueEnd = (this.valueEndBase1 = buffer.readEncodedInt((byte) 0) * 131268280) * 313914919;
         } else {
            this.valueEnd = buffer.readEncodedInt((byte) 0) * -100557304;
            this.valueEndBase1 = buffer.readEncodedInt((byte) 0) * 131268280;
         }
      } else if(opcode == 30) {
         this.boundsCheck = true;
      } else if(opcode == 31) {
         this.limitStart1 = (buffer.readUnsignedShort((byte) -121) << 12 << 2) * 713696973;
         this.limitEnd = (buffer.readUnsignedShort((byte) -30) << 12 << 2) * -161038721;
      } else if(opcode == 32) {
         this.localSpace = false;
      } else if(33 == opcode) {
         this.alwaysTextured = true;
      } else if(34 == opcode) {
         this.flag34 = false;
      } else if(opcode == 35) {
         // As in decodeField, only the pair form reads the trailing lifetimeSteps byte.
         if(buffer.readUnsignedByte(-1130636365) == 0) {
            this.valueStart = (this.valueStartBase1 = buffer.readEncodedInt((byte) 0) * -673851768) * -1451769649;
         } else {
            this.valueStart = buffer.readEncodedInt((byte) 0) * 1745254392;
            this.valueStartBase1 = buffer.readEncodedInt((byte) 0) * -673851768;
            this.lifetimeSteps = buffer.readUnsignedByte(-1130636365) * -1886374953;
         }
      } else if(opcode == 36) {
         this.additiveBlend = true;
      }

   }

   /**
    * Sets the values used for any field whose opcode is absent. fadeRange, limitThreshold,
    * ambientLight, switchTime, cycleLength and threshold each hold their negated write multiplier,
    * the stored form of -1. For fadeRange and limitThreshold, that -1 is what makes the derivation
    * skip their blocks.
    */
   EmitterDefinition() {
      this.fadeRange = 192886059;
      this.speedPercent = 1351999100;
      this.limitThreshold = -1042420787;
      this.rateBase = 713992092;
      // floorClamp, uniformColour, localSpace and flag34 start true and can only be turned off by
      // their opcodes.
      this.floorClamp = true;
      this.rateMultiplier = 913188044;
      this.rateA1 = 918521988;
      this.ambientLight = -95792541;
      this.minLevel = -1306430958;
      this.maxLevel = 1452869802;
      this.groupId = 0;
      // Opcode 16 always rewrites both of these from its two bytes, so any opcode 16 replaces both
      // true defaults.
      this.activeBeforeSwitch = true;
      this.alphaFlag = true;
      this.switchTime = -2018291819;
      this.cycleLength = -766053495;
      this.priority = 0;
      this.uniformColour = true;
      this.threshold = 2083943535;
      // These zeros make both derived spans 0 when opcodes 29 and 35 are absent. They also leave
      // lifetimeSteps at 0 after a single-value opcode 35.
      this.valueStart = 0;
      this.valueStartBase1 = 0;
      this.lifetimeSteps = 0;
      this.valueEnd = 0;
      this.valueEndBase1 = 0;
      this.boundsCheck = false;
      this.localSpace = true;
      this.alwaysTextured = false;
      this.flag34 = true;
      this.additiveBlend = false;
      // flag starts false, and only the level check in the derivation methods can turn it on.
      this.flag = false;
   }

   /**
    * This is another step-for-step copy of recomputeDerived and must be edited together with it.
    */
   void updateDerived() {
      if(this.minLevel * 656104135 > -2 || -206854397 * this.maxLevel > -2) {
         this.flag = true;
      }

      this.redA = -1917434623 * (this.blue * 1931294149 >> 16 & 255);
      this.redB = (236428505 * this.alpha >> 16 & 255) * 684669121;
      this.redDelta = this.redB * 884281539 - 2034924547 * this.redA;
      this.greenA = -316237079 * (this.blue * 1931294149 >> 8 & 255);
      this.greenB = 1994608913 * (this.alpha * 236428505 >> 8 & 255);
      this.greenDelta = -1076195647 * this.greenB - this.greenA * -1110570839;
      this.blueA = -1569440113 * (1931294149 * this.blue & 255);
      this.blueB = (this.alpha * 236428505 & 255) * -795249899;
      this.blueDelta = this.blueB * 844611627 - -1731213687 * this.blueA;
      this.alphaA = -1933607547 * (this.blue * 1931294149 >> 24 & 255);
      this.alphaSecondary = -158662815 * (236428505 * this.alpha >> 24 & 255);
      this.alphaDelta = this.alphaSecondary * 1577148341 - this.alphaA * 601903569;
      if(0 != this.mask * 1217661219) {
         this.stepA = this.rateMultiplier * -1542321789 * (this.scalePercent * 492844257) / 100 * 1950826737;
         this.rateB1 = this.rateA1 * -1507373319 * (this.scalePercent * 492844257) / 100 * -1360763907;
         if(0 == this.stepA * 1150267409) {
            this.stepA = 1950826737;
         }

         this.stepRed1 = ((this.mask * 1217661219 >> 16 & 255) - (
            925497259 * this.redDelta / 2 + 1675803393 * this.redA) << 8) / (1150267409 * this.stepA)
            * -55757131;
         this.stepGreen1 = ((this.mask * 1217661219 >> 8 & 255) - (
            this.greenDelta * -924275407 / 2 + this.greenA * 1903287641) << 8)
            / (this.stepA * 1150267409) * 643092371;
         this.stepBlue = -1155530657 * (((this.mask * 1217661219 & 255) - (
            this.blueA * 1061757039 + -1020563145 * this.blueDelta / 2) << 8)
            / (this.stepA * 1150267409));
         if(-489483947 * this.rateB1 == 0) {
            this.rateB1 = -1360763907;
         }

         this.stepAlpha = ((this.mask * 1217661219 >> 24 & 255) - (
            -405081267 * this.alphaA + this.alphaDelta * 1615645885 / 2) << 8) / (this.rateB1 * -489483947)
            * 1581525887;
         this.stepRed1 += -55757131 * (this.stepRed1 * -1849915491 > 0 ? -4 : 4);
         this.stepGreen1 += (this.stepGreen1 * -102783333 > 0 ? -4 : 4) * 643092371;
         this.stepBlue += (this.stepBlue * 1103256479 > 0 ? -4 : 4) * -1155530657;
         this.stepAlpha += (this.stepAlpha * -445148033 > 0 ? -4 : 4) * 1581525887;
      }

      // The fadeRange block uses the same -1 gate and zero fallback as in recomputeDerived.
      if(-1 != this.fadeRange * 1811422845) {
         this.stepDivA = -1904375151 * (this.scalePercent * 492844257 * (this.speedPercent * 2076134727) / 100);
         if(650606193 * this.stepDivA == 0) {
            this.stepDivA = -1904375151;
         }

         this.stepResultA = (this.fadeRange * 1811422845 - (
            (this.offsetY * -1283499877 - this.offsetX * -1163267635) / 2 + this.offsetX * -1163267635))
            / (this.stepDivA * 650606193) * -835687277;
      }

      if(-1 != this.limitThreshold * 1651443451) {
         this.stepDivB = 1452605929 * (this.rateBase * -141703681 * (this.scalePercent * 492844257) / 100);
         if(0 == -1027348903 * this.stepDivB) {
            this.stepDivB = 1452605929;
         }

         this.resultB = (this.limitThreshold * 1651443451 - (
            this.limitStart1 * 2006332933 + (this.limitEnd * 288817535 - 2006332933 * this.limitStart1) / 2))
            / (-1027348903 * this.stepDivB) * 1193441015;
      }

      this.lifetimeRange = 1521370029 * this.valueStartBase1 - 1872804547 * this.valueStart;
      this.valueSpanB = this.valueEndBase1 * 985277059 - this.valueEnd * 1037248069;
   }

   /**
    * This is another identical copy of the derivation, with the same gates and the same
    * fixed-point arithmetic.
    */
   void deriveValues() {
      if(this.minLevel * 656104135 > -2 || -206854397 * this.maxLevel > -2) {
         this.flag = true;
      }

      this.redA = -1917434623 * (this.blue * 1931294149 >> 16 & 255);
      this.redB = (236428505 * this.alpha >> 16 & 255) * 684669121;
      this.redDelta = this.redB * 884281539 - 2034924547 * this.redA;
      this.greenA = -316237079 * (this.blue * 1931294149 >> 8 & 255);
      this.greenB = 1994608913 * (this.alpha * 236428505 >> 8 & 255);
      this.greenDelta = -1076195647 * this.greenB - this.greenA * -1110570839;
      this.blueA = -1569440113 * (1931294149 * this.blue & 255);
      this.blueB = (this.alpha * 236428505 & 255) * -795249899;
      this.blueDelta = this.blueB * 844611627 - -1731213687 * this.blueA;
      this.alphaA = -1933607547 * (this.blue * 1931294149 >> 24 & 255);
      this.alphaSecondary = -158662815 * (236428505 * this.alpha >> 24 & 255);
      this.alphaDelta = this.alphaSecondary * 1577148341 - this.alphaA * 601903569;
      if(0 != this.mask * 1217661219) {
         this.stepA = this.rateMultiplier * -1542321789 * (this.scalePercent * 492844257) / 100 * 1950826737;
         this.rateB1 = this.rateA1 * -1507373319 * (this.scalePercent * 492844257) / 100 * -1360763907;
         if(0 == this.stepA * 1150267409) {
            this.stepA = 1950826737;
         }

         this.stepRed1 = ((this.mask * 1217661219 >> 16 & 255) - (
            925497259 * this.redDelta / 2 + 1675803393 * this.redA) << 8) / (1150267409 * this.stepA)
            * -55757131;
         this.stepGreen1 = ((this.mask * 1217661219 >> 8 & 255) - (
            this.greenDelta * -924275407 / 2 + this.greenA * 1903287641) << 8)
            / (this.stepA * 1150267409) * 643092371;
         this.stepBlue = -1155530657 * (((this.mask * 1217661219 & 255) - (
            this.blueA * 1061757039 + -1020563145 * this.blueDelta / 2) << 8)
            / (this.stepA * 1150267409));
         if(-489483947 * this.rateB1 == 0) {
            this.rateB1 = -1360763907;
         }

         this.stepAlpha = ((this.mask * 1217661219 >> 24 & 255) - (
            -405081267 * this.alphaA + this.alphaDelta * 1615645885 / 2) << 8) / (this.rateB1 * -489483947)
            * 1581525887;
         this.stepRed1 += -55757131 * (this.stepRed1 * -1849915491 > 0 ? -4 : 4);
         this.stepGreen1 += (this.stepGreen1 * -102783333 > 0 ? -4 : 4) * 643092371;
         this.stepBlue += (this.stepBlue * 1103256479 > 0 ? -4 : 4) * -1155530657;
         this.stepAlpha += (this.stepAlpha * -445148033 > 0 ? -4 : 4) * 1581525887;
      }

      if(-1 != this.fadeRange * 1811422845) {
         this.stepDivA = -1904375151 * (this.scalePercent * 492844257 * (this.speedPercent * 2076134727) / 100);
         if(650606193 * this.stepDivA == 0) {
            this.stepDivA = -1904375151;
         }

         this.stepResultA = (this.fadeRange * 1811422845 - (
            (this.offsetY * -1283499877 - this.offsetX * -1163267635) / 2 + this.offsetX * -1163267635))
            / (this.stepDivA * 650606193) * -835687277;
      }

      // The limitThreshold block is the same as in recomputeDerived: it is skipped while the
      // threshold reads -1.
      if(-1 != this.limitThreshold * 1651443451) {
         this.stepDivB = 1452605929 * (this.rateBase * -141703681 * (this.scalePercent * 492844257) / 100);
         if(0 == -1027348903 * this.stepDivB) {
            this.stepDivB = 1452605929;
         }

         this.resultB = (this.limitThreshold * 1651443451 - (
            this.limitStart1 * 2006332933 + (this.limitEnd * 288817535 - 2006332933 * this.limitStart1) / 2))
            / (-1027348903 * this.stepDivB) * 1193441015;
      }

      this.lifetimeRange = 1521370029 * this.valueStartBase1 - 1872804547 * this.valueStart;
      this.valueSpanB = this.valueEndBase1 * 985277059 - this.valueEnd * 1037248069;
   }

   /**
    * This is the last copy of the derivation. Like the others, it cannot clear flag once an
    * earlier run has set it.
    */
   void rebuildDerived() {
      if(this.minLevel * 656104135 > -2 || -206854397 * this.maxLevel > -2) {
         this.flag = true;
      }

      this.redA = -1917434623 * (this.blue * 1931294149 >> 16 & 255);
      this.redB = (236428505 * this.alpha >> 16 & 255) * 684669121;
      this.redDelta = this.redB * 884281539 - 2034924547 * this.redA;
      this.greenA = -316237079 * (this.blue * 1931294149 >> 8 & 255);
      this.greenB = 1994608913 * (this.alpha * 236428505 >> 8 & 255);
      this.greenDelta = -1076195647 * this.greenB - this.greenA * -1110570839;
      this.blueA = -1569440113 * (1931294149 * this.blue & 255);
      this.blueB = (this.alpha * 236428505 & 255) * -795249899;
      this.blueDelta = this.blueB * 844611627 - -1731213687 * this.blueA;
      this.alphaA = -1933607547 * (this.blue * 1931294149 >> 24 & 255);
      this.alphaSecondary = -158662815 * (236428505 * this.alpha >> 24 & 255);
      this.alphaDelta = this.alphaSecondary * 1577148341 - this.alphaA * 601903569;
      if(0 != this.mask * 1217661219) {
         this.stepA = this.rateMultiplier * -1542321789 * (this.scalePercent * 492844257) / 100 * 1950826737;
         this.rateB1 = this.rateA1 * -1507373319 * (this.scalePercent * 492844257) / 100 * -1360763907;
         if(0 == this.stepA * 1150267409) {
            this.stepA = 1950826737;
         }

         this.stepRed1 = ((this.mask * 1217661219 >> 16 & 255) - (
            925497259 * this.redDelta / 2 + 1675803393 * this.redA) << 8) / (1150267409 * this.stepA)
            * -55757131;
         this.stepGreen1 = ((this.mask * 1217661219 >> 8 & 255) - (
            this.greenDelta * -924275407 / 2 + this.greenA * 1903287641) << 8)
            / (this.stepA * 1150267409) * 643092371;
         this.stepBlue = -1155530657 * (((this.mask * 1217661219 & 255) - (
            this.blueA * 1061757039 + -1020563145 * this.blueDelta / 2) << 8)
            / (this.stepA * 1150267409));
         if(-489483947 * this.rateB1 == 0) {
            this.rateB1 = -1360763907;
         }

         this.stepAlpha = ((this.mask * 1217661219 >> 24 & 255) - (
            -405081267 * this.alphaA + this.alphaDelta * 1615645885 / 2) << 8) / (this.rateB1 * -489483947)
            * 1581525887;
         this.stepRed1 += -55757131 * (this.stepRed1 * -1849915491 > 0 ? -4 : 4);
         this.stepGreen1 += (this.stepGreen1 * -102783333 > 0 ? -4 : 4) * 643092371;
         this.stepBlue += (this.stepBlue * 1103256479 > 0 ? -4 : 4) * -1155530657;
         this.stepAlpha += (this.stepAlpha * -445148033 > 0 ? -4 : 4) * 1581525887;
      }

      if(-1 != this.fadeRange * 1811422845) {
         this.stepDivA = -1904375151 * (this.scalePercent * 492844257 * (this.speedPercent * 2076134727) / 100);
         if(650606193 * this.stepDivA == 0) {
            this.stepDivA = -1904375151;
         }

         this.stepResultA = (this.fadeRange * 1811422845 - (
            (this.offsetY * -1283499877 - this.offsetX * -1163267635) / 2 + this.offsetX * -1163267635))
            / (this.stepDivA * 650606193) * -835687277;
      }

      if(-1 != this.limitThreshold * 1651443451) {
         this.stepDivB = 1452605929 * (this.rateBase * -141703681 * (this.scalePercent * 492844257) / 100);
         if(0 == -1027348903 * this.stepDivB) {
            this.stepDivB = 1452605929;
         }

         this.resultB = (this.limitThreshold * 1651443451 - (
            this.limitStart1 * 2006332933 + (this.limitEnd * 288817535 - 2006332933 * this.limitStart1) / 2))
            / (-1027348903 * this.stepDivB) * 1193441015;
      }

      this.lifetimeRange = 1521370029 * this.valueStartBase1 - 1872804547 * this.valueStart;
      this.valueSpanB = this.valueEndBase1 * 985277059 - this.valueEnd * 1037248069;
   }

   /**
    * Clears the same shared cache as clearCache; only the int passed to clear differs.
    */
   public static void flushCache() {
      definitionCache.clear(306488292);
   }

   /**
    * Clears the same shared cache again, with a different int argument.
    */
   public static void resetCache() {
      definitionCache.clear(-84106624);
   }

   /**
    * This is the same cached loader. A cache hit returns before the archive is consulted.
    */
   public static EmitterDefinition findDefinition(int id) {
      EmitterDefinition cached = (EmitterDefinition)definitionCache.get(id);
      if(cached != null) {
         return cached;
      } else {
         byte[] data = ItemEventRouter.archive.readFile(0, id, 2025288380);
         EmitterDefinition definition = new EmitterDefinition();
         if(null != data) {
            definition.decodeAll(new PacketBuffer(data), -1763577433);
         }

         definition.recomputeDerived(36160);
         definitionCache.putDefault(definition, id);
         return definition;
      }
   }

   /**
    * Pushes onto the object stack. The += raises the depth by one, and the write goes to the new
    * depth minus one, so at depth 2 the message lands in index 2 and the depth becomes 3.
    */
   static final void opPushObject(ScriptContext context, int dummy) {
      context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = LoadingProgress.currentStage.getMessage((byte) -72);
   }

   static final void opGetParamValue(ScriptContext context, int dummy) {
      // Pops an item id and pushes that item's dropSlot (ItemDefinition, the field read through
      // 738029519); the push writes back into the same slot, so the stack depth is unchanged.
      int id = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      // The popped id goes to the definitions lookup unchanged; this method does no range check of
      // its own.
      ItemDefinition parameter = ListNodeIterator.definitions.getDefinition(id, (byte) 70);
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = parameter.dropSlot * 738029519;
   }

   /**
    * Pops one component id. Its high 16 bits pick the panel, so id 327683 selects panel 5, while
    * the full id finds the component.
    */
   static final void opOpenWidget(ScriptContext context, int dummy) {
      // A pop reads at the decremented depth, which is the slot that was the top before the call.
      int id = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
      WidgetActions.updateComponent(ComponentRef.getComponentById(id), ComponentRef.panels[id >> 16], true, 1, context, -1122121551);
   }

   static final void opMoveWidget(ScriptContext context, int dummy) {
      // useAltFrame decides which frame supplies the component and panel.
      Frame frame = context.useSecondaryFrame?context.secondaryFrame:context.primaryFrame;
      // The chosen frame's component and panel go to popStringArg together with the same context.
      AnimationController.popStringArg(frame.component, frame.panel, context, 935374651);
   }

   /**
    * Takes no operands from the stack and always pushes exactly one int.
    */
   static final void opGetActiveWidgetId(ScriptContext context, int dummy) {
      ItemEntry holder = ItemManager.getCurrentItem();
      // Pushes the type of the current world entry (ItemEntry.type, read through -1255580091), or
      // 0 when none is current, so the stack always grows by one.
      context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = holder == null?0:-1255580091 * holder.type;
   }

}
