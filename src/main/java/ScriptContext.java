import java.util.HashMap;
import java.util.Map;

/**
 * The state of one client script run: the int, object and long stacks, the running script with
 * its instruction pointer, the locals, the saved call frames, the script arrays and the two
 * component frames a script can work on. Contexts are pooled (Config.acquireScriptFrame), so a
 * context keeps its storage from one run to the next.
 *
 * Int fields are kept encoded: intStackSize reads through 2028895127 and writes through
 * 1577301031, objectStackSize reads through -443336217 and writes through 1803340247,
 * longStackSize reads through 317358477 and writes through -761681595, programCounter reads
 * through -800229703 and writes through 66826121, frameCount reads through -1170678067 and
 * writes through -1767490043, and intArgument reads through 1516012577 and writes through
 * -894173215.
 */
public class ScriptContext {
	/** Slots of each stack. */
	static final int STACK_SIZE = 1000;
	/** Calls that can be nested before the frame stack is full. */
	static final int MAX_FRAMES = 50;
	/** Script arrays a context holds, and the largest length one can be given. */
	static final int ARRAY_COUNT = 5;
	/**
	 * Every array is allocated at full size: 5 by 5000 ints, 25000 ints per context.
	 */
	static final int MAX_ARRAY_LENGTH = 5000;

	/**
	 * Three stacks of 1000 slots each; a pooled context keeps them from run to run.
	 */
	int[] intStack = new int[STACK_SIZE];
	/** Ints on intStack; the top value sits at intStackSize - 1. */
	int intStackSize = 0;
	Object[] objectStack = new Object[STACK_SIZE];
	/** Values on objectStack; the top value sits at objectStackSize - 1. */
	int objectStackSize = 0;
	long[] longStack = new long[STACK_SIZE];
	/** Longs on longStack; the top value sits at longStackSize - 1. */
	int longStackSize = 0;

	/** The script being run, with its instructions and their int operands. */
	SequenceNode script;
	int[] instructions;
	int[] intOperands;
	/** Index of the instruction being run; jumps add the operand to it. */
	int programCounter;

	int[] intLocals;
	Object[] objectLocals;
	long[] longLocals;

	/** Saved callers: script, instruction pointer and locals of each. */
	ColorTable2[] frames = new ColorTable2[MAX_FRAMES];
	int frameCount = 0;

	/** Int arrays a script sizes and fills, and the length each was last given. */
	int[][] arrays = new int[ARRAY_COUNT][MAX_ARRAY_LENGTH];
	/**
	 * arrayLengths[i] is the length the script last gave array i; each row stays 5000 long.
	 */
	int[] arrayLengths = new int[ARRAY_COUNT];

	/**
	 * The two component frames a script works on. Component ops use secondaryFrame while
	 * useSecondaryFrame is set, else primaryFrame.
	 */
	Frame primaryFrame = new Frame();
	/**
	 * Both frames are created with the context and survive pooling; useSecondaryFrame picks which
	 * one component ops use.
	 */
	Frame secondaryFrame = new Frame();
	boolean useSecondaryFrame;

	/** The entity the script runs for, or null. Set only for the length of a run. */
	PathingEntity activeEntity;

	/** The location the script runs for (a location option), or null. Set only for the length of a run. */
	SceneObject activeLocation;

	/** Value the script was started with, e.g. the key of a key event; -1 when none. */
	int intArgument = 894173215;

	/** The request the script sends: its id, its definition and its int arguments. */
	EntryLoader request;

	/** The named value a script selected (SceneTileManager.pushCurrentValue); value read * -1222325647. */
	NamedValue currentEntry;

	/**
	 * Variable stores by domain. An operand of 0 picks localValues, any other value
	 * globalValues, which Config.acquireScriptFrame fills with the global stores.
	 */
	Map localValues = new HashMap();
	Map globalValues = new HashMap();

	/** Strings a script looks up by position (see TileMover, ParticleSystem). */
	ScriptStringTable stringTable = new ScriptStringTable();
	/** The settings record a script opened (SimpleDefinition.defaultCallback), or null. */
	ConfigTarget callback;

	/** The other settings record a script opened (ScaleBase.activeTarget), or null. */
	ConfigTarget callbackTarget;

	/** The channel a script opened (FriendList.selectedTarget), or null. */
	ChannelState state;

	/** The definition registry a script opened last. */
	DefinitionRegistry registry;

	/** The script int array the array ops read by index (NewsFetcher.pushArrayElement), or null. */
	ArrayDefinition currentArray;

	/** The byte array the byte ops read by index (PathSender.pushByteArrayValue), or null. */
	ScriptByteSource byteSource;

	/** The sprite set whose ids PathSender.pushSpriteId reads by index, or null. */
	ScriptSpriteSet spriteSet;

	/** The on/off state ModelAction.pushBoolVarState reads, or null. */
	ScriptBoolState activeState;

	/** The player record ModelAction.pushPlayerFlag reads, or null. */
	ScriptPlayerState activePlayer;

	/** The scene a script has open (SteeringMode.pushSceneIndex reads its index), or null. */
	ScriptScene scene;

	ScriptContext() {
	}

	/**
	 * The interface and component the scripts of the frame target, -1 for none. The frame update
	 * (ScriptOpcodes4.updateFrame) clears both before the interfaces are drawn; no reader of them
	 * is in the tree yet.
	 */
	static int targetInterface = -1;
	static int targetComponent = -1;

	/**
	 * Stores the given ids unchanged; -1 for each means no target.
	 */
	static void clearTargets(int interfaceId, int componentId, byte unused) {
		targetInterface = interfaceId;
		targetComponent = componentId;
	}
}
