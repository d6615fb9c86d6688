/**
 * Plays one sound through a SoundStream and uploads the decoded bytes, scaled by gain, into a
 * resource created by the loader. loadStream parses a header and block table from in-memory bytes
 * or from a SampleSource. The update and stream* methods feed raw blocks into the stream. The
 * updateVoices family pulls decoded chunks back out into the pendingRequests ring at voiceIndex,
 * and the fillBuffer family drains that ring at readIndex into the resource. When the owner is a
 * BindingDispatcher, decoded chunks are also shared through its ResourceHandle, and state moves
 * through PlaybackStatus values via transitionTo, mostly under the instance lock. Many counters
 * and the state order values are used only after multiplication by fixed constants, and
 * comparisons below refer to those products.
 */
public class AudioPlayer {
	/**
	 * Only read by the voice loop: while set, no new chunk is pulled from the stream, yet it still
	 * lets the finish check pass. reset clears it.
	 */
	boolean deferred;
	int soundId;
	float volume;
	/**
	 * Per-sound multiplier from the loader's display-format entry, or 1.0 when no entry exists.
	 * applyGain multiplies every sample by it together with volume and the current channel gain.
	 */
	float gainScale;
	/**
	 * Per-channel gains, null until the first successful load, which makes it a two-element array
	 * of 1.0. applyGain cycles through it sample by sample, and the volume refresh uses its
	 * largest element.
	 */
	float[] channelGains;
	boolean loop;
	int loopCount;
	/**
	 * Gate for queueing the next raw block into the stream. It is set after an in-memory load,
	 * cleared after each queued block, and raised again only through the setter methods.
	 */
	boolean sourceReady;
	SampleSource sampleSource;
	int sourceIndex;
	/**
	 * Byte offset of each block within sampleData, built by loadStream as a running sum of
	 * blockSizes.
	 */
	int[] blockOffsets;
	/**
	 * How far into the request at readIndex the fill methods have uploaded. It returns to 0 each
	 * time that request is retired.
	 */
	int writeOffset = 0;
	int bufferSize;
	/**
	 * Ring of decoded chunks waiting for upload, sized from voiceCount. The voice loop fills the
	 * slot at voiceIndex and the fill methods drain the slot at readIndex. A slot that is still
	 * occupied stops the producer until the consumer frees it.
	 */
	PendingRequest[] pendingRequests;
	/**
	 * Index of the next block in the owner's shared handle. It advances once per chunk and goes
	 * back to 0 when a loop wraps.
	 */
	int elapsedSamples;
	GainListener listener;
	/**
	 * End value of a fade. update moves volume toward it, and the listener is offered a callback
	 * only once the two are equal.
	 */
	float targetVolume;
	int readIndex;
	int sampleRate;
	int channelCount;
	int blockCount;
	byte[] sampleData;
	int[] blockSizes;
	/**
	 * Per-block id passed to SampleSource.getBlock when blocks are fetched from the source instead
	 * of sliced out of sampleData.
	 */
	int[] blockSourceIds;
	int startOffset;
	/**
	 * Set when playback enters STARTED and cleared on FINISHED or reset. The listener is notified
	 * only while it is set.
	 */
	boolean fadingIn;
	float rate;
	long fadeStartTime;
	/**
	 * loopStart and loopEnd come from the header and are compared with samplesPlayed in the voice
	 * loop to place loop marks on chunks.
	 */
	int loopEnd;
	int loopStart;
	int voiceIndex;
	Object owner;
	SoundStream stream;
	/**
	 * Running sample count of chunks accepted into the ring. The voice loop compares it with
	 * loopStart and loopEnd and zeroes it at each loop wrap.
	 */
	int samplesPlayed = 0;
	/**
	 * Running count of samples read from the stream. A freshly read chunk is kept only while this
	 * total stays ahead of samplesPlayed.
	 */
	int samplesQueued = 0;
	PlaybackStatus state;
	int blockIndex = 0;
	/**
	 * Upload target created by the loader on the first load. reset keeps it, and only the release
	 * methods free it once the stream is idle.
	 */
	Object resource;
	/**
	 * Set once the ring first fills, or the stream finishes or drains, while the mix volume is
	 * non-negative. The fill methods upload nothing before that.
	 */
	boolean ready;
	int blockBytesRead;
	/**
	 * Last computed mix volume. It holds -1 after reset or when the sound is judged inaudible, and
	 * readiness requires it to be at least 0.
	 */
	float currentVolume;
	/**
	 * Set whenever a refresh changes currentVolume; within this class only reset clears it.
	 */
	boolean volumeChanged;
	LoaderContext loader;
	long fadeEndTime;
	int voiceCount;
	float fadeFromVolume;
	int bufferOffset;
	/**
	 * Taken from the owner's ResourceHandle at load. When set, decoded chunks are shared through
	 * that handle. useLocal is its opposite; it turns off the player's own loop bookkeeping and is
	 * passed to the stream's loop setup.
	 */
	boolean useStream;
	boolean useLocal;
	/**
	 * Number of loop wraps the voice loop has handled. It is compared with loopCount, and a
	 * negative loopCount allows wraps without limit.
	 */
	int loopsDone;

	/**
	 * Moves a player that is neither stopped nor yet started into STARTED. It then sets fadingIn,
	 * offers the listener a gain update and recomputes the mix volume. A STOPPED player is never
	 * restarted here.
	 */
	void beginFadeOut(byte unused) {
		if (getState(1559563763) == PlaybackStatus.STOPPED) return;
		// Returns once the scaled state order is at or past STARTED, so repeated calls do nothing
		// after the first.
		if (getState(2139092497).order * -849596629 >= -849596629 * PlaybackStatus.STARTED.order) return;
		transitionTo(PlaybackStatus.STARTED, (byte) 0);
		fadingIn = true;
		// Fires only if volume already equals targetVolume, so a fade that is still running leaves
		// the callback to a later update.
		notifyListenerIfReady(-1670781807);
		refreshVolume(-888315790);
	}

	/**
	 * Replaces the listener and at once passes it the owner and the current channelGains, which
	 * are null before the first successful load. A null listener just clears the slot.
	 */
	void setListener(GainListener newListener) {
		this.listener = newListener;
		if (this.listener != null) this.listener.onGainsChanged(owner, channelGains, null, (byte) 77);
	}

	public float getCurrentVolume(int unused) {
		return currentVolume;
	}

	boolean isIdle(int unused) {
		return state == PlaybackStatus.STOPPED;
	}

	boolean isDone(int unused) {
		return PlaybackStatus.FINISHED == state;
	}

	/**
	 * Allowed only while the scaled state order is below PREPARED. From PREPARED onward it throws,
	 * so a second call without an earlier state in between fails.
	 */
	public void play(int unused) {
		if (getState(1488140851).order * -849596629 >= PlaybackStatus.PREPARED.order * -849596629) throw new RuntimeException("");
		transitionTo(PlaybackStatus.PREPARED, (byte) 0);
	}

	float getVolume(byte unused) {
		return volume;
	}

	boolean isFinished() {
		return PlaybackStatus.FINISHED == state;
	}

	public PlaybackStatus getState(int unused) {
		return state;
	}

	/**
	 * Binds a sound and parses its header under the lock. With a SampleSource, sampleData is
	 * dropped and the first block comes from the source; otherwise the given bytes are parsed.
	 * Returns false when no bytes are available or the resource cannot be created (the latter also
	 * marks FINISHED). Returns true after a full parse and throws when the signature does not
	 * match.
	 */
	boolean loadStream(byte[] data, SampleSource source, int id, float initialVolume, boolean unusedFlag, boolean looping, int loops, float playbackRate, Object newOwner, int unused) {
		bytesloop: synchronized (this) {
			if (source != null) {
				sampleData = null;
				sampleSource = source;
			} else sampleData = data;
			owner = newOwner;
			// soundId is stored multiplied by a constant. The volume refresh later uses it as the
			// key for the loader's display-format lookup.
			soundId = id * 1879207579;
			volume = initialVolume;
			loop = looping;
			loopCount = 1460753511 * loops;
			rate = playbackRate;
			byte[] bytes = null;
			if (null != sampleData) bytes = sampleData;
			else if (null != sampleSource) {
				// The first source block carries the header and block table, so parsing starts
				// from it.
				sourceIndex = 0;
				bytes = sampleSource.getBlock(sourceIndex * 167684209, -1937519311);
			}
			if (null != bytes) {
				PacketBuffer buffer = new PacketBuffer(bytes);
				// the header starts with a four-byte signature
				if (buffer.readUnsignedByte(-1130636365) == 74 && buffer.readUnsignedByte(-1130636365) == 65 && buffer.readUnsignedByte(-1130636365) == 71
						&& buffer.readUnsignedByte(-1130636365) == 65) {
					// Five ints follow the signature in this order: loop start, loop end, channel
					// count, sample rate and block count.
					loopStart = buffer.readInt(1097722201) * -1071026367;
					loopEnd = buffer.readInt(1097722201) * -1291961793;
					channelCount = buffer.readInt(1097722201) * -1981174547;
					sampleRate = buffer.readInt(1097722201) * 1404710265;
					blockCount = buffer.readInt(1097722201) * 1392392009;
					// The resource survives reset, so it is created only on the first load.
					// Creation uses the channel count, sample rate, the stream's format and
					// layout, bufferSize and rate.
					if (null == resource) {
						resource = loader.createTextureWithParams(1075810533 * channelCount, 506309833 * sampleRate, stream.getFormat(),
								stream.getLayout(), 1112784207 * bufferSize, rate, (byte) 3);
						if (null == resource) {
							// A failed creation finishes the player and returns before any block
							// table is built, leaving the earlier arrays in place.
							transitionTo(PlaybackStatus.FINISHED, (byte) 0);
							return false;
						}
					}
					blockOffsets = new int[756574969 * blockCount];
					blockSizes = new int[756574969 * blockCount];
					blockSourceIds = new int[756574969 * blockCount];
					// The first block offset is built from the read position after the header plus
					// a term proportional to blockCount. Each later offset adds the previous
					// block's size; for example, sizes 100 and 200 give offsets base and base +
					// 100.
					int blockOffset = -1961774223 * buffer.position + 1757632456 * blockCount;
					for (int block = 0; block < 756574969 * blockCount; block++) {
						blockOffsets[block] = blockOffset;
						// Each table entry is two ints: the block's byte size, then the id used to
						// fetch it from a SampleSource.
						blockSizes[block] = buffer.readInt(1097722201);
						blockSourceIds[block] = buffer.readInt(1097722201);
						blockOffset += blockSizes[block];
					}
					startOffset = 1007048727 * buffer.position;
					// A fresh ring of empty slots, so no request from an earlier sound survives
					// into this one.
					pendingRequests = new PendingRequest[824370831 * voiceCount];
					channelGains = new float[2];
					for (int i = 0; i < channelGains.length; i++) channelGains[i] = 1.0F;
					// Only a BindingDispatcher owner supplies a shared handle. For any other
					// owner, useStream and useLocal keep their earlier values.
					if (owner instanceof BindingDispatcher) {
						useStream = ((BindingDispatcher) owner).getStream(645744745).isStreaming(-613152365);
						useLocal = !useStream;
					}
					// The stream gets the loop count only when looping is on; otherwise it is
					// passed 0. The loop start and end go with it in either case.
					stream.configureLoop(useLocal, this.loop ? -581531817 * loopCount : 0, 1998266561 * loopStart, loopEnd * -1713588801);
					// For a SampleSource, the audio bytes after the table in the first block are
					// copied into a new array and queued at once. sourceIndex then moves past that
					// block. Example: a 4096-byte first block whose table ends at byte 96 queues
					// 4000 bytes.
					if (sampleSource != null) {
						int cnt = buffer.data.length - 1083637175 * startOffset;
						byte[] out = ByteArrays.allocate(cnt, true, -233765994);
						System.arraycopy(buffer.data, 1083637175 * startOffset, out, 0, cnt);
						buffer.data = out;
						buffer.position = -384389743 * cnt;
						stream.queue(buffer);
						sourceIndex -= 1569187695;
					} else sourceReady = true;
					// Leaving the labelled block skips the return inside it and reaches the final
					// return true.
					break bytesloop;
				}
				// Reached only when the four signature bytes do not match.
				throw new RuntimeException("");
			}
			return bytes != null;
		}
        return true;
    }

	/**
	 * Allowed only from PREPARED onward, otherwise it throws. Dropping the owner cuts off every
	 * shared-handle method, and RELEASING makes the next update call releaseHandle.
	 */
	public void release() {
		if (getState(-42628891).order * -849596629 < -849596629 * PlaybackStatus.PREPARED.order) throw new RuntimeException("");
		owner = null;
		transitionTo(PlaybackStatus.RELEASING, (byte) 0);
	}

	/**
	 * Recomputes the mix volume. The loader's entry for soundId gives gainScale (1.0 if absent)
	 * and a base value (0.1 if absent). That base is multiplied by volume and the largest channel
	 * gain, or the result is -1 when the gains say the sound is inaudible. Example with no entry,
	 * volume 0.5 and gains {1.0, 0.6}: 0.1 × 0.5 × 1.0 = 0.05.
	 */
	void updateVolume() {
		TableB entry = loader.getDisplayFormat(-884320185).getNodeById(-1176451181 * soundId, 1975876280);
		gainScale = entry != null ? entry.getTotalMultiplier() : 1.0F;
		float volume = (entry != null ? entry.getCombinedValueInt(1575260015) : 0.1F) * this.volume;
		// An empty gain array leaves the multiplier at 1.0; otherwise the search starts from 0, so
		// gains that are all 0 or negative give 0.
		float mul = channelGains.length > 0 ? 0.0F : 1.0F;
		for (int p = 0; p < channelGains.length; p++) {
			if (channelGains[p] > mul) mul = channelGains[p];
		}
		volume *= mul;
		// -1 is the inaudible marker; a negative currentVolume keeps the voice loop from declaring
		// readiness.
		if (!isAudibleFlag((byte) 2)) volume = -1.0F;
		// currentVolume and volumeChanged change only when the new value differs from the stored
		// one.
		if (getCurrentVolume(1160007913) != volume) {
			setCurrentVolume(volume, (byte) 5);
			volumeChanged = true;
		}
	}

	void setListener(GainListener newListener, int unused) {
		this.listener = newListener;
		if (this.listener != null) this.listener.onGainsChanged(owner, channelGains, null, (byte) 45);
	}

	void attachListener(GainListener newListener, int unused) {
		setListener(newListener, unused);
	}

