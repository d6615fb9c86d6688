import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Acting on an interface component: Guard.addEntryMenuActions turns a component's enabled options
 * into menu entries (type 57 for options 0-4, key option + 1; type 25 for its target verb; type 58
 * "verb -> name" while a target is selected), and the click runs ActionHandler.dispatchAction on
 * the chosen entry. An option click sends (ByteReader.addMenuEntry, ParticlePool.sendAction) the
 * option, slot and component id; 25 starts target mode (DefinitionRegistry.applyComponentState)
 * and 58 sends the selected component with the target (ShadingSettings.notifyObjectChanged).
 * Packets are read back from the queue: ISAAC-offset opcode byte, then the payload. In the game,
 * each tick (client.renderFrame, GameTickFixture) builds the menu of what the mouse is over
 * (InterfaceMenuPass) and the pointer's press runs its top entry (ClickVarType.processClickInput).
 */
class ComponentActionTest {
	static final int GROUP = 5;
	ClientOutputQueue queue;
	Panel[] savedPanels;

	/** A component of GROUP at file; with slot >= 0 an item of parent's children (id stays the parent's). */
	static ComponentRef component(int file, int slot, int sourceId, String name, int settings) {
		ComponentRef ref = new ComponentRef();
		// Group in the high 16 bits, file in the low ones.
		ref.id = -1495702659 * ((GROUP << 16) + file);
		ref.slot = 1751212043 * slot;
		ref.sourceId = -879219187 * sourceId;
		ref.name = name;
		ref.settings = new ComponentSettings(settings, -1);
		return ref;
	}

	/** The payload bytes of the newest queued packet, after checking its opcode against ordinal. */
	byte[] lastPacket(int ordinal) {
		// An empty packet list's head links to itself.
		assertNotSame(queue.packetList.head, queue.packetList.head.next, "a packet was queued");
		// Seeded as setUp seeds the queue's cipher (four zeros), it replays the same values.
		IsaacCipher same = new IsaacCipher(new int[4]);
		for (ModelBuffer n = queue.packetList.head.next.next; n != queue.packetList.head; n = n.next)
			same.nextInt(0); // one cipher value for each packet queued before it
		PooledBuffer packet = (PooledBuffer) queue.packetList.head.next;
		byte[] bytes = Arrays.copyOf(packet.buffer.data, packet.usageCount * -1584902335 * -1961774223);
		// The opcode byte is the ordinal plus that packet's cipher value, cut to a byte.
		assertEquals((byte) (ordinal + same.nextInt(0)), bytes[0], "opcode");
		return Arrays.copyOfRange(bytes, 1, bytes.length);
	}

	static MenuEntry entry(int row) {
		// Row 0 is the node after the head, the top entry a click runs.
		ModelBuffer node = Guard.entries.head.next;
		for (int i = 0; i < row; i++)
			node = node.next;
		return (MenuEntry) node;
	}

	@BeforeEach
	void setUp() {
		queue = new ClientOutputQueue();
		queue.cipher = new IsaacCipher(new int[4]);
		// All three queue fields share one queue, so a packet sent through any of them is read
		// back here.
		client.outputQueueA = client.outputQueueB = client.connection = queue;
		client.sceneManager = new MapScene(1, 8, 8, null);
		client.sceneManager.setBase(0, 0, 0);
		savedPanels = ComponentRef.panels;
		ComponentRef.panels = new Panel[GROUP + 1];
		Guard.frozen = false;
		// Every menu keeps this Cancel entry, so entryCount includes it (3 = Eat, Drop, Cancel).
		Guard.defaultEntry = new MenuEntry("Cancel", "", 0, 1006, -1, 0L, 0, 0, true, false, 0L, true);
		Guard.resetSelectionState();
	}

	@AfterEach
	void tearDown() {
		// Ends target mode even when a test fails while a target is selected.
		client.selectionActive = false;
		Guard.resetSelectionState();
		ComponentRef.panels = savedPanels;
		client.outputQueueA = client.outputQueueB = client.connection = null;
		client.sceneManager = null;
	}

	/** Catches a wrong option number, slot or component id in the option packet, or options out of order. */
	@Test
	void clickingAnInventoryItemsOptionSendsOptionSlotAndComponent() {
		ComponentRef inventory = component(0, -1, -1, "", 0);
		// Options 0 and 2 enabled (settings bits 1 and 3); option 1 has no text.
		ComponentRef cake = component(0, 3, 1891, "Cake", 1 << 1 | 1 << 3);
		cake.options = new String[] { "Eat", "", "Drop" };
		inventory.children = new ComponentRef[] { null, null, null, cake };
		ComponentRef.panels[GROUP] = new Panel(false, new ComponentRef[] { inventory });

		Guard.addEntryMenuActions(cake, 0, 0);
		// The empty option 1 gets no entry.
		assertEquals(3, Guard.entryCount * -938768445);
		assertEquals("Eat", entry(0).text);
		assertEquals("Drop", entry(1).text);
		assertEquals(57, entry(1).type * -2030053585);

		// The click coordinates do not appear in the option packet.
		ActionHandler.dispatchAction(entry(1), 100, 200, 0);
		// Option 3 (1-based), slot 3, component (5 << 16) + 0.
		assertArrayEquals(new byte[] { 3, 0, 3, 0, 5, 0, 0 }, lastPacket(106));
	}

