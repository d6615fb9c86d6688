/*
 * Runs a request channel over a SocketStream: a caller attaches a stream, then polls isActive or
 * isReady to send waiting requests and read the responses that come back. Requests in
 * primaryQueueA and secondaryQueueA are sent as an opcode byte plus a five-byte key, then added to
 * primaryQueueB or secondaryQueueB, where incoming response headers are matched against them by
 * key. Incoming bytes go through a staged reader whose progress is kept between calls in
 * headerBuffer, secondaryHeaderBuffer, currentEntry and pendingCount, and each byte is XORed with
 * xorKey when that key is non-zero. A write or read failure closes the stream, sets it to null and
 * updates errorCount and connectionStatus. Attaching a new stream returns in-flight requests to
 * the waiting queues, so the next poll sends them again.
 */
import java.io.IOException;
import java.util.Iterator;

/**
 * Every outgoing control message reuses the inherited writeBuffer and sends its whole backing
 * array, so the buffer's array length, not the bytes written, sets the size of each message.
 */
public class SocketRequestQueue extends RequestQueue {
   /**
    * The current connection, or null when there is none; nearly every method checks it first, and
    * every failure path sets it back to null.
    */
   SocketStream socketStream;
   /**
    * Time gathered since bytes were last read; a poll adds to it and sets it to zero when any byte
    * arrives, and attaching a stream also sets it to zero.
    */
   int idleTime;

   @Override
   public void setVisible(boolean b) {
      // Sends opcode 2 for true or 3 for false, followed by a zero five-byte key, the same message
      // that setFlag, setPaused and setEnabled send.
      if (this.socketStream != null) {
         try {
            this.writeBuffer.position = 0;
            this.writeBuffer.writeByte(b ? 2 : 3, 1302373931);
            this.writeBuffer.writeFiveByteLong(0L);
            this.socketStream.write(this.writeBuffer.data, 0, this.writeBuffer.data.length, 445981679);
         } catch (IOException e) {
            try {
               this.socketStream.close(16777472);
            } catch (Exception ignored) {
            }

            this.socketStream = null;
            this.errorCount -= 414000045;
            this.connectionStatus = -1875287514;
         }
      }
   }

   /**
    * Closes the stream without notifying the peer, records code and detail in lastStatus and
    * lastCode, and picks a fresh xorKey for the next connection; handleTick does the same steps.
    */
   @Override
   void handleEvent(int code, int detail, int unused) {
      try {
         this.socketStream.close(16777472);
      } catch (Exception ignored) {
      }

      this.socketStream = null;
      this.errorCount -= 414000045;
      this.connectionStatus = 1209839891;
      // Math.random() * 255 + 1 lies in [1, 256), so the int is 1 to 255 and the byte cast gives 1
      // to 127 or -128 to -1; the key is never zero, so the next attach always sends opcode 4 and
      // XORs every incoming byte.
      this.xorKey = (byte)((int)(Math.random() * 255.0 + 1.0));
      this.lastStatus = code * -1338740765;
      this.lastCode = detail * -731438009;
   }

   /**
    * Sends the same 2-or-3 flag message as setVisible when a stream is attached, and does nothing
    * when there is none.
    */
   @Override
   public void setPaused(boolean bool) {
      if (this.socketStream != null) {
         try {
            this.writeBuffer.position = 0;
            this.writeBuffer.writeByte(bool ? 2 : 3, 1302373931);
            this.writeBuffer.writeFiveByteLong(0L);
            this.socketStream.write(this.writeBuffer.data, 0, this.writeBuffer.data.length, 445981679);
         } catch (IOException e) {
            try {
               this.socketStream.close(16777472);
            } catch (Exception ignored) {
            }

            this.socketStream = null;
            this.errorCount -= 414000045;
            this.connectionStatus = -1875287514;
         }
      }
   }

