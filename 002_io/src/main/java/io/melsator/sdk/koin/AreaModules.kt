/*
 * The container's entries for the SDK's areas: the outside services (HTTP, images, the chat
 * server), the repositories with the interfaces their users ask for, the use cases, and the view
 * models the screens resolve with `by viewModel()` / injectViewModel. Every class is built with the
 * constructor it declares; an interface is bound to its one implementation.
 */
package io.melsator.sdk.koin

import android.content.Context
import io.melsator.common.data.grpc.ChatGrpcService
import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.data.retrofit.FileService
import io.melsator.common.data.retrofit.JsonAndXmlConverters
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.eventbus.SDKEventBus
import io.melsator.common.mvvm.DefaultViewModel
import io.melsator.common.routes.OverlayRoutesProvider
import io.melsator.common.tooltips.ViewTooltipSession
import io.melsator.sdk.ad.AdAnimationImage
import io.melsator.sdk.ad.AdAnimationImpl
import io.melsator.sdk.ad.AdAnimationImageInterface
import io.melsator.sdk.ad.AdParamsInterfaceImpl
import io.melsator.sdk.ad.FullBleedAdViewModel
import io.melsator.sdk.ad.InsightAdViewModel
import io.melsator.sdk.ad.StandardAdViewModel
import io.melsator.sdk.ad.macros.AdTagMacroResolver
import io.melsator.sdk.ad.macros.AdTagMacroStore
import io.melsator.sdk.ad.ssai.SsaiAdProcessor
import io.melsator.sdk.ad.ssai.SsaiSignalDispatcher
import io.melsator.sdk.ad.ssai.domain.SsaiConfig
import io.melsator.sdk.ad.ssai.domain.SsaiRepo
import io.melsator.sdk.ad.ssai.repository.SsaiPixelFirer
import io.melsator.sdk.ad.ssai.repository.SsaiPixelSink
import io.melsator.sdk.ad.ssai.repository.SsaiRepoImpl
import io.melsator.sdk.ad.ssai.repository.SsaiService
import io.melsator.sdk.ad.ssai.ui.SsaiBannerViewModel
import io.melsator.sdk.auth.AuthViewModel
import io.melsator.sdk.calls.call.WatchPartyViewModel
import io.melsator.sdk.calls.ended.EndedWatchPartyViewModel
import io.melsator.sdk.calls.invite.WatchPartyInviteViewModel
import io.melsator.sdk.calls.participants.WatchPartyParticipantsViewModel
import io.melsator.sdk.calls.recent.WatchPartyRecentViewModel
import io.melsator.sdk.invite.InviteViewModel
import io.melsator.sdk.invite.start.InviteStartViewModel
import io.melsator.sdk.invite.success.InviteSuccessViewModel
import io.melsator.sdk.invitecontacts.InviteContactsViewModel
import io.melsator.sdk.main.popup.PopupViewModel
import io.melsator.sdk.main.promotion.PromotionsShopViewModel
import io.melsator.sdk.main.promotion.PromotionsViewModel
import io.melsator.sdk.messaging.chat.ChatViewModel
import io.melsator.sdk.messaging.chats.ChatsViewModel
import io.melsator.sdk.messaging.invite.MessagingInviteViewModel
import io.melsator.sdk.predictions.factoid.FactoidViewModel
import io.melsator.sdk.predictions.highlights.HighlightsViewModel
import io.melsator.sdk.predictions.leaderboard.LeaderboardViewModel
import io.melsator.sdk.profile.SettingsViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.analytics.AnalyticsRepoImpl
import io.melsator.sdk.repository.analytics.AnalyticsUploader
import io.melsator.sdk.repository.auth.AuthRepo
import io.melsator.sdk.repository.auth.AuthRepoImpl
import io.melsator.sdk.repository.country.CountryAssetLoader
import io.melsator.sdk.repository.country.CountryRepo
import io.melsator.sdk.repository.country.CountryRepoImpl
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.repository.games.GamesRepoImpl
import io.melsator.sdk.repository.games.PredictionVastCacheRepo
import io.melsator.sdk.repository.games.PredictionVastCacheRepoImpl
import io.melsator.sdk.repository.advertising.GooglePalRepo
import io.melsator.sdk.repository.advertising.GooglePalRepoImpl
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.messaging.MessagingRepoImpl
import io.melsator.sdk.repository.notifications.NotificationRepo
import io.melsator.sdk.repository.notifications.NotificationRepoImpl
import io.melsator.sdk.repository.phonecontact.ContactsProvider
import io.melsator.sdk.repository.phonecontact.PhoneContactRepo
import io.melsator.sdk.repository.phonecontact.PhoneContactRepoImpl
import io.melsator.sdk.repository.predictions.PredictionsRepo
import io.melsator.sdk.repository.predictions.PredictionsRepoImpl
import io.melsator.sdk.repository.twitter.TwitterRepo
import io.melsator.sdk.repository.twitter.TwitterRepoImpl
import io.melsator.sdk.twitter.TwitterViewModel
import io.melsator.sdk.odds.OddsViewModel
import io.melsator.sdk.usecases.TwitterUseCase
import io.melsator.sdk.repository.polymarket.PolymarketRepo
import io.melsator.sdk.repository.polymarket.PolymarketRepoImpl
import io.melsator.sdk.polymarket.PolymarketViewModel
import io.melsator.sdk.games.question.QuestionViewModel
import io.melsator.sdk.predictions.factoid.FactoidTweetViewModel
import io.melsator.sdk.predictions.onboarding.PredictionsOnboardingViewModel
import io.melsator.sdk.repository.promotion.PromotionPusherRepo
import io.melsator.sdk.repository.promotion.PromotionRepo
import io.melsator.sdk.repository.promotion.PromotionRepoImpl
import io.melsator.sdk.repository.publicchat.PublicChatRepoImpl
import io.melsator.sdk.repository.publicchat.PublicChatRepository
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepoImpl
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepoImpl
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepoImpl
import io.melsator.sdk.twitter.TweetViewModel
import io.melsator.sdk.usecases.AdBuilderUseCase
import io.melsator.sdk.usecases.AdPausedUseCase
import io.melsator.sdk.usecases.ChatInviteUseCase
import io.melsator.sdk.usecases.InviteContactsUseCase
import io.melsator.sdk.usecases.InviteUseCase
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import io.melsator.sdk.usecases.QuestionInteractor
import io.melsator.sdk.usecases.ReplayADServiceUseCase
import io.melsator.sdk.usecases.SyncContactsUseCase
import io.melsator.sdk.usecases.SyncChatsUseCase
import io.melsator.sdk.usecases.TinodeUserSyncProcessor
import io.melsator.sdk.usecases.WatchPartyUseCase
import io.melsator.sdk.whoswatching.WhosWatchingViewModel
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.onClose
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import retrofit2.Retrofit
import io.melsator.sdk.auth.countrypicker.CountryPickerViewModel as AuthCountryPickerViewModel
import io.melsator.sdk.countrypicker.CountryPickerViewModel as ProfileCountryPickerViewModel
import io.melsator.sdk.games.factoid.FactoidViewModel as GamesFactoidViewModel
import io.melsator.sdk.repository.sports.events.SportEventsRepo
import io.melsator.sdk.repository.sports.events.SportEventsRepoImpl
import io.melsator.sdk.statistics.StatisticsViewModel
import io.melsator.sdk.betting.BettingViewModel
import io.melsator.sdk.repository.betting.BettingRepo
import io.melsator.sdk.repository.betting.BettingRepoImpl

