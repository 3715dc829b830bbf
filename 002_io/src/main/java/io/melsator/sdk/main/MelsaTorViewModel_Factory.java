/*
 * Builds MelsaTorViewModel instances for a Dagger component from twenty-two dependency providers,
 * which cover sessions, the event bus, a features object, settings, chat and contact repositories,
 * sync and network use cases, and a Context. The component calls create to get a factory that only
 * stores the providers. Each get call then pulls one value from every provider and passes them to
 * newInstance, which calls the view model constructor. The factory keeps no state beyond its final
 * provider fields, and one parameter order runs through the constructor, create, get and
 * newInstance.
 */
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

import io.melsator.sdk.repository.notifications.NotificationRepo;
import io.melsator.sdk.repository.games.GamesRepo;
import io.melsator.sdk.usecases.QuestionInteractor;
import io.melsator.sdk.usecases.AdPausedUseCase;
import io.melsator.sdk.usecases.NetworkConnectionUseCase;
import io.melsator.common.data.tinode.TinodeService;
import io.melsator.sdk.usecases.SyncChatsUseCase;
import io.melsator.sdk.repository.auth.AuthRepo;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;
import io.melsator.sdk.repository.messaging.MessagingRepo;

import javax.inject.Provider;

/**
 * Adding, removing or reordering a dependency means changing the field, both parameter lists, the
 * get call and the newInstance signature together, and keeping all of them in step with the view
 * model constructor.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MelsaTorViewModel_Factory implements Factory<MelsaTorViewModel> {
  // Each field is final, assigned once by the constructor and read only by get. No provider is
  // called before get runs.
  private final Provider<Session> sessionProvider;

  // PromoSession and Session have separate providers, so each is resolved on its own, and the two
  // need not be the same object.
  private final Provider<PromoSession> promoSessionProvider;

  private final Provider<SLREventBus> eventBusProvider;

  // MelsaTorFeatures comes from this package and is injected like the rest. The factory itself
  // never reads it.
  private final Provider<MelsaTorFeatures> featuresProvider;

  private final Provider<CustomSettingsRepo> customSettingsRepoProvider;

  // The product of this Provider is a WatchPartySessionProvider object, so get on this field
  // returns that object, not a session.
  private final Provider<WatchPartySessionProvider> watchPartySessionProviderProvider;

  private final Provider<SdkSettingsRepo> sdkSettingsRepoProvider;

  private final Provider<PublicChatRepository> publicChatRepoProvider;

  // The Context is resolved on each get call like every other dependency. Which Context instance
  // arrives is fixed by its binding, not by this factory.
  private final Provider<Context> contextProvider;

  private final Provider<SyncContactsUseCase> syncContactsUseCaseProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  // As with the watch-party field, get here returns an OverlayStateProvider object, not an overlay
  // state.
  private final Provider<OverlayStateProvider> overlayStateProviderProvider;

  private final Provider<NotificationRepo> notificationRepoProvider;

  private final Provider<GamesRepo> gamesRepoProvider;

  private final Provider<QuestionInteractor> questionInteractorProvider;

  private final Provider<AdPausedUseCase> adPausedUseCaseProvider;

  private final Provider<NetworkConnectionUseCase> networkConnectionUseCaseProvider;

  private final Provider<TinodeService> tinodeServiceProvider;

  private final Provider<SyncChatsUseCase> syncChatsUseCaseProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<TinodeContactRepo> tinodeContactRepoProvider;

  // This provider is last in every parameter list. A dependency added after it must go at the end
  // of all the lists and of the view model constructor too.
  private final Provider<MessagingRepo> messagingRepoProvider;

  // Only stores the providers. None is invoked or null-checked, so a null provider surfaces as a
  // NullPointerException the first time get reaches it.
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
      Provider<OverlayStateProvider> overlayStateProviderProvider,
      Provider<NotificationRepo> notificationRepoProvider,
      Provider<GamesRepo> gamesRepoProvider,
      Provider<QuestionInteractor> questionInteractorProvider,
      Provider<AdPausedUseCase> adPausedUseCaseProvider,
      Provider<NetworkConnectionUseCase> networkConnectionUseCaseProvider,
      Provider<TinodeService> tinodeServiceProvider,
      Provider<SyncChatsUseCase> syncChatsUseCaseProvider,
      Provider<AuthRepo> authRepoProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider,
      Provider<MessagingRepo> messagingRepoProvider) {
    // Assignments go by name, so their order here has no effect. Only the parameter order matters
    // to callers.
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
    this.notificationRepoProvider = notificationRepoProvider;
    this.gamesRepoProvider = gamesRepoProvider;
    this.questionInteractorProvider = questionInteractorProvider;
    this.adPausedUseCaseProvider = adPausedUseCaseProvider;
    this.networkConnectionUseCaseProvider = networkConnectionUseCaseProvider;
    this.tinodeServiceProvider = tinodeServiceProvider;
    this.syncChatsUseCaseProvider = syncChatsUseCaseProvider;
    this.authRepoProvider = authRepoProvider;
    this.tinodeContactRepoProvider = tinodeContactRepoProvider;
    this.messagingRepoProvider = messagingRepoProvider;
  }

  // Implements the Factory method that the component calls each time it needs a MelsaTorViewModel.
  // The factory reuses nothing from an earlier call.
  @Override
  public MelsaTorViewModel get() {
    // Each call resolves all twenty-two providers in this order and returns a new MelsaTorViewModel.
    // Whether the session, repositories and the event bus are shared between view models depends on
    // how each is bound, not on this factory. If any get() throws, the providers after it are not
    // resolved and no view model is built.
    return newInstance(sessionProvider.get(), promoSessionProvider.get(), eventBusProvider.get(), featuresProvider.get(), customSettingsRepoProvider.get(), watchPartySessionProviderProvider.get(), sdkSettingsRepoProvider.get(), publicChatRepoProvider.get(), contextProvider.get(), syncContactsUseCaseProvider.get(), analyticsRepoProvider.get(), overlayStateProviderProvider.get(), notificationRepoProvider.get(), gamesRepoProvider.get(), questionInteractorProvider.get(), adPausedUseCaseProvider.get(), networkConnectionUseCaseProvider.get(), tinodeServiceProvider.get(), syncChatsUseCaseProvider.get(), authRepoProvider.get(), tinodeContactRepoProvider.get(), messagingRepoProvider.get());
  }

  // Static equivalent of the constructor, with the same parameter list. It adds no validation or
  // caching, so two create calls give two independent factories over the same providers.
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
      Provider<OverlayStateProvider> overlayStateProviderProvider,
      Provider<NotificationRepo> notificationRepoProvider,
      Provider<GamesRepo> gamesRepoProvider,
      Provider<QuestionInteractor> questionInteractorProvider,
      Provider<AdPausedUseCase> adPausedUseCaseProvider,
      Provider<NetworkConnectionUseCase> networkConnectionUseCaseProvider,
      Provider<TinodeService> tinodeServiceProvider,
      Provider<SyncChatsUseCase> syncChatsUseCaseProvider,
      Provider<AuthRepo> authRepoProvider,
      Provider<TinodeContactRepo> tinodeContactRepoProvider,
      Provider<MessagingRepo> messagingRepoProvider) {
    // Providers are passed by position, so this list must follow the constructor's parameter
    // order. Each parameter is a Provider of a different type, and Java generics are invariant, so
    // a swapped pair fails to compile.
    return new MelsaTorViewModel_Factory(sessionProvider, promoSessionProvider, eventBusProvider, featuresProvider, customSettingsRepoProvider, watchPartySessionProviderProvider, sdkSettingsRepoProvider, publicChatRepoProvider, contextProvider, syncContactsUseCaseProvider, analyticsRepoProvider, overlayStateProviderProvider, notificationRepoProvider, gamesRepoProvider, questionInteractorProvider, adPausedUseCaseProvider, networkConnectionUseCaseProvider, tinodeServiceProvider, syncChatsUseCaseProvider, authRepoProvider, tinodeContactRepoProvider, messagingRepoProvider);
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
      OverlayStateProvider overlayStateProvider,
      NotificationRepo notificationRepo,
      GamesRepo gamesRepo,
      QuestionInteractor questionInteractor,
      AdPausedUseCase adPausedUseCase,
      NetworkConnectionUseCase networkConnectionUseCase,
      TinodeService tinodeService,
      SyncChatsUseCase syncChatsUseCase,
      AuthRepo authRepo,
      TinodeContactRepo tinodeContactRepo,
      MessagingRepo messagingRepo) {
    // Unlike in create, these arguments are plain instances, so a swap between two parameters
    // whose types are assignable to one another would still compile. No argument is null-checked
    // before the constructor receives it.
    return new MelsaTorViewModel(session, promoSession, eventBus, features, customSettingsRepo, watchPartySessionProvider, sdkSettingsRepo, publicChatRepo, context, syncContactsUseCase, analyticsRepo, overlayStateProvider, notificationRepo, gamesRepo, questionInteractor, adPausedUseCase, networkConnectionUseCase, tinodeService, syncChatsUseCase, authRepo, tinodeContactRepo, messagingRepo);
  }
}