   /**
    * Swaps in a new stream; the version message must go out first, then the flag, then the key
    * message, and only after that are the reader state and queues reset.
    */
   @Override
   public void insert(Object socket, boolean flag, int unusedParam) {
      if (null != this.socketStream) {
         try {
            this.socketStream.close(16777472);
         } catch (Exception ignored) {
         }

         this.socketStream = null;
      }

      // The cast throws ClassCastException if socket is not a SocketStream, after the old stream
      // has already been closed.
      this.socketStream = (SocketStream)socket;
      // Each send here catches its own IOException and sets socketStream to null, so the steps
      // after it skip their own sends when an earlier one failed.
      this.sendVersionTwo(151831504);
      this.setFlag(flag, (byte)7);
      // Clearing both header positions and currentEntry drops any half-read response from the old
      // stream, so the first bytes on the new stream are parsed as a fresh request header.
      this.headerBuffer.position = 0;
      this.secondaryHeaderBuffer.position = 0;
      this.currentEntry = null;

      while (true) {
         QueueRequest queueEntry;
         // requests already sent go back to waiting so they are requested again on the new socket
         while ((queueEntry = (QueueRequest)this.primaryQueueB.poll((byte)-11)) != null) {
            // The partial response buffer is thrown away so that, when the request is sent again,
            // its five-byte size header is read again and a new buffer is allocated.
            queueEntry.buffer = null;
            this.primaryQueueA.add(queueEntry, (byte)-17);
         }

         while ((queueEntry = (QueueRequest)this.secondaryQueueB.poll((byte)-110)) != null) {
            queueEntry.buffer = null;
            this.secondaryQueueA.add(queueEntry, (byte)78);
         }

         // Opcode 4 carries the XOR key to the peer so that both sides use the same mask; a zero
         // key means no masking, and no message is sent.
         if (this.xorKey != 0 && this.socketStream != null) {
            try {
               this.writeBuffer.position = 0;
               this.writeBuffer.writeByte(4, 1302373931);
               this.writeBuffer.writeByte(this.xorKey, 1302373931);
               this.writeBuffer.writeInt(0, (byte)17);
               this.socketStream.write(this.writeBuffer.data, 0, this.writeBuffer.data.length, 445981679);
            } catch (IOException e) {
               try {
                  this.socketStream.close(16777472);
               } catch (Exception ignored) {
               }

               this.socketStream = null;
               this.errorCount -= 414000045;
               this.connectionStatus = -1875287514;
            }
         }

         // Resetting the idle total and the clock base keeps the first poll on the new stream from
         // counting time spent before it was attached.
         this.idleTime = 0;
         this.lastClockTime = Clock.getMonotonicTimeAdjusted(-1112540905) * 8889029319092334183L;
         return;
      }
   }

   /**
    * Closes the stream but leaves socketStream set, so the next poll that tries to read or write
    * hits an IOException and takes the normal failure path.
    */
   @Override
   public void setRate(int i) {
      if (null != this.socketStream) {
         this.socketStream.close(16777472);
      }
   }

   /**
    * Sends opcode 2 or 3 with a zero key; the attach methods call it right after the version
    * message to pass the caller's flag to the peer.
    */
   @Override
   public void setFlag(boolean bool, byte b) {
      if (this.socketStream != null) {
         try {
            this.writeBuffer.position = 0;
            this.writeBuffer.writeByte(bool ? 2 : 3, 1302373931);
            this.writeBuffer.writeFiveByteLong(0L);
            this.socketStream.write(this.writeBuffer.data, 0, this.writeBuffer.data.length, 445981679);
         } catch (IOException e) {
            try {
               this.socketStream.close(16777472);
            } catch (Exception ignored) {
            }

            this.socketStream = null;
            this.errorCount -= 414000045;
            this.connectionStatus = -1875287514;
         }
      }
   }

   /**
    * Sends opcode 7 with a zero key; resume sends the same message.
    */
   @Override
   public void setLimit(int limit) {
      if (this.socketStream != null) {
         try {
            this.writeBuffer.position = 0;
            this.writeBuffer.writeByte(7, 1302373931);
            this.writeBuffer.writeFiveByteLong(0L);
            this.socketStream.write(this.writeBuffer.data, 0, this.writeBuffer.data.length, 445981679);
         } catch (IOException e) {
            try {
               this.socketStream.close(16777472);
            } catch (Exception ignored) {
            }

            this.socketStream = null;
            this.errorCount -= 414000045;
            this.connectionStatus = -1875287514;
         }
      }
   }

