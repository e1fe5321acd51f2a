package com.peltabex.android.analytics.provider;

import com.peltabex.android.PeltabexContext;

import java.util.Set;

/**
 * Provides data under the keys it lists.
 */
public abstract class PeltabexDataProvider {

    /**
     * Keeps the provider in the context, where its keys can be looked up.
     */
    public static void register(PeltabexContext peltabex, PeltabexDataProvider provider) {
        // A provider registered later loses to earlier ones on any key they share.
        peltabex.addDataProvider(provider);
    }

    /**
     * By default this answers null for every key, listed or not.
     */
    public Object get(String key) {
        return null;
    }

    public abstract Set<String> availableKeys();
}
