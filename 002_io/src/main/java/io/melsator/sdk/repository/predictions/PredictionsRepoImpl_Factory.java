/*
 * Wires PredictionsRepoImpl into Dagger's graph from seven dependency suppliers. The constructor
 * and create() only capture those suppliers. Later, get() resolves each one left to right, in the
 * constructor's parameter order. It passes the results to newInstance, which calls
 * PredictionsRepoImpl's constructor. The dispatcher supplier here is typed
 * SLRCoroutineDispatcherProvider, not the CoroutineDispatcherProvider the other factories take.
 */
package io.melsator.sdk.repository.predictions;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.grpc.GrpcService;
import io.melsator.common.data.notifications.InAppNotificationsService;
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider;
import io.melsator.common.session.EventSessionProvider;
import io.melsator.common.session.Session;
import io.melsator.sdk.repository.notifications.NotificationRepo;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;

import javax.inject.Provider;

/**
 * Supplies PredictionsRepoImpl from a gRPC service, a session, the contact repo, the event session
 * provider, an in-app notifications service, the notification repo and a dispatcher provider.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PredictionsRepoImpl_Factory implements Factory<PredictionsRepoImpl> {
  private final Provider<GrpcService> grpcServiceProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<TinodeContactRepo> tinodeRepoProvider;

  // get() on this field returns an EventSessionProvider object itself, not whatever that object
  // supplies.
  private final Provider<EventSessionProvider> eventSessionProviderProvider;

  private final Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  private final Provider<NotificationRepo> notificationRepoProvider;

  private final Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider;

  // Captures the seven suppliers without calling any of them, so none of the dependencies,
  // including the gRPC service and session, are obtained until get().
  public PredictionsRepoImpl_Factory(
      Provider<GrpcService> grpcServiceProvider,
      Provider<Session> sessionProvider,
      Provider<TinodeContactRepo> tinodeRepoProvider,
      Provider<EventSessionProvider> eventSessionProviderProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<NotificationRepo> notificationRepoProvider,
      Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider) {
    this.grpcServiceProvider = grpcServiceProvider;
    this.sessionProvider = sessionProvider;
    this.tinodeRepoProvider = tinodeRepoProvider;
    this.eventSessionProviderProvider = eventSessionProviderProvider;
    this.inAppNotificationsServiceProvider = inAppNotificationsServiceProvider;
    this.notificationRepoProvider = notificationRepoProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public PredictionsRepoImpl get() {
    // Java evaluates these arguments left to right, so the gRPC service is resolved first and the
    // dispatcher last. If one provider throws, the ones after it are never called and no repo is
    // built.
    return newInstance(grpcServiceProvider.get(), sessionProvider.get(), tinodeRepoProvider.get(), eventSessionProviderProvider.get(), inAppNotificationsServiceProvider.get(), notificationRepoProvider.get(), dispatcherProviderProvider.get());
  }

  // Static counterpart of the constructor. It returns a new factory on every call and, like the
  // constructor, resolves nothing.
  public static PredictionsRepoImpl_Factory create(
      Provider<GrpcService> grpcServiceProvider,
      Provider<Session> sessionProvider,
      Provider<TinodeContactRepo> tinodeRepoProvider,
      Provider<EventSessionProvider> eventSessionProviderProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<NotificationRepo> notificationRepoProvider,
      Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider) {
    return new PredictionsRepoImpl_Factory(grpcServiceProvider, sessionProvider, tinodeRepoProvider, eventSessionProviderProvider, inAppNotificationsServiceProvider, notificationRepoProvider, dispatcherProviderProvider);
  }

  /**
   * Lets callers that already hold the seven dependencies skip the providers. Argument order must
   * match the constructor's.
   */
  public static PredictionsRepoImpl newInstance(
      GrpcService grpcService,
      Session session,
      TinodeContactRepo tinodeRepo,
      EventSessionProvider eventSessionProvider,
      InAppNotificationsService inAppNotificationsService,
      NotificationRepo notificationRepo,
      SLRCoroutineDispatcherProvider dispatcherProvider) {
    // Both get() and any direct caller end up at this single constructor call. A change to
    // PredictionsRepoImpl's parameters therefore needs matching edits here, in get(), in the
    // fields and in create().
    return new PredictionsRepoImpl(grpcService, session, tinodeRepo, eventSessionProvider, inAppNotificationsService, notificationRepo, dispatcherProvider);
  }
}
