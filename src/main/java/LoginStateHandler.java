/*
 * Runs the client's login connection. processLoginTick is a per-tick state machine: it opens a
 * socket to the login server, sends a handshake carrying fresh session keys, then reads a one-byte
 * reply and, on success, builds the outgoing and incoming IsaacCipher objects from those keys. The
 * keys stay in shared static state, so the request senders below can encrypt string payloads with
 * them; each sender acts only when the scaled client.gameState equals 2. Failed attempts go
 * through the retry methods, which reconnect until the retry count reaches its limit and then
 * record FAILED. The class also holds script helpers that pop arguments from a ScriptContext stack
 * and push results onto it.
 */
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Iterator;

public class LoginStateHandler
{
	/**
	 * Number of reconnect attempts made so far, always read and written through its multiplier. It
	 * picks the short or the long timeout, and the retry methods stop reconnecting once the scaled
	 * value reaches 2.
	 */
	static int retryCount;
	/**
	 * The four keys produced while building the handshake. They seed the outgoing cipher, and
	 * offset by 50 they seed the incoming cipher. They are also passed to encryptRange by every
	 * string-payload sender, so those senders depend on a handshake having run first.
	 */
	static int[] sessionKeys;
	static final int maxRetries;
	/**
	 * Adjusted on every processLoginTick call and compared, after its multiplier, against the
	 * timeout chosen there. It is reset to 0 whenever a retry begins, so each attempt gets its own
	 * timeout window.
	 */
	static int timeoutTicks;
	/**
	 * Current handshake step: CONNECT, AWAIT_RESPONSE, or null when no login is in progress. While
	 * it is null, processLoginTick does nothing.
	 */
	static Base64Decoder connectionState;
	static StatusCode loginStage;
	static LoginResult loginResponse;
	/**
	 * Draws the session keys. The padding ints in the handshake block come from Math.random
	 * instead.
	 */
	static final SecureRandom keyRandom = new SecureRandom();
	/**
	 * Both counters start at zero, so the first connection attempt uses the 250 timeout.
	 */
	static 
	{
		maxRetries = 3;
		timeoutTicks = 0;
		retryCount = 0;
	}

	/**
	 * Maps a missing result to UNKNOWN so callers never receive null.
	 */
	public static PriorityLevel getResponseCode()
	{
		return SocketConnector.priorityLevel == null ? PriorityLevel.UNKNOWN : SocketConnector.priorityLevel;
	}

	public static StatusCode getLoginStage()
	{
		return loginStage == null ? StatusCode.IDLE : loginStage;
	}

	public static void checkLoginPrerequisites()
	{
		// Acts only in game state 17. It moves the client to state 1 only when both
		// Frame.isNotReadyState and ArchiveCheck.checkArchive return false.
		if (!(client.gameState * 906940163 != 17))
		{
			if (!Frame.isNotReadyState((byte) 99) && !ArchiveCheck.checkArchive(-159772818))
			{
				AsyncOutputBuffer.handleStateChange(1, -780479633);
			}

		}
	}

