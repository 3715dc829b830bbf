/*
 * Supplies GrpcInterceptor instances through Dagger's Factory interface. create wraps five
 * providers in a factory. Each get then pulls one value from every provider and passes them, in
 * constructor order, to newInstance, which calls the GrpcInterceptor constructor.
 */
package io.melsator.common.data.grpc;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.identifier.DeviceInfoManager;
import io.melsator.sdk.repository.auth.AuthInterceptor;

import javax.inject.Provider;

public final class GrpcInterceptor_Factory implements Factory<GrpcInterceptor> {
  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<DeviceInfoManager> deviceInfoManagerProvider;

  /**
   * The SDK-version and proto-files-version providers share the type Provider<String>, so only
   * their position tells them apart, and swapping them anywhere still compiles.
   */
  private final Provider<String> sdkVersionProvider;

  private final Provider<String> protoFilesVersionProvider;

  private final Provider<Context> contextProvider;

  public GrpcInterceptor_Factory(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DeviceInfoManager> deviceInfoManagerProvider,
      Provider<String> sdkVersionProvider,
      Provider<String> protoFilesVersionProvider,
      Provider<Context> contextProvider) {
    // The providers are only stored here; none is called until get runs.
    this.authInterceptorProvider = authInterceptorProvider;
    this.deviceInfoManagerProvider = deviceInfoManagerProvider;
    this.sdkVersionProvider = sdkVersionProvider;
    this.protoFilesVersionProvider = protoFilesVersionProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GrpcInterceptor get() {
    // Each call reads the providers again and builds a new GrpcInterceptor; nothing is cached here.
    return newInstance(authInterceptorProvider.get(), deviceInfoManagerProvider.get(), sdkVersionProvider.get(), protoFilesVersionProvider.get(), contextProvider.get());
  }

  /**
   * Forwards to the constructor with the arguments in the same order.
   */
  public static GrpcInterceptor_Factory create(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DeviceInfoManager> deviceInfoManagerProvider,
      Provider<String> sdkVersionProvider,
      Provider<String> protoFilesVersionProvider,
      Provider<Context> contextProvider) {
    return new GrpcInterceptor_Factory(authInterceptorProvider, deviceInfoManagerProvider, sdkVersionProvider, protoFilesVersionProvider, contextProvider);
  }

  /**
   * Static, so a caller that already holds the dependencies can build one without providers.
   */
  public static GrpcInterceptor newInstance(
      AuthInterceptor authInterceptor,
      DeviceInfoManager deviceInfoManager,
      String sdkVersion,
      String protoFilesVersion,
      Context context) {
    // Arguments reach the constructor in the order received, so callers must keep sdkVersion
    // before protoFilesVersion.
    return new GrpcInterceptor(authInterceptor, deviceInfoManager, sdkVersion, protoFilesVersion, context);
  }
}
