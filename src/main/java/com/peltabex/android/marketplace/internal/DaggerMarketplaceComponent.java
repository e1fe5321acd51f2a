/*
 * Wires the marketplace dependency graph. The builder gathers three modules, and initialize chains
 * providers from the context to the partner manager, then to the marketplace API and the partner
 * block provider. inject hands those last two to an extension. Each binding is wrapped in
 * DoubleCheck, so it is created on its first get and then reused for the life of this component.
 * build needs a BaseMarketplaceModule set.
 */
package com.peltabex.android.marketplace.internal;

import com.peltabex.android.PeltabexContext;
import com.peltabex.android.PeltabexMarketplaceExtension;
import com.peltabex.android.PeltabexMarketplaceExtension_MembersInjector;
import com.peltabex.android.marketplace.PeltabexMarketplaceApi;
import com.peltabex.android.marketplace.internal.partner.PartnerModule;
import com.peltabex.android.marketplace.internal.partner.PartnerModule_ProvidePartnerBlockProviderFactory;
import com.peltabex.android.marketplace.internal.partner.PartnerModule_ProvidesPartnerManagerFactory;
import com.peltabex.android.marketplace.internal.partner.data.provider.PartnerBlockProvider;
import com.peltabex.android.marketplace.internal.partner.manager.PartnerManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMarketplaceComponent implements MarketplaceComponent {
  private Provider<PeltabexContext> providePeltabexContextProvider;
  private Provider<PartnerManager> providesPartnerManagerProvider;
  private Provider<PeltabexMarketplaceApi> provideMarketplaceApiProvider;
  private Provider<PartnerBlockProvider> providePartnerBlockProvider;
  private MembersInjector<PeltabexMarketplaceExtension> peltabexMarketplaceExtensionMembersInjector;

  private DaggerMarketplaceComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: each provider is built from ones assigned earlier, so moving a line up would
   * pass a still-null field into a factory.
   */
  private void initialize(final Builder builder) {  

    this.providePeltabexContextProvider = DoubleCheck.provider(BaseMarketplaceModule_ProvidePeltabexContextFactory.create(builder.baseMarketplaceModule));

    this.providesPartnerManagerProvider = DoubleCheck.provider(PartnerModule_ProvidesPartnerManagerFactory.create(builder.partnerModule, providePeltabexContextProvider));

    this.provideMarketplaceApiProvider = DoubleCheck.provider(MarketplaceApiModule_ProvideMarketplaceApiFactory.create(builder.marketplaceApiModule, providesPartnerManagerProvider));

    // Shares providePeltabexContextProvider and providesPartnerManagerProvider with the bindings
    // above, so one partner manager backs both.
    this.providePartnerBlockProvider = DoubleCheck.provider(PartnerModule_ProvidePartnerBlockProviderFactory.create(builder.partnerModule, providePeltabexContextProvider, providesPartnerManagerProvider));

    // Not wrapped in DoubleCheck, but it draws from the cached providers above, so every extension
    // injected by this component gets the same API and the same partner block provider.
    this.peltabexMarketplaceExtensionMembersInjector = PeltabexMarketplaceExtension_MembersInjector.create(provideMarketplaceApiProvider, providePartnerBlockProvider);
  }

  @Override
  public void inject(PeltabexMarketplaceExtension arg0) {  
    // Example: the first inject calls provideMarketplaceApiProvider.get(), which builds the
    // context, then the partner manager, then the Marketplace. The partner block provider lookup
    // that follows reuses that same cached partner manager.
    peltabexMarketplaceExtensionMembersInjector.injectMembers(arg0);
  }

  public static final class Builder {
    private MarketplaceApiModule marketplaceApiModule;
    private PartnerModule partnerModule;
    private BaseMarketplaceModule baseMarketplaceModule;

    private Builder() {  
    }

    public MarketplaceComponent build() {  
      // Only the context module is required; the other two are created with their no-argument
      // constructors when they were not supplied.
      if (baseMarketplaceModule == null) {
        throw new IllegalStateException(BaseMarketplaceModule.class.getCanonicalName() + " must be set");
      }
      if (partnerModule == null) {
        this.partnerModule = new PartnerModule();
      }
      if (marketplaceApiModule == null) {
        this.marketplaceApiModule = new MarketplaceApiModule();
      }
      return new DaggerMarketplaceComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder marketplaceModule(MarketplaceModule marketplaceModule) {  
      // Null still throws here, even though the argument is discarded.
      Preconditions.checkNotNull(marketplaceModule);
      return this;
    }

    public Builder baseMarketplaceModule(BaseMarketplaceModule baseMarketplaceModule) {  
      // A null module fails here with a NullPointerException, at set time, rather than later in
      // build.
      this.baseMarketplaceModule = Preconditions.checkNotNull(baseMarketplaceModule);
      return this;
    }

    public Builder marketplaceApiModule(MarketplaceApiModule marketplaceApiModule) {  
      this.marketplaceApiModule = Preconditions.checkNotNull(marketplaceApiModule);
      return this;
    }

    public Builder partnerModule(PartnerModule partnerModule) {  
      this.partnerModule = Preconditions.checkNotNull(partnerModule);
      return this;
    }
  }
}
