package io.melsator.sdk.repository.auth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.database.AppDatabase;
import io.melsator.common.data.grpc.GrpcService;
import io.melsator.common.data.tinode.TinodeService;
import io.melsator.common.data.voximplant.VoximplantClientManager;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.Session;
import io.melsator.sdk.repository.files.FilesRepo;

import javax.inject.Provider;

/**
 * Holds seven providers unresolved. None is queried until get(), so creating this factory never
 * builds a database, service or session.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthRepoImpl_Factory implements Factory<AuthRepoImpl> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<GrpcService> grpcServiceProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<FilesRepo> filesRepoProvider;

  private final Provider<TinodeService> tinodeServiceProvider;

  private final Provider<VoximplantClientManager> voximplantClientManagerProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  public AuthRepoImpl_Factory(
      Provider<AppDatabase> databaseProvider, Provider<GrpcService> grpcServiceProvider,
      Provider<Session> sessionProvider, Provider<FilesRepo> filesRepoProvider,
      Provider<TinodeService> tinodeServiceProvider,
      Provider<VoximplantClientManager> voximplantClientManagerProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    // Providers are stored without null checks. A null one shows up as a NullPointerException only
    // when get() runs.
    this.databaseProvider = databaseProvider;
    this.grpcServiceProvider = grpcServiceProvider;
    this.sessionProvider = sessionProvider;
    this.filesRepoProvider = filesRepoProvider;
    this.tinodeServiceProvider = tinodeServiceProvider;
    this.voximplantClientManagerProvider = voximplantClientManagerProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public AuthRepoImpl get() {
    // Each call resolves all seven providers left to right, in constructor order, and builds a
    // fresh AuthRepoImpl. Any reuse of the dependencies comes only from how the providers cache.
    return newInstance(databaseProvider.get(), grpcServiceProvider.get(), sessionProvider.get(), filesRepoProvider.get(), tinodeServiceProvider.get(), voximplantClientManagerProvider.get(), coroutineDispatcherProvider.get());
  }

  public static AuthRepoImpl_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<GrpcService> grpcServiceProvider, Provider<Session> sessionProvider,
      Provider<FilesRepo> filesRepoProvider, Provider<TinodeService> tinodeServiceProvider,
      Provider<VoximplantClientManager> voximplantClientManagerProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    return new AuthRepoImpl_Factory(databaseProvider, grpcServiceProvider, sessionProvider, filesRepoProvider, tinodeServiceProvider, voximplantClientManagerProvider, coroutineDispatcherProvider);
  }

  // Direct construction path that skips the providers. All seven parameter types differ, so
  // swapping two arguments fails to compile instead of miswiring.
  public static AuthRepoImpl newInstance(AppDatabase database, GrpcService grpcService,
      Session session, FilesRepo filesRepo, TinodeService tinodeService,
      VoximplantClientManager voximplantClientManager,
      CoroutineDispatcherProvider coroutineDispatcherProvider) {
    return new AuthRepoImpl(database, grpcService, session, filesRepo, tinodeService, voximplantClientManager, coroutineDispatcherProvider);
  }
}
