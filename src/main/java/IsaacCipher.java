/**
 * Produces a stream of pseudo-random 32-bit words from a seed array, and also holds several static
 * script and interface helpers that share the class. The constructor copies the seed into results,
 * and mixSeedWords folds it through eight running words into the 256-word memory in two passes. A
 * first refill then fills results, and outputPos is set to a full block. The next* methods hand
 * out results one at a time and call refill whenever the position runs out. The static helpers are
 * separate: they read operands from a ScriptContext's int stack or frames and forward them to the
 * camera scene, interface stores or binding dispatchers.
 */
final public class IsaacCipher {
    /**
     * Running value that feeds each result word; it is advanced at the start of every refill and
     * rewritten once per generated word.
     */
    int counter;
    /**
     * Current output block of 256 words; it holds the seed until the first mixing pass has
     * consumed it.
     */
    int[] results;
    final static int BLOCK_SIZE = 8;
    /**
     * Read position into results, stored in the same encoded form that every accessor multiplies
     * out before comparing it with zero or indexing.
     */
    int outputPos;
    final static int STATE_SIZE = 256;
    /**
     * Internal state, one word per output slot, rewritten in place by refill and the mixing
     * passes.
     */
    int[] memory = new int[STATE_SIZE];
    /**
     * Carried across words and across calls to refill, so the order in which blocks are generated
     * changes later output.
     */
    int accumulator;
    final static int INDEX_MASK = 1020;
    /**
     * Advanced once per refill by a fixed step and scaled into counter, so two refills never start
     * from the same counter offset.
     */
    int seedCounter;
    public static int loadCount;

    /**
     * Camera controller that applyPositionScript sends focus and timing to; it must be assigned
     * before that method runs.
     */
    public static CameraController scene;

    final void scrambleState() {
        // Eight working words start equal and are stirred four times before any seed word is
        // added, so even an all-equal seed gives unequal mixing inputs.
        int g0 = -1640531527;
        int g1 = -1640531527;
        int g2 = -1640531527;
        int g3 = -1640531527;
        int g4 = -1640531527;
        int g5 = -1640531527;
        int g6 = -1640531527;
        int g7 = -1640531527;
        for (int l = 0; l < 4; l++) {
            g0 ^= g1 << 11;
            g3 += g0;
            g1 += g2;
            g1 ^= g2 >>> 2;
            g4 += g1;
            g2 += g3;
            g2 ^= g3 << 8;
            g5 += g2;
            g3 += g4;
            g3 ^= g4 >>> 16;
            g6 += g3;
            g4 += g5;
            g4 ^= g5 << 10;
            g7 += g4;
            g5 += g6;
            g5 ^= g6 >>> 4;
            g0 += g5;
            g6 += g7;
            g6 ^= g7 << 8;
            g1 += g6;
            g7 += g0;
            g7 ^= g0 >>> 9;
            g2 += g7;
            g0 += g1;
        }
        // First pass adds each group of eight result words to the working words, mixes them with
        // the shifts 11, 2, 8, 16, 10, 4, 8, 9, and stores them over the matching eight memory
        // slots. The working words carry on between groups, so every group depends on all earlier
        // ones.
        for (int block = 0; block < STATE_SIZE; block += BLOCK_SIZE) {
            g0 += results[block];
            g1 += results[block + 1];
            g2 += results[2 + block];
            g3 += results[3 + block];
            g4 += results[block + 4];
            g5 += results[5 + block];
            g6 += results[block + 6];
            g7 += results[7 + block];
            g0 ^= g1 << 11;
            g3 += g0;
            g1 += g2;
            g1 ^= g2 >>> 2;
            g4 += g1;
            g2 += g3;
            g2 ^= g3 << 8;
            g5 += g2;
            g3 += g4;
            g3 ^= g4 >>> 16;
            g6 += g3;
            g4 += g5;
            g4 ^= g5 << 10;
            g7 += g4;
            g5 += g6;
            g5 ^= g6 >>> 4;
            g0 += g5;
            g6 += g7;
            g6 ^= g7 << 8;
            g1 += g6;
            g7 += g0;
            g7 ^= g0 >>> 9;
            g2 += g7;
            g0 += g1;
            memory[block] = g0;
            memory[block + 1] = g1;
            memory[2 + block] = g2;
            memory[block + 3] = g3;
            memory[4 + block] = g4;
            memory[block + 5] = g5;
            memory[block + 6] = g6;
            memory[block + 7] = g7;
        }
        // Second pass stirs the memory written by the first pass again, so early slots also depend
        // on seed words that come later.
        for (int block = 0; block < STATE_SIZE; block += BLOCK_SIZE) {
            g0 += memory[block];
            g1 += memory[block + 1];
            g2 += memory[2 + block];
            g3 += memory[block + 3];
            g4 += memory[4 + block];
            g5 += memory[5 + block];
            g6 += memory[block + 6];
            g7 += memory[7 + block];
            g0 ^= g1 << 11;
            g3 += g0;
            g1 += g2;
            g1 ^= g2 >>> 2;
            g4 += g1;
            g2 += g3;
            g2 ^= g3 << 8;
            g5 += g2;
            g3 += g4;
            g3 ^= g4 >>> 16;
            g6 += g3;
            g4 += g5;
            g4 ^= g5 << 10;
            g7 += g4;
            g5 += g6;
            g5 ^= g6 >>> 4;
            g0 += g5;
            g6 += g7;
            g6 ^= g7 << 8;
            g1 += g6;
            g7 += g0;
            g7 ^= g0 >>> 9;
            g2 += g7;
            g0 += g1;
            memory[block] = g0;
            memory[1 + block] = g1;
            memory[block + 2] = g2;
            memory[block + 3] = g3;
            memory[block + 4] = g4;
            memory[block + 5] = g5;
            memory[6 + block] = g6;
            memory[7 + block] = g7;
        }
        // Fills results from the freshly mixed memory, so the first read needs no refill.
        refill(-897081236);
        // outputPos is kept in encoded form; this value resets it to a full block
        outputPos = -770086656;
    }

