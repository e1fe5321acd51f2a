/*
 * Static entry point of the mediation SDK. The first init builds one shared set of parts from the
 * activity passed in: a main-thread Handler, the activity holder, device info, the request
 * builder, the API client, the location service, the adapter collection with its event reporter,
 * the ad-body request manager, the activity monitor and the push manager. Every init call then
 * sets the game id and starts a session. When a session completes, the SDK creates adapters from
 * the answer's configs, schedules their auto init on the main handler, notifies the push manager
 * and calls the listener.
 */
package com.peltabex.mediation;

import android.app.Activity;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;

import com.peltabex.mediation.ads.AdAdapter;
import com.peltabex.mediation.ads.AdAdapterCollection;
import com.peltabex.mediation.ads.AdBodyRequestManager;
import com.peltabex.mediation.ads.model.AdapterInitError;
import com.peltabex.mediation.ads.util.AdAdapterFactory;
import com.peltabex.mediation.api.API;
import com.peltabex.mediation.api.Action;
import com.peltabex.mediation.api.RequestBuilder;
import com.peltabex.mediation.api.Response;
import com.peltabex.mediation.location.LocationService;
import com.peltabex.mediation.log.FuseLog;
import com.peltabex.mediation.push.PushNotificationManager;
import com.peltabex.mediation.util.DeviceInfo;
import com.peltabex.mediation.util.InAppBillingConnection;
import com.peltabex.mediation.util.PersistentStorage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * The mediation SDK's entry: init creates its parts once, then starts a session with the backend.
 */
public final class FuseSDK {
    private static final String TAG = "FuseSDK";
    private static final String VERSION = "1.0.0";

    /**
     * Used here only in the session start log line; it is null until setPlatform is called.
     */
    private static String sPlatform;

    /**
     * These statics stay null until the first init; after that they are shared by every later call
     * and by AdAdapterEventReporter.
     */
    private static ActivityProvider sActivityProvider;
    private static DeviceInfo sDeviceInfo;
    private static API sApi;
    private static LocationService sLocationService;
    private static AdAdapterCollection sAdAdapterCollection;
    private static ActivityMonitor sActivityMonitor;
    private static Handler sMainHandler;
    private static RequestBuilder sRequestBuilder;

    private FuseSDK() {
    }

    public static String libraryVersion() {
        return VERSION;
    }

    public static void setPlatform(String platform) {
        sPlatform = platform;
    }

    public static String getPlatform() {
        return sPlatform;
    }

    /**
     * Creates the SDK's parts on the first call, then sends a session start for this call's game;
     * the listener hears sessionStartReceived or sessionLoginError.
     */
    public static synchronized void init(@NonNull String gameId, @NonNull Activity activity,
                                         @Nullable HashMap<String, String> options, @NonNull FuseSDKListener listener) {
        // sApi serves as the built-once flag, so later calls keep the first call's activity, and
        // the push manager keeps the first call's listener; only the game id changes.
        if (sApi == null) {
            // This handler is bound to the main looper, so adapter auto init and ad-body requests
            // posted through it run on the main thread, whatever thread calls init.
            sMainHandler = new Handler(Looper.getMainLooper());
            sActivityProvider = new ActivityProvider();
            sActivityProvider.set(activity);
            PersistentStorage persistentStorage = new PersistentStorage(activity);
            sDeviceInfo = new DeviceInfo(activity, persistentStorage, sActivityProvider);
            sRequestBuilder = new RequestBuilder(activity, sDeviceInfo, gameId);
            sApi = new API(activity.getApplicationContext(), sRequestBuilder);
            sLocationService = new LocationService();
            sAdAdapterCollection = new AdAdapterCollection(
                    new AdAdapterFactory(sActivityProvider, new InAppBillingConnection(), sDeviceInfo));
            // The listener is set before any adapter exists, so adapters created from the session
            // answer report through AdAdapterEventReporter.
            sAdAdapterCollection.setListener(new AdAdapterEventReporter());
            AdBodyRequestManager adBodyRequestManager = new AdBodyRequestManager(sApi, sAdAdapterCollection, sMainHandler);
            sActivityMonitor = new ActivityMonitor(activity, sActivityProvider, sApi, sLocationService,
                    sAdAdapterCollection, adBodyRequestManager);
            PushNotificationManager.init(sApi, persistentStorage, sActivityProvider, listener);
        }
        // Runs on every call, including the first, so a later init with a different game id starts
        // its session for that game.
        sRequestBuilder.setGameId(gameId);
        // Because init is synchronized, two concurrent calls cannot both build the parts; the
        // session's answer arrives later through the ActionListener.
        startSession(listener);
    }

