// Stand-in for jaggl.OpenGL, the native OpenGL binding (renderer and device) that the client
// loads as the "jaggl" library. This plain Java version draws nothing: it hands out object names,
// keeps the state that the renderer reads back (textures and their pixels, buffer contents,
// framebuffer attachments, shader and program status, uniform locations, matrices) and answers
// the queries the renderer makes. Enum values are the standard OpenGL ones.
package jaggl;

import java.awt.Canvas;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps GL state in static fields shared by every context that init hands out, whereas real OpenGL
 * keeps state per context and needs one made current. Nothing is rasterised, and calls that real
 * GL would reject with an error flag simply return without effect here, since no error state is
 * kept. Pixel data exists only in texture images, which are stored as 8-bit ARGB whatever their
 * internal format.
 */
public class OpenGL {
	public static final int GL_QUADS = 7;
	public static final int GL_SRC_COLOR = 768;
	public static final int GL_TEXTURE = 5890;
	public static final int GL_REPLACE = 7681;
	public static final int GL_MODULATE = 8448;
	public static final int GL_S = 8192;
	public static final int GL_T = 8193;
	public static final int GL_EYE_LINEAR = 9216;
	public static final int GL_TEXTURE_GEN_MODE = 9472;
	public static final int GL_EYE_PLANE = 9474;
	public static final int GL_TEXTURE_GEN_S = 3168;
	public static final int GL_TEXTURE_GEN_T = 3169;
	public static final int GL_PREVIOUS = 34168;

	static final int FRAMEBUFFER = 36160, READ_FRAMEBUFFER = 36008, DRAW_FRAMEBUFFER = 36009;
	static final int FRAMEBUFFER_COMPLETE = 36053, INCOMPLETE_ATTACHMENT = 36054,
			INCOMPLETE_MISSING_ATTACHMENT = 36055, INCOMPLETE_DIMENSIONS = 36057;
	static final int TEXTURE_CUBE_MAP = 34067, CUBE_MAP_POSITIVE_X = 34069;

	/** Handles of the contexts made by init, with the canvas each was made on. */
	static final Map<Long, Canvas> contexts = new HashMap<Long, Canvas>();
	static long nextContext = 1L;

	/**
	 * Makes a context on the canvas with the given colour, depth and stencil bits. Returns its
	 * handle, or 0 when there is no canvas to make it on.
	 */
	public long init(Canvas canvas, int redBits, int greenBits, int blueBits, int depthBits,
			int stencilBits, int samples) {
		// Real context creation can fail when the driver has no pixel format with the requested
		// bits or samples; here any non-negative request on a non-null canvas succeeds.
		if (canvas == null || redBits < 0 || greenBits < 0 || blueBits < 0 || depthBits < 0
				|| stencilBits < 0 || samples < 0)
			return 0L;
		synchronized (contexts) {
			long handle = nextContext++;
			contexts.put(handle, canvas);
			return handle;
		}
	}

	// ---- names ----
	static int nextTexture = 1, nextBuffer = 1, nextFramebuffer = 1, nextRenderbuffer = 1,
			nextList = 1, nextObject = 1, nextArbProgram = 1;

	// ---- fixed-function state ----
	static final Set<Integer> enabled = new HashSet<Integer>();
	static int activeUnit = 0;
	static int matrixMode = 5888;
	static final Map<Integer, List<float[]>> matrixStacks = new HashMap<Integer, List<float[]>>();
	static final float[] currentColor = {1.0F, 1.0F, 1.0F, 1.0F};
	static final float[] currentNormal = {0.0F, 0.0F, 1.0F};
	static final Map<Integer, float[]> currentTexCoords = new HashMap<Integer, float[]>();
	static int primitive = -1;
	static int primitiveVertices = 0;
	static final Map<Integer, Integer> texGenModes = new HashMap<Integer, Integer>();
	static final Map<Integer, float[]> texGenPlanes = new HashMap<Integer, float[]>();
	static final Map<Integer, Integer> pixelStore = new HashMap<Integer, Integer>();
	static final Map<Integer, Float> pixelTransfer = new HashMap<Integer, Float>();
	static int drawBuffer = 1029;
	static final int MAX_TEXTURE_UNITS = 4;
	static final int[] viewport = new int[4];
	static final int[] scissor = new int[4];
	static final Map<Integer, Float> texEnv = new HashMap<Integer, Float>();
	static final Map<Integer, float[]> texEnvColors = new HashMap<Integer, float[]>();
	static int blendSource = 1, blendDestination = 0;
	static boolean depthMask = true;
	static final float[] ortho = new float[6];

	/** The extensions whose entry points this binding has. */
	static final String EXTENSIONS = "GL_ARB_multitexture GL_ARB_texture_env_combine GL_ARB_texture_cube_map"
			+ " GL_ARB_texture_non_power_of_two GL_ARB_texture_rectangle GL_ARB_texture_float"
			+ " GL_ARB_vertex_buffer_object GL_ARB_vertex_program GL_ARB_fragment_program"
			+ " GL_ARB_shading_language_100 GL_ARB_shader_objects GL_EXT_texture3D GL_EXT_framebuffer_object"
			+ " GL_EXT_framebuffer_blit GL_EXT_framebuffer_multisample GL_EXT_texture_compression_s3tc";

	/** GL_VENDOR, GL_RENDERER, GL_VERSION or GL_EXTENSIONS; null for any other name. */
	public static String glGetString(int name) {
		// The strings are fixed rather than read from a driver, so the renderer's feature checks
		// always see version 2.1 and exactly the EXTENSIONS list.
		switch (name) {
		case 7936: return "jaggl";
		case 7937: return "jaggl stand-in";
		case 7938: return "2.1";
		case 7939: return EXTENSIONS;
		default: return null;
		}
	}

	public static void glViewport(int x, int y, int width, int height) {
		viewport[0] = x;
		viewport[1] = y;
		viewport[2] = width;
		viewport[3] = height;
	}

	public static void glScissor(int x, int y, int width, int height) {
		scissor[0] = x;
		scissor[1] = y;
		scissor[2] = width;
		scissor[3] = height;
	}

	public static void glBlendFunc(int source, int destination) {
		blendSource = source;
		blendDestination = destination;
	}

	public static void glDepthMask(boolean flag) {
		depthMask = flag;
	}

	/** Which faces GL_CULL_FACE culls: GL_FRONT, GL_BACK or GL_FRONT_AND_BACK. */
	public static void glCullFace(int mode) {
		cullFace = mode;
	}

	static int cullFace = 1029;

	/** Which colour channels draws write: red, green, blue, alpha. */
	static final boolean[] colorMask = {true, true, true, true};

	public static void glColorMask(boolean red, boolean green, boolean blue, boolean alpha) {
		colorMask[0] = red;
		colorMask[1] = green;
		colorMask[2] = blue;
		colorMask[3] = alpha;
	}

	/** The alpha test: the comparison and the reference value. */
	static int alphaFunc = 519; // GL_ALWAYS
	static float alphaRef = 0.0F;

	public static void glAlphaFunc(int func, float ref) {
		alphaFunc = func;
		alphaRef = ref;
	}

	static final float[] clearColor = new float[4];
	/** The buffer bits of the last glClear and the number of clears. */
	static int lastClearMask;
	static int clearCalls;

	public static void glClearColor(float r, float g, float b, float a) {
		clearColor[0] = r;
		clearColor[1] = g;
		clearColor[2] = b;
		clearColor[3] = a;
	}

	/** Clears the buffers in mask; nothing is drawn here, the call is recorded. */
	public static void glClear(int mask) {
		lastClearMask = mask;
		clearCalls++;
	}

