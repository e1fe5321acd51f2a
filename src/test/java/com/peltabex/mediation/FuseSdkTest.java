/*
 * Runs the FuseSDK session end to end against the BackendStandIn from TestSupport.backend(). The
 * context is started with a Fuse partner configuration, and assertions read the actions the
 * backend received, keyed by ActionType value. One test covers login retries for an unknown game
 * and a later configuration that replaces the refused one. The other covers adapter init failure
 * reports, suspend and resume around pauses, the delayed ad body fetch and content expiry. Each
 * test gets a fresh backend and activity controller, and tearDown closes the backend.
 */
package com.peltabex.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltabex.TestSupport;
import com.peltabex.android.PeltabexContext;
import com.peltabex.android.analytics.configuration.PeltabexConfiguration;
import com.peltabex.backend.BackendStandIn;
import com.peltabex.mediation.api.ActionType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FuseSdkTest {
    private BackendStandIn backend;
    private ActivityController<Activity> controller;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        controller = Robolectric.buildActivity(Activity.class).create();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * The backend groups received actions by the integer value of their ActionType.
     */
    private static int type(ActionType actionType) {
        return actionType.value();
    }

    @Test
    public void loginErrorRetriesAtMostMaxInitRetriesTimes() throws Exception {
        // The backend does not know this game, and max_init_retries is 2, so the first attempt
        // plus two retries gives the three SESSION_START actions asserted below.
        PeltabexContext peltabex = TestSupport.startWithFuse(controller,
                "{\"game_id\":\"unknown-game\",\"max_init_retries\":2,\"sdk.plugin\":\"unity:5.0\"}");

        // After three starts have arrived, the main looper runs another 500 ms so that any extra
        // retry would break the exact count of three.
        backend.await(type(ActionType.SESSION_START), 3);
        BackendStandIn.idleMainLooper(500);

        assertEquals(3, backend.actions(type(ActionType.SESSION_START)).size());
        // The sdk.plugin value in the configuration decides the platform string sent with the
        // session start, checked here on the last retry.
        assertEquals("peltabex-unity-android", backend.actions(type(ActionType.SESSION_START)).get(2).get("platform").getAsString());
        Object partners = peltabex.getDataProvider("partners").get("partners");
        // The partners data provider's value is serialized with the core Gson and parsed back, so
        // the first partner's initialized flag can be read as JSON.
        JsonObject fuse = JsonParser.parseString(peltabex.getCoreComponent().gson().toJson(partners)).getAsJsonArray().get(0).getAsJsonObject();
        assertFalse(fuse.get("initialized").getAsBoolean());
        assertNull(peltabex.getContentMediator());

        // A newer configuration replaces the refused one: its game is the one the session names.
        backend.addGame("game-1");
        peltabex.getDataStore().create(new PeltabexConfiguration("peltabex.configuration.marketplace.partners",
                "{\"partners\":[{\"partner_name\":\"fuse\",\"partner_data\":{\"game_id\":\"game-1\",\"max_init_retries\":5}}]}"));
        // The fourth SESSION_START carries game-1 from the new configuration, and a content
        // mediator now exists.
        assertEquals("game-1", backend.await(type(ActionType.SESSION_START), 4).get(3).get("game_id").getAsString());
        assertNotNull(peltabex.getContentMediator());
    }

    @Test
    public void sessionSuspendsResumesAndReportsItsAdapters() throws Exception {
        BackendStandIn.Game game = backend.addGame("game-1");
        // Adapter 1 names a class that does not exist and has init_delay 0, so it is tried at once
        // and reported as failed; adapter 2 has init_delay -1 and is not auto-initialized.
        game.adapters.add(JsonParser.parseString("{\"id\":1,\"class_name\":\"com.peltabex.mediation.ads.adapters.Missing\",\"init_delay\":0}"));
        game.adapters.add(JsonParser.parseString("{\"id\":2,\"class_name\":\"com.peltabex.TestSupport$TrackedAdColony\",\"init_delay\":-1}"));
        // Parameters for adapter 2 with a ttl_s of 1 second, which leads to the CONTENT_EXPIRED
        // action awaited at the end.
        game.parameters.add(JsonParser.parseString("{\"id\":2,\"values\":{\"serve_id\":\"s-1\",\"campaign_id\":\"9\",\"ttl_s\":\"1\"}}"));
        // With a 1000 ms auto-fetch delay, REQUEST_AD_BODY is expected only after the main looper
        // is advanced by that amount.
        game.autoFetchAdsDelay = 1000;
        TestSupport.startWithFuse(controller, "{\"game_id\":\"game-1\"}");
        backend.await(type(ActionType.SESSION_START), 1);

        JsonObject initFailed = backend.await(type(ActionType.NETWORK_PROVIDER_INIT_FAILED), 1).get(0);
        // ad_network is the adapter id as a string.
        assertEquals("1", initFailed.get("ad_network").getAsString());
        assertEquals("com.peltabex.mediation.ads.adapters.Missing", initFailed.get("class_name").getAsString());

        // A pause shorter than the suspend timeout sends nothing.
        controller.pause().resume();
        // Idling 200 ms after the quick pause and resume must show no RESUME_SESSION.
        BackendStandIn.idleMainLooper(200);
        assertEquals(0, backend.actions(type(ActionType.RESUME_SESSION)).size());

        // A pause left in place reaches the suspend timeout; await blocks until SUSPEND_SESSION
        // arrives.
        controller.pause();
        backend.await(type(ActionType.SUSPEND_SESSION), 1);
        controller.resume();
        assertEquals("-1", backend.await(type(ActionType.RESUME_SESSION), 1).get(0).get("need").getAsString());
        // No ad body has been requested yet, because the auto-fetch delay has not elapsed.
        assertEquals(0, backend.actions(type(ActionType.REQUEST_AD_BODY)).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        backend.await(type(ActionType.REQUEST_AD_BODY), 1);
        // The body-received action names adapter 2 and repeats serve_id and campaign_id from its
        // parameters.
        JsonObject bodyReceived = backend.await(type(ActionType.FUSE_AD_NETWORK_BODY_RECEIVED), 1).get(0);
        assertEquals("2", bodyReceived.get("ad_network").getAsString());
        assertEquals("s-1", bodyReceived.get("serve_id").getAsString());
        assertEquals("9", bodyReceived.get("campaign_id").getAsString());
        // Once the 1 second ttl_s runs out, CONTENT_EXPIRED repeats the serve_id and the ttl_s.
        JsonObject expired = backend.await(type(ActionType.CONTENT_EXPIRED), 1).get(0);
        assertEquals("s-1", expired.get("serve_id").getAsString());
        assertEquals("1", expired.get("ttl_s").getAsString());
        // Exactly one suspend overall: the earlier short pause sent none.
        assertEquals(1, backend.actions(type(ActionType.SUSPEND_SESSION)).size());
    }
}
