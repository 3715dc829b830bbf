package io.melsator.sdk.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.tinode.TinodeService;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.EventSessionProvider;
import io.melsator.common.session.Session;
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;

import javax.inject.Provider;

/**
 * Builds an InviteUseCase from six providers. The factory holds only providers and creates a new
 * use case on each get().
 */
@DaggerGenerated
public final class InviteUseCase_Factory implements Factory<InviteUseCase> {
  private final Provider<SdkSettingsRepo> sdkSettingsRepoProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<EventSessionProvider> eventSessionProvider;

  private final Provider<TinodeService> tinodeProvider;

  private final Provider<TinodeContactRepo> tinodeContactRepoProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  public InviteUseCase_Factory(Provider<SdkSettingsRepo> sdkSettingsRepoProvider,
      Provider<Session> sessionProvider, Provider<EventSessionProvider> eventSessionProvider,
      Provider<TinodeService> tinodeProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    this.sdkSettingsRepoProvider = sdkSettingsRepoProvider;
    this.sessionProvider = sessionProvider;
    this.eventSessionProvider = eventSessionProvider;
    this.tinodeProvider = tinodeProvider;
    this.tinodeContactRepoProvider = tinodeContactRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public InviteUseCase get() {
    // Providers are resolved left to right: settings, session, event session, Tinode service,
    // contact repo, dispatcher. If an earlier one throws, the later ones are never called and no
    // use case is built.
    return newInstance(sdkSettingsRepoProvider.get(), sessionProvider.get(), eventSessionProvider.get(), tinodeProvider.get(), tinodeContactRepoProvider.get(), dispatcherProvider.get());
  }

  public static InviteUseCase_Factory create(Provider<SdkSettingsRepo> sdkSettingsRepoProvider,
      Provider<Session> sessionProvider, Provider<EventSessionProvider> eventSessionProvider,
      Provider<TinodeService> tinodeProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider) {
    return new InviteUseCase_Factory(sdkSettingsRepoProvider, sessionProvider, eventSessionProvider, tinodeProvider, tinodeContactRepoProvider, dispatcherProvider);
  }

  public static InviteUseCase newInstance(SdkSettingsRepo sdkSettingsRepo, Session session,
      EventSessionProvider eventSessionProvider, TinodeService tinode,
      TinodeContactRepo tinodeContactRepo, CoroutineDispatcherProvider dispatcherProvider) {
    // The same six dependencies are passed straight through in constructor order.
    return new InviteUseCase(sdkSettingsRepo, session, eventSessionProvider, tinode, tinodeContactRepo, dispatcherProvider);
  }
}
