/*
 * Supplies the Mediation partner and its content mediator as singletons, taking PeltabexContext
 * from the included BaseMediationModule.
 */
package com.peltabex.android.mediation.internal;

import com.peltabex.android.PeltabexContext;
import com.peltabex.android.mediation.internal.content.MediationContentMediator;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(includes = BaseMediationModule.class)
public final class MediationModule {
    @Singleton
    @Provides
    public Mediation provideMediation(PeltabexContext peltabex, MediationContentMediator mediator) {
        return new Mediation(peltabex, mediator);
    }

    @Singleton
    @Provides
    public MediationContentMediator provideMediationContentMediator(PeltabexContext peltabex) {
        // The mediator gets the context's logger and the same core bus that Mediation registers
        // on.
        return new MediationContentMediator(peltabex.getLogger(), peltabex.getCoreComponent().bus());
    }
}
