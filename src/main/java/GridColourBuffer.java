/*
 * Builds per-vertex colour data in native memory for a grid-based terrain model, plus 16-bit index
 * lists for chosen triangles. Memory use follows a fixed order: an allocate method reserves four
 * bytes per vertex and clears the alpha bytes, the writeColour methods fill the RGB bytes, the
 * setOpaque methods set alpha, and a flushAndFree method copies the bytes into a new VertexBuffer
 * and frees the native block. Separately, the setFaceBit methods mark triangles per grid cell in
 * faceMasks. The writeFaceIndices methods then read those marks with model.tileIndices to append
 * indices to the shared context.scratchBuffer, recording indexCount and the index range. Many
 * overrides share identical bodies.
 */
import java.nio.ByteBuffer;

public class GridColourBuffer extends TerrainColourBuffer {

    /**
     * Taken from the model in the constructor; supplies the native memory access, scratch buffer,
     * tint lookup, colour byte order and vertex buffer creation used throughout.
     */
    GlToolkit context;

    // One bit per triangle of each grid cell; set bits select the triangles written as indices.
    int[] faceMasks;

    GridModel model;

    float scale;

    /**
     * Smallest and largest vertex index written by the last writeFaceIndices call; both are 0
     * after construction.
     */
    int minIndex;
    int maxIndex;

    int textureId;

    /**
     * Incremented once per setFaceBit call, so setting the same bit twice counts twice.
     */
    int faceCount;

    BufferSettings bufferSettings;

    /**
     * Holds the uploaded colours after a flushAndFree call; each such call replaces it with a
     * newly created buffer.
     */
    VertexBuffer gpuBuffer;

    /**
     * Number of indices, three per selected triangle, written by the last writeFaceIndices call.
     */
    int indexCount;

    // Native memory holding four bytes per vertex: three colour bytes and one alpha byte.
    long address;

    /**
     * For each listed cell, writes the three vertex indices of every triangle whose bit is set in
     * that cell's mask, appending them to the shared scratch buffer at its current position.
     */
    @Override
    void writeFaceIndices(int[] faceIndices, int faceIndicesCount) {
        indexCount = 0;

        // Sentinels that any real index replaces; if no triangle is written they stay at 32767 and
        // -32768.
        minIndex = 32767;
        maxIndex = -32768;

        // The buffer's position is not reset here, so the caller must prepare it before this call.
        ByteBuffer buffer = context.scratchBuffer;

        for (int i = 0; i < faceIndicesCount; i++) {
            int faceIndex = faceIndices[i];

            // Cells with no triangle data or an empty mask add nothing.
            short[] faceIndicesdata = model.tileIndices[faceIndex];
            int faceMask = faceMasks[faceIndex];

            if (faceMask != 0 && faceIndicesdata != null) {
                // m counts triangles in the cell, so bit m of the mask selects the triangle
                // starting at element 3*m.
                int m = 0;

                for (int j = 0; j < faceIndicesdata.length; ) {
                    // Unselected triangle: skip its three indices, e.g. mask 0b101 writes
                    // triangles 0 and 2 and skips 1.
                    if ((faceMask & 1 << m++) == 0) {
                        j += 3;
                    } else {
                        for (int k = 0; k < 3; k++) {
                            // The mask reads the stored short as unsigned, giving a value from 0
                            // to 65535.
                            int index = faceIndicesdata[j++] & 0xFFFF;

                            if (index > maxIndex) {
                                maxIndex = index;
                            }

                            if (index < minIndex) {
                                minIndex = index;
                            }

                            // Each index takes two bytes in the buffer, in the buffer's byte
                            // order.
                            buffer.putShort((short) index);
                        }

                        indexCount += 3;
                    }
                }
            }
        }
    }

    /**
     * Byte 3 of the vertex's four-byte slot is alpha; -1 stores 0xFF. The address must come from
     * an allocate call that has not yet been freed.
     */
    @Override
    void setOpaque(int index) {
        context.unsafe.putByte(address + index * 4 + 3, (byte) -1);
    }

