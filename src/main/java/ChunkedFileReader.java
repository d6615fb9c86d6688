/*
 * Streams one file's bytes out of an archive where the file is stored as an index of two-byte
 * chunk ids. The first read call parses the index into chunkIds, and until that succeeds every
 * read returns 0. Each read then refills a ten-slot window of upcoming chunks and copies from the
 * chunk in slot 0 into the caller's array. After each finished chunk it advances chunkIndex and
 * shifts the window. A partly copied chunk stays in chunkSource between calls, and targetBuffer is
 * reset to null before every return. Reads return -1 once all chunks are consumed, otherwise the
 * number of bytes written.
 */
import java.io.IOException;

/**
 * Reads a file that is stored as a list of chunk ids, keeping up to ten
 * upcoming chunks prefetched from the archive.
 */
public class ChunkedFileReader extends Permission {
    /**
     * Holds the chunk currently being drained. Its data stays set when a chunk is only partly
     * copied, so the next read continues from that chunk instead of taking slot 0 again.
     */
    PacketBuffer chunkSource;
    static final int PREFETCH_COUNT = 10;
    /**
     * Window of upcoming chunks: slot k holds chunk chunkIndex + k, and null means that chunk was
     * not yet reported loaded when the window was last filled.
     */
    byte[][] prefetched = new byte[10][];
    ArchiveStore archive;
    /**
     * Null until the index file has been read; every prefetch method does nothing while it is
     * null.
     */
    int[] chunkIds;
    int chunkIndex;
    int fileId;
    /**
     * Reused first to parse the index, then to wrap the caller's array during a read.
     */
    PacketBuffer targetBuffer;

    /**
     * Stores the file id through a multiplier; every later use reads it back through a matching
     * factor before passing it to the archive.
     */
    public ChunkedFileReader(int capacity, ArchiveStore archive, int fileId) {
        super(capacity);
        this.chunkSource = new PacketBuffer(null);
        this.targetBuffer = new PacketBuffer(null);
        this.archive = archive;
        this.fileId = fileId * 643072943;
    }

    /**
     * Fills each empty slot whose chunk the archive already reports loaded, so a chunk that is not
     * ready stays null and is retried on the next call. It never blocks or waits.
     */
    public void prefetchChunks(byte dummy) {
        if (this.chunkIds == null) {
            return;
        }

        for (int slot = 0; slot < 10; ++slot) {
            // Stops at the end of the chunk list. For example, with 12 chunks and current index 5,
            // slots 0 to 6 are filled and slot 7 would be chunk 12, past the end.
            if (slot + -693049625 * this.chunkIndex >= this.chunkIds.length) {
                break;
            }

            if (this.prefetched[slot] == null) {
                int chunkId = this.chunkIds[slot + -693049625 * this.chunkIndex];
                if (this.archive.isFileLoaded(chunkId, 0, 1685616918)) {
                    this.prefetched[slot] = this.archive.readFile(this.chunkIds[-693049625 * this.chunkIndex + slot], 0, 2006029439);
                }
            }
        }

    }

