/*
 * Builds an InviteUseCase from six providers: SDK settings, the user Session, an
 * EventSessionProvider, the messaging and Tinode contact repositories, and a dispatcher provider.
 * The constructor and create() both just store the providers. get() resolves all six and hands
 * them to newInstance, the only place here that calls the InviteUseCase constructor. Every get()
 * constructs a new use case; any sharing of the settings, session or repositories is decided by
 * how the supplied providers behave.
 */
package io.melsator.sdk.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.EventSessionProvider;
import io.melsator.common.session.Session;
import io.melsator.sdk.repository.messaging.MessagingRepo;
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InviteUseCase_Factory implements Factory<InviteUseCase> {
  private final Provider<SdkSettingsRepo> sdkSettingsRepoProvider;

  // Both a Session and an EventSessionProvider are injected, each through its own provider, and
  // each fills its own constructor argument.
  private final Provider<Session> sessionProvider;

  private final Provider<EventSessionProvider> eventSessionProviderProvider;

  private final Provider<MessagingRepo> messagingRepoProvider;

  private final Provider<TinodeContactRepo> tinodeContactRepoProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProviderProvider;

  public InviteUseCase_Factory(
      Provider<SdkSettingsRepo> sdkSettingsRepoProvider,
      Provider<Session> sessionProvider,
      Provider<EventSessionProvider> eventSessionProviderProvider,
      Provider<MessagingRepo> messagingRepoProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProviderProvider) {
    this.sdkSettingsRepoProvider = sdkSettingsRepoProvider;
    this.sessionProvider = sessionProvider;
    this.eventSessionProviderProvider = eventSessionProviderProvider;
    this.messagingRepoProvider = messagingRepoProvider;
    this.tinodeContactRepoProvider = tinodeContactRepoProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public InviteUseCase get() {
    // Providers are resolved left to right: settings, session, event session, messaging repo,
    // contact repo, dispatcher. If an earlier one throws, the later ones are never called and no
    // use case is built.
    return newInstance(sdkSettingsRepoProvider.get(), sessionProvider.get(), eventSessionProviderProvider.get(), messagingRepoProvider.get(), tinodeContactRepoProvider.get(), dispatcherProviderProvider.get());
  }

  // Static counterpart of the constructor: it takes the same six providers in the same order and
  // resolves none of them.
  public static InviteUseCase_Factory create(
      Provider<SdkSettingsRepo> sdkSettingsRepoProvider,
      Provider<Session> sessionProvider,
      Provider<EventSessionProvider> eventSessionProviderProvider,
      Provider<MessagingRepo> messagingRepoProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProviderProvider) {
    return new InviteUseCase_Factory(sdkSettingsRepoProvider, sessionProvider, eventSessionProviderProvider, messagingRepoProvider, tinodeContactRepoProvider, dispatcherProviderProvider);
  }

  // Takes values that are already resolved, so a caller holding the six dependencies can build the
  // use case without any Provider; the values are passed straight through in the order received.
  public static InviteUseCase newInstance(
      SdkSettingsRepo sdkSettingsRepo,
      Session session,
      EventSessionProvider eventSessionProvider,
      MessagingRepo messagingRepo,
      TinodeContactRepo tinodeContactRepo,
      CoroutineDispatcherProvider dispatcherProvider) {
    return new InviteUseCase(sdkSettingsRepo, session, eventSessionProvider, messagingRepo, tinodeContactRepo, dispatcherProvider);
  }
}
