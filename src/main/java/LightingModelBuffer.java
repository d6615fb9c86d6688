/**
 * Builds a vertex-colored terrain patch lit by one point light, uploads it once as GPU vertex and
 * index buffers, and later draws it whole when any of its tiles is visible. The constructor finds
 * the tile bounds covered by the light's radius and derives a normal at each grid point from
 * height slopes. It counts the indices it will need, then sends every triangle corner through
 * addShadedVertexSecondary, which computes a lit color and appends position, color and index to
 * two builders. Vertices at shared positions are reused through a hash table keyed by packed world
 * coordinates. The builders, table and normal grids exist only during construction, leaving the
 * buffers, attributes, bounds and indexCount for renderVisible.
 */
public class LightingModelBuffer extends ModelBuffer {

    GlVertexArray vertexBuffer;
    GlIndexArray indexBuffer;
    VertexAttribute2 positionAttribute;
    VertexAttribute2 colorAttribute;
    /**
     * Number of indices found by the constructor's counting pass; it sizes the builders and is the
     * count passed to drawIndexed.
     */
    int indexCount;
    GlToolkit renderer;
    /**
     * The PointLight whose position, radius, color and intensity drive both the shading and the
     * tile bounds.
     */
    PointLight camera;
    GridModel region;
    /**
     * Maps a packed world-coordinate key to the short index already emitted there, so shared
     * corners are written once.
     */
    NodeHashTable indexTable;
    StreamPacket vertexBuilder;
    PacketBuffer indexBuilder;
    /**
     * The normal x component per grid point, indexed [gridX][gridZ] from minX/minZ, with one extra
     * row and column because shading reads x + 1 and z + 1; points that are never filled stay
     * zero.
     */
    float[][] nxGrid;
    float[][] nyGrid;
    float[][] nzGrid;
    /**
     * Inclusive tile bounds of the lit patch, computed in the constructor and used again by
     * renderVisible.
     */
    int minX;
    int maxX;
    int minZ;
    int maxZ;
    /**
     * Next vertex index to hand out; it is cast to short, so indices past 32767 wrap.
     */
    int vertexCounter;

