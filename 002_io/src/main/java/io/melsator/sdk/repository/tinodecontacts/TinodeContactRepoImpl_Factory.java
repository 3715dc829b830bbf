/*
 * Builds TinodeContactRepoImpl objects for Dagger from a TinodeService supplier, a Session
 * supplier and a dispatcher supplier. The constructor and create() only capture the suppliers,
 * get() resolves them and delegates to newInstance, and newInstance calls the repo's constructor.
 * Those three steps must agree on parameter order.
 */
package io.melsator.sdk.repository.tinodecontacts;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.tinode.TinodeService;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.Session;

import javax.inject.Provider;

/**
 * Factory for TinodeContactRepoImpl, built from the Tinode service, the session and a dispatcher.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TinodeContactRepoImpl_Factory implements Factory<TinodeContactRepoImpl> {
  private final Provider<TinodeService> tinodeProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProviderProvider;

  // Stores the three suppliers as given. No dependency is obtained until get(), so no
  // TinodeService is requested when the factory itself is built.
  public TinodeContactRepoImpl_Factory(
      Provider<TinodeService> tinodeProvider,
      Provider<Session> sessionProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProviderProvider) {
    this.tinodeProvider = tinodeProvider;
    this.sessionProvider = sessionProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public TinodeContactRepoImpl get() {
    // All three providers are resolved in argument order on each call.
    return newInstance(tinodeProvider.get(), sessionProvider.get(), dispatcherProviderProvider.get());
  }

  // Returns a new factory on every call, with the suppliers passed straight to the constructor in
  // the same order.
  public static TinodeContactRepoImpl_Factory create(
      Provider<TinodeService> tinodeProvider,
      Provider<Session> sessionProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProviderProvider) {
    return new TinodeContactRepoImpl_Factory(tinodeProvider, sessionProvider, dispatcherProviderProvider);
  }

  // Usable without any provider. The parameter named tinode here receives the value that get()
  // takes from the tinodeProvider field.
  public static TinodeContactRepoImpl newInstance(
      TinodeService tinode,
      Session session,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new TinodeContactRepoImpl(tinode, session, dispatcherProvider);
  }
}
