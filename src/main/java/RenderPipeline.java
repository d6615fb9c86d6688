/*
 * Runs a chain of post-processing effects over a scene drawn into an offscreen framebuffer. The
 * scene goes into mainTarget. That is the multisample framebuffer when the context supports it;
 * otherwise it is baseTarget. drawEffects then runs each effect's passes, alternating between two
 * rectangle colour textures, and the final pass draws to the screen. The effect-management methods
 * link or unlink effects and recompute the pass count, texture target and depth need. Those
 * changes set the dirty flags, and rebuildTargetsLegacy frees, reallocates and rebinds only the
 * flagged resources before checking framebuffer completeness. A frame must call renderAt (or
 * renderAtRetry) first, and only a true result arms drawEffects through pendingDraw.
 */
import jaggl.OpenGL;

public class RenderPipeline {

    /**
     * Two colour textures for the passes. Index 1 is only allocated when effectCount exceeds 1, so
     * a single-pass chain leaves it null.
     */
    GLTexture[]              pingPong;
    /**
     * offsetX and offsetY hold the screen position passed to renderAt. The final pass uses them to
     * place its quad.
     */
    int                          offsetY;
    /**
     * Multisampled colour render buffer attached to multisampleTarget. It exists only when
     * multisampling is in use.
     */
    RenderBuffer               resolveBuffer;
    NodeList                     effects;
    int                          offsetX           = 0;
    /**
     * The framebuffer the scene is rendered into. It equals multisampleTarget when that exists,
     * otherwise baseTarget. Null means post-processing is unavailable, and the public entry points
     * then return false.
     */
    RenderFramebuffer                mainTarget;
    int                          width;
    /**
     * Set by a successful renderAt and cleared by drawEffects, so effects are drawn at most once
     * per prepared frame.
     */
    boolean                      pendingDraw;
    /**
     * Texture target used for the colour textures. It is the highest blend mode reported by the
     * linked effects, and BASE when there are none.
     */
    TextureTarget                targetType;
    RenderFramebuffer                multisampleTarget;
    /**
     * texturesDirty marks colour storage, buffersDirty marks depth storage, and bindingsDirty
     * marks framebuffer attachments. All three start true so the first rebuild allocates
     * everything.
     */
    boolean                      texturesDirty;
    boolean                      buffersDirty;
    boolean                      bindingsDirty;
    /**
     * True until mainTarget has been found complete after the latest change. The rebuild methods
     * return its negation.
     */
    boolean                      shaderPending;
    GlToolkit                    context;
    int                          height;
    GLTexture                depthTexture;
    /**
     * Despite the name, this always holds a depth-format render buffer. It is multisampled when
     * multisampleTarget exists, or single-sample when no depth texture is needed.
     */
    RenderBuffer               colorBuffer;
    boolean                      hasDepth;
    /**
     * Sum of getFrameSize over all linked effects, so it counts passes rather than effects.
     */
    int                          effectCount;
    RenderFramebuffer                baseTarget;

    /**
     * Deactivates the effect, calls its start(), removes it from the list and recomputes the
     * stats. The recompute may flag resources for the next rebuild.
     */
    void detachEffect(PostEffect effect) {
        effect.active = false;
        effect.start();
        effect.unlink((byte) -18);
        refreshEffectStats();
    }

    /**
     * Only drops references to the GL objects and does not free their storage. mainTarget becomes
     * null, so hasShader, renderAt and addEffect report false afterwards.
     */
    void resetForRelease() {
        baseTarget = null;
        multisampleTarget = null;
        mainTarget = null;
        colorBuffer = null;
        depthTexture = null;
        pingPong = null;
        resolveBuffer = null;
        // The list is circular with effects.head as sentinel, so the walk stops when it returns to
        // the head.
        if (!effects.isEmptyNodes(-68354241)) {
            for (ModelBuffer node = effects.cursorFromEnd(1728640743);
                 node != effects.head;
                 node = node.next)
                ((PostEffect) node).start();
        }
        // Resetting to 1×1 makes the next renderAt with a real size see a change and flag
        // everything dirty.
        height = 1;
        width = 1;
    }