    void addShadedVertex(int x, int z, int baseX, int baseZ, int height, int i) {
        long key = -1L;
        // World position is the tile coordinate shifted left by the region's shift amount, plus
        // the in-tile offset passed in height and i.
        int worldX = height + (baseX << region.tileShift * -825914069);
        int worldZ = i + (baseZ << region.tileShift * -825914069);
        // Height comes from interpolateHeightSeeded here, whereas addShadedVertexSecondary uses
        // getHeightAt.
        int worldY = region.interpolateHeightSeeded(worldX, worldZ, (byte) -112);
        // reuse the index of a vertex already emitted at this position
        if ((height & 127) == 0 || (i & 127) == 0) {
            // The key puts the low 16 bits of worldZ above the low 16 bits of worldX, e.g. worldX
            // 0x1234 and worldZ 0x0056 give 0x00561234. Only offsets whose low seven bits are zero
            // (0, 128, ...) are keyed, so other points are always emitted as new vertices.
            key = ((long) worldZ & 65535L) << 16 | (long) worldX & 65535L;
            ShortNode cached
                = (ShortNode) indexTable.findNode(key);
            if (cached != null) {
                addIndex(cached.value);
                return;
            }
        }
        // A new index is taken only when no cached one was found; it is stored under the key
        // before shading so later calls at the same position hit the cache.
        short index = (short) vertexCounter++;
        if (key != -1L)
            indexTable.putNode(new ShortNode(index), key);
        float nx;
        float ny;
        float nz;
        // The four exact-corner cases read a grid normal directly; every other offset falls
        // through to bilinear interpolation.
        if (height == 0 && i == 0) {
            nx = nxGrid[x][z];
            ny = nyGrid[x][z];
            nz = nzGrid[x][z];
        } else if (height == region.tileSize * 1116828311 && i == 0) {
            nx = nxGrid[x + 1][z];
            ny = nyGrid[x + 1][z];
            nz = nzGrid[x + 1][z];
        } else if (height == region.tileSize * 1116828311
                   && i == region.tileSize * 1116828311) {
            nx = nxGrid[x + 1][z + 1];
            ny = nyGrid[x + 1][z + 1];
            nz = nzGrid[x + 1][z + 1];
        } else if (height == 0 && i == region.tileSize * 1116828311) {
            nx = nxGrid[x][z + 1];
            ny = nyGrid[x][z + 1];
            nz = nzGrid[x][z + 1];
        } else {
            // interpolate the normal between the four surrounding grid points
            float fracX = (float) height / (float) (region.tileSize * 1116828311);
            float fracZ = (float) i / (float) (region.tileSize * 1116828311);
            float nx00 = nxGrid[x][z];
            float ny00 = nyGrid[x][z];
            float nz00 = nzGrid[x][z];
            float nx10 = nxGrid[x + 1][z];
            float ny10 = nyGrid[x + 1][z];
            float nz10 = nzGrid[x + 1][z];
            // Blend along z first on the x and x + 1 columns, then blend those two results along
            // x; with fracX 0.5 and fracZ 0.25 the result is a quarter of the way from z to z + 1,
            // halfway across.
            float nxA = nx00 + (nxGrid[x][z + 1] - nx00) * fracZ;
            float nyA = ny00 + (nyGrid[x][z + 1] - ny00) * fracZ;
            float nzA = nz00 + (nzGrid[x][z + 1] - nz00) * fracZ;
            float nxB
                = nx10 + (nxGrid[x + 1][z + 1] - nx10) * fracZ;
            float nyB
                = ny10 + (nyGrid[x + 1][z + 1] - ny10) * fracZ;
            float nzB
                = nz10 + (nzGrid[x + 1][z + 1] - nz10) * fracZ;
            nx = nxA + (nxB - nxA) * fracX;
            ny = nyA + (nyB - nyA) * fracX;
            nz = nzA + (nzB - nzA) * fracX;
        }
        // The vector from the vertex to the light is normalized by dividing by its length, giving
        // a unit direction for the dot product with the normal.
        float dx = camera.getX((byte) 125) - worldX;
        float dy = camera.getY(1573616186) - worldY;
        float dz = camera.getZ(1660314823) - worldZ;
        float distance
            = (float) Math.sqrt((double
                                 ) (dx * dx + dy * dy + dz * dz));
        float invDistance = 1.0F / distance;
        dx *= invDistance;
        dy *= invDistance;
        dz *= invDistance;
        // Attenuation falls as 1 minus the squared distance ratio, clamped at zero outside the
        // radius: a vertex at half the radius gets 1 - 0.25 = 0.75.
        float distanceRatio = distance / camera.getRadius(-613292412);
        float attenuation = 1.0F - distanceRatio * distanceRatio;
        if (attenuation < 0.0F)
            attenuation = 0.0F;
        // The cosine term is clamped at zero, then scaled by attenuation, doubled and capped at 1;
        // a dot of 0.8 at attenuation 0.75 gives 0.6, doubled to 1.2, capped to 1.0.
        float intensity = dx * nx + dy * ny + dz * nz;
        if (intensity < 0.0F)
            intensity = 0.0F;
        intensity *= attenuation;
        intensity *= 2.0F;
        if (intensity > 1.0F)
            intensity = 1.0F;
        // Each 8-bit channel of the light's packed RGB color is scaled by the intensity.
        int color = camera.getColor(-1859917843);
        int red = (int) (intensity * (float) (color >> 16 & 255));
        if (red > 255)
            red = 255;
        int green = (int) (intensity * (float) (color >> 8 & 255));
        if (green > 255)
            green = 255;
        int blue = (int) (intensity * (float) (color & 255));
        if (blue > 255)
            blue = 255;
        // Byte order follows renderer.bigEndian so the buffer matches what the renderer expects;
        // three floats here plus four color bytes make the 16-byte vertex.
        if (renderer.bigEndian) {
            vertexBuilder.writeFloatBE(worldX);
            vertexBuilder.writeFloatBE(worldY);
            vertexBuilder.writeFloatBE(worldZ);
        } else {
            vertexBuilder.writeFloatLE2(worldX);
            vertexBuilder.writeFloatLE2(worldY);
            vertexBuilder.writeFloatLE2(worldZ);
        }
        vertexBuilder.writeByte(red, 1302373931);
        vertexBuilder.writeByte(green, 1302373931);
        vertexBuilder.writeByte(blue, 1302373931);
        // Alpha is always written as 255; transparency is supplied later by the global color in
        // renderVisible.
        vertexBuilder.writeByte(255, 1302373931);
        // The vertex is referenced by its new index so that every call, cached or not, adds
        // exactly one index.
        addIndex(index);
    }

    /**
     * Appends one 2-byte index in the byte order the renderer uses, matching the indexCount * 2
     * size of the index builder.
     */
    void addIndex(short index) {
        if (renderer.bigEndian)
            indexBuilder.writeShort(index, 232804648);
        else
            indexBuilder.writeShortLE(index, -1120677981);
    }

