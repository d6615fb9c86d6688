/**
 * A mode a client subsystem can be put in: the 41 command modes of the renderer's mode list
 * (MODE_0 to MODE_40), the five toggle modes FIRST to FIFTH that ToggleMode.fromIndex looks up by
 * id, and the load modes the loader passes to its steps (modeA to modeC, mode5759, mode5764,
 * mode5765). id reads through 441767595.
 */
public class ModeType {
	static ModeType MODE_0 = new ModeType(0);
	static ModeType MODE_1 = new ModeType(1);
	static ModeType MODE_2 = new ModeType(2);
	static ModeType MODE_3 = new ModeType(3);
	static ModeType MODE_4 = new ModeType(4);
	static ModeType MODE_5 = new ModeType(5);
	static ModeType MODE_6 = new ModeType(6);
	static ModeType MODE_7 = new ModeType(7);
	static ModeType MODE_8 = new ModeType(8);
	static ModeType MODE_9 = new ModeType(9);
	static ModeType MODE_10 = new ModeType(10);
	static ModeType MODE_11 = new ModeType(11);
	static ModeType MODE_12 = new ModeType(12);
	static ModeType MODE_13 = new ModeType(13);
	static ModeType MODE_14 = new ModeType(14);
	static ModeType MODE_15 = new ModeType(15);
	static ModeType MODE_16 = new ModeType(16);
	static ModeType MODE_17 = new ModeType(17);
	static ModeType MODE_18 = new ModeType(18);
	static ModeType MODE_19 = new ModeType(19);
	static ModeType MODE_20 = new ModeType(20);
	static ModeType MODE_21 = new ModeType(21);
	static ModeType MODE_22 = new ModeType(22);
	static ModeType MODE_23 = new ModeType(23);
	static ModeType MODE_24 = new ModeType(24);
	static ModeType MODE_25 = new ModeType(25);
	static ModeType MODE_26 = new ModeType(26);
	static ModeType MODE_27 = new ModeType(27);
	static ModeType MODE_28 = new ModeType(28);
	static ModeType MODE_29 = new ModeType(29);
	static ModeType MODE_30 = new ModeType(30);
	static ModeType MODE_31 = new ModeType(31);
	static ModeType MODE_32 = new ModeType(32);
	static ModeType MODE_33 = new ModeType(33);
	static ModeType MODE_34 = new ModeType(34);
	static ModeType MODE_35 = new ModeType(35);
	static ModeType MODE_36 = new ModeType(36);
	static ModeType MODE_37 = new ModeType(37);
	static ModeType MODE_38 = new ModeType(38);
	static ModeType MODE_39 = new ModeType(39);
	static ModeType MODE_40 = new ModeType(40);
	/**
	 * Ids repeat across the groups: FIRST has id 0 like MODE_0, so compare instances rather than
	 * ids when groups can mix.
	 */
	static ModeType FIRST = new ModeType(0);
	static ModeType SECOND = new ModeType(1);
	static ModeType THIRD = new ModeType(2);
	static ModeType FOURTH = new ModeType(3);
	static ModeType FIFTH = new ModeType(4);
	static ModeType modeA = new ModeType(0);
	static ModeType modeB = new ModeType(1);
	static ModeType modeC = new ModeType(2);
	static ModeType mode5759 = new ModeType(0);
	static ModeType mode5764 = new ModeType(1);
	static ModeType mode5765 = new ModeType(2);
	/**
	 * This holds the encoded value, never the plain id; read it through getOpcode.
	 */
	int id;

	ModeType(int id) {
		// The id is stored encoded; getOpcode multiplies by 441767595 to get it back.
		this.id = id * -281775101;
	}

	/**
	 * The command opcode a sender in this mode uses: the mode's own id.
	 */
	int getOpcode(int unused) {
		return id * 441767595;
	}

	/**
	 * Reads a count stored in a variable number of bits: a 2-bit size code, then nothing (0), 5,
	 * 8 or 11 bits for codes 0 to 3.
	 */
	static int readSmartBits(PacketBuffer buffer, int unused) {
		// The 2-bit code picks the width of the field that follows; for example, code 2 and then
		// the 8 bits 10010110 give 150.
		int code = buffer.readBits(2, unused);
		// Code 0 reads no further bits, so a zero count costs only two bits.
		if (code == 0) {
			return 0;
		}
		if (code == 1) {
			return buffer.readBits(5, unused);
		}
		if (code == 2) {
			return buffer.readBits(8, unused);
		}
		// Code 3 takes the widest field, so the largest count this can return is 2047.
		return buffer.readBits(11, unused);
	}
}
