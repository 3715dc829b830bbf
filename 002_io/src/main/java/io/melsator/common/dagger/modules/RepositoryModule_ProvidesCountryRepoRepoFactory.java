/*
 * Exposes a CountryRepo: get pulls a CountryRepoImpl from countryRepoImplProvider and passes it to
 * RepositoryModule.providesCountryRepoRepo, returning the module's value as the interface type.
 * The static helper follows the same route for callers that already hold the module and the
 * implementation, without going through a Provider.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.country.CountryRepo;
import io.melsator.sdk.repository.country.CountryRepoImpl;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvidesCountryRepoRepoFactory implements Factory<CountryRepo> {
  private final RepositoryModule module;

  /**
   * The implementation is held behind a Provider, so it is not requested until get is called.
   */
  private final Provider<CountryRepoImpl> countryRepoImplProvider;

  public RepositoryModule_ProvidesCountryRepoRepoFactory(RepositoryModule module,
      Provider<CountryRepoImpl> countryRepoImplProvider) {
    this.module = module;
    this.countryRepoImplProvider = countryRepoImplProvider;
  }

  @Override
  public CountryRepo get() {
    // Each call resolves the implementation afresh, and this factory caches no repo between calls.
    return providesCountryRepoRepo(module, countryRepoImplProvider.get());
  }

  public static RepositoryModule_ProvidesCountryRepoRepoFactory create(RepositoryModule module,
      Provider<CountryRepoImpl> countryRepoImplProvider) {
    return new RepositoryModule_ProvidesCountryRepoRepoFactory(module, countryRepoImplProvider);
  }

  public static CountryRepo providesCountryRepoRepo(RepositoryModule instance,
      CountryRepoImpl countryRepoImpl) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // consumers never receive a null CountryRepo.
    return Preconditions.checkNotNullFromProvides(instance.providesCountryRepoRepo(countryRepoImpl));
  }
}