   /**
    * Polls the connection and returns true when it is idle or finished and false when requests are
    * still queued but there is no stream; isReady has the same body.
    */
   @Override
   public boolean isActive() {
      if (null != this.socketStream) {
         long now = Clock.getMonotonicTimeAdjusted(-1421601968);
         // The time since the previous poll, taken from the stored clock base, which is then set
         // to now so that the next poll measures only its own gap.
         int elapsedInt = (int)(now - this.lastClockTime * 4987865156428975447L);
         this.lastClockTime = now * 8889029319092334183L;
         // Capping each poll's share at 200 stops one long stall, such as a paused process, from
         // using up the whole idle allowance in a single call.
         if (elapsedInt > 200) {
            elapsedInt = 200;
         }

         this.idleTime += elapsedInt * 2075467515;
         // drop the socket after too long without incoming data
         if (-2038940621 * this.idleTime > 30000) {
            try {
               this.socketStream.close(16777472);
            } catch (Exception ignored) {
            }

            this.socketStream = null;
         }
      }

      // With no stream the queue is done only if both request counts are zero; otherwise false
      // tells the caller that work is waiting for a new connection.
      if (this.socketStream == null) {
         if (this.getPrimaryCount(-1770227038) == 0 && this.getSecondaryCount(86638592) == 0) {
            return true;
         } else {
            return false;
         }
      } else {
         try {
            QueueRequest entry;
            // Every waiting primary request is sent as opcode 1 plus its five-byte key and then
            // added to primaryQueueB, where its response header will be matched.
            for (entry = (QueueRequest)this.primaryQueueA.first((byte)19); null != entry; entry = (QueueRequest)this.primaryQueueA.next(1832544305)) {
               this.writeBuffer.position = 0;
               this.writeBuffer.writeByte(1, 1302373931);
               this.writeBuffer.writeFiveByteLong(entry.key * -7729562736187445037L);
               this.socketStream.write(this.writeBuffer.data, 0, this.writeBuffer.data.length, 445981679);
               this.primaryQueueB.add(entry, (byte)-28);
            }

            // Secondary requests go out after primary ones with opcode 0 instead of 1, and are
            // then tracked in secondaryQueueB.
            for (entry = (QueueRequest)this.secondaryQueueA.first((byte)-118); null != entry; entry = (QueueRequest)this.secondaryQueueA.next(1832544305)) {
               this.writeBuffer.position = 0;
               this.writeBuffer.writeByte(0, 1302373931);
               this.writeBuffer.writeFiveByteLong(entry.key * -7729562736187445037L);
               this.socketStream.write(this.writeBuffer.data, 0, this.writeBuffer.data.length, 445981679);
               this.secondaryQueueB.add(entry, (byte)74);
            }

            // At most 100 read steps per poll, each step doing one stage of the reader, so a fast
            // stream cannot keep the caller here for long.
            for (int c = 0; c < 100; ++c) {
               int available = this.socketStream.available(-462858810);
               if (available < 0) {
                  throw new IOException();
               }

               // No bytes ready means nothing more can be parsed now; the reader state stays as it
               // is so the next poll picks up mid-header or mid-body.
               if (available == 0) {
                  return true;
               }

               PacketBuffer data;
               // Any incoming byte counts as activity, so the idle total is cleared before the
               // stage runs.
               this.idleTime = 0;
               // Stage one, used whenever no response is in progress: gather the five-byte request
               // header (category byte plus int key) that comes before every block of response
               // data.
               if (null == this.currentEntry) {
                  // Reads only up to the end of the five-byte header and no more than is
                  // available, so a header split across polls builds up in headerBuffer.
                  int amt = 5 - this.headerBuffer.position * -1961774223;
                  if (amt > available) {
                     amt = available;
                  }

                  this.socketStream.read(this.headerBuffer.data, this.headerBuffer.position * -1961774223, amt, 1037026807);
                  // Only the bytes just read are unmasked, starting at the old position, so bytes
                  // unmasked in an earlier poll are not XORed a second time.
                  if (this.xorKey != 0) {
                     for (int i = 0; i < amt; ++i) {
                        this.headerBuffer.data[i + this.headerBuffer.position * -1961774223] ^= this.xorKey;
                     }
                  }

                  this.headerBuffer.position += amt * -384389743;
                  if (-1961774223 * this.headerBuffer.position >= 5) {
                     this.headerBuffer.position = 0;
                     int cat = this.headerBuffer.readUnsignedByte(-1130636365);
                     int key = this.headerBuffer.readInt(1097722201);
                     // the high bit of the key marks a response from the secondary queue
                     boolean sequential = (key & Integer.MIN_VALUE) != 0;
                     // The id joins the category above bit 32 with the key's low 31 bits; for
                     // example cat 2 and key 0x80000005 give a secondary lookup for id (2 << 32) +
                     // 5 = 8589934597.
                     long id = (long)(key & Integer.MAX_VALUE) + ((long)cat << 32);
                     if (sequential) {
                        Iterator iterator = this.secondaryQueueB.iterator();

                        while (iterator.hasNext()) {
                           QueueRequest candidate = (QueueRequest)iterator.next();
                           if (candidate.key * -7729562736187445037L == id) {
                              this.currentEntry = candidate;
                              break;
                           }
                        }
                     } else {
                        // Responses without the high bit are looked up among sent primary
                        // requests; only in-flight entries can match, not ones still waiting to be
                        // sent.
                        for (QueueRequest candidate : (Iterable<QueueRequest>)this.primaryQueueB) {
                           if (candidate.key * -7729562736187445037L == id) {
                              this.currentEntry = candidate;
                              break;
                           }
                        }
                     }

                     // A header whose id matches no in-flight request means the stream is out of
                     // step, so the IOException drops the connection.
                     if (null == this.currentEntry) {
                        throw new IOException();
                     }

                     // Starts a new block count for this response; the secondary header position
                     // is also cleared so that a first block reads its size header from the start.
                     this.pendingCount = -1348006531;
                     this.headerBuffer.position = 0;
                     this.secondaryHeaderBuffer.position = 0;
                  }
               } else if ((data = this.currentEntry.buffer) == null) {
                  // Stage two runs only before the first block of a response, when the matched
                  // entry has no buffer yet: it gathers a five-byte size header of category byte
                  // and int length, again across polls if needed.
                  int expectedSize = 5 - -1961774223 * this.secondaryHeaderBuffer.position;
                  if (expectedSize > available) {
                     expectedSize = available;
                  }

                  this.socketStream.read(this.secondaryHeaderBuffer.data, this.secondaryHeaderBuffer.position * -1961774223, expectedSize, 1037026807);
                  if (this.xorKey != 0) {
                     for (int i = 0; i < expectedSize; ++i) {
                        this.secondaryHeaderBuffer.data[i + this.secondaryHeaderBuffer.position * -1961774223] ^= this.xorKey;
                     }
                  }

                  this.secondaryHeaderBuffer.position += -384389743 * expectedSize;
                  if (-1961774223 * this.secondaryHeaderBuffer.position >= 5) {
                     this.secondaryHeaderBuffer.position = 0;
                     int cat = this.secondaryHeaderBuffer.readUnsignedByte(-1130636365);
                     int responseLength = this.secondaryHeaderBuffer.readInt(1097722201);
                     // A non-zero category makes room for four more header bytes, so the buffer is
                     // 9 + length + padding instead of 5 + length + padding.
                     int headerSize = 5;
                     if (cat != 0) {
                        headerSize = 9;
                     }

                     // Rejects a negative length and any length whose total buffer size would go
                     // past Integer.MAX_VALUE, either of which would make the allocation below
                     // fail or wrap around.
                     if (responseLength < 0 || responseLength > Integer.MAX_VALUE - headerSize - this.currentEntry.padding) {
                        throw new IOException();
                     }

                     // For example cat 1, length 100 and padding 2 give a 111-byte buffer; the
                     // five header bytes written next leave 104 bytes to read from the socket
                     // before the padding.
                     this.currentEntry.buffer = new PacketBuffer(this.currentEntry.padding + (headerSize + responseLength));
                     data = this.currentEntry.buffer;
                     // The size header is copied to the start of the response buffer, so its
                     // position is already 5 when body bytes begin to arrive.
                     data.writeByte(cat, 1302373931);
                     data.writeInt(responseLength, (byte)18);
                     // The five header bytes count toward the current block's 512-byte budget in
                     // pendingCount.
                     this.pendingCount -= 1348006531;
                  }
               } else {
                  // Stage three fills the body; the padding at the end of the array is never read
                  // from the socket, so the response is done once the position reaches this
                  // length.
                  int length = data.data.length - this.currentEntry.padding;
                  // Each read is limited to what is left of the current 512-byte block, then to
                  // what is left of the response, then to the bytes available.
                  int amt = 512 - this.pendingCount * 1757274921;
                  if (amt > length - -1961774223 * data.position) {
                     amt = length - data.position * -1961774223;
                  }

                  if (amt > available) {
                     amt = available;
                  }

                  this.socketStream.read(data.data, data.position * -1961774223, amt, 1037026807);
                  if (this.xorKey != 0) {
                     for (int i = 0; i < amt; ++i) {
                        data.data[i + -1961774223 * data.position] ^= this.xorKey;
                     }
                  }

                  data.position += amt * -384389743;
                  this.pendingCount += amt * 589392153;
                  // A full response is unlinked from its queues and marked complete, and the
                  // reader goes back to stage one for the next header.
                  if (data.position * -1961774223 == length) {
                     this.currentEntry.unlinkDual(1140034747);
                     this.currentEntry.incomplete = false;
                     this.currentEntry = null;
                  } else if (512 == this.pendingCount * 1757274921) {
                     this.pendingCount = 0;
                     this.currentEntry = null;
                  }
               }
            }

            // Reaching 100 steps also returns true; any bytes left are handled by the next poll.
            return true;
         } catch (IOException e) {
            // A bad header, an impossible length or a stream error all end here: the connection is
            // dropped while both queues and the partial buffers stay, so a later attach can send
            // those requests again.
            try {
               this.socketStream.close(16777472);
            } catch (Exception ignored) {
            }

            this.socketStream = null;
            this.errorCount -= 414000045;
            this.connectionStatus = -1875287514;
            if (this.getPrimaryCount(-1856483881) == 0 && this.getSecondaryCount(422845368) == 0) {
               return true;
            } else {
               return false;
            }
         }
      }
   }

