/*
 * Gives random-access reads and writes over a RandomFileStream, using a read cache of file bytes
 * (cacheBuffer) and a write buffer of bytes not yet on disk (writeBuffer). Writes go into
 * writeBuffer while they stay next to its pending range; a flush writes that range to the file and
 * copies it into any overlapping part of the cache. Writes longer than writeBuffer skip it, go
 * straight to the file and patch the cache. Reads take bytes from the write buffer, the cache or
 * the file, then lay pending write-buffer bytes over the result, so unflushed data is always
 * visible. The class also holds a few unrelated static script helpers that push or pop
 * ScriptContext's int stack.
 */
import java.awt.Canvas;
import java.io.EOFException;
import java.io.IOException;

/**
 * Buffered random-access file stream with a read cache and a pending write
 * buffer. Numeric fields are kept multiplied by fixed constants and decoded
 * on every use.
 */
public class FileCacheStream {
	/**
	 * Logical stream length, kept encoded; every write whose end passes it grows it, so it can run
	 * ahead of the bytes actually on disk.
	 */
	long	length;
	/**
	 * Underlying file; every real seek, read and write goes through it, and filePointer records
	 * where it should be.
	 */
	RandomFileStream file;

	/**
	 * Read cache; after a fill it holds cacheSize bytes taken from the file at offset cacheStart.
	 */
	byte[]	cacheBuffer;
	/**
	 * Number of pending bytes in writeBuffer, counted from bufferStart, kept encoded; zero after
	 * each flush.
	 */
	int		bufferSize;

	/**
	 * Furthest file offset known to exist, seeded from the file's length in the constructor and
	 * raised after each write that ends past it.
	 */
	long	highWaterMark = 0;
	/**
	 * Pending write buffer; its length is the most a buffered write can hold before a flush, and
	 * the limit above which writes go straight to the file.
	 */
	byte[]	writeBuffer;
	/**
	 * File offset of writeBuffer[0], kept encoded; all checks treat a decoded value of -1 as no
	 * pending data, and each flush resets the field to this starting value.
	 */
	long	bufferStart = 6193005932095804639L;
	/**
	 * File offset of cacheBuffer[0], kept encoded; reads and flushes test overlaps against it.
	 */
	long	cacheStart = 8359422472370029059L;
	/**
	 * Logical stream position, kept encoded; seeks set it, and reads and writes move it forward by
	 * the bytes they handle.
	 */
	long	position;

	/**
	 * Count of valid bytes in cacheBuffer, kept encoded; it can be below cacheBuffer.length when a
	 * fill reaches end of file.
	 */
	int	cacheSize;

	/**
	 * Largest single read request the cache fill makes; the fill loops compare against the same
	 * literal value.
	 */
	static final int	maxChunkSize = 200000000;

	/**
	 * Offset where the underlying file is believed to stand, kept encoded; methods compare it with
	 * a target and call seekTo only when they differ.
	 */
	long	filePointer;

	/**
	 * Reads exactly readSize bytes at the stream position into buffer[dstOff..], in up to four
	 * stages: a write-buffer-only shortcut, the cache, the file or a fresh cache fill, and a final
	 * overlay of pending write data; the last parameter is not used. If bytes are still missing at
	 * the end it throws EOFException.
	 */
	public void readFully(byte[] buffer, int dstOff,
			int readSize, int arg3) throws IOException {
		try {
			// Bounds are checked on the sum only; the exception carries how many bytes the request
			// runs past the array end.
			if ((dstOff + readSize) > buffer.length)
				throw new ArrayIndexOutOfBoundsException(dstOff + readSize
						- buffer.length);

			// Shortcut when the whole request lies inside the pending write range. Example:
			// bufferStart 100, bufferSize 50, position 120, readSize 20 gives 140 <= 150, so
			// writeBuffer[20..40) is copied and the file is not touched.
			if ((-272420577215227679L * bufferStart) != -1
					&& (-7656412585421609651L * position) >= (-272420577215227679L * bufferStart)
					&& (((-7656412585421609651L * position) + readSize) <= (bufferStart
							* -272420577215227679L + (long) (bufferSize * -1379929893))
					)) {
				System.arraycopy(
						writeBuffer,
						(int) (-7656412585421609651L * position - (bufferStart * -272420577215227679L)),
						buffer, dstOff, readSize);
				// Position is advanced in encoded form, adding the encoded step rather than
				// decoding and re-encoding.
				position += readSize * -7332342838956893307L;
				return;
			}

			// startPos, dst_orig and size_orig keep the request as first asked, because the
			// overlay step at the end works on the original range while dstOff, readSize and
			// position have moved.
			long startPos = position * -7656412585421609651L;
			int dst_orig = dstOff;
			int size_orig = readSize;
			int thisRead;

			// Cache hit only when the position lies in [cacheStart, cacheStart + cacheSize); a
			// partial hit copies what the cache has and leaves the rest for the next stage.
			if (((position * -7656412585421609651L) >= (cacheStart * 7562781140340852565L))
					&& ((-7656412585421609651L * position) < (7562781140340852565L
							* cacheStart + 1496901237 * cacheSize))) {
				// Bytes left in the cache from the position onward, capped at readSize. Example:
				// cacheStart 0, cacheSize 4096, position 4000 gives 96.
				thisRead = (int) (cacheSize
						* 1496901237
						- (position * -7656412585421609651L - cacheStart
								* 7562781140340852565L));
				if (thisRead > readSize)
					thisRead = readSize;
				System.arraycopy(
						cacheBuffer,
						(int) (position * -7656412585421609651L - (cacheStart * 7562781140340852565L)),
						buffer, dstOff, thisRead);
				position += thisRead * -7332342838956893307L;
				dstOff += thisRead;
				readSize -= thisRead;
			}
			// A remainder larger than the whole cache is read straight into the caller's array,
			// since one fill could not hold it.
			if (readSize > cacheBuffer.length) {
				// This path seeks without first comparing with filePointer, then keeps filePointer
				// in step with each chunk read.
				file.seekTo(-7656412585421609651L * position);
				filePointer = position * -7790991249720762649L;
				while (readSize > 0) {
					// readChunk may return fewer bytes than asked; the loop repeats until done or
					// until -1 marks end of file, and any shortfall is left in readSize.
					int bytesRead = file.readChunk(buffer, dstOff, readSize, 1131695405);
					if (bytesRead == -1)
						break;
					filePointer += bytesRead
							* 2480239574493276931L;
					position += -7332342838956893307L * bytesRead;
					dstOff += bytesRead;
					readSize -= bytesRead;
				}
			} else if (readSize > 0) {
				// Refills the cache at the current position; with the position past the old cache,
				// the copy below starts at cacheBuffer[0].
				fillCacheFrom((byte) 1);
				thisRead = readSize;
				// At end of file the fill may hold fewer bytes than asked, so the copy is capped
				// at cacheSize and the missing count stays in readSize.
				if (thisRead > 1496901237 * cacheSize)
					thisRead = 1496901237 * cacheSize;
				System.arraycopy(cacheBuffer, 0, buffer, dstOff, thisRead);
				dstOff += thisRead;
				readSize -= thisRead;
				position += thisRead * -7332342838956893307L;
			}
			// Runs whenever write data is pending, because the cache and file stages above cannot
			// see bytes that were never flushed.
			if (-272420577215227679L * bufferStart != -1) {
				int i;
				// Bytes before the pending write buffer that are not on disk read as zero
				if (-272420577215227679L * bufferStart > -7656412585421609651L
						* position && readSize > 0) {
					i = dstOff
							+ (int) (-272420577215227679L
									* bufferStart - (position
									* -7656412585421609651L));
					if (i > (dstOff + readSize))
						i = dstOff + readSize;
					// Example: position 80 after the file ran out, bufferStart 100, readSize 30: i
					// is dstOff + 20, so 20 zeros are written, position becomes 100 and readSize
					// becomes 10.
					while (dstOff < i) {
						buffer[dstOff++] = 0;
						readSize--;
						position += -7332342838956893307L;
					}
				}
				// Overlay any unwritten data from the write buffer
				long startPart = -1L, endPart = -1L;
				// startPart is the later start of the two ranges, the original request [startPos,
				// startPos + size_orig) and the pending range; it stays -1 when they do not
				// overlap.
				if ((bufferStart * -272420577215227679L) >= startPos
						&& ((bufferStart * -272420577215227679L) < (long) (startPos + size_orig))) {
					startPart = bufferStart * -272420577215227679L;
				} else if (startPos >= (bufferStart * -272420577215227679L)
						&& (startPos < bufferStart * -272420577215227679L
								+ (long) (-1379929893 * bufferSize))) {
					startPart = startPos;
				}
				// endPart is the earlier end of the two ranges. Example: request [90,130) against
				// pending [100,150) gives startPart 100 and endPart 130, so writeBuffer[0..30)
				// lands at dst_orig + 10.
				if ((bufferStart * -272420577215227679L + (long) (-1379929893 * bufferSize)) > startPos
						&& ((bufferStart * -272420577215227679L + (long) (bufferSize * -1379929893)) <= (long) (size_orig + startPos))) {
					endPart = bufferStart * -272420577215227679L
							+ (long) (-1379929893 * bufferSize);
				} else if ((((long) (size_orig + startPos)) > (bufferStart * -272420577215227679L))
						&& (((long) (startPos + size_orig)) <= bufferStart
								* -272420577215227679L + (long) (bufferSize * -1379929893))) {
					endPart = (long) (size_orig + startPos);
				}
				// The copy overwrites bytes already taken from cache or file in that span, so
				// pending data always wins.
				if ((startPart > -1) && endPart > startPart) {
					System.arraycopy(
							writeBuffer,
							(int) (startPart - (bufferStart * -272420577215227679L)),
							buffer, dst_orig + (int) (startPart - startPos),
							(int) (endPart - startPart));
					// When the overlay reaches past where the earlier stages stopped, those bytes
					// count as read and the position jumps to endPart; an overlay that ends
					// earlier changes nothing here.
					if (endPart > (-7656412585421609651L * position)) {
						readSize -= (endPart - (-7656412585421609651L * position));
						position = -7332342838956893307L * endPart;
					}
				}
			}
		} catch (IOException e) {
			// On any I/O failure filePointer is replaced by a fixed constant before the exception
			// goes on to the caller; position keeps whatever progress was made.
			filePointer = -2480239574493276931L;
			throw e;
		}
		// Any byte still missing after every source was tried means the request ran past the data
		// available.
		if (readSize > 0)
			throw new EOFException();
	}

