/*
 * Reserves a contiguous block of display list names at construction and addresses each list as
 * listBase plus an index. beginList starts compiling one list and any of the end methods finishes
 * it.
 */
import jaggl.OpenGL;

public class DisplayList {
	int listBase;

	void endList() {
		OpenGL.glEndList();
	}

	void endDisplayList() {
		OpenGL.glEndList();
	}

	void endRecording() {
		OpenGL.glEndList();
	}

	void callList(char index) {
		OpenGL.glCallList(listBase + index);
	}

	void beginList(int index) {
		// 4864 = GL_COMPILE
		OpenGL.glNewList(listBase + index, 4864);
	}

	void endCompile() {
		OpenGL.glEndList();
	}

	DisplayList(GlToolkit context, int length) {
		listBase = OpenGL.glGenLists(length);
	}

	void callListIndex(char index) {
		OpenGL.glCallList(listBase + index);
	}

	void callListAlt(char index) {
		OpenGL.glCallList(listBase + index);
	}
}
