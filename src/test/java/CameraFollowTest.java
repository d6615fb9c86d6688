import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The world camera of the game's frame: client.tickGame runs ScriptOpcodes4.updateFrame(ms of
 * the last frame), which, when a scene exists, moves the camera's focus (CameraFocus /
 * RingBuffer) toward the local player in modes 2 and 3 (DisplayMode.updateCameraPosition), or
 * toward the script-set point in mode 4 (CameraHandler.update): gap * ms / 320 a frame, at least
 * 1, never past; a gap over 2000 snaps. Yaw and pitch advance by speed * ms / 6.
 */
class CameraFollowTest {
	/**
	 * 10 * 512 + 256 = 5376.
	 */
	static final int PLAYER = 10 * 512 + 256; // the centre of tile 10, on both axes
	RenderSettings savedRenderer;
	ModelBufferSettings savedSettings;
	Player savedPlayer;

	@BeforeAll
	static void start() {
		StartObjects.create(); // the frame's redraw slots and the other objects the start makes
	}

	@BeforeEach
	void setUp() throws Exception {
		savedRenderer = RenderContext.renderer;
		savedSettings = SettingsHolder.settings;
		savedPlayer = PixelSpriteHolder.localPlayer;
		// The actor's slot arrays are sized by the cache's lighting file: an empty one, no loader.
		TransparencySource.lighting = (Lighting) GameTickFixture.blank(Lighting.class);
		Config.osName = "linux";
		SystemArch.arch = "amd64";
		SettingsHolder.settings = new ModelBufferSettings(ClientMode.MAIN, 0);
		RenderContext.renderer = new PlainRenderer(null, null) {};
		MapScene map = new MapScene(4, 104, 104, null);
		map.install();
		map.buildScene(25, null, null);
		Player player = new Player(null);
		player.teleport(10, 10, 0);
		PixelSpriteHolder.localPlayer = player;
		setMode(2);
		client.yawSpeed = 0;
		client.pitchSpeed = 0;
		client.cameraAngleF = 0;
		client.cameraPitch = 0;
		client.cameraChanged = false;
	}

	@AfterEach
	void tearDown() {
		RenderContext.renderer.disposeAll((byte) 0); // frees its renderer slot
		RenderContext.renderer = savedRenderer;
		SettingsHolder.settings = savedSettings;
		PixelSpriteHolder.localPlayer = savedPlayer;
		setMode(0);
		// The scene built here is not left to other tests.
		client.sceneManager.reset((byte) 0);
		RenderContext2.active = null;
	}

	/**
	 * The mode is stored multiplied by a constant; mode 0 stores 0.
	 */
	static void setMode(int mode) { SpawnData.cacheLimit = mode * 1914621187; }

	static void setFocus(int x, int z) {
		CameraFocus.sequenceCounter = x * -595789255;
		RingBuffer.focusZ = z * -276173973;
	}

	static String focus() {
		return CameraFocus.sequenceCounter * -1820011511 + "," + RingBuffer.focusZ * -1700140733;
	}

	static void frames(int count, long ms) {
		for (int i = 0; i < count; i++)
			ScriptOpcodes4.updateFrame(ms);
	}

	@Test
	void eachFrameEasesTheCameraTowardThePlayerAndTurnsIt() {
		// catches: a wrong step (not gap*ms/320), a step that stalls short of the player (no
		// minimum of 1) or passes it, an axis mixed up, yaw or pitch not advanced by speed*ms/6
		setFocus(PLAYER - 1000, PLAYER + 100);
		client.yawSpeed = 30;
		client.pitchSpeed = -12;
		client.cameraAngleF = 16300;
		client.cameraPitch = 1000;
		frames(1, 20);
		assertEquals((PLAYER - 938) + "," + (PLAYER + 94), focus()); // 1000*20/320 = 62, -100 -> -6
		assertEquals(16400f, client.cameraAngleF); // 30*20/6; readers take it & 0x3fff
		// 1000 + (-12) * 20 / 6 = 1000 - 40.
		assertEquals(960f, client.cameraPitch);
		assertTrue(client.cameraChanged, "the camera packet is not queued");
		client.yawSpeed = 0;
		client.pitchSpeed = 0;
		frames(87, 20); // the last 16 steps are the minimum of 1
		assertEquals((PLAYER - 1) + "," + PLAYER, focus());
		// The first frame closes the last unit on x. The second finds the focus already on the
		// player and must leave it there.
		frames(2, 20);
		assertEquals(PLAYER + "," + PLAYER, focus());

		// A frame of 320 ms or more lands on the player, never past it, from either side.
		for (int sign = -1; sign <= 1; sign += 2) {
			setFocus(PLAYER + sign * 700, PLAYER - sign * 300);
			// 700 * 1000 / 320 = 2187 is more than the gap, so the step is cut to the gap; 300 *
			// 1000 / 320 = 937 is cut the same way.
			frames(1, 1000);
			assertEquals(PLAYER + "," + PLAYER, focus());
		}
	}

	@Test
	void aGapOver2000OnEitherAxisSnapsToThePlayer() {
		// catches: the snap limit off by one or tested on one axis or one side only
		for (int sign = -1; sign <= 1; sign += 2) { // 2000 still eases: 2000*20/320 = 125
			setFocus(PLAYER + sign * 2000, PLAYER - sign * 2000);
			frames(1, 20);
			assertEquals((PLAYER + sign * 1875) + "," + (PLAYER - sign * 1875), focus());
		}
		for (int[] off : new int[][] { { 2001, 0 }, { -2001, 0 }, { 0, 2001 }, { 0, -2001 } }) {
			setFocus(PLAYER + off[0], PLAYER + off[1]);
			frames(1, 20);
			assertEquals(PLAYER + "," + PLAYER, focus(), off[0] + "," + off[1]);
		}
	}

	@Test
	void theModeAndTheSceneChooseWhatTheCameraFollows() {
		// catches: mode 3 or 4 not dispatched, mode 4 following the player, another mode or a
		// frame with no scene still moving the camera
		setMode(3);
		setFocus(PLAYER - 320, PLAYER);
		frames(1, 20);
		// 320 * 20 / 320 = 20, so the gap of 320 becomes 300.
		assertEquals((PLAYER - 300) + "," + PLAYER, focus());

		// The script op sets the point (tile x << 14 | tile z, base 0) and mode 4.
		ScriptContext ctx = new ScriptContext();
		// Pushes one int, written at the new stack size minus 1: tile x 12, tile z 10.
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = 12 << 14 | 10;
		SceneConstants.setCameraFocus(ctx, (byte) 0);
		setFocus(PLAYER, PLAYER);
		frames(1, 20);
		// Target x is 12 * 512 + 256 = 6400, a gap of 1024 from the player's 5376. 1024 * 20 / 320
		// = 64, and z has no gap.
		assertEquals((PLAYER + 64) + "," + PLAYER, focus()); // toward 6400 (tile 12), not the player

		setMode(1);
		setFocus(PLAYER - 320, PLAYER);
		frames(1, 20);
		// Mode 1 follows nothing, so the focus stays where it was set.
		assertEquals((PLAYER - 320) + "," + PLAYER, focus());

		setMode(2);
		// The focus is left at PLAYER - 320 from the mode 1 check; without a scene, mode 2 must
		// not move it either.
		client.sceneManager.reset((byte) 0); // no scene
		frames(1, 20);
		assertEquals((PLAYER - 320) + "," + PLAYER, focus());
	}
}
