/*
 * Adapts MediationModule.provideMediationContentMediator to a Factory. Each get fetches the
 * context from its Provider and builds a new mediator, so caching depends on the DoubleCheck
 * wrapper the component puts around this factory.
 */
package com.peltabex.android.mediation.internal;

import com.peltabex.android.PeltabexContext;
import com.peltabex.android.mediation.internal.content.MediationContentMediator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediationModule_ProvideMediationContentMediatorFactory implements Factory<MediationContentMediator> {
  private final MediationModule module;

  private final Provider<PeltabexContext> peltabexProvider;

  public MediationModule_ProvideMediationContentMediatorFactory(MediationModule module, Provider<PeltabexContext> peltabexProvider) {  
    assert module != null;
    this.module = module;
    assert peltabexProvider != null;
    this.peltabexProvider = peltabexProvider;
  }

  @Override
  public MediationContentMediator get() {  
    // Asks peltabexProvider for the context on every call; in the component that provider is
    // DoubleCheck-wrapped, so it returns the same context each time.
    MediationContentMediator provided = module.provideMediationContentMediator(peltabexProvider.get());
    // A null result from the module is turned into NullPointerException here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MediationContentMediator> create(MediationModule module, Provider<PeltabexContext> peltabexProvider) {  
    return new MediationModule_ProvideMediationContentMediatorFactory(module, peltabexProvider);
  }
}
