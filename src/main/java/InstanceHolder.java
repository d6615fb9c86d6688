/*
 * Holds four eagerly built shared instances, plus one script op that reports a finished file
 * registry.
 */
import java.io.File;

public class InstanceHolder {

	public static InstanceHolder instanceA;
	static InstanceHolder instanceB = new InstanceHolder();
	static InstanceHolder instanceC;
	public static InstanceHolder instanceD = new InstanceHolder();

	InstanceHolder() {
	}

	static {
		instanceA = new InstanceHolder();
		instanceC = new InstanceHolder();
	}

	static final void pushFileInfo(ScriptContext scriptcontext, byte b) {
		int i = 0;
		String string = "";
		// A finished registry is consumed: its path, or an empty string if it has no file, is
		// reported with flag 1, and the registry is cleared. Later calls then push 0 and an empty
		// string.
		if (scriptcontext.registry != null && scriptcontext.registry.isFinished(1792024973)) {
			File file = scriptcontext.registry.getFile(1328943398);
			if (null != file) {
				string = file.getPath();
				if (null == string)
					string = "";
			}
			i = 1;
			scriptcontext.registry = null;
		}
		scriptcontext.intStack[(scriptcontext.intStackSize += 1577301031) * 2028895127 - 1] = i != 0 ? 1 : 0;
		scriptcontext.objectStack[(((scriptcontext.objectStackSize += 1803340247) * -443336217) - 1)] = string;
	}
}
