/*
 * Runs an ordered list of AbstractRenderer elements as a chain of full-screen post-processing
 * passes over an offscreen copy of the frame. renderScene builds or rebuilds the render targets
 * when the size or the context version changes, then pushes and clears the offscreen framebuffer.
 * That framebuffer is the multisampled auxState when the context supports it and mainState
 * otherwise. endRender must follow a renderScene call that returned true: it resolves auxState
 * into mainState with a blit and then runs renderLayers, which ping-pongs between two render
 * textures through every pass of every element. Inserting elements raises maxLayer, which picks
 * the texture target used at the next rebuild.
 */
import java.nio.ByteBuffer;
import java.util.Vector;

public class SceneBatch
{
    /**
     * Elements in pass order, walked by renderLayers from index 0. The same renderer can appear
     * more than once, since Vector allows duplicates.
     */
    Vector elements = new Vector();
    /**
     * Highest getLevel() seen by an insert. It never goes down, not even in removeElement, and
     * rebuildBuffers accepts only 0, 1 or 2.
     */
    int maxLayer = 0;
    /**
     * context.version at the last rebuild; a different version forces the next renderScene to
     * rebuild the targets.
     */
    int cachedVersion = 0;
    int width;
    int height;
    /**
     * Set only when renderScene or renderSceneAlt succeeds and cleared by endRender, so endRender
     * does nothing without a successful renderScene before it.
     */
    boolean rendered;
    Framebuffer mainState;
    Framebuffer auxState;
    ColorSurface initialTarget;
    ColorSurface pingTarget;
    ColorSurface pongTarget;
    ColorSurface auxTarget;
    /**
     * primaryBuffer and pongBuffer trade places after every pass. pingTarget always stays the
     * target of primaryBuffer, and pongTarget that of pongBuffer.
     */
    RenderTexture primaryBuffer;
    RenderTexture pongBuffer;
    /**
     * Receives the scene captured between renderScene and endRender, and is the input of the first
     * pass of the first element.
     */
    RenderTexture initBuffer;
    DepthSurface depthStencil;
    DepthSurface auxBuffer;
    VertexBuffer quadBuffer;
    VertexFormat vertexFormat;
    HardwareRenderer context;
    TextureTarget textureTarget;

    /**
     * Returns false and binds nothing when no element is queued. The first call finds mainState
     * null and builds the targets without releasing anything. A later call that changes 800x600 to
     * 1024x768 releases the old targets and builds new ones.
     */
    boolean renderScene(int x, int y, int newWidth, int newHeight) {
        if (elements.isEmpty())
            return false;
        if (mainState == null || width != newWidth || height != newHeight || context.version != cachedVersion) {
            cachedVersion = context.version;
            width = newWidth;
            height = newHeight;
            // Old targets, if any, are released before new ones are created at the new width and height.
            if (mainState != null)
                releaseBuffers();
            rebuildBuffers();
        }
        // Color 0 of mainState is initBuffer's target. Without multisampling the scene therefore
        // lands in initBuffer directly; with it, the scene lands in auxTarget and reaches
        // initBuffer through the blit in endRender.
        mainState.attachColor(0, initialTarget);
        if (depthStencil != null)
            mainState.attachDepth(depthStencil);
        if (auxState != null) {
            auxState.attachColor(0, auxTarget);
            auxState.attachDepth(auxBuffer);
            context.pushFrameBuffer(auxState, (byte) 124);
        } else
            context.pushFrameBuffer(mainState, (byte) 78);
        context.clear(3, -16777216);
        context.setWriteMask(15);
        context.setAlphaMode(0);
        // The check runs after the push and clear. On failure the exception is thrown before
        // rendered is set, so endRender skips this frame.
        if (!mainState.isComplete())
            throw new RuntimeException("");
        rendered = true;
        return true;
    }

