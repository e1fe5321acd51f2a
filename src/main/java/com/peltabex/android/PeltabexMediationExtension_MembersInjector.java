/*
 * Sets a mediation extension's single injected field, mMediation, from the provider given at
 * construction.
 */
package com.peltabex.android;

import com.peltabex.android.mediation.internal.Mediation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PeltabexMediationExtension_MembersInjector implements MembersInjector<PeltabexMediationExtension> {
  private final Provider<Mediation> mMediationProvider;

  public PeltabexMediationExtension_MembersInjector(Provider<Mediation> mMediationProvider) {  
    // Runs only with JVM assertions enabled; otherwise a null provider surfaces as a
    // NullPointerException at injection time.
    assert mMediationProvider != null;
    this.mMediationProvider = mMediationProvider;
  }

  public static MembersInjector<PeltabexMediationExtension> create(Provider<Mediation> mMediationProvider) {  
      return new PeltabexMediationExtension_MembersInjector(mMediationProvider);
  }

  @Override
  public void injectMembers(PeltabexMediationExtension instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mMediation = mMediationProvider.get();
  }

  /**
   * Skips the null check that injectMembers does, and reads the provider once per call, so a
   * second call may set a different Mediation unless the provider caches.
   */
  public static void injectMMediation(PeltabexMediationExtension instance, Provider<Mediation> mMediationProvider) {  
    instance.mMediation = mMediationProvider.get();
  }
}
