/*
 * Static wrappers around netscape.javascript.JSObject. Each call fetches the JavaScript window
 * that hosts the given applet, then either calls a named function or evaluates a script string.
 * Function calls pass either no argument array or the caller's array. Every method declares throws
 * Throwable, so failures from the JavaScript side reach the caller unchanged. The trailing int and
 * byte parameters are never read.
 */
import java.applet.Applet;

import netscape.javascript.JSObject;

public class JsBridge {
    public static Object callJsFunction(Applet applet, String function) throws Throwable {
        // Passes null where the argument array goes and returns whatever JSObject.call hands back
        // for the function's result.
        return JSObject.getWindow(applet).call(function, null);
    }

    public static void evalJsScript(Applet applet, String script, int unused) throws Throwable {
        // eval returns the script's value, but it is discarded here.
        JSObject.getWindow(applet).eval(script);
    }

    public static Object callJsFunctionFlagged(Applet applet, String function, int unused) throws Throwable {
        return JSObject.getWindow(applet).call(function, null);
    }

    public static Object callJsFunctionWithArgs(Applet applet, String function, Object[] methodArgs, byte unused) throws Throwable {
        // methodArgs goes to JSObject.call unchanged, so its elements become the function's
        // arguments in order.
        return JSObject.getWindow(applet).call(function, methodArgs);
    }

    public static void evalJsText(Applet applet, String str) throws Throwable {
        JSObject.getWindow(applet).eval(str);
    }

    public static Object callJsFunctionNoArgs(Applet applet, String function) throws Throwable {
        return JSObject.getWindow(applet).call(function, null);
    }

    /**
     * Throws on construction, so the class is used only through its static methods.
     */
    JsBridge() throws Throwable {
        throw new Error();
    }

    public static Object invokeJsFunction(Applet applet, String function) throws Throwable {
        return JSObject.getWindow(applet).call(function, null);
    }

    public static void runJsScript(Applet applet, String script) throws Throwable {
        JSObject.getWindow(applet).eval(script);
    }

    public static Object callJsMethod(Applet applet, String function) throws Throwable {
        return JSObject.getWindow(applet).call(function, null);
    }

    public static Object callJsWithArgs(Applet applet, String function, Object[] methodArgs) throws Throwable {
        return JSObject.getWindow(applet).call(function, methodArgs);
    }

    public static Object callJsWithArray(Applet applet, String function, Object[] methodArgs) throws Throwable {
        return JSObject.getWindow(applet).call(function, methodArgs);
    }

    public static Object invokeJsWithArgs(Applet applet, String function, Object[] methodArgs) throws Throwable {
        return JSObject.getWindow(applet).call(function, methodArgs);
    }

    public static Object callJsWithParams(Applet applet, String function, Object[] methodArgs) throws Throwable {
        return JSObject.getWindow(applet).call(function, methodArgs);
    }
}
