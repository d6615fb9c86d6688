import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;

import org.junit.jupiter.api.Test;

/**
 * The world's data as the loaders decode it: npc definitions through ObjectLoader.getDefinition
 * (the loader GameLoader makes over the npc archive) and their models through
 * ModelData3.loadModelB on the loader's model archive, as the definitions' builders load them.
 * Both archives are in-memory stores of one-file groups, each group a stored (type 0) container.
 */
class WorldDefinitionDecodeTest {
	/** Big-endian bytes, shorts, ints, strings and one-byte signed smarts, as PacketBuffer reads them. */
	static class Out extends ByteArrayOutputStream {
		/**
		 * write(int) keeps the low 8 bits, so s writes big-endian shorts, and i writes the high
		 * half, then the low half.
		 */
		Out b(int... v) { for (int x : v) write(x); return this; }
		Out b(byte[] v) { write(v, 0, v.length); return this; }
		Out s(int... v) { for (int x : v) b(x >> 8, x); return this; }
		Out i(int v) { return s(v >>> 16, v & 0xffff); }
		/**
		 * One byte per char, so only chars below 256, then a 0 terminator.
		 */
		Out str(String v) { for (char c : v.toCharArray()) write(c); return b(0); }
		Out smart(int... v) { for (int x : v) b(x + 64); return this; } // signed smart, -64..63
	}

	static byte[] container(byte[] payload) {
		// The 5-byte head: a type byte and a big-endian int length.
		Out out = new Out().b(0).i(payload.length); // stored, no compression
		return out.b(payload).toByteArray();
	}

	/** An archive store over groups of one file each, with a version 6 index. */
	static ArchiveStore store(Map<Integer, byte[]> files) {
		Map<Integer, byte[][]> groups = new TreeMap<>();
		files.forEach((g, file) -> groups.put(g, new byte[][] { file }));
		return store(null, groups);
	}

	/**
	 * An archive store over groups (by id) of files 0..n-1, with a version 6 index, the groups
	 * named by keys[n] (the n-th group in id order) when keys are given; a group of several files
	 * is stored as one chunk.
	 */
	static ArchiveStore store(int[] keys, Map<Integer, byte[][]> files) {
		Map<Integer, byte[][]> groups = new TreeMap<>(files);
		// Version 6, the name flag (1 when keys are given), then the group count as a short.
		Out index = new Out().b(6).i(1).b(keys != null ? 1 : 0).s(groups.size());
		int last = 0;
		// Group ids are written as deltas: groups 900 and 901 become 900, 1.
		for (int g : groups.keySet()) { index.s(g - last); last = g; }
		for (int n = 0; keys != null && n < groups.size(); n++) index.i(keys[n]);
		for (int n = 0; n < groups.size() * 2; n++) index.i(0); // keys, then crcs
		for (byte[][] g : groups.values()) index.s(g.length);
		// File ids are written as deltas too: files 0..n-1 become 0, 1, 1, ...
		for (byte[][] g : groups.values()) for (int f = 0; f < g.length; f++) index.s(f == 0 ? 0 : 1);
		for (byte[][] g : groups.values()) for (int f = 0; keys != null && f < g.length; f++) index.i(0); // file names
		byte[] indexData = container(index.toByteArray());
		CRC32 crc = new CRC32();
		crc.update(indexData); // the index's checksum, which GroupIndex checks
		// The cast keeps the CRC's 32 bits as a signed int.
		GroupIndex groupIndex = new GroupIndex(indexData, (int) crc.getValue(), null);
		return new ArchiveStore(new CommandSender() {
			GroupIndex getGroupIndex() { return groupIndex; }
			GroupIndex getGroupIndex(int unused) { return groupIndex; }
			byte[] readFile(int group, int unused) {
				byte[][] g = groups.get(group);
				if (g == null) return null;
				Out data = new Out(), sizes = new Out();
				// Several files: their bytes back to back, then each size as the change from the
				// previous size (sizes 4 and 6 give 4, 2), then a chunk count of 1.
				for (int f = 0, prev = 0; f < g.length; prev = g[f].length, f++) { data.b(g[f]); sizes.i(g[f].length - prev); }
				// A one-file group is its file alone, with no size trailer.
				return container(g.length == 1 ? g[0] : data.b(sizes.toByteArray()).b(1).toByteArray());
			}
			void writeFile(int group, int file) {}
			int getFileVersion(int group, byte check) { return 0; }
			byte[] readGroup(int group) { return null; }
			int getGroupSize(int group) { return 100; }
			void clearGroup(int group) {}
			int getVersion(int group) { return 0; }
		}, false, 0);
	}

	/** A version 1 model: 3 vertices with labels, one face with type, alpha and colour. */
	static byte[] modelV1() {
		// Vertices (10, -20, 30), (15, -20, 30) and (15, -20, 27).
		return modelV1(10, 5, -20, 30, -3);
	}

