/*
 * Wraps android.util.Log so that every call is dropped unless isDebug is true. One-argument
 * methods log under the fixed tag audio_logger, and two-argument ones log under the caller's tag.
 */
package com.garvevel.utils;

import android.util.Log;

public class LogUtil {

    /**
     * A plain static field that is false until some caller sets it; nothing synchronizes access.
     */
    public static boolean isDebug;

    private static final String TAG = "audio_logger";

    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, msg);
    }

    public static void w(String msg) {
        if (isDebug)
            Log.w(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }

    public static void v(String msg) {
        if (isDebug)
            Log.v(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug)
            Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug)
            Log.v(tag, msg);
    }
}
