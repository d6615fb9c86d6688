/**
 * The updater a ParticleSystem makes for itself over its renderer; the system replaces it with a
 * new one on each reset. It keeps the renderer and the system it steps.
 */
public class ParticleUpdater {
    final HardwareRenderer renderer;
    final ParticleSystem system;

    /**
     * Both references last for the updater's lifetime. A reset makes a new updater rather than
     * changing these.
     */
    ParticleUpdater(HardwareRenderer renderer, ParticleSystem system) {
        this.renderer = renderer;
        this.system = system;
    }
}
