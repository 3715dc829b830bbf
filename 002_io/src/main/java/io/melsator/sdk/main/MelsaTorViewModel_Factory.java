package io.melsator.sdk.main;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.eventbus.SLREventBus;
import io.melsator.common.routes.OverlayRoutesProvider;
import io.melsator.common.session.EventSessionProvider;
import io.melsator.common.session.PromoSession;
import io.melsator.common.session.Session;
import io.melsator.common.utils.RingtonePlayer;
import io.melsator.sdk.repository.advertising.AdvertisingRepo;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.auth.AuthInterceptor;
import io.melsator.sdk.repository.auth.AuthRepo;
import io.melsator.sdk.repository.customsettings.CustomSettingsRepo;
import io.melsator.sdk.repository.notifications.NotificationRepo;
import io.melsator.sdk.repository.predictions.PredictionsRepo;
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;
import io.melsator.sdk.usecases.ChatInviteUseCase;
import io.melsator.sdk.usecases.NetworkConnectionUseCase;
import io.melsator.sdk.usecases.PresenceUseCase;
import io.melsator.sdk.usecases.SyncContactsUseCase;
import io.melsator.sdk.usecases.SyncTopicsUseCase;
import io.melsator.sdk.usecases.TwitterUseCase;
import io.melsator.sdk.usecases.WatchPartyUseCase;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MelsaTorViewModel_Factory implements Factory<MelsaTorViewModel> {
  private final Provider<SdkSettingsRepo> sdkSettingsRepoProvider;

  private final Provider<NotificationRepo> notificationsRepoProvider;

  private final Provider<AdvertisingRepo> advertisingRepoProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<PromoSession> promoSessionProvider;

  private final Provider<RingtonePlayer> ringtonePlayerProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<CustomSettingsRepo> customRepoProvider;

  private final Provider<SyncContactsUseCase> syncContactsUseCaseProvider;

  private final Provider<PresenceUseCase> presenceUseCaseProvider;

  private final Provider<SyncTopicsUseCase> syncTopicsUseCaseProvider;

  private final Provider<TwitterUseCase> twitterUseCaseProvider;

  private final Provider<WatchPartyUseCase> watchPartyUseCaseProvider;

  private final Provider<ChatInviteUseCase> chatInviteUseCaseProvider;

  private final Provider<NetworkConnectionUseCase> networkConnectionUseCaseProvider;

  private final Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider;

  private final Provider<EventSessionProvider> eventSessionProvider;

  private final Provider<OverlayRoutesProvider> overlayRoutesProvider;

  private final Provider<TinodeContactRepo> tinodeRepoProvider;

  private final Provider<PredictionsRepo> predictionsRepoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SLREventBus> eventBusProvider;

  // Only stores the providers, so building the factory has no side effects and needs none of the
  // dependencies to exist yet. The parameter order matches create and newInstance.
  public MelsaTorViewModel_Factory(Provider<SdkSettingsRepo> sdkSettingsRepoProvider,
      Provider<NotificationRepo> notificationsRepoProvider,
      Provider<AdvertisingRepo> advertisingRepoProvider, Provider<AuthRepo> authRepoProvider,
      Provider<AuthInterceptor> authInterceptorProvider, Provider<Session> sessionProvider,
      Provider<PromoSession> promoSessionProvider,
      Provider<RingtonePlayer> ringtonePlayerProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider, Provider<CustomSettingsRepo> customRepoProvider,
      Provider<SyncContactsUseCase> syncContactsUseCaseProvider,
      Provider<PresenceUseCase> presenceUseCaseProvider,
      Provider<SyncTopicsUseCase> syncTopicsUseCaseProvider,
      Provider<TwitterUseCase> twitterUseCaseProvider,
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider,
      Provider<ChatInviteUseCase> chatInviteUseCaseProvider,
      Provider<NetworkConnectionUseCase> networkConnectionUseCaseProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<EventSessionProvider> eventSessionProvider,
      Provider<OverlayRoutesProvider> overlayRoutesProvider,
      Provider<TinodeContactRepo> tinodeRepoProvider,
      Provider<PredictionsRepo> predictionsRepoProvider, Provider<Context> contextProvider,
      Provider<SLREventBus> eventBusProvider) {
    this.sdkSettingsRepoProvider = sdkSettingsRepoProvider;
    this.notificationsRepoProvider = notificationsRepoProvider;
    this.advertisingRepoProvider = advertisingRepoProvider;
    this.authRepoProvider = authRepoProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.sessionProvider = sessionProvider;
    this.promoSessionProvider = promoSessionProvider;
    this.ringtonePlayerProvider = ringtonePlayerProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.customRepoProvider = customRepoProvider;
    this.syncContactsUseCaseProvider = syncContactsUseCaseProvider;
    this.presenceUseCaseProvider = presenceUseCaseProvider;
    this.syncTopicsUseCaseProvider = syncTopicsUseCaseProvider;
    this.twitterUseCaseProvider = twitterUseCaseProvider;
    this.watchPartyUseCaseProvider = watchPartyUseCaseProvider;
    this.chatInviteUseCaseProvider = chatInviteUseCaseProvider;
    this.networkConnectionUseCaseProvider = networkConnectionUseCaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.eventSessionProvider = eventSessionProvider;
    this.overlayRoutesProvider = overlayRoutesProvider;
    this.tinodeRepoProvider = tinodeRepoProvider;
    this.predictionsRepoProvider = predictionsRepoProvider;
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public MelsaTorViewModel get() {
    // Each call resolves all 24 providers in this order and returns a new MelsaTorViewModel.
    // Whether repositories, use cases and the event bus are shared between view models depends on
    // how each is bound, not on this factory. If any get() throws, the providers after it are not
    // resolved and no view model is built.
    return newInstance(sdkSettingsRepoProvider.get(), notificationsRepoProvider.get(), advertisingRepoProvider.get(), authRepoProvider.get(), authInterceptorProvider.get(), sessionProvider.get(), promoSessionProvider.get(), ringtonePlayerProvider.get(), analyticsRepoProvider.get(), customRepoProvider.get(), syncContactsUseCaseProvider.get(), presenceUseCaseProvider.get(), syncTopicsUseCaseProvider.get(), twitterUseCaseProvider.get(), watchPartyUseCaseProvider.get(), chatInviteUseCaseProvider.get(), networkConnectionUseCaseProvider.get(), coroutineDispatcherProvider.get(), eventSessionProvider.get(), overlayRoutesProvider.get(), tinodeRepoProvider.get(), predictionsRepoProvider.get(), contextProvider.get(), eventBusProvider.get());
  }

  public static MelsaTorViewModel_Factory create(
      Provider<SdkSettingsRepo> sdkSettingsRepoProvider,
      Provider<NotificationRepo> notificationsRepoProvider,
      Provider<AdvertisingRepo> advertisingRepoProvider, Provider<AuthRepo> authRepoProvider,
      Provider<AuthInterceptor> authInterceptorProvider, Provider<Session> sessionProvider,
      Provider<PromoSession> promoSessionProvider,
      Provider<RingtonePlayer> ringtonePlayerProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider, Provider<CustomSettingsRepo> customRepoProvider,
      Provider<SyncContactsUseCase> syncContactsUseCaseProvider,
      Provider<PresenceUseCase> presenceUseCaseProvider,
      Provider<SyncTopicsUseCase> syncTopicsUseCaseProvider,
      Provider<TwitterUseCase> twitterUseCaseProvider,
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider,
      Provider<ChatInviteUseCase> chatInviteUseCaseProvider,
      Provider<NetworkConnectionUseCase> networkConnectionUseCaseProvider,
      Provider<CoroutineDispatcherProvider> coroutineDispatcherProvider,
      Provider<EventSessionProvider> eventSessionProvider,
      Provider<OverlayRoutesProvider> overlayRoutesProvider,
      Provider<TinodeContactRepo> tinodeRepoProvider,
      Provider<PredictionsRepo> predictionsRepoProvider, Provider<Context> contextProvider,
      Provider<SLREventBus> eventBusProvider) {
    // Static entry point equivalent to the constructor. Like the constructor, it resolves nothing.
    return new MelsaTorViewModel_Factory(sdkSettingsRepoProvider, notificationsRepoProvider, advertisingRepoProvider, authRepoProvider, authInterceptorProvider, sessionProvider, promoSessionProvider, ringtonePlayerProvider, analyticsRepoProvider, customRepoProvider, syncContactsUseCaseProvider, presenceUseCaseProvider, syncTopicsUseCaseProvider, twitterUseCaseProvider, watchPartyUseCaseProvider, chatInviteUseCaseProvider, networkConnectionUseCaseProvider, coroutineDispatcherProvider, eventSessionProvider, overlayRoutesProvider, tinodeRepoProvider, predictionsRepoProvider, contextProvider, eventBusProvider);
  }

  // Builds a view model directly from already-resolved instances, bypassing the providers. A
  // caller that holds its own instances can use it without constructing the factory.
  public static MelsaTorViewModel newInstance(SdkSettingsRepo sdkSettingsRepo,
      NotificationRepo notificationsRepo, AdvertisingRepo advertisingRepo, AuthRepo authRepo,
      AuthInterceptor authInterceptor, Session session, PromoSession promoSession,
      RingtonePlayer ringtonePlayer, AnalyticsRepo analyticsRepo, CustomSettingsRepo customRepo,
      SyncContactsUseCase syncContactsUseCase, PresenceUseCase presenceUseCase,
      SyncTopicsUseCase syncTopicsUseCase, TwitterUseCase twitterUseCase,
      WatchPartyUseCase watchPartyUseCase, ChatInviteUseCase chatInviteUseCase,
      NetworkConnectionUseCase networkConnectionUseCase,
      CoroutineDispatcherProvider coroutineDispatcherProvider,
      EventSessionProvider eventSessionProvider, OverlayRoutesProvider overlayRoutesProvider,
      TinodeContactRepo tinodeRepo, PredictionsRepo predictionsRepo, Context context,
      SLREventBus eventBus) {
    // Arguments are passed by position and must match the MelsaTorViewModel constructor
    // parameter order exactly. The same 24-item order is repeated in the fields, the constructor,
    // create and get(), so adding, removing or moving a dependency means changing all five places
    // together.
    return new MelsaTorViewModel(sdkSettingsRepo, notificationsRepo, advertisingRepo, authRepo, authInterceptor, session, promoSession, ringtonePlayer, analyticsRepo, customRepo, syncContactsUseCase, presenceUseCase, syncTopicsUseCase, twitterUseCase, watchPartyUseCase, chatInviteUseCase, networkConnectionUseCase, coroutineDispatcherProvider, eventSessionProvider, overlayRoutesProvider, tinodeRepo, predictionsRepo, context, eventBus);
  }
}
