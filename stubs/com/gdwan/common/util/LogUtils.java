/*
 * Stand-in for the maker's common library logger, which is not available here:
 * writes each message through android.util.Log under one tag.
 */
package com.gdwan.common.util;

import android.util.Log;

public class LogUtils {

    public static final String TAG = "ixbevel";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
