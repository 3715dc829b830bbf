/*
 * Supplies NotificationsViewModel instances to Dagger by holding providers for session
 * preferences, the notification repository, a ringtone MediaPlayer and schedulers, and resolving
 * them only when get() runs. Both get() and callers that already hold the four objects build the
 * view model through newInstance.
 */
package io.melsator.sdk.notifications;

import android.media.MediaPlayer;

import dagger.internal.Factory;

import io.melsator.common.scheduler.SchedulerProvider;
import io.melsator.common.session.SessionPrefImpl;
import io.melsator.sdk.repository.notifications.NotificationRepo;

import javax.inject.Provider;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<NotificationRepo> notifsRepoProvider;

  private final Provider<MediaPlayer> ringtonePlayerProvider;

  private final Provider<io.melsator.common.scheduler.SchedulerProvider> schedulersProvider;

  public NotificationsViewModel_Factory(Provider<SessionPrefImpl> sessionProvider, Provider<NotificationRepo> notifsRepoProvider, Provider<MediaPlayer> ringtonePlayerProvider, Provider<io.melsator.common.scheduler.SchedulerProvider> schedulersProvider) {
    this.sessionProvider = sessionProvider;
    this.notifsRepoProvider = notifsRepoProvider;
    this.ringtonePlayerProvider = ringtonePlayerProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // Asks every provider for its value on each call, in constructor argument order, so what is
    // shared between view models depends on how each provider is scoped.
    return newInstance(sessionProvider.get(), notifsRepoProvider.get(), ringtonePlayerProvider.get(), schedulersProvider.get());
  }

  /**
   * Only stores the providers and calls none of them, so no dependency is resolved until get().
   */
  public static NotificationsViewModel_Factory create(Provider<SessionPrefImpl> sessionProvider, Provider<NotificationRepo> notifsRepoProvider, Provider<MediaPlayer> ringtonePlayerProvider, Provider<io.melsator.common.scheduler.SchedulerProvider> schedulersProvider) {
    return new NotificationsViewModel_Factory(sessionProvider, notifsRepoProvider, ringtonePlayerProvider, schedulersProvider);
  }

  /**
   * Skips the providers entirely, passing the given objects straight to the constructor.
   */
  public static NotificationsViewModel newInstance(SessionPrefImpl session, NotificationRepo notifsRepo, MediaPlayer ringtonePlayer, io.melsator.common.scheduler.SchedulerProvider schedulers) {
    return new NotificationsViewModel(session, notifsRepo, ringtonePlayer, schedulers);
  }
}
