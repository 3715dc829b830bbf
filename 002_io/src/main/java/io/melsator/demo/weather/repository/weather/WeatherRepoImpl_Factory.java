/*
 * Builds WeatherRepoImpl instances for Dagger from three providers: the database, the API
 * interface and the session. Each get() call asks every provider for a value and passes the values
 * in that order to the constructor. newInstance lets callers build a repository from values they
 * already hold.
 */
package io.melsator.demo.weather.repository.weather;

import dagger.internal.Factory;

import io.melsator.common.data.database.AppDatabase;
import io.melsator.common.data.retrofit.ApiInterface;
import io.melsator.common.session.SessionPrefImpl;

import javax.inject.Provider;

public final class WeatherRepoImpl_Factory implements Factory<WeatherRepoImpl> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<ApiInterface> apiProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  public WeatherRepoImpl_Factory(Provider<AppDatabase> databaseProvider,
      Provider<ApiInterface> apiProvider, Provider<SessionPrefImpl> sessionProvider) {
    this.databaseProvider = databaseProvider;
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public WeatherRepoImpl get() {
    // A new repository is constructed on every call; whether its dependencies are shared depends
    // on how each provider is scoped.
    return newInstance(databaseProvider.get(), apiProvider.get(), sessionProvider.get());
  }

  public static WeatherRepoImpl_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<ApiInterface> apiProvider, Provider<SessionPrefImpl> sessionProvider) {
    return new WeatherRepoImpl_Factory(databaseProvider, apiProvider, sessionProvider);
  }

  public static WeatherRepoImpl newInstance(AppDatabase database, ApiInterface api,
      SessionPrefImpl session) {
    return new WeatherRepoImpl(database, api, session);
  }
}
