package com.peltabex.mediation.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.mopub.volley.Request;
import com.mopub.volley.toolbox.JsonObjectRequest;
import com.peltabex.mediation.FuseSDK;
import com.peltabex.mediation.log.FuseLog;
import com.peltabex.mediation.util.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the backend request for an action: a POST to the action's endpoint on the server that
 * the app's manifest meta-data names, with the action's params and the SDK's own in a JSON body;
 * the SDK's own keys differ from every action's, so neither replaces the other.
 */
public class RequestBuilder {
    private static final String TAG = "RequestBuilder";

    /** The meta-data key of the backend's address, host and port. */
    public static final String SERVER_KEY = "com.peltabex.mediation.server";

    private final DeviceInfo mDeviceInfo;
    /**
     * volatile, so a game set on one thread is seen by requests built on another.
     */
    private volatile String mGameId;
    private final String mServer;

    public RequestBuilder(@NonNull Context context, @NonNull DeviceInfo deviceInfo, @NonNull String gameId) {
        mDeviceInfo = deviceInfo;
        mGameId = gameId;
        String server = null;
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // An app with no meta-data at all gives null, just as a missing key does.
            server = metaData != null ? metaData.getString(SERVER_KEY) : null;
        } catch (PackageManager.NameNotFoundException e) {
            FuseLog.e(TAG, "Could not get package info for expected package name", e);
        }
        // Requests are still built without an address; their URLs then hold "null" as the host.
        if (server == null) {
            FuseLog.public_e(TAG, "No backend address: set the meta-data " + SERVER_KEY + " in the app's manifest");
        }
        mServer = server;
    }

    /** The game whose requests are built from now on. */
    public void setGameId(@NonNull String gameId) {
        mGameId = gameId;
    }

    private String getUrl(@NonNull Endpoint endpoint) {
        return (mDeviceInfo.useSSL() ? "https://" : "http://") + mServer + endpoint.path;
    }

    public Request<JSONObject> build(@NonNull Action action,
                                     @NonNull com.mopub.volley.Response.Listener<JSONObject> listener,
                                     @NonNull com.mopub.volley.Response.ErrorListener errorListener) {
        // JSONObject copies the params, so the puts below leave action.params unchanged.
        JSONObject body = new JSONObject(action.params);
        try {
            body.put("game_id", mGameId);
            body.put("device_id", mDeviceInfo.getDeviceIdentifier());
            body.put("library_version", FuseSDK.libraryVersion());
            body.put("platform", FuseSDK.getPlatform());
        } catch (JSONException e) {
            // A failed put reaches the caller of build as an unchecked exception.
            throw new IllegalArgumentException(e);
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getUrl(action.getEndpoint()), body, listener, errorListener);
        // Answers are never taken from or kept in Volley's cache.
        request.setShouldCache(false);
        return request;
    }
}
