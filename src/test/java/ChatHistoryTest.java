import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The chat history: IntBufferAllocator.openDialog (what the player updates call for public chat)
 * and ScriptOps4.queueMessage (game messages) add a line to the channel of its type in
 * ScriptOps4.entries (a DebugTrace: 100 lines, newest at line 0). The interfaces read a channel's
 * count through LoginStateHandler.lookupValue and a line through FloatKeyComparator.pushLookupResult
 * (pops type and line; pushes uid, cycle, flags, then four names, the quick-chat id and the text).
 * ResourceRequest.clearCaches empties the history. client.cycle reads as cycle * -2063394069. The
 * name list (client.scriptOps, count read as nameCount * 1592642939) loses a name through
 * StatusCode.popStringAndCall, which compares names as Permission.normalizeText leaves them.
 */
class ChatHistoryTest {
	/** The pushed values of one history line, read back as the chat op leaves them. */
	record Line(int uid, int cycle, int flags, String name, String formatted, String plain, String clan,
			int quickChat, String text) {
	}

	static Line line(int type, int index) {
		ScriptContext context = new ScriptContext();
		ScriptStackOpsTest.pushInt(context, type);
		ScriptStackOpsTest.pushInt(context, index);
		FloatKeyComparator.pushLookupResult(context, (byte) 0);
		// Four ints (uid, cycle, flags, quick-chat id) and five objects (four names, text) for
		// every line, including the -1 row.
		assertEquals(4, ScriptStackOpsTest.intDepth(context));
		assertEquals(5, ScriptStackOpsTest.objectDepth(context));
		int[] i = context.intStack;
		Object[] o = context.objectStack;
		// Ints 0 to 2 and objects 0 to 3 are in push order; the quick-chat id is the fourth int
		// and the text the fifth object.
		return new Line(i[0], i[1], i[2], (String) o[0], (String) o[1], (String) o[2], (String) o[3], i[3],
				(String) o[4]);
	}

	static int count(int type) {
		return LoginStateHandler.lookupValue(type, 0);
	}

	@BeforeEach
	void emptyHistory() {
		ResourceRequest.clearCaches(0);
		// Stored multiplied by a constant, so that client.cycle reads back as 77.
		client.cycle = 77 * -192299581; // cycle 77
	}

	/** Catches lines filed under the wrong channel, order, field or id, or a history left after logout. */
	@Test
	void addedMessagesAreReadBackPerChannelNewestFirst() {
		// The second argument comes back as the line's flags.
		IntBufferAllocator.openDialog(2, 1, "<img=0>Zezima", "Zezima", "zezima", "hello", 0);
		ScriptOps4.queueMessage(4, "Welcome");
		IntBufferAllocator.openDialog(2, 0, "Big Bob", "Big_Bob", "big_bob", "hi there", 0);

		assertEquals(2, count(2));
		assertEquals(1, count(4));
		assertEquals(0, count(3));

		Line newest = line(2, 0);
		// The uid is taken from the line itself because the test only requires ids to be distinct.
		// A chat line has no clan name and quick-chat -1.
		assertEquals(new Line(newest.uid(), 77, 0, "Big Bob", "Big_Bob", "big_bob", "", -1, "hi there"), newest);
		Line older = line(2, 1);
		assertEquals(new Line(older.uid(), 77, 1, "<img=0>Zezima", "Zezima", "zezima", "", -1, "hello"), older);
		Line game = line(4, 0);
		assertEquals(new Line(game.uid(), 77, 0, "", "", "", "", -1, "Welcome"), game);

		// Past the channel's count the op pushes the -1 row.
		assertEquals(new Line(-1, 0, 0, "", "", "", "", 0, ""), line(2, 2));
		// Each message has its own id, by which the history finds it.
		assertNotEquals(older.uid(), newest.uid());
		assertNotSame(ScriptOps4.getEntry(older.uid()), ScriptOps4.getEntry(newest.uid()));

		ResourceRequest.clearCaches(0);
		assertEquals(0, count(2));
		assertEquals(0, count(4));
	}

