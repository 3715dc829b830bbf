/*
 * Builds GrpcService from an interceptor, a host string, a port and a Context, each supplied by
 * its own provider. get() resolves all four in that order, left to right, and passes the results
 * to newInstance, which calls the constructor.
 */
package io.melsator.common.data.grpc;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class GrpcService_Factory implements Factory<GrpcService> {
  private final Provider<GrpcInterceptor> interceptorProvider;

  private final Provider<String> hostProvider;

  // The port arrives boxed as an Integer and is unboxed to int when passed to newInstance, so a
  // null value from this provider throws a NullPointerException in get().
  private final Provider<Integer> portProvider;

  private final Provider<Context> contextProvider;

  public GrpcService_Factory(Provider<GrpcInterceptor> interceptorProvider,
      Provider<String> hostProvider, Provider<Integer> portProvider,
      Provider<Context> contextProvider) {
    this.interceptorProvider = interceptorProvider;
    this.hostProvider = hostProvider;
    this.portProvider = portProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GrpcService get() {
    return newInstance(interceptorProvider.get(), hostProvider.get(), portProvider.get(), contextProvider.get());
  }

  // Stores the four providers without resolving any of them.
  public static GrpcService_Factory create(Provider<GrpcInterceptor> interceptorProvider,
      Provider<String> hostProvider, Provider<Integer> portProvider,
      Provider<Context> contextProvider) {
    return new GrpcService_Factory(interceptorProvider, hostProvider, portProvider, contextProvider);
  }

  public static GrpcService newInstance(GrpcInterceptor interceptor, String host, int port,
      Context context) {
    return new GrpcService(interceptor, host, port, context);
  }
}
