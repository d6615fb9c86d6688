/*
 * Attaches a Texture2D to a framebuffer through the EXT framebuffer call, and reports the
 * texture's width and height as its size. The four side setters each make the same call with their
 * argument as the attachment point. The state hooks do nothing.
 */
import jaggl.OpenGL;

public class TextureFramebufferAttachment implements FramebufferAttachment {
	int attachment;
	Texture2D texture;

	@Override
	public int getWidth() {
		return texture.width;
	}

	@Override
	public int getWidthAlt() {
		return texture.width;
	}

	@Override
	public int getHeight() {
		return texture.height;
	}

	/**
	 * In the standard glFramebufferTexture2DEXT order, i is the attachment point and the field
	 * named attachment goes in the mip level slot.
	 */
	@Override
	public void setLeft(int i) {
		// 36160 is GL_FRAMEBUFFER_EXT
		OpenGL.glFramebufferTexture2DEXT(36160, i,
				texture.target, texture.textureId,
				attachment);
	}

	@Override
	public void pauseState() {
		/* empty */
	}

	@Override
	public int getHeightAlt() {
		return texture.height;
	}

	@Override
	public void resetState() {
		/* empty */
	}

	@Override
	public void stopState() {
		/* empty */
	}

	@Override
	public void resumeState() {
		/* empty */
	}

	@Override
	public void setTop(int i) {
		OpenGL.glFramebufferTexture2DEXT(36160, i,
				texture.target, texture.textureId,
				attachment);
	}

	@Override
	public void setRight(int i) {
		OpenGL.glFramebufferTexture2DEXT(36160, i,
				texture.target, texture.textureId,
				attachment);
	}

	/**
	 * The texture is kept by reference, so size reads follow any later change to it.
	 */
	TextureFramebufferAttachment(Texture2D texture, int attachment) {
		this.attachment = attachment;
		this.texture = texture;
	}

	@Override
	public void setBottom(int i) {
		OpenGL.glFramebufferTexture2DEXT(36160, i,
				texture.target, texture.textureId,
				attachment);
	}
}