	public static void glColor4f(float r, float g, float b, float a) {
		currentColor[0] = r;
		currentColor[1] = g;
		currentColor[2] = b;
		currentColor[3] = a;
	}

	/** Texture environment parameters of the active unit. */
	public static void glTexEnvi(int target, int pname, int param) {
		texEnv.put((activeUnit * 65536 + pname) * 4 + (target & 3), (float) param);
	}

	public static void glTexEnvfv(int target, int pname, float[] params, int offset) {
		float[] v = new float[4];
		System.arraycopy(params, offset, v, 0, pname == 8705 ? 4 : 1);
		texEnvColors.put(activeUnit * 65536 + pname, v);
	}

	public static void glOrtho(double left, double right, double bottom, double top, double near, double far) {
		float[] m = identity();
		m[0] = (float) (2.0 / (right - left));
		m[5] = (float) (2.0 / (top - bottom));
		m[10] = (float) (-2.0 / (far - near));
		m[12] = (float) (-(right + left) / (right - left));
		m[13] = (float) (-(top + bottom) / (top - bottom));
		m[14] = (float) (-(far + near) / (far - near));
		multiply(m);
	}

	/**
	 * Draws indexed primitives; nothing is drawn here: the bound index buffer is checked to hold
	 * the indices asked for, and the call is counted.
	 */
	public static void glDrawElements(int mode, int count, int type, long offset) {
		// With no element array buffer bound, real GL reads the indices from client memory at the
		// address offset; here such a call is dropped and not counted.
		BufferObject b = boundBuffer(34963);
		int size = type == 5121 ? 1 : type == 5123 ? 2 : 4;
		if (b == null || offset < 0 || count < 0 || offset + (long) count * size > b.data.length)
			return;
		drawCalls++;
	}

	/** Draw calls that passed their checks. */
	static int drawCalls;

	// ---- client vertex arrays ----
	/** Enabled client arrays (GL_VERTEX_ARRAY, GL_NORMAL_ARRAY, ...). */
	static final Set<Integer> clientStates = new HashSet<Integer>();
	/** Per array: size, type, stride, pointer, and the array buffer bound when it was set. */
	static final Map<Integer, long[]> clientPointers = new HashMap<Integer, long[]>();

	public static void glEnableClientState(int array) {
		clientStates.add(array);
	}

	public static void glDisableClientState(int array) {
		clientStates.remove(array);
	}

	static void setPointer(int array, int size, int type, int stride, long pointer) {
		clientPointers.put(array, new long[] {size, type, stride, pointer, bufferBinding(34962)});
	}

	public static void glVertexPointer(int size, int type, int stride, long pointer) {
		setPointer(32884, size, type, stride, pointer);
	}

	public static void glNormalPointer(int type, int stride, long pointer) {
		setPointer(32885, 3, type, stride, pointer);
	}

	public static void glColorPointer(int size, int type, int stride, long pointer) {
		setPointer(32886, size, type, stride, pointer);
	}

	public static void glTexCoordPointer(int size, int type, int stride, long pointer) {
		setPointer(32888, size, type, stride, pointer);
	}

	/** Draws count vertices of the enabled arrays; nothing is drawn, a call with vertices is counted. */
	public static void glDrawArrays(int mode, int first, int count) {
		if (first < 0 || count <= 0 || !clientStates.contains(32884))
			return;
		drawCalls++;
	}

	// ---- objects ----
	static final class Image {
		int width, height, depth, internalFormat;
		int[] argb;
		byte[] compressed;
	}

	static final class TextureObject {
		int target;
		final Map<Integer, Integer> parameters = new HashMap<Integer, Integer>();
		/** Images keyed by image target * 32 + level (cube faces have their own image targets). */
		final Map<Integer, Image> images = new HashMap<Integer, Image>();
	}

	static final Map<Integer, TextureObject> textures = new HashMap<Integer, TextureObject>();
	/** Bound texture names keyed by unit * 65536 + target. */
	static final Map<Integer, Integer> textureBindings = new HashMap<Integer, Integer>();

	static final class BufferObject {
		byte[] data = new byte[0];
		int usage;
		long mapped;
		int mapAccess;
	}

	static final Map<Integer, BufferObject> buffers = new HashMap<Integer, BufferObject>();
	static final Map<Integer, Integer> bufferBindings = new HashMap<Integer, Integer>();

	static final class Renderbuffer {
		int width, height, internalFormat, samples;
	}

	static final Map<Integer, Renderbuffer> renderbuffers = new HashMap<Integer, Renderbuffer>();
	static int boundRenderbuffer = 0;

	static final class Framebuffer {
		/** Per attachment point: {kind (36161 renderbuffer or texture target), name, level}. */
		final Map<Integer, int[]> attachments = new HashMap<Integer, int[]>();
	}

	static final Map<Integer, Framebuffer> framebuffers = new HashMap<Integer, Framebuffer>();
	static int drawFramebuffer = 0, readFramebuffer = 0;

	static final Set<Integer> lists = new HashSet<Integer>();
	static int compilingList = 0;

	static final class ShaderObject {
		int type;
		String source;
		boolean compiled;
		String log = "";
	}

	static final class ProgramObject {
		final List<Integer> shaders = new ArrayList<Integer>();
		boolean linked;
		String log = "";
		final Map<String, Integer> uniformLocations = new LinkedHashMap<String, Integer>();
		final Map<Integer, float[]> uniformValues = new HashMap<Integer, float[]>();
	}

	static final Map<Integer, ShaderObject> shaders = new HashMap<Integer, ShaderObject>();
	static final Map<Integer, ProgramObject> programs = new HashMap<Integer, ProgramObject>();
	static int currentProgram = 0;

	static final Map<Integer, String> arbPrograms = new HashMap<Integer, String>();
	static final Map<Integer, Integer> arbBindings = new HashMap<Integer, Integer>();
	static int arbErrorPosition = -1;

	// ---- capabilities, units, immediate mode ----

	public static void glEnable(int cap) {
		enabled.add(unitCap(cap));
	}

	public static void glDisable(int cap) {
		enabled.remove(unitCap(cap));
	}

	/** Texture enables and texture generation belong to the active unit. */
	static int unitCap(int cap) {
		if (cap == 3553 || cap == 32879 || cap == TEXTURE_CUBE_MAP || cap == 34037
				|| (cap >= 3168 && cap <= 3171))
			return activeUnit * 65536 + cap;
		return cap;
	}

	public static void glActiveTexture(int texture) {
		// Real GL rejects a unit past the implementation's limit and keeps the old one; here any
		// value is taken, so activeUnit can exceed MAX_TEXTURE_UNITS - 1 or go negative.
		activeUnit = texture - 33984;
	}

	public static void glBegin(int mode) {
		if (primitive == -1) {
			primitive = mode;
			primitiveVertices = 0;
		}
	}

	public static void glEnd() {
		primitive = -1;
	}

	public static void glVertex2i(int x, int y) {
		if (primitive != -1)
			primitiveVertices++;
	}

	public static void glVertex2f(float x, float y) {
		if (primitive != -1)
			primitiveVertices++;
	}

	public static void glTexCoord2f(float s, float t) {
		glMultiTexCoord2f(33984, s, t);
	}

	public static void glMultiTexCoord2f(int unit, float s, float t) {
		currentTexCoords.put(unit - 33984, new float[] {s, t, 0.0F, 1.0F});
	}

	public static void glColor3f(float r, float g, float b) {
		currentColor[0] = r;
		currentColor[1] = g;
		currentColor[2] = b;
		currentColor[3] = 1.0F;
	}