    /**
     * Same caching, normal selection and lighting as addShadedVertex; i and offsetZ are the
     * in-tile offsets, and this is the variant the constructor calls for every corner.
     */
    void addShadedVertexSecondary(int x, int z, int baseX, int baseZ, int i, int offsetZ) {
        long key = -1L;
        int worldX = i + (baseX << region.tileShift * -825914069);
        int worldZ = offsetZ + (baseZ << region.tileShift * -825914069);
        // Height comes from getHeightAt at the computed world position rather than from the
        // interpolating call.
        int worldY = region.getHeightAt(worldX, worldZ, (byte) -26);
        // reuse the index of a vertex already emitted at this position
        if ((i & 127) == 0 || (offsetZ & 127) == 0) {
            // Only offsets with zero low seven bits are keyed, so edge and corner points shared
            // between tiles are reused.
            key = ((long) worldZ & 65535L) << 16 | (long) worldX & 65535L;
            ShortNode cached
                = (ShortNode) indexTable.findNode(key);
            if (cached != null) {
                addIndex(cached.value);
                return;
            }
        }
        short index = (short) vertexCounter++;
        if (key != -1L)
            indexTable.putNode(new ShortNode(index), key);
        float nx;
        float ny;
        float nz;
        // Exact corners take the grid normal at (x, z), (x + 1, z), (x + 1, z + 1) or (x, z + 1);
        // other offsets are interpolated.
        if (i == 0 && offsetZ == 0) {
            nx = nxGrid[x][z];
            ny = nyGrid[x][z];
            nz = nzGrid[x][z];
        } else if (i == region.tileSize * 1116828311 && offsetZ == 0) {
            nx = nxGrid[x + 1][z];
            ny = nyGrid[x + 1][z];
            nz = nzGrid[x + 1][z];
        } else if (i == region.tileSize * 1116828311
                   && offsetZ == region.tileSize * 1116828311) {
            nx = nxGrid[x + 1][z + 1];
            ny = nyGrid[x + 1][z + 1];
            nz = nzGrid[x + 1][z + 1];
        } else if (i == 0 && offsetZ == region.tileSize * 1116828311) {
            nx = nxGrid[x][z + 1];
            ny = nyGrid[x][z + 1];
            nz = nzGrid[x][z + 1];
        } else {
            // interpolate the normal between the four surrounding grid points
            float fracX = (float) i / (float) (region.tileSize * 1116828311);
            float fracZ = (float) offsetZ / (float) (region.tileSize * 1116828311);
            float nx00 = nxGrid[x][z];
            float ny00 = nyGrid[x][z];
            float nz00 = nzGrid[x][z];
            float nx10 = nxGrid[x + 1][z];
            float ny10 = nyGrid[x + 1][z];
            float nz10 = nzGrid[x + 1][z];
            float nxA = nx00 + (nxGrid[x][z + 1] - nx00) * fracZ;
            float nyA = ny00 + (nyGrid[x][z + 1] - ny00) * fracZ;
            float nzA = nz00 + (nzGrid[x][z + 1] - nz00) * fracZ;
            float nxB
                = nx10 + (nxGrid[x + 1][z + 1] - nx10) * fracZ;
            float nyB
                = ny10 + (nyGrid[x + 1][z + 1] - ny10) * fracZ;
            float nzB
                = nz10 + (nzGrid[x + 1][z + 1] - nz10) * fracZ;
            nx = nxA + (nxB - nxA) * fracX;
            ny = nyA + (nyB - nyA) * fracX;
            nz = nzA + (nzB - nzA) * fracX;
        }
        // The light direction is normalized before the dot product, and attenuation uses the
        // squared ratio of distance to light radius.
        float dx = camera.getX((byte) 121) - worldX;
        float dy = camera.getY(911621140) - worldY;
        float dz = camera.getZ(220266547) - worldZ;
        float distance
            = (float) Math.sqrt((double
                                 ) (dx * dx + dy * dy + dz * dz));
        float invDistance = 1.0F / distance;
        dx *= invDistance;
        dy *= invDistance;
        dz *= invDistance;
        float distanceRatio = distance / camera.getRadius(-1348085948);
        float attenuation = 1.0F - distanceRatio * distanceRatio;
        if (attenuation < 0.0F)
            attenuation = 0.0F;
        float intensity = dx * nx + dy * ny + dz * nz;
        if (intensity < 0.0F)
            intensity = 0.0F;
        intensity *= attenuation;
        intensity *= 2.0F;
        if (intensity > 1.0F)
            intensity = 1.0F;
        int color = camera.getColor(-568241169);
        int red = (int) (intensity * (float) (color >> 16 & 255));
        if (red > 255)
            red = 255;
        int green = (int) (intensity * (float) (color >> 8 & 255));
        if (green > 255)
            green = 255;
        int blue = (int) (intensity * (float) (color & 255));
        if (blue > 255)
            blue = 255;
        // Position is written as three floats in the renderer's byte order, followed by RGB and an
        // alpha of 255.
        if (renderer.bigEndian) {
            vertexBuilder.writeFloatBE(worldX);
            vertexBuilder.writeFloatBE(worldY);
            vertexBuilder.writeFloatBE(worldZ);
        } else {
            vertexBuilder.writeFloatLE2(worldX);
            vertexBuilder.writeFloatLE2(worldY);
            vertexBuilder.writeFloatLE2(worldZ);
        }
        vertexBuilder.writeByte(red, 1302373931);
        vertexBuilder.writeByte(green, 1302373931);
        vertexBuilder.writeByte(blue, 1302373931);
        vertexBuilder.writeByte(255, 1302373931);
        addIndex(index);
    }

