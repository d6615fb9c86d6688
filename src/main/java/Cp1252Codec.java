/*
 * Converts between Java chars and single bytes of a 1252 code page, and also carries several
 * static client helpers. In the codec, chars 1 to 0x7F and 0xA0 to 0xFF map to the byte of the
 * same value. Bytes 0x80 to 0x9F go through the 32-entry extendedChars table, whose zero entries
 * mark bytes with no character. Encoders write 63 ('?') for any char they cannot map, including
 * char 0; decoders skip or reject the zero byte and turn undefined bytes into '?'. The remaining
 * methods build tooltip text from menu entries, render queued item icons, push a flag onto a
 * script stack, start or replace per-slot animations, draw minimap icons and the compass, and pick
 * the root AWT container.
 */
import java.awt.Canvas;
import java.awt.Container;

public class Cp1252Codec {
   
    /**
     * Indexed by unsigned byte minus 128, so it covers bytes 128 to 159 only; byte 128 reads index
     * 0 and byte 159 reads index 31. A '\0' entry means that byte has no character. Every decoder
     * and byte check reads this table, and the char checks scan it, so changing an entry changes
     * all of them together.
     */
    static char[] extendedChars = { '\u20ac', '\0', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021', '\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\0', '\u017d', '\0', '\0', '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014', '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\0', '\u017e', '\u0178' };
    
    /**
     * Reads from bytes starting at buffer[length], so length acts as the start offset and from as
     * the byte count. The char array is sized from, and pos counts the chars actually written; it
     * can end below from because zero bytes add nothing. A count that runs past the end of buffer
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String decodeString(byte[] buffer, int length, int from) {
        char[] chars = new char[from];
        
        int pos = 0;
        for(int i = 0; i < from; i++) {
            int unsigned = buffer[length + i] & 255;
            // Zero bytes are dropped rather than decoded, so {65, 0, 66} decodes to "AB".
            if(0 != unsigned) {
                char next;
                
                if(unsigned < 128 || unsigned >= 160) {
                    next = (char) unsigned;
                } else {
                    // For example unsigned 130 reads extendedChars[2]; a zero entry there is
                    // turned into '?' on the next line instead of being emitted.
                    next = extendedChars[unsigned - 128];
                    if (next == 0x0) {
                        next = '?';
                    }
                }
                chars[pos++] = next;
            }
        }
        // Only the first pos chars are used, so the trailing slots left by skipped zero bytes
        // never reach the string.
        return new String(chars, 0, pos);
    }
    
    /**
     * Each branch returns the signed byte whose unsigned value is 128 plus the char's index in
     * extendedChars, so encoding and then decoding a mapped char gives the same char back.
     */
    public static byte encodeChar(char character) {
        byte result;
        
        // Char 0 fails both range tests and falls through every branch to 63, so a NUL never
        // encodes to byte 0, which the decoders treat specially.
        if ((character > 0 && character < 128) || (character >= 0xA0 && character <= 0xFF)) {
            result = (byte) character;
        } else if (0x20AC == character) {
            // -128 is unsigned 128, table index 0; -126 is unsigned 130, index 2. Indexes with
            // zero entries (1, 13, 15, 16, 29) have no branch, so none of these branches returns
            // their bytes.
            result = -128;
        } else if (0x201A == character) {
            result = -126;
        } else if (character == '\u0192') {
            result = -125;
        } else if (0x201E == character) {
            result = -124;
        } else if (character == '\u2026') {
            result = -123;
        } else if (character == '\u2020') {
            result = -122;
        } else if (0x2021 == character) {
            result = -121;
        } else if (character == '\u02C6') {
            result = -120;
        } else if (0x2030 == character) {
            result = -119;
        } else if (character == '\u0160') {
            result = -118;
        } else if (character == '\u2039') {
            result = -117;
        } else if (0x152 == character) {
            result = -116;
        } else if (character == 381) {
            result = -114;
        } else if (0x2018 == character) {
            result = -111;
        } else if (0x2019 == character) {
            result = -110;
        } else if (0x201C == character) {
            result = -109;
        } else if (character == 8221) {
            result = -108;
        } else if (0x2022 == character) {
            result = -107;
        } else if (character == 8211) {
            result = -106;
        } else if (character == 8212) {
            result = -105;
        } else if (0x2DC == character) {
            result = -104;
        } else if (0x2122 == character) {
            result = -103;
        } else if (0x161 == character) {
            result = -102;
        } else if (character == 8250) {
            result = -101;
        } else if (0x153 == character) {
            result = -100;
        } else if (0x17E == character) {
            result = -98;
        } else if (0x178 == character) {
            result = -97;
        } else {
            // 63 is '?', the fallback for every char that is neither in the two direct ranges nor
            // in the table.
            result = 63;
        }
        
        return result;
    }
    
    /**
     * False for byte 0 and for the extended bytes whose table entry is zero; every other byte
     * decodes to a real character.
     */
    public static boolean isDefinedByte(byte value) {
        int ubyte = value & 255;
        if (0 == ubyte) {
            return false;
        } else if (ubyte < 128 || ubyte >= 160) {
            return true;
        } else if (extendedChars[ubyte - 128] == 0) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * True when encodeChar would return a real byte instead of the 63 fallback. A literal '?' is
     * still encodable, since it falls in the first range.
     */
    public static boolean isEncodableChar(char value) {
        if ((value > 0 && value < 128) || (value >= 160 && value <= 255)) {
            return true;
        } else if (0 != value) {
            for (int i = 0; i < extendedChars.length; i++) {
                char current = extendedChars[i];
                if (current == value) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Runs the same test as isEncodableChar, so the two always agree; a change to one must be
     * copied to the other.
     */
    public static boolean isMappableChar(char value) {
        if ((value > 0 && value < 128) || (value >= 160 && value <= 255)) {
            return true;
        } else if (0 != value) {
            for(int i = 0; i < extendedChars.length; i++) {
                char current = extendedChars[i];
                if (current == value) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * The same test again as isEncodableChar and isMappableChar.
     */
    public static boolean hasCp1252Mapping(char value) {
        if ((value > 0 && value < 128) || (value >= 160 && value <= 255)) {
            return true;
        } else if (0 != value) {
            for(int i = 0; i < extendedChars.length; i++) {
                char current = extendedChars[i];
                if (current == value) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Repeats isDefinedByte case for case, so both return the same answer for every byte.
     */
    public static boolean isValidByte(byte value) {
        int ubyte = value & 255;
        if (0 == ubyte) {
            return false;
        } else if (ubyte < 128 || ubyte >= 160) {
            return true;
        } else if (extendedChars[ubyte - 128] == 0) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Encodes the chars from index in_pos up to, but not including, in_len into out starting at
     * out_pos. The byte chosen for each char matches encodeChar's. Because the loop writes one
     * byte per char with no bounds checks of its own, out must have room for in_len - in_pos bytes
     * after out_pos.
     */
    public static int encodeToBuffer(CharSequence in, int in_pos, int in_len, byte[] out, int out_pos) {
        // in_len is an end index, not a count: in_pos 2 and in_len 5 give len 3, covering chars 2,
        // 3 and 4. If in_len is below in_pos, len is negative, nothing is written and that
        // negative value is returned.
        int len = in_len - in_pos;
        
        for (int i = 0; i < len; i++) {
            char character = in.charAt(i + in_pos);
            
            if ((character > 0 && character < 128) || (character >= 0xA0 && character <= 0xFF)) {
                out[out_pos + i] = (byte) character;
            } else if (0x20AC == character) {
                out[out_pos + i] = -128;
            } else if (character == '\u201A') {
                out[i + out_pos] = -126;
            } else if (character == '\u0192') {
                out[out_pos + i] = -125;
            } else if (0x201E == character) {
                out[i + out_pos] = -124;
            } else if (0x2026 == character) {
                out[i + out_pos] = -123;
            } else if (character == '\u2020') {
                out[i + out_pos] = -122;
            } else if (character == '\u2021') {
                out[out_pos + i] = -121;
            } else if (character == '\u02C6') {
                out[i + out_pos] = -120;
            } else if (0x2030 == character) {
                out[i + out_pos] = -119;
            } else if (character == '\u0160') {
                out[i + out_pos] = -118;
            } else if (0x2039 == character) {
                out[out_pos + i] = -117;
            } else if (character == '\u0152') {
                out[out_pos + i] = -116;
            } else if (381 == character) {
                out[out_pos + i] = -114;
            } else if (8216 == character) {
                out[out_pos + i] = -111;
            } else if (0x2019 == character) {
                out[out_pos + i] = -110;
            } else if (0x201C == character) {
                out[out_pos + i] = -109;
            } else if (8221 == character) {
                out[out_pos + i] = -108;
            } else if (character == '\u2022') {
                out[out_pos + i] = -107;
            } else if (0x2013 == character) {
                out[i + out_pos] = -106;
            } else if (character == '\u2014') {
                out[i + out_pos] = -105;
            } else if (0x2DC == character) {
                out[out_pos + i] = -104;
            } else if (0x2122 == character) {
                out[out_pos + i] = -103;
            } else if (character == '\u0161') {
                out[i + out_pos] = -102;
            } else if (character == '\u203A') {
                out[out_pos + i] = -101;
            } else if (character == '\u0153') {
                out[out_pos + i] = -100;
            } else if (character == '\u017E') {
                out[i + out_pos] = -98;
            } else if (character == '\u0178') {
                out[i + out_pos] = -97;
            } else {
                // Unmappable chars still take one byte each, so the output stays aligned one byte
                // per char.
                out[out_pos + i] = 63;
            }
        }
        
        // Returns the number of bytes written, which always equals the number of chars read.
        return len;
    }
    
    /**
     * Gives the same byte as encodeChar for every char.
     */
    public static byte toCp1252Byte(char value) {
        byte result;
        
        if ((value > 0 && value < 128) || (value >= 160 && value <= 255)) {
            result = (byte) value;
        } else if (0x20AC == value) {
            result = -128;
        } else if (0x201A == value) {
            result = -126;
        } else if (0x192 == value) {
            result = -125;
        } else if (0x201E == value) {
            result = -124;
        } else if (0x2026 == value) {
            result = -123;
        } else if (0x2020 == value) {
            result = -122;
        } else if (0x2021 == value) {
            result = -121;
        } else if (0x2C6 == value) {
            result = -120;
        } else if (0x2030 == value) {
            result = -119;
        } else if (0x160 == value) {
            result = -118;
        } else if (8249 == value) {
            result = -117;
        } else if (0x152 == value) {
            result = -116;
        } else if (0x17D == value) {
            result = -114;
        } else if (8216 == value) {
            result = -111;
        } else if (8217 == value) {
            result = -110;
        } else if (8220 == value) {
            result = -109;
        } else if (8221 == value) {
            result = -108;
        } else if (0x2022 == value) {
            result = -107;
        } else if (0x2013 == value) {
            result = -106;
        } else if (0x2014 == value) {
            result = -105;
        } else if (0x2DC == value) {
            result = -104;
        } else if (0x2122 == value) {
            result = -103;
        } else if (0x161 == value) {
            result = -102;
        } else if (8250 == value) {
            result = -101;
        } else if (0x153 == value) {
            result = -100;
        } else if (0x17E == value) {
            result = -98;
        } else if (0x178 == value) {
            result = -97;
        } else {
            result = 63;
        }
        return result;
    }
    
    /**
     * Decodes one byte using the same rules as decodeString, except that a zero byte is rejected
     * instead of skipped.
     */
    public static char decodeByte(byte value) {
        int ubyte = value & 255;
        if (ubyte == 0) {
            // The message is the byte written in hex, which here is always "0".
            throw new IllegalArgumentException("" + java.lang.Integer.toString(ubyte, 16));
        } else {
            char result;
            
            // Only bytes 128 to 159 touch the table, so ubyte - 128 stays between 0 and 31.
            if (ubyte >= 128 && ubyte < 160) {
                char current = extendedChars[ubyte - 128];
                if (0 == current) {
                    result = '?';
                } else {
                    result = current;
                }
            } else {
                result = (char) ubyte;
            }
            
            return result;
        }
    }
    
    /**
     * Returns a new array with exactly one byte per input char, using the same byte choices as
     * encodeChar, so the output length always equals in.length(). An empty sequence gives an empty
     * array.
     */
    public static byte[] encodeString(CharSequence in) {
        int len = in.length();
        byte[] out = new byte[len];
        
        for (int i = 0; i < len; i++) {
            char character = in.charAt(i);
            if ((character > 0 && character < 128) || (character >= 0xA0 && character <= 0xFF)) {
                out[i] = (byte) character;
            } else if (0x20AC == character) {
                out[i] = -128;
            } else if (0x201A == character) {
                out[i] = -126;
            } else if ('\u0192' == character) {
                out[i] = -125;
            } else if (0x201E == character) {
                out[i] = -124;
            } else if (character == '\u2026') {
                out[i] = -123;
            } else if (character == '\u2020') {
                out[i] = -122;
            } else if ('\u2021' == character) {
                out[i] = -121;
            } else if ('\u02C6' == character) {
                out[i] = -120;
            } else if (character == '\u2030') {
                out[i] = -119;
            } else if ('\u0160' == character) {
                out[i] = -118;
            } else if ('\u2039' == character) {
                out[i] = -117;
            } else if (character == '\u0152') {
                out[i] = -116;
            } else if ('\u017D' == character) {
                out[i] = -114;
            } else if ('\u2018' == character) {
                out[i] = -111;
            } else if (character == '\u2019') {
                out[i] = -110;
            } else if (character == '\u201C') {
                out[i] = -109;
            } else if (character == '\u201D') {
                out[i] = -108;
            } else if (character == '\u2022') {
                out[i] = -107;
            } else if (character == '\u2013') {
                out[i] = -106;
            } else if ('\u2014' == character) {
                out[i] = -105;
            } else if (character == '\u02DC') {
                out[i] = -104;
            } else if (character == '\u2122') {
                out[i] = -103;
            } else if ('\u0161' == character) {
                out[i] = -102;
            } else if ('\u203A' == character) {
                out[i] = -101;
            } else if (character == '\u0153') {
                out[i] = -100;
            } else if ('\u017E' == character) {
                out[i] = -98;
            } else if (character == '\u0178') {
                out[i] = -97;
            } else {
                out[i] = 63;
            }
        }
        
        return out;
    }
    
    /**
     * Behaves exactly like encodeToBuffer: in_len is an end index, and the method returns in_len -
     * in_pos.
     */
    public static int encodeToBufferOffset(CharSequence in, int in_pos, int in_len, byte[] out, int out_pos) {
        int len = in_len - in_pos;
        
        for (int i = 0; i < len; i++) {
            char character = in.charAt(i + in_pos);
            
            if ((character > 0 && character < 128) || (character >= 0xA0 && character <= 0xFF)) {
                out[out_pos + i] = (byte) character;
            } else if (0x20AC == character) {
                out[out_pos + i] = -128;
            } else if (character == '\u201A') {
                out[i + out_pos] = -126;
            } else if (character == '\u0192') {
                out[out_pos + i] = -125;
            } else if (0x201E == character) {
                out[i + out_pos] = -124;
            } else if (0x2026 == character) {
                out[i + out_pos] = -123;
            } else if (character == '\u2020') {
                out[i + out_pos] = -122;
            } else if (character == '\u2021') {
                out[out_pos + i] = -121;
            } else if (character == '\u02C6') {
                out[i + out_pos] = -120;
            } else if (0x2030 == character) {
                out[i + out_pos] = -119;
            } else if (character == '\u0160') {
                out[i + out_pos] = -118;
            } else if (0x2039 == character) {
                out[out_pos + i] = -117;
            } else if (character == '\u0152') {
                out[out_pos + i] = -116;
            } else if (381 == character) {
                out[out_pos + i] = -114;
            } else if (8216 == character) {
                out[out_pos + i] = -111;
            } else if (0x2019 == character) {
                out[out_pos + i] = -110;
            } else if (0x201C == character) {
                out[out_pos + i] = -109;
            } else if (8221 == character) {
                out[out_pos + i] = -108;
            } else if (character == '\u2022') {
                out[out_pos + i] = -107;
            } else if (0x2013 == character) {
                out[i + out_pos] = -106;
            } else if (character == '\u2014') {
                out[i + out_pos] = -105;
            } else if (0x2DC == character) {
                out[out_pos + i] = -104;
            } else if (0x2122 == character) {
                out[out_pos + i] = -103;
            } else if (character == '\u0161') {
                out[i + out_pos] = -102;
            } else if (character == '\u203A') {
                out[out_pos + i] = -101;
            } else if (character == '\u0153') {
                out[out_pos + i] = -100;
            } else if (character == '\u017E') {
                out[i + out_pos] = -98;
            } else if (character == '\u0178') {
                out[i + out_pos] = -97;
            } else {
                out[out_pos + i] = 63;
            }
        }
        
        return len;
    }
    
    /**
     * Behaves exactly like encodeToBuffer and encodeToBufferOffset, so a mapping change must be
     * made in all of these encoders.
     */
    public static int encodeToBufferRange(CharSequence in, int in_pos, int in_len, byte[] out, int out_pos) {
        int len = in_len - in_pos;
        
        for (int i = 0; i < len; i++) {
            char character = in.charAt(i + in_pos);
            if ((character > 0 && character < 128) || (character >= 0xA0 && character <= 0xFF)) {
                out[out_pos + i] = (byte) character;
            } else if (0x20AC == character) {
                out[out_pos + i] = -128;
            } else if (character == '\u201A') {
                out[i + out_pos] = -126;
            } else if (character == '\u0192') {
                out[out_pos + i] = -125;
            } else if (0x201E == character) {
                out[i + out_pos] = -124;
            } else if (0x2026 == character) {
                out[i + out_pos] = -123;
            } else if (character == '\u2020') {
                out[i + out_pos] = -122;
            } else if (character == '\u2021') {
                out[out_pos + i] = -121;
            } else if (character == '\u02C6') {
                out[i + out_pos] = -120;
            } else if (0x2030 == character) {
                out[i + out_pos] = -119;
            } else if (character == '\u0160') {
                out[i + out_pos] = -118;
            } else if (0x2039 == character) {
                out[out_pos + i] = -117;
            } else if (character == '\u0152') {
                out[out_pos + i] = -116;
            } else if (381 == character) {
                out[out_pos + i] = -114;
            } else if (8216 == character) {
                out[out_pos + i] = -111;
            } else if (0x2019 == character) {
                out[out_pos + i] = -110;
            } else if (0x201C == character) {
                out[out_pos + i] = -109;
            } else if (8221 == character) {
                out[out_pos + i] = -108;
            } else if (character == '\u2022') {
                out[out_pos + i] = -107;
            } else if (0x2013 == character) {
                out[i + out_pos] = -106;
            } else if (character == '\u2014') {
                out[i + out_pos] = -105;
            } else if (0x2DC == character) {
                out[out_pos + i] = -104;
            } else if (0x2122 == character) {
                out[out_pos + i] = -103;
            } else if (character == '\u0161') {
                out[i + out_pos] = -102;
            } else if (character == '\u203A') {
                out[out_pos + i] = -101;
            } else if (character == '\u0153') {
                out[out_pos + i] = -100;
            } else if (character == '\u017E') {
                out[i + out_pos] = -98;
            } else if (character == '\u0178') {
                out[i + out_pos] = -97;
            } else {
                out[out_pos + i] = 63;
            }
        }
        return len;
    }
    
    /**
     * Behaves exactly like decodeByte, throwing on a zero byte and returning '?' for undefined
     * extended bytes.
     */
    public static char decodeByteChecked(byte value) {
        int ubyte = value & 255;
        if (ubyte == 0) {
            throw new IllegalArgumentException("" + java.lang.Integer.toString(ubyte, 16));
        } else {
            char result;
            if (ubyte >= 128 && ubyte < 160) {
                char current = extendedChars[ubyte - 128];
                if (0 == current) {
                    result = '?';
                } else {
                    result = current;
                }
            } else {
                result = (char) ubyte;
            }
            return result;
        }
    }
    
    /**
     * Any attempt to construct the class throws Error, so nothing in it depends on instance state.
     */
    Cp1252Codec() throws Throwable {
        throw new Error();
    }

    // Stored int fields are kept scaled; the constant multipliers recover their real values.
    static void drawTooltip(RenderSettings toolkit, int i) {
        // Draws nothing when there are fewer than two menu entries and no selection is active, or
        // when a component is being dragged.
        if (-938768445 * Guard.entryCount < 2 && !client.selectionActive || client.dragComponent != null) {
            return;
        }
        String text;
        // While a selection is active and fewer than two entries exist, the text is the target
        // verb, the language's separator, the target name and the use suffix.
        if (client.selectionActive && Guard.entryCount * -938768445 < 2) {
            text = client.targetVerb + TextLookup.TARGET_SEPARATOR.lookup(ChatChannel.language, 620839673)
                    + client.targetName + " " + UseTarget.suffix;
        } else if (ActionHandler.isInputReady((byte) 2) && Guard.entryCount * -938768445 > 2) {
            // With more than two entries and input ready, only the first entry's text is shown,
            // without the icon tags added in the branch below.
            text = EntryText.getText(EnumLookup.firstEntry, 1830181313);
        } else {
            // With no first entry there is nothing to describe, so the method returns before any
            // drawing.
            MenuEntry entry = EnumLookup.firstEntry;
            if (null == entry) {
                return;
            }
            text = EntryText.getText(entry, -25408063);
            int[] values = RenderTexture.getOverlayColors(entry, 637946529);
            if (null != values) {
                text = text + PixelFormat.buildChatIconTags(values, -941689695);
            }
        }
        // Appends how many further options exist: 5 entries give " / 3" followed by the localized
        // more-options text, since the first two are not counted.
        if (-938768445 * Guard.entryCount > 2) {
            text = text + LoginStateHandler.colorTag(16777215, -1465053709) + " / " + (Guard.entryCount * -938768445 - 2)
                    + TextLookup.MORE_OPTIONS.lookup(ChatChannel.language, 70773242);
        }
        // Text is built even without a hover component, but only drawn when one exists.
        if (null != Guard.hoverComponent) {
            Hud font = Guard.hoverComponent.lookupFontRenderer(SpriteSourceHolder.spriteSource, RenderContext.renderer,
                    (byte) -99);
            if (null == font) {
                // Falls back to the shared default font when the component supplies none, so the
                // draw call always has a font.
                font = ConfigTypeLoader.defaultFont;
            }
            font.drawGlitteredTextAligned(text, Guard.selectedComponentX * 558964687, 2072237351 * Guard.selectedComponentY,
                    Guard.hoverComponent.width * 566760625, Guard.hoverComponent.height * 334998921,
                    Guard.hoverComponent.color * 1804199759, 486426553 * Guard.hoverComponent.shadowColor,
                    Guard.hoverComponent.textAlignX * -876361755, Guard.hoverComponent.textAlignY * -314815295,
                    client.random, TextEffects.value * 2081201011, client.textBounds,
                    TextLookupProvider.sprites, ColorTable.iconBaselines, 945221027);
            // The same textBounds array passed to the draw call supplies the four values for the
            // region that is invalidated.
            ColorPicker.invalidateRegion(client.textBounds[0], client.textBounds[1], client.textBounds[2],
                    client.textBounds[3], (byte) 9);
        }
    }

    /**
     * Drains the pending item icon queue, building one icon per request. The toggle setting
     * decides which toolkit does the drawing. The offscreen toolkit and its font are created once
     * and kept in ClientRenderUtil fields for later calls.
     */
    static void processItemIcons(HardwareRenderer toolkit, byte b) {
        // An empty queue skips both paths, including the enableAllSlots call and the offscreen
        // toolkit setup.
        if (ClientRenderUtil.pending.size(-1913802748) == 0) {
            return;
        }
        // A value of 0 builds icons with the caller's toolkit and the shared InterfaceDrawer.hud
        // font; any other value uses the cached offscreen toolkit and its own font.
        if (SettingsHolder.settings.toggleSettingCopy.getCurrentValue(1899791626) == 0) {
            for (ItemIconRequest request = (ItemIconRequest) ClientRenderUtil.pending.first(1408459801); null != request; request = (ItemIconRequest) ClientRenderUtil.pending.next(-649663547)) {
                ListNodeIterator.definitions.buildModel(toolkit, toolkit, -1863630533 * request.itemId, request.amount * -2070111623,
                        -740901793 * request.borderSize, request.shadowColour * -495584109, false, false,
                        -1878924665 * request.quantityMode, InterfaceDrawer.hud,
                        request.usePlayerAppearance ? PixelSpriteHolder.localPlayer.appearance : null,
                        TransparencySource.lighting, -1761765932);
                // Each request is unlinked right after its icon is built, so it is not built again
                // on a later call.
                request.unlink((byte) -8);
            }
            // Called only on this path, after every queued request has been handled.
            ScreenLayout.enableAllSlots((byte) -122);
        } else {
            // Icons are drawn with a separate toolkit on a small offscreen canvas.
            if (ClientRenderUtil.renderSettings == null) {
                // Created only on first use, when renderSettings is still null; later calls reuse
                // it and its font.
                Canvas canvas = new Canvas();
                canvas.setSize(36, 32);
                ClientRenderUtil.renderSettings = LoginUtils.createGameClient(0, canvas, ScriptHelperHolder.scriptHelper,
                        PendingRequest.platform, Pose.poseArchive, 0, -1985576376);
                ClientRenderUtil.hud = ClientRenderUtil.renderSettings.createFont(CameraSetupAction.loadFileData(LoginState.archive,
                        625403245 * CacheHolderC.p11Config, 0, (byte) 0),
                        SpriteLoader.loadAll(SpriteArchives.spriteArchive,
                        CacheHolderC.p11Config * 625403245, 0), true);
            }
            // Here the offscreen toolkit is passed first and the caller's toolkit second, where
            // the other path passes the caller's toolkit twice.
            for (ItemIconRequest request = (ItemIconRequest) ClientRenderUtil.pending.first(1293139758); null != request; request = (ItemIconRequest) ClientRenderUtil.pending.next(-1914734115)) {
                ListNodeIterator.definitions.buildModel(ClientRenderUtil.renderSettings, toolkit, request.itemId * -1863630533,
                        request.amount * -2070111623, request.borderSize * -740901793, -495584109 * request.shadowColour, false,
                        false, request.quantityMode * -1878924665, ClientRenderUtil.hud,
                        request.usePlayerAppearance ? PixelSpriteHolder.localPlayer.appearance : null,
                        TransparencySource.lighting, -224766767);
                request.unlink((byte) -45);
            }
        }
    }

    static final void pushFlag(ScriptContext state, int i) {
        // The compound add advances the stored stack size by one, so the decoded size minus one is
        // the slot just claimed: a size of 3 becomes 4 and the flag lands at index 3. The flag is
        // pushed as 1 when SessionFlags.active is set and 0 otherwise.
        state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = SessionFlags.active ? 1 : 0;
    }

    public static void applyTransformSlots(PathingEntity entity, int[] animationIds, int[] delays, int[] slotMasks, int i) {
        // Passes every argument straight to applyAnimations.
        applyAnimations(entity, animationIds, delays, slotMasks, i);
    }

    public static void applyAnimations(PathingEntity entity, int[] animationIds, int[] delays, int[] slotMasks, int i) {
        // animationIds, delays and slotMasks are read at the same index, so delays and slotMasks
        // must be at least as long as animationIds.
        for (int index = 0; index < animationIds.length; index++) {
            int animationId = animationIds[index];
            int slotMask = slotMasks[index];
            int delay = delays[index];
            // Each set bit of the mask selects one animation slot.
            for (int slot = 0; slotMask != 0 && slot < entity.overlaySlots.length; slot++, slotMask >>>= 1) {
                // Bit 0 of the mask is slot 0. A mask of 5 (binary 101) touches slots 0 and 2, and
                // the loop stops once the mask is empty or the entity runs out of slots.
                if ((slotMask & 1) != 0) {
                    // An id of -1 clears every selected slot instead of starting an animation.
                    if (-1 == animationId) {
                        entity.overlaySlots[slot] = null;
                    } else {
                        ObjectDefinition4 type = ConfigBits.objDefinitionLoader.getObjDefinitionA(animationId, (short) -14413);
                        // The decoded field decides what happens when the same animation is
                        // already active in the slot: 0 discards it, 1 restarts it with the new
                        // delay, and 2 resets its loop.
                        int restartMode = type.ambientSoundId * 717925157;
                        EntityAnimation current = entity.overlaySlots[slot];
                        if (current != null && current.isActive(-37748773)) {
                            if (animationId == current.getAnimationId(1155644583)) {
                                // Setting current to null makes the check below create a fresh
                                // animation, so mode 0 ends in a restart from scratch. Modes 1 and
                                // 2 keep the active object, so no new one is created.
                                if (0 == restartMode) {
                                    entity.overlaySlots[slot] = null;
                                    current = null;
                                } else if (restartMode == 1) {
                                    current.restart((byte) 127);
                                    current.delay = delay * -863215033;
                                } else if (restartMode == 2) {
                                    current.resetLoop(1798358661);
                                }
                            } else if (1514848917 * type.ambientLight >= current.getType(-1008075271).ambientLight * 1514848917) {
                                // A different active animation is replaced only when the new
                                // type's decoded ambientLight is at least the current one's; a
                                // lower value leaves the current animation running.
                                entity.overlaySlots[slot] = null;
                                current = null;
                            }
                        }
                        // A new animation is created when the slot is empty, was cleared above or
                        // holds an inactive one, and it takes this entry's delay.
                        if (null == current || !current.isActive(-935998629)) {
                            EntityAnimation created = entity.overlaySlots[slot] = new EntityAnimation(entity);
                            created.setAnimation(animationId, 1331236659);
                            created.delay = delay * -863215033;
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws a minimap icon component: its cached sprite at x, y (WidgetFactory calls it only once
     * fetchSprite has the image).
     */
    static void drawMinimapIcon(ComponentRef widget, int x, int y, int dummy) {
        Sprite sprite = widget.fetchSprite(RenderContext.renderer, dummy);
        // A null sprite draws nothing.
        if (sprite != null) {
            sprite.draw(x, y);
        }
    }

    static void drawCompass(ComponentRef widget, int x, int y, int i) {
        RasterUtil clip = widget.getMask(RenderContext.renderer, (byte) -99);
        // Without a mask the method returns before the clip is set, leaving the renderer's clip as
        // it was.
        if (clip == null) {
            return;
        }
        // setClip receives the right and bottom edges, x plus width and y plus height, rather than
        // the size.
        RenderContext.renderer.setClip(x, y, widget.width * 566760625 + x, widget.height * 334998921 + y);
        // For decoded map states below 3 the compass sprite is drawn rotated; otherwise the mask
        // source is bound with no rotation.
        if (SelectionState.mapState * -1977036753 < 3) {
            int yaw;
            if (SpawnData.cacheLimit * 488900011 == 1) {
                // Radians to 0..16383 angle units.
                yaw = (int) -(CameraSystem.camera.getYaw(1196768148) * 2607.5945876176133);
            } else {
                yaw = (int) -client.cameraAngleF;
            }
            // The sum is wrapped to 14 bits and then scaled by 4. For example a yaw of -100 with a
            // camera yaw of 50 gives -50 & 0x3fff = 16334, and shifting left by 2 gives 65336.
            int angle = (yaw + client.cameraYaw * 649719791 & 0x3fff) << 2;
            MinimapSprites.compass.drawRotated(x + 566760625 * widget.width / 2.0F, widget.height * 334998921 / 2.0F + y,
                    4548, angle, clip.source, x, y);
        } else {
            // Only the mask source is bound on this path, so no compass sprite is drawn.
            RenderContext.renderer.bindTexture(-16777216, clip.source, x, y);
        }
    }

    /**
     * Prefers the full-screen frame, then the normal frame, and otherwise returns the applet as it
     * is.
     */
    public static Container getRootContainer(short s) {
        if (ModelSettings.fullScreenFrame != null) {
            return ModelSettings.fullScreenFrame;
        }
        if (TimeConverter.frame != null) {
            return TimeConverter.frame;
        }
        return EntryTable2.applet;
    }
    
}
