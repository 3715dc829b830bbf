/*
 * Fills a MainNavHostFragment's CustomSettingsRepo field through Dagger's MembersInjector, holding
 * a provider and asking it for a repository on each injection.
 */
package io.melsator.sdk.main;

import dagger.MembersInjector;

import io.melsator.sdk.repository.customsettings.CustomSettingsRepo;

import javax.inject.Provider;

public final class MainNavHostFragment_MembersInjector implements MembersInjector<MainNavHostFragment> {
  private final Provider<CustomSettingsRepo> customRepositoryProvider;

  public MainNavHostFragment_MembersInjector(Provider<CustomSettingsRepo> customRepositoryProvider) {
    this.customRepositoryProvider = customRepositoryProvider;
  }

  public static MembersInjector<MainNavHostFragment> create(
      Provider<CustomSettingsRepo> customRepositoryProvider) {
    return new MainNavHostFragment_MembersInjector(customRepositoryProvider);
  }

  @Override
  public void injectMembers(MainNavHostFragment instance) {
    // A new get() call runs for every injected fragment, so whether fragments share one repository
    // depends on the provider's scope.
    injectCustomRepository(instance, customRepositoryProvider.get());
  }

  public static void injectCustomRepository(MainNavHostFragment instance,
      CustomSettingsRepo customRepository) {
    // The field is assigned directly, so it must be visible from this package; any earlier value
    // is overwritten.
    instance.customRepository = customRepository;
  }
}
