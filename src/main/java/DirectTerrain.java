/**
 * Selects one ModelRendererSub1 as the terrain's part, pushes its vertexShader and pixelShader ids
 * to the D3DToolkit, and records it as the toolkit's activePart. canRemovePart, acceptsPart,
 * hasPart and canAddPart store a new enabled renderer and look up its index, pushing it at once
 * only while started is true. start, stop and prepare push the stored part and set started. tick
 * and update zero both ids, clear activePart and started, and null the stage handles of stages 1
 * and 0. isReady and isRunning compare the toolkit's activePart with the stored part.
 */
public final class DirectTerrain extends Terrain {
    /**
     * Set by start, stop and prepare and cleared by tick and update; the selection methods push a
     * newly chosen part to the toolkit only while it is true.
     */
    boolean started = false;
    D3DToolkit renderTarget;
    /**
     * Null until a selection method accepts a renderer; start, stop and prepare throw
     * RendererStateException before that.
     */
    ModelRendererSub1 part;

    @Override
    public boolean canRemovePart(final ModelRenderer renderer) {
        // Choosing the current part again returns true with no lookup and no toolkit calls.
        if (part == renderer)
            return true;
        // A disabled renderer returns false and leaves the current part unchanged.
        if (!renderer.isEnabled())
            return false;
        // The cast needs a ModelRendererSub1; any other enabled renderer type throws
        // ClassCastException here.
        part = (ModelRendererSub1) renderer;
        // The index from findPartIndex is stored in scaled form, and the check below reads it back
        // through another constant.
        activeIndex = findPartIndex(renderer, (byte) 15) * -252190453;
        // This throw comes after part was replaced, so the terrain keeps the renderer whose lookup
        // failed.
        if (activeIndex * -1467948381 == -1)
            throw new IllegalArgumentException();
        if (started) {
            renderTarget.setPrimaryId(part.vertexShader);
            renderTarget.setSecondaryId(part.pixelShader);
            renderTarget.activePart = part;
        }
        return true;
    }

    /**
     * The target must be a D3DToolkit or the cast throws; buildPart builds the same way.
     */
    @Override
    ModelRenderer createPart(final HardwareRenderer target,
            final ShaderDefinition shader) {
        return new ModelRendererSub1((D3DToolkit) target, this,
                shader);
    }

    /**
     * Same steps as canRemovePart, as are hasPart and canAddPart.
     */
    @Override
    public boolean acceptsPart(final ModelRenderer renderer) {
        if (part == renderer)
            return true;
        if (!renderer.isEnabled())
            return false;
        part = (ModelRendererSub1) renderer;
        activeIndex = findPartIndex(renderer, (byte) 15) * -252190453;
        if (activeIndex * -1467948381 == -1)
            throw new IllegalArgumentException();
        if (started) {
            renderTarget.setPrimaryId(part.vertexShader);
            renderTarget.setSecondaryId(part.pixelShader);
            renderTarget.activePart = part;
        }
        return true;
    }

    @Override
    UniformDefinition createSub(final DataSourceHolder source) {
        return new UniformDefinitionIndexed(this, source);
    }

    DirectTerrain(final D3DToolkit target,
            final ManifestDecoder decoder) {
        super(target, decoder);
        renderTarget = target;
        started = false;
    }

    @Override
    public void start() {
        if (part == null)
            throw new RendererStateException();
        renderTarget.setPrimaryId(part.vertexShader);
        renderTarget.setSecondaryId(part.pixelShader);
        renderTarget.activePart = part;
        started = true;
    }

    /**
     * After tick or update the toolkit's activePart is null, so this returns false unless part is
     * also null.
     */
    @Override
    public boolean isReady() {
        return renderTarget.activePart == part;
    }

    @Override
    public void stop() {
        if (part == null)
            throw new RendererStateException();
        renderTarget.setPrimaryId(part.vertexShader);
        renderTarget.setSecondaryId(part.pixelShader);
        renderTarget.activePart = part;
        started = true;
    }

    @Override
    public void prepare() {
        if (part == null)
            throw new RendererStateException();
        renderTarget.setPrimaryId(part.vertexShader);
        renderTarget.setSecondaryId(part.pixelShader);
        renderTarget.activePart = part;
        started = true;
    }

    /**
     * Clears stage 1 before stage 0, so stage 0 is the last stage set when this returns; update
     * runs the same steps.
     */
    @Override
    public void tick() {
        renderTarget.setPrimaryId(0L);
        renderTarget.setSecondaryId(0L);
        started = false;
        renderTarget.activePart = null;
        renderTarget.setStage(1);
        renderTarget.setStageHandle(null);
        renderTarget.setStage(0);
        renderTarget.setStageHandle(null);
    }

    @Override
    public boolean isRunning() {
        return renderTarget.activePart == part;
    }

    @Override
    ModelRenderer buildPart(final HardwareRenderer target,
            final ShaderDefinition shader) {
        return new ModelRendererSub1((D3DToolkit) target, this,
                shader);
    }

    @Override
    public boolean hasPart(final ModelRenderer renderer) {
        if (part == renderer)
            return true;
        if (!renderer.isEnabled())
            return false;
        part = (ModelRendererSub1) renderer;
        activeIndex = findPartIndex(renderer, (byte) 15) * -252190453;
        if (activeIndex * -1467948381 == -1)
            throw new IllegalArgumentException();
        if (started) {
            renderTarget.setPrimaryId(part.vertexShader);
            renderTarget.setSecondaryId(part.pixelShader);
            renderTarget.activePart = part;
        }
        return true;
    }

    @Override
    public boolean canAddPart(final ModelRenderer renderer) {
        if (part == renderer)
            return true;
        if (!renderer.isEnabled())
            return false;
        part = (ModelRendererSub1) renderer;
        activeIndex = findPartIndex(renderer, (byte) 15) * -252190453;
        if (activeIndex * -1467948381 == -1)
            throw new IllegalArgumentException();
        if (started) {
            renderTarget.setPrimaryId(part.vertexShader);
            renderTarget.setSecondaryId(part.pixelShader);
            renderTarget.activePart = part;
        }
        return true;
    }

    @Override
    public void update() {
        renderTarget.setPrimaryId(0L);
        renderTarget.setSecondaryId(0L);
        started = false;
        renderTarget.activePart = null;
        renderTarget.setStage(1);
        renderTarget.setStageHandle(null);
        renderTarget.setStage(0);
        renderTarget.setStageHandle(null);
    }

    @Override
    UniformDefinition findSubAlternate(final DataSourceHolder source) {
        return new UniformDefinitionIndexed(this, source);
    }
}
