/*
 * Runs a polling loop: until the owner's shuttingDown flag is set, it walks the EntryKind-keyed
 * map from getVoiceMapSnapshot and calls fillBufferChecked on every AudioPlayer of each unflagged
 * kind, then sleeps 50 ms. run, pollTasks and pollTasksCopy repeat that loop with different
 * arguments. Two static script helpers sit alongside it.
 */
import java.util.HashMap;
import java.util.Iterator;

class CachePoller implements Runnable {
	static ArchiveStore skinArchive;
	Class310_Sub1 owner;
	public static ResourceIndex resourceIndex;

	CachePoller(Class310_Sub1 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// The flag is read only at the top of each pass, so a shutdown takes effect after the
			// current pass and its sleep.
			while (!owner.shuttingDown) {
				HashMap pools = owner.getVoiceMapSnapshot(817274550);
				Iterator iterator = pools.keySet().iterator();
				while (iterator.hasNext()) {
					EntryKind kind = (EntryKind) iterator.next();
					if (!kind.flagged) {
						AudioPlayer[] players
							= (AudioPlayer[]) pools.get(kind);
						for (int i = 0; i < players.length; i++)
							players[i].fillBufferChecked((byte) -17);
					}
				}
				Timing.sleep(50L);
			}
		} catch (Exception e) {
			// The try wraps the whole loop, so one exception from any player ends all polling on
			// this thread, not just that pass.
			ErrorReporter.report(null, e, -1791625913);
		}
	}

	public void pollTasks() {
		try {
			while (!owner.shuttingDown) {
				HashMap pools = owner.getVoiceMapSnapshot(-618089464);
				Iterator iterator = pools.keySet().iterator();
				while (iterator.hasNext()) {
					EntryKind kind = (EntryKind) iterator.next();
					if (!kind.flagged) {
						AudioPlayer[] players
							= (AudioPlayer[]) pools.get(kind);
						for (int i = 0; i < players.length; i++)
							players[i].fillBufferChecked((byte) -1);
					}
				}
				Timing.sleep(50L);
			}
		} catch (Exception e) {
			ErrorReporter.report(null, e, 850184135);
		}
	}

	public void pollTasksCopy() {
		try {
			while (!owner.shuttingDown) {
				HashMap pools = owner.getVoiceMapSnapshot(413077219);
				Iterator iterator = pools.keySet().iterator();
				while (iterator.hasNext()) {
					EntryKind kind = (EntryKind) iterator.next();
					if (!kind.flagged) {
						AudioPlayer[] players
							= (AudioPlayer[]) pools.get(kind);
						for (int i = 0; i < players.length; i++)
							players[i].fillBufferChecked((byte) 20);
					}
				}
				Timing.sleep(50L);
			}
		} catch (Exception e) {
			ErrorReporter.report(null, e, 1283261928);
		}
	}

	static final void pushVarInt(ScriptContext state, byte i) {
		// Uses the secondary frame's component when useSecondaryFrame is set, otherwise the
		// primary one, and writes its scaled spriteId into the slot just below the newly grown
		// stack size.
		ComponentRef component
			= (state.useSecondaryFrame ? state.secondaryFrame.component : state.primaryFrame.component);
		state.intStack[((state.intStackSize += 1577301031)
					 * 2028895127) - 1]
		    = -1078121329 * component.spriteId;
	}

	static int parseIntRadix(CharSequence string, int radix, boolean allowPlus, int ignored) {
		// 36 is the most that ten decimal digits plus the 26 letters can express.
		if (radix < 2 || radix > 36)
			throw new IllegalArgumentException("" + radix);
		int negative = 0;
		boolean hasDigits = false;
		int result = 0;
		int index = 0;
		for (int length = string.length(); index < length; index++) {
			int digit = string.charAt(index);
			// A sign counts only as the first character. A '-' anywhere else, or a '+' when
			// allowPlus is false, reaches the digit check and throws NumberFormatException.
			if (0 == index) {
				if (digit == '-') {
					negative = 1;
					continue;
				}
				if ('+' == digit && allowPlus)
					continue;
			}
			if (digit >= 48 && digit <= 57)
				digit -= 48;
			else if (digit >= 65 && digit <= 90)
				digit -= 55;
			else if (digit >= 97 && digit <= 122)
				digit -= 87;
			else
				throw new NumberFormatException();
			if (digit >= radix)
				throw new NumberFormatException();
			// Negative inputs are built from negated digits, so "-2147483648" in radix 10 fits
			// even though its magnitude is beyond Integer.MAX_VALUE.
			if (negative != 0)
				digit = -digit;
			// Radix 10 example: result 214748364 with digit 8 wraps next to -2147483648. Its
			// quotient, -214748364, differs from result, so the check throws.
			int next = result * radix + digit;
			// overflow check
			if (result != next / radix)
				throw new NumberFormatException();
			result = next;
			hasDigits = true;
		}
		// An empty string, or one that is only a sign, leaves hasDigits false.
		if (!hasDigits)
			throw new NumberFormatException();
		return result;
	}
}
