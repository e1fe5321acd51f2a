/*
 * Turns every Application lifecycle callback into an ActivityTrackEvent posted on the given Otto
 * bus. Each event pairs the activity with the ActivityState value that names the callback.
 * PeltabexContext.start registers it, so it sees only callbacks that come after that point.
 */
package com.peltabex.android.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.squareup.otto.Bus;

/**
 * Posts an {@link ActivityTrackEvent} on the bus for each lifecycle step of the app's activities.
 */
public class PeltabexLifeCycleTracker implements Application.ActivityLifecycleCallbacks {

    public enum ActivityState {
        CREATED, STARTED, RESUMED, PAUSED, STOPPED, SAVE_INSTANCE_STATE, DESTROYED
    }

    public static class ActivityTrackEvent {
        /**
         * The fields are public and final, so bus subscribers read them directly; the activity is
         * the live instance.
         */
        public final Activity mActivity;
        public final ActivityState mActivityState;

        public ActivityTrackEvent(Activity activity, ActivityState activityState) {
            mActivity = activity;
            mActivityState = activityState;
        }
    }

    private final Bus mBus;

    public PeltabexLifeCycleTracker(Bus bus) {
        mBus = bus;
    }

    private void post(Activity activity, ActivityState state) {
        // A new event is built for each callback, and Otto hands it to subscribers on the calling
        // thread, which for lifecycle callbacks is the main thread.
        mBus.post(new ActivityTrackEvent(activity, state));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        post(activity, ActivityState.CREATED);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        post(activity, ActivityState.STARTED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        post(activity, ActivityState.RESUMED);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        post(activity, ActivityState.PAUSED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        post(activity, ActivityState.STOPPED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // The outState bundle is not passed on; subscribers get only the activity and the state.
        post(activity, ActivityState.SAVE_INSTANCE_STATE);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        post(activity, ActivityState.DESTROYED);
    }
}
