/**
 * One step of the start-up load: a native library or an archive, with its weight in the overall
 * progress and the source that reports how far it has got.
 */
public class LoadingTask {
	/**
	 * Each step's weight is fixed at construction; the 26 steps' weights sum to 112, and MODELS,
	 * at 20, is the heaviest.
	 */
	public static LoadingTask BELREBEX = new LoadingTask(1);
	public static LoadingTask DEFAULTS = new LoadingTask(1);
	public static LoadingTask JAGGL = new LoadingTask(2);
	public static LoadingTask JAGDX = new LoadingTask(2);
	public static LoadingTask SW3D = new LoadingTask(2);
	public static LoadingTask HW3D = new LoadingTask(2);
	public static LoadingTask JAGTHEORA = new LoadingTask(2);
	public static LoadingTask CONFIG = new LoadingTask(10);
	public static LoadingTask SPRITES = new LoadingTask(5);
	public static LoadingTask FONTS = new LoadingTask(2);
	public static LoadingTask INTERFACES = new LoadingTask(10);
	public static LoadingTask SCRIPTS = new LoadingTask(5);
	public static LoadingTask MODELS = new LoadingTask(20);
	public static LoadingTask TEXTURES = new LoadingTask(10);
	public static LoadingTask MATERIALS = new LoadingTask(2);
	public static LoadingTask COLOR_TABLE = new LoadingTask(1);
	public static LoadingTask PARTICLES = new LoadingTask(2);
	public static LoadingTask BILLBOARDS = new LoadingTask(2);
	public static LoadingTask QUICK_CHAT = new LoadingTask(2);
	public static LoadingTask SHADERS = new LoadingTask(2);
	public static LoadingTask WORLD_MAP = new LoadingTask(5);
	public static LoadingTask HUFFMAN = new LoadingTask(1);
	public static LoadingTask ANIMATIONS = new LoadingTask(10);
	public static LoadingTask SOUNDS = new LoadingTask(5);
	public static LoadingTask MUSIC = new LoadingTask(5);
	public static LoadingTask DETAILS = new LoadingTask(1);

	/** Share of the overall progress this step stands for. */
	final int weight;
	/**
	 * Null until setProvider is called, so getProvider can return null before the step's source is
	 * attached.
	 */
	ProgressSource provider;

	LoadingTask(int weight) {
		this.weight = weight;
	}

	/**
	 * Builds a fresh array on each call with all 26 steps in declaration order, so a caller may
	 * reorder or overwrite its copy without touching the static fields or other callers.
	 */
	public static LoadingTask[] allValues(int dummy) {
		return new LoadingTask[] { BELREBEX, DEFAULTS, JAGGL, JAGDX, SW3D, HW3D, JAGTHEORA, CONFIG, SPRITES, FONTS,
				INTERFACES, SCRIPTS, MODELS, TEXTURES, MATERIALS, COLOR_TABLE, PARTICLES, BILLBOARDS, QUICK_CHAT,
				SHADERS, WORLD_MAP, HUFFMAN, ANIMATIONS, SOUNDS, MUSIC, DETAILS };
	}

	/**
	 * Returns the step's weight, not its progress; the argument is ignored.
	 */
	public int getValue(int dummy) {
		return weight;
	}

	public ProgressSource getProvider(byte dummy) {
		return provider;
	}

	/**
	 * Replaces any source set before; the step keeps only the last one handed in, and the argument
	 * after it is ignored.
	 */
	public void setProvider(ProgressSource provider, int dummy) {
		this.provider = provider;
	}
}
