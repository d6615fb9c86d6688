/*
 * Sets up cube-map reflection texturing on texture unit 1 when the renderer uses display lists,
 * and otherwise falls back to changing an alpha combine source. setFlag or setCull replays the
 * first recorded list, binds the renderer's environment map and loads the camera matrix into unit
 * 1's texture matrix. matrixApplied records which path ran, so reset, bind or unbind either
 * replays the second list or restores the combine source. setDepthTest, setBlend, setDither and
 * setMask each set the same combine modes, which the undo methods return to 8448 for both.
 */
import jaggl.OpenGL;

public class EnvironmentMapShader extends RenderTarget {
	/**
	 * True only after the list path in setFlag or setCull has run. That path needs a non-null
	 * displayList, so the undo methods never call a null list.
	 */
	boolean matrixApplied = false;
	static final char SECOND_LIST = 1;
	static final char FIRST_LIST = 0;
	DisplayList displayList;
	
	EnvironmentMapShader(GlToolkit renderer) {
		super(renderer);
		// Without display lists, displayList stays null, and setFlag and setCull always take the
		// fallback branch.
		if (renderer.useDisplayLists) {
			displayList = new DisplayList(renderer, 2);
			// First list enables reflection-map texture coordinate generation on unit 1
			displayList.beginList(FIRST_LIST);
			this.renderer.setActiveTextureUnit(1);
			this.renderer.setCombineModes(34165, 7681);
			this.renderer.setRgbCombineSource(2, 34168, 770);
			this.renderer.setAlphaCombineSource(0, 34167, 770);
			OpenGL.glTexGeni(8192, 9472, 34066);
			OpenGL.glTexGeni(8193, 9472, 34066);
			OpenGL.glTexGeni(8194, 9472, 34066);
			OpenGL.glEnable(3168);
			OpenGL.glEnable(3169);
			OpenGL.glEnable(3170);
			this.renderer.setActiveTextureUnit(0);
			displayList.endRecording();
			// Second list restores the default state of unit 1
			displayList.beginList(SECOND_LIST);
			this.renderer.setActiveTextureUnit(1);
			this.renderer.setCombineModes(8448, 8448);
			this.renderer.setRgbCombineSource(2, 34166, 770);
			this.renderer.setAlphaCombineSource(0, 5890, 770);
			OpenGL.glDisable(3168);
			OpenGL.glDisable(3169);
			OpenGL.glDisable(3170);
			OpenGL.glMatrixMode(5890);
			// Clears the camera matrix that setFlag loads into unit 1's texture matrix, so the
			// next user of that unit starts from identity.
			OpenGL.glLoadIdentity();
			OpenGL.glMatrixMode(5888);
			this.renderer.setActiveTextureUnit(0);
			displayList.endRecording();
		}
	}
	
	@Override
	boolean isEnabled() {
		return true;
	}
	
	@Override
	void setFlag(boolean flag) {
		TextureCube texture = renderer.getEnvironmentMap();
		// The list path needs all three: a recorded list, an environment map from the renderer and
		// a true flag. Missing any of them leads to the fallback.
		if (displayList != null && texture != null && flag) {
			displayList.callList(FIRST_LIST);
			renderer.setActiveTextureUnit(1);
			renderer.bindTexture(texture);
			OpenGL.glMatrixMode(5890);
			// Transforms the generated coordinates by the camera matrix; the scale that follows
			// then negates their y and z components.
			OpenGL.glLoadMatrixf(renderer.cameraMatrix.toMatrix4x4(renderer.matrixBuffer), 0);
			OpenGL.glScalef(1.0F, -1.0F, -1.0F);
			OpenGL.glMatrixMode(5888);
			renderer.setActiveTextureUnit(0);
			matrixApplied = true;
		} else
			renderer.setAlphaCombineSource(0, 34168, 770);
	}
	
	@Override
	void setDepthTest(boolean flag) {
		renderer.setCombineModes(8448, 7681);
	}
	
	@Override
	void reset() {
		// Each branch undoes the matching branch of setFlag: the second list for the list path,
		// the alpha source restore for the fallback.
		if (matrixApplied) {
			displayList.callList(SECOND_LIST);
			renderer.setActiveTextureUnit(1);
			renderer.resetTexture();
			renderer.setActiveTextureUnit(0);
		} else
			renderer.setAlphaCombineSource(0, 5890, 770);
		renderer.setCombineModes(8448, 8448);
		// Cleared so that a repeated reset takes the fallback branch instead of replaying the
		// second list.
		matrixApplied = false;
	}
	
	@Override
	void setBlend(boolean flag) {
		renderer.setCombineModes(8448, 7681);
	}
	
	@Override
	void bindTexture(AbstractTexture texture, int target) {
		renderer.bindTexture(texture);
		renderer.setTextureMode(target);
	}
	
	@Override
	void setDither(boolean flag) {
		renderer.setCombineModes(8448, 7681);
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
	boolean isActive() {
		return true;
	}
	
	@Override
	void setScissor(int flags, int arg) {
		/* empty */
	}
	
	@Override
	void setMask(boolean flag) {
		renderer.setCombineModes(8448, 7681);
	}
	
	@Override
	void attachTexture(AbstractTexture texture, int target) {
		renderer.bindTexture(texture);
		renderer.setTextureMode(target);
	}
	
	@Override
	void bind() {
		if (matrixApplied) {
			displayList.callList(SECOND_LIST);
			renderer.setActiveTextureUnit(1);
			renderer.resetTexture();
			renderer.setActiveTextureUnit(0);
		} else
			renderer.setAlphaCombineSource(0, 5890, 770);
		renderer.setCombineModes(8448, 8448);
		matrixApplied = false;
	}
	
	@Override
	void unbind() {
		if (matrixApplied) {
			displayList.callList(SECOND_LIST);
			renderer.setActiveTextureUnit(1);
			renderer.resetTexture();
			renderer.setActiveTextureUnit(0);
		} else
			renderer.setAlphaCombineSource(0, 5890, 770);
		renderer.setCombineModes(8448, 8448);
		matrixApplied = false;
	}
	
	@Override
	void setSize(int flags, int arg) {
		/* empty */
	}
	
	@Override
	void setViewport(int flags, int arg) {
		/* empty */
	}
	
	@Override
	void setCull(boolean flag) {
		TextureCube texture = renderer.getEnvironmentMap();
		if (displayList != null && texture != null && flag) {
			displayList.callList(FIRST_LIST);
			renderer.setActiveTextureUnit(1);
			renderer.bindTexture(texture);
			OpenGL.glMatrixMode(5890);
			OpenGL.glLoadMatrixf(renderer.cameraMatrix.toMatrix4x4(renderer.matrixBuffer), 0);
			OpenGL.glScalef(1.0F, -1.0F, -1.0F);
			OpenGL.glMatrixMode(5888);
			renderer.setActiveTextureUnit(0);
			matrixApplied = true;
		} else
			renderer.setAlphaCombineSource(0, 34168, 770);
	}
}
