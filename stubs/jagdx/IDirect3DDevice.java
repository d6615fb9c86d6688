// Stand-in for jagdx.IDirect3DDevice, the Direct3D 9 device of the native "jagdx" binding. Devices
// are the handles the renderer holds; each gets its state here on first use: its swap chains,
// render targets, depth surface and shader constants. Objects it creates are handles with
// reference counts (see IUnknown); nothing is drawn.
package jagdx;

import java.util.HashMap;
import java.util.Map;

public class IDirect3DDevice extends IUnknown {
	static final int MAX_RENDER_TARGETS = 4;
	static final int SHADER_CONSTANTS = 256;

	static class Surface extends DxObject {
		int width, height, format, multiSampleType, multiSampleQuality;
		boolean depth;
	}

	static class Shader extends DxObject {
		byte[] bytecode;
		boolean pixel;
	}

	static class VertexDeclaration extends DxObject {
		/** Elements of 8 bytes each: stream, offset, type, method, usage, usage index. */
		byte[] elements;
	}

	static class Device {
		final long[] renderTargets = new long[MAX_RENDER_TARGETS];
		long depthStencil;
		long implicitSwapChain;
		final float[] vertexConstants = new float[SHADER_CONSTANTS * 4];
		final float[] pixelConstants = new float[SHADER_CONSTANTS * 4];
		long vertexShader;
		long pixelShader;
	}

	static final Map<Long, Device> devices = new HashMap<Long, Device>();

	static synchronized Device device(long handle) {
		if (handle == 0L)
			return null;
		Device d = devices.get(handle);
		if (d == null) {
			d = new Device();
			devices.put(handle, d);
			// The device comes with swap chain 0, whose back buffer is render target 0, and an
			// automatic depth surface.
			D3DPRESENT_PARAMETERS p = new D3DPRESENT_PARAMETERS(null);
			d.implicitSwapChain = newSwapChain(handle, p);
			d.renderTargets[0] = IDirect3DSwapChain.chain(d.implicitSwapChain).backBuffers[0];
			addRef(d.renderTargets[0]);
			d.depthStencil = newSurface(handle, p.BackBufferWidth, p.BackBufferHeight, p.AutoDepthStencilFormat,
					0, 0, true);
		}
		return d;
	}

	static long newSurface(long device, int width, int height, int format, int multiSampleType,
			int multiSampleQuality, boolean depth) {
		Surface s = new Surface();
		s.width = width;
		s.height = height;
		s.format = format;
		s.multiSampleType = multiSampleType;
		s.multiSampleQuality = multiSampleQuality;
		s.depth = depth;
		return register(s, device);
	}

	static long newSwapChain(long device, D3DPRESENT_PARAMETERS p) {
		IDirect3DSwapChain.SwapChain c = new IDirect3DSwapChain.SwapChain();
		c.backBuffers = new long[Math.max(1, p.BackBufferCount)];
		for (int i = 0; i < c.backBuffers.length; i++)
			c.backBuffers[i] = newSurface(device, p.BackBufferWidth, p.BackBufferHeight, 22, p.MultiSampleType,
					p.MultiSampleQuality, false);
		return register(c, device);
	}

	static Surface surface(long handle) {
		DxObject o = get(handle);
		return o instanceof Surface ? (Surface) o : null;
	}

	/**
	 * Resets the device with new present parameters: its own swap chain is made again at their
	 * size, with a new automatic depth surface. Render targets 1 and up are unset.
	 */
	public static synchronized int Reset(long device, D3DPRESENT_PARAMETERS parameters) {
		Device d = device(device);
		if (d == null || parameters == null || parameters.BackBufferWidth < 0 || parameters.BackBufferHeight < 0)
			return D3DERR_INVALIDCALL;
		// Resources still held are not checked here. Direct3D 9's Reset fails with
		// D3DERR_INVALIDCALL while default-pool resources or additional swap chains remain.
		for (int i = 0; i < MAX_RENDER_TARGETS; i++)
			if (d.renderTargets[i] != 0L) {
				Release(d.renderTargets[i]);
				d.renderTargets[i] = 0L;
			}
		if (d.depthStencil != 0L)
			Release(d.depthStencil);
		Release(d.implicitSwapChain);
		d.implicitSwapChain = newSwapChain(device, parameters);
		d.renderTargets[0] = IDirect3DSwapChain.chain(d.implicitSwapChain).backBuffers[0];
		addRef(d.renderTargets[0]);
		d.depthStencil = newSurface(device, parameters.BackBufferWidth, parameters.BackBufferHeight,
				parameters.AutoDepthStencilFormat, parameters.MultiSampleType, parameters.MultiSampleQuality, true);
		return D3D_OK;
	}

