/**
 * Runs a client script (SequenceNode) on a script context: the entry NodeTree, TileRotation and
 * ChatSender hand their scripts to.
 */
public class ScriptEngine {
	/**
	 * One instruction of the script language, run on the context it is called with.
	 */
	interface Op {
		void run(ScriptContext context) throws Exception;
	}

	/** The op of each opcode (the numbering, chosen, is ScriptOpTable's); an opcode with no op ends the run. */
	static final Op[] ops = ScriptOpTable.ops();

	/**
	 * Starts the script at its first instruction with empty stacks, no saved callers and fresh long
	 * locals, and runs one instruction after another until the instruction pointer passes the
	 * script's end, opLimit instructions have run, or an op fails. A failure or an unknown opcode is
	 * reported (ErrorReporter) with the script's name and ends the run. Each instruction whose int
	 * operand is 1 works on the secondary component frame (chosen). The context, taken from the
	 * pool by the caller (Config.acquireScriptFrame), goes back to it at the end.
	 */
	static void execute(SequenceNode script, int opLimit, ScriptContext context, int dummy) {
		context.script = script;
		context.instructions = script.instructions;
		context.intOperands = script.intOperands;
		// Set one step before the first instruction, because the loop steps before it reads, so
		// the first pass runs instruction 0.
		context.programCounter = -1 * 66826121;
		context.intStackSize = 0;
		context.objectStackSize = 0;
		context.longStackSize = 0;
		context.frameCount = 0;
		context.longLocals = new long[script.longLocalCount];
		int count = 0;
		try {
			while (true) {
				context.programCounter += 66826121;
				int pc = context.programCounter * -800229703;
				// Running off either end, as a jump past the last instruction does, is the normal
				// end of a run and is not reported.
				if (pc < 0 || pc >= context.instructions.length) {
					return;
				}
				// Counted before the op runs, so with opLimit 0 the first instruction already
				// throws; "slow" is reported like any other failure.
				if (++count > opLimit) {
					throw new RuntimeException("slow");
				}
				int opcode = context.instructions[pc];
				// Opcodes outside the table count as having no op instead of indexing past it.
				Op op = opcode >= 0 && opcode < ops.length ? ops[opcode] : null;
				if (op == null) {
					throw new IllegalStateException("opcode " + opcode);
				}
				// Set again for every instruction, so the flag from one op never carries into the
				// next.
				context.useSecondaryFrame = context.intOperands[pc] == 1;
				op.run(context);
			}
		} catch (Exception e) {
			// Nothing is rethrown: the caller only sees that the run ended.
			ErrorReporter.report("" + (script.name != null ? script.name : "script"), e, 0);
		} finally {
			// Runs on every exit, including the normal return, so the pool index moves back
			// exactly once per run.
			DefinitionDecoder.decrementCounter(0);
		}
	}

	/** The same entry under the name TileRotation uses. */
	static void run(SequenceNode script, int opLimit, ScriptContext context, int dummy) {
		execute(script, opLimit, context, dummy);
	}
}
