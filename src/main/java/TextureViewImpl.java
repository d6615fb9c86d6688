/*
 * Presents a Texture2D as a framebuffer attachment. setTop and setLeft both attach the texture's
 * target and id at the given attachment point of the bound framebuffer, passing the stored
 * attachmentPoint field as the mip level argument. Width and height are read from the texture on
 * each call. The state hooks do nothing, so this view never frees the texture.
 */
import jaggl.OpenGL;

public class TextureViewImpl implements FramebufferAttachment {
	int attachmentPoint;
	Texture2D texture;

	@Override
	public void pauseState() {
	}

	@Override
	public int getWidth() {
		return this.texture.getWidth();
	}

	@Override
	public int getHeight() {
		return this.texture.getHeight();
	}

	// 36160 is GL_FRAMEBUFFER_EXT
	@Override
	public void setTop(int attachmentPoint) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachmentPoint,
				this.texture.target, this.texture.textureId,
				this.attachmentPoint);
	}

	@Override
	public int getWidthAlt() {
		return this.texture.getWidth();
	}

	@Override
	public void resetState() {
	}

	TextureViewImpl(Texture2D texture, int spriteCacheTexture) {
		this.attachmentPoint = spriteCacheTexture;
		this.texture = texture;
	}

	@Override
	public void stopState() {
	}

	@Override
	public void resumeState() {
	}

	@Override
	public int getHeightAlt() {
		return this.texture.getHeight();
	}

	@Override
	public void setLeft(int attachmentPoint) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachmentPoint,
				this.texture.target, this.texture.textureId,
				this.attachmentPoint);
	}
}
