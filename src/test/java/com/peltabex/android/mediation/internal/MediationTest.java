/*
 * Exercises the mediation objects that MediationModule builds over a started PeltabexContext. The
 * internal FuseSDKListener turns SDK callbacks into MediationContentMediator.MediationEvent posts
 * on the core bus. Lifecycle handling in Mediation takes the Mediation object's monitor.
 * InitOptionsUtil maps manifest meta-data to init option keys. Each test starts its own context
 * from a Robolectric activity.
 */
package com.peltabex.android.mediation.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.peltabex.TestSupport;
import com.peltabex.android.PeltabexContext;
import com.peltabex.android.analytics.PeltabexLifeCycleTracker;
import com.peltabex.android.mediation.internal.content.MediationContentMediator;
import com.peltabex.mediation.FuseSDKListener;
import com.peltabex.mediation.RewardedInfo;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediationTest {

    @Test
    public void adCallbacksReachTheBusThroughTheContentMediator() {
        PeltabexContext peltabex = PeltabexContext.start(Robolectric.buildActivity(Activity.class).create().get());
        final List<String> events = new ArrayList<>();
        // Otto delivers each posted MediationEvent to the @Subscribe method; the event's toString
        // records the callback name and its arguments.
        peltabex.getCoreComponent().bus().register(new Object() {
            @Subscribe
            public void on(MediationContentMediator.MediationEvent event) {
                events.add(event.toString());
            }
        });
        MediationModule module = new MediationModule();
        // The content mediator is built first and passed to provideMediation; the tests drive the
        // listener created from the resulting Mediation directly.
        FuseSDKListener listener = module.provideMediation(peltabex, module.provideMediationContentMediator(peltabex))
                .createInternalListener();

        // Only the availability callback carries its arguments into the event string; the expected
        // list shows adDidShow's 3 and 1 and the RewardedInfo leave no trace.
        listener.adAvailabilityResponse(true, "zone-1", 0);
        listener.adDidShow(3, 1);
        listener.rewardedAdCompleteWithObject(new RewardedInfo());
        listener.adWillClose();
        listener.adFailedToDisplay();

        assertEquals(Arrays.asList("onAdAvailabilityResponse[true, zone-1, 0]", "onAdDidShow[]",
                "onRewardedAdCompleteWithObject[]", "onAdWillClose[]", "onAdFailedToDisplay[]"), events);
    }

    @Test
    public void firstActivityWaitsWhileAConfigIsHandled() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        PeltabexContext peltabex = PeltabexContext.start(activity);
        MediationModule module = new MediationModule();
        final Mediation mediation = module.provideMediation(peltabex, module.provideMediationContentMediator(peltabex));
        // The RESUMED event runs on its own thread so the test thread can hold the mediation
        // monitor meanwhile.
        Thread lifecycle = new Thread(new Runnable() {
            public void run() {
                mediation.handleActivityTrackEvent(new PeltabexLifeCycleTracker.ActivityTrackEvent(activity,
                        PeltabexLifeCycleTracker.ActivityState.RESUMED));
            }
        });

        // onPartnerInitConfig holds the partner's monitor while it checks and starts an init.
        synchronized (mediation) {
            // Started inside the synchronized block, so the thread has to block on the monitor;
            // after a 500 ms join it must still be alive.
            lifecycle.start();
            lifecycle.join(500);
            assertTrue(lifecycle.isAlive());
        }
        // Once the block releases the monitor the thread can finish; the unbounded join waits
        // until it does.
        lifecycle.join();
    }

    @Test
    public void initOptionsComeFromTheManifestsKnownOptionKeys() {
        // Option keys are put into the returned meta-data bundle before the context starts.
        Bundle metaData = TestSupport.pointAt("127.0.0.1:1");
        metaData.putBoolean("com.peltabex.mediation.option.show_pre_roll", true);
        metaData.putString("com.peltabex.mediation.option.pre_roll_yes_button_text", "Yes");
        // Not a known option key, so it is absent from the expected map.
        metaData.putString("com.peltabex.mediation.option.unknown", "ignored");
        PeltabexContext peltabex = PeltabexContext.start(Robolectric.buildActivity(Activity.class).create().get());

        HashMap<String, String> expected = new HashMap<>();
        // Each known manifest key maps to its own option name, and the boolean meta-data comes out
        // as the string "true".
        expected.put("FuseRewardedAdOptionKey_ShowPreRoll", "true");
        expected.put("FuseRewardedOptionKey_PreRollYesButtonText", "Yes");
        assertEquals(expected, InitOptionsUtil.create(peltabex));
    }
}
