/*
 * Stand-in for the native AMR-NB codec libaudiocodec behind cn.Velmeria.PhonePlus.AmrCodec: a
 * Robolectric shadow of its natives. It is not AMR: Encode turns each 20 ms frame of 8 kHz 16-bit
 * PCM (320 bytes) into a frame of the AMR-NB size for mode MR122 (a header byte and 31 bytes, here
 * the averages of 31 stretches of the frame, 8 bits each), and Decode turns a frame of any AMR-NB
 * mode back into 320 bytes of PCM by joining its values with straight lines, so that recording
 * writes an "#!AMR" file of the right size and playback reads it. GetMaxAmplitude reports the
 * loudest sample given since it was last asked, GetMs the milliseconds coded since Open. Registered
 * under shadows= (and cn.Velmeria.PhonePlus under instrumentedPackages=, which also takes over the
 * constructor's System.loadLibrary) in robolectric.properties.
 */
package cn.talnerex.fengwo.host;

import cn.Velmeria.PhonePlus.AmrCodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AmrCodec.class)
public class ShadowAmrCodec {

	/** Frame sizes of the AMR-NB frame types 0-15, the header byte included. */
	private static final int[] FRAME_SIZES = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};
	/** The frame type written: MR122, 12.2 kbit/s. */
	private static final int MR122 = 7;
	private static final int SAMPLES = 160;

	private boolean open;
	private int frames;
	private int maxAmplitude;

	@Implementation
	protected int Open(int mode, int rate) {
		open = true;
		frames = 0;
		maxAmplitude = 0;
		return 0;
	}

	@Implementation
	protected void Close() {
		open = false;
	}

	@Implementation
	protected int GetFrameLength(byte header) {
		return FRAME_SIZES[(header >> 3) & 0x0f] - 1;
	}

	@Implementation
	protected int GetMaxAmplitude() {
		int amplitude = maxAmplitude;
		maxAmplitude = 0;
		return amplitude;
	}

	@Implementation
	protected int GetMs() {
		return frames * 20;
	}

	/** length is the number of PCM bytes; 0 means one whole frame. Returns the bytes written. */
	@Implementation
	protected int Encode(byte[] input, int length, byte[] output) {
		int bytes = length <= 0 ? SAMPLES * 2 : Math.min(length, SAMPLES * 2);
		int payload = FRAME_SIZES[MR122] - 1;
		if (!open || input.length < bytes || output.length < payload + 1) {
			return -1;
		}
		int count = bytes / 2;
		output[0] = (byte) ((MR122 << 3) | 0x04);
		for (int i = 0; i < payload; i++) {
			int from = i * SAMPLES / payload;
			int to = (i + 1) * SAMPLES / payload;
			int sum = 0;
			for (int s = from; s < to; s++) {
				int sample = s < count ? (short) ((input[2 * s] & 0xff) | (input[2 * s + 1] << 8)) : 0;
				sum += sample;
				maxAmplitude = Math.max(maxAmplitude, Math.min(Math.abs(sample), 32767));
			}
			output[i + 1] = (byte) ((sum / (to - from)) >> 8);
		}
		frames++;
		return payload + 1;
	}

	/** Decodes one frame (header byte first) into 320 bytes of PCM; returns that length, or -1. */
	@Implementation
	protected int Decode(byte[] input, int length, byte[] output) {
		if (!open || length < 1 || output.length < SAMPLES * 2) {
			return -1;
		}
		int payload = GetFrameLength(input[0]);
		if (length < payload + 1) {
			return -1;
		}
		for (int s = 0; s < SAMPLES; s++) {
			int sample = 0;
			if (payload > 1) {
				// the values stand at the middles of their stretches
				float at = (s + 0.5f) * payload / SAMPLES - 0.5f;
				int i = Math.max(0, Math.min(payload - 2, (int) Math.floor(at)));
				float t = Math.max(0f, Math.min(1f, at - i));
				sample = Math.round(((1 - t) * input[i + 1] + t * input[i + 2]) * 256);
			} else if (payload == 1) {
				sample = input[1] * 256;
			}
			sample = Math.max(-32768, Math.min(32767, sample));
			output[2 * s] = (byte) sample;
			output[2 * s + 1] = (byte) (sample >> 8);
			maxAmplitude = Math.max(maxAmplitude, Math.min(Math.abs(sample), 32767));
		}
		frames++;
		return SAMPLES * 2;
	}
}
