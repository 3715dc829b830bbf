/*
 * Wraps a Context provider so that ContactsProvider objects can be built on demand, either through
 * get() or directly from a Context via newInstance.
 */
package io.melsator.common.data.contentprovider;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.sdk.repository.phonecontact.ContactsProvider;

import javax.inject.Provider;

/**
 * Builds a ContactsProvider from a context. It holds a provider rather than a value, so each get()
 * resolves it again.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ContactsProvider_Factory implements Factory<ContactsProvider> {
  private final Provider<Context> contextProvider;

  public ContactsProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactsProvider get() {
    return newInstance(contextProvider.get());
  }

  // Returns a new factory on every call, and stores the provider without resolving it.
  public static ContactsProvider_Factory create(Provider<Context> contextProvider) {
    return new ContactsProvider_Factory(contextProvider);
  }

  // Builds the object straight from a Context already in hand, skipping the provider; get()
  // delegates here, so both paths construct it the same way.
  public static ContactsProvider newInstance(Context context) {
    return new ContactsProvider(context);
  }
}
