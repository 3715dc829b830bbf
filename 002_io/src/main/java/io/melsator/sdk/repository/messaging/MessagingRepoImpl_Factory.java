/*
 * Builds MessagingRepoImpl objects for Dagger from three providers: one for a TinodeService, one
 * for a Session and one for a coroutine dispatcher provider. create and the constructor only store
 * the providers, so building the factory resolves nothing. get resolves them and passes them to
 * newInstance, which calls the constructor and can also be used with dependencies the caller
 * already has.
 */
package io.melsator.sdk.repository.messaging;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.tinode.TinodeService;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.Session;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MessagingRepoImpl_Factory implements Factory<MessagingRepoImpl> {
  private final Provider<TinodeService> tinodeProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProviderProvider;

  // None of the providers is called here, so the factory can exist before any session or Tinode
  // service has been provided.
  public MessagingRepoImpl_Factory(
      Provider<TinodeService> tinodeProvider,
      Provider<Session> sessionProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProviderProvider) {
    this.tinodeProvider = tinodeProvider;
    this.sessionProvider = sessionProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public MessagingRepoImpl get() {
    // The three providers are resolved in order, and each call builds a fresh MessagingRepoImpl. The
    // session and Tinode service match those given to other repositories only when their
    // providers return the same instance.
    return newInstance(tinodeProvider.get(), sessionProvider.get(), dispatcherProviderProvider.get());
  }

  public static MessagingRepoImpl_Factory create(
      Provider<TinodeService> tinodeProvider,
      Provider<Session> sessionProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProviderProvider) {
    return new MessagingRepoImpl_Factory(tinodeProvider, sessionProvider, dispatcherProviderProvider);
  }

  // Takes the three dependencies in the order get resolves them: Tinode service, then session,
  // then dispatcher provider. This path does no provider lookup.
  public static MessagingRepoImpl newInstance(
      TinodeService tinode,
      Session session,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new MessagingRepoImpl(tinode, session, dispatcherProvider);
  }
}
