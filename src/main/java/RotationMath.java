/**
 * Decodes ranges of UTF-8 bytes into Strings, putting U+FFFD in place of NUL bytes, stray
 * continuation bytes, truncated sequences and overlong forms, and counts how many UTF-8 bytes a
 * char sequence needs. The four decoders share one algorithm and the three length counters share
 * another, so a change to the rules has to be made in each copy. The class also holds static
 * script handlers that read operands from a ScriptContext's int stack and forward them to display,
 * network and camera code. The constructor throws, so the class is used only through its static
 * members.
 */
public final class RotationMath
{
    public static String decodeUtf8(byte[] bytes, int start, int length)
    {
        // Each loop pass consumes at least one byte and writes one char, so length chars suffice
        // and writeIndex never passes length; a negative length throws NegativeArraySizeException,
        // and a range running past the array throws ArrayIndexOutOfBoundsException.
        char[] characters = new char[length];
        int writeIndex = 0;
        int offset = start;
        int endOffset = length + start;
        while (offset < endOffset)
        {
            // Masking with 0xFF turns the signed byte into 0 to 255, so the range tests below
            // compare unsigned values.
            int firstByte = bytes[offset++] & 0xFF;
            int codePoint;
            if (firstByte < 128)
            {
                // A NUL byte is replaced with U+FFFD rather than kept as a char.
                if (firstByte == 0)
                {
                    codePoint = 65533;
                }
                else
                    codePoint = firstByte;
            }
            else if (firstByte < 192)
                codePoint = 65533;
            else if (firstByte < 224)
            {
                // Lead bytes 128 to 191 are bare continuation bytes and already became U+FFFD
                // above. A two-byte lead needs one following byte of form 10xxxxxx inside the
                // range; if it is missing, only the lead is consumed and the next byte is read
                // again as a new lead.
                if (offset < endOffset && 128 == (bytes[offset] & 192))
                {
                    // For bytes 0xC3 0xA9: (0xC3 & 31) << 6 = 192 and 0xA9 & 63 = 41, giving 233,
                    // which is é.
                    codePoint = (firstByte & 31) << 6 | bytes[offset++] & 63;
                    // Results below 128 would fit in one byte, so overlong forms such as 0xC1 0x81
                    // (value 65) are rejected.
                    if (codePoint < 128)
                        codePoint = 65533;
                }
                else
                    codePoint = 65533;
            }
            else if (firstByte < 240)
            {
                // A three-byte lead needs two continuation bytes that both lie before endOffset;
                // otherwise only the lead byte is consumed.
                if (1 + offset < endOffset && (bytes[offset] & 192) == 128
                    && 128 == (bytes[1 + offset] & 192))
                {
                    // For 0xE2 0x82 0xAC: 2 << 12 = 8192, 2 << 6 = 128, plus 44 gives 8364, the
                    // euro sign.
                    codePoint = (firstByte & 15) << 12
                                | (bytes[offset++] & 63) << 6
                                | bytes[offset++] & 63;
                    // Values below 2048 fit in two bytes and are rejected as overlong.
                    if (codePoint < 2048)
                        codePoint = 65533;
                }
                else
                    codePoint = 65533;
            }
            else if (firstByte < 248)
            {
                // A four-byte lead needs three continuation bytes before endOffset; when they are
                // present all four bytes are consumed as one unit.
                if (2 + offset < endOffset && 128 == (bytes[offset] & 192)
                    && (bytes[1 + offset] & 192) == 128
                    && 128 == (bytes[offset + 2] & 192))
                {
                    codePoint = (firstByte & 7) << 18
                                | (bytes[offset++] & 63) << 12
                                | (bytes[offset++] & 63) << 6
                                | bytes[offset++] & 63;
                    if (codePoint >= 65536 && codePoint <= 1114111)
                        codePoint = 65533;
                    else
                        codePoint = 65533;
                }
                else
                    codePoint = 65533;
            }
            else
                codePoint = 65533;
            // Every value reaching here is at most 65535, the three-byte maximum, so the cast to
            // char loses no bits.
            characters[writeIndex++] = (char) codePoint;
        }
        // Only the first writeIndex chars are used, so multi-byte input yields a shorter string:
        // the 3 bytes 0xE2 0x82 0xAC give a string of length 1, and length 0 gives an empty
        // string.
        return new String(characters, 0, writeIndex);
    }

