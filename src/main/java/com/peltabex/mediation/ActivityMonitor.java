/*
 * Tracks whether the app is in the foreground by listening to the application's activity lifecycle
 * callbacks and reporting session suspend and resume calls to the API. A pause of the current
 * activity marks the session possibly suspended and starts a one-shot timer. If no resume cancels
 * it within the suspend timeout, the timer thread marks the session suspended and calls
 * suspendSession. A later resume out of that state stamps a new session time, gathers location and
 * the adapters needing content, calls resumeSession, and on success schedules an ad body request.
 * Resume, pause and the timer callback are synchronized on the monitor, so their status changes do
 * not interleave.
 */
package com.peltabex.mediation;

import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.peltabex.mediation.ads.AdAdapterCollection;
import com.peltabex.mediation.ads.AdBodyRequestManager;
import com.peltabex.mediation.api.API;
import com.peltabex.mediation.api.Action;
import com.peltabex.mediation.api.Response;
import com.peltabex.mediation.location.LocationService;
import com.peltabex.mediation.log.FuseLog;
import com.peltabex.mediation.util.ISessionTimestampProvider;
import com.peltabex.mediation.util.StringUtil;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps track of activity's life cycles and sends events to the backend when a foreground state
 * change is detected. Each session has a timestamp attached to it which indicates the time when the
 * session started or when it was resumed.
 */
public class ActivityMonitor implements Application.ActivityLifecycleCallbacks, ISessionTimestampProvider {

    private static final String TAG = "ActivityMonitor";

    /**
     * Default delay, 15 seconds, between a pause and the suspend call when no resume arrives.
     */
    private final static int DEFAULT_SUSPEND_TIMEOUT_MS = 15000;

    /**
     * Set when the monitor is built and reset only on a resume out of the Suspended state, so it
     * marks the start of the current session.
     */
    private long mSessionTimestampMS = new Date().getTime();

    @NonNull
    private final API mApi;

    @NonNull
    private final ActivityProvider mActivityProvider;

    private int mSuspendTimeout;
    @NonNull
    private final ActivityTimer mTimer;
    @NonNull
    private final LocationService mLocationService;
    @NonNull
    private final AdAdapterCollection mAdAdapterCollection;
    @NonNull
    private final AdBodyRequestManager mAdBodyRequestManager;

    /**
     * Starts Active, so the first resume after construction does not call resumeSession.
     */
    @NonNull
    private SessionStatus mSessionStatus = SessionStatus.Active;

    public ActivityMonitor(@NonNull Activity startingActivity, @NonNull ActivityProvider activityProvider,
                           @NonNull API api, @NonNull LocationService locationService, @NonNull AdAdapterCollection adAdapterCollection,
                           @NonNull AdBodyRequestManager adBodyRequestManager) {
        this(startingActivity, activityProvider, api, locationService, adAdapterCollection, adBodyRequestManager, new ActivityTimer());
    }