   /**
    * Sends opcode 6 followed by a short 3 and a zero medium value; sendVersionTwo and
    * sendVersionThree build the same message.
    */
   void sendVersionOne() {
      if (null != this.socketStream) {
         try {
            this.writeBuffer.position = 0;
            this.writeBuffer.writeByte(6, 1302373931);
            this.writeBuffer.writeShort(3, -467355974);
            this.writeBuffer.writeMedium(0, 1883953308);
            this.socketStream.write(this.writeBuffer.data, 0, this.writeBuffer.data.length, 445981679);
         } catch (IOException e) {
            try {
               this.socketStream.close(16777472);
            } catch (Exception ignored) {
            }

            this.socketStream = null;
            this.errorCount -= 414000045;
            this.connectionStatus = -1875287514;
         }
      }
   }

   /**
    * Same teardown as handleEvent: close quietly, clear the stream, set connectionStatus, pick a
    * fresh non-zero xorKey and record the two arguments.
    */
   @Override
   void handleTick(int code, int detail) {
      try {
         this.socketStream.close(16777472);
      } catch (Exception ignored) {
      }

      this.socketStream = null;
      this.errorCount -= 414000045;
      this.connectionStatus = 1209839891;
      this.xorKey = (byte)((int)(Math.random() * 255.0 + 1.0));
      this.lastStatus = code * -1338740765;
      this.lastCode = detail * -731438009;
   }

