/**
 * Builds one ERROR_REPORT packet from a toggle mode, a name, an int value, the Java version the
 * client runs on and an optional exception message. The four send methods write identical bytes,
 * so a format change must be made in all of them.
 */
public class Clock2 implements OutgoingEvent {

	/**
	 * Only the result of getMode is sent, as the first byte of the payload.
	 */
	Toggle toggle;
	String name;
	/**
	 * Holds the constructor's product and is multiplied by a second constant when written.
	 * Changing either constant alone changes the int that goes on the wire.
	 */
	int value;
	/**
	 * Null when no throwable was given or when its getMessage returned null. Both cases send a 0
	 * flag byte and no string.
	 */
	String message;

	@Override
	public void post() {
		// The packet is opened with the connection's cipher, filled field by field in a fixed
		// order, and then queued.
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.ERROR_REPORT, client.connection.cipher, 2042697197);
		// Adjusts the position by a fixed step and keeps the scaled result as the start mark.
		// setLength later subtracts this mark from the scaled end position.
		int startpos = (packet.buffer.position -= 384389743) * -1961774223;
		packet.buffer.writeByte(toggle.getMode(-772476240), 1302373931);
		packet.buffer.writeString(name, 335771631);
		packet.buffer.writeInt(value * 664291627, -312770653);
		packet.buffer.writeString(HostResolver.javaVersion, 1533189476);
		// A flag byte tells the reader whether a string follows: 1 followed by the message, or 0
		// alone.
		if(this.message != null) {
			packet.buffer.writeByte(1, 1302373931);
			String string = this.message;
			// Messages longer than 100 chars are cut to their first 100. A 250-char message sends
			// chars 0 to 99, and a 40-char one goes whole.
			if (string.length() > 100) {
				string = string.substring(0, 100);
			}
			packet.buffer.writeString(string, -1735680708);
		} else {
			packet.buffer.writeByte(0, 1302373931);
		}
		// size of the payload written since startpos
		packet.buffer.setLength(-1961774223 * packet.buffer.position - startpos, -1619047590);
		client.connection.queuePacketFlagged(packet, 2103270191);
	}

	@Override
	public void emit(int i) {
		// Writes the same fields in the same order as post, with its own trailing arguments.
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.ERROR_REPORT, client.connection.cipher, 2042697197);
		int startpos = (packet.buffer.position -= 384389743) * -1961774223;
		packet.buffer.writeByte(toggle.getMode(-384578727), 1302373931);
		packet.buffer.writeString(name, -339079167);
		packet.buffer.writeInt(value * 664291627, 1652169938);
		packet.buffer.writeString(HostResolver.javaVersion, 1358245329);
		if(this.message != null) {
			packet.buffer.writeByte(1, 1302373931);
			String string = this.message;
			if (string.length() > 100) {
				string = string.substring(0, 100);
			}
			packet.buffer.writeString(string, 1875022715);
		} else {
			packet.buffer.writeByte(0, 1302373931);
		}
		packet.buffer.setLength(-1961774223 * packet.buffer.position - startpos, -1413518055);
		client.connection.queuePacketFlagged(packet, 1902749477);
	}

	@Override
	public void send() {
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.ERROR_REPORT, client.connection.cipher, 2042697197);
		int startpos = (packet.buffer.position -= 384389743) * -1961774223;
		packet.buffer.writeByte(toggle.getMode(-186121137), 1302373931);
		packet.buffer.writeString(name, 717438160);
		packet.buffer.writeInt(value * 664291627, 70205070);
		packet.buffer.writeString(HostResolver.javaVersion, 10290200);
		if(this.message != null) {
			packet.buffer.writeByte(1, 1302373931);
			String string = this.message;
			if(string.length() > 100) {
				string = string.substring(0, 100);
			}
			packet.buffer.writeString(string, -1235884400);
		} else {
			packet.buffer.writeByte(0, 1302373931);
		}
		packet.buffer.setLength(-1961774223 * packet.buffer.position - startpos, -1106479295);
		client.connection.queuePacketFlagged(packet, 1798631490);
	}

	@Override
	public void dispatch() {
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.ERROR_REPORT, client.connection.cipher, 2042697197);
		int startpos = (packet.buffer.position -= 384389743) * -1961774223;
		packet.buffer.writeByte(toggle.getMode(-1784875114), 1302373931);
		packet.buffer.writeString(name, -1104158490);
		packet.buffer.writeInt(value * 664291627, 2067963400);
		packet.buffer.writeString(HostResolver.javaVersion, -566642327);
		if(this.message != null) {
			packet.buffer.writeByte(1, 1302373931);
			String string = this.message;
			if (string.length() > 100) {
				string = string.substring(0, 100);
			}
			packet.buffer.writeString(string, -1969459148);
		} else {
			packet.buffer.writeByte(0, 1302373931);
		}
		packet.buffer.setLength(-1961774223 * packet.buffer.position - startpos, -958595691);
		client.connection.queuePacketFlagged(packet, 2141538902);
	}

	/**
	 * Keeps only the throwable's message text, never the throwable itself, so the stack trace is
	 * not sent.
	 */
	Clock2(Toggle toggle, String name, int value, Throwable throwable) {
		this.toggle = toggle;
		this.name = name;
		this.value = value * -2120077949;
		this.message = throwable != null ? throwable.getMessage() : null;
	}

	/**
	 * Lowers the shared ScriptCounters.lastIndex on every call. It then puts the scaled new value
	 * minus one into the upper 32 bits and sets all lower 32 bits. An upper value of 5 gives
	 * 0x00000005FFFFFFFF, and the shift drops any sign extension from the int cast.
	 */
	static final long packLastIndex(int i) {
		long upper = (long)((ScriptCounters.lastIndex -= 1319974225) * 1292946511 - 1);
		return upper << 32 | 4294967295L;
	}

	/**
	 * Pushes a scaled copy of client.pendingSecond onto the script's int stack.
	 */
	static final void pushClientCounter(ScriptContext context, int i) {
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 1464347329 * client.pendingSecond;
	}

	static final void applyLocOperation(int plane, int layer, int x, int y, FileOpener opener, byte b) {
		// Only tiles inside the outer one-tile border are touched. With a size of 104, x must lie
		// in 1 to 102, and 0 or 103 do nothing.
		if (x >= 1 && y >= 1 && x <= client.sceneManager.getSizeX(1355684295) - 2 && y <= client.sceneManager.getSizeY((byte)-102) - 2) {
			// Without a loaded scene there is nothing to update, so the call returns early.
			if(client.sceneManager.getScene((byte)-49) == null) {
				return;
			}
			// An empty slot at this plane, layer and tile gives null, and nothing changes.
			SceneObject loc = client.sceneManager.getLocManager((byte)75).getLoc(plane, layer, x, y, 451547927);
			if(null != loc) {
				// Each object kind applies the opener through its own method. A kind not listed
				// here is left as it is.
				if(loc instanceof InteractiveLoc) {
					((InteractiveLoc) loc).applyUpdate(opener, -1350281851);
				} else if(loc instanceof WallLoc) {
					((WallLoc) loc).writeState(opener, -872178051);
				} else if(loc instanceof GroundDecorLoc) {
					((GroundDecorLoc) loc).applyConfig(opener, -508171457);
				} else if(loc instanceof WallDecorLoc) {
					((WallDecorLoc) loc).setModelConfigWithFlag(opener, (byte)-65);
				}
			}
		}
	}

	/**
	 * Returns true for codes 17 through 22 and for 1004. Every other code gives false, including
	 * 16, 23 and 1003.
	 */
	static boolean isOperationCode(int code, int b) {
		if(18 == code || code == 19 || 20 == code || code == 21 || code == 22 || code == 1004) {
			return true;
		}
		if (code == 17) {
			return true;
		}
		return false;
	}

	static final void pushVarValue(ScriptContext context, int i) {
		// Pushes the mode of the current parameter source onto the int stack.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ParamSource.getCurrentMode(-1906315616).getMode(-1738732582);
	}
}
