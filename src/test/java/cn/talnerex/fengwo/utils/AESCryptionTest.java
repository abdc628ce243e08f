/*
 * Encrypts a Chinese text with AES/CBC/PKCS5Padding, a zero IV and the SHA-256 of "secret" as a
 * 32-byte key, then encodes it with Base64Codec. AESCryption built from "secret" must decrypt it,
 * and one built from "other" must throw AesException.
 */
package cn.talnerex.fengwo.utils;

import static org.junit.Assert.assertEquals;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AESCryptionTest {

	/** An encrypted letter sent with a key opens with the same key and fails with another. */
	@Test
	public void decryptsWithTheSenderKeyOnly() throws Exception {
		byte[] key = MessageDigest.getInstance("SHA-256").digest("secret".getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
		String sealed = Base64Codec.encode(cipher.doFinal("见字如面".getBytes("UTF-8")));

		assertEquals("见字如面", new AESCryption("secret").decrypt(sealed));
		try {
			new AESCryption("other").decrypt(sealed);
			// Reaching this line means no exception was thrown, so the test fails. Only
			// AesException is caught; any other exception fails the test too.
			throw new AssertionError("a wrong key must not open the letter");
		} catch (AESCryption.AesException expected) {
		}
	}
}