   /**
    * Only flushes pending output; no message is written and no state changes here.
    */
   @Override
   public void setState(byte state) {
      if (null != this.socketStream) {
         this.socketStream.flush(-95670477);
      }
   }

   /**
    * Attaches a new stream, with the same steps and order as insert.
    */
   @Override
   public void addItem(Object socket, boolean flag) {
      if (null != this.socketStream) {
         try {
            this.socketStream.close(16777472);
         } catch (Exception ignored) {
         }

         this.socketStream = null;
      }

      this.socketStream = (SocketStream)socket;
      // The version, flag and key messages go out in the same order as in insert, and the peer
      // gets them before any request that the next poll sends again.
      this.sendVersionTwo(529417828);
      this.setFlag(flag, (byte)-14);
      this.headerBuffer.position = 0;
      this.secondaryHeaderBuffer.position = 0;
      this.currentEntry = null;

      while (true) {
         QueueRequest queueEntry;
         while ((queueEntry = (QueueRequest)this.primaryQueueB.poll((byte)-17)) != null) {
            queueEntry.buffer = null;
            this.primaryQueueA.add(queueEntry, (byte)59);
         }

         while ((queueEntry = (QueueRequest)this.secondaryQueueB.poll((byte)-13)) != null) {
            queueEntry.buffer = null;
            this.secondaryQueueA.add(queueEntry, (byte)-14);
         }

         // The key message goes after the queues are put back but before any poll, so the peer
         // starts masking before it answers requests sent again.
         if (this.xorKey != 0 && this.socketStream != null) {
            try {
               this.writeBuffer.position = 0;
               this.writeBuffer.writeByte(4, 1302373931);
               this.writeBuffer.writeByte(this.xorKey, 1302373931);
               this.writeBuffer.writeInt(0, (byte)97);
               this.socketStream.write(this.writeBuffer.data, 0, this.writeBuffer.data.length, 445981679);
            } catch (IOException e) {
               try {
                  this.socketStream.close(16777472);
               } catch (Exception ignored) {
               }

               this.socketStream = null;
               this.errorCount -= 414000045;
               this.connectionStatus = -1875287514;
            }
         }

         this.idleTime = 0;
         this.lastClockTime = Clock.getMonotonicTimeAdjusted(1197983769) * 8889029319092334183L;
         return;
      }
   }

