/*
 * Plugs the marketplace into the host context. onResolve builds the marketplace's dependency
 * component from the given context, and the component's inject method fills the two injected
 * fields. onCreate then registers the partner block provider as a data provider. getApi hands
 * other extensions the injected marketplace API, which is how mediation adds itself as a partner.
 */
package com.peltabex.android;

import com.peltabex.android.analytics.provider.PeltabexDataProvider;
import com.peltabex.android.marketplace.PeltabexMarketplaceApi;
import com.peltabex.android.marketplace.internal.BaseMarketplaceModule;
import com.peltabex.android.marketplace.internal.DaggerMarketplaceComponent;
import com.peltabex.android.marketplace.internal.partner.data.provider.PartnerBlockProvider;

import javax.inject.Inject;

/**
 * Extension for Peltabex's Marketplace.
 */
public class PeltabexMarketplaceExtension extends PeltabexExtension<PeltabexMarketplaceComponent, PeltabexMarketplaceApi> {

    public static final String EXTENSION_NAME = "com.peltabex.extension.marketplace";

    @Inject
    PeltabexMarketplaceApi mMarketplaceApi;

    @Inject
    PartnerBlockProvider mPartnerBlockProvider;

    /**
     * Package-private, so only code in this package can create the extension.
     */
    PeltabexMarketplaceExtension() {
    }

    @Override
    protected PeltabexMarketplaceComponent onResolve(final PeltabexContext peltabex) {
        return DaggerMarketplaceComponent.builder().baseMarketplaceModule(new BaseMarketplaceModule(peltabex)).build();
    }

    @Override
    protected void onCreate(final PeltabexContext peltabex) {
        // Register the partner block provider as a data provider.
        PeltabexDataProvider.register(peltabex, mPartnerBlockProvider);
    }

    @Override
    public PeltabexMarketplaceApi getApi() {
        return mMarketplaceApi;
    }
}
