/**
 * Toggles the renderer's texture-generation state: setFlag and setCull switch it on, while reset,
 * bind and unbind switch it off. Both texture hooks bind the texture and set its mode, every
 * status query returns true, and the remaining hooks do nothing.
 */
public class TexGenShader extends RenderTarget {
	TexGenShader(GlToolkit renderer) {
		super(renderer);
	}
	
	@Override
	boolean isEnabled() {
		return true;
	}
	
	@Override
	void setFlag(boolean flag) {
		// The flag argument is ignored; the state is switched on whatever it holds.
		renderer.setTexGenState(true);
	}
	
	@Override
	void attachTexture(AbstractTexture texture, int target) {
		renderer.bindTexture(texture);
		renderer.setTextureMode(target);
	}
	
	@Override
	void reset() {
		renderer.setTexGenState(false);
	}
	
	@Override
	void setScissor(int flags, int arg) {
		/* empty */
	}
	
	@Override
	void bindTexture(AbstractTexture texture, int target) {
		renderer.bindTexture(texture);
		renderer.setTextureMode(target);
	}
	
	@Override
	boolean isActive() {
		return true;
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
	void setSize(int flags, int arg) {
		/* empty */
	}
	
	@Override
	void setDither(boolean flag) {
		/* empty */
	}
	
	@Override
	void setMask(boolean flag) {
		/* empty */
	}
	
	@Override
	void setBlend(boolean flag) {
		/* empty */
	}
	
	@Override
	void bind() {
		renderer.setTexGenState(false);
	}
	
	@Override
	void unbind() {
		renderer.setTexGenState(false);
	}
	
	@Override
	void setDepthTest(boolean flag) {
		/* empty */
	}
	
	@Override
	void setViewport(int flags, int arg) {
		/* empty */
	}
	
	@Override
	void setCull(boolean flag) {
		renderer.setTexGenState(true);
	}
}