	/**
	 * A duration of 0 or less jumps straight to the target and clears both fade times. Otherwise
	 * the current volume becomes the fade start value, and the end time is the start time plus
	 * duration in the clock's units. update then interpolates between them.
	 */
	void fadeVolume(float target, int duration) {
		if (duration <= 0) {
			volume = target;
			targetVolume = volume;
			fadeStartTime = 0L;
			fadeEndTime = 0L;
		} else {
			fadeFromVolume = volume;
			targetVolume = target;
			fadeStartTime = -3200947082662738337L * Clock.getMonotonicTimeAdjusted(1497774334);
			fadeEndTime = -8580046712308627467L * (fadeStartTime * 1103453120677107103L + duration);
		}
	}

	/**
	 * Same computation as updateVolume. update calls this one after each step, as does the move
	 * into STARTED.
	 */
	void refreshVolume(int unused) {
		TableB entry = loader.getDisplayFormat(-1649088795).getNodeById(-1176451181 * soundId, 2056348162);
		gainScale = entry != null ? entry.getTotalMultiplier() : 1.0F;
		float volume = (entry != null ? entry.getCombinedValueInt(1575260015) : 0.1F) * this.volume;
		float mul = channelGains.length > 0 ? 0.0F : 1.0F;
		for (int p = 0; p < channelGains.length; p++) {
			if (channelGains[p] > mul) mul = channelGains[p];
		}
		volume *= mul;
		if (!isAudibleFlag((byte) 2)) volume = -1.0F;
		if (getCurrentVolume(1986930511) != volume) {
			setCurrentVolume(volume, (byte) 103);
			volumeChanged = true;
		}
	}

	/**
	 * Runs beginFadeOut under the instance lock, so the state change and listener call cannot
	 * interleave with the locked update and fill methods.
	 */
	void startFadeSync(int unused) {
		synchronized (this) {
			beginFadeOut((byte) 8);
		}
	}

	/**
	 * Stores the mix volume under the lock. reset uses it to write the -1 marker.
	 */
	void setCurrentVolume(float value, byte unused) {
		synchronized (this) {
			currentVolume = value;
		}
	}

	public boolean isVolumeChanged(int unused) {
		return volumeChanged;
	}

	/**
	 * Runs one update step while holding the instance lock.
	 */
	public void updateSync(byte unused) {
		synchronized (this) {
			update(221277405);
		}
	}

	/**
	 * One control step that acts only once the scaled state order reaches STARTED. In RELEASING it
	 * hands off to releaseHandle. Otherwise it queues raw data, advances any fade, recomputes the
	 * mix volume and, before STOPPED, offers the listener a callback.
	 */
	void update(int unused) {
		if (getState(1283316814).order * -849596629 >= -849596629 * PlaybackStatus.STARTED.order) {
			if (getState(1039612416) == PlaybackStatus.RELEASING) {
				releaseHandle(-1026829625);
			} else {
				streamBlocks(-1791688149);
				// Linear fade. Past the end time volume snaps to the target; before it, volume is
				// the start value plus elapsed time times the slope, clamped to 0..1. Example with
				// start 1000, end 1400, from 0.2 to 1.0: at time 1100 the slope is 0.8 / 400 =
				// 0.002 and volume becomes 0.4.
				if (volume != targetVolume) {
					long time = Clock.getMonotonicTimeAdjusted(817158390);
					if (time > fadeEndTime * -1197847974047306659L) volume = targetVolume;
					else {
						float t = (targetVolume - fadeFromVolume) / (-1197847974047306659L * fadeEndTime - fadeStartTime * 1103453120677107103L);
						volume = fadeFromVolume + (time - fadeStartTime * 1103453120677107103L) * t;
						volume = Math.max(0.0F, Math.min(1.0F, volume));
					}
				}
				refreshVolume(-888315790);
				// The listener offer is skipped from STOPPED onward.
				if (getState(-226237013).order * -849596629 < -849596629 * PlaybackStatus.STOPPED.order) notifyListenerIfReady(-1670781807);
			}
		}
	}

	/**
	 * Queues at most one raw block into the stream per call. It does nothing when the shared
	 * handle already holds more blocks than elapsedSamples while the stream is active, when
	 * sourceReady is clear, or when the stream is DRAINING. In-memory data is sliced by
	 * blockOffsets and blockSizes; a SampleSource is asked for blockSourceIds[sourceIndex].
	 */
	void streamBlocks(int unused) {
		synchronized (this) {
			int remaining = getRemaining(-2138025511);
			// The voice loop reads blocks already in the handle instead of decoding, so raw data
			// is not needed while the handle is ahead of elapsedSamples.
			if (useStream && remaining > elapsedSamples * -1654097265 && stream.isActive()) return;
			PlaybackState playbackState = stream.getState();
			if (sourceReady && playbackState != PlaybackState.DRAINING) {
				if (sampleData != null) {
					if (blockIndex * -854620153 >= blockCount * 756574969) {
						// A null entry is queued after the last block. The index then rewinds, so
						// a later pass starts again from block 0.
						stream.queue(null);
						blockIndex = 0;
					} else {
						if (bufferOffset * 600699897 < 1083637175 * startOffset) bufferOffset = startOffset * 1116179247;
						// The slice starts blockBytesRead bytes into the current block. Example:
						// offset 120, size 500 and nothing read yet copy bytes 120..619.
						// blockBytesRead then reaches 500, so the next call moves on to the next
						// block.
						bufferOffset = (blockOffsets[blockIndex * -854620153] + -1552282955 * blockBytesRead) * -869245367;
						int blockSize = blockSizes[blockIndex * -854620153];
						int bytesLeft = blockSize;
						// With a partly read block the slice ends at the block's own end;
						// otherwise it ends at the start plus the full block size.
						int endPos = -1552282955 * blockBytesRead + bytesLeft > blockSize ? blockOffsets[blockIndex * -854620153] + blockSize
								: bufferOffset * 600699897 + bytesLeft;
						// The amount counted as read is clipped to the bytes left in sampleData
						// after the slice start.
						blockBytesRead += 1600918429 * (600699897 * bufferOffset + bytesLeft > sampleData.length ? sampleData.length - (600699897 * bufferOffset) : bytesLeft);
						PacketBuffer buffer = new PacketBuffer(endPos - bufferOffset * 600699897, true);
						if (sampleData == null) throw new RuntimeException("");
						if (buffer.data == null) throw new RuntimeException("");
						buffer.writeBytes(sampleData, 600699897 * bufferOffset, endPos - bufferOffset * 600699897, 877273243);
						stream.queue(buffer);
						// Clearing sourceReady makes the next block wait until one of the setters
						// raises the flag again.
						setNeedsFill(false, 1153652974);
						if (-1552282955 * blockBytesRead >= blockSize) {
							blockIndex -= 1607637577;
							blockBytesRead = 0;
						}
					}
				} else if (sampleSource != null) {
					// Past the last table entry, the source index rewinds and an end marker is
					// queued.
					if (sourceIndex * 167684209 >= 756574969 * blockCount) {
						sourceIndex = 0;
						stream.queue(null);
					} else {
						// A null result leaves sourceIndex and sourceReady unchanged, so the same
						// block is requested again on the next call.
						byte[] bytes = sampleSource.getBlock(blockSourceIds[167684209 * sourceIndex], -1936442260);
						if (null != bytes) {
							PacketBuffer buffer = new PacketBuffer(bytes);
							buffer.position = -384389743 * bytes.length;
							stream.queue(buffer);
							setNeedsFill(false, 1153652974);
							sourceIndex -= 1569187695;
						}
					}
				}
			}
		}
	}

	/**
	 * True only when the owner is a BindingDispatcher whose handle reports a block at the given
	 * index. Any other owner, including null, gives false.
	 */
	boolean canReadAt(int index, int unused) {
		if (null != owner && owner instanceof BindingDispatcher) return ((BindingDispatcher) owner).getStream(645744745).hasBlock(index, 1903853506);
		return false;
	}

	/**
	 * Moves to STOPPED only from PREPARED onward and only if not already stopped. Earlier states
	 * are left alone without an error, unlike release.
	 */
	public void stop(byte unused) {
		synchronized (this) {
			if (getState(590320552) != PlaybackStatus.STOPPED && getState(237270737).order * -849596629 >= PlaybackStatus.PREPARED.order * -849596629)
				transitionTo(PlaybackStatus.STOPPED, (byte) 0);
		}
	}

	Object getSound() {
		return owner;
	}

	/**
	 * When the stream is IDLE, frees the resource only once its reported size reaches bufferSize,
	 * then marks IDLE; with no resource it marks IDLE directly. reset runs after the lock in every
	 * case, even when nothing was released.
	 */
	void checkRelease() {
		synchronized (this) {
			if (stream.getState() == PlaybackState.IDLE) {
				if (null != resource) {
					// Until the reported size reaches bufferSize the state stays unchanged, so a
					// RELEASING player retries on its next update.
					if (loader.getResourceSize(resource, (byte) 104) >= 1112784207 * bufferSize) {
						loader.setResourceLevel(resource, 658251912);
						resource = null;
						transitionTo(PlaybackStatus.IDLE, (byte) 0);
					}
				} else transitionTo(PlaybackStatus.IDLE, (byte) 0);
			}
		}
		reset(1542119020);
	}

	/**
	 * Producer side of the ring, working on the empty slot at voiceIndex while the stream is
	 * active. If the shared handle holds block elapsedSamples, a copy of it becomes the request.
	 * Otherwise, while the handle is unfinished or no handle is used, up to one buffer of samples
	 * is read from the stream and, for a shared handle, published. Both paths apply loop
	 * bookkeeping; then used slots are counted to decide readiness and finishing.
	 */
	void updateVoices(int unused) {
		if (pendingRequests == null) return;
		int count_empty = 1;
		PlaybackState playbackState = stream.getState();
		if (stream.isActive()) {
			if (useStream && canReadAt(-1654097265 * elapsedSamples, 284102654)) {
				// An occupied slot means the consumer has not caught up; nothing is fetched until
				// a fill method frees it.
				if (pendingRequests[voiceIndex * 1931440321] == null) {
					PacketBuffer buffer = getBlockCopy(-1654097265 * elapsedSamples, (byte) 30);
					if (buffer != null) {
						pendingRequests[voiceIndex * 1931440321] = new PendingRequest(this, buffer, false);
						int frameSize = stream.getFrameSize();
						// The chunk length in samples comes from its byte length divided by the
						// frame size, converted by the stream.
						int dataRead = stream.toSampleCount(pendingRequests[voiceIndex * 1931440321].buffer.position * -1961774223 / frameSize);
						samplesPlayed += -1246247791 * dataRead;
						// After the first wrap, and with useLocal off, a chunk lying wholly before
						// loopStart is dropped, and the chunk that crosses it gets a pingTimer.
						// Example: loopStart 3000 and a 1024-sample chunk that brings
						// samplesPlayed to 3500: 3500 − 1024 = 2476 is below 3000, so pingTimer is
						// set through toByteCount from 500 samples times frameSize.
						if (false == useLocal && loop && loopsDone * 1169000445 > 0) {
							if (samplesPlayed * 32275569 < 1998266561 * loopStart) pendingRequests[voiceIndex * 1931440321] = null;
							else if (samplesPlayed * 32275569 >= loopStart * 1998266561 && samplesPlayed * 32275569 - dataRead < loopStart * 1998266561) pendingRequests[voiceIndex
									* 1931440321].pingTimer = stream.toByteCount((samplesPlayed * 32275569 - loopStart * 1998266561) * frameSize) * 649441933;
						}
						elapsedSamples += 1753048175;
						// When samplesPlayed reaches loopEnd and another wrap is allowed,
						// readTimer limits the chunk to the part before loopEnd and the counters
						// restart. Example: 1024 samples that bring samplesPlayed to 5100 with
						// loopEnd 5000 leave 1024 − 100 = 924 samples, so readTimer is
						// toByteCount(924 × frameSize).
						if (false == useLocal && loop && 32275569 * samplesPlayed >= -1713588801 * loopEnd && (loopsDone * 1169000445 < -581531817 * loopCount || loopCount * -581531817 < 0)) {
							int numSamplesPlaybackLeft = dataRead - (samplesPlayed * 32275569 - loopEnd * -1713588801);
							pendingRequests[voiceIndex * 1931440321].readTimer = stream.toByteCount(numSamplesPlaybackLeft * frameSize) * -1193910629;
							elapsedSamples = 0;
							samplesPlayed = 0;
							loopsDone -= 1417540267;
						}
						// A chunk dropped by the loopStart check leaves its slot free and
						// voiceIndex unchanged. A kept chunk advances voiceIndex modulo
						// pendingRequests.length.
						if (pendingRequests[voiceIndex * 1931440321] != null) {
							voiceIndex -= 795009215;
							voiceIndex = -795009215 * (voiceIndex * 1931440321 % pendingRequests.length);
						}
					}
				}
			} else if (!isReadyChecked(1689697496) || !useStream) {
				int availableSamples = stream.getAvailable();
				// samplesPerBlock converts bufferSize bytes into samples, so each read asks for at
				// most one buffer's worth.
				int samplesPerBlock = stream.toSampleCount(bufferSize * 1112784207);
				// While deferred is set no chunk is pulled, though the flag still lets the finish
				// check below pass.
				if (false == deferred) {
					if (null == pendingRequests[voiceIndex * 1931440321]) {
						if (PlaybackState.FINISHED != playbackState && availableSamples > 0) {
							// A null read leaves the slot empty and counts zero bytes.
							PacketBuffer buffer = getBlock(samplesPerBlock, (byte) -31);
							pendingRequests[voiceIndex * 1931440321] = null != buffer ? new PendingRequest(this, buffer, false) : null;
							int bytes = null != pendingRequests[voiceIndex * 1931440321] ? pendingRequests[voiceIndex * 1931440321].buffer.position * -1961774223
									: 0;
							int frameSize = stream.getFrameSize();
							int dataRead = stream.toSampleCount(bytes / frameSize);
							samplesQueued += -892825939 * dataRead;
							// The chunk is kept only while the total read stays ahead of
							// samplesPlayed. A null read adds nothing, so the totals are equal,
							// this test fails and the slot is cleared.
							if (samplesQueued * -933100251 > samplesPlayed * 32275569) {
								samplesPlayed += dataRead * -1246247791;
								int leftover = availableSamples - dataRead;
								if (false == useLocal && loop && loopsDone * 1169000445 > 0) {
									if (samplesPlayed * 32275569 < loopStart * 1998266561) pendingRequests[voiceIndex * 1931440321] = null;
									else if (samplesPlayed * 32275569 >= 1998266561 * loopStart && 32275569 * samplesPlayed - dataRead < loopStart * 1998266561) pendingRequests[voiceIndex
											* 1931440321].pingTimer = stream.toByteCount(frameSize * (32275569 * samplesPlayed - 1998266561 * loopStart)) * 649441933;
								}
								if (pendingRequests[voiceIndex * 1931440321] != null) {
									// For a shared handle that lacks block elapsedSamples, the
									// chunk is published through sendBlock, which copies it,
									// before any gain is applied in a fill method.
									if (useStream && !canReadAt(elapsedSamples * -1654097265, -217165626)) sendBlock(pendingRequests[voiceIndex * 1931440321].buffer, -1210634475);
									if (false == useLocal && loop && samplesPlayed * 32275569 >= loopEnd * -1713588801
											&& (1169000445 * loopsDone < -581531817 * loopCount || -581531817 * loopCount < 0)) {
										int numSamplesPlaybackLeft = dataRead - (32275569 * samplesPlayed - loopEnd * -1713588801);
										pendingRequests[voiceIndex * 1931440321].readTimer = stream.toByteCount(frameSize * numSamplesPlaybackLeft) * -1193910629;
										elapsedSamples = 0;
										loopsDone -= 1417540267;
										samplesPlayed = 0;
									} else elapsedSamples += 1753048175;
									voiceIndex -= 795009215;
									voiceIndex = -795009215 * (voiceIndex * 1931440321 % pendingRequests.length);
								}
							} else pendingRequests[voiceIndex * 1931440321] = null;
						} else if (playbackState == PlaybackState.FINISHED && loop && !useLocal && (loopsDone * 1169000445 < -581531817 * loopCount || loopCount * -581531817 < 0)) stream
								.setEnded(true);
					}
				}
			}
		}
		// Counts occupied slots; count_empty stays 1 only if every slot is empty.
		int count_used = 0;
		for (int i = 0; i < pendingRequests.length; i++) {
			if (pendingRequests[i] != null) {
				count_used++;
				count_empty = 0;
			}
		}
		// Readiness happens once: the mix volume must be non-negative, and the ring full or the
		// stream FINISHED or DRAINING. It moves the state to BUFFERED and lets the fill methods
		// start uploading.
		if (!ready && getCurrentVolume(1693782972) >= 0.0F
				&& (count_used >= 824370831 * voiceCount || PlaybackState.FINISHED == playbackState || playbackState == PlaybackState.DRAINING)) {
			ready = true;
			transitionTo(PlaybackStatus.BUFFERED, (byte) 0);
		}
		// Finishing needs an active stream, an empty ring, and a finished handle, the deferred
		// flag or a FINISHED stream, with no loop wraps owed. With loop and useLocal both set this
		// never passes. For a shared handle, the handle is then marked finished, so the decode
		// path of other players on it stops too.
		if (stream.isActive() && count_empty != 0 && (isReadyChecked(1805691246) || deferred || playbackState == PlaybackState.FINISHED)
				&& (!loop || !useLocal && loopsDone * 1169000445 >= -581531817 * loopCount && -581531817 * loopCount >= 0)) {
			transitionTo(PlaybackStatus.FINISHED, (byte) 0);
			fadingIn = false;
			if (useStream) setLoopState((short) 6203);
		}
	}

