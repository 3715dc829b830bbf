/*
 * Supplies a VoxEglManager by handing an EglBase from its provider to
 * WatchPartyClientModule.provideVoxEglManager and rejecting null. The same module's EglBase
 * binding is also an input to the Voximplant client manager.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.data.voximplant.VoxEglManager;

import javax.inject.Provider;

import org.webrtc.EglBase;

@DaggerGenerated
public final class WatchPartyClientModule_ProvideVoxEglManagerFactory implements Factory<VoxEglManager> {
  private final WatchPartyClientModule module;

  private final Provider<EglBase> eglBaseProvider;

  public WatchPartyClientModule_ProvideVoxEglManagerFactory(WatchPartyClientModule module,
      Provider<EglBase> eglBaseProvider) {
    this.module = module;
    this.eglBaseProvider = eglBaseProvider;
  }

  @Override
  public VoxEglManager get() {
    // The EglBase provider is asked on every call. Whether this manager and the client manager end
    // up sharing one EglBase depends on that provider, not on this factory.
    return provideVoxEglManager(module, eglBaseProvider.get());
  }

  public static WatchPartyClientModule_ProvideVoxEglManagerFactory create(
      WatchPartyClientModule module, Provider<EglBase> eglBaseProvider) {
    return new WatchPartyClientModule_ProvideVoxEglManagerFactory(module, eglBaseProvider);
  }

  public static VoxEglManager provideVoxEglManager(WatchPartyClientModule instance,
      EglBase eglBase) {
    return Preconditions.checkNotNullFromProvides(instance.provideVoxEglManager(eglBase));
  }
}