	/**
	 * Writes any pending buffer to the file, then asks the file to close if open; the argument is
	 * not used. The order matters, since the pending bytes must be written while the file can
	 * still take them.
	 */
	public void flush(int arg0) throws IOException {
		flushBuffer((byte) -109);
		file.closeIfOpen((byte) -68);
	}

	/**
	 * Only moves the logical position and does no I/O; the next read or write decides whether to
	 * seek or flush. A position past length is accepted.
	 */
	public void seek(long offset) throws IOException {
		if (offset < 0)
			throw new IOException();
		position = offset * -7332342838956893307L;
	}

	/**
	 * Returns the decoded logical length, which counts buffered writes not yet on disk; the
	 * argument is not used.
	 */
	public long getLength(byte arg0) {
		return length * 8173987233840661143L;
	}

	/**
	 * Reads buffer.length bytes from the current position into the whole array.
	 */
	public void readFully(byte[] buffer, int arg1) throws IOException {
		readFully(buffer, 0, buffer.length, -299947972);
	}

	/**
	 * Builds the stream over an open file with caller-chosen cache and write-buffer sizes. Encoded
	 * zero decodes to zero, so position 0 and bufferSize 0 start the stream at offset 0 with no
	 * pending bytes.
	 */
	public FileCacheStream(RandomFileStream file, int cacheBufSize,
			int writeBufSize) throws IOException {
		this.file = file;
		// highWaterMark is seeded from the file's reported length and length is derived from it,
		// so both start at the size already on disk.
		highWaterMark = file.fileLength(-1741355232) * 1033592971821355921L;
		length = highWaterMark * -2683823721993184969L;
		cacheBuffer = new byte[cacheBufSize];
		bufferSize = 0;
		writeBuffer = new byte[writeBufSize];
		position = 0;
	}

	/**
	 * Writes length bytes from buffer[offset..] at the stream position, buffering them when
	 * possible. The length parameter hides the field, so the field is reached as this.length.
	 */
	public void write(byte[] buffer, int offset, int length) throws IOException {
		try {
			// Grows the logical length first, so getLength includes bytes that may stay buffered.
			if (((position * -7656412585421609651L) + length) > (this.length * 8173987233840661143L))
				this.length = -2113610005780292313L * (position * -7656412585421609651L + length);
			// A write may only join the pending range when it starts inside it or exactly at its
			// end; a start anywhere else flushes first. Example: pending [100,150) accepts 150 and
			// appends, but a start at 151 or 99 flushes.
			if ((-1 != (bufferStart * -272420577215227679L))
					&& ((position * -7656412585421609651L < (bufferStart * -272420577215227679L)) || (position * -7656412585421609651L > ((bufferStart * -272420577215227679L) + bufferSize * -1379929893)))) {
				flushBuffer((byte) -13);
			}
			int thisWrite;
			// When the write would overflow writeBuffer, the part that fits is copied in and the
			// now-full buffer is flushed. Example: buffer length 1000, bufferStart 5000, position
			// 5200, length 900: 800 bytes fill it up to 6000, then 100 remain.
			if (-1 != (bufferStart * -272420577215227679L)
					&& ((position * -7656412585421609651L) + length) > (bufferStart * -272420577215227679L)
							+ writeBuffer.length) {
				// Free space in writeBuffer from the position to its end.
				thisWrite = (int) (writeBuffer.length - ((position * -7656412585421609651L) - (-272420577215227679L * bufferStart)));
				System.arraycopy(
						buffer,
						offset,
						writeBuffer,
						(int) ((position * -7656412585421609651L) - (-272420577215227679L * bufferStart)),
						thisWrite);
				offset += thisWrite;
				length -= thisWrite;
				position += thisWrite * -7332342838956893307L;
				// Marks the whole buffer as pending before the flush, since the copy filled it to
				// the end.
				bufferSize = 844794707 * writeBuffer.length;
				flushBuffer((byte) -22);
			}

			// A remainder longer than writeBuffer goes straight to the file; a shorter one is
			// buffered below.
			if (length > this.writeBuffer.length) {
				// Seeks only when filePointer is not already at the position, avoiding a needless
				// seekTo.
				if ((position * -7656412585421609651L) != (filePointer * -1334610183575005269L)) {
					file.seekTo(-7656412585421609651L * position);
					filePointer = -7790991249720762649L * position;
				}
				file.writeBounded(buffer, offset, length, 879209735);
				filePointer += length * 2480239574493276931L;
				// highWaterMark only ever grows, to the furthest offset written.
				if (((long) (filePointer * -1334610183575005269L)) > ((long) (highWaterMark * -4324823403950731919L))) {
					highWaterMark = filePointer * -42320070091663141L;
				}

				// Keep the read cache consistent with the bytes written directly
				long startPart = -1;
				long endPart = -1;
				// Overlap of the written range [position, position + length) with the cached
				// range, worked out as in the read overlay: startPart is the later start, endPart
				// the earlier end.
				if ((position * -7656412585421609651L) >= (cacheStart * 7562781140340852565L)
						&& ((-7656412585421609651L * position) < (7562781140340852565L
								* cacheStart + 1496901237 * cacheSize))) {
					startPart = position * -7656412585421609651L;
				} else if ((cacheStart * 7562781140340852565L)>=(-7656412585421609651L * position)
						&& ((7562781140340852565L * cacheStart) < (position * -7656412585421609651L + length))) {
					startPart = cacheStart * 7562781140340852565L;
				}
				// Example: cache [0,4096), write [4000,6000) gives startPart 4000 and endPart
				// 4096, so 96 written bytes are copied into cacheBuffer[4000..4096).
				if (((-7656412585421609651L * position) + length) > (cacheStart * 7562781140340852565L)
						&& (((position * -7656412585421609651L) + length) <= (1496901237 * cacheSize + cacheStart * 7562781140340852565L))) {
					endPart = length + -7656412585421609651L * position;
				} else if (((cacheStart * 7562781140340852565L) + (long) (1496901237 * cacheSize)) > (-7656412585421609651L * position)
						&& ((long)(cacheSize * 1496901237 + cacheStart * 7562781140340852565L)<=(length+(-7656412585421609651L * position)))){
					endPart = cacheSize * 1496901237
							+ 7562781140340852565L * cacheStart;
				}

				// Without this copy a later read hitting the cache would return the old bytes for
				// the written span.
				if (startPart > -1 && endPart > startPart) {
					System.arraycopy(
							buffer,
							(int) (offset
									+ startPart - (-7656412585421609651L * position)),
							cacheBuffer,
							(int) (startPart - (cacheStart * 7562781140340852565L)),
							(int) (endPart - startPart));
				}
				// Position moves only after the overlap math, which needs the write's start
				// position.
				position += -7332342838956893307L * length;
				return;
			}
			// Also covers a write used up entirely by the overflow step above.
			if (length <= 0) {
				return;
			}
			// Starts a new pending range at the position when none exists, so the write lands at
			// writeBuffer[0].
			if (-1L == (-272420577215227679L * bufferStart))
				bufferStart = -1189183907912106515L * position;
			// Offset into writeBuffer is position minus bufferStart; the earlier checks keep it
			// within the buffer.
			System.arraycopy(buffer, offset, writeBuffer,
					(int) (-7656412585421609651L * position - (-272420577215227679L * bufferStart)),
					length);
			position += length * -7332342838956893307L;

			// bufferSize only grows: overwriting the middle of the pending range keeps its end,
			// while writing past the end extends it.
			if ((-7656412585421609651L * position)- (-272420577215227679L * bufferStart) > (bufferSize * -1379929893)) {
				bufferSize = (int) ((position * -7656412585421609651L)- (-272420577215227679L * bufferStart)) * 844794707;
			}

		} catch (IOException e) {
			filePointer = -2480239574493276931L;
			throw e;
		}
	}

