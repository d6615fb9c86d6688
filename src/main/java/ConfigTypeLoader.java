/**
 * Loads ConfigType records by id from the configTypes group of the config archive and shares them
 * through a ReferenceCache. The four lookups follow one path. Each checks the cache, and on a miss
 * reads the file bytes, decodes them into a new ConfigType linked back to this loader, and caches
 * it. The other instance methods only clear, trim or drop soft references in that cache. Static
 * helpers push or drop script stack values and paint one world map element with its label and hit
 * bounds.
 */
public class ConfigTypeLoader implements TypeLoader {
    ArchiveStore configArchive;
    ArchiveStore secondaryArchive;
    /**
     * Every access is inside synchronized (cache), so lookups and trims from different threads see
     * one map.
     */
    ReferenceCache cache = new ReferenceCache(64);
    static Hud defaultFont;

    public void clear(int i) {
        synchronized (cache) {
            cache.clear(-653460400);
        }
    }

    public ConfigType get(int id, int i1) {
        ConfigType cached;
        synchronized (cache) {
            // The cache lock is released before the archive lock is taken, so the two are never
            // held together and a slow read does not stall other cache users.
            cached = (ConfigType) cache.get(id);
        }
        if (null != cached) {
            return cached;
        }
        byte[] data;
        synchronized (configArchive) {
            data = configArchive.getFile(ArchiveIndex.configTypes.id * -1784645805, id, 2081269711);
        }
        ConfigType type = new ConfigType();
        type.loader = this;
        // With no bytes the record keeps its constructor defaults and is still cached, so later
        // calls for that id get the same object without another read.
        if (data != null) {
            type.decode(new InputPacket(data), -565771832);
        }
        synchronized (cache) {
            // Cached only after decoding, so a record found in the cache has already been decoded.
            cache.put(type, id);
        }
        return type;
    }

    public void trim(int age) {
        synchronized (cache) {
            cache.trim(age, 723215227);
        }
    }

    public void trim(int age, byte b) {
        synchronized (cache) {
            cache.trim(age, 1425206170);
        }
    }

    public void clearSoft(byte b) {
        synchronized (cache) {
            cache.clearSoftReferences((byte) 1);
        }
    }

    public ConfigType get(int id) {
        ConfigType cached;
        synchronized (cache) {
            cached = (ConfigType) cache.get(id);
        }
        if (null != cached) {
            return cached;
        }
        byte[] data;
        synchronized (configArchive) {
            data = configArchive.getFile(ArchiveIndex.configTypes.id * -1784645805, id, 1979509790);
        }
        ConfigType type = new ConfigType();
        type.loader = this;
        if (data != null) {
            type.decode(new InputPacket(data), -565771832);
        }
        synchronized (cache) {
            cache.put(type, id);
        }
        return type;
    }

    public ConfigType lookup(int id) {
        ConfigType cached;
        synchronized (cache) {
            cached = (ConfigType) cache.get(id);
        }
        if (null != cached) {
            return cached;
        }
        byte[] data;
        synchronized (configArchive) {
            data = configArchive.getFile(ArchiveIndex.configTypes.id * -1784645805, id, 2082489116);
        }
        ConfigType type = new ConfigType();
        type.loader = this;
        if (data != null) {
            type.decode(new InputPacket(data), -565771832);
        }
        synchronized (cache) {
            cache.put(type, id);
        }
        return type;
    }

    public void clearSoft() {
        synchronized (cache) {
            cache.clearSoftReferences((byte) 1);
        }
    }

    public ConfigTypeLoader(ClientMode gameVariant, Language language, ArchiveStore configArchive,
            ArchiveStore secondaryArchive) {
        this.configArchive = configArchive;
        this.secondaryArchive = secondaryArchive;
        // Asks for the whole configTypes group when the loader is built, ahead of the first
        // lookup.
        this.configArchive.requestGroup(-1784645805 * ArchiveIndex.configTypes.id, -1425771816);
    }

    public void clear() {
        synchronized (cache) {
            cache.clear(-1800010541);
        }
    }

    public void prune(int age) {
        synchronized (cache) {
            cache.trim(age, -1779108089);
        }
    }

    public void reset() {
        synchronized (cache) {
            cache.clear(147302284);
        }
    }

    public void age(int age) {
        synchronized (cache) {
            cache.trim(age, -1072487752);
        }
    }

    public ConfigType load(int id) {
        ConfigType cached;
        synchronized (cache) {
            cached = (ConfigType) cache.get(id);
        }
        if (null != cached) {
            return cached;
        }
        byte[] data;
        synchronized (configArchive) {
            data = configArchive.getFile(ArchiveIndex.configTypes.id * -1784645805, id, 2138654941);
        }
        ConfigType type = new ConfigType();
        type.loader = this;
        if (data != null) {
            type.decode(new InputPacket(data), -565771832);
        }
        synchronized (cache) {
            cache.put(type, id);
        }
        return type;
    }

    static final void discardString(ScriptContext state, short s) {
        // Shrinks the stored object stack size without reading or clearing the slot it gives up.
        state.objectStackSize -= 1803340247;
    }

    static final void pushMapLoaded(ScriptContext state, int i) {
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1036903247 * WorldMap.loadProgress == 100
                ? 1 : 0;
    }

    static final void pushZoomLimits(ScriptContext state, byte b) {
        // zoomMax is pushed last, so a script popping these gets zoomMax first.
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = client.zoomMin;
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = client.zoomMax;
    }

