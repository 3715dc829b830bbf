/*
 * Produces the okhttp Interceptor by handing the Session from sessionProvider to
 * NetworkModule.requestInterceptor. The result is the Interceptor type that
 * NetworkModule_OkHttpClientFactory consumes.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.session.Session;

import javax.inject.Provider;

import okhttp3.Interceptor;

@DaggerGenerated
public final class NetworkModule_RequestInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<Session> sessionProvider;

  public NetworkModule_RequestInterceptorFactory(NetworkModule module,
      Provider<Session> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Interceptor get() {
    // The Session is read at the moment get runs, so the interceptor is built with whatever
    // Session the provider returns at that time.
    return requestInterceptor(module, sessionProvider.get());
  }

  public static NetworkModule_RequestInterceptorFactory create(NetworkModule module,
      Provider<Session> sessionProvider) {
    return new NetworkModule_RequestInterceptorFactory(module, sessionProvider);
  }

  public static Interceptor requestInterceptor(NetworkModule instance, Session session) {
    // Throws NullPointerException if the module yields a null interceptor.
    return Preconditions.checkNotNullFromProvides(instance.requestInterceptor(session));
  }
}
