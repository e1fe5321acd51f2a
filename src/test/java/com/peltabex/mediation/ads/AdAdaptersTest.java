/*
 * Tests AdAdapterCollection. It builds adapters from AdAdapterConfig JSON, orders them by a zone's
 * waterfall and reports which ones are available after loads. It also schedules auto-init by
 * init_delay and applies parameter updates, which can expire by TTL or be consumed by a display.
 * setUp builds a fresh collection on TestSupport's adapter factory and records Listener callbacks
 * into events, while load() records LoadListener callbacks into loads. Recorded entries have the
 * form method[args], and assertions match them whole or by prefix.
 */
package com.peltabex.mediation.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.peltabex.TestSupport;
import com.peltabex.mediation.data.AdAdapterConfig;
import com.peltabex.mediation.data.AdAdapterParameters;
import com.peltabex.mediation.data.AdZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdAdaptersTest {
    private static final String ADCOLONY = "{\"id\":1,\"class_name\":\"com.peltabex.mediation.ads.adapters.AdColonyAdAdapter\","
            + "\"network_params\":{\"adcolony_app_id\":\"app\",\"adcolony_zone_ids\":\"z1\",\"adcolony_zone_id\":\"z1\"}}";
    /**
     * Same config with the class name swapped, so id 1 is built as TestSupport$TrackedAdColony.
     */
    private static final String TRACKED = ADCOLONY.replace("com.peltabex.mediation.ads.adapters.AdColonyAdAdapter", "com.peltabex.TestSupport$TrackedAdColony");
    private static final String APPLOVIN = "{\"id\":2,\"class_name\":\"com.peltabex.mediation.ads.adapters.AppLovinAdAdapter\","
            + "\"network_params\":{\"applovin_sdk_key\":\"key\"}}";

    /**
     * The list is wrapped with Collections.synchronizedList, so appends and reads lock on it; the
     * content-expired callback is read after a Thread.sleep rather than a looper idle.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> loads = new ArrayList<>();
    private Activity activity;
    private AdAdapterCollection collection;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        collection = new AdAdapterCollection(TestSupport.adAdapterFactory(activity));
        collection.setListener(TestSupport.recorder(AdAdapter.Listener.class, events));
    }

    /**
     * Parses each JSON string into an AdAdapterConfig with a default Gson, keeping argument order.
     */
    private static AdAdapterConfig[] configs(String... json) {
        AdAdapterConfig[] configs = new AdAdapterConfig[json.length];
        for (int i = 0; i < json.length; i++) {
            configs[i] = new Gson().fromJson(json[i], AdAdapterConfig.class);
        }
        return configs;
    }

    /**
     * Loads the adapter with this id for a zone whose waterfall holds only that id.
     */
    private void load(int id) {
        collection.get(id).load(TestSupport.recorder(AdAdapter.LoadListener.class, loads), new AdZone(new AdZone.Waterfall(id), null, null));
    }

    @Test
    public void waterfallOrdersAdaptersAndReportsTheAvailableOnes() {
        // The third config names a missing class; it still gets an adapter named "Unknown", and
        // its init failure reaches events.
        collection.createAdAdapters(configs(ADCOLONY, APPLOVIN, "{\"id\":3,\"class_name\":\"com.example.Missing\"}"));
        // Waterfall 3, 2, 99, 1: there is no adapter with id 99, so three adapters come back in
        // waterfall order, with 3 first and 1 last.
        AdZone zone = new AdZone(new AdZone.Waterfall(3, 2, 99, 1), null, null);

        AdAdapter[] ordered = collection.getAdaptersForZone(zone);
        assertEquals(3, ordered.length);
        assertSame(collection.get(3), ordered[0]);
        assertSame(collection.get(1), ordered[2]);
        assertEquals("Unknown", collection.get(3).getName());
        // Before any load, nothing is available: an empty string and a null top adapter.
        assertEquals("", collection.getAvailableAdaptersStringForZone(zone));
        assertNull(collection.getTopAvailableAdapterForZone(zone));

        load(1);
        assertEquals("1", collection.getAvailableAdaptersStringForZone(zone));
        assertSame(collection.get(1), collection.getTopAvailableAdapterForZone(zone));
        load(2);
        load(3);
        // After 2 and 3 are loaded, the available ids are listed in waterfall order as "2,1"; 3 is
        // left out because its load failed, and 2 becomes the top because it precedes 1.
        assertEquals("2,1", collection.getAvailableAdaptersStringForZone(zone));
        assertSame(collection.get(2), collection.getTopAvailableAdapterForZone(zone));
        assertEquals(3, loads.size());
        // The third load, of the missing-class adapter 3, fails.
        assertTrue(loads.get(2).startsWith("onAdFailedToLoad"));
        assertTrue(events.get(0).startsWith("onAdInitFailed[AdapterInitError{com.example.Missing (3)"));
    }

    @Test
    public void autoInitFollowsEachAdaptersInitDelay() {
        // init_delay -1 means no auto-init, 0 means at once, and 500 means after 500 ms; none of
        // the classes exist, so every init that runs adds an onAdInitFailed entry to events.
        collection.createAdAdapters(configs("{\"id\":1,\"class_name\":\"Lazy\",\"init_delay\":-1}",
                "{\"id\":2,\"class_name\":\"Immediate\",\"init_delay\":0}",
                "{\"id\":3,\"class_name\":\"Delayed\",\"init_delay\":500}"));

        collection.scheduleAdapterAutoInit(new Handler(Looper.getMainLooper()));
        // idle() runs only the tasks that are due now, so only Immediate's init has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertTrue(events.get(0).contains("Immediate (2)"));

        // Advancing 500 ms runs Delayed's init, while Lazy is never initialized, so events stops
        // at two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, events.size());
        assertTrue(events.get(1).contains("Delayed (3)"));
    }

    @Test
    public void parametersExpireAfterTheirTtlAndLoadIsRefusedWhileExpiredOrConsumed() throws Exception {
        collection.createAdAdapters(configs(TRACKED));
        AdAdapter adapter = collection.get(1);
        AdAdapterParameters parameters = new AdAdapterParameters();
        parameters.id = 1;
        // ttl_s is in seconds: 0.1 gives 100 ms, which appears as the last argument of
        // onContentExpired.
        parameters.values.put("ttl_s", "0.1");
        parameters.values.put("serve_id", "s-1");
        parameters.values.put("campaign_id", "4");
        parameters.beacons.put("view", "http://beacon");
        parameters.endCard.put("script", "<script/>");

        // onParametersUpdated reports the id, serve_id and campaign_id.
        collection.updateAdAdapterParameters(new AdAdapterParameters[]{parameters});
        assertEquals(Arrays.asList("onParametersUpdated[1, s-1, 4]"), events);
        // Beacons are stored under a "beacon-" prefix and end card entries under "endcard_";
        // is_tablet is added as well, "false" here.
        assertEquals("http://beacon", adapter.getParameters().get("beacon-view"));
        assertEquals("<script/>", adapter.getParameters().get("endcard_script"));
        assertEquals("false", adapter.getParameters().get("is_tablet"));

        // Sleeping 300 ms outlasts the 100 ms TTL.
        Thread.sleep(300);
        assertTrue(adapter.isExpired());
        assertTrue(events.get(1).startsWith("onContentExpired[1, ") && events.get(1).endsWith(", 100]"));
        load(1);
        assertEquals("onAdFailedToLoad[" + adapter + ", PROVIDER_NO_FILL: AdAdapter.load() parameters have expired]", loads.get(0));

        // With ttl_s removed, updating the parameters clears the expired state.
        parameters.values.remove("ttl_s");
        adapter.updateParameters(parameters);
        assertFalse(adapter.isExpired());
        load(1);
        // A display after a load marks the parameters as consumed.
        adapter.display(new AdZone(new AdZone.Waterfall(1), null, null), activity, TestSupport.recorder(AdAdapter.DisplayListener.class, new ArrayList<String>()));
        assertTrue(adapter.isConsumed());
        // The third recorded load result is the refusal for consumed parameters, also reported as
        // PROVIDER_NO_FILL.
        load(1);
        assertEquals("onAdFailedToLoad[" + adapter + ", PROVIDER_NO_FILL: AdAdapter.load() parameters have been consumed]", loads.get(2));
    }
}