    private static void startSession(@NonNull FuseSDKListener listener) {
        FuseLog.i(TAG, "Starting session, version " + VERSION + ", platform " + sPlatform);
        TimeZone timeZone = TimeZone.getDefault();
        // Reads the activity the provider currently holds; when no location is known, latitude,
        // longitude and accuracy are sent as null.
        Location location = sLocationService.getRawLastKnownLocation(sActivityProvider.get());
        // The time zone offset is sent in seconds as a string: getOffset returns milliseconds, so
        // +5:30 is 19800000 ms and is sent as "19800".
        sApi.startSession(sDeviceInfo.getDeviceName(), sDeviceInfo.getDeviceModel(), sDeviceInfo.getDeviceSDKLevel(),
                sDeviceInfo.getDeviceHardwareName(), sDeviceInfo.getLocaleCountry(), sDeviceInfo.getLocaleLanguage(),
                timeZone.getID(), String.valueOf(timeZone.getOffset(System.currentTimeMillis()) / 1000),
                false, false,
                location != null ? location.getLatitude() : null,
                location != null ? location.getLongitude() : null,
                location != null ? (double) location.getAccuracy() : null,
                sDeviceInfo.getScreenDensity(), false,
                sDeviceInfo.getApplicationBundleName(), sDeviceInfo.getAndroidID(),
                new Action.ActionListener<FuseSDKListener>(listener) {
                    @Override
                    public void onActionRequestCompleted(FuseSDKListener sdkListener, Response response) {
                        // Adapters are created before auto init is scheduled, so the schedule
                        // covers the adapters from this answer; the app hears sessionStartReceived
                        // only after both steps and the push manager's notice.
                        sAdAdapterCollection.createAdAdapters(response.adAdapterConfigs);
                        sAdAdapterCollection.scheduleAdapterAutoInit(sMainHandler);
                        PushNotificationManager.getInstance().onSessionStarted();
                        sdkListener.sessionStartReceived();
                    }

                    @Override
                    public void onActionRequestFailed(FuseSDKListener sdkListener, @NonNull FuseError error) {
                        // On failure, no adapters are created and the app receives the same
                        // FuseError through sessionLoginError.
                        FuseLog.public_w(TAG, "Session start failed: " + error);
                        sdkListener.sessionLoginError(error);
                    }
                });
    }

    /**
     * Reports the adapters' events to the backend.
     */
    private static class AdAdapterEventReporter implements AdAdapter.Listener {
        @Override
        public void onParametersUpdated(int adapterId, @Nullable String serveIds, @Nullable Integer campaignId) {
            // Elapsed milliseconds since the session timestamp kept by the activity monitor.
            sApi.reportAdBodyReceived(adapterId, serveIds, campaignId,
                    System.currentTimeMillis() - sActivityMonitor.getSessionTimestampMS(), null);
        }

        @Override
        public void onContentExpired(int adapterId, long expiresAt, long ttl) {
            AdAdapter adapter = sAdAdapterCollection.get(adapterId);
            // An adapter id the collection does not know sends a null serve id instead of failing.
            String serveId = adapter != null ? adapter.getParameters().get("serve_id") : null;
            // ttl / 1000 truncates, so 90500 is reported as 90.
            sApi.contentExpired(adapterId, serveId, expiresAt, (int) (ttl / 1000), null);
        }

        @Override
        public void onAdInitFailed(@NonNull AdapterInitError initError) {
            // The lookup parameters are sent as a JSON object string, or as {} when there are
            // none.
            String keys = initError.lookupParameters != null ? new JSONObject(initError.lookupParameters).toString() : "{}";
            // NO_WRAP keeps the Base64 text on one line; the field is null when the error has no
            // throwable.
            String stackTrace = initError.throwable != null
                    ? Base64.encodeToString(Log.getStackTraceString(initError.throwable).getBytes(), Base64.NO_WRAP) : null;
            sApi.adapterInitFailed(initError.adapterId, initError.sdkVersion, VERSION, initError.className, keys,
                    stackTrace, System.currentTimeMillis(), null);
        }
    }
}