   /**
    * Attaches a new stream, with the same steps and order as insert.
    */
   @Override
   public void addItemLater(Object socket, boolean flag) {
      if (null != this.socketStream) {
         try {
            this.socketStream.close(16777472);
         } catch (Exception ignored) {
         }

         this.socketStream = null;
      }

      this.socketStream = (SocketStream)socket;
      this.sendVersionTwo(1752847540);
      this.setFlag(flag, (byte)-118);
      this.headerBuffer.position = 0;
      this.secondaryHeaderBuffer.position = 0;
      this.currentEntry = null;

      while (true) {
         QueueRequest queueEntry;
         while ((queueEntry = (QueueRequest)this.primaryQueueB.poll((byte)-59)) != null) {
            queueEntry.buffer = null;
            this.primaryQueueA.add(queueEntry, (byte)-10);
         }

         while ((queueEntry = (QueueRequest)this.secondaryQueueB.poll((byte)-29)) != null) {
            queueEntry.buffer = null;
            this.secondaryQueueA.add(queueEntry, (byte)-79);
         }

         if (this.xorKey != 0 && this.socketStream != null) {
            try {
               this.writeBuffer.position = 0;
               this.writeBuffer.writeByte(4, 1302373931);
               this.writeBuffer.writeByte(this.xorKey, 1302373931);
               this.writeBuffer.writeInt(0, (byte)13);
               this.socketStream.write(this.writeBuffer.data, 0, this.writeBuffer.data.length, 445981679);
            } catch (IOException e) {
               try {
                  this.socketStream.close(16777472);
               } catch (Exception ignored) {
               }

               this.socketStream = null;
               this.errorCount -= 414000045;
               this.connectionStatus = -1875287514;
            }
         }

         this.idleTime = 0;
         this.lastClockTime = Clock.getMonotonicTimeAdjusted(2045915842) * 8889029319092334183L;
         return;
      }
   }

