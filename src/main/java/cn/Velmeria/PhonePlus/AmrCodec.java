/*
 * Declares native Open, Encode, Decode and Close methods backed by the audiocodec library, which
 * the constructor loads; a failed load is printed and construction still completes.
 */
package cn.Velmeria.PhonePlus;

public class AmrCodec
{
  public AmrCodec()
  {
    try
    {
      System.loadLibrary("audiocodec");
      return;
    }
    catch (Throwable error)
    {
      error.printStackTrace();
    }
  }

  public native void Close();

  public native int Decode(byte[] input, int length, byte[] output);

  public native int Encode(byte[] input, int length, byte[] output);

  public native int GetFrameLength(byte header);

  public native int GetMaxAmplitude();

  public native int GetMs();

  public native int Open(int mode, int rate);
}
