/*
 * Keeps one OpenGLShaderProgram as the terrain's part with its programId cached, binds it through
 * glUseProgram, and records it as the GlToolkit's activeProgram. The selection methods note
 * whether the outgoing part was bound before swapping and bind the new program only in that case.
 * start, stop and prepare bind the stored program unless it is already active, while tick and
 * update do nothing. Each lifecycle hook disposes the parts by index and then calls
 * Terrain.onDetach, and finalize, releaseResources and releaseGlobal run onDetach before the
 * superclass finalize.
 */
import jaggl.OpenGL;

/**
 * Terrain that selects an OpenGLShaderProgram and binds its shader program with glUseProgram once the
 * terrain is bound to the target.
 */
public class GlTerrain extends Terrain {
    /**
     * Copied from part.programId only after the index check passes, and passed to glUseProgram by
     * every bind in this class.
     */
    int programId;
    /**
     * Null until a selection method accepts a renderer; if activeProgram is also null, start, stop
     * and prepare return early instead of throwing.
     */
    OpenGLShaderProgram part;
    GlToolkit renderTarget;

    @Override
    public boolean acceptsPart(final ModelRenderer renderer) {
        if (part == renderer)
            return true;
        if (!renderer.isEnabled())
            return false;
        // Read before part changes, so it tells whether the outgoing program was the bound one.
        boolean isReady = isReady();
        part = (OpenGLShaderProgram) renderer;
        activeIndex = findPartIndex(renderer, (byte) 15) * -252190453;
        // A throw here leaves part already replaced while programId still holds the previous
        // program's id.
        if (activeIndex * -1467948381 == -1)
            throw new IllegalArgumentException();
        programId = part.programId;
        // Rebinding only a terrain that was already bound keeps activeProgram equal to part; an
        // unbound terrain waits for start, stop or prepare.
        if (isReady) {
            OpenGL.glUseProgram(programId);
            renderTarget.activeProgram = part;
        }
        return true;
    }

    /**
     * Same steps as acceptsPart, as are canAddPart and canRemovePart.
     */
    @Override
    public boolean hasPart(final ModelRenderer renderer) {
        if (part == renderer)
            return true;
        if (!renderer.isEnabled())
            return false;
        boolean isReady = isReady();
        part = (OpenGLShaderProgram) renderer;
        activeIndex = findPartIndex(renderer, (byte) 15) * -252190453;
        if (activeIndex * -1467948381 == -1)
            throw new IllegalArgumentException();
        programId = part.programId;
        if (isReady) {
            OpenGL.glUseProgram(programId);
            renderTarget.activeProgram = part;
        }
        return true;
    }

    @Override
    public boolean canAddPart(final ModelRenderer renderer) {
        if (part == renderer)
            return true;
        if (!renderer.isEnabled())
            return false;
        boolean isReady = isReady();
        part = (OpenGLShaderProgram) renderer;
        activeIndex = findPartIndex(renderer, (byte) 15) * -252190453;
        if (activeIndex * -1467948381 == -1)
            throw new IllegalArgumentException();
        programId = part.programId;
        if (isReady) {
            OpenGL.glUseProgram(programId);
            renderTarget.activeProgram = part;
        }
        return true;
    }

    /**
     * Same teardown as finalize and releaseGlobal: dispose the parts through onDetach, then the
     * superclass finalize.
     */
    void releaseResources() throws Throwable {
        onDetach();
        super.finalize();
    }

    @Override
    public void prepare() {
        // Skips the GL call when this program is already active, which also covers part and
        // activeProgram both being null.
        if (renderTarget.activeProgram == part)
            return;
        if (part == null)
            throw new RendererStateException();
        OpenGL.glUseProgram(programId);
        renderTarget.activeProgram = part;
    }

    @Override
    public void update() {
        /* empty */
    }

    @Override
    public boolean isReady() {
        return renderTarget.activeProgram == part;
    }

    /**
     * Disposes the programs through onDetach when the object is finalized.
     */
    @Override
    public void finalize() throws Throwable {
        onDetach();
        super.finalize();
    }

