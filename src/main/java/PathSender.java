/**
 * Batches queued pointer events from pathList into one movement packet, coding each against the
 * last sent position and time, and leaves single clicks to subclass hooks. encodePendingPaths and
 * encodePaths walk the list, detach and release each event, pick one of four entry forms by tick
 * count and offset range, then fill in a header and length before queueing on the client
 * connection. lastX, lastY and lastSentTime carry over between runs, so each packet continues the
 * previous one's deltas; the reset methods clear the list and those fields. Subclasses decide when
 * to send, build the packet and add per-entry data, and finishPacket runs after every batch. The
 * static helpers pop and push values on a script context's int stack.
 */
public abstract class PathSender {

	// Scalar fields are stored multiplied by an encoding constant and decoded on every read.
	NodeList pathList = new NodeList();
	/**
	 * Time of the last written event; ticks and remainders are measured from it.
	 */
	long lastSentTime;
	int lastY;
	/**
	 * Read and written only by the computeDelta variants, independent of lastSentTime.
	 */
	long previousEventTime;
	int lastX;

	abstract void sendPendingPath();

	abstract PooledBuffer createWalkPacket(byte dummy);

	/**
	 * Keep this in step with encodePaths, which holds the same format.
	 */
	void encodePendingPaths(byte dummy) {
		if(this.shouldSend((byte) -60)) {
			PooledBuffer packet = null;
			int startPosition = 0;
			int remainderSum = 0;
			int count = 0;
			for(PathEvent event : (Iterable<PathEvent>) this.pathList) {
				// The size check runs before detaching, so on overflow the unsent events stay in
				// pathList for the next call; with padding 0 the batch stops once 246 bytes are
				// written since startPosition.
				if(null != packet && -1961774223 * packet.buffer.position - startPosition >= 252 - (6 + this.getPathPadding((byte) 126))) {
					break;
				}

				// Detached before any skip, so dropped duplicates leave the list too.
				event.detach((byte) -89);
				int x = event.getX(1157708750);
				// Clamped to -1..65534; -1 later selects the Integer.MIN_VALUE form in place of a
				// coordinate.
				if(x < -1) {
					x = -1;
				} else if(x > 65534) {
					x = 65534;
				}

				int y = event.getY(645539660);
				if(y < -1) {
					y = -1;
				} else if(y > 65534) {
					y = 65534;
				}

				// A repeat of the last sent position is dropped without touching lastSentTime, so
				// its elapsed time carries into the next written entry's ticks.
				if(-1990304905 * this.lastY == y && 2116479931 * this.lastX == x) {
					event.release((byte) 41);
					continue;
				}

				// The packet is created only on the first written event, so a batch of only
				// repeats sends nothing, and count is at least 1 whenever packet is non-null.
				if(null == packet) {
					packet = this.createWalkPacket((byte) 3);
					packet.buffer.writeByte(0, 1302373931);
					startPosition = packet.buffer.position * -1961774223;
					// reserve two bytes for the time remainder written at the end
					packet.buffer.position -= 768779486;
					remainderSum = 0;
					count = 0;
				}

				int dy;
				int dx;
				int ticks;
				// With no earlier send, absolute coordinates stand in for the delta and MAX_VALUE
				// ticks force the widest form below.
				if(-1L != this.lastSentTime * 4562255696341242871L) {
					dy = y - this.lastY * -1990304905;
					dx = x - 2116479931 * this.lastX;
					// Elapsed time is split into units of 20 plus a remainder; an elapsed 87 gives
					// ticks 4 and adds 7 to remainderSum.
					ticks = (int) ((event.getTime(-2146219973) - 4562255696341242871L * this.lastSentTime) / 20L);
					remainderSum = (int) (remainderSum + (event.getTime(-971305833) - 4562255696341242871L * this.lastSentTime) % 20L);
				} else {
					dy = y;
					dx = x;
					ticks = Integer.MAX_VALUE;
				}

				this.lastY = y * 1536486983;
				this.lastX = x * 1070801267;
				// Two-byte form: offsets shifted into 0..63 and packed as ticks<<12 | dy<<6 | dx;
				// ticks 3, dy -1, dx 5 give 12288 + 31*64 + 37 = 14309, whose first byte is below
				// 128.
				if(ticks < 8 && dy >= -32 && dy <= 31 && dx >= -32 && dx <= 31) {
					dy += 32;
					dx += 32;
					packet.buffer.writeShort((dy << 6) + (ticks << 12) + dx, 455816727);
				} else if(ticks < 32 && dy >= -128 && dy <= 127 && dx >= -128 && dx <= 127) {
					dy += 128;
					dx += 128;
					packet.buffer.writeByte(ticks + 128, 1302373931);
					packet.buffer.writeShort(dx + (dy << 8), 1615765559);
				} else if(ticks < 32) {
					packet.buffer.writeByte(ticks + 192, 1302373931);
					if(-1 != y && -1 != x) {
						packet.buffer.writeInt(y | x << 16, (byte) 8);
					} else {
						packet.buffer.writeInt(Integer.MIN_VALUE, (byte) 73);
					}
				} else {
					// Widest form keeps only the low 13 bits of ticks, so MAX_VALUE ticks become
					// 8191; its lead byte is at least 224, apart from the other forms.
					packet.buffer.writeShort(57344 + (ticks & 8191), -536403905);
					if(-1 != y && -1 != x) {
						packet.buffer.writeInt(y | x << 16, (byte) 13);
					} else {
						packet.buffer.writeInt(Integer.MIN_VALUE, (byte) 77);
					}
				}

				++count;
				// Subclasses may add per-entry data after the fields written above.
				this.encodePathEntry(packet.buffer, event, -1417977524);
				this.lastSentTime = event.getTime(819582100) * 1600800773895265735L;
				event.release((byte) 18);
			}

			if(null != packet) {
				// The counted span starts at startPosition, so it includes the two reserved bytes.
				packet.buffer.writeLengthByte(packet.buffer.position * -1961774223 - startPosition, -1206565258);
				int endPosition = packet.buffer.position * -1961774223;
				// Seeks back to fill the reserved bytes with the mean and leftover remainder, e.g.
				// sum 23 over 4 entries writes 5 then 3, then restores the end position.
				packet.buffer.position = startPosition * -384389743;
				packet.buffer.writeByte(remainderSum / count, 1302373931);
				packet.buffer.writeByte(remainderSum % count, 1302373931);
				packet.buffer.position = endPosition * -384389743;
				client.connection.queuePacketFlagged(packet, 1897210634);
			}
		}

		// Runs whether or not a packet was sent.
		this.finishPacket(-1556072113);
	}

