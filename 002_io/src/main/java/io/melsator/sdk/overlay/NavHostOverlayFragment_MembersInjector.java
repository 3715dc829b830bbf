/*
 * Sets the customRepository field of a NavHostOverlayFragment that already exists. injectMembers
 * resolves the stored provider and delegates to the static injectCustomRepository, which writes
 * the field directly.
 */
package io.melsator.sdk.overlay;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import io.melsator.sdk.repository.customsettings.CustomSettingsRepo;

import javax.inject.Provider;

@DaggerGenerated
public final class NavHostOverlayFragment_MembersInjector implements MembersInjector<NavHostOverlayFragment> {
  private final Provider<CustomSettingsRepo> customRepositoryProvider;

  public NavHostOverlayFragment_MembersInjector(
      Provider<CustomSettingsRepo> customRepositoryProvider) {
    this.customRepositoryProvider = customRepositoryProvider;
  }

  public static MembersInjector<NavHostOverlayFragment> create(
      Provider<CustomSettingsRepo> customRepositoryProvider) {
    return new NavHostOverlayFragment_MembersInjector(customRepositoryProvider);
  }

  @Override
  public void injectMembers(NavHostOverlayFragment instance) {
    // The provider is asked again on every call, so injecting the same fragment twice reassigns
    // the field.
    injectCustomRepository(instance, customRepositoryProvider.get());
  }

  @InjectedFieldSignature("io.melsator.sdk.overlay.NavHostOverlayFragment.customRepository")
  public static void injectCustomRepository(NavHostOverlayFragment instance,
      CustomSettingsRepo customRepository) {
    // Direct assignment needs the field to be non-private and visible from this package. The
    // annotation above names the field that is written.
    instance.customRepository = customRepository;
  }
}