    public final int nextInt(int dummy) {
        // A zero position means the block is used up, so a new block is made before reading, and
        // the position is reset to a full block.
        if (outputPos * -439351591 == 0) {
            refill(-974438163);
            outputPos = -770086656;
        }
        // The position is stepped before it is decoded, so the word returned is at the stepped
        // index and the next call moves on from there.
        return results[(outputPos -= -405661335) * -439351591];
    }

    /**
     * Unlike nextInt, this does not move the position, so repeated calls return the same word
     * until another accessor steps it.
     */
    public final int previousInt(byte dummy) {
        if (outputPos * -439351591 == 0) {
            refill(-856027184);
            outputPos = -770086656;
        }
        // Reads the slot just below the decoded position; this relies on the zero check above,
        // because a position of zero would give index -1.
        return results[outputPos * -439351591 - 1];
    }

    // Generates the next block of results from the internal memory
    final void refill(int dummy) {
        // Mixes the changing seedCounter into counter first, so each block starts from a different
        // offset even if memory repeated.
        counter += -1891978927 * (seedCounter -= 843329379);
        for (int i = 0; i < STATE_SIZE; i++) {
            int previous = memory[i];
            // The low two bits of i pick the shift: 0 shifts left 13, 1 shifts right 6, 2 shifts
            // left 2, 3 shifts right 16. Because << binds tighter than ^, each branch computes a ^
            // (a shifted), where a is the scaled accumulator.
            if (0 == (i & 2)) {
                if ((i & 1) == 0) accumulator = 1221842659 * (1639063243 * accumulator ^ accumulator * 1639063243 << 13);
                else accumulator = (1639063243 * accumulator ^ accumulator * 1639063243 >>> 6) * 1221842659;
            } else if (0 == (i & 1)) accumulator = (1639063243 * accumulator ^ accumulator * 1639063243 << 2) * 1221842659;
            else accumulator = (accumulator * 1639063243 ^ 1639063243 * accumulator >>> 16) * 1221842659;
            // Adds the slot half the table away; + binds tighter than &, so for i = 200 the index
            // is (328 & 255) = 72.
            accumulator += 1221842659 * memory[128 + i & 255];
            // Masking with 1020 and shifting right by 2 keeps bits 2 to 9 of previous, so the
            // index always falls in 0 to 255. For example, previous = 0x1234 gives 564 >> 2 = 141.
            memory[i] = (counter * 1684473125 + (1639063243 * accumulator + memory[(previous & 1020) >> 2]));
            // memory[i] must already hold its new value here, since bits 10 to 17 of it choose the
            // second lookup. counter is replaced as a side effect and carries into the next word.
            results[i] = 1684473125 * (counter = -365195603 * (previous + memory[((memory[i] >> 8) & 1020) >> 2]));
        }
    }

