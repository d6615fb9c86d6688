import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The update-server fetch as the loading stage runs it: the stage's ArchiveCache queues the index
 * request (archive 255, file 255) on Clock.keyA, each tick (client.pollUpdateServer, from
 * renderFrame) attaches a socket to ServerSelection.activeServer and lets the queue send and read,
 * and ensureIndexLoadedFor parses the reply. The server is a local ServerSocket on 127.0.0.1 port 0
 * that answers in the framing SocketRequestQueue.isActive reads: 512-byte blocks, each starting
 * with the 5-byte id header (archive byte, file int); the first block then carries the
 * compression byte and the int length.
 */
class UpdateServerFetchTest {
	/**
	 * Saved in setup and put back in restore, since the queue, active server and game state are
	 * static and shared with other tests.
	 */
	ServerSocket server;
	RequestQueue savedQueue;
	ServerAddress savedServer;
	int savedState;

	@BeforeEach
	void pointTheClientAtALocalServer() throws IOException {
		// Port 0 takes any free port, on the loopback address.
		server = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
		// If the client never connects, accept fails after 1.5 s instead of hanging the test.
		server.setSoTimeout(1500);
		savedQueue = Clock.keyA;
		savedServer = ServerSelection.activeServer;
		savedState = client.gameState;
		// State 0 is outside the login states, so the flag message on attach is type 2.
		client.gameState = 0;
		ServerAddress address = new ServerAddress();
		address.host = server.getInetAddress().getHostAddress();
		// written through the inverse of the constant openSocket reads the port with
		address.port = server.getLocalPort() * 652154225;
		ServerSelection.activeServer = address;
		// A fresh queue, so no request left by an earlier test goes out first.
		Clock.keyA = new SocketRequestQueue();
	}

	@AfterEach
	void restore() throws IOException {
		// The client's socket is closed before the server, so it does not outlive the test.
		SocketRequestQueue queue = (SocketRequestQueue) Clock.keyA;
		if (queue.socketStream != null)
			queue.socketStream.close(0);
		Clock.keyA = savedQueue;
		ServerSelection.activeServer = savedServer;
		client.gameState = savedState;
		server.close();
	}

	/** The index as RsaHandshake reads it without a key: a count, 80-byte entries, 0 + digest. */
	static byte[] index(int count) {
		// A count byte, 80 bytes per entry, a 0 byte and a 64-byte digest: index(6) is 1 + 480 +
		// 65 = 546 bytes.
		byte[] file = new byte[1 + count * 80 + 65];
		file[0] = (byte) count;
		for (int i = 1; i < 1 + count * 80; i++)
			file[i] = (byte) (i * 7);
		// the digest covers the reply from its count byte, after the 5-byte compression/length head
		byte[] reply = new byte[5 + file.length];
		System.arraycopy(file, 0, reply, 5, file.length);
		// The digest covers only the count and the entries, not the 0 byte or itself.
		byte[] digest = ChecksumUtil.digest(reply, 5, 1 + count * 80, 0);
		System.arraycopy(digest, 0, file, 1 + count * 80 + 1, 64);
		return file;
	}