    @Override
    void markOpaque(int index) {
        context.unsafe.putByte(address + index * 4 + 3, (byte) -1);
    }

    /**
     * Reserves size*4 bytes of native memory and zeroes only each alpha byte, so every vertex
     * starts transparent; the colour bytes stay uninitialised until writeColour fills them.
     */
    @Override
    void allocate(int size) {
        address = context.unsafe.allocateMemory(size * 4);

        for (int i = 3; i < size * 4; i += 4) {
            context.unsafe.putByte(address + i, (byte) 0);
        }
    }

    /**
     * Computes one vertex colour from the packed RGB value c, optionally tints it by the texture,
     * scales it by depth and stores three bytes at index*4; the alpha byte is left alone.
     */
    @Override
    void writeColour(int index, int c, int brightness, float depth) {
        int offset = index * 4;
        int colour = c;

        int hue;
        int saturation;
        int luminance;

        // A textureId of -1 skips all tinting; otherwise the tint is looked up on every call.
        if (textureId != -1) {
            ColourTint tint = context.clientScriptHelper.getTint(textureId, 2060512300);

            // Masking with 255 keeps blendAmount in 0 to 255, which is the weight given to the
            // grey colour below.
            int textureColour = tint.blendAmount & 255;

            if (textureColour != 0 && tint.blendMode != 4) {
                int texturedColour;

                // Brightness maps to a grey with all three channels equal to twice the brightness:
                // 64 * 131586 gives 0x808080; anything above 127 becomes white and anything below
                // 0 becomes black.
                if (brightness < 0) {
                    texturedColour = 0;
                } else if (brightness > 127) {
                    texturedColour = 16777215;
                } else {
                    texturedColour = brightness * 131586;
                }

                if (textureColour == 256) {
                    colour = texturedColour;
                } else {
                    // Blends red and blue together in the 0xFF00FF lanes and green alone, with
                    // weights that sum to 256, then shifts right by 8. Example: weight 128, colour
                    // 0xFF0000 and black grey give 0xFF0000*128 = 0x7F800000, masked to
                    // 0x7F000000, shifted to 0x7F0000.
                    int inverseTextureColour = 256 - textureColour;
                    colour = ((colour & 16711935) * inverseTextureColour + (texturedColour & 16711935) * textureColour & -16711936) + ((colour & 65280) * inverseTextureColour + (texturedColour & 65280) * textureColour & 16711680) >> 8;
                }
            }

            // A nonzero brightness brightens the colour by a factor of (256 + brightness)/256,
            // between about 1.0 and 2.0.
            int textureBrightness = tint.brightness & 255;

            if (textureBrightness != 0) {
                // hue, saturation and blue hold the red, green and blue bytes here.
                textureBrightness += 256;

                hue = (colour & 16711680) >> 16;
                saturation = (colour & 65280) >> 8;
                int blue = colour & 255;

                // Each product is clamped to 65535 so that taking the top byte gives at most 255:
                // with brightness 128 (factor 384), 100 becomes 38400 >> 8 = 150, and 200 becomes
                // 76800, clamped to 65535, giving 255.
                hue = hue * textureBrightness;

                if (hue > 65535) {
                    hue = 65535;
                }

                saturation = saturation * textureBrightness;

                if (saturation > 65535) {
                    saturation = 65535;
                }

                blue = blue * textureBrightness;

                if (blue > 65535) {
                    blue = 65535;
                }

                colour = (hue << 8 & 16711680) + (saturation & 65280) + (blue >> 8);
            }
        }

        // A depth of exactly 1.0 leaves the colour unchanged; otherwise each channel is multiplied
        // by depth, truncated and clamped to 0 to 255, e.g. 200 at depth 0.5 becomes 100.
        if (depth != 1.0F) {
            hue = colour >> 16 & 255;
            saturation = colour >> 8 & 255;

            luminance = colour & 255;

            int red = (int) (hue * depth);

            if (red < 0) {
                red = 0;
            } else if (red > 255) {
                red = 255;
            }

            int green = (int) (saturation * depth);

            if (green < 0) {
                green = 0;
            } else if (green > 255) {
                green = 255;
            }

            int blue = (int) (luminance * depth);

            if (blue < 0) {
                blue = 0;
            } else if (blue > 255) {
                blue = 255;
            }

            colour = red << 16 | green << 8 | blue;
        }

        // colourOrder 0 stores red, green, blue in that order; any other value stores blue, green,
        // red.
        if (context.colourOrder == 0) {
            context.unsafe.putByte(address + offset, (byte) (colour >> 16));
            context.unsafe.putByte(address + offset + 1, (byte) (colour >> 8));
            context.unsafe.putByte(address + offset + 2, (byte) colour);
        } else {
            context.unsafe.putByte(address + offset, (byte) colour);
            context.unsafe.putByte(address + offset + 1, (byte) (colour >> 8));
            context.unsafe.putByte(address + offset + 2, (byte) (colour >> 16));
        }
    }

