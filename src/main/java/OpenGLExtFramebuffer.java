/*
 * Wraps one OpenGL EXT framebuffer object that holds up to four color attachments and one depth
 * attachment, all of one size. The setters record each surface in colorAttachments or
 * depthAttachment and in attachedMask. When the context's getActiveStateC result is this object,
 * the surface is attached to GL at once; otherwise a dirtyMask bit is set, and flushAttachments
 * binds the object and applies every pending bit. The blit methods copy a rectangle from this
 * framebuffer into the active one, flipping y. Many methods share a body under several names,
 * differing only in the number passed to getActiveStateC.
 */
import jaggl.OpenGL;

public class OpenGLExtFramebuffer extends HardwareFramebuffer {

	int width;
	GlToolkit context;
	/**
	 * GL framebuffer name from glGenFramebuffersEXT; 0 once released, so deletion happens at most
	 * once.
	 */
	int framebufferId;
	int height;
	
	/**
	 * The depth bit of attachedMask and
	 * dirtyMask.
	 */
	static final int DEPTH_BIT_FLAG = 16;
	
	/**
	 * Bits 0 to 3 mark color slots 0 to 3 and DEPTH_BIT_FLAG (bit 4) marks depth, so color 0 plus
	 * depth gives 1 | 16 = 17; nonzero means width and height are fixed.
	 */
	int attachedMask;
	FramebufferAttachment depthAttachment;
	// Attachments changed while this framebuffer is not current; applied on the next bind.
	int dirtyMask;
	/**
	 * Indexed by the color slot, so callers must pass index 0 to 3.
	 */
	FramebufferAttachment colorAttachments[] = new FramebufferAttachment[4];

	@Override
	boolean flushAttachments() {
		// The attach calls act on whatever is bound to GL_FRAMEBUFFER_EXT, so this object is bound
		// before the pending slots are replayed.
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for (int index = 0; index < 4; index++)
			if ((dirtyMask & 1 << index) != 0)
				attachColor(index);
		if ((dirtyMask & DEPTH_BIT_FLAG) != 0)
			attachDepthBuffer4();
		// Cleared only after every pending color and depth change has been attached.
		dirtyMask = 0;
		return super.flushAttachments();
	}

