/*
 * Decrypts Base64 text with AES in CBC mode, using a key derived from a passphrase through
 * SHA-256. The cipher, key and IV are built once in the constructor and reused. Each decrypt call
 * re-initialises the one shared cipher, so calls on a single instance must not overlap.
 */
package cn.talnerex.fengwo.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCryption {
	
	private final Cipher cipher;
	private final SecretKeySpec keySpec;
	private AlgorithmParameterSpec ivSpec ;
	
	public AESCryption(String key) throws UnsupportedEncodingException, 
	NoSuchAlgorithmException, NoSuchPaddingException{
		// hash password with SHA-256 and use the full 256-bit output as key
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		digest.update(key.getBytes("UTF-8"));
		final byte[] keyBytes = new byte[32];
		// A SHA-256 digest is exactly 32 bytes, so this copies all of it and gives a 256-bit AES
		// key.
		System.arraycopy(digest.digest(), 0, keyBytes, 0, keyBytes.length);
		cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
		keySpec = new SecretKeySpec(keyBytes, "AES");
		ivSpec  = createIv();
	}
	
	public AlgorithmParameterSpec createIv() {
	  return new IvParameterSpec( new byte[16]);
	}
	
	/**
	 * Decodes the Base64 input, decrypts it and reads the bytes as UTF-8. Any failure, such as bad
	 * Base64 text, a wrong key or bad padding, is printed and turned into an AesException.
	 */
	public String decrypt(String target) throws AesException{
		try{
			cipher.init(Cipher.DECRYPT_MODE, keySpec,ivSpec);
			final byte[] results = Base64Codec.decode(target);
			final byte[] bu = cipher.doFinal(results);
			return new String(bu,"utf-8");
		}catch(Exception e){
			e.printStackTrace();
		}
		throw new AesException("aes decrypt exception...");
	}
	
	/**
	 * This is a non-static inner class, so it can only be constructed through an AESCryption
	 * instance.
	 */
	public class AesException extends Exception {

		public AesException(String message) {
			super(message);
		}
		
	}
	
}