    /**
     * All dirty flags start true, so the first rebuild allocates every resource.
     */
    RenderPipeline(GlToolkit context) {
        offsetY = 0;
        width = 1;
        height = 1;
        effects = new NodeList();
        texturesDirty = true;
        buffersDirty = true;
        bindingsDirty = true;
        shaderPending = true;
        pingPong = new GLTexture[2];
        hasDepth = false;
        effectCount = 0;
        targetType = TextureTarget.BASE;
        this.context = context;
        // Both framebuffer and rectangle-texture support are required. Without either, mainTarget
        // stays null and the pipeline is disabled.
        if (context.framebufferSupported && context.rectTextureSupported) {
            mainTarget = baseTarget
                = new RenderFramebuffer(context);
            // Multisampling needs more than one sample, multisample support and blit support,
            // because drawEffects resolves by blitting into baseTarget.
            if (context.sampleCount > 1 && context.multisampleSupported
                && context.blitSupported)
                mainTarget = multisampleTarget
                    = new RenderFramebuffer(context);
        }
    }

    /**
     * Reports only whether a render target exists, not whether it is complete.
     */
    boolean hasShader() {
        return mainTarget != null;
    }

    /**
     * Prepares a frame by sizing the targets and binding mainTarget so the caller's scene is drawn
     * offscreen. It returns false, without binding anything, when there is no target, no effects,
     * or the rebuilt framebuffer is incomplete.
     */
    boolean renderAt(int x, int y, int newWidth, int newHeight) {
        if (mainTarget == null || effects.isEmptyNodes(-1011792527))
            return false;
        // A size change tells every effect the new size and forces all storage and bindings to be
        // rebuilt.
        if (width != newWidth || height != newHeight) {
            width = newWidth;
            height = newHeight;
            for (ModelBuffer node
                     = effects.cursorFromEnd(2043113808);
                 node != effects.head;
                 node = node.next)
                ((PostEffect) node).setPan(width,
                                           height);
            texturesDirty = true;
            buffersDirty = true;
            bindingsDirty = true;
        }
        if (rebuildTargetsLegacy()) {
            offsetX = x;
            offsetY = y;
            pendingDraw = true;
            // Shifts drawing so the caller's region maps to the target origin. For example, x=10,
            // y=20, height=300 and an active height of 600 give an offset of (-10, 20+300-600) =
            // (-10, -280).
            context.setRenderOffset(-offsetX,
                                    (height + offsetY
                                     - (context.getActiveStateC(1548614681).getHeight())));
            // mainTarget stays pushed after return. drawEffects pops it, either through the blit
            // step or through the final pass.
            context.pushState(mainTarget, (byte) 56);
            context.clear(3, 0);
            mainTarget.setDrawBufferAlt(0);
            return true;
        }
        return false;
    }

    /**
     * Recomputes targetType, hasDepth and effectCount from the linked effects. It sets dirty flags
     * only for what changed.
     */
    void refreshEffectStats() {
        int passTotal = 0;
        boolean needsDepth = false;
        TextureTarget highest = TextureTarget.BASE;
        for (PostEffect effect
                 = ((PostEffect)
                    effects.cursorFromEnd(1818084385));
             effect != null;
             effect = ((PostEffect)
                       effects.cursorNextForward(-63804728))) {
            TextureTarget blendMode
                = effect.getBlendMode();
            // Both flagValues are scaled by the same factor before comparing, and the larger one
            // becomes the chosen target.
            if (blendMode.flagValue * 881930587 > 881930587 * highest.flagValue)
                highest = blendMode;
            needsDepth |= effect.usesExtendedFormat();
            passTotal += effect.getFrameSize();
        }
        if (highest != targetType) {
            targetType = highest;
            texturesDirty = true;
        }
        // Pass counts are clamped to 2 because only the second ping-pong texture depends on them.
        // Going from 3 to 5 passes clamps to 2 vs 2 and changes nothing. Going from 1 to 2 passes
        // compares 1 vs 2 and forces pingPong[1] to be allocated and bound.
        if ((effectCount > 2 ? 2 : effectCount) != (passTotal > 2 ? 2 : passTotal)) {
            texturesDirty = true;
            bindingsDirty = true;
        }
        // A change in whether any effect needs a depth texture switches between a depth texture
        // and a depth render buffer.
        if (needsDepth != hasDepth) {
            hasDepth = needsDepth;
            buffersDirty = true;
        }
        // Stored after the comparison above so that the old value could be compared against the
        // new total.
        effectCount = passTotal;
    }