/**
 * Every service is called with a full URL (@Url), so the base URL is only Retrofit's required
 * placeholder and names this machine.
 */
private const val HTTP_PLACEHOLDER_BASE_URL = "http://localhost/"

/**
 * Outside clients. Each single is created on first request and then shared for the life of this
 * container.
 */
internal val servicesModule = module {
    // Default OkHttpClient configuration; the Retrofit definition below receives this same
    // instance through get().
    single { OkHttpClient() }
    // Built once. Every service interface below is created from this one instance, so all of them
    // share its client and its converters.
    single {
        Retrofit.Builder()
            .client(get())
            .baseUrl(HTTP_PLACEHOLDER_BASE_URL)
            .addConverterFactory(JsonAndXmlConverters())
            .build()
    }
    // Retrofit builds the implementation from the FileService interface's annotations; callers
    // resolve FileService, not Retrofit.
    single { get<Retrofit>().create(FileService::class.java) }
    single { get<Retrofit>().create(SsaiService::class.java) }
    // The SDK's image loaders: coil 2 for most screens, coil 3 where the newer views ask for it.
    single { coil.ImageLoader(get<Context>()) }
    // coil.ImageLoader and coil3.ImageLoader are different types, so Koin keeps both definitions
    // apart. A caller gets the one whose type it asks for. The Context comes from androidContext
    // in KoinInjector.build.
    single { coil3.ImageLoader(get<Context>()) }
    // singleOf with a constructor reference fills each constructor parameter with get(). Every
    // parameter type therefore needs a definition somewhere in the loaded modules, or resolution
    // fails at first use.
    singleOf(::ChatGrpcService)
    singleOf(::TinodeService)
    singleOf(::SDKEventBus)
    singleOf(::OverlayRoutesProvider)
    singleOf(::ViewTooltipSession)
    singleOf(::InAppNotificationsService)
}

