/*
 * Builds a GrpcInterceptor by calling the module's grpcInterceptor method with an AuthInterceptor,
 * a DeviceInfoManager and a Context. Each get() pulls all three inputs from their providers and
 * returns the module's non-null result.
 */
package io.melsator.common.dagger.modules;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.data.grpc.GrpcInterceptor;
import io.melsator.common.data.identifier.DeviceInfoManager;
import io.melsator.sdk.repository.auth.AuthInterceptor;

import javax.inject.Provider;

/**
 * Supplies a GrpcInterceptor, the type the GrpcService and ChatGrpcService factories take, built
 * from auth, device info and a context.
 */
@DaggerGenerated
public final class GrpcServiceModule_GrpcInterceptorFactory implements Factory<GrpcInterceptor> {
  private final GrpcServiceModule module;

  /**
   * Yields the AuthInterceptor that becomes the module method's first argument.
   */
  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<DeviceInfoManager> deviceInfoManagerProvider;

  private final Provider<Context> contextProvider;

  public GrpcServiceModule_GrpcInterceptorFactory(GrpcServiceModule module,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DeviceInfoManager> deviceInfoManagerProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.authInterceptorProvider = authInterceptorProvider;
    this.deviceInfoManagerProvider = deviceInfoManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GrpcInterceptor get() {
    // Providers run in argument order: auth, then device info, then context. If the module returns
    // null, the grpcInterceptor step throws NullPointerException.
    return grpcInterceptor(module, authInterceptorProvider.get(), deviceInfoManagerProvider.get(), contextProvider.get());
  }

  /**
   * Wraps the three providers without calling them. Work happens only when get() runs.
   */
  public static GrpcServiceModule_GrpcInterceptorFactory create(GrpcServiceModule module,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<DeviceInfoManager> deviceInfoManagerProvider, Provider<Context> contextProvider) {
    return new GrpcServiceModule_GrpcInterceptorFactory(module, authInterceptorProvider, deviceInfoManagerProvider, contextProvider);
  }

  /**
   * Static path for callers that already hold all three inputs. It skips the providers but keeps
   * the same null check on the module's result.
   */
  public static GrpcInterceptor grpcInterceptor(GrpcServiceModule instance,
      AuthInterceptor authInterceptor, DeviceInfoManager deviceInfoManager, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.grpcInterceptor(authInterceptor, deviceInfoManager, context));
  }
}