    /**
     * Creates the shared quad vertex buffer and its single POSITION attribute format once. Later
     * calls return at the null check, so the buffer survives releaseBuffers and every rebuild.
     */
    void initQuad() {
        if (quadBuffer != null)
            return;
        quadBuffer = context.createVertexBuffer(false);
        quadBuffer.allocate(12, 4);
        // The context's scratch buffer is shared, so clear() resets its position. The three 4-byte
        // floats then leave the position at 12, which is the byte count uploaded.
        ByteBuffer bytebuffer = context.scratchBuffer;
        bytebuffer.clear();
        bytebuffer.putFloat(0.0F);
        bytebuffer.putFloat(1.0F);
        bytebuffer.putFloat(2.0F);
        quadBuffer.upload(0, bytebuffer.position(), context.scratchAddress);
        VertexAttributeGroup[] vertexattributegroups = {new VertexAttributeGroup(VertexAttribute.POSITION) };
        vertexFormat = context.createVertexFormat(vertexattributegroups);
    }

    /**
     * Uses the buffer and format from initQuad, so rebuildBuffers must have run first.
     * flushQuadOne, flushQuadTwo and flushQuadThree issue the same three calls.
     */
    void drawQuad() {
        context.bindVertexBuffer(0, quadBuffer);
        context.setVertexFormat(vertexFormat);
        context.drawPrimitives(Orientation2.TRIANGLES, 0, 1);
    }

    /**
     * Expects width and height to be updated already, because every target below is created at
     * that size.
     */
    void rebuildBuffers() {
        initQuad();
        // maxLayer 0, 1 and 2 map to the low, medium and high texture targets. Any other value
        // throws before any framebuffer is created.
        switch (maxLayer) {
            default:
                throw new RuntimeException();
            case 0:
                textureTarget = TextureTarget.TEXTURE_LOW;
                break;
            case 1:
                textureTarget = TextureTarget.TEXTURE_MEDIUM;
                break;
            case 2:
                textureTarget = TextureTarget.TEXTURE_HIGH;
                break;
        }
        mainState = context.createFrameBuffer();
        // The multisampled auxState, auxTarget and auxBuffer are created only when the context
        // version is above 1 and both multi-target and depth support are reported. Otherwise they
        // stay null, and renderScene draws straight into mainState.
        if (context.version > 1 && context.supportsMultiTarget && context.supportsDepth) {
            auxState = context.createFrameBuffer();
            auxTarget = context.createMultisampleTarget(width, height, PixelFormat.COLOR, textureTarget, context.version);
            auxBuffer = context.createMultisampleDepthBuffer(width, height, context.version);
        }
        // Three same-sized color textures: two for the ping-pong passes and initBuffer for the
        // captured scene.
        primaryBuffer = (context.createRenderTexture(PixelFormat.COLOR, textureTarget, width, height));
        pingTarget = primaryBuffer.getTarget(0);
        pongBuffer = context.createRenderTexture(PixelFormat.COLOR, textureTarget, width, height);
        pongTarget = pongBuffer.getTarget(0);
        initBuffer = context.createRenderTexture(PixelFormat.COLOR, textureTarget, width, height);
        initialTarget = initBuffer.getTarget(0);
        depthStencil = context.createDepthBuffer(width, height);
        // Each element is told the new size after the targets exist, which pairs with the reset()
        // calls in releaseBuffers.
        int count = elements.size();
        for (int index = 0; index < count; index++)
            ((AbstractRenderer) elements.elementAt(index)).advance(width, height);
    }

    /**
     * Appends at the end; appendElement, appendElementBack and appendElementTail do the same.
     */
    boolean addElement(AbstractRenderer renderer) {
        return insertElement(elements.size(), renderer);
    }

    /**
     * Only a renderer that reports paused or finished is inserted at index i; Vector throws if i
     * is beyond the current size. The inserted renderer is advanced with the current width and
     * height and may raise maxLayer. Any other renderer goes through removeElement instead, and
     * the result is true either way.
     */
    boolean insertElement(int i, AbstractRenderer renderer) {
    	if(renderer.isPaused() || renderer.isFinished()) {
    		elements.insertElementAt(renderer, i);
    		renderer.advance(width, height);
    		int level = renderer.getLevel();
    		if (level > maxLayer)
    			maxLayer = level;
    		renderer.inBatch = true;
    		return true;
    	}

        removeElement(renderer);

        return true;
    }

