/*
 * Keeps ad adapters in a map keyed by adapter id and builds them from configs through the factory.
 * It answers waterfall queries for an ad zone by walking the zone's ordered provider ids and
 * looking each one up in that map. It registers itself as each adapter's listener and relays
 * content-expiry, init-failure and parameter-update callbacks to one outer listener. It also
 * pushes server parameters to matching adapters, lists the adapters that need fresh parameters,
 * and schedules each adapter's network init on a handler.
 */
package com.peltabex.mediation.ads;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.peltabex.mediation.ads.model.AdapterInitError;
import com.peltabex.mediation.ads.util.AdAdapterFactory;
import com.peltabex.mediation.data.AdAdapterConfig;
import com.peltabex.mediation.data.AdAdapterParameters;
import com.peltabex.mediation.data.AdZone;
import com.peltabex.mediation.log.FuseLog;

import java.util.ArrayList;
import java.util.HashMap;

public class AdAdapterCollection implements AdAdapter.Listener {
    private static final String TAG = "AdAdapterCollection";
    @NonNull
    private final AdAdapterFactory mAdAdapterFactory;

    /**
     * Keyed by getID(), so adding an adapter whose id is already present replaces the earlier one.
     */
    private final HashMap<Integer, AdAdapter> mAdAdapters = new HashMap<Integer, AdAdapter>();
    @Nullable
    AdAdapter.Listener mListener;
    @Nullable
    private AdAdapter.DebugListener debugListener = null;

    @SuppressLint("UseSparseArrays")
    public AdAdapterCollection(@NonNull AdAdapterFactory adAdapterFactory) {
        mAdAdapterFactory = adAdapterFactory;
    }

    public void setListener(AdAdapter.Listener listener) {
        mListener = listener;
    }

    public void addAdAdapter(@NonNull AdAdapter adapter) {
        // The listener is set before the adapter is stored, so every adapter held here reports its
        // callbacks back through this collection.
        adapter.setListener(this);
        mAdAdapters.put(adapter.getID(), adapter);
    }

    public void createAdAdapters(AdAdapterConfig[] configArray) {
        for (AdAdapterConfig adAdapterConfig : configArray) {
            // The factory may return null for a config it cannot build; that config is skipped
            // with no error.
            final AdAdapter newAdapter = mAdAdapterFactory.createAdAdapter(adAdapterConfig);
            if (null != newAdapter) {
                if (debugListener != null) {
                    newAdapter.setDebugListener(debugListener);
                }
                addAdAdapter(newAdapter);
            }
        }
    }

    @Nullable
    public AdAdapter get(int id) {
        return mAdAdapters.get(id);
    }

    @NonNull
    public HashMap<Integer, AdAdapter> getAll() {
        // Returns the live map itself, so changes a caller makes to it change this collection.
        return mAdAdapters;
    }

    /**
     * Get a sorted array of {@link AdAdapter}s for the ad zone
     *
     * @param adZone --retrieve ads
     * @return the sorted ad adapters
     */
    @SuppressWarnings("SameParameterValue")
    public AdAdapter[] getAdaptersForZone(final AdZone adZone) {
        final int[] waterfallOrder = adZone.waterfall.getOrderedProviders();

        final ArrayList<AdAdapter> sortedAdapters = new ArrayList<AdAdapter>();
        // Waterfall ids with no matching adapter are dropped, so the result keeps waterfall order
        // but may be shorter; for example, order [3, 7, 5] with only 3 and 5 known gives [adapter
        // 3, adapter 5].
        for (final int id : waterfallOrder) {
            final AdAdapter candidate = get(id);
            if (candidate != null) {
                sortedAdapters.add(candidate);
            }
        }
        return sortedAdapters.toArray(new AdAdapter[sortedAdapters.size()]);
    }

    /**
     * Comma-separated ids of the zone's waterfall adapters that have an ad available
     */
    @NonNull
    @SuppressWarnings("SameParameterValue")
    public String getAvailableAdaptersStringForZone(final AdZone adZone) {
        StringBuilder sb = new StringBuilder();
        final int[] waterfallOrder = adZone.waterfall.getOrderedProviders();

        for (final int adapterId : waterfallOrder) {
            final AdAdapter eachAdapter = get(adapterId);
            if (null != eachAdapter && eachAdapter.isAdAvailable(adZone)) {
                sb.append(adapterId);
                sb.append(',');
            }
        }
        // Each id is followed by a comma, so the last character is cut off; available ids 3 and 5
        // give "3,5," and then "3,5", while no available adapter gives an empty string.
        int len = sb.length();
        return len == 0 ? "" : sb.substring(0, len - 1);
    }

