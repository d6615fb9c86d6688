import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Script ops on global variables (an operand flag other than 0): the context from the pool
 * (Config.acquireScriptFrame) holds the global store of each domain.
 */
class ScriptGlobalVarTest {
	static final int PUSH_VAR = 450; // PlayerRank.pushDynamicValue
	static final int SET_VAR_BITS = 514; // RequestQueue.execInterfaceCall

	// Catches a global var op that finds no store for its domain, or another domain's store.
	@Test
	void aScriptWritesThePlayersVarBitsAndReadsThePlayersAndTheClientsVars() {
		// These statics are replaced for the script and put back in finally.
		Object[] saved = { VarLoaderHolder.loaderB, SmoothScroller.subMap, MarkupEscaper.loaderF, ScriptTables.clientVarp,
				SaveHolder.variableAdapter };
		try {
			// Var 0 of domains A (group 1) and B (group 2) are ints; var bit field 0 (group 12) is bits 4 to 7 of B's var 0.
			ArchiveStore archive = WorldDefinitionDecodeTest.store(Map.of(1, new byte[] { 'i' }, 2, new byte[] { 'i' },
					12, new byte[] { 1, 1, 0, 0, 2, 4, 7, 0 }));
			// As the loader's definitions and region stages make them.
			ComponentLoaderA loaderA = new ComponentLoaderA(ClientMode.MAIN, VarType.varTypeA, ChatChannel.language, archive);
			VarLoaderHolder.loaderB = new ComponentLoaderB(ClientMode.MAIN, VarType.varTypeB, ChatChannel.language, archive);
			SmoothScroller.subMap = TypeSlot.mapSubsByKey(new ComponentLoader[] { loaderA, VarLoaderHolder.loaderB }, (short) 0);
			MarkupEscaper.loaderF = new ModelRecordStore(ClientMode.MAIN, ChatChannel.language, archive, SmoothScroller.subMap);
			ScriptTables.clientVarp = new ClientVarp(VarLoaderHolder.loaderB, MarkupEscaper.loaderF, 0);
			SaveHolder.variableAdapter = new VariableAdapterImpl(loaderA);
			// B's var 0 starts at 3, below bit field 0's bits 4 to 7.
			ScriptTables.clientVarp.slotCache.putIntAt(VarLoaderHolder.loaderB.lookup(0, 0), 3);
			// A's var 0 is 77.
			SaveHolder.variableAdapter.putIntAt(loaderA.lookup(0, 0), 77);
			byte[] file = new WorldDefinitionDecodeTest.Out().str("vars").s(0, 0, 0).i(4)
					.s(ClientScriptRunTest.PUSH_INT).i(9)
					.s(SET_VAR_BITS).s(0).i(1) // var bit field 0, global
					.s(PUSH_VAR).b(1).s(0).i(1) // domain B's var 0, global
					.s(PUSH_VAR).b(0).s(0).i(1) // domain A's var 0, global
					.toByteArray();

			ScriptContext context = ClientScriptRunTest.run(10, file);

			// Writing 9 to bits 4 to 7 keeps the low 3: 9 << 4 = 144, | 3 gives 147. B's var is
			// pushed first, then A's.
			assertEquals("[147, 77]", java.util.Arrays.toString(ClientScriptRunTest.ints(context)), "9 << 4 | 3, then 77");
		} finally {
			VarLoaderHolder.loaderB = (ComponentLoaderB) saved[0];
			SmoothScroller.subMap = (Map) saved[1];
			MarkupEscaper.loaderF = (ModelRecordStore) saved[2];
			ScriptTables.clientVarp = (ClientVarp) saved[3];
			SaveHolder.variableAdapter = (VariableAdapterImpl) saved[4];
		}
	}
}
