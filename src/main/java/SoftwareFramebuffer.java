/**
 * Keeps an in-memory framebuffer for the software renderer, with at most one colour buffer (index
 * 0 only) and one depth buffer of the same size. The attachment setters check sizes and take the
 * width and height from the new attachment, or zero both when neither remains. When this is the
 * renderer's active framebuffer, a setter calls flushAttachments to hand the arrays to the
 * renderer. The blit methods pass a rectangle of these arrays and the renderer's own arrays to
 * RasterUtil.copyPixels. The static copyRegion variants copy a rectangle between plain row-major
 * arrays.
 */
public class SoftwareFramebuffer extends Framebuffer {
	/**
	 * Zero when neither attachment is set, and zero stays zero under the multiplier that readers
	 * apply; other values come only from the attachment setters.
	 */
	int width;
	int height;
	SoftwareRenderer context;
	/**
	 * May be null, and then flushAttachments hands the renderer null for depth and blits skip
	 * depth.
	 */
	DepthBuffer depthBuffer;
	/**
	 * May be null, and then flushAttachments hands the renderer null for colour and blits skip
	 * colour.
	 */
	ColorBuffer colorBuffer;

	/**
	 * Starts with no attachments and zero size; attachments arrive later through the setters.
	 */
	SoftwareFramebuffer(SoftwareRenderer renderer) {
		width = 0;
		height = 0;
		context = renderer;
	}

	@Override
	public void blitToSecond(int srcX, int srcY, int regionWidth, int regionHeight, int dstX, int dstY, boolean copyColor, boolean copyDepth) {
		int[] srcPixels = null;
		int[] dstPixels = null;
		float[] srcDepths = null;
		float[] dstDepths = null;
		// A channel gets both arrays only when it is requested and this framebuffer has that
		// attachment, so asking for colour with no colour buffer leaves both colour arrays null.
		if (copyColor && colorBuffer != null) {
			srcPixels = colorBuffer.pixels;
			dstPixels = context.pixels;
		}
		if (copyDepth && depthBuffer != null) {
			srcDepths = depthBuffer.data;
			dstDepths = context.depths;
		}
		// The source stride is this framebuffer's width and the destination stride is the
		// renderer's width, so the source and destination rows may differ in length.
		RasterUtil.copyPixels(-524446551 * width, 1134130981 * context.width, srcPixels, dstPixels, srcDepths, dstDepths, srcX, srcY,
				dstX, dstY, regionWidth, regionHeight, -1879158023);
	}

	@Override
	public void blitToAlt(int srcX, int srcY, int regionWidth, int regionHeight, int dstX, int dstY, boolean copyColor, boolean copyDepth) {
		int[] srcPixels = null;
		int[] dstPixels = null;
		float[] srcDepths = null;
		float[] dstDepths = null;
		if (copyColor && colorBuffer != null) {
			srcPixels = colorBuffer.pixels;
			dstPixels = context.pixels;
		}
		if (copyDepth && depthBuffer != null) {
			srcDepths = depthBuffer.data;
			dstDepths = context.depths;
		}
		RasterUtil.copyPixels(-524446551 * width, 1134130981 * context.width, srcPixels, dstPixels, srcDepths, dstDepths, srcX, srcY,
				dstX, dstY, regionWidth, regionHeight, -959887854);
	}

	@Override
	public boolean isComplete() {
		return true;
	}

	@Override
	public int getHeightAlt() {
		return height * 1474556777;
	}

	@Override
	public void setDepthTarget(DepthAttachment attachment) {
		// An attachment that is not a DepthBuffer throws ClassCastException at this cast.
		DepthBuffer depthbuffer = (DepthBuffer) attachment;
		// the colour and depth attachments must have the same dimensions
		if (null != colorBuffer && depthbuffer != null
				&& (colorBuffer.width * 340278495 != depthbuffer.width * -89959629
					|| (depthbuffer.height * 931703277
						!= colorBuffer.height * 981845177)))
			throw new RuntimeException();
		// Assigned only after the size check, so a mismatched buffer throws and leaves the old
		// attachment and size unchanged.
		depthBuffer = depthbuffer;
		// Size follows a new depth buffer; removing it while colour remains keeps the colour
		// buffer's size, and only with both gone does the size drop to zero.
		if (null != depthbuffer) {
			width = depthbuffer.width * 36664955;
			height = depthbuffer.height * -76814875;
		} else if (colorBuffer == null) {
			width = 0;
			height = 0;
		}
		// Only the active framebuffer pushes its arrays at once; an inactive one leaves the
		// renderer's buffers alone until it is flushed later.
		if (this == context.getActiveFramebuffer(1844354374))
			flushAttachments();
	}