    /**
     * Writes one short index in the renderer's byte order, like addIndex.
     */
    void addIndexSecondary(short index) {
        if (renderer.bigEndian)
            indexBuilder.writeShort(index, 1023283878);
        else
            indexBuilder.writeShortLE(index, 1736822170);
    }

    LightingModelBuffer(GlToolkit renderer, GridModel region,
                        PointLight camera, int[] cellTypes) {
        this.renderer = renderer;
        this.camera = camera;
        this.region = region;
        // The margin is the light radius minus half of the tileSize product, so tiles are taken
        // within that reach of the light on each axis.
        int i = this.camera.getRadius(-1325707341) - (region.tileSize * 1116828311 >> 1);
        // Subtraction binds before the shift, so each bound is (light coordinate ± margin) shifted
        // right into tile units.
        minX = this.camera.getX((byte) 86) - i >> region.tileShift * -825914069;
        maxX = (this.camera.getX((byte) 13) + i
                >> region.tileShift * -825914069);
        minZ = this.camera.getZ(-457596021) - i >> region.tileShift * -825914069;
        maxZ = (this.camera.getZ(1405455531) + i
                >> region.tileShift * -825914069);
        // Width and depth count tiles inclusively, e.g. minX 10 and maxX 13 give width 4 and a
        // normal grid 5 wide.
        int width = (maxX - minX) + 1;
        int depth = maxZ - minZ + 1;
        nxGrid = new float[width + 1][depth + 1];
        nyGrid = new float[width + 1][depth + 1];
        nzGrid = new float[width + 1][depth + 1];
        // per-tile surface normals from the height slopes
        for (int gridZ = 0; gridZ <= depth; gridZ++) {
            int tileZ = gridZ + minZ;
            // Only interior tiles get normals, since the central differences read one tile on each
            // side.
            if (tileZ > 0 && tileZ < region.height * 1479505367 - 1) {
                for (int gridX = 0; gridX <= width; gridX++) {
                    int tileX = gridX + minX;
                    if (tileX > 0
                        && tileX < region.width * 850950353 - 1) {
                        int slopeX
                            = (region.getHeightAt(tileX + 1, tileZ, 1516413579)
                               - region.getHeightAt(tileX - 1, tileZ,
                                                      -75654188));
                        int slopeZ
                            = (region.getHeightAt(tileX, tileZ + 1, 592900159)
                               - region.getHeightAt(tileX, tileZ - 1,
                                                      241974727));
                        // The unnormalized normal is (slopeX, -256, slopeZ), and 65536 is 256
                        // squared; flat ground with both slopes 0 gives (0, -1, 0).
                        float f = (float) (1.0
                                           / Math.sqrt((double
                                                        ) (slopeX * slopeX + 65536 + slopeZ * slopeZ)));
                        nxGrid[gridX][gridZ] = (float) slopeX * f;
                        nyGrid[gridX][gridZ] = -256.0F * f;
                        nzGrid[gridX][gridZ] = (float) slopeZ * f;
                    }
                }
            }
        }
        // The counting pass walks cellTypes row-major with rows of maxX - minX + 1 entries, adding
        // 3 for each complete face triple of type 1 and 3 for every other nonzero type.
        int cellIndex = 0;
        for (int tileZ = minZ; tileZ <= maxZ; tileZ++) {
            if (tileZ >= 0 && tileZ < region.height * 1479505367) {
                for (int tileX = minX; tileX <= maxX; tileX++) {
                    if (tileX >= 0 && tileX < region.width * 850950353) {
                        int cellType = cellTypes[cellIndex];
                        int[] faces = (region.tileFaces
                                       [tileX][tileZ]);
                        if (faces != null && cellType != 0) {
                            // A face triple counts only when none of its three entries is -1,
                            // matching the check in the emitting pass.
                            if (cellType == 1) {
                                for (int face = 0; face < faces.length;
                                     face += 3) {
                                    if (faces[face] != -1
                                        && faces[face + 1] != -1
                                        && faces[face + 2] != -1)
                                        indexCount += 3;
                                }
                            } else
                                indexCount += 3;
                        }
                    }
                    // The cell index advances for every tile in the row, including ones outside
                    // the region, so it stays aligned with cellTypes.
                    cellIndex++;
                }
            } else
                cellIndex += maxX - minX + 1;
        }
        // With no indices, no buffers are created and renderVisible returns at once.
        if (indexCount > 0) {
            // Two bytes per index and 16 bytes per vertex; vertices are bounded by indexCount, so
            // 30 indices give 60 and 480 bytes.
            indexBuilder = new PacketBuffer(indexCount * 2);
            vertexBuilder = new StreamPacket(indexCount * 16);
            // The table size is the next power of two at or above indexCount.
            indexTable = new NodeHashTable((EntryTable2
                                                .nextPowerOfTwo
                                            (indexCount, (byte) 52)));
            // gridX and gridZ count from zero across the bounds and index the normal grids, while
            // tileX and tileZ address the region.
            int gridZ = 0;
            int typeIndex = 0;
            for (int tileZ = minZ; tileZ <= maxZ; tileZ++) {
                if (tileZ >= 0 && tileZ < region.height * 1479505367) {
                    int gridX = 0;
                    for (int tileX = minX; tileX <= maxX; tileX++) {
                        if (tileX >= 0
                            && tileX < region.width * 850950353) {
                            // The emitting pass repeats the counting pass's traversal so each
                            // emitted triangle matches one counted group of three indices.
                            int cellType = cellTypes[typeIndex];
                            int[] faces = (region.tileFaces
                                           [tileX][tileZ]);
                            if (faces != null && cellType != 0) {
                                // Type 1 cells use the region's face list, taking each corner's
                                // offsets from tileVertexX and tileVertexZ at the same position.
                                if (cellType == 1) {
                                    int[] offsetsX
                                        = (region.tileVertexX
                                           [tileX][tileZ]);
                                    int[] offsetsZ
                                        = (region.tileVertexZ
                                           [tileX][tileZ]);
                                    int vertex = 0;
                                    // Valid triples emit three vertices and advance by three one
                                    // step at a time; triples containing -1 are skipped whole.
                                    while (vertex < faces.length) {
                                        if (faces[vertex] != -1
                                            && faces[vertex + 1] != -1
                                            && faces[vertex + 2] != -1) {
                                            addShadedVertexSecondary
                                                (gridX, gridZ, tileX, tileZ,
                                                 offsetsX[vertex],
                                                 offsetsZ[vertex]);
                                            vertex++;
                                            addShadedVertexSecondary
                                                (gridX, gridZ, tileX, tileZ,
                                                 offsetsX[vertex],
                                                 offsetsZ[vertex]);
                                            vertex++;
                                            addShadedVertexSecondary
                                                (gridX, gridZ, tileX, tileZ,
                                                 offsetsX[vertex],
                                                 offsetsZ[vertex]);
                                            vertex++;
                                            continue;
                                        }
                                        vertex += 3;
                                    }
                                } else if (cellType == 3) {
                                    addShadedVertexSecondary(gridX, gridZ, tileX, tileZ, 0, 0);
                                    addShadedVertexSecondary
                                        (gridX, gridZ, tileX, tileZ,
                                         region.tileSize * 1116828311, 0);
                                    addShadedVertexSecondary
                                        (gridX, gridZ, tileX, tileZ, 0,
                                         region.tileSize * 1116828311);
                                } else if (cellType == 2) {
                                    addShadedVertexSecondary
                                        (gridX, gridZ, tileX, tileZ,
                                         region.tileSize * 1116828311, 0);
                                    addShadedVertexSecondary
                                        (gridX, gridZ, tileX, tileZ,
                                         region.tileSize * 1116828311,
                                         region.tileSize * 1116828311);
                                    addShadedVertexSecondary
                                        (gridX, gridZ, tileX, tileZ, 0, 0);
                                } else if (cellType == 5) {
                                    addShadedVertexSecondary
                                        (gridX, gridZ, tileX, tileZ,
                                         region.tileSize * 1116828311,
                                         region.tileSize * 1116828311);
                                    addShadedVertexSecondary
                                        (gridX, gridZ, tileX, tileZ, 0,
                                         region.tileSize * 1116828311);
                                    addShadedVertexSecondary
                                        (gridX, gridZ, tileX, tileZ,
                                         region.tileSize * 1116828311, 0);
                                } else if (cellType == 4) {
                                    addShadedVertexSecondary
                                        (gridX, gridZ, tileX, tileZ, 0,
                                         region.tileSize * 1116828311);
                                    addShadedVertexSecondary
                                        (gridX, gridZ, tileX, tileZ, 0, 0);
                                    addShadedVertexSecondary
                                        (gridX, gridZ, tileX, tileZ,
                                         region.tileSize * 1116828311,
                                         region.tileSize * 1116828311);
                                }
                            }
                        }
                        // typeIndex and gridX advance for every tile in the row, in range or not,
                        // keeping both in step with the bounds.
                        typeIndex++;
                        gridX++;
                    }
                } else
                    typeIndex += maxX - minX + 1;
                gridZ++;
            }
            // 5123 is the OpenGL code for unsigned short, matching the 2-byte indices; the length
            // is the builder's position scaled by the same constant used for the vertex builder.
            indexBuffer
                = renderer.createIndexBuffer(5123, indexBuilder.data,
                                             (indexBuilder.position
                                              * -1961774223),
                                             false);
            // The stride of 16 matches three 4-byte floats plus four color bytes per vertex.
            vertexBuffer
                = renderer.createVertexBuffer(16, vertexBuilder.data,
                                              (vertexBuilder.position
                                               * -1961774223),
                                              false);
            // 5126 and 5121 are the OpenGL codes for float and unsigned byte: three position
            // floats at offset 0, four color bytes at offset 12.
            positionAttribute
                = new VertexAttribute2(vertexBuffer, 5126, 3, 0);
            colorAttribute
                = new VertexAttribute2(vertexBuffer, 5121, 4, 12);
        } else {
            // Null buffers mark an empty patch; renderVisible checks indexBuffer before drawing.
            indexBuffer = null;
            vertexBuffer = null;
            positionAttribute = null;
            colorAttribute = null;
        }
        // The builders, table and normal grids are needed only while building and are dropped
        // here, leaving just the uploaded buffers.
        vertexBuilder = null;
        indexBuilder = null;
        indexTable = null;
        nxGrid = null;
        nyGrid = null;
        nzGrid = null;
    }