	/**
	 * Raises or clears the gate that lets streamBlocks queue another raw block.
	 */
	void setNeedsFill(boolean value, int unused) {
		sourceReady = value;
	}

	/**
	 * Runs one update step under the instance lock.
	 */
	public void updateLocked() {
		synchronized (this) {
			update(1188516564);
		}
	}

	/**
	 * Scales samples in place from off to end, stopping at the array length, by gainScale × volume
	 * × the current channel's gain, and moves to the next channel after each sample. 16-bit
	 * samples are little-endian signed pairs, 8-bit ones signed bytes, and any other depth throws.
	 * Example at gain 0.5: bytes 16 and 2 form 528, which scales to 264 and is written back as 8
	 * and 1.
	 */
	void applyGain(byte[] buffer, int off, int end, byte unused) {
		int bufferPos = off;
		int channelIdx = 0;
		int bitsPerSample = stream.getFormat().bitsPerSample * -1500632553;
		while (bufferPos < buffer.length && bufferPos < end) {
			float gain = gainScale * volume * channelGains[channelIdx];
			if (16 == bitsPerSample) {
				// The high byte keeps its sign through the shift, so the bytes 0 and 255 read as
				// −256.
				int sample = (int) (((buffer[bufferPos] & 255) + (buffer[1 + bufferPos] << 8)) * gain);
				buffer[bufferPos++] = (byte) sample;
				buffer[bufferPos++] = (byte) (sample >> 8);
			} else {
				if (bitsPerSample != 8) throw new RuntimeException("");
				byte byteValue = (byte) (int) ((float) buffer[bufferPos] * gain);
				buffer[bufferPos++] = byteValue;
			}
			channelIdx++;
			// channelIdx wraps at channelGains.length, so with two gains successive samples
			// alternate between them.
			channelIdx %= channelGains.length;
		}
	}

	/**
	 * Reads up to the given number of samples from the stream as one packet; the voice loop treats
	 * null as nothing read.
	 */
	PacketBuffer getBlock(int samples, byte unused) {
		return stream.read(samples);
	}

	/**
	 * Same guard as play: it throws from PREPARED onward and otherwise moves to PREPARED.
	 */
	public void playChecked() {
		if (getState(-398993065).order * -849596629 >= PlaybackStatus.PREPARED.order * -849596629) throw new RuntimeException("");
		transitionTo(PlaybackStatus.PREPARED, (byte) 0);
	}

	public PlaybackStatus getStatus() {
		return state;
	}

	/**
	 * Called by update while RELEASING. It applies the same release rule as checkRelease, and
	 * reset always follows it.
	 */
	void releaseHandle(int unused) {
		synchronized (this) {
			if (stream.getState() == PlaybackState.IDLE) {
				if (null != resource) {
					if (loader.getResourceSize(resource, (byte) 18) >= 1112784207 * bufferSize) {
						loader.setResourceLevel(resource, 523972056);
						resource = null;
						transitionTo(PlaybackStatus.IDLE, (byte) 0);
					}
				} else transitionTo(PlaybackStatus.IDLE, (byte) 0);
			}
		}
		reset(427959699);
	}

	/**
	 * Block count of the owner's shared handle, or 0 without a BindingDispatcher owner.
	 * streamBlocks compares it with elapsedSamples.
	 */
	int getRemaining(int unused) {
		if (owner != null && owner instanceof BindingDispatcher) return ((BindingDispatcher) owner).getStream(645744745).getBlockCount((byte) 91);
		return 0;
	}

	public boolean hasVolumeChanged() {
		return volumeChanged;
	}

	/**
	 * Marks the owner's shared handle finished, which makes isReadyChecked return true for every
	 * player on that handle. The voice loop calls it when a player with useStream set finishes.
	 */
	void setLoopState(short unused) {
		synchronized (this) {
			if (owner != null && owner instanceof BindingDispatcher) {
				ResourceHandle handle = ((BindingDispatcher) owner).getStream(645744745);
				if (null != handle) handle.setFinished(true, (byte) -35);
			}
		}
	}

	Object getOwner(byte unused) {
		return owner;
	}

	/**
	 * Returns the player to an unloaded state under the lock. state, resource, loader, stream,
	 * bufferSize and voiceCount are kept. Live requests get resetTimers before the ring is
	 * dropped, the stream is reset, and the listener and owner are cleared.
	 */
	void reset(int unused) {
		synchronized (this) {
			sampleData = null;
			soundId = 0;
			volume = 0.0F;
			gainScale = 0.0F;
			loop = false;
			loopCount = 0;
			rate = 1.0F;
			sampleSource = null;
			sourceIndex = 0;
			bufferOffset = 0;
			if (null != pendingRequests) {
				for (int i = 0; i < pendingRequests.length; i++) {
					if (pendingRequests[i] != null) pendingRequests[i].resetTimers(657380077);
				}
			}
			pendingRequests = null;
			useStream = false;
			readIndex = 0;
			loopStart = 0;
			loopEnd = 0;
			sampleRate = 0;
			channelCount = 0;
			blockCount = 0;
			blockOffsets = null;
			blockSizes = null;
			blockSourceIds = null;
			startOffset = 0;
			fadingIn = false;
			stream.reset();
			sourceReady = false;
			listener = null;
			owner = null;
			writeOffset = 0;
			samplesPlayed = 0;
			samplesQueued = 0;
			deferred = false;
			blockIndex = 0;
			voiceIndex = 0;
			ready = false;
			blockBytesRead = 0;
			// -1 means no mix volume yet, so the voice loop cannot become ready again until a
			// refresh stores a non-negative value.
			setCurrentVolume(-1.0F, (byte) 15);
			volumeChanged = false;
			targetVolume = 0.0F;
			fadeEndTime = 0L;
			fadeStartTime = 0L;
			fadeFromVolume = 0.0F;
			elapsedSamples = 0;
			loopsDone = 0;
		}
	}

	public PlaybackStatus getPlaybackState() {
		return state;
	}

	public PlaybackStatus getCurrentState() {
		return state;
	}

	/**
	 * Same guard as play: it throws from PREPARED onward and otherwise moves to PREPARED.
	 */
	public void playGuarded() {
		if (getState(1286009451).order * -849596629 >= PlaybackStatus.PREPARED.order * -849596629) throw new RuntimeException("");
		transitionTo(PlaybackStatus.PREPARED, (byte) 0);
	}

	PacketBuffer getBlockAt(int samples) {
		return stream.read(samples);
	}

	/**
	 * Same steps as release: it throws before PREPARED, otherwise drops the owner and marks
	 * RELEASING for update to handle.
	 */
	public void clearOwner(byte unused) {
		if (getState(836397565).order * -849596629 < -849596629 * PlaybackStatus.PREPARED.order) throw new RuntimeException("");
		owner = null;
		transitionTo(PlaybackStatus.RELEASING, (byte) 0);
	}

	void setState(PlaybackStatus newState) {
		state = newState;
	}

	/**
	 * Same effect as setLoopState: the owner's shared handle is marked finished when one exists.
	 */
	void enableLoop() {
		synchronized (this) {
			if (owner != null && owner instanceof BindingDispatcher) {
				ResourceHandle handle = ((BindingDispatcher) owner).getStream(645744745);
				if (null != handle) handle.setFinished(true, (byte) -20);
			}
		}
	}

	/**
	 * True only in STOPPED; IDLE and the other states give false.
	 */
	boolean isInIdleState() {
		return state == PlaybackStatus.STOPPED;
	}

	void startFadeLocked() {
		synchronized (this) {
			beginFadeOut((byte) 8);
		}
	}

	/**
	 * Same guard as play: it throws from PREPARED onward and otherwise moves to PREPARED.
	 */
	public void playSynced() {
		if (getState(572880498).order * -849596629 >= PlaybackStatus.PREPARED.order * -849596629) throw new RuntimeException("");
		transitionTo(PlaybackStatus.PREPARED, (byte) 0);
	}

	void setFillRequired(boolean value) {
		sourceReady = value;
	}

	/**
	 * Same fade setup as fadeVolume: a non-positive duration jumps to the target, and a positive
	 * one records the start value and a time window.
	 */
	void fadeToVolume(float target, int duration, byte unused) {
		if (duration <= 0) {
			volume = target;
			targetVolume = volume;
			fadeStartTime = 0L;
			fadeEndTime = 0L;
		} else {
			fadeFromVolume = volume;
			targetVolume = target;
			fadeStartTime = -3200947082662738337L * Clock.getMonotonicTimeAdjusted(-1005195095);
			fadeEndTime = -8580046712308627467L * (duration + fadeStartTime * 1103453120677107103L);
		}
	}

	void updateState(PlaybackStatus newState) {
		state = newState;
	}

	/**
	 * Consumer side of the ring, one upload per call under the lock. It needs a resource with free
	 * space, a request in the readIndex slot and the ready flag. The span is the smaller of the
	 * free space and the request's remaining bytes, adjusted by the request's ping and read
	 * timers. That span is gain-scaled in place and uploaded, and the request is retired once used
	 * up.
	 */
	public void fillBuffer() {
		synchronized (this) {
			if (resource != null) {
				int bufferLeftBytes = loader.getResourceSize(resource, (byte) -19);
				if (bufferLeftBytes > 0) {
					if (pendingRequests != null && pendingRequests[1150994725 * readIndex] != null && ready) {
						// Example: 1000 bytes free, writeOffset 3500 and a 4096-byte request give
						// 3500 + 1000 > 4096, so written is 596. With 5000 free at offset 0 of the
						// same request, written would be the whole 4096.
						int written = bufferLeftBytes + -1041243689 * writeOffset > -1961774223 * pendingRequests[1150994725 * readIndex].buffer.position ? (-1961774223
								* pendingRequests[1150994725 * readIndex].buffer.position)
								- (-1041243689 * writeOffset) : bufferLeftBytes;
						// A non-negative pingTimer strictly inside the span resets writeOffset
						// from it, so the bytes before that mark are not uploaded. written is then
						// recomputed from the new offset.
						if (-1041243689 * writeOffset < pendingRequests[1150994725 * readIndex].pingTimer * 1792696389
								&& written + -1041243689 * writeOffset > pendingRequests[1150994725 * readIndex].pingTimer * 1792696389
								&& pendingRequests[1150994725 * readIndex].pingTimer * 1792696389 >= 0) {
							writeOffset += pendingRequests[1150994725 * readIndex].pingTimer * 1440826179 - writeOffset * 1;
							written = bufferLeftBytes + -1041243689 * writeOffset > pendingRequests[1150994725 * readIndex].buffer.position * -1961774223
									? (pendingRequests[1150994725 * readIndex].buffer.position * -1961774223) - (-1041243689 * writeOffset) : bufferLeftBytes;
						}
						// A non-negative readTimer caps the span at that mark. Example: readTimer
						// 2000, writeOffset 1500 and written 1000 cut written to 500.
						if (written + writeOffset * -1041243689 > pendingRequests[1150994725 * readIndex].readTimer * 735270803
								&& pendingRequests[1150994725 * readIndex].readTimer * 735270803 >= 0) written = (pendingRequests[1150994725 * readIndex].readTimer * 735270803) - (-1041243689 * writeOffset);
						// Gain changes the request's own bytes just before upload. Shared handle
						// blocks are unaffected, because requests hold copies made by getBlockCopy
						// and published blocks are copies made by sendBlock.
						applyGain(pendingRequests[1150994725 * readIndex].buffer.data, -1041243689 * writeOffset, writeOffset * -1041243689 + written, (byte) 38);
						loader.uploadTextureBytes(resource, pendingRequests[1150994725 * readIndex].buffer.data, -1041243689 * writeOffset, written, -778480494);
						writeOffset += 1849008615 * written;
						bufferLeftBytes -= written;
						// The request is retired once fully written or once the readTimer mark is
						// reached. readIndex then moves to the next slot modulo the ring length
						// and writeOffset restarts at 0, which frees the slot for the voice loop.
						if (writeOffset * -1041243689 >= -1961774223 * pendingRequests[1150994725 * readIndex].buffer.position
								|| writeOffset * -1041243689 >= pendingRequests[1150994725 * readIndex].readTimer * 735270803 && pendingRequests[1150994725 * readIndex].readTimer * 735270803 >= 0) {
							pendingRequests[1150994725 * readIndex].resetTimers(457825048);
							pendingRequests[1150994725 * readIndex] = null;
							readIndex -= 420599123;
							readIndex = -420599123 * (readIndex * 1150994725 % pendingRequests.length);
							writeOffset = 0;
						}
					}
				}
			}
		}
	}

