/*
 * Builds a PresenceUseCase from six providers: a watch party repo, a messaging repo, a Tinode
 * contact repo, a TinodeService, an InAppNotificationsService and a Session. The constructor and
 * create() store the providers untouched. get() resolves them in declaration order before calling
 * newInstance, the one place the PresenceUseCase constructor is invoked. Each get() returns a new
 * use case, and nothing is kept between calls beyond the six provider references.
 */
package io.melsator.sdk.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.notifications.InAppNotificationsService;
import io.melsator.common.data.tinode.TinodeService;
import io.melsator.common.session.Session;
import io.melsator.sdk.repository.messaging.MessagingRepo;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;
import io.melsator.sdk.repository.watchparty.WatchPartyRepo;

import javax.inject.Provider;

@DaggerGenerated
public final class PresenceUseCase_Factory implements Factory<PresenceUseCase> {
  private final Provider<WatchPartyRepo> watchPartyRepoProvider;

  private final Provider<MessagingRepo> messagingRepoProvider;

  private final Provider<TinodeContactRepo> tinodeContactRepoProvider;

  /**
   * Supplies a TinodeService, which newInstance receives as its tinode parameter, fourth of six.
   */
  private final Provider<TinodeService> tinodeProvider;

  private final Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  private final Provider<Session> sessionProvider;

  public PresenceUseCase_Factory(Provider<WatchPartyRepo> watchPartyRepoProvider,
      Provider<MessagingRepo> messagingRepoProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider,
      Provider<TinodeService> tinodeProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<Session> sessionProvider) {
    this.watchPartyRepoProvider = watchPartyRepoProvider;
    this.messagingRepoProvider = messagingRepoProvider;
    this.tinodeContactRepoProvider = tinodeContactRepoProvider;
    this.tinodeProvider = tinodeProvider;
    this.inAppNotificationsServiceProvider = inAppNotificationsServiceProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public PresenceUseCase get() {
    // Arguments are evaluated left to right, so the watch party repo is resolved first and the
    // Session last; an exception from any provider ends the call before the remaining ones run and
    // before any use case exists.
    return newInstance(watchPartyRepoProvider.get(), messagingRepoProvider.get(), tinodeContactRepoProvider.get(), tinodeProvider.get(), inAppNotificationsServiceProvider.get(), sessionProvider.get());
  }

  public static PresenceUseCase_Factory create(
      Provider<WatchPartyRepo> watchPartyRepoProvider,
      Provider<MessagingRepo> messagingRepoProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider,
      Provider<TinodeService> tinodeProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<Session> sessionProvider) {
    return new PresenceUseCase_Factory(watchPartyRepoProvider, messagingRepoProvider, tinodeContactRepoProvider, tinodeProvider, inAppNotificationsServiceProvider, sessionProvider);
  }

  /**
   * Usable directly by code that already holds all six values; it resolves nothing and builds the
   * use case with the values as given.
   */
  public static PresenceUseCase newInstance(WatchPartyRepo watchPartyRepo,
      MessagingRepo messagingRepo, TinodeContactRepo tinodeContactRepo, TinodeService tinode,
      InAppNotificationsService inAppNotificationsService, Session session) {
    return new PresenceUseCase(watchPartyRepo, messagingRepo, tinodeContactRepo, tinode, inAppNotificationsService, session);
  }
}