    /**
     * Links the effect at the front of the list and rebuilds the targets. The effect is marked
     * active only if the rebuilt framebuffer is complete. On any failure, the effect is removed
     * again through detachEffect.
     */
    boolean addEffect(PostEffect effect) {
        if (mainTarget != null) {
            // Effects that are neither ready nor playing are rejected without being linked.
            if (effect.isReady()
                || effect.isPlaying()) {
                effects.linkFirst(effect, -593829896);
                refreshEffectStats();
                if (rebuildTargetsLegacy()) {
                    // The effect is told the current size so it matches the already-sized targets.
                    if (width != -1 && height != -1)
                        effect.setPan(width, height);
                    effect.active = true;
                    return true;
                }
            }
            detachEffect(effect);
            return false;
        }
        return false;
    }

    /**
     * Does nothing unless renderAt succeeded since the last call.
     */
    void drawEffects() {
        if (!pendingDraw)
            return;
        // Resolves the multisampled scene into baseTarget's attachment 0, which is pingPong[0].
        // Depth is also copied when hasDepth, since the depth texture is attached to baseTarget
        // only in that case. baseTarget stays pushed afterwards.
        if (multisampleTarget != null) {
            context.popState(multisampleTarget, -45271581);
            context.pushState(baseTarget, (byte) 53);
            baseTarget.setDrawBufferAlt(0);
            multisampleTarget.blitTo(0, 0, width, height, 0, 0, true,
                                     hasDepth);
        }
        context.resetProjection();
        context.setActiveTextureUnit(0);
        context.setBlendMode(1);
        context.applyState();
        // pingIndex selects the texture read and drawBuffer selects the attachment written. They
        // start opposite, so a pass never reads the texture it writes. Both keep toggling across
        // effect boundaries.
        int pingIndex = 0;
        int drawBuffer = 1;
        PostEffect effect
            = ((PostEffect)
               effects.cursorFromEnd(1261217651));
        for (/**/; effect != null; /**/) {
            // Fetched before the passes run, so the last pass of the last effect can be
            // recognised.
            PostEffect nextEffect
                = ((PostEffect)
                   effects.cursorNextForward(-367893437));
            int passCount = effect.getFrameSize();
            for (int pass = 0; pass < passCount; pass++) {
                // The effect reads the current ping-pong texture and the depth texture. For
                // example, with effect A of 2 passes then effect B of 1 pass: A0 reads tex0 and
                // writes tex1, A1 reads tex1 and writes tex0, and B0 reads tex0 and draws to the
                // screen.
                effect.mixBuffers(pass, pingPong[pingIndex],
                                  depthTexture);
                // The very last pass draws to the screen; the others ping-pong between the two colour attachments.
                // 33985 is GL_TEXTURE1.
                if (nextEffect == null
                    && pass == passCount - 1) {
                    // Pops baseTarget so this pass draws to whatever framebuffer was active
                    // before, at the offset given to renderAt, with no extra render offset.
                    context.popState(baseTarget, -45271581);
                    context.setRenderOffset(0, 0);
                    OpenGL.glBegin(7);
                    // Unit 0 coordinates are in pixels, as rectangle textures require. Unit 1
                    // coordinates run 0–1. Texture v runs opposite to vertex y in both.
                    OpenGL.glTexCoord2f(0.0F, height);
                    OpenGL.glMultiTexCoord2f(33985, 0.0F, 1.0F);
                    OpenGL.glVertex2i(offsetX, offsetY);
                    OpenGL.glTexCoord2f(0.0F, 0.0F);
                    OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
                    OpenGL.glVertex2i(offsetX, offsetY + height);
                    OpenGL.glTexCoord2f(width, 0.0F);
                    OpenGL.glMultiTexCoord2f(33985, 1.0F, 0.0F);
                    OpenGL.glVertex2i(offsetX + width, offsetY + height);
                    OpenGL.glTexCoord2f(width, height);
                    OpenGL.glMultiTexCoord2f(33985, 1.0F, 1.0F);
                    OpenGL.glVertex2i(offsetX + width, offsetY);
                    OpenGL.glEnd();
                } else {
                    // Intermediate passes fill the whole offscreen target at its origin, writing
                    // the attachment not being read.
                    baseTarget.setDrawBufferAlt(drawBuffer);
                    OpenGL.glBegin(7);
                    OpenGL.glTexCoord2f(0.0F, height);
                    OpenGL.glMultiTexCoord2f(33985, 0.0F, 1.0F);
                    OpenGL.glVertex2i(0, 0);
                    OpenGL.glTexCoord2f(0.0F, 0.0F);
                    OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
                    OpenGL.glVertex2i(0, height);
                    OpenGL.glTexCoord2f(width, 0.0F);
                    OpenGL.glMultiTexCoord2f(33985, 1.0F, 0.0F);
                    OpenGL.glVertex2i(width, height);
                    OpenGL.glTexCoord2f(width, height);
                    OpenGL.glMultiTexCoord2f(33985, 1.0F, 1.0F);
                    OpenGL.glVertex2i(width, 0);
                    OpenGL.glEnd();
                }
                // Called after the quad for each pass, with that pass's index.
                effect.setLoopCount(pass);
                // + binds tighter than &, so this toggles between 0 and 1.
                drawBuffer = drawBuffer + 1 & 1;
                pingIndex = pingIndex + 1 & 1;
            }
            effect = nextEffect;
        }
        // Cleared at the end, so the chain must be re-armed by renderAt for the next frame.
        pendingDraw = false;
    }

