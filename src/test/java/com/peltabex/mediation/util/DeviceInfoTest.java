/*
 * Checks that DeviceInfo derives the device identifier as the name-based UUID of the ANDROID_ID
 * and keeps it in PersistentStorage under "deviceID". Later instances therefore return the kept
 * value even after ANDROID_ID changes. A random identifier is used for the shared ANDROID_ID.
 */
package com.peltabex.mediation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.provider.Settings;

import com.peltabex.mediation.ActivityProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void deviceIdentifierComesFromAndroidIdAndIsKept() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        String first = new DeviceInfo(activity, new PersistentStorage(activity), new ActivityProvider()).getDeviceIdentifier();
        assertEquals(UUID.nameUUIDFromBytes("a1b2c3".getBytes()).toString(), first);

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "d4e5f6");
        DeviceInfo other = new DeviceInfo(activity, new PersistentStorage(activity), new ActivityProvider());
        // A fresh instance still returns the first identifier, so it reads the kept value rather
        // than the new ANDROID_ID.
        assertEquals(first, other.getDeviceIdentifier());
        assertEquals(first, other.getDeviceIdentifier());

        // The Android ID that many devices share is not used: a random identifier is kept instead.
        new PersistentStorage(activity).setValue("deviceID", null);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The same instance is reused after "deviceID" is cleared, so it must read storage again
        // instead of an identifier it cached earlier.
        String generated = other.getDeviceIdentifier();
        assertNotEquals(UUID.nameUUIDFromBytes("9774d56d682e549c".getBytes()).toString(), generated);
        // The random identifier is kept, so asking again does not draw a new one.
        assertEquals(generated, other.getDeviceIdentifier());
    }
}
