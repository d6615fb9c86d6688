import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.awt.Canvas;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jaggl.OpenGL;

/**
 * Uploads through the OpenGL renderer's textures and buffers reach the GL objects (the jaggl
 * stand-in keeps what is uploaded). The renderer is made without its setup, on a canvas of its own.
 */
class GlUploadTest {
	boolean[] slots;
	GlRenderSettings gl;

	@BeforeEach
	void start() {
		slots = RenderSettings.slotInUse.clone();
		gl = new GlRenderSettings(null, new Canvas(), 0L, null, null, null, 0);
	}

	@AfterEach
	void restore() {
		System.arraycopy(slots, 0, RenderSettings.slotInUse, 0, slots.length);
	}

	// catches: the texture's GL name given as the target of its uploads and readbacks, so the
	// default white texture (as setup makes it) and a 3D texture stay empty
	@Test
	void texturesHoldWhatTheyAreMadeWith() {
		Texture2D white = new Texture2D(gl, 1, 1, new int[] { -1 }, 0, 0);
		int[] read = new int[1];
		white.readIntPixelsRegion(0, 0, 1, 1, read, 0);
		assertArrayEquals(new int[] { -1 }, read);

		Texture3D volume = new Texture3D(gl, PixelFormat.RGBA, 2, 1, 1, false,
				new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 });
		int[] voxels = new int[2];
		gl.bindTexture(volume);
		OpenGL.glGetTexImagei(32879, 0, 6408, 5121, voxels, 0);
		assertArrayEquals(new int[] { 0x04030201, 0x08070605 }, voxels);
	}

	// catches: a vertex buffer released and then sized again to no more than before (as
	// ModelBatchRenderer's releaseBuffers and resetVertexBuffer do) gets no store, so the data
	// uploaded into it is lost
	@Test
	void vertexBufferSizedAgainAfterReleaseTakesItsData() throws Exception {
		gl.bufferObjectsSupported = true;
		Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		sun.misc.Unsafe unsafe = (sun.misc.Unsafe) f.get(null);
		long data = unsafe.allocateMemory(8);
		try {
			for (int i = 0; i < 8; i++)
				unsafe.putByte(data + i, (byte) (i + 1));
			GlVertexBuffer2 buffer = (GlVertexBuffer2) gl.createVertexBuffer(true);
			buffer.allocate(8, 4);
			buffer.upload(0, 8, data);
			buffer.release();
			buffer.allocate(8, 4);
			buffer.upload(0, 8, data);
			assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }, contents(buffer.bufferName));
		} finally {
			unsafe.freeMemory(data);
		}
	}

	// catches: a shader archive without the BatchedSprite program failing GL setup (a
	// NullPointerException) where the fixed-function sprite batch should take over
	@Test
	void setupWithoutTheSpriteEffectFallsBackToFixedFunction() {
		GlRenderSettings noEffect = new GlRenderSettings(null, new Canvas(), 0L, null, null,
				WorldDefinitionDecodeTest.store(new int[] { 0 }, Map.of(0, new byte[][] { { 0 } })), 0);
		noEffect.setup();
		assertInstanceOf(FixedSpriteBatchProgram.class, noEffect.renderState);
	}

	// catches: the specular shader driving texture unit 2 on a device with cube maps but only two
	// texture units, which has no unit 2 (its state arrays are sized to the device's units)
	@Test
	void specularShaderKeepsToTwoTextureUnits() {
		gl.supportsCubeMaps = true;
		gl.textureUnitCount = 2;
		gl.boundTargets = new int[2];
		gl.boundTextures = new int[2];
		gl.rgbCombineModes = new int[2];
		gl.alphaCombineModes = new int[2];
		assertDoesNotThrow(() -> {
			SpecularMapShader shader = new SpecularMapShader(gl);
			shader.setFlag(true);
			shader.reset();
		});
	}

	/** The contents the stand-in holds for a GL buffer name. */
	static byte[] contents(int name) throws Exception {
		Field buffers = OpenGL.class.getDeclaredField("buffers");
		buffers.setAccessible(true);
		Object b = ((Map<?, ?>) buffers.get(null)).get(name);
		Field data = b.getClass().getDeclaredField("data");
		data.setAccessible(true);
		return (byte[]) data.get(b);
	}
}
