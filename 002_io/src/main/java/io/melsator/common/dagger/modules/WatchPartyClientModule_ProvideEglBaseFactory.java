/*
 * Supplies the WebRTC EglBase by calling WatchPartyClientModule.provideEglBase with no other
 * dependencies and rejecting a null result.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.webrtc.EglBase;

@DaggerGenerated
public final class WatchPartyClientModule_ProvideEglBaseFactory implements Factory<EglBase> {
  private final WatchPartyClientModule module;

  public WatchPartyClientModule_ProvideEglBaseFactory(WatchPartyClientModule module) {
    this.module = module;
  }

  @Override
  public EglBase get() {
    // Each call runs the module method again. This factory keeps no EglBase of its own, so whether
    // one instance is shared depends on the module or the caller.
    return provideEglBase(module);
  }

  public static WatchPartyClientModule_ProvideEglBaseFactory create(
      WatchPartyClientModule module) {
    return new WatchPartyClientModule_ProvideEglBaseFactory(module);
  }

  public static EglBase provideEglBase(WatchPartyClientModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEglBase());
  }
}
