/*
 * Binds the marketplace API to a Marketplace built on the graph's partner manager.
 */
package com.peltabex.android.marketplace.internal;

import com.peltabex.android.marketplace.PeltabexMarketplaceApi;
import com.peltabex.android.marketplace.internal.partner.manager.PartnerManager;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Makes Marketplace the implementation behind PeltabexMarketplaceApi.
 */
@dagger.Module
public final class MarketplaceApiModule {

    /**
     * Builds a new Marketplace per call; the component's DoubleCheck wrapper is what gives the
     * one-instance behaviour.
     */
    @Singleton
    @Provides
    PeltabexMarketplaceApi provideMarketplaceApi(final PartnerManager partnerManager) {
        return new Marketplace(partnerManager);
    }
}
