/*
 * Supplies a VoiceClientWrapper by handing an Android Context from its provider to
 * VoiceClientModule.voximplantClient. The module instance is held for the factory's lifetime,
 * while the Context is fetched again on every get.
 */
package io.melsator.common.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.client.VoiceClientWrapper;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VoiceClientModule_VoximplantClientFactory implements Factory<VoiceClientWrapper> {
  private final VoiceClientModule module;

  private final Provider<Context> contextProvider;

  public VoiceClientModule_VoximplantClientFactory(VoiceClientModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public VoiceClientWrapper get() {
    return voximplantClient(module, contextProvider.get());
  }

  public static VoiceClientModule_VoximplantClientFactory create(VoiceClientModule module,
      Provider<Context> contextProvider) {
    return new VoiceClientModule_VoximplantClientFactory(module, contextProvider);
  }

  public static VoiceClientWrapper voximplantClient(VoiceClientModule instance, Context context) {
    // A null wrapper from the module fails here with a NullPointerException carrying this message,
    // so callers never receive null for this binding.
    return Preconditions.checkNotNull(instance.voximplantClient(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
