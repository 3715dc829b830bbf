/*
 * Turns three stored providers into an in-app notification service: create or the constructor
 * keeps them unresolved, and get() resolves them only when a service is requested, handing the
 * values to newInstance for construction.
 */
package io.melsator.common.data.notifications;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.session.Session;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.notifications.NotificationRepo;

import javax.inject.Provider;

/**
 * Builds InAppNotificationsService from a session, notification repo and analytics repo.
 * Each get() creates a new service and queries all three providers again.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class InAppNotificationsService_Factory implements Factory<InAppNotificationsService> {
  private final Provider<Session> sessionProvider;

  private final Provider<NotificationRepo> notificationsRepoProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  public InAppNotificationsService_Factory(
      Provider<Session> sessionProvider,
      Provider<NotificationRepo> notificationsRepoProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    this.sessionProvider = sessionProvider;
    this.notificationsRepoProvider = notificationsRepoProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
  }

  @Override
  public InAppNotificationsService get() {
    // Arguments are evaluated left to right, so the session is obtained before the notification
    // repository and that before the analytics repository; a provider that throws stops the call
    // before later providers run and before any service exists.
    return newInstance(sessionProvider.get(), notificationsRepoProvider.get(), analyticsRepoProvider.get());
  }

  public static InAppNotificationsService_Factory create(
      Provider<Session> sessionProvider,
      Provider<NotificationRepo> notificationsRepoProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    return new InAppNotificationsService_Factory(sessionProvider, notificationsRepoProvider, analyticsRepoProvider);
  }

  // Static path for callers holding ready values; it passes its parameters to the constructor in
  // the same order it receives them.
  public static InAppNotificationsService newInstance(
      Session session,
      NotificationRepo notificationsRepo,
      AnalyticsRepo analyticsRepo) {
    return new InAppNotificationsService(session, notificationsRepo, analyticsRepo);
  }
}
