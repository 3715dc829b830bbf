/*
 * Supplies SportEventsRepoImpl to Dagger. It keeps a gRPC service supplier and a dispatcher
 * supplier, and get() resolves both, gRPC first, then constructs the repo through newInstance.
 */
package io.melsator.sdk.repository.sports.events;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.grpc.GrpcService;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;

import javax.inject.Provider;

@DaggerGenerated
public final class SportEventsRepoImpl_Factory implements Factory<SportEventsRepoImpl> {
  private final Provider<GrpcService> grpcServiceProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  /**
   * Stores the suppliers without calling them, so the gRPC service is not obtained until get().
   */
  public SportEventsRepoImpl_Factory(Provider<GrpcService> grpcServiceProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.grpcServiceProvider = grpcServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SportEventsRepoImpl get() {
    return newInstance(grpcServiceProvider.get(), dispatcherProvider.get());
  }

  public static SportEventsRepoImpl_Factory create(Provider<GrpcService> grpcServiceProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new SportEventsRepoImpl_Factory(grpcServiceProvider, dispatcherProvider);
  }

  /**
   * The one place the repo's constructor is called. It is used both by get() and by callers that
   * already hold the two dependencies.
   */
  public static SportEventsRepoImpl newInstance(GrpcService grpcService,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new SportEventsRepoImpl(grpcService, dispatcherProvider);
  }
}
