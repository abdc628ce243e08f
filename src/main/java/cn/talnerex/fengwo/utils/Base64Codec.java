/*
 * Encodes bytes to Base64 text with the standard alphabet and '=' padding, and decodes such text
 * back to bytes. encode turns each full 3-byte group into four characters and then pads a 1- or
 * 2-byte tail. decode skips whitespace and control characters before each 4-character group and
 * stops at the first padded group.
 */
package cn.talnerex.fengwo.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class Base64Codec {
	
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
	
	/** 
	 * base64 编码
	 * @param password
	 * @return
	 * @throws UnsupportedEncodingException	 
	 */
	public static String encodeString(String password, String encode) throws UnsupportedEncodingException{
		// The string is turned into bytes in the given charset first; an unknown charset name
		// raises UnsupportedEncodingException.
		return encode(password.getBytes(encode));
	}
	
    public static String encode(byte[] Data) {  
        int len = Data.length;  
        // The initial capacity is only a sizing hint; the output is about 4/3 the input length,
        // and the buffer grows as needed.
        StringBuffer buf = new StringBuffer((Data.length * 3) / 2);  
        int end = len - 3;  
        int i = 0;  
        int n = 0;  
        while (i <= end)   
        {  
            int d = (((Data[i] & 0x0ff) << 16) | ((Data[i + 1] & 0x0ff) << 8) | (Data[i + 2] & 0x0ff));  
            buf.append(ALPHABET[(d >> 18) & 0x3f]);  
            buf.append(ALPHABET[(d >> 12) & 0x3f]);  
            buf.append(ALPHABET[(d >> 6) & 0x3f]);  
            buf.append(ALPHABET[d & 0x3f]);  
            i += 3;  
  
            // A space is added after every 15 groups (60 characters), but the final replace strips
            // all spaces, so the returned text has no separators.
            if (n++ >= 14) {  
                n = 0;  
                buf.append(" ");  
            }  
  
        }  
        // Empty input skips both tail branches and returns an empty string. With two bytes left
        // over, for example 'Ma' (0x4D 0x61), d is 0x4D6100, which encodes as TWE=.
        if (i == len - 2) {  
            int d = (((Data[i] & 0x0ff) << 16) | ((Data[i + 1] & 255) << 8));  
            buf.append(ALPHABET[(d >> 18) & 0x3f]);  
            buf.append(ALPHABET[(d >> 12) & 0x3f]);  
            buf.append(ALPHABET[(d >> 6) & 0x3f]);  
            buf.append("=");  
        } else if (i == len - 1) {  
            int d = ((Data[i] & 0x0ff) << 16);  
            buf.append(ALPHABET[(d >> 18) & 0x3f]);  
            buf.append(ALPHABET[(d >> 12) & 0x3f]);  
            buf.append("==");  
        }  
  
        return buf.toString().replace(" ", "");  
    }  
    /**
     * Maps one Base64 character to its 6-bit value. '=' counts as 0 so that padded groups still
     * combine, and any other character outside the alphabet throws a RuntimeException.
     */
    private static  int decodeChar(char Ch)  
    { int i;  
        if (Ch >= 'A' && Ch <= 'Z')
            i = Ch - 'A';
        else if (Ch >= 'a' && Ch <= 'z')
            i = Ch - 'a' + 26;  
        else if (Ch >= '0' && Ch <= '9')
            i = Ch - '0' + 26 + 26;  
        else  
        {  
            switch (Ch) {  
                case '+' : i = 62;  
                    break;  
                case '/' : i = 63;  
                    break;  
                case '=' : i = 0;  
                    break;  
                default : throw new RuntimeException("unexpected code: " + Ch);  
            }  
        }  
        return i;  
    }  
  
    /**
     * Gathers the decoded bytes in memory. An IOException from decodeTo is rethrown as a
     * RuntimeException, and decodeChar's RuntimeException passes through unchanged.
     */
    public static byte[] decode(String Data)  
    {  
        ByteArrayOutputStream buf = new ByteArrayOutputStream();  
       
            try {  
				decodeTo(Data, buf);
			} catch (IOException e) {
				throw new RuntimeException();
			}  
     
        byte[] bbuf = buf.toByteArray();  
        try {  
			buf.close();
		} catch (IOException e) {
			System.err.println("Error while decoding BASE64: " + e.toString());  
		}  
        return bbuf;  
    }  
    private static void decodeTo(String Data, OutputStream buf) throws IOException  
    {  
        int pos = 0;  
        byte[] bytes = new byte[3];  
        int len = Data.length();  
        do {  
  
            // Characters at or below a space, such as newlines and tabs, are skipped only before a
            // group, which lets line-wrapped input decode.
            while (pos < len && Data.charAt(pos) <= ' ')   
            {  
                pos++;  
            }  
            // Input that ends exactly on a group boundary leaves the loop here.
            if (pos == len) break;  
  
            // Four 6-bit values form one 24-bit value; e.g. 'TWE=' gives 0x4D6100, which splits
            // into the bytes 0x4D, 0x61 and 0x00.
            int tri = (decodeChar(Data.charAt(pos)) << 18) +   
                      (decodeChar(Data.charAt(pos+1)) << 12) +  
                      (decodeChar(Data.charAt(pos+2)) << 6) +  
                      decodeChar(Data.charAt(pos+3));  
            bytes[0] = (byte) ((tri >> 16) & 255);  
            bytes[1] = (byte) ((tri >> 8) & 255);  
            bytes[2] = (byte) (tri & 255);  
  
            // '=' in the third position means the group holds one real byte, and '=' in the fourth
            // means two. Either way decoding stops, so any text after a padded group is ignored.
            if (Data.charAt(pos+2) == '=') {  
                buf.write(bytes, 0, 1);  
                break;  
            } else if (Data.charAt(pos+3) == '=') {  
                buf.write(bytes, 0, 2);  
                break;  
            } else  
                buf.write(bytes, 0, 3);  
            pos += 4;  
        } while ( true );  
    }  
}
