/*
 * Creates TinodeService objects from a chat gRPC service, a session, a DeviceInfoManager and a
 * CoroutineDispatcherProvider. The factory stores one provider per dependency, get() resolves all
 * four and passes them to newInstance, and newInstance invokes the constructor, so both get() and
 * direct static calls construct the service the same way.
 */
package io.melsator.common.data.tinode;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.grpc.ChatGrpcService;
import io.melsator.common.data.identifier.DeviceInfoManager;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.Session;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TinodeService_Factory implements Factory<TinodeService> {
  // Typed as ChatGrpcService, not the GrpcService type built by the factory in the grpc package.
  private final Provider<ChatGrpcService> grpcServiceProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<DeviceInfoManager> deviceInfoManagerProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  public TinodeService_Factory(Provider<ChatGrpcService> grpcServiceProvider,
      Provider<Session> sessionProvider, Provider<DeviceInfoManager> deviceInfoManagerProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.grpcServiceProvider = grpcServiceProvider;
    this.sessionProvider = sessionProvider;
    this.deviceInfoManagerProvider = deviceInfoManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public TinodeService get() {
    // Providers are resolved left to right in constructor order on every call, and each call
    // returns a separate TinodeService.
    return newInstance(grpcServiceProvider.get(), sessionProvider.get(), deviceInfoManagerProvider.get(), dispatcherProvider.get());
  }

  public static TinodeService_Factory create(Provider<ChatGrpcService> grpcServiceProvider,
      Provider<Session> sessionProvider, Provider<DeviceInfoManager> deviceInfoManagerProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new TinodeService_Factory(grpcServiceProvider, sessionProvider, deviceInfoManagerProvider, dispatcherProvider);
  }

  // Takes values already resolved, so no provider is consulted and the caller controls which
  // instances are shared.
  public static TinodeService newInstance(ChatGrpcService grpcService, Session session,
      DeviceInfoManager deviceInfoManager, CoroutineDispatcherProvider dispatcherProvider) {
    return new TinodeService(grpcService, session, deviceInfoManager, dispatcherProvider);
  }
}