    /**
     * Creates a vertex buffer, gives it vertexCount*4 bytes with a 4-byte stride and copies that
     * many bytes from native memory.
     */
    @Override
    void flushAndFree(int vertexCount) {
        gpuBuffer = context.createVertexBuffer(false);
        gpuBuffer.allocate(vertexCount * 4, 4);
        gpuBuffer.upload(0, vertexCount * 4, address);
        // After this the address is freed, so no write or flush may use it until an allocate
        // method sets a new address.
        context.unsafe.freeMemory(address);
    }

    /**
     * The model supplies the shared context; faceMasks gets one int per grid cell.
     */
    GridColourBuffer(GridModel model, int textureId, int scale, BufferSettings bufferSettings) {
        super();

        indexCount = 0;
        minIndex = 0;
        maxIndex = 0;

        this.model = model;
        context = model.context;
        this.textureId = textureId;
        // The integer scale is kept as a float.
        this.scale = scale;
        this.bufferSettings = bufferSettings;
        // The grid dimensions are stored encoded; the multipliers decode them.
        faceMasks = new int[this.model.width * 850950353 * (this.model.height * 1479505367)];
    }

    /**
     * Same steps as allocate: four bytes per vertex, with only the alpha bytes cleared.
     */
    @Override
    void allocateCleared(int size) {
        address = context.unsafe.allocateMemory(size * 4);

        for (int i = 3; i < size * 4; i += 4) {
            context.unsafe.putByte(address + i, (byte) 0);
        }
    }

    /**
     * Same steps as writeFaceIndices: resets the count and range, then appends the indices of the
     * selected triangles to the scratch buffer.
     */
    @Override
    void writeFaceIndicesChecked(int[] faceIndices, int faceIndicesCount) {
        indexCount = 0;

        minIndex = 32767;
        maxIndex = -32768;

        ByteBuffer buffer = context.scratchBuffer;
        for (int i = 0; i < faceIndicesCount; i++) {
            int faceIndex = faceIndices[i];

            short[] faceIndicesdata = model.tileIndices[faceIndex];
            int faceMask = faceMasks[faceIndex];

            if (faceMask != 0 && faceIndicesdata != null) {
                int m = 0;

                for (int j = 0; j < faceIndicesdata.length; ) {
                    if ((faceMask & 1 << m++) == 0) {
                        j += 3;
                    } else {
                        for (int k = 0; k < 3; k++) {
                            int index = faceIndicesdata[j++] & 0xFFFF;

                            if (index > maxIndex) {
                                maxIndex = index;
                            }

                            if (index < minIndex) {
                                minIndex = index;
                            }

                            buffer.putShort((short) index);
                        }

                        indexCount += 3;
                    }
                }
            }
        }
    }

    /**
     * Same steps as allocate.
     */
    @Override
    void allocateZeroed(int size) {
        address = context.unsafe.allocateMemory(size * 4);

        for (int i = 3; i < size * 4; i += 4) {
            context.unsafe.putByte(address + i, (byte) 0);
        }
    }

