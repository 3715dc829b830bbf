/*
 * Each get call returns the EglBase made by the module, after a null check. Only the module
 * instance is held.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.webrtc.EglBase;

/**
 * Dagger factory for the EglBase made by WatchPartyClientModule.provideEglBase, which takes no
 * other dependencies.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WatchPartyClientModule_ProvideEgBaseFactory implements Factory<EglBase> {
  private final WatchPartyClientModule module;

  public WatchPartyClientModule_ProvideEgBaseFactory(WatchPartyClientModule module) {
    this.module = module;
  }

  @Override
  public EglBase get() {
    // No EglBase is kept by the factory; each get calls the module method again.
    return provideEgBase(module);
  }

  public static WatchPartyClientModule_ProvideEgBaseFactory create(WatchPartyClientModule module) {
    return new WatchPartyClientModule_ProvideEgBaseFactory(module);
  }

  public static EglBase provideEgBase(WatchPartyClientModule instance) {
    // checkNotNullFromProvides throws NullPointerException if provideEglBase returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideEglBase());
  }
}