    public static int utf8Length(CharSequence input)
    {
        // Counts bytes per UTF-16 unit: 1 up to 127, 2 up to 2047 and 3 above, so each half of a
        // surrogate pair counts 3 and one supplementary character counts 6; for "aé€" the total is
        // 1 + 2 + 3 = 6.
        int inputLength = input.length();
        int totalLength = 0;
        for (int index = 0; index < inputLength; index++)
        {
            char code = input.charAt(index);
            if (code <= 127)
                totalLength++;
            else if (code <= 2047)
                totalLength += 2;
            else
                totalLength += 3;
        }
        return totalLength;
    }

    /**
     * Same counting rules as utf8Length, with identical results for every input.
     */
    public static int utf8Length2(CharSequence input)
    {
        int inputLength = input.length();
        int totalLength = 0;
        for (int index = 0; index < inputLength; index++)
        {
            char code = input.charAt(index);
            if (code <= 127)
                totalLength++;
            else if (code <= 2047)
                totalLength += 2;
            else
                totalLength += 3;
        }
        return totalLength;
    }

    /**
     * Another copy of the utf8Length count.
     */
    public static int utf8Length3(CharSequence input)
    {
        int inputLength = input.length();
        int totalLength = 0;
        for (int index = 0; index < inputLength; index++)
        {
            char code = input.charAt(index);
            if (code <= 127)
                totalLength++;
            else if (code <= 2047)
                totalLength += 2;
            else
                totalLength += 3;
        }
        return totalLength;
    }

    /**
     * Any call throws Error, so no instance is created through this constructor.
     */
    RotationMath() throws Throwable
    {
        throw new Error();
    }

    /**
     * Decodes with the same rules as decodeUtf8: NUL, stray, truncated and overlong sequences each
     * give U+FFFD.
     */
    public static String decodeUtf8Copy(byte[] bytes, int start, int length)
    {
        char[] characters = new char[length];
        int writeIndex = 0;
        int offset = start;
        int endOffset = length + start;
        while (offset < endOffset)
        {
            int firstByte = bytes[offset++] & 0xFF;
            int codePoint;
            if (firstByte < 128)
            {
                if (firstByte == 0)
                {
                    codePoint = 65533;
                }
                else
                    codePoint = firstByte;
            }
            else if (firstByte < 192)
                codePoint = 65533;
            else if (firstByte < 224)
            {
                if (offset < endOffset && 128 == (bytes[offset] & 192))
                {
                    codePoint = (firstByte & 31) << 6 | bytes[offset++] & 63;
                    if (codePoint < 128)
                        codePoint = 65533;
                }
                else
                    codePoint = 65533;
            }
            else if (firstByte < 240)
            {
                if (1 + offset < endOffset && (bytes[offset] & 192) == 128
                    && 128 == (bytes[1 + offset] & 192))
                {
                    codePoint = (firstByte & 15) << 12
                                | (bytes[offset++] & 63) << 6
                                | bytes[offset++] & 63;
                    if (codePoint < 2048)
                        codePoint = 65533;
                }
                else
                    codePoint = 65533;
            }
            else if (firstByte < 248)
            {
                if (2 + offset < endOffset && 128 == (bytes[offset] & 192)
                    && (bytes[1 + offset] & 192) == 128
                    && 128 == (bytes[offset + 2] & 192))
                {
                    codePoint = (firstByte & 7) << 18
                                | (bytes[offset++] & 63) << 12
                                | (bytes[offset++] & 63) << 6
                                | bytes[offset++] & 63;
                    if (codePoint >= 65536 && codePoint <= 1114111)
                        codePoint = 65533;
                    else
                        codePoint = 65533;
                }
                else
                    codePoint = 65533;
            }
            else
                codePoint = 65533;
            characters[writeIndex++] = (char) codePoint;
        }
        return new String(characters, 0, writeIndex);
    }