   /**
    * Polls the same way as isActive, with the idle cutoff, sends and three-stage reader; the bls
    * argument is not read.
    */
   @Override
   public boolean isReady(int bls) {
      if (null != this.socketStream) {
         long now = Clock.getMonotonicTimeAdjusted(-2059584437);
         int elapsedInt = (int)(now - this.lastClockTime * 4987865156428975447L);
         this.lastClockTime = now * 8889029319092334183L;
         if (elapsedInt > 200) {
            elapsedInt = 200;
         }

         this.idleTime += elapsedInt * 2075467515;
         // drop the socket after too long without incoming data
         if (-2038940621 * this.idleTime > 30000) {
            try {
               this.socketStream.close(16777472);
            } catch (Exception ignored) {
            }

            this.socketStream = null;
         }
      }

      if (this.socketStream == null) {
         if (this.getPrimaryCount(-2084152770) == 0 && this.getSecondaryCount(-215132486) == 0) {
            return true;
         } else {
            return false;
         }
      } else {
         try {
            QueueRequest entry;
            for (entry = (QueueRequest)this.primaryQueueA.first((byte)-112); null != entry; entry = (QueueRequest)this.primaryQueueA.next(1832544305)) {
               this.writeBuffer.position = 0;
               this.writeBuffer.writeByte(1, 1302373931);
               this.writeBuffer.writeFiveByteLong(entry.key * -7729562736187445037L);
               this.socketStream.write(this.writeBuffer.data, 0, this.writeBuffer.data.length, 445981679);
               this.primaryQueueB.add(entry, (byte)17);
            }

            for (entry = (QueueRequest)this.secondaryQueueA.first((byte)9); null != entry; entry = (QueueRequest)this.secondaryQueueA.next(1832544305)) {
               this.writeBuffer.position = 0;
               this.writeBuffer.writeByte(0, 1302373931);
               this.writeBuffer.writeFiveByteLong(entry.key * -7729562736187445037L);
               this.socketStream.write(this.writeBuffer.data, 0, this.writeBuffer.data.length, 445981679);
               this.secondaryQueueB.add(entry, (byte)34);
            }

            for (int c = 0; c < 100; ++c) {
               int available = this.socketStream.available(-462858810);
               if (available < 0) {
                  throw new IOException();
               }

               if (available == 0) {
                  return true;
               }

               PacketBuffer data;
               this.idleTime = 0;
               if (null == this.currentEntry) {
                  int amt = 5 - this.headerBuffer.position * -1961774223;
                  if (amt > available) {
                     amt = available;
                  }

                  this.socketStream.read(this.headerBuffer.data, this.headerBuffer.position * -1961774223, amt, 1037026807);
                  if (this.xorKey != 0) {
                     for (int i = 0; i < amt; ++i) {
                        this.headerBuffer.data[i + this.headerBuffer.position * -1961774223] ^= this.xorKey;
                     }
                  }

                  this.headerBuffer.position += amt * -384389743;
                  if (-1961774223 * this.headerBuffer.position >= 5) {
                     this.headerBuffer.position = 0;
                     int cat = this.headerBuffer.readUnsignedByte(-1130636365);
                     int key = this.headerBuffer.readInt(1097722201);
                     // the high bit of the key marks a response from the secondary queue
                     boolean sequential = (key & Integer.MIN_VALUE) != 0;
                     long id = (long)(key & Integer.MAX_VALUE) + ((long)cat << 32);
                     if (sequential) {
                        Iterator iterator = this.secondaryQueueB.iterator();

                        while (iterator.hasNext()) {
                           QueueRequest candidate = (QueueRequest)iterator.next();
                           if (candidate.key * -7729562736187445037L == id) {
                              this.currentEntry = candidate;
                              break;
                           }
                        }
                     } else {
                        for (QueueRequest candidate : (Iterable<QueueRequest>)this.primaryQueueB) {
                           if (candidate.key * -7729562736187445037L == id) {
                              this.currentEntry = candidate;
                              break;
                           }
                        }
                     }

                     if (null == this.currentEntry) {
                        throw new IOException();
                     }

                     this.pendingCount = -1348006531;
                     this.headerBuffer.position = 0;
                     this.secondaryHeaderBuffer.position = 0;
                  }
               } else if ((data = this.currentEntry.buffer) == null) {
                  int expectedSize = 5 - -1961774223 * this.secondaryHeaderBuffer.position;
                  if (expectedSize > available) {
                     expectedSize = available;
                  }

                  this.socketStream.read(this.secondaryHeaderBuffer.data, this.secondaryHeaderBuffer.position * -1961774223, expectedSize, 1037026807);
                  if (this.xorKey != 0) {
                     for (int i = 0; i < expectedSize; ++i) {
                        this.secondaryHeaderBuffer.data[i + this.secondaryHeaderBuffer.position * -1961774223] ^= this.xorKey;
                     }
                  }

                  this.secondaryHeaderBuffer.position += -384389743 * expectedSize;
                  if (-1961774223 * this.secondaryHeaderBuffer.position >= 5) {
                     this.secondaryHeaderBuffer.position = 0;
                     int cat = this.secondaryHeaderBuffer.readUnsignedByte(-1130636365);
                     int responseLength = this.secondaryHeaderBuffer.readInt(1097722201);
                     int headerSize = 5;
                     if (cat != 0) {
                        headerSize = 9;
                     }

                     // The same bounds check as isActive: allocating header, body and padding in
                     // one array must not go past the largest int.
                     if (responseLength < 0 || responseLength > Integer.MAX_VALUE - headerSize - this.currentEntry.padding) {
                        throw new IOException();
                     }

                     this.currentEntry.buffer = new PacketBuffer(this.currentEntry.padding + (headerSize + responseLength));
                     data = this.currentEntry.buffer;
                     data.writeByte(cat, 1302373931);
                     data.writeInt(responseLength, (byte)114);
                     this.pendingCount -= 1348006531;
                  }
               } else {
                  int length = data.data.length - this.currentEntry.padding;
                  int amt = 512 - this.pendingCount * 1757274921;
                  if (amt > length - -1961774223 * data.position) {
                     amt = length - data.position * -1961774223;
                  }

                  if (amt > available) {
                     amt = available;
                  }

                  this.socketStream.read(data.data, data.position * -1961774223, amt, 1037026807);
                  if (this.xorKey != 0) {
                     for (int i = 0; i < amt; ++i) {
                        data.data[i + -1961774223 * data.position] ^= this.xorKey;
                     }
                  }

                  data.position += amt * -384389743;
                  this.pendingCount += amt * 589392153;
                  // Completion uses the buffer's length minus padding, so a response never waits
                  // for padding bytes that the peer does not send.
                  if (data.position * -1961774223 == length) {
                     this.currentEntry.unlinkDual(1576854005);
                     this.currentEntry.incomplete = false;
                     this.currentEntry = null;
                  } else if (512 == this.pendingCount * 1757274921) {
                     this.pendingCount = 0;
                     this.currentEntry = null;
                  }
               }
            }

            return true;
         } catch (IOException e) {
            try {
               this.socketStream.close(16777472);
            } catch (Exception ignored) {
            }

            this.socketStream = null;
            this.errorCount -= 414000045;
            this.connectionStatus = -1875287514;
            if (this.getPrimaryCount(-1798403110) == 0 && this.getSecondaryCount(768732359) == 0) {
               return true;
            } else {
               return false;
            }
         }
      }
   }

