/*
 * Creates MockRepo objects by reading an AppDatabase, an ApiInterface and a SessionPrefImpl from
 * their providers and passing them to the MockRepo constructor. get() builds a new MockRepo on
 * every call through newInstance, which can also be called directly with ready dependencies.
 */
package io.melsator.demo.weather.repository.mock;

import dagger.internal.Factory;

import io.melsator.common.data.database.AppDatabase;
import io.melsator.common.data.retrofit.ApiInterface;
import io.melsator.common.session.SessionPrefImpl;

import javax.inject.Provider;

public final class MockRepo_Factory implements Factory<MockRepo> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<ApiInterface> apiProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  public MockRepo_Factory(Provider<AppDatabase> databaseProvider,
      Provider<ApiInterface> apiProvider, Provider<SessionPrefImpl> sessionProvider) {
    this.databaseProvider = databaseProvider;
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public MockRepo get() {
    // Java evaluates the arguments left to right, so the providers are queried as database, api,
    // session. A provider that throws stops construction before the later ones are read.
    return newInstance(databaseProvider.get(), apiProvider.get(), sessionProvider.get());
  }

  public static MockRepo_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<ApiInterface> apiProvider, Provider<SessionPrefImpl> sessionProvider) {
    return new MockRepo_Factory(databaseProvider, apiProvider, sessionProvider);
  }

  public static MockRepo newInstance(AppDatabase database, ApiInterface api,
      SessionPrefImpl session) {
    return new MockRepo(database, api, session);
  }
}
