/*
 * Wraps a RandomAccessFile with a byte limit and a tracked copy of the file offset, both held in
 * scaled form. Reads, writes and seeks share one file pointer and update the position field in
 * step, and a write first checks that position plus length stays within the limit. Opening
 * enforces the limit at once by deleting an oversized existing file, and the close methods null
 * the file so a repeated close does nothing.
 */
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class RandomFileStream {

   // maxLength and position are stored multiplied by a constant; reads multiply by its inverse
   long maxLength;
   /**
    * Null once closed; reads, writes, seeks and length calls all dereference it, so none may
    * follow a close.
    */
   RandomAccessFile file;
   /**
    * Only seeks, positive reads and accepted writes in this class change it.
    */
   long position;


   /**
    * Closing twice is harmless because the field is nulled after the first close.
    */
   public final void closeFile() throws IOException {
      if(this.file != null) {
         this.file.close();
         this.file = null;
      }

   }

   /**
    * Seeks before recording, so a negative offset makes seek throw IOException with position
    * unchanged; seeking past the end does not change the length.
    */
   final void seekTo(long offset) throws IOException {
      this.file.seek(offset);
      this.position = offset * -5794007675265165983L;
   }

   public final void writeBounded(byte[] buffer, int offset, int length, int ignored) throws IOException {
      // Example: limit 100, position 95 and length 10 give 105 > 100, so no buffer bytes are
      // written; one byte goes to offset 100, leaving the file at least 101 bytes long, and
      // EOFException is thrown with position unchanged.
      if(length + this.position * -3461960932292260191L > this.maxLength * 4751322646110967533L) {
         this.file.seek(4751322646110967533L * this.maxLength);
         this.file.write(1);
         throw new EOFException();
      } else {
         this.file.write(buffer, offset, length);
         this.position += length * -5794007675265165983L;
      }
   }

   /**
    * A flag of 1 or more returns without closing; the release paths in this class pass negative
    * flags, so they always close.
    */
   public final void closeIfOpen(byte flag) throws IOException {
      if(this.file != null) {
         if(flag >= 1) {
            return;
         }

         this.file.close();
         this.file = null;
      }

   }

   /**
    * Length of the underlying file, which can differ from both the limit and the tracked position.
    */
   public final long fileLength(int ignored) throws IOException {
      return this.file.length();
   }

   public final int readChunk(byte[] buffer, int offset, int length, int ignored) throws IOException {
      int read = this.file.read(buffer, offset, length);
      // read returns -1 at end of file and 0 for a zero length, and neither moves position.
      if(read > 0) {
         this.position += read * -5794007675265165983L;
      }

      return read;
   }

   @Override
   public void finalize() throws Throwable {
      // May be run by the garbage collector; a still-open file prints an empty line to standard
      // output and is then closed.
      if(null != this.file) {
         System.out.println("");
         this.closeIfOpen((byte) -91);
      }

   }

   void releaseFile() throws Throwable {
      if(null != this.file) {
         System.out.println("");
         this.closeIfOpen((byte) -104);
      }

   }

   void releaseFileAlt() throws Throwable {
      if(null != this.file) {
         System.out.println("");
         this.closeIfOpen((byte) -78);
      }

   }

   final void seekStart(long offset) throws IOException {
      this.file.seek(offset);
      this.position = offset * -5794007675265165983L;
   }

   final void seekAt(long offset) throws IOException {
      this.file.seek(offset);
      this.position = offset * -5794007675265165983L;
   }

   final void seekBack(long offset) throws IOException {
      this.file.seek(offset);
      this.position = offset * -5794007675265165983L;
   }

   public final void writeChunk(byte[] buffer, int offset, int length) throws IOException {
      if(length + this.position * -3461960932292260191L > this.maxLength * 4751322646110967533L) {
         this.file.seek(4751322646110967533L * this.maxLength);
         this.file.write(1);
         throw new EOFException();
      } else {
         this.file.write(buffer, offset, length);
         this.position += length * -5794007675265165983L;
      }
   }

   public final long getFileLength() throws IOException {
      return this.file.length();
   }

   public RandomFileStream(File target, String mode, long limit) throws IOException {
      // -1 means unlimited, so the limit becomes Long.MAX_VALUE.
      if(-1L == limit) {
         limit = Long.MAX_VALUE;
      }

      // An existing file already over the limit is deleted so it reopens empty; in mode "r" the
      // open below then throws FileNotFoundException.
      if(target.length() > limit) {
         target.delete();
      }

      this.file = new RandomAccessFile(target, mode);
      this.maxLength = limit * 7333350598257489637L;
      this.position = 0L;
      // In any mode other than "r", a non-empty file has its first byte read and written back
      // unchanged, so a write is issued at open; an empty file reads -1 and is left alone.
      int firstByte = this.file.read();
      if(firstByte != -1 && !mode.equals("r")) {
         this.file.seek(0L);
         this.file.write(firstByte);
      }

      // Returns the pointer to 0 so it matches the position field set above.
      this.file.seek(0L);
   }

   public final void closeStream() throws IOException {
      if(this.file != null) {
         this.file.close();
         this.file = null;
      }

   }

   public final long lengthOf() throws IOException {
      return this.file.length();
   }

   public final long sizeOfFile() throws IOException {
      return this.file.length();
   }

   public final void closeStreamAlt() throws IOException {
      if(this.file != null) {
         this.file.close();
         this.file = null;
      }

   }

   public final int readBytes(byte[] buffer, int offset, int length) throws IOException {
      int read = this.file.read(buffer, offset, length);
      if(read > 0) {
         this.position += read * -5794007675265165983L;
      }

      return read;
   }

   public final int readBytesAlt(byte[] buffer, int offset, int length) throws IOException {
      int read = this.file.read(buffer, offset, length);
      if(read > 0) {
         this.position += read * -5794007675265165983L;
      }

      return read;
   }
}
