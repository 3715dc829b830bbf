/*
 * Provides SdkSettingsRepoImpl objects to Dagger from three suppliers: a gRPC service, a Session
 * and a dispatcher. The constructor and create() keep the suppliers. get() resolves them in that
 * order and hands the values to newInstance, which runs the repo's constructor.
 */
package io.melsator.sdk.repository.sdksettings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.grpc.GrpcService;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.Session;

import javax.inject.Provider;

@DaggerGenerated
public final class SdkSettingsRepoImpl_Factory implements Factory<SdkSettingsRepoImpl> {
  private final Provider<GrpcService> grpcServiceProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  /**
   * Stores the three suppliers without calling them, so no gRPC service or Session is obtained
   * until get().
   */
  public SdkSettingsRepoImpl_Factory(Provider<GrpcService> grpcServiceProvider,
      Provider<Session> sessionProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.grpcServiceProvider = grpcServiceProvider;
    this.sessionProvider = sessionProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SdkSettingsRepoImpl get() {
    // A fresh repo is constructed on each call. Whether the Session passed in is shared between
    // calls is up to sessionProvider, not this factory.
    return newInstance(grpcServiceProvider.get(), sessionProvider.get(), dispatcherProvider.get());
  }

  public static SdkSettingsRepoImpl_Factory create(Provider<GrpcService> grpcServiceProvider,
      Provider<Session> sessionProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new SdkSettingsRepoImpl_Factory(grpcServiceProvider, sessionProvider, dispatcherProvider);
  }

  /**
   * Lets a caller holding all three values build the repo without providers.
   */
  public static SdkSettingsRepoImpl newInstance(GrpcService grpcService, Session session,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new SdkSettingsRepoImpl(grpcService, session, dispatcherProvider);
  }
}
