// Stand-in for jagtheora.ogg.OggStreamState, the native libogg stream layer (ogg_stream_state)
// of the "jagtheora" library. This plain Java version takes in the pages of one serial number and
// joins their segments into packets.
package jagtheora.ogg;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class OggStreamState {
	int serialNumber;
	List<OggPacket> packets = new ArrayList<OggPacket>();
	ByteArrayOutputStream partial = new ByteArrayOutputStream();
	boolean partialOpen;
	boolean bosPending;
	int lastSequence = -1;
	boolean gap;
	long packetNo;
	boolean freed;

	public OggStreamState(int serialNumber) {
		this.serialNumber = serialNumber;
	}

	// Takes in a page of this stream. Returns false when the page belongs to another stream.
	public boolean pageIn(OggPage page) {
		if (freed || page.serialNumber != serialNumber) {
			return false;
		}
		if (lastSequence != -1 && page.sequenceNumber != lastSequence + 1) {
			// A lost page: the packet in progress is incomplete, so it is dropped.
			partial.reset();
			partialOpen = false;
			gap = true;
		}
		lastSequence = page.sequenceNumber;
		if (page.isBOS()) {
			bosPending = true;
		}
		int offset = 0;
		int segment = 0;
		if (page.isContinued() && !partialOpen) {
			// The continued start of a packet whose beginning was never seen is skipped.
			while (segment < page.lacing.length) {
				int size = page.lacing[segment++];
				offset += size;
				if (size < 255) {
					break;
				}
			}
		}
		int lastComplete = -1;
		for (int i = segment; i < page.lacing.length; i++) {
			if (page.lacing[i] < 255) {
				lastComplete = i;
			}
		}
		for (; segment < page.lacing.length; segment++) {
			int size = page.lacing[segment];
			partial.write(page.body, offset, size);
			partialOpen = true;
			offset += size;
			if (size < 255) {
				OggPacket packet = new OggPacket();
				packet.data = partial.toByteArray();
				packet.bos = bosPending;
				bosPending = false;
				packet.granulePos = segment == lastComplete ? page.granulePos : -1L;
				packet.eos = segment == lastComplete && page.isEOS();
				packet.packetNo = packetNo++;
				packets.add(packet);
				partial.reset();
				partialOpen = false;
			}
		}
		return true;
	}

	// 1 when a packet was copied into packet and taken off the queue, 0 when none is ready, -1
	// once after pages were lost.
	public int packetOut(OggPacket packet) {
		int result = packetPeek(packet);
		if (result == 1) {
			packets.remove(0);
		}
		return result;
	}

	// Like packetOut, but the packet stays on the queue.
	public int packetPeek(OggPacket packet) {
		if (gap) {
			gap = false;
			return -1;
		}
		if (freed || packets.isEmpty()) {
			return 0;
		}
		OggPacket next = packets.get(0);
		packet.data = next.data;
		packet.bos = next.bos;
		packet.eos = next.eos;
		packet.granulePos = next.granulePos;
		packet.packetNo = next.packetNo;
		return 1;
	}

	// Frees the state; queued packets are dropped.
	public void method7231() {
		packets.clear();
		partial.reset();
		partialOpen = false;
		freed = true;
	}
}
