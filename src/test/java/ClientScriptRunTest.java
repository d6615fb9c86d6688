import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Client scripts as the program runs them: script files come from the script archive
 * (LightingFlags.scriptArchive, groups named by OptionType.scriptKind's key, id << 10) through
 * EnumKind.loadEntry, or by group id for a call (ConfigDecoder.loadCachedDefinition), and the
 * decoder (ItemSequence); ScriptEngine runs them through the op table
 * (ScriptOpTable, whose numbering is chosen: the interpreter's own opcodes 0 to 7, the tree's ops
 * from 16 by class and method name).
 */
class ClientScriptRunTest {
	/**
	 * Numbers as ScriptOpTable assigns them; they must follow any renumbering of the table.
	 */
	static final int PUSH_INT = 652; // ShaderDefine.pushIntConst
	static final int PUSH_STRING = 457; // PooledNode.pushObjectParam
	static final int PUSH_LONG = 286; // LayoutMode.pushLongOperand
	static final int STORE_INT_LOCAL = 411; // ObjectPropertyAdapter.storeIntResult
	static final int STORE_LONG_LOCAL = 490; // ReferenceCache2.popLongToArray
	static final int PUSH_LONG_LOCAL = 645; // ScrollMode.pushLongIndexed
	static final int SET_TEXT = 390; // ObjDefinitionLoader.applyFrameAction: the frame component's text

	ArchiveStore savedScripts, savedInterfaces;
	ReferenceCache savedCache, savedScriptsById;
	Panel[] savedPanels;
	boolean[] savedCached;
	PrintStream savedErr;
	ByteArrayOutputStream err = new ByteArrayOutputStream();

	@BeforeEach
	void save() {
		savedScripts = LightingFlags.scriptArchive;
		savedInterfaces = InterfaceStore.archive;
		savedCache = ClientStaticCache.sequenceCache;
		savedScriptsById = ClientStaticCache.sequences;
		savedPanels = ComponentRef.panels;
		savedCached = ComponentRef.groupCached;
		savedErr = System.err;
		// Fresh caches, so a script another test decoded and cached under the same group id is not
		// run here.
		ClientStaticCache.sequenceCache = new ReferenceCache(128);
		ClientStaticCache.sequences = new ReferenceCache(64);
		// Run reports go to System.err; the tests expect it empty, or holding the slow-script
		// report.
		System.setErr(new PrintStream(err, true));
	}

	@AfterEach
	void restore() {
		LightingFlags.scriptArchive = savedScripts;
		InterfaceStore.archive = savedInterfaces;
		ClientStaticCache.sequenceCache = savedCache;
		ClientStaticCache.sequences = savedScriptsById;
		ComponentRef.panels = savedPanels;
		ComponentRef.groupCached = savedCached;
		System.setErr(savedErr);
	}

	/** A store of one-file groups 0, 1, ..., each named by its key when keys are given. */
	static ArchiveStore store(int[] keys, byte[]... files) {
		Map<Integer, byte[][]> groups = new TreeMap<>();
		for (int g = 0; g < files.length; g++)
			groups.put(g, new byte[][] { files[g] });
		return WorldDefinitionDecodeTest.store(keys, groups);
	}

	/** Installs scripts 0, 1, ... as the script archive: group n, named by the client-script key n << 10. */
	static void scripts(byte[]... files) {
		int[] keys = new int[files.length];
		for (int n = 0; n < files.length; n++)
			keys[n] = n << 10;
		LightingFlags.scriptArchive = store(keys, files);
	}

	/** A script file: name, int/object/long local counts, then opcode and operand pairs (a String is a string operand, a Long a long one). */
	static byte[] script(int intLocals, int longLocals, Object... code) {
		// s(intLocals, 0, longLocals) writes the three local counts with no object locals, then i
		// writes the instruction count (two code items each).
		WorldDefinitionDecodeTest.Out out = new WorldDefinitionDecodeTest.Out().str("test").s(intLocals, 0, longLocals).i(code.length / 2);
		for (int n = 0; n < code.length; n += 2) {
			out.s((Integer) code[n]);
			if (code[n + 1] instanceof String)
				out.str((String) code[n + 1]);
			else if (code[n + 1] instanceof Long)
				out.i((int) ((Long) code[n + 1] >>> 32)).i((int) (long) (Long) code[n + 1]);
			else
				out.i((Integer) code[n + 1]);
		}
		return out.toByteArray();
	}

	/** Runs a script file as the script ops' callers do: a pooled context, the script decoded, capped at opLimit instructions. */
	static ScriptContext run(int opLimit, byte[] file) {
		return run(Config.acquireScriptFrame((byte) 1), opLimit, file);
	}

	static ScriptContext run(ScriptContext context, int opLimit, byte[] file) {
		SequenceNode script = ArchiveStore.createSequence(file, (byte) 0);
		context.intLocals = new int[102894459 * script.intLocalCount];
		// Empty, since script() always writes an object local count of 0.
		context.objectLocals = new Object[0];
		ScriptEngine.execute(script, opLimit, context, 0);
		return context;
	}

	static int[] ints(ScriptContext context) {
		// Copies only the live part of the int stack, so a length counts pushes left on it.
		return Arrays.copyOf(context.intStack, context.intStackSize * 2028895127);
	}

	// Catches a script not run through the table from a component's load hook: the interface is
	// loaded (MapLocCache.applyTransform), its onLoad hook queued and its script loaded and run.
	@Test
	void aLoadHookScriptRunsThroughTheTableAndSetsItsComponentsText() throws Exception {
		// Group 0 stays empty so the hook's script 1 and the gosub target 2 keep their ids. Script
		// 1 stores 7, reads it back and compares it with 7: the text is set only if the local
		// round trip and the taken branch work.
		scripts(new byte[0], script(1, 0,
				PUSH_INT, 7, STORE_INT_LOCAL, 0, ScriptOpTable.PUSH_INT_LOCAL, 0, PUSH_INT, 7,
				ScriptOpTable.BRANCH_EQUAL, 1, // to 6
				ScriptOpTable.RETURN, 0,
				ScriptOpTable.GOSUB, 2,
				SET_TEXT, 0,
				ScriptOpTable.RETURN, 0),
				script(0, 0, PUSH_STRING, "loaded", ScriptOpTable.RETURN, 0));
		byte[] box = InterfaceDrawTest.record(3, 0, 0, 10, 10, 0, 0, 65535, 0, 0);
		// The record's last 28 bytes make way for the hook fields, followed by 25 zero bytes.
		byte[] hooked = new WorldDefinitionDecodeTest.Out().b(Arrays.copyOf(box, box.length - 28)).b(0, 0)
				.b(1, 0).i(1) // onLoad: script 1
				.b(new byte[20 + 5]).toByteArray();
		// Interface 3 is the fourth group; groups 0 to 2 are empty.
		InterfaceStore.archive = store(null, new byte[0], new byte[0], new byte[0], hooked);
		ComponentRef.panels = new Panel[4];
		ComponentRef.groupCached = new boolean[4];
		// The hook's context must go back to the pool, leaving this index unchanged.
		int pool = ScriptCounters.poolIndex;

		MapLocCache.applyTransform(3, null, (byte) 0);

		assertEquals("loaded", ComponentRef.panels[3].defs[0].text);
		assertEquals(pool, ScriptCounters.poolIndex, "the context is back in the pool");
		assertEquals("", err.toString());
	}

	// Catches a branch taken on the wrong comparison or jumping by other than its operand.
	@Test
	void theIntBranchesJumpByTheirOperandOnlyWhenTheirComparisonHolds() {
		int[][] cases = { // opcode, lower value, top value, taken
				{ ScriptOpTable.BRANCH_EQUAL, 3, 3, 1 }, { ScriptOpTable.BRANCH_EQUAL, 3, 4, 0 },
				{ ScriptOpTable.BRANCH_NOT_EQUAL, 3, 4, 1 }, { ScriptOpTable.BRANCH_NOT_EQUAL, 3, 3, 0 },
				{ ScriptOpTable.BRANCH_GREATER_OR_EQUAL, 4, 3, 1 }, { ScriptOpTable.BRANCH_GREATER_OR_EQUAL, 3, 3, 1 },
				{ ScriptOpTable.BRANCH_GREATER_OR_EQUAL, 3, 4, 0 } };
		for (int[] c : cases) {
			// Branch at 2 with operand 2 lands on 5 (the push of 1). Untaken, 0 is pushed and the
			// jump at 4 skips to the end, so exactly one int remains either way.
			ScriptContext context = run(100, script(0, 0, PUSH_INT, c[1], PUSH_INT, c[2], c[0], 2,
					PUSH_INT, 0, ScriptOpTable.JUMP, 1, PUSH_INT, 1));
			assertEquals(list(c[3]), list(ints(context)), Arrays.toString(c));
		}
	}

	// Catches a return that loses the caller's place or locals, or one at the top that runs on.
	@Test
	void aReturnResumesTheSavedCallerOrEndsTheRunWhenNoneIsSaved() {
		scripts(new byte[0], script(1, 1,
				PUSH_INT, 22, STORE_INT_LOCAL, 0, ScriptOpTable.PUSH_INT_LOCAL, 0,
				PUSH_LONG, 5L << 40, STORE_LONG_LOCAL, 0, PUSH_LONG_LOCAL, 0,
				ScriptOpTable.RETURN, 0, PUSH_INT, 98));
		// Pushing local 0 after the gosub shows the caller's 11 survived the callee's 22, and the
		// final return must stop the run before 99 is pushed.
		ScriptContext context = run(100, script(1, 0,
				PUSH_INT, 11, STORE_INT_LOCAL, 0, ScriptOpTable.GOSUB, 1, ScriptOpTable.PUSH_INT_LOCAL, 0,
				ScriptOpTable.RETURN, 0, PUSH_INT, 99));
		assertEquals(list(22, 11), list(ints(context)));
		assertEquals(5L << 40, context.longStack[0]);
		assertEquals(0, context.frameCount);
		assertEquals("", err.toString());
	}

	// Catches a run that is not stopped at its instruction limit, or one stopped at it while ending.
	@Test
	void aRunStopsWithAReportAfterItsInstructionLimit() {
		// The jump at 1 goes to 1 + 1 - 2 = 0, so the loop never ends on its own.
		ScriptContext context = run(11, script(0, 0, PUSH_INT, 1, ScriptOpTable.JUMP, -2));
		assertEquals(6, ints(context).length, "6 pushes and 5 jumps ran");
		assertTrue(err.toString().contains("slow"), err.toString());
		err.reset();
		// A script that ends exactly at its limit (two instructions, limit 2) gets no report.
		context = run(2, script(0, 0, PUSH_INT, 1, PUSH_INT, 2));
		assertEquals(2, ints(context).length);
		assertEquals("", err.toString());
	}

	// Catches the component frame not picked by the instruction's operand.
	@Test
	void anOperandOfOneRunsAComponentOpOnTheSecondaryFrame() {
		ScriptContext context = Config.acquireScriptFrame((byte) 1);
		context.primaryFrame.component = new ComponentRef();
		context.secondaryFrame.component = new ComponentRef();
		run(context, 100, script(0, 0, PUSH_STRING, "first", SET_TEXT, 0, PUSH_STRING, "second", SET_TEXT, 1));
		assertEquals("first", context.primaryFrame.component.text);
		assertEquals("second", context.secondaryFrame.component.text);
		// Clears the components set here so this pooled context carries none into a later run.
		context.primaryFrame.component = context.secondaryFrame.component = null;
	}

	static java.util.List<Integer> list(int... values) {
		return Arrays.stream(values).boxed().toList();
	}
}