	/**
	 * A null depth surface is detached by attaching renderbuffer 0 at GL_DEPTH_ATTACHMENT_EXT;
	 * otherwise the surface attaches itself there.
	 */
	void attachDepthBuffer() {
		if (depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		else
			depthAttachment.attachTo(36096);
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public void setColorTarget(int index, ColorAttachment surface) {
		// Slot bit for both masks, e.g. index 2 gives 4.
		int bit = 1 << index;
		FramebufferAttachment attachment = (FramebufferAttachment) surface;
		if (surface != null) {
			// The size check uses the old mask, so replacing the only surface with one of another
			// size still throws. For example, a 64x64 surface in slot 0 followed by a 128x128 one
			// in slot 0 fails unless the slot is first cleared with null.
			if (attachedMask != 0) {
				if (height != attachment.getSurfaceHeight() || width != attachment.getSurfaceWidth()) {
					throw new RuntimeException();
				}
			} else {
				// The first surface attached sets the size that all later ones must match.
				width = attachment.getSurfaceWidth();
				height = attachment.getSurfaceHeight();
				refreshIfActiveAlt();
			}
			attachedMask |= bit;
			colorAttachments[index] = attachment;
		} else {
			attachedMask &= ~bit;
			colorAttachments[index] = null;
			// Removing the last attachment resets the size to 0 so the next surface can set a new
			// one.
			if (attachedMask == 0) {
				width = 0;
				height = 0;
			}
		}
		// Attaching now only works while this object is bound; otherwise the slot waits in
		// dirtyMask until the next flushAttachments.
		if ((this == context.getActiveStateC(1039081769))) {
			attachColor(index);
		} else {
			dirtyMask |= bit;
		}
	}

	void attachDepthBuffer2() {
		if (depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		else
			depthAttachment.attachTo(36096);
	}

	void attachDepthBuffer3() {
		if (depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		else
			depthAttachment.attachTo(36096);
	}

	void attachDepthBuffer4() {
		if (depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		else
			depthAttachment.attachTo(36096);
	}

	@Override
	public boolean isComplete() {
		// The status checked is that of whatever framebuffer is bound to GL_FRAMEBUFFER_EXT, so
		// this object must be bound for the answer to describe it; any status other than
		// GL_FRAMEBUFFER_COMPLETE_EXT counts as incomplete.
		if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053) {
			return false;
		}
		return true;
	}

	@Override
	public void release() {
		// Deletion goes through the context, and the id is zeroed so later calls, including the
		// one from finalize, do nothing.
		if (framebufferId != 0) {
			context.deleteFramebuffer(framebufferId);
			framebufferId = 0;
		}
	}

	@Override
	boolean unbindDraw() {
		// Binding 0 to GL_FRAMEBUFFER_EXT restores the default framebuffer for both reading and
		// drawing; unbindRead does the same.
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;
	}

	@Override
	public void releaseHandle() {
		if (framebufferId != 0) {
			context.deleteFramebuffer(framebufferId);
			framebufferId = 0;
		}
	}

	OpenGLExtFramebuffer(GlToolkit renderer) {
		super(renderer);
		context = renderer;
		// Asks GL for one framebuffer name; the object starts with no attachments, so width and
		// height stay 0.
		int ids[] = new int[1];
		OpenGL.glGenFramebuffersEXT(1, ids, 0);
		framebufferId = ids[0];
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
		// Frees the GL name if the object is collected without an explicit release.
		releaseHandle();
	}

	@Override
	public void setDepthTarget(DepthAttachment surface) {
		FramebufferAttachment attachment = (FramebufferAttachment) surface;
		if (surface != null) {
			// The depth setters keep the same size rule as the color setters, using DEPTH_BIT_FLAG
			// as their bit.
			if (attachedMask != 0) {
				if (height != attachment.getSurfaceHeight() || width != attachment.getSurfaceWidth()) {
					throw new RuntimeException();
				}
			} else {
				width = attachment.getSurfaceWidth();
				height = attachment.getSurfaceHeight();
				refreshIfActiveAlt();
			}
			attachedMask |= DEPTH_BIT_FLAG;
			depthAttachment = attachment;
		} else {
			attachedMask &= ~DEPTH_BIT_FLAG;
			depthAttachment = null;
			if (attachedMask == 0) {
				width = 0;
				height = 0;
			}
		}
		// Depth is applied at once through attachDepthBuffer4 when this object is active, or
		// deferred through dirtyMask.
		if ((this == context.getActiveStateC(1425081600))) {
			attachDepthBuffer4();
		} else {
			dirtyMask |= DEPTH_BIT_FLAG;
		}
	}

	@Override
	public void blitTo(int x, int y, int w, int h, int destX, int destY, boolean copyColor, boolean copyDepth) {
		if (copyColor | copyDepth) {
			// GL counts rows from the bottom while x, y and destY count from the top, so both
			// rectangles are flipped with their own framebuffer heights. For example, with height
			// 100, y 10 and h 20, source rows 70 to 90 are read.
			int sourceSpan = height;
			// The destination is the framebuffer that getActiveStateC returns, and its height is
			// used to flip destY.
			int targetSpan = context.getActiveStateC(-925396778).getHeight();
			int mask = 0;
			// GL_DEPTH_BUFFER_BIT and GL_COLOR_BUFFER_BIT are combined so one blit copies either
			// or both.
			if (copyDepth)
				mask |= 256;
			if (copyColor)
				mask |= 16384;
			OpenGL.glBindFramebufferEXT(36008, framebufferId);
			// Source and destination have the same w and h, so nothing is scaled, and GL_NEAREST
			// copies pixels unfiltered.
			OpenGL.glBlitFramebufferEXT(x, sourceSpan - y - h, x + w, (sourceSpan - y), destX, (targetSpan - destY - h), destX + w, (targetSpan - destY), mask, 9728);
			// Only the read binding is reset to 0; the draw binding is left as it was.
			OpenGL.glBindFramebufferEXT(36008, 0);
		}
	}

	@Override
	public int getWidthAlt() {
		return width;
	}

	@Override
	public void setDepthTargetAlt(DepthAttachment surface) {
		FramebufferAttachment attachment = (FramebufferAttachment) surface;
		if (surface != null) {
			if (attachedMask != 0) {
				if (height != attachment.getSurfaceHeight() || width != attachment.getSurfaceWidth()) {
					throw new RuntimeException();
				}
			} else {
				width = attachment.getSurfaceWidth();
				height = attachment.getSurfaceHeight();
				refreshIfActiveAlt();
			}
			attachedMask |= DEPTH_BIT_FLAG;
			depthAttachment = attachment;
		} else {
			attachedMask &= ~DEPTH_BIT_FLAG;
			depthAttachment = null;
			if (attachedMask == 0) {
				width = 0;
				height = 0;
			}
		}
		if ((this == context.getActiveStateC(1944149292))) {
			attachDepthBuffer4();
		} else {
			dirtyMask |= DEPTH_BIT_FLAG;
		}
	}

	@Override
	public void setDepthTargetSecond(DepthAttachment surface) {
		FramebufferAttachment attachment = (FramebufferAttachment) surface;
		if (surface != null) {
			if (attachedMask != 0) {
				if (height != attachment.getSurfaceHeight() || width != attachment.getSurfaceWidth()) {
					throw new RuntimeException();
				}
			} else {
				width = attachment.getSurfaceWidth();
				height = attachment.getSurfaceHeight();
				refreshIfActiveAlt();
			}
			attachedMask |= DEPTH_BIT_FLAG;
			depthAttachment = attachment;
		} else {
			attachedMask &= ~DEPTH_BIT_FLAG;
			depthAttachment = null;
			if (attachedMask == 0) {
				width = 0;
				height = 0;
			}
		}
		if ((this == context.getActiveStateC(-1857262490))) {
			attachDepthBuffer4();
		} else {
			dirtyMask |= DEPTH_BIT_FLAG;
		}
	}

	@Override
	public void setDepthTargetThird(DepthAttachment surface) {
		FramebufferAttachment attachment = (FramebufferAttachment) surface;
		if (surface != null) {
			if (attachedMask != 0) {
				if (height != attachment.getSurfaceHeight() || width != attachment.getSurfaceWidth()) {
					throw new RuntimeException();
				}
			} else {
				width = attachment.getSurfaceWidth();
				height = attachment.getSurfaceHeight();
				refreshIfActiveAlt();
			}
			attachedMask |= DEPTH_BIT_FLAG;
			depthAttachment = attachment;
		} else {
			attachedMask &= ~DEPTH_BIT_FLAG;
			depthAttachment = null;
			if (attachedMask == 0) {
				width = 0;
				height = 0;
			}
		}
		if ((this == context.getActiveStateC(-892326127))) {
			attachDepthBuffer4();
		} else {
			dirtyMask |= DEPTH_BIT_FLAG;
		}
	}

	@Override
	public boolean isCompleteAlt() {
		if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isCompleteSecond() {
		if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isCompleteThird() {
		if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053) {
			return false;
		}
		return true;
	}

	@Override
	boolean flushAttachmentsAlt() {
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for (int index = 0; index < 4; index++)
			if ((dirtyMask & 1 << index) != 0)
				attachColor(index);
		if ((dirtyMask & DEPTH_BIT_FLAG) != 0)
			attachDepthBuffer4();
		dirtyMask = 0;
		return super.flushAttachments();
	}

	@Override
	boolean unbindRead() {
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;
	}

	/**
	 * Each slot maps to GL_COLOR_ATTACHMENT0_EXT plus index, e.g. index 2 gives 36066; an empty
	 * slot is detached by attaching renderbuffer 0 there.
	 */
	void attachColor(int index) {
		FramebufferAttachment attachment = colorAttachments[index];
		if (attachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + index, 36161, 0);
		else
			attachment.attachTo(36064 + index);
	}

	@Override
	public void blitToAlt(int x, int y, int w, int h, int destX, int destY, boolean copyColor, boolean copyDepth) {
		if (copyColor | copyDepth) {
			int sourceSpan = height;
			// Same flipped copy as blitTo, sized by the active framebuffer's height.
			int targetSpan = context.getActiveStateC(-2026403491).getHeight();
			int mask = 0;
			if (copyDepth)
				mask |= 256;
			if (copyColor)
				mask |= 16384;
			OpenGL.glBindFramebufferEXT(36008, framebufferId);
			OpenGL.glBlitFramebufferEXT(x, sourceSpan - y - h, x + w, (sourceSpan - y), destX, (targetSpan - destY - h), destX + w, (targetSpan - destY), mask, 9728);
			OpenGL.glBindFramebufferEXT(36008, 0);
		}
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getHeightAlt() {
		return height;
	}

	@Override
	public void releaseHandleAlt() {
		if (framebufferId != 0) {
			context.deleteFramebuffer(framebufferId);
			framebufferId = 0;
		}
	}

	/**
	 * Same steps as finalize: the superclass first, then the handle is freed if still held.
	 */
	void finalizeResources() throws Throwable {
		super.finalize();
		releaseHandle();
	}

	@Override
	public void releaseHandleThird() {
		if (framebufferId != 0) {
			context.deleteFramebuffer(framebufferId);
			framebufferId = 0;
		}
	}

	@Override
	public void setColorTargetAlt(int index, ColorAttachment surface) {
		// Same attach, size and deferral rules as setColorTarget.
		int bit = 1 << index;
		FramebufferAttachment attachment = (FramebufferAttachment) surface;
		if (surface != null) {
			if (attachedMask != 0) {
				if (height != attachment.getSurfaceHeight() || width != attachment.getSurfaceWidth()) {
					throw new RuntimeException();
				}
			} else {
				width = attachment.getSurfaceWidth();
				height = attachment.getSurfaceHeight();
				refreshIfActiveAlt();
			}
			attachedMask |= bit;
			colorAttachments[index] = attachment;
		} else {
			attachedMask &= ~bit;
			colorAttachments[index] = null;
			if (attachedMask == 0) {
				width = 0;
				height = 0;
			}
		}
		if ((this == context.getActiveStateC(-158200682))) {
			attachColor(index);
		} else {
			dirtyMask |= bit;
		}
	}

	@Override
	public void setColorTargetSecond(int index, ColorAttachment surface) {
		int bit = 1 << index;
		FramebufferAttachment attachment = (FramebufferAttachment) surface;
		if (surface != null) {
			if (attachedMask != 0) {
				if (height != attachment.getSurfaceHeight() || width != attachment.getSurfaceWidth()) {
					throw new RuntimeException();
				}
			} else {
				width = attachment.getSurfaceWidth();
				height = attachment.getSurfaceHeight();
				refreshIfActiveAlt();
			}
			attachedMask |= bit;
			colorAttachments[index] = attachment;
		} else {
			attachedMask &= ~bit;
			colorAttachments[index] = null;
			if (attachedMask == 0) {
				width = 0;
				height = 0;
			}
		}
		if ((this == context.getActiveStateC(-432197898))) {
			attachColor(index);
		} else {
			dirtyMask |= bit;
		}
	}

	/**
	 * Same body as attachColor, acting on the currently bound framebuffer.
	 */
	void attachColor2(int index) {
		FramebufferAttachment attachment = colorAttachments[index];
		if (attachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + index, 36161, 0);
		else
			attachment.attachTo(36064 + index);
	}

	void attachColor3(int index) {
		FramebufferAttachment attachment = colorAttachments[index];
		if (attachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + index, 36161, 0);
		else
			attachment.attachTo(36064 + index);
	}

	void attachColor4(int index) {
		FramebufferAttachment attachment = colorAttachments[index];
		if (attachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + index, 36161, 0);
		else
			attachment.attachTo(36064 + index);
	}

	/**
	 * Same body as attachDepthBuffer4.
	 */
	void attachDepthBuffer5() {
		if (depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		else
			depthAttachment.attachTo(36096);
	}

	/**
	 * Same steps as finalizeResources.
	 */
	void finalizeResources2() throws Throwable {
		super.finalize();
		releaseHandle();
	}

	@Override
	public int getWidthSecond() {
		return width;
	}

	@Override
	public void blitToSecond(int x, int y, int w, int h, int destX, int destY, boolean copyColor, boolean copyDepth) {
		if (copyColor | copyDepth) {
			int sourceSpan = height;
			// Same flipped copy as blitTo; the target height comes from the active framebuffer.
			int targetSpan = context.getActiveStateC(240639198).getHeight();
			int mask = 0;
			if (copyDepth)
				mask |= 256;
			if (copyColor)
				mask |= 16384;
			OpenGL.glBindFramebufferEXT(36008, framebufferId);
			OpenGL.glBlitFramebufferEXT(x, sourceSpan - y - h, x + w, (sourceSpan - y), destX, (targetSpan - destY - h), destX + w, (targetSpan - destY), mask, 9728);
			OpenGL.glBindFramebufferEXT(36008, 0);
		}
	}

	/**
	 * Same depth attach or detach as the other attachDepthBuffer methods.
	 */
	void attachDepthBuffer6() {
		if (depthAttachment == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		else
			depthAttachment.attachTo(36096);
	}
}
