/*
 * Keeps client variables according to each type's mode. Setters mark LOCAL_PERSISTENT variables
 * dirty, record changed SERVER_SYNCED variables in a set, and pass every value on to the parent
 * store. The save methods serialise all LOCAL_PERSISTENT values as a version byte, an entry count
 * and encoded entries, and the load methods read that layout back, applying only entries whose
 * mode and value class still match. The send methods snapshot the changed set into a batch and
 * send it over one or more size-limited packets, at most one per throttle interval; a release
 * method must drop a fully sent batch before the next snapshot can be taken. A static helper hands
 * playback on scene effect nodes over to the projectile manager and unlinks those nodes.
 */
import java.io.EOFException;
import java.util.HashSet;
import java.util.Set;

// 变量存储：本地持久化的变量写入文件，同步变量的变更分批发送
public final class ClientVarDomain extends VarDomain {
   static final int FILE_VERSION = 1;
   /**
    * Position in pendingEntries of the next entry to send. Every read multiplies it by the same
    * factor before it is compared with pendingEntries.length or used as an index.
    */
   int pendingCursor;
   /**
    * Set from the adjusted monotonic clock after each save attempt and stored multiplied by a
    * fixed factor, like the other time fields.
    */
   public long lastSaveTime;
   /**
    * Raised by any setter on a LOCAL_PERSISTENT variable and lowered only by the save methods, so
    * it tells callers whether the file is behind the values in memory.
    */
   public boolean dirty = false;
   /**
    * Indices of SERVER_SYNCED variables changed since the last batch snapshot. Because it is a
    * set, a variable written several times is recorded once, and the value sent is the one current
    * when the snapshot is taken.
    */
   Set changedIndices;
   /**
    * Earliest clock reading at which a send method may go on, compared after multiplying by a
    * fixed factor. Each sent packet moves it 1000 clock units ahead.
    */
   long nextSendTime;
   /**
    * Snapshot batch of id/value pairs being sent, or null when no batch is in flight. It stays
    * non-null after its last packet until a release method clears it.
    */
   KeyedObject[] pendingEntries;
   /**
    * True when changedIndices holds indices not yet snapshotted; the send methods test it so they
    * skip building an empty batch.
    */
   boolean hasChanges;
   /**
    * Mode of each variable type, indexed by type id and copied once in the constructor. Every
    * setter, save and load looks the mode up here, so an id at or beyond the type count throws
    * ArrayIndexOutOfBoundsException.
    */
   ScrollMode[] modes;
   static int counter;

   @Override
   public void setObjectValue(ModelRef2 ref, Object value, int i) {
      // The slot in modes is ref.id multiplied by a fixed factor, the same mapping used when the
      // index is recorded. Only these two modes get extra handling; any other mode just stores the
      // value through the parent.
      if (ScrollMode.LOCAL_PERSISTENT == this.modes[-8444757 * ref.id]) {
         this.dirty = true;
      } else if (this.modes[-8444757 * ref.id] == ScrollMode.SERVER_SYNCED) {

         // 字符串最多保留 80 个字符
         if (value instanceof String) {
            String s = (String)value;
            if (s.length() > 80) {
               // Truncation happens before the change test below. A 100-character string whose
               // first 80 characters equal the stored value therefore records no change.
               // LOCAL_PERSISTENT strings are stored without this limit.
               value = s.substring(0, 80);
            }
         }

         // Read before storing, so the comparison is against the old value.
         Object current = this.getObjectValue(ref, 898758391);

         // Two non-null values are compared with equals; otherwise a change means one side is null
         // and the other is not. Example: old "a" and new "a" records nothing; old null and new
         // "a" fails this test but passes the next one; both null records nothing.
         if (value != null && current != null && !value.equals(current)) {
            this.hasChanges = true;
            this.changedIndices.add(ref.id * -8444757);
         } else if ((null == value) != (null == current)) {
            this.hasChanges = true;
            this.changedIndices.add(ref.id * -8444757);
         }
      }

      // Runs for every mode after tracking, so the stored value is the possibly truncated one.
      super.setObjectValue(ref, value, 381769070);
   }

   @Override
   public void setIntValue(ModelRef2 ref, int value, int i) {
      if (ScrollMode.LOCAL_PERSISTENT == this.modes[-8444757 * ref.id]) {
         this.dirty = true;
      } else if (this.modes[-8444757 * ref.id] == ScrollMode.SERVER_SYNCED) {
         // For ints a SERVER_SYNCED change is plain inequality with the current value; an
         // unchanged write adds nothing to changedIndices.
         if (this.getIntValue(ref, (byte)40) != value) {
            this.hasChanges = true;
            this.changedIndices.add(-8444757 * ref.id);
         }
      }

      // Stores the value for every mode once tracking is done.
      super.setIntValue(ref, value, -669262395);
   }

   // 构造
   public ClientVarDomain(VarTypeList types) {
      super(types);
      this.lastSaveTime = -3762209544261605281L;
      this.hasChanges = false;
      // The reset methods restore nextSendTime to this same starting value.
      this.nextSendTime = -1440381873851396831L;
      this.pendingCursor = 0;
      // One mode slot per variable type; this length bounds every id looked up later.
      this.modes = new ScrollMode[types.getTypeCount((byte)1)];

      for(int i = 0; i < types.getTypeCount((byte)1); ++i) {
         this.modes[i] = types.getType(i, 1336455898).mode;
      }

      // The type count serves as a capacity hint, since at most one index per type can be
      // recorded.
      this.changedIndices = new HashSet<>(types.getTypeCount((byte)1));
   }

