public class TrigTables {
	static float[] cosineTable;
	/**
	 * 16384 entries cover one full turn, so index 4096 is a quarter turn, where sine is 1.
	 */
	static float[] sineTable = new float[16384];
	/** The same turn in fixed point with 14 fraction bits: SineTable's int tables. */
	static int[] sine = SineTable.sinTable;
	static int[] cosine = SineTable.cosTable;
	
	static {
		cosineTable = new float[16384];
		// 2 * PI / 16384
		double step = 0.0003834951969714103;
		for (int i = 0; i < 16384; i++) {
			sineTable[i] = (float) Math.sin(i * step);
			cosineTable[i] = (float) Math.cos(i * step);
		}
	}
	
	TrigTables() throws Throwable {
		throw new Error();
	}
}
