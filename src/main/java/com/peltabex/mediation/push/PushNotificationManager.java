package com.peltabex.mediation.push;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.peltabex.mediation.ActivityProvider;
import com.peltabex.mediation.FuseSDKListener;
import com.peltabex.mediation.api.API;
import com.peltabex.mediation.log.FuseLog;
import com.peltabex.mediation.util.PersistentStorage;
import com.peltabex.mediation.util.StringUtil;

/**
 * Holds one shared instance set by init(); the static token fields outlive it, so a token received
 * before init() or before the session starts is kept and delivered later.
 */
public class PushNotificationManager {

    private static final String TAG = "PushNotificationManager";

    @Nullable
    private static PushNotificationManager sInstance;

    @NonNull
    private final PersistentStorage mPersistentStorage;

    @NonNull
    private final API mApi;

    @NonNull
    private final ActivityProvider mActivityProvider;

    @NonNull
    private final FuseSDKListener mListener;

    @Nullable
    private static String queuedGCMToken;

    private boolean hasSessionStarted = false;

    @Nullable
    private static String sGcmToken;

    private PushNotificationManager(@NonNull final API api, @NonNull final PersistentStorage persistentStorage,
                                    @NonNull final ActivityProvider activityProvider, @NonNull final FuseSDKListener fuseSDKListener) {
        this.mApi = api;
        this.mPersistentStorage = persistentStorage;
        this.mActivityProvider = activityProvider;
        this.mListener = fuseSDKListener;
    }

    /**
     * Returns the shared instance.
     *
     * @return Instance of the PushNotificationManager
     */
    @Nullable
    public static PushNotificationManager getInstance() {
        return sInstance;
    }

    /**
     * Creates the shared instance of the system.
     *
     * @param api                   FuseSDK API interface.
     * @param persistentStorage     Persistent storage to cache values.
     * @param activityProvider      Provides access to the current top activity.
     * @param fuseSDKListener       Listener notified of received registration tokens.
     *
     * @return PushNotificationManager instance
     */
    public static PushNotificationManager init(@NonNull final API api, @NonNull final PersistentStorage persistentStorage,
                                               @NonNull final ActivityProvider activityProvider, @NonNull FuseSDKListener fuseSDKListener) {

        sInstance = new PushNotificationManager(api, persistentStorage, activityProvider, fuseSDKListener);
        return sInstance;
    }

    /**
     * Registers for push notifications with a set of parameters used to configure the notifications the user receives.
     * If the intent is null then the launch intent of the application's package will be used.
     *
     * @param openAction        Intent to be used when the user clicks the notification
     * @param smallIconID       Small icon ID for the notification
     * @param drawerIconID      Drawer icon ID for the notification
     * @param gcmSenderID       SenderIDs used to obtain registration tokens
     */
    public void registerForPush(@Nullable final Intent openAction, final int smallIconID, final int drawerIconID, final String... gcmSenderID) {

        // Only the first sender ID is stored, but all of them are passed on when a token is
        // requested.
        if (gcmSenderID.length == 0) {
            FuseLog.public_e(TAG, "Can not register for push notifications due to invalid parameters");
            return;
        }

        Activity activity = mActivityProvider.get();
        Intent launchAction = openAction;

        // A null open intent falls back to the app's launch intent, which needs an activity;
        // without one registration stops here.
        if (launchAction == null) {
            if (activity == null) {
                FuseLog.public_e(TAG, "Can not register for push notifications due to invalid activity");
                return;
            }

            final PackageManager packageManager = activity.getPackageManager();
            final String packageName = activity.getPackageName();
            launchAction = packageManager.getLaunchIntentForPackage(packageName);
        }

        int resolvedSmallIconId = smallIconID;
        // Zero or negative means use the app icon; this also needs an activity.
        if (resolvedSmallIconId <= 0) {
            // set to app icon
            if (activity == null) {
                FuseLog.public_e(TAG, "Can not register for push notifications due to invalid activity");
                return;
            }
            resolvedSmallIconId = activity.getApplicationInfo().icon;
        }

        // Read before the settings are written; a stored token skips a new request and is handed
        // straight to onGCMTokenReceived.
        String registrationId = getStoredRegistrationID();

        mPersistentStorage.setValue("GCM_Open_Intent", launchAction.toUri(0));
        mPersistentStorage.setValue("GCM_Sender_Id", gcmSenderID[0]);
        mPersistentStorage.setValue("GCM_Icon_Id", resolvedSmallIconId);
        // The drawer icon falls back to the resolved small icon, so a value of 0 never gets
        // stored.
        mPersistentStorage.setValue("GCM_Drawer_Icon_Id",
                drawerIconID > 0 ? drawerIconID : resolvedSmallIconId);

        // Null and empty both count as no token and trigger a new request.
        if (StringUtil.isNullOrEmpty(registrationId)) {
            requestGCMToken(gcmSenderID);
        } else {
            onGCMTokenReceived(registrationId);
        }
    }