    /**
     * Same steps as rebuildTargetsLegacy. The only difference is the state tokens passed to
     * pushState.
     */
    boolean rebuildTargets() {
        // Old storage is freed before reallocation, so each flagged resource exists at most once.
        if (buffersDirty) {
            if (colorBuffer != null) {
                colorBuffer.freeStorage();
                colorBuffer = null;
            }
            if (depthTexture != null) {
                depthTexture.destroyTexture();
                depthTexture = null;
            }
        }
        if (texturesDirty) {
            if (resolveBuffer != null) {
                resolveBuffer.freeStorage();
                resolveBuffer = null;
            }
            if (pingPong[0] != null) {
                pingPong[0].destroyTexture();
                pingPong[0] = null;
            }
            if (pingPong[1] != null) {
                pingPong[1].destroyTexture();
                pingPong[1] = null;
            }
        }
        // 34037 is GL_TEXTURE_RECTANGLE.
        if (buffersDirty) {
            // With multisampling, the scene's depth always goes into a multisampled render buffer.
            // The single-sample buffer is created only when there is no depth texture and no
            // multisampled buffer exists.
            if (multisampleTarget != null)
                colorBuffer = new RenderBuffer
                                  (context, PixelFormat.DEPTH,
                                   TextureTarget.DEPTH, width, height,
                                   context.sampleCount);
            // A depth texture is used whenever any effect needs to sample depth.
            if (hasDepth)
                depthTexture = new GLTexture
                                   (context, 34037, PixelFormat.DEPTH,
                                    TextureTarget.DEPTH, width, height);
            else if (colorBuffer == null)
                colorBuffer = new RenderBuffer
                                  (context, PixelFormat.DEPTH,
                                   TextureTarget.DEPTH, width,
                                   height);
            buffersDirty = false;
            bindingsDirty = true;
            shaderPending = true;
        }
        if (texturesDirty) {
            if (multisampleTarget != null)
                resolveBuffer = new RenderBuffer
                                    (context, PixelFormat.COLOR,
                                     targetType, width, height,
                                     context.sampleCount);
            // pingPong[0] is always recreated because it receives the scene or the resolve.
            pingPong[0]
                = new GLTexture(context, 34037,
                                    PixelFormat.COLOR, targetType,
                                    width, height);
            // A second texture is needed only when there are at least two passes to alternate
            // between.
            pingPong[1]
                = effectCount > 1
                      ? new GLTexture
                            (context, 34037, PixelFormat.COLOR,
                             targetType, width, height)
                      : null;
            texturesDirty = false;
            bindingsDirty = true;
            shaderPending = true;
        }
        // Each attachment is cleared to null before the new one is attached, so a stale view is
        // never left bound.
        if (bindingsDirty) {
            if (multisampleTarget != null) {
                // On the multisample path, baseTarget only receives resolved data. It gets a depth
                // texture when one is needed and otherwise no depth attachment.
                context.pushState(baseTarget, (byte) 122);
                baseTarget.setDepthTargetAlt(null);
                baseTarget.setColorTarget(0, null);
                baseTarget.setColorTarget(1, null);
                baseTarget.setColorTarget(0, pingPong[0].createView(0));
                baseTarget.setColorTarget(1,
                                          (effectCount > 1
                                           ? pingPong[1].createView(0) : null));
                if (hasDepth)
                    baseTarget.setDepthTargetAlt(depthTexture
                        .createView(0));
                context.popState(baseTarget, -45271581);
                context.pushState(multisampleTarget, (byte) 120);
                multisampleTarget.setDepthTargetAlt(null);
                multisampleTarget.setColorTarget(0, null);
                // The multisampled colour and depth buffers go on the target the scene is drawn
                // into.
                multisampleTarget.setColorTarget(0, resolveBuffer);
                multisampleTarget.setDepthTargetAlt(colorBuffer);
                context.popState(multisampleTarget, -45271581);
            } else {
                // Without multisampling, the scene is drawn straight into baseTarget, so it always
                // needs depth. It uses the depth texture if one is needed and otherwise the render
                // buffer.
                context.pushState(baseTarget, (byte) 102);
                baseTarget.setDepthTargetAlt(null);
                baseTarget.setColorTarget(0, null);
                baseTarget.setColorTarget(1, null);
                baseTarget.setColorTarget(0, pingPong[0].createView(0));
                baseTarget.setColorTarget(1,
                                          (effectCount > 1
                                           ? pingPong[1].createView(0) : null));
                if (hasDepth)
                    baseTarget.setDepthTargetAlt(depthTexture
                        .createView(0));
                else
                    baseTarget.setDepthTargetAlt(colorBuffer);
                context.popState(baseTarget, -45271581);
            }
            bindingsDirty = false;
            shaderPending = true;
        }
        // Checked only after a change or after an earlier incomplete result, so a failing target
        // is rechecked on every call.
        if (shaderPending) {
            context.pushState(mainTarget, (byte) 55);
            shaderPending = !mainTarget.isComplete();
            context.popState(mainTarget, -45271581);
        }
        return !shaderPending;
    }