   /**
    * Writes every LOCAL_PERSISTENT value to the stream in the layout the load methods read, and
    * closes the stream on every path. The int parameter plays no part.
    */
   public void saveToFile(RandomFileStream stream, int i) {
      done: {
         try {
            try {
               // Three header bytes: one for the version and two for the entry count. Sizes are
               // summed first so the buffer is allocated once; with two entries of 5 and 9 encoded
               // bytes the buffer is 17 bytes.
               int size = 3;
               int count = 0;

               for (KeyedObject entry : (Iterable<KeyedObject>) this.varValues) {
                  if (ScrollMode.LOCAL_PERSISTENT == this.modes[-214561017 * entry.keyValue]) {
                     size += VarTypeRegistry.clientVarTypes.getEncodedSize(entry, (byte)-61);
                     ++count;
                  }
               }

               PacketBuffer buffer = new PacketBuffer(size);

               // 写入版本号 1 和条目数
               buffer.writeByte(1, 1302373931);
               buffer.writeShort(count, 1578552536);

               // Both passes apply the same mode test, so the count written above matches the
               // entries encoded here.
               for (KeyedObject entry : (Iterable<KeyedObject>) this.varValues) {
                  if (ScrollMode.LOCAL_PERSISTENT == this.modes[entry.keyValue * -214561017]) {
                     VarTypeRegistry.clientVarTypes.encodeEntry(buffer, entry, -2040404319);
                  }
               }

               // Only the bytes up to the buffer position are written.
               stream.writeBounded(buffer.data, 0, -1961774223 * buffer.position, -1935510785);
            } catch (Exception e) {
               try {
                  stream.closeIfOpen((byte)-2);
                  break done;
               } catch (Exception e1) {
                  break done;
               }
            }

            try {
               stream.closeIfOpen((byte)-65);
            } catch (Exception e) {
            }
         } catch (Throwable e) {
            try {
               stream.closeIfOpen((byte)-68);
            } catch (Exception e1) {
            }
            throw e;
         }
      }

      // Reached both on success and after a caught Exception; lastSaveTime is taken from the
      // adjusted monotonic clock and dirty is cleared.
      this.lastSaveTime = Clock.getMonotonicTimeAdjusted(-279302072) * 3762209544261605281L;
      this.dirty = false;
   }

   /** resetTrackedValues, under the name the game login calls when it succeeds (NodeList). */
   public void clear(byte unused) {
      this.resetTrackedValues();
   }

   /**
    * Resets TRANSIENT and SERVER_SYNCED values through varValues.resetValue while LOCAL_PERSISTENT
    * values survive. It then drops all change tracking and any in-flight batch, so nothing
    * recorded before the reset is sent. pendingCursor is left as it is; the next snapshot sets it
    * back to zero.
    */
   public void resetTrackedValues() {
      for(int i = 0; i < this.modes.length; ++i) {
         if (ScrollMode.TRANSIENT == this.modes[i] || this.modes[i] == ScrollMode.SERVER_SYNCED) {
            this.varValues.resetValue(i, -1210043416);
         }
      }

      this.changedIndices.clear();
      this.hasChanges = false;
      this.pendingEntries = null;
      // Puts the send time back to its constructor value.
      this.nextSendTime = -1440381873851396831L;
   }

   /**
    * Rewinds the current batch to its first entry, so the next send call starts again from the
    * beginning; the batch itself is kept. The byte parameter plays no part.
    */
   public void resetSendCursor(byte b) {
      this.pendingCursor = 0;
   }

   /**
    * Reads the whole stream into memory and applies each valid LOCAL_PERSISTENT entry. Any
    * failure, including a short read, closes the stream and returns without error; entries applied
    * before the failure stay applied.
    */
   public void loadFromFile(RandomFileStream stream, int i) {
      try {
         try {
            // The file length is cast to int and the whole file is read into one array.
            byte[] bytes = new byte[(int)stream.fileLength(-218160915)];
            int read;
            // readChunk may return fewer bytes than requested, so the loop keeps reading until the
            // array is full; -1 means the file ended early.
            for(int offset = 0; offset < bytes.length; offset += read) {
               read = stream.readChunk(bytes, offset, bytes.length - offset, 1673277817);
               if (read == -1) {
                  // Caught below, where the stream is closed and the method returns.
                  throw new EOFException();
               }
            }

            PacketBuffer buffer = new PacketBuffer(bytes);
            // An empty file has no byte for the version, so nothing is loaded.
            if (buffer.data.length - buffer.position * -1961774223 < 1) {
               try {
                  stream.closeIfOpen((byte)-35);
               } catch (Exception e) {
               }
               return;
            }

            int version = buffer.readUnsignedByte(-1130636365);
            // Only versions 0 and 1 are accepted; any other first byte stops the load.
            if (version < 0 || version > 1) {
               try {
                  stream.closeIfOpen((byte)-111);
               } catch (Exception e) {
               }
               return;
            }

            // Two bytes are needed for the entry count.
            if (buffer.data.length - -1961774223 * buffer.position < 2) {
               try {
                  stream.closeIfOpen((byte)-71);
               } catch (Exception e) {
               }
               return;
            }

            int count = buffer.readUnsignedShort((byte)-50);
            // Rejects a count that would need more than the remaining bytes at six bytes per
            // entry; for example, a count of 10 needs at least 60 bytes after the header.
            if (buffer.data.length - -1961774223 * buffer.position < 6 * count) {
               try {
                  stream.closeIfOpen((byte)-123);
               } catch (Exception e) {
               }
               return;
            }

            for(int index = 0; index < count; ++index) {
               // Every entry is decoded even when it is then discarded, so the buffer stays
               // aligned on the next entry.
               KeyedObject entry = VarTypeRegistry.clientVarTypes.decodeEntry(buffer, (byte)0);
               // An entry is kept only if its id is LOCAL_PERSISTENT now and its value is an
               // instance of the type's declared base Java class; any other entry is skipped
               // silently. An id outside modes throws and ends the load through the catch below.
               if (ScrollMode.LOCAL_PERSISTENT == this.modes[-214561017 * entry.keyValue] && VarTypeRegistry.clientVarTypes.getType(-214561017 * entry.keyValue, 2060588436).dataType.getBaseType((byte)1).javaClass.isAssignableFrom(entry.value.getClass())) {
                  // Written straight into varValues, bypassing the overridden setters, so loading
                  // neither sets dirty nor records changes.
                  this.varValues.putValue(entry.keyValue * -214561017, entry.value, (short)-2780);
               }
            }
         } catch (Exception e) {
            try {
               stream.closeIfOpen((byte)-44);
               return;
            } catch (Exception e1) {
               return;
            }
         }

         // Normal completion closes the stream; a failure to close is ignored.
         try {
            stream.closeIfOpen((byte)-97);
         } catch (Exception e) {
         }
         return;
      } catch (Throwable e) {
         try {
            stream.closeIfOpen((byte)-87);
         } catch (Exception e1) {
         }
         throw e;
      }
   }

