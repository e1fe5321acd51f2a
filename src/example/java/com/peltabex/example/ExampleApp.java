/*
 * Runs one game session end to end under Robolectric. A backend object is given a game and two
 * adapter entries, and the SDK's context is started on a created activity. A partners
 * configuration is then stored in the data store. The test prints the session start the backend
 * returned, the partners block from the data provider, and the adapters the mediation SDK built,
 * which it reads last through reflection on a private static field of FuseSDK.
 */
package com.peltabex.example;

import android.app.Activity;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.peltabex.TestSupport;
import com.peltabex.android.PeltabexContext;
import com.peltabex.android.analytics.configuration.PeltabexConfiguration;
import com.peltabex.backend.BackendStandIn;
import com.peltabex.mediation.FuseSDK;
import com.peltabex.mediation.ads.AdAdapter;
import com.peltabex.mediation.ads.AdAdapterCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Plays a game that embeds the SDK, against the backend stand-in, and prints what came back.
 * Run it with: mvn -B -q test -Pexample
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

    @Test
    public void run() throws Exception {
        // try-with-resources closes the backend when the run ends, whether it finishes printing or
        // throws.
        try (BackendStandIn backend = new BackendStandIn()) {
            BackendStandIn.Game game = backend.addGame("example-game");
            // Each adapter entry gives an id, the adapter class to build, an init_delay and the
            // network parameters for that class; the two entries differ in init_delay, so the
            // printed delays can be compared with them.
            game.adapters.add(JsonParser.parseString("{\"id\":1,\"class_name\":\"com.peltabex.mediation.ads.adapters.AdColonyAdAdapter\","
                    + "\"init_delay\":0,\"network_params\":{\"adcolony_app_id\":\"app\",\"adcolony_zone_ids\":\"z1\"}}"));
            game.adapters.add(JsonParser.parseString("{\"id\":2,\"class_name\":\"com.peltabex.mediation.ads.adapters.AppLovinAdAdapter\","
                    + "\"init_delay\":-1,\"network_params\":{\"applovin_sdk_key\":\"key\"}}"));

            // The game's manifest names the backend; its first activity starts Peltabex.
            TestSupport.pointAt(backend.address());
            // Only create() runs before start, so the tracker that start registers sees the later
            // start and resume callbacks but not the creation.
            ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).create();
            PeltabexContext peltabex = PeltabexContext.start(activity.get());
            activity.start().resume();
            // Stored after start, so any @Created subscriber set up while the extensions were
            // created receives it; PeltabexDataStore.create delivers it synchronously on this
            // thread.
            peltabex.getDataStore().create(new PeltabexConfiguration("peltabex.configuration.marketplace.partners",
                    "{\"partners\":[{\"partner_name\":\"fuse\",\"partner_data\":{\"game_id\":\"example-game\"}}]}"));

            System.out.println("Session start as the backend saw it: " + backend.await(0, 1).get(0));
            System.out.println("Partners block: " + new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting()
                    .create().toJson(peltabex.getDataProvider("partners").get("partners")));

            // The SDK keeps its adapters to itself; the example looks at them as a debugger would.
            Field field = FuseSDK.class.getDeclaredField("sAdAdapterCollection");
            // The field is private and static, hence setAccessible and get(null); it stays null
            // until FuseSDK.init has run once.
            field.setAccessible(true);
            for (AdAdapter adapter : ((AdAdapterCollection) field.get(null)).getAll().values()) {
                System.out.println("Adapter built from the session's answer: " + adapter + ", init delay " + adapter.getInitDelay()
                        + ", SDK " + adapter.getSdkVersion());
            }
        }
    }
}