	/** Catches a history that grows past 100, drops the newest, or evicts from another channel. */
	@Test
	void aChannelKeepsItsNewestHundredLines() {
		IntBufferAllocator.openDialog(2, 0, "Bob", "Bob", "bob", "before", 0);
		// 101 messages, m0 to m100, into a channel that holds 100.
		for (int i = 0; i <= 100; i++)
			ScriptOps4.queueMessage(4, "m" + i);

		// The 101st line pushes the oldest out; the count stays at the cap.
		assertEquals(100, count(4));
		assertEquals("m100", line(4, 0).text());
		assertEquals("m1", line(4, 99).text());
		// Index 100 is past the count, so the op pushes the -1 row (uid -1, quick-chat 0).
		assertEquals(-1, line(4, 100).uid());

		// Another channel keeps its own lines.
		assertEquals(1, count(2));
		assertEquals("before", line(2, 0).text());
	}

	static ScriptOpHandlers entry(String name) {
		ScriptOpHandlers entry = new ScriptOpHandlers();
		entry.name = name;
		return entry;
	}

	static String names() {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < client.nameCount * 1592642939; i++)
			names.append(i == 0 ? "" : ",").append(client.scriptOps[i].name);
		return names.toString();
	}

	/** The packets queued, newest first, as bytes (length: usageCount * -1584902335 * -1961774223). */
	static List<String> sent(ClientOutputQueue queue) {
		List<String> packets = new ArrayList<>();
		// The list is a ring with head as its sentinel; the walk stops on reaching head again.
		for (ModelBuffer node = queue.packetList.head.next; node != queue.packetList.head; node = node.next) {
			PooledBuffer packet = (PooledBuffer) node;
			// The packet length is held multiplied by a constant, and the two multipliers read it
			// back.
			packets.add(new String(packet.buffer.data, 0, packet.usageCount * -1584902335 * -1961774223, StandardCharsets.ISO_8859_1));
		}
		return packets;
	}

	/** The name-list removal op (StatusCode.popStringAndCall), with the name on the object stack. */
	static void remove(String name) {
		ScriptContext context = new ScriptContext();
		ScriptStackOpsTest.pushString(context, name);
		StatusCode.popStringAndCall(context, 0);
	}

	/** Catches name comparison that minds case, outer spaces or '_' vs ' ', or that loosens '#' names. */
	@Test
	void namesMatchIgnoringCaseSpacesAndUnderscoresButHashNamesExactly() {
		ClientOutputQueue queue = new ClientOutputQueue();
		queue.cipher = new IsaacCipher(new int[4]);
		// Both queue fields point at one queue, so each packet is seen whichever field the op
		// writes to.
		client.outputQueueA = client.outputQueueB = queue;
		client.scriptOps = new ScriptOpHandlers[] { entry("Zezima"), entry("Big_Bob"), entry("#12ab"), entry("Cat") };
		// Stores a count of 4 in the form names() reads.
		client.nameCount = 4 * -1300231757;
		try {
			remove("Zezima2");
			remove("Bob");
			remove("#12AB"); // a '#' name matches only as written
			// A null name removes nothing and queues no packet.
			remove(null);
			assertEquals("Zezima,Big_Bob,#12ab,Cat", names());
			assertEquals(0, sent(queue).size());

			// Outer spaces trimmed, case ignored, a space stands for '_'; the later names move down.
			remove("  big BOB ");
			assertEquals("Zezima,#12ab,Cat", names());
			assertEquals(1, sent(queue).size());
			// The packet carries the name as typed, not as normalised, followed by a 0 terminator.
			assertTrue(sent(queue).get(0).endsWith("  big BOB \0"), "sent with the name as typed");
			remove("#12ab");
			remove("cat");
			assertEquals("Zezima", names());
			// One packet for each name actually removed; the four misses above sent none.
			assertEquals(3, sent(queue).size());
		} finally {
			// Reset in finally, so a failed assertion leaves no names or queues to other tests; a
			// count of 0 stores 0.
			client.nameCount = 0;
			client.scriptOps = null;
			client.outputQueueA = client.outputQueueB = null;
		}
	}
}
