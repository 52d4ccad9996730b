package com.dalrelia.purchases;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of text with a key derived from a seed. The result is Base64 text, the random
 * IV first, so SharedPreferences can hold it.
 */
public class SimpleCrypto {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;
	
	public static String encrypt(String seed, String cleartext) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, getKey(seed));
			byte[] encrypted = cipher.doFinal(cleartext.getBytes("UTF-8"));
			// The output is the 16-byte IV, then the ciphertext; e.g. a 20-byte text pads to 32
			// bytes, giving 48 bytes in all.
			byte[] result = Arrays.copyOf(cipher.getIV(), IV_LENGTH + encrypted.length);
			System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
			return Base64.encodeToString(result, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new RuntimeException("Encryption failed", e);
		}
	}
	public static String decrypt(String seed, String encrypted) {
		try {
			byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// The first 16 bytes are the IV that encrypt wrote.
			cipher.init(Cipher.DECRYPT_MODE, getKey(seed), new IvParameterSpec(data, 0, IV_LENGTH));
			return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), "UTF-8");
		} catch (Exception e) {
			throw new RuntimeException("Decryption failed", e);
		}
	}
	private static SecretKeySpec getKey(String seed) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
		// Only the first 16 of SHA-256's 32 bytes are kept, which makes an AES-128 key.
		return new SecretKeySpec(hash, 0, 16, "AES");
	}
}