    /**
     * Resets the renderer and removes only its first occurrence. maxLayer is not lowered, so
     * targets keep the precision chosen for earlier elements.
     */
    void removeElement(AbstractRenderer renderer) {
        renderer.reset();
        renderer.inBatch = false;
        elements.removeElement(renderer);
    }

    /**
     * Same steps as renderScene, apart from the byte values passed to pushFrameBuffer.
     */
    boolean renderSceneAlt(int x, int y, int newWidth, int newHeight) {
        if (elements.isEmpty())
            return false;
        if (mainState == null || width != newWidth || height != newHeight || context.version != cachedVersion) {
            cachedVersion = context.version;
            width = newWidth;
            height = newHeight;
            if (mainState != null)
                releaseBuffers();
            rebuildBuffers();
        }
        mainState.attachColor(0, initialTarget);
        if (depthStencil != null)
            mainState.attachDepth(depthStencil);
        if (auxState != null) {
            auxState.attachColor(0, auxTarget);
            auxState.attachDepth(auxBuffer);
            context.pushFrameBuffer(auxState, (byte) 7);
        } else
            context.pushFrameBuffer(mainState, (byte) 18);
        context.clear(3, -16777216);
        context.setWriteMask(15);
        context.setAlphaMode(0);
        if (!mainState.isComplete())
            throw new RuntimeException("");
        rendered = true;
        return true;
    }

    /**
     * With multisampling, auxState is popped and mainState pushed before the blit, so in both
     * paths mainState is on top of the stack when renderLayers starts. That is what lets the final
     * pass pop mainState.
     */
    void endRender() {
        if (rendered) {
            if (auxState != null) {
                context.popFrameBuffer(auxState, -45271581);
                context.pushFrameBuffer(mainState, (byte) 22);
                auxState.blit(0, 0, width, height, 0, 0, true, depthStencil != null);
            }
            renderLayers();
            // Cleared after the layers run, so a second endRender without a new renderScene does
            // nothing.
            rendered = false;
        }
    }

    /**
     * Each element runs getPriority() passes. Every pass except the very last draws into
     * pongTarget, and the last pops mainState so its output goes to the target bound before
     * renderScene. The first element's first pass reads initBuffer, and every later pass reads the
     * previous pass's output.
     */
    void renderLayers() {
        // Render state for the passes; the last three calls in the method restore depth mode 1,
        // blend mode 0 and post-process off.
        context.setPostProcessMode(true);
        context.resetState();
        context.setDepthMode(0);
        context.setBlendMode(1);
        context.resetViewport();
        // Depth is detached from mainState for the passes, yet depthStencil is still handed to
        // each element through processAction.
        mainState.attachDepth(null);
        context.setOffset(0, 0);
        int elemCount = elements.size();
        initBuffer.prepare();
        for (int i = 0; i < elemCount; i++) {
            AbstractRenderer elem = ((AbstractRenderer) elements.elementAt(i));
            // getPriority() gives this element's pass count. For example, with element A at
            // priority 2 and B at priority 1: A pass 0 reads initBuffer and writes pongBuffer;
            // after the swap, A pass 1 reads that result as primaryBuffer and writes the other
            // texture; B pass 0 is the final pass, pops mainState and reads A's second output.
            int passCount = elem.getPriority();
            boolean lastElement = i == elemCount - 1;
            for (int p = 0; p < passCount; p++) {
                // the final pass of the last element goes to the previously bound target
                if (lastElement && p == passCount - 1)
                    context.popFrameBuffer(mainState, -45271581);
                else
                    mainState.attachColor(0, pongTarget);
                Interface32Swap:
                {
                }
                RenderTexture scratchBuffer = i == 0 && p == 0 ? initBuffer : primaryBuffer;
                // Along with the input texture, the pass also receives initBuffer, so any pass can
                // still read the original scene; setState(p) is called after the draw.
                elem.processAction(p, mainState, scratchBuffer, depthStencil, initBuffer);
                drawQuad();
                elem.setState(p);
                // swap ping-pong textures and their targets
                RenderTexture tmpbuf = primaryBuffer;
                primaryBuffer = pongBuffer;
                pongBuffer = tmpbuf;
                ColorSurface tmptarget = pingTarget;
                pingTarget = pongTarget;
                pongTarget = tmptarget;
            }
        }
        context.setDepthMode(1);
        context.setBlendMode(0);
        context.setPostProcessMode(false);
    }

