// Stand-in for jagtheora.vorbis.DSPState, the native libvorbis synthesis state (vorbis_dsp_state)
// of the "jagtheora" library, run by a JOrbis DspState.
package jagtheora.vorbis;

import java.util.Arrays;

import com.jcraft.jorbis.DspState;

public class DSPState {
	final DspState state = new DspState();
	final int rate;
	long granulePos = -1L;

	public DSPState(VorbisInfo info) {
		state.synthesis_init(info.info);
		rate = info.rate;
	}

	public int blockIn(VorbisBlock block) {
		if (block.granulePos != -1L)
			granulePos = block.granulePos;
		return state.synthesis_blockin(block.block);
	}

	// The decoded samples not yet read, one array per channel.
	public float[][] pcmOut(int channels) {
		float[][][] pcm = new float[1][][];
		int[] index = new int[channels];
		int samples = state.synthesis_pcmout(pcm, index);
		float[][] out = new float[channels][];
		for (int channel = 0; channel < channels; channel++)
			out[channel] = samples > 0 ? Arrays.copyOfRange(pcm[0][channel], index[channel], index[channel] + samples) : new float[0];
		return out;
	}

	// Time in seconds of the last granule position seen, or -1 when none has been given.
	public double granuleTime() {
		return granulePos == -1L ? -1.0 : (double) granulePos / rate;
	}

	// Marks that many samples as consumed.
	public int read(int samples) {
		return state.synthesis_read(samples);
	}

	// Frees the state.
	public void method7231() {
		state.clear();
	}
}