	public static void glColor4ub(byte r, byte g, byte b, byte a) {
		currentColor[0] = (r & 0xff) / 255.0F;
		currentColor[1] = (g & 0xff) / 255.0F;
		currentColor[2] = (b & 0xff) / 255.0F;
		currentColor[3] = (a & 0xff) / 255.0F;
	}

	public static void glNormal3f(float x, float y, float z) {
		currentNormal[0] = x;
		currentNormal[1] = y;
		currentNormal[2] = z;
	}

	public static void glTexGeni(int coord, int pname, int param) {
		if (pname == GL_TEXTURE_GEN_MODE)
			texGenModes.put(activeUnit * 65536 + coord, param);
	}

	public static void glTexGenfv(int coord, int pname, float[] params, int offset) {
		if (pname == GL_TEXTURE_GEN_MODE)
			texGenModes.put(activeUnit * 65536 + coord, (int) params[offset]);
		else {
			float[] plane = new float[4];
			System.arraycopy(params, offset, plane, 0, 4);
			texGenPlanes.put((activeUnit * 65536 + coord) * 16 + (pname & 15), plane);
		}
	}

	public static void glPixelStorei(int pname, int param) {
		pixelStore.put(pname, param);
	}

	public static void glPixelTransferf(int pname, float param) {
		pixelTransfer.put(pname, param);
	}

	public static void glDrawBuffer(int mode) {
		drawBuffer = mode;
	}

	// ---- matrices (column-major, as GL keeps them) ----

	static int matrixKey() {
		return matrixMode == GL_TEXTURE ? GL_TEXTURE + activeUnit * 65536 : matrixMode;
	}

	static List<float[]> stack(int key) {
		List<float[]> s = matrixStacks.get(key);
		if (s == null) {
			s = new ArrayList<float[]>();
			s.add(identity());
			matrixStacks.put(key, s);
		}
		return s;
	}

	static float[] identity() {
		float[] m = new float[16];
		m[0] = m[5] = m[10] = m[15] = 1.0F;
		return m;
	}

	static float[] top() {
		List<float[]> s = stack(matrixKey());
		return s.get(s.size() - 1);
	}

	/** top = top * m */
	static void multiply(float[] m) {
		float[] t = top();
		float[] r = new float[16];
		for (int col = 0; col < 4; col++)
			for (int row = 0; row < 4; row++) {
				float v = 0.0F;
				for (int k = 0; k < 4; k++)
					v += t[k * 4 + row] * m[col * 4 + k];
				r[col * 4 + row] = v;
			}
		System.arraycopy(r, 0, t, 0, 16);
	}

	public static void glMatrixMode(int mode) {
		matrixMode = mode;
	}

	public static void glLoadIdentity() {
		System.arraycopy(identity(), 0, top(), 0, 16);
	}

	public static void glLoadMatrixf(float[] m, int offset) {
		System.arraycopy(m, offset, top(), 0, 16);
	}

	public static void glPushMatrix() {
		List<float[]> s = stack(matrixKey());
		s.add(s.get(s.size() - 1).clone());
	}

	public static void glPopMatrix() {
		List<float[]> s = stack(matrixKey());
		if (s.size() > 1)
			s.remove(s.size() - 1);
	}

	public static void glTranslatef(float x, float y, float z) {
		float[] m = identity();
		m[12] = x;
		m[13] = y;
		m[14] = z;
		multiply(m);
	}

	public static void glScalef(float x, float y, float z) {
		float[] m = identity();
		m[0] = x;
		m[5] = y;
		m[10] = z;
		multiply(m);
	}

	public static void glRotatef(float angle, float x, float y, float z) {
		float len = (float) Math.sqrt(x * x + y * y + z * z);
		if (len == 0.0F)
			return;
		x /= len;
		y /= len;
		z /= len;
		double rad = Math.toRadians(angle);
		float c = (float) Math.cos(rad);
		float s = (float) Math.sin(rad);
		float ic = 1.0F - c;
		float[] m = identity();
		m[0] = x * x * ic + c;
		m[1] = y * x * ic + z * s;
		m[2] = x * z * ic - y * s;
		m[4] = x * y * ic - z * s;
		m[5] = y * y * ic + c;
		m[6] = y * z * ic + x * s;
		m[8] = x * z * ic + y * s;
		m[9] = y * z * ic - x * s;
		m[10] = z * z * ic + c;
		multiply(m);
	}

	// ---- queries ----

	public static void glGetFloatv(int pname, float[] params, int offset) {
		switch (pname) {
		case 2982:
			System.arraycopy(stack(5888).get(stack(5888).size() - 1), 0, params, offset, 16);
			break;
		case 2983:
			System.arraycopy(stack(5889).get(stack(5889).size() - 1), 0, params, offset, 16);
			break;
		case 2984: {
			List<float[]> s = stack(GL_TEXTURE + activeUnit * 65536);
			System.arraycopy(s.get(s.size() - 1), 0, params, offset, 16);
			break;
		}
		case 2816:
			System.arraycopy(currentColor, 0, params, offset, 4);
			break;
		case 2818:
			System.arraycopy(currentNormal, 0, params, offset, 3);
			break;
		case 2819: {
			float[] tc = currentTexCoords.get(activeUnit);
			System.arraycopy(tc != null ? tc : new float[] {0.0F, 0.0F, 0.0F, 1.0F}, 0, params, offset, 4);
			break;
		}
		default:
			int[] ints = new int[1];
			glGetIntegerv(pname, ints, 0);
			params[offset] = ints[0];
		}
	}

	public static void glGetIntegerv(int pname, int[] params, int offset) {
		int value;
		switch (pname) {
		case 34379: // GL_PROGRAM_ERROR_POSITION_ARB
			value = arbErrorPosition;
			break;
		case 34016: // GL_ACTIVE_TEXTURE
			value = 33984 + activeUnit;
			break;
		case 2976: // GL_MATRIX_MODE
			value = matrixMode;
			break;
		case 35725: // GL_CURRENT_PROGRAM
			value = currentProgram;
			break;
		case 36006: // GL_FRAMEBUFFER_BINDING
			value = drawFramebuffer;
			break;
		case 36010: // GL_READ_FRAMEBUFFER_BINDING
			value = readFramebuffer;
			break;
		case 36007: // GL_RENDERBUFFER_BINDING
			value = boundRenderbuffer;
			break;
		case 3073: // GL_DRAW_BUFFER
			value = drawBuffer;
			break;
		case 32873: // GL_TEXTURE_BINDING_2D
			value = bound(3553);
			break;
		case 32874: // GL_TEXTURE_BINDING_3D
			value = bound(32879);
			break;
		case 34068: // GL_TEXTURE_BINDING_CUBE_MAP
			value = bound(TEXTURE_CUBE_MAP);
			break;
		case 34964: // GL_ARRAY_BUFFER_BINDING
			value = bufferBinding(34962);
			break;
		case 34965: // GL_ELEMENT_ARRAY_BUFFER_BINDING
			value = bufferBinding(34963);
			break;
		case 34018: // GL_MAX_TEXTURE_UNITS
			value = MAX_TEXTURE_UNITS;
			break;
		// This and GL_MAX_TEXTURE_UNITS are fixed at 4 here, where a driver reports its own
		// limits.
		case 36183: // GL_MAX_SAMPLES
			value = 4;
			break;
		case 2978: // GL_VIEWPORT
			System.arraycopy(viewport, 0, params, offset, 4);
			return;
		case 3088: // GL_SCISSOR_BOX
			System.arraycopy(scissor, 0, params, offset, 4);
			return;
		case 3317: // GL_UNPACK_ALIGNMENT
			value = pixelStore.containsKey(3317) ? pixelStore.get(3317) : 4;
			break;
		default:
			// Any query not listed answers a stored glPixelStorei value or 0, so limits a driver
			// would report, such as the maximum texture size, read as 0 here.
			value = pixelStore.containsKey(pname) ? pixelStore.get(pname) : 0;
		}
		params[offset] = value;
	}

