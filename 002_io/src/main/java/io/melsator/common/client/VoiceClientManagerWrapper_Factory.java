/*
 * Builds a VoiceClientManagerWrapper around a VoximplantClientManager for Dagger, taking the
 * manager from its provider each time get runs rather than once when the factory is created.
 */
package io.melsator.common.client;

import dagger.internal.Factory;

import io.melsator.common.data.voximplant.VoximplantClientManager;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VoiceClientManagerWrapper_Factory implements Factory<VoiceClientManagerWrapper> {
  private final Provider<VoximplantClientManager> voximplantClientManagerProvider;

  public VoiceClientManagerWrapper_Factory(
      Provider<VoximplantClientManager> voximplantClientManagerProvider) {
    this.voximplantClientManagerProvider = voximplantClientManagerProvider;
  }

  @Override
  public VoiceClientManagerWrapper get() {
    // Each call asks the provider again, so whether wrappers share one manager depends on how that
    // provider is scoped; this factory keeps no instance of its own.
    return newInstance(voximplantClientManagerProvider.get());
  }

  public static VoiceClientManagerWrapper_Factory create(
      Provider<VoximplantClientManager> voximplantClientManagerProvider) {
    return new VoiceClientManagerWrapper_Factory(voximplantClientManagerProvider);
  }

  public static VoiceClientManagerWrapper newInstance(VoximplantClientManager voximplantClientManager) {
    return new VoiceClientManagerWrapper(voximplantClientManager);
  }
}