/**
 * Repositories, each a single. The definition order within the module does not matter, because
 * dependencies are resolved when an instance is first created.
 */
internal val repositoriesModule = module {
    singleOf(::AnalyticsUploader)
    // The implementation is registered under its own class and, through bind, under AnalyticsRepo,
    // with one instance behind both. InviteContactsViewModel receives this instance as its
    // AnalyticsRepo.
    singleOf(::AnalyticsRepoImpl) { bind<AnalyticsRepo>() }
    singleOf(::AuthRepoImpl) { bind<AuthRepo>() }
    singleOf(::CountryAssetLoader)
    singleOf(::CountryRepoImpl) { bind<CountryRepo>() }
    singleOf(::SdkSettingsRepoImpl) { bind<SdkSettingsRepo>() }
    singleOf(::PublicChatRepoImpl) { bind<PublicChatRepository>() }
    singleOf(::MessagingRepoImpl) { bind<MessagingRepo>() }
    singleOf(::TinodeContactRepoImpl) { bind<TinodeContactRepo>() }
    singleOf(::ContactsProvider)
    singleOf(::PhoneContactRepoImpl) { bind<PhoneContactRepo>() }
    singleOf(::NotificationRepoImpl) { bind<NotificationRepo>() }
    singleOf(::PredictionVastCacheRepoImpl) { bind<PredictionVastCacheRepo>() }
    singleOf(::GamesRepoImpl) { bind<GamesRepo>() }
    singleOf(::PredictionsRepoImpl) { bind<PredictionsRepo>() }
    singleOf(::PolymarketRepoImpl) { bind<PolymarketRepo>() }
    // Created with the container: it follows the event sessions' tweets from the start.
    singleOf(::TwitterRepoImpl) {
        bind<TwitterRepo>()
        createdAtStart()
    }
    // One PromotionRepoImpl instance stands behind both interfaces. A caller resolving
    // PromotionPusherRepo and one resolving PromotionRepo share the same state.
    singleOf(::PromotionRepoImpl) {
        bind<PromotionRepo>()
        bind<PromotionPusherRepo>()
    }
    singleOf(::WatchPartyRepoImpl) { bind<WatchPartyRepo>() }
    // Registered under its class too: MelsaTorFeaturesImpl asks for the implementation.
    singleOf(::GooglePalRepoImpl) { bind<GooglePalRepo>() }
    singleOf(::AdTagMacroStore)
    singleOf(::AdTagMacroResolver)
    singleOf(::SsaiConfig)
    singleOf(::SsaiRepoImpl) { bind<SsaiRepo>() }
    // Callers that ask for SsaiPixelSink receive the SsaiPixelFirer single.
    singleOf(::SsaiPixelFirer) { bind<SsaiPixelSink>() }
    singleOf(::SsaiSignalDispatcher)
    singleOf(::SsaiAdProcessor)
    singleOf(::SportEventsRepoImpl) { bind<SportEventsRepo>() }
    singleOf(::BettingRepoImpl) { bind<BettingRepo>() }
}