    @Override
    UniformDefinition createSub(final DataSourceHolder source) {
        return new UniformDefinitionGl(this, source);
    }

    void releaseGlobal() throws Throwable {
        onDetach();
        super.finalize();
    }

    /**
     * The target must be a GlToolkit or the cast throws; createPart builds the same way.
     */
    @Override
    ModelRenderer buildPart(final HardwareRenderer target,
            final ShaderDefinition shader) {
        return new OpenGLShaderProgram((GlToolkit) target, this, shader);
    }

    @Override
    public void stop() {
        if (renderTarget.activeProgram == part)
            return;
        if (part == null)
            throw new RendererStateException();
        OpenGL.glUseProgram(programId);
        renderTarget.activeProgram = part;
    }

    @Override
    public void start() {
        if (renderTarget.activeProgram == part)
            return;
        if (part == null)
            throw new RendererStateException();
        OpenGL.glUseProgram(programId);
        renderTarget.activeProgram = part;
    }

    @Override
    public void tick() {
        /* empty */
    }

    @Override
    public boolean isRunning() {
        return renderTarget.activeProgram == part;
    }

    @Override
    void onAttach() {
        // Each part from index 0 up to getPartCount is cast to OpenGLShaderProgram and disposed;
        // onRelease, onResume, onSave, onDetach and onDestroy run the same loop.
        for (int i = 0; i < getPartCount(-1967000523); i++) {
            OpenGLShaderProgram model = (OpenGLShaderProgram) getPartAt(i, 16711935);
            model.dispose();
        }
        // Ends with the superclass onDetach, not onAttach, so attaching tears down the parts the
        // same way detaching does.
        super.onDetach();
    }

    GlTerrain(final GlToolkit target, final ManifestDecoder decoder) {
        super(target, decoder);
        renderTarget = target;
    }

    @Override
    ModelRenderer createPart(final HardwareRenderer target,
            final ShaderDefinition shader) {
        return new OpenGLShaderProgram((GlToolkit) target, this, shader);
    }

    @Override
    public boolean canRemovePart(final ModelRenderer renderer) {
        if (part == renderer)
            return true;
        if (!renderer.isEnabled())
            return false;
        boolean isReady = isReady();
        part = (OpenGLShaderProgram) renderer;
        activeIndex = findPartIndex(renderer, (byte) 15) * -252190453;
        if (activeIndex * -1467948381 == -1)
            throw new IllegalArgumentException();
        programId = part.programId;
        if (isReady) {
            OpenGL.glUseProgram(programId);
            renderTarget.activeProgram = part;
        }
        return true;
    }

    @Override
    UniformDefinition findSubAlternate(final DataSourceHolder source) {
        return new UniformDefinitionGl(this, source);
    }

    @Override
    void onRelease() {
        for (int i = 0; i < getPartCount(-1876327122); i++) {
            OpenGLShaderProgram model = (OpenGLShaderProgram) getPartAt(i, 16711935);
            model.dispose();
        }
        super.onDetach();
    }

    @Override
    void onResume() {
        for (int i = 0; i < getPartCount(-1817961540); i++) {
            OpenGLShaderProgram model = (OpenGLShaderProgram) getPartAt(i, 16711935);
            model.dispose();
        }
        super.onDetach();
    }

    @Override
    void onSave() {
        for (int i = 0; i < getPartCount(-2139834280); i++) {
            OpenGLShaderProgram model = (OpenGLShaderProgram) getPartAt(i, 16711935);
            model.dispose();
        }
        super.onDetach();
    }

    /**
     * This is the hook that finalize, releaseResources and releaseGlobal go through.
     */
    @Override
    void onDetach() {
        for (int i = 0; i < getPartCount(-1903133684); i++) {
            OpenGLShaderProgram model = (OpenGLShaderProgram) getPartAt(i, 16711935);
            model.dispose();
        }
        super.onDetach();
    }

    @Override
    void onDestroy() {
        for (int i = 0; i < getPartCount(-1863605326); i++) {
            OpenGLShaderProgram model = (OpenGLShaderProgram) getPartAt(i, 16711935);
            model.dispose();
        }
        super.onDetach();
    }
}
