/**
 * Holds a triangle mesh as parallel per-vertex, per-face and per-texture arrays and fills them in
 * one of three ways: decoding a byte array whose first byte selects the version 0 or version 1
 * layout, allocating empty capacity for the add methods, or merging several models while sharing
 * vertices that sit at the same position. The decoders read a footer of counts, option bytes and
 * section sizes and sum those sizes into section start offsets. They then point separate
 * PacketBuffer cursors at the sections and advance them together, vertex by vertex and face by
 * face. Face corners are strip and delta encoded, and decoding them also sets usedVertexCount,
 * which groupVerticesByLabel can use as its bound. Once built, a model can be recolored,
 * retextured, translated, rotated or left-shifted in place, and its faces, vertices or attachments
 * can be bucketed by label; several methods appear again under lettered names with the same steps.
 */
public class ModelData3 {
    /** Second extra parameter of type 2 textures. */
    public int[] textureParamB;
    /**
     * Size of the version 1 footer taken from the end of the data: three shorts of counts, one
     * option-flag byte, five option bytes and seven shorts of section sizes, so 6 + 1 + 5 + 14 =
     * 26 bytes.
     */
    static final int HEADER_SIZE_V1 = 26;

    /** Vertex Z coordinates. */
    public int[] vertexZ;
    /**
     * First-byte value that the byte-array constructor routes to decodeVersion1, which checks the
     * byte again before reading anything else.
     */
    static final int VERSION_1 = 1;
    /**
     * Format revision taken from the third byte of version 1 data. It picks the widths of texture
     * scale values (below 14, exactly 14, 15 and up) and the reader for texture-coordinate indices
     * (16 and up). A model that never runs decodeVersion1 keeps 12, which takes the narrowest
     * branches.
     */
    public int revision = 12;

    /** Texture id per face, -1 for none. */
    public short[] faceTexture;

    /** Magic byte identifying version 0 model format. */
    static final int VERSION_0 = 0;

    /** HSL color values per face. */
    public short[] faceColors;

    /** Vertex X coordinates. */
    public int[] vertexX;

    /** Vertex Y coordinates. */
    public int[] vertexY;

    /** Label per vertex, -1 for none. */
    public int[] vertexLabels;

    /** Bits of the merged source models that use each vertex. */
    public short[] vertexLabelBits;

    /** Number of faces. */
    public int faceCount;

    /** Vertex index A for each face. */
    public short[] faceVertexA;
    /**
     * First vertex index of each texture mapping. When models are merged, type 0 entries are
     * remapped through the merged vertex lookup, while types 1 to 3 are copied unchanged.
     */
    public short[] textureA;

    /** Vertex index C for each face. */
    public short[] faceVertexC;
    /**
     * One byte per face. Version 1 reads it from its own section when option bit 0x1 is set.
     * Version 0 sets it to 1 or 0 from bit 0x1 of each face type byte and drops the array when no
     * face had that bit. The add-face methods store their priority argument here.
     */
    public byte[] facePriorities;

    /** Transparency per face. */
    public byte[] faceTransparency;
    /**
     * One byte per face, present only when the priority option byte equals 1; the add-face methods
     * store their opacity argument here.
     */
    public byte[] facePriority2;

    /** Label per face, -1 for none. */
    public int[] faceLabels;
    /**
     * Attachment records read from the version 1 trailer when option bit 0x4 is set.
     * groupModelLabels buckets them by label, and merging re-points each one at its face in the
     * merged numbering.
     */
    public CameraPitch2[] attachments;
    /**
     * Mapping type per texture. Type 0 holds only three vertex indices, types 1 to 3 add scale,
     * orientation, scale-mode and param values, and type 2 adds two more param bytes. Version 0
     * sets every entry to 0, and addTexture writes 3.
     */
    public byte[] textureTypes;
    /**
     * Third scale value of each complex texture; shiftVertices shifts it for every texture type
     * except 1.
     */
    public int[] textureScaleA;
    /**
     * Alpha shared by every face when no per-face transparency array is kept; the decoders copy it
     * from the alpha option byte whenever that byte is not 255. The merging constructor first sets
     * it to -1 as a marker meaning that no shared value has been seen yet.
     */
    byte defaultFaceAlpha;

    /** Bit of the merged source model that each face came from. */
    public short[] faceLabelBits;

    /** Number of textures. */
    int textureCount;

    /** Texture mapping index per face, -1 for none. */
    public short[] faceTextureCoords;
    static final int MAX_TEXTURE_TYPE = 3;
    /**
     * Second vertex index of each texture mapping, read and merged exactly like textureA.
     */
    public short[] textureB;
    /**
     * Third vertex index of each texture mapping, read and merged exactly like textureA.
     */
    public short[] textureC;
    /**
     * First scale value of each complex texture; it is left-shifted along with the vertex
     * coordinates.
     */
    public int[] textureParamA;
    /**
     * Second scale value of each complex texture. It takes 2 bytes below revision 14 and 3 bytes
     * from revision 14 on, and it is left-shifted with the vertices.
     */
    public int[] textureScaleB;

    /** Vertex index B for each face. */
    public short[] faceVertexB;
    /**
     * First param byte of each complex texture, read as a signed byte from the params section.
     */
    public int[] textureParamC;

    /** Number of vertices. */
    public int vertexCount = 0;
    /**
     * Third param byte, read only for type 2 textures, directly after textureParamC and
     * textureParamB.
     */
    public int[] textureParamD;
    /**
     * One signed byte per complex texture, read from its own one-byte-per-entry section.
     */
    byte[] textureOrientation;
    /**
     * One signed byte per complex texture, read from the section that follows the orientation
     * bytes.
     */
    public byte[] textureScaleMode;
    /**
     * Trailer entries that pair a definition index with a face index. Each keeps that face's three
     * vertex indices and alpha as they were when decoded, and merging remaps them.
     */
    public TemplateDefinition[] templates;
    /**
     * Trailer pairs of an index and a face index, read after the templates when option bit 0x2 is
     * set.
     */
    public Material[] materials;

    /** One more than the highest vertex index used by a face. */
    public int usedVertexCount = 0;

    /**
     * Hands the call straight to replaceFaceColor, so both names recolor the same faces.
     */
    public void replaceFaceColors(short searchColor, short replaceColor) {
        replaceFaceColor(searchColor, replaceColor);
    }

    /**
     * Rewrites every face among the first faceCount whose color equals searchColor exactly.
     * Version 0 textured faces hold 127 in this array, so searching for 127 also hits them.
     * Example: colors [5, 7, 5] with search 5 and replace 9 become [9, 7, 9].
     */
    public void replaceFaceColor(short searchColor, short replaceColor) {
        for (int i = 0; i < faceCount; i++) {
            if (faceColors[i] == searchColor) {
                faceColors[i] = replaceColor;
            }
        }
    }

    /**
     * Fills the per-texture fields for indices 0 to textureCount - 1 in one pass, choosing the
     * readers by type. Each parameter is a cursor on its own section and advances only when the
     * current texture reads from it, so each section must list its entries in texture order. The
     * caller positions all six cursors first, and the complex-texture arrays must exist whenever a
     * type 1 to 3 texture is present.
     */
    void readTextureDetails(PacketBuffer opcodeBuffer, PacketBuffer blendTypesBuffer, PacketBuffer blendCoordsBuffer, PacketBuffer orientationBuffer, PacketBuffer scaleModesBuffer, PacketBuffer paramsBuffer) {
        for (int i = 0; i < textureCount; i++) {
            // Masking with 255 turns a negative stored byte into 128..255, which matches none of
            // the four branches, so such a texture reads nothing and keeps zeros.
            int type = textureTypes[i] & 255;
            // Type 0 takes its three vertex indices from the first cursor, which points at the
            // simple-texture section of 6 bytes per entry.
            if (type == 0) {
                this.textureA[i] = (short) opcodeBuffer.readUnsignedShort((byte) -5);
                this.textureB[i] = (short) opcodeBuffer.readUnsignedShort((byte) -78);
                this.textureC[i] = (short) opcodeBuffer.readUnsignedShort((byte) -19);
            }

            // Types 1 to 3 take their three indices from the second cursor, at the complex-texture
            // section that is also 6 bytes per entry.
            if (type == 1) {
                this.textureA[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -28);
                this.textureB[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -64);
                this.textureC[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -15);
                // The three scale values are always read in the order paramA, scaleB, scaleA.
                // Their widths are 2, 2, 2 below revision 14, then 2, 3, 2 at revision 14, then 3,
                // 3, 3 from 15 on, which matches the 6, 7 or 9 bytes per complex texture that
                // decodeVersion1 reserves.
                if (revision < 15) {
                    this.textureParamA[i] = blendCoordsBuffer.readUnsignedShort((byte) -92);
                    if (revision < 14) {
                        this.textureScaleB[i] = blendCoordsBuffer.readUnsignedShort((byte) -93);
                    } else {
                        this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 31572);
                    }

                    this.textureScaleA[i] = blendCoordsBuffer.readUnsignedShort((byte) -5);
                } else {
                    this.textureParamA[i] = blendCoordsBuffer.readMedium((short) 8924);
                    this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 6715);
                    this.textureScaleA[i] = blendCoordsBuffer.readMedium((short) 4059);
                }

                // Orientation, scale mode and param each advance their own cursor by one byte for
                // this texture.
                this.textureOrientation[i] = orientationBuffer.readByte(269719732);
                this.textureScaleMode[i] = scaleModesBuffer.readByte(838451533);
                this.textureParamC[i] = paramsBuffer.readByte(1050250949);
            }