    /**
     * Called once by the constructor; it has the same steps as scrambleState and ends with a full
     * block ready to read.
     */
    final void mixSeedWords(int dummy) {
        int g0 = -1640531527;
        int g1 = -1640531527;
        int g2 = -1640531527;
        int g3 = -1640531527;
        int g4 = -1640531527;
        int g5 = -1640531527;
        int g6 = -1640531527;
        int g7 = -1640531527;
        for (int i = 0; i < 4; i++) {
            g0 ^= g1 << 11;
            g3 += g0;
            g1 += g2;
            g1 ^= g2 >>> 2;
            g4 += g1;
            g2 += g3;
            g2 ^= g3 << 8;
            g5 += g2;
            g3 += g4;
            g3 ^= g4 >>> 16;
            g6 += g3;
            g4 += g5;
            g4 ^= g5 << 10;
            g7 += g4;
            g5 += g6;
            g5 ^= g6 >>> 4;
            g0 += g5;
            g6 += g7;
            g6 ^= g7 << 8;
            g1 += g6;
            g7 += g0;
            g7 ^= g0 >>> 9;
            g2 += g7;
            g0 += g1;
        }
        for (int block = 0; block < STATE_SIZE; block += BLOCK_SIZE) {
            g0 += results[block];
            g1 += results[block + 1];
            g2 += results[2 + block];
            g3 += results[3 + block];
            g4 += results[block + 4];
            g5 += results[5 + block];
            g6 += results[block + 6];
            g7 += results[7 + block];
            g0 ^= g1 << 11;
            g3 += g0;
            g1 += g2;
            g1 ^= g2 >>> 2;
            g4 += g1;
            g2 += g3;
            g2 ^= g3 << 8;
            g5 += g2;
            g3 += g4;
            g3 ^= g4 >>> 16;
            g6 += g3;
            g4 += g5;
            g4 ^= g5 << 10;
            g7 += g4;
            g5 += g6;
            g5 ^= g6 >>> 4;
            g0 += g5;
            g6 += g7;
            g6 ^= g7 << 8;
            g1 += g6;
            g7 += g0;
            g7 ^= g0 >>> 9;
            g2 += g7;
            g0 += g1;
            memory[block] = g0;
            memory[block + 1] = g1;
            memory[2 + block] = g2;
            memory[block + 3] = g3;
            memory[4 + block] = g4;
            memory[block + 5] = g5;
            memory[block + 6] = g6;
            memory[block + 7] = g7;
        }
        for (int block = 0; block < STATE_SIZE; block += BLOCK_SIZE) {
            g0 += memory[block];
            g1 += memory[block + 1];
            g2 += memory[2 + block];
            g3 += memory[3 + block];
            g4 += memory[block + 4];
            g5 += memory[5 + block];
            g6 += memory[6 + block];
            g7 += memory[block + 7];
            g0 ^= g1 << 11;
            g3 += g0;
            g1 += g2;
            g1 ^= g2 >>> 2;
            g4 += g1;
            g2 += g3;
            g2 ^= g3 << 8;
            g5 += g2;
            g3 += g4;
            g3 ^= g4 >>> 16;
            g6 += g3;
            g4 += g5;
            g4 ^= g5 << 10;
            g7 += g4;
            g5 += g6;
            g5 ^= g6 >>> 4;
            g0 += g5;
            g6 += g7;
            g6 ^= g7 << 8;
            g1 += g6;
            g7 += g0;
            g7 ^= g0 >>> 9;
            g2 += g7;
            g0 += g1;
            memory[block] = g0;
            memory[1 + block] = g1;
            memory[2 + block] = g2;
            memory[block + 3] = g3;
            memory[block + 4] = g4;
            memory[block + 5] = g5;
            memory[6 + block] = g6;
            memory[7 + block] = g7;
        }
        refill(-744121781);
        // Resets the position only after refill, so the first nextWord reads from the block just
        // built.
        outputPos = -770086656;
    }

