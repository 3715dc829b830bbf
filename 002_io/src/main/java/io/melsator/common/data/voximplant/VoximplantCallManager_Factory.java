/*
 * Builds VoximplantCallManager instances for Dagger injection, pulling the required
 * CallClientWrapper from a provider at each request.
 */
package io.melsator.common.data.voximplant;

import dagger.internal.Factory;

import io.melsator.common.client.CallClientWrapper;

import javax.inject.Provider;

public final class VoximplantCallManager_Factory implements Factory<VoximplantCallManager> {
  private final Provider<CallClientWrapper> clientWrapperProvider;

  public VoximplantCallManager_Factory(Provider<CallClientWrapper> clientWrapperProvider) {
    this.clientWrapperProvider = clientWrapperProvider;
  }

  @Override
  public VoximplantCallManager get() {
    // Each call asks the provider again and constructs a new manager, so this factory caches
    // nothing itself.
    return newInstance(clientWrapperProvider.get());
  }

  public static VoximplantCallManager_Factory create(
      Provider<CallClientWrapper> clientWrapperProvider) {
    return new VoximplantCallManager_Factory(clientWrapperProvider);
  }

  /**
   * Lets callers build a manager directly from a wrapper they already hold.
   */
  public static VoximplantCallManager newInstance(CallClientWrapper clientWrapper) {
    return new VoximplantCallManager(clientWrapper);
  }
}