    /**
     * Draws the whole patch once if any of its tiles lies strictly within radius of (x, z) on both
     * axes and is marked in visible, which is indexed [dx + radius][dz + radius].
     */
    void renderVisible(int x, int z, int radius, boolean[][] visible) {
        if (indexBuffer == null)
            return;
        // Rejects the patch cheaply when its tile bounds do not overlap the square around (x, z)
        // before scanning tiles.
        if (minX > x + radius)
            return;
        if (maxX < x - radius)
            return;
        if (minZ > z + radius)
            return;
        if (maxZ < z - radius)
            return;
        for (int i = minZ; i <= maxZ; i++) {
            for (int tileX = minX; tileX <= maxX; tileX++) {
                int dx = tileX - x;
                int dz = i - z;
                // The strict bounds keep dx + radius and dz + radius between 1 and 2 * radius - 1,
                // inside a visible array of size 2 * radius.
                if (dx > -radius && dx < radius
                    && dz > -radius && dz < radius
                    && visible[dx + radius][dz + radius]) {
                    // The light intensity is scaled to 0–255 and placed in the top byte of the
                    // global color; intensity 0.5 gives 127 << 24.
                    renderer.setGlobalColor((int) (camera.getIntensity(587893320) * 255.0F) << 24);
                    renderer.setVertexAttributes(positionAttribute, null,
                                                 colorAttribute, null);
                    // The full index range is drawn in one call, and the return stops the scan
                    // after the first visible tile so the patch is never drawn twice.
                    renderer.drawIndexed(indexBuffer, 4, 0, indexCount);
                    return;
                }
            }
        }
    }
}
