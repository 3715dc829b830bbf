/*
 * Builds AnalyticsUploader instances for Dagger from providers of the gRPC service, the device
 * info manager and an SLRCoroutineDispatcherProvider. The constructor keeps the providers. get()
 * reads all three in that order and forwards them through newInstance to the uploader constructor,
 * so each call yields a new uploader.
 */
package io.melsator.sdk.repository.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.grpc.GrpcService;
import io.melsator.common.data.identifier.DeviceInfoManager;
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AnalyticsUploader_Factory implements Factory<AnalyticsUploader> {
  private final Provider<GrpcService> grpcServiceProvider;

  private final Provider<DeviceInfoManager> deviceInfoManagerProvider;

  // This is typed as SLRCoroutineDispatcherProvider, not the CoroutineDispatcherProvider the other
  // factories take, so the graph must bind this specific type before the uploader can be created.
  private final Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider;

  public AnalyticsUploader_Factory(
      Provider<GrpcService> grpcServiceProvider,
      Provider<DeviceInfoManager> deviceInfoManagerProvider,
      Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider) {
    this.grpcServiceProvider = grpcServiceProvider;
    this.deviceInfoManagerProvider = deviceInfoManagerProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public AnalyticsUploader get() {
    return newInstance(grpcServiceProvider.get(), deviceInfoManagerProvider.get(), dispatcherProviderProvider.get());
  }

  public static AnalyticsUploader_Factory create(
      Provider<GrpcService> grpcServiceProvider,
      Provider<DeviceInfoManager> deviceInfoManagerProvider,
      Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider) {
    return new AnalyticsUploader_Factory(grpcServiceProvider, deviceInfoManagerProvider, dispatcherProviderProvider);
  }

  // Can be called directly with dependencies that are already built, bypassing the providers
  // entirely.
  public static AnalyticsUploader newInstance(
      GrpcService grpcService,
      DeviceInfoManager deviceInfoManager,
      SLRCoroutineDispatcherProvider dispatcherProvider) {
    return new AnalyticsUploader(grpcService, deviceInfoManager, dispatcherProvider);
  }
}