/**
 * Use cases are shared singles, except the three ad helpers at the end, which are factories.
 */
internal val useCasesModule = module {
    singleOf(::WatchPartyUseCase)
    singleOf(::NetworkConnectionUseCase)
    singleOf(::QuestionInteractor)
    // onClose runs when the definition is dropped, for example when the container is closed. The
    // instance is passed as nullable, hence the ?. call.
    singleOf(::AdPausedUseCase) { onClose { it?.close() } }
    singleOf(::AdBuilderUseCase)
    singleOf(::ReplayADServiceUseCase)
    singleOf(::InviteUseCase)
    singleOf(::ChatInviteUseCase)
    singleOf(::InviteContactsUseCase)
    singleOf(::TwitterUseCase)
    singleOf(::SyncContactsUseCase)
    singleOf(::TinodeUserSyncProcessor)
    singleOf(::SyncChatsUseCase)
    // A factory builds a new instance on every get(), unlike the singles above. Its one
    // constructor argument is resolved by type.
    factory { AdParamsInterfaceImpl(get()) }
    factory { AdAnimationImpl() }
    // Registered only as AdAnimationImageInterface. Asking for the concrete AdAnimationImage class
    // finds no definition.
    factory<AdAnimationImageInterface> { AdAnimationImage(get(), get()) }
}

/**
 * Each viewModelOf instance is kept in the requesting owner's ViewModelStore. A screen gets one
 * instance for as long as that store lives, and different owners get separate instances.
 */
internal val viewModelsModule = module {
    viewModelOf(::DefaultViewModel)
    viewModelOf(::TweetViewModel)
    viewModelOf(::AuthViewModel)
    // Two different classes share the name CountryPickerViewModel. The import aliases keep them as
    // two distinct types, so each is registered and resolved separately.
    viewModelOf(::AuthCountryPickerViewModel)
    viewModelOf(::ProfileCountryPickerViewModel)
    viewModelOf(::SettingsViewModel)
    viewModelOf(::WatchPartyViewModel)
    viewModelOf(::WatchPartyParticipantsViewModel)
    viewModelOf(::WatchPartyRecentViewModel)
    viewModelOf(::WatchPartyInviteViewModel)
    viewModelOf(::EndedWatchPartyViewModel)
    viewModelOf(::WhosWatchingViewModel)
    viewModelOf(::ChatsViewModel)
    viewModelOf(::ChatViewModel)
    viewModelOf(::MessagingInviteViewModel)
    viewModelOf(::InviteStartViewModel)
    viewModelOf(::InviteViewModel)
    viewModelOf(::InviteSuccessViewModel)
    // Its constructor is filled from AnalyticsRepo (bound in repositoriesModule),
    // InviteContactsUseCase and InviteUseCase (useCasesModule), and CoroutineDispatcherProvider
    // (bound in KoinInjector's core module).
    viewModelOf(::InviteContactsViewModel)
    viewModelOf(::PopupViewModel)
    viewModelOf(::PromotionsViewModel)
    viewModelOf(::PromotionsShopViewModel)
    viewModelOf(::HighlightsViewModel)
    viewModelOf(::FactoidViewModel)
    // An alias for the games package's FactoidViewModel, which is a different type from the
    // predictions FactoidViewModel registered on the line above.
    viewModelOf(::GamesFactoidViewModel)
    viewModelOf(::LeaderboardViewModel)
    viewModelOf(::PolymarketViewModel)
    viewModelOf(::QuestionViewModel)
    viewModelOf(::FactoidTweetViewModel)
    viewModelOf(::PredictionsOnboardingViewModel)
    viewModelOf(::StandardAdViewModel)
    viewModelOf(::InsightAdViewModel)
    viewModelOf(::FullBleedAdViewModel)
    viewModelOf(::SsaiBannerViewModel)
    viewModelOf(::StatisticsViewModel)
    viewModelOf(::BettingViewModel)
    viewModelOf(::TwitterViewModel)
    viewModelOf(::OddsViewModel)
}