    /**
     * Same per-word steps as refill, so calling it also consumes counter, seedCounter and
     * accumulator state. It does not reset outputPos.
     */
    final void stepState() {
        counter += -1891978927 * (seedCounter -= 843329379);
        for (int i = 0; i < STATE_SIZE; i++) {
            int previous = memory[i];
            if (0 == (i & 2)) {
                if ((i & 1) == 0) accumulator = 1221842659 * (1639063243 * accumulator ^ accumulator * 1639063243 << 13);
                else accumulator = (1639063243 * accumulator ^ accumulator * 1639063243 >>> 6) * 1221842659;
            } else if (0 == (i & 1)) accumulator = (1639063243 * accumulator ^ accumulator * 1639063243 << 2) * 1221842659;
            else accumulator = (accumulator * 1639063243 ^ 1639063243 * accumulator >>> 16) * 1221842659;
            accumulator += 1221842659 * memory[128 + i & 255];
            memory[i] = (counter * 1684473125 + (1639063243 * accumulator + memory[(previous & 1020) >> 2]));
            results[i] = 1684473125 * (counter = -365195603 * (previous + memory[((memory[i] >> 8) & 1020) >> 2]));
        }
    }

    /**
     * Same stepping read as nextInt; callers may use either, since both draw on the shared
     * position.
     */
    public final int nextWord() {
        if (outputPos * -439351591 == 0) {
            refill(-631011783);
            outputPos = -770086656;
        }
        return results[(outputPos -= -405661335) * -439351591];
    }

    /**
     * Body matches refill word for word, including the updates to counter and accumulator.
     */
    final void stepStateAlt() {
        counter += -1891978927 * (seedCounter -= 843329379);
        for (int i = 0; i < STATE_SIZE; i++) {
            int previous = memory[i];
            if (0 == (i & 2)) {
                if ((i & 1) == 0) accumulator = 1221842659 * (1639063243 * accumulator ^ accumulator * 1639063243 << 13);
                else accumulator = (1639063243 * accumulator ^ accumulator * 1639063243 >>> 6) * 1221842659;
            } else if (0 == (i & 1)) accumulator = (1639063243 * accumulator ^ accumulator * 1639063243 << 2) * 1221842659;
            else accumulator = (accumulator * 1639063243 ^ 1639063243 * accumulator >>> 16) * 1221842659;
            accumulator += 1221842659 * memory[128 + i & 255];
            memory[i] = (counter * 1684473125 + (1639063243 * accumulator + memory[(previous & 1020) >> 2]));
            results[i] = 1684473125 * (counter = -365195603 * (previous + memory[((memory[i] >> 8) & 1020) >> 2]));
        }
    }

    public final int nextValue() {
        if (outputPos * -439351591 == 0) {
            refill(1448926696);
            outputPos = -770086656;
        }
        return results[(outputPos -= -405661335) * -439351591];
    }

    /**
     * Same non-stepping read as previousInt, and likewise refills first when the position is zero.
     */
    public final int peekPrevious() {
        if (outputPos * -439351591 == 0) {
            refill(1161787923);
            outputPos = -770086656;
        }
        return results[outputPos * -439351591 - 1];
    }

    public final int peekPreviousAlt() {
        if (outputPos * -439351591 == 0) {
            refill(640163547);
            outputPos = -770086656;
        }
        return results[outputPos * -439351591 - 1];
    }

    /**
     * Copies as many seed words as given: a seed shorter than 256 leaves the remaining slots zero,
     * and a longer one throws ArrayIndexOutOfBoundsException. Mixing must follow the copy, because
     * mixSeedWords reads results.
     */
    public IsaacCipher(int[] seed) {
        results = new int[STATE_SIZE];
        for (int i = 0; i < seed.length; i++) results[i] = seed[i];
        mixSeedWords(-1664192013);
    }

