/**
 * Groups static helpers: a lookup into ScriptOps4.entries, an RGB-to-packed-HSL converter, and two
 * script operations that push values onto a ScriptContext's int stack. It also holds an instance
 * list of particles queued as sprites.
 */
public class RenderModel
{
    /** The particles queued for drawing, as camera-facing sprites. */
    public ParticleList spriteList = new ParticleList();
    public static final int maxId = 8191;
    public static int counter;
    static int pendingCount;
    
    /**
     * The dummy argument is unused. The looked-up entry is cast to DebugTrace.
     */
    public static DebugTrace getEntryById(int id, byte dummy) {
        return (DebugTrace)ScriptOps4.entries.get(id);
    }
    
    // Converts 24-bit RGB to a 16-bit packed HSL value (6 bits hue, 3 bits saturation, 7 bits lightness).
    public static int rgbToPackedHsl(int rgb, byte dummy) {
        // Despite their names, h, s and l hold the red, green and blue channels. Each is divided
        // by 256, so 255 becomes about 0.996 rather than 1.
        final double h = (rgb >> 16 & 0xFF) / 256.0;
        final double s = (rgb >> 8 & 0xFF) / 256.0;
        final double l = (rgb & 0xFF) / 256.0;
        double min = h;
        if (s < min) {
            min = s;
        }
        if (l < min) {
            min = l;
        }
        double max = h;
        if (s > max) {
            max = s;
        }
        if (l > max) {
            max = l;
        }
        double hue = 0.0;
        double saturation = 0.0;
        final double lightness = (max + min) / 2.0;
        if (max != min) {
            if (lightness < 0.5) {
                saturation = (max - min) / (max + min);
            }
            if (lightness >= 0.5) {
                saturation = (max - min) / (2.0 - max - min);
            }
            // Pure red 0xFF0000 gives max 0.996 and min 0, so lightness is 0.498, saturation 1 and
            // hue 0. After scaling, s2 is 256 clamped to 255 and l2 is 127, so the return is 63 +
            // 0 + (7 << 7) = 959.
            if (h == max) {
                hue = (s - l) / (max - min);
            }
            else if (s == max) {
                hue = 2.0 + (l - h) / (max - min);
            }
            else if (max == l) {
                hue = 4.0 + (h - s) / (max - min);
            }
        }
        hue /= 6.0;
        // When red is the maximum and blue exceeds green, hue is negative. The cast truncates
        // toward zero, and the & 0xFF in the return wraps the result into range.
        int h2 = (int)(256.0 * hue);
        int s2 = (int)(256.0 * saturation);
        int l2 = (int)(256.0 * lightness);
        if (s2 < 0) {
            s2 = 0;
        }
        else if (s2 > 255) {
            s2 = 255;
        }
        if (l2 < 0) {
            l2 = 0;
        }
        else if (l2 > 255) {
            l2 = 255;
        }
        // Near white, saturation is divided by 2, 4, 8 or 16 as lightness climbs past 179, 192,
        // 217 and 243.
        if (l2 > 243) {
            s2 >>= 4;
        }
        else if (l2 > 217) {
            s2 >>= 3;
        }
        else if (l2 > 192) {
            s2 >>= 2;
        }
        else if (l2 > 179) {
            s2 >>= 1;
        }
        return (l2 >> 1) + (((h2 & 0xFF) >> 2 << 10) + (s2 >> 5 << 7));
    }
    
    static final void pushLoggedInFlag(final ScriptContext context, final int dummy) {
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = (SettingsHolder.settings.flagOption.isEnabled(831187293) ? 1 : 0);
    }
    
    static final void pushLocalPosition(final ScriptContext context, final int dummy) {
        // The next element of the search ActionHandler.pushLookupResult starts.
        final TickNode local9 = InputReset.reset((byte)0);
        // Two -1 values are pushed when there is no node, so the caller always finds two results.
        if (null == local9) {
            context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -1;
            context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -1;
        }
        else {
            context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = local9.index * -243305725;
            // priority is shifted into bit 28 and up, and count plus WorldMap.originX into bit 14
            // and up. startTick plus WorldMap.originY fills the low bits, and the three parts are
            // ORed together.
            final int packed = local9.priority * -211327805 << 28 | local9.count * -1842551841 + WorldMap.originX << 14 | local9.startTick * -875033889 + WorldMap.originY;
            context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = packed;
        }
    }
}
