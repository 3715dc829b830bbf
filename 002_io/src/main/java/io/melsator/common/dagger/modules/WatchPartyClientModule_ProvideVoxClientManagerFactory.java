/*
 * Supplies a VoximplantClientManager by resolving a Context and an EglBase from their providers
 * and passing both to WatchPartyClientModule.provideVoxClientManager, failing on a null return.
 * The EglBase it needs has its own binding in the same module, and VoximplantClientManager is in
 * turn an argument of the VoxCallManager binding.
 */
package io.melsator.common.dagger.modules;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.data.voximplant.VoximplantClientManager;

import javax.inject.Provider;

import org.webrtc.EglBase;

@DaggerGenerated
public final class WatchPartyClientModule_ProvideVoxClientManagerFactory implements Factory<VoximplantClientManager> {
  private final WatchPartyClientModule module;

  private final Provider<Context> contextProvider;

  private final Provider<EglBase> eglBaseProvider;

  public WatchPartyClientModule_ProvideVoxClientManagerFactory(WatchPartyClientModule module,
      Provider<Context> contextProvider, Provider<EglBase> eglBaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eglBaseProvider = eglBaseProvider;
  }

  @Override
  public VoximplantClientManager get() {
    // Context is resolved before EglBase because arguments are evaluated left to right.
    return provideVoxClientManager(module, contextProvider.get(), eglBaseProvider.get());
  }

  public static WatchPartyClientModule_ProvideVoxClientManagerFactory create(
      WatchPartyClientModule module, Provider<Context> contextProvider,
      Provider<EglBase> eglBaseProvider) {
    return new WatchPartyClientModule_ProvideVoxClientManagerFactory(module, contextProvider, eglBaseProvider);
  }

  public static VoximplantClientManager provideVoxClientManager(WatchPartyClientModule instance,
      Context context, EglBase eglBase) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideVoxClientManager(context, eglBase));
  }
}
