package io.melsator.sdk.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import android.content.Context;
import io.melsator.common.eventbus.SLREventBus;
import io.melsator.common.session.PromoSession;
import io.melsator.common.session.Session;
import io.melsator.common.session.WatchPartySessionProvider;
import io.melsator.sdk.overlay.OverlayStateProvider;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.customsettings.CustomSettingsRepo;
import io.melsator.sdk.repository.publicchat.PublicChatRepository;
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo;
import io.melsator.sdk.usecases.SyncContactsUseCase;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MelsaTorViewModel_Factory implements Factory<MelsaTorViewModel> {
  private final Provider<Session> sessionProvider;

  private final Provider<PromoSession> promoSessionProvider;

  private final Provider<SLREventBus> eventBusProvider;

  private final Provider<MelsaTorFeatures> featuresProvider;

  private final Provider<CustomSettingsRepo> customSettingsRepoProvider;

  private final Provider<WatchPartySessionProvider> watchPartySessionProviderProvider;

  private final Provider<SdkSettingsRepo> sdkSettingsRepoProvider;

  private final Provider<PublicChatRepository> publicChatRepoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SyncContactsUseCase> syncContactsUseCaseProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<OverlayStateProvider> overlayStateProviderProvider;

  public MelsaTorViewModel_Factory(
      Provider<Session> sessionProvider,
      Provider<PromoSession> promoSessionProvider,
      Provider<SLREventBus> eventBusProvider,
      Provider<MelsaTorFeatures> featuresProvider,
      Provider<CustomSettingsRepo> customSettingsRepoProvider,
      Provider<WatchPartySessionProvider> watchPartySessionProviderProvider,
      Provider<SdkSettingsRepo> sdkSettingsRepoProvider,
      Provider<PublicChatRepository> publicChatRepoProvider,
      Provider<Context> contextProvider,
      Provider<SyncContactsUseCase> syncContactsUseCaseProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<OverlayStateProvider> overlayStateProviderProvider) {
    this.sessionProvider = sessionProvider;
    this.promoSessionProvider = promoSessionProvider;
    this.eventBusProvider = eventBusProvider;
    this.featuresProvider = featuresProvider;
    this.customSettingsRepoProvider = customSettingsRepoProvider;
    this.watchPartySessionProviderProvider = watchPartySessionProviderProvider;
    this.sdkSettingsRepoProvider = sdkSettingsRepoProvider;
    this.publicChatRepoProvider = publicChatRepoProvider;
    this.contextProvider = contextProvider;
    this.syncContactsUseCaseProvider = syncContactsUseCaseProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.overlayStateProviderProvider = overlayStateProviderProvider;
  }

  @Override
  public MelsaTorViewModel get() {
    // Each call resolves all twelve providers in this order and returns a new MelsaTorViewModel.
    // Whether the session, repositories and the event bus are shared between view models depends on
    // how each is bound, not on this factory. If any get() throws, the providers after it are not
    // resolved and no view model is built.
    return newInstance(sessionProvider.get(), promoSessionProvider.get(), eventBusProvider.get(), featuresProvider.get(), customSettingsRepoProvider.get(), watchPartySessionProviderProvider.get(), sdkSettingsRepoProvider.get(), publicChatRepoProvider.get(), contextProvider.get(), syncContactsUseCaseProvider.get(), analyticsRepoProvider.get(), overlayStateProviderProvider.get());
  }

  public static MelsaTorViewModel_Factory create(
      Provider<Session> sessionProvider,
      Provider<PromoSession> promoSessionProvider,
      Provider<SLREventBus> eventBusProvider,
      Provider<MelsaTorFeatures> featuresProvider,
      Provider<CustomSettingsRepo> customSettingsRepoProvider,
      Provider<WatchPartySessionProvider> watchPartySessionProviderProvider,
      Provider<SdkSettingsRepo> sdkSettingsRepoProvider,
      Provider<PublicChatRepository> publicChatRepoProvider,
      Provider<Context> contextProvider,
      Provider<SyncContactsUseCase> syncContactsUseCaseProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<OverlayStateProvider> overlayStateProviderProvider) {
    return new MelsaTorViewModel_Factory(sessionProvider, promoSessionProvider, eventBusProvider, featuresProvider, customSettingsRepoProvider, watchPartySessionProviderProvider, sdkSettingsRepoProvider, publicChatRepoProvider, contextProvider, syncContactsUseCaseProvider, analyticsRepoProvider, overlayStateProviderProvider);
  }

  /**
   * Builds a view model directly from already-resolved instances, bypassing the providers.
   * Arguments are passed by position and must match the MelsaTorViewModel constructor parameter
   * order exactly.
   */
  public static MelsaTorViewModel newInstance(
      Session session,
      PromoSession promoSession,
      SLREventBus eventBus,
      MelsaTorFeatures features,
      CustomSettingsRepo customSettingsRepo,
      WatchPartySessionProvider watchPartySessionProvider,
      SdkSettingsRepo sdkSettingsRepo,
      PublicChatRepository publicChatRepo,
      Context context,
      SyncContactsUseCase syncContactsUseCase,
      AnalyticsRepo analyticsRepo,
      OverlayStateProvider overlayStateProvider) {
    return new MelsaTorViewModel(session, promoSession, eventBus, features, customSettingsRepo, watchPartySessionProvider, sdkSettingsRepo, publicChatRepo, context, syncContactsUseCase, analyticsRepo, overlayStateProvider);
  }
}
