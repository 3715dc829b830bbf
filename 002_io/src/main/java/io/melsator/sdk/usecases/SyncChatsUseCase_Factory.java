/*
 * Builds SyncChatsUseCase objects from one Provider per constructor dependency: the messaging,
 * watch-party and Tinode contact repositories, the session, and a TinodeUserSyncProcessor. create
 * wraps the providers in a factory. get then reads every provider on each call and hands the
 * values to newInstance, which calls the constructor directly. newInstance also works without
 * providers when the dependencies are already at hand.
 */
package io.melsator.sdk.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.session.Session;
import io.melsator.sdk.repository.messaging.MessagingRepo;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;
import io.melsator.sdk.repository.watchparty.WatchPartyRepo;

import javax.inject.Provider;

@DaggerGenerated
public final class SyncChatsUseCase_Factory implements Factory<SyncChatsUseCase> {
  private final Provider<MessagingRepo> repoProvider;

  private final Provider<WatchPartyRepo> watchPartyRepoProvider;

  private final Provider<TinodeContactRepo> tinodeContactRepoProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<TinodeUserSyncProcessor> syncProcessorProvider;

  /**
   * Providers are stored as given, with no null check, and are not read until get is called.
   */
  public SyncChatsUseCase_Factory(Provider<MessagingRepo> repoProvider,
      Provider<WatchPartyRepo> watchPartyRepoProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider, Provider<Session> sessionProvider,
      Provider<TinodeUserSyncProcessor> syncProcessorProvider) {
    this.repoProvider = repoProvider;
    this.watchPartyRepoProvider = watchPartyRepoProvider;
    this.tinodeContactRepoProvider = tinodeContactRepoProvider;
    this.sessionProvider = sessionProvider;
    this.syncProcessorProvider = syncProcessorProvider;
  }

  @Override
  public SyncChatsUseCase get() {
    // Each provider is read in constructor-argument order. Whether it returns a shared or a new
    // object depends on its own binding, not on this factory.
    return newInstance(repoProvider.get(), watchPartyRepoProvider.get(), tinodeContactRepoProvider.get(), sessionProvider.get(), syncProcessorProvider.get());
  }

  public static SyncChatsUseCase_Factory create(Provider<MessagingRepo> repoProvider,
      Provider<WatchPartyRepo> watchPartyRepoProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider, Provider<Session> sessionProvider,
      Provider<TinodeUserSyncProcessor> syncProcessorProvider) {
    return new SyncChatsUseCase_Factory(repoProvider, watchPartyRepoProvider, tinodeContactRepoProvider, sessionProvider, syncProcessorProvider);
  }

  /**
   * Arguments reach the constructor unchanged and in the same order.
   */
  public static SyncChatsUseCase newInstance(MessagingRepo repo, WatchPartyRepo watchPartyRepo,
      TinodeContactRepo tinodeContactRepo, Session session, TinodeUserSyncProcessor syncProcessor) {
    return new SyncChatsUseCase(repo, watchPartyRepo, tinodeContactRepo, session, syncProcessor);
  }
}