    /**
     * Sets bit faceBit in the mask of cell (faceX, faceY); cells are stored row by row, so the
     * index is faceX plus the decoded width times faceY.
     */
    @Override
    void setFaceBit(int faceX, int faceY, int faceBit) {
        faceMasks[faceX + 850950353 * model.width * faceY] |= 1 << faceBit;
        ++faceCount;
    }

    /**
     * Same as setFaceBit.
     */
    @Override
    void setFaceBitA(int faceX, int faceY, int faceBit) {
        faceMasks[faceX + 850950353 * model.width * faceY] |= 1 << faceBit;
        ++faceCount;
    }

    /**
     * Same as setFaceBit.
     */
    @Override
    void setFaceBitB(int faceX, int faceY, int faceBit) {
        faceMasks[faceX + 850950353 * model.width * faceY] |= 1 << faceBit;
        ++faceCount;
    }

    /**
     * Same as allocate: zeroes only the alpha bytes.
     */
    @Override
    void allocateFilled(int size) {
        address = context.unsafe.allocateMemory(size * 4);

        for (int i = 3; i < size * 4; i += 4) {
            context.unsafe.putByte(address + i, (byte) 0);
        }
    }

    /**
     * Same as setFaceBit.
     */
    @Override
    void setFaceBitC(int faceX, int faceY, int faceBit) {
        faceMasks[faceX + 850950353 * model.width * faceY] |= 1 << faceBit;
        ++faceCount;
    }

    /**
     * Same as setFaceBit.
     */
    @Override
    void setFaceBitD(int faceX, int faceY, int faceBit) {
        faceMasks[faceX + 850950353 * model.width * faceY] |= 1 << faceBit;
        ++faceCount;
    }

    /**
     * Same steps as writeColour; only the second argument passed to getTint differs.
     */
    @Override
    void writeColourAlt(int index, int c, int brightness, float depth) {
        int offset = index * 4;
        int colour = c;

        int hue;
        int saturation;
        int luminance;

        if (textureId != -1) {
            ColourTint tint = context.clientScriptHelper.getTint(textureId, 1626531501);

            int textureColour = tint.blendAmount & 255;

            if (textureColour != 0 && tint.blendMode != 4) {
                int texturedColour;

                if (brightness < 0) {
                    texturedColour = 0;
                } else if (brightness > 127) {
                    texturedColour = 16777215;
                } else {
                    texturedColour = brightness * 131586;
                }

                if (textureColour == 256) {
                    colour = texturedColour;
                } else {
                    int inverseTextureColour = 256 - textureColour;
                    colour = ((colour & 16711935) * inverseTextureColour + (texturedColour & 16711935) * textureColour & -16711936) + ((colour & 65280) * inverseTextureColour + (texturedColour & 65280) * textureColour & 16711680) >> 8;
                }
            }

            int textureBrightness = tint.brightness & 255;

            if (textureBrightness != 0) {
                textureBrightness += 256;

                hue = (colour & 16711680) >> 16;
                saturation = (colour & 65280) >> 8;
                int blue = colour & 255;

                hue = hue * textureBrightness;

                if (hue > 65535) {
                    hue = 65535;
                }

                saturation = saturation * textureBrightness;

                if (saturation > 65535) {
                    saturation = 65535;
                }

                blue = blue * textureBrightness;

                if (blue > 65535) {
                    blue = 65535;
                }

                colour = (hue << 8 & 16711680) + (saturation & 65280) + (blue >> 8);
            }
        }

        if (depth != 1.0F) {
            hue = colour >> 16 & 255;
            saturation = colour >> 8 & 255;

            luminance = colour & 255;

            int red = (int) (hue * depth);

            if (red < 0) {
                red = 0;
            } else if (red > 255) {
                red = 255;
            }

            int green = (int) (saturation * depth);

            if (green < 0) {
                green = 0;
            } else if (green > 255) {
                green = 255;
            }

            int blue = (int) (luminance * depth);

            if (blue < 0) {
                blue = 0;
            } else if (blue > 255) {
                blue = 255;
            }

            colour = red << 16 | green << 8 | blue;
        }

        if (context.colourOrder == 0) {
            context.unsafe.putByte(address + offset, (byte) (colour >> 16));
            context.unsafe.putByte(address + offset + 1, (byte) (colour >> 8));
            context.unsafe.putByte(address + offset + 2, (byte) colour);
        } else {
            context.unsafe.putByte(address + offset, (byte) colour);
            context.unsafe.putByte(address + offset + 1, (byte) (colour >> 8));
            context.unsafe.putByte(address + offset + 2, (byte) (colour >> 16));
        }
    }

