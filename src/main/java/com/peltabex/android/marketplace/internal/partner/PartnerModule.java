/*
 * Supplies the partner manager and the partner block provider from the shared context. The block
 * provider receives the same manager instance, so the partners it reports are the ones registered
 * with that manager.
 */
package com.peltabex.android.marketplace.internal.partner;

import com.peltabex.android.PeltabexContext;
import com.peltabex.android.marketplace.internal.partner.data.provider.PartnerBlockProvider;
import com.peltabex.android.marketplace.internal.partner.manager.PartnerManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class PartnerModule {
    @Provides
    @Singleton
    public PartnerManager providesPartnerManager(PeltabexContext peltabex) {
        // Constructing the manager subscribes it to the data store and immediately fetches any
        // partner configuration already stored there.
        return new PartnerManager(peltabex.getDataStore(),
                peltabex.getLogger(),
                peltabex.getCoreComponent().gson(),
                peltabex.getCoreComponent().jsonParser());
    }

    @Provides
    @Singleton
    public PartnerBlockProvider providePartnerBlockProvider(PeltabexContext peltabex,
                                                            PartnerManager partnerManager) {
        return new PartnerBlockProvider(partnerManager,
                                        peltabex.getCoreComponent().gson());
    }
}
