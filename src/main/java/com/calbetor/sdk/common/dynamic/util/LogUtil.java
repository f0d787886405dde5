/*
 * Thin wrapper over android.util.Log with a fixed tag; String.valueOf turns a null message into
 * "null" rather than passing null on.
 */
package com.calbetor.sdk.common.dynamic.util;

import android.util.Log;

/**
 * SDK log output under one tag.
 */
public class LogUtil {
    private static final String TAG = "calbetor_sdk";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
