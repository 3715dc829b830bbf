/*
 * Combines a ContactsProvider and a CoroutineDispatcherProvider into a new ContentProvidersImpl;
 * get() resolves both providers and hands the results to newInstance, which calls the constructor.
 */
package io.melsator.common.data.contentprovider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ContentProvidersImpl_Factory implements Factory<ContentProvidersImpl> {
  private final Provider<ContactsProvider> contactsProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  public ContentProvidersImpl_Factory(Provider<ContactsProvider> contactsProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    this.contactsProvider = contactsProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public ContentProvidersImpl get() {
    // Java evaluates arguments left to right, so the contacts provider is resolved before the
    // dispatcher provider on every call, and each call yields a separate ContentProvidersImpl.
    return newInstance(contactsProvider.get(), coroutineDispatcherProvider.get());
  }

  public static ContentProvidersImpl_Factory create(Provider<ContactsProvider> contactsProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider) {
    return new ContentProvidersImpl_Factory(contactsProvider, coroutineDispatcherProvider);
  }

  // Lets a caller that already holds both values build the object without going through providers.
  public static ContentProvidersImpl newInstance(ContactsProvider contactsProvider,
      CoroutineDispatcherProvider coroutineDispatcherProvider) {
    return new ContentProvidersImpl(contactsProvider, coroutineDispatcherProvider);
  }
}