            // Type 2 reads the same fields as type 1 and then two more param bytes, which is why
            // the params section holds one byte per complex texture plus two per type 2 texture.
            if (type == 2) {
                this.textureA[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -23);
                this.textureB[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -47);
                this.textureC[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -34);
                if (revision < 15) {
                    this.textureParamA[i] = blendCoordsBuffer.readUnsignedShort((byte) -57);
                    if (revision < 14) {
                        this.textureScaleB[i] = blendCoordsBuffer.readUnsignedShort((byte) -105);
                    } else {
                        this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 1034);
                    }

                    this.textureScaleA[i] = blendCoordsBuffer.readUnsignedShort((byte) -29);
                } else {
                    this.textureParamA[i] = blendCoordsBuffer.readMedium((short) 9297);
                    this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 10240);
                    this.textureScaleA[i] = blendCoordsBuffer.readMedium((short) 12456);
                }

                this.textureOrientation[i] = orientationBuffer.readByte(1222898892);
                this.textureScaleMode[i] = scaleModesBuffer.readByte(350363015);
                // Within the params section a type 2 texture stores C, B and D back to back;
                // changing that order would shift every later texture's params.
                this.textureParamC[i] = paramsBuffer.readByte(-1877128209);
                this.textureParamB[i] = paramsBuffer.readByte(1166299497);
                this.textureParamD[i] = paramsBuffer.readByte(-1332445303);
            }

            // Type 3 reads exactly the fields that type 1 reads. In this class the two differ only
            // in shiftVertices, where type 3 also shifts scaleA.
            if (type == 3) {
                this.textureA[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -71);
                this.textureB[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -8);
                this.textureC[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -93);
                if (revision < 15) {
                    this.textureParamA[i] = blendCoordsBuffer.readUnsignedShort((byte) -9);
                    if (revision < 14) {
                        this.textureScaleB[i] = blendCoordsBuffer.readUnsignedShort((byte) -94);
                    } else {
                        this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 28135);
                    }

                    this.textureScaleA[i] = blendCoordsBuffer.readUnsignedShort((byte) -14);
                } else {
                    this.textureParamA[i] = blendCoordsBuffer.readMedium((short) 599);
                    this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 13891);
                    this.textureScaleA[i] = blendCoordsBuffer.readMedium((short) 23546);
                }

                this.textureOrientation[i] = orientationBuffer.readByte(-1593292368);
                this.textureScaleMode[i] = scaleModesBuffer.readByte(1009487513);
                this.textureParamC[i] = paramsBuffer.readByte(-671494333);
            }
        }

    }

    /**
     * Constructs an empty model with allocated arrays.
     */
    public ModelData3(int vertexCount, int faceCount, int textureFaceCount) {
        // Counts start at zero, so the add methods fill entries from index 0 upward; the arguments
        // only size the arrays. vertexLabels entries start at 0, not -1, and the label-bit arrays
        // are not created here.
        this.faceCount = 0;
        this.defaultFaceAlpha = 0;
        this.textureCount = 0;
        // Every vertex and face array gets its full capacity, including the four that addFace
        // writes, so the add methods can append until a count reaches its capacity.
        this.vertexX = new int[vertexCount];
        this.vertexY = new int[vertexCount];
        this.vertexZ = new int[vertexCount];
        this.vertexLabels = new int[vertexCount];
        this.faceVertexA = new short[faceCount];
        this.faceVertexB = new short[faceCount];
        this.faceVertexC = new short[faceCount];
        this.facePriorities = new byte[faceCount];
        this.faceTransparency = new byte[faceCount];
        this.facePriority2 = new byte[faceCount];
        this.faceTextureCoords = new short[faceCount];
        this.faceColors = new short[faceCount];
        this.faceTexture = new short[faceCount];
        this.faceLabels = new int[faceCount];
        // Texture arrays, including every complex-texture field that addTexture writes, exist only
        // for a positive capacity; with 0 they stay null and addTexture cannot be used.
        if (textureFaceCount > 0) {
            this.textureTypes = new byte[textureFaceCount];
            this.textureA = new short[textureFaceCount];
            this.textureB = new short[textureFaceCount];
            this.textureC = new short[textureFaceCount];
            this.textureParamA = new int[textureFaceCount];
            this.textureScaleB = new int[textureFaceCount];
            this.textureScaleA = new int[textureFaceCount];
            this.textureOrientation = new byte[textureFaceCount];
            this.textureScaleMode = new byte[textureFaceCount];
            this.textureParamC = new int[textureFaceCount];
            this.textureParamB = new int[textureFaceCount];
            this.textureParamD = new int[textureFaceCount];
        }

    }

    /**
     * Get face indices grouped by face label.
     *
     * @return face indices grouped by label ID
     */
    public int[][] groupFacesByLabel() {
        // Counting sort in two passes. The first pass counts faces per label and tracks the
        // highest label. The group arrays are then sized, and the counts are reset to serve as
        // write cursors. The second pass drops each face index into its group in ascending order.
        // Example: labels [2, -1, 0, 2] give [[2], [], [0, 3]]. faceLabels must be non-null.
        int maxLabel = 0;
        // 256 slots cover labels 0 to 255. Negative labels, such as the -1 that marks an unlabeled
        // face, are skipped in both passes.
        int[] labelCounts = new int[256];

        for (int i = 0; i < faceCount; i++) {
            int label = faceLabels[i];
            if (label >= 0) {
                labelCounts[label]++;
                if (label > maxLabel) {
                    maxLabel = label;
                }
            }
        }

        // Groups run from 0 to the highest label seen, so labels in between with no faces get
        // empty arrays; with no labeled faces at all the result is one empty group.
        int[][] labelGroups = new int[maxLabel + 1][];

        for (int i = 0; i <= maxLabel; i++) {
            labelGroups[i] = new int[labelCounts[i]];
            // After the reset, each count is the next free slot in its group for the fill pass.
            labelCounts[i] = 0;
        }

        // The second pass visits faces in the same order as the first, so each group's slots fill
        // exactly and stay sorted by face index.
        for (int i = 0; i < faceCount; i++) {
            int label = faceLabels[i];
            if (label >= 0) {
                labelGroups[label][labelCounts[label]++] = i;
            }
        }

        return labelGroups;
    }

    /**
     * Add vertex from source model with label.
     * <p>
     * Checks if vertex at coordinates already exists,
     * otherwise adds new vertex.
     * Updates label bits to track vertex origin.
     */
    final int addVertexFromModel(ModelData3 otherModel, int vertexIndex, short modelFlag) {
        // Reads the source vertex's position for the lookup below; vertexIndex must be a valid
        // index in otherModel.
        int x = otherModel.vertexX[vertexIndex];
        int y = otherModel.vertexY[vertexIndex];
        int z = otherModel.vertexZ[vertexIndex];
        // Searches the vertices merged so far, and the first exact X, Y and Z match wins, so
        // vertices at the same position from different models or faces collapse into one index.
        for (int i = 0; i < this.vertexCount; i++) {
            if (x == this.vertexX[i] && y == this.vertexY[i] && z == this.vertexZ[i]) {
                // A shared position records every contributing model by OR-ing in its bit.
                // Example: a vertex added by model 0 (bit 1) and found again for model 2 (bit 4)
                // ends with bits 5.
                this.vertexLabelBits[i] |= modelFlag;
                return i;
            }
        }
        // With no match the vertex is appended at vertexCount; the arrays must have room, which
        // the merging constructor provides by summing every source's vertex count.
        this.vertexX[this.vertexCount] = x;
        this.vertexY[this.vertexCount] = y;
        this.vertexZ[this.vertexCount] = z;
        this.vertexLabelBits[this.vertexCount] = modelFlag;
        // A source without vertex labels gives -1, the value the grouping methods skip.
        this.vertexLabels[this.vertexCount] = otherModel.vertexLabels != null ? otherModel.vertexLabels[vertexIndex] : -1;
        // Returns the index of the new vertex, then advances the count past it.
        return this.vertexCount++;
    }

    /* --- Decoding --- */

    /**
     * Decode model data version 1. The header lies at the end of the data.
     */
    void decodeVersion1(byte[] data) {
        // Seven cursors over the same bytes, so that several sections can be read in step; each
        // cursor is repositioned before every stage below.
        PacketBuffer buffer = new PacketBuffer(data);
        PacketBuffer buffer1 = new PacketBuffer(data);
        PacketBuffer buffer2 = new PacketBuffer(data);
        PacketBuffer buffer3 = new PacketBuffer(data);
        PacketBuffer buffer4 = new PacketBuffer(data);
        PacketBuffer buffer5 = new PacketBuffer(data);
        PacketBuffer buffer6 = new PacketBuffer(data);
        // The first byte must be 1. Any other value is printed and the method returns with the
        // counts and arrays as they were.
        int version = buffer.readUnsignedByte(-1130636365);
        if (version != VERSION_1) {
            System.out.println("" + version);
            return;
        }
        // The second byte is read and discarded, and the third becomes the revision that selects
        // field widths later.
        buffer.readUnsignedByte(-1130636365);
        this.revision = buffer.readUnsignedByte(-1130636365);
        // Seeks to the footer, which fills the last HEADER_SIZE_V1 bytes. Like every offset seek
        // in this class, the position is stored through the same multiplier, so new seeks should
        // keep that form.
        buffer.position = (data.length - HEADER_SIZE_V1) * -384389743;
        this.vertexCount = buffer.readUnsignedShort((byte) -29);
        this.faceCount = buffer.readUnsignedShort((byte) -25);
        this.textureCount = buffer.readUnsignedShort((byte) -68);
        // Option bits: 0x1 adds the per-face byte section for facePriorities, 0x2 adds the
        // template and material trailer, and 0x4 adds the attachment trailer. 0x10, 0x20 and 0x40
        // switch vertex, face and attachment labels to the extended reader; bit 0x8 is not read.
        int flags = buffer.readUnsignedByte(-1130636365);
        boolean hasFaceTypes = (flags & 0x1) == 1;
        boolean hasParticleEffects = (flags & 0x2) == 2;
        boolean hasAttachments = (flags & 0x4) == 4;
        boolean largeVertexLabels = (flags & 0x10) == 16;
        boolean largeFaceLabels = (flags & 0x20) == 32;
        boolean largeAttachmentLabels = (flags & 0x40) == 64;
        // An alpha byte of 255 means a per-face transparency section, and any other value is the
        // alpha shared by all faces. The other four option bytes turn on their sections only when
        // they equal exactly 1.
        int alphaFlag = buffer.readUnsignedByte(-1130636365);
        int priorityFlag = buffer.readUnsignedByte(-1130636365);
        int faceLabelFlag = buffer.readUnsignedByte(-1130636365);
        int faceTextureFlag = buffer.readUnsignedByte(-1130636365);
        int vertexLabelFlag = buffer.readUnsignedByte(-1130636365);
        // Seven section sizes in bytes. The two label sizes are used only with extended labels and
        // are replaced just below otherwise.
        int xDataSize = buffer.readUnsignedShort((byte) -6);
        int yDataSize = buffer.readUnsignedShort((byte) -50);
        int zDataSize = buffer.readUnsignedShort((byte) -94);
        int faceIndexDataSize = buffer.readUnsignedShort((byte) -64);
        int textureCoordDataSize = buffer.readUnsignedShort((byte) -96);
        int vertexLabelDataSize = buffer.readUnsignedShort((byte) -77);
        int faceLabelDataSize = buffer.readUnsignedShort((byte) -62);
        // One-byte labels take exactly one byte per vertex, so the size comes from the count
        // rather than the footer, and it is zero with labels off. Example: 40 labeled vertices
        // take 40 bytes.
        if (!largeVertexLabels) {
            if (vertexLabelFlag == 1) {
                vertexLabelDataSize = this.vertexCount;
            } else {
                vertexLabelDataSize = 0;
            }
        }

        // Face labels follow the same rule: one byte per face unless extended, or nothing when the
        // face label option is off.
        if (!largeFaceLabels) {
            if (faceLabelFlag == 1) {
                faceLabelDataSize = this.faceCount;
            } else {
                faceLabelDataSize = 0;
            }
        }

        // Tallies texture types for sizing sections: type 0 entries go to the simple section,
        // types 1 to 3 to the complex sections, and type 2 also needs two extra param bytes.
        int simpleTextureCount = 0;
        int complexTextureCount = 0;
        int type2TextureCount = 0;
        if (this.textureCount > 0) {
            this.textureTypes = new byte[this.textureCount];
            buffer.position = -1153169229;
            for (int i = 0; i < this.textureCount; i++) {
                // The type byte stays signed here, so a stored value of 128 or more is counted in
                // none of the tallies and reserves no section space.
                byte type = this.textureTypes[i] = buffer.readByte(1280382525);
                if (type == 0) {
                    simpleTextureCount++;
                }
                // Type 2 counts both as complex and in its own tally, because it uses the complex
                // sections plus its extra params.
                if (type >= 1 && type <= 3) {
                    complexTextureCount++;
                }
                if (type == 2) {
                    type2TextureCount++;
                }
            }
        }

        // Offsets of the data sections
        int offset = 3 + this.textureCount;
        // Sections begin after three leading bytes plus one byte per texture and follow in a fixed
        // order. Each start is the running sum of the sizes before it, and an absent optional
        // section adds 0. Example: 2 textures, 10 vertices, 8 faces with face types on put vertex
        // flags at 5, face types at 15 and strip types at 23.
        int vertexFlagsOffset = offset;
        offset += this.vertexCount;
        int faceTypesOffset = offset;
        // The face type section sits between the vertex flags and the strip types and exists only
        // with option bit 0x1.
        if (hasFaceTypes) {
            offset += this.faceCount;
        }
        int faceStripOffset = offset;
        offset += this.faceCount;
        int faceAlphaOffset = offset;
        // Per-face transparency takes one byte per face only when the alpha byte is 255.
        if (alphaFlag == 255) {
            offset += this.faceCount;
        }
        int faceLabelsOffset = offset;
        // Label sections use the sizes settled above, which are counts for one-byte labels or
        // footer values for extended ones.
        offset += faceLabelDataSize;
        int vertexLabelsOffset = offset;
        offset += vertexLabelDataSize;
        int facePriorityOffset = offset;
        if (priorityFlag == 1) {
            offset += this.faceCount;
        }
        int faceIndicesOffset = offset;
        offset += faceIndexDataSize;
        int faceTexturesOffset = offset;
        // Face texture ids take two bytes per face when present.
        if (faceTextureFlag == 1) {
            offset += this.faceCount * 2;
        }
        int faceTextureCoordsOffset = offset;
        // The coordinate section's size comes from the footer, because it holds entries only for
        // textured faces and its reader depends on revision, so the counts alone cannot give it.
        offset += textureCoordDataSize;
        int faceColorsOffset = offset;
        // Face colors take two bytes per face and are always present.
        offset += this.faceCount * 2;
        int vertexXOffset = offset;
        offset += xDataSize;
        int vertexYOffset = offset;
        offset += yDataSize;
        int vertexZOffset = offset;
        offset += zDataSize;
        // Simple textures take 6 bytes each, three unsigned shorts of vertex indices.
        int simpleTexturesOffset = offset;
        offset += simpleTextureCount * 6;
        int complexTexturesOffset = offset;
        offset += complexTextureCount * 6;
        // The scale entry width per complex texture matches the reads in readTextureDetails: 6
        // bytes below revision 14, 7 at 14 and 9 from 15 on. Example: 4 complex textures at
        // revision 15 take 36 bytes.
        int textureScaleBytes = 6;
        if (this.revision == 14) {
            textureScaleBytes = 7;
        } else if (this.revision >= 15) {
            textureScaleBytes = 9;
        }
        int textureScalesOffset = offset;
        // Orientation and scale mode then take one byte per complex texture each.
        offset += complexTextureCount * textureScaleBytes;
        int textureOrientationOffset = offset;
        offset += complexTextureCount;
        int textureScaleModeOffset = offset;
        offset += complexTextureCount;
        int textureParamsOffset = offset;
        // One param byte per complex texture plus two per type 2 texture. After this, offset marks
        // the end of the sections, where the trailer is read.
        offset += complexTextureCount + type2TextureCount * 2;

        // Coordinates and face corners are allocated unconditionally, but each optional array is
        // created only when its section exists, so later code such as the merging constructor
        // reads null as absent.
        this.vertexX = new int[this.vertexCount];
        this.vertexY = new int[this.vertexCount];
        this.vertexZ = new int[this.vertexCount];
        this.faceVertexA = new short[this.faceCount];
        this.faceVertexB = new short[this.faceCount];
        this.faceVertexC = new short[this.faceCount];
        // vertexLabels exists only when the vertex label option is 1; groupVerticesByLabel needs
        // it.
        if (vertexLabelFlag == 1) {
            this.vertexLabels = new int[this.vertexCount];
        }

        if (hasFaceTypes) {
            this.facePriorities = new byte[this.faceCount];
        }

        // Without per-face transparency, the option byte itself, cast to a byte, becomes the
        // shared alpha.
        if (alphaFlag == 255) {
            this.faceTransparency = new byte[this.faceCount];
        } else {
            this.defaultFaceAlpha = (byte) alphaFlag;
        }

        if (priorityFlag == 1) {
            this.facePriority2 = new byte[this.faceCount];
        }

        if (faceLabelFlag == 1) {
            this.faceLabels = new int[this.faceCount];
        }

        if (faceTextureFlag == 1) {
            this.faceTexture = new short[this.faceCount];
        }

        // Mapping indices exist only when faces carry texture ids and the model defines textures;
        // the face loop tests this array for null to decide whether to read them.
        if (faceTextureFlag == 1 && this.textureCount > 0) {
            this.faceTextureCoords = new short[this.faceCount];
        }

        this.faceColors = new short[this.faceCount];
        if (this.textureCount > 0) {
            this.textureA = new short[this.textureCount];
            this.textureB = new short[this.textureCount];
            this.textureC = new short[this.textureCount];
            // Parameter arrays are full length and indexed by texture number, but they are created
            // only if some texture needs them; readTextureDetails touches them only for types 1 to
            // 3.
            if (complexTextureCount > 0) {
                this.textureParamA = new int[this.textureCount];
                this.textureScaleB = new int[this.textureCount];
                this.textureScaleA = new int[this.textureCount];
                this.textureOrientation = new byte[this.textureCount];
                this.textureScaleMode = new byte[this.textureCount];
                this.textureParamC = new int[this.textureCount];
            }

            // The two extra param arrays exist only if at least one texture is type 2.
            if (type2TextureCount > 0) {
                this.textureParamB = new int[this.textureCount];
                this.textureParamD = new int[this.textureCount];
            }
        }

        // Vertex stage: one cursor for flag bytes, one for each axis and one for labels, and each
        // advances only when its value is present.
        buffer.position = vertexFlagsOffset * -384389743;
        buffer1.position = vertexXOffset * -384389743;
        buffer2.position = vertexYOffset * -384389743;
        buffer3.position = vertexZOffset * -384389743;
        buffer4.position = vertexLabelsOffset * -384389743;
        int previousX = 0;
        int previousY = 0;
        int previousZ = 0;

        // Vertex coordinates are delta encoded
        for (int vertex = 0; vertex < this.vertexCount; vertex++) {
            // Bits 0x1, 0x2 and 0x4 say whether an X, Y or Z delta follows in that axis's section;
            // a clear bit means a delta of 0 and consumes nothing.
            int flag = buffer.readUnsignedByte(-1130636365);
            int dx = 0;
            if ((flag & 0x1) != 0) {
                dx = buffer1.readSignedSmart((byte) -60);
            }

            int dy = 0;
            if ((flag & 0x2) != 0) {
                dy = buffer2.readSignedSmart((byte) -124);
            }

            int dz = 0;
            if ((flag & 0x4) != 0) {
                dz = buffer3.readSignedSmart((byte) -98);
            }

            // Each coordinate is the previous vertex's value plus its delta, starting from 0, 0,
            // 0. Example: previous (10, 0, 3) with flags 5, dx 5 and dz -2 gives (15, 0, 1).
            this.vertexX[vertex] = previousX + dx;
            this.vertexY[vertex] = previousY + dy;
            this.vertexZ[vertex] = previousZ + dz;
            previousX = this.vertexX[vertex];
            previousY = this.vertexY[vertex];
            previousZ = this.vertexZ[vertex];
            // Labels are read only when the vertex label option is 1, one per vertex in vertex
            // order.
            if (vertexLabelFlag == 1) {
                if (largeVertexLabels) {
                    // Extended labels use the reader whose section size comes from the footer.
                    this.vertexLabels[vertex] = buffer4.readExtendedLabel(2080155589);
                } else {
                    this.vertexLabels[vertex] = buffer4.readUnsignedByte(-1130636365);
                    // With one-byte labels, 255 stands for no label and becomes -1, which the
                    // grouping methods skip.
                    if (this.vertexLabels[vertex] == 255) {
                        this.vertexLabels[vertex] = -1;
                    }
                }
            }
        }

        // Face stage: seven cursors read color, type, alpha, priority, label, texture and mapping
        // entries for each face in turn.
        buffer.position = faceColorsOffset * -384389743;
        buffer1.position = faceTypesOffset * -384389743;
        buffer2.position = faceAlphaOffset * -384389743;
        buffer3.position = facePriorityOffset * -384389743;
        buffer4.position = faceLabelsOffset * -384389743;
        buffer5.position = faceTexturesOffset * -384389743;
        buffer6.position = faceTextureCoordsOffset * -384389743;

        for (int face = 0; face < this.faceCount; face++) {
            // Colors are read as unsigned shorts and kept in a short, so 65535 is stored as -1.
            this.faceColors[face] = (short) buffer.readUnsignedShort((byte) -68);
            if (hasFaceTypes) {
                this.facePriorities[face] = buffer1.readByte(-48806235);
            }

            if (alphaFlag == 255) {
                this.faceTransparency[face] = buffer2.readByte(-1641620323);
            }

            if (priorityFlag == 1) {
                this.facePriority2[face] = buffer3.readByte(1576233841);
            }

            if (faceLabelFlag == 1) {
                if (largeFaceLabels) {
                    this.faceLabels[face] = buffer4.readExtendedLabel(-1102755023);
                } else {
                    this.faceLabels[face] = buffer4.readUnsignedByte(-1130636365);
                    if (this.faceLabels[face] == 255) {
                        this.faceLabels[face] = -1;
                    }
                }
            }

            if (faceTextureFlag == 1) {
                // Stored ids are one higher than the texture, so 0 becomes -1, meaning untextured.
                this.faceTexture[face] = (short) (buffer5.readUnsignedShort((byte) -71) - 1);
            }

            // Mapping indices are read only for textured faces, so untextured faces consume
            // nothing from that section; this depends on faceTexture having just been filled for
            // this face.
            if (this.faceTextureCoords != null) {
                if (this.faceTexture[face] != -1) {
                    // From revision 16 the index is read with readUnsignedSmart, before that as
                    // one byte; both store the index plus one, so 0 means no mapping.
                    if (this.revision >= 16) {
                        this.faceTextureCoords[face] = (short) (buffer6.readUnsignedSmart(2083020036) - 1);
                    } else {
                        this.faceTextureCoords[face] = (short) (buffer6.readUnsignedByte(-1130636365) - 1);
                    }
                } else {
                    // Untextured faces get -1 without reading.
                    this.faceTextureCoords[face] = -1;
                }
            }
        }

        // readFaceVertices raises this to the highest corner index and then adds one, so starting
        // from -1 gives 0 for a model with no faces.
        this.usedVertexCount = -1;
        buffer.position = faceIndicesOffset * -384389743;
        buffer1.position = faceStripOffset * -384389743;
        // Corners must be decoded before the trailer, because templates copy their face's three
        // vertex indices.
        this.readFaceVertices(buffer, buffer1);
        // Texture stage: six cursors placed at the sections computed above, in the order of
        // readTextureDetails' parameters.
        buffer.position = simpleTexturesOffset * -384389743;
        buffer1.position = complexTexturesOffset * -384389743;
        buffer2.position = textureScalesOffset * -384389743;
        buffer3.position = textureOrientationOffset * -384389743;
        buffer4.position = textureScaleModeOffset * -384389743;
        buffer5.position = textureParamsOffset * -384389743;
        this.readTextureDetails(buffer, buffer1, buffer2, buffer3, buffer4, buffer5);
        // The trailer starts where the computed sections end, so any wrong section size shifts
        // everything read from here.
        buffer.position = offset * -384389743;
        if (hasParticleEffects) {
            // Template trailer: a count byte, then for each entry a definition index and a face
            // index, both unsigned shorts.
            int numTemplates = buffer.readUnsignedByte(-1130636365);
            if (numTemplates > 0) {
                this.templates = new TemplateDefinition[numTemplates];

                for (int i = 0; i < numTemplates; i++) {
                    int defIdx = buffer.readUnsignedShort((byte) -51);
                    int faceIdx = buffer.readUnsignedShort((byte) -107);
                    byte alpha;
                    // A template takes its face's transparency when per-face alpha exists,
                    // otherwise the shared alpha; faceIdx must be below faceCount.
                    if (alphaFlag == 255) {
                        alpha = this.faceTransparency[faceIdx];
                    } else {
                        alpha = (byte) alphaFlag;
                    }
                    // Templates keep the face's vertex indices as decoded; the merging constructor
                    // later remaps them.
                    this.templates[i] = new TemplateDefinition(defIdx, faceIdx, this.faceVertexA[faceIdx], this.faceVertexB[faceIdx], this.faceVertexC[faceIdx], alpha);
                }
            }

            // Materials follow the templates in the same trailer, each an index and a face index.
            int numMats = buffer.readUnsignedByte(-1130636365);
            if (numMats > 0) {
                this.materials = new Material[numMats];

                for (int i = 0; i < numMats; i++) {
                    int matIdx = buffer.readUnsignedShort((byte) -88);
                    int faceIdx = buffer.readUnsignedShort((byte) -81);
                    this.materials[i] = new Material(matIdx, faceIdx);
                }
            }
        }

        if (hasAttachments) {
            // Attachment trailer: a count byte, then per entry two unsigned shorts, a label and a
            // signed byte.
            int numAttachments = buffer.readUnsignedByte(-1130636365);
            if (numAttachments > 0) {
                this.attachments = new CameraPitch2[numAttachments];

                for (int i = 0; i < numAttachments; i++) {
                    int index = buffer.readUnsignedShort((byte) -16);
                    int parent = buffer.readUnsignedShort((byte) -83);
                    int pivot;
                    // Attachment labels use the extended reader with option bit 0x40; otherwise
                    // one byte, with 255 turned into -1.
                    if (largeAttachmentLabels) {
                        pivot = buffer.readExtendedLabel(1830447905);
                    } else {
                        pivot = buffer.readUnsignedByte(-1130636365);
                        if (pivot == 255) {
                            pivot = -1;
                        }
                    }

                    // The final signed byte of each entry is passed to the attachment as
                    // rotationOrder.
                    byte rotationOrder = buffer.readByte(532180876);
                    this.attachments[i] = new CameraPitch2(index, parent, pivot, rotationOrder);
                }
            }
        }

    }

    /**
     * Read vertex indices for mesh faces from buffer.
     *
     * @param indicesBuffer buffer containing vertex indices
     * @param typesBuffer buffer containing face types
     */
    void readFaceVertices(PacketBuffer indicesBuffer, PacketBuffer typesBuffer) {
        // a, b and c carry the previous face's corners, and pendingIndex the last index decoded
        // from a delta. All start at 0 and persist across faces because each strip type builds on
        // the previous triangle.
        short a = 0;
        short b = 0;
        short c = 0;
        short pendingIndex = 0;

        // Each face reads one strip type byte. A type other than 1 to 4 writes nothing, leaving
        // that face's corners at their allocated values, and reads no delta.
        for (int face = 0; face < this.faceCount; ++face) {
            int faceType = typesBuffer.readUnsignedByte(-1130636365);
            if (faceType == 1) {
                // Type 1 reads three deltas for a fresh triangle: a from pendingIndex, b from a
                // and c from b. Example: deltas 0, 1, 1 give 0, 1, 2.
                a = (short) (indicesBuffer.readSignedSmart((byte) -64) + pendingIndex);
                b = (short) (indicesBuffer.readSignedSmart((byte) -20) + a);
                c = (short) (indicesBuffer.readSignedSmart((byte) -65) + b);
                pendingIndex = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
                // Only type 1 sets new a and b values, so the other types need to check c alone
                // against the running maximum.
                if (a > this.usedVertexCount) {
                    this.usedVertexCount = a;
                }

                if (b > this.usedVertexCount) {
                    this.usedVertexCount = b;
                }

                if (c > this.usedVertexCount) {
                    this.usedVertexCount = c;
                }
            }

            // Type 2 keeps a, moves the old c into b and reads a new c. Continuing the example, a
            // delta of 1 gives 0, 2, 3.
            if (faceType == 2) {
                b = c;
                c = (short) (indicesBuffer.readSignedSmart((byte) -68) + pendingIndex);
                pendingIndex = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
                if (c > this.usedVertexCount) {
                    this.usedVertexCount = c;
                }
            }

            // Type 3 moves the old c into a, keeps b and reads a new c. After 0, 2, 3, a delta of
            // 1 gives 3, 2, 4.
            if (faceType == 3) {
                a = c;
                c = (short) (indicesBuffer.readSignedSmart((byte) -5) + pendingIndex);
                pendingIndex = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
                if (c > this.usedVertexCount) {
                    this.usedVertexCount = c;
                }
            }

            // Type 4 swaps a and b, so the shared edge appears in the opposite order, and reads a
            // new c. After 3, 2, 4, a delta of 1 gives 2, 3, 5.
            if (faceType == 4) {
                short temp = a;
                a = b;
                b = temp;
                c = (short) (indicesBuffer.readSignedSmart((byte) -1) + pendingIndex);
                pendingIndex = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
                if (c > this.usedVertexCount) {
                    this.usedVertexCount = c;
                }
            }
        }

        // Turns the highest corner index into a count. The decoders set usedVertexCount to -1
        // before calling, so that a model without faces ends at 0.
        ++this.usedVertexCount;
    }

    /**
     * Group attachments by their label.
     *
     * @return attachment indices grouped by label ID
     */
    public int[][] groupModelLabels() {
        // The same counting sort as groupFacesByLabel, applied to attachments, with the label
        // taken the same way in both passes so counts and fills agree. attachments must be
        // non-null, and labels must be below 256. Example: labels [1, 1, -1] give [[], [0, 1]].
        int maxLabel = 0;
        // 256 slots bound the labels; negative labels are skipped.
        int[] labelCounts = new int[256];

        for (int i = 0; i < this.attachments.length; i++) {
            int label = this.attachments[i].label * 1122280901;
            if (label >= 0) {
                labelCounts[label]++;
                if (label > maxLabel) {
                    maxLabel = label;
                }
            }
        }

        // Groups run from 0 to the highest label, so skipped labels get empty arrays.
        int[][] labelGroups = new int[maxLabel + 1][];

        for (int i = 0; i <= maxLabel; i++) {
            labelGroups[i] = new int[labelCounts[i]];
            labelCounts[i] = 0;
        }

        // The fill pass reuses the reset counts as cursors, so each group lists attachment indices
        // in ascending order.
        for (int i = 0; i < this.attachments.length; i++) {
            int label = this.attachments[i].label * 1122280901;
            if (label >= 0) {
                labelGroups[label][labelCounts[label]++] = i;
            }
        }

        return labelGroups;
    }

    /**
     * Decode model data version 0. The 18 byte header lies at the end of the data.
     */
    void decodeVersion0(byte[] data) {
        // Both start false and turn true only if some face actually uses the feature, which lets
        // the end of the method drop arrays that turned out unused.
        boolean hasFaceTypes = false;
        boolean hasTextures = false;
        PacketBuffer buffer = new PacketBuffer(data);
        PacketBuffer buffer1 = new PacketBuffer(data);
        PacketBuffer buffer2 = new PacketBuffer(data);
        PacketBuffer buffer3 = new PacketBuffer(data);
        PacketBuffer buffer4 = new PacketBuffer(data);
        // Version 0 has no revision byte; only the first byte is checked, and a mismatch prints it
        // and returns.
        int version = buffer.readUnsignedByte(-1130636365);
        if (version != VERSION_0) {
            System.out.println("" + version);
            return;
        }
        // The footer is the last 18 bytes: two shorts of counts, a one-byte texture count, five
        // option bytes and four shorts of sizes, so 4 + 1 + 5 + 8 = 18.
        buffer.position = (data.length - 18) * -384389743;
        this.vertexCount = buffer.readUnsignedShort((byte) -23);
        this.faceCount = buffer.readUnsignedShort((byte) -104);
        // The texture count is a single byte here, so version 0 holds at most 255 textures.
        this.textureCount = buffer.readUnsignedByte(-1130636365);
        // The face type option is 1 when each face has a type byte carrying priority, texture and
        // mapping bits.
        int faceTypeFlag = buffer.readUnsignedByte(-1130636365);
        int alphaFlag = buffer.readUnsignedByte(-1130636365);
        int priorityFlag = buffer.readUnsignedByte(-1130636365);
        int faceLabelFlag = buffer.readUnsignedByte(-1130636365);
        int vertexLabelFlag = buffer.readUnsignedByte(-1130636365);
        int xDataSize = buffer.readUnsignedShort((byte) -87);
        int yDataSize = buffer.readUnsignedShort((byte) -75);
        int zDataSize = buffer.readUnsignedShort((byte) -21);
        int faceIndexDataSize = buffer.readUnsignedShort((byte) -94);

        // Offsets of the data sections
        int offset = 0;
        // Unlike version 1, the sections start at byte 0 and come in a different order: flags,
        // strip types, alpha, labels, face types, vertex labels, priority, corners, colors,
        // textures, then X, Y and Z. Example: 10 vertices and 8 faces with alpha 255 put strip
        // types at 10, alpha at 18 and corners at 26.
        int vertexFlagsOffset = offset;
        offset += this.vertexCount;
        int faceStripOffset = offset;
        offset += this.faceCount;
        int faceAlphaOffset = offset;
        if (alphaFlag == 255) {
            offset += this.faceCount;
        }
        int faceLabelsOffset = offset;
        if (faceLabelFlag == 1) {
            offset += this.faceCount;
        }
        int faceTypesOffset = offset;
        if (faceTypeFlag == 1) {
            offset += this.faceCount;
        }
        int vertexLabelsOffset = offset;
        if (vertexLabelFlag == 1) {
            offset += this.vertexCount;
        }
        int facePriorityOffset = offset;
        if (priorityFlag == 1) {
            offset += this.faceCount;
        }
        int faceIndicesOffset = offset;
        offset += faceIndexDataSize;
        int faceColorsOffset = offset;
        offset += this.faceCount * 2;
        // Each texture takes 6 bytes, three unsigned shorts of vertex indices, with no type byte
        // or parameters.
        int texturesOffset = offset;
        offset += this.textureCount * 6;
        int vertexXOffset = offset;
        offset += xDataSize;
        int vertexYOffset = offset;
        offset += yDataSize;
        int vertexZOffset = offset;
        offset += zDataSize;

        // Coordinates and corners are allocated unconditionally; the optional arrays follow their
        // options.
        this.vertexX = new int[this.vertexCount];
        this.vertexY = new int[this.vertexCount];
        this.vertexZ = new int[this.vertexCount];
        this.faceVertexA = new short[this.faceCount];
        this.faceVertexB = new short[this.faceCount];
        this.faceVertexC = new short[this.faceCount];
        // Only the three index arrays and the type array exist for version 0 textures, so no
        // parameter arrays are created.
        if (this.textureCount > 0) {
            this.textureTypes = new byte[this.textureCount];
            this.textureA = new short[this.textureCount];
            this.textureB = new short[this.textureCount];
            this.textureC = new short[this.textureCount];
        }

        if (vertexLabelFlag == 1) {
            this.vertexLabels = new int[this.vertexCount];
        }

        // The face type option creates three arrays at once, because priority, mapping index and
        // texture id all come from the one type byte per face.
        if (faceTypeFlag == 1) {
            this.facePriorities = new byte[this.faceCount];
            this.faceTextureCoords = new short[this.faceCount];
            this.faceTexture = new short[this.faceCount];
        }

        // Without per-face alpha, the option byte becomes the shared alpha.
        if (alphaFlag == 255) {
            this.faceTransparency = new byte[this.faceCount];
        } else {
            this.defaultFaceAlpha = (byte) alphaFlag;
        }

        if (priorityFlag == 1) {
            this.facePriority2 = new byte[this.faceCount];
        }

        if (faceLabelFlag == 1) {
            this.faceLabels = new int[this.faceCount];
        }

        this.faceColors = new short[this.faceCount];
        // Vertex flags start at byte 0, the byte already checked to be 0, so the first vertex
        // reads no deltas and stays at the origin.
        buffer.position = vertexFlagsOffset * -384389743;
        buffer1.position = vertexXOffset * -384389743;
        buffer2.position = vertexYOffset * -384389743;
        buffer3.position = vertexZOffset * -384389743;
        buffer4.position = vertexLabelsOffset * -384389743;

        // Read vertex coordinates from delta-encoded byte arrays
        int prevX = 0;
        int prevY = 0;
        int prevZ = 0;

        for (int i = 0; i < this.vertexCount; i++) {
            // The same flag bits as version 1: 0x1, 0x2 and 0x4 select X, Y and Z deltas from
            // their own sections.
            int flags = buffer.readUnsignedByte(-1130636365);

            int dx = 0;
            if ((flags & 0x1) != 0) {
                dx = buffer1.readSignedSmart((byte) -54);
            }

            int dy = 0;
            if ((flags & 0x2) != 0) {
                dy = buffer2.readSignedSmart((byte) -4);
            }

            int dz = 0;
            if ((flags & 0x4) != 0) {
                dz = buffer3.readSignedSmart((byte) -20);
            }

            // Coordinates accumulate from the previous vertex, starting at 0, 0, 0.
            this.vertexX[i] = prevX + dx;
            this.vertexY[i] = prevY + dy;
            this.vertexZ[i] = prevZ + dz;

            prevX = this.vertexX[i];
            prevY = this.vertexY[i];
            prevZ = this.vertexZ[i];
            if (vertexLabelFlag == 1) {
                // Labels are raw bytes here; 255 stays 255 rather than becoming -1.
                this.vertexLabels[i] = buffer4.readUnsignedByte(-1130636365);
            }
        }

        // Face stage: cursors for colors, type bytes, alpha, priority and labels.
        buffer.position = faceColorsOffset * -384389743;
        buffer1.position = faceTypesOffset * -384389743;
        buffer2.position = faceAlphaOffset * -384389743;
        buffer3.position = facePriorityOffset * -384389743;
        buffer4.position = faceLabelsOffset * -384389743;

        for (int i = 0; i < this.faceCount; i++) {
            // Colors are read as unsigned shorts and kept in a short, so 65535 is stored as -1.
            this.faceColors[i] = (short) buffer.readUnsignedShort((byte) -38);
            if (faceTypeFlag == 1) {
                // Bit 0x1 sets priority 1, bit 0x2 marks a textured face, and the higher bits hold
                // its mapping index. Example: 11 gives priority 1, textured, with mapping 11 >> 2
                // = 2.
                int type = buffer1.readUnsignedByte(-1130636365);

                // Any face with bit 0x1 keeps the priority array alive.
                if ((type & 0x1) == 1) {
                    this.facePriorities[i] = 1;
                    hasFaceTypes = true;
                } else {
                    this.facePriorities[i] = 0;
                }

                if ((type & 0x2) == 2) {
                    // Textured face: the color field holds the texture id
                    this.faceTextureCoords[i] = (short) (byte) (type >> 2);
                    this.faceTexture[i] = this.faceColors[i];
                    // With the id moved to faceTexture, the color slot is overwritten with 127.
                    this.faceColors[i] = 127;

                    // A textured face whose id reads as -1 (stored as 65535) does not count as
                    // using textures.
                    if (this.faceTexture[i] != -1) {
                        hasTextures = true;
                    }
                } else {
                    this.faceTextureCoords[i] = -1;
                    this.faceTexture[i] = -1;
                }
            }

            if (alphaFlag == 255) {
                this.faceTransparency[i] = buffer2.readByte(-192755335);
            }

            if (priorityFlag == 1) {
                this.facePriority2[i] = buffer3.readByte(-1421220312);
            }

            if (faceLabelFlag == 1) {
                this.faceLabels[i] = buffer4.readUnsignedByte(-1130636365);
            }
        }

        // Reset to -1, so that the highest index plus one gives the count; the strip decoding
        // below repeats readFaceVertices inline with its own running state.
        this.usedVertexCount = -1;
        buffer.position = faceIndicesOffset * -384389743;
        buffer1.position = faceStripOffset * -384389743;

        // Face vertex indices using delta encoding
        short vertexA = 0;
        short vertexB = 0;
        short vertexC = 0;
        short lastVertex = 0;

        for (int i = 0; i < this.faceCount; i++) {
            // Strip types match readFaceVertices: 1 reads three chained deltas, 2 keeps A and
            // moves C into B, 3 moves C into A, and 4 swaps A and B. Types 2 to 4 add one delta to
            // lastVertex for the new C.
            int type = buffer1.readUnsignedByte(-1130636365);

            // Example: deltas 2, 1, 1 after lastVertex 0 give corners 2, 3, 4.
            if (type == 1) {
                vertexA = (short) (buffer.readSignedSmart((byte) -15) + lastVertex);
                vertexB = (short) (buffer.readSignedSmart((byte) -7) + vertexA);
                vertexC = (short) (buffer.readSignedSmart((byte) -10) + vertexB);
                lastVertex = vertexC;
                this.faceVertexA[i] = vertexA;
                this.faceVertexB[i] = vertexB;
                this.faceVertexC[i] = vertexC;

                if (vertexA > this.usedVertexCount) {
                    this.usedVertexCount = vertexA;
                }
                if (vertexB > this.usedVertexCount) {
                    this.usedVertexCount = vertexB;
                }
                if (vertexC > this.usedVertexCount) {
                    this.usedVertexCount = vertexC;
                }
            }

            // After 2, 3, 4, a delta of 1 gives 2, 4, 5.
            if (type == 2) {
                vertexB = vertexC;
                vertexC = (short) (buffer.readSignedSmart((byte) -18) + lastVertex);
                lastVertex = vertexC;
                this.faceVertexA[i] = vertexA;
                this.faceVertexB[i] = vertexB;
                this.faceVertexC[i] = vertexC;

                if (vertexC > this.usedVertexCount) {
                    this.usedVertexCount = vertexC;
                }
            }

            // After 2, 4, 5, a delta of 1 gives 5, 4, 6.
            if (type == 3) {
                vertexA = vertexC;
                vertexC = (short) (buffer.readSignedSmart((byte) -121) + lastVertex);
                lastVertex = vertexC;
                this.faceVertexA[i] = vertexA;
                this.faceVertexB[i] = vertexB;
                this.faceVertexC[i] = vertexC;

                if (vertexC > this.usedVertexCount) {
                    this.usedVertexCount = vertexC;
                }
            }

            // After 5, 4, 6, a delta of 1 gives 4, 5, 7.
            if (type == 4) {
                short temp = vertexA;
                vertexA = vertexB;
                vertexB = temp;

                vertexC = (short) (buffer.readSignedSmart((byte) -78) + lastVertex);
                lastVertex = vertexC;
                this.faceVertexA[i] = vertexA;
                this.faceVertexB[i] = vertexB;
                this.faceVertexC[i] = vertexC;

                if (vertexC > this.usedVertexCount) {
                    this.usedVertexCount = vertexC;
                }
            }
        }

        // Highest corner index plus one, or 0 with no faces.
        ++this.usedVertexCount;
        // The texture section sits between colors and X deltas, at the offset computed above.
        buffer.position = texturesOffset * -384389743;

        // Every version 0 texture is type 0, holding just three vertex indices.
        for (int i = 0; i < this.textureCount; i++) {
            this.textureTypes[i] = 0;
            this.textureA[i] = (short) buffer.readUnsignedShort((byte) -128);
            this.textureB[i] = (short) buffer.readUnsignedShort((byte) -120);
            this.textureC[i] = (short) buffer.readUnsignedShort((byte) -92);
        }

        if (this.faceTextureCoords != null) {
            // Set when at least one face maps through a texture whose vertices differ from its
            // own.
            boolean coordsUsed = false;

            for (int i = 0; i < this.faceCount; i++) {
                // Masking maps -1 (no mapping) to 255. Real indices from the type byte are 0 to
                // 63, so 255 never collides with one.
                int texIndex = this.faceTextureCoords[i] & 255;
                if (texIndex != 255) {
                    // Mapping onto the face's own vertices is the default
                    if ((this.textureA[texIndex] & 0xffff) == this.faceVertexA[i] && (this.textureB[texIndex] & 0xffff) == this.faceVertexB[i] && (this.textureC[texIndex] & 0xffff) == this.faceVertexC[i]) {
                        // Example: a face with corners 4, 5, 6 and texture entry 4, 5, 6 is
                        // cleared to -1, while entry 4, 5, 7 keeps its index and keeps the array
                        // alive.
                        this.faceTextureCoords[i] = -1;
                    } else {
                        coordsUsed = true;
                    }
                }
            }

            // If every mapped face matched its own corners, the whole array is dropped, and null
            // then means no distinct mappings.
            if (!coordsUsed) {
                this.faceTextureCoords = null;
            }
        }

        // faceTexture stays only if some face had a real texture id.
        if (!hasTextures) {
            this.faceTexture = null;
        }

        // facePriorities stays only if some face had bit 0x1 set.
        if (!hasFaceTypes) {
            this.facePriorities = null;
        }

    }

    /**
     * Returns the index of the vertex at the given position, adding it when missing.
     */
    public int findOrAddVertex(int x, int y, int z) {
        // Returns the first vertex at exactly this position, otherwise appends one. The arrays
        // need room at index vertexCount, as the capacity constructor provides.
        for (int i = 0; i < this.vertexCount; i++) {
            if (this.vertexX[i] == x && this.vertexY[i] == y && this.vertexZ[i] == z) {
                return i;
            }
        }

        // New vertices get no label, and vertexLabels is left untouched.
        this.vertexX[this.vertexCount] = x;
        this.vertexY[this.vertexCount] = y;
        this.vertexZ[this.vertexCount] = z;
        // Appending makes every vertex up to the new one count as used. Finding an existing vertex
        // leaves usedVertexCount alone.
        this.usedVertexCount = this.vertexCount + 1;
        return this.vertexCount++;
    }

    /**
     * Decodes a model; the first byte selects the format version.
     */
    ModelData3(byte[] data) {
        // Counts start at zero before decoding, so an unrecognized first byte leaves an empty
        // model with null arrays; data must hold at least one byte.
        this.faceCount = 0;
        this.defaultFaceAlpha = 0;
        this.textureCount = 0;
        // The first byte picks the decoder, and each decoder checks it again.
        if (data[0] == 1) {
            this.decodeVersion1(data);
        } else if (data[0] == 0) {
            this.decodeVersion0(data);
        }
    }

    public byte addTexture(short a, short b, short c, short paramA, short scaleB, short scaleA, byte orientation, byte scaleMode, byte paramC) {
        // Caps the table at 255 entries, so the returned index, masked with 255, never equals 255,
        // the value the version 0 decoder treats as no mapping.
        if (this.textureCount >= 255) {
            throw new IllegalStateException();
        }
        // Added textures are always type 3, and every complex-texture array must exist, which the
        // capacity constructor guarantees for a positive capacity.
        this.textureTypes[this.textureCount] = 3;
        this.textureA[this.textureCount] = a;
        this.textureB[this.textureCount] = b;
        this.textureC[this.textureCount] = c;
        this.textureParamA[this.textureCount] = paramA;
        this.textureScaleB[this.textureCount] = scaleB;
        this.textureScaleA[this.textureCount] = scaleA;
        this.textureOrientation[this.textureCount] = orientation;
        this.textureScaleMode[this.textureCount] = scaleMode;
        this.textureParamC[this.textureCount] = paramC;
        // Returns the new index as a byte, so indices from 128 up read as negative unless masked.
        // Example: index 199 is returned as -57.
        return (byte) this.textureCount++;
    }

    public static ModelData3 loadModel(ArchiveStore store, int group, int file) {
        // A missing file gives null rather than an empty model; otherwise the first byte of the
        // data picks the decoder.
        byte[] data = store.readFile(group, file, 1963118808);
        if (data == null) {
            return null;
        }
        return new ModelData3(data);
    }

    public int[][] groupFacesByLabelB() {
        // The same counting sort as groupFacesByLabel: faceLabels must be non-null, labels must be
        // below 256, negatives are skipped, and each group lists face indices in ascending order.
        int maxLabel = 0;
        int[] labelCounts = new int[256];

        for (int i = 0; i < faceCount; i++) {
            int label = faceLabels[i];
            if (label >= 0) {
                labelCounts[label]++;
                if (label > maxLabel) {
                    maxLabel = label;
                }
            }
        }

        int[][] labelGroups = new int[maxLabel + 1][];

        for (int i = 0; i <= maxLabel; i++) {
            labelGroups[i] = new int[labelCounts[i]];
            labelCounts[i] = 0;
        }

        for (int i = 0; i < faceCount; i++) {
            int label = faceLabels[i];
            if (label >= 0) {
                labelGroups[label][labelCounts[label]++] = i;
            }
        }

        return labelGroups;
    }

    public int[][] groupModelLabelsB() {
        // The same counting sort as groupModelLabels over attachments, which must be non-null,
        // with labels below 256.
        int maxLabel = 0;
        int[] labelCounts = new int[256];

        for (int i = 0; i < this.attachments.length; i++) {
            int label = this.attachments[i].label * 1122280901;
            if (label >= 0) {
                labelCounts[label]++;
                if (label > maxLabel) {
                    maxLabel = label;
                }
            }
        }

        int[][] labelGroups = new int[maxLabel + 1][];

        for (int i = 0; i <= maxLabel; i++) {
            labelGroups[i] = new int[labelCounts[i]];
            labelCounts[i] = 0;
        }

        for (int i = 0; i < this.attachments.length; i++) {
            int label = this.attachments[i].label * 1122280901;
            if (label >= 0) {
                labelGroups[label][labelCounts[label]++] = i;
            }
        }

        return labelGroups;
    }

    public void replaceFaceColorB(short searchColor, short replaceColor) {
        // Exact-match replacement over the first faceCount faces, like replaceFaceColor.
        for (int i = 0; i < faceCount; i++) {
            if (faceColors[i] == searchColor) {
                faceColors[i] = replaceColor;
            }
        }
    }

    public void replaceFaceTexture(short searchTexture, short replaceTexture) {
        // Models without per-face texture ids, such as version 0 models with no textured face,
        // have a null array and are left unchanged.
        if (faceTexture == null) {
            return;
        }
        for (int i = 0; i < faceCount; i++) {
            // Untextured faces hold -1, so a search for -1 would assign replaceTexture to every
            // untextured face.
            if (faceTexture[i] == searchTexture) {
                faceTexture[i] = replaceTexture;
            }
        }
    }

    public void translateVertices(int offsetX, int offsetY, int offsetZ) {
        // Adds the offsets to all vertexCount vertices, including any past usedVertexCount;
        // texture scale values are not moved.
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertexX[i] += offsetX;
            this.vertexY[i] += offsetY;
            this.vertexZ[i] += offsetZ;
        }
    }

    final int addVertexFromModelB(ModelData3 otherModel, int vertexIndex, short modelFlag) {
        // The same lookup as addVertexFromModel: an exact position match gets modelFlag OR-ed into
        // its bits, and otherwise the vertex is appended with the source label or -1.
        int x = otherModel.vertexX[vertexIndex];
        int y = otherModel.vertexY[vertexIndex];
        int z = otherModel.vertexZ[vertexIndex];
        for (int i = 0; i < this.vertexCount; i++) {
            if (x == this.vertexX[i] && y == this.vertexY[i] && z == this.vertexZ[i]) {
                this.vertexLabelBits[i] |= modelFlag;
                return i;
            }
        }
        this.vertexX[this.vertexCount] = x;
        this.vertexY[this.vertexCount] = y;
        this.vertexZ[this.vertexCount] = z;
        this.vertexLabelBits[this.vertexCount] = modelFlag;
        this.vertexLabels[this.vertexCount] = otherModel.vertexLabels != null ? otherModel.vertexLabels[vertexIndex] : -1;
        return this.vertexCount++;
    }

    public void shiftVertices(int scale) {
        // A left shift multiplies every coordinate by 2 to the power scale. Example: scale 2 turns
        // (3, -1, 5) into (12, -4, 20).
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertexX[i] <<= scale;
            this.vertexY[i] <<= scale;
            this.vertexZ[i] <<= scale;
        }

        // Texture scale values are shifted only when the complex-texture arrays exist;
        // textureParamA is null for decoded models with no type 1 to 3 texture.
        if (this.textureCount > 0 && this.textureParamA != null) {
            for (int i = 0; i < this.textureParamA.length; i++) {
                this.textureParamA[i] <<= scale;
                this.textureScaleB[i] <<= scale;
                // Type 1 keeps its third scale value unshifted, while every other type, including
                // 0, has it shifted.
                if (this.textureTypes[i] != 1) {
                    this.textureScaleA[i] <<= scale;
                }
            }
        }
    }

    public int addFace(int a, int b, int c, byte priority, byte texture, short color, byte opacity, short material) {
        // Appends a triangle at faceCount and returns its index. It writes facePriorities,
        // faceTextureCoords, facePriority2 and faceTexture, so all four must exist, as the
        // capacity constructor guarantees; transparency and labels keep their defaults.
        this.faceVertexA[this.faceCount] = (short) a;
        this.faceVertexB[this.faceCount] = (short) b;
        this.faceVertexC[this.faceCount] = (short) c;
        this.facePriorities[this.faceCount] = priority;
        // The byte argument sign-extends, so -1 stays -1, meaning no mapping.
        this.faceTextureCoords[this.faceCount] = (short) texture;
        this.faceColors[this.faceCount] = color;
        // The opacity argument is stored in facePriority2.
        this.facePriority2[this.faceCount] = opacity;
        this.faceTexture[this.faceCount] = material;
        return this.faceCount++;
    }

    final int addVertexFromModelC(ModelData3 otherModel, int vertexIndex, short modelFlag) {
        // The same lookup as addVertexFromModel: a position match gains modelFlag, and otherwise
        // the vertex is appended with the source label or -1.
        int x = otherModel.vertexX[vertexIndex];
        int y = otherModel.vertexY[vertexIndex];
        int z = otherModel.vertexZ[vertexIndex];
        for (int i = 0; i < this.vertexCount; i++) {
            if (x == this.vertexX[i] && y == this.vertexY[i] && z == this.vertexZ[i]) {
                this.vertexLabelBits[i] |= modelFlag;
                return i;
            }
        }
        this.vertexX[this.vertexCount] = x;
        this.vertexY[this.vertexCount] = y;
        this.vertexZ[this.vertexCount] = z;
        this.vertexLabelBits[this.vertexCount] = modelFlag;
        this.vertexLabels[this.vertexCount] = otherModel.vertexLabels != null ? otherModel.vertexLabels[vertexIndex] : -1;
        return this.vertexCount++;
    }

    final int addVertexFromModelD(ModelData3 otherModel, int vertexIndex, short modelFlag) {
        // The same lookup as addVertexFromModel; the arrays must have room for one more vertex
        // when no match is found.
        int x = otherModel.vertexX[vertexIndex];
        int y = otherModel.vertexY[vertexIndex];
        int z = otherModel.vertexZ[vertexIndex];
        for (int i = 0; i < this.vertexCount; i++) {
            if (x == this.vertexX[i] && y == this.vertexY[i] && z == this.vertexZ[i]) {
                this.vertexLabelBits[i] |= modelFlag;
                return i;
            }
        }
        this.vertexX[this.vertexCount] = x;
        this.vertexY[this.vertexCount] = y;
        this.vertexZ[this.vertexCount] = z;
        this.vertexLabelBits[this.vertexCount] = modelFlag;
        this.vertexLabels[this.vertexCount] = otherModel.vertexLabels != null ? otherModel.vertexLabels[vertexIndex] : -1;
        return this.vertexCount++;
    }

    final int addVertexFromModelE(ModelData3 otherModel, int vertexIndex, short modelFlag) {
        // The same lookup as addVertexFromModel; vertexLabelBits and vertexLabels must both be
        // allocated, as the merging constructor does.
        int x = otherModel.vertexX[vertexIndex];
        int y = otherModel.vertexY[vertexIndex];
        int z = otherModel.vertexZ[vertexIndex];
        for (int i = 0; i < this.vertexCount; i++) {
            if (x == this.vertexX[i] && y == this.vertexY[i] && z == this.vertexZ[i]) {
                this.vertexLabelBits[i] |= modelFlag;
                return i;
            }
        }
        this.vertexX[this.vertexCount] = x;
        this.vertexY[this.vertexCount] = y;
        this.vertexZ[this.vertexCount] = z;
        this.vertexLabelBits[this.vertexCount] = modelFlag;
        this.vertexLabels[this.vertexCount] = otherModel.vertexLabels != null ? otherModel.vertexLabels[vertexIndex] : -1;
        return this.vertexCount++;
    }

    void decodeVersion0B(byte[] data) {
        // Follows decodeVersion0 step for step: an 18-byte footer, sections from byte 0, inline
        // strip decoding, and dropping of unused arrays at the end.
        boolean hasFaceTypes = false;
        boolean hasTextures = false;
        PacketBuffer buffer = new PacketBuffer(data);
        PacketBuffer buffer1 = new PacketBuffer(data);
        PacketBuffer buffer2 = new PacketBuffer(data);
        PacketBuffer buffer3 = new PacketBuffer(data);
        PacketBuffer buffer4 = new PacketBuffer(data);
        int version = buffer.readUnsignedByte(-1130636365);
        if (version != VERSION_0) {
            System.out.println("" + version);
            return;
        }
        // The footer occupies the last 18 bytes, so data shorter than that cannot be decoded.
        buffer.position = (data.length - 18) * -384389743;
        this.vertexCount = buffer.readUnsignedShort((byte) -36);
        this.faceCount = buffer.readUnsignedShort((byte) -128);
        this.textureCount = buffer.readUnsignedByte(-1130636365);
        int faceTypeFlag = buffer.readUnsignedByte(-1130636365);
        int alphaFlag = buffer.readUnsignedByte(-1130636365);
        int priorityFlag = buffer.readUnsignedByte(-1130636365);
        int faceLabelFlag = buffer.readUnsignedByte(-1130636365);
        int vertexLabelFlag = buffer.readUnsignedByte(-1130636365);
        int xDataSize = buffer.readUnsignedShort((byte) -48);
        int yDataSize = buffer.readUnsignedShort((byte) -86);
        int zDataSize = buffer.readUnsignedShort((byte) -71);
        int faceIndexDataSize = buffer.readUnsignedShort((byte) -126);
        // Example: 6 vertices and 4 faces with labels and face types on put strip types at 6, face
        // labels at 10, face types at 14 and vertex labels at 18.
        int offset = 0;
        int vertexFlagsOffset = offset;
        offset += this.vertexCount;
        int faceStripOffset = offset;
        offset += this.faceCount;
        int faceAlphaOffset = offset;
        if (alphaFlag == 255) {
            offset += this.faceCount;
        }
        int faceLabelsOffset = offset;
        if (faceLabelFlag == 1) {
            offset += this.faceCount;
        }
        int faceTypesOffset = offset;
        if (faceTypeFlag == 1) {
            offset += this.faceCount;
        }
        int vertexLabelsOffset = offset;
        if (vertexLabelFlag == 1) {
            offset += this.vertexCount;
        }
        int facePriorityOffset = offset;
        if (priorityFlag == 1) {
            offset += this.faceCount;
        }
        int faceIndicesOffset = offset;
        offset += faceIndexDataSize;
        int faceColorsOffset = offset;
        offset += this.faceCount * 2;
        int texturesOffset = offset;
        offset += this.textureCount * 6;
        int vertexXOffset = offset;
        offset += xDataSize;
        int vertexYOffset = offset;
        offset += yDataSize;
        int vertexZOffset = offset;
        offset += zDataSize;
        this.vertexX = new int[this.vertexCount];
        this.vertexY = new int[this.vertexCount];
        this.vertexZ = new int[this.vertexCount];
        this.faceVertexA = new short[this.faceCount];
        this.faceVertexB = new short[this.faceCount];
        this.faceVertexC = new short[this.faceCount];
        if (this.textureCount > 0) {
            this.textureTypes = new byte[this.textureCount];
            this.textureA = new short[this.textureCount];
            this.textureB = new short[this.textureCount];
            this.textureC = new short[this.textureCount];
        }

        if (vertexLabelFlag == 1) {
            this.vertexLabels = new int[this.vertexCount];
        }

        // One type byte per face feeds all three of these arrays.
        if (faceTypeFlag == 1) {
            this.facePriorities = new byte[this.faceCount];
            this.faceTextureCoords = new short[this.faceCount];
            this.faceTexture = new short[this.faceCount];
        }

        if (alphaFlag == 255) {
            this.faceTransparency = new byte[this.faceCount];
        } else {
            this.defaultFaceAlpha = (byte) alphaFlag;
        }

        if (priorityFlag == 1) {
            this.facePriority2 = new byte[this.faceCount];
        }

        if (faceLabelFlag == 1) {
            this.faceLabels = new int[this.faceCount];
        }

        this.faceColors = new short[this.faceCount];
        buffer.position = vertexFlagsOffset * -384389743;
        buffer1.position = vertexXOffset * -384389743;
        buffer2.position = vertexYOffset * -384389743;
        buffer3.position = vertexZOffset * -384389743;
        buffer4.position = vertexLabelsOffset * -384389743;
        int prevX = 0;
        int prevY = 0;
        int prevZ = 0;

        // Each vertex reads one flag byte; its low three bits choose which axis deltas follow.
        for (int i = 0; i < this.vertexCount; i++) {
            int flags = buffer.readUnsignedByte(-1130636365);
            int dx = 0;
            if ((flags & 0x1) != 0) {
                dx = buffer1.readSignedSmart((byte) -93);
            }

            int dy = 0;
            if ((flags & 0x2) != 0) {
                dy = buffer2.readSignedSmart((byte) -40);
            }

            int dz = 0;
            if ((flags & 0x4) != 0) {
                dz = buffer3.readSignedSmart((byte) -16);
            }

            this.vertexX[i] = prevX + dx;
            this.vertexY[i] = prevY + dy;
            this.vertexZ[i] = prevZ + dz;
            prevX = this.vertexX[i];
            prevY = this.vertexY[i];
            prevZ = this.vertexZ[i];
            if (vertexLabelFlag == 1) {
                this.vertexLabels[i] = buffer4.readUnsignedByte(-1130636365);
            }
        }

        buffer.position = faceColorsOffset * -384389743;
        buffer1.position = faceTypesOffset * -384389743;
        buffer2.position = faceAlphaOffset * -384389743;
        buffer3.position = facePriorityOffset * -384389743;
        buffer4.position = faceLabelsOffset * -384389743;

        for (int i = 0; i < this.faceCount; i++) {
            this.faceColors[i] = (short) buffer.readUnsignedShort((byte) -79);
            if (faceTypeFlag == 1) {
                // Bit 0x1 gives priority 1, and bit 0x2 makes the color a texture id and the upper
                // bits a mapping index. Example: 6 gives priority 0, textured, with mapping 1.
                int type = buffer1.readUnsignedByte(-1130636365);
                if ((type & 0x1) == 1) {
                    this.facePriorities[i] = 1;
                    hasFaceTypes = true;
                } else {
                    this.facePriorities[i] = 0;
                }

                // The color slot is replaced by 127 after its value moves to faceTexture.
                if ((type & 0x2) == 2) {
                    this.faceTextureCoords[i] = (short) (byte) (type >> 2);
                    this.faceTexture[i] = this.faceColors[i];
                    this.faceColors[i] = 127;
                    if (this.faceTexture[i] != -1) {
                        hasTextures = true;
                    }
                } else {
                    this.faceTextureCoords[i] = -1;
                    this.faceTexture[i] = -1;
                }
            }

            if (alphaFlag == 255) {
                this.faceTransparency[i] = buffer2.readByte(-1856374023);
            }

            if (priorityFlag == 1) {
                this.facePriority2[i] = buffer3.readByte(1614287839);
            }

            if (faceLabelFlag == 1) {
                this.faceLabels[i] = buffer4.readUnsignedByte(-1130636365);
            }
        }

        // Starting from -1 means a model without faces ends with 0 used vertices.
        this.usedVertexCount = -1;
        buffer.position = faceIndicesOffset * -384389743;
        buffer1.position = faceStripOffset * -384389743;
        short vertexA = 0;
        short vertexB = 0;
        short vertexC = 0;
        short lastVertex = 0;

        for (int face = 0; face < this.faceCount; ++face) {
            int type = buffer1.readUnsignedByte(-1130636365);
            if (type == 1) {
                vertexA = (short) (buffer.readSignedSmart((byte) -115) + lastVertex);
                vertexB = (short) (buffer.readSignedSmart((byte) -50) + vertexA);
                vertexC = (short) (buffer.readSignedSmart((byte) -100) + vertexB);
                lastVertex = vertexC;
                this.faceVertexA[face] = vertexA;
                this.faceVertexB[face] = vertexB;
                this.faceVertexC[face] = vertexC;
                if (vertexA > this.usedVertexCount) {
                    this.usedVertexCount = vertexA;
                }

                if (vertexB > this.usedVertexCount) {
                    this.usedVertexCount = vertexB;
                }

                if (vertexC > this.usedVertexCount) {
                    this.usedVertexCount = vertexC;
                }
            }

            if (type == 2) {
                // Type 2 example: after corners 1, 2, 3, a delta of 2 gives 1, 3, 5.
                vertexB = vertexC;
                vertexC = (short) (buffer.readSignedSmart((byte) -128) + lastVertex);
                lastVertex = vertexC;
                this.faceVertexA[face] = vertexA;
                this.faceVertexB[face] = vertexB;
                this.faceVertexC[face] = vertexC;
                if (vertexC > this.usedVertexCount) {
                    this.usedVertexCount = vertexC;
                }
            }

            if (type == 3) {
                vertexA = vertexC;
                vertexC = (short) (buffer.readSignedSmart((byte) -7) + lastVertex);
                lastVertex = vertexC;
                this.faceVertexA[face] = vertexA;
                this.faceVertexB[face] = vertexB;
                this.faceVertexC[face] = vertexC;
                if (vertexC > this.usedVertexCount) {
                    this.usedVertexCount = vertexC;
                }
            }

            if (type == 4) {
                short temp = vertexA;
                vertexA = vertexB;
                vertexB = temp;
                vertexC = (short) (buffer.readSignedSmart((byte) -7) + lastVertex);
                lastVertex = vertexC;
                this.faceVertexA[face] = vertexA;
                this.faceVertexB[face] = vertexB;
                this.faceVertexC[face] = vertexC;
                if (vertexC > this.usedVertexCount) {
                    this.usedVertexCount = vertexC;
                }
            }
        }

        ++this.usedVertexCount;
        // Version 0 textures are read as three unsigned shorts each, all as type 0.
        buffer.position = texturesOffset * -384389743;

        for (int i = 0; i < this.textureCount; i++) {
            this.textureTypes[i] = 0;
            this.textureA[i] = (short) buffer.readUnsignedShort((byte) -22);
            this.textureB[i] = (short) buffer.readUnsignedShort((byte) -98);
            this.textureC[i] = (short) buffer.readUnsignedShort((byte) -120);
        }

        if (this.faceTextureCoords != null) {
            boolean coordsUsed = false;

            for (int i = 0; i < this.faceCount; i++) {
                // -1 masks to 255, the no-mapping value, which is skipped.
                int texIndex = this.faceTextureCoords[i] & 255;
                if (texIndex != 255) {
                    if ((this.textureA[texIndex] & 0xffff) == this.faceVertexA[i] && (this.textureB[texIndex] & 0xffff) == this.faceVertexB[i] && (this.textureC[texIndex] & 0xffff) == this.faceVertexC[i]) {
                        this.faceTextureCoords[i] = -1;
                    } else {
                        coordsUsed = true;
                    }
                }
            }

            if (!coordsUsed) {
                this.faceTextureCoords = null;
            }
        }

        // The arrays of texture ids and priorities are dropped when no face used them, so later
        // code sees null.
        if (!hasTextures) {
            this.faceTexture = null;
        }

        if (!hasFaceTypes) {
            this.facePriorities = null;
        }

    }

    /**
     * Get vertex indices grouped by vertex label.
     *
     * @param allVertices whether to include all vertices or only those used by faces
     * @return vertex indices grouped by label ID
     */
    public int[][] groupVerticesByLabel(boolean allVertices) {
        // 400 slots, so vertex labels must be below 400, a wider range than the 256 used for
        // faces; vertexLabels must be non-null.
        int[] labelCounts = new int[400];
        int maxLabel = 0;
        // With allVertices false, only indices below usedVertexCount are grouped: the vertices up
        // to the highest one a decoded face uses. Vertices appended beyond that are left out.
        int count = allVertices ? this.vertexCount : this.usedVertexCount;
        for (int i = 0; i < count; i++) {
            int label = this.vertexLabels[i];
            if (label >= 0) {
                labelCounts[label]++;
                if (label > maxLabel) {
                    maxLabel = label;
                }
            }
        }
        // Example: labels [0, 3, 3] give [[0], [], [], [1, 2]], since groups run from 0 to the
        // highest label.
        int[][] labelGroups = new int[maxLabel + 1][];
        // Each count is reset so it can serve as that group's write cursor in the fill pass.
        for (int i = 0; i <= maxLabel; i++) {
            labelGroups[i] = new int[labelCounts[i]];
            labelCounts[i] = 0;
        }
        for (int i = 0; i < count; i++) {
            int label = this.vertexLabels[i];
            if (label >= 0) {
                labelGroups[label][labelCounts[label]++] = i;
            }
        }
        return labelGroups;
    }

    void decodeVersion1B(byte[] data) {
        // Follows decodeVersion1 step for step: the version and revision bytes, the 26-byte
        // footer, section offsets, the vertex and face stages, readFaceVertices,
        // readTextureDetails and the trailers.
        PacketBuffer buffer = new PacketBuffer(data);
        PacketBuffer buffer1 = new PacketBuffer(data);
        PacketBuffer buffer2 = new PacketBuffer(data);
        PacketBuffer buffer3 = new PacketBuffer(data);
        PacketBuffer buffer4 = new PacketBuffer(data);
        PacketBuffer buffer5 = new PacketBuffer(data);
        PacketBuffer buffer6 = new PacketBuffer(data);
        int version = buffer.readUnsignedByte(-1130636365);
        if (version != VERSION_1) {
            System.out.println("" + version);
            return;
        }
        buffer.readUnsignedByte(-1130636365);
        this.revision = buffer.readUnsignedByte(-1130636365);
        // The footer sits in the last HEADER_SIZE_V1 bytes, after all sections and the trailer.
        buffer.position = (data.length - HEADER_SIZE_V1) * -384389743;
        this.vertexCount = buffer.readUnsignedShort((byte) -21);
        this.faceCount = buffer.readUnsignedShort((byte) -74);
        this.textureCount = buffer.readUnsignedShort((byte) -3);
        // Option bits 0x1, 0x2 and 0x4 enable the face type section and the two trailers; 0x10,
        // 0x20 and 0x40 pick extended labels.
        int flags = buffer.readUnsignedByte(-1130636365);
        boolean hasFaceTypes = (flags & 0x1) == 1;
        boolean hasParticleEffects = (flags & 0x2) == 2;
        boolean hasAttachments = (flags & 0x4) == 4;
        boolean largeVertexLabels = (flags & 0x10) == 16;
        boolean largeFaceLabels = (flags & 0x20) == 32;
        boolean largeAttachmentLabels = (flags & 0x40) == 64;
        int alphaFlag = buffer.readUnsignedByte(-1130636365);
        int priorityFlag = buffer.readUnsignedByte(-1130636365);
        int faceLabelFlag = buffer.readUnsignedByte(-1130636365);
        int faceTextureFlag = buffer.readUnsignedByte(-1130636365);
        int vertexLabelFlag = buffer.readUnsignedByte(-1130636365);
        int xDataSize = buffer.readUnsignedShort((byte) -106);
        int yDataSize = buffer.readUnsignedShort((byte) -45);
        int zDataSize = buffer.readUnsignedShort((byte) -26);
        int faceIndexDataSize = buffer.readUnsignedShort((byte) -69);
        int textureCoordDataSize = buffer.readUnsignedShort((byte) -56);
        int vertexLabelDataSize = buffer.readUnsignedShort((byte) -54);
        int faceLabelDataSize = buffer.readUnsignedShort((byte) -28);
        // With one-byte labels, the section size is one byte per vertex, or 0 when the option is
        // off, whatever the footer says.
        if (!largeVertexLabels) {
            if (vertexLabelFlag == 1) {
                vertexLabelDataSize = this.vertexCount;
            } else {
                vertexLabelDataSize = 0;
            }
        }

        if (!largeFaceLabels) {
            if (faceLabelFlag == 1) {
                faceLabelDataSize = this.faceCount;
            } else {
                faceLabelDataSize = 0;
            }
        }

        int simpleTextureCount = 0;
        int complexTextureCount = 0;
        int type2TextureCount = 0;
        // Texture types are tallied here because they decide the sizes of five later sections.
        if (this.textureCount > 0) {
            this.textureTypes = new byte[this.textureCount];
            buffer.position = -1153169229;
            for (int i = 0; i < this.textureCount; i++) {
                byte type = this.textureTypes[i] = buffer.readByte(1018272997);
                if (type == 0) {
                    simpleTextureCount++;
                }
                if (type >= 1 && type <= 3) {
                    complexTextureCount++;
                }
                if (type == 2) {
                    type2TextureCount++;
                }
            }
        }

        // Example: no textures, 12 vertices and 5 faces, no face types and alpha 255 put vertex
        // flags at 3, strip types at 15 and alpha at 20.
        int offset = 3 + this.textureCount;
        int vertexFlagsOffset = offset;
        offset += this.vertexCount;
        int faceTypesOffset = offset;
        if (hasFaceTypes) {
            offset += this.faceCount;
        }
        int faceStripOffset = offset;
        offset += this.faceCount;
        int faceAlphaOffset = offset;
        if (alphaFlag == 255) {
            offset += this.faceCount;
        }
        int faceLabelsOffset = offset;
        offset += faceLabelDataSize;
        int vertexLabelsOffset = offset;
        offset += vertexLabelDataSize;
        int facePriorityOffset = offset;
        if (priorityFlag == 1) {
            offset += this.faceCount;
        }
        int faceIndicesOffset = offset;
        offset += faceIndexDataSize;
        int faceTexturesOffset = offset;
        if (faceTextureFlag == 1) {
            offset += this.faceCount * 2;
        }
        int faceTextureCoordsOffset = offset;
        offset += textureCoordDataSize;
        int faceColorsOffset = offset;
        offset += this.faceCount * 2;
        int vertexXOffset = offset;
        offset += xDataSize;
        int vertexYOffset = offset;
        offset += yDataSize;
        int vertexZOffset = offset;
        offset += zDataSize;
        int simpleTexturesOffset = offset;
        offset += simpleTextureCount * 6;
        int complexTexturesOffset = offset;
        offset += complexTextureCount * 6;
        // Example: 3 complex textures at revision 14 reserve 3 × 7 = 21 scale bytes.
        int textureScaleBytes = 6;
        if (this.revision == 14) {
            textureScaleBytes = 7;
        } else if (this.revision >= 15) {
            textureScaleBytes = 9;
        }
        int textureScalesOffset = offset;
        offset += complexTextureCount * textureScaleBytes;
        int textureOrientationOffset = offset;
        offset += complexTextureCount;
        int textureScaleModeOffset = offset;
        offset += complexTextureCount;
        int textureParamsOffset = offset;
        // Example: 3 complex textures, one of type 2, reserve 3 + 2 = 5 param bytes.
        offset += complexTextureCount + type2TextureCount * 2;

        this.vertexX = new int[this.vertexCount];
        this.vertexY = new int[this.vertexCount];
        this.vertexZ = new int[this.vertexCount];
        this.faceVertexA = new short[this.faceCount];
        this.faceVertexB = new short[this.faceCount];
        this.faceVertexC = new short[this.faceCount];
        if (vertexLabelFlag == 1) {
            this.vertexLabels = new int[this.vertexCount];
        }

        if (hasFaceTypes) {
            this.facePriorities = new byte[this.faceCount];
        }

        if (alphaFlag == 255) {
            this.faceTransparency = new byte[this.faceCount];
        } else {
            this.defaultFaceAlpha = (byte) alphaFlag;
        }

        if (priorityFlag == 1) {
            this.facePriority2 = new byte[this.faceCount];
        }

        if (faceLabelFlag == 1) {
            this.faceLabels = new int[this.faceCount];
        }

        if (faceTextureFlag == 1) {
            this.faceTexture = new short[this.faceCount];
        }

        // The mapping array needs both face texture ids and at least one texture.
        if (faceTextureFlag == 1 && this.textureCount > 0) {
            this.faceTextureCoords = new short[this.faceCount];
        }

        this.faceColors = new short[this.faceCount];
        if (this.textureCount > 0) {
            this.textureA = new short[this.textureCount];
            this.textureB = new short[this.textureCount];
            this.textureC = new short[this.textureCount];
            if (complexTextureCount > 0) {
                this.textureParamA = new int[this.textureCount];
                this.textureScaleB = new int[this.textureCount];
                this.textureScaleA = new int[this.textureCount];
                this.textureOrientation = new byte[this.textureCount];
                this.textureScaleMode = new byte[this.textureCount];
                this.textureParamC = new int[this.textureCount];
            }

            if (type2TextureCount > 0) {
                this.textureParamB = new int[this.textureCount];
                this.textureParamD = new int[this.textureCount];
            }
        }

        // Vertex stage cursors: flags, X, Y and Z deltas, and labels.
        buffer.position = vertexFlagsOffset * -384389743;
        buffer1.position = vertexXOffset * -384389743;
        buffer2.position = vertexYOffset * -384389743;
        buffer3.position = vertexZOffset * -384389743;
        buffer4.position = vertexLabelsOffset * -384389743;
        int prevX = 0;
        int prevY = 0;
        int prevZ = 0;

        for (int vertex = 0; vertex < this.vertexCount; vertex++) {
            int flag = buffer.readUnsignedByte(-1130636365);
            int dx = 0;
            if ((flag & 1) != 0) {
                dx = buffer1.readSignedSmart((byte) -64);
            }

            int dy = 0;
            if ((flag & 2) != 0) {
                dy = buffer2.readSignedSmart((byte) -87);
            }

            int dz = 0;
            if ((flag & 4) != 0) {
                dz = buffer3.readSignedSmart((byte) -35);
            }

            this.vertexX[vertex] = prevX + dx;
            this.vertexY[vertex] = prevY + dy;
            this.vertexZ[vertex] = prevZ + dz;
            prevX = this.vertexX[vertex];
            prevY = this.vertexY[vertex];
            prevZ = this.vertexZ[vertex];
            if (vertexLabelFlag == 1) {
                if (largeVertexLabels) {
                    this.vertexLabels[vertex] = buffer4.readExtendedLabel(1745232427);
                } else {
                    this.vertexLabels[vertex] = buffer4.readUnsignedByte(-1130636365);
                    // One-byte label 255 becomes -1.
                    if (this.vertexLabels[vertex] == 255) {
                        this.vertexLabels[vertex] = -1;
                    }
                }
            }
        }

        buffer.position = faceColorsOffset * -384389743;
        buffer1.position = faceTypesOffset * -384389743;
        buffer2.position = faceAlphaOffset * -384389743;
        buffer3.position = facePriorityOffset * -384389743;
        buffer4.position = faceLabelsOffset * -384389743;
        buffer5.position = faceTexturesOffset * -384389743;
        buffer6.position = faceTextureCoordsOffset * -384389743;

        for (int face = 0; face < this.faceCount; face++) {
            this.faceColors[face] = (short) buffer.readUnsignedShort((byte) -26);
            if (hasFaceTypes) {
                this.facePriorities[face] = buffer1.readByte(-1574335530);
            }

            if (alphaFlag == 255) {
                this.faceTransparency[face] = buffer2.readByte(-1399110747);
            }

            if (priorityFlag == 1) {
                this.facePriority2[face] = buffer3.readByte(-166200311);
            }

            if (faceLabelFlag == 1) {
                if (largeFaceLabels) {
                    this.faceLabels[face] = buffer4.readExtendedLabel(-461763470);
                } else {
                    this.faceLabels[face] = buffer4.readUnsignedByte(-1130636365);
                    if (this.faceLabels[face] == 255) {
                        this.faceLabels[face] = -1;
                    }
                }
            }

            if (faceTextureFlag == 1) {
                // A stored 0 becomes -1, meaning untextured.
                this.faceTexture[face] = (short) (buffer5.readUnsignedShort((byte) -29) - 1);
            }

            if (this.faceTextureCoords != null) {
                if (this.faceTexture[face] != -1) {
                    // Revision 16 and up read mapping indices with readUnsignedSmart, and earlier
                    // revisions read one byte.
                    if (this.revision >= 16) {
                        this.faceTextureCoords[face] = (short) (buffer6.readUnsignedSmart(1961583010) - 1);
                    } else {
                        this.faceTextureCoords[face] = (short) (buffer6.readUnsignedByte(-1130636365) - 1);
                    }
                } else {
                    this.faceTextureCoords[face] = -1;
                }
            }
        }

        // Set to -1 so that readFaceVertices yields highest index plus one, or 0 with no faces.
        this.usedVertexCount = -1;
        buffer.position = faceIndicesOffset * -384389743;
        buffer1.position = faceStripOffset * -384389743;
        this.readFaceVertices(buffer, buffer1);
        buffer.position = simpleTexturesOffset * -384389743;
        buffer1.position = complexTexturesOffset * -384389743;
        buffer2.position = textureScalesOffset * -384389743;
        buffer3.position = textureOrientationOffset * -384389743;
        buffer4.position = textureScaleModeOffset * -384389743;
        buffer5.position = textureParamsOffset * -384389743;
        this.readTextureDetails(buffer, buffer1, buffer2, buffer3, buffer4, buffer5);
        // The trailer begins at the end of the last computed section.
        buffer.position = offset * -384389743;
        if (hasParticleEffects) {
            int numTemplates = buffer.readUnsignedByte(-1130636365);
            if (numTemplates > 0) {
                this.templates = new TemplateDefinition[numTemplates];

                for (int i = 0; i < numTemplates; i++) {
                    int defIdx = buffer.readUnsignedShort((byte) -86);
                    int faceIdx = buffer.readUnsignedShort((byte) -72);
                    byte alpha;
                    // A template's alpha comes from its face when per-face alpha exists, otherwise
                    // from the shared option byte.
                    if (alphaFlag == 255) {
                        alpha = this.faceTransparency[faceIdx];
                    } else {
                        alpha = (byte) alphaFlag;
                    }
                    this.templates[i] = new TemplateDefinition(defIdx, faceIdx, this.faceVertexA[faceIdx], this.faceVertexB[faceIdx], this.faceVertexC[faceIdx], alpha);
                }
            }

            int numMats = buffer.readUnsignedByte(-1130636365);
            if (numMats > 0) {
                this.materials = new Material[numMats];

                for (int i = 0; i < numMats; i++) {
                    int matIdx = buffer.readUnsignedShort((byte) -113);
                    int faceIdx = buffer.readUnsignedShort((byte) -59);
                    this.materials[i] = new Material(matIdx, faceIdx);
                }
            }
        }

        if (hasAttachments) {
            int numAttachments = buffer.readUnsignedByte(-1130636365);
            if (numAttachments > 0) {
                this.attachments = new CameraPitch2[numAttachments];

                for (int i = 0; i < numAttachments; i++) {
                    int index = buffer.readUnsignedShort((byte) -20);
                    int parent = buffer.readUnsignedShort((byte) -45);
                    int pivot;
                    if (largeAttachmentLabels) {
                        pivot = buffer.readExtendedLabel(-809606969);
                    } else {
                        pivot = buffer.readUnsignedByte(-1130636365);
                        // One-byte attachment label 255 becomes -1.
                        if (pivot == 255) {
                            pivot = -1;
                        }
                    }

                    byte rotationOrder = buffer.readByte(-800803829);
                    this.attachments[i] = new CameraPitch2(index, parent, pivot, rotationOrder);
                }
            }
        }
    }

    void decodeVersion1C(byte[] data) {
        // Follows decodeVersion1 step for step; only the unused constant arguments passed to the
        // buffer readers differ.
        PacketBuffer buffer = new PacketBuffer(data);
        PacketBuffer buffer1 = new PacketBuffer(data);
        PacketBuffer buffer2 = new PacketBuffer(data);
        PacketBuffer buffer3 = new PacketBuffer(data);
        PacketBuffer buffer4 = new PacketBuffer(data);
        PacketBuffer buffer5 = new PacketBuffer(data);
        PacketBuffer buffer6 = new PacketBuffer(data);
        int version = buffer.readUnsignedByte(-1130636365);
        if (version != VERSION_1) {
            System.out.println("" + version);
            return;
        }
        buffer.readUnsignedByte(-1130636365);
        this.revision = buffer.readUnsignedByte(-1130636365);
        // The footer is read first, because every section offset depends on its counts and sizes.
        buffer.position = (data.length - HEADER_SIZE_V1) * -384389743;
        this.vertexCount = buffer.readUnsignedShort((byte) -24);
        this.faceCount = buffer.readUnsignedShort((byte) -13);
        this.textureCount = buffer.readUnsignedShort((byte) -118);
        int flags = buffer.readUnsignedByte(-1130636365);
        boolean hasFaceTypes = (flags & 0x1) == 1;
        boolean hasParticleEffects = (flags & 0x2) == 2;
        boolean hasAttachments = (flags & 0x4) == 4;
        boolean largeVertexLabels = (flags & 0x10) == 16;
        boolean largeFaceLabels = (flags & 0x20) == 32;
        boolean largeAttachmentLabels = (flags & 0x40) == 64;
        int alphaFlag = buffer.readUnsignedByte(-1130636365);
        int priorityFlag = buffer.readUnsignedByte(-1130636365);
        int faceLabelFlag = buffer.readUnsignedByte(-1130636365);
        int faceTextureFlag = buffer.readUnsignedByte(-1130636365);
        int vertexLabelFlag = buffer.readUnsignedByte(-1130636365);
        int xDataSize = buffer.readUnsignedShort((byte) -53);
        int yDataSize = buffer.readUnsignedShort((byte) -116);
        int zDataSize = buffer.readUnsignedShort((byte) -107);
        int faceIndexDataSize = buffer.readUnsignedShort((byte) -57);
        int textureCoordDataSize = buffer.readUnsignedShort((byte) -19);
        int vertexLabelDataSize = buffer.readUnsignedShort((byte) -95);
        int faceLabelDataSize = buffer.readUnsignedShort((byte) -54);
        // Only extended labels take their section size from the footer.
        if (!largeVertexLabels) {
            if (vertexLabelFlag == 1) {
                vertexLabelDataSize = this.vertexCount;
            } else {
                vertexLabelDataSize = 0;
            }
        }

        if (!largeFaceLabels) {
            if (faceLabelFlag == 1) {
                faceLabelDataSize = this.faceCount;
            } else {
                faceLabelDataSize = 0;
            }
        }

        int simpleTextureCount = 0;
        int complexTextureCount = 0;
        int type2TextureCount = 0;
        if (this.textureCount > 0) {
            this.textureTypes = new byte[this.textureCount];
            buffer.position = -1153169229;
            for (int i = 0; i < this.textureCount; i++) {
                byte type = this.textureTypes[i] = buffer.readByte(910423353);
                if (type == 0) {
                    simpleTextureCount++;
                }
                if (type >= 1 && type <= 3) {
                    complexTextureCount++;
                }
                if (type == 2) {
                    type2TextureCount++;
                }
            }
        }

        // Example: one texture, 4 vertices and 2 faces with face types on put vertex flags at 4,
        // face types at 8 and strip types at 10.
        int offset = 3 + this.textureCount;
        int vertexFlagsOffset = offset;
        offset += this.vertexCount;
        int faceTypesOffset = offset;
        if (hasFaceTypes) {
            offset += this.faceCount;
        }
        int faceStripOffset = offset;
        offset += this.faceCount;
        int faceAlphaOffset = offset;
        if (alphaFlag == 255) {
            offset += this.faceCount;
        }
        int faceLabelsOffset = offset;
        offset += faceLabelDataSize;
        int vertexLabelsOffset = offset;
        offset += vertexLabelDataSize;
        int facePriorityOffset = offset;
        if (priorityFlag == 1) {
            offset += this.faceCount;
        }
        int faceIndicesOffset = offset;
        offset += faceIndexDataSize;
        int faceTexturesOffset = offset;
        if (faceTextureFlag == 1) {
            offset += this.faceCount * 2;
        }
        int faceTextureCoordsOffset = offset;
        offset += textureCoordDataSize;
        int faceColorsOffset = offset;
        offset += this.faceCount * 2;
        int vertexXOffset = offset;
        offset += xDataSize;
        int vertexYOffset = offset;
        offset += yDataSize;
        int vertexZOffset = offset;
        offset += zDataSize;
        int simpleTexturesOffset = offset;
        offset += simpleTextureCount * 6;
        int complexTexturesOffset = offset;
        offset += complexTextureCount * 6;
        // Example: 2 complex textures below revision 14 reserve 2 × 6 = 12 scale bytes.
        int textureScaleBytes = 6;
        if (this.revision == 14) {
            textureScaleBytes = 7;
        } else if (this.revision >= 15) {
            textureScaleBytes = 9;
        }
        int textureScalesOffset = offset;
        offset += complexTextureCount * textureScaleBytes;
        int textureOrientationOffset = offset;
        offset += complexTextureCount;
        int textureScaleModeOffset = offset;
        offset += complexTextureCount;
        int textureParamsOffset = offset;
        // After the params, offset is the trailer's start; its sum must match the data exactly or
        // the trailer reads misalign.
        offset += complexTextureCount + type2TextureCount * 2;

        this.vertexX = new int[this.vertexCount];
        this.vertexY = new int[this.vertexCount];
        this.vertexZ = new int[this.vertexCount];
        this.faceVertexA = new short[this.faceCount];
        this.faceVertexB = new short[this.faceCount];
        this.faceVertexC = new short[this.faceCount];
        if (vertexLabelFlag == 1) {
            this.vertexLabels = new int[this.vertexCount];
        }

        if (hasFaceTypes) {
            this.facePriorities = new byte[this.faceCount];
        }

        if (alphaFlag == 255) {
            this.faceTransparency = new byte[this.faceCount];
        } else {
            this.defaultFaceAlpha = (byte) alphaFlag;
        }

        if (priorityFlag == 1) {
            this.facePriority2 = new byte[this.faceCount];
        }

        if (faceLabelFlag == 1) {
            this.faceLabels = new int[this.faceCount];
        }

        if (faceTextureFlag == 1) {
            this.faceTexture = new short[this.faceCount];
        }

        // The mapping array exists only with texture ids and at least one texture, and the face
        // loop tests it for null.
        if (faceTextureFlag == 1 && this.textureCount > 0) {
            this.faceTextureCoords = new short[this.faceCount];
        }

        this.faceColors = new short[this.faceCount];
        if (this.textureCount > 0) {
            this.textureA = new short[this.textureCount];
            this.textureB = new short[this.textureCount];
            this.textureC = new short[this.textureCount];
            if (complexTextureCount > 0) {
                this.textureParamA = new int[this.textureCount];
                this.textureScaleB = new int[this.textureCount];
                this.textureScaleA = new int[this.textureCount];
                this.textureOrientation = new byte[this.textureCount];
                this.textureScaleMode = new byte[this.textureCount];
                this.textureParamC = new int[this.textureCount];
            }

            if (type2TextureCount > 0) {
                this.textureParamB = new int[this.textureCount];
                this.textureParamD = new int[this.textureCount];
            }
        }

        buffer.position = vertexFlagsOffset * -384389743;
        buffer1.position = vertexXOffset * -384389743;
        buffer2.position = vertexYOffset * -384389743;
        buffer3.position = vertexZOffset * -384389743;
        buffer4.position = vertexLabelsOffset * -384389743;
        int prevX = 0;
        int prevY = 0;
        int prevZ = 0;

        for (int vertex = 0; vertex < this.vertexCount; vertex++) {
            // Flag bits 1, 2 and 4 gate the X, Y and Z deltas.
            int flag = buffer.readUnsignedByte(-1130636365);
            int dx = 0;
            if ((flag & 1) != 0) {
                dx = buffer1.readSignedSmart((byte) -69);
            }

            int dy = 0;
            if ((flag & 2) != 0) {
                dy = buffer2.readSignedSmart((byte) -58);
            }

            int dz = 0;
            if ((flag & 4) != 0) {
                dz = buffer3.readSignedSmart((byte) -83);
            }

            this.vertexX[vertex] = prevX + dx;
            this.vertexY[vertex] = prevY + dy;
            this.vertexZ[vertex] = prevZ + dz;
            prevX = this.vertexX[vertex];
            prevY = this.vertexY[vertex];
            prevZ = this.vertexZ[vertex];
            if (vertexLabelFlag == 1) {
                if (largeVertexLabels) {
                    this.vertexLabels[vertex] = buffer4.readExtendedLabel(647983696);
                } else {
                    this.vertexLabels[vertex] = buffer4.readUnsignedByte(-1130636365);
                    // One-byte vertex label 255 becomes -1.
                    if (this.vertexLabels[vertex] == 255) {
                        this.vertexLabels[vertex] = -1;
                    }
                }
            }
        }

        buffer.position = faceColorsOffset * -384389743;
        buffer1.position = faceTypesOffset * -384389743;
        buffer2.position = faceAlphaOffset * -384389743;
        buffer3.position = facePriorityOffset * -384389743;
        buffer4.position = faceLabelsOffset * -384389743;
        buffer5.position = faceTexturesOffset * -384389743;
        buffer6.position = faceTextureCoordsOffset * -384389743;

        for (int face = 0; face < this.faceCount; face++) {
            this.faceColors[face] = (short) buffer.readUnsignedShort((byte) -117);
            if (hasFaceTypes) {
                this.facePriorities[face] = buffer1.readByte(-1339388180);
            }

            if (alphaFlag == 255) {
                this.faceTransparency[face] = buffer2.readByte(735204495);
            }

            if (priorityFlag == 1) {
                this.facePriority2[face] = buffer3.readByte(1282535024);
            }

            if (faceLabelFlag == 1) {
                if (largeFaceLabels) {
                    this.faceLabels[face] = buffer4.readExtendedLabel(-1845124075);
                } else {
                    this.faceLabels[face] = buffer4.readUnsignedByte(-1130636365);
                    if (this.faceLabels[face] == 255) {
                        this.faceLabels[face] = -1;
                    }
                }
            }

            if (faceTextureFlag == 1) {
                // Texture ids are stored plus one, so 0 gives -1.
                this.faceTexture[face] = (short) (buffer5.readUnsignedShort((byte) -95) - 1);
            }

            if (this.faceTextureCoords != null) {
                // Mapping indices are read only for textured faces.
                if (this.faceTexture[face] != -1) {
                    if (this.revision >= 16) {
                        this.faceTextureCoords[face] = (short) (buffer6.readUnsignedSmart(1958640923) - 1);
                    } else {
                        this.faceTextureCoords[face] = (short) (buffer6.readUnsignedByte(-1130636365) - 1);
                    }
                } else {
                    this.faceTextureCoords[face] = -1;
                }
            }
        }

        // The -1 start lets readFaceVertices return a count of 0 for no faces.
        this.usedVertexCount = -1;
        buffer.position = faceIndicesOffset * -384389743;
        buffer1.position = faceStripOffset * -384389743;
        // Corners must be decoded before the trailer, because templates read them.
        this.readFaceVertices(buffer, buffer1);
        buffer.position = simpleTexturesOffset * -384389743;
        buffer1.position = complexTexturesOffset * -384389743;
        buffer2.position = textureScalesOffset * -384389743;
        buffer3.position = textureOrientationOffset * -384389743;
        buffer4.position = textureScaleModeOffset * -384389743;
        buffer5.position = textureParamsOffset * -384389743;
        this.readTextureDetails(buffer, buffer1, buffer2, buffer3, buffer4, buffer5);
        // Template and attachment trailers follow the last section.
        buffer.position = offset * -384389743;
        if (hasParticleEffects) {
            int numTemplates = buffer.readUnsignedByte(-1130636365);
            if (numTemplates > 0) {
                this.templates = new TemplateDefinition[numTemplates];

                for (int i = 0; i < numTemplates; i++) {
                    int defIdx = buffer.readUnsignedShort((byte) -104);
                    int faceIdx = buffer.readUnsignedShort((byte) -52);
                    byte alpha;
                    // Per-face alpha when present, otherwise the shared alpha byte.
                    if (alphaFlag == 255) {
                        alpha = this.faceTransparency[faceIdx];
                    } else {
                        alpha = (byte) alphaFlag;
                    }
                    this.templates[i] = new TemplateDefinition(defIdx, faceIdx, this.faceVertexA[faceIdx], this.faceVertexB[faceIdx], this.faceVertexC[faceIdx], alpha);
                }
            }

            int numMats = buffer.readUnsignedByte(-1130636365);
            if (numMats > 0) {
                this.materials = new Material[numMats];

                for (int i = 0; i < numMats; i++) {
                    int matIdx = buffer.readUnsignedShort((byte) -83);
                    int faceIdx = buffer.readUnsignedShort((byte) -58);
                    this.materials[i] = new Material(matIdx, faceIdx);
                }
            }
        }

        if (hasAttachments) {
            // The attachment count is one byte, so at most 255 attachments per model.
            int numAttachments = buffer.readUnsignedByte(-1130636365);
            if (numAttachments > 0) {
                this.attachments = new CameraPitch2[numAttachments];

                for (int i = 0; i < numAttachments; i++) {
                    int index = buffer.readUnsignedShort((byte) -21);
                    int parent = buffer.readUnsignedShort((byte) -2);
                    int pivot;
                    if (largeAttachmentLabels) {
                        pivot = buffer.readExtendedLabel(391683903);
                    } else {
                        pivot = buffer.readUnsignedByte(-1130636365);
                        if (pivot == 255) {
                            pivot = -1;
                        }
                    }

                    byte rotationOrder = buffer.readByte(739159246);
                    this.attachments[i] = new CameraPitch2(index, parent, pivot, rotationOrder);
                }
            }
        }
    }

    void decodeVersion1D(byte[] data) {
        // Follows decodeVersion1 step for step, from the version check through the attachment
        // trailer.
        PacketBuffer buffer = new PacketBuffer(data);
        PacketBuffer buffer1 = new PacketBuffer(data);
        PacketBuffer buffer2 = new PacketBuffer(data);
        PacketBuffer buffer3 = new PacketBuffer(data);
        PacketBuffer buffer4 = new PacketBuffer(data);
        PacketBuffer buffer5 = new PacketBuffer(data);
        PacketBuffer buffer6 = new PacketBuffer(data);
        int version = buffer.readUnsignedByte(-1130636365);
        if (version != VERSION_1) {
            System.out.println("" + version);
            return;
        }
        buffer.readUnsignedByte(-1130636365);
        this.revision = buffer.readUnsignedByte(-1130636365);
        // Seeks to the 26-byte footer at the end of the data.
        buffer.position = (data.length - HEADER_SIZE_V1) * -384389743;
        this.vertexCount = buffer.readUnsignedShort((byte) -77);
        this.faceCount = buffer.readUnsignedShort((byte) -16);
        this.textureCount = buffer.readUnsignedShort((byte) -90);
        int flags = buffer.readUnsignedByte(-1130636365);
        boolean hasFaceTypes = (flags & 0x1) == 1;
        boolean hasParticleEffects = (flags & 0x2) == 2;
        boolean hasAttachments = (flags & 0x4) == 4;
        boolean largeVertexLabels = (flags & 0x10) == 16;
        boolean largeFaceLabels = (flags & 0x20) == 32;
        boolean largeAttachmentLabels = (flags & 0x40) == 64;
        int alphaFlag = buffer.readUnsignedByte(-1130636365);
        int priorityFlag = buffer.readUnsignedByte(-1130636365);
        int faceLabelFlag = buffer.readUnsignedByte(-1130636365);
        int faceTextureFlag = buffer.readUnsignedByte(-1130636365);
        int vertexLabelFlag = buffer.readUnsignedByte(-1130636365);
        int xDataSize = buffer.readUnsignedShort((byte) -70);
        int yDataSize = buffer.readUnsignedShort((byte) -46);
        int zDataSize = buffer.readUnsignedShort((byte) -10);
        int faceIndexDataSize = buffer.readUnsignedShort((byte) -23);
        int textureCoordDataSize = buffer.readUnsignedShort((byte) -78);
        int vertexLabelDataSize = buffer.readUnsignedShort((byte) -32);
        int faceLabelDataSize = buffer.readUnsignedShort((byte) -4);
        // One-byte vertex labels occupy one byte per vertex when enabled.
        if (!largeVertexLabels) {
            if (vertexLabelFlag == 1) {
                vertexLabelDataSize = this.vertexCount;
            } else {
                vertexLabelDataSize = 0;
            }
        }

        if (!largeFaceLabels) {
            if (faceLabelFlag == 1) {
                faceLabelDataSize = this.faceCount;
            } else {
                faceLabelDataSize = 0;
            }
        }

        int simpleTextureCount = 0;
        int complexTextureCount = 0;
        int type2TextureCount = 0;
        if (this.textureCount > 0) {
            this.textureTypes = new byte[this.textureCount];
            buffer.position = -1153169229;
            for (int i = 0; i < this.textureCount; i++) {
                byte type = this.textureTypes[i] = buffer.readByte(-1882950588);
                if (type == 0) {
                    simpleTextureCount++;
                }
                if (type >= 1 && type <= 3) {
                    complexTextureCount++;
                }
                if (type == 2) {
                    type2TextureCount++;
                }
            }
        }

        // Sections start after three leading bytes and one type byte per texture.
        int offset = 3 + this.textureCount;
        int vertexFlagsOffset = offset;
        offset += this.vertexCount;
        int faceTypesOffset = offset;
        if (hasFaceTypes) {
            offset += this.faceCount;
        }
        int faceStripOffset = offset;
        offset += this.faceCount;
        int faceAlphaOffset = offset;
        if (alphaFlag == 255) {
            offset += this.faceCount;
        }
        int faceLabelsOffset = offset;
        offset += faceLabelDataSize;
        int vertexLabelsOffset = offset;
        offset += vertexLabelDataSize;
        int facePriorityOffset = offset;
        if (priorityFlag == 1) {
            offset += this.faceCount;
        }
        int faceIndicesOffset = offset;
        offset += faceIndexDataSize;
        int faceTexturesOffset = offset;
        if (faceTextureFlag == 1) {
            offset += this.faceCount * 2;
        }
        int faceTextureCoordsOffset = offset;
        offset += textureCoordDataSize;
        int faceColorsOffset = offset;
        offset += this.faceCount * 2;
        int vertexXOffset = offset;
        offset += xDataSize;
        int vertexYOffset = offset;
        offset += yDataSize;
        int vertexZOffset = offset;
        offset += zDataSize;
        int simpleTexturesOffset = offset;
        offset += simpleTextureCount * 6;
        int complexTexturesOffset = offset;
        offset += complexTextureCount * 6;
        // 6, 7 or 9 bytes per complex texture for revisions below 14, at 14, and 15 and up.
        int textureScaleBytes = 6;
        if (this.revision == 14) {
            textureScaleBytes = 7;
        } else if (this.revision >= 15) {
            textureScaleBytes = 9;
        }
        int textureScalesOffset = offset;
        offset += complexTextureCount * textureScaleBytes;
        int textureOrientationOffset = offset;
        offset += complexTextureCount;
        int textureScaleModeOffset = offset;
        offset += complexTextureCount;
        int textureParamsOffset = offset;
        // One param byte per complex texture, plus two per type 2 texture.
        offset += complexTextureCount + type2TextureCount * 2;

        this.vertexX = new int[this.vertexCount];
        this.vertexY = new int[this.vertexCount];
        this.vertexZ = new int[this.vertexCount];
        this.faceVertexA = new short[this.faceCount];
        this.faceVertexB = new short[this.faceCount];
        this.faceVertexC = new short[this.faceCount];
        if (vertexLabelFlag == 1) {
            this.vertexLabels = new int[this.vertexCount];
        }

        if (hasFaceTypes) {
            this.facePriorities = new byte[this.faceCount];
        }

        if (alphaFlag == 255) {
            this.faceTransparency = new byte[this.faceCount];
        } else {
            this.defaultFaceAlpha = (byte) alphaFlag;
        }

        if (priorityFlag == 1) {
            this.facePriority2 = new byte[this.faceCount];
        }

        if (faceLabelFlag == 1) {
            this.faceLabels = new int[this.faceCount];
        }

        if (faceTextureFlag == 1) {
            this.faceTexture = new short[this.faceCount];
        }

        // Mapping indices need both face texture ids and defined textures.
        if (faceTextureFlag == 1 && this.textureCount > 0) {
            this.faceTextureCoords = new short[this.faceCount];
        }

        this.faceColors = new short[this.faceCount];
        if (this.textureCount > 0) {
            this.textureA = new short[this.textureCount];
            this.textureB = new short[this.textureCount];
            this.textureC = new short[this.textureCount];
            if (complexTextureCount > 0) {
                this.textureParamA = new int[this.textureCount];
                this.textureScaleB = new int[this.textureCount];
                this.textureScaleA = new int[this.textureCount];
                this.textureOrientation = new byte[this.textureCount];
                this.textureScaleMode = new byte[this.textureCount];
                this.textureParamC = new int[this.textureCount];
            }

            if (type2TextureCount > 0) {
                this.textureParamB = new int[this.textureCount];
                this.textureParamD = new int[this.textureCount];
            }
        }

        buffer.position = vertexFlagsOffset * -384389743;
        buffer1.position = vertexXOffset * -384389743;
        buffer2.position = vertexYOffset * -384389743;
        buffer3.position = vertexZOffset * -384389743;
        buffer4.position = vertexLabelsOffset * -384389743;
        int prevX = 0;
        int prevY = 0;
        int prevZ = 0;

        for (int vertex = 0; vertex < this.vertexCount; vertex++) {
            // The flag byte's bits 1, 2 and 4 select the X, Y and Z deltas.
            int flag = buffer.readUnsignedByte(-1130636365);
            int dx = 0;
            if ((flag & 1) != 0) {
                dx = buffer1.readSignedSmart((byte) -113);
            }

            int dy = 0;
            if ((flag & 2) != 0) {
                dy = buffer2.readSignedSmart((byte) -24);
            }

            int dz = 0;
            if ((flag & 4) != 0) {
                dz = buffer3.readSignedSmart((byte) -18);
            }

            this.vertexX[vertex] = prevX + dx;
            this.vertexY[vertex] = prevY + dy;
            this.vertexZ[vertex] = prevZ + dz;
            prevX = this.vertexX[vertex];
            prevY = this.vertexY[vertex];
            prevZ = this.vertexZ[vertex];
            if (vertexLabelFlag == 1) {
                if (largeVertexLabels) {
                    this.vertexLabels[vertex] = buffer4.readExtendedLabel(1367213350);
                } else {
                    this.vertexLabels[vertex] = buffer4.readUnsignedByte(-1130636365);
                    if (this.vertexLabels[vertex] == 255) {
                        this.vertexLabels[vertex] = -1;
                    }
                }
            }
        }

        buffer.position = faceColorsOffset * -384389743;
        buffer1.position = faceTypesOffset * -384389743;
        buffer2.position = faceAlphaOffset * -384389743;
        buffer3.position = facePriorityOffset * -384389743;
        buffer4.position = faceLabelsOffset * -384389743;
        buffer5.position = faceTexturesOffset * -384389743;
        buffer6.position = faceTextureCoordsOffset * -384389743;

        for (int face = 0; face < this.faceCount; face++) {
            this.faceColors[face] = (short) buffer.readUnsignedShort((byte) -59);
            if (hasFaceTypes) {
                this.facePriorities[face] = buffer1.readByte(-530852315);
            }

            if (alphaFlag == 255) {
                this.faceTransparency[face] = buffer2.readByte(-838387502);
            }

            if (priorityFlag == 1) {
                this.facePriority2[face] = buffer3.readByte(-756489156);
            }

            if (faceLabelFlag == 1) {
                if (largeFaceLabels) {
                    this.faceLabels[face] = buffer4.readExtendedLabel(1723823985);
                } else {
                    this.faceLabels[face] = buffer4.readUnsignedByte(-1130636365);
                    if (this.faceLabels[face] == 255) {
                        this.faceLabels[face] = -1;
                    }
                }
            }

            if (faceTextureFlag == 1) {
                // A stored 0 becomes -1, meaning untextured.
                this.faceTexture[face] = (short) (buffer5.readUnsignedShort((byte) -19) - 1);
            }

            if (this.faceTextureCoords != null) {
                if (this.faceTexture[face] != -1) {
                    if (this.revision >= 16) {
                        this.faceTextureCoords[face] = (short) (buffer6.readUnsignedSmart(1913874285) - 1);
                    } else {
                        this.faceTextureCoords[face] = (short) (buffer6.readUnsignedByte(-1130636365) - 1);
                    }
                } else {
                    this.faceTextureCoords[face] = -1;
                }
            }
        }

        // -1 start, so that a model without faces reports 0 used vertices.
        this.usedVertexCount = -1;
        buffer.position = faceIndicesOffset * -384389743;
        buffer1.position = faceStripOffset * -384389743;
        // Strip decoding fills the three corner arrays and usedVertexCount.
        this.readFaceVertices(buffer, buffer1);
        buffer.position = simpleTexturesOffset * -384389743;
        buffer1.position = complexTexturesOffset * -384389743;
        buffer2.position = textureScalesOffset * -384389743;
        buffer3.position = textureOrientationOffset * -384389743;
        buffer4.position = textureScaleModeOffset * -384389743;
        buffer5.position = textureParamsOffset * -384389743;
        this.readTextureDetails(buffer, buffer1, buffer2, buffer3, buffer4, buffer5);
        // The trailer follows the last computed section.
        buffer.position = offset * -384389743;
        if (hasParticleEffects) {
            int numTemplates = buffer.readUnsignedByte(-1130636365);
            if (numTemplates > 0) {
                this.templates = new TemplateDefinition[numTemplates];

                for (int i = 0; i < numTemplates; i++) {
                    int defIdx = buffer.readUnsignedShort((byte) -111);
                    int faceIdx = buffer.readUnsignedShort((byte) -93);
                    byte alpha;
                    if (alphaFlag == 255) {
                        alpha = this.faceTransparency[faceIdx];
                    } else {
                        alpha = (byte) alphaFlag;
                    }
                    this.templates[i] = new TemplateDefinition(defIdx, faceIdx, this.faceVertexA[faceIdx], this.faceVertexB[faceIdx], this.faceVertexC[faceIdx], alpha);
                }
            }

            // Materials come after templates in the particle trailer.
            int numMats = buffer.readUnsignedByte(-1130636365);
            if (numMats > 0) {
                this.materials = new Material[numMats];

                for (int i = 0; i < numMats; i++) {
                    int matIdx = buffer.readUnsignedShort((byte) -121);
                    int faceIdx = buffer.readUnsignedShort((byte) -113);
                    this.materials[i] = new Material(matIdx, faceIdx);
                }
            }
        }

        if (hasAttachments) {
            // Attachments follow the particle trailer when option bit 0x4 is set.
            int numAttachments = buffer.readUnsignedByte(-1130636365);
            if (numAttachments > 0) {
                this.attachments = new CameraPitch2[numAttachments];

                for (int i = 0; i < numAttachments; i++) {
                    int index = buffer.readUnsignedShort((byte) -95);
                    int parent = buffer.readUnsignedShort((byte) -83);
                    int pivot;
                    if (largeAttachmentLabels) {
                        pivot = buffer.readExtendedLabel(-126939267);
                    } else {
                        pivot = buffer.readUnsignedByte(-1130636365);
                        if (pivot == 255) {
                            pivot = -1;
                        }
                    }

                    byte rotationOrder = buffer.readByte(-846550299);
                    this.attachments[i] = new CameraPitch2(index, parent, pivot, rotationOrder);
                }
            }
        }
    }

    void readFaceVerticesC(PacketBuffer indicesBuffer, PacketBuffer typesBuffer) {
        // The same strip decoding as readFaceVertices; callers should set usedVertexCount to -1
        // first so that the count comes out as highest index plus one.
        short a = 0;
        short b = 0;
        short c = 0;
        short pendingIndex = 0;

        for (int face = 0; face < this.faceCount; ++face) {
            int faceType = typesBuffer.readUnsignedByte(-1130636365);
            // Type 1: three chained deltas, for example 3, 1, 1 from 0 giving 3, 4, 5.
            if (faceType == 1) {
                a = (short) (indicesBuffer.readSignedSmart((byte) -14) + pendingIndex);
                b = (short) (indicesBuffer.readSignedSmart((byte) -53) + a);
                c = (short) (indicesBuffer.readSignedSmart((byte) -62) + b);
                pendingIndex = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
                if (a > this.usedVertexCount) {
                    this.usedVertexCount = a;
                }

                if (b > this.usedVertexCount) {
                    this.usedVertexCount = b;
                }

                if (c > this.usedVertexCount) {
                    this.usedVertexCount = c;
                }
            }

            // Type 2: after 3, 4, 5, a delta of 1 gives 3, 5, 6.
            if (faceType == 2) {
                b = c;
                c = (short) (indicesBuffer.readSignedSmart((byte) -60) + pendingIndex);
                pendingIndex = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
                if (c > this.usedVertexCount) {
                    this.usedVertexCount = c;
                }
            }

            // Type 3: after 3, 5, 6, a delta of 1 gives 6, 5, 7.
            if (faceType == 3) {
                a = c;
                c = (short) (indicesBuffer.readSignedSmart((byte) -71) + pendingIndex);
                pendingIndex = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
                if (c > this.usedVertexCount) {
                    this.usedVertexCount = c;
                }
            }

            // Type 4: after 6, 5, 7, a delta of 1 gives 5, 6, 8.
            if (faceType == 4) {
                short temp = a;
                a = b;
                b = temp;
                c = (short) (indicesBuffer.readSignedSmart((byte) -54) + pendingIndex);
                pendingIndex = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
                if (c > this.usedVertexCount) {
                    this.usedVertexCount = c;
                }
            }
        }

        // Converts the highest corner index into a count.
        ++this.usedVertexCount;
    }

    void readTextureDetailsB(PacketBuffer opcodeBuffer, PacketBuffer blendTypesBuffer, PacketBuffer blendCoordsBuffer, PacketBuffer orientationBuffer, PacketBuffer scaleModesBuffer, PacketBuffer paramsBuffer) {
        // The same reads as readTextureDetails: type 0 from the first cursor, and types 1 to 3
        // from the complex, scale, orientation, scale-mode and params cursors.
        for (int i = 0; i < this.textureCount; ++i) {
            // Masking keeps types 128 to 255 out of every branch.
            int type = this.textureTypes[i] & 255;
            if (type == 0) {
                this.textureA[i] = (short) opcodeBuffer.readUnsignedShort((byte) -94);
                this.textureB[i] = (short) opcodeBuffer.readUnsignedShort((byte) -12);
                this.textureC[i] = (short) opcodeBuffer.readUnsignedShort((byte) -12);
            }

            if (type == 1) {
                this.textureA[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -104);
                this.textureB[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -88);
                this.textureC[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -102);
                // Scale widths follow revision: 2, 2, 2 bytes below 14; 2, 3, 2 at 14; 3, 3, 3
                // from 15.
                if (this.revision < 15) {
                    this.textureParamA[i] = blendCoordsBuffer.readUnsignedShort((byte) -26);
                    if (this.revision < 14) {
                        this.textureScaleB[i] = blendCoordsBuffer.readUnsignedShort((byte) -98);
                    } else {
                        this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 3058);
                    }

                    this.textureScaleA[i] = blendCoordsBuffer.readUnsignedShort((byte) -13);
                } else {
                    this.textureParamA[i] = blendCoordsBuffer.readMedium((short) 12183);
                    this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 3029);
                    this.textureScaleA[i] = blendCoordsBuffer.readMedium((short) 22065);
                }

                this.textureOrientation[i] = orientationBuffer.readByte(-581871506);
                this.textureScaleMode[i] = scaleModesBuffer.readByte(-297316840);
                this.textureParamC[i] = paramsBuffer.readByte(-1915078152);
            }

            // Type 2 reads two more param bytes after C, first B then D.
            if (type == 2) {
                this.textureA[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -120);
                this.textureB[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -95);
                this.textureC[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -33);
                if (this.revision < 15) {
                    this.textureParamA[i] = blendCoordsBuffer.readUnsignedShort((byte) -113);
                    if (this.revision < 14) {
                        this.textureScaleB[i] = blendCoordsBuffer.readUnsignedShort((byte) -15);
                    } else {
                        this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 21147);
                    }

                    this.textureScaleA[i] = blendCoordsBuffer.readUnsignedShort((byte) -66);
                } else {
                    this.textureParamA[i] = blendCoordsBuffer.readMedium((short) 13880);
                    this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 5033);
                    this.textureScaleA[i] = blendCoordsBuffer.readMedium((short) 13686);
                }

                this.textureOrientation[i] = orientationBuffer.readByte(-1000833520);
                this.textureScaleMode[i] = scaleModesBuffer.readByte(910595939);
                this.textureParamC[i] = paramsBuffer.readByte(-1561095312);
                this.textureParamB[i] = paramsBuffer.readByte(1011288529);
                this.textureParamD[i] = paramsBuffer.readByte(-206160022);
            }

            // Type 3 reads the same fields as type 1.
            if (type == 3) {
                this.textureA[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -101);
                this.textureB[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -33);
                this.textureC[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -117);
                if (this.revision < 15) {
                    this.textureParamA[i] = blendCoordsBuffer.readUnsignedShort((byte) -89);
                    if (this.revision < 14) {
                        this.textureScaleB[i] = blendCoordsBuffer.readUnsignedShort((byte) -28);
                    } else {
                        this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 5153);
                    }

                    this.textureScaleA[i] = blendCoordsBuffer.readUnsignedShort((byte) -63);
                } else {
                    this.textureParamA[i] = blendCoordsBuffer.readMedium((short) 6324);
                    this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 11435);
                    this.textureScaleA[i] = blendCoordsBuffer.readMedium((short) 23631);
                }

                this.textureOrientation[i] = orientationBuffer.readByte(165128637);
                this.textureScaleMode[i] = scaleModesBuffer.readByte(778654894);
                this.textureParamC[i] = paramsBuffer.readByte(836416447);
            }
        }

    }

    public void shiftVerticesB(int scale) {
        // Left shift by scale multiplies coordinates by 2 to the power scale; for example, scale 3
        // turns 5 into 40.
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertexX[i] <<= scale;
            this.vertexY[i] <<= scale;
            this.vertexZ[i] <<= scale;
        }

        // Only models with complex-texture arrays have texture scale values to shift, and type 1
        // keeps scaleA unshifted.
        if (this.textureCount > 0 && this.textureParamA != null) {
            for (int i = 0; i < this.textureParamA.length; i++) {
                this.textureParamA[i] <<= scale;
                this.textureScaleB[i] <<= scale;
                if (this.textureTypes[i] != 1) {
                    this.textureScaleA[i] <<= scale;
                }
            }
        }
    }

    void readTextureDetailsC(PacketBuffer opcodeBuffer, PacketBuffer blendTypesBuffer, PacketBuffer blendCoordsBuffer, PacketBuffer orientationBuffer, PacketBuffer scaleModesBuffer, PacketBuffer paramsBuffer) {
        // The same reads as readTextureDetails, with every cursor advancing only for the textures
        // that use its section.
        for (int i = 0; i < this.textureCount; ++i) {
            // Negative stored types mask to 128..255 and read nothing.
            int type = this.textureTypes[i] & 255;
            if (type == 0) {
                this.textureA[i] = (short) opcodeBuffer.readUnsignedShort((byte) -36);
                this.textureB[i] = (short) opcodeBuffer.readUnsignedShort((byte) -101);
                this.textureC[i] = (short) opcodeBuffer.readUnsignedShort((byte) -77);
            }

            if (type == 1) {
                this.textureA[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -95);
                this.textureB[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -56);
                this.textureC[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -64);
                if (this.revision < 15) {
                    this.textureParamA[i] = blendCoordsBuffer.readUnsignedShort((byte) -128);
                    if (this.revision < 14) {
                        this.textureScaleB[i] = blendCoordsBuffer.readUnsignedShort((byte) -119);
                    } else {
                        this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 11153);
                    }

                    this.textureScaleA[i] = blendCoordsBuffer.readUnsignedShort((byte) -119);
                } else {
                    this.textureParamA[i] = blendCoordsBuffer.readMedium((short) 2769);
                    this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 31265);
                    this.textureScaleA[i] = blendCoordsBuffer.readMedium((short) 26296);
                }

                this.textureOrientation[i] = orientationBuffer.readByte(-1492250191);
                this.textureScaleMode[i] = scaleModesBuffer.readByte(1074748559);
                this.textureParamC[i] = paramsBuffer.readByte(1475250310);
            }

            // Type 2 reads the type 1 fields plus two param bytes.
            if (type == 2) {
                this.textureA[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -66);
                this.textureB[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -87);
                this.textureC[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -48);
                if (this.revision < 15) {
                    this.textureParamA[i] = blendCoordsBuffer.readUnsignedShort((byte) -55);
                    if (this.revision < 14) {
                        this.textureScaleB[i] = blendCoordsBuffer.readUnsignedShort((byte) -44);
                    } else {
                        this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 29181);
                    }

                    this.textureScaleA[i] = blendCoordsBuffer.readUnsignedShort((byte) -12);
                } else {
                    this.textureParamA[i] = blendCoordsBuffer.readMedium((short) 6903);
                    this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 30537);
                    this.textureScaleA[i] = blendCoordsBuffer.readMedium((short) 26620);
                }

                this.textureOrientation[i] = orientationBuffer.readByte(-1396023192);
                this.textureScaleMode[i] = scaleModesBuffer.readByte(1509325337);
                this.textureParamC[i] = paramsBuffer.readByte(26350638);
                this.textureParamB[i] = paramsBuffer.readByte(1294227484);
                this.textureParamD[i] = paramsBuffer.readByte(1319679504);
            }

            if (type == 3) {
                this.textureA[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -92);
                this.textureB[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -95);
                this.textureC[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -109);
                if (this.revision < 15) {
                    this.textureParamA[i] = blendCoordsBuffer.readUnsignedShort((byte) -120);
                    if (this.revision < 14) {
                        this.textureScaleB[i] = blendCoordsBuffer.readUnsignedShort((byte) -59);
                    } else {
                        this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 8040);
                    }

                    this.textureScaleA[i] = blendCoordsBuffer.readUnsignedShort((byte) -90);
                } else {
                    this.textureParamA[i] = blendCoordsBuffer.readMedium((short) 604);
                    this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 21172);
                    this.textureScaleA[i] = blendCoordsBuffer.readMedium((short) 25908);
                }

                this.textureOrientation[i] = orientationBuffer.readByte(-1547759296);
                this.textureScaleMode[i] = scaleModesBuffer.readByte(-1246621597);
                this.textureParamC[i] = paramsBuffer.readByte(-106576555);
            }
        }

    }

    void decodeVersion0C(byte[] data) {
        // Follows decodeVersion0 step for step, including pruning arrays no face used.
        boolean hasFaceTypes = false;
        boolean hasTextures = false;
        PacketBuffer buffer = new PacketBuffer(data);
        PacketBuffer buffer1 = new PacketBuffer(data);
        PacketBuffer buffer2 = new PacketBuffer(data);
        PacketBuffer buffer3 = new PacketBuffer(data);
        PacketBuffer buffer4 = new PacketBuffer(data);
        // Only a first byte of 0 is accepted, and anything else is printed and ends the method.
        int version = buffer.readUnsignedByte(-1130636365);
        if (version != VERSION_0) {
            System.out.println("" + version);
            return;
        }
        // The 18-byte footer comes from the end of the data.
        buffer.position = (data.length - 18) * -384389743;
        this.vertexCount = buffer.readUnsignedShort((byte) -66);
        this.faceCount = buffer.readUnsignedShort((byte) -67);
        this.textureCount = buffer.readUnsignedByte(-1130636365);
        int faceTypeFlag = buffer.readUnsignedByte(-1130636365);
        int alphaFlag = buffer.readUnsignedByte(-1130636365);
        int priorityFlag = buffer.readUnsignedByte(-1130636365);
        int faceLabelFlag = buffer.readUnsignedByte(-1130636365);
        int vertexLabelFlag = buffer.readUnsignedByte(-1130636365);
        int xDataSize = buffer.readUnsignedShort((byte) -59);
        int yDataSize = buffer.readUnsignedShort((byte) -110);
        int zDataSize = buffer.readUnsignedShort((byte) -19);
        int faceIndexDataSize = buffer.readUnsignedShort((byte) -121);
        // Example: 3 vertices and 1 face with priority on put strip types at 3, priority at 4 and
        // corners at 5.
        int offset = 0;
        int vertexFlagsOffset = offset;
        offset += this.vertexCount;
        int faceStripOffset = offset;
        offset += this.faceCount;
        int faceAlphaOffset = offset;
        if (alphaFlag == 255) {
            offset += this.faceCount;
        }
        int faceLabelsOffset = offset;
        if (faceLabelFlag == 1) {
            offset += this.faceCount;
        }
        int faceTypesOffset = offset;
        if (faceTypeFlag == 1) {
            offset += this.faceCount;
        }
        int vertexLabelsOffset = offset;
        if (vertexLabelFlag == 1) {
            offset += this.vertexCount;
        }
        int facePriorityOffset = offset;
        if (priorityFlag == 1) {
            offset += this.faceCount;
        }
        int faceIndicesOffset = offset;
        offset += faceIndexDataSize;
        int faceColorsOffset = offset;
        offset += this.faceCount * 2;
        int texturesOffset = offset;
        offset += this.textureCount * 6;
        int vertexXOffset = offset;
        offset += xDataSize;
        int vertexYOffset = offset;
        offset += yDataSize;
        int vertexZOffset = offset;
        offset += zDataSize;
        this.vertexX = new int[this.vertexCount];
        this.vertexY = new int[this.vertexCount];
        this.vertexZ = new int[this.vertexCount];
        this.faceVertexA = new short[this.faceCount];
        this.faceVertexB = new short[this.faceCount];
        this.faceVertexC = new short[this.faceCount];
        if (this.textureCount > 0) {
            this.textureTypes = new byte[this.textureCount];
            this.textureA = new short[this.textureCount];
            this.textureB = new short[this.textureCount];
            this.textureC = new short[this.textureCount];
        }

        if (vertexLabelFlag == 1) {
            this.vertexLabels = new int[this.vertexCount];
        }

        // Priority, mapping index and texture id all come from the per-face type byte.
        if (faceTypeFlag == 1) {
            this.facePriorities = new byte[this.faceCount];
            this.faceTextureCoords = new short[this.faceCount];
            this.faceTexture = new short[this.faceCount];
        }

        if (alphaFlag == 255) {
            this.faceTransparency = new byte[this.faceCount];
        } else {
            this.defaultFaceAlpha = (byte) alphaFlag;
        }

        if (priorityFlag == 1) {
            this.facePriority2 = new byte[this.faceCount];
        }

        if (faceLabelFlag == 1) {
            this.faceLabels = new int[this.faceCount];
        }

        this.faceColors = new short[this.faceCount];
        buffer.position = vertexFlagsOffset * -384389743;
        buffer1.position = vertexXOffset * -384389743;
        buffer2.position = vertexYOffset * -384389743;
        buffer3.position = vertexZOffset * -384389743;
        buffer4.position = vertexLabelsOffset * -384389743;
        int prevX = 0;
        int prevY = 0;
        int prevZ = 0;

        for (int i = 0; i < this.vertexCount; i++) {
            int flags = buffer.readUnsignedByte(-1130636365);
            int dx = 0;
            // Bits 1, 2 and 4 of the flag byte gate the X, Y and Z deltas.
            if ((flags & 1) != 0) {
                dx = buffer1.readSignedSmart((byte) -13);
            }

            int dy = 0;
            if ((flags & 2) != 0) {
                dy = buffer2.readSignedSmart((byte) -51);
            }

            int dz = 0;
            if ((flags & 4) != 0) {
                dz = buffer3.readSignedSmart((byte) -20);
            }

            this.vertexX[i] = prevX + dx;
            this.vertexY[i] = prevY + dy;
            this.vertexZ[i] = prevZ + dz;
            prevX = this.vertexX[i];
            prevY = this.vertexY[i];
            prevZ = this.vertexZ[i];
            if (vertexLabelFlag == 1) {
                // Version 0 labels are kept as raw bytes.
                this.vertexLabels[i] = buffer4.readUnsignedByte(-1130636365);
            }
        }

        buffer.position = faceColorsOffset * -384389743;
        buffer1.position = faceTypesOffset * -384389743;
        buffer2.position = faceAlphaOffset * -384389743;
        buffer3.position = facePriorityOffset * -384389743;
        buffer4.position = faceLabelsOffset * -384389743;

        for (int i = 0; i < this.faceCount; i++) {
            this.faceColors[i] = (short) buffer.readUnsignedShort((byte) -9);
            if (faceTypeFlag == 1) {
                // Bit 0x1 gives priority 1. Example: type 3 gives priority 1, textured, with
                // mapping 0.
                int type = buffer1.readUnsignedByte(-1130636365);
                if ((type & 0x1) == 1) {
                    this.facePriorities[i] = 1;
                    hasFaceTypes = true;
                } else {
                    this.facePriorities[i] = 0;
                }

                // For textured faces the color field holds the texture id, and 127 takes its place
                // as the color.
                if ((type & 0x2) == 2) {
                    this.faceTextureCoords[i] = (short) (byte) (type >> 2);
                    this.faceTexture[i] = this.faceColors[i];
                    this.faceColors[i] = 127;
                    if (this.faceTexture[i] != -1) {
                        hasTextures = true;
                    }
                } else {
                    this.faceTextureCoords[i] = -1;
                    this.faceTexture[i] = -1;
                }
            }

            if (alphaFlag == 255) {
                this.faceTransparency[i] = buffer2.readByte(-1642697066);
            }

            if (priorityFlag == 1) {
                this.facePriority2[i] = buffer3.readByte(-2031149720);
            }

            if (faceLabelFlag == 1) {
                this.faceLabels[i] = buffer4.readUnsignedByte(-1130636365);
            }
        }

        // The -1 start gives a count of 0 for no faces.
        this.usedVertexCount = -1;
        buffer.position = faceIndicesOffset * -384389743;
        buffer1.position = faceStripOffset * -384389743;
        short vertexA = 0;
        short vertexB = 0;
        short vertexC = 0;
        short lastVertex = 0;

        for (int face = 0; face < this.faceCount; ++face) {
            int type = buffer1.readUnsignedByte(-1130636365);
            if (type == 1) {
                vertexA = (short) (buffer.readSignedSmart((byte) -66) + lastVertex);
                vertexB = (short) (buffer.readSignedSmart((byte) -61) + vertexA);
                vertexC = (short) (buffer.readSignedSmart((byte) -15) + vertexB);
                lastVertex = vertexC;
                this.faceVertexA[face] = vertexA;
                this.faceVertexB[face] = vertexB;
                this.faceVertexC[face] = vertexC;
                if (vertexA > this.usedVertexCount) {
                    this.usedVertexCount = vertexA;
                }

                if (vertexB > this.usedVertexCount) {
                    this.usedVertexCount = vertexB;
                }

                if (vertexC > this.usedVertexCount) {
                    this.usedVertexCount = vertexC;
                }
            }

            // Type 2 keeps A and moves C into B.
            if (type == 2) {
                vertexB = vertexC;
                vertexC = (short) (buffer.readSignedSmart((byte) -99) + lastVertex);
                lastVertex = vertexC;
                this.faceVertexA[face] = vertexA;
                this.faceVertexB[face] = vertexB;
                this.faceVertexC[face] = vertexC;
                if (vertexC > this.usedVertexCount) {
                    this.usedVertexCount = vertexC;
                }
            }

            // Type 3 moves C into A and keeps B.
            if (type == 3) {
                vertexA = vertexC;
                vertexC = (short) (buffer.readSignedSmart((byte) -9) + lastVertex);
                lastVertex = vertexC;
                this.faceVertexA[face] = vertexA;
                this.faceVertexB[face] = vertexB;
                this.faceVertexC[face] = vertexC;
                if (vertexC > this.usedVertexCount) {
                    this.usedVertexCount = vertexC;
                }
            }

            if (type == 4) {
                short temp = vertexA;
                vertexA = vertexB;
                vertexB = temp;
                vertexC = (short) (buffer.readSignedSmart((byte) -115) + lastVertex);
                lastVertex = vertexC;
                this.faceVertexA[face] = vertexA;
                this.faceVertexB[face] = vertexB;
                this.faceVertexC[face] = vertexC;
                if (vertexC > this.usedVertexCount) {
                    this.usedVertexCount = vertexC;
                }
            }
        }

        ++this.usedVertexCount;
        buffer.position = texturesOffset * -384389743;

        // Every version 0 texture is type 0.
        for (int i = 0; i < this.textureCount; i++) {
            this.textureTypes[i] = 0;
            this.textureA[i] = (short) buffer.readUnsignedShort((byte) -86);
            this.textureB[i] = (short) buffer.readUnsignedShort((byte) -66);
            this.textureC[i] = (short) buffer.readUnsignedShort((byte) -34);
        }

        if (this.faceTextureCoords != null) {
            boolean coordsUsed = false;

            for (int i = 0; i < this.faceCount; i++) {
                // 255 after masking means no mapping.
                int texIndex = this.faceTextureCoords[i] & 255;
                if (texIndex != 255) {
                    if ((this.textureA[texIndex] & 0xffff) == this.faceVertexA[i] && (this.textureB[texIndex] & 0xffff) == this.faceVertexB[i] && (this.textureC[texIndex] & 0xffff) == this.faceVertexC[i]) {
                        this.faceTextureCoords[i] = -1;
                    } else {
                        coordsUsed = true;
                    }
                }
            }

            // The mapping array is dropped when no face needs a distinct mapping.
            if (!coordsUsed) {
                this.faceTextureCoords = null;
            }
        }

        if (!hasTextures) {
            this.faceTexture = null;
        }

        if (!hasFaceTypes) {
            this.facePriorities = null;
        }

    }

    /**
     * Rotate vertices with angles indexed into the sine and cosine tables.
     * Rotates in the X-Y plane first, then the Y-Z plane, then the Z-X plane.
     *
     * @param xOffset angle of the rotation in the Y-Z plane
     * @param yOffset angle of the rotation in the Z-X plane
     * @param zOffset angle of the rotation in the X-Y plane
     */
    public void rotateVertices(int xOffset, int yOffset, int zOffset) {
        int sin;
        int cos;
        int i;
        // The Z angle goes first and rotates in the X-Y plane. A zero angle skips its step, and a
        // nonzero angle must be a valid index into both tables.
        if (zOffset != 0) {
            sin = TrigTables.sine[zOffset];
            cos = TrigTables.cosine[zOffset];
            for (i = 0; i < this.vertexCount; i++) {
                // Both new values come from the old X and Y, so the new X waits in a temporary.
                // The shift by 14 treats table entries as fixed-point with 14 fraction bits and
                // floors the result. Example: cos 16384 and sin 0 leave a vertex unchanged.
                int rotated = this.vertexY[i] * sin + this.vertexX[i] * cos >> 14;
                this.vertexY[i] = this.vertexY[i] * cos - this.vertexX[i] * sin >> 14;
                this.vertexX[i] = rotated;
            }
        }

        // The X angle rotates in the Y-Z plane, using the Y already changed by the first step, so
        // swapping the steps changes the result.
        if (xOffset != 0) {
            sin = TrigTables.sine[xOffset];
            cos = TrigTables.cosine[xOffset];

            for (i = 0; i < this.vertexCount; i++) {
                // Each coordinate times a table entry must fit in an int before the shift.
                int rotated = this.vertexY[i] * cos - this.vertexZ[i] * sin >> 14;
                this.vertexZ[i] = this.vertexY[i] * sin + this.vertexZ[i] * cos >> 14;
                this.vertexY[i] = rotated;
            }
        }

        // The Y angle rotates last, in the Z-X plane, using the X and Z left by the earlier steps.
        if (yOffset != 0) {
            sin = TrigTables.sine[yOffset];
            cos = TrigTables.cosine[yOffset];

            for (i = 0; i < this.vertexCount; i++) {
                int rotated = this.vertexZ[i] * sin + this.vertexX[i] * cos >> 14;
                this.vertexZ[i] = this.vertexZ[i] * cos - this.vertexX[i] * sin >> 14;
                this.vertexX[i] = rotated;
            }
        }
    }

    void readFaceVerticesB(PacketBuffer indicesBuffer, PacketBuffer typesBuffer) {
        // The same strip decoding as readFaceVertices; the running last index is named facemode
        // here.
        short a = 0;
        short b = 0;
        short c = 0;
        // Starts at 0 so the first type 1 face's first delta is an absolute index.
        short facemode = 0;

        for (int face = 0; face < this.faceCount; ++face) {
            int type = typesBuffer.readUnsignedByte(-1130636365);
            if (type == 1) {
                a = (short) (indicesBuffer.readSignedSmart((byte) -37) + facemode);
                b = (short) (indicesBuffer.readSignedSmart((byte) -38) + a);
                c = (short) (indicesBuffer.readSignedSmart((byte) -31) + b);
                facemode = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
                if (a > this.usedVertexCount) {
                    this.usedVertexCount = a;
                }

                if (b > this.usedVertexCount) {
                    this.usedVertexCount = b;
                }

                if (c > this.usedVertexCount) {
                    this.usedVertexCount = c;
                }
            }

            if (type == 2) {
                b = c;
                c = (short) (indicesBuffer.readSignedSmart((byte) -47) + facemode);
                facemode = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
                if (c > this.usedVertexCount) {
                    this.usedVertexCount = c;
                }
            }

            if (type == 3) {
                a = c;
                c = (short) (indicesBuffer.readSignedSmart((byte) -22) + facemode);
                facemode = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
                if (c > this.usedVertexCount) {
                    this.usedVertexCount = c;
                }
            }

            // Type 4 swaps a and b before reading the new c.
            if (type == 4) {
                short temp = a;
                a = b;
                b = temp;
                c = (short) (indicesBuffer.readSignedSmart((byte) -42) + facemode);
                facemode = c;
                this.faceVertexA[face] = a;
                this.faceVertexB[face] = b;
                this.faceVertexC[face] = c;
                if (c > this.usedVertexCount) {
                    this.usedVertexCount = c;
                }
            }
        }

        // Highest index plus one; it depends on usedVertexCount having been set to -1 before the
        // call.
        ++this.usedVertexCount;
    }

    public int findOrAddVertexB(int x, int y, int z) {
        // The same lookup as findOrAddVertex: the first exact position match is returned, and
        // otherwise the vertex is appended.
        for (int i = 0; i < this.vertexCount; i++) {
            if (this.vertexX[i] == x && this.vertexY[i] == y && this.vertexZ[i] == z) {
                return i;
            }
        }

        // Appending needs room at vertexCount; new vertices get no label.
        this.vertexX[this.vertexCount] = x;
        this.vertexY[this.vertexCount] = y;
        this.vertexZ[this.vertexCount] = z;
        this.usedVertexCount = this.vertexCount + 1;
        return this.vertexCount++;
    }

    public int findOrAddVertexC(int x, int y, int z) {
        // The same lookup as findOrAddVertex; appending sets usedVertexCount to the new vertex
        // count.
        for (int i = 0; i < this.vertexCount; i++) {
            if (this.vertexX[i] == x && this.vertexY[i] == y && this.vertexZ[i] == z) {
                return i;
            }
        }

        this.vertexX[this.vertexCount] = x;
        this.vertexY[this.vertexCount] = y;
        this.vertexZ[this.vertexCount] = z;
        this.usedVertexCount = this.vertexCount + 1;
        return this.vertexCount++;
    }

    public int findOrAddVertexD(int x, int y, int z) {
        // The same lookup as findOrAddVertex; an existing match leaves usedVertexCount unchanged.
        for (int i = 0; i < this.vertexCount; i++) {
            if (this.vertexX[i] == x && this.vertexY[i] == y && this.vertexZ[i] == z) {
                return i;
            }
        }

        this.vertexX[this.vertexCount] = x;
        this.vertexY[this.vertexCount] = y;
        this.vertexZ[this.vertexCount] = z;
        this.usedVertexCount = this.vertexCount + 1;
        return this.vertexCount++;
    }

    public int findOrAddVertexE(int x, int y, int z) {
        // The same lookup as findOrAddVertex, searching linearly from index 0.
        for (int i = 0; i < this.vertexCount; i++) {
            if (this.vertexX[i] == x && this.vertexY[i] == y && this.vertexZ[i] == z) {
                return i;
            }
        }

        this.vertexX[this.vertexCount] = x;
        this.vertexY[this.vertexCount] = y;
        this.vertexZ[this.vertexCount] = z;
        this.usedVertexCount = this.vertexCount + 1;
        return this.vertexCount++;
    }

    public int addFaceB(int a, int b, int c, byte priority, byte texture, short color, byte opacity, short material) {
        // Appends a face like addFace; the four optional arrays it writes must exist.
        this.faceVertexA[this.faceCount] = (short) a;
        this.faceVertexB[this.faceCount] = (short) b;
        this.faceVertexC[this.faceCount] = (short) c;
        this.facePriorities[this.faceCount] = priority;
        // The texture byte sign-extends, so -1 stays -1.
        this.faceTextureCoords[this.faceCount] = (short) texture;
        this.faceColors[this.faceCount] = color;
        this.facePriority2[this.faceCount] = opacity;
        this.faceTexture[this.faceCount] = material;
        return this.faceCount++;
    }

    void decodeVersion0D(byte[] data) {
        // Follows decodeVersion0 step for step.
        boolean hasFaceTypes = false;
        boolean hasTextures = false;
        PacketBuffer buffer = new PacketBuffer(data);
        PacketBuffer buffer1 = new PacketBuffer(data);
        PacketBuffer buffer2 = new PacketBuffer(data);
        PacketBuffer buffer3 = new PacketBuffer(data);
        PacketBuffer buffer4 = new PacketBuffer(data);
        int version = buffer.readUnsignedByte(-1130636365);
        if (version != VERSION_0) {
            System.out.println("" + version);
            return;
        }
        // The counts come from the 18-byte footer at the end.
        buffer.position = (data.length - 18) * -384389743;
        this.vertexCount = buffer.readUnsignedShort((byte) -39);
        this.faceCount = buffer.readUnsignedShort((byte) -94);
        this.textureCount = buffer.readUnsignedByte(-1130636365);
        int faceTypeFlag = buffer.readUnsignedByte(-1130636365);
        int alphaFlag = buffer.readUnsignedByte(-1130636365);
        int priorityFlag = buffer.readUnsignedByte(-1130636365);
        int faceLabelFlag = buffer.readUnsignedByte(-1130636365);
        int vertexLabelFlag = buffer.readUnsignedByte(-1130636365);
        int xDataSize = buffer.readUnsignedShort((byte) -4);
        int yDataSize = buffer.readUnsignedShort((byte) -30);
        int zDataSize = buffer.readUnsignedShort((byte) -99);
        int faceIndexDataSize = buffer.readUnsignedShort((byte) -47);
        // Sections are laid out from byte 0, summing each size in the fixed version 0 order.
        int offset = 0;
        int vertexFlagsOffset = offset;
        offset += this.vertexCount;
        int faceStripOffset = offset;
        offset += this.faceCount;
        int faceAlphaOffset = offset;
        if (alphaFlag == 255) {
            offset += this.faceCount;
        }
        int faceLabelsOffset = offset;
        if (faceLabelFlag == 1) {
            offset += this.faceCount;
        }
        int faceTypesOffset = offset;
        if (faceTypeFlag == 1) {
            offset += this.faceCount;
        }
        int vertexLabelsOffset = offset;
        if (vertexLabelFlag == 1) {
            offset += this.vertexCount;
        }
        int facePriorityOffset = offset;
        if (priorityFlag == 1) {
            offset += this.faceCount;
        }
        int faceIndicesOffset = offset;
        offset += faceIndexDataSize;
        int faceColorsOffset = offset;
        offset += this.faceCount * 2;
        int texturesOffset = offset;
        offset += this.textureCount * 6;
        int vertexXOffset = offset;
        offset += xDataSize;
        int vertexYOffset = offset;
        offset += yDataSize;
        int vertexZOffset = offset;
        offset += zDataSize;
        this.vertexX = new int[this.vertexCount];
        this.vertexY = new int[this.vertexCount];
        this.vertexZ = new int[this.vertexCount];
        this.faceVertexA = new short[this.faceCount];
        this.faceVertexB = new short[this.faceCount];
        this.faceVertexC = new short[this.faceCount];
        if (this.textureCount > 0) {
            this.textureTypes = new byte[this.textureCount];
            this.textureA = new short[this.textureCount];
            this.textureB = new short[this.textureCount];
            this.textureC = new short[this.textureCount];
        }

        if (vertexLabelFlag == 1) {
            this.vertexLabels = new int[this.vertexCount];
        }

        // The face type option allocates priority, mapping and texture arrays together.
        if (faceTypeFlag == 1) {
            this.facePriorities = new byte[this.faceCount];
            this.faceTextureCoords = new short[this.faceCount];
            this.faceTexture = new short[this.faceCount];
        }

        if (alphaFlag == 255) {
            this.faceTransparency = new byte[this.faceCount];
        } else {
            this.defaultFaceAlpha = (byte) alphaFlag;
        }

        if (priorityFlag == 1) {
            this.facePriority2 = new byte[this.faceCount];
        }

        if (faceLabelFlag == 1) {
            this.faceLabels = new int[this.faceCount];
        }

        this.faceColors = new short[this.faceCount];
        buffer.position = vertexFlagsOffset * -384389743;
        buffer1.position = vertexXOffset * -384389743;
        buffer2.position = vertexYOffset * -384389743;
        buffer3.position = vertexZOffset * -384389743;
        buffer4.position = vertexLabelsOffset * -384389743;
        int prevX = 0;
        int prevY = 0;
        int prevZ = 0;

        for (int i = 0; i < this.vertexCount; i++) {
            // Each vertex's flag byte selects which axis deltas follow.
            int flags = buffer.readUnsignedByte(-1130636365);
            int dx = 0;
            if ((flags & 1) != 0) {
                dx = buffer1.readSignedSmart((byte) -54);
            }

            int dy = 0;
            if ((flags & 2) != 0) {
                dy = buffer2.readSignedSmart((byte) -55);
            }

            int dz = 0;
            if ((flags & 4) != 0) {
                dz = buffer3.readSignedSmart((byte) -121);
            }

            this.vertexX[i] = prevX + dx;
            this.vertexY[i] = prevY + dy;
            this.vertexZ[i] = prevZ + dz;
            prevX = this.vertexX[i];
            prevY = this.vertexY[i];
            prevZ = this.vertexZ[i];
            if (vertexLabelFlag == 1) {
                this.vertexLabels[i] = buffer4.readUnsignedByte(-1130636365);
            }
        }

        buffer.position = faceColorsOffset * -384389743;
        buffer1.position = faceTypesOffset * -384389743;
        buffer2.position = faceAlphaOffset * -384389743;
        buffer3.position = facePriorityOffset * -384389743;
        buffer4.position = faceLabelsOffset * -384389743;

        for (int i = 0; i < this.faceCount; i++) {
            this.faceColors[i] = (short) buffer.readUnsignedShort((byte) -27);
            if (faceTypeFlag == 1) {
                // Type byte bits: 0x1 priority, 0x2 textured, and the rest the mapping index.
                int type = buffer1.readUnsignedByte(-1130636365);
                if ((type & 0x1) == 1) {
                    this.facePriorities[i] = 1;
                    hasFaceTypes = true;
                } else {
                    this.facePriorities[i] = 0;
                }

                // Textured faces move their color value into faceTexture and take 127 as the
                // color.
                if ((type & 0x2) == 2) {
                    this.faceTextureCoords[i] = (short) (byte) (type >> 2);
                    this.faceTexture[i] = this.faceColors[i];
                    this.faceColors[i] = 127;
                    if (this.faceTexture[i] != -1) {
                        hasTextures = true;
                    }
                } else {
                    this.faceTextureCoords[i] = -1;
                    this.faceTexture[i] = -1;
                }
            }

            if (alphaFlag == 255) {
                this.faceTransparency[i] = buffer2.readByte(589738229);
            }

            if (priorityFlag == 1) {
                this.facePriority2[i] = buffer3.readByte(268113883);
            }

            if (faceLabelFlag == 1) {
                this.faceLabels[i] = buffer4.readUnsignedByte(-1130636365);
            }
        }

        // Starting at -1 yields 0 used vertices for a model with no faces.
        this.usedVertexCount = -1;
        buffer.position = faceIndicesOffset * -384389743;
        buffer1.position = faceStripOffset * -384389743;
        short vertexA = 0;
        short vertexB = 0;
        short vertexC = 0;
        short lastVertex = 0;

        for (int face = 0; face < this.faceCount; ++face) {
            int type = buffer1.readUnsignedByte(-1130636365);
            if (type == 1) {
                vertexA = (short) (buffer.readSignedSmart((byte) -85) + lastVertex);
                vertexB = (short) (buffer.readSignedSmart((byte) -118) + vertexA);
                vertexC = (short) (buffer.readSignedSmart((byte) -51) + vertexB);
                lastVertex = vertexC;
                this.faceVertexA[face] = vertexA;
                this.faceVertexB[face] = vertexB;
                this.faceVertexC[face] = vertexC;
                if (vertexA > this.usedVertexCount) {
                    this.usedVertexCount = vertexA;
                }

                if (vertexB > this.usedVertexCount) {
                    this.usedVertexCount = vertexB;
                }

                if (vertexC > this.usedVertexCount) {
                    this.usedVertexCount = vertexC;
                }
            }

            if (type == 2) {
                vertexB = vertexC;
                vertexC = (short) (buffer.readSignedSmart((byte) -5) + lastVertex);
                lastVertex = vertexC;
                this.faceVertexA[face] = vertexA;
                this.faceVertexB[face] = vertexB;
                this.faceVertexC[face] = vertexC;
                if (vertexC > this.usedVertexCount) {
                    this.usedVertexCount = vertexC;
                }
            }

            // Type 3 moves C into A, keeps B and reads a new C.
            if (type == 3) {
                vertexA = vertexC;
                vertexC = (short) (buffer.readSignedSmart((byte) -11) + lastVertex);
                lastVertex = vertexC;
                this.faceVertexA[face] = vertexA;
                this.faceVertexB[face] = vertexB;
                this.faceVertexC[face] = vertexC;
                if (vertexC > this.usedVertexCount) {
                    this.usedVertexCount = vertexC;
                }
            }

            if (type == 4) {
                short temp = vertexA;
                vertexA = vertexB;
                vertexB = temp;
                vertexC = (short) (buffer.readSignedSmart((byte) -92) + lastVertex);
                lastVertex = vertexC;
                this.faceVertexA[face] = vertexA;
                this.faceVertexB[face] = vertexB;
                this.faceVertexC[face] = vertexC;
                if (vertexC > this.usedVertexCount) {
                    this.usedVertexCount = vertexC;
                }
            }
        }

        ++this.usedVertexCount;
        // Textures sit after the colors and hold three unsigned shorts each.
        buffer.position = texturesOffset * -384389743;

        for (int i = 0; i < this.textureCount; i++) {
            this.textureTypes[i] = 0;
            this.textureA[i] = (short) buffer.readUnsignedShort((byte) -119);
            this.textureB[i] = (short) buffer.readUnsignedShort((byte) -48);
            this.textureC[i] = (short) buffer.readUnsignedShort((byte) -38);
        }

        if (this.faceTextureCoords != null) {
            boolean coordsUsed = false;

            for (int i = 0; i < this.faceCount; i++) {
                // 255 after masking means no mapping and is skipped.
                int texIndex = this.faceTextureCoords[i] & 255;
                if (texIndex != 255) {
                    if ((this.textureA[texIndex] & 0xffff) == this.faceVertexA[i] && (this.textureB[texIndex] & 0xffff) == this.faceVertexB[i] && (this.textureC[texIndex] & 0xffff) == this.faceVertexC[i]) {
                        this.faceTextureCoords[i] = -1;
                    } else {
                        coordsUsed = true;
                    }
                }
            }

            if (!coordsUsed) {
                this.faceTextureCoords = null;
            }
        }

        // Arrays no face used are dropped to null.
        if (!hasTextures) {
            this.faceTexture = null;
        }

        if (!hasFaceTypes) {
            this.facePriorities = null;
        }

    }

    public int addFaceC(int a, int b, int c, byte priority, byte texture, short color, byte opacity, short material) {
        // Appends a face like addFace; capacity and the four optional arrays must exist.
        this.faceVertexA[this.faceCount] = (short) a;
        this.faceVertexB[this.faceCount] = (short) b;
        this.faceVertexC[this.faceCount] = (short) c;
        this.facePriorities[this.faceCount] = priority;
        this.faceTextureCoords[this.faceCount] = (short) texture;
        this.faceColors[this.faceCount] = color;
        this.facePriority2[this.faceCount] = opacity;
        this.faceTexture[this.faceCount] = material;
        return this.faceCount++;
    }

    public byte addTextureB(short a, short b, short c, short paramA, short scaleB, short scaleA, byte orientation, byte scaleMode, byte paramC) {
        // The same 255 cap as addTexture, keeping masked indices away from 255.
        if (this.textureCount >= 255) {
            throw new IllegalStateException();
        }
        this.textureTypes[this.textureCount] = 3;
        this.textureA[this.textureCount] = a;
        this.textureB[this.textureCount] = b;
        this.textureC[this.textureCount] = c;
        this.textureParamA[this.textureCount] = paramA;
        this.textureScaleB[this.textureCount] = scaleB;
        this.textureScaleA[this.textureCount] = scaleA;
        this.textureOrientation[this.textureCount] = orientation;
        this.textureScaleMode[this.textureCount] = scaleMode;
        this.textureParamC[this.textureCount] = paramC;
        return (byte) this.textureCount++;
    }

    public byte addTextureC(short a, short b, short c, short paramA, short scaleB, short scaleA, byte orientation, byte scaleMode, byte paramC) {
        // The same 255 cap as addTexture; added textures are type 3 and the index is returned as a
        // byte.
        if (this.textureCount >= 255) {
            throw new IllegalStateException();
        }
        this.textureTypes[this.textureCount] = 3;
        this.textureA[this.textureCount] = a;
        this.textureB[this.textureCount] = b;
        this.textureC[this.textureCount] = c;
        this.textureParamA[this.textureCount] = paramA;
        this.textureScaleB[this.textureCount] = scaleB;
        this.textureScaleA[this.textureCount] = scaleA;
        this.textureOrientation[this.textureCount] = orientation;
        this.textureScaleMode[this.textureCount] = scaleMode;
        this.textureParamC[this.textureCount] = paramC;
        return (byte) this.textureCount++;
    }

    void readTextureDetailsD(PacketBuffer opcodeBuffer, PacketBuffer blendTypesBuffer, PacketBuffer blendCoordsBuffer, PacketBuffer orientationBuffer, PacketBuffer scaleModesBuffer, PacketBuffer paramsBuffer) {
        // The same reads as readTextureDetails, in texture order across six cursors.
        for (int i = 0; i < this.textureCount; ++i) {
            // Types 128 to 255 after masking read nothing.
            int type = this.textureTypes[i] & 255;
            if (type == 0) {
                this.textureA[i] = (short) opcodeBuffer.readUnsignedShort((byte) -73);
                this.textureB[i] = (short) opcodeBuffer.readUnsignedShort((byte) -79);
                this.textureC[i] = (short) opcodeBuffer.readUnsignedShort((byte) -123);
            }

            if (type == 1) {
                this.textureA[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -126);
                this.textureB[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -99);
                this.textureC[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -21);
                if (this.revision < 15) {
                    this.textureParamA[i] = blendCoordsBuffer.readUnsignedShort((byte) -67);
                    if (this.revision < 14) {
                        this.textureScaleB[i] = blendCoordsBuffer.readUnsignedShort((byte) -23);
                    } else {
                        this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 32690);
                    }

                    this.textureScaleA[i] = blendCoordsBuffer.readUnsignedShort((byte) -13);
                } else {
                    this.textureParamA[i] = blendCoordsBuffer.readMedium((short) 15799);
                    this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 16750);
                    this.textureScaleA[i] = blendCoordsBuffer.readMedium((short) 7235);
                }

                this.textureOrientation[i] = orientationBuffer.readByte(-1087492642);
                this.textureScaleMode[i] = scaleModesBuffer.readByte(-30534933);
                this.textureParamC[i] = paramsBuffer.readByte(1237161329);
            }

            // Type 2 adds params B and D after C.
            if (type == 2) {
                this.textureA[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -123);
                this.textureB[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -103);
                this.textureC[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -38);
                if (this.revision < 15) {
                    this.textureParamA[i] = blendCoordsBuffer.readUnsignedShort((byte) -18);
                    if (this.revision < 14) {
                        this.textureScaleB[i] = blendCoordsBuffer.readUnsignedShort((byte) -77);
                    } else {
                        this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 19416);
                    }

                    this.textureScaleA[i] = blendCoordsBuffer.readUnsignedShort((byte) -72);
                } else {
                    this.textureParamA[i] = blendCoordsBuffer.readMedium((short) 26053);
                    this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 15033);
                    this.textureScaleA[i] = blendCoordsBuffer.readMedium((short) 10725);
                }

                this.textureOrientation[i] = orientationBuffer.readByte(405778485);
                this.textureScaleMode[i] = scaleModesBuffer.readByte(-1017251703);
                this.textureParamC[i] = paramsBuffer.readByte(833841849);
                this.textureParamB[i] = paramsBuffer.readByte(-307862088);
                this.textureParamD[i] = paramsBuffer.readByte(669440126);
            }

            if (type == 3) {
                this.textureA[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -111);
                this.textureB[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -92);
                this.textureC[i] = (short) blendTypesBuffer.readUnsignedShort((byte) -74);
                if (this.revision < 15) {
                    this.textureParamA[i] = blendCoordsBuffer.readUnsignedShort((byte) -100);
                    if (this.revision < 14) {
                        this.textureScaleB[i] = blendCoordsBuffer.readUnsignedShort((byte) -91);
                    } else {
                        this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 16444);
                    }

                    this.textureScaleA[i] = blendCoordsBuffer.readUnsignedShort((byte) -43);
                } else {
                    this.textureParamA[i] = blendCoordsBuffer.readMedium((short) 10633);
                    this.textureScaleB[i] = blendCoordsBuffer.readMedium((short) 7199);
                    this.textureScaleA[i] = blendCoordsBuffer.readMedium((short) 14074);
                }

                this.textureOrientation[i] = orientationBuffer.readByte(-545674575);
                this.textureScaleMode[i] = scaleModesBuffer.readByte(345991858);
                this.textureParamC[i] = paramsBuffer.readByte(-782382438);
            }
        }

    }

    public void replaceFaceTextureB(short searchTexture, short replaceTexture) {
        // A null texture array leaves the model unchanged.
        if (faceTexture == null) {
            return;
        }
        for (int i = 0; i < faceCount; i++) {
            if (faceTexture[i] == searchTexture) {
                faceTexture[i] = replaceTexture;
            }
        }
    }

    public void rotateVerticesB(int xOffset, int yOffset, int zOffset) {
        // The same three rotations as rotateVertices: Z angle (X-Y plane), then X angle (Y-Z
        // plane), then Y angle (Z-X plane), each skipped when 0.
        int sin;
        int cos;
        int i;
        if (zOffset != 0) {
            sin = TrigTables.sine[zOffset];
            cos = TrigTables.cosine[zOffset];
            for (i = 0; i < this.vertexCount; i++) {
                int rotated = this.vertexY[i] * sin + this.vertexX[i] * cos >> 14;
                this.vertexY[i] = this.vertexY[i] * cos - this.vertexX[i] * sin >> 14;
                this.vertexX[i] = rotated;
            }
        }

        if (xOffset != 0) {
            sin = TrigTables.sine[xOffset];
            cos = TrigTables.cosine[xOffset];

            for (i = 0; i < this.vertexCount; i++) {
                int rotated = this.vertexY[i] * cos - this.vertexZ[i] * sin >> 14;
                this.vertexZ[i] = this.vertexY[i] * sin + this.vertexZ[i] * cos >> 14;
                this.vertexY[i] = rotated;
            }
        }

        if (yOffset != 0) {
            sin = TrigTables.sine[yOffset];
            cos = TrigTables.cosine[yOffset];

            for (i = 0; i < this.vertexCount; i++) {
                int rotated = this.vertexZ[i] * sin + this.vertexX[i] * cos >> 14;
                this.vertexZ[i] = this.vertexZ[i] * cos - this.vertexX[i] * sin >> 14;
                this.vertexX[i] = rotated;
            }
        }
    }

    public void replaceFaceColorC(short searchColor, short replaceColor) {
        // Exact-match recoloring over the first faceCount faces.
        for (int i = 0; i < faceCount; i++) {
            if (faceColors[i] == searchColor) {
                faceColors[i] = replaceColor;
            }
        }
    }

    public int[][] groupFacesByLabelC() {
        // The same counting sort as groupFacesByLabel; labels must be below 256 and negatives are
        // skipped.
        int maxLabel = 0;
        int[] labelCounts = new int[256];

        for (int i = 0; i < faceCount; i++) {
            int label = faceLabels[i];
            if (label >= 0) {
                labelCounts[label]++;
                if (label > maxLabel) {
                    maxLabel = label;
                }
            }
        }

        int[][] labelGroups = new int[maxLabel + 1][];

        for (int i = 0; i <= maxLabel; i++) {
            labelGroups[i] = new int[labelCounts[i]];
            labelCounts[i] = 0;
        }

        for (int i = 0; i < faceCount; i++) {
            int label = faceLabels[i];
            if (label >= 0) {
                labelGroups[label][labelCounts[label]++] = i;
            }
        }

        return labelGroups;
    }

    public int addFaceD(int a, int b, int c, byte priority, byte texture, short color, byte opacity, short material) {
        // Appends a face like addFace and returns its index.
        this.faceVertexA[this.faceCount] = (short) a;
        this.faceVertexB[this.faceCount] = (short) b;
        this.faceVertexC[this.faceCount] = (short) c;
        this.facePriorities[this.faceCount] = priority;
        this.faceTextureCoords[this.faceCount] = (short) texture;
        this.faceColors[this.faceCount] = color;
        this.facePriority2[this.faceCount] = opacity;
        this.faceTexture[this.faceCount] = material;
        return this.faceCount++;
    }

    /**
     * Translate vertices by delta coordinates.
     *
     * @param offsetX X translation delta
     * @param offsetY Y translation delta
     * @param offsetZ Z translation delta
     */
    public void translateVerticesB(int offsetX, int offsetY, int offsetZ) {
        // Moves all vertexCount vertices; texture values are left alone.
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertexX[i] += offsetX;
            this.vertexY[i] += offsetY;
            this.vertexZ[i] += offsetZ;
        }
    }

    /**
     * Load model from cache.
     *
     * @return the decoded model, or null when the file is missing
     */
    public static ModelData3 loadModelB(ArchiveStore store, int group, int file) {
        // A missing file gives null; otherwise the first byte picks the decoder.
        byte[] data = store.readFile(group, file, 2054667389);
        return data == null ? null : new ModelData3(data);
    }

    public void rotateVerticesC(int xOffset, int yOffset, int zOffset) {
        int sin;
        int cos;
        int i;
        // The same rotation steps and order as rotateVertices, with products shifted right by 14.
        if (zOffset != 0) {
            sin = TrigTables.sine[zOffset];
            cos = TrigTables.cosine[zOffset];
            for (i = 0; i < this.vertexCount; i++) {
                int rotated = this.vertexY[i] * sin + this.vertexX[i] * cos >> 14;
                this.vertexY[i] = this.vertexY[i] * cos - this.vertexX[i] * sin >> 14;
                this.vertexX[i] = rotated;
            }
        }

        if (xOffset != 0) {
            sin = TrigTables.sine[xOffset];
            cos = TrigTables.cosine[xOffset];

            for (i = 0; i < this.vertexCount; i++) {
                int rotated = this.vertexY[i] * cos - this.vertexZ[i] * sin >> 14;
                this.vertexZ[i] = this.vertexY[i] * sin + this.vertexZ[i] * cos >> 14;
                this.vertexY[i] = rotated;
            }
        }

        if (yOffset != 0) {
            sin = TrigTables.sine[yOffset];
            cos = TrigTables.cosine[yOffset];

            for (i = 0; i < this.vertexCount; i++) {
                int rotated = this.vertexZ[i] * sin + this.vertexX[i] * cos >> 14;
                this.vertexZ[i] = this.vertexZ[i] * cos - this.vertexX[i] * sin >> 14;
                this.vertexX[i] = rotated;
            }
        }
    }

    public void rotateVerticesD(int xOffset, int yOffset, int zOffset) {
        int sin;
        int cos;
        int i;
        // The same rotation steps and order as rotateVertices; zero angles skip their step.
        if (zOffset != 0) {
            sin = TrigTables.sine[zOffset];
            cos = TrigTables.cosine[zOffset];
            for (i = 0; i < this.vertexCount; i++) {
                int rotated = this.vertexY[i] * sin + this.vertexX[i] * cos >> 14;
                this.vertexY[i] = this.vertexY[i] * cos - this.vertexX[i] * sin >> 14;
                this.vertexX[i] = rotated;
            }
        }

        if (xOffset != 0) {
            sin = TrigTables.sine[xOffset];
            cos = TrigTables.cosine[xOffset];

            for (i = 0; i < this.vertexCount; i++) {
                int rotated = this.vertexY[i] * cos - this.vertexZ[i] * sin >> 14;
                this.vertexZ[i] = this.vertexY[i] * sin + this.vertexZ[i] * cos >> 14;
                this.vertexY[i] = rotated;
            }
        }

        if (yOffset != 0) {
            sin = TrigTables.sine[yOffset];
            cos = TrigTables.cosine[yOffset];

            for (i = 0; i < this.vertexCount; i++) {
                int rotated = this.vertexZ[i] * sin + this.vertexX[i] * cos >> 14;
                this.vertexZ[i] = this.vertexZ[i] * cos - this.vertexX[i] * sin >> 14;
                this.vertexX[i] = rotated;
            }
        }
    }

    public void shiftVerticesC(int scale) {
        // The same left shift as shiftVertices, scaling coordinates and texture scale values.
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertexX[i] <<= scale;
            this.vertexY[i] <<= scale;
            this.vertexZ[i] <<= scale;
        }

        if (this.textureCount > 0 && this.textureParamA != null) {
            for (int i = 0; i < this.textureParamA.length; i++) {
                this.textureParamA[i] <<= scale;
                this.textureScaleB[i] <<= scale;
                if (this.textureTypes[i] != 1) {
                    this.textureScaleA[i] <<= scale;
                }
            }
        }
    }

    public void shiftVerticesD(int scale) {
        // The same left shift as shiftVertices; type 1 textures keep scaleA unshifted.
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertexX[i] <<= scale;
            this.vertexY[i] <<= scale;
            this.vertexZ[i] <<= scale;
        }

        if (this.textureCount > 0 && this.textureParamA != null) {
            for (int i = 0; i < this.textureParamA.length; i++) {
                this.textureParamA[i] <<= scale;
                this.textureScaleB[i] <<= scale;
                if (this.textureTypes[i] != 1) {
                    this.textureScaleA[i] <<= scale;
                }
            }
        }
    }

    /**
     * Combine multiple models into one.
     * Merges vertices, faces, textures, templates, and materials.
     * Deduplicates vertices by position and updates face references.
     *
     * @param models      array of models to merge
     * @param modelCount  number of models in array
     */
    public ModelData3(ModelData3[] models, int modelCount) {
        // Counts are zeroed here and rebuilt by the passes below.
        this.faceCount = 0;
        this.defaultFaceAlpha = 0;
        this.textureCount = 0;
        this.vertexCount = 0;
        this.faceCount = 0;
        this.textureCount = 0;
        // These ints act as booleans OR-ed over the sources, so an optional per-face array appears
        // in the merged model if any source has it.
        int totalTemplates = 0;
        int totalMaterials = 0;
        int totalAttachments = 0;
        int hasFaceTypes = 0;
        int hasFaceAlpha = 0;
        int hasFacePriority = 0;
        int hasFaceTextureCoords = 0;
        int hasFaceTextures = 0;
        int hasFaceLabels = 0;
        // -1 marks that no source without per-face alpha has been seen; the first such source sets
        // the shared value. If every source has per-face alpha, it stays -1.
        this.defaultFaceAlpha = -1;

        // First pass: calculate total sizes
        for (int i = 0; i < modelCount; i++) {
            // Null entries are skipped in every pass, and only the first modelCount entries are
            // read.
            ModelData3 other = models[i];
            if (other != null) {
                // The first pass sums sizes so each array is allocated once. Vertices are summed
                // before deduplication, so the vertex arrays can be longer than the final
                // vertexCount.
                this.vertexCount += other.vertexCount;
                this.faceCount += other.faceCount;
                this.textureCount += other.textureCount;

                if (other.templates != null) {
                    totalTemplates += other.templates.length;
                }

                if (other.materials != null) {
                    totalMaterials += other.materials.length;
                }

                if (other.attachments != null) {
                    totalAttachments += other.attachments.length;
                }

                hasFaceTypes |= other.facePriorities != null ? 1 : 0;
                // Per-face alpha is needed if any source has it or two sources without it disagree
                // on the shared alpha. Example: defaults 0 and 0 keep a shared 0, while 0 and 50
                // force a per-face array.
                if (other.faceTransparency != null) {
                    hasFaceAlpha = 1;
                } else {
                    if (this.defaultFaceAlpha == -1) {
                        this.defaultFaceAlpha = other.defaultFaceAlpha;
                    }

                    if (this.defaultFaceAlpha != other.defaultFaceAlpha) {
                        hasFaceAlpha = 1;
                    }
                }

                // The remaining optional arrays follow the any-source rule.
                hasFacePriority |= other.facePriority2 != null ? 1 : 0;
                hasFaceTextureCoords |= other.faceTextureCoords != null ? 1 : 0;
                hasFaceTextures |= other.faceTexture != null ? 1 : 0;
                hasFaceLabels |= other.faceLabels != null ? 1 : 0;
            }
        }

        // Allocate merged arrays
        this.vertexX = new int[this.vertexCount];
        // Coordinate arrays are sized for the sum of all source vertices, the most the
        // deduplicating lookup can append.
        this.vertexY = new int[this.vertexCount];
        this.vertexZ = new int[this.vertexCount];
        // Vertex labels and label bits always exist in a merged model, because addVertexFromModel
        // writes both.
        this.vertexLabels = new int[this.vertexCount];
        this.vertexLabelBits = new short[this.vertexCount];

        this.faceVertexA = new short[this.faceCount];
        this.faceVertexB = new short[this.faceCount];
        this.faceVertexC = new short[this.faceCount];
        // Optional face arrays are created only when some source has them.
        if (hasFaceTypes != 0) {
            this.facePriorities = new byte[this.faceCount];
        }

        if (hasFaceAlpha != 0) {
            this.faceTransparency = new byte[this.faceCount];
        }

        if (hasFacePriority != 0) {
            this.facePriority2 = new byte[this.faceCount];
        }

        if (hasFaceTextureCoords != 0) {
            this.faceTextureCoords = new short[this.faceCount];
        }

        // Colors are always carried over.
        this.faceColors = new short[this.faceCount];
        if (hasFaceTextures != 0) {
            this.faceTexture = new short[this.faceCount];
        }

        if (hasFaceLabels != 0) {
            this.faceLabels = new int[this.faceCount];
        }

        // Records, for each merged face, the bit of the model it came from.
        this.faceLabelBits = new short[this.faceCount];
        // Every texture array, including the type 2 extras, is allocated at the summed count,
        // because the third pass may copy any type.
        if (this.textureCount > 0) {
            this.textureTypes = new byte[this.textureCount];
            this.textureA = new short[this.textureCount];
            this.textureB = new short[this.textureCount];
            this.textureC = new short[this.textureCount];
            this.textureParamA = new int[this.textureCount];
            this.textureScaleB = new int[this.textureCount];
            this.textureScaleA = new int[this.textureCount];
            this.textureOrientation = new byte[this.textureCount];
            this.textureScaleMode = new byte[this.textureCount];
            this.textureParamC = new int[this.textureCount];
            this.textureParamB = new int[this.textureCount];
            this.textureParamD = new int[this.textureCount];
        }

        // Attachment, template and material arrays are sized to their sums and left null when
        // empty.
        if (totalAttachments > 0) {
            this.attachments = new CameraPitch2[totalAttachments];
        }

        if (totalTemplates > 0) {
            this.templates = new TemplateDefinition[totalTemplates];
        }

        if (totalMaterials > 0) {
            this.materials = new Material[totalMaterials];
        }

        // Reset counts for second pass
        this.vertexCount = 0;
        // Counts restart at zero and grow as entries are appended, so after the passes they hold
        // the merged sizes.
        this.faceCount = 0;
        this.textureCount = 0;
        int templateOffset = 0;
        int materialOffset = 0;
        int attachmentOffset = 0;

        // Second pass: merge all vertices, faces, templates and materials
        for (int i = 0; i < modelCount; i++) {
            // Model i contributes bit 1 << i. The cast keeps 16 bits, so index 15 gives a negative
            // bit and indices from 16 on give 0.
            short modelFlag = (short) (1 << i);
            ModelData3 other = models[i];
            // The merged face count before this model, used to shift its template face indices.
            int originalFaceCount = this.faceCount;
            if (other != null) {
                // Each attachment is re-pointed at the same face in the merged numbering by adding
                // the number of faces already merged.
                if (other.attachments != null) {
                    for (int j = 0; j < other.attachments.length; j++) {
                        CameraPitch2 attachment = other.attachments[j];
                        this.attachments[attachmentOffset++] = attachment.withFace(attachment.faceIndex * 2063147577
                                + this.faceCount, 1699067279);
                    }
                }

                for (int j = 0; j < other.faceCount; j++) {
                    // Priorities and facePriority2 are copied only when the source has them, and
                    // otherwise keep zero.
                    if (hasFaceTypes != 0 && other.facePriorities != null) {
                        this.facePriorities[this.faceCount] = other.facePriorities[j];
                    }

                    // A source without per-face alpha fills its faces with its shared alpha.
                    if (hasFaceAlpha != 0) {
                        if (other.faceTransparency != null) {
                            this.faceTransparency[this.faceCount] = other.faceTransparency[j];
                        } else {
                            this.faceTransparency[this.faceCount] = other.defaultFaceAlpha;
                        }
                    }

                    if (hasFacePriority != 0 && other.facePriority2 != null) {
                        this.facePriority2[this.faceCount] = other.facePriority2[j];
                    }

                    // Sources without texture ids or labels fill -1, the none value used
                    // everywhere else.
                    if (hasFaceTextures != 0) {
                        if (other.faceTexture != null) {
                            this.faceTexture[this.faceCount] = other.faceTexture[j];
                        } else {
                            this.faceTexture[this.faceCount] = -1;
                        }
                    }

                    if (hasFaceLabels != 0) {
                        if (other.faceLabels != null) {
                            this.faceLabels[this.faceCount] = other.faceLabels[j];
                        } else {
                            this.faceLabels[this.faceCount] = -1;
                        }
                    }

                    // Each corner is looked up by position, so corners shared with earlier faces
                    // or models reuse one merged vertex. Example: two models touching at (0, 0, 0)
                    // share one vertex with bits 1 | 2 = 3.
                    this.faceVertexA[this.faceCount] = (short) this.addVertexFromModel(other, other.faceVertexA[j], modelFlag);
                    this.faceVertexB[this.faceCount] = (short) this.addVertexFromModel(other, other.faceVertexB[j], modelFlag);
                    this.faceVertexC[this.faceCount] = (short) this.addVertexFromModel(other, other.faceVertexC[j], modelFlag);
                    // Each merged face records only the bit of its own model.
                    this.faceLabelBits[this.faceCount] = modelFlag;
                    this.faceColors[this.faceCount] = other.faceColors[j];
                    ++this.faceCount;
                }

                // Template corners go through the same lookup, so they index the merged vertex
                // arrays.
                if (other.templates != null) {
                    for (int j = 0; j < other.templates.length; j++) {
                        int mappedA = this.addVertexFromModel(other, other.templates[j].vertexA
                                * 1617432081, modelFlag);
                        int mappedB = this.addVertexFromModel(other, other.templates[j].vertexB
                                * -1814571047, modelFlag);
                        int mappedC = this.addVertexFromModel(other, other.templates[j].vertexC
                                * -1113327797, modelFlag);
                        // The template's face index moves by the faces merged before this model.
                        this.templates[templateOffset] = other.templates[j].withIndices(other.templates[j].faceIndex
                                * 955493627 + originalFaceCount, mappedA, mappedB, mappedC, -1855138079);
                        ++templateOffset;
                    }
                }

                // Each material's vertex goes through the same position lookup.
                if (other.materials != null) {
                    for (int j = 0; j < other.materials.length; j++) {
                        int mappedVertex = this.addVertexFromModel(other, other.materials[j].vertexIndex
                                * 1816119847, modelFlag);
                        this.materials[materialOffset] = other.materials[j].withVertex(mappedVertex,
                                1062792659);
                        ++materialOffset;
                    }
                }
            }
        }

        // Write position in faceTextureCoords, advancing once per face of every non-null model.
        int textureFaceIndex = 0;
        // Set before the third pass, so vertices appended there for type 0 textures lie beyond
        // usedVertexCount.
        this.usedVertexCount = this.vertexCount;

        // Third pass: copy texture mappings and textures
        for (int i = 0; i < modelCount; i++) {
            // The third pass visits models in the same order as the second, so mapping entries
            // line up with the merged faces.
            short modelFlag = (short) (1 << i);
            ModelData3 other = models[i];
            if (other != null) {
                for (int j = 0; j < other.faceCount; j++) {
                    // Mapping indices are shifted by the textures merged before this model, and -1
                    // or a missing array stays -1. Example: if model 0 has 3 textures, model 1's
                    // mapping 1 becomes 4.
                    if (hasFaceTextureCoords != 0) {
                        this.faceTextureCoords[textureFaceIndex++] = (short) ((other.faceTextureCoords != null) &&
                                (other.faceTextureCoords[j] != -1) ? other.faceTextureCoords[j]
                                + this.textureCount : -1);
                    }
                }

                // Textures are appended after this model's faces are handled, so the shift for the
                // next model includes them.
                for (int j = 0; j < other.textureCount; j++) {
                    byte textureType = this.textureTypes[this.textureCount] = other.textureTypes[j];
                    // Type 0 textures name source vertices, so their indices go through the vertex
                    // lookup.
                    if (textureType == 0) {
                        this.textureA[this.textureCount] = (short) this.addVertexFromModel(other, other.textureA[j],
                                modelFlag);
                        this.textureB[this.textureCount] = (short) this.addVertexFromModel(other, other.textureB[j],
                                modelFlag);
                        this.textureC[this.textureCount] = (short) this.addVertexFromModel(other, other.textureC[j],
                                modelFlag);
                    }

                    // Types 1 to 3 copy their vertex indices unchanged, together with all their
                    // parameters.
                    if ((textureType >= 1) && (textureType <= 3)) {
                        this.textureA[this.textureCount] = other.textureA[j];
                        this.textureB[this.textureCount] = other.textureB[j];
                        this.textureC[this.textureCount] = other.textureC[j];
                        this.textureParamA[this.textureCount] = other.textureParamA[j];
                        this.textureScaleB[this.textureCount] = other.textureScaleB[j];
                        this.textureScaleA[this.textureCount] = other.textureScaleA[j];
                        this.textureOrientation[this.textureCount] = other.textureOrientation[j];
                        this.textureScaleMode[this.textureCount] = other.textureScaleMode[j];
                        this.textureParamC[this.textureCount] = other.textureParamC[j];
                    }

                    // Only type 2 carries the two extra params; other types leave them 0.
                    if (textureType == 2) {
                        this.textureParamB[this.textureCount] = other.textureParamB[j];
                        this.textureParamD[this.textureCount] = other.textureParamD[j];
                    }

                    // Advances the merged texture count, which is also the offset for later
                    // models' mappings.
                    ++this.textureCount;
                }
            }
        }
    }

    public void scaleVertices(int scale) {
        // The same left shift as shiftVertices. Example: scale 1 doubles every coordinate.
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertexX[i] <<= scale;
            this.vertexY[i] <<= scale;
            this.vertexZ[i] <<= scale;
        }

        // Texture scale values are shifted only when complex-texture arrays exist, and type 1
        // keeps scaleA unshifted.
        if (this.textureCount > 0 && this.textureParamA != null) {
            for (int i = 0; i < this.textureParamA.length; i++) {
                this.textureParamA[i] <<= scale;
                this.textureScaleB[i] <<= scale;
                if (this.textureTypes[i] != 1) {
                    this.textureScaleA[i] <<= scale;
                }
            }
        }
    }

    public void scaleVerticesB(int scale) {
        // Left-shifts coordinates and texture scale values like shiftVertices.
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertexX[i] <<= scale;
            this.vertexY[i] <<= scale;
            this.vertexZ[i] <<= scale;
        }

        if (this.textureCount > 0 && this.textureParamA != null) {
            for (int i = 0; i < this.textureParamA.length; i++) {
                this.textureParamA[i] <<= scale;
                this.textureScaleB[i] <<= scale;
                if (this.textureTypes[i] != 1) {
                    this.textureScaleA[i] <<= scale;
                }
            }
        }
    }

    public void scaleVerticesC(int scale) {
        // Left-shifts coordinates and texture scale values like shiftVertices; scale must suit int
        // shifts.
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertexX[i] <<= scale;
            this.vertexY[i] <<= scale;
            this.vertexZ[i] <<= scale;
        }

        if (this.textureCount > 0 && this.textureParamA != null) {
            for (int i = 0; i < this.textureParamA.length; i++) {
                this.textureParamA[i] <<= scale;
                this.textureScaleB[i] <<= scale;
                if (this.textureTypes[i] != 1) {
                    this.textureScaleA[i] <<= scale;
                }
            }
        }
    }
}
