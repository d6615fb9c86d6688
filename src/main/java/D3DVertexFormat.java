/*
 * Turns a list of vertex attribute groups into a native Direct3D vertex declaration and manages
 * that declaration's handle. The constructor writes one element per attribute into the device's
 * scratch buffer, with each group as its own stream, then adds a terminator, creates the
 * declaration from the scratch memory and registers itself with the device. Each release path
 * frees the handle in one of two ways. The DeviceResource overrides release it at once and
 * unregister the object. releaseHandle and the methods that call it, finalize among them, hand it
 * to the device's release queue instead.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

import java.nio.ByteBuffer;

public class D3DVertexFormat extends VertexFormat {

	/**
	 * Native declaration handle, where 0 means none; every release path zeroes it, so a second
	 * release does nothing.
	 */
	long handle = 0L;

	D3DToolkit device;

	@Override
	public void reset() {
		if (handle != 0L) {
			IUnknown.Release(handle);
			handle = 0L;
		}
		device.removeResource(this);
	}

	/**
	 * Writes one element: stream and offset as shorts, then type, method, usage and usage index as
	 * bytes, eight bytes in all.
	 */
	void putVertexElement(ByteBuffer buffer, short stream, short offset, byte type, byte method, byte usage, byte usageIndex) {
		buffer.putShort(stream);
		buffer.putShort(offset);
		buffer.put(type);
		buffer.put(method);
		buffer.put(usage);
		buffer.put(usageIndex);
	}

	@Override
	public void invalidate() {
		if (handle != 0L) {
			IUnknown.Release(handle);
			handle = 0L;
		}
		device.removeResource(this);
	}

	@Override
	public void finalize() {
		releaseHandle();
	}

	void releaseAndRecycle() {
		releaseHandle();
	}

	void freeHandleIfSet() {
		if (handle != 0L) {
			device.queueRelease(handle);
			handle = 0L;
		}
	}

	void putVertexElementCopy(ByteBuffer buffer, short stream, short offset, byte type, byte method, byte usage, byte usageIndex) {
		buffer.putShort(stream);
		buffer.putShort(offset);
		buffer.put(type);
		buffer.put(method);
		buffer.put(usage);
		buffer.put(usageIndex);
	}

	@Override
	public void release() {
		if (handle != 0L) {
			IUnknown.Release(handle);
			handle = 0L;
		}
		device.removeResource(this);
	}

	D3DVertexFormat(D3DToolkit renderer, VertexAttributeGroup[] groups) {
		super(groups);
		device = renderer;
		// Texture coordinate usage index, counted across all groups, so two groups each holding
		// one texture coordinate get indexes 0 and 1.
		byte b = 0;
		ByteBuffer buffer = device.scratchBuffer;
		buffer.clear();
		for (short j = 0; j < attributeGroups.length; ++j) {
			// Byte offset inside the current stream, restarting at 0 for each group.
			short s = 0;
			VertexAttributeGroup grp = attributeGroups[j];
			for (int i = 0; i < grp.getCount(); ++i) {
				VertexAttribute adt = grp.getEntryAt(i);
				if (adt == VertexAttribute.POSITION) {
					putVertexElement(buffer, j, s, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
				} else if (adt == VertexAttribute.NORMAL) {
					putVertexElement(buffer, j, s, (byte) 2, (byte) 0, (byte) 3, (byte) 0);
				} else if (adt == VertexAttribute.COLOR) {
					putVertexElement(buffer, j, s, (byte) 4, (byte) 0, (byte) 10, (byte) 0);
				} else if (adt == VertexAttribute.TEXCOORD_FLOAT1) {
					putVertexElement(buffer, j, s, (byte) 0, (byte) 0, (byte) 5, b++);
				} else if (adt == VertexAttribute.TEXCOORD_FLOAT2) {
					putVertexElement(buffer, j, s, (byte) 1, (byte) 0, (byte) 5, b++);
				} else if (adt == VertexAttribute.TEXCOORD_FLOAT3) {
					putVertexElement(buffer, j, s, (byte) 2, (byte) 0, (byte) 5, b++);
				} else if (adt == VertexAttribute.TEXCOORD_FLOAT4) {
					putVertexElement(buffer, j, s, (byte) 3, (byte) 0, (byte) 5, b++);
				}
				// Advances by every attribute's size, including one the chain above writes no
				// element for.
				s += adt.size;
			}
		}
		// terminating element of the declaration
		putVertexElement(buffer, (short) 255, (short) 0, (byte) 17, (byte) 0, (byte) 0, (byte) 0);
		// The declaration is read from device.scratchAddress, not from the buffer object.
		handle = IDirect3DDevice.CreateVertexDeclaration(device.devicePointer, device.scratchAddress);
		device.addResource(this);
	}

	void freeHandleOnDevice() {
		releaseHandle();
	}

	@Override
	public void activate() {
		if (handle != 0L) {
			IUnknown.Release(handle);
			handle = 0L;
		}
		device.removeResource(this);
	}

	void destroy() {
		releaseHandle();
	}

	/**
	 * Queues the release with the device and, unlike release(), leaves the resource registered.
	 */
	void releaseHandle() {
		if (handle != 0L) {
			device.queueRelease(handle);
			handle = 0L;
		}
	}
}
