// Stand-in for jagdx.IUnknown, the COM base interface of the native Direct3D 9 binding ("jagdx"
// library). Objects of this plain Java binding are handles into the table kept here, each with a
// reference count; nothing is drawn on a device.
package jagdx;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class IUnknown {
	static final int D3D_OK = 0;
	static final int D3DERR_INVALIDCALL = -2005530516;

	/** A COM object of the binding: its reference count, and what its kind keeps. */
	static class DxObject {
		int references = 1;
		long device;

		/** Called when the last reference goes. */
		void destroy() {
		}
	}

	static final Map<Long, DxObject> objects = new HashMap<Long, DxObject>();
	static long nextHandle = 0x10000L;

	static final sun.misc.Unsafe unsafe;
	static {
		sun.misc.Unsafe u;
		try {
			Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			f.setAccessible(true);
			u = (sun.misc.Unsafe) f.get(null);
		} catch (Exception e) {
			u = null;
		}
		unsafe = u;
	}

	static synchronized long register(DxObject object, long device) {
		long handle = nextHandle;
		nextHandle += 16L;
		object.device = device;
		objects.put(handle, object);
		return handle;
	}

	static synchronized DxObject get(long handle) {
		return objects.get(handle);
	}

	static synchronized void addRef(long handle) {
		DxObject o = objects.get(handle);
		if (o != null)
			o.references++;
	}

	/** Drops one reference and returns the count left; the object is destroyed at zero. */
	public static synchronized int Release(long handle) {
		DxObject o = objects.get(handle);
		if (o == null)
			return 0;
		if (--o.references == 0) {
			objects.remove(handle);
			o.destroy();
		}
		return o.references;
	}
}
