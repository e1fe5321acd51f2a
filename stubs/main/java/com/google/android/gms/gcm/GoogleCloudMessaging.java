/*
 * Stand-in for the push service that FuseGCMRegistrar asks for a token, which cannot be had here:
 * it has only the call the registrar makes. See the README.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * @return a token made from the app's package and the sender ids, the same for the same ones
     * @throws IOException where no sender id is given
     */
    public String register(String... senderIds) throws IOException {
        if (senderIds.length == 0) {
            throw new IOException("No sender id");
        }
        // Made locally; Google's register asks its servers and blocks.
        String registration = context.getPackageName() + ":" + String.join(",", senderIds);
        return UUID.nameUUIDFromBytes(registration.getBytes()).toString();
    }
}
