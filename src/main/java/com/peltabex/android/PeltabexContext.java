/*
 * Wraps the application context and holds the state the extensions share: one logger, one
 * in-memory data store, one core component holding Gson, JsonParser and the bus, the extensions by
 * name, the registered data providers and the content mediator. start builds the context and
 * creates the marketplace extension and then the mediation extension, each of which gets the
 * context while it is created. It then hooks a lifecycle tracker that posts activity events on the
 * shared bus. Data providers are looked up by key in the order they were registered.
 */
package com.peltabex.android;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.peltabex.android.analytics.PeltabexLifeCycleTracker;
import com.peltabex.android.analytics.provider.PeltabexDataProvider;
import com.peltabex.android.logger.PeltabexLogger;
import com.peltabex.android.marketing.PeltabexContentMediator;
import com.peltabex.android.persistence.PeltabexDataStore;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's context as the extensions see it: it holds the logger, the data store, the core
 * component, the extensions by name and what they register.
 */
public class PeltabexContext extends ContextWrapper {

    private final PeltabexLogger mLogger = new PeltabexLogger();
    private final PeltabexDataStore mDataStore = new PeltabexDataStore();
    private final CoreComponent mCoreComponent = new CoreComponent();
    private final Map<String, PeltabexExtension<?, ?>> mExtensions = new HashMap<>();
    private final List<PeltabexDataProvider> mDataProviders = new ArrayList<>();
    private PeltabexContentMediator mContentMediator;

    PeltabexContext(Context base) {
        // Always wraps the application context, which start later casts to Application to register
        // the lifecycle callbacks.
        super(base.getApplicationContext());
    }

    /**
     * The app's one entry: builds the context, creates the marketplace extension, then the
     * mediation extension, and starts tracking the app's activities.
     */
    public static PeltabexContext start(Context context) {
        PeltabexContext peltabex = new PeltabexContext(context);
        // add puts each extension in the map before creating it, so during creation an extension
        // can find itself and any extension added earlier, but not the mediation extension that
        // follows.
        peltabex.add(PeltabexMarketplaceExtension.EXTENSION_NAME, new PeltabexMarketplaceExtension());
        peltabex.add(PeltabexMediationExtension.EXTENSION_NAME, new PeltabexMediationExtension());
        ((Application) peltabex.getBaseContext()).registerActivityLifecycleCallbacks(
                new PeltabexLifeCycleTracker(peltabex.mCoreComponent.bus()));
        return peltabex;
    }

    private void add(String name, PeltabexExtension<?, ?> extension) {
        mExtensions.put(name, extension);
        // A second add under the same name replaces the map entry but still creates the new
        // extension.
        extension.create(this);
    }

    public PeltabexLogger getLogger() {
        return mLogger;
    }

    public PeltabexDataStore getDataStore() {
        return mDataStore;
    }

    public CoreComponent getCoreComponent() {
        return mCoreComponent;
    }

    public PeltabexExtension<?, ?> getPeltabexExtension(String name) {
        return mExtensions.get(name);
    }

    public void addDataProvider(PeltabexDataProvider provider) {
        mDataProviders.add(provider);
    }

    /**
     * @return the first registered provider that answers the key, or null
     */
    public PeltabexDataProvider getDataProvider(String key) {
        for (PeltabexDataProvider provider : mDataProviders) {
            // Linear scan in registration order that calls availableKeys on every lookup; when two
            // providers list the same key, the earlier one wins.
            if (provider.availableKeys().contains(key)) {
                return provider;
            }
        }
        return null;
    }

    public void setContentMediator(PeltabexContentMediator mediator) {
        mContentMediator = mediator;
    }

    public PeltabexContentMediator getContentMediator() {
        return mContentMediator;
    }

    /**
     * The services every extension shares: one Gson, one JsonParser and one bus.
     */
    public static final class CoreComponent {
        private final Gson mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        private final JsonParser mJsonParser = new JsonParser();
        /**
         * Otto delivers each post on the posting thread; ThreadEnforcer.ANY drops the main-thread
         * check so any thread may post.
         */
        private final Bus mBus = new Bus(ThreadEnforcer.ANY);

        public Gson gson() {
            return mGson;
        }

        public JsonParser jsonParser() {
            return mJsonParser;
        }

        public Bus bus() {
            return mBus;
        }
    }
}