    /**
     * Same steps as resetForRelease.
     */
    void resetForReload() {
        baseTarget = null;
        multisampleTarget = null;
        mainTarget = null;
        colorBuffer = null;
        depthTexture = null;
        pingPong = null;
        resolveBuffer = null;
        if (!effects.isEmptyNodes(-1739296821)) {
            for (ModelBuffer node = effects.cursorFromEnd(1386953740);
                 node != effects.head;
                 node = node.next)
                ((PostEffect) node).start();
        }
        height = 1;
        width = 1;
    }

    /**
     * isShaderReady and isShaderAvailable both give the same answer as hasShader.
     */
    boolean isShaderReady() {
        return mainTarget != null;
    }

    boolean isShaderAvailable() {
        return mainTarget != null;
    }

    /**
     * Brings storage and attachments up to date with the dirty flags. Depth storage is rebuilt
     * first, then colour storage, then attachments, and each stage flags the later stages. It
     * returns true once mainTarget reports complete.
     */
    boolean rebuildTargetsLegacy() {
        if (buffersDirty) {
            if (colorBuffer != null) {
                colorBuffer.freeStorage();
                colorBuffer = null;
            }
            if (depthTexture != null) {
                depthTexture.destroyTexture();
                depthTexture = null;
            }
        }
        if (texturesDirty) {
            if (resolveBuffer != null) {
                resolveBuffer.freeStorage();
                resolveBuffer = null;
            }
            if (pingPong[0] != null) {
                pingPong[0].destroyTexture();
                pingPong[0] = null;
            }
            if (pingPong[1] != null) {
                pingPong[1].destroyTexture();
                pingPong[1] = null;
            }
        }
        if (buffersDirty) {
            if (multisampleTarget != null)
                colorBuffer = new RenderBuffer
                                  (context, PixelFormat.DEPTH,
                                   TextureTarget.DEPTH, width, height,
                                   context.sampleCount);
            if (hasDepth)
                depthTexture = new GLTexture
                                   (context, 34037, PixelFormat.DEPTH,
                                    TextureTarget.DEPTH, width, height);
            else if (colorBuffer == null)
                colorBuffer = new RenderBuffer
                                  (context, PixelFormat.DEPTH,
                                   TextureTarget.DEPTH, width,
                                   height);
            buffersDirty = false;
            bindingsDirty = true;
            shaderPending = true;
        }
        if (texturesDirty) {
            if (multisampleTarget != null)
                resolveBuffer = new RenderBuffer
                                    (context, PixelFormat.COLOR,
                                     targetType, width, height,
                                     context.sampleCount);
            pingPong[0]
                = new GLTexture(context, 34037,
                                    PixelFormat.COLOR, targetType,
                                    width, height);
            pingPong[1]
                = effectCount > 1
                      ? new GLTexture
                            (context, 34037, PixelFormat.COLOR,
                             targetType, width, height)
                      : null;
            texturesDirty = false;
            bindingsDirty = true;
            shaderPending = true;
        }
        if (bindingsDirty) {
            if (multisampleTarget != null) {
                context.pushState(baseTarget, (byte) 17);
                baseTarget.setDepthTargetAlt(null);
                baseTarget.setColorTarget(0, null);
                baseTarget.setColorTarget(1, null);
                baseTarget.setColorTarget(0, pingPong[0].createView(0));
                baseTarget.setColorTarget(1,
                                          (effectCount > 1
                                           ? pingPong[1].createView(0) : null));
                if (hasDepth)
                    baseTarget.setDepthTargetAlt(depthTexture
                        .createView(0));
                context.popState(baseTarget, -45271581);
                context.pushState(multisampleTarget, (byte) 40);
                multisampleTarget.setDepthTargetAlt(null);
                multisampleTarget.setColorTarget(0, null);
                multisampleTarget.setColorTarget(0, resolveBuffer);
                multisampleTarget.setDepthTargetAlt(colorBuffer);
                context.popState(multisampleTarget, -45271581);
            } else {
                context.pushState(baseTarget, (byte) 89);
                baseTarget.setDepthTargetAlt(null);
                baseTarget.setColorTarget(0, null);
                baseTarget.setColorTarget(1, null);
                baseTarget.setColorTarget(0, pingPong[0].createView(0));
                baseTarget.setColorTarget(1,
                                          (effectCount > 1
                                           ? pingPong[1].createView(0) : null));
                if (hasDepth)
                    baseTarget.setDepthTargetAlt(depthTexture
                        .createView(0));
                else
                    baseTarget.setDepthTargetAlt(colorBuffer);
                context.popState(baseTarget, -45271581);
            }
            bindingsDirty = false;
            shaderPending = true;
        }
        if (shaderPending) {
            context.pushState(mainTarget, (byte) 79);
            shaderPending = !mainTarget.isComplete();
            context.popState(mainTarget, -45271581);
        }
        return !shaderPending;
    }

