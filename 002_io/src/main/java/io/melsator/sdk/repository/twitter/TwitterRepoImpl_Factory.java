/*
 * Supplies TwitterRepoImpl to Dagger from four dependency suppliers: a gRPC service, an in-app
 * notifications service, an EventSessionProvider and a dispatcher. The constructor and create()
 * capture the suppliers without resolving them. get() resolves all four left to right and passes
 * them to newInstance, which calls the repo's constructor.
 */
package io.melsator.sdk.repository.twitter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.grpc.GrpcService;
import io.melsator.common.data.notifications.InAppNotificationsService;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.EventSessionProvider;

import javax.inject.Provider;

@DaggerGenerated
public final class TwitterRepoImpl_Factory implements Factory<TwitterRepoImpl> {
  private final Provider<GrpcService> grpcServiceProvider;

  private final Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  /**
   * Unlike the field in the predictions factory, this name has a single "Provider". get() on it
   * still returns an EventSessionProvider object, not what that object supplies.
   */
  private final Provider<EventSessionProvider> eventSessionProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  public TwitterRepoImpl_Factory(Provider<GrpcService> grpcServiceProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<EventSessionProvider> eventSessionProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    this.grpcServiceProvider = grpcServiceProvider;
    this.inAppNotificationsServiceProvider = inAppNotificationsServiceProvider;
    this.eventSessionProvider = eventSessionProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public TwitterRepoImpl get() {
    // If any provider throws, those to its right are not called and no TwitterRepoImpl is created.
    // When all four succeed, each call yields a new repo.
    return newInstance(grpcServiceProvider.get(), inAppNotificationsServiceProvider.get(), eventSessionProvider.get(), coroutineDispatcherProvider.get());
  }

  public static TwitterRepoImpl_Factory create(Provider<GrpcService> grpcServiceProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<EventSessionProvider> eventSessionProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    return new TwitterRepoImpl_Factory(grpcServiceProvider, inAppNotificationsServiceProvider, eventSessionProvider, coroutineDispatcherProvider);
  }

  /**
   * Parameter order follows TwitterRepoImpl's constructor, and get() passes the resolved values in
   * that same order, so the two must change together.
   */
  public static TwitterRepoImpl newInstance(GrpcService grpcService,
      InAppNotificationsService inAppNotificationsService,
      EventSessionProvider eventSessionProvider,
      CoroutineDispatcherProvider coroutineDispatcherProvider) {
    return new TwitterRepoImpl(grpcService, inAppNotificationsService, eventSessionProvider, coroutineDispatcherProvider);
  }
}
