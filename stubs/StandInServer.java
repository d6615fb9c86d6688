/*
 * Stand-in for the update server and the login server, which do not come with the client: a
 * plain program (its own main) that lets the client's update fetch and login handshake run
 * against this machine. It is not the real server: it plays no game, keeps no accounts and
 * answers only what the client's code asks, from a folder and the requests.
 *
 * Start: java -cp target/classes StandInServer folder=DIR [port=43594] [x=3200] [y=3200] [plane=0].
 * It listens on loopback at port (the client's `port` setting); a connection whose first byte is
 * the update version message (6) speaks the update protocol, any other the login protocol. Each
 * request served is logged. x, y and plane are the tile a game login starts on (defaults chosen;
 * see enterGame): the stand-in answers a lobby login with the lobby reply, naming itself as the
 * world (lobbyReply), and a game login with the first game packet, the local player there and the
 * region around it, then logs what the client sends and answers nothing more.
 *
 * Folder layout (chosen): DIR/A/G is group G of archive A as the update server sends it (the
 * container: compression byte, int length, an int decoded length when compressed, the data; bytes
 * after the container, such as a stored version trailer, are not sent). DIR/255/A is archive A's
 * reference table, likewise. The master index (255/255) is made from them: one 80-byte entry per
 * archive the client has (VisibilityCheck.getArchiveCount): the table's CRC, its revision, two ints
 * the client does not read (0) and its digest; then the RSA-signed block (1, digest of the
 * entries), signed with this server's own key pair, made at start and logged. The client checks
 * the index with the public key in AccountAppealClient, so a real start refuses this index; a test
 * puts this server's public key there (rsaExponent = 65537, rsaModulus = modulus). A missing
 * folder or table is an empty table (protocol 6, revision 0, named, no groups); a missing group is not
 * served (logged), as no file is made up.
 *
 * Update protocol (SocketRequestQueue): 6-byte messages from the client: 6 (version), 2/3 (the
 * flag the client sends on attach), 4 (XOR key in byte 1: every byte sent after it is XORed with the key), 7, and the
 * requests 1 (urgent) and 0 (prefetch) with the archive byte and the group int. A reply is the
 * container in 512-byte blocks, each starting with the archive byte and the group int (top bit
 * set for a prefetch).
 *
 * Login protocol (LoginStateHandler.processLoginTick, NodeList.runClientState): see answerLogin,
 * the lobby's reply (lobbyReply) and, after an accepted game login, enterGame.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;

public class StandInServer {
	/** The reply code of a login whose RSA block does not open with this server's key (chosen). */
	static final int REFUSED = 3;
	/** The reply code of an accepted login (PriorityLevel.SUCCESS, runClientState's 2). */
	static final int ACCEPTED = 2;
	/** The player index a game login is given (chosen; the client's player slots run from 1). */
	static final int LOCAL_PLAYER_INDEX = 1;

	final File folder;
	final ServerSocket server;
	final BigInteger modulus, privateExponent, publicExponent = BigInteger.valueOf(65537);
	/** The tile a game login starts on: x, y (0 to 16383) and plane (0 to 3); the settings x, y and plane. */
	int startX = 3200, startY = 3200, startPlane;

	StandInServer(File folder, int port, BigInteger modulus, BigInteger privateExponent) throws IOException {
		this.folder = folder;
		this.modulus = modulus;
		this.privateExponent = privateExponent;
		server = new ServerSocket(port, 8, InetAddress.getLoopbackAddress());
	}

	public static void main(String[] args) throws Exception {
		java.util.Properties settings = new java.util.Properties(System.getProperties());
		for (String arg : args) {
			int split = arg.indexOf('=');
			if (split > 0)
				settings.setProperty(arg.substring(0, split), arg.substring(split + 1));
		}
		if (settings.getProperty("folder") == null) {
			System.err.println("usage: java -cp target/classes StandInServer folder=DIR [port=43594] [x=3200] [y=3200] [plane=0]");
			System.exit(2);
		}
		int x = Integer.parseInt(settings.getProperty("x", "3200")), y = Integer.parseInt(settings.getProperty("y", "3200"));
		int plane = Integer.parseInt(settings.getProperty("plane", "0"));
		if (x < 0 || x > 16383 || y < 0 || y > 16383 || plane < 0 || plane > 3) {
			System.err.println("x and y run from 0 to 16383, plane from 0 to 3");
			System.exit(2);
		}
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		RSAPrivateKey key = (RSAPrivateKey) generator.generateKeyPair().getPrivate();
		StandInServer stand = new StandInServer(new File(settings.getProperty("folder")),
				Integer.parseInt(settings.getProperty("port", "43594")), key.getModulus(), key.getPrivateExponent());
		stand.startX = x;
		stand.startY = y;
		stand.startPlane = plane;
		log("listening on " + stand.server.getLocalSocketAddress() + ", folder " + stand.folder.getAbsolutePath()
				+ ", game logins start at " + x + "," + y + " plane " + plane);
		log("index key: exponent " + stand.publicExponent + ", modulus " + stand.modulus);
		stand.run();
	}

	static synchronized void log(String line) {
		System.out.println(java.time.LocalTime.now() + " " + line);
		System.out.flush();
	}

	/** Accepts connections until the server socket closes; each one is served on its own thread. */
	void run() {
		while (!server.isClosed()) {
			try {
				Socket peer = server.accept();
				Thread thread = new Thread(() -> serve(peer), "stand-in " + peer.getPort());
				thread.setDaemon(true);
				thread.start();
			} catch (IOException closed) {
			}
		}
	}

	void serve(Socket peer) {
		String who = "connection " + peer.getPort();
		try (peer) {
			DataInputStream in = new DataInputStream(peer.getInputStream());
			int first = in.readUnsignedByte();
			if (first == 6)
				serveUpdates(who, in, peer.getOutputStream());
			else
				answerLogin(who, first, in, peer.getOutputStream(), peer.getInetAddress());
		} catch (EOFException e) {
			log(who + ": closed by the client");
		} catch (IOException | RuntimeException e) { // a broken file in the folder drops the connection
			log(who + ": " + e);
		}
	}

	/** The update protocol; the version message's first byte is read. */
	void serveUpdates(String who, DataInputStream in, OutputStream out) throws IOException {
		byte[] message = new byte[6];
		message[0] = 6;
		in.readFully(message, 1, 5);
		byte key = 0;
		for (;; in.readFully(message)) {
			int type = message[0] & 0xff, archive = message[1] & 0xff, group = ByteBuffer.wrap(message, 2, 4).getInt();
			if (type == 6) {
				log(who + ": update version " + ((archive << 8) + (message[2] & 0xff)));
			} else if (type == 4) {
				key = message[1];
				log(who + ": XOR key " + (key & 0xff));
			} else if (type == 2 || type == 3 || type == 7) {
				log(who + ": message " + type);
			} else if (type == 0 || type == 1) {
				byte[] container = archive == 255 && group == 255 ? index() : archive == 255 ? table(group) : file(archive, group);
				String what = (type == 1 ? "urgent " : "prefetch ") + archive + "/" + group;
				if (container == null) {
					log(who + ": " + what + " not in the folder, not served");
					continue;
				}
				byte[] reply = blocks(archive, type == 1 ? group : group | Integer.MIN_VALUE, container);
				for (int i = 0; i < reply.length; i++)
					reply[i] ^= key;
				out.write(reply);
				out.flush();
				log(who + ": " + what + " served, " + container.length + " bytes");
			} else {
				log(who + ": unknown message " + type + ", connection dropped");
				return;
			}
		}
	}

	/** The container in 512-byte blocks, each led by the archive byte and the group int. */
	static byte[] blocks(int archive, int group, byte[] container) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int at = 0; at < container.length; at += 507) {
			out.write(archive);
			out.writeBytes(ByteBuffer.allocate(4).putInt(group).array());
			out.write(container, at, Math.min(507, container.length - at));
		}
		return out.toByteArray();
	}

	/** A group's container from the folder (without what follows it), or null when missing or cut short. */
	byte[] file(int archive, int group) throws IOException {
		File path = new File(new File(folder, String.valueOf(archive)), String.valueOf(group));
		if (!path.isFile())
			return null;
		byte[] data = Files.readAllBytes(path.toPath());
		if (data.length < 5)
			return null;
		long size = 5 + (data[0] != 0 ? 4 : 0) + (ByteBuffer.wrap(data, 1, 4).getInt() & 0xffffffffL);
		return size <= data.length ? java.util.Arrays.copyOf(data, (int) size) : null;
	}

	/** An archive's reference table: from the folder, or an empty one (protocol 6, revision 0, named, no groups). */
	byte[] table(int archive) throws IOException {
		byte[] table = file(255, archive);
		return table != null ? table : new byte[] {0, 0, 0, 0, 8, 6, 0, 0, 0, 0, 1, 0, 0};
	}

	/** The master index: an entry per archive (CRC, revision, 0, 0, digest of its table), then the signed digest. */
	byte[] index() throws IOException {
		int archives = VisibilityCheck.getArchiveCount(0);
		ByteBuffer entries = ByteBuffer.allocate(1 + archives * 80).put((byte) archives);
		for (int archive = 0; archive < archives; archive++) {
			byte[] table = table(archive);
			byte[] decoded = ScriptOps2.decompress(table, 0);
			int revision = (decoded[0] & 0xff) >= 6 ? ByteBuffer.wrap(decoded, 1, 4).getInt() : 0;
			entries.putInt(ThreadUtil.calculateCrc(table, table.length, 0)).putInt(revision).putInt(0).putInt(0)
					.put(ChecksumUtil.digest(table, 0, table.length, 0));
		}
		byte[] block = ByteBuffer.allocate(65).put((byte) 1).put(ChecksumUtil.digest(entries.array(), 0, entries.position(), 0)).array();
		byte[] signature = new BigInteger(1, block).modPow(privateExponent, modulus).toByteArray();
		byte[] file = ByteBuffer.allocate(entries.capacity() + signature.length).put(entries.array()).put(signature).array();
		return ByteBuffer.allocate(5 + file.length).put((byte) 0).putInt(file.length).put(file).array();
	}

	/**
	 * The login protocol, from the kind byte the connection starts with (ActorKind's names):
	 * - the handshake (NodeList.runClientState, no body) is answered 0; the game or lobby login
	 *   packet that follows comes with a short length and a body: the ints 775 and 1, for the game a
	 *   mode byte, then the client's RSA block (a length byte, then the block);
	 * - the login block of LoginStateHandler.processLoginTick (defaultKind, first on its connection)
	 *   comes with a short length and a body: the shorts 775 and 1, then the RSA block.
	 * The reply to a login is one byte: ACCEPTED when the block opens with this server's key into
	 * the block the client writes (first byte 10, then four seeds below 99999999), else REFUSED
	 * and the connection closes; a lobby login is also REFUSED when the port names no world (see
	 * lobbyReply). An accepted game login goes on into the game (enterGame), an accepted lobby login
	 * gets the lobby reply (lobbyReply); after that, or after the login block, nothing more is
	 * answered: the connection is kept and what the client sends is logged. Other kinds (the
	 * reconnects) are not answered.
	 */
	void answerLogin(String who, int kind, DataInputStream in, OutputStream out, InetAddress client) throws IOException {
		int blockAt = 4;
		if (kind == ActorKind.handshake.kindId * -69437197) {
			log(who + ": login handshake (" + kind + "), answered 0");
			out.write(0);
			out.flush();
			kind = in.readUnsignedByte();
			blockAt = kind == ActorKind.gameLogin.kindId * -69437197 ? 9 : kind == ActorKind.lobbyLogin.kindId * -69437197 ? 8 : -1;
		} else if (kind != ActorKind.defaultKind.kindId * -69437197) {
			blockAt = -1;
		}
		if (blockAt < 0) {
			log(who + ": login kind " + kind + " not answered (no game server), connection dropped");
			return;
		}
		byte[] body = new byte[in.readUnsignedShort()];
		in.readFully(body);
		int[] seeds = seeds(body, blockAt);
		boolean lobby = kind == ActorKind.lobbyLogin.kindId * -69437197;
		byte[] lobbyReply = lobby && seeds != null ? lobbyReply(who, body, blockAt, seeds, client) : null;
		int code = seeds != null && (!lobby || lobbyReply != null) ? ACCEPTED : REFUSED;
		log(who + ": login kind " + kind + ", " + body.length + " bytes, RSA block " + (seeds != null ? "opens" : "does not open") + ", answered " + code);
		out.write(code);
		out.flush();
		if (code == REFUSED)
			return;
		if (lobbyReply != null) {
			out.write(lobbyReply.length);
			out.write(lobbyReply);
			out.flush();
		}
		if (kind == ActorKind.gameLogin.kindId * -69437197) {
			IsaacCipher clientCipher = new IsaacCipher(seeds.clone());
			if (!enterGame(who, seeds, clientCipher, in, out))
				return;
			while (readPacket(who, in.readUnsignedByte(), clientCipher, in))
				;
		}
		byte[] rest = new byte[4096];
		for (int n; (n = in.read(rest)) >= 0;)
			log(who + ": " + n + " bytes after the login, not read (no game server)");
		log(who + ": closed by the client");
	}

	/** The port the client reckons a world's from its id outside its desktop run mode (ItemManager.selectTarget: 40000 plus the id). */
	static final int WORLD_PORT_BASE = 40000;

	/**
	 * The lobby reply block, as NodeList.runClientState reads it after reply 2 to a lobby login
	 * (login mode 135, stages 135 and 148; the block follows its length byte): bytes rights,
	 * state, restricted, a signed counter, the local player's mode, member, trusted; two longs (the
	 * account's times that DispatcherAction.pushPlayTime pushes); a flags byte; an int; a byte; an
	 * int; three shorts; the client's address as an int (HostResolver reverse-resolves it); a byte;
	 * two shorts; a byte; the player's name; a byte; an int; the world's id (short) and host
	 * (string; both end up as the client's current world, WorldSwitcher.refreshWorld). This
	 * server keeps no accounts and grants nothing (chosen): every account value is 0; the name is
	 * the one the login sent (in its XTEA-enciphered part, keyed with the seeds; a login with a
	 * token instead of a name gets an empty name), the address the one the client connected
	 * from, and the world this server: its loopback address and the world id that gives its port
	 * (the port less WORLD_PORT_BASE). Null, logged, when the port names no world (below
	 * WORLD_PORT_BASE, or the id would be 65535, which the client reads as no world) or when the
	 * block is longer than its length byte holds (a long name).
	 */
	byte[] lobbyReply(String who, byte[] body, int blockAt, int[] seeds, InetAddress client) throws IOException {
		int world = server.getLocalPort() - WORLD_PORT_BASE;
		if (world < 0 || world >= 65535) {
			log(who + ": lobby login: port " + server.getLocalPort() + " names no world (" + WORLD_PORT_BASE + " to " + (WORLD_PORT_BASE + 65534) + ")");
			return null;
		}
		int named = blockAt + 1 + (body[blockAt] & 0xff);
		PacketBuffer login = new PacketBuffer(body);
		login.decrypt(seeds, named, body.length, 0);
		login.position = named * -384389743;
		String name = login.readUnsignedByte(0) == 1 ? login.readString(0) : "";
		byte[] address = client.getAddress();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		java.io.DataOutputStream reply = new java.io.DataOutputStream(bytes);
		reply.write(new byte[7]); // rights, state, restricted, counter, mode, member, trusted
		reply.writeLong(0);
		reply.writeLong(0);
		reply.write(0);
		reply.writeInt(0);
		reply.write(0);
		reply.writeInt(0);
		reply.write(new byte[6]);
		reply.writeInt(address.length == 4 ? ByteBuffer.wrap(address).getInt() : 0);
		reply.write(0);
		reply.write(new byte[4]);
		reply.write(0);
		reply.write(name.getBytes("windows-1252"));
		reply.write(0);
		reply.write(0);
		reply.writeInt(0);
		reply.writeShort(world);
		reply.write(server.getInetAddress().getHostAddress().getBytes("windows-1252"));
		reply.write(0);
		if (bytes.size() > 255) {
			log(who + ": lobby login: the reply with the name is longer than 255 bytes");
			return null;
		}
		log(who + ": lobby login of \"" + name + "\": world " + world + " at " + server.getInetAddress().getHostAddress() + ", client address " + client.getHostAddress());
		return bytes.toByteArray();
	}

	/** The seeds of the RSA block at the offset when it opens with this server's key into the client's block (10, then four seeds below 99999999), else null. */
	int[] seeds(byte[] body, int at) {
		if (at >= body.length || body[at] == 0 || at + 1 + (body[at] & 0xff) > body.length)
			return null;
		byte[] block = java.util.Arrays.copyOfRange(body, at + 1, at + 1 + (body[at] & 0xff));
		byte[] plain = new BigInteger(block).modPow(privateExponent, modulus).toByteArray();
		if (plain.length < 17 || plain[0] != 10)
			return null;
		int[] seeds = new int[4];
		for (int i = 0; i < 4; i++)
			if ((seeds[i] = ByteBuffer.wrap(plain, 1 + 4 * i, 4).getInt()) < 0 || seeds[i] >= 99999999)
				return null;
		return seeds;
	}

	/**
	 * After reply 2 to a game login, what NodeList.runClientState reads next (login mode 277):
	 * - the client's variables: a short size, then the block: 1 (the last block: the client sends
	 *   its continue packet) and no variables;
	 * - on the continue packet (ActorKind.continueLogin, one byte, not enciphered; the game packets
	 *   the client sends before it are read and logged, readPacket; a byte that is the continue
	 *   kind where a packet starts is taken as the continue packet, chosen), the reply block after its length
	 *   byte: rights, state, restricted, member, trusted, quick chat (bytes, all 0: nothing granted,
	 *   chosen), the player index (short, LOCAL_PLAYER_INDEX), flagged, counter, filter (bytes, 0)
	 *   and an empty text;
	 * - the first game packet: its opcode (ServerPacket.regionPacket, enciphered with the ISAAC
	 *   cipher of the seeds plus 50, as BitStreamBuffer.readSmallOrLarge reads it), a short size,
	 *   then the initial state (PlayerSync.addLocalPlayer: 30 bits, plane << 28 | x << 14 | y,
	 *   then 18 bits, 0, for each other player slot) and the region block (ServerPacketTypes,
	 *   RegionBuild: the base, x and y as shorts). The base (chosen) puts the start tile in the
	 *   map's middle, half the map's size (StartObjects.SCENE_SIZE) south-west of it, at least 0.
	 * Returns false when a packet before the continue packet is of no kind the client has.
	 */
	boolean enterGame(String who, int[] seeds, IsaacCipher clientCipher, DataInputStream in, OutputStream out) throws IOException {
		out.write(new byte[] {0, 1, 1});
		out.flush();
		for (int next; (next = in.readUnsignedByte()) != ActorKind.continueLogin.kindId * -69437197;)
			if (!readPacket(who, next, clientCipher, in))
				return false;
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		reply.writeBytes(new byte[] {0, 0, 0, 0, 0, 0, (byte) (LOCAL_PLAYER_INDEX >> 8), (byte) LOCAL_PLAYER_INDEX, 0, 0, 0, 0});
		out.write(reply.size());
		reply.writeTo(out);
		int slots = PlayerSync.sessionStates.length;
		byte[] bits = new byte[(30 + 18 * (slots - 2) + 7) / 8];
		int at = putBits(bits, 0, 30, startPlane << 28 | startX << 14 | startY);
		for (int slot = 1; slot < slots; slot++)
			if (slot != LOCAL_PLAYER_INDEX)
				at = putBits(bits, at, 18, 0);
		int baseX = Math.max(0, startX - StartObjects.SCENE_SIZE / 2), baseY = Math.max(0, startY - StartObjects.SCENE_SIZE / 2);
		int[] cipherSeeds = new int[4];
		for (int i = 0; i < 4; i++)
			cipherSeeds[i] = seeds[i] + 50;
		IsaacCipher cipher = new IsaacCipher(cipherSeeds);
		int opcode = ServerPacket.regionPacket.id * 321320577;
		ByteBuffer packet = ByteBuffer.allocate(6 + bits.length + 4);
		if (opcode < 128)
			packet.put((byte) (opcode + cipher.nextInt(0)));
		else
			packet.put((byte) ((opcode >> 8) + 128 + cipher.nextInt(0))).put((byte) (opcode + cipher.nextInt(0)));
		packet.putShort((short) (bits.length + 4)).put(bits).putShort((short) baseX).putShort((short) baseY);
		out.write(packet.array(), 0, packet.position());
		out.flush();
		log(who + ": game login: player " + LOCAL_PLAYER_INDEX + " at " + startX + "," + startY + " plane " + startPlane
				+ ", region packet " + opcode + " with base " + baseX + "," + baseY);
		return true;
	}

	/** The payload size of each kind of packet the client sends (ValueKind), by opcode; -1 and -2: sent ahead in one or two bytes. */
	static final java.util.Map<Integer, Integer> clientSizes = new java.util.HashMap<>();

	/**
	 * Reads and logs one game packet of the client, from its first byte: the opcode (its ValueKind's
	 * ordinal plus the next value of the client's cipher, the ISAAC cipher of the seeds), then the
	 * payload, whose size the kind gives. Returns false for an opcode no kind has (logged).
	 */
	static boolean readPacket(String who, int first, IsaacCipher clientCipher, DataInputStream in) throws IOException {
		synchronized (clientSizes) {
			if (clientSizes.isEmpty())
				for (java.lang.reflect.Field field : ValueKind.class.getDeclaredFields())
					if (field.getType() == ValueKind.class && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
						field.setAccessible(true);
						ValueKind kind;
						try {
							kind = (ValueKind) field.get(null);
						} catch (IllegalAccessException e) {
							throw new IllegalStateException(e);
						}
						if (kind != null)
							clientSizes.put(974300415 * kind.ordinal, kind.code * -2079932887 * -1277617691);
					}
		}
		int opcode = first - clientCipher.nextInt(0) & 0xff;
		Integer size = clientSizes.get(opcode);
		if (size == null) {
			log(who + ": client packet " + opcode + " of no kind, not read");
			return false;
		}
		int length = size == -1 ? in.readUnsignedByte() : size == -2 ? in.readUnsignedShort() : size;
		in.readFully(new byte[length]);
		log(who + ": client packet " + opcode + ", " + length + " bytes, not answered (no game rules)");
		return true;
	}

	/** Puts the count low bits of the value at the bit position, high bit first; returns the position after them. */
	static int putBits(byte[] bytes, int at, int count, int value) {
		for (int bit = count - 1; bit >= 0; bit--, at++)
			if ((value >> bit & 1) != 0)
				bytes[at >> 3] |= 0x80 >> (at & 7);
		return at;
	}
}
