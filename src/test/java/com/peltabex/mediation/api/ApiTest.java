/*
 * Tests API requests against BackendStandIn. It checks that session start parameters, adapter init
 * failures and analytics events reach their paths, that failures map to FuseError values, and that
 * opting out limits what is sent. setUp gives the backend game-1 with one adapter config, id 3,
 * points the SDK at the backend's address and sets the platform. Each test builds API objects with
 * api(), and answers come back on the main looper through listener into results, which awaitResult
 * reads.
 */
package com.peltabex.mediation.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltabex.TestSupport;
import com.peltabex.backend.BackendStandIn;
import com.peltabex.mediation.ActivityProvider;
import com.peltabex.mediation.FuseError;
import com.peltabex.mediation.FuseSDK;
import com.peltabex.mediation.util.DeviceInfo;
import com.peltabex.mediation.util.PersistentStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private BackendStandIn backend;
    private Activity activity;
    /**
     * Holds Response objects and FuseError values in arrival order.
     */
    private final List<Object> results = new ArrayList<>();
    /**
     * The listener's sender is the results list itself, so both callbacks append to it.
     */
    private final Action.ActionListener<List<Object>> listener = new Action.ActionListener<List<Object>>(results) {
        @Override
        public void onActionRequestCompleted(List<Object> results, Response response) {
            results.add(response);
        }

        @Override
        public void onActionRequestFailed(List<Object> results, FuseError error) {
            results.add(error);
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn();
        backend.addGame("game-1").adapters.add(JsonParser.parseString("{\"id\":3,\"class_name\":\"Some\",\"init_delay\":-1}"));
        TestSupport.pointAt(backend.address());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FuseSDK.setPlatform("peltabex-android");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private API api(String gameId) {
        // Each API gets its own RequestBuilder and DeviceInfo backed by PersistentStorage on the
        // activity.
        return new API(activity, new RequestBuilder(activity,
                new DeviceInfo(activity, new PersistentStorage(activity), new ActivityProvider()), gameId));
    }

    /**
     * Idles the main looper in 20 ms steps, at most 500 times (about 10 s), until a result
     * arrives, then removes the oldest one; if none arrives, remove(0) throws
     * IndexOutOfBoundsException.
     */
    private Object awaitResult() throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            BackendStandIn.idleMainLooper(20);
        }
        return results.remove(0);
    }

    @Test
    public void callsReachTheirEndpointsAndAnswersReachTheListener() throws Exception {
        API api = api("game-1");
        // Positional values traced by the assertions: false becomes jb "0", true becomes e "1",
        // 1.5 becomes lat and 420 becomes ppi.
        api.startSession("user", "model", "35", "hw", "US", "en-US", "UTC", "0", false, true,
                1.5, 2.5, 3.0, 420, false, "com.game", "android-id", listener);
        api.registerEvent("level_up", null);

        JsonObject session = backend.await(ActionType.SESSION_START.value(), 1).get(0);
        assertEquals("/api", session.get("path").getAsString());
        assertEquals("model", session.get("model").getAsString());
        assertEquals("0", session.get("jb").getAsString());
        assertEquals("1", session.get("e").getAsString());
        assertEquals("1.5", session.get("lat").getAsString());
        assertEquals("420", session.get("ppi").getAsString());
        assertEquals("game-1", session.get("game_id").getAsString());
        assertEquals(FuseSDK.libraryVersion(), session.get("library_version").getAsString());
        assertEquals("peltabex-android", session.get("platform").getAsString());
        assertFalse(session.get("device_id").getAsString().isEmpty());
        // The response's first adapter config is the id 3 config that setUp gave the backend.
        assertEquals(3, ((Response) awaitResult()).adAdapterConfigs[0].id);

        api.adapterInitFailed(3, "7.3.2", FuseSDK.libraryVersion(), "Some", "{}", null, 1L, null);
        assertEquals("7.3.2", backend.await(ActionType.NETWORK_PROVIDER_INIT_FAILED.value(), 1).get(0).get("sdk_version").getAsString());

        // The event goes to /analytics with id "2", because it was the second action this API
        // built, after the session start.
        JsonObject event = backend.await(ActionType.ANALYTICS.value(), 1).get(0);
        assertEquals("/analytics", event.get("path").getAsString());
        assertEquals("level_up", event.get("event").getAsString());
        assertEquals("2", event.get("id").getAsString());
    }

    @Test
    public void failuresReachTheListener() throws Exception {
        // An unknown game and a non-JSON HTML answer both come back as SERVER_ERROR.
        api("unknown-game").suspendSession(listener);
        assertEquals(FuseError.SERVER_ERROR, awaitResult());
        backend.plainAnswer = "<html>busy</html>";
        api("game-1").suspendSession(listener);
        assertEquals(FuseError.SERVER_ERROR, awaitResult());

        // Once the backend is closed, the request fails with NOT_CONNECTED.
        backend.close();
        api("game-1").suspendSession(listener);
        assertEquals(FuseError.NOT_CONNECTED, awaitResult());
    }

    @Test
    public void optedOutUserSendsOnlyMandatoryActions() throws Exception {
        API api = api("game-1");
        // While opted out, the "hidden" event is not sent, but the suspend still is.
        api.registerUserOptOut(true, null);
        api.registerEvent("hidden", null);
        api.suspendSession(listener);
        // Waiting for the suspend result lets it finish before opting back in.
        awaitResult();
        api.registerUserOptOut(false, null);
        api.registerEvent("shown", null);

        // Only "shown" reaches analytics, while both opt-out changes and the one suspend were
        // sent.
        List<JsonObject> events = backend.await(ActionType.ANALYTICS.value(), 1);
        assertEquals(1, events.size());
        assertEquals("shown", events.get(0).get("event").getAsString());
        assertEquals(2, backend.actions(ActionType.USER_OPT_OUT.value()).size());
        assertEquals(1, backend.actions(ActionType.SUSPEND_SESSION.value()).size());
    }
}
