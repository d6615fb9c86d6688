import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * An interface from its file to the screen: each file of an interface group is one component
 * record that ComponentRef.loadGroup decodes (id set first, as (group << 16) + file); the frame
 * lays the root components out in the game area (TileMover.updateComponentsOfType with parent -1,
 * which recurses into containers) and draws them (WidgetFactory.drawComponents). The renderer
 * stand-ins draw no rectangles, so a renderer local to the test records the fills it is asked for.
 */
class InterfaceDrawTest {
	/** Records fillRect calls as {x, y, width, height, colour}. */
	static class RecordingRenderer extends PlainRenderer {
		final List<int[]> fills = new ArrayList<>();

		RecordingRenderer() {
			super(null, null);
		}

		@Override
		public void fillRect(int x, int y, int width, int height, int color, int mode) {
			fills.add(new int[] { x, y, width, height, color });
		}
	}

	static RecordingRenderer renderer;
	static RenderSettings savedRenderer;

	@BeforeAll
	static void install() {
		savedRenderer = RenderContext.renderer;
		renderer = new RecordingRenderer();
		RenderContext.renderer = renderer;
	}

	@AfterAll
	static void uninstall() {
		renderer.disposeAll((byte) 0);
		RenderContext.renderer = savedRenderer;
	}

	@BeforeEach
	void freshFrame() {
		renderer.fills.clear();
		client.componentRectangles = new java.awt.Rectangle[8];
		for (int i = 0; i < 8; i++)
			client.componentRectangles[i] = new java.awt.Rectangle();
		client.componentDirty = new boolean[8];
		client.componentDrawn = new boolean[8];
		client.flags = new boolean[8];
		Arrays.fill(client.componentDirty, true);
		client.interfaceCount = 0;
	}

	/** A version 3 record: layout, then the type's fields (type 0 scroll size, type 3 colour), then empty lists. */
	static byte[] record(int type, int x, int y, int w, int h, int widthMode, int xMode, int parent, int flags,
			int color) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(3);
		out.writeByte(type);
		out.writeShort(0); // content type
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(w);
		out.writeShort(h);
		out.writeByte(widthMode);
		out.writeByte(0);
		out.writeByte(xMode);
		out.writeByte(0);
		out.writeShort(parent);
		out.writeByte(flags);
		if (type == 0) {
			out.writeShort(0);
			out.writeShort(0);
		} else {
			out.writeInt(color);
			out.writeByte(1); // filled
			out.writeByte(0); // opaque
		}
		out.write(new byte[] { 0, 0, 0 }); // settings mask
		out.writeByte(0); // no shortcuts
		out.writeByte(0); // target verb ""
		out.writeByte(0); // no options
		out.writeByte(0); // target option ""
		out.write(new byte[] { 0, 0, 0 }); // drag dead zone, time, render mode
		out.writeByte(0); // use verb ""
		out.writeShort(65535); // default cursor
		out.write(new byte[2 + 21 + 5]); // no params, no hooks, no triggers
		return bytes.toByteArray();
	}

	static ComponentRef[] load(int group, byte[]... files) {
		ComponentRef[] components = new ComponentRef[files.length];
		for (int file = 0; file < files.length; file++) {
			components[file] = new ComponentRef();
			components[file].id = -1495702659 * ((group << 16) + file);
			components[file].decode(new PacketBuffer(files[file]), (byte) 32);
		}
		return components;
	}

	static void drawFrame(ComponentRef[] components) {
		TileMover.updateComponentsOfType(components, -1, 765, 503, false, 0);
		WidgetFactory.drawComponents(components, -1, 0, 0, 765, 503, 0, 0, -1, true, 0);
	}

	// Catches a decode, layout or draw fault: a box right-aligned in a container as wide as the game area less 100 lands at its place.
	@Test
	void childBoxIsDrawnWhereItsContainerPlacesIt() throws IOException {
		ComponentRef[] group = load(5,
				record(0, 10, 20, 100, 200, 1, 0, 65535, 0, 0),
				record(3, 5, 7, 40, 30, 0, 2, 0, 0, 0x123456));
		drawFrame(group);
		assertEquals(1, renderer.fills.size());
		// Container: x 10, width 765 - 100 = 665; box: x 10 + 665 - 40 - 5, y 20 + 7.
		assertEquals(List.of(630, 27, 40, 30, 0xff123456),
				Arrays.stream(renderer.fills.get(0)).boxed().toList());
	}

	// Catches hidden components or ones outside their container's clip being drawn.
	@Test
	void hiddenOrClippedAwayBoxesAreNotDrawn() throws IOException {
		ComponentRef[] group = load(6,
				record(0, 0, 0, 100, 100, 0, 0, 65535, 0, 0),
				record(3, 0, 0, 10, 10, 0, 0, 0, 1, 0xff0000),
				record(3, 150, 0, 10, 10, 0, 0, 0, 0, 0x00ff00));
		drawFrame(group);
		assertEquals(0, renderer.fills.size());
	}

	// Catches a sub-interface laid out in its container's own size instead of the container's scroll (content) size.
	@Test
	void subInterfaceIsLaidOutInItsContainersScrollSize() throws IOException {
		ComponentRef[] outer = load(5, record(0, 0, 0, 100, 100, 0, 0, 65535, 0, 0));
		outer[0].scrollWidth = 300 * 506877913;
		ComponentRef[] inner = load(6, record(3, 0, 0, 0, 10, 1, 0, 65535, 0, 0x123456));
		Panel[] savedPanels = ComponentRef.panels;
		ComponentRef.panels = new Panel[8];
		ComponentRef.panels[6] = new Panel(false, inner);
		client.openInterfaces.put(new OptionTarget(6, 0), 5 << 16);
		try {
			TileMover.updateComponentsOfType(outer, -1, 765, 503, false, 0);
			// Width mode 1 with base 0: as wide as the container's content, 300, not its own 100.
			assertEquals(300, inner[0].width * 566760625);
		} finally {
			client.openInterfaces.clearNodes(0);
			ComponentRef.panels = savedPanels;
		}
	}

	// Catches the compass turned by the raw stored yaw offset instead of the camera angle plus that offset, as the minimap turns.
	@Test
	void compassTurnsWithTheCameraAngle() {
		List<Integer> angles = new ArrayList<>();
		Sprite savedCompass = MinimapSprites.compass;
		MinimapSprites.compass = new SoftwareSprite(null, 4, 4, false) {
			@Override
			public void drawRotated(float x, float y, int scale, int angle, SpriteMask mask, int maskX, int maskY) {
				angles.add(angle);
			}
		};
		ComponentRef compass = new ComponentRef();
		compass.id = compass.slot = compass.spriteId = 0; // its mask is the one under key 0
		ComponentRef.maskCache.put(new RasterUtil(0, 0, new int[0], new int[0], null, 0), 0L);
		client.cameraAngleF = 1000;
		client.cameraYaw = 10 * GameStateRulesTest.inverse(649719791);
		try {
			Cp1252Codec.drawCompass(compass, 0, 0, 0);
		} finally {
			ComponentRef.maskCache.remove(0L);
			MinimapSprites.compass = savedCompass;
			client.cameraAngleF = 0;
			client.cameraYaw = 0;
		}
		// (-1000 + 10) & 0x3fff, in 65536 steps.
		assertEquals(List.of((-990 & 0x3fff) << 2), angles);
	}
}
