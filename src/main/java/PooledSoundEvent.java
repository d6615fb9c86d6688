/**
 * Sound event whose instances are reused through a static array, and that array also serves as the
 * lock. obtain hands out an array entry when PoolState.freeCount reads nonzero and otherwise
 * allocates, then stores its five arguments. release, recycle, returnToPool and discard each put
 * the instance back only while the count reads below the stored maximum less one; otherwise the
 * instance is not kept. Each field is stored times its own constant and read back times another,
 * and several getters return the same field.
 */
public final class PooledSoundEvent extends SoundEvent {
    static int maxPoolSize;
    static PooledSoundEvent[] pool;
    int startOffset;
    int volume;
    int endOffset;
    long timestamp;
    int duration;

    @Override
    public int getPriority() {
        // getPriority, getDuration and getMode all decode duration with the same multiplier, so
        // they always return the same value.
        return duration * -1178120455;
    }

    @Override
    public int getDuration() {
        return duration * -1178120455;
    }

    @Override
    public int getLoopCount(int index) {
        return -140520197 * volume;
    }

    @Override
    public int getEndOffset(int index) {
        return -238848601 * endOffset;
    }

    @Override
    public long getPosition(int index) {
        return -5423227612726024205L * timestamp;
    }

    @Override
    public int getStartOffset(int index) {
        return 1223302943 * startOffset;
    }

    @Override
    public void returnToPool(byte flag) {
        synchronized (pool) {
            // The limit check and slot write run under the pool lock, so two concurrent returns
            // cannot claim the same slot; the count is updated before the index is taken from it.
            if (PoolState.freeCount * -782970301 < 1120632455 * maxPoolSize - 1) {
                pool[(PoolState.freeCount -= 1245934997) * -782970301 - 1] = this;
            }
        }
    }

    // Takes a free instance from the pool when available, otherwise allocates
    static PooledSoundEvent obtain(final int startOffset, final int volume, final int endOffset, final long timestamp, final int duration) {
        synchronized (pool) {
            PooledSoundEvent event;
            if (0 == PoolState.freeCount * -782970301) {
                event = new PooledSoundEvent();
            } else {
                // The count is adjusted first, and the slot at the newly decoded count is the one
                // handed out.
                event = pool[(PoolState.freeCount -= -1245934997) * -782970301];
            }
            event.startOffset = -1008165665 * startOffset;
            event.volume = volume * 1738610227;
            event.endOffset = endOffset * 1916133911;
            event.timestamp = timestamp * -1102898338809525957L;
            event.duration = -1287777463 * duration;
            return event;
        }
    }

    static void initPool(final int size) {
        // size sets both the array length and the stored maximum, and the count reset to zero
        // makes the next obtain allocate.
        maxPoolSize = -888871113 * size;
        pool = new PooledSoundEvent[size];
        PoolState.freeCount = 0;
    }

    PooledSoundEvent() {
    }

    @Override
    public int getVolume() {
        return -140520197 * volume;
    }

    @Override
    public void release() {
        synchronized (pool) {
            if (PoolState.freeCount * -782970301 < 1120632455 * maxPoolSize - 1) {
                pool[(PoolState.freeCount -= 1245934997) * -782970301 - 1] = this;
            }
        }
    }

    @Override
    public int getBalance() {
        return -140520197 * volume;
    }

    @Override
    public long getTimestamp() {
        return -5423227612726024205L * timestamp;
    }

    @Override
    public long getDelay() {
        return -5423227612726024205L * timestamp;
    }

    @Override
    public int getPitch() {
        return 1223302943 * startOffset;
    }

    @Override
    public void recycle() {
        synchronized (pool) {
            if (PoolState.freeCount * -782970301 < 1120632455 * maxPoolSize - 1) {
                pool[(PoolState.freeCount -= 1245934997) * -782970301 - 1] = this;
            }
        }
    }

    @Override
    public int getMode(final int i) {
        return duration * -1178120455;
    }

    @Override
    public void discard() {
        synchronized (pool) {
            if (PoolState.freeCount * -782970301 < 1120632455 * maxPoolSize - 1) {
                pool[(PoolState.freeCount -= 1245934997) * -782970301 - 1] = this;
            }
        }
    }

    @Override
    public int getFlags() {
        return -238848601 * endOffset;
    }

    @Override
    public int getRate() {
        return -238848601 * endOffset;
    }

    @Override
    public int getChannelCount() {
        return -238848601 * endOffset;
    }

    @Override
    public int getSampleRate() {
        return -238848601 * endOffset;
    }

    static {
        // The empty array gives obtain and the return methods an object to lock on before initPool
        // runs.
        pool = new PooledSoundEvent[0];
    }
}