	/**
	 * Same buffered write as write(byte[], int, int): grow the length, flush when outside or full,
	 * write long runs straight to the file, else buffer; the last parameter is not used.
	 */
	public void writeBlock(byte[] buffer, int offset, int length, int arg3) throws IOException {
		try {
			if ((position * -7656412585421609651L + length) > (this.length * 8173987233840661143L))
				this.length = -2113610005780292313L * (position * -7656412585421609651L + length);
			if ((-1 != bufferStart * -272420577215227679L)
					&& ((position * -7656412585421609651L < bufferStart * -272420577215227679L) || (position * -7656412585421609651L > (bufferStart
							* -272420577215227679L + (long) (bufferSize * -1379929893))))) {
				flushBuffer((byte) -9);
			}
			int thisWrite;
			if (-1 != bufferStart * -272420577215227679L
					&& ((position * -7656412585421609651L) + length) > (bufferStart * -272420577215227679L)
							+ writeBuffer.length) {
				thisWrite = (int) (writeBuffer.length - ((position * -7656412585421609651L) - (-272420577215227679L * bufferStart)));
				System.arraycopy(
						buffer,
						offset,
						writeBuffer,
						(int) ((position * -7656412585421609651L) - (-272420577215227679L * bufferStart)),
						thisWrite);
				offset += thisWrite;
				length -= thisWrite;
				position += -7332342838956893307L * thisWrite;
				bufferSize = 844794707 * writeBuffer.length;
				flushBuffer((byte) -82);
			}
			// Runs larger than writeBuffer go to the file directly, with the cache patched
			// afterwards.
			if (length > this.writeBuffer.length) {
				if (((position * -7656412585421609651L) != (filePointer * -1334610183575005269L))) {
					file.seekTo(-7656412585421609651L * position);
					filePointer = -7790991249720762649L * position;
				}
				file.writeBounded(buffer, offset, length, -1500944975);
				filePointer += (length * 2480239574493276931L);
				if ((filePointer * -1334610183575005269L) > (highWaterMark * -4324823403950731919L)) {
					highWaterMark = filePointer * -42320070091663141L;
				}
				long startPart = -1;
				long endPart = -1;
				if (((position * -7656412585421609651L) >= ((cacheStart * 7562781140340852565L)))
						&& ((position * -7656412585421609651L) < (7562781140340852565L
								* cacheStart + 1496901237 * cacheSize))) {
					startPart = (position * -7656412585421609651L);
				} else if ((cacheStart * 7562781140340852565L) >= -7656412585421609651L
						* position
						&& ((cacheStart * 7562781140340852565L) < (position * -7656412585421609651L + length))) {
					startPart = cacheStart * 7562781140340852565L;
				}
				if (((position * -7656412585421609651L) + length) > (cacheStart * 7562781140340852565L)
						&& (((position * -7656412585421609651L) + length) <= (1496901237 * cacheSize + cacheStart * 7562781140340852565L))) {
					endPart = length + -7656412585421609651L * position;
				} else if (((cacheStart * 7562781140340852565L) + 1496901237 * cacheSize) > (-7656412585421609651L * position)
						&& ((cacheSize * 1496901237 + cacheStart * 7562781140340852565L) <= (length + -7656412585421609651L
								* position))) {
					endPart = cacheSize * 1496901237
							+ 7562781140340852565L * cacheStart;
				}

				if (startPart > -1 && endPart > startPart) {
					System.arraycopy(buffer,
							(int) (offset + startPart - (-7656412585421609651L * position)),
							cacheBuffer,
							(int) (startPart - (cacheStart * 7562781140340852565L)),
							(int) (endPart - startPart));
				}
				position += -7332342838956893307L * length;
				return;
			}
			if (length <= 0)
				return;
			// A new pending range starts at the current position.
			if (-1L == (bufferStart * -272420577215227679L))
				bufferStart = position * -1189183907912106515L;
			System.arraycopy(buffer, offset, writeBuffer,
					(int) (-7656412585421609651L * position - (-272420577215227679L * bufferStart)),
					length);
			position += length * -7332342838956893307L;

			if ((-7656412585421609651L * position)
					- (-272420577215227679L * bufferStart) > (bufferSize * -1379929893)) {
				bufferSize = (int) ((position * -7656412585421609651L)
						- (-272420577215227679L * bufferStart)) * 844794707;
			}
		} catch (IOException e) {
			filePointer = -2480239574493276931L;
			throw e;
		}
	}

