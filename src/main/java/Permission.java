import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggPage;
import jagtheora.ogg.OggStreamState;
import jagtheora.ogg.OggSyncState;

import java.io.IOException;

public abstract class Permission {

	static final int item = 50;     // 音频缓冲区样本的阈值, 缓冲区样本达到这个值时停止处理 Ogg 流
	static final int extra = 10;        // 每次最多处理的视频帧数

	OggSyncState oggSyncState;      // 用于读取和同步OGG数据
	OggPage oggPage;          // 当前处理的OGG页面
	OggPacket oggPacket;        // 当前处理的OGG包
	byte[] buffer;          // 用于存储从数据源读取的字节
	NodeHashTable streams;      // 存储所有媒体轨道的哈希表
	boolean endOfInput;             // 输入流是否结束的标志
	boolean closed;             // 是否已经关闭的标志
	TheoraVideoDecoder videoTrack;          // 视频轨道
	VorbisStreamDecoder audioTrack;          // 音频轨道
	boolean paused;             // 播放是否暂停的标志
	boolean pageHeld;               // 是否保持当前处理的页面
	OggSubtitleStream subtitleTrack;    // 字幕轨道
	String subtitleLanguage;        // 字幕语言

	public void pump() throws IOException {
		if (paused) {
			return;
		}

		while (!closed) {
			MediaTrack streamState;
			if (!pageHeld) { // 如果当前页面还没有被持有
				streamState = readTrack(2136254918);     // 读取下一轨道
				if (null == streamState) {
					if (endOfInput) { // 如果输入流结束
						flushAll(2050738275);  // 刷新所有的缓冲
					}
					return;
				}
				if (null == streamState) {
					throw new IllegalStateException();
				}
				pageHeld = true;
			} else { // 如果当前页面已经被持有
				streamState = (MediaTrack) streams.findNode(oggPage.getSerialNumber());
			}

			if (streamState == audioTrack) { // 如果当前流状态是音频轨道
				if (audioTrack.getBufferedSamples(377120142) >= item) { // 如果音频缓冲区中的样本数已经足够
					return; // 退出
				}
				while (audioTrack.oggStreamState.packetOut(oggPacket) == 1) { // 从音频轨道中读取一个包
					audioTrack.decodePacket(oggPacket, 1239954328); // 解码这个包
					drainSubtitles(-2093965191); // 处理字幕
					if (null != videoTrack) {
						double currentFrameTime = videoTrack.getFrameTime((byte) 26); // 获取当前视频帧时间
						for (int i = 0; i < extra; ++i) {
							if (!isBufferLow(-1651885061)) {  // 如果视频缓冲区不低
								break;
							}
							feedVideoFrame(1819503521);    // 处理视频帧
							if (closed) {
								return;
							}
						}
						if (currentFrameTime < videoTrack.getFrameTime((byte) 14)) { // 如果视频帧时间已经前进
							return;
						}
					}

					if (audioTrack.getBufferedSamples(16826274) >= item) { // 如果音频缓冲区中的样本数已经足够
						return;
					}
				}
			} else if (streamState instanceof OggSubtitleStream) { // 如果当前流状态是字幕轨道
				drainSubtitles(-2093965191);   // 处理字幕
			} else if (videoTrack != streamState) { // 如果当前流状态不是视频轨道
				while (streamState.oggStreamState.packetOut(oggPacket) == 1) { // 从流状态中读取一个包
					if ((streamState.packetCount * -1058950957) == 1 && streamState instanceof OggSubtitleStream) { // 如果流状态是字幕轨道并且处于特定阶段
						setSubtitleLanguage(subtitleLanguage, (short) 29562);  // 设置字幕语言
					}
					streamState.decodePacket(oggPacket, 357627939);  // 解码这个包
				}
			} else if (null == audioTrack && !paused) { // 如果当前流状态是视频轨道, 并且没有音频轨道且没有暂停
				for (int i = 0; i < extra; ++i) {
					if (!isBufferLow(-1064110268)) { // 如果视频缓冲区不低
						break;
					}
					feedVideoFrame(1716173030); // 处理视频帧
					if (closed) {
						return;
					}
				}
				return;
			}
			pageHeld = false;
		}
	}

