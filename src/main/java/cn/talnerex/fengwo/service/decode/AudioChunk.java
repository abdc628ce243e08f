/*
 * Holds one piece of recorded audio; fromBytes copies the first length bytes of the source buffer,
 * so later writes to that buffer do not change the chunk.
 */
package cn.talnerex.fengwo.service.decode;

public class AudioChunk {
    byte[] data;
    int length;

    public static AudioChunk fromBytes(byte[] bb, int length) {
        byte[] array = new byte[length];
        System.arraycopy(bb, 0, array, 0, length);
        AudioChunk ret = new AudioChunk();
        ret.data = array;
        ret.length = length;
        return ret;
    }
}