	public static synchronized long CreateAdditionalSwapChain(long device, D3DPRESENT_PARAMETERS parameters) {
		if (device(device) == null || parameters == null || parameters.BackBufferWidth < 0
				|| parameters.BackBufferHeight < 0)
			return 0L;
		return newSwapChain(device, parameters);
	}

	/** Returns swap chain index (only 0, the device's own) with a reference added, or 0. */
	public static synchronized long GetSwapChain(long device, int index) {
		Device d = device(device);
		if (d == null || index != 0)
			return 0L;
		addRef(d.implicitSwapChain);
		return d.implicitSwapChain;
	}

	public static synchronized long CreateDepthStencilSurface(long device, int width, int height, int format,
			int multiSampleType, int multiSampleQuality, boolean discard) {
		if (device(device) == null || width <= 0 || height <= 0)
			return 0L;
		return newSurface(device, width, height, format, multiSampleType, multiSampleQuality, true);
	}

	public static synchronized long CreateRenderTarget(long device, int width, int height, int format,
			int multiSampleType, int multiSampleQuality, boolean lockable) {
		if (device(device) == null || width <= 0 || height <= 0)
			return 0L;
		return newSurface(device, width, height, format, multiSampleType, multiSampleQuality, false);
	}

	/** Returns the depth surface with a reference added, or 0 when none is set. */
	public static synchronized long GetDepthStencilSurface(long device) {
		Device d = device(device);
		if (d == null || d.depthStencil == 0L)
			return 0L;
		addRef(d.depthStencil);
		return d.depthStencil;
	}

	public static synchronized int SetDepthStencilSurface(long device, long surface) {
		Device d = device(device);
		if (d == null)
			return D3DERR_INVALIDCALL;
		if (surface != 0L) {
			Surface s = surface(surface);
			if (s == null || !s.depth)
				return D3DERR_INVALIDCALL;
			addRef(surface);
		}
		if (d.depthStencil != 0L)
			Release(d.depthStencil);
		d.depthStencil = surface;
		return D3D_OK;
	}

	/** Returns render target index with a reference added, or 0 when none is set. */
	public static synchronized long GetRenderTarget(long device, int index) {
		Device d = device(device);
		if (d == null || index < 0 || index >= MAX_RENDER_TARGETS || d.renderTargets[index] == 0L)
			return 0L;
		addRef(d.renderTargets[index]);
		return d.renderTargets[index];
	}

	/** Render target 0 can not be unset. */
	public static synchronized int SetRenderTarget(long device, int index, long surface) {
		Device d = device(device);
		if (d == null || index < 0 || index >= MAX_RENDER_TARGETS || index == 0 && surface == 0L)
			return D3DERR_INVALIDCALL;
		if (surface != 0L) {
			Surface s = surface(surface);
			if (s == null || s.depth)
				return D3DERR_INVALIDCALL;
			addRef(surface);
		}
		if (d.renderTargets[index] != 0L)
			Release(d.renderTargets[index]);
		d.renderTargets[index] = surface;
		return D3D_OK;
	}

