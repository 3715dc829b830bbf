/*
 * Builds a VoxCallManager from three dependencies: the Android Context, the Session and the
 * VoximplantClientManager. It resolves each one from its provider and passes them to
 * WatchPartyClientModule.provideVoxCallManager, then checks the result against null. A binding for
 * VoximplantClientManager appears in the same module, taking a Context and an EglBase.
 */
package io.melsator.common.dagger.modules;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.data.voximplant.VoxCallManager;
import io.melsator.common.data.voximplant.VoximplantClientManager;
import io.melsator.common.session.Session;

import javax.inject.Provider;

@DaggerGenerated
public final class WatchPartyClientModule_ProvideVoxCallManagerFactory implements Factory<VoxCallManager> {
  private final WatchPartyClientModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<VoximplantClientManager> clientManagerProvider;

  public WatchPartyClientModule_ProvideVoxCallManagerFactory(WatchPartyClientModule module,
      Provider<Context> contextProvider, Provider<Session> sessionProvider,
      Provider<VoximplantClientManager> clientManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.clientManagerProvider = clientManagerProvider;
  }

  @Override
  public VoxCallManager get() {
    // Java evaluates arguments left to right, so Context is resolved first, then Session, then the
    // client manager. If one provider throws, the later ones are never asked.
    return provideVoxCallManager(module, contextProvider.get(), sessionProvider.get(), clientManagerProvider.get());
  }

  public static WatchPartyClientModule_ProvideVoxCallManagerFactory create(
      WatchPartyClientModule module, Provider<Context> contextProvider,
      Provider<Session> sessionProvider, Provider<VoximplantClientManager> clientManagerProvider) {
    return new WatchPartyClientModule_ProvideVoxCallManagerFactory(module, contextProvider, sessionProvider, clientManagerProvider);
  }

  public static VoxCallManager provideVoxCallManager(WatchPartyClientModule instance,
      Context context, Session session, VoximplantClientManager clientManager) {
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideVoxCallManager(context, session, clientManager));
  }
}
