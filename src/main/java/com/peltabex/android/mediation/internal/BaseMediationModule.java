/*
 * Supplies a single PeltabexContext, given at construction, to the dependency graph as a singleton
 * so that every mediation provider shares it.
 */
package com.peltabex.android.mediation.internal;

import com.peltabex.android.PeltabexContext;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * A base module providing access to non mediation specific dependencies.
 */
@Module
public final class BaseMediationModule {
    private final PeltabexContext mPeltabex;

    public BaseMediationModule(PeltabexContext peltabex) {
        mPeltabex = peltabex;
    }

    @Singleton
    @Provides
    public PeltabexContext providePeltabexContext() {
        // Returns the constructor argument unchanged, so a null context here makes the matching
        // factory throw.
        return mPeltabex;
    }
}
