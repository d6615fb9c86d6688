/*
 * Animates generated texture coordinates on texture unit 1 through the shared renderer. The
 * constructor records two display lists, one turning coordinate generation on and one turning it
 * off. setCull or setFlag replays the first list; reset, bind or unbind replays the second and
 * clears unit 1's texture. In between, setScissor, setSize or setViewport decode a flags word into
 * a plane scale, an axis and two speeds, then upload planes that shift with renderer.time. The
 * animation either picks one of sixteen textures or feeds a third generated coordinate, depending
 * on texGenConfig.useEyeLinear.
 */
import jaggl.OpenGL;

public class AnimatedTexGenShader extends RenderTarget {
	static final char FIRST_LIST = 0;
	/**
	 * Scratch buffer shared by all instances. Every plane upload rewrites all four entries first,
	 * so no value carries over from an earlier call.
	 */
	static float[] texGenParams = new float[4];
	DisplayList displayList;
	TexGenConfig texGenConfig;
	static final char SECOND_LIST = 1;
	
	@Override
	boolean isActive() {
		return true;
	}
	
	@Override
	boolean isEnabled() {
		return true;
	}
	
	@Override
	void setMask(boolean flag) {
		/* empty */
	}
	
	@Override
	void setDepthTest(boolean flag) {
		/* empty */
	}
	
	@Override
	void reset() {
		displayList.callList(SECOND_LIST);
		renderer.setActiveTextureUnit(1);
		renderer.resetTexture();
		renderer.setActiveTextureUnit(0);
	}
	
	AnimatedTexGenShader(GlToolkit renderer, TexGenConfig config) {
		super(renderer);
		texGenConfig = config;
		displayList = new DisplayList(renderer, 2);
		// First list enables texture coordinate generation on unit 1
		displayList.beginList(FIRST_LIST);
		renderer.setActiveTextureUnit(1);
		// Only with useEyeLinear is a third coordinate generated; the flag-decoding methods then
		// feed it a time offset instead of swapping textures.
		if (texGenConfig.useEyeLinear) {
			OpenGL.glTexGeni(8194, 9472, 9217);
			OpenGL.glEnable(3170);
		}
		OpenGL.glTexGeni(8192, 9472, 9216);
		OpenGL.glTexGeni(8193, 9472, 9216);
		OpenGL.glEnable(3168);
		OpenGL.glEnable(3169);
		renderer.setActiveTextureUnit(0);
		displayList.endRecording();
		// Second list disables it again
		displayList.beginList(SECOND_LIST);
		renderer.setActiveTextureUnit(1);
		// Mirrors the constructor's condition so the off list disables exactly what the on list
		// enabled.
		if (texGenConfig.useEyeLinear)
			OpenGL.glDisable(3170);
		OpenGL.glDisable(3168);
		OpenGL.glDisable(3169);
		renderer.setActiveTextureUnit(0);
		displayList.endRecording();
	}
	
	@Override
	void bindTexture(AbstractTexture texture, int target) {
		// Binds on the currently active unit; target is passed through unchanged as the texture
		// mode.
		renderer.bindTexture(texture);
		renderer.setTextureMode(target);
	}
	
	@Override
	void setCull(boolean flag) {
		displayList.callList(FIRST_LIST);
		// Only the third-coordinate mode binds texGenConfig.texture here; otherwise unit 1's
		// texture is chosen per frame by the flag-decoding methods.
		if (texGenConfig.useEyeLinear) {
			renderer.setActiveTextureUnit(1);
			renderer.bindTexture(texGenConfig.texture);
			renderer.setActiveTextureUnit(0);
		}
	}
	
	@Override
	boolean isComplete() {
		return true;
	}
	
	@Override
	boolean isLocked() {
		return true;
	}
	
	@Override
	void setFlag(boolean flag) {
		// Same steps as setCull; the flag argument is ignored.
		displayList.callList(FIRST_LIST);
		if (texGenConfig.useEyeLinear) {
			renderer.setActiveTextureUnit(1);
			renderer.bindTexture(texGenConfig.texture);
			renderer.setActiveTextureUnit(0);
		}
	}
	
	@Override
	void setDither(boolean flag) {
		/* empty */
	}
	
	@Override
	void bind() {
		displayList.callList(SECOND_LIST);
		renderer.setActiveTextureUnit(1);
		renderer.resetTexture();
		renderer.setActiveTextureUnit(0);
	}
	
	@Override
	void unbind() {
		displayList.callList(SECOND_LIST);
		renderer.setActiveTextureUnit(1);
		renderer.resetTexture();
		renderer.setActiveTextureUnit(0);
	}
	