    /**
     * Same sequence of calls as renderLayers.
     */
    void renderLayersAlt() {
        context.setPostProcessMode(true);
        context.resetState();
        context.setDepthMode(0);
        context.setBlendMode(1);
        context.resetViewport();
        mainState.attachDepth(null);
        context.setOffset(0, 0);
        int elemCount = elements.size();
        initBuffer.prepare();
        for (int i = 0; i < elemCount; i++) {
            AbstractRenderer elem = ((AbstractRenderer) elements.elementAt(i));
            int passCount = elem.getPriority();
            boolean lastElement = i == elemCount - 1;
            for (int p = 0; p < passCount; p++) {
                if (lastElement && p == passCount - 1)
                    context.popFrameBuffer(mainState, -45271581);
                else
                    mainState.attachColor(0, pongTarget);
                RenderTexture scratchBuffer = i == 0 && p == 0 ? initBuffer : primaryBuffer;
                elem.processAction(p, mainState, scratchBuffer, depthStencil, initBuffer);
                drawQuad();
                elem.setState(p);
                RenderTexture tmpbuf = primaryBuffer;
                primaryBuffer = pongBuffer;
                pongBuffer = tmpbuf;
                ColorSurface tmptarget = pingTarget;
                pingTarget = pongTarget;
                pongTarget = tmptarget;
            }
        }
        context.setDepthMode(1);
        context.setBlendMode(0);
        context.setPostProcessMode(false);
    }

    void flushQuadOne() {
        context.bindVertexBuffer(0, quadBuffer);
        context.setVertexFormat(vertexFormat);
        context.drawPrimitives(Orientation2.TRIANGLES, 0, 1);
    }

    void flushQuadTwo() {
        context.bindVertexBuffer(0, quadBuffer);
        context.setVertexFormat(vertexFormat);
        context.drawPrimitives(Orientation2.TRIANGLES, 0, 1);
    }

    void flushQuadThree() {
        context.bindVertexBuffer(0, quadBuffer);
        context.setVertexFormat(vertexFormat);
        context.drawPrimitives(Orientation2.TRIANGLES, 0, 1);
    }

    boolean appendElement(AbstractRenderer renderer) {
        return insertElement(elements.size(), renderer);
    }

    /**
     * Requires an earlier rebuildBuffers, since the main framebuffer, the three render textures
     * and depthStencil are used without null checks; renderScene calls this only when mainState is
     * non-null. The aux objects are nulled so that a context without multisample support leaves
     * them null after the rebuild. The main fields keep their released references until
     * rebuildBuffers replaces them.
     */
    void releaseBuffers() {
        if (auxState != null) {
            auxState.pauseState();
            auxState = null;
        }
        if (auxTarget != null) {
            auxTarget.pauseState();
            auxTarget = null;
        }
        if (auxBuffer != null) {
            auxBuffer.release();
            auxBuffer = null;
        }
        mainState.pauseState();
        pingTarget.pauseState();
        pongTarget.pauseState();
        initialTarget.pauseState();
        primaryBuffer.release();
        pongBuffer.release();
        initBuffer.release();
        depthStencil.release();
        // Each element is reset here and then advanced again by rebuildBuffers with the new size.
        int count = elements.size();
        for (int index = 0; index < count; index++)
            ((AbstractRenderer) elements.elementAt(index)).reset();
    }

    boolean appendElementBack(AbstractRenderer renderer) {
        return insertElement(elements.size(), renderer);
    }

    boolean appendElementTail(AbstractRenderer renderer) {
        return insertElement(elements.size(), renderer);
    }

