/*
 * Builds a Voximplant IClient for Dagger. It takes a Context and an EglBase from their providers,
 * passes both to WatchPartyClientModule.voximplantClient, and rejects a null result. Whether
 * callers share one client or one EglBase depends on the providers given to create, since this
 * factory stores nothing.
 */
package io.melsator.common.dagger.modules;

import android.content.Context;

import com.voximplant.sdk.client.IClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.webrtc.EglBase;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WatchPartyClientModule_VoximplantClientFactory implements Factory<IClient> {
  private final WatchPartyClientModule module;

  private final Provider<Context> contextProvider;

  private final Provider<EglBase> eglBaseProvider;

  public WatchPartyClientModule_VoximplantClientFactory(WatchPartyClientModule module,
      Provider<Context> contextProvider, Provider<EglBase> eglBaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eglBaseProvider = eglBaseProvider;
  }

  @Override
  public IClient get() {
    // The Context is fetched before the EglBase, and both are fetched anew on every get before the
    // module method runs.
    return voximplantClient(module, contextProvider.get(), eglBaseProvider.get());
  }

  public static WatchPartyClientModule_VoximplantClientFactory create(
      WatchPartyClientModule module, Provider<Context> contextProvider,
      Provider<EglBase> eglBaseProvider) {
    return new WatchPartyClientModule_VoximplantClientFactory(module, contextProvider, eglBaseProvider);
  }

  public static IClient voximplantClient(WatchPartyClientModule instance, Context context,
      EglBase eglBase) {
    // A null IClient from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.voximplantClient(context, eglBase));
  }
}
