/*
 * Makes TinodeContactRepo injectable. Each get() resolves TinodeContactRepoImpl from its provider
 * and passes it to RepositoryModule.providesTinodeContactRepoRepo, returning that value only if it
 * is not null.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepoImpl;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvidesTinodeContactRepoRepoFactory implements Factory<TinodeContactRepo> {
  private final RepositoryModule module;

  private final Provider<TinodeContactRepoImpl> tinodeContactRepoImplProvider;

  public RepositoryModule_ProvidesTinodeContactRepoRepoFactory(RepositoryModule module,
      Provider<TinodeContactRepoImpl> tinodeContactRepoImplProvider) {
    this.module = module;
    this.tinodeContactRepoImplProvider = tinodeContactRepoImplProvider;
  }

  /**
   * Building the factory only stores the two references; the implementation is first requested
   * when get() runs.
   */
  public static RepositoryModule_ProvidesTinodeContactRepoRepoFactory create(
      RepositoryModule module,
      Provider<TinodeContactRepoImpl> tinodeContactRepoImplProvider) {
    return new RepositoryModule_ProvidesTinodeContactRepoRepoFactory(module, tinodeContactRepoImplProvider);
  }

  public static TinodeContactRepo providesTinodeContactRepoRepo(RepositoryModule instance,
      TinodeContactRepoImpl tinodeContactRepoImpl) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, which
    // keeps null out of every TinodeContactRepo injection site fed by this factory.
    return Preconditions.checkNotNullFromProvides(instance.providesTinodeContactRepoRepo(tinodeContactRepoImpl));
  }

  @Override
  public TinodeContactRepo get() {
    return providesTinodeContactRepoRepo(module, tinodeContactRepoImplProvider.get());
  }
}
