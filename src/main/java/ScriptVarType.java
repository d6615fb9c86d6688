/**
 * Defines the script variable types. Each instance pairs a type character with an object type, a
 * default value and a numeric id, and its constructor registers it in a 256-slot table keyed by
 * that character's Cp1252 byte. The static fields are filled in textual order: TYPE_0 in its own
 * initializer, NONE next, and the rest in the static block. Because of that order, a later type
 * with the same key replaces an earlier one in the table. values() returns a fresh array of the
 * named types in a fixed order. The class also holds static helpers that pop operands from a
 * ScriptContext's stacks and push results back, plus an actor-facing update and a map-origin
 * setter.
 */
public class ScriptVarType implements Identifiable {
    static ScriptVarType TYPE_CHAR_191;
    public static ScriptVarType TYPE_1;
    static ScriptVarType TYPE_2;
    static ScriptVarType TYPE_3;
    static ScriptVarType TYPE_4;
    static ScriptVarType TYPE_81;
    static ScriptVarType TYPE_6;
    /**
     * Holds the id in stored form. The constructor writes id times one constant, and getCode,
     * getValue and getId each multiply it by another constant. Change both sides together or the
     * reported code changes.
     */
    int ordinal;
    static ScriptVarType TYPE_8;
    static ScriptVarType TYPE_9;
    static ScriptVarType TYPE_10;
    static ScriptVarType TYPE_70;
    static ScriptVarType TYPE_12;
    static ScriptVarType TYPE_CHAR_66;
    static ScriptVarType TYPE_14;
    static ScriptVarType TYPE_CHAR_63;
    static ScriptVarType TYPE_16;
    static ScriptVarType TYPE_17;
    static ScriptVarType TYPE_11;
    static ScriptVarType TYPE_67;
    static ScriptVarType TYPE_CHAR_38;
    static ScriptVarType TYPE_21;
    static ScriptVarType TYPE_22;
    static ScriptVarType TYPE_35;
    static ScriptVarType TYPE_24;
    static ScriptVarType TYPE_25;
    static ScriptVarType TYPE_26;
    static ScriptVarType TYPE_27;
    static ScriptVarType TYPE_43;
    static ScriptVarType TYPE_29;
    static ScriptVarType TYPE_30;
    static ScriptVarType TYPE_31;
    static ScriptVarType TYPE_32;
    static ScriptVarType TYPE_58;
    static ScriptVarType TYPE_34;
    static ScriptVarType TYPE_28;
    static ScriptVarType TYPE_85;
    static ScriptVarType TYPE_CHAR_252;
    static ScriptVarType TYPE_38;
    static ScriptVarType TYPE_39;
    static ScriptVarType TYPE_CHAR_56;
    static ScriptVarType TYPE_41;
    static ScriptVarType TYPE_42;
    static ScriptVarType TYPE_CHAR_53;
    static ScriptVarType TYPE_44;
    static ScriptVarType TYPE_45;
    static ScriptVarType TYPE_CHAR_35;
    static ScriptVarType TYPE_47;
    static ScriptVarType TYPE_48;
    static ScriptVarType TYPE_49;
    static ScriptVarType TYPE_50;
    static ScriptVarType TYPE_51;
    static ScriptVarType TYPE_52;
    static ScriptVarType TYPE_94;
    static ScriptVarType TYPE_54;
    static ScriptVarType TYPE_55;
    static ScriptVarType TYPE_CHAR_231;
    static ScriptVarType TYPE_57;
    static ScriptVarType TYPE_69;
    static ScriptVarType TYPE_59;
    static ScriptVarType TYPE_40;
    static ScriptVarType TYPE_61;
    static ScriptVarType TYPE_62;
    static ScriptVarType TYPE_15;
    static ScriptVarType TYPE_64;
    static ScriptVarType TYPE_65;
    static ScriptVarType TYPE_75;
    /**
     * The object type returned by all four category getters. It is null for the types built with a
     * null first argument, such as NONE and TYPE_CHAR_33, so callers of those getters must handle
     * null.
     */
    ObjectType objectType;
    static ScriptVarType TYPE_68;
    static ScriptVarType TYPE_CHAR_89;
    static ScriptVarType TYPE_CHAR_68;
    static ScriptVarType TYPE_71;
    static ScriptVarType TYPE_46;
    static ScriptVarType TYPE_73;
    static ScriptVarType TYPE_74;
    static ScriptVarType TYPE_101;
    static ScriptVarType TYPE_76;
    static ScriptVarType TYPE_77;
    static ScriptVarType TYPE_78;
    static ScriptVarType TYPE_37;
    static ScriptVarType TYPE_80;
    static ScriptVarType TYPE_CHAR_71;
    static ScriptVarType TYPE_83;
    static ScriptVarType TYPE_CHAR_88;
    /**
     * The value returned by getDefaultValue and getDefaultObject. It is the same instance on every
     * call, so the DefaultValueNode held by TYPE_50 is shared by every caller that reads it.
     */
    Object defaultObject;
    static ScriptVarType TYPE_86;
    static ScriptVarType TYPE_CHAR_216;
    static ScriptVarType TYPE_88;
    static ScriptVarType TYPE_60;
    static ScriptVarType TYPE_90;
    static ScriptVarType TYPE_91;
    static ScriptVarType TYPE_92;
    static ScriptVarType TYPE_93;
    static ScriptVarType TYPE_18;
    static ScriptVarType TYPE_CHAR_177;
    static ScriptVarType TYPE_96;
    static ScriptVarType TYPE_97;
    static ScriptVarType TYPE_98;
    static ScriptVarType TYPE_20;
    static ScriptVarType TYPE_100;
    static ScriptVarType TYPE_CHAR_218;
    public static ScriptVarType TYPE_36;
    static ScriptVarType TYPE_103;
    static ScriptVarType TYPE_CHAR_52;
    static ScriptVarType TYPE_105;
    static ScriptVarType TYPE_106;
    static ScriptVarType TYPE_107;
    static ScriptVarType TYPE_108;
    static ScriptVarType TYPE_109;
    /**
     * Built in its field initializer. Static initializers run in textual order, so this is the
     * first instance created, and its constructor is what allocates the registry. Its default is
     * 0, while every typed entry in the static block except TYPE_1 defaults to -1.
     */
    public static ScriptVarType TYPE_0 = new ScriptVarType(0, 'i', ObjectType.INTEGER, Integer.valueOf(0),
            new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP, CategoryCode.NIL});
    static ScriptVarType TYPE_CHAR_40;
    static ScriptVarType TYPE_CHAR_37;
    static ScriptVarType TYPE_19;
    static ScriptVarType TYPE_CHAR_41;
    static ScriptVarType TYPE_CHAR_48;
    static ScriptVarType TYPE_CHAR_51;
    static ScriptVarType TYPE_CHAR_42;
    static ScriptVarType TYPE_13;
    static ScriptVarType TYPE_CHAR_54;
    static ScriptVarType TYPE_CHAR_55;
    static ScriptVarType TYPE_23;
    static ScriptVarType TYPE_CHAR_57;
    static ScriptVarType TYPE_66;
    static ScriptVarType TYPE_99;
    static ScriptVarType TYPE_7;
    static ScriptVarType TYPE_33;
    static ScriptVarType TYPE_CHAR_90;
    static ScriptVarType TYPE_CHAR_98;
    static ScriptVarType TYPE_CHAR_113;
    static ScriptVarType TYPE_CHAR_119;
    static ScriptVarType TYPE_CHAR_126;
    static ScriptVarType TYPE_63;
    static ScriptVarType TYPE_CHAR_187;
    static ScriptVarType TYPE_53;
    static ScriptVarType TYPE_CHAR_199;
    static ScriptVarType TYPE_CHAR_241;
    static ScriptVarType TYPE_CHAR_209;
    static ScriptVarType TYPE_95;
    static ScriptVarType TYPE_CHAR_217;
    static ScriptVarType TYPE_CHAR_223;
    static ScriptVarType TYPE_CHAR_69;
    static ScriptVarType TYPE_CHAR_87;
    static ScriptVarType TYPE_CHAR_85;
    static ScriptVarType TYPE_102;
    static ScriptVarType TYPE_CHAR_196;
    static ScriptVarType TYPE_5;
    static ScriptVarType TYPE_56;
    static ScriptVarType TYPE_CHAR_219;
    static ScriptVarType TYPE_CHAR_33;
    static ScriptVarType TYPE_CHAR_36;
    static ScriptVarType TYPE_72;
    static ScriptVarType TYPE_84;
    static ScriptVarType TYPE_104;
    static ScriptVarType TYPE_89;
    /**
     * The key for the registry. The register methods map it through Cp1252Codec.encodeChar and
     * keep the low 8 bits, so two characters that encode to the same byte share one slot.
     */
    char character;
    static ScriptVarType TYPE_79;
    static ScriptVarType TYPE_87;
    /**
     * Has no initializer on purpose. TYPE_0 has already registered into this array by the time
     * this declaration is reached in static-init order. Adding "= null" or "= new ..." here would
     * discard that registration.
     */
    static ScriptVarType[] registry;
    /**
     * The script type of a variable that has none: its type record is missing or names no
     * registered type (ComponentLoader). The variable domains resolve such a variable to -1. It
     * has no object type. Character 0 is keyed like '?', and TYPE_CHAR_63, built later in the
     * static block, takes that registry slot back, so no type byte looks this type up.
     */
    static ScriptVarType NONE = new ScriptVarType(null, Integer.valueOf(-1), '\0');

    /**
     * Handles the new-array opcode. The current int operand packs the array id in its high 16 bits
     * and the element type in its low 16 bits. The requested length comes off the int stack. The
     * method then records that length and fills the live part of the array with the element type's
     * default.
     */
    static final void execNewArray(ScriptContext context, int unused) {
        // Arithmetic shift of the packed operand. Example: operand 0x00030069 gives array id 3.
        int arrayId = context.intOperands[-800229703 * context.programCounter] >> 16;
        // The low 16 bits of the same operand. For 0x00030069 this gives element type 105, which
        // is the one type that gets a zero default below.
        int elementType = context.intOperands[context.programCounter * -800229703] & 65535;
        // Pops the length: the stack size is lowered first, then the slot at the new size is read.
        // Every push in this class does the mirror step of raising the size and writing one slot
        // below it.
        int len = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
        // Accepts lengths from 0 through 5000 inclusive. Anything else throws a RuntimeException
        // with no message, and arrayLengths is left unchanged.
        if(len >= 0 && len <= 5000) {
            context.arrayLengths[arrayId] = len;
            // Element type 105 starts its slots at 0; every other element type starts at -1.
            int dflt = -1;
            if(105 == elementType) dflt = 0;
            // Writes into the array already stored at arrays[arrayId], so that array must have at
            // least len slots. Slots at or past len keep their old contents. A length of 0 only
            // records the new length.
            for(int i = 0; i < len; ++i) context.arrays[arrayId][i] = dflt;
        } else throw new RuntimeException();
    }

    /**
     * Pops one packed component id and passes the component and its panel to
     * LayoutMode.validateAndStore. The high 16 bits select the panel: for example, id 0x00020005
     * uses panels[2]. The full id is what getComponentById receives.
     */
    static final void execOpenInterface(ScriptContext context, int unused) {
        int v = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
        LayoutMode.validateAndStore(ComponentRef.getComponentById(v), ComponentRef.panels[v >> 16], context, 880077801);
    }

    /**
     * Pushes one int taken from the parentId of the current frame's component. The primary frame
     * is used unless useSecondaryFrame is set. Nothing is popped.
     */
    static final void execGetObjectIndex(ScriptContext context, int unused) {
        ComponentRef component = (!context.useSecondaryFrame?context.primaryFrame:context.secondaryFrame).component;
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = component.parentId * 601844989;
    }

    /**
     * Pops nothing and pushes nothing; it only calls FetchTask.resetClientCounters.
     */
    static final void execClearState(ScriptContext context, int unused) {
        FetchTask.resetClientCounters(-1562067408);
    }

    /**
     * Pops a class-name string and pushes 1 if the availability query reports true, otherwise 0.
     * The string is popped before the invokeEnabled check, so it is consumed even when querying is
     * off. Exactly one int is pushed on every path, which keeps the stacks balanced.
     */
    static final void execIsAvailable(ScriptContext context, int unused) {
        boolean result = false;
        // The cast fails with ClassCastException if the top object is not a String. That cast sits
        // outside the try below.
        String clazz = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
        if(client.invokeEnabled) {
            try {
                // Any Throwable from the call is swallowed, and so is a non-Boolean result failing
                // the cast. In both cases result stays false, and so does a null status.
                Object status = Timers.AVAILABILITY_QUERY.invokeWithArgs(
                        new Object[] {clazz}, (short) -12316);
                if(status != null) result = (Boolean) status;
            }
            catch(Throwable throwable) {
                // do nothing
            }
        }
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = result
                ? 1
                : 0;
    }

    /**
     * Turns an actor toward its target, then returns the result of actor.updateMovement. If the
     * stored walkDelay reads as 0, it returns 0 at once, skipping both the turning and the
     * movement update. The entity target is applied first, and the player or NPC pending angle is
     * applied after it, so when both apply the later call sets the final facing.
     */
    static final int updateActorFacing(PathingEntity actor, byte b) {
        if(0 == 2079761983 * actor.walkDelay) return 0;
        // A stored value of -1 means no entity target. Below 32768 the value is a key into
        // client.actorTable; from 32768 up it indexes client.players after subtracting 32768.
        // Example: 32770 selects players[2].
        if(-1 != -1044219183 * actor.controlFlags) {
            PathingEntity opponent = null;
            if(-1044219183 * actor.controlFlags < 32768) {
                ObjectNode node = (ObjectNode) client.actorTable.get(-1044219183 * actor.controlFlags);
                // A missing table entry leaves opponent null, and facing is then not changed.
                if(null != node) opponent = (PathingEntity) node.value;
            } else if(-1044219183 * actor.controlFlags >= 32768) opponent = client
                    .players[-1044219183 * actor.controlFlags - 32768];
            if(null != opponent) {
                PathSegment relative = PathSegment
                        .differenceOf(actor.computeWorldTransform().position, opponent.computeWorldTransform().position);
                // Only the x and z components are used, so facing is a turn in the ground plane.
                int x = (int) relative.x;
                int y = (int) relative.z;
                // The factor 2607.5945876176133 is 16384 / (2π), so the radian angle maps onto
                // 0..16383 after the mask. Example: atan2(1, 0) = π/2 gives 4096, and -π/2 gives
                // -4096, which & 16383 turns into 12288. A zero offset is skipped because atan2(0,
                // 0) would snap the facing to 0.
                if(0 != x || 0 != y) actor.faceAngle(
                        (int) (Math.atan2(x, y) * 2607.5945876176133) & 16383, 198258174);
            }
        }
        if(actor instanceof Player) {
            Player player = (Player) actor;
            // A pending angle applies only when stepA reads 0 or stepB reads positive. Otherwise
            // it waits for a later call.
            if(-1 != player.pendingRenderAnim * 686737213
                    && (0 == -906131483 * player.stepA || player.stepB * 1820899231 > 0)) {
                player.faceAngle(player.pendingRenderAnim * 686737213, -1819115615);
                // Writes a fixed value after applying the angle. As long as that value reads back
                // as -1 through the check above, the same angle is not applied again next call.
                player.pendingRenderAnim = 1746221035;
            }
        }
        else if(actor instanceof Npc) {
            Npc npc = (Npc) actor;
            // For NPCs, idleAnimation and walkAnimation are read as a target point rather than
            // animations. It is applied under the same stepA/stepB condition as the player branch.
            if(-972167085 * npc.idleAnimation != -1
                    && (-906131483 * npc.stepA == 0 || npc.stepB * 1820899231 > 0)) {
                PathSegment pathSeg = npc.computeWorldTransform().position;
                // Scene base tile, used to turn the stored target into the same local units as the
                // NPC's position.
                Location tile = client.sceneManager.getBase((byte) -116);
                // Target x in scene-local units: the stored value scaled, minus the base tileX
                // term, subtracted twice as written. This is then subtracted from the NPC's x to
                // give the offset.
                int x = (int) pathSeg.x - (npc.idleAnimation * 233329408 - 1512993024 * tile.tileX
                        - 1512993024 * tile.tileX);
                // The same conversion for the z axis, using walkAnimation and the base tileY.
                int y = (int) pathSeg.z - (npc.walkAnimation * -1701134592 - tile.tileY * -637909248
                        - -637909248 * tile.tileY);
                // Same angle mapping as the entity branch: 16384 / (2π) units per radian, wrapped
                // to 0..16383, and skipped when the offset is zero.
                if(0 != x || 0 != y) npc.faceAngle((int) (Math.atan2(x, y) * 2607.5945876176133) & 16383, -1150662606);
                // Overwrites idleAnimation with a fixed value after turning, in the same way the
                // player branch does with pendingRenderAnim.
                npc.idleAnimation = 1311728677;
            }
        }
        // The turning above runs before the movement update on every path past the early return.
        return actor.updateMovement((byte) 33);
    }
    /**
     * Offsets are stored relative to WorldMap.originX and baseY, so these must be set before this
     * call. The third parameter is ignored.
     */
    public static void setMapOrigin(int x, int y, int unused) {
        // Stores the x offset from the origin in the field's multiplied form. Example: x = 3200
        // with originX = 3136 stores 64 times the constant.
        WorldMap.targetX = (x - WorldMap.originX) * -314591515;
        // The y offset is taken from WorldMap.originY and stored in the field's multiplied form,
        // like x.
        WorldMap.targetY = (y - WorldMap.originY) * 990321523;
    }
    /**
     * Delegates with id -1 and an empty category list, so the category loop does not run. Every
     * type built this way has the same ordinal and therefore the same code, value and id, and
     * cannot be told apart by code.
     */
    ScriptVarType(ObjectType objectType, Object defaultObject, char character) {
        this(-1, character, objectType, defaultObject, new CategoryCode[0]);
    }

    /**
     * Returns the same shared default object as getDefaultObject.
     */
    public Object getDefaultValue(byte unused) {
        return defaultObject;
    }

    /**
     * Builds a new array on each call, so callers may modify it without affecting others. The
     * order is fixed but does not follow the ids; for example, TYPE_70 comes first. NONE is not
     * included. Called after class initialization, no element is null.
     */
    public static ScriptVarType[] values(byte unused) {
        return (new ScriptVarType[]{TYPE_70, TYPE_63, TYPE_CHAR_51, TYPE_97, TYPE_CHAR_87,
                TYPE_CHAR_191, TYPE_CHAR_54, TYPE_59, TYPE_94, TYPE_CHAR_199, TYPE_22,
                TYPE_CHAR_88, TYPE_CHAR_241, TYPE_51, TYPE_86, TYPE_81, TYPE_58, TYPE_36,
                TYPE_CHAR_218, TYPE_CHAR_252, TYPE_17, TYPE_CHAR_89, TYPE_61, TYPE_CHAR_85,
                TYPE_41, TYPE_108, TYPE_80, TYPE_44, TYPE_65, TYPE_50, TYPE_56, TYPE_104,
                TYPE_75, TYPE_52, TYPE_99, TYPE_CHAR_55, TYPE_9, TYPE_CHAR_231, TYPE_CHAR_223,
                TYPE_7, TYPE_1, TYPE_92, TYPE_54, TYPE_64, TYPE_5, TYPE_3, TYPE_39, TYPE_96,
                TYPE_43, TYPE_CHAR_126, TYPE_CHAR_41, TYPE_CHAR_69, TYPE_101, TYPE_107,
                TYPE_40, TYPE_CHAR_38, TYPE_83, TYPE_74, TYPE_62, TYPE_24, TYPE_46, TYPE_73,
                TYPE_60, TYPE_16, TYPE_6, TYPE_68, TYPE_25, TYPE_CHAR_217, TYPE_18, TYPE_26,
                TYPE_57, TYPE_CHAR_40, TYPE_103, TYPE_100, TYPE_48, TYPE_CHAR_37, TYPE_53,
                TYPE_71, TYPE_CHAR_66, TYPE_93, TYPE_76, TYPE_8, TYPE_21, TYPE_CHAR_42,
                TYPE_72, TYPE_35, TYPE_CHAR_219, TYPE_11, TYPE_98, TYPE_45, TYPE_CHAR_36,
                TYPE_CHAR_53, TYPE_CHAR_216, TYPE_79, TYPE_32, TYPE_CHAR_57, TYPE_109,
                TYPE_38, TYPE_13, TYPE_102, TYPE_37, TYPE_CHAR_119, TYPE_4, TYPE_49,
                TYPE_69, TYPE_CHAR_177, TYPE_91, TYPE_95, TYPE_14, TYPE_27, TYPE_CHAR_71,
                TYPE_CHAR_113, TYPE_CHAR_52, TYPE_29, TYPE_90, TYPE_CHAR_56, TYPE_30, TYPE_19,
                TYPE_67, TYPE_89, TYPE_47, TYPE_31, TYPE_33, TYPE_42, TYPE_66, TYPE_106,
                TYPE_CHAR_35, TYPE_CHAR_209, TYPE_77, TYPE_CHAR_90, TYPE_CHAR_68, TYPE_23,
                TYPE_28, TYPE_2, TYPE_CHAR_196, TYPE_CHAR_48, TYPE_78, TYPE_85, TYPE_12,
                TYPE_CHAR_98, TYPE_55, TYPE_20, TYPE_CHAR_33, TYPE_CHAR_63, TYPE_87,
                TYPE_88, TYPE_0, TYPE_84, TYPE_34, TYPE_10, TYPE_CHAR_187, TYPE_15, TYPE_105});
    }

    /**
     * Like the other three ObjectType getters, it returns the objectType field, which is null for
     * types built with a null object type.
     */
    public ObjectType getValueCategory(byte unused) {
        return objectType;
    }

    public ObjectType getCategory() {
        return objectType;
    }

    public ObjectType getBaseType(byte unused) {
        return objectType;
    }

    public ObjectType getCategoryAlt() {
        return objectType;
    }

    public Object getDefaultObject() {
        return defaultObject;
    }

    /**
     * Stores the type in the slot for its character's Cp1252 byte, allocating the 256-slot
     * registry on first use. A type already in that slot is replaced.
     */
    static void registerByChar(ScriptVarType type) {
        if(registry == null) registry = new ScriptVarType[256];
        // The & 255 keeps the index inside 0..255 even if the encoded value carries sign bits.
        registry[(Cp1252Codec.encodeChar(type.character)) & 255] = type;
    }

    /**
     * This method, getValue and getId return the same value, so all three must change together.
     */
    @Override
    public int getCode() {
        // The same product of ordinal and constant as getValue and getId.
        return ordinal * 1296295523;
    }

    @Override
    public int getValue(int i) {
        return this.ordinal * 1296295523;
    }

    @Override
    public int getId() {
        return ordinal * 1296295523;
    }

    /**
     * Same slot rule as registerByChar: allocate 256 slots if needed, then overwrite the entry
     * keyed by the character's Cp1252 byte.
     */
    static void registerByCharKeyed(ScriptVarType type) {
        if(registry == null) registry = new ScriptVarType[256];
        registry[((Cp1252Codec.encodeChar(type.character))) & 255] = type;
    }

    /**
     * The variant the constructor uses. It has the same lazy allocation and byte-keyed overwrite
     * as the other two.
     */
    static void registerByCharSeeded(ScriptVarType type, int seed) {
        if(registry == null) registry = new ScriptVarType[256];
        registry[Cp1252Codec.encodeChar(type.character) & 255] = type;
    }

    /**
     * Main constructor; the other constructor funnels into it. It sets the stored id, character,
     * object type and default, walks the categories, and registers the new instance by character.
     * Every instance created therefore ends up in the registry unless a later one takes its slot.
     */
    ScriptVarType(int id, char character, ObjectType objectType, Object defaultObject, CategoryCode[] categories) {
        // The id is kept only in this multiplied form, and getCode reverses it with its own
        // constant.
        ordinal = id * -279327925;
        this.character = character;
        this.objectType = objectType;
        this.defaultObject = defaultObject;
        // the category codes are read but have no effect
        for(int i = 0; i < categories.length; ++i)
            switch(-530495717 * categories[i].code) {
                default:
                    break;
            }
        // Registration comes last so the character is already set when the slot is chosen.
        // Creation order decides which type owns a shared slot.
        registerByCharSeeded(this, 1730679665);
    }

    static {
        // Ids 1 to 109 are built here, each with its own type character. Each constructor call
        // registers the type immediately, so the order of these lines is the order of registry
        // writes.
        TYPE_1 = new ScriptVarType(1, '1', ObjectType.INTEGER, Integer.valueOf(0),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP, CategoryCode.NIL});
        TYPE_2 = new ScriptVarType(2, '2', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT});
        TYPE_3 = new ScriptVarType(3, ':', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_4 = new ScriptVarType(4, ';', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_5 = new ScriptVarType(5, '@', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_6 = new ScriptVarType(6, 'A', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_7 = new ScriptVarType(7, 'C', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP});
        TYPE_8 = new ScriptVarType(8, 'H', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP});
        TYPE_9 = new ScriptVarType(9, 'I', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_10 = new ScriptVarType(10, 'K', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_11 = new ScriptVarType(11, 'M', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_12 = new ScriptVarType(12, 'N', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP});
        TYPE_13 = new ScriptVarType(13, 'O', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP});
        TYPE_14 = new ScriptVarType(14, 'P', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_15 = new ScriptVarType(15, 'Q', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT});
        TYPE_16 = new ScriptVarType(16, 'R', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP});
        TYPE_17 = new ScriptVarType(17, 'S', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP});
        TYPE_18 = new ScriptVarType(18, 'T', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP});
        TYPE_19 = new ScriptVarType(19, 'V', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP});
        TYPE_20 = new ScriptVarType(20, '^', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_21 = new ScriptVarType(21, '`', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_22 = new ScriptVarType(22, 'c', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP, CategoryCode.NIL});
        TYPE_23 = new ScriptVarType(23, 'd', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_24 = new ScriptVarType(24, 'e', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_25 = new ScriptVarType(25, 'f', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_26 = new ScriptVarType(26, 'g', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_27 = new ScriptVarType(27, 'h', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT});
        TYPE_28 = new ScriptVarType(28, 'j', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_29 = new ScriptVarType(29, 'k', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_30 = new ScriptVarType(30, 'l', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_31 = new ScriptVarType(31, 'm', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_32 = new ScriptVarType(32, 'n', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_33 = new ScriptVarType(33, 'o', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP, CategoryCode.NIL});
        TYPE_34 = new ScriptVarType(34, 'p', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        // Takes a Long default rather than an Integer, so code reading getDefaultObject must
        // handle a Long for the LONG object type.
        TYPE_35 = new ScriptVarType(35, 'r', ObjectType.LONG, Long.valueOf(-1L),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.NIL});
        // The only STRING object type here. Its default is a String literal instead of a boxed
        // number.
        TYPE_36 = new ScriptVarType(36, 's', ObjectType.STRING, "",
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP});
        TYPE_37 = new ScriptVarType(37, 't', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_38 = new ScriptVarType(38, 'u', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_39 = new ScriptVarType(39, 'v', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP});
        TYPE_40 = new ScriptVarType(40, 'x', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_41 = new ScriptVarType(41, 'y', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_42 = new ScriptVarType(42, 'z', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP});
        TYPE_43 = new ScriptVarType(43, '|', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_44 = new ScriptVarType(44, '\u20ac', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_45 = new ScriptVarType(45, '\u0192', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT});
        TYPE_46 = new ScriptVarType(46, '\u2021', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_47 = new ScriptVarType(47, '\u2030', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_48 = new ScriptVarType(48, '\u0160', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_49 = new ScriptVarType(49, '\u0152', ObjectType.LONG, Long.valueOf(-1L),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP, CategoryCode.NIL});
        // The only NODE object type. A single DefaultValueNode is created here and shared by every
        // read of this type's default.
        TYPE_50 = new ScriptVarType(50, '\u017d', ObjectType.NODE, new DefaultValueNode(),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP});
        TYPE_51 = new ScriptVarType(51, '\u0161', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_52 = new ScriptVarType(52, '\u0153', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_53 = new ScriptVarType(53, '\u00a1', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP});
        TYPE_54 = new ScriptVarType(54, '\u00a2', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT});
        TYPE_55 = new ScriptVarType(55, '\u00a3', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_56 = new ScriptVarType(56, '\u00a7', ObjectType.LONG, Long.valueOf(-1L),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_57 = new ScriptVarType(57, '\u00ab', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_58 = new ScriptVarType(58, '\u00ae', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP});
        TYPE_59 = new ScriptVarType(59, '\u00b5', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_60 = new ScriptVarType(60, '\u00b6', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_61 = new ScriptVarType(61, '\u00c6', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_62 = new ScriptVarType(62, '\u00d7', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_63 = new ScriptVarType(63, '\u00de', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_64 = new ScriptVarType(64, '\u00e1', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_65 = new ScriptVarType(65, '\u00e6', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT});
        TYPE_66 = new ScriptVarType(66, '\u00e9', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_67 = new ScriptVarType(67, '\u00ed', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP});
        TYPE_68 = new ScriptVarType(68, '\u00ee', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP});
        TYPE_69 = new ScriptVarType(69, '\u00f3', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_70 = new ScriptVarType(70, '\u00fa', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_71 = new ScriptVarType(71, '\u00fb', ObjectType.LONG, Long.valueOf(-1L),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.STRING, CategoryCode.MAP, CategoryCode.NIL});
        TYPE_72 = new ScriptVarType(72, '\u00ce', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_73 = new ScriptVarType(73, 'J', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP, CategoryCode.NIL});
        TYPE_74 = new ScriptVarType(74, '\u00d0', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT});
        TYPE_75 = new ScriptVarType(75, '\u00a4', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT});
        TYPE_76 = new ScriptVarType(76, '\u00a5', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT});
        TYPE_77 = new ScriptVarType(77, '\u00e8', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.NIL});
        TYPE_78 = new ScriptVarType(78, '\u00b9', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT});
        TYPE_79 = new ScriptVarType(79, '\u00b0', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT});
        TYPE_80 = new ScriptVarType(80, '\u00ec', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT});
        TYPE_81 = new ScriptVarType(81, '\u00eb', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT});
        // Ids 83 through 88 carry only the PUBLIC category. Since the constructor's category loop
        // has no effect, they still differ from the others only in id and character.
        TYPE_83 = new ScriptVarType(83, '\u00fe', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC});
        TYPE_84 = new ScriptVarType(84, '\u00fd', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC});
        TYPE_85 = new ScriptVarType(85, '\u00ff', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC});
        TYPE_86 = new ScriptVarType(86, '\u00f5', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC});
        TYPE_87 = new ScriptVarType(87, '\u00f4', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC});
        TYPE_88 = new ScriptVarType(88, '\u00f6', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC});
        TYPE_89 = new ScriptVarType(89, '\u00f2', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.NIL, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_90 = new ScriptVarType(90, '\u00dc', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.NIL, CategoryCode.OBJECT});
        TYPE_91 = new ScriptVarType(91, '\u00f9', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.NIL, CategoryCode.OBJECT});
        TYPE_92 = new ScriptVarType(92, '\u00ef', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.NIL, CategoryCode.OBJECT});
        TYPE_93 = new ScriptVarType(93, '\u00af', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.NIL, CategoryCode.OBJECT});
        TYPE_94 = new ScriptVarType(94, '\u00ea', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.NIL, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_95 = new ScriptVarType(95, '\u00f0', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.NIL, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_96 = new ScriptVarType(96, '\u00e5', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.NIL, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_97 = new ScriptVarType(97, 'a', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.NIL, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_98 = new ScriptVarType(98, 'F', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.NIL, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_99 = new ScriptVarType(99, 'L', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.NIL, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_100 = new ScriptVarType(100, '\u00a9', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.NIL, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_101 = new ScriptVarType(101, '\u00dd', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.NIL, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_102 = new ScriptVarType(102, '\u00ac', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.NIL, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_103 = new ScriptVarType(103, '\u00f8', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_104 = new ScriptVarType(104, '\u00e4', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.NIL, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_105 = new ScriptVarType(105, '\u00e3', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.NIL, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_106 = new ScriptVarType(106, '\u00e2', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.NIL, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_107 = new ScriptVarType(107, '\u00e0', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.NIL, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_108 = new ScriptVarType(108, '\u00c0', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        TYPE_109 = new ScriptVarType(109, '\u00d2', ObjectType.INTEGER, Integer.valueOf(-1),
                new CategoryCode[]{CategoryCode.PUBLIC, CategoryCode.NUMBER, CategoryCode.OBJECT, CategoryCode.MAP});
        // From here on every type uses the three-argument constructor, so all of them have id -1
        // and identical codes. They are told apart only by character, object type and default.
        TYPE_CHAR_35 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '#');
        TYPE_CHAR_40 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '(');
        TYPE_CHAR_37 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '%');
        TYPE_CHAR_38 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '&');
        TYPE_CHAR_41 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), ')');
        TYPE_CHAR_48 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '0');
        TYPE_CHAR_51 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '3');
        TYPE_CHAR_52 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '4');
        TYPE_CHAR_53 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '5');
        TYPE_CHAR_54 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '6');
        TYPE_CHAR_55 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '7');
        TYPE_CHAR_56 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '8');
        TYPE_CHAR_57 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '9');
        TYPE_CHAR_66 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), 'B');
        TYPE_CHAR_68 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), 'D');
        TYPE_CHAR_71 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), 'G');
        TYPE_CHAR_85 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), 'U');
        TYPE_CHAR_90 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), 'Z');
        TYPE_CHAR_98 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), 'b');
        TYPE_CHAR_113 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), 'q');
        TYPE_CHAR_119 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), 'w');
        TYPE_CHAR_126 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '~');
        TYPE_CHAR_177 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '\u00b1');
        TYPE_CHAR_187 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '\u00bb');
        TYPE_CHAR_191 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '\u00bf');
        TYPE_CHAR_199 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '\u00c7');
        TYPE_CHAR_216 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '\u00d8');
        TYPE_CHAR_209 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '\u00d1');
        TYPE_CHAR_241 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '\u00f1');
        TYPE_CHAR_217 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '\u00d9');
        TYPE_CHAR_223 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '\u00df');
        TYPE_CHAR_69 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), 'E');
        TYPE_CHAR_87 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), 'W');
        TYPE_CHAR_88 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), 'X');
        TYPE_CHAR_89 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), 'Y');
        TYPE_CHAR_196 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '\u00c4');
        TYPE_CHAR_252 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '\u00fc');
        TYPE_CHAR_218 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '\u00da');
        TYPE_CHAR_219 = new ScriptVarType(ObjectType.INTEGER, Integer.valueOf(-1), '\u00db');
        // These five have a null object type, like NONE, so all four category getters return null
        // for them.
        TYPE_CHAR_33 = new ScriptVarType(null, Integer.valueOf(-1), '!');
        TYPE_CHAR_36 = new ScriptVarType(null, Integer.valueOf(-1), '$');
        // Built after NONE, so for whichever byte '?' encodes to, the registry slot ends up
        // holding this type, and NONE is not reachable through the registry.
        TYPE_CHAR_63 = new ScriptVarType(null, Integer.valueOf(-1), '?');
        TYPE_CHAR_231 = new ScriptVarType(null, Integer.valueOf(-1), '\u00e7');
        // The last registration in static init, so the registry contents are final once this line
        // runs.
        TYPE_CHAR_42 = new ScriptVarType(null, Integer.valueOf(-1), '*');
    }
}
