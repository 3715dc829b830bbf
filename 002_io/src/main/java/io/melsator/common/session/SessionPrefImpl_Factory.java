/*
 * Builds SessionPrefImpl objects for Dagger: get asks contextProvider for a Context at call time
 * and hands it to newInstance, so each call constructs a new SessionPrefImpl.
 */
package io.melsator.common.session;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionPrefImpl_Factory implements Factory<SessionPrefImpl> {
  private final Provider<Context> contextProvider;

  public SessionPrefImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static SessionPrefImpl_Factory create(Provider<Context> contextProvider) {
    return new SessionPrefImpl_Factory(contextProvider);
  }

  /**
   * Static path for callers that already hold a Context and need no provider.
   */
  public static SessionPrefImpl newInstance(Context context) {
    return new SessionPrefImpl(context);
  }

  @Override
  public SessionPrefImpl get() {
    return newInstance(contextProvider.get());
  }
}
