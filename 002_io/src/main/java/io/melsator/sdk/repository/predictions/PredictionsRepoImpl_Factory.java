package io.melsator.sdk.repository.predictions;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.grpc.GrpcService;
import io.melsator.common.data.notifications.InAppNotificationsService;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.Session;

import javax.inject.Provider;

/**
 * Supplies PredictionsRepoImpl from a gRPC service, a session, an in-app notifications service and
 * a dispatcher provider.
 */
@DaggerGenerated
public final class PredictionsRepoImpl_Factory implements Factory<PredictionsRepoImpl> {
  private final Provider<GrpcService> grpcServiceProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  public PredictionsRepoImpl_Factory(Provider<GrpcService> grpcServiceProvider,
      Provider<Session> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.grpcServiceProvider = grpcServiceProvider;
    this.sessionProvider = sessionProvider;
    this.inAppNotificationsServiceProvider = inAppNotificationsServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PredictionsRepoImpl get() {
    // Providers are read left to right, gRPC first and dispatcher last. If one provider throws,
    // the providers after it are never called. A new repo results each time.
    return newInstance(grpcServiceProvider.get(), sessionProvider.get(), inAppNotificationsServiceProvider.get(), dispatcherProvider.get());
  }

  public static PredictionsRepoImpl_Factory create(Provider<GrpcService> grpcServiceProvider,
      Provider<Session> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new PredictionsRepoImpl_Factory(grpcServiceProvider, sessionProvider, inAppNotificationsServiceProvider, dispatcherProvider);
  }

  /**
   * Lets callers that already hold the four dependencies skip the providers. Argument order must
   * match the constructor's.
   */
  public static PredictionsRepoImpl newInstance(GrpcService grpcService, Session session,
      InAppNotificationsService inAppNotificationsService,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new PredictionsRepoImpl(grpcService, session, inAppNotificationsService, dispatcherProvider);
  }
}
