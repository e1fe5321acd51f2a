/*
 * Dagger singleton component built from four modules; through PeltabexMarketplaceComponent, its
 * inject takes the marketplace extension.
 */
package com.peltabex.android.marketplace.internal;

import com.peltabex.android.PeltabexMarketplaceComponent;
import com.peltabex.android.marketplace.internal.partner.PartnerModule;

import javax.inject.Singleton;

@Singleton
@dagger.Component(modules = {BaseMarketplaceModule.class, MarketplaceModule.class, MarketplaceApiModule.class, PartnerModule.class})
public interface MarketplaceComponent extends PeltabexMarketplaceComponent {
}