	/**
	 * Writes the pending range to the file at bufferStart, updates filePointer and highWaterMark,
	 * copies the same bytes into any overlapping part of the cache, then empties the buffer; with
	 * nothing pending it does nothing. The argument is not used.
	 */
	void flushBuffer(byte arg0) throws IOException {
		if (-1 != bufferStart * -272420577215227679L) {
			// Seeks only when the file is not already at bufferStart, as after back-to-back
			// flushes of adjoining ranges.
			if (bufferStart * -272420577215227679L != (filePointer * -1334610183575005269L)) {
				file.seekTo(-272420577215227679L * bufferStart);
				filePointer = (8667259348432737699L * bufferStart);
			}
			// Only the bufferSize bytes in use are written, not the whole array.
			file.writeBounded(writeBuffer, 0, (bufferSize * -1379929893),
					-732256287);
			filePointer += -2601043408393528431L * bufferSize;
			// Flushing past the previous furthest offset grows the file, so highWaterMark follows
			// filePointer.
			if (-1334610183575005269L * filePointer > highWaterMark * -4324823403950731919L) {
				highWaterMark = -42320070091663141L * filePointer;
			}
			// Copy the flushed bytes into the overlapping part of the read cache
			long startPart = -1, endPart = -1;
			// startPart is the later start of pending range and cache range, and it stays -1 with
			// no overlap. Example: pending [100,150), cache [120,4216) gives startPart 120.
			if (bufferStart * -272420577215227679L >= cacheStart
					* 7562781140340852565L
					&& (bufferStart * -272420577215227679L) < (cacheSize
							* 1496901237 + cacheStart * 7562781140340852565L)) {
				startPart = bufferStart * -272420577215227679L;
			} else if (cacheStart * 7562781140340852565L >= (bufferStart
					* -272420577215227679L)
					&& cacheStart * 7562781140340852565L < (-272420577215227679L * bufferStart + (long) (-1379929893 * bufferSize))) {
				startPart = cacheStart * 7562781140340852565L;
			}
			// endPart is the earlier end; continuing the example, pending end 150 lies inside the
			// cache, so endPart is 150 and writeBuffer[20..50) goes to cacheBuffer[0..30).
			if ((-272420577215227679L * bufferStart + (long) (bufferSize * -1379929893)) > (cacheStart * 7562781140340852565L)
					&& (-1379929893 * bufferSize + bufferStart
							* -272420577215227679L) <= cacheStart
							* 7562781140340852565L + (long) (cacheSize * 1496901237)) {
				endPart = -272420577215227679L * bufferStart + (bufferSize * -1379929893);
			} else if (cacheSize * 1496901237 + cacheStart * 7562781140340852565L > (-272420577215227679L * bufferStart)
					&& (cacheStart * 7562781140340852565L + cacheSize * 1496901237) <= (-1379929893 * bufferSize
							+ bufferStart * -272420577215227679L)) {
				endPart = 7562781140340852565L * cacheStart
						+ 1496901237 * cacheSize;
			}

			// Copying before the reset matters, because the reset drops the pending bytes and the
			// cache must then hold them.
			if (startPart > -1 && endPart > startPart) {
				System.arraycopy(writeBuffer,
						(int) (startPart - (bufferStart * -272420577215227679L)),
						cacheBuffer,
						(int) (startPart - (cacheStart * 7562781140340852565L)),
						(int) (endPart - startPart));
			}
			// Resets bufferStart to its starting value and bufferSize to zero, so the checks see
			// no pending data.
			bufferStart = 6193005932095804639L;
			bufferSize = 0;
		}
	}

	/**
	 * Same as flush(int): pending bytes are written, then the file is asked to close if open.
	 */
	public void flush() throws IOException {
		flushBuffer((byte) -103);
		file.closeIfOpen((byte) -128);
	}

	/**
	 * Same check and effect as seek: a negative offset throws IOException, any other offset only
	 * sets the position.
	 */
	public void seekChecked(long offset) throws IOException {
		if (offset < 0)
			throw new IOException();
		position = -7332342838956893307L * offset;
	}

	/**
	 * Same flush as flushBuffer: write the pending range, keep filePointer and highWaterMark, copy
	 * the overlap into the cache, then clear the buffer.
	 */
	void writeBufferedData() throws IOException {
		if (-1 != bufferStart * -272420577215227679L) {
			if (bufferStart * -272420577215227679L != (filePointer * -1334610183575005269L)) {
				file.seekTo(-272420577215227679L * bufferStart);
				filePointer = 8667259348432737699L * bufferStart;
			}
			file.writeBounded(writeBuffer, 0, -1379929893 * bufferSize,
					-1267645394);
			filePointer += -2601043408393528431L * bufferSize;
			if (-1334610183575005269L * filePointer > highWaterMark * -4324823403950731919L) {
				highWaterMark = -42320070091663141L * filePointer;
			}
			// Overlap of the flushed range with the cache, found the same way as in flushBuffer.
			long startPart = -1, endPart = -1;
			if (bufferStart * -272420577215227679L >= cacheStart
					* 7562781140340852565L
					&& (bufferStart * -272420577215227679L) < (cacheSize
							* 1496901237 + cacheStart * 7562781140340852565L)) {
				startPart = bufferStart * -272420577215227679L;
			} else if ((cacheStart * 7562781140340852565L) >= (bufferStart
					* -272420577215227679L)
					&& (cacheStart * 7562781140340852565L) < (-272420577215227679L * bufferStart + (long) (-1379929893 * bufferSize))) {
				startPart = cacheStart * 7562781140340852565L;
			}

			if ((-272420577215227679L * bufferStart + (long) (bufferSize * -1379929893)) > (cacheStart * 7562781140340852565L)
					&& (-1379929893 * bufferSize + bufferStart
							* -272420577215227679L) <= cacheStart
							* 7562781140340852565L + (long) (cacheSize * 1496901237)) {
				endPart = -272420577215227679L * bufferStart + (bufferSize * -1379929893);
			} else if ((cacheSize * 1496901237 + cacheStart * 7562781140340852565L) > (-272420577215227679L * bufferStart)
					&& (cacheStart * 7562781140340852565L + cacheSize * 1496901237) <= (-1379929893 * bufferSize + bufferStart
							* -272420577215227679L)) {
				endPart = 7562781140340852565L * cacheStart + 1496901237
						* cacheSize;
			}

			if (startPart > -1 && endPart > startPart) {
				System.arraycopy(writeBuffer,
						(int) (startPart - bufferStart * -272420577215227679L),
						cacheBuffer,
						(int) (startPart - cacheStart * 7562781140340852565L),
						(int) (endPart - startPart));
			}
			// Clears the pending range only after the cache holds the flushed bytes.
			bufferStart = 6193005932095804639L;
			bufferSize = 0;
		}
	}

	/**
	 * Decoded logical length, including buffered bytes not yet written to the file.
	 */
	public long getLength() {
		return 8173987233840661143L * length;
	}

	/**
	 * Fills the whole array from the current position, or throws EOFException when too few bytes
	 * exist.
	 */
	public void readAll(byte[] buffer) throws IOException {
		readFully(buffer, 0, buffer.length, -339677246);
	}

	/**
	 * Same flush as flushBuffer, run only when bufferStart is not the decoded -1.
	 */
	void flushBufferData() throws IOException {
		if (-1 != bufferStart * -272420577215227679L) {
			if (bufferStart * -272420577215227679L != (filePointer * -1334610183575005269L)) {
				file.seekTo(-272420577215227679L * bufferStart);
				filePointer = 8667259348432737699L * bufferStart;
			}
			file.writeBounded(writeBuffer, 0, -1379929893 * bufferSize,
					-393428606);
			filePointer += -2601043408393528431L * bufferSize;
			if (-1334610183575005269L * filePointer > highWaterMark * -4324823403950731919L) {
				highWaterMark = -42320070091663141L * filePointer;
			}
			long startPart = -1, endPart = -1;
			if (bufferStart * -272420577215227679L >= cacheStart
					* 7562781140340852565L
					&& (bufferStart * -272420577215227679L) < (cacheSize
							* 1496901237 + cacheStart * 7562781140340852565L)) {
				startPart = bufferStart * -272420577215227679L;
			} else if (cacheStart * 7562781140340852565L >= (bufferStart
					* -272420577215227679L)
					&& cacheStart * 7562781140340852565L < (-272420577215227679L * bufferStart + (-1379929893 * bufferSize))) {
				startPart = cacheStart * 7562781140340852565L;
			}

			if ((-272420577215227679L * bufferStart + (long) (bufferSize * -1379929893)) > (cacheStart * 7562781140340852565L)
					&& (-1379929893 * bufferSize + bufferStart
							* -272420577215227679L) <= cacheStart
							* 7562781140340852565L + (long) (cacheSize * 1496901237)) {
				endPart = -272420577215227679L * bufferStart + (bufferSize * -1379929893);
			} else if (cacheSize * 1496901237 + cacheStart * 7562781140340852565L > (-272420577215227679L * bufferStart)
					&& (cacheStart * 7562781140340852565L + cacheSize * 1496901237) <= (-1379929893 * bufferSize + bufferStart
							* -272420577215227679L)) {
				endPart = 7562781140340852565L * cacheStart
						+ 1496901237 * cacheSize;
			}

			if (startPart > -1 && endPart > startPart) {
				System.arraycopy(writeBuffer,
						(int) (startPart - bufferStart * -272420577215227679L),
						cacheBuffer,
						(int) (startPart - cacheStart * 7562781140340852565L),
						(int) (endPart - startPart));
			}
			bufferStart = 6193005932095804639L;
			bufferSize = 0;
		}
	}