	@Override
	void setScissor(int flags, int arg) {
		// Flags pick the scroll speeds, the plane scale and the plane axis
		float tSpeed = -0.0005F * (float) ((flags & 3) + 1);
		float frameSpeed = 5.0E-4F * (float) ((flags >> 3 & 3) + 1);
		float planeScale = ((flags & 64) == 0 ? 0.00048828125F : 9.765625E-4F);
		boolean alongX = (flags & 128) != 0;
		renderer.setActiveTextureUnit(1);
		// The s plane reads vertex x when bit 7 is set and z otherwise, so s = coordinate *
		// planeScale; for example, 1024 units at scale 1/2048 give s = 0.5.
		if (alongX) {
			texGenParams[0] = planeScale;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			texGenParams[3] = 0.0F;
		} else {
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = planeScale;
			texGenParams[3] = 0.0F;
		}
		OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
		// t follows vertex y and scrolls: the fourth entry adds renderer.time * tSpeed wrapped by
		// % 1.0F, which stays in (-1, 0] for non-negative time. For example, time 1000 at tSpeed
		// -0.0005 gives -0.5.
		texGenParams[0] = 0.0F;
		texGenParams[1] = planeScale;
		texGenParams[2] = 0.0F;
		texGenParams[3] = renderer.time * tSpeed % 1.0F;
		OpenGL.glTexGenfv(8193, 9474, texGenParams, 0);
		if (!texGenConfig.useEyeLinear) {
			// frameSpeed * time * 16 is truncated, then % 16 keeps the index within sixteen
			// entries. For example, frameSpeed 0.0005 at time 1000 gives frame 8, and at time 2000
			// it gives 16, which wraps to textures[0].
			int frame = (int) (frameSpeed * renderer.time * 16.0F);
			renderer.bindTexture(texGenConfig.textures[frame % 16]);
		} else {
			// With only the fourth entry set, the plane yields the same offset for every vertex,
			// so the whole surface moves uniformly along the third coordinate at frameSpeed.
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			texGenParams[3] = renderer.time * frameSpeed % 1.0F;
			OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
		}
		renderer.setActiveTextureUnit(0);
	}
	
	@Override
	void setBlend(boolean flag) {
		/* empty */
	}
	
	@Override
	void setSize(int flags, int arg) {
		// Same decoding and uploads as setScissor; arg is unused here as well.
		float tSpeed = -0.0005F * (float) ((flags & 3) + 1);
		float frameSpeed = 5.0E-4F * (float) ((flags >> 3 & 3) + 1);
		float planeScale = ((flags & 64) == 0 ? 0.00048828125F : 9.765625E-4F);
		boolean alongX = (flags & 128) != 0;
		renderer.setActiveTextureUnit(1);
		if (alongX) {
			texGenParams[0] = planeScale;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			texGenParams[3] = 0.0F;
		} else {
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = planeScale;
			texGenParams[3] = 0.0F;
		}
		OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
		texGenParams[0] = 0.0F;
		texGenParams[1] = planeScale;
		texGenParams[2] = 0.0F;
		texGenParams[3] = renderer.time * tSpeed % 1.0F;
		OpenGL.glTexGenfv(8193, 9474, texGenParams, 0);
		if (!texGenConfig.useEyeLinear) {
			int frame = (int) (frameSpeed * renderer.time * 16.0F);
			renderer.bindTexture(texGenConfig.textures[frame % 16]);
		} else {
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			texGenParams[3] = renderer.time * frameSpeed % 1.0F;
			OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
		}
		renderer.setActiveTextureUnit(0);
	}
	
	@Override
	void setViewport(int flags, int arg) {
		// Identical to setScissor and setSize.
		float tSpeed = -0.0005F * (float) ((flags & 3) + 1);
		float frameSpeed = 5.0E-4F * (float) ((flags >> 3 & 3) + 1);
		float planeScale = ((flags & 64) == 0 ? 0.00048828125F : 9.765625E-4F);
		boolean alongX = (flags & 128) != 0;
		renderer.setActiveTextureUnit(1);
		if (alongX) {
			texGenParams[0] = planeScale;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			texGenParams[3] = 0.0F;
		} else {
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = planeScale;
			texGenParams[3] = 0.0F;
		}
		OpenGL.glTexGenfv(8192, 9474, texGenParams, 0);
		texGenParams[0] = 0.0F;
		texGenParams[1] = planeScale;
		texGenParams[2] = 0.0F;
		texGenParams[3] = renderer.time * tSpeed % 1.0F;
		OpenGL.glTexGenfv(8193, 9474, texGenParams, 0);
		if (!texGenConfig.useEyeLinear) {
			int frame = (int) (frameSpeed * renderer.time * 16.0F);
			renderer.bindTexture(texGenConfig.textures[frame % 16]);
		} else {
			texGenParams[0] = 0.0F;
			texGenParams[1] = 0.0F;
			texGenParams[2] = 0.0F;
			texGenParams[3] = renderer.time * frameSpeed % 1.0F;
			OpenGL.glTexGenfv(8194, 9473, texGenParams, 0);
		}
		renderer.setActiveTextureUnit(0);
	}
	
	@Override
	void attachTexture(AbstractTexture texture, int target) {
		renderer.bindTexture(texture);
		renderer.setTextureMode(target);
	}
}
