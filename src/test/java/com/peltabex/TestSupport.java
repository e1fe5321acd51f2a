package com.peltabex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adcolony.sdk.AdColony;
import com.peltabex.android.PeltabexContext;
import com.peltabex.android.analytics.configuration.PeltabexConfiguration;
import com.peltabex.backend.BackendStandIn;
import com.peltabex.mediation.ActivityProvider;
import com.peltabex.mediation.FuseSDK;
import com.peltabex.mediation.ads.adapters.AdColonyAdAdapter;
import com.peltabex.mediation.ads.util.AdAdapterFactory;
import com.peltabex.mediation.api.RequestBuilder;
import com.peltabex.mediation.util.DeviceInfo;
import com.peltabex.mediation.util.InAppBillingConnection;
import com.peltabex.mediation.util.PersistentStorage;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/**
 * What the tests set up as the app would: its manifest meta-data, and a process that starts anew.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Points the SDK at the backend, as the app's manifest meta-data does. */
    public static Bundle pointAt(String serverAddress) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString(RequestBuilder.SERVER_KEY, serverAddress);
        // The meta-data set here is what RequestBuilder reads through the package manager.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        return metaData;
    }

    /**
     * Starts the backend stand-in with these games and points a newly started SDK at it.
     */
    public static BackendStandIn backend(String... gameIds) throws IOException, ReflectiveOperationException {
        // Clears FuseSDK's sApi, so the next start reads the address set below.
        resetStatic(FuseSDK.class, "sApi");
        BackendStandIn backend = new BackendStandIn();
        for (String gameId : gameIds) {
            backend.addGame(gameId);
        }
        pointAt(backend.address());
        return backend;
    }

    /**
     * The factory the SDK makes its adapters with, the activity current, and AdColony not yet
     * configured.
     */
    public static AdAdapterFactory adAdapterFactory(Activity activity) throws ReflectiveOperationException {
        // Both sets of statics would otherwise carry AdColony's setup over from an earlier test.
        resetStatic(AdColonyAdAdapter.class, "networkInitialized");
        resetStatic(AdColony.class, "appId", "rewardListener");
        ActivityProvider activityProvider = new ActivityProvider();
        activityProvider.set(activity);
        return new AdAdapterFactory(activityProvider, new InAppBillingConnection(),
                new DeviceInfo(activity, new PersistentStorage(activity), activityProvider));
    }

    /**
     * Does what the app does: starts Peltabex from its created activity, which then starts and
     * resumes, and creates a partners configuration with the "fuse" partner's data.
     */
    public static PeltabexContext startWithFuse(ActivityController<Activity> controller, String fuseData) {
        PeltabexContext peltabex = PeltabexContext.start(controller.get());
        // The configuration is created only after the activity has started and resumed.
        controller.start().resume();
        peltabex.getDataStore().create(new PeltabexConfiguration("peltabex.configuration.marketplace.partners",
                "{\"partners\":[{\"partner_name\":\"fuse\",\"partner_data\":" + fuseData + "}]}"));
        return peltabex;
    }

    /** AdColony as a network that has the adapter track its content's expiry and consumption. */
    public static class TrackedAdColony extends AdColonyAdAdapter {
        @Override
        public boolean adAdapterShouldHandleExpiryAndConsumedState() {
            return true;
        }
    }

    /** Clears static fields, which outlive one test where the next reuses the same classes. */
    public static void resetStatic(Class<?> type, String... fieldNames) throws ReflectiveOperationException {
        for (String fieldName : fieldNames) {
            // Finds only fields declared on the type itself, not inherited ones.
            Field field = type.getDeclaredField(fieldName);
            field.setAccessible(true);
            // Booleans are reset to false and everything else to null; a field of another
            // primitive type makes set throw IllegalArgumentException.
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
    }

    /**
     * A listener of the given interface that records each call as "method[args]" in calls.
     */
    public static <T> T recorder(Class<T> type, final List<String> calls) {
        // Every call returns null, so a method with a primitive return type, such as getID, throws
        // NullPointerException.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // A call without arguments is recorded by name alone, as "onAdLoaded"; with arguments
            // as "onVastProgress[50]".
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }));
    }
}