    /**
     * Another copy of refill's body; it leaves outputPos untouched.
     */
    final void stepStateThird() {
        counter += -1891978927 * (seedCounter -= 843329379);
        for (int i = 0; i < STATE_SIZE; i++) {
            int previous = memory[i];
            if (0 == (i & 2)) {
                if ((i & 1) == 0) accumulator = 1221842659 * (1639063243 * accumulator ^ accumulator * 1639063243 << 13);
                else accumulator = (1639063243 * accumulator ^ accumulator * 1639063243 >>> 6) * 1221842659;
            } else if (0 == (i & 1)) accumulator = (1639063243 * accumulator ^ accumulator * 1639063243 << 2) * 1221842659;
            else accumulator = (accumulator * 1639063243 ^ 1639063243 * accumulator >>> 16) * 1221842659;
            accumulator += 1221842659 * memory[128 + i & 255];
            memory[i] = (counter * 1684473125 + (1639063243 * accumulator + memory[(previous & 1020) >> 2]));
            results[i] = 1684473125 * (counter = -365195603 * (previous + memory[((memory[i] >> 8) & 1020) >> 2]));
        }
    }

    public final int nextValueAlt() {
        if (outputPos * -439351591 == 0) {
            refill(231245495);
            outputPos = -770086656;
        }
        return results[(outputPos -= -405661335) * -439351591];
    }

    public final int nextValueAltTwo() {
        if (outputPos * -439351591 == 0) {
            refill(-2084100312);
            outputPos = -770086656;
        }
        return results[(outputPos -= -405661335) * -439351591];
    }

    /**
     * Same mixing as mixSeedWords, so calling it after construction rebuilds memory from whatever
     * results currently holds, not from the original seed.
     */
    final void scrambleStateAlt() {
        int g0 = -1640531527;
        int g1 = -1640531527;
        int g2 = -1640531527;
        int g3 = -1640531527;
        int g4 = -1640531527;
        int g5 = -1640531527;
        int g6 = -1640531527;
        int g7 = -1640531527;
        for (int l = 0; l < 4; l++) {
            g0 ^= g1 << 11;
            g3 += g0;
            g1 += g2;
            g1 ^= g2 >>> 2;
            g4 += g1;
            g2 += g3;
            g2 ^= g3 << 8;
            g5 += g2;
            g3 += g4;
            g3 ^= g4 >>> 16;
            g6 += g3;
            g4 += g5;
            g4 ^= g5 << 10;
            g7 += g4;
            g5 += g6;
            g5 ^= g6 >>> 4;
            g0 += g5;
            g6 += g7;
            g6 ^= g7 << 8;
            g1 += g6;
            g7 += g0;
            g7 ^= g0 >>> 9;
            g2 += g7;
            g0 += g1;
        }
        for (int block = 0; block < STATE_SIZE; block += BLOCK_SIZE) {
            g0 += results[block];
            g1 += results[block + 1];
            g2 += results[2 + block];
            g3 += results[3 + block];
            g4 += results[block + 4];
            g5 += results[5 + block];
            g6 += results[block + 6];
            g7 += results[7 + block];
            g0 ^= g1 << 11;
            g3 += g0;
            g1 += g2;
            g1 ^= g2 >>> 2;
            g4 += g1;
            g2 += g3;
            g2 ^= g3 << 8;
            g5 += g2;
            g3 += g4;
            g3 ^= g4 >>> 16;
            g6 += g3;
            g4 += g5;
            g4 ^= g5 << 10;
            g7 += g4;
            g5 += g6;
            g5 ^= g6 >>> 4;
            g0 += g5;
            g6 += g7;
            g6 ^= g7 << 8;
            g1 += g6;
            g7 += g0;
            g7 ^= g0 >>> 9;
            g2 += g7;
            g0 += g1;
            memory[block] = g0;
            memory[block + 1] = g1;
            memory[2 + block] = g2;
            memory[block + 3] = g3;
            memory[4 + block] = g4;
            memory[block + 5] = g5;
            memory[block + 6] = g6;
            memory[block + 7] = g7;
        }
        for (int block = 0; block < STATE_SIZE; block += BLOCK_SIZE) {
            g0 += memory[block];
            g1 += memory[block + 1];
            g2 += memory[block + 2];
            g3 += memory[block + 3];
            g4 += memory[block + 4];
            g5 += memory[5 + block];
            g6 += memory[block + 6];
            g7 += memory[block + 7];
            g0 ^= g1 << 11;
            g3 += g0;
            g1 += g2;
            g1 ^= g2 >>> 2;
            g4 += g1;
            g2 += g3;
            g2 ^= g3 << 8;
            g5 += g2;
            g3 += g4;
            g3 ^= g4 >>> 16;
            g6 += g3;
            g4 += g5;
            g4 ^= g5 << 10;
            g7 += g4;
            g5 += g6;
            g5 ^= g6 >>> 4;
            g0 += g5;
            g6 += g7;
            g6 ^= g7 << 8;
            g1 += g6;
            g7 += g0;
            g7 ^= g0 >>> 9;
            g2 += g7;
            g0 += g1;
            memory[block] = g0;
            memory[1 + block] = g1;
            memory[2 + block] = g2;
            memory[block + 3] = g3;
            memory[block + 4] = g4;
            memory[block + 5] = g5;
            memory[6 + block] = g6;
            memory[7 + block] = g7;
        }
        refill(-1227202603);
        outputPos = -770086656;
    }