    /**
     * Same as flushAndFree: uploads vertexCount*4 bytes, then frees the native block.
     */
    @Override
    void flushAndFreeA(int vertexCount) {
        gpuBuffer = context.createVertexBuffer(false);
        gpuBuffer.allocate(vertexCount * 4, 4);
        gpuBuffer.upload(0, vertexCount * 4, address);
        context.unsafe.freeMemory(address);
    }

    /**
     * Same as flushAndFree.
     */
    @Override
    void flushAndFreeB(int vertexCount) {
        gpuBuffer = context.createVertexBuffer(false);
        gpuBuffer.allocate(vertexCount * 4, 4);
        gpuBuffer.upload(0, vertexCount * 4, address);
        context.unsafe.freeMemory(address);
    }

    /**
     * Same steps as writeFaceIndices.
     */
    @Override
    void writeFaceIndicesAlt(int[] faceIndices, int faceIndicesCount) {
        indexCount = 0;

        minIndex = 32767;
        maxIndex = -32768;

        ByteBuffer buffer = context.scratchBuffer;

        for (int i = 0; i < faceIndicesCount; i++) {
            int faceIndex = faceIndices[i];

            short[] faceIndicesdata = model.tileIndices[faceIndex];
            int faceMask = faceMasks[faceIndex];

            if (faceMask != 0 && faceIndicesdata != null) {
                int m = 0;

                for (int j = 0; j < faceIndicesdata.length; ) {
                    if ((faceMask & 1 << m++) == 0) {
                        j += 3;
                    } else {
                        for (int k = 0; k < 3; k++) {
                            int index = faceIndicesdata[j++] & 0xFFFF;

                            if (index > maxIndex) {
                                maxIndex = index;
                            }

                            if (index < minIndex) {
                                minIndex = index;
                            }

                            buffer.putShort((short) index);
                        }

                        indexCount += 3;
                    }
                }
            }
        }
    }

    /**
     * Same as flushAndFree.
     */
    @Override
    void flushAndFreeC(int vertexCount) {
        gpuBuffer = context.createVertexBuffer(false);
        gpuBuffer.allocate(vertexCount * 4, 4);
        gpuBuffer.upload(0, vertexCount * 4, address);
        context.unsafe.freeMemory(address);
    }

    /**
     * Same steps as writeFaceIndices, including the reset of indexCount and the index range.
     */
    @Override
    void writeFaceIndicesAltB(int[] faceIndices, int faceIndicesCount) {
        indexCount = 0;

        minIndex = 32767;
        maxIndex = -32768;

        ByteBuffer buffer = context.scratchBuffer;

        for (int i = 0; i < faceIndicesCount; i++) {
            int faceIndex = faceIndices[i];

            short[] faceIndicesdata = model.tileIndices[faceIndex];
            int faceMask = faceMasks[faceIndex];

            if (faceMask != 0 && faceIndicesdata != null) {
                int m = 0;

                for (int j = 0; j < faceIndicesdata.length; ) {
                    if ((faceMask & 1 << m++) == 0) {
                        j += 3;
                    } else {
                        for (int k = 0; k < 3; k++) {
                            int index = faceIndicesdata[j++] & 0xFFFF;

                            if (index > maxIndex) {
                                maxIndex = index;
                            }

                            if (index < minIndex) {
                                minIndex = index;
                            }

                            buffer.putShort((short) index);
                        }

                        indexCount += 3;
                    }
                }
            }
        }
    }
}
