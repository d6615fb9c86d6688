/**
 * Static text helpers: character-class tests, counting and splitting on a character, joining
 * arrays of CharSequence, replacing one character with a string, 31-multiplier hashes, Levenshtein
 * edit distance, and checking or formatting integers in radix 2 to 36. Many helpers appear in two
 * to four identical copies under different names, so changing one leaves its twins as they are.
 * popStringOp instead pops a string from a ScriptContext stack and writes script data into a
 * ComponentRef.
 */
public final class Strings {
    /** HSL index to colour with red in the low byte and blue in the high byte; built by Terrain.buildPalette. */
    static int[] hslToBgrTable;

    /**
     * Only ASCII letters count; accented letters return false.
     */
    public static boolean isLetter(char c) {
        return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    /**
     * Counts every occurrence and returns 0 for an empty sequence. Example: "a,b,c" with ',' gives
     * 2. countCharOccurrences and countCharB are identical.
     */
    static int countChar(CharSequence seq, char c) {
        int count = 0;
        int len = seq.length();
        for (int i = 0; i < len; i++) {
            if (seq.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }

    static int countCharOccurrences(CharSequence seq, char c) {
        int count = 0;
        int len = seq.length();
        for (int i = 0; i < len; i++) {
            if (seq.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }

    /**
     * Only ASCII '0' to '9' pass, as in isDecimalDigit and isAsciiDigit.
     */
    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * Concatenates count elements starting at offset, writing "null" for a null element. Each
     * element must be a CharSequence, or the cast throws ClassCastException. A count of 0 returns
     * "" without reading the array. Example: {"ab", null, "c"} with offset 0 and count 3 gives
     * "abnullc". concatObjects and joinValues are identical.
     */
    public static String joinObjects(Object[] values, int offset, int count) {
        if (count == 0) {
            return "";
        } else if (1 == count) {
            CharSequence sequence = (CharSequence)values[offset];
            return null != sequence ? sequence.toString() : "null";
        } else {
            // Elements outside the array throw ArrayIndexOutOfBoundsException during the sizing
            // pass, before anything is appended.
            int end = offset + count;
            int totalLength = 0;

            for (int k = offset; k < end; k++) {
                CharSequence sequence = (CharSequence)values[k];
                if (sequence == null) {
                    // 4 is the length of "null", so the first pass sizes the builder exactly for
                    // the second pass.
                    totalLength += 4;
                } else {
                    totalLength += sequence.length();
                }
            }

            StringBuilder sb = new StringBuilder(totalLength);

            for (int k = offset; k < end; k++) {
                CharSequence sequence = (CharSequence)values[k];
                if (sequence == null) {
                    sb.append("null");
                } else {
                    sb.append(sequence);
                }
            }

            return sb.toString();
        }
    }

    /**
     * Uses the same h*31 + c recurrence as String.hashCode, but each char is first passed through
     * Cp1252Codec.encodeChar. Overflow wraps silently.
     */
    public static int computeHash(CharSequence sequence) {
        int len = sequence.length();
        int hash = 0;

        for (int i = 0; i < len; i++) {
            hash = hash * 31 + Cp1252Codec.encodeChar(sequence.charAt(i));
        }

        return hash;
    }

    public static String concatObjects(Object[] values, int offset, int count) {
        if (count == 0) {
            return "";
        } else if (1 == count) {
            CharSequence sequence = (CharSequence) values[offset];
            return null != sequence ? sequence.toString() : "null";
        } else {
            int end = offset + count;
            int totalLength = 0;

            int k;
            for (k = offset; k < end; ++k) {
                CharSequence sequence = (CharSequence) values[k];
                if (sequence == null) {
                    totalLength += 4;
                } else {
                    totalLength += sequence.length();
                }
            }

            StringBuilder sb = new StringBuilder(totalLength);

            for (k = offset; k < end; ++k) {
                CharSequence sequence = (CharSequence) values[k];
                if (sequence == null) {
                    sb.append("null");
                } else {
                    sb.append(sequence);
                }
            }

            return sb.toString();
        }
    }

    /**
     * Base 10, accepting one leading '-' or '+'.
     */
    public static boolean isInteger(CharSequence sequence) {
        return isParsableInRadix(sequence, 10, true);
    }

    /**
     * Reports whether data would parse as an int in the given radix, without producing the value.
     * A radix outside 2..36 throws IllegalArgumentException whose message is the radix. An empty
     * string, "-" or "+" returns false because no digit sets hasDigits. isParsableInRadixAlt is
     * identical.
     */
    static boolean isParsableInRadix(CharSequence data, int radix, boolean allowPlusSign) {
        if (radix >= 2 && radix <= 36) {
            int negative = 0;
            boolean hasDigits = false;
            int value = 0;
            int length = data.length();

            for (int j = 0; j < length; ++j) {
                int ch = data.charAt(j);
                // A sign is recognised only at index 0. A '-' or '+' anywhere else fails the
                // letter test below and returns false.
                if (0 == j) {
                    if (45 == ch) {
                        negative = 1;
                        continue;
                    }

                    if (ch == 43 && allowPlusSign) {
                        continue;
                    }
                }

                if (ch >= '0' && ch <= '9') {
                    ch -= '0';
                } else if (ch >= 'A' && ch <= 'Z') {
                    // Letters of either case map to 10..35, so 'A' and 'a' both become 10.
                    ch += 10 - 65;
                } else {
                    if (ch < 'a' || ch > 'z') {
                        return false;
                    }

                    ch += 10 - 97;
                }

                // Rejects digits the radix cannot hold. Example: '9' in radix 8, or 'g' (16) in
                // radix 16.
                if (ch >= radix) {
                    return false;
                }

                // Negative inputs are built downward, so "-2147483648" fits even though 2147483648
                // does not.
                if (negative != 0) {
                    ch = -ch;
                }

                int newValue = value * radix + ch;
                // overflow check
                if (newValue / radix != value) {
                    return false;
                }

                value = newValue;
                hasDigits = true;
            }

            return hasDigits;
        } else {
            throw new IllegalArgumentException("" + radix);
        }
    }

    static boolean isParsableInRadixAlt(CharSequence data, int radix, boolean allowPlusSign) {
        if (radix >= 2 && radix <= 36) {
            int negative = 0;
            boolean hasDigits = false;
            int value = 0;
            int length = data.length();

            for (int j = 0; j < length; ++j) {
                int ch = data.charAt(j);
                if (0 == j) {
                    if (45 == ch) {
                        negative = 1;
                        continue;
                    }

                    if (ch == 43 && allowPlusSign) {
                        continue;
                    }
                }

                if (ch >= '0' && ch <= '9') {
                    ch -= '0';
                } else if (ch >= 'A' && ch <= 'Z') {
                    ch += 10 - 65;
                } else {
                    if (ch < 'a' || ch > 'z') {
                        return false;
                    }

                    ch += 10 - 97;
                }

                if (ch >= radix) {
                    return false;
                }

                if (negative != 0) {
                    ch = -ch;
                }

                int newValue = value * radix + ch;
                // overflow check
                if (newValue / radix != value) {
                    return false;
                }

                value = newValue;
                hasDigits = true;
            }

            return hasDigits;
        } else {
            throw new IllegalArgumentException("" + radix);
        }
    }

    /**
     * Radix 10 with a leading '+' allowed; the parsing itself is done by
     * CachePoller.parseIntRadix.
     */
    public static int parseInt(CharSequence sequence) {
        return CachePoller.parseIntRadix(sequence, 10, true, 32888);
    }

    /**
     * Only a non-negative value with withSign set goes to ToggleMode.toRadixString. Every other
     * case uses plain Integer.toString. toDecimalStringAlt is identical.
     */
    public static String toDecimalString(int value, boolean withSign) {
        if (withSign && value >= 0) {
            return ToggleMode.toRadixString(value, 10, withSign, (byte) 8);
        }
        return Integer.toString(value);
    }
    public static String toDecimalStringAlt(int value, boolean withSign) {
        if (withSign && value >= 0) {
            return ToggleMode.toRadixString(value, 10, withSign, (byte) 8);
        }
        return Integer.toString(value);
    }

    /**
     * A radix outside 2..36 throws IllegalArgumentException. With withSign and a non-negative
     * value, the string is '+' followed by the digits, and digits above 9 are lowercase. length
     * starts at 2 for the sign and the first digit, then grows by one per remaining digit.
     * Example: 255 in radix 16 gives length 3, then digits written right to left as 'f', 'f', so
     * the result is "+ff". Zero gives "+0". toRadixStringB and toRadixStringC are identical.
     */
    static String toRadixString(int value, int radix, boolean withSign) {
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException("" + radix);
        }
        if (withSign && value >= 0) {
            int length = 2;
            for (int rest = value / radix; rest != 0; rest /= radix) {
                ++length;
            }

            char[] chars = new char[length];
            chars[0] = '+';
            for (int index = length - 1; index > 0; index--) {
                int previous = value;
                value /= radix;
                int digit = previous - value * radix;
                if (digit >= 10) {
                    // 87 + 10 is 'a', so digit values 10..35 become 'a'..'z'.
                    chars[index] = (char)(87 + digit);
                } else {
                    chars[index] = (char)(48 + digit);
                }
            }
            return new String(chars);
        }
        return Integer.toString(value, radix);
    }

    /**
     * Replaces every occurrence of c with str. An empty str deletes them. Example: "a.b.c" with
     * '.' and "::" gives "a::b::c". replaceCharAlt, replaceCharB and replaceCharC are identical.
     */
    public static String replaceChar(String seq, char c, String str) {
        int origLen = seq.length();
        int replacementLen = str.length();
        int totalLen = origLen;

        // When str has length 1 the output length equals the input length, so counting is skipped.
        // Otherwise each match adds replacementLen - 1, for example 5 + 2*1 = 7 above. This
        // presizes the builder.
        if (replacementLen - 1 != 0) {
            int count = 0;

            // count is reused as the search start; the increment moves past each match so indexOf
            // cannot find it again.
            while ((count = seq.indexOf(c, count)) >= 0) {
                count++;
                totalLen += replacementLen - 1;
            }
        }

        StringBuilder sb = new StringBuilder(totalLen);
        int start = 0;

        while (true) {
            int end = seq.indexOf(c, start);
            if (end < 0) {
                sb.append(seq.substring(start));
                return sb.toString();
            }

            sb.append(seq.substring(start, end));
            sb.append(str);
            // Resumes just after the replaced character. The final substring(start) adds the tail,
            // which is "" when c is the last character.
            start = end + 1;
        }
    }

    /**
     * Levenshtein distance using two rows of m + 1 ints, so memory grows with s1 only, and time is
     * m*n. An empty side returns the other's length. Example: "kitten" and "sitting" give 3.
     * editDistanceAlt and editDistanceB are identical.
     */
    public static int editDistance(CharSequence s1, CharSequence s2) {
        int m = s1.length();
        int n = s2.length();

        if (0 == m) {
            return n;
        } else if (n == 0) {
            return m;
        } else {
            int[] previous = new int[1 + m];
            int[] current = new int[1 + m];

            for (int idx = 0; idx <= m; idx++) {
                // Row 0 is the cost of building each prefix of s1 from an empty s2, which is idx
                // insertions.
                previous[idx] = idx;
            }

            for (int idx = 1; idx <= n; idx++) {
                current[0] = idx;
                char a = s2.charAt(idx - 1);

                for (int idx2 = 1; idx2 <= m; idx2++) {
                    // The minimum of one insertion, one deletion, or a match or substitution that
                    // costs 0 when the characters are equal and 1 otherwise.
                    current[idx2] = Math.min(
                        Math.min(current[idx2 - 1] + 1, previous[idx2] + 1),
                        previous[idx2 - 1] + (s1.charAt(idx2 - 1) == a ? 0 : 1)
                    );
                }

                // Swapping reuses the two arrays instead of allocating new ones. After the last
                // swap, previous holds the final row, so previous[m] is the answer.
                int[] swap = previous;
                previous = current;
                current = swap;
            }

            return previous[m];
        }
    }

    /**
     * Always throws, so the class is used only through its static members.
     */
    Strings() throws Throwable {
        throw new Error();
    }

    /**
     * The same recurrence as String.hashCode in 32 bits, so a String input gives the same value as
     * its hashCode.
     */
    public static int computeIntHash(CharSequence sequence) {
        int len = sequence.length();
        int hash = 0;

        for (int i = 0; i < len; i++) {
            hash = hash * 31 + sequence.charAt(i);
        }

        return hash;
    }

    /**
     * The same recurrence in 64 bits, so it matches String.hashCode only until the int range is
     * exceeded. Example: "ab" gives 97*31 + 98 = 3105. computeLongHashB, C and D are identical.
     */
    public static long computeLongHash(CharSequence sequence) {
        int len = sequence.length();
        long hash = 0L;

        for (int i = 0; i < len; i++) {
            hash = hash * 31L + sequence.charAt(i);
        }

        return hash;
    }

    public static String replaceCharAlt(String seq, char c, String str) {
        int origLen = seq.length();
        int replacementLen = str.length();
        int totalLen = origLen;

        if (replacementLen - 1 != 0) {
            int count = 0;

            while ((count = seq.indexOf(c, count)) >= 0) {
                count++;
                totalLen += replacementLen - 1;
            }
        }

        StringBuilder sb = new StringBuilder(totalLen);
        int start = 0;

        while (true) {
            int end = seq.indexOf(c, start);
            if (end < 0) {
                sb.append(seq.substring(start));
                return sb.toString();
            }

            sb.append(seq.substring(start, end));
            sb.append(str);
            start = end + 1;
        }
    }

    public static long computeLongHashB(CharSequence sequence) {
        int len = sequence.length();
        long hash = 0L;

        for (int i = 0; i < len; i++) {
            hash = hash * 31L + sequence.charAt(i);
        }

        return hash;
    }

    public static String joinValues(Object[] values, int offset, int count) {
        if (count == 0) {
            return "";
        } else if (1 == count) {
            CharSequence sequence = (CharSequence)values[offset];
            return null != sequence ? sequence.toString() : "null";
        } else {
            int end = offset + count;
            int totalLength = 0;

            for (int k = offset; k < end; k++) {
                CharSequence sequence = (CharSequence)values[k];
                if (sequence == null) {
                    totalLength += 4;
                } else {
                    totalLength += sequence.length();
                }
            }

            StringBuilder sb = new StringBuilder(totalLength);

            for (int k = offset; k < end; k++) {
                CharSequence sequence = (CharSequence)values[k];
                if (sequence == null) {
                    sb.append("null");
                } else {
                    sb.append(sequence);
                }
            }

            return sb.toString();
        }
    }

    public static int editDistanceAlt(CharSequence s1, CharSequence s2) {
        int m = s1.length();
        int n = s2.length();

        if (0 == m) {
            return n;
        } else if (n == 0) {
            return m;
        } else {
            int[] previous = new int[1 + m];
            int[] current = new int[1 + m];

            for (int idx = 0; idx <= m; idx++) {
                previous[idx] = idx;
            }

            for (int idx = 1; idx <= n; idx++) {
                current[0] = idx;
                char a = s2.charAt(idx - 1);

                for (int idx2 = 1; idx2 <= m; idx2++) {
                    current[idx2] = Math.min(
                        Math.min(current[idx2 - 1] + 1, previous[idx2] + 1),
                        previous[idx2 - 1] + (s1.charAt(idx2 - 1) == a ? 0 : 1)
                    );
                }

                int[] swap = previous;
                previous = current;
                current = swap;
            }

            return previous[m];
        }
    }

    static String toRadixStringB(int value, int radix, boolean withSign) {
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException("" + radix);
        } else if (withSign && value >= 0) {
            int length = 2;

            for (int rest = value / radix; rest != 0; rest /= radix) {
                ++length;
            }

            char[] chars = new char[length];
            chars[0] = '+';

            for (int index = length - 1; index > 0; --index) {
                int previous = value;
                value /= radix;
                int digit = previous - value * radix;
                if (digit >= 10) {
                    chars[index] = (char)(87 + digit);
                } else {
                    chars[index] = (char)(48 + digit);
                }
            }

            return new String(chars);
        } else {
            return Integer.toString(value, radix);
        }
    }

    public static long computeLongHashC(CharSequence sequence) {
        int len = sequence.length();
        long hash = 0L;

        for (int i = 0; i < len; i++) {
            hash = hash * 31L + sequence.charAt(i);
        }

        return hash;
    }

    public static int editDistanceB(CharSequence s1, CharSequence s2) {
        int m = s1.length();
        int n = s2.length();

        if (0 == m) {
            return n;
        } else if (n == 0) {
            return m;
        } else {
            int[] previous = new int[1 + m];
            int[] current = new int[1 + m];

            for (int idx = 0; idx <= m; idx++) {
                previous[idx] = idx;
            }

            for (int idx = 1; idx <= n; idx++) {
                current[0] = idx;
                char a = s2.charAt(idx - 1);

                for (int idx2 = 1; idx2 <= m; idx2++) {
                    current[idx2] = Math.min(
                        Math.min(current[idx2 - 1] + 1, previous[idx2] + 1),
                        previous[idx2 - 1] + (s1.charAt(idx2 - 1) == a ? 0 : 1)
                    );
                }

                int[] swap = previous;
                previous = current;
                current = swap;
            }

            return previous[m];
        }
    }

    public static boolean isDecimalDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static long computeLongHashD(CharSequence sequence) {
        int len = sequence.length();
        long hash = 0L;

        for (int i = 0; i < len; i++) {
            hash = hash * 31L + sequence.charAt(i);
        }

        return hash;
    }

    public static boolean isAsciiDigit(char c) {
        return c >= '0' && c <= '9';
    }

    static String toRadixStringC(int value, int radix, boolean withSign) {
        if (radix < 2 || radix > 36) {
            throw new IllegalArgumentException("" + radix);
        } else if (withSign && value >= 0) {
            int length = 2;

            for (int rest = value / radix; rest != 0; rest /= radix) {
                ++length;
            }

            char[] chars = new char[length];
            chars[0] = '+';

            for (int index = length - 1; index > 0; --index) {
                int previous = value;
                value /= radix;
                int digit = previous - value * radix;
                if (digit >= 10) {
                    chars[index] = (char)(87 + digit);
                } else {
                    chars[index] = (char)(48 + digit);
                }
            }

            return new String(chars);
        } else {
            return Integer.toString(value, radix);
        }
    }

    public static String replaceCharB(String seq, char c, String str) {
        int origLen = seq.length();
        int replacementLen = str.length();
        int totalLen = origLen;

        if (replacementLen - 1 != 0) {
            int count = 0;

            while ((count = seq.indexOf(c, count)) >= 0) {
                count++;
                totalLen += replacementLen - 1;
            }
        }

        StringBuilder sb = new StringBuilder(totalLen);
        int start = 0;

        while (true) {
            int end = seq.indexOf(c, start);
            if (end < 0) {
                sb.append(seq.substring(start));
                return sb.toString();
            }

            sb.append(seq.substring(start, end));
            sb.append(str);
            start = end + 1;
        }
    }

    static int countCharB(CharSequence seq, char c) {
        int count = 0;
        int len = seq.length();
        for (int i = 0; i < len; i++) {
            if (seq.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }

    public static String replaceCharC(String seq, char c, String str) {
        int origLen = seq.length();
        int replacementLen = str.length();
        int totalLen = origLen;

        if (replacementLen - 1 != 0) {
            int count = 0;

            while ((count = seq.indexOf(c, count)) >= 0) {
                count++;
                totalLen += replacementLen - 1;
            }
        }

        StringBuilder sb = new StringBuilder(totalLen);
        int start = 0;

        while (true) {
            int end = seq.indexOf(c, start);
            if (end < 0) {
                sb.append(seq.substring(start));
                return sb.toString();
            }

            sb.append(seq.substring(start, end));
            sb.append(str);
            start = end + 1;
        }
    }

    public static String[] splitOnChar(String text, char delimiter) {
        // This count sizes the array and bounds the outer loop. The inner scan expects at least
        // that many delimiters remaining; if there are fewer, charAt throws
        // StringIndexOutOfBoundsException.
        int delimiterCount = LabelledBounds.countChar(text, delimiter, (byte)89);
        String[] parts = new String[delimiterCount + 1];
        int partIndex = 0;
        int start = 0;

        for(int i = 0; i < delimiterCount; ++i) {
            int end = start;

            while(text.charAt(end) != delimiter) {
                ++end;
            }

            parts[partIndex++] = text.substring(start, end);
            start = end + 1;
        }

        // The text after the last delimiter always fills the final slot. Example: "a,,b" gives
        // ["a", "", "b"], "a," gives ["a", ""], and "" with a count of 0 gives [""].
        parts[delimiterCount] = text.substring(start);
        return parts;
    }

    public static boolean isPrintableChar(char c) {
        // Accepts ASCII 32..126 and 160..255, plus the five specific code points tested below.
        // isPrintableCharAlt is identical.
        if ((c < ' ' || c > '~') && (c < '\u00a0' || c > '\u00ff')) {
            if (c != 8364 && c != 338 && c != 8212 && c != 339 && c != 376) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public static boolean isPrintableCharAlt(char c) {
        if ((c < ' ' || c > '~') && (c < '\u00a0' || c > '\u00ff')) {
            if (c != 8364 && c != 338 && c != 8212 && c != 339 && c != 376) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    static final void popStringOp(ComponentRef component, Panel panel, ScriptContext context, int unused) {
        String value = (String)context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
        // Pops the top string the same way LoginResult.popAndRunString does. A null result from
        // popIntArray leaves the string unchanged.
        int[] intArgs = LoadingScreen.popIntArray(value, context, -1796057869);
        if (null != intArgs) {
            // drop the trailing type marker
            value = value.substring(0, value.length() - 1);
        }

        // The trim above must happen before this call, so the arguments are built from the
        // shortened string. Triggers may be stored as null, yet hasScripts is set to true in every
        // case.
        component.scriptArgs = ClientSetupUtil.buildScriptArguments(value, context, (byte)4);
        component.scriptTriggers = intArgs;
        component.hasScripts = true;
    }

    public static int[] scratchInts;
}
