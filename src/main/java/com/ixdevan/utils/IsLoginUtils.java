/*
 * Treats the user as logged in when both the stored tel and password values are non-empty.
 */
package com.ixdevan.utils;

import android.content.SharedPreferences;

public class IsLoginUtils {
    /**
     * 判断用户是否登陆
     * return 是否登陆
     */
    public static boolean isLogin(SharedPreferences shares) {
        String tel = SharePreferenceUtil.getStringValue(shares, "tel");
        String password = SharePreferenceUtil.getStringValue(shares, "password");
        boolean flag;
        // Either one empty means not logged in.
        if (tel.equals("") || password.equals("")) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

}
