/*
 * Wraps one OpenGL framebuffer object that holds up to four colour attachments and one depth
 * attachment. The constructor creates the object and release deletes it. Each set call checks that
 * a new attachment has the same size as those already attached, then records it. The attachment is
 * made at once when the context reports this framebuffer as active; otherwise a bit is set in
 * dirtyMask, and flushAttachments later binds the handle and attaches every marked slot. blitTo
 * copies a rectangle into the context's active framebuffer and flips the rows on both sides.
 * Methods named Alt, Second or Third repeat a sibling's steps line for line.
 */
import jaggl.OpenGL;

public class RenderFramebuffer extends HardwareFramebuffer {
	/**
	 * Pixel height shared by every attachment: the first attachment sets it, and it returns to 0
	 * once none remain. blitTo uses it to flip source rows.
	 */
	int height;
	GlToolkit context;
	/**
	 * Slots changed while this framebuffer was not active, with bits 0 to 3 for colour indices and
	 * bit 16 for depth. flushAttachments attaches these slots and then clears the mask.
	 */
	int dirtyMask;
	int width;
	/**
	 * Slots that currently hold an attachment, using the same bit layout as dirtyMask. The size
	 * checks ask whether any bit other than the one being set is on.
	 */
	int attachedMask;
	/**
	 * Framebuffer name from glGenFramebuffersEXT. The release methods set it to 0, so deletion
	 * happens at most once.
	 */
	int handle;
	FramebufferAttachment depthTarget;
	/**
	 * Same value as the 0x10 literal the depth methods use, one bit above the four colour bits.
	 */
	static final int DEPTH_FLAG = 16;
	/**
	 * Indexed by colour slot, so index arguments must lie in 0 to 3; a null entry marks an empty
	 * slot.
	 */
	FramebufferAttachment[] colorTargets = new FramebufferAttachment[4];
	@Override
	public void setColorTarget(int index, ColorAttachment target) {
		// Slot 2, for example, gives bit 4 in both masks.
		int bit = 1 << index;
		FramebufferAttachment impl = (FramebufferAttachment) target;
		if (target != null) {
			// other attachments are present, so the sizes must match
			if ((attachedMask | bit) != bit) {
				// A size mismatch throws before any field changes, so the framebuffer keeps its
				// previous attachments.
				if (width != impl.getWidth() || height != impl.getHeight())
					throw new RuntimeException();
			} else {
				// No other slot is attached (at most this same slot is being replaced), so the new
				// attachment sets the size. If this framebuffer is active, the context's
				// bindFramebuffer runs after the size changes.
				height = impl.getHeight();
				width = impl.getWidth();
				if (this == context.getActiveStateC(-1150364716))
					context.bindFramebuffer();
			}
			attachedMask |= bit;
			colorTargets[index] = impl;
		} else {
			// Clearing a slot drops its bit. When the last bit is gone the size returns to 0, so
			// the next attachment may have any size.
			attachedMask &= ~bit;
			colorTargets[index] = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		// GL attaches to whichever framebuffer is bound, so the attach happens now only while this
		// one is active; otherwise flushAttachments picks it up from dirtyMask.
		if (this == context.getActiveStateC(602267469))
			bindColorTarget(index);
		else
			dirtyMask |= bit;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	void bindDepthTarget() {
		// With no depth target, renderbuffer 0 is attached at point 36096, which detaches whatever
		// was there; otherwise the attachment attaches itself at that point.
		if (depthTarget == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		else
			depthTarget.attachTo(36096);
	}

	RenderFramebuffer(GlToolkit context) {
		super(context);
		// Throws IllegalStateException before any GL call when the context lacks framebuffer
		// support.
		if (!context.framebufferSupported)
			throw new IllegalStateException(
					"");
		else {
			this.context = context;
			int[] ids = new int[1];
			OpenGL.glGenFramebuffersEXT(1, ids, 0);
			handle = ids[0];
		}
	}

	void bindColorTarget(int index) {
		FramebufferAttachment target = colorTargets[index];
		// Slot index maps to attachment point 36064 + index, so slot 2 uses 36066. An empty slot
		// gets renderbuffer 0, which detaches it.
		if (target == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + index, 36161, 0);
		else
			target.attachTo(36064 + index);
	}

	void setDrawBuffer(int index) {
		// Uses the same 36064 + index point as bindColorTarget.
		OpenGL.glDrawBuffer(36064 + index);
	}

	@Override
	public boolean isComplete() {
		// Checks whatever framebuffer is bound to 36160, which need not be this one, and returns
		// true only for status 36053.
		if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053)
			return false;
		return true;
	}

	@Override
	boolean flushAttachments() {
		// The handle is bound first because the attach calls act on the bound framebuffer.
		OpenGL.glBindFramebufferEXT(36160, handle);
		for (int i = 0; i < 4; i++) {
			if ((dirtyMask & 1 << i) != 0) {
				bindColorTarget(i);
			}
		}
		if ((dirtyMask & 0x10) != 0)
			bindDepthTarget();
		// Every marked slot is now attached, so later inactive set calls start a fresh set of
		// bits. The method then calls the context's bindFramebuffer and always returns true.
		dirtyMask = 0;
		context.bindFramebuffer();
		return true;
	}

	@Override
	public void setDepthTarget(DepthAttachment target) {
		// Follows the same rules as setColorTarget, but uses bit 16 and depthTarget.
		FramebufferAttachment impl = (FramebufferAttachment) target;
		if (target != null) {
			// This is true exactly when some colour bit is set.
			if ((attachedMask | 0x10) != 16) {
				if (width != impl.getWidth() || height != impl.getHeight())
					throw new RuntimeException();
			} else {
				height = impl.getHeight();
				width = impl.getWidth();
				if (this == context.getActiveStateC(940810153))
					context.bindFramebuffer();
			}
			attachedMask |= 0x10;
			depthTarget = impl;
		} else {
			attachedMask &= ~0x10;
			depthTarget = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getActiveStateC(-740476687))
			bindDepthTarget();
		else
			dirtyMask |= 0x10;
	}

	/**
	 * Same steps as setDepthTarget.
	 */
	@Override
	public void setDepthTargetAlt(DepthAttachment target) {
		FramebufferAttachment impl = (FramebufferAttachment) target;
		if (target != null) {
			if ((attachedMask | 0x10) != 16) {
				if (width != impl.getWidth() || height != impl.getHeight())
					throw new RuntimeException();
			} else {
				height = impl.getHeight();
				width = impl.getWidth();
				if (this == context.getActiveStateC(987787090))
					context.bindFramebuffer();
			}
			attachedMask |= 0x10;
			depthTarget = impl;
		} else {
			attachedMask &= ~0x10;
			depthTarget = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getActiveStateC(1398561795))
			bindDepthTarget();
		else
			dirtyMask |= 0x10;
	}

	@Override
	public void blitTo(int srcX, int srcY, int srcWidth, int srcHeight,
			int dstX, int dstY, boolean copyColor, boolean copyDepth) {
		// Does nothing when both flags are false.
		if (copyColor | copyDepth) {
			// This local shadows the field. Source rows are flipped with this framebuffer's
			// height, and destination rows with the active framebuffer's height.
			int height = this.height;
			int otherHeight = context.getActiveStateC(1944480793).getHeight();
			int blitFlags = 0;
			// GL_DEPTH_BUFFER_BIT
			if (copyDepth)
				blitFlags |= 0x100;
			// GL_COLOR_BUFFER_BIT
			if (copyColor)
				blitFlags |= 0x4000;
			OpenGL.glBindFramebufferEXT(36008, handle);
			// With height 480, srcY 10 and srcHeight 100, the source rows run from 370 to 470. The
			// destination rectangle has the same width and height, so nothing is scaled.
			OpenGL.glBlitFramebufferEXT(srcX, height - srcY - srcHeight, srcX
					+ srcWidth, height - srcY, dstX,
					otherHeight - dstY - srcHeight, dstX + srcWidth, otherHeight
							- dstY, blitFlags, 9728);
			OpenGL.glBindFramebufferEXT(36008, 0);
		}
	}

	void setDrawBufferAlt(int index) {
		OpenGL.glDrawBuffer(36064 + index);
	}

	@Override
	public boolean isCompleteAlt() {
		if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053)
			return false;
		return true;
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
		release();
	}

	@Override
	public int getWidthAlt() {
		return width;
	}

	@Override
	public int getHeightAlt() {
		return height;
	}

	void bindDepthTargetAlt() {
		if (depthTarget == null)
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		else
			depthTarget.attachTo(36096);
	}

	@Override
	public void setDepthTargetSecond(DepthAttachment target) {
		FramebufferAttachment impl = (FramebufferAttachment) target;
		if (target != null) {
			if ((attachedMask | 0x10) != 16) {
				if (width != impl.getWidth() || height != impl.getHeight())
					throw new RuntimeException();
			} else {
				height = impl.getHeight();
				width = impl.getWidth();
				if (this == context.getActiveStateC(1537157822))
					context.bindFramebuffer();
			}
			attachedMask |= 0x10;
			depthTarget = impl;
		} else {
			attachedMask &= ~0x10;
			depthTarget = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getActiveStateC(528822092))
			bindDepthTarget();
		else
			dirtyMask |= 0x10;
	}

	@Override
	public void setDepthTargetThird(DepthAttachment target) {
		FramebufferAttachment impl = (FramebufferAttachment) target;
		if (target != null) {
			if ((attachedMask | 0x10) != 16) {
				if (width != impl.getWidth() || height != impl.getHeight())
					throw new RuntimeException();
			} else {
				height = impl.getHeight();
				width = impl.getWidth();
				if (this == context.getActiveStateC(378733680))
					context.bindFramebuffer();
			}
			attachedMask |= 0x10;
			depthTarget = impl;
		} else {
			attachedMask &= ~0x10;
			depthTarget = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getActiveStateC(1976165409))
			bindDepthTarget();
		else
			dirtyMask |= 0x10;
	}

	@Override
	public boolean isCompleteSecond() {
		if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053)
			return false;
		return true;
	}

