/*
 * Wraps BaseMediationModule as a Factory so the component can get its PeltabexContext through a
 * Provider, and rejects a null result.
 */
package com.peltabex.android.mediation.internal;

import com.peltabex.android.PeltabexContext;

import dagger.internal.Factory;

public final class BaseMediationModule_ProvidePeltabexContextFactory implements Factory<PeltabexContext> {
  private final BaseMediationModule module;

  public BaseMediationModule_ProvidePeltabexContextFactory(BaseMediationModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public PeltabexContext get() {  
    PeltabexContext provided = module.providePeltabexContext();
    // The provides method is not marked nullable, so a null context stops here with
    // NullPointerException instead of reaching later providers.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PeltabexContext> create(BaseMediationModule module) {  
    return new BaseMediationModule_ProvidePeltabexContextFactory(module);
  }
}