	abstract boolean shouldSend(byte dummy);

	/**
	 * Empties the list and restores every scalar field to its constructor value.
	 */
	void resetState(int dummy) {
		this.pathList.unlinkAll(-2081550666);
		this.previousEventTime = 7970278330839648949L;
		this.lastSentTime = -1600800773895265735L;
		this.lastY = -1536486983;
		this.lastX = -1070801267;
	}

	abstract PooledBuffer createRunPacket();

	abstract void sendSingleClick();

	void addPath(PathEvent event, int dummy) {
		this.pathList.linkFirst(event, 23474115);
	}

	/**
	 * Queues a click; clicks wait in the client's pending list until a sender picks them up.
	 */
	void addFilteredPath(PathEvent event, byte dummy) {
		client.pendingPaths.linkFirst(event, 23474115);
	}

	abstract boolean hasPendingClick();

	abstract boolean hasPendingRun();

	abstract int getMaxPathLength();

	abstract boolean hasPendingPath();

	abstract int getBufferSize();

	abstract int getPathPadding(byte dummy);

	abstract int getExtraLength();

	/**
	 * Returns the time since the previous event, capped at limit, or limit itself on the first
	 * call; e.g. a gap of 40000 with limit 32767 returns 32767.
	 */
	int computeDelta(PathEvent event, int limit, int dummy) {
		long delta;
		if(this.previousEventTime * -4277433320021644189L == -1L) {
			delta = (long) limit;
		} else {
			delta = event.getTime(1772460489) - this.previousEventTime * -4277433320021644189L;
			if(delta > (long) limit) {
				delta = (long) limit;
			}
		}

		// Recorded on every call, so the next call measures from this event.
		this.previousEventTime = event.getTime(-897033712) * -7970278330839648949L;
		return (int) delta;
	}

	PathSender() {
		this.previousEventTime = 7970278330839648949L;
		this.lastSentTime = -1600800773895265735L;
		this.lastY = -1536486983;
		this.lastX = -1070801267;
	}

	abstract void encodePathEntry(PacketBuffer target, PathEvent entry, int dummy);

	abstract void onPathStart(PacketBuffer target, PathEvent entry);

	abstract void onPathEnd(PacketBuffer target, PathEvent entry);

	abstract void finishPacket(int dummy);

