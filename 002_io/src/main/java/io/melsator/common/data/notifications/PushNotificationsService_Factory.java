/*
 * Produces PushNotificationsService objects on request: the factory keeps providers for a Context,
 * a session and a messaging repository, and get() resolves all three before calling newInstance,
 * so nothing is looked up while the factory is merely created.
 */
package io.melsator.common.data.notifications;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.session.Session;
import io.melsator.sdk.repository.messaging.MessagingRepo;

import javax.inject.Provider;

/**
 * Builds PushNotificationsService from a context, session and messaging repo. Unlike the in-app
 * variant, it takes no NotificationRepo.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PushNotificationsService_Factory implements Factory<PushNotificationsService> {
  private final Provider<Context> contextProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<MessagingRepo> messagingRepoProvider;

  public PushNotificationsService_Factory(
      Provider<Context> contextProvider,
      Provider<Session> sessionProvider,
      Provider<MessagingRepo> messagingRepoProvider) {
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.messagingRepoProvider = messagingRepoProvider;
  }

  @Override
  public PushNotificationsService get() {
    // Left-to-right argument evaluation means the Context is requested first, then the session,
    // then the messaging repository; if any provider throws, the later ones are not called and no
    // service is built.
    return newInstance(contextProvider.get(), sessionProvider.get(), messagingRepoProvider.get());
  }

  // Returns a new factory each time and does not check the providers it is given.
  public static PushNotificationsService_Factory create(
      Provider<Context> contextProvider,
      Provider<Session> sessionProvider,
      Provider<MessagingRepo> messagingRepoProvider) {
    return new PushNotificationsService_Factory(contextProvider, sessionProvider, messagingRepoProvider);
  }

  public static PushNotificationsService newInstance(
      Context context,
      Session session,
      MessagingRepo messagingRepo) {
    return new PushNotificationsService(context, session, messagingRepo);
  }
}