	/** The version 1 model with vertex 0 at (x, y, z), vertex 1 dx along x from it, vertex 2 dz along z from 1 (-64..63 each). */
	static byte[] modelV1(int x, int dx, int y, int z, int dz) {
		Out m = new Out().b(1, 0, 12);     // version, skipped byte, revision (no texture types)
		// Flag bits 1, 2 and 4 are x, y and z: x deltas for vertices 0 and 1, y for 0, z for 0 and
		// 2, as written further down.
		m.b(7, 1, 4);                       // vertex flags: xyz deltas, x only, z only
		m.b(1);                             // face types (flag bit 0x1)
		m.b(1);                             // face strip: type 1
		m.b(77);                            // face alpha (alpha flag 255)
		m.b(2, 255, 4);                     // vertex labels, 255 = none
		m.smart(0, 1, 1);                   // face indices 0, 1, 2
		m.s(0x1234);                        // face colour
		m.smart(x, dx).smart(y).smart(z, dz); // x, y, z deltas
		m.s(3, 1, 0).b(1, 255, 0, 0, 0, 1);  // counts; flags, alpha, priority, face label, texture, vertex label
		// The sizes must match the bytes written above: two x smarts, one y, two z and three index
		// smarts. Being one byte off shifts every later section.
		return m.s(2, 1, 2, 3, 0, 0, 0).toByteArray(); // x, y, z, index, coord, vertex and face label sizes
	}

	/** A version 0 model: sections from byte 0 (the version byte is vertex 0's flags), 18-byte trailer. */
	static byte[] modelV0() {
		Out m = new Out().b(0, 3, 4);       // vertex flags: none, x and y, z
		m.b(1, 2);                          // face strip: type 1, type 2
		m.b(2, 1);                          // face types: textured (coord index 0), priority bit
		m.smart(0, 1, 1, -1);               // face indices (0, 1, 2), then (0, 2, 1)
		m.s(5, 0x2222);                     // face colours; the textured face's is its texture id
		m.s(0, 2, 1);                       // texture 0's vertices, not face 0's own
		// Vertex 1 moves 8 in x and -2 in y, and vertex 2 a further 6 in z: x 0, 8, 8; y 0, -2,
		// -2; z 0, 0, 6.
		m.smart(8).smart(-2).smart(6);      // x, y, z deltas
		// Counts of 3 vertices, 2 faces and 1 texture. Sizes 1, 1, 1 and 4 match the single x, y
		// and z smarts and the four index smarts.
		return m.s(3, 2).b(1).b(1, 0, 0, 0, 0).s(1, 1, 1, 4).toByteArray(); // counts, flags, sizes
	}

	/** The npc loader as GameLoader makes it, over npc 0 and the model archive (models 900 and 901). */
	static ObjectLoader npcLoader(ClientMode mode, boolean strings, byte[] npc) {
		// The npc store holds only group 0; the model store holds 900 and 901.
		return new ObjectLoader(mode, null, strings, store(Map.of(0, npc)), store(Map.of(900, modelV1(), 901, modelV0())));
	}

	@Test
	void npcDefinitionAndItsModelDecodeThroughTheLoaders() {
		// Catches a definition whose opcodes or option slots are not decoded, encoded fields read
		// back wrong, or a model whose version 1 sections are laid out off by any byte.
		byte[] npc = new Out().b(1, 1).s(900).b(2).str("Guard").b(30).str("Talk-to").b(32).str("Attack").b(153).str("Examine")
				.b(95).s(21).b(0).toByteArray();
		ObjectLoader loader = npcLoader(ClientMode.PRIMARY, true, npc);
		ObjectDefinition7 def = loader.getDefinition(0, 0);
		assertEquals("Guard", def.name);
		// 153 writes slot 3, as 33 would; slots 1 and 4 stay null.
		assertArrayEquals(new String[] { "Talk-to", null, "Attack", "Examine", null }, def.options);
		assertEquals(21, def.resizeX * -694841981); // inverse of the decoder's 1032317227
		// A second lookup returns the cached definition.
		assertSame(def, loader.getDefinition(0, 0));

		ModelData3 model = ModelData3.loadModelB(loader.modelArchive, def.modelIds[0], 0);
		assertArrayEquals(new int[][] { { 10, 15, 15 }, { -20, -20, -20 }, { 30, 30, 27 } },
				new int[][] { model.vertexX, model.vertexY, model.vertexZ });
		assertArrayEquals(new int[] { 2, -1, 4 }, model.vertexLabels);
		assertArrayEquals(new short[][] { { 0 }, { 1 }, { 2 } },
				new short[][] { model.faceVertexA, model.faceVertexB, model.faceVertexC });
		assertEquals(3, model.usedVertexCount);
		assertArrayEquals(new short[] { 0x1234 }, model.faceColors);
		assertArrayEquals(new byte[] { 77 }, model.faceTransparency);
		assertArrayEquals(new byte[] { 1 }, model.facePriorities);
		// Group 902 is absent, so its file reads null and no model is made.
		assertNull(ModelData3.loadModelB(loader.modelArchive, 902, 0));
	}

