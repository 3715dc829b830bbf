package io.melsator.common.data.notifications;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.session.Session;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.notifications.NotificationRepo;

import javax.inject.Provider;

/**
 * Builds InAppNotificationsService from a context, session, notification repo and analytics repo.
 * Each get() creates a new service and queries all four providers again.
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
  private final Provider<Context> contextProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<NotificationRepo> notificationsRepoProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  public InAppNotificationsService_Factory(Provider<Context> contextProvider,
      Provider<Session> sessionProvider, Provider<NotificationRepo> notificationsRepoProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.notificationsRepoProvider = notificationsRepoProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
  }

  @Override
  public InAppNotificationsService get() {
    // Providers are called left to right. If one throws, the later ones are never queried and no
    // service is built.
    return newInstance(contextProvider.get(), sessionProvider.get(), notificationsRepoProvider.get(), analyticsRepoProvider.get());
  }

  public static InAppNotificationsService_Factory create(Provider<Context> contextProvider,
      Provider<Session> sessionProvider, Provider<NotificationRepo> notificationsRepoProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    return new InAppNotificationsService_Factory(contextProvider, sessionProvider, notificationsRepoProvider, analyticsRepoProvider);
  }

  // Parameter order matches the constructor. NotificationRepo and AnalyticsRepo are distinct
  // types, so swapping them fails to compile.
  public static InAppNotificationsService newInstance(Context context, Session session,
      NotificationRepo notificationsRepo, AnalyticsRepo analyticsRepo) {
    return new InAppNotificationsService(context, session, notificationsRepo, analyticsRepo);
  }
}