	/**
	 * Copies block index from the owner's shared handle into a new PacketBuffer, so the gain
	 * applied later changes only the copy. It returns null without a BindingDispatcher owner.
	 */
	PacketBuffer getBlockCopy(int index, byte unused) {
		if (owner != null && owner instanceof BindingDispatcher) {
			PacketBuffer reference = ((BindingDispatcher) owner).getStream(645744745).getBlock(index, 1954186196);
			PacketBuffer newReference = new PacketBuffer(-1961774223 * reference.position, true);
			newReference.writeBuffer(reference, (byte) -71);
			return newReference;
		}
		return null;
	}

	/**
	 * Same fade setup as fadeVolume: a non-positive duration jumps to the target, and a positive
	 * one opens a time window from the current volume.
	 */
	void fadeVolumeOver(float target, int duration) {
		if (duration <= 0) {
			volume = target;
			targetVolume = volume;
			fadeStartTime = 0L;
			fadeEndTime = 0L;
		} else {
			fadeFromVolume = volume;
			targetVolume = target;
			fadeStartTime = -3200947082662738337L * Clock.getMonotonicTimeAdjusted(-1751555936);
			fadeEndTime = -8580046712308627467L * (duration + fadeStartTime * 1103453120677107103L);
		}
	}

	/**
	 * Same fade setup as fadeVolume, with the end time computed as start plus duration.
	 */
	void fadeVolumeTo(float target, int duration) {
		if (duration <= 0) {
			volume = target;
			targetVolume = volume;
			fadeStartTime = 0L;
			fadeEndTime = 0L;
		} else {
			fadeFromVolume = volume;
			targetVolume = target;
			fadeStartTime = -3200947082662738337L * Clock.getMonotonicTimeAdjusted(-895540943);
			fadeEndTime = -8580046712308627467L * (fadeStartTime * 1103453120677107103L + duration);
		}
	}

	/**
	 * Same steps as release: it throws before PREPARED, otherwise drops the owner and marks
	 * RELEASING.
	 */
	public void clearOwnerSync() {
		if (getState(1269250726).order * -849596629 < -849596629 * PlaybackStatus.PREPARED.order) throw new RuntimeException("");
		owner = null;
		transitionTo(PlaybackStatus.RELEASING, (byte) 0);
	}

	/**
	 * Stores the loader, stream and sizes, starts in IDLE, installs a RefreshListener on the
	 * stream and then runs reset. reset also resets the stream and sets currentVolume to the -1
	 * marker, so a fresh player is never ready before a load and a refresh.
	 */
	public AudioPlayer(EntryKind kind, int bufferSize, int voiceCount, SoundStream stream, LoaderContext loader) {
		voiceIndex = 0;
		blockBytesRead = 0;
		targetVolume = 0.0F;
		fadeEndTime = 0L;
		fadeStartTime = 0L;
		fadeFromVolume = 0.0F;
		elapsedSamples = 0;
		loopsDone = 0;
		this.loader = loader;
		transitionTo(PlaybackStatus.IDLE, (byte) 0);
		this.bufferSize = -101369425 * bufferSize;
		this.voiceCount = 1527085167 * voiceCount;
		this.stream = stream;
		readIndex = 0;
		sourceReady = false;
		this.stream.setListener(new RefreshListener(this));
		this.reset(655863419);
	}

	float getVolumeLevel() {
		return volume;
	}

	/**
	 * Same upload step as fillBuffer: it writes one span of the request at readIndex and retires
	 * the request once it is used up.
	 */
	public void fillBufferTimed() {
		synchronized (this) {
			if (resource != null) {
				int bufferLeftBytes = loader.getResourceSize(resource, (byte) 4);
				if (bufferLeftBytes > 0) {
					if (pendingRequests != null && pendingRequests[1150994725 * readIndex] != null && ready) {
						// written is the free space, unless that would run past the request's end,
						// in which case it is what remains of the request.
						int written = bufferLeftBytes + -1041243689 * writeOffset > -1961774223 * pendingRequests[1150994725 * readIndex].buffer.position ? (-1961774223
								* pendingRequests[1150994725 * readIndex].buffer.position)
								- (-1041243689 * writeOffset) : bufferLeftBytes;
						if (-1041243689 * writeOffset < pendingRequests[1150994725 * readIndex].pingTimer * 1792696389
								&& written + -1041243689 * writeOffset > pendingRequests[1150994725 * readIndex].pingTimer * 1792696389
								&& pendingRequests[1150994725 * readIndex].pingTimer * 1792696389 >= 0) {
							writeOffset += pendingRequests[1150994725 * readIndex].pingTimer * 1440826179 - writeOffset * 1;
							written = bufferLeftBytes + -1041243689 * writeOffset > pendingRequests[1150994725 * readIndex].buffer.position * -1961774223
									? (pendingRequests[1150994725 * readIndex].buffer.position * -1961774223) - (-1041243689 * writeOffset) : bufferLeftBytes;
						}
						if (written + writeOffset * -1041243689 > pendingRequests[1150994725 * readIndex].readTimer * 735270803
								&& pendingRequests[1150994725 * readIndex].readTimer * 735270803 >= 0) written = (pendingRequests[1150994725 * readIndex].readTimer * 735270803) - (-1041243689 * writeOffset);
						applyGain(pendingRequests[1150994725 * readIndex].buffer.data, -1041243689 * writeOffset, writeOffset * -1041243689 + written, (byte) 20);
						loader.uploadTextureBytes(resource, pendingRequests[1150994725 * readIndex].buffer.data, -1041243689 * writeOffset, written, 303767267);
						writeOffset += 1849008615 * written;
						bufferLeftBytes -= written;
						// Retiring frees the slot that the voice loop waits on.
						if (writeOffset * -1041243689 >= -1961774223 * pendingRequests[1150994725 * readIndex].buffer.position
								|| writeOffset * -1041243689 >= pendingRequests[1150994725 * readIndex].readTimer * 735270803 && pendingRequests[1150994725 * readIndex].readTimer * 735270803 >= 0) {
							pendingRequests[1150994725 * readIndex].resetTimers(-903744958);
							pendingRequests[1150994725 * readIndex] = null;
							readIndex -= 420599123;
							readIndex = -420599123 * (readIndex * 1150994725 % pendingRequests.length);
							writeOffset = 0;
						}
					}
				}
			}
		}
	}

	float getCurrentLevel() {
		return volume;
	}

	float getLevel() {
		return volume;
	}

	float getVolumeReading() {
		return volume;
	}

	/**
	 * Same parse as loadStream: the signature, five header ints and a size/id block table. It
	 * returns false with no bytes or no resource, throws on a bad signature and returns true after
	 * a full parse.
	 */
	boolean loadStreamAlt(byte[] data, SampleSource source, int id, float initialVolume, boolean unusedFlag, boolean looping, int loops, float playbackRate, Object newOwner) {
		bytesloop: synchronized (this) {
			if (source != null) {
				sampleData = null;
				sampleSource = source;
			} else sampleData = data;
			owner = newOwner;
			soundId = id * 1879207579;
			volume = initialVolume;
			loop = looping;
			loopCount = 1460753511 * loops;
			rate = playbackRate;
			byte[] bytes = null;
			if (null != sampleData) bytes = sampleData;
			else if (null != sampleSource) {
				sourceIndex = 0;
				bytes = sampleSource.getBlock(sourceIndex * 167684209, -2007175383);
			}
			if (null != bytes) {
				PacketBuffer buffer = new PacketBuffer(bytes);
				// the header starts with a four-byte signature
				if (buffer.readUnsignedByte(-1130636365) == 74 && buffer.readUnsignedByte(-1130636365) == 65 && buffer.readUnsignedByte(-1130636365) == 71
						&& buffer.readUnsignedByte(-1130636365) == 65) {
					loopStart = buffer.readInt(1097722201) * -1071026367;
					loopEnd = buffer.readInt(1097722201) * -1291961793;
					channelCount = buffer.readInt(1097722201) * -1981174547;
					sampleRate = buffer.readInt(1097722201) * 1404710265;
					blockCount = buffer.readInt(1097722201) * 1392392009;
					if (null == resource) {
						resource = loader.createTextureWithParams(1075810533 * channelCount, 506309833 * sampleRate, stream.getFormat(),
								stream.getLayout(), 1112784207 * bufferSize, rate, (byte) 59);
						if (null == resource) {
							transitionTo(PlaybackStatus.FINISHED, (byte) 0);
							return false;
						}
					}
					blockOffsets = new int[756574969 * blockCount];
					blockSizes = new int[756574969 * blockCount];
					blockSourceIds = new int[756574969 * blockCount];
					int blockOffset = -1961774223 * buffer.position + 1757632456 * blockCount;
					for (int block = 0; block < 756574969 * blockCount; block++) {
						blockOffsets[block] = blockOffset;
						blockSizes[block] = buffer.readInt(1097722201);
						blockSourceIds[block] = buffer.readInt(1097722201);
						blockOffset += blockSizes[block];
					}
					startOffset = 1007048727 * buffer.position;
					pendingRequests = new PendingRequest[824370831 * voiceCount];
					channelGains = new float[2];
					for (int i = 0; i < channelGains.length; i++) channelGains[i] = 1.0F;
					if (owner instanceof BindingDispatcher) {
						// The owner's handle decides sharing: useStream follows isStreaming and
						// useLocal is its opposite.
						useStream = ((BindingDispatcher) owner).getStream(645744745).isStreaming(218623581);
						useLocal = !useStream;
					}
					// Loop count goes to the stream only when looping is on; otherwise it gets 0.
					stream.configureLoop(useLocal, this.loop ? -581531817 * loopCount : 0, 1998266561 * loopStart, loopEnd * -1713588801);
					if (sampleSource != null) {
						int cnt = buffer.data.length - 1083637175 * startOffset;
						byte[] out = ByteArrays.allocate(cnt, true, -1490935023);
						System.arraycopy(buffer.data, 1083637175 * startOffset, out, 0, cnt);
						buffer.data = out;
						buffer.position = -384389743 * cnt;
						stream.queue(buffer);
						sourceIndex -= 1569187695;
					} else sourceReady = true;
					break bytesloop;
				}
				throw new RuntimeException("");
			}
			return bytes != null;
		}
        return true;
    }

	/**
	 * Runs beginFadeOut under the instance lock.
	 */
	void startFadeGuarded() {
		synchronized (this) {
			beginFadeOut((byte) 8);
		}
	}

	/**
	 * The single state setter behind every transition. It checks nothing, so the callers' guards
	 * decide which moves happen.
	 */
	void transitionTo(PlaybackStatus newState, byte unused) {
		this.state = newState;
	}

	/**
	 * Moves to STOPPED only from PREPARED onward and only when not already stopped.
	 */
	public void stopIfPlaying() {
		synchronized (this) {
			if (getState(1453097706) != PlaybackStatus.STOPPED && getState(1905608355).order * -849596629 >= PlaybackStatus.PREPARED.order * -849596629)
				transitionTo(PlaybackStatus.STOPPED, (byte) 0);
		}
	}

	/**
	 * Same rule as stop: no change before PREPARED or when already STOPPED.
	 */
	public void stopIfActive() {
		synchronized (this) {
			if (getState(1222139908) != PlaybackStatus.STOPPED && getState(1518406769).order * -849596629 >= PlaybackStatus.PREPARED.order * -849596629) transitionTo(PlaybackStatus.STOPPED, (byte) 0);
		}
	}

	/**
	 * Same rule as stop: no change before PREPARED or when already STOPPED.
	 */
	public void stopIfNotIdle() {
		synchronized (this) {
			if (getState(1007882008) != PlaybackStatus.STOPPED && getState(-293098271).order * -849596629 >= PlaybackStatus.PREPARED.order * -849596629) transitionTo(PlaybackStatus.STOPPED, (byte) 0);
		}
	}

	/**
	 * Replaces the listener and immediately passes it the owner and current channelGains; null
	 * clears it.
	 */
	void bindListener(GainListener newListener) {
		this.listener = newListener;
		if (this.listener != null) this.listener.onGainsChanged(owner, channelGains, null, (byte) 19);
	}

	/**
	 * Replaces the listener and immediately passes it the owner and current channelGains; null
	 * clears it.
	 */
	void setTrackListener(GainListener newListener) {
		this.listener = newListener;
		if (this.listener != null) this.listener.onGainsChanged(owner, channelGains, null, (byte) 117);
	}

	/**
	 * Reports whether the owner's shared handle is marked finished. It is false without a
	 * BindingDispatcher owner or a handle.
	 */
	boolean isReady() {
		synchronized (this) {
			if (owner != null && owner instanceof BindingDispatcher) {
				ResourceHandle handle = ((BindingDispatcher) owner).getStream(645744745);
				if (null != handle) return handle.isFinished(-733412608);
			}
			return false;
		}
	}

	/**
	 * Null gains mean inaudible. The result is true outright if the loop records a gain of at
	 * least 1e-5 whose product with volume beat the running value. Otherwise it is true only when
	 * the largest gain and targetVolume both reach 1e-5, so a sound fading up from silence still
	 * counts. Example: volume 0 with gains {1, 1} gives no positive product, so the result is
	 * targetVolume ≥ 1e-5.
	 */
	boolean isAudible() {
		if (channelGains == null) return false;
		float scaledMax = 0.0F;
		float maxGain = 0.0F;
		for (int i = 0; i < channelGains.length; i++) {
			float gain = channelGains[i];
			if (gain * volume > scaledMax) scaledMax = gain;
			if (gain > maxGain) maxGain = gain;
		}
		if (scaledMax < 1.0E-5F) return maxGain >= 1.0E-5F && targetVolume >= 1.0E-5F;
		return true;
	}

