/*
 * Produces an OkHttpClient by taking an okhttp Interceptor from requestInterceptorProvider and
 * passing it to NetworkModule.okHttpClient. That Interceptor type is the same one
 * NetworkModule_RequestInterceptorFactory produces from a Session, so a client request depends on
 * an interceptor being resolvable first.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@DaggerGenerated
public final class NetworkModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Resolved lazily: no interceptor is built until get is called.
   */
  private final Provider<Interceptor> requestInterceptorProvider;

  public NetworkModule_OkHttpClientFactory(NetworkModule module,
      Provider<Interceptor> requestInterceptorProvider) {
    this.module = module;
    this.requestInterceptorProvider = requestInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // This factory stores nothing, so whether clients are reused depends on the module method or
    // on how the graph wraps this factory.
    return okHttpClient(module, requestInterceptorProvider.get());
  }

  public static NetworkModule_OkHttpClientFactory create(NetworkModule module,
      Provider<Interceptor> requestInterceptorProvider) {
    return new NetworkModule_OkHttpClientFactory(module, requestInterceptorProvider);
  }

  public static OkHttpClient okHttpClient(NetworkModule instance,
      Interceptor requestInterceptor) {
    // A null client from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.okHttpClient(requestInterceptor));
  }
}
