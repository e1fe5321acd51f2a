package com.peltabex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.peltabex.mediation.api.RequestBuilder;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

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
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        return metaData;
    }

    /** Clears static fields, which outlive one test where the next reuses the same classes. */
    public static void resetStatic(Class<?> type, String... fieldNames) throws ReflectiveOperationException {
        for (String fieldName : fieldNames) {
            Field field = type.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
    }
}
