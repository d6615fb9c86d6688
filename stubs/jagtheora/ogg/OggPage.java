// Stand-in for jagtheora.ogg.OggPage, the native libogg page (ogg_page) of the "jagtheora"
// library. This plain Java version holds one page as cut out of the byte stream by OggSyncState.
package jagtheora.ogg;

public class OggPage {
	int headerType;
	long granulePos;
	int serialNumber;
	int sequenceNumber;
	int[] lacing = new int[0];
	byte[] body = new byte[0];

	public int getSerialNumber() {
		return serialNumber;
	}

	public boolean isContinued() {
		return (headerType & 0x01) != 0;
	}

	public boolean isBOS() {
		return (headerType & 0x02) != 0;
	}

	public boolean isEOS() {
		return (headerType & 0x04) != 0;
	}

	// Frees the page; its contents are dropped.
	public void method7231() {
		lacing = new int[0];
		body = new byte[0];
	}
}