	/** Catches target mode not starting on the verb, a wrong "used on" packet, or target mode not ending. */
	@Test
	void aComponentCastOnAnotherSendsBothAndEndsTargetMode() {
		// The spell: target flag 0x20 (components, settings bit 16) and no options.
		ComponentRef spell = component(1, -1, 7, "Alch", 1 << 16);
		spell.targetVerb = "Cast";
		ComponentRef inventory = component(0, -1, -1, "", 0);
		ComponentRef cake = component(0, 3, 1891, "Cake", 1 << 22); // targetable, no options
		inventory.children = new ComponentRef[] { null, null, null, cake };
		ComponentRef.panels[GROUP] = new Panel(false, new ComponentRef[] { inventory, spell });

		Guard.addEntryMenuActions(spell, 0, 0);
		MenuEntry cast = entry(0);
		assertEquals(25, cast.type * -2030053585);
		ActionHandler.dispatchAction(cast, 0, 0, 0);
		assertTrue(client.selectionActive);
		assertEquals("Cast", client.targetVerb);
		assertSame(queue.packetList.head, queue.packetList.head.next, "nothing sent yet");

		// The target's menu now leads with "Cast Alch -> Cake".
		Guard.resetSelectionState();
		Guard.addEntryMenuActions(cake, 0, 0);
		MenuEntry on = entry(0);
		assertEquals(58, on.type * -2030053585);
		assertEquals("Cast", on.text);
		assertTrue(on.target.endsWith("-> Cake"), on.target);
		ActionHandler.dispatchAction(on, 0, 0, 0);
		// Spell id, slot -1, source 7; then target id, slot 3, item 1891.
		assertArrayEquals(new byte[] { 0, 5, 0, 1, -1, -1, 0, 7, 0, 5, 0, 0, 0, 3, 7, 99 }, lastPacket(23));
		assertFalse(client.selectionActive);
	}

	static void place(ComponentRef component, int parentId, int x, int y, int width, int height) {
		// The parent is the container's component id, (GROUP << 16) + file, or -1 for a root.
		component.parentId = parentId * GameStateRulesTest.inverse(601844989);
		component.x = x * GameStateRulesTest.inverse(-2022008471);
		component.y = y * GameStateRulesTest.inverse(-713587729);
		component.width = width * GameStateRulesTest.inverse(566760625);
		component.height = height * GameStateRulesTest.inverse(334998921);
	}

	/**
	 * Catches the game tick building no menu for the component under the mouse (or for one the
	 * mouse is not over, or with the wrong offsets of its container), and a click not reaching the
	 * menu's top option: the root interface's pane at (100, 50) holds the item at (40, 30) in it.
	 */
	@Test
	void theTickBuildsTheMenuUnderTheMouseAndAClickRunsItsTopOption() throws Exception {
		GameTickFixture game = new GameTickFixture();
		boolean[] cached = ComponentRef.groupCached;
		try {
			ComponentRef.panels = new Panel[GROUP + 1];
			ComponentRef pane = component(0, -1, -1, "", 0);
			place(pane, -1, 100, 50, 200, 200);
			ComponentRef cake = component(0, 3, 1891, "Cake", 1 << 1 | 1 << 3);
			cake.options = new String[] { "Eat", "", "Drop" };
			// Inside the pane at (100, 50) this box spans x 140 to 175 and y 80 to 111 on screen.
			place(cake, (GROUP << 16) + 0, 40, 30, 36, 32);
			pane.children = new ComponentRef[] { null, null, null, cake };
			ComponentRef.panels[GROUP] = new Panel(false, new ComponentRef[] { pane });
			ComponentRef.groupCached = new boolean[GROUP + 1];
			ComponentRef.groupCached[GROUP] = true; // loaded
			// The tick walks the root interface's panel, so the root must be GROUP.
			client.rootInterface = GROUP * GameStateRulesTest.inverse(-659987771);
			queue = game.queue;

			// x 139 is one pixel left of the item's 140.
			game.move(139, 90); // over the pane, left of the item
			game.tick();
			assertEquals(1, Guard.entryCount * -938768445, "only Cancel");
			game.move(150, 90);
			game.tick();
			assertEquals(3, Guard.entryCount * -938768445);
			assertEquals("Eat", entry(0).text);
			assertSame(queue.packetList.head, queue.packetList.head.next, "nothing sent yet");

			game.click(150, 90);
			game.tick();
			// Option 1, slot 3, component (5 << 16) + 0.
			assertArrayEquals(new byte[] { 1, 0, 3, 0, 5, 0, 0 }, lastPacket(106));
		} finally {
			ComponentRef.groupCached = cached;
			game.restore();
		}
	}