	@Override
	public boolean isCompleteThird() {
		if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053)
			return false;
		return true;
	}

	@Override
	boolean unbindDraw() {
		// Binds name 0 to 36160 and always returns true; unbindRead does the same.
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;
	}

	@Override
	boolean flushAttachmentsAlt() {
		OpenGL.glBindFramebufferEXT(36160, handle);
		for (int i = 0; i < 4; i++) {
			if ((dirtyMask & 1 << i) != 0) {
				bindColorTarget(i);
			}
		}
		if ((dirtyMask & 0x10) != 0)
			bindDepthTarget();
		dirtyMask = 0;
		context.bindFramebuffer();
		return true;
	}

	@Override
	boolean unbindRead() {
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;
	}

	/**
	 * Same steps as blitTo.
	 */
	@Override
	public void blitToAlt(int srcX, int srcY, int srcWidth, int srcHeight,
			int dstX, int dstY, boolean copyColor, boolean copyDepth) {
		if (copyColor | copyDepth) {
			int height = this.height;
			int otherHeight = context.getActiveStateC(448555661).getHeight();
			int blitFlags = 0;
			if (copyDepth)
				blitFlags |= 0x100;
			if (copyColor)
				blitFlags |= 0x4000;
			OpenGL.glBindFramebufferEXT(36008, handle);
			OpenGL.glBlitFramebufferEXT(srcX, height - srcY - srcHeight, srcX
					+ srcWidth, height - srcY, dstX,
					otherHeight - dstY - srcHeight, dstX + srcWidth, otherHeight
							- dstY, blitFlags, 9728);
			OpenGL.glBindFramebufferEXT(36008, 0);
		}
	}

	/**
	 * Same steps as release, as are releaseHandleAlt and releaseHandleThird.
	 */
	@Override
	public void releaseHandle() {
		if (handle != 0) {
			context.deleteFramebuffer(handle);
			handle = 0;
		}
	}

	@Override
	public int getWidthSecond() {
		return width;
	}

	@Override
	public void releaseHandleAlt() {
		if (handle != 0) {
			context.deleteFramebuffer(handle);
			handle = 0;
		}
	}

	@Override
	public void releaseHandleThird() {
		if (handle != 0) {
			context.deleteFramebuffer(handle);
			handle = 0;
		}
	}

	/**
	 * Same as finalize. It is not an override, so it runs only when called explicitly; the same
	 * holds for finalizeSecond.
	 */
	void finalizeAlt() throws Throwable {
		super.finalize();
		release();
	}

	void finalizeSecond() throws Throwable {
		super.finalize();
		release();
	}

	@Override
	public void release() {
		// Deletes through the context rather than by a direct GL call, then zeroes the handle so
		// later calls skip deletion.
		if (handle != 0) {
			context.deleteFramebuffer(handle);
			handle = 0;
		}
	}

	/**
	 * Same steps as setColorTarget; setColorTargetSecond repeats them too.
	 */
	@Override
	public void setColorTargetAlt(int index, ColorAttachment target) {
		int bit = 1 << index;
		FramebufferAttachment impl = (FramebufferAttachment) target;
		if (target != null) {
			if ((attachedMask | bit) != bit) {
				if (width != impl.getWidth() || height != impl.getHeight())
					throw new RuntimeException();
			} else {
				height = impl.getHeight();
				width = impl.getWidth();
				if (this == context.getActiveStateC(644327477))
					context.bindFramebuffer();
			}
			attachedMask |= bit;
			colorTargets[index] = impl;
		} else {
			attachedMask &= ~bit;
			colorTargets[index] = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getActiveStateC(-488824014))
			bindColorTarget(index);
		else
			dirtyMask |= bit;
	}

	/**
	 * Same steps as blitTo.
	 */
	@Override
	public void blitToSecond(int srcX, int srcY, int srcWidth, int srcHeight,
			int dstX, int dstY, boolean copyColor, boolean copyDepth) {
		if (copyColor | copyDepth) {
			int height = this.height;
			int otherHeight = context.getActiveStateC(2056298103).getHeight();
			int blitFlags = 0;
			if (copyDepth)
				blitFlags |= 0x100;
			if (copyColor)
				blitFlags |= 0x4000;
			OpenGL.glBindFramebufferEXT(36008, handle);
			OpenGL.glBlitFramebufferEXT(srcX, height - srcY - srcHeight, srcX
					+ srcWidth, height - srcY, dstX,
					otherHeight - dstY - srcHeight, dstX + srcWidth, otherHeight
							- dstY, blitFlags, 9728);
			OpenGL.glBindFramebufferEXT(36008, 0);
		}
	}

	@Override
	public void setColorTargetSecond(int index, ColorAttachment target) {
		int bit = 1 << index;
		FramebufferAttachment impl = (FramebufferAttachment) target;
		if (target != null) {
			if ((attachedMask | bit) != bit) {
				if (width != impl.getWidth() || height != impl.getHeight())
					throw new RuntimeException();
			} else {
				height = impl.getHeight();
				width = impl.getWidth();
				if (this == context.getActiveStateC(-719064458))
					context.bindFramebuffer();
			}
			attachedMask |= bit;
			colorTargets[index] = impl;
		} else {
			attachedMask &= ~bit;
			colorTargets[index] = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getActiveStateC(1099966165))
			bindColorTarget(index);
		else
			dirtyMask |= bit;
	}
}