    /**
     * Same steps as renderAt. A false return means nothing was pushed, so drawEffects must not be
     * expected to run.
     */
    boolean renderAtRetry(int x, int y, int newWidth, int newHeight) {
        if (mainTarget == null || effects.isEmptyNodes(776354101))
            return false;
        if (width != newWidth || height != newHeight) {
            width = newWidth;
            height = newHeight;
            for (ModelBuffer node
                     = effects.cursorFromEnd(1228445919);
                 node != effects.head;
                 node = node.next)
                ((PostEffect) node).setPan(width,
                                           height);
            texturesDirty = true;
            buffersDirty = true;
            bindingsDirty = true;
        }
        // Any size change above already flagged all resources, so this reallocates at the new
        // size.
        if (rebuildTargetsLegacy()) {
            offsetX = x;
            offsetY = y;
            pendingDraw = true;
            context.setRenderOffset(-offsetX,
                                    (height + offsetY
                                     - (context.getActiveStateC(-386808982).getHeight())));
            context.pushState(mainTarget, (byte) 57);
            context.clear(3, 0);
            mainTarget.setDrawBufferAlt(0);
            return true;
        }
        return false;
    }

    /**
     * Same steps as detachEffect. The effect must be removed from the list before the stats are
     * recounted, or it would still be included in them.
     */
    void releaseEffect(PostEffect effect) {
        effect.active = false;
        effect.start();
        effect.unlink((byte) -56);
        refreshEffectStats();
    }