	/**
	 * Catches the frame not drawing the world in the viewport (the camera of mode 2 around the
	 * local player made the renderer's and the menu's, the npcs of the list drawn through it and
	 * their hit testers left in the scene's picking area), the tick not handing the viewport under
	 * the mouse to the world's menu, an npc there not getting its options, and the click not
	 * running the top one. The local player and npc 7 (one model's face, its option "Talk-to")
	 * stand on tile (10, 10), which the camera looks at from the south, 45 degrees above, in the
	 * viewport's middle; the mouse off the face gets the walk entry alone, on it the npc's option.
	 */
	@Test
	void theViewportUnderTheMouseGetsTheWorldsMenuAndTheNpcDrawnThereItsOption() throws Exception {
		GameTickFixture game = new GameTickFixture();
		boolean[] cached = ComponentRef.groupCached;
		try {
			AbstractTileGrid[] ground = new AbstractTileGrid[4];
			for (int plane = 0; plane < 4; plane++)
				ground[plane] = new PlainTileGrid(104, 104, 512, new int[105][105]);
			RenderContext2 scene = client.sceneManager.buildScene(25, ground, null);
			client.viewportReady = true; // as the region build leaves it
			ComponentRef.panels = new Panel[GROUP + 1];
			ComponentRef view = component(0, -1, -1, "", 0);
			place(view, -1, 0, 0, 512, 334);
			view.contentType = ComponentRef.contentTypeViewport * -3136823 * GameStateRulesTest.inverse(-709808205);
			ComponentRef.panels[GROUP] = new Panel(false, new ComponentRef[] { view });
			ComponentRef.groupCached = new boolean[GROUP + 1];
			ComponentRef.groupCached[GROUP] = true;
			client.rootInterface = GROUP * GameStateRulesTest.inverse(-659987771);
			queue = game.queue;
			// Camera mode 2 (following the local player), facing north; the viewport's zoom rests at 256 for a 334-high view.
			SpawnData.cacheLimit = 2 * GameStateRulesTest.inverse(488900011);
			client.cameraPitch = 2048;

			// The npc, its definition and model as the loaders decode them (model 900: one face,
			// level 80 above the ground, its corners 124 west or east and south or north of the npc,
			// the square's south-east half), listed as the npc update lists it.
			byte[] guard = new WorldDefinitionDecodeTest.Out().b(1, 1).s(900).b(2).str("Guard").b(30).str("Talk-to").b(0).toByteArray();
			ObjectLoader loader = new ObjectLoader(ClientMode.PRIMARY, null, true, WorldDefinitionDecodeTest.store(Map.of(0, guard)),
					WorldDefinitionDecodeTest.store(Map.of(900, WorldDefinitionDecodeTest.modelV1(-31, 62, -20, -31, 62))));
			Npc npc = new Npc(scene);
			npc.setDefinition(loader.getDefinition(0, 0), true, true, (byte) 0);
			npc.seedValue = 7 * GameStateRulesTest.inverse(1297544125);
			npc.walkTo(0, 10, 10, true, 1, 0);
			client.npcTable.putNode(new EntityNode(npc), 7);
			// The npc list refers to the npc by the key it sits under in npcTable.
			client.npcIndices[0] = 7;
			client.entityIndexCount = 1 * GameStateRulesTest.inverse(454145475);

			game.frame();
			// On screen the face is the lower right half of (252, 161) to (261, 167), its hit area 9 about (256, 164).
			game.move(250, 160); // in the hit area, off the face
			game.tick();
			// The walk entry plus Cancel.
			assertEquals(2, Guard.entryCount * -938768445);
			assertEquals(23, entry(0).type * -2030053585, "walk here");
			game.move(259, 165);
			game.tick();
			// The npc's option adds one entry to the two above and leads the menu.
			assertEquals(3, Guard.entryCount * -938768445);
			assertEquals("Talk-to", entry(0).text);
			assertEquals(9, entry(0).type * -2030053585);
			game.click(259, 165);
			game.tick();
			// Npc 7; no modifier key (0, sent as 128 - 0).
			assertArrayEquals(new byte[] { 0, 7, -128 }, lastPacket(6));
		} finally {
			client.npcTable.clearNodes(0);
			Guard.matrixB = null; // no frame's camera: no world menu
			ComponentRef.groupCached = cached;
			game.restore();
		}
	}
}
