/*
 * Gets the push token on a background thread, stores it under "GCM_Token" and then passes it to
 * PushNotificationManager on the main thread; on an IOException it logs a developer-facing error
 * and neither stores nor passes anything.
 */
package com.peltabex.mediation.push;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.peltabex.mediation.log.FuseLog;
import com.peltabex.mediation.util.PersistentStorage;

import java.io.IOException;

/**
 * Asks the push service for this device's token, keeps it and hands it to the
 * {@link PushNotificationManager}.
 */
public final class FuseGCMRegistrar {
    private static final String TAG = "FuseGCMRegistrar";

    private FuseGCMRegistrar() {
    }

    /**
     * Asks off the main thread; the token reaches PushNotificationManager on the main thread.
     */
    public static void register(Activity activity, final String[] senderIds) {
        // Only the application context enters the background thread, so the thread does not hold
        // the activity.
        final Context context = activity.getApplicationContext();
        // Bound to the main looper, whatever thread calls register.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String token;
                try {
                    token = GoogleCloudMessaging.getInstance(context).register(senderIds);
                } catch (IOException e) {
                    FuseLog.public_e(TAG, "Could not register for push notifications: " + e.getMessage());
                    return;
                }
                // The token is saved before the callback is posted, so the stored value is already
                // there when PushNotificationManager hears of it.
                new PersistentStorage(context).setValue("GCM_Token", token);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PushNotificationManager.onGCMTokenReceived(token);
                    }
                });
            }
        }, TAG).start();
    }
}
