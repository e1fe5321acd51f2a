/*
 * Thin wrapper that passes each call straight to android.util.Log with the same tag, message and
 * throwable; the context holds one instance and hands it out through getLogger.
 */
package com.peltabex.android.logger;

import android.util.Log;

/**
 * The SDK's logger, over android.util.Log.
 */
public class PeltabexLogger {

    public void d(String tag, String message) {
        Log.d(tag, message);
    }

    public void i(String tag, String message) {
        Log.i(tag, message);
    }

    public void w(String tag, String message) {
        Log.w(tag, message);
    }

    public void e(String tag, String message) {
        Log.e(tag, message);
    }

    public void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