   /**
    * Closes the stream without setting it to null; the failure path of the next poll clears it and
    * updates the counters, as with setRate and clearAll.
    */
   @Override
   public void pause() {
      if (null != this.socketStream) {
         this.socketStream.close(16777472);
      }
   }

   /**
    * The int argument is not used; the message is the same one sendVersionOne sends, and the
    * attach methods call this one first.
    */
   void sendVersionTwo(int i) {
      if (null != this.socketStream) {
         try {
            this.writeBuffer.position = 0;
            this.writeBuffer.writeByte(6, 1302373931);
            this.writeBuffer.writeShort(3, -1015628628);
            this.writeBuffer.writeMedium(0, 400036030);
            this.socketStream.write(this.writeBuffer.data, 0, this.writeBuffer.data.length, 445981679);
         } catch (IOException e) {
            try {
               this.socketStream.close(16777472);
            } catch (Exception ignored) {
            }

            this.socketStream = null;
            this.errorCount -= 414000045;
            this.connectionStatus = -1875287514;
         }
      }
   }

   /**
    * Sends opcode 7 with a zero five-byte key, the same message as setLimit.
    */
   @Override
   public void resume() {
      if (this.socketStream != null) {
         try {
            this.writeBuffer.position = 0;
            this.writeBuffer.writeByte(7, 1302373931);
            this.writeBuffer.writeFiveByteLong(0L);
            this.socketStream.write(this.writeBuffer.data, 0, this.writeBuffer.data.length, 445981679);
         } catch (IOException e) {
            try {
               this.socketStream.close(16777472);
            } catch (Exception ignored) {
            }

            this.socketStream = null;
            this.errorCount -= 414000045;
            this.connectionStatus = -1875287514;
         }
      }
   }

   /**
    * Sends the opcode 2-or-3 flag message; on a write failure it drops the stream like every other
    * control send.
    */
   @Override
   public void setEnabled(boolean b) {
      if (this.socketStream != null) {
         try {
            this.writeBuffer.position = 0;
            this.writeBuffer.writeByte(b ? 2 : 3, 1302373931);
            this.writeBuffer.writeFiveByteLong(0L);
            this.socketStream.write(this.writeBuffer.data, 0, this.writeBuffer.data.length, 445981679);
         } catch (IOException e) {
            try {
               this.socketStream.close(16777472);
            } catch (Exception ignored) {
            }

            this.socketStream = null;
            this.errorCount -= 414000045;
            this.connectionStatus = -1875287514;
         }
      }
   }

   /**
    * Closes the stream and leaves the queues as they are, so requests still waiting are kept for
    * the next attached stream.
    */
   @Override
   public void clearAll() {
      if (null != this.socketStream) {
         this.socketStream.close(16777472);
      }
   }

   /**
    * Flushes output on the current stream when there is one; drain and reset do the same and send
    * no message.
    */
   @Override
   public void drain() {
      if (null != this.socketStream) {
         this.socketStream.flush(-31041294);
      }
   }

   @Override
   public void reset() {
      if (null != this.socketStream) {
         this.socketStream.flush(637696459);
      }
   }

   /**
    * Builds the same opcode 6 message as the other two version senders and handles a write failure
    * the same way.
    */
   void sendVersionThree() {
      if (null != this.socketStream) {
         try {
            this.writeBuffer.position = 0;
            this.writeBuffer.writeByte(6, 1302373931);
            this.writeBuffer.writeShort(3, -1665429516);
            this.writeBuffer.writeMedium(0, -1195619559);
            this.socketStream.write(this.writeBuffer.data, 0, this.writeBuffer.data.length, 445981679);
         } catch (IOException e) {
            try {
               this.socketStream.close(16777472);
            } catch (Exception ignored) {
            }

            this.socketStream = null;
            this.errorCount -= 414000045;
            this.connectionStatus = -1875287514;
         }
      }
   }
}