	/**
	 * Calls the listener only while fadingIn is set, the scaled state order is from STARTED up to
	 * but not including FINISHED, a listener exists and no fade is running.
	 */
	void notifyListener() {
		if (fadingIn && getState(839874694).order * -849596629 >= PlaybackStatus.STARTED.order * -849596629
				&& getState(381260896).order * -849596629 < -849596629 * PlaybackStatus.FINISHED.order && listener != null && volume == targetVolume)
			listener.onGainsChanged(owner, channelGains, null, (byte) 20);
	}

	/**
	 * Same audibility rule as isAudible; for example, gains {0, 0} give false whatever the volume.
	 */
	boolean checkAudible() {
		if (channelGains == null) return false;
		float scaledMax = 0.0F;
		float maxGain = 0.0F;
		for (int i = 0; i < channelGains.length; i++) {
			float gain = channelGains[i];
			if (gain * volume > scaledMax) scaledMax = gain;
			if (gain > maxGain) maxGain = gain;
		}
		if (scaledMax < 1.0E-5F) return maxGain >= 1.0E-5F && targetVolume >= 1.0E-5F;
		return true;
	}

	/**
	 * Same computation as updateVolume: the entry or its defaults, times volume and the largest
	 * gain, or -1 when inaudible.
	 */
	void recalcVolume() {
		TableB entry = loader.getDisplayFormat(-937525653).getNodeById(-1176451181 * soundId, 605725890);
		gainScale = entry != null ? entry.getTotalMultiplier() : 1.0F;
		float volume = (entry != null ? entry.getCombinedValueInt(1575260015) : 0.1F) * this.volume;
		float maxGain = channelGains.length > 0 ? 0.0F : 1.0F;
		for (int pos = 0; pos < channelGains.length; pos++) {
			if (channelGains[pos] > maxGain) maxGain = channelGains[pos];
		}
		volume *= maxGain;
		if (!isAudibleFlag((byte) 2)) volume = -1.0F;
		if (getCurrentVolume(1065431356) != volume) {
			setCurrentVolume(volume, (byte) 66);
			volumeChanged = true;
		}
	}

	/**
	 * Same guard as play: it throws from PREPARED onward and otherwise moves to PREPARED.
	 */
	public void playAgain() {
		if (getState(1449212436).order * -849596629 >= PlaybackStatus.PREPARED.order * -849596629) throw new RuntimeException("");
		transitionTo(PlaybackStatus.PREPARED, (byte) 0);
	}

	/**
	 * Same computation as updateVolume. volumeChanged is raised only when the stored value
	 * actually changes.
	 */
	void recomputeVolume() {
		TableB entry = loader.getDisplayFormat(512442996).getNodeById(-1176451181 * soundId, -6720926);
		gainScale = entry != null ? entry.getTotalMultiplier() : 1.0F;
		float volume = (entry != null ? entry.getCombinedValueInt(1575260015) : 0.1F) * this.volume;
		float mul = channelGains.length > 0 ? 0.0F : 1.0F;
		for (int p = 0; p < channelGains.length; p++) {
			if (channelGains[p] > mul) mul = channelGains[p];
		}
		volume *= mul;
		if (!isAudibleFlag((byte) 2)) volume = -1.0F;
		if (getCurrentVolume(1532602122) != volume) {
			setCurrentVolume(volume, (byte) 58);
			volumeChanged = true;
		}
	}

	public float getMixVolume() {
		return currentVolume;
	}

	/**
	 * Stores the mix volume under the lock, as setCurrentVolume does.
	 */
	void setMixVolume(float value) {
		synchronized (this) {
			currentVolume = value;
		}
	}

	public boolean isVolumeDirty() {
		return volumeChanged;
	}

	public boolean hasVolumeChange() {
		return volumeChanged;
	}

	public boolean isVolumeUpdated() {
		return volumeChanged;
	}

	public boolean isVolumeFlagSet() {
		return volumeChanged;
	}

	/**
	 * Same upload step as fillBuffer: at most one span per call, and nothing before the ready flag
	 * is set.
	 */
	public void fillBufferChecked(byte unused) {
		synchronized (this) {
			if (resource != null) {
				int bufferLeftBytes = loader.getResourceSize(resource, (byte) 32);
				if (bufferLeftBytes > 0) {
					if (pendingRequests != null && pendingRequests[1150994725 * readIndex] != null && ready) {
						int written = bufferLeftBytes + -1041243689 * writeOffset > -1961774223 * pendingRequests[1150994725 * readIndex].buffer.position ? (-1961774223
								* pendingRequests[1150994725 * readIndex].buffer.position)
								- (-1041243689 * writeOffset) : bufferLeftBytes;
						if (-1041243689 * writeOffset < pendingRequests[1150994725 * readIndex].pingTimer * 1792696389
								&& written + -1041243689 * writeOffset > pendingRequests[1150994725 * readIndex].pingTimer * 1792696389
								&& pendingRequests[1150994725 * readIndex].pingTimer * 1792696389 >= 0) {
							writeOffset += pendingRequests[1150994725 * readIndex].pingTimer * 1440826179 - writeOffset * 1;
							written = bufferLeftBytes + -1041243689 * writeOffset > pendingRequests[1150994725 * readIndex].buffer.position * -1961774223
									? (pendingRequests[1150994725 * readIndex].buffer.position * -1961774223) - (-1041243689 * writeOffset) : bufferLeftBytes;
						}
						if (written + writeOffset * -1041243689 > pendingRequests[1150994725 * readIndex].readTimer * 735270803
								&& pendingRequests[1150994725 * readIndex].readTimer * 735270803 >= 0) written = (pendingRequests[1150994725 * readIndex].readTimer * 735270803) - (-1041243689 * writeOffset);
						applyGain(pendingRequests[1150994725 * readIndex].buffer.data, -1041243689 * writeOffset, writeOffset * -1041243689 + written, (byte) 109);
						loader.uploadTextureBytes(resource, pendingRequests[1150994725 * readIndex].buffer.data, -1041243689 * writeOffset, written, -590025734);
						writeOffset += 1849008615 * written;
						bufferLeftBytes -= written;
						if (writeOffset * -1041243689 >= -1961774223 * pendingRequests[1150994725 * readIndex].buffer.position
								|| writeOffset * -1041243689 >= pendingRequests[1150994725 * readIndex].readTimer * 735270803 && pendingRequests[1150994725 * readIndex].readTimer * 735270803 >= 0) {
							pendingRequests[1150994725 * readIndex].resetTimers(-1001346446);
							pendingRequests[1150994725 * readIndex] = null;
							readIndex -= 420599123;
							readIndex = -420599123 * (readIndex * 1150994725 % pendingRequests.length);
							writeOffset = 0;
						}
					}
				}
			}
		}
	}

	float getVolumeSample() {
		return volume;
	}

	/**
	 * Runs one update step under the instance lock.
	 */
	public void tick() {
		synchronized (this) {
			update(1801425674);
		}
	}

	/**
	 * Runs one update step under the instance lock.
	 */
	public void pump() {
		synchronized (this) {
			update(613035997);
		}
	}

	/**
	 * Runs one update step under the instance lock.
	 */
	public void refresh() {
		synchronized (this) {
			update(680787735);
		}
	}

	/**
	 * Same block feeding as streamBlocks: one raw block per call while sourceReady is set and the
	 * stream is not DRAINING, with an end marker and a rewind after the last block.
	 */
	void streamNext() {
		synchronized (this) {
			int remaining = getRemaining(-1336125779);
			if (useStream && remaining > elapsedSamples * -1654097265 && stream.isActive()) return;
			PlaybackState playbackState = stream.getState();
			if (sourceReady && playbackState != PlaybackState.DRAINING) {
				if (sampleData != null) {
					if (blockIndex * -854620153 >= blockCount * 756574969) {
						stream.queue(null);
						blockIndex = 0;
					} else {
						if (bufferOffset * 600699897 < 1083637175 * startOffset) bufferOffset = startOffset * 1116179247;
						bufferOffset = (blockOffsets[blockIndex * -854620153] + -1552282955 * blockBytesRead) * -869245367;
						int blockSize = blockSizes[blockIndex * -854620153];
						int bytesLeft = blockSize;
						int endPos = -1552282955 * blockBytesRead + bytesLeft > blockSize ? blockOffsets[blockIndex * -854620153] + blockSize
								: bufferOffset * 600699897 + bytesLeft;
						blockBytesRead += 1600918429 * (600699897 * bufferOffset + bytesLeft > sampleData.length ? sampleData.length - (600699897 * bufferOffset) : bytesLeft);
						PacketBuffer buffer = new PacketBuffer(endPos - bufferOffset * 600699897, true);
						if (sampleData == null) throw new RuntimeException("");
						if (buffer.data == null) throw new RuntimeException("");
						buffer.writeBytes(sampleData, 600699897 * bufferOffset, endPos - bufferOffset * 600699897, 1381886180);
						stream.queue(buffer);
						setNeedsFill(false, 1153652974);
						if (-1552282955 * blockBytesRead >= blockSize) {
							blockIndex -= 1607637577;
							blockBytesRead = 0;
						}
					}
				} else if (sampleSource != null) {
					if (sourceIndex * 167684209 >= 756574969 * blockCount) {
						sourceIndex = 0;
						stream.queue(null);
					} else {
						byte[] bytes = sampleSource.getBlock(blockSourceIds[167684209 * sourceIndex], -1991072882);
						if (null != bytes) {
							PacketBuffer buffer = new PacketBuffer(bytes);
							buffer.position = -384389743 * bytes.length;
							stream.queue(buffer);
							setNeedsFill(false, 1153652974);
							sourceIndex -= 1569187695;
						}
					}
				}
			}
		}
	}

	/**
	 * Same block feeding as streamBlocks, including the early return while the shared handle is
	 * ahead of elapsedSamples.
	 */
	void streamNextAlt() {
		synchronized (this) {
			int remaining = getRemaining(-965130452);
			if (useStream && remaining > elapsedSamples * -1654097265 && stream.isActive()) return;
			PlaybackState playbackState = stream.getState();
			if (sourceReady && playbackState != PlaybackState.DRAINING) {
				if (sampleData != null) {
					if (blockIndex * -854620153 >= blockCount * 756574969) {
						stream.queue(null);
						blockIndex = 0;
					} else {
						if (bufferOffset * 600699897 < 1083637175 * startOffset) bufferOffset = startOffset * 1116179247;
						bufferOffset = (blockOffsets[blockIndex * -854620153] + -1552282955 * blockBytesRead) * -869245367;
						int blockSize = blockSizes[blockIndex * -854620153];
						int bytesLeft = blockSize;
						int endPos = -1552282955 * blockBytesRead + bytesLeft > blockSize ? blockOffsets[blockIndex * -854620153] + blockSize
								: bufferOffset * 600699897 + bytesLeft;
						blockBytesRead += 1600918429 * (600699897 * bufferOffset + bytesLeft > sampleData.length ? sampleData.length - (600699897 * bufferOffset) : bytesLeft);
						PacketBuffer buffer = new PacketBuffer(endPos - bufferOffset * 600699897, true);
						if (sampleData == null) throw new RuntimeException("");
						if (buffer.data == null) throw new RuntimeException("");
						buffer.writeBytes(sampleData, 600699897 * bufferOffset, endPos - bufferOffset * 600699897, 492957499);
						stream.queue(buffer);
						setNeedsFill(false, 1153652974);
						// The block index advances only after the whole block has been counted as
						// read.
						if (-1552282955 * blockBytesRead >= blockSize) {
							blockIndex -= 1607637577;
							blockBytesRead = 0;
						}
					}
				} else if (sampleSource != null) {
					if (sourceIndex * 167684209 >= 756574969 * blockCount) {
						sourceIndex = 0;
						stream.queue(null);
					} else {
						byte[] bytes = sampleSource.getBlock(blockSourceIds[167684209 * sourceIndex], -2132834465);
						if (null != bytes) {
							PacketBuffer buffer = new PacketBuffer(bytes);
							buffer.position = -384389743 * bytes.length;
							stream.queue(buffer);
							setNeedsFill(false, 1153652974);
							sourceIndex -= 1569187695;
						}
					}
				}
			}
		}
	}

