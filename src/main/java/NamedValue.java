/**
 * Holds a name, an int value and a byte type, plus three static helpers. Two helpers pop an id
 * from a ScriptContext's int stack and pass the matching component to another routine.
 * applySequences decides whether a PathingEntity takes a new sequence array, and may reset its
 * animation first.
 */
public class NamedValue {
    public String name;
    public int value;
    public byte type;

    NamedValue() {
    }

    /**
     * Pops one id, lowering intStackSize before the read, and runs a component operation on the
     * component with that id.
     */
    static final void executeLookup(ScriptContext context, int i) {
	// the stack pointer is kept scaled; the multiplier turns it back into an index
	int value = context.intStack[(context.intStackSize -= 1577301031)
					 * 2028895127];
	RequirementDefinition.runComponentOp
	    (ComponentRef.getComponentById(value), context, (byte) 103);
    }

    static final void executeGroupLookup(ScriptContext context, int i) {
	int value = context.intStack[(context.intStackSize -= 1577301031)
					 * 2028895127];
	// The panel comes from the id's upper bits: an id of 0x00030005 gives value >> 16 = 3, so
	// panels[3] is passed.
	RefreshListener.scriptSetPlayerName((ComponentRef.getComponentById(value)),
				     (ComponentRef.panels[value >> 16])
				     ,
				     context, 928621382);
    }

    public static void applySequences(PathingEntity entity,
				  int[] sequences, int i, boolean updateStep, int j) {
	// The equality scan runs over the current array's length, so sequences must be at least that
	// long.
	if (null != entity.sequenceIds) {
	    boolean sameSequences = true;
	    for (int index = 0;
		 index < entity.sequenceIds.length;
		 index++) {
		if (entity.sequenceIds[index] != sequences[index])
		    {
		    sameSequences = false;
		    break;
		}
	    }
	    AnimationController controller = entity.animation;
	    // Only on a full match with an active sequence: mode 1 restarts through resetTo(i), mode 2
	    // resets the loop counter, and other values do nothing.
	    if (sameSequences && controller.hasSequence(-711444860)) {
		int mode
		    = (entity.animation
		       .getSequence(-1008075271).ambientSoundId) * 717925157;
		if (1 == mode)
		    controller.resetTo(i, -796746124);
		if (2 == mode)
		    controller.resetLoopCounter(1155414870);
	    }
	}
	boolean allCleared = true;
	for (int index = 0; index < sequences.length; index++) {
	    if (-1 != sequences[index])
		allCleared = false;
	    // The whole new array is taken when there is no current array, when this slot is -1, or
	    // when the new definition's scaled ambientLight is not below the current one's.
	    if ((entity.sequenceIds == null)
		|| (-1 == entity.sequenceIds[index])
		|| ((ConfigBits.objDefinitionLoader.lookup
			(sequences[index], (short) -8441).ambientLight) * 1514848917
		    >= ((ConfigBits.objDefinitionLoader.lookup
			 (entity.sequenceIds[index],
			  (short) -18161).ambientLight)
			* 1514848917))) {
		entity.sequenceIds = sequences;
		entity.animation
		 .setRemainingDelay(i, (byte) -49);
		if (updateStep)
		    entity.stepC
		     = entity.stepA * -234737629;
	    }
	}
	// An all -1 array is taken whatever the per-slot test decided.
	if (allCleared) {
	    entity.sequenceIds = sequences;
	    entity.animation.setRemainingDelay
	     (i, (byte) 45);
	    if (updateStep)
		entity.stepC
		 = entity.stepA * -234737629;
	}
    }
}
