/*
 * Supplies SyncTopicsUseCase instances to Dagger by holding four providers. On each get(), it
 * takes one value from each provider and passes them to the use case constructor through
 * newInstance. Nothing is cached, so every get() returns a new use case built from whatever the
 * providers return at that moment.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SyncTopicsUseCase_Factory implements Factory<SyncTopicsUseCase> {
  private final Provider<MessagingRepo> repoProvider;

  private final Provider<WatchPartyRepo> watchPartyRepoProvider;

  private final Provider<TinodeContactRepo> tinodeContactRepoProvider;

  private final Provider<Session> sessionProvider;

  public SyncTopicsUseCase_Factory(Provider<MessagingRepo> repoProvider,
      Provider<WatchPartyRepo> watchPartyRepoProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider, Provider<Session> sessionProvider) {
    this.repoProvider = repoProvider;
    this.watchPartyRepoProvider = watchPartyRepoProvider;
    this.tinodeContactRepoProvider = tinodeContactRepoProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SyncTopicsUseCase get() {
    // The four values are requested left to right in the order the constructor expects,
    // MessagingRepo first and Session last. A change to the SyncTopicsUseCase constructor's
    // parameters has to be matched here, in create and in newInstance.
    return newInstance(repoProvider.get(), watchPartyRepoProvider.get(), tinodeContactRepoProvider.get(), sessionProvider.get());
  }

  public static SyncTopicsUseCase_Factory create(Provider<MessagingRepo> repoProvider,
      Provider<WatchPartyRepo> watchPartyRepoProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider, Provider<Session> sessionProvider) {
    return new SyncTopicsUseCase_Factory(repoProvider, watchPartyRepoProvider, tinodeContactRepoProvider, sessionProvider);
  }

  // Builds the use case directly from values already in hand, without going through any provider.
  public static SyncTopicsUseCase newInstance(MessagingRepo repo,
      WatchPartyRepo watchPartyRepo, TinodeContactRepo tinodeContactRepo, Session session) {
    return new SyncTopicsUseCase(repo, watchPartyRepo, tinodeContactRepo, session);
  }
}