	/**
	 * Same producer step as updateVoices: it fills the slot at voiceIndex from the shared handle
	 * or the stream, applies loop marks, then checks readiness and finishing.
	 */
	void processVoices() {
		if (pendingRequests == null) return;
		int count_empty = 1;
		PlaybackState playbackState = stream.getState();
		if (stream.isActive()) {
			if (useStream && canReadAt(-1654097265 * elapsedSamples, 1319842559)) {
				if (pendingRequests[voiceIndex * 1931440321] == null) {
					PacketBuffer buffer = getBlockCopy(-1654097265 * elapsedSamples, (byte) 16);
					if (buffer != null) {
						pendingRequests[voiceIndex * 1931440321] = new PendingRequest(this, buffer, false);
						int frameSize = stream.getFrameSize();
						int dataRead = stream.toSampleCount(pendingRequests[voiceIndex * 1931440321].buffer.position * -1961774223 / frameSize);
						samplesPlayed += -1246247791 * dataRead;
						if (false == useLocal && loop && loopsDone * 1169000445 > 0) {
							if (samplesPlayed * 32275569 < 1998266561 * loopStart) pendingRequests[voiceIndex * 1931440321] = null;
							else if (samplesPlayed * 32275569 >= loopStart * 1998266561 && samplesPlayed * 32275569 - dataRead < loopStart * 1998266561) pendingRequests[voiceIndex
									* 1931440321].pingTimer = stream.toByteCount((samplesPlayed * 32275569 - loopStart * 1998266561) * frameSize) * 649441933;
						}
						// elapsedSamples moves to the next handle block before the wrap check,
						// which may set it back to 0.
						elapsedSamples += 1753048175;
						if (false == useLocal && loop && 32275569 * samplesPlayed >= -1713588801 * loopEnd && (loopsDone * 1169000445 < -581531817 * loopCount || loopCount * -581531817 < 0)) {
							int numSamplesPlaybackLeft = dataRead - (samplesPlayed * 32275569 - loopEnd * -1713588801);
							pendingRequests[voiceIndex * 1931440321].readTimer = stream.toByteCount(numSamplesPlaybackLeft * frameSize) * -1193910629;
							elapsedSamples = 0;
							samplesPlayed = 0;
							loopsDone -= 1417540267;
						}
						if (pendingRequests[voiceIndex * 1931440321] != null) {
							voiceIndex -= 795009215;
							voiceIndex = -795009215 * (voiceIndex * 1931440321 % pendingRequests.length);
						}
					}
				}
			} else if (!isReadyChecked(-40820835) || !useStream) {
				int availableSamples = stream.getAvailable();
				int samplesPerBlock = stream.toSampleCount(bufferSize * 1112784207);
				if (false == deferred) {
					if (null == pendingRequests[voiceIndex * 1931440321]) {
						if (PlaybackState.FINISHED != playbackState && availableSamples > 0) {
							PacketBuffer buffer = getBlock(samplesPerBlock, (byte) 2);
							pendingRequests[voiceIndex * 1931440321] = null != buffer ? new PendingRequest(this, buffer, false) : null;
							int bytes = null != pendingRequests[voiceIndex * 1931440321] ? pendingRequests[voiceIndex * 1931440321].buffer.position * -1961774223
									: 0;
							int frameSize = stream.getFrameSize();
							int dataRead = stream.toSampleCount(bytes / frameSize);
							samplesQueued += -892825939 * dataRead;
							if (samplesQueued * -933100251 > samplesPlayed * 32275569) {
								samplesPlayed += dataRead * -1246247791;
								int leftover = availableSamples - dataRead;
								if (false == useLocal && loop && loopsDone * 1169000445 > 0) {
									if (samplesPlayed * 32275569 < loopStart * 1998266561) pendingRequests[voiceIndex * 1931440321] = null;
									else if (samplesPlayed * 32275569 >= 1998266561 * loopStart && 32275569 * samplesPlayed - dataRead < loopStart * 1998266561) pendingRequests[voiceIndex
											* 1931440321].pingTimer = stream.toByteCount(frameSize * (32275569 * samplesPlayed - 1998266561 * loopStart)) * 649441933;
								}
								if (pendingRequests[voiceIndex * 1931440321] != null) {
									if (useStream && !canReadAt(elapsedSamples * -1654097265, -414081453)) sendBlock(pendingRequests[voiceIndex * 1931440321].buffer, -1210634475);
									if (false == useLocal && loop && samplesPlayed * 32275569 >= loopEnd * -1713588801
											&& (1169000445 * loopsDone < -581531817 * loopCount || -581531817 * loopCount < 0)) {
										int numSamplesPlaybackLeft = dataRead - (32275569 * samplesPlayed - loopEnd * -1713588801);
										pendingRequests[voiceIndex * 1931440321].readTimer = stream.toByteCount(frameSize * numSamplesPlaybackLeft) * -1193910629;
										elapsedSamples = 0;
										loopsDone -= 1417540267;
										samplesPlayed = 0;
									} else elapsedSamples += 1753048175;
									voiceIndex -= 795009215;
									voiceIndex = -795009215 * (voiceIndex * 1931440321 % pendingRequests.length);
								}
							} else pendingRequests[voiceIndex * 1931440321] = null;
						} else if (playbackState == PlaybackState.FINISHED && loop && !useLocal && (loopsDone * 1169000445 < -581531817 * loopCount || loopCount * -581531817 < 0)) stream
								.setEnded(true);
					}
				}
			}
		}
		int count_used = 0;
		for (int i = 0; i < pendingRequests.length; i++) {
			if (pendingRequests[i] != null) {
				count_used++;
				count_empty = 0;
			}
		}
		if (!ready && getCurrentVolume(426369692) >= 0.0F
				&& (count_used >= 824370831 * voiceCount || PlaybackState.FINISHED == playbackState || playbackState == PlaybackState.DRAINING)) {
			ready = true;
			transitionTo(PlaybackStatus.BUFFERED, (byte) 0);
		}
		if (stream.isActive() && count_empty != 0 && (isReadyChecked(-1690691087) || deferred || playbackState == PlaybackState.FINISHED)
				&& (!loop || !useLocal && loopsDone * 1169000445 >= -581531817 * loopCount && -581531817 * loopCount >= 0)) {
			transitionTo(PlaybackStatus.FINISHED, (byte) 0);
			fadingIn = false;
			if (useStream) setLoopState((short) 32708);
		}
	}

	/**
	 * Same check as isReady: whether the owner's shared handle is marked finished.
	 */
	boolean isReadyLocked() {
		synchronized (this) {
			if (owner != null && owner instanceof BindingDispatcher) {
				ResourceHandle handle = ((BindingDispatcher) owner).getStream(645744745);
				if (null != handle) return handle.isFinished(-1666179432);
			}
			return false;
		}
	}

	/**
	 * Same release rule as checkRelease, with reset running afterwards in every case.
	 */
	void checkReleaseLocked() {
		synchronized (this) {
			if (stream.getState() == PlaybackState.IDLE) {
				if (null != resource) {
					if (loader.getResourceSize(resource, (byte) 27) >= 1112784207 * bufferSize) {
						loader.setResourceLevel(resource, 1820827421);
						resource = null;
						transitionTo(PlaybackStatus.IDLE, (byte) 0);
					}
				} else transitionTo(PlaybackStatus.IDLE, (byte) 0);
			}
		}
		reset(764495693);
	}

	/**
	 * Same steps as beginFadeOut: a player that is neither stopped nor yet started moves to
	 * STARTED, sets fadingIn, notifies and refreshes its volume.
	 */
	void beginFadeIn() {
		if (getState(1493618020) == PlaybackStatus.STOPPED) return;
		if (getState(415608637).order * -849596629 >= -849596629 * PlaybackStatus.STARTED.order) return;
		transitionTo(PlaybackStatus.STARTED, (byte) 0);
		fadingIn = true;
		notifyListenerIfReady(-1670781807);
		refreshVolume(-888315790);
	}

	/**
	 * Same steps as beginFadeOut.
	 */
	void beginFadeInAlt() {
		if (getState(256084042) == PlaybackStatus.STOPPED) return;
		if (getState(1378852143).order * -849596629 >= -849596629 * PlaybackStatus.STARTED.order) return;
		transitionTo(PlaybackStatus.STARTED, (byte) 0);
		fadingIn = true;
		notifyListenerIfReady(-1670781807);
		refreshVolume(-888315790);
	}

	/**
	 * Same steps as beginFadeOut, without taking the lock.
	 */
	void beginFadeInSync() {
		if (getState(323700489) == PlaybackStatus.STOPPED) return;
		if (getState(192577479).order * -849596629 >= -849596629 * PlaybackStatus.STARTED.order) return;
		transitionTo(PlaybackStatus.STARTED, (byte) 0);
		fadingIn = true;
		notifyListenerIfReady(-1670781807);
		refreshVolume(-888315790);
	}

	/**
	 * Same fade setup as fadeVolume.
	 */
	void transitionVolume(float target, int duration) {
		if (duration <= 0) {
			volume = target;
			targetVolume = volume;
			fadeStartTime = 0L;
			fadeEndTime = 0L;
		} else {
			fadeFromVolume = volume;
			targetVolume = target;
			fadeStartTime = -3200947082662738337L * Clock.getMonotonicTimeAdjusted(-919130398);
			fadeEndTime = -8580046712308627467L * (duration + fadeStartTime * 1103453120677107103L);
		}
	}

	/**
	 * Drives decoding while playing. Only between STARTED and STOPPED (scaled order) and while
	 * audible, it runs the stream's processing and the voice loop under the lock. It then yields
	 * the thread after releasing the lock, giving other threads a chance to take it, such as those
	 * running the fill methods.
	 */
	public void pumpAndYield() {
		if (getState(314112771).order * -849596629 >= -849596629 * PlaybackStatus.STARTED.order
				&& getState(1400199064).order * -849596629 < -849596629 * PlaybackStatus.STOPPED.order && isAudibleFlag((byte) 2)) {
			synchronized (this) {
				stream.process();
				updateVoices(16711935);
			}
			Thread.yield();
		}
	}

	/**
	 * Same producer step as updateVoices.
	 */
	void processVoicesAlt() {
		if (pendingRequests == null) return;
		int count_empty = 1;
		PlaybackState playbackState = stream.getState();
		if (stream.isActive()) {
			if (useStream && canReadAt(-1654097265 * elapsedSamples, 797412845)) {
				if (pendingRequests[voiceIndex * 1931440321] == null) {
					PacketBuffer buffer = getBlockCopy(-1654097265 * elapsedSamples, (byte) 116);
					if (buffer != null) {
						pendingRequests[voiceIndex * 1931440321] = new PendingRequest(this, buffer, false);
						int frameSize = stream.getFrameSize();
						int dataRead = stream.toSampleCount(pendingRequests[voiceIndex * 1931440321].buffer.position * -1961774223 / frameSize);
						samplesPlayed += -1246247791 * dataRead;
						if (false == useLocal && loop && loopsDone * 1169000445 > 0) {
							if (samplesPlayed * 32275569 < 1998266561 * loopStart) pendingRequests[voiceIndex * 1931440321] = null;
							else if (samplesPlayed * 32275569 >= loopStart * 1998266561 && samplesPlayed * 32275569 - dataRead < loopStart * 1998266561) pendingRequests[voiceIndex
									* 1931440321].pingTimer = stream.toByteCount((samplesPlayed * 32275569 - loopStart * 1998266561) * frameSize) * 649441933;
						}
						elapsedSamples += 1753048175;
						if (false == useLocal && loop && 32275569 * samplesPlayed >= -1713588801 * loopEnd && (loopsDone * 1169000445 < -581531817 * loopCount || loopCount * -581531817 < 0)) {
							int numSamplesPlaybackLeft = dataRead - (samplesPlayed * 32275569 - loopEnd * -1713588801);
							pendingRequests[voiceIndex * 1931440321].readTimer = stream.toByteCount(numSamplesPlaybackLeft * frameSize) * -1193910629;
							elapsedSamples = 0;
							samplesPlayed = 0;
							loopsDone -= 1417540267;
						}
						if (pendingRequests[voiceIndex * 1931440321] != null) {
							voiceIndex -= 795009215;
							voiceIndex = -795009215 * (voiceIndex * 1931440321 % pendingRequests.length);
						}
					}
				}
			} else if (!isReadyChecked(1600681165) || !useStream) {
				int availableSamples = stream.getAvailable();
				int samplesPerBlock = stream.toSampleCount(bufferSize * 1112784207);
				if (false == deferred) {
					if (null == pendingRequests[voiceIndex * 1931440321]) {
						if (PlaybackState.FINISHED != playbackState && availableSamples > 0) {
							PacketBuffer buffer = getBlock(samplesPerBlock, (byte) 18);
							pendingRequests[voiceIndex * 1931440321] = null != buffer ? new PendingRequest(this, buffer, false) : null;
							int bytes = null != pendingRequests[voiceIndex * 1931440321] ? pendingRequests[voiceIndex * 1931440321].buffer.position * -1961774223
									: 0;
							int frameSize = stream.getFrameSize();
							int dataRead = stream.toSampleCount(bytes / frameSize);
							samplesQueued += -892825939 * dataRead;
							if (samplesQueued * -933100251 > samplesPlayed * 32275569) {
								samplesPlayed += dataRead * -1246247791;
								// leftover is computed from the samples the stream reported as
								// available minus those just read.
								int leftover = availableSamples - dataRead;
								if (false == useLocal && loop && loopsDone * 1169000445 > 0) {
									if (samplesPlayed * 32275569 < loopStart * 1998266561) pendingRequests[voiceIndex * 1931440321] = null;
									else if (samplesPlayed * 32275569 >= 1998266561 * loopStart && 32275569 * samplesPlayed - dataRead < loopStart * 1998266561) pendingRequests[voiceIndex
											* 1931440321].pingTimer = stream.toByteCount(frameSize * (32275569 * samplesPlayed - 1998266561 * loopStart)) * 649441933;
								}
								if (pendingRequests[voiceIndex * 1931440321] != null) {
									if (useStream && !canReadAt(elapsedSamples * -1654097265, 1712510580)) sendBlock(pendingRequests[voiceIndex * 1931440321].buffer, -1210634475);
									if (false == useLocal && loop && samplesPlayed * 32275569 >= loopEnd * -1713588801
											&& (1169000445 * loopsDone < -581531817 * loopCount || -581531817 * loopCount < 0)) {
										int numSamplesPlaybackLeft = dataRead - (32275569 * samplesPlayed - loopEnd * -1713588801);
										pendingRequests[voiceIndex * 1931440321].readTimer = stream.toByteCount(frameSize * numSamplesPlaybackLeft) * -1193910629;
										elapsedSamples = 0;
										loopsDone -= 1417540267;
										samplesPlayed = 0;
									} else elapsedSamples += 1753048175;
									voiceIndex -= 795009215;
									voiceIndex = -795009215 * (voiceIndex * 1931440321 % pendingRequests.length);
								}
							} else pendingRequests[voiceIndex * 1931440321] = null;
						} else if (playbackState == PlaybackState.FINISHED && loop && !useLocal && (loopsDone * 1169000445 < -581531817 * loopCount || loopCount * -581531817 < 0)) stream
								.setEnded(true);
					}
				}
			}
		}
		int count_used = 0;
		for (int i = 0; i < pendingRequests.length; i++) {
			if (pendingRequests[i] != null) {
				count_used++;
				count_empty = 0;
			}
		}
		if (!ready && getCurrentVolume(2022928933) >= 0.0F
				&& (count_used >= 824370831 * voiceCount || PlaybackState.FINISHED == playbackState || playbackState == PlaybackState.DRAINING)) {
			ready = true;
			transitionTo(PlaybackStatus.BUFFERED, (byte) 0);
		}
		if (stream.isActive() && count_empty != 0 && (isReadyChecked(24555557) || deferred || playbackState == PlaybackState.FINISHED)
				&& (!loop || !useLocal && loopsDone * 1169000445 >= -581531817 * loopCount && -581531817 * loopCount >= 0)) {
			transitionTo(PlaybackStatus.FINISHED, (byte) 0);
			fadingIn = false;
			if (useStream) setLoopState((short) 18140);
		}
	}