	@Override
	public void blitTo(int srcX, int srcY, int regionWidth, int regionHeight, int dstX, int dstY, boolean copyColor,
			boolean copyDepth) {
		int[] srcPixels = null;
		int[] dstPixels = null;
		float[] srcDepths = null;
		float[] dstDepths = null;
		if (copyColor && colorBuffer != null) {
			srcPixels = colorBuffer.pixels;
			dstPixels = context.pixels;
		}
		if (copyDepth && depthBuffer != null) {
			srcDepths = depthBuffer.data;
			dstDepths = context.depths;
		}
		RasterUtil.copyPixels(-524446551 * width, 1134130981 * context.width, srcPixels, dstPixels, srcDepths, dstDepths, srcX, srcY,
				dstX, dstY, regionWidth, regionHeight, 706944685);
	}

	@Override
	public void setColorTargetAlt(int index, ColorAttachment attachment) {
		// Any index other than 0 throws before any state changes.
		if (0 != index)
			throw new RuntimeException();
		ColorBuffer colorbuffer = (ColorBuffer) attachment;
		if (null != depthBuffer && null != colorbuffer
				&& (depthBuffer.width * -89959629 != colorbuffer.width * 340278495
					|| (depthBuffer.height * 931703277
						!= colorbuffer.height * 981845177)))
			throw new RuntimeException();
		// Set only after the size check, so a failed call keeps the previous colour buffer.
		colorBuffer = colorbuffer;
		if (colorbuffer != null) {
			width = colorbuffer.width * 590557767;
			height = colorbuffer.height * -1708774191;
		} else if (depthBuffer == null) {
			width = 0;
			height = 0;
		}
		if (this == context.getActiveFramebuffer(1427874051))
			flushAttachments();
	}

	@Override
	boolean flushAttachments() {
		// The same array objects are handed over, not copies, along with the current size; a
		// missing attachment becomes null.
		context.setRenderBuffers(width * -524446551, height * 1474556777,
				null == colorBuffer ? null : colorBuffer.pixels,
				(depthBuffer == null ? null : depthBuffer.data));
		return true;
	}

	@Override
	public boolean isCompleteAlt() {
		return true;
	}

	@Override
	public void setColorTarget(int index, ColorAttachment attachment) {
		if (0 != index)
			throw new RuntimeException();
		ColorBuffer colorbuffer = (ColorBuffer) attachment;
		if (null != depthBuffer && null != colorbuffer
				&& (depthBuffer.width * -89959629 != colorbuffer.width * 340278495
					|| (depthBuffer.height * 931703277
						!= colorbuffer.height * 981845177)))
			throw new RuntimeException();
		colorBuffer = colorbuffer;
		if (colorbuffer != null) {
			width = colorbuffer.width * 590557767;
			height = colorbuffer.height * -1708774191;
		} else if (depthBuffer == null) {
			width = 0;
			height = 0;
		}
		if (this == context.getActiveFramebuffer(-625879887))
			flushAttachments();
	}

	@Override
	public int getWidthAlt() {
		return width * -524446551;
	}

	@Override
	public void setDepthTargetAlt(DepthAttachment attachment) {
		DepthBuffer depthbuffer = (DepthBuffer) attachment;
		if (null != colorBuffer && depthbuffer != null
				&& (colorBuffer.width * 340278495 != depthbuffer.width * -89959629
					|| (depthbuffer.height * 931703277
						!= colorBuffer.height * 981845177)))
			throw new RuntimeException();
		depthBuffer = depthbuffer;
		if (null != depthbuffer) {
			width = depthbuffer.width * 36664955;
			height = depthbuffer.height * -76814875;
		} else if (colorBuffer == null) {
			width = 0;
			height = 0;
		}
		if (this == context.getActiveFramebuffer(1786503128))
			flushAttachments();
	}

	@Override
	public void release() {
		/* empty */
	}

