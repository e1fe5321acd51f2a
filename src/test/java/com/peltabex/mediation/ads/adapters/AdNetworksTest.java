/*
 * Tests the AdColonyAdAdapter and AppLovinAdAdapter classes as TestSupport's AdAdapterFactory
 * builds them from JSON configs. It covers init errors when keys are missing, loads that fill or
 * go unfilled, display callbacks, and AppLovin's display through ALActivity. Listener,
 * LoadListener and DisplayListener callbacks are recorded into events, loads and shows as
 * method[args] strings, and assertions build the expected strings from the adapter's own toString.
 */
package com.peltabex.mediation.ads.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.gson.Gson;
import com.peltabex.TestSupport;
import com.peltabex.mediation.ads.AdAdapter;
import com.peltabex.mediation.ads.util.AdAdapterFactory;
import com.peltabex.mediation.data.AdAdapterConfig;
import com.peltabex.mediation.data.AdZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    private final List<String> events = new ArrayList<>();
    private final List<String> loads = new ArrayList<>();
    private final List<String> shows = new ArrayList<>();
    private Activity activity;
    private AdAdapterFactory factory;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        factory = TestSupport.adAdapterFactory(activity);
    }

    /** An adapter as the SDK makes it from the session's answer. */
    private AdAdapter adapter(int id, String network, String params) {
        // The config JSON is assembled from the id, a simple class name in the adapters package
        // and raw network_params text, so params must be a JSON object literal.
        AdAdapterConfig config = new Gson().fromJson("{\"id\":" + id + ",\"class_name\":\"com.peltabex.mediation.ads.adapters."
                + network + "\",\"network_params\":" + params + "}", AdAdapterConfig.class);
        AdAdapter adapter = factory.createAdAdapter(config);
        // The listener is set before the adapter is returned, so initNetwork failures land in
        // events.
        adapter.setListener(TestSupport.recorder(AdAdapter.Listener.class, events));
        return adapter;
    }

    private static AdZone zone(int id) {
        return new AdZone(new AdZone.Waterfall(id), null, null);
    }

    private void load(AdAdapter adapter) {
        adapter.load(TestSupport.recorder(AdAdapter.LoadListener.class, loads), zone(adapter.getID()));
    }

    private void display(AdAdapter adapter) {
        adapter.display(zone(adapter.getID()), activity, TestSupport.recorder(AdAdapter.DisplayListener.class, shows));
    }

    @Test
    public void adColonyWithoutAppIdReportsInitError() {
        // initNetwork is called without adcolony_app_id; the single failure names the adapter and
        // id and prints the params map, with the missing key shown as null.
        adapter(1, "AdColonyAdAdapter", "{\"adcolony_zone_ids\":\"z1\"}").initNetwork();

        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).contains("AdColonyAdAdapter (1), {")
                && events.get(0).contains("adcolony_app_id=null") && events.get(0).contains("adcolony_zone_ids=z1"));
    }

    @Test
    public void adColonyFillsConfiguredZonesAndShowsRewardedAd() {
        // This adapter lists zones z1 and z2 and targets z2 as a rewarded ad.
        AdAdapter rewarded = adapter(1, "AdColonyAdAdapter",
                "{\"adcolony_app_id\":\"app\",\"adcolony_zone_ids\":\"z1,z2\",\"adcolony_zone_id\":\"z2\",\"isRewarded\":\"true\"}");
        // Second adapter targeting zone z9, whose load goes unfilled with PROVIDER_NO_FILL naming
        // z9.
        AdAdapter otherZone = adapter(2, "AdColonyAdAdapter", "{\"adcolony_zone_id\":\"z9\"}");

        load(rewarded);
        load(otherZone);
        display(rewarded);
        // AdColony keeps its ads' state itself: a shown ad does not stop the next load, which
        // fills a new ad to show.
        load(rewarded);
        display(rewarded);

        // Neither adapter had initNetwork called, and loading and displaying raised no Listener
        // events.
        assertEquals(0, events.size());
        assertEquals("onAdLoaded[" + rewarded + "]", loads.get(0));
        assertTrue(loads.get(1), loads.get(1).startsWith("onAdFailedToLoad[" + otherZone + ", PROVIDER_NO_FILL: AdColony request not filled. ZoneID z9"));
        // A rewarded display gives displayed, rewarded completed and closed, in that order.
        assertEquals(Arrays.asList("onAdDisplayed[" + rewarded + "]", "onRewardedVideoCompleted[" + rewarded + "]",
                "onAdClosed[" + rewarded + "]"), shows.subList(0, 3));
        // The second display repeats exactly the same three callbacks.
        assertEquals(shows.subList(0, 3), shows.subList(3, shows.size()));
        assertEquals("onAdLoaded[" + rewarded + "]", loads.get(2));
    }

    @Test
    public void appLovinWithoutKeyReportsInitError() {
        // With empty params, init fails, and a later load is refused with PROVIDER_ADAPTER_ERROR
        // because the adapter is not initialized.
        AdAdapter adapter = adapter(1, "AppLovinAdAdapter", "{}");
        adapter.initNetwork();
        load(adapter);

        assertTrue(events.get(0), events.get(0).contains("AppLovinAdAdapter (1), {applovin_sdk_key=null}"));
        assertTrue(loads.get(0), loads.get(0).contains("PROVIDER_ADAPTER_ERROR: AppLovinAdAdapter.loadAd() adapter not initialized"));
    }

    @Test
    public void appLovinLoadsTheRightKindAndShowsThroughALActivity() {
        // With video ads turned off on the SDK for "key", the plain adapter loads a static ad and
        // the video adapter rejects it.
        AppLovinSdk sdk = AppLovinSdk.getInstance("key", AppLovinSdkUtils.retrieveUserSettings(activity), activity);
        sdk.setVideoAds(false);
        AdAdapter plain = adapter(1, "AppLovinAdAdapter", "{\"applovin_sdk_key\":\"key\"}");
        AdAdapter video = adapter(2, "AppLovinAdAdapter", "{\"applovin_sdk_key\":\"key\",\"isVideo\":\"true\"}");
        load(plain);
        load(video);
        assertEquals("onAdLoaded[" + plain + "]", loads.get(0));
        assertEquals("onAdFailedToLoad[" + video + ", PROVIDER_ADAPTER_ERROR: Provider is video but got static ad]", loads.get(1));

        // With video ads back on, the rewarded adapter loads.
        sdk.setVideoAds(true);
        AdAdapter rewarded = adapter(3, "AppLovinAdAdapter", "{\"applovin_sdk_key\":\"key\",\"isRewarded\":\"true\"}");
        load(rewarded);
        assertEquals("onAdLoaded[" + rewarded + "]", loads.get(2));
        display(rewarded);

        // Displaying starts an activity whose intent carries the adapter id under INSTANCE_ID, 3
        // here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, intent.getIntExtra(AppLovinAdAdapter.INSTANCE_ID, -1));
        ALActivity alActivity = Robolectric.buildActivity(ALActivity.class, intent).create().get();
        // Two clicks, yet the expected list holds one onAdClicked, so a repeated click is reported
        // once.
        AppLovinInterstitialAd.click();
        AppLovinInterstitialAd.click();
        // close(true) yields onAdCompleted and onRewardedVideoCompleted before onAdClosed, and
        // ALActivity finishes.
        AppLovinInterstitialAd.close(true);

        assertEquals(Arrays.asList("onAdDisplayed[" + rewarded + "]", "onAdClicked[" + rewarded + "]", "onAdCompleted[" + rewarded + "]",
                "onRewardedVideoCompleted[" + rewarded + "]", "onAdClosed[" + rewarded + "]"), shows);
        assertTrue(alActivity.isFinishing());
    }
}
