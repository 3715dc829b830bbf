/*
 * Supplies a Session by resolving a CoroutineDispatcherProvider and passing it to
 * SessionModule.session, with the module's result checked against null.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.Session;

import javax.inject.Provider;

@DaggerGenerated
public final class SessionModule_SessionFactory implements Factory<Session> {
  private final SessionModule module;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  public SessionModule_SessionFactory(SessionModule module,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public Session get() {
    // This factory caches nothing. Each call resolves the dispatcher provider and calls
    // SessionModule.session again.
    return session(module, dispatcherProvider.get());
  }

  public static SessionModule_SessionFactory create(SessionModule module,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new SessionModule_SessionFactory(module, dispatcherProvider);
  }

  /**
   * Throws NullPointerException when the module returns null, so consumers of this binding never
   * receive a null Session.
   */
  public static Session session(SessionModule instance,
      CoroutineDispatcherProvider dispatcherProvider) {
    return Preconditions.checkNotNullFromProvides(instance.session(dispatcherProvider));
  }
}