    @Override
    int readChunk(byte[] buffer, int dummy) throws IOException {
        // The index is loaded lazily, and only once: after chunkIds is set this block is skipped
        // for the life of the reader.
        if (null == this.chunkIds) {
            if (!this.archive.isFileLoaded(this.fileId * 665367375, 0, 1656267627)) {
                // A return of 0 means the index is not available yet; nothing was written, and the
                // caller is expected to call again.
                return 0;
            }

            // the index file holds one two-byte chunk id per entry
            byte[] index = this.archive.readFile(665367375 * this.fileId, 0, 1968271247);
            if (null == index) {
                // The archive said the file was loaded but returned no data; this is treated as a
                // broken state, not as a retry.
                throw new IllegalStateException("");
            }

            this.targetBuffer.data = index;
            this.targetBuffer.position = 0;
            // Each id takes two bytes, so a trailing odd byte is ignored. For example, a 7-byte
            // index gives 3 ids.
            int count = index.length >> 1;
            this.chunkIds = new int[count];

            for (int i = 0; i < count; ++i) {
                this.chunkIds[i] = this.targetBuffer.readShort((byte) -15);
            }
        }

        // End of stream: this is also hit on the first call when the index is empty, since the
        // count is then 0.
        if (-693049625 * this.chunkIndex >= this.chunkIds.length) {
            return -1;
        } else {
            // Refill the window before copying, so that slot 0 has the best chance of holding the
            // current chunk.
            this.prefetchChunks((byte) -80);
            this.targetBuffer.data = buffer;
            this.targetBuffer.position = 0;

            while (this.targetBuffer.position * -1961774223 < this.targetBuffer.data.length) {
                if (null == this.chunkSource.data) {
                    // The next chunk is not loaded yet, so the method returns what was copied so
                    // far, which may be 0. chunkSource stays null, so a later call picks up slot
                    // 0.
                    if (this.prefetched[0] == null) {
                        this.targetBuffer.data = null;
                        return this.targetBuffer.position * -1961774223;
                    }

                    this.chunkSource.data = this.prefetched[0];
                }

                // Space left in the caller's array against bytes left in the chunk. For example,
                // with a 100-byte array, 30 bytes written and a fresh 120-byte chunk, 70 < 120, so
                // 70 bytes are copied and the call returns 100 with the chunk kept.
                int targetRemaining = this.targetBuffer.data.length - this.targetBuffer.position * -1961774223;
                int chunkRemaining = this.chunkSource.data.length - this.chunkSource.position * -1961774223;
                if (targetRemaining < chunkRemaining) {
                    this.chunkSource.readBytes(this.targetBuffer.data, -1961774223 * this.targetBuffer.position, targetRemaining, (byte) 86);
                    this.targetBuffer.data = null;
                    return buffer.length;
                }

                // The chunk fits, possibly exactly, so its whole remainder is copied. The chunk is
                // then released and the reader moves to the next chunk id.
                this.targetBuffer.writeBytes(this.chunkSource.data, -1961774223 * this.chunkSource.position, chunkRemaining, 672316235);
                this.chunkSource.data = null;
                this.chunkSource.position = 0;
                this.chunkIndex += 1667419351;

                // Shift the window so slot 0 becomes the new current chunk; slot 9 is left empty
                // for the next prefetch.
                for (int i = 0; i < 9; ++i) {
                    this.prefetched[i] = this.prefetched[i + 1];
                }

                this.prefetched[9] = null;
                // The last chunk has just been consumed, so the partial count is returned; the
                // next call returns -1.
                if (this.chunkIndex * -693049625 >= this.chunkIds.length) {
                    this.targetBuffer.data = null;
                    return this.targetBuffer.position * -1961774223;
                }
            }

            // Reached only when a chunk ended exactly at the end of the caller's array.
            this.targetBuffer.data = null;
            return buffer.length;
        }
    }

    /**
     * Same steps as readChunk on the same shared state, so calls to the three read methods can be
     * interleaved on one reader.
     */
    @Override
    int readBytes(byte[] buffer) throws IOException {
        if (null == this.chunkIds) {
            if (!this.archive.isFileLoaded(this.fileId * 665367375, 0, 1663931244)) {
                return 0;
            }

            byte[] index = this.archive.readFile(665367375 * this.fileId, 0, 2141616322);
            if (null == index) {
                throw new IllegalStateException("");
            }

            this.targetBuffer.data = index;
            this.targetBuffer.position = 0;
            int count = index.length >> 1;
            this.chunkIds = new int[count];

            for (int i = 0; i < count; ++i) {
                this.chunkIds[i] = this.targetBuffer.readShort((byte) -113);
            }
        }

        if (-693049625 * this.chunkIndex >= this.chunkIds.length) {
            return -1;
        } else {
            this.prefetchChunks((byte) 12);
            this.targetBuffer.data = buffer;
            this.targetBuffer.position = 0;

            while (this.targetBuffer.position * -1961774223 < this.targetBuffer.data.length) {
                if (null == this.chunkSource.data) {
                    if (this.prefetched[0] == null) {
                        this.targetBuffer.data = null;
                        return this.targetBuffer.position * -1961774223;
                    }

                    this.chunkSource.data = this.prefetched[0];
                }

                int targetRemaining = this.targetBuffer.data.length - this.targetBuffer.position * -1961774223;
                int chunkRemaining = this.chunkSource.data.length - this.chunkSource.position * -1961774223;
                if (targetRemaining < chunkRemaining) {
                    this.chunkSource.readBytes(this.targetBuffer.data, -1961774223 * this.targetBuffer.position, targetRemaining, (byte) 33);
                    this.targetBuffer.data = null;
                    return buffer.length;
                }

                this.targetBuffer.writeBytes(this.chunkSource.data, -1961774223 * this.chunkSource.position, chunkRemaining, 246359555);
                this.chunkSource.data = null;
                this.chunkSource.position = 0;
                this.chunkIndex += 1667419351;

                for (int i = 0; i < 9; ++i) {
                    this.prefetched[i] = this.prefetched[i + 1];
                }

                this.prefetched[9] = null;
                if (this.chunkIndex * -693049625 >= this.chunkIds.length) {
                    this.targetBuffer.data = null;
                    return this.targetBuffer.position * -1961774223;
                }
            }

            this.targetBuffer.data = null;
            return buffer.length;
        }
    }

