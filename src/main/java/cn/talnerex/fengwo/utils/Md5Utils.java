/*
 * Computes MD5 digests of a string, a byte array or a file's contents and returns each as 32
 * lowercase hex characters. All three paths end in bytesToHex, which walks the digest through
 * bytesRangeToHex and appendHexByte, writing two characters per byte. On failure the result is an
 * empty string, except that md5File can throw IOException while closing the file.
 */
package cn.talnerex.fengwo.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Used for computing MD5 checksum.
 * 
 */
public class Md5Utils {

    protected static char hexDigits[] = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
            'd', 'e', 'f' };

    public static String md5Text(String s) {
        // The bytes come from the platform default charset, so the same text can hash differently
        // where that charset differs.
        byte[] bytes = s.getBytes();
        return md5Bytes(bytes);
    }

    public static String md5File(File f) throws IOException {
        MessageDigest digest = null;
        InputStream fis = null;
        String result = "";
        try {
            digest = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(f);
            byte[] buffer = new byte[1024];
            int numRead = 0;
            while ((numRead = fis.read(buffer)) > 0) {
                digest.update(buffer, 0, numRead);
            }
            result = bytesToHex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
            	fis.close();
            }
        }
        return result;
    }

    public static String md5Bytes(byte[] bytes) {
        MessageDigest mdInst;
        String output = "";
        try {
            mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(bytes);
            output = bytesToHex(mdInst.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return output;
    }

    private static String bytesToHex(byte[] input) {
        return bytesRangeToHex(input, 0, input.length);
    }

    /**
     * 对指定范围的byte数组进行16进制转码
     * 
     * @param input
     *            源数组
     * @param offset
     *            源数组起始位置
     * @param length
     *            长度
     * @return 字符串
     */
    private static String bytesRangeToHex(byte[] input, int offset, int length) {

        // The capacity is exact, since every byte becomes two characters.
        StringBuffer stringBuffer = new StringBuffer(length * 2);
        int size = offset + length;
        for (int loop = offset; loop < size; loop++) {
            appendHexByte(input[loop], stringBuffer);
        }
        return stringBuffer.toString();
    }

    private static void appendHexByte(byte b, StringBuffer buffer) {
        // Masking before shifting keeps the sign of a negative byte out of the index. For 0xAB the
        // high index is 0xA0 >> 4 = 10, giving 'a', and the low index is 11, giving 'b'.
        char high = hexDigits[(b & 0xf0) >> 4];
        char low = hexDigits[b & 0x0f];
        buffer.append(high);
        buffer.append(low);
    }
}
