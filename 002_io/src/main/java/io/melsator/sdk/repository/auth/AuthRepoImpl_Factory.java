package io.melsator.sdk.repository.auth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.grpc.GrpcService;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.Session;

import javax.inject.Provider;

/**
 * Holds three providers unresolved. None is queried until get(), so creating this factory never
 * builds a service or session.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthRepoImpl_Factory implements Factory<AuthRepoImpl> {
  private final Provider<GrpcService> grpcServiceProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProviderProvider;

  public AuthRepoImpl_Factory(
      Provider<GrpcService> grpcServiceProvider,
      Provider<Session> sessionProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProviderProvider) {
    this.grpcServiceProvider = grpcServiceProvider;
    this.sessionProvider = sessionProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public AuthRepoImpl get() {
    // Each call resolves all three providers left to right, in constructor order, and builds a
    // fresh AuthRepoImpl. Any reuse of the dependencies comes only from how the providers cache.
    return newInstance(grpcServiceProvider.get(), sessionProvider.get(), dispatcherProviderProvider.get());
  }

  public static AuthRepoImpl_Factory create(
      Provider<GrpcService> grpcServiceProvider,
      Provider<Session> sessionProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProviderProvider) {
    return new AuthRepoImpl_Factory(grpcServiceProvider, sessionProvider, dispatcherProviderProvider);
  }

  public static AuthRepoImpl newInstance(
      GrpcService grpcService,
      Session session,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new AuthRepoImpl(grpcService, session, dispatcherProvider);
  }
}
