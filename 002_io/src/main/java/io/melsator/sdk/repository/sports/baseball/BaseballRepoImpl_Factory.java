/*
 * Builds BaseballRepoImpl objects for Dagger, given a database, a gRPC service and a dispatcher
 * provider. The injector makes one factory through create with three providers. Each get call then
 * pulls a value from every provider and hands the three to newInstance, which calls the
 * constructor. Whether repeated get calls share one database, service or dispatcher depends on how
 * those providers are scoped, not on this class.
 */
package io.melsator.sdk.repository.sports.baseball;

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
public final class BaseballRepoImpl_Factory implements Factory<BaseballRepoImpl> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<GrpcService> grpcServiceProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  public BaseballRepoImpl_Factory(Provider<AppDatabase> databaseProvider,
      Provider<GrpcService> grpcServiceProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.databaseProvider = databaseProvider;
    this.grpcServiceProvider = grpcServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public BaseballRepoImpl get() {
    // Nothing is cached here, so each call reads all three providers again, in
    // constructor-argument order.
    return newInstance(databaseProvider.get(), grpcServiceProvider.get(), dispatcherProvider.get());
  }

  public static BaseballRepoImpl_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<GrpcService> grpcServiceProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new BaseballRepoImpl_Factory(databaseProvider, grpcServiceProvider, dispatcherProvider);
  }

  // Being static, this lets code that already holds the three dependencies build the repository
  // without wrapping them in providers.
  public static BaseballRepoImpl newInstance(AppDatabase database, GrpcService grpcService,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new BaseballRepoImpl(database, grpcService, dispatcherProvider);
  }
}
