/*
 * Makes PhoneContactRepo injectable. On each get() it pulls a PhoneContactRepoImpl from the stored
 * provider, hands it to RepositoryModule.providesPhoneContactRepo and returns the module's answer
 * after a null check.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.sdk.repository.phonecontact.PhoneContactRepo;
import io.melsator.sdk.repository.phonecontact.PhoneContactRepoImpl;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvidesPhoneContactRepoFactory implements Factory<PhoneContactRepo> {
  private final RepositoryModule module;

  /**
   * This provider is asked once per get() call. The module reference is kept as given and is never
   * replaced.
   */
  private final Provider<PhoneContactRepoImpl> phoneContactRepoProvider;

  public RepositoryModule_ProvidesPhoneContactRepoFactory(RepositoryModule module,
      Provider<PhoneContactRepoImpl> phoneContactRepoProvider) {
    this.module = module;
    this.phoneContactRepoProvider = phoneContactRepoProvider;
  }

  public static RepositoryModule_ProvidesPhoneContactRepoFactory create(RepositoryModule module,
      Provider<PhoneContactRepoImpl> phoneContactRepoProvider) {
    return new RepositoryModule_ProvidesPhoneContactRepoFactory(module, phoneContactRepoProvider);
  }

  public static PhoneContactRepo providesPhoneContactRepo(RepositoryModule instance,
      PhoneContactRepoImpl phoneContactRepo) {
    // A null from the module surfaces as NullPointerException at this point rather than later
    // inside a consumer.
    return Preconditions.checkNotNullFromProvides(instance.providesPhoneContactRepo(phoneContactRepo));
  }

  @Override
  public PhoneContactRepo get() {
    return providesPhoneContactRepo(module, phoneContactRepoProvider.get());
  }
}
