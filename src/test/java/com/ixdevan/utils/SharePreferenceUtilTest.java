/*
 * Saves a user into the ms_setting preferences as LoginActivity does. IsLoginUtils then sees the
 * login through a second handle to the same file, until clearProperties wipes the saved user. Data
 * written with writeAllInfo under another key survives the clear.
 */
package com.ixdevan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.SharedPreferences;

@RunWith(RobolectricTestRunner.class)
public class SharePreferenceUtilTest {

	@Test
	public void signedInUserIsSeenUntilClearPropertiesSignsOut() {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences login = context.getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
		assertFalse(IsLoginUtils.isLogin(login));
		// saved as LoginActivity saves the user
		Map<String, String> userInfoMap = new HashMap<String, String>();
		userInfoMap.put("tel", "13812345678");
		userInfoMap.put("password", "abc123");
		userInfoMap.put("id", "42");
		SharePreferenceUtil.saveProperties(login, userInfoMap);

		// read as the other screens open it
		SharedPreferences reader = context.getSharedPreferences("ms_setting", Context.MODE_PRIVATE);
		assertTrue(IsLoginUtils.isLogin(reader));
		assertEquals("42", SharePreferenceUtil.getStringValue(reader, "id"));
		// A key that was never saved reads as the empty string, not null.
		assertEquals("", SharePreferenceUtil.getStringValue(reader, "lngCityName"));

		SharePreferenceUtil.writeAllInfo(context, "kemuInfo", "[]");
		SharePreferenceUtil.clearProperties(reader);
		// Clearing through one handle is seen through the other, since both name the same
		// preferences file.
		assertFalse(IsLoginUtils.isLogin(login));
		assertEquals("", SharePreferenceUtil.getStringValue(login, "id"));
		// The kemuInfo entry written with writeAllInfo is still there after the clear.
		assertEquals("[]", SharePreferenceUtil.readAllInfo(context, "kemuInfo"));
	}
}
