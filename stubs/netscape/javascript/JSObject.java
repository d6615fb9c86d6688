/*
 * Stand-in for the browser's JavaScript bridge (netscape.javascript.JSObject), which the browser's
 * plug-in hands to an applet. JDK 17's module jdk.jsobject no longer has getWindow(Applet), so the
 * build leaves that module out (--limit-modules java.se) and uses this class. Outside a browser
 * page there is no page to script: the window it returns writes each call to standard output.
 */
package netscape.javascript;

import java.applet.Applet;
import java.util.Arrays;

public abstract class JSObject {
	public static JSObject getWindow(Applet applet) {
		return new JSObject() {
			@Override
			public Object call(String function, Object[] args) {
				System.out.println("js call " + function + (args == null ? "()" : Arrays.toString(args)));
				return null;
			}

			@Override
			public Object eval(String script) {
				System.out.println("js eval " + script);
				return null;
			}
		};
	}

	public abstract Object call(String function, Object[] args);

	public abstract Object eval(String script);
}
