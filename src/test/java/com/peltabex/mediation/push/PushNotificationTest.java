/*
 * Tests push registration end to end against a local backend that records each action it receives.
 * A token from registerForPush is expected in PersistentStorage at once, but the backend must not
 * get TOKEN_RECEIVED until the main looper has run and the session has started. Later steps check
 * that a kept token is reused, that a notification click reports the token, and that clearing the
 * cache makes a new sender id produce a new token.
 */
package com.peltabex.mediation.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.peltabex.TestSupport;
import com.peltabex.backend.BackendStandIn;
import com.peltabex.mediation.FuseSDK;
import com.peltabex.mediation.FuseSDKListener;
import com.peltabex.mediation.api.ActionType;
import com.peltabex.mediation.util.PersistentStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private static final int TOKEN_RECEIVED = ActionType.TOKEN_RECEIVED.value();

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Resets the manager's singleton and token statics, so that a token or instance left by an
        // earlier test in the same JVM cannot satisfy this test's assertions.
        TestSupport.resetStatic(PushNotificationManager.class, "sInstance", "queuedGCMToken", "sGcmToken");
        backend = TestSupport.backend("game-1");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void tokenIsKeptAndWaitsForTheSessionThenReachesBackendAndListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        FuseSDK.init("game-1", activity, null, TestSupport.recorder(FuseSDKListener.class, calls));
        PushNotificationManager push = PushNotificationManager.getInstance();
        Intent open = new Intent(activity, Activity.class);
        PersistentStorage storage = new PersistentStorage(activity);
        // Name-based UUID of "package:sender-1", the same derivation GoogleCloudMessaging.register
        // uses for a single sender id.
        String expected = UUID.nameUUIDFromBytes((activity.getPackageName() + ":sender-1").getBytes()).toString();

        push.registerForPush(open, 0, 0, "sender-1");
        // Registration finishes off this thread, so this polls up to 500 times at 10 ms, about 5
        // seconds, and stops as soon as a token is stored.
        for (int i = 0; i < 500 && storage.getValue("GCM_Token") == null; i++) {
            Thread.sleep(10);
        }
        assertEquals(expected, storage.getValue("GCM_Token"));
        assertEquals("sender-1", storage.getValue("GCM_Sender_Id"));
        // Nothing has run the main looper yet, so no session has started and the token must not
        // have been sent.
        assertEquals(0, backend.actions(TOKEN_RECEIVED).size());

        // await runs the main looper, which lets the session start and the held token go out.
        assertEquals(expected, backend.await(TOKEN_RECEIVED, 1).get(0).get("token").getAsString());
        assertTrue(calls.toString(), calls.containsAll(Arrays.asList("sessionStartReceived", "didReceiveGCMRegistrationToken[" + expected + "]")));

        // A kept token is reused without asking; with no sender id nothing is asked or sent.
        storage.setValue("GCM_Token", "kept-token");
        push.registerForPush(open, 0, 0, "sender-1");
        push.registerForPush(open, 0, 0);
        // Index 1 is the second TOKEN_RECEIVED; the call without a sender id adds none, so this
        // one comes from the call before it.
        assertEquals("kept-token", backend.await(TOKEN_RECEIVED, 2).get(1).get("token").getAsString());

        PushNotificationManager.onNotificationClicked("notification-7");
        JsonObject view = backend.await(ActionType.PUSH_NOTIFICATION_VIEW.value(), 1).get(0);
        assertEquals("notification-7", view.get("notification_id").getAsString());
        assertEquals("kept-token", view.get("token").getAsString());
        // The click must not cause a further token to be sent.
        assertEquals(2, backend.actions(TOKEN_RECEIVED).size());

        push.clearCachedPushToken();
        push.registerForPush(open, 0, 0, "sender-2");
        assertEquals(UUID.nameUUIDFromBytes((activity.getPackageName() + ":sender-2").getBytes()).toString(),
                backend.await(TOKEN_RECEIVED, 3).get(2).get("token").getAsString());
    }
}
