/*
 * Keeps created objects in an in-memory list and pushes each new object to every subscriber's
 * @Created method whose single parameter type accepts it. fetch later returns every stored object
 * of a given type. Subscribing does not replay objects already created, so a subscriber only
 * receives objects created after it subscribes.
 */
package com.peltabex.android.persistence;

import com.peltabex.android.persistence.annotation.Created;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An in-memory store of objects. Subscribers' {@link Created} methods receive each object created
 * whose type fits their parameter.
 */
public class PeltabexDataStore {

    private final List<Object> mObjects = new ArrayList<>();
    private final List<Map.Entry<Object, Method>> mCreatedMethods = new ArrayList<>();

    public synchronized void subscribe(Object listener) {
        for (Method method : listener.getClass().getMethods()) {
            // getMethods finds only public methods, inherited ones included, and only
            // one-parameter @Created methods are kept; subscribing the same listener twice
            // delivers each object to it twice.
            if (method.isAnnotationPresent(Created.class) && method.getParameterTypes().length == 1) {
                mCreatedMethods.add(new AbstractMap.SimpleEntry<>(listener, method));
            }
        }
    }

    public void create(Object object) {
        List<Map.Entry<Object, Method>> createdMethods;
        synchronized (this) {
            mObjects.add(object);
            // Delivery runs outside the lock on a snapshot, so a @Created method can call
            // subscribe or create without touching the list being iterated; a subscriber added
            // during delivery misses the current object.
            createdMethods = new ArrayList<>(mCreatedMethods);
        }
        for (Map.Entry<Object, Method> createdMethod : createdMethods) {
            Method method = createdMethod.getValue();
            // isInstance also accepts subclasses, so a method taking Object receives every created
            // object; a null object matches no method.
            if (method.getParameterTypes()[0].isInstance(object)) {
                try {
                    method.invoke(createdMethod.getKey(), object);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // A throwing subscriber stops delivery: the object stays stored, but later
                    // subscribers in the snapshot do not receive it.
                    throw new IllegalStateException("Could not deliver " + object + " to " + method, e);
                }
            }
        }
    }

    public <T> void fetch(Class<T> type, PeltabexDataStoreListener<Set<T>> listener) {
        Set<T> result = new LinkedHashSet<>();
        synchronized (this) {
            for (Object object : mObjects) {
                // The LinkedHashSet keeps creation order and holds equal objects once; the
                // listener's onSuccess is called synchronously on the caller's thread.
                if (type.isInstance(object)) {
                    result.add(type.cast(object));
                }
            }
        }
        listener.onSuccess(result);
    }
}
