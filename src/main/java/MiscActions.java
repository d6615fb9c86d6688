/**
 * Counts how many locs in packed loc data still wait on their models, and holds a few script and
 * scene helpers. applyDecodedLocs checks each loc at most once, at its first accepted in-bounds
 * position. countVisibleTiles feeds scene tiles to CharTables.processTile until 512 are accepted.
 */
public class MiscActions {
    MiscActions() throws Throwable {
        throw new Error();
    }

    /**
     * Resolves an int from ctx.intStack to a component and hands it with ctx to
     * PlayerRank.setArrayElement.
     */
    static final void executeLookup(ScriptContext ctx, int dummy) {
        PlayerRank.setArrayElement(ComponentRef.getComponentById(ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127]), ctx, 1414717152);
    }

    // Returns how many in-bounds locs still have models that are not ready
    public static final int applyDecodedLocs(DefinitionLoader3 locLoader, byte[] data, int x, int y, int sizeX, int sizeY, ModelLoadStatus status, ModelLoadStatus modelLoadStatus, int dummy) {
        int pending = 0;
        PacketBuffer buffer = new PacketBuffer(data);
        // Starts at -1 so that a first id delta of 1 gives loc id 0; a zero delta ends the data.
        int locId = -1;

        while (true) {
            int idDelta = buffer.readLargeSmart((byte) -93);
            if (idDelta == 0) {
                return pending;
            }

            locId += idDelta;
            int position = 0;
            // Once set, the later entries of the same loc are read and discarded, so each loc is
            // counted at most once.
            boolean counted = false;

            label58:
            while (true) {
                while (true) {
                    if (counted) {
                        // Skip the remaining entries of this loc
                        int positionDelta = buffer.readSmart(1884926093);
                        if (positionDelta == 0) {
                            break label58;
                        }

                        buffer.readUnsignedByte(-1130636365);
                    } else {
                        int positionDelta = buffer.readSmart(2133452485);
                        if (positionDelta == 0) {
                            break label58;
                        }

                        // Positions are cumulative and stored plus one. The low 6 bits give localY
                        // and the next 6 give localX; higher bits are ignored. For example,
                        // position 130 gives localX 2 and localY 2.
                        position += positionDelta - 1;
                        int localY = position & 63;
                        int localX = position >> 6 & 63;
                        int shape = buffer.readUnsignedByte(-1130636365) >> 2;
                        int tileX = localX + x;
                        int tileY = localY + y;
                        // Only tiles strictly inside the area count, e.g. tileX 1 to 102 for sizeX
                        // 104. Out-of-bounds entries leave counted false, so a later entry of the
                        // loc can still be checked.
                        if (tileX > 0 && tileY > 0 && tileX < sizeX - 1 && tileY < sizeY - 1) {
                            ObjectDefinition3 definition = locLoader.getDefinition(locId, -1617302477);
                            // With a matching shape and the setting at 0, a loc with no render
                            // flags, an ambient flag other than 1 and no forceLoad is skipped
                            // uncounted, and reading goes on to its next entry.
                            if (shape == -1642219389 * ScriptEnumC.scriptEnumC.value && 0 == SettingsHolder.settings.settingState.getValue(2060916257)) {
                                if (-1158436491 * definition.renderFlags == 0 && 1 != definition.ambientFlag * -1936914747 && !definition.forceLoad) {
                                    continue;
                                }
                            }

                            // Not-ready locs are written to status.missingFileId, so it ends up
                            // holding the last such loc found.
                            if (!definition.isModelReady(modelLoadStatus, -1628247724)) {
                                status.missingFileId = locId * -1046981347;
                                ++pending;
                            }
                            counted = true;
                        }
                    }
                }
            }
        }
    }

    static final void countVisibleTiles(int dummy) {
        int count = 0;
        RenderContext2 renderContext2 = client.sceneManager.getScene((byte) 75);

        for (int x = 0; x < client.sceneManager.getSizeX(-860543564); ++x) {
            for (int y = 0; y < client.sceneManager.getSizeY((byte) -78); ++y) {
                if (CharTables.processTile(renderContext2.activeTiles, count, x, y, true, (byte) 3)) {
                    ++count;
                }

                // Stops outright after 512 accepted tiles, even in the middle of a column.
                if (count >= 512) {
                    return;
                }
            }
        }
    }

    public static String getHostPrefix(byte dummy) {
        return OpenWindowHandler.buildHost("www", false, (byte) -69);
    }
}
