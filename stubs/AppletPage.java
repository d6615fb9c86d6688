/*
 * Stand-in for the web page that hosts the client's applet (the browser and its applet plug-in),
 * which does not come with the client: a plain program (its own main) that runs the applet start
 * on this machine. It is not a browser: it shows no page and runs no script.
 *
 * Start: java ... AppletPage page=URL [name=value ...]. page is the document and code base; the
 * other name=value pairs are the applet's parameters. A window holds an Applet whose stub gives
 * those, and whose context prints each document it is asked to show. The applet is handed to a
 * new client (supplyApplet), then init and start are called; closing the window calls stop, then
 * destroy.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AppletPage {
	public static void main(String[] args) throws Exception {
		Map<String, String> parameters = new HashMap<>();
		for (String arg : args) {
			int split = arg.indexOf('=');
			if (split > 0)
				parameters.put(arg.substring(0, split), arg.substring(split + 1));
		}
		URL page = new URL(parameters.remove("page"));
		// The stub and the context the applet asks for its page: the members the client calls.
		InvocationHandler host = (proxy, method, arguments) -> switch (method.getName()) {
			// The code base here is the page URL itself, not a browser's code directory;
			// showDocument only prints, and other members give null or do nothing.
			case "getDocumentBase", "getCodeBase" -> page;
			case "getParameter" -> parameters.get(arguments[0]);
			case "getAppletContext" -> proxy;
			case "showDocument" -> {
				System.out.println("showDocument " + arguments[0]);
				yield null;
			}
			default -> null;
		};
		Applet applet = new Applet();
		applet.setStub((AppletStub) Proxy.newProxyInstance(AppletPage.class.getClassLoader(),
				new Class<?>[] { AppletStub.class, AppletContext.class }, host));
		applet.setPreferredSize(new Dimension(Integer.parseInt(parameters.getOrDefault("width", "765")),
				Integer.parseInt(parameters.getOrDefault("height", "503"))));
		Frame window = new Frame(page.toString());
		window.add(applet);
		window.pack();
		window.setVisible(true);
		client game = new client();
		window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				game.stop();
				game.destroy();
				window.dispose();
			}
		});
		game.supplyApplet(applet);
		game.init();
		game.start();
	}
}
