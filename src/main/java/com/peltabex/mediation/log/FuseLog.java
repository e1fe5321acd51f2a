/*
 * Static pass-through to android.util.Log with the same tag, message and optional throwable; the
 * class cannot be instantiated.
 */
package com.peltabex.mediation.log;

import android.util.Log;

/**
 * The SDK's log, over android.util.Log. The public_ methods are the messages meant for the app's
 * developer.
 */
public final class FuseLog {

    private FuseLog() {
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void w(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    /**
     * Writes exactly as w does; the public_ prefix marks a developer-facing message at the call
     * site without changing the output.
     */
    public static void public_w(String tag, String message) {
        Log.w(tag, message);
    }

    /**
     * Likewise goes through Log.e unchanged, so these messages reach logcat at error level
     * alongside the internal ones.
     */
    public static void public_e(String tag, String message) {
        Log.e(tag, message);
    }
}
