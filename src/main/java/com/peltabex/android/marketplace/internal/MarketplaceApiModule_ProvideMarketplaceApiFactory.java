/*
 * Lets the component obtain the marketplace API lazily. Each get pulls a partner manager from its
 * provider, passes it to the module, and rejects a null result. The component gives it the cached
 * partner manager provider and wraps this factory in DoubleCheck, so get runs once per component.
 */
package com.peltabex.android.marketplace.internal;

import com.peltabex.android.marketplace.PeltabexMarketplaceApi;
import com.peltabex.android.marketplace.internal.partner.manager.PartnerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances using a {@link Provides} method
 * ({@link MarketplaceApiModule#provideMarketplaceApi(PartnerManager)}).
 *
 * @see MarketplaceApiModule
 */
public final class MarketplaceApiModule_ProvideMarketplaceApiFactory implements Factory<PeltabexMarketplaceApi> {
  /**
   * Builds PeltabexMarketplaceApi through the module, taking the PartnerManager from its provider.
   */
  private final MarketplaceApiModule module;
  /**
   * Asked on every get; with the component's cached provider, all calls see one partner manager.
   */
  private final Provider<PartnerManager> partnerManagerProvider;

  public MarketplaceApiModule_ProvideMarketplaceApiFactory(MarketplaceApiModule module, Provider<PartnerManager> partnerManagerProvider) {  
    assert module != null;
    this.module = module;
    assert partnerManagerProvider != null;
    this.partnerManagerProvider = partnerManagerProvider;
  }

  @Override
  public PeltabexMarketplaceApi get() {  
    return Preconditions.checkNotNull(
        module.provideMarketplaceApi(partnerManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PeltabexMarketplaceApi> create(MarketplaceApiModule module, Provider<PartnerManager> partnerManagerProvider) {  
      return new MarketplaceApiModule_ProvideMarketplaceApiFactory(module, partnerManagerProvider);
  }

  /**
   * Proxies {@link MarketplaceApiModule#provideMarketplaceApi(PartnerManager)}.
   */
  public static PeltabexMarketplaceApi proxyProvideMarketplaceApi(MarketplaceApiModule instance, PartnerManager partnerManager) {  
    // Calls the module directly with a partner manager the caller already has, without the null
    // check done in get.
    return instance.provideMarketplaceApi(partnerManager);
  }
}
