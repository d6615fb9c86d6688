import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A renderer change made by a script op (op 528, RotationMath.clearDisplayState: a window mode
 * while the renderer in use is not the software one; ModelLoader.setDisplayState starts the
 * software renderer through DateTimeUtil.resetAndShowState, which moves 0, 17, 7, 18 and 2 to 6,
 * 14, 11, 12 and 13), then client's tick (GameTickFixture, in the game with a local player). The
 * shell's container is the applet the canvas is made in (Config.createCanvas); what the renderer's
 * start reads from the cache (the p12 font's metrics and glyphs, the hint sprites) is one small
 * store. restore() puts back every static field of the classes the change and the ticks set.
 */
class RendererChangeReturnTest {
	static final Class<?>[] SET = { EntryTable2.class, ClientInstance.class, InputManager.class, LoginState.class,
			SpriteArchives.class, CameraController.class, LoadProgressState.class, ActorKind.class, ArrowSpriteHolder.class,
			AudioMixer.class, CacheHolderB.class, CacheHolderC.class, CacheHolderK.class, GameAssets.class, IconSprites.class,
			LoaderContext.class, MinimapSprites.class, RotatableSpriteHolder.class, SpriteStore.class, TextLookupProvider.class,
			ColorTable.class, SpriteDef.class, ClientRenderUtil.class, InterfaceDrawer.class, CacheLoaderHolder.class,
			FontCaches.class, FontProvider.class, FontSource.class, LoaderHolder.class, ResourceNode.class,
			SpriteSourceHolder.class, Bounds.class, Input.class, RequestQueue.class, ViewportHolder.class, DisplayState.class,
			GridCellBuilder.class, LinkedNodeFix.class, Guard.class, Hud.class, SceneUtils.class, NameIcons.class, client.class };
	final Map<Field, Object> saved = new HashMap<>();
	GameTickFixture game;

	@BeforeEach
	void start() throws Exception {
		game = new GameTickFixture();
		// Only non-final statics are saved, since restore() must be able to set them back.
		for (Class<?> c : SET)
			for (Field f : c.getDeclaredFields())
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					saved.put(f, f.get(null));
				}
		EntryTable2.applet = GameTickFixture.applet();
		EntryTable2.applet.setSize(765, 503);
		EntryTable2.applet.add(game.canvas);
		ClientInstance.client = new client();
		InputManager.pointerInput = game.mouse; // the canvas's pointer, as the start makes it
		TransparencySource.lighting.lightPitch = 332651901; // no login screen or lobby interface (-1)
		TransparencySource.lighting.lightYaw = 1588098579;
		// The groups of the fonts (p11, p12, b12) and of the name icons, as the loader finds them: 0.
		CacheHolderC.p11Config = CacheHolderC.p12Config = CacheHolderC.b12Config = NameIcons.cachedIndexA = 0;
		// Every glyph is 6 wide.
		byte[] widths = new byte[256];
		Arrays.fill(widths, (byte) 6);
		WorldDefinitionDecodeTest.Out glyphs = new WorldDefinitionDecodeTest.Out().s(256, 1, 1).b(0); // 256 frames of 1 x 1
		for (int g = 0; g < 256; g++)
			glyphs.s(0, 0, 1, 1).b(0, 0);
		LoginState.stream = WorldDefinitionDecodeTest.store(Map.of(0, new WorldDefinitionDecodeTest.Out().b(1).b(widths).s(0).b(9, 3).toByteArray()));
		SpriteArchives.spriteArchive = CameraController.dataArchive = WorldDefinitionDecodeTest.store(Map.of(0, glyphs.toByteArray()));
		LoadProgressState.timeConverter = new TimeConverter(CameraController.dataArchive, CameraController.dataArchive, RenderSettings.getDefaultSizes((byte) 0));
	}

	@AfterEach
	void restore() throws Exception {
		RenderContext.renderer.disposeAll((byte) 0); // the software renderer the change made
		// This must run before the loop below, which puts back the saved InputManager.pointerInput
		// and would lose the canvas's pointer.
		InputManager.pointerInput.shutdown(0); // and the pointer on its canvas
		for (Map.Entry<Field, Object> e : saved.entrySet())
			e.getKey().set(null, e.getValue());
		game.restore();
	}

	// catches: a state a renderer change moves to that no tick leaves (the login screen, the lobby,
	// the game login or the game stopping after it), one led back to another state, the game's
	// return not through the region build (no request, or none taken)
	@Test
	void eachStateLeftForTheRendererChangeReturnsThroughTheTick() {
		// Each pair is the state before the change and the state the change moves it to.
		int[][] changes = { { 0, 6 }, { 17, 14 }, { 7, 11 }, { 18, 12 }, { 2, 13 } };
		for (int[] change : changes) {
			GameStateRulesTest.setState(change[0]);
			// The renderer in use the OpenGL one (1), as its start leaves it.
			SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.toggleSettingCopy, 1, 0);
			// Pushes 2 as the window mode for op 528.
			ClientScriptRunTest.run(10, ClientScriptRunTest.script(0, 0, ClientScriptRunTest.PUSH_INT, 2, 528, 0));
			assertEquals(change[1], GameStateRulesTest.state());
			// At most two ticks, stopping as soon as the state leaves the changed one.
			for (int tick = 0; tick < 2 && GameStateRulesTest.state() == change[1]; tick++)
				game.tick();
			// The tick must lead back to exactly the state left, not to another.
			assertEquals(change[0], GameStateRulesTest.state());
		}
	}
}