    /**
     * Request GCM Token to enable push notifications for this device
     *
     * @param senderId sender IDs used for the registration
     */
    private void requestGCMToken(final String[] senderId) {

        // Register for push notifications.
        Activity activity = mActivityProvider.get();
        if (activity != null) {
            FuseGCMRegistrar.register(activity, senderId);

        } else {

            FuseLog.public_e(TAG, "Could not register for push notifications as no valid activity was found");
        }
    }

    /**
     * Gets the stored registration ID, or null if there is no stored
     * registration ID.
     *
     * @return Registration ID
     */
    private String getStoredRegistrationID() {

        return mPersistentStorage.getValue("GCM_Token");
    }

    /**
    * Receives the GCM token; it is passed on right away if a session has started,
    * otherwise it is queued until the session starts.
    *
    * @param registrationId the registration ID of the device
    */
    public static void onGCMTokenReceived(@NonNull final String registrationId) {

        FuseLog.d(TAG, "Received GCM Token");
        // Stored statically before the session check so that a click reported later can include
        // the token even if it was only queued.
        sGcmToken = registrationId;

        final PushNotificationManager manager = getInstance();
        if (manager != null && manager.hasSessionStarted) {

            manager.acceptNewGCMToken(registrationId);

        } else {

            // No manager yet, or the session has not started: keep only the latest token,
            // replacing any queued one, so onSessionStarted sends exactly one.
            queuedGCMToken = registrationId;
        }
    }

    /**
     * Registers the received GCM token with the API and notifies the listener.
     */
    private void acceptNewGCMToken(@NonNull final String registrationId) {

        mApi.registerPushNotificationToken(registrationId, null);
        mListener.didReceiveGCMRegistrationToken(registrationId);
    }

    /**
     * Marks the session as started and sends a registration token that was queued before it started.
     */
    public void onSessionStarted() {

        // Set before the queued token is sent so a token arriving during the send goes straight
        // through instead of being queued again.
        hasSessionStarted = true;

        if (!StringUtil.isNullOrEmpty(queuedGCMToken)) {
            acceptNewGCMToken(queuedGCMToken);
            // Cleared after sending so a second onSessionStarted call does not register the same
            // token twice.
            queuedGCMToken = null;
        }
    }

    /**
     * Removes the cached GCM token so the next push registration requests a new one.
     */
    public void clearCachedPushToken() {
        // Only the stored copy is cleared; the static token in memory stays until a new one
        // arrives.
        mPersistentStorage.setValue("GCM_Token", null);
    }

    /**
     * Reports an opened notification if a session has started.
     */
    public static void onNotificationClicked(@NonNull final String attributionDataString) {

        // check if there is a valid pushNotificationManager
        final PushNotificationManager manager = getInstance();
        // Clicks before init() or before the session starts are dropped, not queued.
        if (manager != null && manager.hasSessionStarted) {

            manager.reportNotificationOpened(attributionDataString);
        }
    }

    /**
     * Reports the opened notification together with the current GCM token.
     */
    private void reportNotificationOpened(String attributionDataString) {

        // An empty string is sent when no token has arrived yet.
        mApi.reportPushNotificationClicked(attributionDataString, sGcmToken != null ? sGcmToken : "", null);
    }
}
