/*
 * Fills a marketplace extension's two injected fields from providers given at construction. The
 * marketplace component builds one of these from its cached providers and calls injectMembers from
 * its inject method.
 */
package com.peltabex.android;

import com.peltabex.android.marketplace.PeltabexMarketplaceApi;
import com.peltabex.android.marketplace.internal.partner.data.provider.PartnerBlockProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PeltabexMarketplaceExtension_MembersInjector implements MembersInjector<PeltabexMarketplaceExtension> {
  private final Provider<PeltabexMarketplaceApi> mMarketplaceApiProvider;
  private final Provider<PartnerBlockProvider> mPartnerBlockProvider;

  public PeltabexMarketplaceExtension_MembersInjector(Provider<PeltabexMarketplaceApi> mMarketplaceApiProvider, Provider<PartnerBlockProvider> mPartnerBlockProvider) {  
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later, on get.
    assert mMarketplaceApiProvider != null;
    this.mMarketplaceApiProvider = mMarketplaceApiProvider;
    assert mPartnerBlockProvider != null;
    this.mPartnerBlockProvider = mPartnerBlockProvider;
  }

  public static MembersInjector<PeltabexMarketplaceExtension> create(Provider<PeltabexMarketplaceApi> mMarketplaceApiProvider, Provider<PartnerBlockProvider> mPartnerBlockProvider) {  
      return new PeltabexMarketplaceExtension_MembersInjector(mMarketplaceApiProvider, mPartnerBlockProvider);
  }

  @Override
  public void injectMembers(PeltabexMarketplaceExtension instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so repeated injection reuses an instance only if the
    // provider caches it, as the component's DoubleCheck wrappers do.
    instance.mMarketplaceApi = mMarketplaceApiProvider.get();
    instance.mPartnerBlockProvider = mPartnerBlockProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check instance for null; a null instance fails with a
   * NullPointerException on the field write.
   */
  public static void injectMMarketplaceApi(PeltabexMarketplaceExtension instance, Provider<PeltabexMarketplaceApi> mMarketplaceApiProvider) {  
    instance.mMarketplaceApi = mMarketplaceApiProvider.get();
  }

  public static void injectMPartnerBlockProvider(PeltabexMarketplaceExtension instance, Provider<PartnerBlockProvider> mPartnerBlockProvider) {  
    instance.mPartnerBlockProvider = mPartnerBlockProvider.get();
  }
}
