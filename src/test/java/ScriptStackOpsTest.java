import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Client-script ops as the interpreter calls them: each takes the running ScriptContext and works
 * on its stacks. The stack sizes are stored encoded (int stack read as size * 2028895127, one push
 * adds 1577301031; object stack read as size * -443336217, one push adds 1803340247; program
 * counter read as pc * -800229703, written as value * 66826121).
 */
class ScriptStackOpsTest {
	static void pushInt(ScriptContext context, int value) {
		// Adding 1577301031 raises the decoded size by one, and the new size minus one is the slot
		// written, so a push fills the slot at the old depth: from depth 2 it writes index 2.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = value;
	}

	static void pushString(ScriptContext context, String value) {
		context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = value;
	}

	static int intDepth(ScriptContext context) {
		return context.intStackSize * 2028895127;
	}

	static int objectDepth(ScriptContext context) {
		return context.objectStackSize * -443336217;
	}

	static int programCounter(ScriptContext context) {
		return context.programCounter * -800229703;
	}

	@Test
	void opsPopTheirOperandsAndPushTheirResult() {
		ScriptContext context = new ScriptContext();
		pushInt(context, 99); // stays below the operands
		pushInt(context, 10);
		pushInt(context, 3);
		// With 10 under 3 the result is 10 - 3 = 7, and it lands at index 1, where the lower
		// operand was.
		ModeSwitch.subtract(context, 0);
		// The lower operand minus the top one: one value replaces two.
		assertEquals(2, intDepth(context));
		assertEquals(7, context.intStack[1]);
		assertEquals(99, context.intStack[0]);

		pushInt(context, -7);
		pushInt(context, 3);
		// Java's remainder takes the dividend's sign, so -7 % 3 is -1, not 2.
		DefinitionLoader.opModulo(context, 0);
		assertEquals(3, intDepth(context));
		assertEquals(-1, context.intStack[2]);

		// Int to string moves the value from the int stack to the object stack.
		ScriptTarget.popIntAsString(context, 0);
		assertEquals(2, intDepth(context));
		assertEquals(1, objectDepth(context));
		assertEquals("-1", context.objectStack[0]);

		pushString(context, "/5");
		ModelCache2.concatStrings(context, 0);
		assertEquals(1, objectDepth(context));
		assertEquals("-1/5", context.objectStack[0]);
	}

	@Test
	void aLocalIsSetFromTheTopOfTheIntStackAtTheOperandsIndex() {
		ScriptContext context = new ScriptContext();
		context.intLocals = new int[4];
		context.intOperands = new int[] { 0, 0, 2 };
		// The pc is written encoded; at pc 2 the op reads intOperands[2], which names local 2.
		context.programCounter = 2 * 66826121;
		pushInt(context, 5);
		pushInt(context, 42);
		ObjectPropertyAdapter.storeIntResult(context, 0);
		assertEquals(42, context.intLocals[2]);
		assertEquals(1, intDepth(context));
		assertEquals(5, context.intStack[0]);
	}

	@Test
	void aLessThanBranchJumpsByItsOperandOnlyWhenTheLowerValueIsSmaller() {
		ScriptContext context = new ScriptContext();
		context.intOperands = new int[] { 0, 0, 0, 0, 6 };
		// At pc 4 the operand is 6, so a taken branch leaves the pc at 4 + 6 = 10.
		context.programCounter = 4 * 66826121;
		pushInt(context, 1);
		pushInt(context, 2);
		PixelFormat.jumpIfLessThan(context, 0);
		assertEquals(10, programCounter(context));
		assertEquals(0, intDepth(context));

		// Equal values fall through; both are still popped.
		context.programCounter = 4 * 66826121;
		pushInt(context, 2);
		pushInt(context, 2);
		PixelFormat.jumpIfLessThan(context, 0);
		assertEquals(4, programCounter(context));
		assertEquals(0, intDepth(context));
	}

	/** Catches an op that throws or leaves its operand on the stack on a plain path. */
	@Test
	void opsPopAndPushTheSameCountOnEveryPath() {
		// Other tests share these statics, so the finally block puts them back.
		Panel[] savedPanels = ComponentRef.panels;
		int savedState = client.gameState;
		try {
			ScriptContext context = new ScriptContext();
			ComponentRef title = new ComponentRef();
			title.text = "Bob";
			ComponentRef.panels = new Panel[] { new Panel(false, new ComponentRef[] { title }) };
			// Text without a colon: the whole text is the name.
			pushInt(context, 0);
			ClientScriptHelper2.getNameBeforeColon(context, 0);
			assertEquals(0, intDepth(context));
			assertEquals(1, objectDepth(context));
			assertEquals("Bob", context.objectStack[0]);

			// Outside game state 7 the flag op still pops its int.
			client.gameState = 10 * 1354732459;
			pushInt(context, 5);
			pushInt(context, 1);
			ConfigDefinition.setFlagFromStack(context, 0);
			assertEquals(1, intDepth(context));
			assertEquals(5, context.intStack[0]);
		} finally {
			ComponentRef.panels = savedPanels;
			client.gameState = savedState;
		}
	}
}
