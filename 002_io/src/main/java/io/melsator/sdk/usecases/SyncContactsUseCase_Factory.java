/*
 * Supplies SyncContactsUseCase instances to Dagger from five providers that are fixed when the
 * factory is constructed. Each get() call asks every provider for a value at that moment and
 * passes the values to newInstance, which calls the use case constructor. Nothing is cached here,
 * so every get() returns a separate use case. Whether the five dependencies are shared between
 * those use cases depends on how their own providers are scoped. The static create and newInstance
 * methods build the factory or the use case without calling a constructor directly.
 */
package io.melsator.sdk.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.contentprovider.ContentProviders;
import io.melsator.common.data.tinode.TinodeService;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.sdk.repository.phonecontact.PhoneContactRepo;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SyncContactsUseCase_Factory implements Factory<SyncContactsUseCase> {
  private final Provider<PhoneContactRepo> phoneContactsRepoProvider;

  private final Provider<ContentProviders> contentProvidersProvider;

  private final Provider<TinodeContactRepo> tinodeContactRepoProvider;

  private final Provider<TinodeService> tinodeProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  public SyncContactsUseCase_Factory(Provider<PhoneContactRepo> phoneContactsRepoProvider,
      Provider<ContentProviders> contentProvidersProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider,
      Provider<TinodeService> tinodeProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    // Providers are stored without a null check, so a null provider only fails later, when get()
    // calls it.
    this.phoneContactsRepoProvider = phoneContactsRepoProvider;
    this.contentProvidersProvider = contentProvidersProvider;
    this.tinodeContactRepoProvider = tinodeContactRepoProvider;
    this.tinodeProvider = tinodeProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public SyncContactsUseCase get() {
    // Java evaluates these arguments left to right, so the phone contacts provider is queried
    // first and the dispatcher provider last. If any provider throws, the later ones are not
    // queried and no use case is built.
    return newInstance(phoneContactsRepoProvider.get(), contentProvidersProvider.get(), tinodeContactRepoProvider.get(), tinodeProvider.get(), coroutineDispatcherProvider.get());
  }

  public static SyncContactsUseCase_Factory create(
      Provider<PhoneContactRepo> phoneContactsRepoProvider,
      Provider<ContentProviders> contentProvidersProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider,
      Provider<TinodeService> tinodeProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    return new SyncContactsUseCase_Factory(phoneContactsRepoProvider, contentProvidersProvider, tinodeContactRepoProvider, tinodeProvider, coroutineDispatcherProvider);
  }

  public static SyncContactsUseCase newInstance(PhoneContactRepo phoneContactsRepo,
      ContentProviders contentProviders, TinodeContactRepo tinodeContactRepo,
      TinodeService tinode, CoroutineDispatcherProvider coroutineDispatcherProvider) {
    return new SyncContactsUseCase(phoneContactsRepo, contentProviders, tinodeContactRepo, tinode, coroutineDispatcherProvider);
  }
}