    static final void applyPositionScript(ScriptContext context, int dummy) throws CameraException {
        // Pops four ints at once, then reads them in order as x, y, z and a duration from the new
        // top of the stack upward.
        context.intStackSize -= 2014236828;
        int x = context.intStack[2028895127 * context.intStackSize];
        int y = context.intStack[1 + 2028895127 * context.intStackSize];
        int z = context.intStack[2028895127 * context.intStackSize + 2];
        int time = context.intStack[3 + 2028895127 * context.intStackSize];
        // The segment comes from PathSegment.acquireAt and is handed back by recycle2 only after
        // both scene calls have used it.
        PathSegment segment = PathSegment.acquireAt(x, y, z);
        // -1 means no bound
        if (segment.x == -1.0F) segment.x = Float.POSITIVE_INFINITY;
        if (segment.y == -1.0F) segment.y = Float.POSITIVE_INFINITY;
        if (-1.0F == segment.z) segment.z = Float.POSITIVE_INFINITY;
        scene.setFocus(segment, -227094801);
        // The duration is divided by 1000 as a float, so 1500 becomes 1.5F.
        scene.requireModifiable((float) time / 1000.0F, 151145796);
        segment.recycle2();
    }

    static final void runScriptCall(ScriptContext context, int dummy) {
        // The value taken from StringUtil is pushed together with this context; nothing is read
        // from the context's stack here.
        ScriptCalls.push(StringUtil.getValue((byte) 76), context, -500039178);
    }

    static final void runBindingOp(ScriptContext context, byte dummy) {
        // The useSecondaryFrame flag decides which frame's component and panel the operation works
        // on.
        Frame frame = (context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame);
        BindingDispatcher.invokeWidgetOp(frame.component, frame.panel, context, 594482810);
    }

    static final void runBindingOpAlt(ScriptContext context, int dummy) {
        Frame frame = (context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame);
        // Uses the same frame choice as runBindingOp but sends the component and panel to the
        // recolour handler.
        Hud.setWidgetRecolour(frame.component, frame.panel, context, -816445728);
    }

    static final void lookupFromStack(ScriptContext context, byte dummy) {
        // Pops the key, and the next line adds the same step back, so the stack size ends where it
        // started and the looked-up value takes the top slot.
        int key = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ScriptTables.clientVarp.getTagValueRange(key, -1916757111);
    }

    public static void initStaticTables(ArchiveStore componentArchive, ArchiveStore assetArchive, ArchiveStore extraArchive, ArchiveStore unusedArchive, int dummy) {
        InterfaceStore.archive = componentArchive;
        ModelIndex.models = assetArchive;
        SpriteIndex.sprites = extraArchive;
        // The archive must be stored first, because both arrays are sized from its group count and
        // kept the same length so one index serves both.
        ComponentRef.panels = new Panel[InterfaceStore.archive.getGroupCount((byte) 1)];
        ComponentRef.groupCached = new boolean[InterfaceStore.archive.getGroupCount((byte) 1)];
    }
}
