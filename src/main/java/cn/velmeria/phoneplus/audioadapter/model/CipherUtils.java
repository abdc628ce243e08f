/*
 * Helpers for the encrypted-config path: readAll buffers a stream into a byte array, aesDecrypt
 * decrypts it with AES in CBC mode with PKCS5 padding, and toInputStream wraps the result so the
 * XML parser can read it.
 */
package cn.velmeria.phoneplus.audioadapter.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {  

	public static byte[] aesDecrypt(String key, byte[] cipherTest) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {  
		// The key string's bytes fill a 16-byte AES-128 key: extra bytes are dropped, and a
		// shorter key leaves the rest zero, e.g. a 10-byte key fills indexes 0 to 9 only.
		byte[] enCodeFormat = new byte[16];
		// getBytes uses the platform default charset, so the key bytes for non-ASCII characters
		// depend on it.
		byte[] rawContent = key.getBytes();
		for(int i = 0; i < rawContent.length; i++){
			if(i<enCodeFormat.length){
				enCodeFormat[i] = rawContent[i];
			}else{
				break;
			}
		}
		// The IV is the 16 bytes of this fixed string, so the data must have been encrypted with
		// the same IV.
		AlgorithmParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes());
		SecretKeySpec skeySpec = new SecretKeySpec(enCodeFormat, "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
		// A wrong key or corrupted data usually surfaces here as BadPaddingException; input whose
		// length is not a multiple of 16 gives IllegalBlockSizeException.
		byte[] text = cipher.doFinal(cipherTest);
		return text;

	}  
	
	public static byte[] readAll(InputStream isa) throws IOException{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int len;
		final int transferUnit = 1024;
		final byte[] buffer = new byte[transferUnit];
        // read returns -1 only at end of stream; each pass appends up to 1024 bytes in order.
        while ((len = isa.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		byte[] cipherText = bos.toByteArray();
		return cipherText;
	}
	
	public static InputStream toInputStream(byte[] array){
		ByteArrayInputStream isa=new ByteArrayInputStream(array);
		return isa;
	}
	
}