    /**
     * Same steps as detachEffect.
     */
    void discardEffect(PostEffect effect) {
        effect.active = false;
        effect.start();
        effect.unlink((byte) -9);
        refreshEffectStats();
    }

    /**
     * Same steps as addEffect. The new effect goes to the front of the list.
     */
    boolean insertEffect(PostEffect effect) {
        if (mainTarget != null) {
            if (effect.isReady()
                || effect.isPlaying()) {
                effects.linkFirst(effect, -1825025172);
                refreshEffectStats();
                if (rebuildTargetsLegacy()) {
                    if (width != -1 && height != -1)
                        effect.setPan(width, height);
                    effect.active = true;
                    return true;
                }
            }
            detachEffect(effect);
            return false;
        }
        return false;
    }

    /**
     * Same steps as detachEffect.
     */
    void detachEffectAlt(PostEffect effect) {
        effect.active = false;
        effect.start();
        effect.unlink((byte) -38);
        refreshEffectStats();
    }

    /**
     * Same steps as refreshEffectStats.
     */
    void refreshEffectStatsAlt() {
        int passTotal = 0;
        boolean needsDepth = false;
        TextureTarget highest = TextureTarget.BASE;
        for (PostEffect effect
                 = ((PostEffect)
                    effects.cursorFromEnd(1483195715));
             effect != null;
             effect = ((PostEffect)
                       effects.cursorNextForward(212354737))) {
            TextureTarget blendMode
                = effect.getBlendMode();
            if (blendMode.flagValue * 881930587 > 881930587 * highest.flagValue)
                highest = blendMode;
            needsDepth |= effect.usesExtendedFormat();
            passTotal += effect.getFrameSize();
        }
        if (highest != targetType) {
            targetType = highest;
            texturesDirty = true;
        }
        // Clamped to 2 for the same reason as in refreshEffectStats.
        if ((effectCount > 2 ? 2 : effectCount) != (passTotal > 2 ? 2 : passTotal)) {
            texturesDirty = true;
            bindingsDirty = true;
        }
        if (needsDepth != hasDepth) {
            hasDepth = needsDepth;
            buffersDirty = true;
        }
        effectCount = passTotal;
    }
}