	// ---- textures ----

	public static void glGenTextures(int n, int[] names, int offset) {
		for (int i = 0; i < n; i++) {
			int name = nextTexture++;
			textures.put(name, new TextureObject());
			names[offset + i] = name;
		}
	}

	/**
	 * Reads pixels of the read framebuffer. Only texture images hold pixels here (nothing is drawn
	 * on the window), so reads from a framebuffer whose colour attachment 0 is a texture return
	 * its texels; anything else reads as zero.
	 */
	public static void glReadPixelsi(int x, int y, int width, int height, int format, int type, int[] pixels,
			int offset) {
		Framebuffer fb = framebuffers.get(readFramebuffer);
		int[] a = fb == null ? null : fb.attachments.get(36064);
		Image img = null;
		if (a != null && a[0] != 36161) {
			TextureObject t = textures.get(a[1]);
			img = t == null ? null : t.images.get(a[0] * 32 + a[2]);
		}
		for (int row = 0; row < height; row++)
			for (int col = 0; col < width; col++) {
				int i = offset + row * width + col;
				if (i >= pixels.length)
					return;
				int sx = x + col, sy = y + row;
				int p = img != null && sx >= 0 && sy >= 0 && sx < img.width && sy < img.height
						? img.argb[sy * img.width + sx] : 0;
				pixels[i] = pack(p, format, type);
			}
	}

	/**
	 * Copies a block of the read framebuffer into the bound texture. Only a texture attached as
	 * colour 0 of the read framebuffer has pixels to copy; from anything else the block reads as
	 * zero.
	 */
	public static void glCopyTexSubImage2D(int target, int level, int x, int y, int srcX, int srcY, int width,
			int height) {
		Image dst = existing(target, level);
		if (dst == null || x < 0 || y < 0 || x + width > dst.width || y + height > dst.height)
			return;
		int[] block = new int[width * height];
		glReadPixelsi(srcX, srcY, width, height, 32993, 33639, block, 0);
		for (int row = 0; row < height; row++)
			System.arraycopy(block, row * width, dst.argb, (y + row) * dst.width + x, width);
	}

	static int pack(int p, int format, int type) {
		int a = p >>> 24, r = p >> 16 & 0xff, g = p >> 8 & 0xff, b = p & 0xff;
		int c0, c1, c2, c3;
		if (format == 32993) {
			c0 = b; c1 = g; c2 = r; c3 = a;
		} else {
			c0 = r; c1 = g; c2 = b; c3 = a;
		}
		if (type == 32821)
			return c0 << 24 | c1 << 16 | c2 << 8 | c3;
		return c3 << 24 | c2 << 16 | c1 << 8 | c0;
	}

	public static void glDeleteTextures(int n, int[] names, int offset) {
		for (int i = 0; i < n; i++) {
			int name = names[offset + i];
			if (name == 0)
				continue;
			textures.remove(name);
			textureBindings.values().remove(name);
			// Real GL detaches a deleted texture only from the currently bound framebuffer and
			// leaves it attached to the others; here it is detached from every framebuffer object.
			for (Framebuffer fb : framebuffers.values())
				fb.attachments.values().removeIf(a -> a[0] != 36161 && a[1] == name);
		}
	}

	public static void glBindTexture(int target, int texture) {
		if (texture != 0) {
			TextureObject t = textures.get(texture);
			if (t == null) {
				t = new TextureObject();
				textures.put(texture, t);
			}
			if (t.target == 0)
				t.target = target;
			else if (t.target != target)
				return;
		}
		textureBindings.put(activeUnit * 65536 + target, texture);
	}

	static int bound(int target) {
		Integer name = textureBindings.get(activeUnit * 65536 + target);
		return name == null ? 0 : name;
	}

	/** The texture bound to the active unit for an image target (cube faces use the cube map). */
	static TextureObject boundTexture(int imageTarget) {
		int target = imageTarget >= CUBE_MAP_POSITIVE_X && imageTarget < CUBE_MAP_POSITIVE_X + 6
				? TEXTURE_CUBE_MAP : imageTarget;
		int name = bound(target);
		return name == 0 ? null : textures.get(name);
	}

	public static void glTexParameteri(int target, int pname, int param) {
		TextureObject t = boundTexture(target);
		if (t != null)
			t.parameters.put(pname, param);
	}

	static Image image(int target, int level, int internalFormat, int width, int height, int depth) {
		TextureObject t = boundTexture(target);
		if (t == null || width < 0 || height < 0 || depth < 0)
			return null;
		Image img = new Image();
		img.width = width;
		img.height = height;
		img.depth = depth;
		img.internalFormat = internalFormat;
		img.argb = new int[width * height * depth];
		t.images.put(target * 32 + level, img);
		return img;
	}

	public static void glTexImage2Dub(int target, int level, int internalFormat, int width, int height,
			int border, int format, int type, byte[] pixels, int offset) {
		Image img = image(target, level, internalFormat, width, height, 1);
		if (img != null && pixels != null)
			unpack(img, 0, 0, 0, width, height, 1, format, type, pixels, offset);
	}

	public static void glTexImage2Di(int target, int level, int internalFormat, int width, int height,
			int border, int format, int type, int[] pixels, int offset) {
		Image img = image(target, level, internalFormat, width, height, 1);
		if (img != null && pixels != null)
			unpack(img, 0, 0, 0, width, height, 1, format, type, pixels, offset);
	}

	public static void glTexImage2Df(int target, int level, int internalFormat, int width, int height,
			int border, int format, int type, float[] pixels, int offset) {
		Image img = image(target, level, internalFormat, width, height, 1);
		if (img != null && pixels != null)
			unpack(img, 0, 0, 0, width, height, 1, format, type, pixels, offset);
	}

	public static void glTexImage3Dub(int target, int level, int internalFormat, int width, int height,
			int depth, int border, int format, int type, byte[] pixels, int offset) {
		Image img = image(target, level, internalFormat, width, height, depth);
		if (img != null && pixels != null)
			unpack(img, 0, 0, 0, width, height, depth, format, type, pixels, offset);
	}

	static Image existing(int target, int level) {
		TextureObject t = boundTexture(target);
		return t == null ? null : t.images.get(target * 32 + level);
	}

	public static void glTexSubImage2Dub(int target, int level, int x, int y, int width, int height,
			int format, int type, byte[] pixels, int offset) {
		Image img = existing(target, level);
		if (img != null && x >= 0 && y >= 0 && x + width <= img.width && y + height <= img.height)
			unpack(img, x, y, 0, width, height, 1, format, type, pixels, offset);
	}

	public static void glTexSubImage2Di(int target, int level, int x, int y, int width, int height,
			int format, int type, int[] pixels, int offset) {
		Image img = existing(target, level);
		if (img != null && x >= 0 && y >= 0 && x + width <= img.width && y + height <= img.height)
			unpack(img, x, y, 0, width, height, 1, format, type, pixels, offset);
	}

	public static void glTexSubImage2Df(int target, int level, int x, int y, int width, int height,
			int format, int type, float[] pixels, int offset) {
		Image img = existing(target, level);
		if (img != null && x >= 0 && y >= 0 && x + width <= img.width && y + height <= img.height)
			unpack(img, x, y, 0, width, height, 1, format, type, pixels, offset);
	}

