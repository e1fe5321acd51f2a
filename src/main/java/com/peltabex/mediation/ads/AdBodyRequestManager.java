/*
 * Debounces ad-body requests: postRequest removes any pending run of one shared Runnable and posts
 * it again after the delay, so several calls close together send a single request. When the
 * request runs, it sends the current time zone and its offset. A completed answer updates the
 * adapter collection's parameters, and a failed one is dropped.
 */
package com.peltabex.mediation.ads;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.peltabex.mediation.FuseError;
import com.peltabex.mediation.api.API;
import com.peltabex.mediation.api.Action;
import com.peltabex.mediation.api.Response;

import java.util.TimeZone;

/**
 * Asks the backend for the ad bodies after a delay, and hands their parameters to the adapters.
 */
public class AdBodyRequestManager {

    @NonNull
    private final API mApi;
    @NonNull
    private final AdAdapterCollection mAdAdapterCollection;
    @NonNull
    private final Handler mHandler;

    /**
     * A single Runnable instance lets removeCallbacks find the pending post.
     */
    private final Runnable mRequest = new Runnable() {
        @Override
        public void run() {
            TimeZone timeZone = TimeZone.getDefault();
            // The offset is computed when the request runs, not when it was posted, and is sent in
            // seconds as a string.
            mApi.requestAdBodies(timeZone.getID(), String.valueOf(timeZone.getOffset(System.currentTimeMillis()) / 1000),
                    new Action.ActionListener<AdAdapterCollection>(mAdAdapterCollection) {
                        @Override
                        public void onActionRequestCompleted(AdAdapterCollection collection, Response response) {
                            collection.updateAdAdapterParameters(response.adAdapterParameters);
                        }

                        @Override
                        public void onActionRequestFailed(AdAdapterCollection collection, @NonNull FuseError error) {
                            // The next resume asks again.
                        }
                    });
        }
    };

    public AdBodyRequestManager(@NonNull API api, @NonNull AdAdapterCollection adAdapterCollection, @NonNull Handler handler) {
        mApi = api;
        mAdAdapterCollection = adAdapterCollection;
        mHandler = handler;
    }

    /**
     * Asks for the ad bodies after the delay; a request still waiting is replaced.
     */
    public void postRequest(int delayMs) {
        // Calling postRequest(1000) at 0 ms and again at 400 ms sends one request at about 1400
        // ms.
        mHandler.removeCallbacks(mRequest);
        mHandler.postDelayed(mRequest, delayMs);
    }
}
