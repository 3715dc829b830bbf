/*
 * Builds BettingRepoImpl objects for Dagger from two providers, one for a gRPC service and one for
 * a coroutine dispatcher provider. create wraps the providers in a factory without resolving them.
 * get resolves both, service first, and hands them to newInstance, which calls the constructor
 * directly.
 */
package io.melsator.sdk.repository.betting;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.grpc.GrpcService;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BettingRepoImpl_Factory implements Factory<BettingRepoImpl> {
  private final Provider<GrpcService> grpcServiceProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  public BettingRepoImpl_Factory(Provider<GrpcService> grpcServiceProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    this.grpcServiceProvider = grpcServiceProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public BettingRepoImpl get() {
    // Both providers are queried on every call, so each result is a new repository. The service or
    // dispatcher is shared between repositories only if the providers return cached instances.
    return newInstance(grpcServiceProvider.get(), coroutineDispatcherProvider.get());
  }

  public static BettingRepoImpl_Factory create(Provider<GrpcService> grpcServiceProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    return new BettingRepoImpl_Factory(grpcServiceProvider, coroutineDispatcherProvider);
  }

  public static BettingRepoImpl newInstance(GrpcService grpcService,
      CoroutineDispatcherProvider coroutineDispatcherProvider) {
    return new BettingRepoImpl(grpcService, coroutineDispatcherProvider);
  }
}