    // Draws the element's icon clamped to the view, its optional label box, and records the hit bounds.
    static void drawMapElement(RenderSettings toolkit, MapElement element, ObjectDefinition5 type, int i) {
        // No sprite means nothing is drawn and no hit bounds are recorded.
        Sprite sprite = type.getModel(toolkit, 1927785042);
        if (sprite == null) {
            return;
        }
        // The icon is treated as a square of its larger side: 20 wide by 30 high gives 30.
        int size = sprite.getWidth();
        if (sprite.getHeight() > size) {
            size = sprite.getHeight();
        }
        int padding = 10;
        int iconX = element.screenX * -1055311043;
        int iconY = element.screenY * 564121729;
        int lineCount = 0;
        int labelWidth = 0;
        int labelHeight = 0;
        if (null != type.label) {
            // splitLines fills the shared WorldMap.lineBuffer and returns the line count; both
            // loops below read that buffer.
            lineCount = MapFonts.labelMetrics.splitLines(type.label, null, WorldMap.lineBuffer, null,
                    -1836024512);
            for (int line = 0; line < lineCount; line++) {
                String text = WorldMap.lineBuffer[line];
                // Lines before the last lose their final four characters; the draw loop trims the
                // same way, so measured widths match the drawn text.
                if (line < lineCount - 1) {
                    text = text.substring(0, text.length() - 4);
                }
                int textWidth = MapFontHolder.labelFont.stringWidth(text);
                if (textWidth > labelWidth) {
                    labelWidth = textWidth;
                }
            }
            labelHeight = MapFontHolder.labelFont.getLineHeight() * lineCount + MapFontHolder.labelFont.getDescent() / 2;
        }
        int textX = size / 2 + element.screenX * -1055311043;
        int textY = 564121729 * element.screenY;
        // An icon within one size of the left edge is pinned to it and the label moves to its
        // right: viewMinX 0, size 30 and labelWidth 40 give textX 50 and a box from 25 to 75.
        if (iconX < WorldMap.viewMinX + size) {
            iconX = WorldMap.viewMinX;
            textX = 5 + (labelWidth / 2 + (size / 2 + WorldMap.viewMinX + padding));
        } else if (iconX > WorldMap.viewMaxX - size) {
            iconX = WorldMap.viewMaxX - size;
            textX = WorldMap.viewMaxX - size / 2 - padding - labelWidth / 2 - 5;
        }
        if (iconY < size + WorldMap.viewMinY) {
            iconY = WorldMap.viewMinY;
            textY = padding + WorldMap.viewMinY + size / 2;
        } else if (iconY > WorldMap.viewMaxY - size) {
            iconY = WorldMap.viewMaxY - size;
            textY = WorldMap.viewMaxY - size / 2 - padding - labelHeight;
        }
        // The angle comes from the offset between the clamped and the true position, with ±π
        // scaled to ±32767 and masked to 16 bits. An icon pinned left by 100 px gives atan2(-100,
        // 0) = -π/2, which becomes -16383 and then 49153. An unclamped icon gets 0.
        sprite.drawRotated(iconX + size / 2.0F, iconY + size / 2.0F, 4096,
                (int) (Math.atan2(iconX - -1055311043 * element.screenX, iconY - element.screenY * 564121729) / 3.141592653589793
                * 32767.0) & 0xffff);
        int boxLeft = -2;
        int boxTop = -2;
        int boxRight = -2;
        int boxBottom = -2;
        if (type.label != null) {
            boxLeft = textX - labelWidth / 2 - 5;
            boxTop = textY;
            boxRight = labelWidth + boxLeft + 10;
            boxBottom = boxTop + MapFontHolder.labelFont.getLineHeight() * lineCount + 3;
            // A zero colorOverride skips the fill and a zero ambientOffset skips the outline.
            if (0 != 1404105453 * type.colorOverride) {
                toolkit.fillRect(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, 1404105453 * type.colorOverride, -1294719887);
            }
            if (1130663401 * type.ambientOffset != 0) {
                toolkit.drawRect(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, type.ambientOffset * 1130663401, 1423667646);
            }
            for (int line = 0; line < lineCount; line++) {
                String text = WorldMap.lineBuffer[line];
                if (line < lineCount - 1) {
                    text = text.substring(0, text.length() - 4);
                }
                MapFontHolder.labelFont.drawCentered(toolkit, text, textX, textY, 980816623 * type.scaleX, true);
                textY += MapFontHolder.labelFont.getLineHeight();
            }
        }
        // Bounds are kept for elements with a primaryId other than -1 or with a label. rect1 is a
        // size-wide square centred on (iconX, iconY). rect2 is the label box, or -2 on every side
        // when there is no label.
        if (type.primaryId * -335540843 != -1 || null != type.label) {
            RegionSet bounds = new RegionSet(element);
            int halfSize = size >> 1;
            bounds.rect1MinX = 862397877 * (iconX - halfSize);
            bounds.rect1MaxX = 201895151 * (iconX + halfSize);
            bounds.rect1MinY = (iconY - halfSize) * 1484621523;
            bounds.rect1MaxY = -1201817589 * (iconY + halfSize);
            bounds.rect2MinX = boxLeft * -1379700141;
            bounds.rect2MaxX = 23409593 * boxRight;
            bounds.rect2MinY = 1161938167 * boxTop;
            bounds.rect2MaxY = boxBottom * -399066833;
            MapElementList.visible.add(bounds, -658090066);
        }
    }
}