	public void pumpWithFlag(byte unused) throws IOException {
		if (paused) {
			return;
		}

		while (!closed) {
			MediaTrack ogvStream;
			if (!pageHeld) {
				ogvStream = readTrack(2144429320);   // 读取流
				if (null == ogvStream) {
					if (endOfInput) {
						flushAll(-626108616);
					}
					return;
				}
				if (null == ogvStream) {
					throw new IllegalStateException();
				}
				pageHeld = true;
			} else {
				ogvStream = (MediaTrack) streams.findNode(oggPage.getSerialNumber());
			}
			if (ogvStream == audioTrack) {
				if (audioTrack.getBufferedSamples(-1773305463) >= item) {
					return;
				}
				while (audioTrack.oggStreamState.packetOut(oggPacket) == 1) {
					audioTrack.decodePacket(oggPacket, 478941233);
					drainSubtitles(-2093965191);
					if (null != videoTrack) {
						double t = videoTrack.getFrameTime((byte) 90);
						for (int i = 0; i < extra; ++i) {
							if (!isBufferLow(-626979748)) {
								break;
							}
							feedVideoFrame(1778075879);
							if (closed) {
								return;
							}
						}
						if (t < videoTrack.getFrameTime((byte) 23)) {
							return;
						}
					}
					if (audioTrack.getBufferedSamples(1115722165) >= item) {
						return;
					}
				}
			} else if (ogvStream instanceof OggSubtitleStream) {
				drainSubtitles(-2093965191);
			} else if (videoTrack != ogvStream) {
				while (ogvStream.oggStreamState.packetOut(oggPacket) == 1) {
					if ((ogvStream.packetCount * -1058950957) == 1 && ogvStream instanceof OggSubtitleStream) {
						setSubtitleLanguage(subtitleLanguage, (short) 26395);
					}
					ogvStream.decodePacket(oggPacket, 2049303930);
				}
			} else if (null == audioTrack && !paused) {
				for (int i = 0; i < extra; ++i) {
					if (!isBufferLow(-1066482011)) {
						break;
					}
					feedVideoFrame(1865331525);
					if (closed) {
						return;
					}
				}
				return;
			}
			pageHeld = false;
		}
	}

	public void releaseAll(byte unused) {
		if (closed) {
			return;
		}
		MediaTrack ogvc = (MediaTrack) streams.resetAndFirst(-1739726111);
		while (ogvc != null) {
			ogvc.shutdown(-1891789874);
			ogvc.oggStreamState.method7231();
			ogvc = (MediaTrack) streams.nextNode(-2017830006);
		}
		oggPacket.method7231();
		oggPage.method7231();
		oggSyncState.method7231();
		closed = true;
	}

	public TheoraVideoDecoder getVideoTrack() {
		return videoTrack;
	}

	public TheoraVideoDecoder getVideoTrackAt(int unused) {
		return videoTrack;
	}

	public VorbisStreamDecoder getAudioTrack(byte unused) {
		return audioTrack;
	}


	public double getPlaybackTime() {
		if (null != audioTrack) {
			return audioTrack.getPlaybackTime(-1264382137);
		} else if (videoTrack != null) {
			return videoTrack.getFrameTime((byte) -14);
		} else {
			return 0.0;
		}
	}

	boolean isBufferLowAlt() {
		if (null != audioTrack) {
			return !videoTrack.isReady((byte) 66) || getCurrentTime(-1753264340) > videoTrack.getFrameTime((byte) 22);
		} else {
			double frameRate = videoTrack.getFrameRateAlt(-1554851149);
			return frameRate == 0.0 || Clock.getMonotonicTimeAdjusted(-1210948244) >= videoTrack.getLastPacketTime((byte) -104) + 1000.0 / frameRate;
		}
	}

	public TheoraVideoDecoder getVideoTrackCurrent() {
		return videoTrack;
	}

