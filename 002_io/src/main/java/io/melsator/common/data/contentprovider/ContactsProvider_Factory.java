package io.melsator.common.data.contentprovider;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.session.Session;

import javax.inject.Provider;

/**
 * Builds a ContactsProvider from a context and a session. It holds providers rather than values,
 * so each get() resolves both again.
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

  private final Provider<Session> sessionProvider;

  public ContactsProvider_Factory(Provider<Context> contextProvider,
      Provider<Session> sessionProvider) {
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ContactsProvider get() {
    // Java evaluates arguments left to right, so the context is resolved before the session. If a
    // provider throws, nothing is constructed.
    return newInstance(contextProvider.get(), sessionProvider.get());
  }

  public static ContactsProvider_Factory create(Provider<Context> contextProvider,
      Provider<Session> sessionProvider) {
    return new ContactsProvider_Factory(contextProvider, sessionProvider);
  }

  public static ContactsProvider newInstance(Context context, Session session) {
    return new ContactsProvider(context, session);
  }
}