	/**
	 * Same producer step as updateVoices, including the one-time move to BUFFERED.
	 */
	void processVoicesTimed() {
		if (pendingRequests == null) return;
		int count_empty = 1;
		PlaybackState playbackState = stream.getState();
		if (stream.isActive()) {
			if (useStream && canReadAt(-1654097265 * elapsedSamples, 1985653056)) {
				if (pendingRequests[voiceIndex * 1931440321] == null) {
					PacketBuffer buffer = getBlockCopy(-1654097265 * elapsedSamples, (byte) 10);
					if (buffer != null) {
						pendingRequests[voiceIndex * 1931440321] = new PendingRequest(this, buffer, false);
						int frameSize = stream.getFrameSize();
						int dataRead = stream.toSampleCount(pendingRequests[voiceIndex * 1931440321].buffer.position * -1961774223 / frameSize);
						samplesPlayed += -1246247791 * dataRead;
						if (false == useLocal && loop && loopsDone * 1169000445 > 0) {
							if (samplesPlayed * 32275569 < 1998266561 * loopStart) pendingRequests[voiceIndex * 1931440321] = null;
							else if (samplesPlayed * 32275569 >= loopStart * 1998266561 && samplesPlayed * 32275569 - dataRead < loopStart * 1998266561) pendingRequests[voiceIndex
									* 1931440321].pingTimer = stream.toByteCount((samplesPlayed * 32275569 - loopStart * 1998266561) * frameSize) * 649441933;
						}
						elapsedSamples += 1753048175;
						if (false == useLocal && loop && 32275569 * samplesPlayed >= -1713588801 * loopEnd && (loopsDone * 1169000445 < -581531817 * loopCount || loopCount * -581531817 < 0)) {
							int numSamplesPlaybackLeft = dataRead - (samplesPlayed * 32275569 - loopEnd * -1713588801);
							pendingRequests[voiceIndex * 1931440321].readTimer = stream.toByteCount(numSamplesPlaybackLeft * frameSize) * -1193910629;
							elapsedSamples = 0;
							samplesPlayed = 0;
							loopsDone -= 1417540267;
						}
						if (pendingRequests[voiceIndex * 1931440321] != null) {
							voiceIndex -= 795009215;
							voiceIndex = -795009215 * (voiceIndex * 1931440321 % pendingRequests.length);
						}
					}
				}
			} else if (!isReadyChecked(217155142) || !useStream) {
				int availableSamples = stream.getAvailable();
				int samplesPerBlock = stream.toSampleCount(bufferSize * 1112784207);
				if (false == deferred) {
					if (null == pendingRequests[voiceIndex * 1931440321]) {
						if (PlaybackState.FINISHED != playbackState && availableSamples > 0) {
							PacketBuffer buffer = getBlock(samplesPerBlock, (byte) 37);
							pendingRequests[voiceIndex * 1931440321] = null != buffer ? new PendingRequest(this, buffer, false) : null;
							int bytes = null != pendingRequests[voiceIndex * 1931440321] ? pendingRequests[voiceIndex * 1931440321].buffer.position * -1961774223
									: 0;
							int frameSize = stream.getFrameSize();
							int dataRead = stream.toSampleCount(bytes / frameSize);
							samplesQueued += -892825939 * dataRead;
							if (samplesQueued * -933100251 > samplesPlayed * 32275569) {
								samplesPlayed += dataRead * -1246247791;
								// samplesPlayed grows only after the chunk has passed the
								// queued-versus-played test.
								int leftover = availableSamples - dataRead;
								if (false == useLocal && loop && loopsDone * 1169000445 > 0) {
									if (samplesPlayed * 32275569 < loopStart * 1998266561) pendingRequests[voiceIndex * 1931440321] = null;
									else if (samplesPlayed * 32275569 >= 1998266561 * loopStart && 32275569 * samplesPlayed - dataRead < loopStart * 1998266561) pendingRequests[voiceIndex
											* 1931440321].pingTimer = stream.toByteCount(frameSize * (32275569 * samplesPlayed - 1998266561 * loopStart)) * 649441933;
								}
								if (pendingRequests[voiceIndex * 1931440321] != null) {
									if (useStream && !canReadAt(elapsedSamples * -1654097265, -72040603)) sendBlock(pendingRequests[voiceIndex * 1931440321].buffer, -1210634475);
									if (false == useLocal && loop && samplesPlayed * 32275569 >= loopEnd * -1713588801
											&& (1169000445 * loopsDone < -581531817 * loopCount || -581531817 * loopCount < 0)) {
										int numSamplesPlaybackLeft = dataRead - (32275569 * samplesPlayed - loopEnd * -1713588801);
										pendingRequests[voiceIndex * 1931440321].readTimer = stream.toByteCount(frameSize * numSamplesPlaybackLeft) * -1193910629;
										elapsedSamples = 0;
										loopsDone -= 1417540267;
										samplesPlayed = 0;
									} else elapsedSamples += 1753048175;
									voiceIndex -= 795009215;
									voiceIndex = -795009215 * (voiceIndex * 1931440321 % pendingRequests.length);
								}
							} else pendingRequests[voiceIndex * 1931440321] = null;
						} else if (playbackState == PlaybackState.FINISHED && loop && !useLocal && (loopsDone * 1169000445 < -581531817 * loopCount || loopCount * -581531817 < 0)) stream
								.setEnded(true);
					}
				}
			}
		}
		int count_used = 0;
		for (int i = 0; i < pendingRequests.length; i++) {
			if (pendingRequests[i] != null) {
				count_used++;
				count_empty = 0;
			}
		}
		if (!ready && getCurrentVolume(1973137141) >= 0.0F
				&& (count_used >= 824370831 * voiceCount || PlaybackState.FINISHED == playbackState || playbackState == PlaybackState.DRAINING)) {
			ready = true;
			transitionTo(PlaybackStatus.BUFFERED, (byte) 0);
		}
		if (stream.isActive() && count_empty != 0 && (isReadyChecked(478245452) || deferred || playbackState == PlaybackState.FINISHED)
				&& (!loop || !useLocal && loopsDone * 1169000445 >= -581531817 * loopCount && -581531817 * loopCount >= 0)) {
			transitionTo(PlaybackStatus.FINISHED, (byte) 0);
			fadingIn = false;
			if (useStream) setLoopState((short) 31761);
		}
	}

	/**
	 * Same producer step as updateVoices, including the finish check that marks a shared handle
	 * finished.
	 */
	void processVoicesFlagged() {
		if (pendingRequests == null) return;
		int count_empty = 1;
		PlaybackState playbackState = stream.getState();
		if (stream.isActive()) {
			if (useStream && canReadAt(-1654097265 * elapsedSamples, 2071638440)) {
				if (pendingRequests[voiceIndex * 1931440321] == null) {
					PacketBuffer buffer = getBlockCopy(-1654097265 * elapsedSamples, (byte) 8);
					if (buffer != null) {
						pendingRequests[voiceIndex * 1931440321] = new PendingRequest(this, buffer, false);
						int frameSize = stream.getFrameSize();
						int dataRead = stream.toSampleCount(pendingRequests[voiceIndex * 1931440321].buffer.position * -1961774223 / frameSize);
						samplesPlayed += -1246247791 * dataRead;
						if (false == useLocal && loop && loopsDone * 1169000445 > 0) {
							if (samplesPlayed * 32275569 < 1998266561 * loopStart) pendingRequests[voiceIndex * 1931440321] = null;
							else if (samplesPlayed * 32275569 >= loopStart * 1998266561 && samplesPlayed * 32275569 - dataRead < loopStart * 1998266561) pendingRequests[voiceIndex
									* 1931440321].pingTimer = stream.toByteCount((samplesPlayed * 32275569 - loopStart * 1998266561) * frameSize) * 649441933;
						}
						elapsedSamples += 1753048175;
						if (false == useLocal && loop && 32275569 * samplesPlayed >= -1713588801 * loopEnd && (loopsDone * 1169000445 < -581531817 * loopCount || loopCount * -581531817 < 0)) {
							int numSamplesPlaybackLeft = dataRead - (samplesPlayed * 32275569 - loopEnd * -1713588801);
							pendingRequests[voiceIndex * 1931440321].readTimer = stream.toByteCount(numSamplesPlaybackLeft * frameSize) * -1193910629;
							elapsedSamples = 0;
							samplesPlayed = 0;
							loopsDone -= 1417540267;
						}
						if (pendingRequests[voiceIndex * 1931440321] != null) {
							voiceIndex -= 795009215;
							voiceIndex = -795009215 * (voiceIndex * 1931440321 % pendingRequests.length);
						}
					}
				}
			} else if (!isReadyChecked(-1873625160) || !useStream) {
				int availableSamples = stream.getAvailable();
				int samplesPerBlock = stream.toSampleCount(bufferSize * 1112784207);
				if (false == deferred) {
					if (null == pendingRequests[voiceIndex * 1931440321]) {
						if (PlaybackState.FINISHED != playbackState && availableSamples > 0) {
							PacketBuffer buffer = getBlock(samplesPerBlock, (byte) -34);
							pendingRequests[voiceIndex * 1931440321] = null != buffer ? new PendingRequest(this, buffer, false) : null;
							int bytes = null != pendingRequests[voiceIndex * 1931440321] ? pendingRequests[voiceIndex * 1931440321].buffer.position * -1961774223
									: 0;
							int frameSize = stream.getFrameSize();
							int dataRead = stream.toSampleCount(bytes / frameSize);
							samplesQueued += -892825939 * dataRead;
							if (samplesQueued * -933100251 > samplesPlayed * 32275569) {
								samplesPlayed += dataRead * -1246247791;
								int leftover = availableSamples - dataRead;
								if (false == useLocal && loop && loopsDone * 1169000445 > 0) {
									if (samplesPlayed * 32275569 < loopStart * 1998266561) pendingRequests[voiceIndex * 1931440321] = null;
									else if (samplesPlayed * 32275569 >= 1998266561 * loopStart && 32275569 * samplesPlayed - dataRead < loopStart * 1998266561) pendingRequests[voiceIndex
											* 1931440321].pingTimer = stream.toByteCount(frameSize * (32275569 * samplesPlayed - 1998266561 * loopStart)) * 649441933;
								}
								if (pendingRequests[voiceIndex * 1931440321] != null) {
									if (useStream && !canReadAt(elapsedSamples * -1654097265, 1883385224)) sendBlock(pendingRequests[voiceIndex * 1931440321].buffer, -1210634475);
									if (false == useLocal && loop && samplesPlayed * 32275569 >= loopEnd * -1713588801
											&& (1169000445 * loopsDone < -581531817 * loopCount || -581531817 * loopCount < 0)) {
										int numSamplesPlaybackLeft = dataRead - (32275569 * samplesPlayed - loopEnd * -1713588801);
										pendingRequests[voiceIndex * 1931440321].readTimer = stream.toByteCount(frameSize * numSamplesPlaybackLeft) * -1193910629;
										elapsedSamples = 0;
										loopsDone -= 1417540267;
										samplesPlayed = 0;
									} else elapsedSamples += 1753048175;
									voiceIndex -= 795009215;
									voiceIndex = -795009215 * (voiceIndex * 1931440321 % pendingRequests.length);
								}
							} else pendingRequests[voiceIndex * 1931440321] = null;
						} else if (playbackState == PlaybackState.FINISHED && loop && !useLocal && (loopsDone * 1169000445 < -581531817 * loopCount || loopCount * -581531817 < 0)) stream
								.setEnded(true);
					}
				}
			}
		}
		int count_used = 0;
		for (int i = 0; i < pendingRequests.length; i++) {
			if (pendingRequests[i] != null) {
				count_used++;
				count_empty = 0;
			}
		}
		if (!ready && getCurrentVolume(603863332) >= 0.0F
				&& (count_used >= 824370831 * voiceCount || PlaybackState.FINISHED == playbackState || playbackState == PlaybackState.DRAINING)) {
			ready = true;
			transitionTo(PlaybackStatus.BUFFERED, (byte) 0);
		}
		if (stream.isActive() && count_empty != 0 && (isReadyChecked(140784418) || deferred || playbackState == PlaybackState.FINISHED)
				&& (!loop || !useLocal && loopsDone * 1169000445 >= -581531817 * loopCount && -581531817 * loopCount >= 0)) {
			transitionTo(PlaybackStatus.FINISHED, (byte) 0);
			fadingIn = false;
			// The handle is marked finished only for players sharing chunks through it.
			if (useStream) setLoopState((short) 13640);
		}
	}

	/**
	 * Same as pumpAndYield: stream processing and the voice loop under the lock, then a yield.
	 */
	public void pumpAndYieldAlt(int unused) {
		if (getState(-206777314).order * -849596629 >= -849596629 * PlaybackStatus.STARTED.order
				&& getState(816867163).order * -849596629 < -849596629 * PlaybackStatus.STOPPED.order && isAudibleFlag((byte) 2)) {
			synchronized (this) {
				stream.process();
				updateVoices(16711935);
			}
			Thread.yield();
		}
	}

	void assignState(PlaybackStatus newState) {
		state = newState;
	}

	/**
	 * Raises or clears the gate for the next raw block.
	 */
	void setFillPending(boolean value) {
		sourceReady = value;
	}

	/**
	 * Raises or clears the gate for the next raw block.
	 */
	void setRefillFlag(boolean value) {
		sourceReady = value;
	}

	/**
	 * Raises or clears the gate for the next raw block.
	 */
	void setBufferFlag(boolean value) {
		sourceReady = value;
	}

	/**
	 * Same upload step as fillBuffer, under the instance lock.
	 */
	public void fillBufferSync() {
		synchronized (this) {
			if (resource != null) {
				int bufferLeftBytes = loader.getResourceSize(resource, (byte) -28);
				if (bufferLeftBytes > 0) {
					if (pendingRequests != null && pendingRequests[1150994725 * readIndex] != null && ready) {
						int written = bufferLeftBytes + -1041243689 * writeOffset > -1961774223 * pendingRequests[1150994725 * readIndex].buffer.position ? (-1961774223
								* pendingRequests[1150994725 * readIndex].buffer.position)
								- (-1041243689 * writeOffset) : bufferLeftBytes;
						if (-1041243689 * writeOffset < pendingRequests[1150994725 * readIndex].pingTimer * 1792696389
								&& written + -1041243689 * writeOffset > pendingRequests[1150994725 * readIndex].pingTimer * 1792696389
								&& pendingRequests[1150994725 * readIndex].pingTimer * 1792696389 >= 0) {
							writeOffset += pendingRequests[1150994725 * readIndex].pingTimer * 1440826179 - writeOffset * 1;
							written = bufferLeftBytes + -1041243689 * writeOffset > pendingRequests[1150994725 * readIndex].buffer.position * -1961774223
									? (pendingRequests[1150994725 * readIndex].buffer.position * -1961774223) - (-1041243689 * writeOffset) : bufferLeftBytes;
						}
						if (written + writeOffset * -1041243689 > pendingRequests[1150994725 * readIndex].readTimer * 735270803
								&& pendingRequests[1150994725 * readIndex].readTimer * 735270803 >= 0) written = (pendingRequests[1150994725 * readIndex].readTimer * 735270803) - (-1041243689 * writeOffset);
						applyGain(pendingRequests[1150994725 * readIndex].buffer.data, -1041243689 * writeOffset, writeOffset * -1041243689 + written, (byte) 111);
						loader.uploadTextureBytes(resource, pendingRequests[1150994725 * readIndex].buffer.data, -1041243689 * writeOffset, written, 1282626550);
						writeOffset += 1849008615 * written;
						bufferLeftBytes -= written;
						if (writeOffset * -1041243689 >= -1961774223 * pendingRequests[1150994725 * readIndex].buffer.position
								|| writeOffset * -1041243689 >= pendingRequests[1150994725 * readIndex].readTimer * 735270803 && pendingRequests[1150994725 * readIndex].readTimer * 735270803 >= 0) {
							pendingRequests[1150994725 * readIndex].resetTimers(531627064);
							pendingRequests[1150994725 * readIndex] = null;
							readIndex -= 420599123;
							readIndex = -420599123 * (readIndex * 1150994725 % pendingRequests.length);
							writeOffset = 0;
						}
					}
				}
			}
		}
	}

