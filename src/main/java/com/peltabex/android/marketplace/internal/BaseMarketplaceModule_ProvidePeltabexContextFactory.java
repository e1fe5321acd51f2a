/*
 * Hands out the context stored in a BaseMarketplaceModule, asking the module on every get with no
 * caching of its own. The marketplace component wraps it in DoubleCheck, so the context is fetched
 * once per component.
 */
package com.peltabex.android.marketplace.internal;

import com.peltabex.android.PeltabexContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for creating instances using a {@link Provides} method
 * ({@link BaseMarketplaceModule#providePeltabexContext()}).
 *
 * @see BaseMarketplaceModule
 */
public final class BaseMarketplaceModule_ProvidePeltabexContextFactory implements Factory<PeltabexContext> {
  private final BaseMarketplaceModule module;

  public BaseMarketplaceModule_ProvidePeltabexContextFactory(BaseMarketplaceModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public PeltabexContext get() {  
    // A module built with a null context makes this throw a NullPointerException with the message
    // below rather than return null.
    return Preconditions.checkNotNull(
        module.providePeltabexContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PeltabexContext> create(BaseMarketplaceModule module) {  
      return new BaseMarketplaceModule_ProvidePeltabexContextFactory(module);
  }

  /**
   * Proxies {@link BaseMarketplaceModule#providePeltabexContext()}.
   */
  public static PeltabexContext proxyProvidePeltabexContext(BaseMarketplaceModule instance) {  
    // Bypasses the null check done in get.
    return instance.providePeltabexContext();
  }
}