	/**
	 * Same staged read as readFully with four parameters: write-buffer shortcut, cache, file or
	 * refill, zero fill, then overlay of pending bytes.
	 */
	public void read(byte[] buffer, int dstOff, int readSize)
			throws IOException {
		try {
			if ((dstOff + readSize) > buffer.length)
				throw new ArrayIndexOutOfBoundsException(dstOff + readSize
						- buffer.length);

			if ((-272420577215227679L * bufferStart) != -1
					&& (-7656412585421609651L * position) >= (-272420577215227679L * bufferStart)
					&& (((-7656412585421609651L * position) + readSize) <= ((long) (bufferStart
							* -272420577215227679L + (long) (bufferSize * -1379929893))))) {
				System.arraycopy(
						writeBuffer,
						(int) (-7656412585421609651L * position - (bufferStart * -272420577215227679L)),
						buffer, dstOff, readSize);
				position += -7332342838956893307L * readSize;
				return;
			}

			long startPos = position * -7656412585421609651L;
			int dst_orig = dstOff;
			int size_orig = readSize;
			int thisRead;

			// Partial cache hits are allowed; the remainder goes to the file or a refill.
			if (((position * -7656412585421609651L) >= (cacheStart * 7562781140340852565L))
					&& ((-7656412585421609651L * position) < (7562781140340852565L
							* cacheStart + (long) (cacheSize * 1496901237)))) {
				thisRead = (int) (cacheSize
						* 1496901237
						- (position * -7656412585421609651L - cacheStart
								* 7562781140340852565L));
				if (thisRead > readSize)
					thisRead = readSize;
				System.arraycopy(
						cacheBuffer,
						(int) (position * -7656412585421609651L - (cacheStart * 7562781140340852565L)),
						buffer, dstOff, thisRead);
				position += -7332342838956893307L * thisRead;
				dstOff += thisRead;
				readSize -= thisRead;
			}
			if (readSize > cacheBuffer.length) {
				file.seekTo(-7656412585421609651L * position);
				filePointer = position * -7790991249720762649L;
				while (readSize > 0) {
					int bytesRead = file.readChunk(buffer, dstOff, readSize, 1828910969);
					if (bytesRead == -1)
						break;
					filePointer += bytesRead
							* 2480239574493276931L;
					position += -7332342838956893307L * bytesRead;
					dstOff += bytesRead;
					readSize -= bytesRead;
				}
			} else if (readSize > 0) {
				fillCacheFrom((byte) 1);
				thisRead = readSize;
				if (thisRead > (1496901237 * cacheSize))
					thisRead = 1496901237 * cacheSize;
				System.arraycopy(cacheBuffer, 0, buffer, dstOff, thisRead);
				dstOff += thisRead;
				readSize -= thisRead;
				position += -7332342838956893307L * thisRead;
			}
			// Bytes still owed below bufferStart are zeroed, as the range between the file's data
			// and the pending write has no stored bytes.
			if (-272420577215227679L * bufferStart != -1) {
				int i;
				if (-272420577215227679L * bufferStart > -7656412585421609651L
						* position && readSize > 0) {
					i = dstOff
							+ (int) (-272420577215227679L
									* bufferStart - (position
									* -7656412585421609651L));
					if (i > dstOff + readSize)
						i = dstOff + readSize;
					while (dstOff < i) {
						buffer[dstOff++] = 0;
						readSize--;
						position += -7332342838956893307L;
					}
				}
				long startPart = -1L, endPart = -1L;
				if (((bufferStart * -272420577215227679L) >= startPos)
						&& ((bufferStart * -272420577215227679L) < (startPos + size_orig))) {
					startPart = bufferStart * -272420577215227679L;
				} else if (((startPos) >= bufferStart * -272420577215227679L)
						&& (startPos < -272420577215227679L * bufferStart
								+ (-1379929893 * bufferSize))) {
					startPart = startPos;
				}
				if ((bufferStart * -272420577215227679L + (-1379929893 * bufferSize)) > startPos
						&& ((bufferStart * -272420577215227679L + (bufferSize * -1379929893)) <= (size_orig + startPos))) {
					endPart = -272420577215227679L * bufferStart + bufferSize
							* -1379929893;
				} else if ((((size_orig + startPos)) > (bufferStart
						* -272420577215227679L))
						&& ((startPos + size_orig) <= ((bufferStart
								* -272420577215227679L) + (long) (bufferSize * -1379929893)))) {
					endPart = (size_orig + startPos);
				}
				if ((startPart > -1) && endPart > startPart) {
					System.arraycopy(
							writeBuffer,
							(int) (startPart - bufferStart
									* -272420577215227679L),
							buffer,
							dst_orig + (int) (startPart - startPos),
							(int) (endPart - startPart));
					if (endPart > (-7656412585421609651L * position)) {
						readSize -= (endPart - (-7656412585421609651L * position));
						position = -7332342838956893307L * endPart;
					}
				}
			}
		} catch (IOException e) {
			filePointer = -2480239574493276931L;
			throw e;
		}
		if (readSize > 0)
			throw new EOFException();
	}

