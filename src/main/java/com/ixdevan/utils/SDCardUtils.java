/*
 * Reports whether external storage is mounted with read and write access; read-only or absent
 * storage returns false.
 */
package com.ixdevan.utils;

import android.os.Environment;

public class SDCardUtils {
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            //有存储的SDCard
            return true;
        } else {
            return false;
        }
    }
}
