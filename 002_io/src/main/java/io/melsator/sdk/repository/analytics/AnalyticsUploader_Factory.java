package io.melsator.sdk.repository.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.grpc.GrpcService;
import io.melsator.common.data.identifier.DeviceInfoManager;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;

import javax.inject.Provider;

/**
 * Dagger factory for AnalyticsUploader, which AnalyticsRepoImpl_Factory takes as one of its
 * dependencies.
 */
@DaggerGenerated
public final class AnalyticsUploader_Factory implements Factory<AnalyticsUploader> {
  private final Provider<GrpcService> grpcServiceProvider;

  private final Provider<DeviceInfoManager> deviceInfoManagerProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  public AnalyticsUploader_Factory(Provider<GrpcService> grpcServiceProvider,
      Provider<DeviceInfoManager> deviceInfoManagerProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.grpcServiceProvider = grpcServiceProvider;
    this.deviceInfoManagerProvider = deviceInfoManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AnalyticsUploader get() {
    // Builds a new uploader on each call from whatever the three providers return at that moment.
    return newInstance(grpcServiceProvider.get(), deviceInfoManagerProvider.get(), dispatcherProvider.get());
  }

  public static AnalyticsUploader_Factory create(Provider<GrpcService> grpcServiceProvider,
      Provider<DeviceInfoManager> deviceInfoManagerProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new AnalyticsUploader_Factory(grpcServiceProvider, deviceInfoManagerProvider, dispatcherProvider);
  }

  /**
   * Arguments go straight to the constructor in the same order, and nothing is cached here.
   */
  public static AnalyticsUploader newInstance(GrpcService grpcService,
      DeviceInfoManager deviceInfoManager, CoroutineDispatcherProvider dispatcherProvider) {
    return new AnalyticsUploader(grpcService, deviceInfoManager, dispatcherProvider);
  }
}