	public static void glCompressedTexImage2Dub(int target, int level, int internalFormat, int width,
			int height, int border, int imageSize, byte[] data, int offset) {
		Image img = image(target, level, internalFormat, width, height, 1);
		if (img == null || data == null)
			return;
		img.compressed = new byte[imageSize];
		System.arraycopy(data, offset, img.compressed, 0, imageSize);
		decodeS3tc(img);
	}

	public static void glGenerateMipmapEXT(int target) {
		TextureObject t = boundTexture(target);
		if (t == null)
			return;
		int[] faces = target == TEXTURE_CUBE_MAP
				? new int[] {34069, 34070, 34071, 34072, 34073, 34074} : new int[] {target};
		for (int face : faces) {
			Image base = t.images.get(face * 32);
			if (base == null)
				continue;
			Image prev = base;
			for (int level = 1; prev.width > 1 || prev.height > 1 || prev.depth > 1; level++) {
				Image img = new Image();
				img.width = Math.max(1, prev.width / 2);
				img.height = Math.max(1, prev.height / 2);
				img.depth = Math.max(1, prev.depth / 2);
				img.internalFormat = prev.internalFormat;
				img.argb = new int[img.width * img.height * img.depth];
				for (int z = 0; z < img.depth; z++)
					for (int y = 0; y < img.height; y++)
						for (int x = 0; x < img.width; x++)
							img.argb[(z * img.height + y) * img.width + x] = average(prev, x, y, z);
				t.images.put(face * 32 + level, img);
				prev = img;
			}
		}
	}

