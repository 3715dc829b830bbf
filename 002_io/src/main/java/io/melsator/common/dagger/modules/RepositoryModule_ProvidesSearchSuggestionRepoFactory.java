/*
 * Provides the SearchSuggestionRepo binding. On each get() it asks its provider for a
 * SearchSuggestionRepoImpl and hands it to RepositoryModule.providesSearchSuggestionRepo. The
 * module and provider are fixed at construction. The static method lets the same module call run
 * with an impl that has already been built.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.demo.weather.repository.searchsuggestion.SearchSuggestionRepo;
import io.melsator.demo.weather.repository.searchsuggestion.SearchSuggestionRepoImpl;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesSearchSuggestionRepoFactory implements Factory<SearchSuggestionRepo> {
  private final RepositoryModule module;

  /**
   * This provider is read once per get(). Whether the impl is fresh or shared depends on how that
   * provider is bound.
   */
  private final Provider<SearchSuggestionRepoImpl> searchSuggestionRepoImplProvider;

  public RepositoryModule_ProvidesSearchSuggestionRepoFactory(RepositoryModule module,
      Provider<SearchSuggestionRepoImpl> searchSuggestionRepoImplProvider) {
    this.module = module;
    this.searchSuggestionRepoImplProvider = searchSuggestionRepoImplProvider;
  }

  @Override
  public SearchSuggestionRepo get() {
    return providesSearchSuggestionRepo(module, searchSuggestionRepoImplProvider.get());
  }

  public static RepositoryModule_ProvidesSearchSuggestionRepoFactory create(RepositoryModule module,
      Provider<SearchSuggestionRepoImpl> searchSuggestionRepoImplProvider) {
    return new RepositoryModule_ProvidesSearchSuggestionRepoFactory(module, searchSuggestionRepoImplProvider);
  }

  public static SearchSuggestionRepo providesSearchSuggestionRepo(RepositoryModule instance,
      SearchSuggestionRepoImpl searchSuggestionRepoImpl) {
    // A null from the module fails here with a NullPointerException instead of surfacing later
    // where the repo is used.
    return Preconditions.checkNotNull(instance.providesSearchSuggestionRepo(searchSuggestionRepoImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