    /**
     * Same steps as readChunk on the same shared state, including the lazy index load and the 0
     * and -1 results.
     */
    @Override
    int readBytesAlt(byte[] buffer) throws IOException {
        if (null == this.chunkIds) {
            if (!this.archive.isFileLoaded(this.fileId * 665367375, 0, 1017460400)) {
                return 0;
            }

            byte[] index = this.archive.readFile(665367375 * this.fileId, 0, 2020424716);
            if (null == index) {
                throw new IllegalStateException("");
            }

            this.targetBuffer.data = index;
            this.targetBuffer.position = 0;
            int count = index.length >> 1;
            this.chunkIds = new int[count];

            for (int i = 0; i < count; ++i) {
                this.chunkIds[i] = this.targetBuffer.readShort((byte) -32);
            }
        }

        if (-693049625 * this.chunkIndex >= this.chunkIds.length) {
            return -1;
        } else {
            this.prefetchChunks((byte) 10);
            this.targetBuffer.data = buffer;
            this.targetBuffer.position = 0;

            while (this.targetBuffer.position * -1961774223 < this.targetBuffer.data.length) {
                if (null == this.chunkSource.data) {
                    if (this.prefetched[0] == null) {
                        this.targetBuffer.data = null;
                        return this.targetBuffer.position * -1961774223;
                    }

                    this.chunkSource.data = this.prefetched[0];
                }

                int targetRemaining = this.targetBuffer.data.length - this.targetBuffer.position * -1961774223;
                int chunkRemaining = this.chunkSource.data.length - this.chunkSource.position * -1961774223;
                if (targetRemaining < chunkRemaining) {
                    this.chunkSource.readBytes(this.targetBuffer.data, -1961774223 * this.targetBuffer.position, targetRemaining, (byte) 18);
                    this.targetBuffer.data = null;
                    return buffer.length;
                }

                this.targetBuffer.writeBytes(this.chunkSource.data, -1961774223 * this.chunkSource.position, chunkRemaining, 1768793560);
                this.chunkSource.data = null;
                this.chunkSource.position = 0;
                this.chunkIndex += 1667419351;

                for (int i = 0; i < 9; ++i) {
                    this.prefetched[i] = this.prefetched[i + 1];
                }

                this.prefetched[9] = null;
                if (this.chunkIndex * -693049625 >= this.chunkIds.length) {
                    this.targetBuffer.data = null;
                    return this.targetBuffer.position * -1961774223;
                }
            }

            this.targetBuffer.data = null;
            return buffer.length;
        }
    }

    /**
     * Same window fill as prefetchChunks; calling it between reads warms the window without
     * copying any bytes.
     */
    public void prefetchNext() {
        if (this.chunkIds == null) {
            return;
        }

        for (int slot = 0; slot < 10; ++slot) {
            if (slot + -693049625 * this.chunkIndex >= this.chunkIds.length) {
                break;
            }

            if (this.prefetched[slot] == null) {
                int chunkId = this.chunkIds[slot + -693049625 * this.chunkIndex];
                if (this.archive.isFileLoaded(chunkId, 0, 1669015495)) {
                    this.prefetched[slot] = this.archive.readFile(this.chunkIds[-693049625 * this.chunkIndex + slot], 0, 2034745871);
                }
            }
        }

    }

    /**
     * Same window fill as prefetchChunks, with the same end-of-list stop and null-index guard.
     */
    public void prefetchAhead() {
        if (this.chunkIds == null) {
            return;
        }

        for (int slot = 0; slot < 10; ++slot) {
            if (slot + -693049625 * this.chunkIndex >= this.chunkIds.length) {
                break;
            }

            if (this.prefetched[slot] == null) {
                int chunkId = this.chunkIds[slot + -693049625 * this.chunkIndex];
                if (this.archive.isFileLoaded(chunkId, 0, 1897474854)) {
                    this.prefetched[slot] = this.archive.readFile(this.chunkIds[-693049625 * this.chunkIndex + slot], 0, 1955350845);
                }
            }
        }

    }

    /**
     * Same window fill as prefetchChunks; it only reads chunks the archive already reports loaded.
     */
    public void prefetchBatch() {
        if (this.chunkIds == null) {
            return;
        }

        for (int slot = 0; slot < 10; ++slot) {
            if (slot + -693049625 * this.chunkIndex >= this.chunkIds.length) {
                break;
            }

            if (this.prefetched[slot] == null) {
                int chunkId = this.chunkIds[slot + -693049625 * this.chunkIndex];
                if (this.archive.isFileLoaded(chunkId, 0, 1172814995)) {
                    this.prefetched[slot] = this.archive.readFile(this.chunkIds[-693049625 * this.chunkIndex + slot], 0, 2136403647);
                }
            }
        }

    }
}
