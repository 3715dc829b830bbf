/*
 * Supplies AdvertisingRepoImpl objects to Dagger. The factory stores providers for the database,
 * the gRPC service, the dispatcher provider and the session. get() resolves them in that order,
 * and newInstance then invokes the repo constructor. Each get() constructs a new repo, and this
 * class keeps no instance of its own between calls.
 */
package io.melsator.sdk.repository.advertising;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.database.AppDatabase;
import io.melsator.common.data.grpc.GrpcService;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.Session;

import javax.inject.Provider;

@DaggerGenerated
public final class AdvertisingRepoImpl_Factory implements Factory<AdvertisingRepoImpl> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<GrpcService> grpcServiceProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  private final Provider<Session> sessionProvider;

  public AdvertisingRepoImpl_Factory(Provider<AppDatabase> databaseProvider,
      Provider<GrpcService> grpcServiceProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<Session> sessionProvider) {
    this.databaseProvider = databaseProvider;
    this.grpcServiceProvider = grpcServiceProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AdvertisingRepoImpl get() {
    // Arguments are read left to right, so the database provider runs first. An exception from any
    // provider ends the call before the repo is constructed.
    return newInstance(databaseProvider.get(), grpcServiceProvider.get(), coroutineDispatcherProvider.get(), sessionProvider.get());
  }

  public static AdvertisingRepoImpl_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<GrpcService> grpcServiceProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<Session> sessionProvider) {
    return new AdvertisingRepoImpl_Factory(databaseProvider, grpcServiceProvider, coroutineDispatcherProvider, sessionProvider);
  }

  /**
   * Lets code that already has the four dependencies build the repo without wrapping them in
   * providers.
   */
  public static AdvertisingRepoImpl newInstance(AppDatabase database, GrpcService grpcService,
      CoroutineDispatcherProvider coroutineDispatcher, Session session) {
    return new AdvertisingRepoImpl(database, grpcService, coroutineDispatcher, session);
  }
}