	@Test
	void sharedOptionSlotsMorphTablesAndDefaultsAfterDecode() {
		// Catches opcodes 150-154 not writing the slots of 30-34 or keeping a string when the
		// loader drops them, 118's 65535 "none" values and its fallback slot, and the defaults
		// applied after decode (empty model list, client-mode flag) on a decoded or missing file.
		byte[] npc = new Out().b(30).str("Talk-to").b(150).str("Pickpocket").b(31).str("Trade")
				.b(118).s(65535, 7, 12).b(1).s(40, 65535).b(0).toByteArray();
		ObjectLoader loader = npcLoader(ClientMode.ALTERNATE, false, npc);
		ObjectDefinition7 def = loader.getDefinition(0, 0);
		// With strings off, 150 still takes slot 0 but leaves it null, clearing the Talk-to that
		// 30 put there.
		assertArrayEquals(new String[] { null, "Trade", null, null, null }, def.options);
		assertEquals(-1, def.varbitId * 1286949967);
		assertEquals(7, def.varpId * -1306347943);
		assertArrayEquals(new int[] { 40, -1, 12 }, def.morphIds);
		assertArrayEquals(new int[0], def.modelIds);
		// No opcode 1 leaves an empty model list; ALTERNATE mode gives flag 0, PRIMARY gives 1.
		assertEquals(0, def.clientModeFlag);

		// Npc 300 is not in the store, so its definition keeps only the defaults.
		ObjectDefinition7 missing = npcLoader(ClientMode.PRIMARY, true, npc).getDefinition(300, 0);
		assertEquals("null", missing.name);
		assertArrayEquals(new int[0], missing.modelIds);
		assertEquals(1, missing.clientModeFlag);
	}

	@Test
	void versionZeroModelDecodesItsOwnSectionOrder() {
		// Catches the older format read with the version 1 layout or trailer, the face type byte's
		// texture and priority bits, and texture coordinates dropped though a face needs them.
		ObjectLoader loader = npcLoader(ClientMode.PRIMARY, true, new byte[] { 0 });
		ModelData3 model = ModelData3.loadModelB(loader.modelArchive, 901, 0);
		assertArrayEquals(new int[][] { { 0, 8, 8 }, { 0, -2, -2 }, { 0, 0, 6 } },
				new int[][] { model.vertexX, model.vertexY, model.vertexZ });
		assertArrayEquals(new short[][] { { 0, 0 }, { 1, 2 }, { 2, 1 } },
				new short[][] { model.faceVertexA, model.faceVertexB, model.faceVertexC });
		// Face 0 is textured: its written colour 5 becomes texture 5, and its colour reads 127.
		// Face 1 keeps 0x2222 and has no texture.
		assertArrayEquals(new short[] { 127, 0x2222 }, model.faceColors);
		assertArrayEquals(new short[] { 5, -1 }, model.faceTexture);
		assertArrayEquals(new short[] { 0, -1 }, model.faceTextureCoords);
		assertArrayEquals(new byte[] { 0, 1 }, model.facePriorities);
		assertArrayEquals(new short[] { 2 }, model.textureB);
	}

	@Test
	void versionOneModelWithATextureOfEachKindDecodes() {
		// Catches complex texture fields sized by their own count but written at the texture's
		// index in the whole list, which throws once a type 0 texture comes first.
		Out m = new Out().b(1, 0, 12).b(0, 1); // version, skipped byte, revision; texture types 0, 1
		m.b(7, 1, 4).b(1).b(1).b(77).b(2, 255, 4).smart(0, 1, 1).s(0x1234); // as modelV1
		m.smart(10, 5).smart(-20).smart(30, -3);
		m.s(1, 2, 3).s(4, 5, 6).s(7, 8, 9).b(10, 11, 12); // type 0 triple; type 1 triple, scales, orientation, scale mode, param
		m.s(3, 1, 2).b(1, 255, 0, 0, 0, 1).s(2, 1, 2, 3, 0, 0, 0);
		ModelData3 model = new ModelData3(m.toByteArray());
		assertArrayEquals(new short[][] { { 1, 4 }, { 2, 5 }, { 3, 6 } },
				new short[][] { model.textureA, model.textureB, model.textureC });
		assertArrayEquals(new int[] { 7, 8, 9 },
				new int[] { model.textureParamA[1], model.textureScaleB[1], model.textureScaleA[1] });
		assertArrayEquals(new byte[] { 10, 11 }, new byte[] { model.textureOrientation[1], model.textureScaleMode[1] });
		assertEquals(12, model.textureParamC[1]);
	}
}
