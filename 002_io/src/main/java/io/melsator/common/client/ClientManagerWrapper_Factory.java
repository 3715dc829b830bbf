/*
 * Supplies ClientManagerWrapper instances for Dagger injection: get pulls a
 * VoximplantClientManager from the stored provider and hands it to newInstance, which calls the
 * wrapper's constructor.
 */
package io.melsator.common.client;

import dagger.internal.Factory;

import io.melsator.common.data.voximplant.VoximplantClientManager;

import javax.inject.Provider;

public final class ClientManagerWrapper_Factory implements Factory<ClientManagerWrapper> {
  private final Provider<VoximplantClientManager> voximplantClientManagerProvider;

  public ClientManagerWrapper_Factory(
      Provider<VoximplantClientManager> voximplantClientManagerProvider) {
    this.voximplantClientManagerProvider = voximplantClientManagerProvider;
  }

  @Override
  public ClientManagerWrapper get() {
    // The provider is queried on every call, so each call builds a new wrapper; whether they share
    // one manager depends on that provider.
    return newInstance(voximplantClientManagerProvider.get());
  }

  public static ClientManagerWrapper_Factory create(
      Provider<VoximplantClientManager> voximplantClientManagerProvider) {
    return new ClientManagerWrapper_Factory(voximplantClientManagerProvider);
  }

  public static ClientManagerWrapper newInstance(
      VoximplantClientManager voximplantClientManager) {
    return new ClientManagerWrapper(voximplantClientManager);
  }
}
