/*
 * Builds SearchSuggestionRepoImpl objects. get() reads the database, API and session dependencies
 * from the stored providers and passes them to the SearchSuggestionRepoImpl constructor through
 * newInstance.
 */
package io.melsator.demo.weather.repository.searchsuggestion;

import dagger.internal.Factory;

import io.melsator.common.data.database.AppDatabase;
import io.melsator.common.data.retrofit.ApiInterface;
import io.melsator.common.session.SessionPrefImpl;

import javax.inject.Provider;

public final class SearchSuggestionRepoImpl_Factory implements Factory<SearchSuggestionRepoImpl> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<ApiInterface> apiProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  public SearchSuggestionRepoImpl_Factory(Provider<AppDatabase> databaseProvider,
      Provider<ApiInterface> apiProvider, Provider<SessionPrefImpl> sessionProvider) {
    this.databaseProvider = databaseProvider;
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SearchSuggestionRepoImpl get() {
    // There is no caching here, so each get() yields a separate repo instance. Any sharing has to
    // come from whatever wraps this factory.
    return newInstance(databaseProvider.get(), apiProvider.get(), sessionProvider.get());
  }

  public static SearchSuggestionRepoImpl_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<ApiInterface> apiProvider, Provider<SessionPrefImpl> sessionProvider) {
    return new SearchSuggestionRepoImpl_Factory(databaseProvider, apiProvider, sessionProvider);
  }

  /**
   * Usable without a factory when the three dependencies are already in hand. It passes them
   * straight to the constructor in the same order.
   */
  public static SearchSuggestionRepoImpl newInstance(AppDatabase database, ApiInterface api,
      SessionPrefImpl session) {
    return new SearchSuggestionRepoImpl(database, api, session);
  }
}
