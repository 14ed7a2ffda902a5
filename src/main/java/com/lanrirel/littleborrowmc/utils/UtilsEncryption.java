/*
 * Turns text into the Base64 form of its AES/CBC/PKCS5 encryption, and back again. Both directions
 * build a fresh Cipher from the same KEY and IV through cipher(), which is why decrypt reverses
 * encrypt. Any failure, such as null input to encrypt, bad Base64 or wrong padding, comes out as
 * an IllegalStateException.
 */
package com.lanrirel.littleborrowmc.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored user name, password and token (AES, Base64 text) and reads them back.
 */
public class UtilsEncryption {

	private static final byte[] KEY = "LittleBorrowMcK1".getBytes(StandardCharsets.UTF_8);
	private static final byte[] IV = "LittleBorrowMcIv".getBytes(StandardCharsets.UTF_8);

	public static String encrypt(String plain) {
		try {
			byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
			// NO_WRAP keeps the text on one line, and decrypt has to decode it with the same flag.
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decrypt(String encrypted) {
		try {
			byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
			return new String(plain, StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
		return cipher;
	}
}