	/**
	 * Another copy of the staged read; any bytes still missing after all stages raise
	 * EOFException.
	 */
	public void readCached(byte[] buffer, int dstOff,
			int readSize) throws IOException {
		try {
			if ((dstOff + readSize) > buffer.length)
				throw new ArrayIndexOutOfBoundsException(dstOff + readSize
						- buffer.length);

			if ((-272420577215227679L * bufferStart) != -1
					&& ((-7656412585421609651L * position) >= (-272420577215227679L * bufferStart)
							&& (-7656412585421609651L * position + (long) readSize
									) <= (bufferStart
									* -272420577215227679L + (long) (bufferSize * -1379929893)))) {
				System.arraycopy(
						writeBuffer,
						(int) (-7656412585421609651L * position - (bufferStart * -272420577215227679L)),
						buffer, dstOff, readSize);
				position += -7332342838956893307L * readSize;
				return;
			}

			long startPos = position * -7656412585421609651L;
			int dst_orig = dstOff;
			int size_orig = readSize;
			int thisRead;

			if (((position * -7656412585421609651L) >= (cacheStart * 7562781140340852565L))
					&& ((-7656412585421609651L * position) < ((long) (7562781140340852565L
							* cacheStart +  (long)(cacheSize * 1496901237))))) {
				thisRead = (int) (cacheSize
						* 1496901237
						- (position * -7656412585421609651L - cacheStart
								* 7562781140340852565L));
				if (thisRead > readSize)
					thisRead = readSize;
				System.arraycopy(
						cacheBuffer,
						(int) (position * -7656412585421609651L - (cacheStart * 7562781140340852565L)),
						buffer, dstOff, thisRead);
				position += -7332342838956893307L * thisRead;
				dstOff += thisRead;
				readSize -= thisRead;
			}

			// Above cacheBuffer.length the rest bypasses the cache, so a large read does not
			// replace its contents.
			if (readSize > cacheBuffer.length) {
				file.seekTo(-7656412585421609651L * position);
				filePointer = position * -7790991249720762649L;
				while (readSize > 0) {
					int bytesRead = file.readChunk(buffer, dstOff, readSize, 1336252517);
					if (bytesRead == -1)
						break;
					filePointer += bytesRead
							* 2480239574493276931L;
					position += -7332342838956893307L * bytesRead;
					dstOff += bytesRead;
					readSize -= bytesRead;
				}
			} else if (readSize > 0) {
				fillCacheFrom((byte) 1);
				thisRead = readSize;
				if (thisRead > (1496901237 * cacheSize))
					thisRead = 1496901237 * cacheSize;
				System.arraycopy(cacheBuffer, 0, buffer, dstOff, thisRead);
				dstOff += thisRead;
				readSize -= thisRead;
				position += -7332342838956893307L * thisRead;
			}
			// The overlay runs even after a shortcut miss, since part of the request may still
			// fall in the pending range.
			if (-272420577215227679L * bufferStart != -1) {
				int i;
				if ((-272420577215227679L * bufferStart) > (-7656412585421609651L * position)
						&& readSize > 0) {
					i = dstOff
							+ (int) (-272420577215227679L
									* bufferStart - (-7656412585421609651L * position));
					if (i > dstOff + readSize)
						i = dstOff + readSize;
					while (dstOff < i) {
						buffer[dstOff++] = 0;
						readSize--;
						position += -7332342838956893307L;
					}
				}
				long startPart = -1L, endPart = -1L;
				if (((bufferStart * -272420577215227679L) >= startPos)
						&& ((bufferStart * -272420577215227679L) < (startPos + size_orig))) {
					startPart = bufferStart * -272420577215227679L;
				} else if (((startPos) >= (bufferStart * -272420577215227679L))
						&& (startPos < -272420577215227679L * bufferStart
								+ (-1379929893 * bufferSize))) {
					startPart = startPos;
				}
				if ((bufferStart * -272420577215227679L + (long) (bufferSize * -1379929893)) > startPos
						&& ((bufferStart * -272420577215227679L + (-1379929893 * bufferSize)) <= (size_orig + startPos))) {
					endPart = -272420577215227679L * bufferStart + bufferSize
							* -1379929893;
				} else if ((((size_orig + startPos)) > (bufferStart
						* -272420577215227679L))
						&& ((startPos + size_orig) <= ((long) (bufferStart
								* -272420577215227679L) + (bufferSize * -1379929893)))) {
					endPart = (size_orig + startPos);
				}
				if ((startPart > -1) && endPart > startPart) {
					System.arraycopy(
							writeBuffer,
							(int) (startPart - bufferStart
									* -272420577215227679L),
							buffer,
							dst_orig + (int) (startPart - startPos),
							(int) (endPart - startPart));
					if (endPart > (-7656412585421609651L * position)) {
						readSize -= (endPart - (-7656412585421609651L * position));
						position = -7332342838956893307L * endPart;
					}
				}
			}
		} catch (IOException e) {
			filePointer = -2480239574493276931L;
			throw e;
		}
		if (readSize > 0)
			throw new EOFException();
	}

	/**
	 * Same as seek: a negative offset throws IOException and the position is set with no I/O.
	 */
	public void seekBounded(long offset) throws IOException {
		if (offset < 0)
			throw new IOException();
		position = -7332342838956893307L * offset;
	}

	/**
	 * Refills cacheBuffer from the file at the current position, reading until it is full or the
	 * file ends; cacheStart records the offset and cacheSize the count read.
	 */
	void fillCache() throws IOException {
		// cacheSize is cleared first, so after a failure part way through the cache only claims
		// the bytes actually read.
		cacheSize = 0;
		// Seeks only when the file is not already at the position, as after a sequential read
		// ended just there.
		if ((filePointer * -1334610183575005269L) != (position * -7656412585421609651L)) {
			file.seekTo(position * -7656412585421609651L);
			filePointer = -7790991249720762649L * position;
		}
		// cacheStart is set before any read, so the cached range begins exactly at the position.
		cacheStart = -3776670970483395047L * position;
		// Loops because readChunk may return short counts. Example: a 4096-byte cache over 1000
		// bytes left in the file stops with cacheSize 1000 when the next call returns -1.
		while (cacheSize * 1496901237 < cacheBuffer.length) {
			int toRead = cacheBuffer.length - 1496901237 * cacheSize;
			// Caps each request at 200000000 bytes, the value of maxChunkSize.
			if (toRead > 200000000)
				toRead = 200000000;
			int readBytes =  file.readChunk(cacheBuffer, cacheSize
							* 1496901237, toRead, 1346681265);
			if (-1 == readBytes)
				break;
			// filePointer tracks the file through every chunk, so the next access can skip its
			// seek.
			filePointer += readBytes * 2480239574493276931L;
			cacheSize += 472725981 * readBytes;
		}
	}

	/**
	 * Same buffered write as write(byte[], int, int); the length parameter hides the field, which
	 * is reached as this.length.
	 */
	public void writeAt(byte[] buffer, int offset,
			int length) throws IOException {
		try {
			if (((position * -7656412585421609651L) + length) > (this.length * 8173987233840661143L))
				this.length = -2113610005780292313L * (position * -7656412585421609651L + length);
			if ((-1 != (bufferStart * -272420577215227679L))
					&& ((position * -7656412585421609651L < (bufferStart * -272420577215227679L)) || (position * -7656412585421609651L > ((bufferStart * -272420577215227679L) + bufferSize * -1379929893)))) {
				flushBuffer((byte) -58);
			}

			int thisWrite;
			if ((-1 != (bufferStart * -272420577215227679L))
					&& ((position * -7656412585421609651L) + length) > (bufferStart * -272420577215227679L)
							+ writeBuffer.length) {
				thisWrite = (int) (writeBuffer.length - (position * -7656412585421609651L - (bufferStart * -272420577215227679L)));
				System.arraycopy(
						buffer,
						offset,
						writeBuffer,
						(int) (position * -7656412585421609651L - (bufferStart * -272420577215227679L)),
						thisWrite);
				offset += thisWrite;
				length -= thisWrite;
				position += -7332342838956893307L * thisWrite;
				bufferSize = 844794707 * writeBuffer.length;
				flushBuffer((byte) -112);
			}

			// Direct path for large runs: write to file, raise highWaterMark, patch the cache
			// range, advance position.
			if (length > this.writeBuffer.length) {
				if (((position * -7656412585421609651L) != (filePointer * -1334610183575005269L))) {
					file.seekTo(-7656412585421609651L * position);
					filePointer = -7790991249720762649L * position;
				}
				file.writeBounded(buffer, offset, length, -1695525426);
				filePointer += (length * 2480239574493276931L);
				if ((filePointer * -1334610183575005269L) > (highWaterMark * -4324823403950731919L)) {
					highWaterMark = filePointer * -42320070091663141L;
				}

				long startPart = -1, endPart = -1;
				if (((position * -7656412585421609651L) >= (cacheStart * 7562781140340852565L))
						&& ((position * -7656412585421609651L) < (7562781140340852565L
								* cacheStart + 1496901237 * cacheSize))) {
					startPart = (position * -7656412585421609651L);
				} else if ((cacheStart * 7562781140340852565L) >= (-7656412585421609651L
						* position)
						&& ((cacheStart * 7562781140340852565L) < (position * -7656412585421609651L + length))) {
					startPart = cacheStart * 7562781140340852565L;
				}
				if (((position * -7656412585421609651L) + length) > (cacheStart * 7562781140340852565L)
						&& (((position * -7656412585421609651L) + length) <= (1496901237 * cacheSize + cacheStart * 7562781140340852565L))) {
					endPart = length + -7656412585421609651L * position;
				} else if (((cacheStart * 7562781140340852565L) + 1496901237 * cacheSize) > (-7656412585421609651L * position)
						&& ((cacheSize * 1496901237 + cacheStart * 7562781140340852565L) <= (length + -7656412585421609651L
								* position))) {
					endPart = cacheSize * 1496901237
							+ 7562781140340852565L * cacheStart;
				}

				if (startPart > -1 && endPart > startPart) {
					System.arraycopy(buffer,
							(int) (offset + startPart - (-7656412585421609651L * position)),
							cacheBuffer,
							(int) (startPart - (cacheStart * 7562781140340852565L)),
							(int) (endPart - startPart));
				}
				position += -7332342838956893307L * length;
				return;
			}
			if (length <= 0) {
				return;
			}
			if (-1L == (-272420577215227679L * bufferStart))
				bufferStart = -1189183907912106515L * position;
			System.arraycopy(buffer, offset, writeBuffer,
					(int) (-7656412585421609651L * position - (-272420577215227679L * bufferStart)),
					length);
			position += length * -7332342838956893307L;

			if ((-7656412585421609651L * position)- (-272420577215227679L * bufferStart) > (bufferSize* -1379929893)) {
				bufferSize = (int) ((position * -7656412585421609651L)- (-272420577215227679L * bufferStart)) * 844794707;
			}

		} catch (IOException e) {
			filePointer = -2480239574493276931L;
			throw e;
		}
	}

