package com.peltabex.android.marketplace.internal.partner.manager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.peltabex.android.PeltabexException;
import com.peltabex.android.analytics.configuration.PeltabexConfiguration;
import com.peltabex.android.logger.PeltabexLogger;
import com.peltabex.android.marketplace.internal.partner.PartnerConfig;
import com.peltabex.android.marketplace.internal.partner.PeltabexPartner;
import com.peltabex.android.persistence.PeltabexDataStore;
import com.peltabex.android.persistence.PeltabexDataStoreListener;
import com.peltabex.android.persistence.annotation.Created;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Manages a list of partners, listens for changes to the partners' configuration, and applies
 * any changes to the individual partners.
 */
public class PartnerManager {
    private static final String LOG_TAG = PartnerManager.class.getSimpleName();

    private static final String CONFIGURATION_SUBTYPE = "peltabex.configuration.marketplace.partners";
    private static final String KEY_CONFIG_PARTNERS = "partners";

    private Map<String, PeltabexPartner> mPartners = new HashMap<>();

    private PeltabexDataStore mDataStore;
    private PeltabexLogger mLogger;
    private Gson mGson;
    private JsonParser mJsonParser;

    public PartnerManager(PeltabexDataStore dataStore, PeltabexLogger logger, Gson gson,
                          JsonParser jsonParser) {
        mDataStore = dataStore;
        mLogger = logger;
        mGson = gson;
        mJsonParser = jsonParser;
        // Subscribes before fetching, so a configuration created while the fetch is running still
        // reaches onConfigurationCreated.
        mDataStore.subscribe(this);

        // Configuration already stored is applied at construction, and again to each partner
        // added later.
        fetchCurrentConfig();
    }

    /**
     * Adds a partner to be managed. The partner will receive its configuration
     * when it becomes available.
     *
     * @param peltabexPartner The partner to manage
     */
    public void addPartner(PeltabexPartner peltabexPartner) {
        // Keyed by name: adding a second partner with the same name replaces the first. The map is
        // a plain HashMap with no locking.
        mPartners.put(peltabexPartner.getName(), peltabexPartner);
        fetchCurrentConfig();
    }

    /**
     * @return A collection of the available partners
     */
    public Collection<PeltabexPartner> getAllPartners() {
        // Returns the live map view, so iterating it while a partner is added can throw a
        // concurrent modification error.
        return mPartners.values();
    }

    @Created
    public void onConfigurationCreated(PeltabexConfiguration config) {
        if (CONFIGURATION_SUBTYPE.equals(config.getScope())) {
            applyPartnersConfig(config);
        }
    }

    private void fetchCurrentConfig() {
        // fetch the partners configuration already present in the datastore
        mDataStore.fetch(PeltabexConfiguration.class, new PeltabexDataStoreListener<Set<PeltabexConfiguration>>() {
            @Override
            public void onSuccess(Set<PeltabexConfiguration> result) {
                for (PeltabexConfiguration config : result) {
                    if (CONFIGURATION_SUBTYPE.equals(config.getScope())) {
                        applyPartnersConfig(config);
                        // Only the first matching stored configuration is applied; any others with
                        // the same scope are ignored.
                        break;
                    }
                }
            }

            @Override
            public void onFailure(PeltabexException exception) {
                mLogger.e(LOG_TAG, "Could not fetch partners config from datastore", exception);
            }
        });
    }

    private void applyPartnersConfig(PeltabexConfiguration config) {
        try {
            // A top-level value that is not an object throws an IllegalStateException, which
            // neither catch here handles; a missing partners array is logged and nothing applies.
            JsonArray configurations = mJsonParser.parse(config.getConfiguration()).getAsJsonObject().getAsJsonArray(KEY_CONFIG_PARTNERS);
            if (configurations == null) {
                mLogger.e(LOG_TAG, "No list of partners in config: config=" + config.getConfiguration());
                return;
            }
            for (JsonElement partnerJson : configurations) {
                // Per-entry catch means one malformed partner entry is logged and skipped without
                // stopping the rest.
                try {
                    PartnerConfig partnerConfig = mGson.fromJson(partnerJson, PartnerConfig.class);
                    PeltabexPartner p = mPartners.get(partnerConfig.partnerName);
                    // Config entries for names never added are dropped without a log.
                    if (p != null) {
                        p.getInitializer().onPartnerInitConfig(partnerConfig.partnerName, partnerConfig.partnerData);
                    }
                } catch (JsonSyntaxException e) {
                    mLogger.e(LOG_TAG, "Failed to parse partner config: config=" + config.getConfiguration(), e);
                }
            }
        } catch (JsonSyntaxException e) {
            mLogger.e(LOG_TAG, "Failed to parse list of partners config: config=" + config.getConfiguration(), e);
        }
    }
}
