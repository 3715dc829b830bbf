/*
 * Builds UserChoiceStorageImpl for Dagger. Each get() call asks the provider for a Context and
 * constructs a new instance, and this factory caches nothing.
 */
package io.melsator.common.session;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserChoiceStorageImpl_Factory implements Factory<UserChoiceStorageImpl> {
  private final Provider<Context> contextProvider;

  public UserChoiceStorageImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static UserChoiceStorageImpl_Factory create(Provider<Context> contextProvider) {
    return new UserChoiceStorageImpl_Factory(contextProvider);
  }

  /**
   * Static route for callers that already hold a Context and do not need the provider.
   */
  public static UserChoiceStorageImpl newInstance(Context context) {
    return new UserChoiceStorageImpl(context);
  }

  @Override
  public UserChoiceStorageImpl get() {
    return newInstance(contextProvider.get());
  }
}
