/*
 * Exposes the partners known to the partner manager as a data block under a single key. Each
 * partner becomes a small Gson-serializable model of name, version, initialized flag and reflected
 * property keys. Lookups for any other key fall through to the parent provider. The list is
 * rebuilt from the manager on every request, so it reflects partners added since the last call.
 */
package com.peltabex.android.marketplace.internal.partner.data.provider;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltabex.android.analytics.provider.PeltabexDataProvider;
import com.peltabex.android.marketplace.internal.partner.PeltabexPartner;
import com.peltabex.android.marketplace.internal.partner.manager.PartnerManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A {@link PeltabexDataProvider} containing the list of available PeltabexPartner objects.
 */
public final class PartnerBlockProvider extends PeltabexDataProvider {
    /**
     * Key used to access the list of available partners.
     */
    public static final String PARTNERS_KEY = "partners";

    private Gson mGson;
    /**
     * Read on every partners lookup, so partners added to this manager later appear in the next
     * result.
     */
    private PartnerManager mPartnerManager;

    /**
     * Constructs a partner provider to access partner data.
     *
     * @param partnerManager Manager to get partner data from
     * @param gson Gson instance
     */
    public PartnerBlockProvider(PartnerManager partnerManager, Gson gson) {
        mPartnerManager = partnerManager;
        mGson = gson;
    }

    @Override
    public synchronized Object get(String key) {
        Object object;
        if (PARTNERS_KEY.equals(key)) {
            ArrayList<PartnerBlockItemModel> partnerNodes = new ArrayList<>();
            object = partnerNodes;

            // Iteration follows the values of the manager's hash map, so partner order in the
            // result is not fixed. A manager with no partners yields an empty list.
            Collection<PeltabexPartner> partners = mPartnerManager.getAllPartners();
            for (PeltabexPartner partner : partners) {
                JsonArray reflectedProperties = new JsonArray();
                List<String> reflectedPropertyKeys = partner.getReflectedPropertyKeys();
                // A partner whose reflected keys are null still gets an empty array, so the model
                // never holds a null array.
                if (reflectedPropertyKeys != null) {
                    for (String reflectedPropertyKey : reflectedPropertyKeys) {
                        reflectedProperties.add(reflectedPropertyKey);
                    }
                }

                PartnerBlockItemModel model = new PartnerBlockItemModel(partner.getName(), partner.getVersion(),
                        partner.isInitialized(), reflectedProperties);
                partnerNodes.add(model);
            }
        } else {
            object = super.get(key);
        }

        return object;
    }

    @Override
    public Set<String> availableKeys() {
        // Returns a new mutable set each time, holding only the partners key.
        return new HashSet<>(Arrays.asList(PARTNERS_KEY));
    }

    /** This class defines the model object for serializing Partner objects */
    static class PartnerBlockItemModel {
        /**
         * These names become the JSON keys. A partner named A at version 1.0, initialized, with
         * keys x and y serializes as
         * {"partner_name":"A","version":"1.0","initialized":true,"reflected_properties":["x","y"]}.
         */
        private static final String PARTNER_NAME_KEY = "partner_name";
        private static final String PARTNER_VERSION_KEY = "version";
        private static final String PARTNER_INITIALIZED_KEY = "initialized";
        private static final String PARTNER_REFLECTED_PROPERTIES_KEY = "reflected_properties";

        public PartnerBlockItemModel(String partnerName, String partnerVersion, boolean initialized,
                                        JsonArray reflectedProperties) {
            mPartnerName = partnerName;
            mPartnerVersion = partnerVersion;
            mPartnerInitialized = initialized;
            mReflectedProperties = reflectedProperties;
        }

        public String getPartnerName() {
            return mPartnerName;
        }

        public String getPartnerVersion() {
            return mPartnerVersion;
        }

        public boolean isPartnerInitialized() {
            return mPartnerInitialized;
        }

        public JsonArray getReflectedProperties() {
            return mReflectedProperties;
        }

        @Expose
        @SerializedName(PARTNER_NAME_KEY)
        private String mPartnerName;
        @Expose
        @SerializedName(PARTNER_VERSION_KEY)
        private String mPartnerVersion;
        @Expose
        @SerializedName(PARTNER_INITIALIZED_KEY)
        private boolean mPartnerInitialized;
        @Expose
        @SerializedName(PARTNER_REFLECTED_PROPERTIES_KEY)
        private JsonArray mReflectedProperties;
    }
}