	// Copies a rectangle of colour and/or depth values between two row-major buffers;
	// a null source colour or depth array leaves that channel out.
	static void copyRegion(int srcStride, int dstStride, int[] srcPixels, int[] dstPixels, float[] srcDepths, float[] dstDepths, int srcX, int srcY,
			int dstX, int dstY, int copyWidth, int copyHeight) {
		// Start offsets in row-major order, e.g. srcStride 10, srcX 2, srcY 3 gives srcIndex 32;
		// with copyWidth 4 the skip is 6, so after one row srcIndex is 36 and the skip moves it to
		// 42, column 2 of the next row.
		int srcIndex = srcX + srcY * srcStride;
		int dstIndex = dstX + dstY * dstStride;
		int srcSkip = srcStride - copyWidth;
		int dstSkip = dstStride - copyWidth;
		// A null colour source copies depth only, and a null depth source copies colour only; if
		// both were null the first branch would dereference srcDepths, so callers pass at least
		// one.
		if (null == srcPixels) {
			for (int row = 0; row < copyHeight; row++) {
				int rowEnd = copyWidth + srcIndex;
				// There is no bounds check, so a rectangle outside either array throws
				// ArrayIndexOutOfBoundsException; zero width or height copies nothing.
				while (srcIndex < rowEnd)
					dstDepths[dstIndex++] = srcDepths[srcIndex++];
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		} else if (null == srcDepths) {
			for (int row = 0; row < copyHeight; row++) {
				int rowEnd = copyWidth + srcIndex;
				while (srcIndex < rowEnd)
					dstPixels[dstIndex++] = srcPixels[srcIndex++];
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		} else {
			// Both channels share one index pair, so colour and depth arrays on each side must use
			// the same stride and layout.
			for (int row = 0; row < copyHeight; row++) {
				int rowEnd = srcIndex + copyWidth;
				while (srcIndex < rowEnd) {
					dstPixels[dstIndex] = srcPixels[srcIndex];
					dstDepths[dstIndex++] = srcDepths[srcIndex++];
				}
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		}
	}

	@Override
	public boolean isCompleteSecond() {
		return true;
	}

	@Override
	public int getWidth() {
		// Reads the stored width through the same multiplier used by flushAttachments and the
		// blits.
		return width * -524446551;
	}

	@Override
	public int getHeight() {
		return height * 1474556777;
	}

	@Override
	public void setDepthTargetSecond(DepthAttachment attachment) {
		DepthBuffer depthbuffer = (DepthBuffer) attachment;
		if (null != colorBuffer && depthbuffer != null
				&& (colorBuffer.width * 340278495 != depthbuffer.width * -89959629
					|| (depthbuffer.height * 931703277
						!= colorBuffer.height * 981845177)))
			throw new RuntimeException();
		depthBuffer = depthbuffer;
		if (null != depthbuffer) {
			width = depthbuffer.width * 36664955;
			height = depthbuffer.height * -76814875;
		} else if (colorBuffer == null) {
			width = 0;
			height = 0;
		}
		if (this == context.getActiveFramebuffer(-149051640))
			flushAttachments();
	}

	@Override
	public void releaseHandle() {
		/* empty */
	}

	@Override
	public void releaseHandleAlt() {
		/* empty */
	}

	@Override
	public boolean isCompleteThird() {
		return true;
	}

	@Override
	boolean unbindDraw() {
		return true;
	}

	@Override
	public void releaseHandleThird() {
		/* empty */
	}

	/**
	 * Same row-major rectangle copy as copyRegion, with the same branch on which source array is
	 * null.
	 */
	static void copyRegionAlt(int srcStride, int dstStride, int[] srcPixels, int[] dstPixels, float[] srcDepths, float[] dstDepths, int srcX,
			int srcY, int dstX, int dstY, int copyWidth, int copyHeight) {
		int srcIndex = srcX + srcY * srcStride;
		int dstIndex = dstX + dstY * dstStride;
		int srcSkip = srcStride - copyWidth;
		int dstSkip = dstStride - copyWidth;
		if (null == srcPixels) {
			for (int row = 0; row < copyHeight; row++) {
				int rowEnd = copyWidth + srcIndex;
				while (srcIndex < rowEnd)
					dstDepths[dstIndex++] = srcDepths[srcIndex++];
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		} else if (null == srcDepths) {
			for (int row = 0; row < copyHeight; row++) {
				int rowEnd = copyWidth + srcIndex;
				while (srcIndex < rowEnd)
					dstPixels[dstIndex++] = srcPixels[srcIndex++];
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		} else {
			for (int row = 0; row < copyHeight; row++) {
				int rowEnd = srcIndex + copyWidth;
				while (srcIndex < rowEnd) {
					dstPixels[dstIndex] = srcPixels[srcIndex];
					dstDepths[dstIndex++] = srcDepths[srcIndex++];
				}
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		}
	}

	@Override
	public void setColorTargetSecond(int index, ColorAttachment attachment) {
		if (0 != index)
			throw new RuntimeException();
		ColorBuffer colorbuffer = (ColorBuffer) attachment;
		if (null != depthBuffer && null != colorbuffer
				&& (depthBuffer.width * -89959629 != colorbuffer.width * 340278495
					|| (depthBuffer.height * 931703277
						!= colorbuffer.height * 981845177)))
			throw new RuntimeException();
		colorBuffer = colorbuffer;
		if (colorbuffer != null) {
			width = colorbuffer.width * 590557767;
			height = colorbuffer.height * -1708774191;
		} else if (depthBuffer == null) {
			width = 0;
			height = 0;
		}
		if (this == context.getActiveFramebuffer(1667261352))
			flushAttachments();
	}

	/**
	 * Same rectangle copy as copyRegion; a row advance adds stride minus width to both indices.
	 */
	static void copyRegionThird(int srcStride, int dstStride, int[] srcPixels, int[] dstPixels, float[] srcDepths, float[] dstDepths, int srcX,
			int srcY, int dstX, int dstY, int copyWidth, int copyHeight) {
		int srcIndex = srcX + srcY * srcStride;
		int dstIndex = dstX + dstY * dstStride;
		int srcSkip = srcStride - copyWidth;
		int dstSkip = dstStride - copyWidth;
		if (null == srcPixels) {
			for (int row = 0; row < copyHeight; row++) {
				int rowEnd = copyWidth + srcIndex;
				while (srcIndex < rowEnd)
					dstDepths[dstIndex++] = srcDepths[srcIndex++];
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		} else if (null == srcDepths) {
			for (int row = 0; row < copyHeight; row++) {
				int rowEnd = copyWidth + srcIndex;
				while (srcIndex < rowEnd)
					dstPixels[dstIndex++] = srcPixels[srcIndex++];
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		} else {
			for (int row = 0; row < copyHeight; row++) {
				int rowEnd = srcIndex + copyWidth;
				while (srcIndex < rowEnd) {
					dstPixels[dstIndex] = srcPixels[srcIndex];
					dstDepths[dstIndex++] = srcDepths[srcIndex++];
				}
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		}
	}

	/**
	 * Same rectangle copy as copyRegion, with the same precondition that at least one source array
	 * is non-null.
	 */
	static void copyRegionFourth(int srcStride, int dstStride, int[] srcPixels, int[] dstPixels, float[] srcDepths, float[] dstDepths, int srcX,
			int srcY, int dstX, int dstY, int copyWidth, int copyHeight) {
		int srcIndex = srcX + srcY * srcStride;
		int dstIndex = dstX + dstY * dstStride;
		int srcSkip = srcStride - copyWidth;
		int dstSkip = dstStride - copyWidth;
		if (null == srcPixels) {
			for (int row = 0; row < copyHeight; row++) {
				int rowEnd = copyWidth + srcIndex;
				while (srcIndex < rowEnd)
					dstDepths[dstIndex++] = srcDepths[srcIndex++];
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		} else if (null == srcDepths) {
			for (int row = 0; row < copyHeight; row++) {
				int rowEnd = copyWidth + srcIndex;
				while (srcIndex < rowEnd)
					dstPixels[dstIndex++] = srcPixels[srcIndex++];
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		} else {
			for (int row = 0; row < copyHeight; row++) {
				int rowEnd = srcIndex + copyWidth;
				while (srcIndex < rowEnd) {
					dstPixels[dstIndex] = srcPixels[srcIndex];
					dstDepths[dstIndex++] = srcDepths[srcIndex++];
				}
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
		}
	}

	@Override
	public void setDepthTargetThird(DepthAttachment attachment) {
		DepthBuffer depthbuffer = (DepthBuffer) attachment;
		if (null != colorBuffer && depthbuffer != null
				&& (colorBuffer.width * 340278495 != depthbuffer.width * -89959629
					|| (depthbuffer.height * 931703277
						!= colorBuffer.height * 981845177)))
			throw new RuntimeException();
		depthBuffer = depthbuffer;
		if (null != depthbuffer) {
			width = depthbuffer.width * 36664955;
			height = depthbuffer.height * -76814875;
		} else if (colorBuffer == null) {
			width = 0;
			height = 0;
		}
		if (this == context.getActiveFramebuffer(-665875449))
			flushAttachments();
	}

	@Override
	boolean flushAttachmentsAlt() {
		// Passes the same size and arrays as flushAttachments.
		context.setRenderBuffers(width * -524446551, height * 1474556777,
				null == colorBuffer ? null : colorBuffer.pixels,
				(depthBuffer == null ? null : depthBuffer.data));
		return true;
	}

	@Override
	public int getWidthSecond() {
		return width * -524446551;
	}

	@Override
	boolean unbindRead() {
		return true;
	}
}