	void encodePaths() {
		if(this.shouldSend((byte) -88)) {
			PooledBuffer packet = null;
			int startPosition = 0;
			int remainderSum = 0;
			int count = 0;
			for(PathEvent event : (Iterable<PathEvent>) this.pathList) {
				if(null != packet && -1961774223 * packet.buffer.position - startPosition >= 252 - (6 + this.getPathPadding((byte) 4))) {
					break;
				}

				event.detach((byte) -21);
				int x = event.getX(1186683457);
				if(x < -1) {
					x = -1;
				} else if(x > 65534) {
					x = 65534;
				}

				int y = event.getY(1150899966);
				if(y < -1) {
					y = -1;
				} else if(y > 65534) {
					y = 65534;
				}

				if(-1990304905 * this.lastY == y && 2116479931 * this.lastX == x) {
					event.release((byte) 58);
					continue;
				}

				if(null == packet) {
					packet = this.createWalkPacket((byte) -16);
					packet.buffer.writeByte(0, 1302373931);
					startPosition = packet.buffer.position * -1961774223;
					// reserve two bytes for the time remainder written at the end
					packet.buffer.position -= 768779486;
					remainderSum = 0;
					count = 0;
				}

				int dy;
				int dx;
				int ticks;
				if(-1L != this.lastSentTime * 4562255696341242871L) {
					dy = y - this.lastY * -1990304905;
					dx = x - 2116479931 * this.lastX;
					ticks = (int) ((event.getTime(-2050324269) - 4562255696341242871L * this.lastSentTime) / 20L);
					remainderSum = (int) (remainderSum + (event.getTime(-1151837497) - 4562255696341242871L * this.lastSentTime) % 20L);
				} else {
					dy = y;
					dx = x;
					ticks = Integer.MAX_VALUE;
				}

				this.lastY = y * 1536486983;
				this.lastX = x * 1070801267;
				if(ticks < 8 && dy >= -32 && dy <= 31 && dx >= -32 && dx <= 31) {
					dy += 32;
					dx += 32;
					packet.buffer.writeShort((dy << 6) + (ticks << 12) + dx, 772867499);
				} else if(ticks < 32 && dy >= -128 && dy <= 127 && dx >= -128 && dx <= 127) {
					dy += 128;
					dx += 128;
					packet.buffer.writeByte(ticks + 128, 1302373931);
					packet.buffer.writeShort(dx + (dy << 8), -1579715143);
				} else if(ticks < 32) {
					packet.buffer.writeByte(ticks + 192, 1302373931);
					if(-1 != y && -1 != x) {
						packet.buffer.writeInt(y | x << 16, (byte) 57);
					} else {
						packet.buffer.writeInt(Integer.MIN_VALUE, (byte) 118);
					}
				} else {
					packet.buffer.writeShort(57344 + (ticks & 8191), 391839881);
					if(-1 != y && -1 != x) {
						packet.buffer.writeInt(y | x << 16, (byte) 108);
					} else {
						packet.buffer.writeInt(Integer.MIN_VALUE, (byte) 118);
					}
				}

				++count;
				this.encodePathEntry(packet.buffer, event, -1098118834);
				this.lastSentTime = event.getTime(619918136) * 1600800773895265735L;
				event.release((byte) 48);
			}

			if(null != packet) {
				packet.buffer.writeLengthByte(packet.buffer.position * -1961774223 - startPosition, -2096298210);
				int endPosition = packet.buffer.position * -1961774223;
				packet.buffer.position = startPosition * -384389743;
				packet.buffer.writeByte(remainderSum / count, 1302373931);
				packet.buffer.writeByte(remainderSum % count, 1302373931);
				packet.buffer.position = endPosition * -384389743;
				client.connection.queuePacketFlagged(packet, 2034132686);
			}
		}

		this.finishPacket(-1556072113);
	}

	void resetStateAlt() {
		this.pathList.unlinkAll(1135406631);
		this.previousEventTime = 7970278330839648949L;
		this.lastSentTime = -1600800773895265735L;
		this.lastY = -1536486983;
		this.lastX = -1070801267;
	}

	void clearState() {
		this.pathList.unlinkAll(-1961878744);
		this.previousEventTime = 7970278330839648949L;
		this.lastSentTime = -1600800773895265735L;
		this.lastY = -1536486983;
		this.lastX = -1070801267;
	}

	/**
	 * Same as computeDelta and shares previousEventTime with it.
	 */
	int computeDeltaAlt(PathEvent event, int limit) {
		long delta;
		if(this.previousEventTime * -4277433320021644189L == -1L) {
			delta = (long) limit;
		} else {
			delta = event.getTime(1022140183) - this.previousEventTime * -4277433320021644189L;
			if(delta > (long) limit) {
				delta = (long) limit;
			}
		}

		this.previousEventTime = event.getTime(-1168804153) * -7970278330839648949L;
		return (int) delta;
	}

	void queuePath(PathEvent event) {
		this.pathList.linkFirst(event, -1118709865);
	}

	void enqueuePath(PathEvent event) {
		this.pathList.linkFirst(event, -1125126433);
	}

	void appendPath(PathEvent event) {
		this.pathList.linkFirst(event, -1996692996);
	}

	static final void pushByteArrayValue(ScriptContext state, byte dummy) {
		// Pops an index and pushes the byte there, sign-extended to int; the pop and push leave
		// the stack size as it was.
		int index = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = state.byteSource.bytes[index];
	}

	static final void pushLowerCaseChar(ScriptContext state, int dummy) {
		// The cast keeps only the low 16 bits before lowering case.
		int value = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = Character.toLowerCase((char) value);
	}

	static final void pushZero(ScriptContext state, int dummy) {
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
	}

	static final void pushSpriteId(ScriptContext state, int dummy) {
		// Replaces the popped index with that sprite's id; an index outside the array throws.
		int index = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = state.spriteSet.sprites[index].id * 1902746973;
	}

	static final void pushClientValue(ScriptContext state, short dummy) {
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = client.clientValue * -1295877649;
	}
}
