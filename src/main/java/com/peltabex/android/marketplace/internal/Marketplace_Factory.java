/*
 * Builds a Marketplace through its injectable constructor, taking the partner manager from a
 * provider, so each get returns a new Marketplace.
 */
package com.peltabex.android.marketplace.internal;

import com.peltabex.android.marketplace.internal.partner.manager.PartnerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Marketplace_Factory implements Factory<Marketplace> {
  private final Provider<PartnerManager> partnerManagerProvider;

  public Marketplace_Factory(Provider<PartnerManager> partnerManagerProvider) {  
    assert partnerManagerProvider != null;
    this.partnerManagerProvider = partnerManagerProvider;
  }

  @Override
  public Marketplace get() {  
    // Nothing here caches; repeated get calls share a partner manager only if the provider does.
    return new Marketplace(partnerManagerProvider.get());
  }

  public static Factory<Marketplace> create(Provider<PartnerManager> partnerManagerProvider) {  
      return new Marketplace_Factory(partnerManagerProvider);
  }

  /**
   * Proxies {@link Marketplace#Marketplace(PartnerManager)}.
   */
  public static Marketplace newMarketplace(PartnerManager partnerManager) {  
    // Constructs directly from a partner manager in hand, with no provider lookup.
    return new Marketplace(partnerManager);
  }
}
