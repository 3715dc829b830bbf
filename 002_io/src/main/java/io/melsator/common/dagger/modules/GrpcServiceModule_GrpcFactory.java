/*
 * Supplies a GrpcService by calling the module's grpc method with a GrpcInterceptor, an
 * EnvironmentManager and a Context. Unlike the ChatGrpcService factory, it takes an
 * EnvironmentManager instead of a Session.
 */
package io.melsator.common.dagger.modules;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.data.environment.EnvironmentManager;
import io.melsator.common.data.grpc.GrpcInterceptor;
import io.melsator.common.data.grpc.GrpcService;

import javax.inject.Provider;

@DaggerGenerated
public final class GrpcServiceModule_GrpcFactory implements Factory<GrpcService> {
  private final GrpcServiceModule module;

  private final Provider<GrpcInterceptor> interceptorProvider;

  /**
   * A Provider of the same EnvironmentManager type that the ApiServiceModule environment manager
   * factory supplies.
   */
  private final Provider<EnvironmentManager> environmentManagerProvider;

  private final Provider<Context> contextProvider;

  public GrpcServiceModule_GrpcFactory(GrpcServiceModule module,
      Provider<GrpcInterceptor> interceptorProvider,
      Provider<EnvironmentManager> environmentManagerProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GrpcService get() {
    // Providers are called left to right: interceptor, then environment manager, then context.
    // Each get() repeats all three calls and the module call.
    return grpc(module, interceptorProvider.get(), environmentManagerProvider.get(), contextProvider.get());
  }

  public static GrpcServiceModule_GrpcFactory create(GrpcServiceModule module,
      Provider<GrpcInterceptor> interceptorProvider,
      Provider<EnvironmentManager> environmentManagerProvider, Provider<Context> contextProvider) {
    return new GrpcServiceModule_GrpcFactory(module, interceptorProvider, environmentManagerProvider, contextProvider);
  }

  /**
   * Static form for callers with all three values in hand. A null from the module throws
   * NullPointerException.
   */
  public static GrpcService grpc(GrpcServiceModule instance, GrpcInterceptor interceptor,
      EnvironmentManager environmentManager, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.grpc(interceptor, environmentManager, context));
  }
}