	/**
	 * Another copy of the buffered write: flush when the position lies outside the pending range,
	 * fill and flush on overflow, go straight to the file for large runs, else buffer.
	 */
	public void writeBytes(byte[] buffer, int offset, int length) throws IOException {
		try {
			if (((position * -7656412585421609651L) + length) > (this.length * 8173987233840661143L))
				this.length = -2113610005780292313L * (position * -7656412585421609651L + length);
			if ((-1 != (bufferStart * -272420577215227679L))
					&& ((position * -7656412585421609651L < (bufferStart * -272420577215227679L)) || (position * -7656412585421609651L > ((bufferStart * -272420577215227679L) + bufferSize * -1379929893)))) {
				flushBuffer((byte) -77);
			}
			int thisWrite;
			if ((-1 != (bufferStart * -272420577215227679L))
					&& ((position * -7656412585421609651L) + length) > (bufferStart * -272420577215227679L)
							+ writeBuffer.length) {
				thisWrite = (int) (writeBuffer.length - (position * -7656412585421609651L - (bufferStart * -272420577215227679L)));
				System.arraycopy(
						buffer,
						offset,
						writeBuffer,
						(int) (position * -7656412585421609651L - (bufferStart * -272420577215227679L)),
						thisWrite);
				offset += thisWrite;
				length -= thisWrite;
				position += -7332342838956893307L * thisWrite;
				bufferSize = 844794707 * writeBuffer.length;
				flushBuffer((byte) -30);
			}

			if (length > this.writeBuffer.length) {
				if (((position * -7656412585421609651L) != (filePointer * -1334610183575005269L))) {
					file.seekTo(-7656412585421609651L * position);
					filePointer = -7790991249720762649L * position;
				}
				file.writeBounded(buffer, offset, length, -720841779);
				filePointer += (length * 2480239574493276931L);
				if ((filePointer * -1334610183575005269L) > (highWaterMark * -4324823403950731919L)) {
					highWaterMark = filePointer * -42320070091663141L;
				}

				long startPart = -1, endPart = -1;
				if (((position * -7656412585421609651L) >= (cacheStart * 7562781140340852565L))
						&& ((position * -7656412585421609651L) < (7562781140340852565L
								* cacheStart + 1496901237 * cacheSize))) {
					startPart = (position * -7656412585421609651L);
				} else if ((cacheStart * 7562781140340852565L) >= (-7656412585421609651L
						* position)
						&& ((cacheStart * 7562781140340852565L) < (position * -7656412585421609651L + length))) {
					startPart = cacheStart * 7562781140340852565L;
				}
				if (((position * -7656412585421609651L) + length) > (cacheStart * 7562781140340852565L)
						&& (((position * -7656412585421609651L) + length) <= (1496901237 * cacheSize + cacheStart * 7562781140340852565L))) {
					endPart = length + -7656412585421609651L * position;
				} else if (((cacheStart * 7562781140340852565L) + 1496901237 * cacheSize) > (-7656412585421609651L * position)
						&& ((cacheSize * 1496901237 + cacheStart * 7562781140340852565L) <= (length + -7656412585421609651L
								* position))) {
					endPart = cacheSize * 1496901237
							+ 7562781140340852565L * cacheStart;
				}

				if (startPart > -1 && endPart > startPart) {
					System.arraycopy(buffer,
							(int) (offset + startPart - (-7656412585421609651L * position)),
							cacheBuffer,
							(int) (startPart - (cacheStart * 7562781140340852565L)),
							(int) (endPart - startPart));
				}
				position += -7332342838956893307L * length;
				return;
			}
			if (length <= 0) {
				return;
			}
			// Buffering opens a new pending range at the position when none exists.
			if (-1L == (-272420577215227679L * bufferStart))
				bufferStart = -1189183907912106515L * position;
			System.arraycopy(buffer, offset, writeBuffer,
					(int) (-7656412585421609651L * position - (-272420577215227679L * bufferStart)),
					length);
			position += length * -7332342838956893307L;

			if ((-7656412585421609651L * position)- (-272420577215227679L * bufferStart) > (bufferSize* -1379929893)) {
				bufferSize = (int) ((position * -7656412585421609651L)- (-272420577215227679L * bufferStart)) * 844794707;
			}

		} catch (IOException e) {
			filePointer = -2480239574493276931L;
			throw e;
		}
	}

	/**
	 * Same refill as fillCache; every staged read calls this one, with an argument that is not
	 * used.
	 */
	void fillCacheFrom(byte arg0) throws IOException {
		cacheSize = 0;
		if ((filePointer * -1334610183575005269L) != (position * -7656412585421609651L)) {
			file.seekTo(position * -7656412585421609651L);
			filePointer = -7790991249720762649L * position;
		}
		cacheStart = -3776670970483395047L * position;
		while (cacheSize * 1496901237 < cacheBuffer.length) {
			int toRead = cacheBuffer.length - 1496901237 * cacheSize;
			if (toRead > 200000000)
				toRead = 200000000;
			// Reads into the next free slot, cacheSize bytes into the buffer, so short reads fill
			// it in order.
			int readBytes = file.readChunk(cacheBuffer, cacheSize
							* 1496901237, toRead, 1049843864);
			if (-1 == readBytes)
				break;
			filePointer += readBytes * 2480239574493276931L;
			cacheSize += 472725981 * readBytes;
		}
	}