	public OggSubtitleStream getSubtitleTrack(int unused) {
		return subtitleTrack;
	}

	public boolean isFinished() {
		if (closed || endOfInput) {
			if (audioTrack == null || audioTrack.getBufferedSamples(-208221686) <= 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean isFinishedAlt() {
		if (closed || endOfInput) {
			if (audioTrack == null || audioTrack.getBufferedSamples(-1916253114) <= 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean isFinishedSecond() {
		if (closed || endOfInput) {
			if (audioTrack == null || audioTrack.getBufferedSamples(248656577) <= 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean isFinishedThird() {
		if (closed || endOfInput) {
			if (audioTrack == null || audioTrack.getBufferedSamples(-2022266713) <= 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public void setSubtitleLanguage(String language, short flags) {
		subtitleLanguage = language;
		if (null == subtitleLanguage) {
			subtitleTrack = null;
		} else {
			if (null != subtitleTrack && !subtitleLanguage.equals(subtitleTrack.getLanguageTag((byte) 87))) {
				subtitleTrack = null;
			}
			if (null == subtitleTrack) {
				MediaTrack ogvc = (MediaTrack) streams.resetAndFirst(-1771124563);
				while (ogvc != null) {
					if (ogvc instanceof OggSubtitleStream) {
						OggSubtitleStream ogvst = (OggSubtitleStream) ogvc;
						if (subtitleLanguage.equals(ogvst.getLanguageTag((byte) 50))) {
							subtitleTrack = ogvst;
							break;
						}
					}
					ogvc = (MediaTrack) streams.nextNode(-2083700340);
				}
			}
		}
	}

	public void selectSubtitleLanguage(String language) {
		subtitleLanguage = language;
		if (null == subtitleLanguage) {
			subtitleTrack = null;
		} else {
			if (null != subtitleTrack && !subtitleLanguage.equals(subtitleTrack.getLanguageTag((byte) 112))) {
				subtitleTrack = null;
			}
			if (null == subtitleTrack) {
				MediaTrack ogvc = (MediaTrack) streams.resetAndFirst(-1731428083);
				while (ogvc != null) {
					if (ogvc instanceof OggSubtitleStream) {
						OggSubtitleStream ogvst = (OggSubtitleStream) ogvc;
						if (subtitleLanguage.equals(ogvst.getLanguageTag((byte) 5))) {
							subtitleTrack = ogvst;
							break;
						}
					}
					ogvc = (MediaTrack) streams.nextNode(1171230214);
				}
			}
		}
	}

	public double getCurrentTime(int unused) {
		if (null != audioTrack) {
			return audioTrack.getPlaybackTime(-1264382137);
		} else if (videoTrack != null) {
			return videoTrack.getFrameTime((byte) 91);
		} else {
			return 0.0;
		}
	}

	/**
	 * The sound output this stream's decoded audio is played into (Sources.provider); null plays
	 * the stream without sound.
	 */
	AudioMixer audioSource;

	public void attachSource(AudioMixer source, short dummy) {
		audioSource = source;
	}

	public void togglePaused(boolean b, int unused) {
		if (null != audioTrack) {
			SampleQueue audioOutput = audioTrack.getAudioOutput((byte) -53);
			if (null != audioOutput) {
				audioOutput.resetFlag(b, (byte) 1);
			}
		}
		paused = !paused;
	}

	abstract int readBytes(byte[] buffer) throws IOException;
	abstract int readBytesAlt(byte[] buffer) throws IOException;

	void drainTracksMore() {
		MediaTrack oggStream = (MediaTrack) streams.resetAndFirst(-1641606367);
		while (oggStream != null) {
			if (videoTrack != oggStream) {
				while (oggStream.oggStreamState.packetOut(oggPacket) == 1) {
					oggStream.decodePacket(oggPacket, 464884853);
				}
			}
			oggStream = (MediaTrack) streams.nextNode(404809497);
		}
		if (videoTrack == null) {
			return;
		}
		for (int i = 0; i < extra; ++i) {
			if (!isBufferLow(-436646615)) {
				return;
			}
			if (videoTrack.oggStreamState.packetOut(oggPacket) != 1) {
				releaseAll((byte) 15);
				return;
			}
			videoTrack.decodePacket(oggPacket, 1225037551);
		}
	}

	void flushAll(int dummy) {
		MediaTrack oggStream = (MediaTrack) streams.resetAndFirst(-1551192744);
		while (oggStream != null) {
			if (videoTrack != oggStream) {
				while (oggStream.oggStreamState.packetOut(oggPacket) == 1) {
					oggStream.decodePacket(oggPacket, 2118058974);
				}
			}
			oggStream = (MediaTrack) streams.nextNode(836522368);
		}
		if (videoTrack == null) {
			return;
		}
		for (int i = 0; i < extra; i++) {
			if (!isBufferLow(-1975230772)) {
				return;
			}
			if (videoTrack.oggStreamState.packetOut(oggPacket) != 1) {
				releaseAll((byte) 15);
				return;
			}
			videoTrack.decodePacket(oggPacket, 1292962803);
		}
	}

	void drainTracksAlt() {
		MediaTrack oggStream = (MediaTrack) streams.resetAndFirst(-2018264668);
		while (oggStream != null) {
			if (videoTrack != oggStream) {
				while (oggStream.oggStreamState.packetOut(oggPacket) == 1) {
					oggStream.decodePacket(oggPacket, 2083717597);
				}
			}
			oggStream = (MediaTrack) streams.nextNode(-69284223);
		}
		if (videoTrack == null) {
			return;
		}
		for (int i = 0; i < extra; ++i) {
			if (!isBufferLow(-629663805)) {
				return;
			}
			if (videoTrack.oggStreamState.packetOut(oggPacket) != 1) {
				releaseAll((byte) 15);
				return;
			}
			videoTrack.decodePacket(oggPacket, 983235740);
		}
	}

	void drainTracksAgain() {
		MediaTrack oggStream = (MediaTrack) streams.resetAndFirst(-2022731491);
		while (oggStream != null) {
			if (videoTrack != oggStream) {
				while (oggStream.oggStreamState.packetOut(oggPacket) == 1) {
					oggStream.decodePacket(oggPacket, 625444693);
				}
			}
			oggStream = (MediaTrack) streams.nextNode(-1811732843);
		}
		if (videoTrack == null) {
			return;
		}
		for (int i = 0; i < extra; ++i) {
			if (!isBufferLow(-1000890434)) {
				return;
			}
			if (videoTrack.oggStreamState.packetOut(oggPacket) != 1) {
				releaseAll((byte) 15);
				return;
			}
			videoTrack.decodePacket(oggPacket, 836635740);
		}
	}

	void drainTracks() {
		MediaTrack ogvc = (MediaTrack) streams.resetAndFirst(-1855322067);
		while (ogvc != null) {
			if (videoTrack != ogvc) {
				while (ogvc.oggStreamState.packetOut(oggPacket) == 1) {
					ogvc.decodePacket(oggPacket, 1419037349);
				}
			}
			ogvc = (MediaTrack) streams.nextNode(-132142371);
		}
		if (videoTrack == null) {
			return;
		}
		for (int i = 0; i < extra; ++i) {
			if (!isBufferLow(175884913)) {
				return;
			}
			if (videoTrack.oggStreamState.packetOut(oggPacket) != 1) {
				releaseAll((byte) 15);
				return;
			}
			videoTrack.decodePacket(oggPacket, 640266478);
		}
	}

	void drainSubtitleTracks() {
		MediaTrack ogvc = (MediaTrack) streams.resetAndFirst(-1812225703);
		while (null != ogvc) {
			if (ogvc instanceof OggSubtitleStream) {
				OggSubtitleStream ogvst = (OggSubtitleStream) ogvc;
				while (ogvst.packetCount * -1058950957 <= 8 || getCurrentTime(-1515196148) > ogvst.getEndTime(927169924)) {
					if (ogvst.oggStreamState.packetOut(oggPacket) != 1) {
						break;
					}
					ogvst.decodePacket(oggPacket, 1118063297);
				}
			}
			ogvc = (MediaTrack) streams.nextNode(-1786317147);
		}
		setSubtitleLanguage(subtitleLanguage, (short) 26087);
	}

	void drainSubtitleTracksAlt() {
		MediaTrack ogvc = (MediaTrack) streams.resetAndFirst(-2105393304);
		while (null != ogvc) {
			if (ogvc instanceof OggSubtitleStream) {
				OggSubtitleStream ogvst = (OggSubtitleStream) ogvc;
				while (ogvst.packetCount * -1058950957 <= 8 || getCurrentTime(-940883657) > ogvst.getEndTime(1286769387)) {
					if (ogvst.oggStreamState.packetOut(oggPacket) != 1) {
						break;
					}
					ogvst.decodePacket(oggPacket, 285721685);
				}
			}
			ogvc = (MediaTrack) streams.nextNode(1390704492);
		}
		setSubtitleLanguage(subtitleLanguage, (short) -10805);
	}

	void drainSubtitleTracksAgain() {
		MediaTrack ogvc = (MediaTrack) streams.resetAndFirst(-1785610834);
		while (null != ogvc) {
			if (ogvc instanceof OggSubtitleStream) {
				OggSubtitleStream ogvst = (OggSubtitleStream) ogvc;
				while (ogvst.packetCount * -1058950957 <= 8 || getCurrentTime(257022824) > ogvst.getEndTime(1084121201)) {
					if (ogvst.oggStreamState.packetOut(oggPacket) != 1) {
						break;
					}
					ogvst.decodePacket(oggPacket, 1824989517);
				}
			}
			ogvc = (MediaTrack) streams.nextNode(-265075392);
		}
		setSubtitleLanguage(subtitleLanguage, (short) 20335);
	}

	void drainSubtitles(int unused) {
		MediaTrack ogvc = (MediaTrack) streams.resetAndFirst(-1918014958);
		while (null != ogvc) {
			if (ogvc instanceof OggSubtitleStream) {
				OggSubtitleStream ogvst = (OggSubtitleStream) ogvc;
				while (ogvst.packetCount * -1058950957 <= 8 || getCurrentTime(283076193) > ogvst.getEndTime(995390248)) {
					if (ogvst.oggStreamState.packetOut(oggPacket) != 1) {
						break;
					}
					ogvst.decodePacket(oggPacket, 836430621);
				}
			}
			ogvc = (MediaTrack) streams.nextNode(-611228204);
		}
		setSubtitleLanguage(subtitleLanguage, (short) -1760);
	}

	static final void scriptSetDelay(ScriptContext ctx, byte dummy) throws CameraException {
		ctx.intStackSize -= 1577301031;
		int delay = ctx.intStack[ctx.intStackSize * 2028895127];
		// The camera's transition time in seconds (as IsaacCipher.applyPositionScript sets it).
		CameraSystem.camera.requireModifiable((float) delay / 1000.0F, 157101379);
	}

	static final void scriptPlayAt(ScriptContext ctx, int dummy) throws CameraException {
		ctx.intStackSize -= 2014236828;
		float x = ctx.intStack[ctx.intStackSize * 2028895127];
		float y = ctx.intStack[1 + ctx.intStackSize * 2028895127];
		float z = ctx.intStack[2 + ctx.intStackSize * 2028895127];
		float duration = ctx.intStack[3 + ctx.intStackSize * 2028895127];
		// Both lerp endpoints go to the point, with the duration in seconds.
		CameraSystem.camera.setLerp(PathSegment.acquireAt(x, y, z), duration / 1000.0F, (byte) -63);
	}

	boolean isBufferLow(int unused) {
		if (null != audioTrack) {
			return !videoTrack.isReady((byte) -53) || getCurrentTime(-1230110983) > videoTrack.getFrameTime((byte) 62);
		} else {
			double frameRate = videoTrack.getFrameRateAlt(1262762965);
			return frameRate == 0.0 || Clock.getMonotonicTimeAdjusted(264954896) >= videoTrack.getLastPacketTime((byte) -110) + 1000.0 / frameRate;
		}
	}

	Permission(int bufLen) {
		try {
			MaskedGlyphFont.getDefaultDataSource(6838043).loadLibrary("jagtheora", -63298480);
		} catch (LibraryLoadException e) {
			throw new RuntimeException("", e);
		}
		buffer = new byte[bufLen];
		oggSyncState = new OggSyncState();
		oggPage = new OggPage();
		oggPacket = new OggPacket();
		streams = new NodeHashTable(8);
	}

	public TheoraVideoDecoder getVideoTrackAlt() {
		return videoTrack;
	}

	/** classify, under the name the script ops call it by. */
	public static int getPermissionType(MenuEntry operand, byte unused) {
		return classify(operand, unused);
	}

	public static int classify(MenuEntry operand, byte unused) {
		if (ClientProtLoader.disabled) {
			return 6;
		} else if (operand == null) {
			return 0;
		} else {
			int opcode = -2030053585 * operand.type;
			if (VisibilityCheck.isSceneOpcode(opcode, (byte) 23)) {
				return 1;
			} else if (Clock2.isOperationCode(opcode, 467961387)) {
				return 2;
			} else if (RegionFlagHelper.isSpecialCode(opcode, -1951932414)) {
				return 3;
			} else if (ListenerPollTask.isControlKey(opcode, 697003602)) {
				return 4;
			} else if (ClientAlphaSource.isOpcodeRange(opcode, -2019224615)) {
				return 7;
			} else {
				return opcode == 16 ? 8 : 5;
			}
		}
	}

	static final void scriptResetPlayers(ScriptContext ctx, int dummy) {
		// Guess: the login link's reset (no caller in the tree runs it otherwise).
		LoginStateHandler.resetSessionState();
	}

	public static String normalizeText(CharSequence text, OptionKind kind, byte unused) {
		if (null == text) {
			return null;
		} else {
			int start = 0;
			int end;
			for (end = text.length(); start < end && RenderResource.isWhitespace(text.charAt(start), -1556703714); ++start) {
			}

			while (end > start && RenderResource.isWhitespace(text.charAt(end - 1), -1265397442)) {
				--end;
			}

			int trimmedLength = end - start;
			if (trimmedLength >= 1 && trimmedLength <= CollisionResolver.getStateIndex(kind, (byte) -89)) {
				StringBuilder builder = new StringBuilder(trimmedLength);

				for (int i = start; i < end; ++i) {
					char c = text.charAt(i);
					if (FetchTask.isAllowedChar(c, (byte) -112)) {
						char mapped = VisibilityCheck.mapCharacter(c, (byte) -109);
						if ('\u0000' != mapped) {
							builder.append(mapped);
						}
					}
				}

				if (builder.length() == 0) {
					return null;
				} else {
					return builder.toString();
				}
			} else {
				return null;
			}
		}
	}

	MediaTrack readTrack(int unused) throws IOException {
		if (closed) {
			throw new IllegalStateException();
		} else if (endOfInput) {
			return null;
		} else {
			while (oggSyncState.pageOut(oggPage) <= 0) {
				int bytesRead = readChunk(buffer, -1040873506);
				if (bytesRead == -1) {
					endOfInput = true;
					return null;
				}
				if (bytesRead == 0) {
					return null;
				}
				if (!oggSyncState.write(buffer, bytesRead)) {
					throw new RuntimeException("");
				}
			}
			int serialNumber = oggPage.getSerialNumber();
			MediaTrack track;
			if (oggPage.isBOS()) {
				OggStreamState state = new OggStreamState(serialNumber);
				if (!state.pageIn(oggPage)) {
					throw new IllegalStateException();
				}
				if (state.packetPeek(oggPacket) != 1) {
					throw new IllegalStateException();
				}
				MediaTrack created;
				if (null == videoTrack && oggPacket.isTheora()) {
					videoTrack = new TheoraVideoDecoder(state);
					created = videoTrack;
				} else if (null == audioTrack && oggPacket.isVorbis()) {
					audioTrack = new VorbisStreamDecoder(state);
					created = audioTrack;
				} else {
					byte[] data = oggPacket.getData();
					StringBuilder builder = new StringBuilder();
					for (int i = 1; i < data.length && Character.isLetterOrDigit((char) data[i]); ++i) {
						builder.append((char) data[i]);
					}
					if (builder.toString().equals("kate")) {
						created = new OggSubtitleStream(state);
					} else {
						created = new GenericTrack(state);
					}
				}

				streams.putNode(created, serialNumber);
				track = created;
			} else {
				track = (MediaTrack) streams.findNode(serialNumber);
				if (!track.oggStreamState.pageIn(oggPage)) {
					throw new IllegalStateException();
				}
			}

			return track;
		}
	}

	public void close() {
		if (closed) {
			return;
		}
		MediaTrack ogvc = (MediaTrack) streams.resetAndFirst(-2094991101);
		while (ogvc != null) {
			ogvc.shutdown(-1422323163);
			ogvc.oggStreamState.method7231();
			ogvc = (MediaTrack) streams.nextNode(-355438329);
		}
		oggPacket.method7231();
		oggPage.method7231();
		oggSyncState.method7231();
		closed = true;
	}

	static final void scriptApplySettings(ScriptContext ctx, int dummy) {
		ModelBufferSettings uiLoc = SettingsHolder.settings;
		int operand = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		uiLoc.setToggle(uiLoc.flagKey, operand == 1 ? 1 : 0, -850663880);
		ClientSetupUtil.saveRemoteConfig();
		SocketConnector.broadcastSettingsFlags((byte) 0);
		client.settingsDirty = false;
	}

	static final void scriptHandleEntry(ScriptContext ctx, int dummy) {
		ctx.intStackSize -= 1577301031;
		int key = ctx.intStack[ctx.intStackSize * 2028895127];
		OptionTarget entry = (OptionTarget) client.openInterfaces.findNode(key);
		// 仅处理类型为 3 的条目
		if (null != entry && -424580571 * entry.baseY == 3) {
			DisplayMode.removeEntity(entry, true, true, (byte) 47);
		}
	}

	abstract int readChunk(byte[] buffer, int unused) throws IOException;

	void feedVideoFrameAgain() throws IOException {
		while (videoTrack.oggStreamState.packetOut(oggPacket) != 1) {
			MediaTrack ogvc = readTrack(2122379904);
			if (ogvc == null) {
				if (endOfInput) {
					flushAll(728934886);
				}
				return;
			}
			if (subtitleTrack == ogvc) {
				drainSubtitles(-2093965191);
			}
		}
		videoTrack.decodePacket(oggPacket, 364315136);
	}

	MediaTrack readTrackAlt() throws IOException {
		if (closed) {
			throw new IllegalStateException();
		} else if (endOfInput) {
			return null;
		} else {
			while (oggSyncState.pageOut(oggPage) <= 0) {
				int bytesRead = readChunk(buffer, -1040873506);
				if (bytesRead == -1) {
					endOfInput = true;
					return null;
				}

				if (bytesRead == 0) {
					return null;
				}
				if (!oggSyncState.write(buffer, bytesRead)) {
					throw new RuntimeException("");
				}
			}
			int serialNumber = oggPage.getSerialNumber();
			MediaTrack track;
			if (oggPage.isBOS()) {
				OggStreamState state = new OggStreamState(serialNumber);
				if (!state.pageIn(oggPage)) {
					throw new IllegalStateException();
				}

				if (state.packetPeek(oggPacket) != 1) {
					throw new IllegalStateException();
				}
				MediaTrack created;
				if (null == videoTrack && oggPacket.isTheora()) {
					videoTrack = new TheoraVideoDecoder(state);
					created = videoTrack;
				} else if (null == audioTrack && oggPacket.isVorbis()) {
					audioTrack = new VorbisStreamDecoder(state);
					created = audioTrack;
				} else {
					byte[] data = oggPacket.getData();
					StringBuilder builder = new StringBuilder();
					for (int i = 1; i < data.length && Character.isLetterOrDigit((char) data[i]); ++i) {
						builder.append((char) data[i]);
					}

					if (builder.toString().equals("kate")) {
						created = new OggSubtitleStream(state);
					} else {
						created = new GenericTrack(state);
					}
				}
				streams.putNode(created, serialNumber);
				track = created;
			} else {
				track = (MediaTrack) streams.findNode(serialNumber);
				if (!track.oggStreamState.pageIn(oggPage)) {
					throw new IllegalStateException();
				}
			}

			return track;
		}
	}

	void feedVideoFrameAlt() throws IOException {
		while (videoTrack.oggStreamState.packetOut(oggPacket) != 1) {
			MediaTrack ogvc = readTrack(2115890260);
			if (ogvc == null) {
				if (endOfInput) {
					flushAll(-1579138701);
				}
				return;
			}
			if (subtitleTrack == ogvc) {
				drainSubtitles(-2093965191);
			}
		}
		videoTrack.decodePacket(oggPacket, 1683167195);
	}

	public boolean isFinished2(int unused) {
		if (closed || endOfInput) {
			if (audioTrack == null || audioTrack.getBufferedSamples(-1010209184) <= 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public void setMuted(boolean flag) {
		if (null != audioTrack) {
			SampleQueue audioOutput = audioTrack.getAudioOutput((byte) -110);
			if (null != audioOutput) {
				audioOutput.resetFlag(flag, (byte) 1);
			}
		}

		paused = !paused;
	}

	public void pumpAgain() throws IOException {
		if (paused) {
			return;
		}
		while (!closed) {
			MediaTrack ogvc;
			if (!pageHeld) {
				ogvc = readTrack(2124062581);
				if (null == ogvc) {
					if (endOfInput) {
						flushAll(511380562);
					}
					return;
				}
				if (null == ogvc) {
					throw new IllegalStateException();
				}
				pageHeld = true;
			} else {
				ogvc = (MediaTrack) streams.findNode(oggPage.getSerialNumber());
			}
			if (ogvc == audioTrack) {
				if (audioTrack.getBufferedSamples(1058074715) >= item) {
					return;
				}
				while (audioTrack.oggStreamState.packetOut(oggPacket) == 1) {
					audioTrack.decodePacket(oggPacket, 616988366);
					drainSubtitles(-2093965191);
					if (null != videoTrack) {
						double t = videoTrack.getFrameTime((byte) -40);
						for (int i = 0; i < extra; ++i) {
							if (!isBufferLow(85507045)) {
								break;
							}
							feedVideoFrame(1756397758);
							if (closed) {
								return;
							}
						}
						if (t < videoTrack.getFrameTime((byte) -55)) {
							return;
						}
					}
					if (audioTrack.getBufferedSamples(-1183434905) >= item) {
						return;
					}
				}
			} else if (ogvc instanceof OggSubtitleStream) {
				drainSubtitles(-2093965191);
			} else if (videoTrack != ogvc) {
				while (ogvc.oggStreamState.packetOut(oggPacket) == 1) {
					if ((ogvc.packetCount * -1058950957) == 1 && ogvc instanceof OggSubtitleStream) {
						setSubtitleLanguage(subtitleLanguage, (short) 23495);
					}
					ogvc.decodePacket(oggPacket, 1914455592);
				}
			} else if (null == audioTrack && !paused) {
				for (int i = 0; i < extra; ++i) {
					if (!isBufferLow(-1074938626)) {
						break;
					}
					feedVideoFrame(1822998766);
					if (closed) {
						return;
					}
				}
				return;
			}
			pageHeld = false;
		}
	}

	void feedVideoFrame(int unused) throws IOException {
		while (videoTrack.oggStreamState.packetOut(oggPacket) != 1) {
			MediaTrack track = readTrack(2142710689);
			if (track == null) {
				if (endOfInput) {
					flushAll(-1981643965);
				}
				return;
			}

			if (subtitleTrack == track) {
				drainSubtitles(-2093965191);
			}
		}
		videoTrack.decodePacket(oggPacket, 854461298);
	}
}
