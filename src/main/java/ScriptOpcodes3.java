// Script opcode handlers that read requirement and param definitions and push the results
// onto the script context's stacks. Stack sizes and several fields are stored scaled by
// constant multipliers; the multiplications below recover or store the real values.
public final class ScriptOpcodes3 {
    /**
     * Replaces the definition id on top of the int stack with that definition's weight, recovered
     * by multiplying the stored field by -1085808287. The stack size is only read here, so the
     * operand slot is reused and the depth stays the same.
     */
    static void getDefinitionIntA(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 1] =
                FileGroupHolder.fileGroup.getFile
                        (context.intStack[context.intStackSize * 2028895127 - 1],
                                720692198).weight * -1085808287;
    }

    /**
     * Pops a definition id from the int stack and pushes its displayName onto the object stack.
     * Java evaluates the object-stack index, and so grows that stack, before it pops the int
     * operand. The two stacks are separate, so the order does not change the result.
     */
    static void getDefinitionStringA(ScriptContext context) {
        context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] =
                FileGroupHolder.fileGroup.getFile(
                        context.intStack[(context.intStackSize -= 1577301031) * 2028895127],
                        -1069193186).displayName;
    }

    /**
     * Same pop-id, push-displayName pattern as the previous handler. Only the constant passed to
     * getFile differs.
     */
    static void getDefinitionStringB(ScriptContext context) {
        context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] =
                FileGroupHolder.fileGroup.getFile(
                        context.intStack[(context.intStackSize -= 1577301031) * 2028895127],
                        -984240746).displayName;
    }

    /**
     * Another displayName handler. It consumes one int and adds one object, so the int depth drops
     * by one and the object depth rises by one.
     */
    static void getDefinitionStringC(ScriptContext context) {
        context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] =
                FileGroupHolder.fileGroup.getFile
                        (context.intStack[(context.intStackSize -= 1577301031) * 2028895127],
                                -2100110723).displayName;
    }

    /**
     * Pushes the number of statRequirements entries for a definition id. A null array reports 0,
     * so scripts can loop over entries without a separate existence check.
     */
    static void getDefinitionArrayLengthA(ScriptContext context) {
        RequirementDefinition requirement =
                FileGroupHolder.fileGroup.getFile
                        (context.intStack[(context.intStackSize -= 1577301031) * 2028895127],
                                1386666859);
        // The decrement above pops the id and this increment pushes into the same slot. The int
        // depth therefore ends where it started, with the id replaced by the length.
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] =
                null == requirement.statRequirements ? 0 : requirement.statRequirements.length;
    }

    // Not meant to be instantiated.
    ScriptOpcodes3() throws Throwable {
        // Throwing here makes every construction attempt fail, so the class is only ever used
        // through its static handlers.
        throw new Error();
    }

    /**
     * Length query for spriteIndices. It has the same net-zero stack effect as the other length
     * handlers: pop the id, push the count, and use 0 for a null array.
     */
    static void getDefinitionArrayLengthB(ScriptContext context) {
        RequirementDefinition requirement =
                FileGroupHolder.fileGroup.getFile
                        (context.intStack[(context.intStackSize -= 1577301031) * 2028895127], 2132995555);
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] =
                null == requirement.spriteIndices ? 0 : requirement.spriteIndices.length;
    }

    /**
     * Pops a definition id and pushes its baseName. This differs from the displayName handlers
     * only in which string field is read.
     */
    static void getDefinitionStringD(ScriptContext context) {
        context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[(context.intStackSize -= 1577301031) * 2028895127], 1568991145)).baseName;
    }

    /**
     * A second baseName handler with the same stack effect: one int out, one object in.
     */
    static void getDefinitionStringE(ScriptContext context) {
        context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[(context.intStackSize -= 1577301031) * 2028895127], 410974394)).baseName;
    }

    /**
     * Replaces the top id in place with scriptValue, recovered through the 1374970649 multiplier.
     * Nothing is pushed or popped.
     */
    static void getDefinitionIntB(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 1] =
                1374970649 * (FileGroupHolder.fileGroup.getFile(context.intStack[context.intStackSize * 2028895127 - 1], -282042367)).scriptValue;
    }

    /**
     * Replaces the top id in place with the definition's priority, recovered by multiplying with
     * 1760895643.
     */
    static void getDefinitionIntC(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 1] =
                1760895643 * (FileGroupHolder.fileGroup.getFile(context.intStack[context.intStackSize * 2028895127 - 1], -118904779)).priority;
    }

    /**
     * Converts the boolean flagged field to 1 or 0 and writes it over the id on top of the int
     * stack. The stack depth is unchanged.
     */
    static void getDefinitionBoolA(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 1] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[context.intStackSize * 2028895127 - 1], 1493297651)).flagged ? 1 : 0;
    }

    /**
     * The same flagged-to-int conversion as the handler above. Only the getFile constant differs.
     */
    static void getDefinitionBoolB(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 1] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[context.intStackSize * 2028895127 - 1], -91984638)).flagged ? 1 : 0;
    }

    /**
     * Another in-place priority read. It uses the same 1760895643 multiplier as getDefinitionIntC.
     */
    static void getDefinitionIntD(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 1] =
                1760895643 * (FileGroupHolder.fileGroup.getFile(context.intStack[context.intStackSize * 2028895127 - 1], -572491277)).priority;
    }

    /**
     * In-place weight read, the same as getDefinitionIntA with the multiplication written in the
     * other order.
     */
    static void getDefinitionIntE(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 1] =
                -1085808287 * (FileGroupHolder.fileGroup.getFile(context.intStack[2028895127 * context.intStackSize - 1], -567636877)).weight;
    }

    /**
     * The same weight read again. The top id becomes the decoded weight and the depth is
     * unchanged.
     */
    static void getDefinitionIntF(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 1] =
                -1085808287 * (FileGroupHolder.fileGroup.getFile(context.intStack[2028895127 * context.intStackSize - 1], -1784167293)).weight;
    }

    /**
     * Pushes the length of subRequirementIds, or 0 when the array is null.
     * getDefinitionArrayEntryG reads this array without a null guard, so scripts should use this
     * count to bound the index they pass there.
     */
    static void getDefinitionArrayLengthC(ScriptContext context) {
        RequirementDefinition requirement =
                (FileGroupHolder.fileGroup.getFile
                        (context.intStack[(context.intStackSize -= 1577301031) * 2028895127], -1757064330));
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] =
                null == requirement.subRequirementIds ? 0 : requirement.subRequirementIds.length;
    }

    /**
     * Two operands: the definition id at depth-2 and an argument at depth-1. The 1/0 result of
     * meetsValueAt against the client varp table overwrites the id slot. For example, a stack
     * ending [.., 12, 3] at size n becomes [.., result] at size n-1.
     */
    static void checkDefinitionFlagA(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 2] =
                FileGroupHolder.fileGroup.getFile
                        (context.intStack[context.intStackSize * 2028895127 - 2],
                                2021358481).meetsValueAt(ScriptTables.clientVarp,
                        context.intStack[context.intStackSize * 2028895127 - 1], 16711935) ? 1 : 0;
        // Drops the argument slot after the result has been written below it. Without this step
        // the stale argument would stay on top.
        context.intStackSize -= 1577301031;
    }

    /**
     * Pushes one param value for a definition, or the param's own default when the id is -1. A
     * string param goes onto the object stack and an int param onto the int stack, so scripts must
     * know which kind they asked for.
     */
    static void pushParamValue(ScriptContext context) {
        // Pops two operands in one step. The constant equals minus twice 1577301031 modulo 2^32,
        // so subtracting it is the same as subtracting two scaled steps.
        context.intStackSize -= -1140365234;
        // After the pop, the lower slot holds the definition id and the slot above it holds the
        // param id.
        int id = context.intStack[context.intStackSize * 2028895127];
        // The param id is read from the slot just above the definition id. That is the value that
        // was on top before the pop.
        int paramId = context.intStack[1 + 2028895127 * context.intStackSize];
        ParamDefinition param = DefinitionRegistry.paramRegistry.getParam(paramId, (byte) -127);
        // The param's own kind decides which stack receives the result. The kind is not taken from
        // the definition.
        if (param.hasStringDefault(1407584082)) {
            String defaultString = param.defaultString;
            // An id of -1 means "no definition", so the param's default string is pushed without
            // calling getFile.
            if (id == -1) {
                context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = defaultString;
            } else {
                // The definition resolves its own value for paramId and falls back to
                // defaultString when it has none.
                context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] =
                        FileGroupHolder.fileGroup.getFile
                                (id, 199534020).getParamStringDefault(paramId, defaultString, -939178816);
            }
        } else {
            // The stored default int is multiplied by -162093731 to recover the real default
            // before it is used as a fallback.
            int defaultInt = -162093731 * param.defaultInt;
            // As on the string path, -1 skips the definition lookup and pushes the param default.
            if (id == -1) {
                context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = defaultInt;
            } else {
                // Reuses the first popped slot. In the int case, two values come off and one goes
                // on, so the net change is -1.
                context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] =
                        FileGroupHolder.fileGroup.getFile
                                (id, -411050060).getParamIntValue(paramId, defaultInt, 106145153);
            }
        }
    }

    /**
     * Two-operand range check. The definition id sits below an argument passed to meetsAnyRange
     * with the varp table, and the 1/0 result replaces the id before the argument slot is popped.
     */
    static void checkDefinitionFlagB(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 2] =
                FileGroupHolder.fileGroup.getFile
                        (context.intStack[context.intStackSize * 2028895127 - 2],
                                258665098).meetsAnyRange(ScriptTables.clientVarp,
                        context.intStack[2028895127 * context.intStackSize - 1], 1002101280) ? 1 : 0;
        context.intStackSize -= 1577301031;
    }

    /**
     * The same meetsAnyRange check as checkDefinitionFlagB. The net stack change is -1.
     */
    static void checkDefinitionFlagC(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 2] =
                FileGroupHolder.fileGroup.getFile
                        (context.intStack[context.intStackSize * 2028895127 - 2],
                                -957980441).meetsAnyRange(ScriptTables.clientVarp,
                        context.intStack[2028895127 * context.intStackSize - 1], 346950983) ? 1 : 0;
        context.intStackSize -= 1577301031;
    }

    /**
     * Another meetsAnyRange variant that consumes id and argument and leaves a single 1/0.
     */
    static void checkDefinitionFlagD(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 2] =
                FileGroupHolder.fileGroup.getFile
                        (context.intStack[context.intStackSize * 2028895127 - 2],
                                650866813).meetsAnyRange(ScriptTables.clientVarp,
                        context.intStack[2028895127 * context.intStackSize - 1], -2058175725) ? 1 : 0;
        context.intStackSize -= 1577301031;
    }

    /**
     * Replaces the top id with minTotal, recovered by multiplying with 1064293949.
     */
    static void getDefinitionIntG(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 1] =
                FileGroupHolder.fileGroup.getFile
                        (context.intStack[2028895127 * context.intStackSize - 1],
                                1724414673).minTotal * 1064293949;
    }

    /**
     * The same in-place minTotal read as the handler above.
     */
    static void getDefinitionIntH(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 1] =
                FileGroupHolder.fileGroup.getFile
                        (context.intStack[2028895127 * context.intStackSize - 1],
                                1450332494).minTotal * 1064293949;
    }

    /**
     * Reads the definition id at depth-2 and an index at depth-1, then pushes spriteNames[index]
     * onto the object stack. The index must be within the array, and there is no null or bounds
     * guard here.
     */
    static void getDefinitionStringArrayA(ScriptContext context) {
        context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] =
                FileGroupHolder.fileGroup.getFile
                        (context.intStack[2028895127 * context.intStackSize - 2], -234940509).spriteNames
                        [context.intStack[2028895127 * context.intStackSize - 1]];
        // Both int operands are popped only after the string has been pushed, because the lookup
        // reads them by offset from the current top.
        context.intStackSize -= -1140365234;
    }

    /**
     * Pops an id and pushes its baseName. It behaves the same as getDefinitionStringD.
     */
    static void getDefinitionStringF(ScriptContext context) {
        context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] =
                FileGroupHolder.fileGroup.getFile
                        (context.intStack[(context.intStackSize -= 1577301031) * 2028895127], 624468303).baseName;
    }

    /**
     * Reads column 0 of row index in statRequirements for definition id. The value replaces the id
     * slot and the index slot is popped. The rows are indexed as [i][0] and [i][1], so each row
     * needs at least two entries.
     */
    static void getDefinitionArrayEntryA(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 2] =
                FileGroupHolder.fileGroup.getFile
                        (context.intStack[2028895127 * context.intStackSize - 2], -76148318).statRequirements
                        [context.intStack[2028895127 * context.intStackSize - 1]][0];
        // Net -1: two operands in, one value out.
        context.intStackSize -= 1577301031;
    }

    /**
     * Reads column 1 of the same statRequirements row. The stack effect matches
     * getDefinitionArrayEntryA.
     */
    static void getDefinitionArrayEntryB(ScriptContext context) {
        context.intStack[2028895127 * context.intStackSize - 2] =
                FileGroupHolder.fileGroup.getFile
                        (context.intStack[2028895127 * context.intStackSize - 2], 813670948).statRequirements
                        [context.intStack[context.intStackSize * 2028895127 - 1]][1];
        context.intStackSize -= 1577301031;
    }

    /**
     * Pushes the statIndices length, or 0 for a null array, leaving the int depth unchanged.
     */
    static void getDefinitionArrayLengthD(ScriptContext context) {
        RequirementDefinition requirement =
                (FileGroupHolder.fileGroup.getFile
                        (context.intStack[(context.intStackSize -= 1577301031) * 2028895127], -848275741));
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] =
                null == requirement.statIndices ? 0 : requirement.statIndices.length;
    }

    /**
     * Another column-1 statRequirements read. The id and index are replaced by the single value.
     */
    static void getDefinitionArrayEntryC(ScriptContext context) {
        context.intStack[2028895127 * context.intStackSize - 2] =
                FileGroupHolder.fileGroup.getFile
                        (context.intStack[2028895127 * context.intStackSize - 2], -2115369159).statRequirements
                        [context.intStack[context.intStackSize * 2028895127 - 1]][1];
        context.intStackSize -= 1577301031;
    }

    /**
     * A further copy of the column-1 read. Out-of-range or null arrays are not guarded.
     */
    static void getDefinitionArrayEntryD(ScriptContext context) {
        context.intStack[2028895127 * context.intStackSize - 2] =
                (FileGroupHolder.fileGroup.getFile
                        (context.intStack[2028895127 * context.intStackSize - 2], -48366950)).statRequirements
                        [context.intStack[context.intStackSize * 2028895127 - 1]][1];
        context.intStackSize -= 1577301031;
    }

    /**
     * Two-operand check through meetsSubRequirementAt with the varp table. The 1/0 result
     * overwrites the id and the index slot is popped.
     */
    static void checkDefinitionFlagE(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 2] =
                FileGroupHolder.fileGroup.getFile
                        (context.intStack[2028895127 * context.intStackSize - 2],
                                1483451503).meetsSubRequirementAt(ScriptTables.clientVarp,
                        context.intStack[context.intStackSize * 2028895127 - 1], 2075256358) ? 1 : 0;
        context.intStackSize -= 1577301031;
    }

    /**
     * spriteIndices length again. A null array reports 0, and the pop and push reuse one slot.
     */
    static void getDefinitionArrayLengthE(ScriptContext context) {
        RequirementDefinition requirement =
                (FileGroupHolder.fileGroup.getFile(context.intStack[(context.intStackSize -= 1577301031) * 2028895127], -915450552));
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] =
                null == requirement.spriteIndices ? 0 : requirement.spriteIndices.length;
    }

    /**
     * A meetsAnyRange check in the same two-in, one-out form as checkDefinitionFlagB.
     */
    static void checkDefinitionFlagF(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 2] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[context.intStackSize * 2028895127 - 2], -1616321673)).meetsAnyRange
                        (ScriptTables.clientVarp, context.intStack[2028895127 * context.intStackSize - 1], -1582598651) ? 1 : 0;
        context.intStackSize -= 1577301031;
    }

    /**
     * The id at depth-2 and the index at depth-1 select a spriteNames entry, which is pushed as an
     * object. Afterwards the two-step pop removes both ints.
     */
    static void getDefinitionStringArrayB(ScriptContext context) {
        context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[2028895127 * context.intStackSize - 2], -753598983)).spriteNames[context.intStack[2028895127 * context.intStackSize - 1]];
        context.intStackSize -= -1140365234;
    }

    /**
     * Column 0 of a statRequirements row, with the same stack effect as getDefinitionArrayEntryA.
     */
    static void getDefinitionArrayEntryE(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 2] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[2028895127 * context.intStackSize - 2], -2098173397)).statRequirements[context.intStack[2028895127 * context.intStackSize - 1]][0];
        context.intStackSize -= 1577301031;
    }

    /**
     * A further spriteNames lookup: push the object first, then pop two ints.
     */
    static void getDefinitionStringArrayC(ScriptContext context) {
        context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[2028895127 * context.intStackSize - 2], -2135453480)).spriteNames[context.intStack[2028895127 * context.intStackSize - 1]];
        context.intStackSize -= -1140365234;
    }

    /**
     * The same spriteNames lookup with a different getFile constant.
     */
    static void getDefinitionStringArrayD(ScriptContext context) {
        context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[2028895127 * context.intStackSize - 2], -591480515)).spriteNames[context.intStack[2028895127 * context.intStackSize - 1]];
        context.intStackSize -= -1140365234;
    }

    /**
     * Single-operand check. The top id is replaced by 1 or 0 from meetsAllConditions against the
     * varp table, and the depth is unchanged.
     */
    static void checkDefinitionFlagG(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 1] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[2028895127 * context.intStackSize - 1], 245250879)).meetsAllConditions(ScriptTables.clientVarp, (byte) 0) ? 1 : 0;
    }

    /**
     * spriteIndices length, pushed over the popped id. A null array yields 0.
     */
    static void getDefinitionArrayLengthF(ScriptContext context) {
        RequirementDefinition requirement =
                (FileGroupHolder.fileGroup.getFile(
                        context.intStack[(context.intStackSize -= 1577301031) * 2028895127], 382194415));
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] =
                null == requirement.spriteIndices ? 0 : requirement.spriteIndices.length;
    }

    /**
     * Like the spriteNames lookups, but reads statNames[index]. The two ints are popped after the
     * string is pushed.
     */
    static void getDefinitionStringArrayE(ScriptContext context) {
        context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[2028895127 * context.intStackSize - 2], 330180781)).statNames[context.intStack[2028895127 * context.intStackSize - 1]];
        context.intStackSize -= -1140365234;
    }

    /**
     * Another spriteIndices length handler with a net-zero int stack change.
     */
    static void getDefinitionArrayLengthG(ScriptContext context) {
        RequirementDefinition requirement =
                (FileGroupHolder.fileGroup.getFile(context.intStack[(context.intStackSize -= 1577301031) * 2028895127], 2106187195));
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] =
                null == requirement.spriteIndices ? 0 : requirement.spriteIndices.length;
    }

    /**
     * The same spriteIndices count. A null array is treated as empty.
     */
    static void getDefinitionArrayLengthH(ScriptContext context) {
        RequirementDefinition requirement =
                (FileGroupHolder.fileGroup.getFile(context.intStack[(context.intStackSize -= 1577301031) * 2028895127], -1063072574));
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] =
                null == requirement.spriteIndices ? 0 : requirement.spriteIndices.length;
    }

    /**
     * In-place check through meetsAnyMinRangeB. Only the id is consumed, and the 1/0 result takes
     * its slot.
     */
    static void checkDefinitionFlagH(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 1] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[context.intStackSize * 2028895127 - 1], -34702455)).meetsAnyMinRangeB
                        (ScriptTables.clientVarp, -2083758070) ? 1 : 0;
    }

    /**
     * A statNames lookup with the same stack effect as getDefinitionStringArrayE.
     */
    static void getDefinitionStringArrayF(ScriptContext context) {
        context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[2028895127 * context.intStackSize - 2], -1185272595)).statNames[context.intStack[2028895127 * context.intStackSize - 1]];
        context.intStackSize -= -1140365234;
    }

    /**
     * Pushes the statIndices length, or 0, in place of the popped id.
     */
    static void getDefinitionArrayLengthI(ScriptContext context) {
        RequirementDefinition requirement =
                (FileGroupHolder.fileGroup.getFile(context.intStack[(context.intStackSize -= 1577301031) * 2028895127], -572892970));
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] =
                null == requirement.statIndices ? 0 : requirement.statIndices.length;
    }

    /**
     * Two-operand meetsEntryAt check. The id at depth-2 becomes 1 or 0 and the argument at depth-1
     * is popped.
     */
    static void checkDefinitionFlagI(ScriptContext context) {
        context.intStack[2028895127 * context.intStackSize - 2] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[context.intStackSize * 2028895127 - 2], 1241310844)).meetsEntryAt(ScriptTables.clientVarp, context.intStack[2028895127 * context.intStackSize - 1], -657994876) ? 1 : 0;
        context.intStackSize -= 1577301031;
    }

    /**
     * The same meetsEntryAt call as checkDefinitionFlagI, passing the same trailing constant.
     */
    static void checkDefinitionFlagJ(ScriptContext context) {
        context.intStack[2028895127 * context.intStackSize - 2] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[context.intStackSize * 2028895127 - 2], 1049062462)).meetsEntryAt(ScriptTables.clientVarp, context.intStack[2028895127 * context.intStackSize - 1], -657994876) ? 1 : 0;
        context.intStackSize -= 1577301031;
    }

    /**
     * In-place meetsAnyMinRangeA check on the top id. The depth is unchanged.
     */
    static void checkDefinitionFlagK(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 1] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[context.intStackSize * 2028895127 - 1], 1672073583)).meetsAnyMinRangeA(ScriptTables.clientVarp, (byte) -24) ? 1 : 0;
    }

    /**
     * The same meetsAnyMinRangeA check with a different byte argument.
     */
    static void checkDefinitionFlagL(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 1] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[context.intStackSize * 2028895127 - 1], 383794046)).meetsAnyMinRangeA(ScriptTables.clientVarp, (byte) 42) ? 1 : 0;
    }

    /**
     * Column 1 of a statRequirements row. The id and index collapse to one value.
     */
    static void getDefinitionArrayEntryF(ScriptContext context) {
        context.intStack[2028895127 * context.intStackSize - 2] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[2028895127 * context.intStackSize - 2], -784170067)).statRequirements[context.intStack[context.intStackSize * 2028895127 - 1]][1];
        context.intStackSize -= 1577301031;
    }

    /**
     * An in-place meetsAllConditions check, the same as checkDefinitionFlagG.
     */
    static void checkDefinitionFlagM(ScriptContext context) {
        context.intStack[2028895127 * context.intStackSize - 1] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[2028895127 * context.intStackSize - 1], -373678871)).meetsAllConditions
                        (ScriptTables.clientVarp, (byte) 0) ? 1 : 0;
    }

    /**
     * Another in-place meetsAllConditions check.
     */
    static void checkDefinitionFlagN(ScriptContext context) {
        context.intStack[2028895127 * context.intStackSize - 1] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[2028895127 * context.intStackSize - 1], -1719589520)).meetsAllConditions
                        (ScriptTables.clientVarp, (byte) 0) ? 1 : 0;
    }

    /**
     * A further in-place meetsAllConditions check, again leaving the depth unchanged.
     */
    static void checkDefinitionFlagO(ScriptContext context) {
        context.intStack[2028895127 * context.intStackSize - 1] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[2028895127 * context.intStackSize - 1], -572929875)).meetsAllConditions
                        (ScriptTables.clientVarp, (byte) 0) ? 1 : 0;
    }

    /**
     * In-place meetsAnyMinRangeB check that replaces the id with 1 or 0.
     */
    static void checkDefinitionFlagP(ScriptContext context) {
        context.intStack[2028895127 * context.intStackSize - 1] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[context.intStackSize * 2028895127 - 1], 1515838748)).meetsAnyMinRangeB(ScriptTables.clientVarp, -2102107414) ? 1 : 0;
    }

    /**
     * The same meetsAnyMinRangeB check with a different trailing constant.
     */
    static void checkDefinitionFlagQ(ScriptContext context) {
        context.intStack[2028895127 * context.intStackSize - 1] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[context.intStackSize * 2028895127 - 1], -791219531)).meetsAnyMinRangeB(ScriptTables.clientVarp, -2000957892) ? 1 : 0;
    }

    /**
     * Reads subRequirementIds[index] directly, with no null check. The length handler above
     * reports 0 for a null array, so scripts should check it before indexing.
     */
    static void getDefinitionArrayEntryG(ScriptContext context) {
        context.intStack[context.intStackSize * 2028895127 - 2] =
                (FileGroupHolder.fileGroup.getFile(context.intStack[context.intStackSize * 2028895127 - 2], -1950187499)).subRequirementIds[context.intStack[2028895127 * context.intStackSize - 1]];
        context.intStackSize -= 1577301031;
    }

    /**
     * Pops an id and pushes its displayName onto the object stack.
     */
    static void getDefinitionStringG(ScriptContext context) {
        context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] =
                (FileGroupHolder.fileGroup.getFile
                        (context.intStack[(context.intStackSize -= 1577301031) * 2028895127],
                                -1405643396)).displayName;
    }

    /**
     * Consumes four int operands and writes them into component: model id, model extra, a
     * model-type switch and a player-appearance switch. For example, a stack ending [.., m, e, 1,
     * 0] selects the first model type and clears usePlayerAppearance.
     */
    static final void applyFrameStateFromStack(ComponentRef component, Panel panelRegistry, ScriptContext context, byte dummy) {
        // The constant is four times 1577301031 modulo 2^32, so this pops four scaled steps at
        // once. The reads below then index upward from the new size.
        context.intStackSize -= 2014236828;
        component.modelId = context.intStack[2028895127 * context.intStackSize] * 594092799;
        component.modelExtra = -769172027 * context.intStack[1 + 2028895127 * context.intStackSize];
        // Only an exact 1 picks the first stored type. Any other value, including 0 or 2, falls to
        // the else branch.
        if (1 == context.intStack[2 + context.intStackSize * 2028895127]) {
            component.modelType = -1549294693;
        } else {
            component.modelType = 1008942104;
        }
        // Only an exact 1 sets usePlayerAppearance to true. Every other value clears it.
        if (1 == context.intStack[3 + context.intStackSize * 2028895127]) {
            component.usePlayerAppearance = true;
        } else {
            component.usePlayerAppearance = false;
        }
        // spawnObject is called with the component's decoded id only when the decoded slot equals
        // -1 and the panel's flag is false.
        if (559557539 * component.slot == -1 && !panelRegistry.flag) {
            ObjectSpawner.spawnObject((component.id * -1206620715), -790924272);
        }
    }

    /**
     * Returns a new array on each call, holding the five Direction constants in a fixed order, so
     * callers may modify their copy.
     */
    static Direction[] getAllDirections(byte dummy) {
        return (new Direction[]{Direction.directionA, Direction.directionB, Direction.directionC,
                Direction.directionD, Direction.directionE});
    }

    /**
     * Clears both scene caches in turn, with no other state change.
     */
    static void clearSceneCaches(byte dummy) {
        SceneManager.cacheA.clear(1158484039);
        SceneManager.cacheB.clear(1158484039);
    }

    /**
     * Applies a pending display value once. The state is reset first, then a positive pending
     * value is queued and may switch mode, and then the pending field is overwritten.
     */
    static void handleSceneTransition(int dummy) {
        // The reset runs on every call, including when nothing is pending.
        ScriptOps2.resetState(false, 2028895127);
        // The two tests together mean the decoded value is strictly positive. For example, 0 and
        // -1 both skip the whole block.
        if (DisplayState.pendingValue * 975434065 >= 0 &&
                DisplayState.pendingValue * 975434065 != 0) {
            SpawnDecoder.queueIntAction(DisplayState.pendingValue * 975434065, false, -61228188);
            if (SettingsHolder.settings.toggleSetting.getCurrentValue(-1851868077) !=
                    975434065 * DisplayState.pendingValue) {
                // The mode is loaded only when the setting's current value differs from the
                // pending one. Only the values 1 and 3 map to a mode, and any other value loads
                // nothing.
                switch (DisplayState.pendingValue * 975434065) {
                    case 1:
                        ModeLoader.load(ModeType.modeA, 118997117);
                        break;
                    case 3:
                        ModeLoader.load(ModeType.modeB, -239804868);
                        break;
                    default:
                        break;
                }
            }
            // Stores a fixed scaled constant back into the pending field after handling. This
            // happens whether or not a mode was loaded.
            DisplayState.pendingValue = 838731855;
        }
    }

    /**
     * Sends value as a four-byte int packet when property is true. Otherwise it runs a script
     * through ItemManager instead.
     */
    static void sendIntPacket(int value, boolean property, int dummy) {
        // The packet stream takes the connection's cipher, so the packet is built against the
        // current connection state before writeInt and queueing.
        if (property) {
            PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.kindA, client.connection.cipher, 2042697197);
            packet.buffer.writeInt(value, 2049771513);
            client.connection.queuePacketFlagged(packet, 2134208258);
        } else {
            // The non-packet path passes value with -1 as the second argument.
            ItemManager.executeScript(OptionType.typeA, value, -1, (byte) -92);
        }
    }

    /**
     * Runs the widget script for the component and panel of whichever frame the context currently
     * selects.
     */
    static final void runFrameState(ScriptContext context, int dummy) {
        // useSecondaryFrame chooses between the two frames. Nothing here checks the chosen frame
        // for null.
        Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
        MaskedGlyphFont.runWidgetScript(frame.component, frame.panel, context, (byte) 95);
    }
}
