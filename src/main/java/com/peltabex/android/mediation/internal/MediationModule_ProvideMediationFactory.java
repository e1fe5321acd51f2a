/*
 * Adapts MediationModule.provideMediation to a Factory: each get pulls the context and the content
 * mediator from their Providers and passes both to the module. Every get makes a new Mediation
 * that registers itself on the bus, so the component's DoubleCheck wrapper is what keeps it to one
 * instance.
 */
package com.peltabex.android.mediation.internal;

import com.peltabex.android.PeltabexContext;
import com.peltabex.android.mediation.internal.content.MediationContentMediator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediationModule_ProvideMediationFactory implements Factory<Mediation> {
  private final MediationModule module;

  private final Provider<PeltabexContext> peltabexProvider;

  private final Provider<MediationContentMediator> mediatorProvider;

  public MediationModule_ProvideMediationFactory(MediationModule module, Provider<PeltabexContext> peltabexProvider, Provider<MediationContentMediator> mediatorProvider) {  
    assert module != null;
    this.module = module;
    assert peltabexProvider != null;
    this.peltabexProvider = peltabexProvider;
    assert mediatorProvider != null;
    this.mediatorProvider = mediatorProvider;
  }

  @Override
  public Mediation get() {  
    // The mediator comes from its own provider, so Mediation and the listeners it creates share
    // the instance built by provideMediationContentMediator.
    Mediation provided = module.provideMediation(peltabexProvider.get(), mediatorProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Mediation> create(MediationModule module, Provider<PeltabexContext> peltabexProvider, Provider<MediationContentMediator> mediatorProvider) {  
    return new MediationModule_ProvideMediationFactory(module, peltabexProvider, mediatorProvider);
  }
}