	void setStateValue(PlaybackStatus newState) {
		state = newState;
	}

	/**
	 * Calls the listener with the owner and channelGains only while fadingIn is set, the scaled
	 * state order is from STARTED up to but not including FINISHED, a listener exists and volume
	 * equals targetVolume.
	 */
	void notifyListenerIfReady(int unused) {
		if (fadingIn && getState(1974887592).order * -849596629 >= PlaybackStatus.STARTED.order * -849596629
				&& getState(-332464826).order * -849596629 < -849596629 * PlaybackStatus.FINISHED.order && listener != null && volume == targetVolume)
			listener.onGainsChanged(owner, channelGains, null, (byte) 108);
	}

	/**
	 * Same in-place scaling as applyGain. Example for 8-bit data at gain 0.5: byte -100 becomes
	 * -50.
	 */
	void scaleSamples(byte[] buffer, int off, int end) {
		int bufferPos = off;
		int channelIdx = 0;
		int bitsPerSample = stream.getFormat().bitsPerSample * -1500632553;
		while (bufferPos < buffer.length && bufferPos < end) {
			float gain = gainScale * volume * channelGains[channelIdx];
			if (16 == bitsPerSample) {
				int sample = (int) (((buffer[bufferPos] & 255) + (buffer[1 + bufferPos] << 8)) * gain);
				buffer[bufferPos++] = (byte) sample;
				buffer[bufferPos++] = (byte) (sample >> 8);
			} else {
				if (bitsPerSample != 8) throw new RuntimeException("");
				byte byteValue = (byte) (int) ((float) buffer[bufferPos] * gain);
				buffer[bufferPos++] = byteValue;
			}
			channelIdx++;
			channelIdx %= channelGains.length;
		}
	}

	/**
	 * Same in-place scaling as applyGain; any sample depth other than 8 or 16 bits throws.
	 */
	void scaleSamplesAlt(byte[] buffer, int off, int end) {
		int bufferPos = off;
		int channelIdx = 0;
		int bitsPerSample = stream.getFormat().bitsPerSample * -1500632553;
		while (bufferPos < buffer.length && bufferPos < end) {
			float gain = gainScale * volume * channelGains[channelIdx];
			if (16 == bitsPerSample) {
				int sample = (int) (((buffer[bufferPos] & 255) + (buffer[1 + bufferPos] << 8)) * gain);
				buffer[bufferPos++] = (byte) sample;
				buffer[bufferPos++] = (byte) (sample >> 8);
			} else {
				if (bitsPerSample != 8) throw new RuntimeException("");
				byte byteValue = (byte) (int) ((float) buffer[bufferPos] * gain);
				buffer[bufferPos++] = byteValue;
			}
			channelIdx++;
			channelIdx %= channelGains.length;
		}
	}

	/**
	 * Reads up to the given number of samples from the stream, as getBlock does.
	 */
	PacketBuffer getBlockAtCopy(int samples) {
		return stream.read(samples);
	}

	/**
	 * Tells the voice loop whether the owner's shared handle is finished; false without a
	 * BindingDispatcher owner or a handle.
	 */
	boolean isReadyChecked(int unused) {
		synchronized (this) {
			if (owner != null && owner instanceof BindingDispatcher) {
				ResourceHandle handle = ((BindingDispatcher) owner).getStream(645744745);
				if (null != handle) return handle.isFinished(-1495022836);
			}
			return false;
		}
	}

	/**
	 * Publishes the block's bytes up to its position to the owner's shared handle as a new array
	 * with the same position value. Nothing happens without a BindingDispatcher owner.
	 */
	void sendData(PacketBuffer block) {
		if (null != owner && owner instanceof BindingDispatcher) {
			ResourceHandle handle = ((BindingDispatcher) owner).getStream(645744745);
			byte[] bs = new byte[-1961774223 * block.position];
			System.arraycopy(block.data, 0, bs, 0, -1961774223 * block.position);
			PacketBuffer dup = new PacketBuffer(bs);
			dup.position = 1 * block.position;
			handle.putBlock(dup, -727809868);
		}
	}

	/**
	 * Same publishing step as sendData: the bytes up to the block's position are copied into a new
	 * buffer before putBlock.
	 */
	void sendDataAlt(PacketBuffer block) {
		if (null != owner && owner instanceof BindingDispatcher) {
			ResourceHandle handle = ((BindingDispatcher) owner).getStream(645744745);
			byte[] bs = new byte[-1961774223 * block.position];
			System.arraycopy(block.data, 0, bs, 0, -1961774223 * block.position);
			PacketBuffer dup = new PacketBuffer(bs);
			dup.position = 1 * block.position;
			handle.putBlock(dup, -1569711129);
		}
	}

	/**
	 * Same as getBlockCopy: a copy of the handle's block at index, or null without a
	 * BindingDispatcher owner.
	 */
	PacketBuffer fetchBlock(int index) {
		if (owner != null && owner instanceof BindingDispatcher) {
			PacketBuffer reference = ((BindingDispatcher) owner).getStream(645744745).getBlock(index, 2059161680);
			PacketBuffer newReference = new PacketBuffer(-1961774223 * reference.position, true);
			newReference.writeBuffer(reference, (byte) -39);
			return newReference;
		}
		return null;
	}

	/**
	 * Same as getBlockCopy: a copy of the handle's block at index, or null without a
	 * BindingDispatcher owner.
	 */
	PacketBuffer fetchBlockA(int index) {
		if (owner != null && owner instanceof BindingDispatcher) {
			PacketBuffer reference = ((BindingDispatcher) owner).getStream(645744745).getBlock(index, 1993467816);
			PacketBuffer newReference = new PacketBuffer(-1961774223 * reference.position, true);
			newReference.writeBuffer(reference, (byte) -18);
			return newReference;
		}
		return null;
	}

	/**
	 * Same as getBlockCopy: a copy of the handle's block at index, or null without a
	 * BindingDispatcher owner.
	 */
	PacketBuffer fetchBlockB(int index) {
		if (owner != null && owner instanceof BindingDispatcher) {
			PacketBuffer reference = ((BindingDispatcher) owner).getStream(645744745).getBlock(index, 1978101021);
			PacketBuffer newReference = new PacketBuffer(-1961774223 * reference.position, true);
			newReference.writeBuffer(reference, (byte) -32);
			return newReference;
		}
		return null;
	}

	/**
	 * Same as getRemaining: the shared handle's block count, or 0 without a BindingDispatcher
	 * owner.
	 */
	int getRemainingCount() {
		if (owner != null && owner instanceof BindingDispatcher) return ((BindingDispatcher) owner).getStream(645744745).getBlockCount((byte) -12);
		return 0;
	}

	/**
	 * Same release rule as checkRelease: the resource is freed only once its reported size reaches
	 * bufferSize, and reset always follows.
	 */
	void releaseHandleSync() {
		synchronized (this) {
			if (stream.getState() == PlaybackState.IDLE) {
				if (null != resource) {
					if (loader.getResourceSize(resource, (byte) -113) >= 1112784207 * bufferSize) {
						loader.setResourceLevel(resource, -312983176);
						resource = null;
						transitionTo(PlaybackStatus.IDLE, (byte) 0);
					}
				} else transitionTo(PlaybackStatus.IDLE, (byte) 0);
			}
		}
		reset(434774965);
	}

	/**
	 * Used by the voice loop to publish a decoded chunk. The copy keeps the handle's block apart
	 * from the request buffer that the fill methods later scale in place.
	 */
	void sendBlock(PacketBuffer block, int unused) {
		if (null != owner && owner instanceof BindingDispatcher) {
			ResourceHandle handle = ((BindingDispatcher) owner).getStream(645744745);
			byte[] bs = new byte[-1961774223 * block.position];
			System.arraycopy(block.data, 0, bs, 0, -1961774223 * block.position);
			PacketBuffer dup = new PacketBuffer(bs);
			dup.position = 1 * block.position;
			handle.putBlock(dup, -1700538819);
		}
	}

	/**
	 * Audibility test used by the volume refresh and pumpAndYield. Null gains give false;
	 * otherwise it applies the same gain and targetVolume thresholds of 1e-5 as isAudible.
	 */
	boolean isAudibleFlag(byte unused) {
		if (channelGains == null) return false;
		float scaledMax = 0.0F;
		float maxGain = 0.0F;
		for (int i = 0; i < channelGains.length; i++) {
			float gain = channelGains[i];
			if (gain * volume > scaledMax) scaledMax = gain;
			if (gain > maxGain) maxGain = gain;
		}
		if (scaledMax < 1.0E-5F) return maxGain >= 1.0E-5F && targetVolume >= 1.0E-5F;
		return true;
	}

	/**
	 * Marks the owner's shared handle finished when one exists.
	 */
	void enableLoopSync() {
		synchronized (this) {
			if (owner != null && owner instanceof BindingDispatcher) {
				ResourceHandle handle = ((BindingDispatcher) owner).getStream(645744745);
				if (null != handle) handle.setFinished(true, (byte) -123);
			}
		}
	}

	/**
	 * Same audibility rule as isAudible.
	 */
	boolean hasAudible() {
		if (channelGains == null) return false;
		float scaledMax = 0.0F;
		float maxGain = 0.0F;
		for (int i = 0; i < channelGains.length; i++) {
			float gain = channelGains[i];
			if (gain * volume > scaledMax) scaledMax = gain;
			if (gain > maxGain) maxGain = gain;
		}
		if (scaledMax < 1.0E-5F) return maxGain >= 1.0E-5F && targetVolume >= 1.0E-5F;
		return true;
	}

	Object getSoundObject() {
		return owner;
	}

	/**
	 * Same full reset as reset, including resetting the stream and writing the -1 mix volume
	 * marker.
	 */
	void resetState() {
		synchronized (this) {
			sampleData = null;
			soundId = 0;
			volume = 0.0F;
			gainScale = 0.0F;
			loop = false;
			loopCount = 0;
			rate = 1.0F;
			sampleSource = null;
			sourceIndex = 0;
			bufferOffset = 0;
			if (null != pendingRequests) {
				for (int i = 0; i < pendingRequests.length; i++) {
					if (pendingRequests[i] != null) pendingRequests[i].resetTimers(1677901400);
				}
			}
			pendingRequests = null;
			useStream = false;
			readIndex = 0;
			loopStart = 0;
			loopEnd = 0;
			sampleRate = 0;
			channelCount = 0;
			blockCount = 0;
			blockOffsets = null;
			blockSizes = null;
			blockSourceIds = null;
			startOffset = 0;
			fadingIn = false;
			stream.reset();
			sourceReady = false;
			listener = null;
			owner = null;
			writeOffset = 0;
			samplesPlayed = 0;
			samplesQueued = 0;
			deferred = false;
			blockIndex = 0;
			voiceIndex = 0;
			ready = false;
			blockBytesRead = 0;
			setCurrentVolume(-1.0F, (byte) 17);
			volumeChanged = false;
			targetVolume = 0.0F;
			fadeEndTime = 0L;
			fadeStartTime = 0L;
			fadeFromVolume = 0.0F;
			elapsedSamples = 0;
			loopsDone = 0;
		}
	}

	/**
	 * Pushes the id of the component in the active frame, the secondary one when useSecondaryFrame
	 * is set, onto the int stack.
	 */
	static final void pushTrackLength(ScriptContext context, int unused) {
		ComponentRef component
				= (context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame).component;
		// The stack counter is advanced first, and the value lands in the slot just below the new
		// size.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 559557539 * component.id;
	}

	/**
	 * Pushes three values, 1 or 0 for each capability flag in order, so a script pops them in
	 * reverse.
	 */
	static final void pushPlatformFlags(ScriptContext context, byte unused) {
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = RequestQueue.capabilities.isFirstFlagSet(851401691) ? 1 : 0;
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = RequestQueue.capabilities.isSecondFlagSet(-998826962) ? 1 : 0;
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = RequestQueue.capabilities.isThirdFlagSet(917977780) ? 1 : 0;
	}

	/**
	 * Pops a flag index and an enable value; index 0, 1 or 2 picks the AudioSettings flag and only
	 * the value 1 enables it. Any other index throws. Example: a stack ending in 2, 1 sets
	 * thirdFlag to true.
	 */
	static final void setAudioFlags(ScriptContext context, byte unused) {
		context.intStackSize -= -1140365234;
		// The index is the deeper of the two popped values and the enable value the top one.
		int flagIndex = context.intStack[2028895127 * context.intStackSize];
		boolean enabled = 1 == context.intStack[1 + 2028895127 * context.intStackSize];
		if (0 == flagIndex) AudioSettings.firstFlag = enabled;
		else if (1 == flagIndex) AudioSettings.secondFlag = enabled;
		else {
			if (2 != flagIndex) throw new RuntimeException();
			AudioSettings.thirdFlag = enabled;
		}
	}

	/**
	 * Re-applies the window region from the stored window mode with -1 for the next two arguments.
	 * It does so only when LoaderUtils is enabled and a full-screen frame exists, and the context
	 * is not read.
	 */
	static final void showFrame(ScriptContext context, byte unused) {
		if (LoaderUtils.enabled && ModelSettings.fullScreenFrame != null)
			LinkedNodeList.setupRegion(SettingsHolder.settings.windowMode.getValue(488521914), -1, -1, false, (byte) 74);
	}

	/**
	 * Pops a component id and passes the component, the panel chosen by the id's upper 16 bits,
	 * and the context on. Example: id 327683 selects panels[5].
	 */
	static final void invokeScript(ScriptContext context, byte unused) {
		int id = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		StatTracker.opLoadStringArgument(ComponentRef.getComponentById(id), ComponentRef.panels[id >> 16], context, -235445674);
	}

	/**
	 * Clears the CacheKey cache and sets Guard.frozen to false; the context is not read.
	 */
	static final void resetInput(ScriptContext context, int unused) {
		CacheKey.clearCache(563849823);
		Guard.frozen = false;
	}
}
