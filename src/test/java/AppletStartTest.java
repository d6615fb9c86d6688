import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The applet start as a page runs it: the page hands its applet to a client (supplyApplet) and
 * calls init, which checks the page's host (Config.checkHost), then launches inside the applet
 * with the applet's parameters read as main reads its settings. Here the page's applet has a stub
 * giving the page's address and parameters, and a context that keeps the documents it is asked to
 * show.
 */
class AppletStartTest {
	List<String> shown = new CopyOnWriteArrayList<>();
	/**
	 * JUnit makes a new instance for each test, so these values are captured before each test
	 * runs.
	 */
	Object[] saved = { EntryTable2.applet, ServerSelection.activeServer, ClientInstance.client, RenderBenchmark.homeDirectory,
			System.getProperty("user.home"), client.gameState };

	@AfterEach
	void restore() {
		EntryTable2.applet = (Applet) saved[0]; ServerSelection.activeServer = (ServerAddress) saved[1];
		ClientInstance.client = (client) saved[2]; RenderBenchmark.homeDirectory = (String) saved[3];
		System.setProperty("user.home", (String) saved[4]); client.gameState = (int) saved[5];
		// This is reset so a shutdown begun by init does not carry into the next test.
		Config.shutdownStarted = false;
		Config.shutdownDeadline = 0L;
	}

	client page(String address, Map<String, String> parameters) throws Exception {
		URL url = new URL(address);
		Applet applet = GameTickFixture.applet();
		// One proxy serves as both stub and context. getAppletContext returns the proxy itself, so
		// showDocument lands in this handler and is recorded.
		applet.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { AppletStub.class, AppletContext.class },
				(proxy, method, arguments) -> switch (method.getName()) {
					// Both bases give the page's address, whose host the check looks at.
					case "getDocumentBase", "getCodeBase" -> url;
					case "getParameter" -> parameters.get(arguments[0]);
					case "getAppletContext" -> proxy;
					case "showDocument" -> {
						shown.add(arguments[0].toString());
						yield null;
					}
					default -> null;
				}));
		client game = new client();
		game.supplyApplet(applet);
		return game;
	}

	// Catches init launching on a page whose host the check refuses, or not reporting it to the page.
	@Test
	void aRefusedPageIsReportedAndNothingLaunched() throws Exception {
		// It starts null, so any value after init means init launched.
		ServerSelection.activeServer = null;
		page("http://other.example/", Map.of("server", "127.0.0.1")).init();
		assertEquals(List.of("http://other.example/error_game_invalidhost.ws"), shown);
		assertNull(ServerSelection.activeServer, "launched");
	}

	// Catches the page's parameters not reaching the server the launched game's tick connects to
	// (init launching with no servers, or with main's defaults over the page's settings).
	@Test
	void anAllowedPagesParametersReachTheServerTheTickConnectsTo() throws Exception {
		// user.home is redirected so the cache files go to a temporary folder.
		System.setProperty("user.home", Files.createTempDirectory("home").toString()); // the cache files
		try (ServerSocket server = new ServerSocket(0, 4, InetAddress.getLoopbackAddress())) {
			server.setSoTimeout(10000);
			client game = page("http://127.0.0.1/", Map.of("server", "127.0.0.1", "port", "" + server.getLocalPort()));
			game.init();
			try (Socket update = server.accept()) {
				assertEquals(6, update.getInputStream().read(), "the update server's version message");
			} finally {
				// The game is destroyed even when the assertion fails, so its threads stop.
				game.destroy();
			}
		}
		// An allowed page is sent to no error document.
		assertEquals(List.of(), shown);
	}
}