	/**
	 * The whole method is skipped outside game state 2. The payload is a zero byte followed by the
	 * command string. Bytes from the recorded start up to the advanced position are encrypted with
	 * sessionKeys, and setPayloadLength is given the size of that range. Finally loginResponse is
	 * marked SENT.
	 */
	public static void sendStringCommand(String command)
	{
		if (2 != 906940163 * client.gameState)
		{
		}
		else
		{
			PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.STRING_COMMAND, client.connection.cipher, 2042697197);
			packet.buffer.writeByte(0, 1302373931);
			int start = packet.buffer.position * -1961774223;
			packet.buffer.writeString(command, 1564044997);
			// Moves the position forward by a fixed step before encrypting. Both the encrypted
			// range and the length passed below include that step.
			packet.buffer.position += 1604239095;
			packet.buffer.encryptRange(sessionKeys, start, -1961774223 * packet.buffer.position, 276089765);
			packet.buffer.setPayloadLength(packet.buffer.position * -1961774223 - start, -2050461174);
			client.connection.queuePacketFlagged(packet, 2024570583);
			loginResponse = LoginResult.SENT;
		}
	}

	/**
	 * Puts every shared login field back to its starting value. Because connectionState becomes
	 * CONNECT, the next processLoginTick opens a new socket.
	 */
	static void resetSessionState()
	{
		connectionState = Base64Decoder.CONNECT;
		SocketConnector.priorityLevel = PriorityLevel.PENDING;
		loginStage = StatusCode.IDLE;
		Frame.direction = Direction2.DEFAULT;
		DataSourceHolder.replyCode = ReplyCode.NONE;
		loginResponse = LoginResult.NONE;
		InputReset.statusMessage = null;
	}

	/**
	 * Writes the same field values as resetSessionState.
	 */
	static void clearSessionState()
	{
		connectionState = Base64Decoder.CONNECT;
		SocketConnector.priorityLevel = PriorityLevel.PENDING;
		loginStage = StatusCode.IDLE;
		Frame.direction = Direction2.DEFAULT;
		DataSourceHolder.replyCode = ReplyCode.NONE;
		loginResponse = LoginResult.NONE;
		InputReset.statusMessage = null;
	}

	/**
	 * Writes the same field values as resetSessionState.
	 */
	static void clearAllSessionState()
	{
		connectionState = Base64Decoder.CONNECT;
		SocketConnector.priorityLevel = PriorityLevel.PENDING;
		loginStage = StatusCode.IDLE;
		Frame.direction = Direction2.DEFAULT;
		DataSourceHolder.replyCode = ReplyCode.NONE;
		loginResponse = LoginResult.NONE;
		InputReset.statusMessage = null;
	}

	static void setCurrentMode(Direction2 direction)
	{
		Frame.direction = direction;
	}

	/**
	 * Builds the same STRING_COMMAND layout as sendStringCommand, carrying the name instead of a
	 * command.
	 */
	public static void sendPlayerName(String name)
	{
		if (2 != 906940163 * client.gameState)
		{
		}
		else
		{
			PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.STRING_COMMAND, client.connection.cipher, 2042697197);
			packet.buffer.writeByte(0, 1302373931);
			int start = packet.buffer.position * -1961774223;
			packet.buffer.writeString(name, 46593639);
			packet.buffer.position += 1604239095;
			packet.buffer.encryptRange(sessionKeys, start, -1961774223 * packet.buffer.position, 276089765);
			packet.buffer.setPayloadLength(packet.buffer.position * -1961774223 - start, -1615648550);
			client.connection.queuePacketFlagged(packet, 1911001948);
			loginResponse = LoginResult.SENT;
		}
	}

	/**
	 * Advances the handshake by one step per call. A single call can both connect and then poll
	 * for the reply, because the AWAIT_RESPONSE check runs right after CONNECT sets it.
	 */
	static void processLoginTick()
	{
		if (null == connectionState)
		{
		}
		else
		{
			try
			{
				int timeout;
				// The first attempt allows 250 and any retry allows 2000, compared against the
				// scaled timeoutTicks.
				if (484050951 * retryCount == 0)
				{
					timeout = 250;
				}
				else
				{
					timeout = 2000;
				}

				timeoutTicks -= 375031503;
				// Past the timeout, advanceLoadState is called, but execution still falls through
				// to the state checks below in this same call.
				if (1931821009 * timeoutTicks > timeout)
				{
					OptionKind.advanceLoadState(469495476);
				}

				int[] inKeys;
				// Open the socket and send the handshake with the new session keys
				if (Base64Decoder.CONNECT == connectionState)
				{
					// Opens the login server socket, wraps it with the value 15000, and connects
					// using the server host. resetStreams then clears stream state left by any
					// earlier attempt.
					client.connection.connect(ReferenceCache2.wrapSocket(ItemManager.loginServer.openSocket((byte) -107), 15000, -51925143), ItemManager.loginServer.host, -887056287);
					client.connection.resetStreams(-500164105);
					PooledBuffer packet = ScenePositionAction.createActionBuffer(-1589608669);
					// The header is the default kind id byte followed by a zero short. The length
					// start is recorded after that short, so the length written later excludes it.
					packet.buffer.writeByte(-69437197 * ActorKind.defaultKind.kindId, 1302373931);
					packet.buffer.writeShort(0, -124639252);
					int lengthStart = -1961774223 * packet.buffer.position;
					packet.buffer.writeShort(775, -1641147403);
					packet.buffer.writeShort(1, 691258612);
					// The keys returned here become sessionKeys. They must be set before the
					// encryption below and before the cipher setup that runs when the reply
					// reports success.
					sessionKeys = ConfigTarget.readKeys(packet, 1078708583);
					// Everything from this point to the end of the packet is encrypted: build id,
					// affiliate id, both flag ints, hardware id, mode, language, client info, the
					// optional name and the archive indices.
					int encryptStart = -1961774223 * packet.buffer.position;
					packet.buffer.writeString(client.buildId, 1946104110);
					packet.buffer.writeShort(-122906999 * client.affiliateId, -716497586);
					packet.buffer.writeInt(client.sessionFlags * -1667059367, (byte) 28);
					packet.buffer.writeInt(884620391 * client.launchFlags, (byte) 116);
					packet.buffer.writeString(PendingRequest.hardwareId, -967275030);
					packet.buffer.writeByte(ClientInfo.mode.getId(-1887935739), 1302373931);
					packet.buffer.writeByte(ChatChannel.language.id * 1449331361, 1302373931);
					ClientConfig.writeClientInfo(packet.buffer, -947414581);
					String name = client.displayName;
					// A flag byte of 1 or 0 tells the reader whether a name string follows. For
					// example, a null displayName writes 0 and no string.
					packet.buffer.writeByte(null == name ? 0 : 1, 1302373931);
					if (name != null)
					{
						packet.buffer.writeString(name, 484794515);
					}

					TableA.writeArchiveIndices(packet.buffer, (byte) -84);
					packet.buffer.position += 1604239095;
					packet.buffer.encryptRange(sessionKeys, encryptStart, -1961774223 * packet.buffer.position, 276089765);
					// The length counts from lengthStart, so it covers the two fixed shorts, the
					// key block and the encrypted tail.
					packet.buffer.writeLengthPrefix(-1961774223 * packet.buffer.position - lengthStart, (byte) 4);
					client.connection.queuePacketFlagged(packet, 2112141761);
					// Flushes so the handshake is sent now rather than when other output is
					// queued. Moving to AWAIT_RESPONSE lets this same call start polling for the
					// reply.
					client.connection.flushOutput((byte) -102);
					connectionState = Base64Decoder.AWAIT_RESPONSE;
				}

				// Wait for the one-byte reply and set up the ciphers on success
				if (Base64Decoder.AWAIT_RESPONSE == connectionState)
				{
					// A null stream means there is no live connection, so the load state advances
					// and the tick ends.
					if (client.connection.getStream(-1164186672) == null)
					{
						OptionKind.advanceLoadState(182081353);
						return;
					}

					// If the reply byte has not arrived yet, the method returns with the state
					// unchanged, and the next tick polls again.
					if (!client.connection.getStream(-1696217728).isAvailable(1, (byte) -92))
					{
						return;
					}

					client.connection.getStream(-1650111767).read(client.connection.inBuffer.data, 0, 1, 1037026807);
					// Masking with 255 turns the signed byte into a value from 0 to 255 before it
					// is looked up among all PriorityLevel values. For example, a byte of -1 looks
					// up 255.
					SocketConnector.priorityLevel = (PriorityLevel) WidgetInfo.findById(PriorityLevel.getAll(), client.connection.inBuffer.data[0] & 255, 343198086);
					if (SocketConnector.priorityLevel == PriorityLevel.SUCCESS)
					{
						// The outgoing cipher uses the raw keys and the incoming cipher uses each
						// key plus 50; for example, a key of 1000 becomes 1050. The incoming
						// buffer is then bound to the incoming cipher.
						client.connection.cipher = new IsaacCipher(sessionKeys);
						inKeys = new int[4];

						int index;
						for (index = 0; index < 4; ++index)
						{
							inKeys[index] = 50 + sessionKeys[index];
						}

						client.connection.inCipher = new IsaacCipher(inKeys);
						new IsaacCipher(inKeys);
						client.connection.inBuffer.setKeyProviderWithFlag(client.connection.inCipher, -201943268);
						AsyncOutputBuffer.handleStateChange(2, -956516074);
						client.connection.resetStreams(-25080103);

						// Clears the read position, the three remembered packet types and the
						// buffered count, and sets the incoming buffer to 65536 so the new session
						// starts with no leftover input.
						client.connection.inBuffer.position = 0;
						client.connection.lastPacketType = null;
						client.connection.secondLastPacketType = null;
						client.connection.thirdLastPacketType = null;
						client.connection.bufferedCount = 0;
						client.connection.inBuffer.setCapacity(65536);
						ValueKind.resetRegionState(14024452);
					}
					else
					{
						client.connection.disconnect(-327570543);
					}

					// Success and failure both end here. With connectionState set to null, later
					// ticks do nothing until a reset or a retry sets it back to CONNECT.
					client.connection.currentPacket = null;
					connectionState = null;
				}
			}
			catch (IOException e)
			{
				// Any IOException from connecting, writing, flushing or reading advances the load
				// state instead of propagating.
				OptionKind.advanceLoadState(-943544190);
			}

		}
	}

	/**
	 * Queues a LOGOUT packet with no body, sets the reply code to DISCONNECTED and drops any
	 * pending message.
	 */
	public static void sendLogoutRequest()
	{
		if (client.gameState * 906940163 != 2)
		{
		}
		else
		{
			PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.LOGOUT, client.connection.cipher, 2042697197);
			client.connection.queuePacketFlagged(packet, 1933183380);
			DataSourceHolder.replyCode = ReplyCode.DISCONNECTED;
			InputReset.statusMessage = null;
		}
	}

	static void setLoginStage(StatusCode stage)
	{
		loginStage = stage;
	}

	/**
	 * Unlike sendStringCommand, this starts with a zero short and finishes with writeLengthPrefix
	 * over the encrypted range. It also switches Frame.direction to CHAT.
	 */
	public static void sendChatCommand(String command)
	{
		if (2 != client.gameState * 906940163)
		{
		}
		else
		{
			PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.CHAT_COMMAND, client.connection.cipher, 2042697197);
			packet.buffer.writeShort(0, -475870485);
			int start = -1961774223 * packet.buffer.position;
			packet.buffer.writeString(command, -1452888674);
			packet.buffer.position += 1604239095;
			packet.buffer.encryptRange(sessionKeys, start, -1961774223 * packet.buffer.position, 276089765);
			packet.buffer.writeLengthPrefix(-1961774223 * packet.buffer.position - start, (byte) 4);
			client.connection.queuePacketFlagged(packet, 1889931867);
			Frame.direction = Direction2.CHAT;
		}
	}

	/**
	 * Encrypts email, password, an age byte, an opt-in byte (1 or 0) and the name. An age below 13
	 * also sets needsRelogin and calls setDobCookie: 12 triggers this, 13 does not. In every sent
	 * case the stage becomes SUBMITTED.
	 */
	public static void sendAccountCredentials(String email, String password, int age, boolean optIn, String name)
	{
		if (2 != client.gameState * 906940163)
		{
		}
		else
		{
			PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.ACCOUNT_CREDENTIALS, client.connection.cipher, 2042697197);
			packet.buffer.writeShort(0, -407289332);
			int start = packet.buffer.position * -1961774223;
			packet.buffer.writeString(email, 693024240);
			packet.buffer.writeString(password, 1788734895);
			packet.buffer.writeByte(age, 1302373931);
			packet.buffer.writeByte(optIn ? 1 : 0, 1302373931);
			packet.buffer.writeString(name, -92579751);
			packet.buffer.position += 1604239095;
			packet.buffer.encryptRange(sessionKeys, start, packet.buffer.position * -1961774223, 276089765);
			packet.buffer.writeLengthPrefix(packet.buffer.position * -1961774223 - start, (byte) 4);
			client.connection.queuePacketFlagged(packet, 1914441385);
			if (age < 13)
			{
				client.needsRelogin = true;
				ItemDefinition.setDobCookie((byte) 26);
			}

			loginStage = StatusCode.SUBMITTED;
		}
	}

	static void setLinkStatus(ReplyCode replyCode)
	{
		// Clears the message together with the reply code, so text from an earlier reply is not
		// shown with the new one.
		DataSourceHolder.replyCode = replyCode;
		InputReset.statusMessage = null;
	}

	public static String getPendingMessage()
	{
		return InputReset.statusMessage;
	}

	/**
	 * Sends the value as a single unencrypted byte under INT_COMMAND.
	 */
	public static void sendIntCommand(int value)
	{
		if (2 != client.gameState * 906940163)
		{
		}
		else
		{
			PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.INT_COMMAND, client.connection.cipher, 2042697197);
			packet.buffer.writeByte(value, 1302373931);
			client.connection.queuePacketFlagged(packet, 2068707810);
		}
	}

	public static PriorityLevel getCurrentResult()
	{
		// Same null-to-UNKNOWN mapping as getResponseCode.
		return SocketConnector.priorityLevel == null ? PriorityLevel.UNKNOWN : SocketConnector.priorityLevel;
	}

	public static PriorityLevel getActiveResult()
	{
		// Same null-to-UNKNOWN mapping as getResponseCode.
		return SocketConnector.priorityLevel == null ? PriorityLevel.UNKNOWN : SocketConnector.priorityLevel;
	}

	public static PriorityLevel getLatestResult()
	{
		// Same null-to-UNKNOWN mapping as getResponseCode.
		return SocketConnector.priorityLevel == null ? PriorityLevel.UNKNOWN : SocketConnector.priorityLevel;
	}

	/**
	 * Always disconnects first. While the scaled retry count is below 2, it calls switchPort,
	 * restarts the timeout, advances the count and sets CONNECT for the next tick. Otherwise it
	 * stops the state machine, records FAILED and moves the client to state 17.
	 */
	static void retryOrFail()
	{
		client.connection.disconnect(168736772);
		if (retryCount * 484050951 < 2)
		{
			ItemManager.loginServer.switchPort(-1846524294);
			timeoutTicks = 0;
			retryCount += 937092535;
			connectionState = Base64Decoder.CONNECT;
		}
		else
		{
			connectionState = null;
			SocketConnector.priorityLevel = PriorityLevel.FAILED;
			AsyncOutputBuffer.handleStateChange(17, -625808972);
		}

	}

	static void replaceLoginStage(StatusCode stage)
	{
		loginStage = stage;
	}

	public static StatusCode getLoginStageOrDefault()
	{
		// Same null-to-IDLE mapping as getLoginStage.
		return loginStage == null ? StatusCode.IDLE : loginStage;
	}

	public static Direction2 getCurrentModeOrDefault()
	{
		// Maps a null direction to DEFAULT.
		return null == Frame.direction ? Direction2.DEFAULT : Frame.direction;
	}

	public static LoginResult getLoginResponse()
	{
		// Maps a null response to NONE.
		return loginResponse == null ? LoginResult.NONE : loginResponse;
	}

	public static String getStatusMessage()
	{
		return InputReset.statusMessage;
	}

	public static void verifyConnectionReady()
	{
		// Same check and transition as checkLoginPrerequisites.
		if (!(client.gameState * 906940163 != 17))
		{
			if (!Frame.isNotReadyState((byte) 62) && !ArchiveCheck.checkArchive(1958157414))
			{
				AsyncOutputBuffer.handleStateChange(1, 1545001127);
			}

		}
	}

	/**
	 * Same packet and under-13 handling as sendAccountCredentials.
	 */
	public static void submitAccountCredentials(String email, String password, int age, boolean optIn, String name)
	{
		if (2 != client.gameState * 906940163)
		{
		}
		else
		{
			PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.ACCOUNT_CREDENTIALS, client.connection.cipher, 2042697197);
			packet.buffer.writeShort(0, 1726971192);
			int start = packet.buffer.position * -1961774223;
			packet.buffer.writeString(email, -1049356053);
			packet.buffer.writeString(password, -353657990);
			packet.buffer.writeByte(age, 1302373931);
			packet.buffer.writeByte(optIn ? 1 : 0, 1302373931);
			packet.buffer.writeString(name, -1344778130);
			packet.buffer.position += 1604239095;
			packet.buffer.encryptRange(sessionKeys, start, packet.buffer.position * -1961774223, 276089765);
			packet.buffer.writeLengthPrefix(packet.buffer.position * -1961774223 - start, (byte) 4);
			client.connection.queuePacketFlagged(packet, 1821066339);
			if (age < 13)
			{
				client.needsRelogin = true;
				ItemDefinition.setDobCookie((byte) 99);
			}

			loginStage = StatusCode.SUBMITTED;
		}
	}

	/**
	 * Same packet and field updates as sendLogoutRequest.
	 */
	public static void sendDisconnectRequest()
	{
		if (client.gameState * 906940163 != 2)
		{
		}
		else
		{
			PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.LOGOUT, client.connection.cipher, 2042697197);
			client.connection.queuePacketFlagged(packet, 1806093671);
			DataSourceHolder.replyCode = ReplyCode.DISCONNECTED;
			InputReset.statusMessage = null;
		}
	}

	/**
	 * Same packet and under-13 handling as sendAccountCredentials.
	 */
	public static void forwardAccountCredentials(String email, String password, int age, boolean optIn, String name)
	{
		if (2 != client.gameState * 906940163)
		{
		}
		else
		{
			PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.ACCOUNT_CREDENTIALS, client.connection.cipher, 2042697197);
			packet.buffer.writeShort(0, -1988874859);
			int start = packet.buffer.position * -1961774223;
			packet.buffer.writeString(email, -1444404265);
			packet.buffer.writeString(password, -111733770);
			packet.buffer.writeByte(age, 1302373931);
			packet.buffer.writeByte(optIn ? 1 : 0, 1302373931);
			packet.buffer.writeString(name, -1913510393);
			packet.buffer.position += 1604239095;
			packet.buffer.encryptRange(sessionKeys, start, packet.buffer.position * -1961774223, 276089765);
			packet.buffer.writeLengthPrefix(packet.buffer.position * -1961774223 - start, (byte) 4);
			client.connection.queuePacketFlagged(packet, 1917311173);
			if (age < 13)
			{
				client.needsRelogin = true;
				ItemDefinition.setDobCookie((byte) 36);
			}

			loginStage = StatusCode.SUBMITTED;
		}
	}

	static void setLoginResponse(LoginResult response)
	{
		loginResponse = response;
	}

	static void replaceLinkStatus(ReplyCode replyCode)
	{
		// Same effect as setLinkStatus.
		DataSourceHolder.replyCode = replyCode;
		InputReset.statusMessage = null;
	}

	LoginStateHandler() throws Throwable
	{
		// Throws from the constructor, so the class is never instantiated and every member is used
		// statically.
		throw new Error();
	}

	/**
	 * Sends the index as one unencrypted byte under INT_COMMAND.
	 */
	public static void sendSelectionIndex(int index)
	{
		if (2 != client.gameState * 906940163)
		{
		}
		else
		{
			PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.INT_COMMAND, client.connection.cipher, 2042697197);
			packet.buffer.writeByte(index, 1302373931);
			client.connection.queuePacketFlagged(packet, 2111205159);
		}
	}

	/**
	 * Sends the slot as one unencrypted byte under INT_COMMAND.
	 */
	public static void sendSlotIndex(int slot)
	{
		if (2 != client.gameState * 906940163)
		{
		}
		else
		{
			PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.INT_COMMAND, client.connection.cipher, 2042697197);
			packet.buffer.writeByte(slot, 1302373931);
			client.connection.queuePacketFlagged(packet, 2035813417);
		}
	}

	// Writes an RSA-encrypted block holding four fresh session keys and returns the keys
	static int[] buildHandshakePacket(PooledBuffer packet)
	{
		// The block is a byte 10, the four keys, ten random ints and a random short, encrypted
		// with rsaExponent and rsaModulus and then copied into the packet. Each key falls in the
		// range 0 to 99999998; for example, nextDouble 0.5 gives 49999999.
		BitStreamBuffer writer = new BitStreamBuffer(518);
		int[] keys = new int[4];

		int index;
		for (index = 0; index < 4; ++index)
		{
			keys[index] = (int)(keyRandom.nextDouble() * 9.9999999E7D);
		}

		writer.writeByte(10, 1302373931);
		writer.writeInt(keys[0], (byte) 76);
		writer.writeInt(keys[1], (byte) 6);
		writer.writeInt(keys[2], (byte) 53);
		writer.writeInt(keys[3], (byte) 62);

		for (index = 0; index < 10; ++index)
		{
			writer.writeInt((int)(Math.random() * 9.9999999E7D), (byte) 37);
		}

		writer.writeShort((int)(Math.random() * 9.9999999E7D), 1877721668);
		writer.rsaEncrypt(AccountAppealClient.rsaExponent, AccountAppealClient.rsaModulus, (short) -1488);
		packet.buffer.writeBytes(writer.data, 0, writer.position * -1961774223, 858128025);
		return keys;
	}

	static void setStatusMessage(String message)
	{
		// Marks the reply as ERROR and attaches the text that getPendingMessage and
		// getStatusMessage return.
		DataSourceHolder.replyCode = ReplyCode.ERROR;
		InputReset.statusMessage = message;
	}

	/**
	 * Same block layout and RSA step as buildHandshakePacket.
	 */
	static int[] buildChallengePacket(PooledBuffer packet)
	{
		BitStreamBuffer writer = new BitStreamBuffer(518);
		int[] keys = new int[4];

		int index;
		for (index = 0; index < 4; ++index)
		{
			keys[index] = (int)(keyRandom.nextDouble() * 9.9999999E7D);
		}

		writer.writeByte(10, 1302373931);
		writer.writeInt(keys[0], (byte) 123);
		writer.writeInt(keys[1], (byte) 55);
		writer.writeInt(keys[2], (byte) 33);
		writer.writeInt(keys[3], (byte) 114);

		for (index = 0; index < 10; ++index)
		{
			writer.writeInt((int)(Math.random() * 9.9999999E7D), (byte) 24);
		}

		writer.writeShort((int)(Math.random() * 9.9999999E7D), 1024648121);
		writer.rsaEncrypt(AccountAppealClient.rsaExponent, AccountAppealClient.rsaModulus, (short) 24121);
		packet.buffer.writeBytes(writer.data, 0, writer.position * -1961774223, 1334895266);
		return keys;
	}

	/**
	 * Same block layout and RSA step as buildHandshakePacket.
	 */
	static int[] buildResponsePacket(PooledBuffer packet)
	{
		BitStreamBuffer writer = new BitStreamBuffer(518);
		int[] keys = new int[4];

		int index;
		for (index = 0; index < 4; ++index)
		{
			keys[index] = (int)(keyRandom.nextDouble() * 9.9999999E7D);
		}

		writer.writeByte(10, 1302373931);
		writer.writeInt(keys[0], (byte) 102);
		writer.writeInt(keys[1], (byte) 56);
		writer.writeInt(keys[2], (byte) 71);
		writer.writeInt(keys[3], (byte) 7);

		for (index = 0; index < 10; ++index)
		{
			writer.writeInt((int)(Math.random() * 9.9999999E7D), (byte) 77);
		}

		writer.writeShort((int)(Math.random() * 9.9999999E7D), -2028594628);
		writer.rsaEncrypt(AccountAppealClient.rsaExponent, AccountAppealClient.rsaModulus, (short) 15193);
		packet.buffer.writeBytes(writer.data, 0, writer.position * -1961774223, 599891976);
		return keys;
	}

	static void retryConnection()
	{
		// Same disconnect-then-retry-or-fail logic as retryOrFail.
		client.connection.disconnect(-35556111);
		if (retryCount * 484050951 < 2)
		{
			ItemManager.loginServer.switchPort(-1230085338);
			timeoutTicks = 0;
			retryCount += 937092535;
			connectionState = Base64Decoder.CONNECT;
		}
		else
		{
			connectionState = null;
			SocketConnector.priorityLevel = PriorityLevel.FAILED;
			AsyncOutputBuffer.handleStateChange(17, -1091404392);
		}

	}

	static void retryLogin()
	{
		// Same disconnect-then-retry-or-fail logic as retryOrFail.
		client.connection.disconnect(935703999);
		if (retryCount * 484050951 < 2)
		{
			ItemManager.loginServer.switchPort(-1167337743);
			timeoutTicks = 0;
			retryCount += 937092535;
			connectionState = Base64Decoder.CONNECT;
		}
		else
		{
			connectionState = null;
			SocketConnector.priorityLevel = PriorityLevel.FAILED;
			AsyncOutputBuffer.handleStateChange(17, -479060760);
		}

	}

	/**
	 * Same block layout and RSA step as buildHandshakePacket.
	 */
	static int[] buildLoginPacket(PooledBuffer packet)
	{
		BitStreamBuffer writer = new BitStreamBuffer(518);
		int[] keys = new int[4];

		int index;
		for (index = 0; index < 4; ++index)
		{
			keys[index] = (int)(keyRandom.nextDouble() * 9.9999999E7D);
		}

		writer.writeByte(10, 1302373931);
		writer.writeInt(keys[0], (byte) 95);
		writer.writeInt(keys[1], (byte) 118);
		writer.writeInt(keys[2], (byte) 75);
		writer.writeInt(keys[3], (byte) 116);

		for (index = 0; index < 10; ++index)
		{
			writer.writeInt((int)(Math.random() * 9.9999999E7D), (byte) 78);
		}

		writer.writeShort((int)(Math.random() * 9.9999999E7D), 392612137);
		writer.rsaEncrypt(AccountAppealClient.rsaExponent, AccountAppealClient.rsaModulus, (short) 3980);
		packet.buffer.writeBytes(writer.data, 0, writer.position * -1961774223, 2135676139);
		return keys;
	}

	public static String colorTag(int color, int unused)
	{
		// Renders the color in lowercase hex without padding: 16711680 gives "<col=ff0000>" and -1
		// gives "<col=ffffffff>".
		return "<col=" + Integer.toHexString(color) + ">";
	}

	public static int lookupValue(int id, int unused)
	{
		// Returns 0 when no entry exists for the id; otherwise returns the entry's size.
		DebugTrace trace = (DebugTrace)ScriptOps4.entries.get(id);
		if (trace == null)
		{
			return 0;
		}
		else
		{
			return trace.size(-1325231987);
		}
	}

	static final void executeScriptSetTarget(ComponentRef component, Panel panel, ScriptContext context, int unused)
	{
		component.modelType = -821506298;
		component.modelOverrides = null;
		// Pops one int from the int stack, scales it and stores it as the model id, after the
		// model type is set and any overrides are cleared.
		component.modelId = context.intStack[(context.intStackSize -= 1577301031) * 2028895127] * 594092799;
		// Spawning happens only when the scaled slot is -1 and the panel flag is false.
		if (component.slot * 559557539 == -1 && !panel.flag)
		{
			ObjectSpawner.spawn(-1206620715 * component.id, -306827069);
		}

	}

	static final void scriptGetItemValue(ScriptContext context, int unused)
	{
		// Pops one index and always pushes exactly one int back: the label id when a clan channel
		// name is set and the index is below the scaled cycle counter, and 0 otherwise.
		int index = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		if (client.clanChannelName != null && index < -1463267015 * AnimationController.cycleCounter)
		{
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = NameHolder.labels[index].id * 897399011;
		}
		else
		{
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 0;
		}

	}

	static final void scriptGetTimeValue(ScriptContext context, int unused)
	{
		long time = Clock.getMonotonicTimeAdjusted(892860294);
		// Pushes the day number derived from the adjusted monotonic time.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = FloatKeyComparator.toDayNumber(time);
	}

	static final void scriptGetVarValue(ScriptContext context, byte flag)
	{
		// Drops two int slots at once. The lower slot is read as the entry id and the one above it
		// as the param id.
		context.intStackSize -= -1140365234;
		int entryId = context.intStack[2028895127 * context.intStackSize];
		int paramId = context.intStack[1 + context.intStackSize * 2028895127];
		ParamDefinition definition = DefinitionRegistry.paramTable.getDefinition(paramId, (byte) -6);
		// A string param pushes onto the object stack and falls back to the definition's default
		// string. An int param pushes onto the int stack and uses the scaled default int.
		if (definition.isString(1671247368))
		{
			if (flag == 2)
			{
				return;
			}

			context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = ScriptHelper.locLoader.getLocFromCache(entryId, -1700885390).getParamString(paramId, definition.defaultString, (byte) 46);
		}
		else
		{
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ScriptHelper.locLoader.getLocFromCache(entryId, -1700885390).getParamIntScoped(paramId, definition.defaultInt * -162093731, 2114533342);
		}

	}

	static final void refreshVisibleObjects(int unused)
	{
		// Walks every entity node and queues each entity whose isAnimatingAlt returns true,
		// provided the renderer currently has a handler.
		Iterator iterator = client.entityTable.iterator();

		while (iterator.hasNext())
		{
			EntityNode node = (EntityNode)iterator.next();
			Entity entity = node.entity;
			if (client.entityRenderer.getHandler((byte) 26) != null && entity.isAnimatingAlt(-2147483646))
			{
				client.entityRenderer.getHandler((byte) 34).queueEntity(entity, true, -2026135853);
			}
		}

	}

	static void scriptGetItemCost(ScriptContext context, int unused)
	{
		// Replaces the top int in place, with no pop or push: the file id there becomes that
		// file's scaled priority.
		context.intStack[2028895127 * context.intStackSize - 1] = FileGroupHolder.fileGroup.getFile(context.intStack[2028895127 * context.intStackSize - 1], -1412070929).priority * 1760895643;
	}
}
