/*
 * Supplies PhoneContactRepoImpl instances to Dagger by pairing a ContactsProvider supplier with a
 * dispatcher supplier. get() resolves both, in that order, and passes them to newInstance.
 */
package io.melsator.sdk.repository.phonecontact;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;

import javax.inject.Provider;

/**
 * Factory for PhoneContactRepoImpl, which reads the phone's contacts through a ContactsProvider.
 */
@DaggerGenerated
@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PhoneContactRepoImpl_Factory implements Factory<PhoneContactRepoImpl> {
  private final Provider<ContactsProvider> contactsProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  // Keeps both suppliers unresolved until get() runs.
  public PhoneContactRepoImpl_Factory(Provider<ContactsProvider> contactsProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.contactsProvider = contactsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PhoneContactRepoImpl get() {
    // A new PhoneContactRepoImpl is constructed on every call, and this factory keeps no cached
    // instance. Whether the ContactsProvider passed in is shared between calls is up to
    // contactsProvider.
    return newInstance(contactsProvider.get(), dispatcherProvider.get());
  }

  public static PhoneContactRepoImpl_Factory create(Provider<ContactsProvider> contactsProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new PhoneContactRepoImpl_Factory(contactsProvider, dispatcherProvider);
  }

  // Static route that skips the providers. Its argument order must match PhoneContactRepoImpl's
  // constructor, and get() relies on the same order.
  public static PhoneContactRepoImpl newInstance(ContactsProvider contactsProvider,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new PhoneContactRepoImpl(contactsProvider, dispatcherProvider);
  }
}