    /**
     * Identical decoding to decodeUtf8; the result for a given byte range is the same.
     */
    public static String decodeUtf8Alt(byte[] bytes, int start, int length)
    {
        char[] characters = new char[length];
        int writeIndex = 0;
        int offset = start;
        int endOffset = length + start;
        while (offset < endOffset)
        {
            int firstByte = bytes[offset++] & 0xFF;
            int codePoint;
            if (firstByte < 128)
            {
                if (firstByte == 0)
                {
                    codePoint = 65533;
                }
                else
                    codePoint = firstByte;
            }
            else if (firstByte < 192)
                codePoint = 65533;
            else if (firstByte < 224)
            {
                if (offset < endOffset && 128 == (bytes[offset] & 192))
                {
                    codePoint = (firstByte & 31) << 6 | bytes[offset++] & 63;
                    if (codePoint < 128)
                        codePoint = 65533;
                }
                else
                    codePoint = 65533;
            }
            else if (firstByte < 240)
            {
                if (1 + offset < endOffset && (bytes[offset] & 192) == 128
                    && 128 == (bytes[1 + offset] & 192))
                {
                    codePoint = (firstByte & 15) << 12
                                | (bytes[offset++] & 63) << 6
                                | bytes[offset++] & 63;
                    if (codePoint < 2048)
                        codePoint = 65533;
                }
                else
                    codePoint = 65533;
            }
            else if (firstByte < 248)
            {
                if (2 + offset < endOffset && 128 == (bytes[offset] & 192)
                    && (bytes[1 + offset] & 192) == 128
                    && 128 == (bytes[offset + 2] & 192))
                {
                    codePoint = (firstByte & 7) << 18
                                | (bytes[offset++] & 63) << 12
                                | (bytes[offset++] & 63) << 6
                                | bytes[offset++] & 63;
                    if (codePoint >= 65536 && codePoint <= 1114111)
                        codePoint = 65533;
                    else
                        codePoint = 65533;
                }
                else
                    codePoint = 65533;
            }
            else
                codePoint = 65533;
            characters[writeIndex++] = (char) codePoint;
        }
        return new String(characters, 0, writeIndex);
    }

    /**
     * Also identical to decodeUtf8, with the same preconditions on start and length.
     */
    public static String decodeUtf8Other(byte[] bytes, int start, int length)
    {
        char[] characters = new char[length];
        int writeIndex = 0;
        int offset = start;
        int endOffset = length + start;
        while (offset < endOffset)
        {
            int firstByte = bytes[offset++] & 0xFF;
            int codePoint;
            if (firstByte < 128)
            {
                if (firstByte == 0)
                {
                    codePoint = 65533;
                }
                else
                    codePoint = firstByte;
            }
            else if (firstByte < 192)
                codePoint = 65533;
            else if (firstByte < 224)
            {
                if (offset < endOffset && 128 == (bytes[offset] & 192))
                {
                    codePoint = (firstByte & 31) << 6 | bytes[offset++] & 63;
                    if (codePoint < 128)
                        codePoint = 65533;
                }
                else
                    codePoint = 65533;
            }
            else if (firstByte < 240)
            {
                if (1 + offset < endOffset && (bytes[offset] & 192) == 128
                    && 128 == (bytes[1 + offset] & 192))
                {
                    codePoint = (firstByte & 15) << 12
                                | (bytes[offset++] & 63) << 6
                                | bytes[offset++] & 63;
                    if (codePoint < 2048)
                        codePoint = 65533;
                }
                else
                    codePoint = 65533;
            }
            else if (firstByte < 248)
            {
                if (2 + offset < endOffset && 128 == (bytes[offset] & 192)
                    && (bytes[1 + offset] & 192) == 128
                    && 128 == (bytes[offset + 2] & 192))
                {
                    codePoint = (firstByte & 7) << 18
                                | (bytes[offset++] & 63) << 12
                                | (bytes[offset++] & 63) << 6
                                | bytes[offset++] & 63;
                    if (codePoint >= 65536 && codePoint <= 1114111)
                        codePoint = 65533;
                    else
                        codePoint = 65533;
                }
                else
                    codePoint = 65533;
            }
            else
                codePoint = 65533;
            characters[writeIndex++] = (char) codePoint;
        }
        return new String(characters, 0, writeIndex);
    }

