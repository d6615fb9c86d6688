// Stand-in for jagtheora.theora.GranulePos, the native granule position holder (ogg_int64_t) of
// the "jagtheora" library. DecoderContext writes the position of the last packet into it.
package jagtheora.theora;

public class GranulePos {
	long position = -1L;

	// Frees the holder.
	public void method7231() {
		position = -1L;
	}
}
