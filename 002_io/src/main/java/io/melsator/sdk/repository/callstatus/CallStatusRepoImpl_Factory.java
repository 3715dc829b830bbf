/*
 * Creates CallStatusRepoImpl for Dagger from an AppDatabase and a SessionPrefImpl. get() takes one
 * value from each provider, database first, and hands both to the constructor through newInstance.
 * The factory keeps no instance, so whether the repository and its dependencies are shared depends
 * on the providers it was built with.
 */
package io.melsator.sdk.repository.callstatus;

import dagger.internal.Factory;

import io.melsator.common.data.database.AppDatabase;
import io.melsator.common.session.SessionPrefImpl;

import javax.inject.Provider;

public final class CallStatusRepoImpl_Factory implements Factory<CallStatusRepoImpl> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  public CallStatusRepoImpl_Factory(Provider<AppDatabase> databaseProvider,
      Provider<SessionPrefImpl> sessionProvider) {
    this.databaseProvider = databaseProvider;
    this.sessionProvider = sessionProvider;
  }

  public static CallStatusRepoImpl_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<SessionPrefImpl> sessionProvider) {
    return new CallStatusRepoImpl_Factory(databaseProvider, sessionProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the repository without providers.
   */
  public static CallStatusRepoImpl newInstance(AppDatabase database, SessionPrefImpl session) {
    return new CallStatusRepoImpl(database, session);
  }

  @Override
  public CallStatusRepoImpl get() {
    return newInstance(databaseProvider.get(), sessionProvider.get());
  }
}