	/** The reply to a primary request: compression 0, then 512-byte blocks under the id header. */
	static byte[] reply(int archive, int fileId, byte[] file) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(0);
		body.write(file.length >>> 24);
		body.write(file.length >>> 16);
		body.write(file.length >>> 8);
		body.write(file.length);
		body.write(file, 0, file.length);
		byte[] payload = body.toByteArray();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each 512-byte block leaves 507 bytes after its header. index(6) gives a 551-byte
		// payload, so one full block and a 44-byte tail, 561 bytes in all.
		for (int at = 0; at < payload.length; at += 507) {
			out.write(archive);
			out.write(fileId >>> 24);
			out.write(fileId >>> 16);
			out.write(fileId >>> 8);
			out.write(fileId);
			out.write(payload, at, Math.min(507, payload.length - at));
		}
		return out.toByteArray();
	}

	/** Reads the client's 6-byte messages until a file request, and returns that request. */
	static DataInputStream input(Socket peer) throws IOException {
		// A read with no client message fails after 1.5 s instead of blocking.
		peer.setSoTimeout(1500);
		return new DataInputStream(peer.getInputStream());
	}

	static byte[] nextRequest(DataInputStream in) throws IOException {
		byte[] message = new byte[6];
		do {
			in.readFully(message);
		} while (message[0] != 0 && message[0] != 1);
		return message;
	}

	static void tickUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Bounded, so a fetch that never completes ends at the test's asserts.
		long end = System.currentTimeMillis() + 1500;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			client.pollUpdateServer();
			Thread.sleep(2);
		}
	}

	@Test
	void theLoadingStageGetsTheIndexFromTheUpdateServer() throws Exception {
		ArchiveCache cache = new ArchiveCache(Clock.keyA, null, null, null, null);
		// The test runs on one thread, so this tick has to connect before accept, which would
		// otherwise wait out its timeout.
		client.pollUpdateServer();
		byte[] file = index(6);
		try (Socket peer = server.accept()) {
			DataInputStream in = input(peer);
			// a version message and the flag come first on every attach; type 2 outside the login states
			byte[] version = new byte[6];
			in.readFully(version);
			assertArrayEquals(new byte[] {6, 0, 3, 0, 0, 0}, version);
			byte[] flag = new byte[6];
			in.readFully(flag);
			assertArrayEquals(new byte[] {2, 0, 0, 0, 0, 0}, flag);
			// urgent request: type 1, then the 5-byte key (archive 255 in its top byte, file 255)
			assertArrayEquals(new byte[] {1, (byte) 255, 0, 0, 0, (byte) 255}, nextRequest(in));
			OutputStream out = peer.getOutputStream();
			out.write(reply(255, 255, file));
			out.flush();
			tickUntil(() -> cache.ensureIndexLoadedFor(0));
		}
		assertTrue(cache.ensureIndexLoadedFor(0));
		byte[] data = cache.indexEntry.getData((byte) 0);
		assertNotNull(data);
		// The data keeps the 5-byte compression and length head: 5 + 546.
		assertEquals(5 + file.length, data.length);
		assertArrayEquals(file, Arrays.copyOfRange(data, 5, data.length));
		assertEquals(6, cache.handshake.descriptors.length);
	}

	@Test
	void aBrokenReplyDropsTheStreamAndTheNextTickAsksAgain() throws Exception {
		QueueRequest request = Clock.keyA.enqueue(7, 300, (byte) 2, true, 0);
		client.pollUpdateServer();
		try (Socket first = server.accept()) {
			DataInputStream in = input(first);
			// File 300 is 1 * 256 + 44, hence the last two bytes.
			assertArrayEquals(new byte[] {1, 7, 0, 0, 1, 44}, nextRequest(in));
			// a header naming a file nobody asked for breaks the framing
			first.getOutputStream().write(new byte[] {7, 0, 0, 1, 45});
			first.getOutputStream().flush();
			SocketRequestQueue queue = (SocketRequestQueue) Clock.keyA;
			long end = System.currentTimeMillis() + 1500;
			while (queue.socketStream != null && System.currentTimeMillis() < end)
				Clock.keyA.isActive();
			assertEquals(null, queue.socketStream);
			assertEquals(1, queue.errorCount * -1364998181);
			assertEquals(-2, queue.connectionStatus * 1747009253);
		}
		// the next tick reconnects and sends the request again on the new socket
		client.pollUpdateServer();
		byte[] file = {10, 20, 30, 40, 50};
		try (Socket second = server.accept()) {
			DataInputStream in = input(second);
			// The same bytes again: the request stayed queued through the drop.
			assertArrayEquals(new byte[] {1, 7, 0, 0, 1, 44}, nextRequest(in));
			second.getOutputStream().write(reply(7, 300, file));
			second.getOutputStream().flush();
			tickUntil(() -> !request.incomplete);
		}
		byte[] data = request.getData((byte) 0);
		assertNotNull(data);
		// two bytes of padding stay free at the end for the archive loader's version trailer
		assertEquals(5 + file.length + 2, data.length);
		assertArrayEquals(file, Arrays.copyOfRange(data, 5, 5 + file.length));
	}
}
