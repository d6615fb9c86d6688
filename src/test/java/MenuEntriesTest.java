import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The right-click menu: menu builders (ModelSettings.addChatMessageOptions for npcs, Guard's
 * component and player builders) add each option through ExperienceTable.queueNetworkRequest into
 * Guard's entry list; Guard.resetSelectionState clears the menu back to its Cancel entry each
 * frame. The newest entry sits at entries.head.next, which the frame update takes as the left-click
 * action. Guard.entryCount reads as entryCount * -938768445, entryCount2 (the groups) as
 * entryCount2 * -728725915, an entry's type as type * -2030053585.
 */
class MenuEntriesTest {
	static int entryCount() {
		return Guard.entryCount * -938768445;
	}

	static int groupCount() {
		return Guard.entryCount2 * -728725915;
	}

	/** The entry after this one in Guard.entries (the node links, not the group's queue links). */
	static ModelBuffer after(ModelBuffer entry) {
		return entry.next;
	}

	/** An npc option as addChatMessageOptions queues it: option text, coloured name, type, key. */
	static void addNpcOption(String option, String name, int type, long key) {
		ExperienceTable.queueNetworkRequest(option, "<col=ffff00>" + name, 0, type, -1, key, 0, 0, true, false, key,
				false, (byte) 0);
	}

	@BeforeEach
	void cancelOnly() {
		Guard.frozen = false;
		Guard.defaultEntry = new MenuEntry("Cancel", "", 0, 1006, -1, 0L, 0, 0, true, false, 0L, true);
		Guard.resetSelectionState();
	}

	@AfterEach
	void clear() {
		Guard.frozen = false;
		Guard.resetSelectionState();
	}

	@Test
	void optionsStackAboveCancelNewestFirstAndShareTheirTargetsGroup() {
		assertEquals(1, entryCount());
		assertSame(Guard.defaultEntry, Guard.entries.head.next);

		// addChatMessageOptions queues an npc's options from the last to the first.
		addNpcOption("Examine", "Guard", 1003, 7L);
		addNpcOption("Attack", "Guard", 10, 7L);
		addNpcOption("Talk-to", "Guard", 9, 7L);
		assertEquals(4, entryCount());
		MenuEntry top = (MenuEntry) Guard.entries.head.next;
		assertEquals("Talk-to", top.text);
		assertEquals(9, top.type * -2030053585);
		assertEquals("Attack", ((MenuEntry) after(top)).text);
		assertEquals("Examine", ((MenuEntry) after(after(top))).text);
		assertSame(Guard.defaultEntry, after(after(after(top))));
		assertSame(Guard.entries.head, after(Guard.defaultEntry));
		// Cancel keeps a group of its own; the three options of one target share one.
		assertEquals(2, groupCount());

		// Clearing leaves Cancel alone again, with its own fresh group.
		Guard.resetSelectionState();
		assertEquals(1, entryCount());
		assertEquals(1, groupCount());
		assertSame(Guard.defaultEntry, Guard.entries.head.next);
		assertSame(Guard.entries.head, after(Guard.defaultEntry));
	}

	@Test
	void anEntryResetForTheSortStaysInItsGroup() {
		addNpcOption("Attack", "Guard", 10, 7L);
		addNpcOption("Talk-to", "Guard", 9, 7L);
		MenuEntry top = (MenuEntry) Guard.entries.head.next;
		// The menu's input pass resets each entry, then sorts it into the left list and back.
		top.resetState((byte) -70);
		Guard.leftEntries.linkFirst(top, 0);
		Guard.leftEntries.moveFirstTo(Guard.entries, 0);
		assertSame(top, Guard.entries.head.next);
		assertEquals(3, entryCount());
		assertEquals(2, ((EntryGroup) Guard.entryTable.findNode(7L)).entries.size());
	}

	@Test
	void entriesPastTheCapOf509AreDropped() {
		for (int i = 1; i < 509; i++)
			addNpcOption("Walk here", "", 23, 0L);
		assertEquals(509, entryCount());
		MenuEntry top = (MenuEntry) Guard.entries.head.next;
		addNpcOption("Talk-to", "Guard", 9, 7L);
		assertEquals(509, entryCount());
		assertSame(top, Guard.entries.head.next);
	}

	@Test
	void aFrozenMenuTakesNoEntries() {
		Guard.frozen = true;
		addNpcOption("Talk-to", "Guard", 9, 7L);
		assertEquals(1, entryCount());
		assertSame(Guard.defaultEntry, Guard.entries.head.next);
		assertSame(Guard.entries.head, after(Guard.defaultEntry));
	}
}