   /**
    * Same layout and exception handling as saveToFile: a version and count header, then each
    * LOCAL_PERSISTENT entry. After success or a caught Exception it stamps lastSaveTime and clears
    * dirty.
    */
   public void writeToFile(RandomFileStream stream) {
      done: {
         try {
            try {
               // Header size: one version byte plus a two-byte count.
               int size = 3;
               int count = 0;

               for (KeyedObject entry : (Iterable<KeyedObject>) this.varValues) {
                  if (ScrollMode.LOCAL_PERSISTENT == this.modes[-214561017 * entry.keyValue]) {
                     size += VarTypeRegistry.clientVarTypes.getEncodedSize(entry, (byte)-62);
                     ++count;
                  }
               }

               PacketBuffer buffer = new PacketBuffer(size);
               buffer.writeByte(1, 1302373931);
               // The count matches the entries the loop below encodes, because both passes filter
               // on the same mode.
               buffer.writeShort(count, 674787873);

               for (KeyedObject entry : (Iterable<KeyedObject>) this.varValues) {
                  if (ScrollMode.LOCAL_PERSISTENT == this.modes[entry.keyValue * -214561017]) {
                     VarTypeRegistry.clientVarTypes.encodeEntry(buffer, entry, -2039309632);
                  }
               }

               stream.writeBounded(buffer.data, 0, -1961774223 * buffer.position, -1130281332);
            } catch (Exception e) {
               try {
                  stream.closeIfOpen((byte)-104);
                  break done;
               } catch (Exception e1) {
                  break done;
               }
            }

            try {
               stream.closeIfOpen((byte)-66);
            } catch (Exception e) {
            }
         } catch (Throwable e) {
            try {
               stream.closeIfOpen((byte)-116);
            } catch (Exception e1) {
            }
            throw e;
         }
      }

      // Not reached when a non-Exception throwable has been rethrown.
      this.lastSaveTime = Clock.getMonotonicTimeAdjusted(-1221361227) * 3762209544261605281L;
      this.dirty = false;
   }

