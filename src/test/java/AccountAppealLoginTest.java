import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The account-appeal login (LoginUtils.sendAccountAppealLogin, reached from the script op through
 * ScriptTarget.pushSessionTimeMillis and submitLoginAppeal): one POST of the RSA/XTEA login packet
 * to services.<the world's domain>/m=accountappeal/login.ws, and the reply mapped to a code.
 * WorldData.currentWorld gives the domain; the JVM's HTTP proxy is pointed at a local server on
 * 127.0.0.1 port 0 for the call, so the request goes there whatever the host name is.
 */
class AccountAppealLoginTest {
	ServerSocket server;
	ProxySelector savedSelector;
	ServerAddress savedWorld;
	volatile String requestLine;
	volatile String requestBody;

	@BeforeEach
	void pointTheClientAtALocalServer() throws IOException {
		// Port 0 lets the system pick a free port, and a backlog of 1 is enough for the one
		// request each test makes.
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// A client that never connects ends accept after 1.5 s, which fails the served future
		// instead of hanging the test.
		server.setSoTimeout(1500);
		// The proxy selector and the current world are JVM-wide, so both are saved here and put
		// back in restore.
		savedSelector = ProxySelector.getDefault();
		savedWorld = WorldData.currentWorld;
		ServerAddress world = new ServerAddress();
		// The request line must name services.example.test, so the client keeps only this host's
		// domain and puts services in front of it.
		world.host = "world1.example.test";
		WorldData.currentWorld = world;
		InetSocketAddress local = new InetSocketAddress(server.getInetAddress(), server.getLocalPort());
		// Every URI goes through an HTTP proxy at the local server, so the .test name is never
		// looked up. Because of the proxy, the request line carries the absolute URL.
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, local));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
			}
		});
	}

	@AfterEach
	void restore() throws IOException {
		ProxySelector.setDefault(savedSelector);
		WorldData.currentWorld = savedWorld;
		server.close();
	}

	/** Answers one HTTP request with the given body, then closes. */
	CompletableFuture<Void> answer(byte[] body) {
		return CompletableFuture.runAsync(() -> {
			try (Socket socket = server.accept()) {
				socket.setSoTimeout(1500);
				InputStream in = socket.getInputStream();
				ByteArrayOutputStream head = new ByteArrayOutputStream();
				// The head is read one byte at a time up to the blank line, so no body byte ends
				// up in it.
				while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
					int b = in.read();
					if (b < 0)
						throw new IOException("request ended early");
					head.write(b);
				}
				String headers = head.toString("ISO-8859-1");
				requestLine = headers.substring(0, headers.indexOf("\r\n"));
				int length = 0;
				for (String line : headers.split("\r\n"))
					if (line.toLowerCase().startsWith("content-length:"))
						length = Integer.parseInt(line.substring(15).trim());
				byte[] content = in.readNBytes(length);
				requestBody = new String(content, StandardCharsets.ISO_8859_1);
				OutputStream out = socket.getOutputStream();
				// The Content-Length and Connection: close headers let the client tell where the
				// reply ends.
				out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
						.getBytes(StandardCharsets.ISO_8859_1));
				out.write(body);
				out.flush();
			} catch (IOException e) {
				// This fails the future, so served.get throws and the test fails.
				throw new RuntimeException(e);
			}
		});
	}

	int appeal(byte[] reply) throws Exception {
		CompletableFuture<Void> served = answer(reply);
		int code = LoginUtils.submitLoginAppeal(0x0000000100000002L, "appeal text", 0);
		// The wait is longer than the 1.5 s accept timeout, so a server-side failure is reported
		// here rather than as a timeout.
		served.get(2, TimeUnit.SECONDS);
		return code;
	}

	@Test
	void postsTheLoginPacketAndMapsTheReply() throws Exception {
		assertEquals(4, appeal("OFFLINE".getBytes(StandardCharsets.ISO_8859_1)));

		assertEquals("POST http://services.example.test/m=accountappeal/login.ws HTTP/1.1", requestLine);
		assertTrue(requestBody.startsWith("data2="), requestBody);
		String[] fields = requestBody.split("&");
		assertEquals("dest=passwordchoice.ws", fields[1]);
		// The field is URL-encoded Base64, so it is URL-decoded first and Base64-decoded second.
		byte[] packet = Base64.getDecoder()
				.decode(URLDecoder.decode(fields[0].substring("data2=".length()), "ISO-8859-1"));
		// Type 2, then the two RSA blocks each after a length byte, then the XTEA-enciphered
		// message after a length short: "appeal text" and its 0 byte (12) padded to 16.
		assertEquals(2, packet[0]);
		int at = 1;
		int first = packet[at++] & 0xff;
		at += first;
		int second = packet[at++] & 0xff;
		at += second;
		// The message length is a big-endian short.
		int message = (packet[at] & 0xff) << 8 | packet[at + 1] & 0xff;
		at += 2;
		assertEquals(16, message);
		// Nothing may follow the message.
		assertEquals(packet.length, at + message);
	}

	@ParameterizedTest
	@CsvSource({ "WRONG, 7", "RELOAD, 3", "'Not permitted for social network accounts.', 6" })
	void eachKnownReplyHasItsCode(String reply, int code) throws Exception {
		assertEquals(code, appeal(reply.getBytes(StandardCharsets.ISO_8859_1)));
	}

	@Test
	void aReplyFillingTheWholeBufferFails() throws Exception {
		// A known reply padded to the 1000 bytes the client reads into counts as an overflow.
		byte[] reply = new byte[1000];
		// Spaces keep the reply starting with OFFLINE, so code 5 instead of 4 comes from its
		// length alone.
		Arrays.fill(reply, (byte) ' ');
		System.arraycopy("OFFLINE".getBytes(StandardCharsets.ISO_8859_1), 0, reply, 0, 7);
		assertEquals(5, appeal(reply));
	}
}
