import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The particles of one model: an emitter per emitting face (TemplateDefinition) and a source per
 * force vertex (Material), the slots of the particles they spawned and the list they are drawn
 * from. The owner hands in the model's current emitters and sources each frame through update,
 * or calls clear when the model has none. A released context stops emitting, and process drops
 * it once its last particle is gone; owners then create a new one (needsRebuild).
 */
public class SceneContext {
    /**
     * True once the context has been released; it then only lets its particles die out.
     */
    boolean needsRebuild;

    /**
     * The plane and tile box the model covers, used when particles are drawn and collide.
     */
    int plane;
    int minX;
    int maxX;
    int minY;
    int maxY;

    /**
     * Every particle alive in this context, in a ring of 8192 slots; nextSlot is where the next
     * one goes (an old particle still there is released first).
     */
    Particle[] particleSlots = new Particle[8192];
    int nextSlot;

    /**
     * The forces of this model (MaterialProjection), applied to its particles.
     */
    List sources = new ArrayList();

    /**
     * One ParticleEmitter per emitting face; update and clear swap in a new list rather than
     * editing this one.
     */
    List emitters = new ArrayList();

    /**
     * The particles queued for drawing this frame.
     */
    RenderModel system = new RenderModel();

    int lastCycle;
    /**
     * Time of the last process call in milliseconds; 0 means none yet, so the first delta is 0.
     */
    long lastTime;

    SceneContext(int cycle) {
        this.lastCycle = cycle;
    }

    /**
     * A new context; one that is registered is processed every frame with the others in
     * ParticlePool.entries.
     */
    static SceneContext create(int cycle, boolean register) {
        SceneContext context = new SceneContext(cycle);
        if (register) {
            // An unregistered context is not in ParticlePool.entries, so that frame loop never
            // processes it.
            ParticlePool.entries.add(context);
        }
        return context;
    }

    /**
     * Matches the emitters and sources to the model's current lists: each face or vertex keeps
     * its existing emitter or source, new ones are added and the ones no longer listed are
     * dropped (their particles live on). Sources are moved to the vertices' new positions.
     */
    void update(RenderSettings settings, int cycle, TemplateDefinition[] templates, Material[] materials,
            boolean force) {
        // A released context keeps no emitters; returning here stops an update from restarting
        // emission.
        if (needsRebuild)
            return;
        lastCycle = cycle;
        List kept = new ArrayList();
        if (templates != null) {
            for (int i = 0; i < templates.length; i++) {
                TemplateDefinition template = templates[i];
                ParticleEmitter emitter = null;
                for (Iterator it = emitters.iterator(); it.hasNext();) {
                    ParticleEmitter candidate = (ParticleEmitter) it.next();
                    // Matched by identity, so an equal but distinct template gets a new emitter.
                    if (candidate.template == template) {
                        emitter = candidate;
                        // Removed once matched, so a template listed twice gets a second emitter
                        // and the leftovers are exactly the dropped ones.
                        it.remove();
                        break;
                    }
                }
                if (emitter == null)
                    emitter = new ParticleEmitter(settings, template, this, lastTime);
                kept.add(emitter);
            }
        }
        // Emitters left in the old list were not matched; disabling them stops spawning while
        // their particles live on.
        for (Iterator it = emitters.iterator(); it.hasNext();)
            ((ParticleEmitter) it.next()).disabled = true;
        emitters = kept;

        List keptSources = new ArrayList();
        if (materials != null) {
            for (int i = 0; i < materials.length; i++) {
                Material material = materials[i];
                MaterialProjection source = null;
                for (Iterator it = sources.iterator(); it.hasNext();) {
                    MaterialProjection candidate = (MaterialProjection) it.next();
                    if (candidate.material == material) {
                        source = candidate;
                        it.remove();
                        break;
                    }
                }
                if (source == null)
                    source = new MaterialProjection(material, this);
                else
                    source.updateProjection((byte) 0);
                keptSources.add(source);
            }
        }
        // Unmatched sources are dropped without any flag, unlike emitters.
        sources = keptSources;
    }

    /**
     * Drops every emitter and source; particles already spawned live on.
     */
    void clear(int cycle) {
        lastCycle = cycle;
        for (Iterator it = emitters.iterator(); it.hasNext();)
            ((ParticleEmitter) it.next()).disabled = true;
        emitters = new ArrayList();
        sources = new ArrayList();
    }

    void setBounds(int plane, int minX, int maxX, int minY, int maxY) {
        this.plane = plane;
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    /**
     * Stops all emission; the context stays until its particles are gone.
     */
    void release() {
        needsRebuild = true;
        // Passes lastCycle so releasing leaves the cycle where it was.
        clear(lastCycle);
    }

    /**
     * Advances the emitters to time (milliseconds). Returns false once the context is released
     * and no particle of it is left, so the caller can drop it.
     */
    boolean process(RenderSettings settings, long time) {
        // The int cast holds gaps up to Integer.MAX_VALUE ms, about 24.8 days.
        int delta = lastTime == 0L ? 0 : (int) (time - lastTime);
        lastTime = time;
        for (Iterator it = emitters.iterator(); it.hasNext();)
            ((ParticleEmitter) it.next()).update(settings, time, delta, !needsRebuild);
        if (!needsRebuild)
            return true;
        // Once released, any occupied slot keeps the context; this scans all 8192 slots each call.
        for (int i = 0; i < particleSlots.length; i++) {
            if (particleSlots[i] != null)
                return true;
        }
        return false;
    }

    RenderModel getModel() {
        return system;
    }

    /** The particles queued for drawing, as WidgetFactory asks for them (same as getModel). */
    RenderModel getEmitters() {
        // Same object as getModel, so either name may be used.
        return system;
    }
}