    /**
     * Wires the timer back to this monitor before setting its timeout, so a started timer has a
     * listener; registering the callbacks comes last, after every field is set.
     */
    ActivityMonitor(@NonNull Activity startingActivity, @NonNull ActivityProvider activityProvider, @NonNull API api,
                    @NonNull LocationService locationService, @NonNull AdAdapterCollection adAdapterCollection, @NonNull AdBodyRequestManager adBodyRequestManager,
                    @NonNull ActivityTimer timer) {

        mApi = api;
        mActivityProvider = activityProvider;
        mTimer = timer;
        mTimer.setListener(this);
        mLocationService = locationService;
        mAdAdapterCollection = adAdapterCollection;
        mAdBodyRequestManager = adBodyRequestManager;
        setSuspendTimeout(DEFAULT_SUSPEND_TIMEOUT_MS);

        startingActivity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    /**
     * Keeps the field and the timer's copy equal; the timer reads only its own copy when it
     * schedules.
     */
    private void setSuspendTimeout(int maxActivityPauseMS) {
        mSuspendTimeout = maxActivityPauseMS;
        mTimer.setSuspendTimeout(mSuspendTimeout);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        FuseLog.i(TAG, "Activity Resumed: " + activity.getClass().getCanonicalName());
        // Cancelled on every resume, even of a different activity, so a quick switch between
        // activities never counts as a suspension.
        mTimer.cancelPauseTimer();
        // The resumed activity becomes the one whose pause is watched below.
        mActivityProvider.set(activity);

        if (mSessionStatus == SessionStatus.Suspended) {
            mSessionTimestampMS = new Date().getTime();
            // Location is read through the activity just stored above; with no known location all
            // three values are sent as null.
            Location location = mLocationService.getRawLastKnownLocation(mActivityProvider.get());
            Double latitude = location != null ? location.getLatitude() : null;
            Double longitude = location != null ? location.getLongitude() : null;
            Double accuracy = location != null ?  (double) location.getAccuracy() : null;

            int[] adaptersRequiringContent = mAdAdapterCollection.getAdapterIdsRequiringContent();
            // Example: adapter ids {3, 7} become "3,7"; an empty array is sent as "-1".
            String adaptersRequiringContentString = (adaptersRequiringContent.length == 0 ? "-1" : StringUtil.join(adaptersRequiringContent, ","));

            mApi.resumeSession(latitude, longitude, accuracy, adaptersRequiringContentString, new Action.ActionListener<ActivityMonitor>(this) {
                @Override
                public void onActionRequestCompleted(ActivityMonitor sender, Response response) {
                    // When the response carries no delay, the request is posted after 30000 ms.
                    int milliseconds = response.autoFetchAdsDelay != null ? response.autoFetchAdsDelay.intValue() : 30 * 1000;
                    mAdBodyRequestManager.postRequest(milliseconds);
                }

                @Override
                public void onActionRequestFailed(ActivityMonitor sender, @NonNull FuseError error) {
                    // Nothing to do here
                }
            });
        }

        // Set after the branch so the Suspended check above still sees the old status.
        mSessionStatus = SessionStatus.Active;
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        // Pauses of any other activity are ignored, since only the one last resumed stands for the
        // foreground.
        if (activity == mActivityProvider.get()){
            mSessionStatus = SessionStatus.PossiblySuspended;
            mTimer.startPauseTimer();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Called from the timer's background thread, not the main thread. A resume that got here first
     * has made the session active again, and then nothing is suspended.
     */
    public synchronized void onProbablySuspended() {
        // Only a pause with no resume after it leads to a suspend call; Active or already
        // Suspended sessions are left as they are.
        if (mSessionStatus == SessionStatus.PossiblySuspended) {
            mSessionStatus = SessionStatus.Suspended;
            mApi.suspendSession(null);
        }
    }

    public SessionStatus getSessionStatus() {
        return mSessionStatus;
    }

    @Override
    public long getSessionTimestampMS() {
        return mSessionTimestampMS;
    }

    enum SessionStatus {
        Active,
        PossiblySuspended,
        Suspended
    }

    /**
     * Holds at most one pending timer; the field stays set after the task fires and is cleared
     * only by cancelPauseTimer, so further pauses before the next resume schedule nothing.
     */
    public static class ActivityTimer
    {
        private Timer timer;
        private int suspendTimeout;
        private ActivityMonitor listener;

        public void startPauseTimer() {
            if(timer == null) {
                timer = new Timer();
                // Runs on the Timer's own thread after suspendTimeout ms and calls back into the
                // monitor.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        listener.onProbablySuspended();
                    }
                }, suspendTimeout);
            }
        }

        public void cancelPauseTimer() {
            if(timer != null) {
                // Cancelling discards a task that has not run yet; the next pause builds a new
                // Timer.
                timer.cancel();
                timer = null;
            }
        }

        public void setSuspendTimeout(int suspendTimeout){
            this.suspendTimeout = suspendTimeout;
        }

        public void setListener(ActivityMonitor listener) {
            this.listener = listener;
        }
    }
}
