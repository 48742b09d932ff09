package com.ixdevan.utils;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The request encoding of the server protocol: DES (CBC, PKCS5 padding) with a fixed key, the
 * bytes in Base64 so that the text travels safely. ShowServiceImpl encrypts what it sends and
 * decrypts what comes back; the server does the reverse with the same key.
 */
public class DESEncrypt {
	private static final String KEY = "ixdevan8";

	private static Cipher getCipher(int mode) throws Exception {
		byte[] key = KEY.getBytes("UTF-8");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
				new IvParameterSpec(key));
		return cipher;
	}

	public static String encrypt(String text) {
		try {
			byte[] out = getCipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8"));
			return Base64.getEncoder().encodeToString(out);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String decrypt(String text) {
		try {
			byte[] in = Base64.getMimeDecoder().decode(text.trim());
			return new String(getCipher(Cipher.DECRYPT_MODE).doFinal(in), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
