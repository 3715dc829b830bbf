/*
 * Supplies AnalyticsService objects to Dagger. create only stores the two providers. get pulls a
 * GrpcService and a DeviceInfoManager from them and passes both to newInstance, which calls the
 * constructor. Nothing is cached in this class, so each get call builds a new service.
 */
package io.melsator.sdk.repository.analytics;

import dagger.internal.Factory;

import io.melsator.common.data.grpc.GrpcService;
import io.melsator.common.data.identifier.DeviceInfoManager;

import javax.inject.Provider;

public final class AnalyticsService_Factory implements Factory<AnalyticsService> {
  private final Provider<GrpcService> grpcServiceProvider;

  private final Provider<DeviceInfoManager> deviceInfoManagerProvider;

  public AnalyticsService_Factory(Provider<GrpcService> grpcServiceProvider,
      Provider<DeviceInfoManager> deviceInfoManagerProvider) {
    this.grpcServiceProvider = grpcServiceProvider;
    this.deviceInfoManagerProvider = deviceInfoManagerProvider;
  }

  public static AnalyticsService_Factory create(Provider<GrpcService> grpcServiceProvider,
      Provider<DeviceInfoManager> deviceInfoManagerProvider) {
    return new AnalyticsService_Factory(grpcServiceProvider, deviceInfoManagerProvider);
  }

  /**
   * Static path for callers that already hold both dependencies and can skip the providers.
   */
  public static AnalyticsService newInstance(GrpcService grpcService,
      DeviceInfoManager deviceInfoManager) {
    return new AnalyticsService(grpcService, deviceInfoManager);
  }

  @Override
  public AnalyticsService get() {
    // Both providers are queried on every call, in the same order as the constructor's parameters.
    return newInstance(grpcServiceProvider.get(), deviceInfoManagerProvider.get());
  }
}
