/*
 * Dagger singleton component over MediationModule whose inject takes the mediation extension.
 */
package com.peltabex.android.mediation.internal;

import com.peltabex.android.PeltabexMediationComponent;

import javax.inject.Singleton;

@Singleton
@dagger.Component(modules = MediationModule.class)
public interface MediationComponent extends PeltabexMediationComponent {
}