    @Nullable
    @SuppressWarnings("SameParameterValue")
    public AdAdapter getTopAvailableAdapterForZone(AdZone adZone) {
        final int[] waterfallOrder = adZone.waterfall.getOrderedProviders();

        // The first available adapter in waterfall order wins, so the zone's ordering decides
        // priority; null is returned when none is available.
        for (final int adapterId : waterfallOrder) {
            final AdAdapter eachAdapter = get(adapterId);
            if (null != eachAdapter && eachAdapter.isAdAvailable(adZone)) {
                return eachAdapter;
            }
        }
        return null;
    }

    public void updateAdAdapterParameters(AdAdapterParameters[] adAdapterParameters) {
        for (final AdAdapterParameters params : adAdapterParameters) {
            // Parameters whose id matches no adapter in the collection are ignored.
            final AdAdapter adAdapter = get(params.id);
            if (null != adAdapter) {
                adAdapter.updateParameters(params);
            }
        }
    }

    /**
     * Retrieve the adapters that need new parameters.
     *
     * @return an array of ints for the adapter ids
     */
    @SuppressWarnings("SameParameterValue")
    @NonNull
    public int[] getAdapterIdsRequiringContent() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        // HashMap iteration order is unspecified, so the returned ids come in no guaranteed order.
        for (AdAdapter adapter : mAdAdapters.values()) {
            if (adapter.mraidAdNeedsNewParameters()) {
                ids.add(adapter.getID());
            }
        }

        int[] results = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            results[i] = ids.get(i);
        }
        return results;
    }

    // AdAdapter Listener

    @Override
    public void onContentExpired(int adapterId, long expiryTime, long ttl) {
        // Each relayed callback is dropped when no outer listener has been set.
        if (mListener != null) {
            mListener.onContentExpired(adapterId, expiryTime, ttl);
        }
    }

    @Override
    public void onAdInitFailed(AdapterInitError initError) {
        if (mListener != null) {
            mListener.onAdInitFailed(initError);
        }
    }

    @Override
    public void onParametersUpdated(int adapterId, @Nullable String serveId, @Nullable Integer campaignId) {
        if (mListener != null) {
            mListener.onParametersUpdated(adapterId, serveId, campaignId);
        }
    }

    /**
     * Schedules the automatic network initialization using the init timer from the config
     *
     * @param mainThreadHandler - handler to use for scheduling
     */
    public void scheduleAdapterAutoInit(@NonNull Handler mainThreadHandler) {
        FuseLog.d(TAG, "Scheduling adapter auto inits");

        int countLazyInit = 0;
        int countImmediate = 0;
        int countDelayed = 0;

        for (final AdAdapter adAdapter : mAdAdapters.values()) {
            final int initDelay = adAdapter.getInitDelay();
            // A negative delay schedules nothing; such an adapter is only initialized when load()
            // calls initNetwork() itself.
            if (initDelay < 0) {
                countLazyInit++;
                FuseLog.v(TAG, adAdapter.getName() + " - Lazy Init");
                continue;
            }

            Runnable initRunnable = new Runnable() {
                @Override
                public void run() {
                    // initNetwork() returns early if no activity is available when this runs, and
                    // does nothing if the adapter was already initialized, so a post that fires
                    // after an earlier load is harmless.
                    adAdapter.initNetwork();
                }
            };

            if (initDelay == 0) {
                countImmediate++;
                FuseLog.v(TAG, adAdapter.getName() + " - Immediate Init");
                mainThreadHandler.post(initRunnable);
            } else {
                countDelayed++;
                FuseLog.v(TAG, adAdapter.getName() + " - Delayed Auto Init: " + initDelay);
                // postDelayed treats the config's init delay as milliseconds.
                mainThreadHandler.postDelayed(initRunnable, initDelay);
            }
        }
        FuseLog.d(TAG, "Scheduling adapter auto init finished.  Lazy: " + countLazyInit
                + ", immediate: " + countImmediate
                + ", delayed: " + countDelayed);
    }

    public void setDebugListener(@Nullable final AdAdapter.DebugListener debugListener) {
        // Only adapters created afterwards by createAdAdapters receive this listener; adapters
        // already in the map keep whatever they had.
        this.debugListener = debugListener;
    }

    @SuppressWarnings("unused")
    public static class UnavailableAdAdapterException extends Exception {
        public UnavailableAdAdapterException(final String detailMessage) {
            super(detailMessage);
        }
    }
}
