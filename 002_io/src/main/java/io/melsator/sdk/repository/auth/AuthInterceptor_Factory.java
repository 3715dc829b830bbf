/*
 * Supplies AuthInterceptor objects to Dagger: the factory keeps a Session provider, and each get()
 * asks it for a session and passes that to newInstance, which builds a new interceptor.
 */
package io.melsator.sdk.repository.auth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.session.Session;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  // Not queried until get(), so building the factory never touches a session.
  private final Provider<Session> sessionProvider;

  public AuthInterceptor_Factory(Provider<Session> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AuthInterceptor get() {
    return newInstance(sessionProvider.get());
  }

  public static AuthInterceptor_Factory create(Provider<Session> sessionProvider) {
    return new AuthInterceptor_Factory(sessionProvider);
  }

  public static AuthInterceptor newInstance(Session session) {
    return new AuthInterceptor(session);
  }
}