	/** Box filter of the up to 2x2x2 texels of src that make texel (x, y, z) one level down. */
	static int average(Image src, int x, int y, int z) {
		int a = 0, r = 0, g = 0, b = 0, n = 0;
		for (int dz = 0; dz < (src.depth > 1 ? 2 : 1); dz++)
			for (int dy = 0; dy < (src.height > 1 ? 2 : 1); dy++)
				for (int dx = 0; dx < (src.width > 1 ? 2 : 1); dx++) {
					int p = src.argb[((z * 2 + dz) * src.height + y * 2 + dy) * src.width + x * 2 + dx];
					a += p >>> 24;
					r += p >> 16 & 0xff;
					g += p >> 8 & 0xff;
					b += p & 0xff;
					n++;
				}
		return (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
	}

	/**
	 * Reads back a texture level. Only int arrays are read into: four unsigned bytes per int in
	 * the machine's (little-endian) order, or one packed 8_8_8_8 value per int.
	 */
	public static void glGetTexImagei(int target, int level, int format, int type, int[] pixels, int offset) {
		Image img = existing(target, level);
		if (img == null)
			return;
		int count = Math.min(img.argb.length, pixels.length - offset);
		for (int i = 0; i < count; i++)
			pixels[offset + i] = pack(img.argb[i], format, type);
	}

	static int components(int format) {
		switch (format) {
		case 6408: case 32993: return 4; // RGBA, BGRA
		case 6407: case 32992: return 3; // RGB, BGR
		case 6410: return 2; // LUMINANCE_ALPHA
		default: return 1; // ALPHA, LUMINANCE, RED, DEPTH_COMPONENT
		}
	}

	static float transfer(int scale, int bias, float v) {
		Float s = pixelTransfer.get(scale);
		Float b = pixelTransfer.get(bias);
		v = v * (s == null ? 1.0F : s) + (b == null ? 0.0F : b);
		// Results are clamped to 0..1 and then stored as 8-bit channels, so images in the float
		// formats that GL_ARB_texture_float allows keep neither their range nor their precision,
		// unlike in real GL.
		return v < 0.0F ? 0.0F : v > 1.0F ? 1.0F : v;
	}

	/** One component (0..1) of the client array, at component index i. */
	static float component(Object src, int type, int i) {
		if (src instanceof float[])
			return ((float[]) src)[i];
		if (src instanceof byte[])
			return (((byte[]) src)[i] & 0xff) / 255.0F;
		int[] ints = (int[]) src;
		if (type == 5121 || type == 5120) // bytes packed four to an int, little-endian
			return (ints[i >> 2] >>> ((i & 3) * 8) & 0xff) / 255.0F;
		return (ints[i] >>> 24) / 255.0F; // one 32-bit component per int
	}

	/** Writes a block of client pixels into img, converting them to ARGB. */
	static void unpack(Image img, int x0, int y0, int z0, int width, int height, int depth,
			int format, int type, Object src, int offset) {
		int n = components(format);
		// Only the unpack row length and alignment are honoured; the skip-pixels and skip-rows
		// settings that real GL applies are ignored here.
		Integer rl = pixelStore.get(3314);
		int rowPixels = rl == null || rl == 0 ? width : rl;
		boolean packed = src instanceof int[] && (type == 33639 || type == 32821);
		int rowComponents = packed ? rowPixels : rowPixels * n;
		if (!packed && !(src instanceof float[]) && (type == 5121 || type == 5120)) {
			Integer al = pixelStore.get(3317);
			int align = al == null ? 4 : al;
			rowComponents = (rowComponents + align - 1) / align * align;
		}
		int length = src instanceof float[] ? ((float[]) src).length
				: src instanceof byte[] ? ((byte[]) src).length
				: packed || type != 5121 && type != 5120 ? ((int[]) src).length : ((int[]) src).length * 4;
		for (int z = 0; z < depth; z++)
			for (int y = 0; y < height; y++)
				for (int x = 0; x < width; x++) {
					int base = offset + (z * height + y) * rowComponents + (packed ? x : x * n);
					if (base + (packed ? 1 : n) > length)
						return;
					float r, g, b, a;
					if (packed) {
						int v = ((int[]) src)[base];
						int c0, c1, c2, c3;
						if (type == 33639) { // _REV: first component in the low byte
							c0 = v & 0xff; c1 = v >> 8 & 0xff; c2 = v >> 16 & 0xff; c3 = v >>> 24;
						} else {
							c0 = v >>> 24; c1 = v >> 16 & 0xff; c2 = v >> 8 & 0xff; c3 = v & 0xff;
						}
						if (format == 32993) {
							b = c0; g = c1; r = c2; a = c3;
						} else {
							r = c0; g = c1; b = c2; a = c3;
						}
						r /= 255.0F; g /= 255.0F; b /= 255.0F; a /= 255.0F;
					} else {
						float c0 = component(src, type, base);
						float c1 = n > 1 ? component(src, type, base + 1) : 0.0F;
						float c2 = n > 2 ? component(src, type, base + 2) : 0.0F;
						float c3 = n > 3 ? component(src, type, base + 3) : 1.0F;
						switch (format) {
						case 32993: case 32992: r = c2; g = c1; b = c0; a = c3; break;
						case 6406: r = g = b = 0.0F; a = c0; break;
						case 6409: r = g = b = c0; a = 1.0F; break;
						case 6410: r = g = b = c0; a = c1; break;
						case 6403: r = c0; g = b = 0.0F; a = 1.0F; break;
						default: r = c0; g = c1; b = c2; a = c3;
						}
					}
					r = transfer(3348, 3349, r);
					g = transfer(3352, 3353, g);
					b = transfer(3354, 3355, b);
					a = transfer(3356, 3357, a);
					img.argb[((z0 + z) * img.height + y0 + y) * img.width + x0 + x] = Math.round(a * 255.0F) << 24
							| Math.round(r * 255.0F) << 16 | Math.round(g * 255.0F) << 8 | Math.round(b * 255.0F);
				}
	}

	/** Decodes DXT1 (33776, 33777) and DXT3/DXT5 (33778, 33779) blocks into img.argb. */
	static void decodeS3tc(Image img) {
		boolean dxt1 = img.internalFormat == 33776 || img.internalFormat == 33777;
		int blockSize = dxt1 ? 8 : 16;
		int blocksX = (img.width + 3) / 4;
		int blocksY = (img.height + 3) / 4;
		byte[] d = img.compressed;
		for (int by = 0; by < blocksY; by++)
			for (int bx = 0; bx < blocksX; bx++) {
				int p = (by * blocksX + bx) * blockSize;
				if (p + blockSize > d.length)
					return;
				int[] alpha = new int[16];
				if (dxt1)
					java.util.Arrays.fill(alpha, 255);
				else if (img.internalFormat == 33778) {
					for (int i = 0; i < 16; i++)
						alpha[i] = ((d[p + i / 2] & 0xff) >> (i % 2 * 4) & 15) * 17;
				} else {
					int a0 = d[p] & 0xff, a1 = d[p + 1] & 0xff;
					long bits = 0L;
					for (int i = 0; i < 6; i++)
						bits |= (long) (d[p + 2 + i] & 0xff) << (8 * i);
					for (int i = 0; i < 16; i++) {
						int code = (int) (bits >> (3 * i) & 7);
						if (code == 0)
							alpha[i] = a0;
						else if (code == 1)
							alpha[i] = a1;
						else if (a0 > a1)
							alpha[i] = ((8 - code) * a0 + (code - 1) * a1) / 7;
						else if (code < 6)
							alpha[i] = ((6 - code) * a0 + (code - 1) * a1) / 5;
						else
							alpha[i] = code == 6 ? 0 : 255;
					}
				}
				int c = p + (dxt1 ? 0 : 8);
				int col0 = (d[c] & 0xff) | (d[c + 1] & 0xff) << 8;
				int col1 = (d[c + 2] & 0xff) | (d[c + 3] & 0xff) << 8;
				int[][] rgb = new int[4][];
				rgb[0] = rgb565(col0);
				rgb[1] = rgb565(col1);
				boolean four = col0 > col1 || !dxt1;
				rgb[2] = new int[3];
				rgb[3] = new int[3];
				for (int k = 0; k < 3; k++) {
					if (four) {
						rgb[2][k] = (2 * rgb[0][k] + rgb[1][k]) / 3;
						rgb[3][k] = (rgb[0][k] + 2 * rgb[1][k]) / 3;
					} else {
						rgb[2][k] = (rgb[0][k] + rgb[1][k]) / 2;
						rgb[3][k] = 0;
					}
				}
				int indices = (d[c + 4] & 0xff) | (d[c + 5] & 0xff) << 8 | (d[c + 6] & 0xff) << 16
						| (d[c + 7] & 0xff) << 24;
				for (int i = 0; i < 16; i++) {
					int x = bx * 4 + (i & 3), y = by * 4 + (i >> 2);
					if (x >= img.width || y >= img.height)
						continue;
					int code = indices >>> (2 * i) & 3;
					int a = alpha[i];
					if (dxt1 && !four && code == 3 && img.internalFormat == 33777)
						a = 0;
					img.argb[y * img.width + x] = a << 24 | rgb[code][0] << 16 | rgb[code][1] << 8 | rgb[code][2];
				}
			}
	}

	static int[] rgb565(int c) {
		int r = c >> 11 & 31, g = c >> 5 & 63, b = c & 31;
		return new int[] {r << 3 | r >> 2, g << 2 | g >> 4, b << 3 | b >> 2};
	}

	// ---- buffer objects ----

	static final sun.misc.Unsafe unsafe;
	static {
		sun.misc.Unsafe u = null;
		try {
			Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			f.setAccessible(true);
			u = (sun.misc.Unsafe) f.get(null);
		} catch (Exception e) {
			u = null;
		}
		unsafe = u;
	}

	public static void glGenBuffersARB(int n, int[] names, int offset) {
		for (int i = 0; i < n; i++) {
			int name = nextBuffer++;
			buffers.put(name, new BufferObject());
			names[offset + i] = name;
		}
	}

	public static void glDeleteBuffersARB(int n, int[] names, int offset) {
		for (int i = 0; i < n; i++) {
			int name = names[offset + i];
			BufferObject b = buffers.remove(name);
			if (b != null && b.mapped != 0L)
				unsafe.freeMemory(b.mapped);
			bufferBindings.values().remove(name);
		}
	}

	public static void glBindBufferARB(int target, int buffer) {
		if (buffer != 0 && !buffers.containsKey(buffer))
			buffers.put(buffer, new BufferObject());
		bufferBindings.put(target, buffer);
	}

	static int bufferBinding(int target) {
		Integer b = bufferBindings.get(target);
		return b == null ? 0 : b;
	}

	static BufferObject boundBuffer(int target) {
		int name = bufferBinding(target);
		return name == 0 ? null : buffers.get(name);
	}

	public static void glBufferDataARBub(int target, int size, byte[] data, int offset, int usage) {
		BufferObject b = boundBuffer(target);
		if (b == null || size < 0)
			return;
		b.data = new byte[size];
		b.usage = usage;
		if (data != null)
			System.arraycopy(data, offset, b.data, 0, Math.min(size, data.length - offset));
	}

	public static void glBufferDataARBa(int target, int size, long address, int usage) {
		BufferObject b = boundBuffer(target);
		if (b == null || size < 0)
			return;
		b.data = new byte[size];
		b.usage = usage;
		if (address != 0L)
			for (int i = 0; i < size; i++)
				b.data[i] = unsafe.getByte(address + i);
	}

	public static void glBufferSubDataARBub(int target, int offset, int size, byte[] data, int dataOffset) {
		BufferObject b = boundBuffer(target);
		if (b == null || offset < 0 || size < 0 || offset + size > b.data.length)
			return;
		System.arraycopy(data, dataOffset, b.data, offset, size);
	}

	public static void glBufferSubDataARBa(int target, int offset, int size, long address) {
		BufferObject b = boundBuffer(target);
		if (b == null || offset < 0 || size < 0 || offset + size > b.data.length)
			return;
		for (int i = 0; i < size; i++)
			b.data[offset + i] = unsafe.getByte(address + i);
	}

	/**
	 * Maps the bound buffer: its contents are copied to native memory, whose address is returned
	 * (0 when nothing is bound or it is already mapped). Unmapping copies them back.
	 */
	public static long glMapBufferARB(int target, int access) {
		BufferObject b = boundBuffer(target);
		if (b == null || b.mapped != 0L)
			return 0L;
		// Real GL maps the buffer's own storage; here the address is that of a copy, so data
		// written through it reaches the buffer only at glUnmapBufferARB.
		long address = unsafe.allocateMemory(Math.max(1, b.data.length));
		for (int i = 0; i < b.data.length; i++)
			unsafe.putByte(address + i, b.data[i]);
		b.mapped = address;
		b.mapAccess = access;
		return address;
	}

	public static boolean glUnmapBufferARB(int target) {
		BufferObject b = boundBuffer(target);
		if (b == null || b.mapped == 0L)
			return false;
		if (b.mapAccess != 35000) // not GL_READ_ONLY
			for (int i = 0; i < b.data.length; i++)
				b.data[i] = unsafe.getByte(b.mapped + i);
		unsafe.freeMemory(b.mapped);
		b.mapped = 0L;
		return true;
	}

	// ---- renderbuffers and framebuffers ----

	public static void glGenRenderbuffersEXT(int n, int[] names, int offset) {
		for (int i = 0; i < n; i++) {
			int name = nextRenderbuffer++;
			renderbuffers.put(name, new Renderbuffer());
			names[offset + i] = name;
		}
	}

	public static void glDeleteRenderbuffersEXT(int n, int[] names, int offset) {
		for (int i = 0; i < n; i++) {
			int name = names[offset + i];
			if (name == 0)
				continue;
			renderbuffers.remove(name);
			if (boundRenderbuffer == name)
				boundRenderbuffer = 0;
			// As with textures, real GL detaches a deleted renderbuffer only from the currently
			// bound framebuffer, while this loop detaches it from every framebuffer object.
			for (Framebuffer fb : framebuffers.values())
				fb.attachments.values().removeIf(a -> a[0] == 36161 && a[1] == name);
		}
	}

	public static void glBindRenderbufferEXT(int target, int renderbuffer) {
		if (renderbuffer != 0 && !renderbuffers.containsKey(renderbuffer))
			renderbuffers.put(renderbuffer, new Renderbuffer());
		boundRenderbuffer = renderbuffer;
	}

	public static void glRenderbufferStorageEXT(int target, int internalFormat, int width, int height) {
		glRenderbufferStorageMultisampleEXT(target, 0, internalFormat, width, height);
	}

	public static void glRenderbufferStorageMultisampleEXT(int target, int samples, int internalFormat,
			int width, int height) {
		Renderbuffer rb = renderbuffers.get(boundRenderbuffer);
		if (rb == null)
			return;
		rb.samples = samples;
		rb.internalFormat = internalFormat;
		rb.width = width;
		rb.height = height;
	}

	public static void glGenFramebuffersEXT(int n, int[] names, int offset) {
		for (int i = 0; i < n; i++) {
			int name = nextFramebuffer++;
			framebuffers.put(name, new Framebuffer());
			names[offset + i] = name;
		}
	}

	public static void glDeleteFramebuffersEXT(int n, int[] names, int offset) {
		for (int i = 0; i < n; i++) {
			int name = names[offset + i];
			if (name == 0)
				continue;
			framebuffers.remove(name);
			if (drawFramebuffer == name)
				drawFramebuffer = 0;
			if (readFramebuffer == name)
				readFramebuffer = 0;
		}
	}

	public static void glBindFramebufferEXT(int target, int framebuffer) {
		if (framebuffer != 0 && !framebuffers.containsKey(framebuffer))
			framebuffers.put(framebuffer, new Framebuffer());
		if (target == FRAMEBUFFER || target == DRAW_FRAMEBUFFER)
			drawFramebuffer = framebuffer;
		if (target == FRAMEBUFFER || target == READ_FRAMEBUFFER)
			readFramebuffer = framebuffer;
	}

	static Framebuffer boundFramebuffer(int target) {
		return framebuffers.get(target == READ_FRAMEBUFFER ? readFramebuffer : drawFramebuffer);
	}

	public static void glFramebufferRenderbufferEXT(int target, int attachment, int renderbufferTarget,
			int renderbuffer) {
		Framebuffer fb = boundFramebuffer(target);
		if (fb == null)
			return;
		if (renderbuffer == 0)
			fb.attachments.remove(attachment);
		else
			fb.attachments.put(attachment, new int[] {36161, renderbuffer, 0});
	}

	public static void glFramebufferTexture2DEXT(int target, int attachment, int textureTarget, int texture,
			int level) {
		Framebuffer fb = boundFramebuffer(target);
		if (fb == null)
			return;
		if (texture == 0)
			fb.attachments.remove(attachment);
		else
			fb.attachments.put(attachment, new int[] {textureTarget, texture, level});
	}

	public static int glCheckFramebufferStatusEXT(int target) {
		Framebuffer fb = boundFramebuffer(target);
		if (fb == null)
			return FRAMEBUFFER_COMPLETE;
		if (fb.attachments.isEmpty())
			return INCOMPLETE_MISSING_ATTACHMENT;
		// Formats and sample counts are never compared, so mixed sample counts that
		// EXT_framebuffer_multisample reports as incomplete, or format combinations a driver
		// rejects as unsupported, still report complete here.
		int width = -1, height = -1;
		for (int[] a : fb.attachments.values()) {
			int w, h;
			if (a[0] == 36161) {
				Renderbuffer rb = renderbuffers.get(a[1]);
				if (rb == null || rb.width == 0 || rb.height == 0)
					return INCOMPLETE_ATTACHMENT;
				w = rb.width;
				h = rb.height;
			} else {
				TextureObject t = textures.get(a[1]);
				Image img = t == null ? null : t.images.get(a[0] * 32 + a[2]);
				if (img == null || img.width == 0 || img.height == 0)
					return INCOMPLETE_ATTACHMENT;
				w = img.width;
				h = img.height;
			}
			if (width == -1) {
				width = w;
				height = h;
			} else if (w != width || h != height)
				return INCOMPLETE_DIMENSIONS;
		}
		return FRAMEBUFFER_COMPLETE;
	}

	/** Copies a rectangle between the bound framebuffers; with nothing drawn there is no pixel to move. */
	public static void glBlitFramebufferEXT(int srcX0, int srcY0, int srcX1, int srcY1, int dstX0, int dstY0,
			int dstX1, int dstY1, int mask, int filter) {
	}

	// ---- display lists ----

	public static int glGenLists(int range) {
		if (range <= 0)
			return 0;
		int base = nextList;
		nextList += range;
		return base;
	}

	public static void glNewList(int list, int mode) {
		if (list != 0 && compilingList == 0)
			compilingList = list;
	}

	public static void glEndList() {
		if (compilingList != 0)
			lists.add(compilingList);
		compilingList = 0;
	}

	/** Runs a list's recorded commands; lists here record nothing, since nothing is drawn. */
	public static void glCallList(int list) {
	}

	// ---- GLSL shaders and programs ----

	public static int glCreateShader(int type) {
		if (type != 35632 && type != 35633) // FRAGMENT_SHADER, VERTEX_SHADER
			return 0;
		ShaderObject s = new ShaderObject();
		s.type = type;
		int name = nextObject++;
		shaders.put(name, s);
		return name;
	}

	public static void glShaderSource(int shader, String source) {
		ShaderObject s = shaders.get(shader);
		if (s != null)
			s.source = source;
	}

	/** A shader compiles when it has a source with a main function. */
	public static void glCompileShader(int shader) {
		ShaderObject s = shaders.get(shader);
		if (s == null)
			return;
		// Real GL parses the GLSL; here any source that contains the text main anywhere, even
		// inside a comment, compiles, and no other compile error is ever reported.
		s.compiled = s.source != null && s.source.contains("main");
		s.log = s.compiled ? "" : "ERROR: 0: no main function in shader source";
	}

	public static void glDeleteShader(int shader) {
		// Real GL only flags an attached shader for deletion and keeps it until it is detached;
		// here it goes at once, so a later glLinkProgram of a program it is still attached to
		// finds it missing and fails.
		shaders.remove(shader);
	}

	public static void glGetShaderiv(int shader, int pname, int[] params, int offset) {
		ShaderObject s = shaders.get(shader);
		if (s == null)
			return;
		switch (pname) {
		case 35663: params[offset] = s.type; break; // SHADER_TYPE
		case 35713: params[offset] = s.compiled ? 1 : 0; break; // COMPILE_STATUS
		case 35716: params[offset] = s.log.isEmpty() ? 0 : s.log.length() + 1; break; // INFO_LOG_LENGTH
		case 35720: params[offset] = s.source == null ? 0 : s.source.length() + 1; break;
		}
	}

	public static void glGetShaderInfoLog(int shader, int bufSize, int[] length, int lengthOffset, byte[] log,
			int logOffset) {
		ShaderObject s = shaders.get(shader);
		copyLog(s == null ? "" : s.log, bufSize, length, lengthOffset, log, logOffset);
	}

	static void copyLog(String text, int bufSize, int[] length, int lengthOffset, byte[] log, int logOffset) {
		byte[] bytes = text.getBytes();
		int n = Math.max(0, Math.min(bytes.length, bufSize - 1));
		System.arraycopy(bytes, 0, log, logOffset, n);
		if (bufSize > 0)
			log[logOffset + n] = 0;
		if (length != null)
			length[lengthOffset] = n;
	}

	public static int glCreateProgram() {
		int name = nextObject++;
		programs.put(name, new ProgramObject());
		return name;
	}

	public static void glDeleteProgram(int program) {
		// Real GL keeps a program that is in use alive until another one is made current; here it
		// is removed at once and the current program becomes 0.
		programs.remove(program);
		if (currentProgram == program)
			currentProgram = 0;
	}

	public static void glAttachShader(int program, int shader) {
		ProgramObject p = programs.get(program);
		if (p != null && shaders.containsKey(shader) && !p.shaders.contains(shader))
			p.shaders.add(shader);
	}

	public static void glDetachShader(int program, int shader) {
		ProgramObject p = programs.get(program);
		if (p != null)
			p.shaders.remove((Integer) shader);
	}

	static final Pattern UNIFORM = Pattern.compile(
			"\\buniform\\s+(?:(?:lowp|mediump|highp)\\s+)?\\w+\\s+(\\w+)\\s*(?:\\[\\s*(\\d+)\\s*\\])?");

	/**
	 * Links when at least one shader is attached and all attached shaders compiled. Each uniform
	 * declared in the sources gets a location (an array gets one per element).
	 */
	public static void glLinkProgram(int program) {
		ProgramObject p = programs.get(program);
		if (p == null)
			return;
		p.uniformLocations.clear();
		p.uniformValues.clear();
		p.linked = !p.shaders.isEmpty();
		p.log = p.linked ? "" : "error: no shaders attached";
		for (int id : p.shaders) {
			ShaderObject s = shaders.get(id);
			if (s == null || !s.compiled) {
				p.linked = false;
				p.log = "error: attached shader " + id + " is not compiled";
			}
		}
		if (!p.linked)
			return;
		// Real GL gives locations only to active uniforms, the ones the shaders use, and numbers
		// them as the driver chooses. Here every declared uniform gets the next sequential
		// location, used or not, so a uniform a driver would optimise away still resolves to a
		// location.
		int next = 0;
		for (int id : p.shaders) {
			Matcher m = UNIFORM.matcher(stripComments(shaders.get(id).source));
			while (m.find()) {
				String name = m.group(1);
				if (p.uniformLocations.containsKey(name))
					continue;
				int size = m.group(2) == null ? 1 : Integer.parseInt(m.group(2));
				p.uniformLocations.put(name, next);
				for (int i = 0; i < size; i++)
					p.uniformLocations.put(name + "[" + i + "]", next + i);
				next += size;
			}
		}
	}

	static String stripComments(String source) {
		return source.replaceAll("(?s)/\\*.*?\\*/", " ").replaceAll("//[^\\n]*", " ");
	}

	public static void glGetProgramiv(int program, int pname, int[] params, int offset) {
		ProgramObject p = programs.get(program);
		if (p == null)
			return;
		switch (pname) {
		case 35714: params[offset] = p.linked ? 1 : 0; break; // LINK_STATUS
		// Real GL sets the validate status only through glValidateProgram; here it simply mirrors
		// the link status.
		case 35715: params[offset] = p.linked ? 1 : 0; break; // VALIDATE_STATUS
		case 35716: params[offset] = p.log.isEmpty() ? 0 : p.log.length() + 1; break; // INFO_LOG_LENGTH
		case 35717: params[offset] = p.shaders.size(); break; // ATTACHED_SHADERS
		case 35718: { // ACTIVE_UNIFORMS
			int n = 0;
			for (String name : p.uniformLocations.keySet())
				if (name.indexOf('[') < 0)
					n++;
			params[offset] = n;
			break;
		}
		}
	}

	public static void glGetProgramInfoLog(int program, int bufSize, int[] length, int lengthOffset, byte[] log,
			int logOffset) {
		ProgramObject p = programs.get(program);
		copyLog(p == null ? "" : p.log, bufSize, length, lengthOffset, log, logOffset);
	}

	public static int glGetUniformLocation(int program, String name) {
		ProgramObject p = programs.get(program);
		if (p == null || !p.linked || name == null)
			return -1;
		Integer location = p.uniformLocations.get(name);
		return location == null ? -1 : location;
	}

	public static void glUseProgram(int program) {
		if (program == 0 || programs.containsKey(program) && programs.get(program).linked)
			currentProgram = program;
	}

	static void uniform(int location, float[] values) {
		ProgramObject p = programs.get(currentProgram);
		if (p != null && location >= 0)
			p.uniformValues.put(location, values);
	}

	public static void glUniform1i(int location, int v) {
		uniform(location, new float[] {v});
	}

	public static void glUniform1f(int location, float v) {
		uniform(location, new float[] {v});
	}

	public static void glUniform2f(int location, float x, float y) {
		uniform(location, new float[] {x, y});
	}

	public static void glUniform3f(int location, float x, float y, float z) {
		uniform(location, new float[] {x, y, z});
	}

	public static void glUniform4f(int location, float x, float y, float z, float w) {
		uniform(location, new float[] {x, y, z, w});
	}

	static void uniformArray(int location, int count, int size, float[] values, int offset) {
		for (int i = 0; i < count; i++) {
			float[] v = new float[size];
			System.arraycopy(values, offset + i * size, v, 0, size);
			uniform(location + i, v);
		}
	}

	public static void glUniform2fv(int location, int count, float[] values, int offset) {
		uniformArray(location, count, 2, values, offset);
	}

	public static void glUniform3fv(int location, int count, float[] values, int offset) {
		uniformArray(location, count, 3, values, offset);
	}

	public static void glUniform4fv(int location, int count, float[] values, int offset) {
		uniformArray(location, count, 4, values, offset);
	}

	// ---- ARB assembly programs ----

	public static int glGenProgramARB() {
		int name = nextArbProgram++;
		arbPrograms.put(name, null);
		return name;
	}

	public static void glDeleteProgramsARB(int n, int[] names, int offset) {
		for (int i = 0; i < n; i++) {
			int name = names[offset + i];
			arbPrograms.remove(name);
			arbBindings.values().remove(name);
		}
	}

	public static void glBindProgramARB(int target, int program) {
		arbBindings.put(target, program);
	}

	/**
	 * Loads the source into the bound program. The error position is -1 when the source has the
	 * header for its target ("!!ARBvp1.0" or "!!ARBfp1.0") and an END, else the offset where it
	 * went wrong.
	 */
	public static void glProgramStringARB(int target, int format, String source) {
		Integer program = arbBindings.get(target);
		String header = target == 34336 ? "!!ARBvp1.0" : "!!ARBfp1.0";
		if (source == null || !source.trim().startsWith(header))
			arbErrorPosition = 0;
		else if (!source.contains("END"))
			arbErrorPosition = source.length();
		else {
			arbErrorPosition = -1;
			if (program != null && program != 0)
				arbPrograms.put(program, source);
		}
	}
}
