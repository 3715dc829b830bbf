/*
 * Builds HockeyRepoImpl objects for Dagger from a database, a gRPC service and a dispatcher
 * provider. The injector makes one factory through create. Each get call resolves all three
 * providers again and passes the results to newInstance, which calls the constructor. Any sharing
 * of these dependencies between calls depends on provider scoping, not on this class.
 */
package io.melsator.sdk.repository.sports.hockey;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.database.AppDatabase;
import io.melsator.common.data.grpc.GrpcService;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class HockeyRepoImpl_Factory implements Factory<HockeyRepoImpl> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<GrpcService> grpcServiceProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  public HockeyRepoImpl_Factory(Provider<AppDatabase> databaseProvider,
      Provider<GrpcService> grpcServiceProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.databaseProvider = databaseProvider;
    this.grpcServiceProvider = grpcServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public HockeyRepoImpl get() {
    // A new repository is built on every call, with no caching here.
    return newInstance(databaseProvider.get(), grpcServiceProvider.get(), dispatcherProvider.get());
  }

  public static HockeyRepoImpl_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<GrpcService> grpcServiceProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new HockeyRepoImpl_Factory(databaseProvider, grpcServiceProvider, dispatcherProvider);
  }

  // Static path for building the repository when the caller already holds concrete dependencies
  // instead of providers.
  public static HockeyRepoImpl newInstance(AppDatabase database, GrpcService grpcService,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new HockeyRepoImpl(database, grpcService, dispatcherProvider);
  }
}
