/*
 * Builds the mediation dependency graph from a Builder and injects its Mediation into a
 * PeltabexMediationExtension. The Builder must receive a BaseMediationModule before build, while
 * MediationModule falls back to a new instance. initialize wires the providers in dependency
 * order: first the context, then the content mediator, then Mediation, then the members injector.
 * Each provider is wrapped in DoubleCheck, so every get on one component returns one cached
 * instance.
 */
package com.peltabex.android.mediation.internal;

import com.peltabex.android.PeltabexContext;
import com.peltabex.android.PeltabexMediationExtension;
import com.peltabex.android.PeltabexMediationExtension_MembersInjector;
import com.peltabex.android.mediation.internal.content.MediationContentMediator;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMediationComponent implements MediationComponent {
  private Provider<PeltabexContext> providePeltabexContextProvider;
  private Provider<MediationContentMediator> provideMediationContentMediatorProvider;
  private Provider<Mediation> provideMediationProvider;
  private MembersInjector<PeltabexMediationExtension> peltabexMediationExtensionMembersInjector;

  private DaggerMediationComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Each later provider takes the fields assigned above it, so these lines must stay in this
    // order; reordering them would hand a still-null field to the next factory.
    this.providePeltabexContextProvider = DoubleCheck.provider(BaseMediationModule_ProvidePeltabexContextFactory.create(builder.baseMediationModule));
    this.provideMediationContentMediatorProvider = DoubleCheck.provider(MediationModule_ProvideMediationContentMediatorFactory.create(builder.mediationModule, providePeltabexContextProvider));
    this.provideMediationProvider = DoubleCheck.provider(MediationModule_ProvideMediationFactory.create(builder.mediationModule, providePeltabexContextProvider, provideMediationContentMediatorProvider));
    this.peltabexMediationExtensionMembersInjector = PeltabexMediationExtension_MembersInjector.create(provideMediationProvider);
  }

  @Override
  public void inject(PeltabexMediationExtension mediationExtension) {  
    // Delegates to the injector built in initialize, which was given the DoubleCheck-wrapped
    // Mediation provider.
    peltabexMediationExtensionMembersInjector.injectMembers(mediationExtension);
  }

  public static final class Builder {
    private BaseMediationModule baseMediationModule;
    private MediationModule mediationModule;
  
    private Builder() {  
    }
  
    public MediationComponent build() {  
      // Only the base module is required because it carries the caller's PeltabexContext, which
      // has no default; MediationModule has a no-argument constructor and can be created here.
      if (baseMediationModule == null) {
        throw new IllegalStateException(BaseMediationModule.class.getCanonicalName() + " must be set");
      }
      if (mediationModule == null) {
        this.mediationModule = new MediationModule();
      }
      return new DaggerMediationComponent(this);
    }
  
    public Builder mediationModule(MediationModule mediationModule) {  
      this.mediationModule = Preconditions.checkNotNull(mediationModule);
      return this;
    }
  
    public Builder baseMediationModule(BaseMediationModule baseMediationModule) {  
      this.baseMediationModule = Preconditions.checkNotNull(baseMediationModule);
      return this;
    }
  }
}