    /**
     * Gives the same result as insertElement with the test inverted: a renderer neither paused nor
     * finished is removed, and any other is inserted at i.
     */
    boolean insertElementAlt(int i, AbstractRenderer renderer) {
        if (!renderer.isPaused() && !renderer.isFinished()) {
            removeElement(renderer);
            return true;
        }
        elements.insertElementAt(renderer, i);
        renderer.advance(width, height);
        int level = renderer.getLevel();
        if (level > maxLayer)
            maxLayer = level;
        renderer.inBatch = true;
        return true;
    }

    /**
     * Same steps as insertElementAlt.
     */
    boolean insertElementAlt2(int i, AbstractRenderer renderer) {
        if (!renderer.isPaused() && !renderer.isFinished()) {
            removeElement(renderer);
            return true;
        }
        elements.insertElementAt(renderer, i);
        renderer.advance(width, height);
        int level = renderer.getLevel();
        if (level > maxLayer)
            maxLayer = level;
        renderer.inBatch = true;
        return true;
    }

    /**
     * Stores the context and the initial size only. No targets are created, so the first
     * renderScene always builds them because mainState is null. Elements inserted before then are
     * advanced with this width and height.
     */
    SceneBatch(HardwareRenderer context, int width, int height) {
        this.context = context;
        textureTarget = TextureTarget.TEXTURE_LOW;
        this.width = width;
        this.height = height;
    }

    /**
     * Same sequence of calls as renderLayers.
     */
    void renderLayersThird() {
        context.setPostProcessMode(true);
        context.resetState();
        context.setDepthMode(0);
        context.setBlendMode(1);
        context.resetViewport();
        mainState.attachDepth(null);
        context.setOffset(0, 0);
        int elemCount = elements.size();
        initBuffer.prepare();
        for (int i = 0; i < elemCount; i++) {
            AbstractRenderer elem = ((AbstractRenderer) elements.elementAt(i));
            int passCount = elem.getPriority();
            boolean lastElement = i == elemCount - 1;
            for (int p = 0; p < passCount; p++) {
                if (lastElement && p == passCount - 1)
                    context.popFrameBuffer(mainState, -45271581);
                else
                    mainState.attachColor(0, pongTarget);
                RenderTexture scratchBuffer = i == 0 && p == 0 ? initBuffer : primaryBuffer;
                elem.processAction(p, mainState, scratchBuffer, depthStencil, initBuffer);
                drawQuad();
                elem.setState(p);
                RenderTexture tmpbuf = primaryBuffer;
                primaryBuffer = pongBuffer;
                pongBuffer = tmpbuf;
                ColorSurface tmptarget = pingTarget;
                pingTarget = pongTarget;
                pongTarget = tmptarget;
            }
        }
        context.setDepthMode(1);
        context.setBlendMode(0);
        context.setPostProcessMode(false);
    }

    /**
     * Same steps as releaseBuffers, with the same precondition.
     */
    void releaseBuffersA() {
        if (auxState != null) {
            auxState.pauseState();
            auxState = null;
        }
        if (auxTarget != null) {
            auxTarget.pauseState();
            auxTarget = null;
        }
        if (auxBuffer != null) {
            auxBuffer.release();
            auxBuffer = null;
        }
        mainState.pauseState();
        pingTarget.pauseState();
        pongTarget.pauseState();
        initialTarget.pauseState();
        primaryBuffer.release();
        pongBuffer.release();
        initBuffer.release();
        depthStencil.release();
        int count = elements.size();
        for (int index = 0; index < count; index++)
            ((AbstractRenderer) elements.elementAt(index)).reset();
    }

    /**
     * Same steps as releaseBuffers, with the same precondition.
     */
    void releaseBuffersB() {
        if (auxState != null) {
            auxState.pauseState();
            auxState = null;
        }
        if (auxTarget != null) {
            auxTarget.pauseState();
            auxTarget = null;
        }
        if (auxBuffer != null) {
            auxBuffer.release();
            auxBuffer = null;
        }
        mainState.pauseState();
        pingTarget.pauseState();
        pongTarget.pauseState();
        initialTarget.pauseState();
        primaryBuffer.release();
        pongBuffer.release();
        initBuffer.release();
        depthStencil.release();
        int count = elements.size();
        for (int index = 0; index < count; index++)
            ((AbstractRenderer) elements.elementAt(index)).reset();
    }
}
