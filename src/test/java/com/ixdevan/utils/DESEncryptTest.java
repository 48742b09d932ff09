/*
 * Checks that DESEncrypt round-trips text that mixes ASCII and Chinese, and that the ciphertext
 * contains only Base64 characters.
 */
package com.ixdevan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DESEncryptTest {

	@Test
	public void decryptUndoesEncryptForChineseText() {
		String text = "version=v2&vars={\"action\":\"user_login_get\",\"msg\":\"网络有误，请稍后再试\"}";
		String enc = DESEncrypt.encrypt(text);
		assertTrue(enc.matches("[A-Za-z0-9+/=]+"));
		assertEquals(text, DESEncrypt.decrypt(enc));
	}
}
