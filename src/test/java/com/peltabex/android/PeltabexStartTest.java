package com.peltabex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltabex.TestSupport;
import com.peltabex.android.analytics.PeltabexLifeCycleTracker;
import com.peltabex.android.mediation.internal.content.MediationContentMediator;
import com.peltabex.backend.BackendStandIn;
import com.peltabex.mediation.FuseSDK;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PeltabexStartTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Also clears the SDK's static state, so nothing from the previous test's start carries
        // over.
        backend = TestSupport.backend("game-1");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void startHandsPartnersConfigurationToMediationAndReportsPartners() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        PeltabexContext peltabex = TestSupport.startWithFuse(controller, "{\"game_id\":\"game-1\"}");

        // Takes the first request body await returns and checks it carries the game, platform,
        // device, app and locale fields.
        JsonObject session = backend.await(0, 1).get(0);
        assertEquals("game-1", session.get("game_id").getAsString());
        assertEquals("peltabex-android", session.get("platform").getAsString());
        assertEquals(Build.MODEL, session.get("model").getAsString());
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), session.get("sysver").getAsString());
        assertEquals(controller.get().getPackageName(), session.get("bundle").getAsString());
        assertEquals(Locale.getDefault().toLanguageTag(), session.get("language").getAsString());
        assertTrue(session.has("tz") && session.has("tzo") && session.has("ppi"));

        Object partners = peltabex.getDataProvider("partners").get("partners");
        // The partners value is turned back into JSON through Peltabex's own Gson, so its fields
        // can be read by name whatever type holds them.
        JsonArray block = JsonParser.parseString(peltabex.getCoreComponent().gson().toJson(partners)).getAsJsonArray();
        assertEquals(1, block.size());
        JsonObject fuse = block.get(0).getAsJsonObject();
        assertEquals("fuse", fuse.get("partner_name").getAsString());
        assertEquals(FuseSDK.libraryVersion(), fuse.get("version").getAsString());
        assertTrue(fuse.get("initialized").getAsBoolean());
        assertEquals("sdk.plugin", fuse.get("reflected_properties").getAsJsonArray().get(0).getAsString());
        assertTrue(peltabex.getContentMediator() instanceof MediationContentMediator);
        // A name with no provider gives null rather than an error.
        assertNull(peltabex.getDataProvider("unknown"));
    }

    @Test
    public void activityLifecycleStepsReachTheBus() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        PeltabexContext peltabex = PeltabexContext.start(controller.get());
        final List<PeltabexLifeCycleTracker.ActivityTrackEvent> events = new ArrayList<>();
        // An anonymous subscriber records every ActivityTrackEvent posted on the bus.
        peltabex.getCoreComponent().bus().register(new Object() {
            @Subscribe
            public void on(PeltabexLifeCycleTracker.ActivityTrackEvent event) {
                events.add(event);
            }
        });

        // The activity was created before Peltabex started, so only start, resume and pause should
        // reach the bus, in that order.
        controller.start().resume().pause();

        assertEquals(3, events.size());
        assertSame(controller.get(), events.get(0).mActivity);
        assertEquals(PeltabexLifeCycleTracker.ActivityState.STARTED, events.get(0).mActivityState);
        assertEquals(PeltabexLifeCycleTracker.ActivityState.RESUMED, events.get(1).mActivityState);
        assertEquals(PeltabexLifeCycleTracker.ActivityState.PAUSED, events.get(2).mActivityState);
        // The marketplace extension must also be registered with a usable API after start.
        assertNotNull(peltabex.getPeltabexExtension(PeltabexMarketplaceExtension.EXTENSION_NAME).getApi());
    }
}
