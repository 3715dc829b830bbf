/*
 * Builds a ClientManagerWrapper around a VoximplantClientManager taken from a provider. get()
 * fetches a manager and passes it to newInstance, which calls the constructor; create() only
 * stores the provider.
 */
package io.melsator.common.data.voximplant;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientManagerWrapper_Factory implements Factory<ClientManagerWrapper> {
  private final Provider<VoximplantClientManager> voximplantClientManagerProvider;

  public ClientManagerWrapper_Factory(
      Provider<VoximplantClientManager> voximplantClientManagerProvider) {
    this.voximplantClientManagerProvider = voximplantClientManagerProvider;
  }

  @Override
  public ClientManagerWrapper get() {
    // Every get() constructs a new wrapper. Whether the wrapped manager is shared depends on what
    // the provider returns.
    return newInstance(voximplantClientManagerProvider.get());
  }

  public static ClientManagerWrapper_Factory create(
      Provider<VoximplantClientManager> voximplantClientManagerProvider) {
    return new ClientManagerWrapper_Factory(voximplantClientManagerProvider);
  }

  public static ClientManagerWrapper newInstance(VoximplantClientManager voximplantClientManager) {
    return new ClientManagerWrapper(voximplantClientManager);
  }
}