    static final void dispatchRoot(ScriptContext ctx, int i) {
	// The root index is read after the counter update; the full value goes to ChildLookup.find
	// while its upper 16 bits select the entry in ComponentRef.panels, so 327683 (5 << 16 | 3)
	// picks panels[5], and a negative index throws ArrayIndexOutOfBoundsException.
	int rootIndex
	    = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
	ClockSource.setSize(ChildLookup.find(rootIndex,
							-80143706),
				 (ComponentRef.panels
				  [rootIndex >> 16]),
				 ctx, (short) -869633595);
    }
    
    static final void sendCacheRequest(ScriptContext ctx, int i) {
	int cacheId = (ctx.intStack
		       [(ctx.intStackSize -= 1577301031) * 2028895127]);
	PooledBuffer packet
	    = ClientBootstrap.createProgressiveStream
		 (ValueKind.REQUEST,
		  client.connection.cipher, 2042697197);
	// The id taken from the int stack is written before queueing, so the packet is complete when
	// handed to the connection.
	packet.buffer.writeShort(cacheId, 1679753820);
	client.connection.queuePacketFlagged(packet, 1901172908);
    }
    
    static final void pushByteState(ScriptContext ctx, int i) {
	// Writes the context state's byteValue to the position just below the advanced counter.
	ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1]
	    = ctx.state.byteValue;
    }
    
    static final void clearDisplayState(ScriptContext ctx, int i) {
	int index = (ctx.intStack
		     [(ctx.intStackSize -= 1577301031) * 2028895127]);
	// Only the index read from the stack varies; the other settings are passed as -1, -1 and
	// false.
	ModelLoader.setDisplayState(index, -1, -1, false, -1397325468);
    }
    
    static final void setViewportSize(ScriptContext ctx, int i) {
        ctx.intStackSize -= -1140365234;
        // Values are cut to short before the check, so 65536 becomes 0 and falls back to 256; a
        // zero or negative second value falls back to 320, and 40000 becomes -25536 and does so.
        client.aShort8005 = (short) ctx.intStack[ctx.intStackSize * 2028895127];
        if (client.aShort8005 <= 0) {
            client.aShort8005 = 256;
        }
        client.aShort8278 = (short) ctx.intStack[1 + ctx.intStackSize * 2028895127];
        if (client.aShort8278 <= 0) {
            client.aShort8278 = 320;
        }
    }
    
    public static float getPitch(Quaternion rot, byte unused) {
	// The unit vector (0, 0, 1) is taken from the pool and rotated by rot before its z is read.
	PathSegment copy = PathSegment.acquireAt(0.0F, 0.0F, 1.0F);
	copy.rotate(rot);
	// pi/2 minus acos of z is the angle above the x-y plane in radians, from -pi/2 to pi/2: z = 1
	// gives pi/2 and z = 0 gives 0, and Math.acos returns NaN if z leaves -1 to 1.
	double v = (3.141592653589793 / 2 - Math.acos(copy.z));
        copy.recycle2();
	return (float) v;
    }

    static final void setCameraAngles(ScriptContext ctx, int i)
	throws CameraException {
	ctx.intStackSize -= -1140365234;
	int yaw = ctx.intStack[ctx.intStackSize * 2028895127];
	// A yaw of 4096 becomes 2π × 4096 / 16384 = π/2, about 1.5708 radians; 16384 would be a full
	// 2π.
	int pitch = ctx.intStack[1 + ctx.intStackSize * 2028895127];
	// angles are given in units of 1/16384 of a full turn
	CameraSystem.camera.setAngleLimits
	    ((float) (3.141592653589793 * 2.0 * yaw / 16384.0),
	     (float) (3.141592653589793 * 2.0 * pitch / 16384.0), -1680897159);
    }

    static final void parseOperand(ScriptContext ctx, short i) {
	// Uses the secondary frame's component and panel when useSecondaryFrame is set, else the
	// primary frame's.
	Frame frame = ctx.useSecondaryFrame ? ctx.secondaryFrame : ctx.primaryFrame;
	WidgetChecks.parseStringOperand(frame.component,
					frame.panel, ctx, -2066598647);
    }
}
