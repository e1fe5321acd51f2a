/*
 * Mutable holder of the current activity, shared by reference among the mediation SDK's parts; it
 * may hold null before set is called or after set(null).
 */
package com.peltabex.mediation;

import android.app.Activity;
import android.support.annotation.Nullable;

/**
 * Holds the app's current activity.
 */
public class ActivityProvider {
    @Nullable
    private Activity mActivity;

    @Nullable
    public Activity get() {
        return mActivity;
    }

    public void set(@Nullable Activity activity) {
        mActivity = activity;
    }
}
