/*
 * Wraps one private preferences file; each setter applies its change at once in memory, with apply
 * writing it to disk in the background.
 */
package com.peltabex.mediation.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

/**
 * Values the SDK keeps across runs, in the app's SharedPreferences.
 */
public class PersistentStorage {
    private static final String PREFERENCES_NAME = "com.peltabex.mediation";

    private final SharedPreferences mPreferences;

    public PersistentStorage(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Nullable
    public String getValue(String key) {
        // Returns null where the key was never set or was removed.
        return mPreferences.getString(key, null);
    }

    /**
     * A null value removes the key.
     */
    public void setValue(String key, @Nullable String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, int value) {
        // Stored as an int, which getValue, reading only strings, cannot return.
        mPreferences.edit().putInt(key, value).apply();
    }
}
