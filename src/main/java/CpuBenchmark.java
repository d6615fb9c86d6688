/**
 * The processor benchmark the detail presets read: the time RenderBenchmark takes for its fixed
 * run on a throwaway renderer, so a lower value means a faster machine.
 */
public class CpuBenchmark {

	static int measure(byte dummy) {
		// Lower is faster; the presets compare against this raw time.
		return RenderBenchmark.measureDrawSpeed();
	}
}