   /**
    * Sends at most one packet per call. It waits for the throttle, snapshots changedIndices into
    * pendingEntries if no batch is in flight, then packs as many remaining entries as fit under
    * the size limit. Once the batch is fully sent a release method must be called; until then new
    * changes keep collecting but are not snapshotted.
    */
   public void sendPendingChanges(byte b) {
      // Throttle: the method returns until the clock reaches nextSendTime, which each sent packet
      // pushes 1000 units ahead.
      if (Clock.getMonotonicTimeAdjusted(1969995839) < 8673478846947608863L * this.nextSendTime) {
         return;
      }
      // A new batch is snapshotted only when none is in flight; otherwise the existing batch
      // continues from pendingCursor.
      if (null == this.pendingEntries) {
         if (!this.hasChanges) {
            return;
         }

         // Values are read at this point, so a variable changed three times since the last batch
         // is sent once, with its latest value. Set iteration order decides the entry order.
         this.pendingEntries = new KeyedObject[this.changedIndices.size()];
         int index = 0;
         for (Integer key : (Set<Integer>) this.changedIndices) {
            int id = key;
            this.pendingEntries[index++] = new KeyedObject(id, this.varValues.getValue(id, -437690016));
         }

         this.pendingCursor = 0;
         this.hasChanges = false;
         // Clearing here lets changes made while this batch is in flight collect for the next
         // batch.
         this.changedIndices.clear();
      }

      // A fully sent batch that has not been released sends nothing, and it also blocks new
      // snapshots.
      if (null != this.pendingEntries && 1323494243 * this.pendingCursor < this.pendingEntries.length) {
         ClientOutputQueue queue = SceneEffect.getCurrentViewport(-16711936);
         // Backs off while more than 1200 bytes wait in the output queue. The throttle time is not
         // moved, so the next call tries again at once.
         if (-2088276621 * queue.queuedBytes > 1200) {
            return;
         }

         PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.TRACKED_VARS, queue.cipher, 2042697197);
         packet.buffer.writeShort(0, -653797282);
         // start is the position used both for the length written after the loop and for the byte
         // that holds the last-batch flag.
         int start = packet.buffer.position * -1961774223;
         packet.buffer.position -= 384389743;

         // 超过 1500 字节的条目留到下一批
         while(1323494243 * this.pendingCursor < this.pendingEntries.length) {
            KeyedObject entry = this.pendingEntries[1323494243 * this.pendingCursor];
            // An entry goes in only if the packet so far, the queued bytes and the entry together
            // stay within 1500. For example, with 900 bytes queued and 400 already in the packet,
            // a 250-byte entry (1550 in total) waits for a later packet, and so does every entry
            // after it, which keeps the batch order.
            if (packet.buffer.position * -1961774223 + queue.queuedBytes * -2088276621 + VarTypeRegistry.clientVarTypes.getEncodedSize(entry, (byte)-45) > 1500) {
               break;
            }

            VarTypeRegistry.clientVarTypes.encodeEntry(packet.buffer, entry, -1809750188);
            // Moves pendingCursor on to the next entry; the loop condition and the flag test read
            // it back through the same factor.
            this.pendingCursor += 155577931;
         }

         // Fills in the payload length, measured from start.
         packet.buffer.writeLengthShort(packet.buffer.position * -1961774223 - start, (byte)4);
         // 标记是否为最后一批
         if (1323494243 * this.pendingCursor >= this.pendingEntries.length) {
            packet.buffer.data[start] = 1;
         } else {
            packet.buffer.data[start] = 0;
         }

         // The packet goes onto the same queue whose size was checked above.
         queue.queuePacketFlagged(packet, 1943787617);
         // Only a sent packet moves the throttle; the early returns leave it unchanged.
         this.nextSendTime = (Clock.getMonotonicTimeAdjusted(-703753771) + 1000L) * 1440381873851396831L;
         return;
      }
   }

   /**
    * Same effect as resetSendCursor.
    */
   public void rewindSendCursor() {
      this.pendingCursor = 0;
   }

   @Override
   public void putIntValue(ModelRef2 ref, int value) {
      // Same tracking as setIntValue, then stores through the parent's setIntValue.
      if (ScrollMode.LOCAL_PERSISTENT == this.modes[-8444757 * ref.id]) {
         this.dirty = true;
      } else if (this.modes[-8444757 * ref.id] == ScrollMode.SERVER_SYNCED) {
         if (this.getIntValue(ref, (byte)110) != value) {
            this.hasChanges = true;
            this.changedIndices.add(-8444757 * ref.id);
         }
      }

      super.setIntValue(ref, value, -429311950);
   }

   @Override
   public void storeIntValue(ModelRef2 ref, int value) {
      // Same tracking and storing as setIntValue.
      if (ScrollMode.LOCAL_PERSISTENT == this.modes[-8444757 * ref.id]) {
         this.dirty = true;
      } else if (this.modes[-8444757 * ref.id] == ScrollMode.SERVER_SYNCED) {
         if (this.getIntValue(ref, (byte)61) != value) {
            this.hasChanges = true;
            this.changedIndices.add(-8444757 * ref.id);
         }
      }

      super.setIntValue(ref, value, -1466048821);
   }

   /**
    * Drops pendingEntries only after every entry has been sent; while entries remain it does
    * nothing, so a partly sent batch keeps its place. After it runs, the next send call may
    * snapshot a new batch.
    */
   public void releaseSentBatch() {
      if (this.pendingEntries != null && this.pendingCursor * 1323494243 >= this.pendingEntries.length) {
         this.pendingEntries = null;
         this.pendingCursor = 0;
      }
   }

   @Override
   public void putLongValue(ModelRef2 ref, long value) {
      // For longs a SERVER_SYNCED write is recorded only if it differs from getLongValue; no
      // length limit applies.
      if (this.modes[ref.id * -8444757] == ScrollMode.LOCAL_PERSISTENT) {
         this.dirty = true;
      } else if (ScrollMode.SERVER_SYNCED == this.modes[-8444757 * ref.id] && this.getLongValue(ref, 213781531) != value) {
         this.hasChanges = true;
         this.changedIndices.add(ref.id * -8444757);
      }

      super.setLongValue(ref, value);
   }

   @Override
   public void putObjectValue(ModelRef2 ref, Object value) {
      // Same rules as setObjectValue: SERVER_SYNCED strings are cut to 80 characters before the
      // change test, which uses equals or a null on one side only.
      if (ScrollMode.LOCAL_PERSISTENT == this.modes[-8444757 * ref.id]) {
         this.dirty = true;
      } else if (this.modes[-8444757 * ref.id] == ScrollMode.SERVER_SYNCED) {
         if (value instanceof String) {
            String s = (String)value;
            if (s.length() > 80) {
               value = s.substring(0, 80);
            }
         }

         Object current = this.getObjectValue(ref, 898758391);
         if (value != null && current != null && !value.equals(current)) {
            this.hasChanges = true;
            this.changedIndices.add(ref.id * -8444757);
         } else if ((null == value) != (null == current)) {
            this.hasChanges = true;
            this.changedIndices.add(ref.id * -8444757);
         }
      }

      super.setObjectValue(ref, value, 157826836);
   }

   /**
    * Same reset as resetTrackedValues: non-persistent values are reset, tracking and any in-flight
    * batch are dropped, and the send time is restored.
    */
   public void clearTrackedValues() {
      for(int i = 0; i < this.modes.length; ++i) {
         if (ScrollMode.TRANSIENT == this.modes[i] || this.modes[i] == ScrollMode.SERVER_SYNCED) {
            this.varValues.resetValue(i, -130709241);
         }
      }

      this.changedIndices.clear();
      this.hasChanges = false;
      this.pendingEntries = null;
      this.nextSendTime = -1440381873851396831L;
   }

   @Override
   public void storeObjectValue(ModelRef2 ref, Object value) {
      // Same tracking, truncation and storing as setObjectValue.
      if (ScrollMode.LOCAL_PERSISTENT == this.modes[-8444757 * ref.id]) {
         this.dirty = true;
      } else if (this.modes[-8444757 * ref.id] == ScrollMode.SERVER_SYNCED) {
         if (value instanceof String) {
            String s = (String)value;
            if (s.length() > 80) {
               value = s.substring(0, 80);
            }
         }

         Object current = this.getObjectValue(ref, 898758391);
         if (value != null && current != null && !value.equals(current)) {
            this.hasChanges = true;
            this.changedIndices.add(ref.id * -8444757);
         } else if ((null == value) != (null == current)) {
            this.hasChanges = true;
            this.changedIndices.add(ref.id * -8444757);
         }
      }

      super.setObjectValue(ref, value, -38842315);
   }

   @Override
   public void assignObjectValue(ModelRef2 ref, Object value) {
      // Same tracking, truncation and storing as setObjectValue.
      if (ScrollMode.LOCAL_PERSISTENT == this.modes[-8444757 * ref.id]) {
         this.dirty = true;
      } else if (this.modes[-8444757 * ref.id] == ScrollMode.SERVER_SYNCED) {
         if (value instanceof String) {
            String s = (String)value;
            if (s.length() > 80) {
               value = s.substring(0, 80);
            }
         }

         Object current = this.getObjectValue(ref, 898758391);
         if (value != null && current != null && !value.equals(current)) {
            this.hasChanges = true;
            this.changedIndices.add(ref.id * -8444757);
         } else if ((null == value) != (null == current)) {
            this.hasChanges = true;
            this.changedIndices.add(ref.id * -8444757);
         }
      }

      super.setObjectValue(ref, value, 770412053);
   }

   /**
    * Same reset as resetTrackedValues; LOCAL_PERSISTENT values are kept.
    */
   public void discardTrackedValues() {
      for(int i = 0; i < this.modes.length; ++i) {
         if (ScrollMode.TRANSIENT == this.modes[i] || this.modes[i] == ScrollMode.SERVER_SYNCED) {
            this.varValues.resetValue(i, -175409534);
         }
      }

      this.changedIndices.clear();
      this.hasChanges = false;
      this.pendingEntries = null;
      this.nextSendTime = -1440381873851396831L;
   }

   @Override
   public void storeLongValue(ModelRef2 ref, long value) {
      // Same tracking as putLongValue, then stores through the parent's setLongValue.
      if (this.modes[ref.id * -8444757] == ScrollMode.LOCAL_PERSISTENT) {
         this.dirty = true;
      } else if (ScrollMode.SERVER_SYNCED == this.modes[-8444757 * ref.id] && this.getLongValue(ref, 373504652) != value) {
         this.hasChanges = true;
         this.changedIndices.add(ref.id * -8444757);
      }

      super.setLongValue(ref, value);
   }

   /**
    * Resets TRANSIENT as well as SERVER_SYNCED values, with the same tracking reset as the other
    * reset methods. The byte parameter plays no part.
    */
   public void resetSyncedValues(byte b) {
      for(int i = 0; i < this.modes.length; ++i) {
         if (ScrollMode.TRANSIENT == this.modes[i] || this.modes[i] == ScrollMode.SERVER_SYNCED) {
            this.varValues.resetValue(i, -1096261797);
         }
      }

      this.changedIndices.clear();
      this.hasChanges = false;
      this.pendingEntries = null;
      this.nextSendTime = -1440381873851396831L;
   }

   /**
    * Same reset as resetTrackedValues.
    */
   public void clearSyncedValues() {
      for(int i = 0; i < this.modes.length; ++i) {
         if (ScrollMode.TRANSIENT == this.modes[i] || this.modes[i] == ScrollMode.SERVER_SYNCED) {
            this.varValues.resetValue(i, 224703456);
         }
      }

      this.changedIndices.clear();
      this.hasChanges = false;
      this.pendingEntries = null;
      this.nextSendTime = -1440381873851396831L;
   }

   /**
    * Same effect as resetSendCursor.
    */
   public void restartSendCursor() {
      this.pendingCursor = 0;
   }

   /**
    * Same rule as releaseSentBatch: it clears only a fully sent batch.
    */
   public void clearSentBatch() {
      if (this.pendingEntries != null && this.pendingCursor * 1323494243 >= this.pendingEntries.length) {
         this.pendingEntries = null;
         this.pendingCursor = 0;
      }
   }

   /**
    * Same reading, header checks and entry filter as loadFromFile, closing the stream on every
    * path.
    */
   public void readFromFile(RandomFileStream stream) {
      try {
         try {
            byte[] bytes = new byte[(int)stream.fileLength(1820394839)];
            int read;
            for(int offset = 0; offset < bytes.length; offset += read) {
               read = stream.readChunk(bytes, offset, bytes.length - offset, 1335485246);
               if (read == -1) {
                  throw new EOFException();
               }
            }

            PacketBuffer buffer = new PacketBuffer(bytes);
            if (buffer.data.length - buffer.position * -1961774223 < 1) {
               try {
                  stream.closeIfOpen((byte)-124);
               } catch (Exception e) {
               }
               return;
            }

            int version = buffer.readUnsignedByte(-1130636365);
            if (version < 0 || version > 1) {
               try {
                  stream.closeIfOpen((byte)-70);
               } catch (Exception e) {
               }
               return;
            }

            if (buffer.data.length - -1961774223 * buffer.position < 2) {
               try {
                  stream.closeIfOpen((byte)-12);
               } catch (Exception e) {
               }
               return;
            }

            int count = buffer.readUnsignedShort((byte)-40);
            // At least six bytes per declared entry must remain.
            if (buffer.data.length - -1961774223 * buffer.position < 6 * count) {
               try {
                  stream.closeIfOpen((byte)-27);
               } catch (Exception e) {
               }
               return;
            }

            for(int index = 0; index < count; ++index) {
               KeyedObject entry = VarTypeRegistry.clientVarTypes.decodeEntry(buffer, (byte)0);
               // Same filter: the mode must be persistent and the value must match the declared
               // base class.
               if (ScrollMode.LOCAL_PERSISTENT == this.modes[-214561017 * entry.keyValue] && VarTypeRegistry.clientVarTypes.getType(-214561017 * entry.keyValue, 1210656776).dataType.getBaseType((byte)1).javaClass.isAssignableFrom(entry.value.getClass())) {
                  // Bypasses the setters, so dirty and the change set are left unchanged.
                  this.varValues.putValue(entry.keyValue * -214561017, entry.value, (short)17799);
               }
            }
         } catch (Exception e) {
            try {
               stream.closeIfOpen((byte)-6);
               return;
            } catch (Exception e1) {
               return;
            }
         }

         try {
            stream.closeIfOpen((byte)-28);
         } catch (Exception e) {
         }
         return;
      } catch (Throwable e) {
         try {
            stream.closeIfOpen((byte)-73);
         } catch (Exception e1) {
         }
         throw e;
      }
   }

   /**
    * Same rule as releaseSentBatch; the int parameter plays no part.
    */
   public void discardSentBatch(int i) {
      if (this.pendingEntries != null && this.pendingCursor * 1323494243 >= this.pendingEntries.length) {
         this.pendingEntries = null;
         this.pendingCursor = 0;
      }
   }

   /**
    * Same throttle, snapshot and packing steps as sendPendingChanges.
    */
   public void flushPendingChanges() {
      if (Clock.getMonotonicTimeAdjusted(-907373247) < 8673478846947608863L * this.nextSendTime) {
         return;
      }
      if (null == this.pendingEntries) {
         if (!this.hasChanges) {
            return;
         }

         this.pendingEntries = new KeyedObject[this.changedIndices.size()];
         int index = 0;
         for (Integer key : (Set<Integer>) this.changedIndices) {
            int id = key;
            this.pendingEntries[index++] = new KeyedObject(id, this.varValues.getValue(id, 1326180705));
         }

         this.pendingCursor = 0;
         this.hasChanges = false;
         this.changedIndices.clear();
      }

      if (null != this.pendingEntries && 1323494243 * this.pendingCursor < this.pendingEntries.length) {
         ClientOutputQueue queue = SceneEffect.getCurrentViewport(-16711936);
         // Backs off above 1200 queued bytes without moving the throttle.
         if (-2088276621 * queue.queuedBytes > 1200) {
            return;
         }

         PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.TRACKED_VARS, queue.cipher, 2042697197);
         packet.buffer.writeShort(0, -336067804);
         int start = packet.buffer.position * -1961774223;
         packet.buffer.position -= 384389743;

         while(1323494243 * this.pendingCursor < this.pendingEntries.length) {
            KeyedObject entry = this.pendingEntries[1323494243 * this.pendingCursor];
            // Keeps the packet plus the queued bytes within 1500.
            if (packet.buffer.position * -1961774223 + queue.queuedBytes * -2088276621 + VarTypeRegistry.clientVarTypes.getEncodedSize(entry, (byte)-110) > 1500) {
               break;
            }

            VarTypeRegistry.clientVarTypes.encodeEntry(packet.buffer, entry, -1747785458);
            this.pendingCursor += 155577931;
         }

         packet.buffer.writeLengthShort(packet.buffer.position * -1961774223 - start, (byte)4);
         // The flag byte is 1 only when this packet holds the batch's final entry.
         if (1323494243 * this.pendingCursor >= this.pendingEntries.length) {
            packet.buffer.data[start] = 1;
         } else {
            packet.buffer.data[start] = 0;
         }

         queue.queuePacketFlagged(packet, 2123329859);
         // Holds the next packet back for 1000 clock units.
         this.nextSendTime = (Clock.getMonotonicTimeAdjusted(-1860394122) + 1000L) * 1440381873851396831L;
         return;
      }
   }

   /**
    * Same layout and handling as saveToFile.
    */
   public void storeToFile(RandomFileStream stream) {
      done: {
         try {
            try {
               int size = 3;
               int count = 0;

               for (KeyedObject entry : (Iterable<KeyedObject>) this.varValues) {
                  if (ScrollMode.LOCAL_PERSISTENT == this.modes[-214561017 * entry.keyValue]) {
                     size += VarTypeRegistry.clientVarTypes.getEncodedSize(entry, (byte)-78);
                     ++count;
                  }
               }

               PacketBuffer buffer = new PacketBuffer(size);
               buffer.writeByte(1, 1302373931);
               buffer.writeShort(count, 275425464);

               for (KeyedObject entry : (Iterable<KeyedObject>) this.varValues) {
                  if (ScrollMode.LOCAL_PERSISTENT == this.modes[entry.keyValue * -214561017]) {
                     VarTypeRegistry.clientVarTypes.encodeEntry(buffer, entry, -1941103673);
                  }
               }

               // Writes only the used part of the buffer.
               stream.writeBounded(buffer.data, 0, -1961774223 * buffer.position, -1057951109);
            } catch (Exception e) {
               try {
                  stream.closeIfOpen((byte)-114);
                  break done;
               } catch (Exception e1) {
                  break done;
               }
            }

            try {
               stream.closeIfOpen((byte)-98);
            } catch (Exception e) {
            }
         } catch (Throwable e) {
            try {
               stream.closeIfOpen((byte)-21);
            } catch (Exception e1) {
            }
            throw e;
         }
      }

      // Also reached after a caught Exception, so dirty is cleared then as well.
      this.lastSaveTime = Clock.getMonotonicTimeAdjusted(-1680446320) * 3762209544261605281L;
      this.dirty = false;
   }

   @Override
   public void updateObjectValue(ModelRef2 ref, Object value) {
      // Same tracking, truncation and storing as setObjectValue.
      if (ScrollMode.LOCAL_PERSISTENT == this.modes[-8444757 * ref.id]) {
         this.dirty = true;
      } else if (this.modes[-8444757 * ref.id] == ScrollMode.SERVER_SYNCED) {
         if (value instanceof String) {
            String s = (String)value;
            if (s.length() > 80) {
               value = s.substring(0, 80);
            }
         }

         Object current = this.getObjectValue(ref, 898758391);
         if (value != null && current != null && !value.equals(current)) {
            this.hasChanges = true;
            this.changedIndices.add(ref.id * -8444757);
         } else if ((null == value) != (null == current)) {
            this.hasChanges = true;
            this.changedIndices.add(ref.id * -8444757);
         }
      }

      super.setObjectValue(ref, value, -301759505);
   }

   /**
    * Same reading, header checks and entry filter as loadFromFile.
    */
   public void restoreFromFile(RandomFileStream stream) {
      try {
         try {
            byte[] bytes = new byte[(int)stream.fileLength(1973869192)];
            int read;
            for(int offset = 0; offset < bytes.length; offset += read) {
               read = stream.readChunk(bytes, offset, bytes.length - offset, 1342198624);
               if (read == -1) {
                  throw new EOFException();
               }
            }

            PacketBuffer buffer = new PacketBuffer(bytes);
            if (buffer.data.length - buffer.position * -1961774223 < 1) {
               try {
                  stream.closeIfOpen((byte)-103);
               } catch (Exception e) {
               }
               return;
            }

            int version = buffer.readUnsignedByte(-1130636365);
            if (version < 0 || version > 1) {
               try {
                  stream.closeIfOpen((byte)-10);
               } catch (Exception e) {
               }
               return;
            }

            if (buffer.data.length - -1961774223 * buffer.position < 2) {
               try {
                  stream.closeIfOpen((byte)-124);
               } catch (Exception e) {
               }
               return;
            }

            int count = buffer.readUnsignedShort((byte)-1);
            // At least six bytes per declared entry must remain.
            if (buffer.data.length - -1961774223 * buffer.position < 6 * count) {
               try {
                  stream.closeIfOpen((byte)-74);
               } catch (Exception e) {
               }
               return;
            }

            for(int index = 0; index < count; ++index) {
               KeyedObject entry = VarTypeRegistry.clientVarTypes.decodeEntry(buffer, (byte)0);
               if (ScrollMode.LOCAL_PERSISTENT == this.modes[-214561017 * entry.keyValue] && VarTypeRegistry.clientVarTypes.getType(-214561017 * entry.keyValue, 1910785881).dataType.getBaseType((byte)1).javaClass.isAssignableFrom(entry.value.getClass())) {
                  this.varValues.putValue(entry.keyValue * -214561017, entry.value, (short)23716);
               }
            }
         } catch (Exception e) {
            try {
               stream.closeIfOpen((byte)-116);
               return;
            } catch (Exception e1) {
               return;
            }
         }

         try {
            stream.closeIfOpen((byte)-80);
         } catch (Exception e) {
         }
         return;
      } catch (Throwable e) {
         try {
            stream.closeIfOpen((byte)-24);
         } catch (Exception e1) {
         }
         throw e;
      }
   }

   /**
    * Same throttle, snapshot and packing steps as sendPendingChanges.
    */
   public void transmitPendingChanges() {
      if (Clock.getMonotonicTimeAdjusted(722365142) < 8673478846947608863L * this.nextSendTime) {
         return;
      }
      if (null == this.pendingEntries) {
         if (!this.hasChanges) {
            return;
         }

         this.pendingEntries = new KeyedObject[this.changedIndices.size()];
         int index = 0;
         for (Integer key : (Set<Integer>) this.changedIndices) {
            int id = key;
            this.pendingEntries[index++] = new KeyedObject(id, this.varValues.getValue(id, -2089259474));
         }

         this.pendingCursor = 0;
         this.hasChanges = false;
         this.changedIndices.clear();
      }

      if (null != this.pendingEntries && 1323494243 * this.pendingCursor < this.pendingEntries.length) {
         ClientOutputQueue queue = SceneEffect.getCurrentViewport(-16711936);
         // Backs off above 1200 queued bytes without moving the throttle.
         if (-2088276621 * queue.queuedBytes > 1200) {
            return;
         }

         PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.TRACKED_VARS, queue.cipher, 2042697197);
         packet.buffer.writeShort(0, 700196500);
         int start = packet.buffer.position * -1961774223;
         packet.buffer.position -= 384389743;

         while(1323494243 * this.pendingCursor < this.pendingEntries.length) {
            KeyedObject entry = this.pendingEntries[1323494243 * this.pendingCursor];
            // Keeps the packet plus the queued bytes within 1500.
            if (packet.buffer.position * -1961774223 + queue.queuedBytes * -2088276621 + VarTypeRegistry.clientVarTypes.getEncodedSize(entry, (byte)-64) > 1500) {
               break;
            }

            VarTypeRegistry.clientVarTypes.encodeEntry(packet.buffer, entry, -1752932947);
            this.pendingCursor += 155577931;
         }

         packet.buffer.writeLengthShort(packet.buffer.position * -1961774223 - start, (byte)4);
         if (1323494243 * this.pendingCursor >= this.pendingEntries.length) {
            packet.buffer.data[start] = 1;
         } else {
            packet.buffer.data[start] = 0;
         }

         queue.queuePacketFlagged(packet, 1905193374);
         this.nextSendTime = (Clock.getMonotonicTimeAdjusted(1521886665) + 1000L) * 1440381873851396831L;
         return;
      }
   }

   /**
    * Same rule as releaseSentBatch.
    */
   public void dropSentBatch() {
      if (this.pendingEntries != null && this.pendingCursor * 1323494243 >= this.pendingEntries.length) {
         this.pendingEntries = null;
         this.pendingCursor = 0;
      }
   }

   /**
    * Same throttle, snapshot and packing steps as sendPendingChanges.
    */
   public void pushPendingChanges() {
      if (Clock.getMonotonicTimeAdjusted(1282998043) < 8673478846947608863L * this.nextSendTime) {
         return;
      }
      if (null == this.pendingEntries) {
         if (!this.hasChanges) {
            return;
         }

         this.pendingEntries = new KeyedObject[this.changedIndices.size()];
         int index = 0;
         for (Integer key : (Set<Integer>) this.changedIndices) {
            int id = key;
            this.pendingEntries[index++] = new KeyedObject(id, this.varValues.getValue(id, -2056577563));
         }

         this.pendingCursor = 0;
         this.hasChanges = false;
         this.changedIndices.clear();
      }

      if (null != this.pendingEntries && 1323494243 * this.pendingCursor < this.pendingEntries.length) {
         ClientOutputQueue queue = SceneEffect.getCurrentViewport(-16711936);
         // Backs off above 1200 queued bytes without moving the throttle.
         if (-2088276621 * queue.queuedBytes > 1200) {
            return;
         }

         PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.TRACKED_VARS, queue.cipher, 2042697197);
         packet.buffer.writeShort(0, -1678457704);
         int start = packet.buffer.position * -1961774223;
         packet.buffer.position -= 384389743;

         while(1323494243 * this.pendingCursor < this.pendingEntries.length) {
            KeyedObject entry = this.pendingEntries[1323494243 * this.pendingCursor];
            // Keeps the packet plus the queued bytes within 1500.
            if (packet.buffer.position * -1961774223 + queue.queuedBytes * -2088276621 + VarTypeRegistry.clientVarTypes.getEncodedSize(entry, (byte)-28) > 1500) {
               break;
            }

            VarTypeRegistry.clientVarTypes.encodeEntry(packet.buffer, entry, -2073753262);
            this.pendingCursor += 155577931;
         }

         packet.buffer.writeLengthShort(packet.buffer.position * -1961774223 - start, (byte)4);
         if (1323494243 * this.pendingCursor >= this.pendingEntries.length) {
            packet.buffer.data[start] = 1;
         } else {
            packet.buffer.data[start] = 0;
         }

         queue.queuePacketFlagged(packet, 1876987235);
         this.nextSendTime = (Clock.getMonotonicTimeAdjusted(-1991100014) + 1000L) * 1440381873851396831L;
         return;
      }
   }

   @Override
   public void setLongValue(ModelRef2 ref, long value) {
      // Same tracking as putLongValue before storing through the parent.
      if (this.modes[ref.id * -8444757] == ScrollMode.LOCAL_PERSISTENT) {
         this.dirty = true;
      } else if (ScrollMode.SERVER_SYNCED == this.modes[-8444757 * ref.id] && this.getLongValue(ref, 1244165750) != value) {
         this.hasChanges = true;
         this.changedIndices.add(ref.id * -8444757);
      }

      super.setLongValue(ref, value);
   }

   /**
    * Same rule as releaseSentBatch: it does nothing while entries remain to be sent.
    */
   public void finishSentBatch() {
      if (this.pendingEntries != null && this.pendingCursor * 1323494243 >= this.pendingEntries.length) {
         this.pendingEntries = null;
         this.pendingCursor = 0;
      }
   }

   /**
    * Walks the spotAnimations list from its end. For each node it calls updatePlayback with 150 on
    * any spot or sound playback, hands it to GlobalContext.projectileManager, clears the reference
    * and unlinks the node. With clearAll true it does the same for spot playback on the locEffects
    * and npcEffects lists; with false those lists are left alone. The int parameter plays no part.
    */
   public static void stopSoundEmitters(boolean clearAll, int i) {
      for(SceneEffect node = (SceneEffect)SceneEffect.spotAnimations.cursorFromEnd(1498160150); node != null; node = (SceneEffect)SceneEffect.spotAnimations.cursorNextForward(-881109534)) {
         // The reference is nulled after registering, so the node no longer holds the playback
         // once it has been handed off.
         if (null != node.spotPlayback) {
            node.spotPlayback.updatePlayback(150, (byte)-85);
            GlobalContext.projectileManager.registerProjectile(node.spotPlayback, (byte)21);
            node.spotPlayback = null;
         }

         if (node.soundPlayback != null) {
            node.soundPlayback.updatePlayback(150, (byte)-44);
            GlobalContext.projectileManager.registerProjectile(node.soundPlayback, (byte)114);
            node.soundPlayback = null;
         }

         // Every visited node is unlinked, whether or not it had playback.
         node.unlink((byte)-93);
      }

      if (clearAll) {
         // Only spotPlayback is checked on these nodes.
         for(SceneEffect node = (SceneEffect)SceneEffect.locEffects.cursorFromEnd(2057042560); null != node; node = (SceneEffect)SceneEffect.locEffects.cursorNextForward(-1888895216)) {
            if (null != node.spotPlayback) {
               node.spotPlayback.updatePlayback(150, (byte)-102);
               GlobalContext.projectileManager.registerProjectile(node.spotPlayback, (byte)7);
               node.spotPlayback = null;
            }

            node.unlink((byte)27);
         }

         // npcEffects is walked with first and next rather than with the end cursor used for the
         // other two lists.
         for(SceneEffect node = (SceneEffect)SceneEffect.npcEffects.first(-1828934258); node != null; node = (SceneEffect)SceneEffect.npcEffects.next(-1968561347)) {
            if (null != node.spotPlayback) {
               node.spotPlayback.updatePlayback(150, (byte)-94);
               GlobalContext.projectileManager.registerProjectile(node.spotPlayback, (byte)47);
               node.spotPlayback = null;
            }

            node.unlink((byte)-92);
         }
      }
   }
}
