/*
 * Checks that PartnerManager hands each stored partner configuration to the initializer of the
 * partner with the matching name. Each test builds a fresh PeltabexDataStore and PartnerManager
 * and registers stub partners from partner(). It then asserts on the strings those initializers
 * append to the shared received list. The two tests write to the store in opposite orders: one
 * stores the configuration before the partner is added, the other adds partners first and stores
 * configurations afterwards.
 */
package com.peltabex.android.marketplace.internal.partner.manager;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.peltabex.android.analytics.configuration.PeltabexConfiguration;
import com.peltabex.android.logger.PeltabexLogger;
import com.peltabex.android.marketplace.internal.partner.PeltabexPartner;
import com.peltabex.android.marketplace.internal.partner.PeltabexPartnerInitializer;
import com.peltabex.android.persistence.PeltabexDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PartnerManagerTest {
    /**
     * Scope under which partner configurations are stored; the first test also stores a
     * configuration under another scope to show that only this one is applied.
     */
    private static final String SCOPE = "peltabex.configuration.marketplace.partners";

    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    /**
     * Log of "name=data" entries, one per initializer call, so a single assertion checks both
     * which partners were called and with what JSON.
     */
    private final List<String> received = new ArrayList<>();

    /**
     * Builds a partner that reports itself uninitialized and returns a new initializer on each
     * call, all writing to received.
     */
    private PeltabexPartner partner(final String name) {
        return new PeltabexPartner() {
            public String getName() {
                return name;
            }

            public String getVersion() {
                return "1";
            }

            public boolean isInitialized() {
                return false;
            }

            public PeltabexPartnerInitializer getInitializer() {
                return new PeltabexPartnerInitializer() {
                    public void onPartnerInitConfig(String partnerName, JsonElement partnerData) {
                        // JsonElement.toString gives compact JSON, so partner_data {"k":"v"} is
                        // recorded as a={"k":"v"}.
                        received.add(partnerName + "=" + partnerData);
                    }
                };
            }

            public List<String> getReflectedPropertyKeys() {
                return Collections.emptyList();
            }
        };
    }

    @Test
    public void storedConfigurationReachesPartnerAddedLater() {
        PeltabexDataStore store = new PeltabexDataStore();
        // Same partner name under a different scope; had it been applied, received would also hold
        // a=1.
        store.create(new PeltabexConfiguration("some.other.scope", "{\"partners\":[{\"partner_name\":\"a\",\"partner_data\":1}]}"));
        store.create(new PeltabexConfiguration(SCOPE, "{\"partners\":[{\"partner_name\":\"a\",\"partner_data\":{\"k\":\"v\"}}]}"));
        PartnerManager manager = new PartnerManager(store, new PeltabexLogger(), gson, new JsonParser());

        // The partner is added after both configurations exist, so the single expected entry shows
        // that the SCOPE configuration already stored is delivered on add.
        manager.addPartner(partner("a"));

        assertEquals(Collections.singletonList("a={\"k\":\"v\"}"), received);
    }

    @Test
    public void malformedEntryIsSkippedAndTheNextApplies() {
        PeltabexDataStore store = new PeltabexDataStore();
        PartnerManager manager = new PartnerManager(store, new PeltabexLogger(), gson, new JsonParser());
        manager.addPartner(partner("a"));
        manager.addPartner(partner("b"));

        // A configuration with no partners array must produce no initializer call.
        store.create(new PeltabexConfiguration(SCOPE, "{\"other\":[]}"));
        // Three entries: a bare string, a name with no registered partner and no partner_data, and
        // a valid entry for b. Only b=2 is expected, so bad entries are passed over without ending
        // the loop.
        store.create(new PeltabexConfiguration(SCOPE, "{\"partners\":[\"not an entry\",{\"partner_name\":\"unknown\"},"
                + "{\"partner_name\":\"b\",\"partner_data\":2}]}"));

        assertEquals(Collections.singletonList("b=2"), received);
    }
}