	/**
	 * Same staged read as the other read methods; a request with dstOff + readSize past the array
	 * end throws before any I/O.
	 */
	public void readFromStore(byte[] buffer, int dstOff,
			int readSize) throws IOException {
		try {
			if ((dstOff + readSize) > buffer.length)
				throw new ArrayIndexOutOfBoundsException(dstOff + readSize
						- buffer.length);
			if ((-272420577215227679L * bufferStart) != -1
					&& (-7656412585421609651L * position) >= (-272420577215227679L * bufferStart)
					&& ((long) ((long) (-7656412585421609651L * position )+ readSize) <= ((long) (bufferStart
							* -272420577215227679L + (long) (bufferSize * -1379929893))))) {
				System.arraycopy(
						writeBuffer,
						(int) (-7656412585421609651L * position - (bufferStart * -272420577215227679L)),
						buffer, dstOff, readSize);
				position += -7332342838956893307L * readSize;
				return;
			}

			long startPos = position * -7656412585421609651L;
			int dst_orig = dstOff;
			int size_orig = readSize;
			int thisRead;

			if (((position * -7656412585421609651L) >= (cacheStart * 7562781140340852565L))
					&& ((long)(-7656412585421609651L * position) < ((long) (7562781140340852565L
							* cacheStart + (long) (cacheSize * 1496901237))))) {
				thisRead = (int) (cacheSize
						* 1496901237
						- (position * -7656412585421609651L - cacheStart
								* 7562781140340852565L));
				if (thisRead > readSize)
					thisRead = readSize;
				System.arraycopy(
						cacheBuffer,
						(int) (position * -7656412585421609651L - (cacheStart * 7562781140340852565L)),
						buffer, dstOff, thisRead);
				position +=  -7332342838956893307L * thisRead;
				dstOff += thisRead;
				readSize -= thisRead;
			}
			// The remaining size, not the original one, decides between a direct read and a cache
			// refill.
			if (readSize > cacheBuffer.length) {
				file.seekTo(-7656412585421609651L * position);
				filePointer = position * -7790991249720762649L;
				while (readSize > 0) {
					int bytesRead = file.readChunk(buffer, dstOff, readSize, 1824845490);
					if (bytesRead == -1)
						break;
					filePointer += bytesRead * 2480239574493276931L;
					position += -7332342838956893307L * bytesRead;
					dstOff += bytesRead;
					readSize -= bytesRead;
				}
			} else if (readSize > 0) {
				fillCacheFrom((byte) 1);
				thisRead = readSize;
				if (thisRead > (1496901237 * cacheSize))
					thisRead = 1496901237 * cacheSize;
				System.arraycopy(cacheBuffer, 0, buffer, dstOff, thisRead);
				dstOff += thisRead;
				readSize -= thisRead;
				position += -7332342838956893307L * thisRead;
			}
			// Pending writes are laid over whatever the earlier stages produced.
			if (bufferStart * -272420577215227679L != -1) {
				int i;
				if (bufferStart * -272420577215227679L > (position * -7656412585421609651L)
						&& readSize > 0) {
					i = dstOff + (int) ( bufferStart* -272420577215227679L
							- position * -7656412585421609651L);
					if (i > dstOff + readSize)
						i = dstOff + readSize;
					while (dstOff < i) {
						buffer[dstOff++] = 0;
						readSize--;
						position += -7332342838956893307L;
					}
				}
				long startPart = -1L, endPart = -1L;
				if (((bufferStart * -272420577215227679L) >= startPos)
						&& ((bufferStart * -272420577215227679L) < (startPos + size_orig))) {
					startPart = bufferStart * -272420577215227679L;
				} else if (startPos >= (bufferStart * -272420577215227679L)
						&& ((startPos) < (-272420577215227679L * bufferStart
								+ (-1379929893 * bufferSize)))) {
					startPart = startPos;
				}
				if ((bufferStart * -272420577215227679L
						+ (-1379929893 * bufferSize)) > startPos
						&& ((bufferStart * -272420577215227679L + (bufferSize * -1379929893)) <= (size_orig + startPos))) {
					endPart = -272420577215227679L * bufferStart
							+ bufferSize * -1379929893;
				} else if (((size_orig + startPos) > (bufferStart * -272420577215227679L))
						&& ((startPos + size_orig) <= ((-272420577215227679L * bufferStart) + (bufferSize * -1379929893)))) {
					endPart = (size_orig + startPos);
				}
				if ((startPart > -1) && endPart > startPart) {
					System.arraycopy(
							writeBuffer,
							(int) (startPart - bufferStart
									* -272420577215227679L),
							buffer,
							dst_orig + (int) (startPart - startPos),
							(int) (endPart - startPart));
					if (endPart > (-7656412585421609651L * position)) {
						readSize -= (endPart - (-7656412585421609651L * position));
						position = -7332342838956893307L * endPart;
					}
				}
			}
		} catch (IOException e) {
			filePointer = -2480239574493276931L;
			throw e;
		}
		if (readSize > 0)
			throw new EOFException();
	}

	/**
	 * Same flush as flushBuffer, with the same order: write, update offsets, copy into the cache,
	 * clear the buffer.
	 */
	void flushCacheData() throws IOException {
		if (-1 != bufferStart * -272420577215227679L) {
			if (bufferStart * -272420577215227679L != (filePointer * -1334610183575005269L)) {
				file.seekTo(bufferStart * -272420577215227679L);
				filePointer = bufferStart * 8667259348432737699L;
			}
			file.writeBounded(writeBuffer, 0, -1379929893 * bufferSize,
					-75561913);
			filePointer += bufferSize * -2601043408393528431L;

			if (-1334610183575005269L * filePointer > highWaterMark * -4324823403950731919L) {
				highWaterMark = filePointer * -42320070091663141L;
			}
			long startPart = -1, endPart = -1;
			if (bufferStart * -272420577215227679L >= cacheStart
					* 7562781140340852565L
					&& ((bufferStart * -272420577215227679L) < (cacheSize
							* 1496901237 + cacheStart * 7562781140340852565L))) {
				startPart = bufferStart * -272420577215227679L;
			} else if (cacheStart * 7562781140340852565L >= (bufferStart
					* -272420577215227679L)
					&& cacheStart * 7562781140340852565L < (-272420577215227679L * bufferStart + (-1379929893 * bufferSize))) {
				startPart = cacheStart * 7562781140340852565L;
			}
			if ((-272420577215227679L * bufferStart + (bufferSize * -1379929893)) > (cacheStart * 7562781140340852565L)
					&& (-1379929893 * bufferSize + bufferStart
							* -272420577215227679L) <= (long) (cacheStart
							* 7562781140340852565L + (long) (cacheSize * 1496901237))) {
				endPart = -272420577215227679L * bufferStart + bufferSize
						* -1379929893;
			} else if ((cacheSize * 1496901237 + cacheStart * 7562781140340852565L) > (-272420577215227679L * bufferStart)
					&& (cacheStart * 7562781140340852565L + cacheSize * 1496901237) <= (-1379929893 * bufferSize + bufferStart
							* -272420577215227679L)) {
				endPart = (long) (7562781140340852565L * cacheStart
						+ 1496901237 * cacheSize);
			}
			if (startPart > -1 && endPart > startPart) {
				System.arraycopy(writeBuffer,
						(int) (startPart - bufferStart * -272420577215227679L),
						cacheBuffer,
						(int) (startPart - cacheStart * 7562781140340852565L),
						(int) (endPart - startPart));
			}
			// After this reset the next buffered write starts a new range at its own position.
			bufferStart = 6193005932095804639L;
			bufferSize = 0;
		}
	}

	/**
	 * Reads a full array at the current position through readFully.
	 */
	public void readBlock(byte[] buffer) throws IOException {
		readFully(buffer, 0, buffer.length, 1633617552);
	}

	/**
	 * Pushes SpriteLoadRequest.mode.id onto the context's int stack; the parameter i is not used.
	 */
	static final void pushEntryId(ScriptContext ctx, int i) {
		// intStackSize is grown in encoded form first, so the decoded size minus one is the slot
		// of the new top.
		ctx.intStack[(ctx.intStackSize += 1577301031)
				* 2028895127 - 1] = (SpriteLoadRequest.mode.id) * 441767595;
	}

	/**
	 * Pops a component hash from the int stack and runs a script against that component and its
	 * panel group; the parameter i is not used.
	 */
	static final void executeComponentById(ScriptContext ctx, short i) {
		// The count is reduced before decoding, so the decoded size is the index of the popped
		// value.
		int componentHash = ctx.intStack[(ctx.intStackSize -= 1577301031)
				* 2028895127];
		// The high 16 bits select the component group
		LoginStateHandler.executeScriptSetTarget(ComponentRef.getComponentById(componentHash),
				ComponentRef.panels[componentHash >> 16], ctx,
				-1564970970);
	}

	/**
	 * Turns on setIgnoreRepaint for the canvas through reflection; any exception is caught and
	 * ignored, so a failed call leaves the canvas unchanged.
	 */
	public static void ignoreCanvasRepaint(Canvas canvas, byte arg1) {
		try {
			// The method is found by name at run time with a boolean parameter type.
			java.lang.reflect.Method setIgnoreRepaint = Class.forName(
					"java.awt.Canvas").getMethod("setIgnoreRepaint",
					boolean.class);
			// Boolean.TRUE is passed so the canvas ignores repaint requests from the system.
			setIgnoreRepaint.invoke(canvas, java.lang.Boolean.TRUE);
		} catch (Exception e) {
		}
	}

	/**
	 * Picks the frame the context marks as active and passes its component and panel on to the
	 * string operand formatter.
	 */
	static final void executeComponentScript(ScriptContext ctx, byte unused) {
		// useSecondaryFrame chooses between secondaryFrame and primaryFrame.
		Frame frame =  (ctx.useSecondaryFrame ? ctx.secondaryFrame : ctx.primaryFrame);
		MapLocCache.formatStringOperand(frame.component, frame.panel, ctx,
				-1815769349);
	}
}