	/** Checks both surfaces and rectangles; with nothing drawn there is no pixel to copy. */
	public static synchronized int StretchRect(long device, long source, int srcX, int srcY, int srcWidth,
			int srcHeight, long destination, int dstX, int dstY, int dstWidth, int dstHeight, int filter) {
		Surface src = surface(source);
		Surface dst = surface(destination);
		if (device(device) == null || src == null || dst == null || src.depth != dst.depth
				|| srcX < 0 || srcY < 0 || srcX + srcWidth > src.width || srcY + srcHeight > src.height
				|| dstX < 0 || dstY < 0 || dstX + dstWidth > dst.width || dstY + dstHeight > dst.height)
			return D3DERR_INVALIDCALL;
		return D3D_OK;
	}

	/** Creates an index buffer of size bytes (format 101 is 16-bit indices, 102 32-bit). */
	public static synchronized long CreateIndexBuffer(long device, int size, int usage, int format, int pool) {
		if (device(device) == null || size <= 0 || format != 101 && format != 102)
			return 0L;
		IDirect3DIndexBuffer.IndexBuffer b = new IDirect3DIndexBuffer.IndexBuffer();
		b.size = size;
		b.usage = usage;
		b.format = format;
		b.pool = pool;
		b.memory = unsafe.allocateMemory(size);
		unsafe.setMemory(b.memory, size, (byte) 0);
		return register(b, device);
	}

	/** Reads the element array at address up to its end marker (stream 255). */
	public static synchronized long CreateVertexDeclaration(long device, long elements) {
		if (device(device) == null || elements == 0L)
			return 0L;
		int count = 0;
		while ((unsafe.getShort(elements + count * 8L) & 0xffff) != 255) {
			count++;
			if (count > 64)
				return 0L;
		}
		VertexDeclaration v = new VertexDeclaration();
		v.elements = new byte[(count + 1) * 8];
		for (int i = 0; i < v.elements.length; i++)
			v.elements[i] = unsafe.getByte(elements + i);
		return register(v, device);
	}

	static long createShader(long device, byte[] bytecode, boolean pixel) {
		// Only the length is checked. Direct3D validates the shader bytecode and fails on bad
		// input.
		if (device(device) == null || bytecode == null || bytecode.length < 4)
			return 0L;
		Shader s = new Shader();
		s.bytecode = bytecode.clone();
		s.pixel = pixel;
		return register(s, device);
	}

	public static synchronized long CreateVertexShader(long device, byte[] bytecode) {
		return createShader(device, bytecode, false);
	}

	public static synchronized long CreatePixelShader(long device, byte[] bytecode) {
		return createShader(device, bytecode, true);
	}

	/** Makes shader (0 for none) the device's vertex shader. */
	public static synchronized int SetVertexShader(long device, long shader) {
		Device d = device(device);
		if (d == null)
			return D3DERR_INVALIDCALL;
		d.vertexShader = shader;
		return D3D_OK;
	}

	/** Makes shader (0 for none) the device's pixel shader. */
	public static synchronized int SetPixelShader(long device, long shader) {
		Device d = device(device);
		if (d == null)
			return D3DERR_INVALIDCALL;
		d.pixelShader = shader;
		return D3D_OK;
	}

	static int setConstants(float[] constants, int start, long address, int count) {
		if (start < 0 || count < 0 || start + count > SHADER_CONSTANTS || address == 0L && count > 0)
			return D3DERR_INVALIDCALL;
		for (int i = 0; i < count * 4; i++)
			constants[start * 4 + i] = unsafe.getFloat(address + i * 4L);
		return D3D_OK;
	}

	/** Loads count float4 constants from the native address, starting at register start. */
	public static synchronized int SetVertexShaderConstantF(long device, int start, long address, int count) {
		Device d = device(device);
		return d == null ? D3DERR_INVALIDCALL : setConstants(d.vertexConstants, start, address, count);
	}

	public static synchronized int SetPixelShaderConstantF(long device, int start, long address, int count) {
		Device d = device(device);
		// Pixel constants get the same 256 registers as vertex ones here. Direct3D 9 has at most
		// 224 for pixel shaders and fails a write past them.
		return d == null ? D3DERR_INVALIDCALL : setConstants(d.pixelConstants, start, address, count);
	}
}
