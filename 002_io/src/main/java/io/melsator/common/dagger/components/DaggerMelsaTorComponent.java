/*
 * Assembles the SDK's object graph from fourteen module objects and hands selected services to
 * callers through the MelsaTorComponent getters. The Builder collects the modules, creates
 * defaults for twelve of them, requires the API-service and session modules, and passes all
 * fourteen to the private constructor. The constructor runs initialize and then initialize2, which
 * create every provider field in dependency order. Nothing is built at that point. A service comes
 * into being only when a getter, or the view-model factory, calls get(), and each provider then
 * pulls its own inputs down the chain. Repositories are mostly reached through a cached module
 * binding that wraps an uncached implementation factory, and view models are gathered into a
 * class-keyed map behind a single ViewModelFactory.
 */
package io.melsator.common.dagger.components;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import coil.ImageLoader;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import io.melsator.common.dagger.modules.ApiServiceModule;
import io.melsator.common.dagger.modules.ApiServiceModule_CdnServiceFactory;
import io.melsator.common.dagger.modules.ApiServiceModule_EnvironmentManagerFactory;
import io.melsator.common.dagger.modules.ApiServiceModule_RetrofitFactory;
import io.melsator.common.dagger.modules.AssetLoaderModule;
import io.melsator.common.dagger.modules.AssetLoaderModule_ProvidesCountryAssetLoaderFactory;
import io.melsator.common.dagger.modules.AudioPlayerModule;
import io.melsator.common.dagger.modules.AudioPlayerModule_ProvideRingtonePlayerFactory;
import io.melsator.common.dagger.modules.ContentProviderModule;
import io.melsator.common.dagger.modules.ContentProviderModule_ProvidesContentProvidersFactory;
import io.melsator.common.dagger.modules.DatabaseModule;
import io.melsator.common.dagger.modules.DatabaseModule_DatabaseFactory;
import io.melsator.common.dagger.modules.DispatchesModule;
import io.melsator.common.dagger.modules.DispatchesModule_BindCoroutineDispatcherProviderFactory;
import io.melsator.common.dagger.modules.FileSystemModule;
import io.melsator.common.dagger.modules.FileSystemModule_ProvidesFileSystemFactory;
import io.melsator.common.dagger.modules.GrpcServiceModule;
import io.melsator.common.dagger.modules.GrpcServiceModule_ChatGrpcFactory;
import io.melsator.common.dagger.modules.GrpcServiceModule_GrpcFactory;
import io.melsator.common.dagger.modules.GrpcServiceModule_GrpcInterceptorFactory;
import io.melsator.common.dagger.modules.MediaModule;
import io.melsator.common.dagger.modules.MediaModule_ProvideImageProviderFactory;
import io.melsator.common.dagger.modules.MediaModule_ProvideMediaProviderFactory;
import io.melsator.common.dagger.modules.MediaModule_ProvideTweetVideoComponentFactory;
import io.melsator.common.dagger.modules.NetworkModule;
import io.melsator.common.dagger.modules.NetworkModule_OkHttpClientFactory;
import io.melsator.common.dagger.modules.NetworkModule_RequestInterceptorFactory;
import io.melsator.common.dagger.modules.RepositoryModule;
import io.melsator.common.dagger.modules.RepositoryModule_ProvideAdvertisingRepoFactory;
import io.melsator.common.dagger.modules.RepositoryModule_ProvideAnalyticsRepoFactory;
import io.melsator.common.dagger.modules.RepositoryModule_ProvideCustomSettingsRepoFactory;
import io.melsator.common.dagger.modules.RepositoryModule_ProvideExternalAuthRepoFactory;
import io.melsator.common.dagger.modules.RepositoryModule_ProvideMessagingRepoFactory;
import io.melsator.common.dagger.modules.RepositoryModule_ProvidePredictionsRepoFactory;
import io.melsator.common.dagger.modules.RepositoryModule_ProvideSportsEventsRepoFactory;
import io.melsator.common.dagger.modules.RepositoryModule_ProvideWatchPartyRepoFactory;
import io.melsator.common.dagger.modules.RepositoryModule_ProvidesAuthRepoFactory;
import io.melsator.common.dagger.modules.RepositoryModule_ProvidesBettingRepoFactory;
import io.melsator.common.dagger.modules.RepositoryModule_ProvidesCountryRepoRepoFactory;
import io.melsator.common.dagger.modules.RepositoryModule_ProvidesFilesRepoFactory;
import io.melsator.common.dagger.modules.RepositoryModule_ProvidesNotificationsRepoFactory;
import io.melsator.common.dagger.modules.RepositoryModule_ProvidesPhoneContactRepoFactory;
import io.melsator.common.dagger.modules.RepositoryModule_ProvidesSdkSettingsRepoFactory;
import io.melsator.common.dagger.modules.RepositoryModule_ProvidesTinodeContactRepoRepoFactory;
import io.melsator.common.dagger.modules.RepositoryModule_ProvidesTwitterRepoFactory;
import io.melsator.common.dagger.modules.SessionModule;
import io.melsator.common.dagger.modules.SessionModule_ContextFactory;
import io.melsator.common.dagger.modules.SessionModule_SessionFactory;
import io.melsator.common.dagger.modules.ViewModelFactoryModule;
import io.melsator.common.dagger.modules.ViewModelFactoryModule_ProvideViewModelFactoryFactory;
import io.melsator.common.dagger.modules.WatchPartyClientModule;
import io.melsator.common.dagger.modules.WatchPartyClientModule_ProvideEglBaseFactory;
import io.melsator.common.dagger.modules.WatchPartyClientModule_ProvideVoxCallManagerFactory;
import io.melsator.common.dagger.modules.WatchPartyClientModule_ProvideVoxClientManagerFactory;
import io.melsator.common.dagger.modules.WatchPartyClientModule_ProvideVoxEglManagerFactory;
import io.melsator.common.data.contentprovider.ContactsProvider;
import io.melsator.common.data.contentprovider.ContactsProvider_Factory;
import io.melsator.common.data.contentprovider.ContentProviders;
import io.melsator.common.data.contentprovider.ContentProvidersImpl;
import io.melsator.common.data.contentprovider.ContentProvidersImpl_Factory;
import io.melsator.common.data.database.AppDatabase;
import io.melsator.common.data.environment.EnvironmentManager;
import io.melsator.common.data.fs.FileSystem;
import io.melsator.common.data.grpc.ChatGrpcService;
import io.melsator.common.data.grpc.GrpcInterceptor;
import io.melsator.common.data.grpc.GrpcService;
import io.melsator.common.data.identifier.DeviceInfoManager;
import io.melsator.common.data.identifier.DeviceInfoManager_Factory;
import io.melsator.common.data.notifications.InAppNotificationsService;
import io.melsator.common.data.notifications.InAppNotificationsService_Factory;
import io.melsator.common.data.notifications.PushNotificationsService;
import io.melsator.common.data.notifications.PushNotificationsService_Factory;
import io.melsator.common.data.retrofit.CDNService;
import io.melsator.common.data.tinode.TinodeService;
import io.melsator.common.data.tinode.TinodeService_Factory;
import io.melsator.common.data.voximplant.VoxCallManager;
import io.melsator.common.data.voximplant.VoxEglManager;
import io.melsator.common.data.voximplant.VoximplantClientManager;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.eventbus.SLREventBus;
import io.melsator.common.eventbus.SLREventBus_Factory;
import io.melsator.common.media.MediaProvider;
import io.melsator.common.mvvm.DefaultViewModel;
import io.melsator.common.mvvm.DefaultViewModel_Factory;
import io.melsator.common.mvvm.ViewModelFactory;
import io.melsator.common.mvvm.ViewModelFactory_Factory;
import io.melsator.common.routes.OverlayRoutesProvider;
import io.melsator.common.routes.OverlayRoutesProvider_Factory;
import io.melsator.common.session.EventSessionProvider;
import io.melsator.common.session.EventSessionProvider_Factory;
import io.melsator.common.session.PromoSession;
import io.melsator.common.session.PromoSession_Factory;
import io.melsator.common.session.Session;
import io.melsator.common.utils.RingtonePlayer;
import io.melsator.sdk.auth.AuthViewModel;
import io.melsator.sdk.auth.AuthViewModel_Factory;
import io.melsator.sdk.betting.BettingViewModel;
import io.melsator.sdk.betting.BettingViewModel_Factory;
import io.melsator.sdk.calls.call.WatchPartyViewModel;
import io.melsator.sdk.calls.call.WatchPartyViewModel_Factory;
import io.melsator.sdk.calls.ended.EndedWatchPartyViewModel;
import io.melsator.sdk.calls.ended.EndedWatchPartyViewModel_Factory;
import io.melsator.sdk.calls.participants.WatchPartyParticipantsViewModel;
import io.melsator.sdk.calls.participants.WatchPartyParticipantsViewModel_Factory;
import io.melsator.sdk.calls.recent.WatchPartyRecentViewModel;
import io.melsator.sdk.calls.recent.WatchPartyRecentViewModel_Factory;
import io.melsator.sdk.countrypicker.CountryPickerViewModel;
import io.melsator.sdk.countrypicker.CountryPickerViewModel_Factory;
import io.melsator.sdk.invite.ScreenLockerViewModel;
import io.melsator.sdk.invite.ScreenLockerViewModel_Factory;
import io.melsator.sdk.invite.start.InviteStartViewModel;
import io.melsator.sdk.invite.start.InviteStartViewModel_Factory;
import io.melsator.sdk.invite.success.InviteSuccessViewModel;
import io.melsator.sdk.invite.success.InviteSuccessViewModel_Factory;
import io.melsator.sdk.invitecontacts.InviteContactsViewModel;
import io.melsator.sdk.invitecontacts.InviteContactsViewModel_Factory;
import io.melsator.sdk.lite.MelsaTorLiteViewModel;
import io.melsator.sdk.lite.MelsaTorLiteViewModel_Factory;
import io.melsator.sdk.main.MelsaTorViewModel;
import io.melsator.sdk.main.MelsaTorViewModel_Factory;
import io.melsator.sdk.messaging.chat.ChatViewModel;
import io.melsator.sdk.messaging.chat.ChatViewModel_Factory;
import io.melsator.sdk.messaging.chats.ChatsViewModel;
import io.melsator.sdk.messaging.chats.ChatsViewModel_Factory;
import io.melsator.sdk.messaging.invite.MessagingInviteViewModel;
import io.melsator.sdk.messaging.invite.MessagingInviteViewModel_Factory;
import io.melsator.sdk.predictions.PredictionsViewModel;
import io.melsator.sdk.predictions.PredictionsViewModel_Factory;
import io.melsator.sdk.profile.SettingsViewModel;
import io.melsator.sdk.profile.SettingsViewModel_Factory;
import io.melsator.sdk.repository.advertising.AdvertisingRepo;
import io.melsator.sdk.repository.advertising.AdvertisingRepoImpl;
import io.melsator.sdk.repository.advertising.AdvertisingRepoImpl_Factory;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.repository.analytics.AnalyticsRepoImpl;
import io.melsator.sdk.repository.analytics.AnalyticsRepoImpl_Factory;
import io.melsator.sdk.repository.analytics.AnalyticsUploader;
import io.melsator.sdk.repository.analytics.AnalyticsUploader_Factory;
import io.melsator.sdk.repository.auth.AuthInterceptor;
import io.melsator.sdk.repository.auth.AuthInterceptor_Factory;
import io.melsator.sdk.repository.auth.AuthRepo;
import io.melsator.sdk.repository.auth.AuthRepoImpl;
import io.melsator.sdk.repository.auth.AuthRepoImpl_Factory;
import io.melsator.sdk.repository.auth.ExternalAuthRepo;
import io.melsator.sdk.repository.betting.BettingRepo;
import io.melsator.sdk.repository.betting.BettingRepoImpl;
import io.melsator.sdk.repository.betting.BettingRepoImpl_Factory;
import io.melsator.sdk.repository.country.CountryAssetLoader;
import io.melsator.sdk.repository.country.CountryRepo;
import io.melsator.sdk.repository.country.CountryRepoImpl;
import io.melsator.sdk.repository.country.CountryRepoImpl_Factory;
import io.melsator.sdk.repository.customsettings.CustomSettingsRepo;
import io.melsator.sdk.repository.customsettings.CustomSettingsRepoImpl;
import io.melsator.sdk.repository.customsettings.CustomSettingsRepoImpl_Factory;
import io.melsator.sdk.repository.files.FilesRepo;
import io.melsator.sdk.repository.files.FilesRepoImpl;
import io.melsator.sdk.repository.files.FilesRepoImpl_Factory;
import io.melsator.sdk.repository.messaging.MessagingRepo;
import io.melsator.sdk.repository.messaging.MessagingRepoImpl;
import io.melsator.sdk.repository.messaging.MessagingRepoImpl_Factory;
import io.melsator.sdk.repository.notifications.NotificationRepo;
import io.melsator.sdk.repository.notifications.NotificationRepoImpl;
import io.melsator.sdk.repository.notifications.NotificationRepoImpl_Factory;
import io.melsator.sdk.repository.phonecontact.PhoneContactRepo;
import io.melsator.sdk.repository.phonecontact.PhoneContactRepoImpl;
import io.melsator.sdk.repository.phonecontact.PhoneContactRepoImpl_Factory;
import io.melsator.sdk.repository.predictions.PredictionsRepo;
import io.melsator.sdk.repository.predictions.PredictionsRepoImpl;
import io.melsator.sdk.repository.predictions.PredictionsRepoImpl_Factory;
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo;
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepoImpl;
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepoImpl_Factory;
import io.melsator.sdk.repository.sports.events.SportEventsRepo;
import io.melsator.sdk.repository.sports.events.SportEventsRepoImpl;
import io.melsator.sdk.repository.sports.events.SportEventsRepoImpl_Factory;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepoImpl;
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepoImpl_Factory;
import io.melsator.sdk.repository.twitter.TwitterRepo;
import io.melsator.sdk.repository.twitter.TwitterRepoImpl;
import io.melsator.sdk.repository.twitter.TwitterRepoImpl_Factory;
import io.melsator.sdk.repository.watchparty.WatchPartyRepo;
import io.melsator.sdk.repository.watchparty.WatchPartyRepoImpl;
import io.melsator.sdk.repository.watchparty.WatchPartyRepoImpl_Factory;
import io.melsator.sdk.statistics.StatisticsViewModel;
import io.melsator.sdk.statistics.StatisticsViewModel_Factory;
import io.melsator.sdk.statistics.baseball.BaseballStatisticsViewModel;
import io.melsator.sdk.statistics.baseball.BaseballStatisticsViewModel_Factory;
import io.melsator.sdk.statistics.basketball.BasketballStatisticsViewModel;
import io.melsator.sdk.statistics.basketball.BasketballStatisticsViewModel_Factory;
import io.melsator.sdk.statistics.hockey.HockeyStatisticsViewModel;
import io.melsator.sdk.statistics.hockey.HockeyStatisticsViewModel_Factory;
import io.melsator.sdk.statistics.soccer.SoccerStatisticsViewModel;
import io.melsator.sdk.statistics.soccer.SoccerStatisticsViewModel_Factory;
import io.melsator.sdk.twitter.TweetViewModel;
import io.melsator.sdk.twitter.TweetViewModel_Factory;
import io.melsator.sdk.twitter.TwitterViewModel;
import io.melsator.sdk.twitter.TwitterViewModel_Factory;
import io.melsator.sdk.twitter.view.internal.media.TweetPlayerViewModel;
import io.melsator.sdk.twitter.view.internal.media.TweetPlayerViewModel_Factory;
import io.melsator.sdk.twitter.view.internal.media.TweetVideoComponent;
import io.melsator.sdk.usecases.ChatInviteUseCase;
import io.melsator.sdk.usecases.ChatInviteUseCase_Factory;
import io.melsator.sdk.usecases.ChatMessagesUseCase;
import io.melsator.sdk.usecases.ChatMessagesUseCase_Factory;
import io.melsator.sdk.usecases.InviteContactsUseCase;
import io.melsator.sdk.usecases.InviteContactsUseCase_Factory;
import io.melsator.sdk.usecases.InviteUseCase;
import io.melsator.sdk.usecases.InviteUseCase_Factory;
import io.melsator.sdk.usecases.NetworkConnectionUseCase;
import io.melsator.sdk.usecases.NetworkConnectionUseCase_Factory;
import io.melsator.sdk.usecases.PresenceUseCase;
import io.melsator.sdk.usecases.PresenceUseCase_Factory;
import io.melsator.sdk.usecases.StatisticsUseCase;
import io.melsator.sdk.usecases.StatisticsUseCase_Factory;
import io.melsator.sdk.usecases.SyncContactsUseCase;
import io.melsator.sdk.usecases.SyncContactsUseCase_Factory;
import io.melsator.sdk.usecases.SyncTopicsUseCase;
import io.melsator.sdk.usecases.SyncTopicsUseCase_Factory;
import io.melsator.sdk.usecases.TwitterUseCase;
import io.melsator.sdk.usecases.TwitterUseCase_Factory;
import io.melsator.sdk.usecases.WatchPartyUseCase;
import io.melsator.sdk.usecases.WatchPartyUseCase_Factory;
import io.melsator.sdk.whoswatching.WhosWatchingViewModel;
import io.melsator.sdk.whoswatching.WhosWatchingViewModel_Factory;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.webrtc.EglBase;

import retrofit2.Retrofit;

/**
 * Root dependency graph for the SDK. It implements MelsaTorComponent by wiring each binding as
 * a javax.inject.Provider. A binding wrapped in DoubleCheck.provider is resolved once and cached,
 * so there is one instance per component. DoubleCheck uses double-checked locking, so concurrent
 * first calls from different threads still get the same object. A binding that is not wrapped
 * builds a new object on every get(). Two components built from separate build() calls share no
 * cached instances. The raw and unchecked warnings are suppressed for the (Provider) casts used to
 * fill the view-model map.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerMelsaTorComponent implements MelsaTorComponent {
  // The only module kept after construction. getViewModelFactoryProvider passes it to the module's
  // provide method on every call. The other thirteen modules are handed to the factories built in
  // initialize and initialize2 and are not stored on this class.
  private final ViewModelFactoryModule viewModelFactoryModule;

  // Cached Context supplied by SessionModule. The gRPC services, database, file system, asset
  // loader, image loader, ringtone player, device info, contacts, Vox managers and several view
  // models all draw from this one provider, so they share one Context per component.
  private Provider<Context> contextProvider;

  // Cached dispatcher source passed into nearly every repository, use case and view model below.
  // It is assigned second in initialize because the session binding on the following line reads
  // it.
  private Provider<CoroutineDispatcherProvider> bindCoroutineDispatcherProvider;

  // Cached Session built from SessionModule and the dispatcher provider. Auth, chat gRPC, Tinode,
  // request interception, contacts and most view models read it, so a component holds one Session.
  private Provider<Session> sessionProvider;

  // Cached, and fed from the session. It reaches the gRPC interceptor and is also handed straight
  // to MelsaTorViewModel.
  private Provider<AuthInterceptor> authInterceptorProvider;

  private Provider<DeviceInfoManager> deviceInfoManagerProvider;

  // Not cached, so every get() on it builds a new GrpcInterceptor. Both of its inputs are cached,
  // so any interceptor made here shares the component's single AuthInterceptor and
  // DeviceInfoManager.
  private Provider<GrpcInterceptor> grpcInterceptorProvider;

  // Cached, built from ApiServiceModule alone. Only the general gRPC service and
  // getEnvironmentManager read it, so both see the same instance.
  private Provider<EnvironmentManager> environmentManagerProvider;

  // Cached general gRPC service. The sports-events, analytics-uploader, betting, Twitter, files,
  // auth, SDK-settings, advertising and predictions bindings all take this provider.
  private Provider<GrpcService> grpcProvider;

  // Cached chat gRPC service, built from the session rather than the environment manager.
  // TinodeService and getChatGrpcService are its only readers here.
  private Provider<ChatGrpcService> chatGrpcProvider;

  // Cached database. The notification, analytics, phone-contact, Tinode-contact, auth,
  // advertising, watch-party and messaging bindings share it.
  private Provider<AppDatabase> databaseProvider;

  // Uncached implementation factory. Every consumer here reads providesNotificationsRepoProvider,
  // which wraps this one, and that cached interface binding is what yields one notifications
  // repository per component. The same split of an uncached Impl provider under a cached interface
  // binding repeats for most repositories below.
  private Provider<NotificationRepoImpl> notificationRepoImplProvider;

  private Provider<NotificationRepo> providesNotificationsRepoProvider;

  private Provider<SportEventsRepoImpl> sportEventsRepoImplProvider;

  private Provider<SportEventsRepo> provideSportsEventsRepoProvider;

  // Cached, and built from the sports-events repository binding and the dispatcher. It must be
  // assigned after provideSportsEventsRepoProvider, which it reads.
  private Provider<EventSessionProvider> eventSessionProvider;

  private Provider<AnalyticsUploader> analyticsUploaderProvider;

  private Provider<OverlayRoutesProvider> overlayRoutesProvider;

  // Unlike most Impl providers here, this one is itself cached, as are
  // customSettingsRepoImplProvider and predictionsRepoImplProvider. The interface binding over
  // each of them caches again on top.
  private Provider<AnalyticsRepoImpl> analyticsRepoImplProvider;

  private Provider<AnalyticsRepo> provideAnalyticsRepoProvider;

  private Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  private Provider<PushNotificationsService> pushNotificationsServiceProvider;

  private Provider<BettingRepoImpl> bettingRepoImplProvider;

  private Provider<BettingRepo> providesBettingRepoProvider;

  // View-model providers like this one are not cached, so each get() builds a new view model from
  // the component's cached repositories and dispatcher. None of them is read directly. They reach
  // callers only through the map assembled in initialize2.
  private Provider<BettingViewModel> bettingViewModelProvider;

  private Provider<TwitterRepoImpl> twitterRepoImplProvider;

  private Provider<TwitterRepo> providesTwitterRepoProvider;

  // Uncached. Both TwitterViewModel and MelsaTorViewModel take this provider, so a get() from
  // either side produces its own use case over the one cached Twitter repository.
  private Provider<TwitterUseCase> twitterUseCaseProvider;

  private Provider<TwitterViewModel> twitterViewModelProvider;

  // Cached Tinode service. It is built from the chat gRPC service, session, device info and
  // dispatcher, and the contact, auth, messaging, watch-party, invite and settings bindings all
  // reuse it.
  private Provider<TinodeService> tinodeServiceProvider;

  private Provider<PhoneContactRepoImpl> phoneContactRepoImplProvider;

  private Provider<PhoneContactRepo> providesPhoneContactRepoProvider;

  private Provider<TinodeContactRepoImpl> tinodeContactRepoImplProvider;

  private Provider<TinodeContactRepo> providesTinodeContactRepoRepoProvider;

  private Provider<TweetViewModel> tweetViewModelProvider;

  private Provider<MediaProvider> provideMediaProvider;

  private Provider<TweetVideoComponent> provideTweetVideoComponentProvider;

  private Provider<TweetPlayerViewModel> tweetPlayerViewModelProvider;

  private Provider<CountryAssetLoader> providesCountryAssetLoaderProvider;

  private Provider<CountryRepoImpl> countryRepoImplProvider;

  private Provider<CountryRepo> providesCountryRepoRepoProvider;

  private Provider<CountryPickerViewModel> countryPickerViewModelProvider;

  // Cached, with no inputs. AuthViewModel, MelsaTorViewModel, MelsaTorLiteViewModel and
  // getEventBus all see the same bus.
  private Provider<SLREventBus> sLREventBusProvider;

  private Provider<FileSystem> providesFileSystemProvider;

  private Provider<Interceptor> requestInterceptorProvider;

  // Cached OkHttpClient. Its only reader here is the Retrofit binding, so every CDN call goes
  // through one client and its request interceptor.
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<CDNService> cdnServiceProvider;

  private Provider<FilesRepoImpl> filesRepoImplProvider;

  private Provider<FilesRepo> providesFilesRepoProvider;

  // Cached EglBase. The Vox client manager and every VoxEglManager built below share this one
  // object.
  private Provider<EglBase> provideEglBaseProvider;

  private Provider<VoximplantClientManager> provideVoxClientManagerProvider;

  // Uncached, and read by two cached bindings: providesAuthRepoProvider and
  // provideExternalAuthRepoProvider. Because this field does not cache, each get() made on it
  // through either binding constructs a separate AuthRepoImpl.
  private Provider<AuthRepoImpl> authRepoImplProvider;

  private Provider<AuthRepo> providesAuthRepoProvider;

  private Provider<AuthViewModel> authViewModelProvider;

  private Provider<SdkSettingsRepoImpl> sdkSettingsRepoImplProvider;

  private Provider<SdkSettingsRepo> providesSdkSettingsRepoProvider;

  private Provider<AdvertisingRepoImpl> advertisingRepoImplProvider;

  private Provider<AdvertisingRepo> provideAdvertisingRepoProvider;

  // Cached promo session, built from the context and dispatcher. Chat-invite, MelsaTor and
  // watch-party view models share it, and getPromoSession returns it.
  private Provider<PromoSession> promoSessionProvider;

  private Provider<RingtonePlayer> provideRingtonePlayerProvider;

  private Provider<CustomSettingsRepoImpl> customSettingsRepoImplProvider;

  private Provider<CustomSettingsRepo> provideCustomSettingsRepoProvider;

  // Uncached. Its only reader is contentProvidersImplProvider, which sits under the cached
  // ContentProviders binding.
  private Provider<ContactsProvider> contactsProvider;

  private Provider<ContentProvidersImpl> contentProvidersImplProvider;

  private Provider<ContentProviders> providesContentProvidersProvider;

  private Provider<SyncContactsUseCase> syncContactsUseCaseProvider;

  private Provider<WatchPartyRepoImpl> watchPartyRepoImplProvider;

  private Provider<WatchPartyRepo> provideWatchPartyRepoProvider;

  private Provider<MessagingRepoImpl> messagingRepoImplProvider;

  private Provider<MessagingRepo> provideMessagingRepoProvider;

  // Uncached. Each get() builds a PresenceUseCase over the component's shared watch-party,
  // messaging and Tinode-contact repositories, Tinode service, in-app notifications and session.
  private Provider<PresenceUseCase> presenceUseCaseProvider;

  // Uncached, and read here only by MelsaTorViewModel. getSyncTopicsUseCase does not use this
  // field and constructs its own instance instead.
  private Provider<SyncTopicsUseCase> syncTopicsUseCaseProvider;

  // Unlike the other use cases, this one is cached. MelsaTor, WhosWatching, WatchPartyRecent,
  // WatchParty and WatchPartyParticipants view models therefore all share one WatchPartyUseCase
  // per component.
  private Provider<WatchPartyUseCase> watchPartyUseCaseProvider;

  private Provider<ChatInviteUseCase> chatInviteUseCaseProvider;

  // Uncached. It is built from the dispatcher and context and shared as a provider by five view
  // models, each of which gets its own instance when it calls get().
  private Provider<NetworkConnectionUseCase> networkConnectionUseCaseProvider;

  private Provider<PredictionsRepoImpl> predictionsRepoImplProvider;

  private Provider<PredictionsRepo> providePredictionsRepoProvider;

  private Provider<MelsaTorViewModel> melsaTorViewModelProvider;

  private Provider<MelsaTorLiteViewModel> melsaTorLiteViewModelProvider;

  private Provider<InviteContactsUseCase> inviteContactsUseCaseProvider;

  private Provider<InviteUseCase> inviteUseCaseProvider;

  private Provider<InviteContactsViewModel> inviteContactsViewModelProvider;

  private Provider<SettingsViewModel> settingsViewModelProvider;

  private Provider<WhosWatchingViewModel> whosWatchingViewModelProvider;

  private Provider<StatisticsViewModel> statisticsViewModelProvider;

  // Uncached. Its only readers are the basketball and soccer statistics view models.
  private Provider<StatisticsUseCase> statisticsUseCaseProvider;

  private Provider<BasketballStatisticsViewModel> basketballStatisticsViewModelProvider;

  private Provider<BaseballStatisticsViewModel> baseballStatisticsViewModelProvider;

  private Provider<HockeyStatisticsViewModel> hockeyStatisticsViewModelProvider;

  private Provider<ChatsViewModel> chatsViewModelProvider;

  private Provider<ChatMessagesUseCase> chatMessagesUseCaseProvider;

  private Provider<ChatViewModel> chatViewModelProvider;

  private Provider<MessagingInviteViewModel> messagingInviteViewModelProvider;

  private Provider<WatchPartyRecentViewModel> watchPartyRecentViewModelProvider;

  // Not cached. Each get() makes a VoxCallManager from the context, the session and the single
  // cached VoximplantClientManager. WatchPartyViewModel is its one reader.
  private Provider<VoxCallManager> provideVoxCallManagerProvider;

  // Not cached. Each get() wraps the same cached EglBase.
  private Provider<VoxEglManager> provideVoxEglManagerProvider;

  private Provider<WatchPartyViewModel> watchPartyViewModelProvider;

  private Provider<InviteSuccessViewModel> inviteSuccessViewModelProvider;

  private Provider<InviteStartViewModel> inviteStartViewModelProvider;

  private Provider<WatchPartyParticipantsViewModel> watchPartyParticipantsViewModelProvider;

  private Provider<PredictionsViewModel> predictionsViewModelProvider;

  private Provider<SoccerStatisticsViewModel> soccerStatisticsViewModelProvider;

  private Provider<EndedWatchPartyViewModel> endedWatchPartyViewModelProvider;

  private Provider<DefaultViewModel> defaultViewModelProvider;

  // Class-to-provider map filled in initialize2 with 28 entries, one per view-model class. A class
  // that is not put there has no provider in this map.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // Cached, so every call to getViewModelFactoryProvider starts from the same ViewModelFactory and
  // the same map.
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  // Cached ExternalAuthRepo. It is built over authRepoImplProvider, the same uncached field used
  // by the AuthRepo binding.
  private Provider<ExternalAuthRepo> provideExternalAuthRepoProvider;

  // Cached Coil ImageLoader from MediaModule and the context, returned by getImageLoader.
  private Provider<ImageLoader> provideImageProvider;

  // Reached only through Builder.build(), which passes the modules in this exact order. It creates
  // providers but no services. Every object is made later, on its first get().
  private DaggerMelsaTorComponent(DispatchesModule dispatchesModuleParam,
      ApiServiceModule apiServiceModuleParam, NetworkModule networkModuleParam,
      SessionModule sessionModuleParam, GrpcServiceModule grpcServiceModuleParam,
      DatabaseModule databaseModuleParam, RepositoryModule repositoryModuleParam,
      AssetLoaderModule assetLoaderModuleParam, FileSystemModule fileSystemModuleParam,
      ContentProviderModule contentProviderModuleParam, AudioPlayerModule audioPlayerModuleParam,
      ViewModelFactoryModule viewModelFactoryModuleParam,
      WatchPartyClientModule watchPartyClientModuleParam, MediaModule mediaModuleParam) {
    // Stored before the initialize calls run, because it is the one module a getter needs after
    // construction.
    this.viewModelFactoryModule = viewModelFactoryModuleParam;
    // initialize must run before initialize2. initialize2 reads providers that initialize assigns,
    // such as providePredictionsRepoProvider, statisticsUseCaseProvider, chatInviteUseCaseProvider
    // and authRepoImplProvider, and with the order swapped it would pass nulls into its factories.
    initialize(dispatchesModuleParam, apiServiceModuleParam, networkModuleParam, sessionModuleParam, grpcServiceModuleParam, databaseModuleParam, repositoryModuleParam, assetLoaderModuleParam, fileSystemModuleParam, contentProviderModuleParam, audioPlayerModuleParam, viewModelFactoryModuleParam, watchPartyClientModuleParam, mediaModuleParam);
    initialize2(dispatchesModuleParam, apiServiceModuleParam, networkModuleParam, sessionModuleParam, grpcServiceModuleParam, databaseModuleParam, repositoryModuleParam, assetLoaderModuleParam, fileSystemModuleParam, contentProviderModuleParam, audioPlayerModuleParam, viewModelFactoryModuleParam, watchPartyClientModuleParam, mediaModuleParam);
  }

  // The Builder constructor is private, so this is the only way to obtain one. Each call returns a
  // fresh Builder with no modules set.
  public static Builder builder() {
    return new Builder();
  }

  // Assigns providers in dependency order. Each statement reads only fields assigned above it, and
  // those fields are still null until their own line runs. Moving a line above one it depends on
  // would therefore hand a null provider to that factory, and the failure would appear only when
  // the binding is first used.
  @SuppressWarnings("unchecked")
  private void initialize(final DispatchesModule dispatchesModuleParam,
      final ApiServiceModule apiServiceModuleParam, final NetworkModule networkModuleParam,
      final SessionModule sessionModuleParam, final GrpcServiceModule grpcServiceModuleParam,
      final DatabaseModule databaseModuleParam, final RepositoryModule repositoryModuleParam,
      final AssetLoaderModule assetLoaderModuleParam, final FileSystemModule fileSystemModuleParam,
      final ContentProviderModule contentProviderModuleParam,
      final AudioPlayerModule audioPlayerModuleParam,
      final ViewModelFactoryModule viewModelFactoryModuleParam,
      final WatchPartyClientModule watchPartyClientModuleParam, final MediaModule mediaModuleParam) {
    // Assigned first because the device info, database, gRPC and many later bindings read it.
    this.contextProvider = DoubleCheck.provider(SessionModule_ContextFactory.create(sessionModuleParam));
    this.bindCoroutineDispatcherProvider = DoubleCheck.provider(DispatchesModule_BindCoroutineDispatcherProviderFactory.create(dispatchesModuleParam));
    // The session needs the dispatcher provider assigned just above.
    this.sessionProvider = DoubleCheck.provider(SessionModule_SessionFactory.create(sessionModuleParam, bindCoroutineDispatcherProvider));
    this.authInterceptorProvider = DoubleCheck.provider(AuthInterceptor_Factory.create(sessionProvider));
    this.deviceInfoManagerProvider = DoubleCheck.provider(DeviceInfoManager_Factory.create(contextProvider));
    // Left uncached. See the field note on the fresh interceptor per get().
    this.grpcInterceptorProvider = GrpcServiceModule_GrpcInterceptorFactory.create(grpcServiceModuleParam, authInterceptorProvider, deviceInfoManagerProvider);
    this.environmentManagerProvider = DoubleCheck.provider(ApiServiceModule_EnvironmentManagerFactory.create(apiServiceModuleParam));
    // Takes the interceptor, the environment manager and the context, so all three must already be
    // assigned.
    this.grpcProvider = DoubleCheck.provider(GrpcServiceModule_GrpcFactory.create(grpcServiceModuleParam, grpcInterceptorProvider, environmentManagerProvider, contextProvider));
    // The chat service uses the session where the general service uses the environment manager,
    // and both share the same interceptor provider.
    this.chatGrpcProvider = DoubleCheck.provider(GrpcServiceModule_ChatGrpcFactory.create(grpcServiceModuleParam, sessionProvider, grpcInterceptorProvider, contextProvider));
    this.databaseProvider = DoubleCheck.provider(DatabaseModule_DatabaseFactory.create(databaseModuleParam, contextProvider));
    // Implementation factory first, then the cached interface binding that wraps it on the next
    // line. Consumers below always take the interface binding.
    this.notificationRepoImplProvider = NotificationRepoImpl_Factory.create(databaseProvider, bindCoroutineDispatcherProvider);
    this.providesNotificationsRepoProvider = DoubleCheck.provider(RepositoryModule_ProvidesNotificationsRepoFactory.create(repositoryModuleParam, notificationRepoImplProvider));
    this.sportEventsRepoImplProvider = SportEventsRepoImpl_Factory.create(grpcProvider, bindCoroutineDispatcherProvider);
    this.provideSportsEventsRepoProvider = DoubleCheck.provider(RepositoryModule_ProvideSportsEventsRepoFactory.create(repositoryModuleParam, sportEventsRepoImplProvider));
    // Must follow the sports-events binding on the line above, which it reads.
    this.eventSessionProvider = DoubleCheck.provider(EventSessionProvider_Factory.create(provideSportsEventsRepoProvider, bindCoroutineDispatcherProvider));
    this.analyticsUploaderProvider = DoubleCheck.provider(AnalyticsUploader_Factory.create(grpcProvider, deviceInfoManagerProvider, bindCoroutineDispatcherProvider));
    this.overlayRoutesProvider = DoubleCheck.provider(OverlayRoutesProvider_Factory.create());
    // Seven inputs, including the uploader and overlay routes assigned on the two lines above.
    this.analyticsRepoImplProvider = DoubleCheck.provider(AnalyticsRepoImpl_Factory.create(sessionProvider, eventSessionProvider, databaseProvider, analyticsUploaderProvider, overlayRoutesProvider, contextProvider, bindCoroutineDispatcherProvider));
    this.provideAnalyticsRepoProvider = DoubleCheck.provider(RepositoryModule_ProvideAnalyticsRepoFactory.create(repositoryModuleParam, analyticsRepoImplProvider));
    // Needs both the notifications and analytics bindings, so it comes after both. The Twitter,
    // watch-party, messaging, presence and predictions bindings later read it.
    this.inAppNotificationsServiceProvider = DoubleCheck.provider(InAppNotificationsService_Factory.create(contextProvider, sessionProvider, providesNotificationsRepoProvider, provideAnalyticsRepoProvider));
    this.pushNotificationsServiceProvider = DoubleCheck.provider(PushNotificationsService_Factory.create(contextProvider, sessionProvider, provideAnalyticsRepoProvider));
    this.bettingRepoImplProvider = BettingRepoImpl_Factory.create(grpcProvider, bindCoroutineDispatcherProvider);
    this.providesBettingRepoProvider = DoubleCheck.provider(RepositoryModule_ProvidesBettingRepoFactory.create(repositoryModuleParam, bettingRepoImplProvider));
    // First view-model provider. Its inputs are the cached analytics and betting bindings plus the
    // dispatcher.
    this.bettingViewModelProvider = BettingViewModel_Factory.create(provideAnalyticsRepoProvider, providesBettingRepoProvider, bindCoroutineDispatcherProvider);
    // Reads the in-app notifications service and the event session, so it must follow both.
    this.twitterRepoImplProvider = TwitterRepoImpl_Factory.create(grpcProvider, inAppNotificationsServiceProvider, eventSessionProvider, bindCoroutineDispatcherProvider);
    this.providesTwitterRepoProvider = DoubleCheck.provider(RepositoryModule_ProvidesTwitterRepoFactory.create(repositoryModuleParam, twitterRepoImplProvider));
    this.twitterUseCaseProvider = TwitterUseCase_Factory.create(providesTwitterRepoProvider);
    this.twitterViewModelProvider = TwitterViewModel_Factory.create(twitterUseCaseProvider, provideAnalyticsRepoProvider, bindCoroutineDispatcherProvider);
    // Needs the chat gRPC service, so it comes after that binding.
    this.tinodeServiceProvider = DoubleCheck.provider(TinodeService_Factory.create(chatGrpcProvider, sessionProvider, deviceInfoManagerProvider, bindCoroutineDispatcherProvider));
    this.phoneContactRepoImplProvider = PhoneContactRepoImpl_Factory.create(databaseProvider);
    this.providesPhoneContactRepoProvider = DoubleCheck.provider(RepositoryModule_ProvidesPhoneContactRepoFactory.create(repositoryModuleParam, phoneContactRepoImplProvider));
    // Reads the phone-contact interface binding assigned just above, together with the Tinode
    // service.
    this.tinodeContactRepoImplProvider = TinodeContactRepoImpl_Factory.create(databaseProvider, tinodeServiceProvider, sessionProvider, providesPhoneContactRepoProvider, bindCoroutineDispatcherProvider);
    this.providesTinodeContactRepoRepoProvider = DoubleCheck.provider(RepositoryModule_ProvidesTinodeContactRepoRepoFactory.create(repositoryModuleParam, tinodeContactRepoImplProvider));
    this.tweetViewModelProvider = TweetViewModel_Factory.create(provideAnalyticsRepoProvider, providesTinodeContactRepoRepoProvider);
    this.provideMediaProvider = DoubleCheck.provider(MediaModule_ProvideMediaProviderFactory.create(mediaModuleParam));
    // The video component needs the cached MediaProvider from the line above. TweetPlayerViewModel
    // then gets both providers.
    this.provideTweetVideoComponentProvider = DoubleCheck.provider(MediaModule_ProvideTweetVideoComponentFactory.create(mediaModuleParam, provideMediaProvider));
    this.tweetPlayerViewModelProvider = TweetPlayerViewModel_Factory.create(provideTweetVideoComponentProvider, provideMediaProvider);
    // The asset loader needs the context and dispatcher. The country repository and
    // CountryPickerViewModel are layered on it in that order.
    this.providesCountryAssetLoaderProvider = DoubleCheck.provider(AssetLoaderModule_ProvidesCountryAssetLoaderFactory.create(assetLoaderModuleParam, contextProvider, bindCoroutineDispatcherProvider));
    this.countryRepoImplProvider = CountryRepoImpl_Factory.create(providesCountryAssetLoaderProvider, bindCoroutineDispatcherProvider);
    this.providesCountryRepoRepoProvider = DoubleCheck.provider(RepositoryModule_ProvidesCountryRepoRepoFactory.create(repositoryModuleParam, countryRepoImplProvider));
    this.countryPickerViewModelProvider = CountryPickerViewModel_Factory.create(providesCountryRepoRepoProvider, bindCoroutineDispatcherProvider);
    this.sLREventBusProvider = DoubleCheck.provider(SLREventBus_Factory.create());
    this.providesFileSystemProvider = DoubleCheck.provider(FileSystemModule_ProvidesFileSystemFactory.create(fileSystemModuleParam, contextProvider));
    // Network chain, assigned strictly in order: request interceptor from session, OkHttpClient
    // from the interceptor, Retrofit from the client, CDN service from Retrofit. All four are
    // cached, so one chain exists per component.
    this.requestInterceptorProvider = DoubleCheck.provider(NetworkModule_RequestInterceptorFactory.create(networkModuleParam, sessionProvider));
    this.okHttpClientProvider = DoubleCheck.provider(NetworkModule_OkHttpClientFactory.create(networkModuleParam, requestInterceptorProvider));
    this.retrofitProvider = DoubleCheck.provider(ApiServiceModule_RetrofitFactory.create(apiServiceModuleParam, okHttpClientProvider));
    this.cdnServiceProvider = DoubleCheck.provider(ApiServiceModule_CdnServiceFactory.create(apiServiceModuleParam, retrofitProvider));
    // Needs the gRPC service, the file system and the CDN service, so it follows the network
    // chain.
    this.filesRepoImplProvider = FilesRepoImpl_Factory.create(grpcProvider, providesFileSystemProvider, cdnServiceProvider, bindCoroutineDispatcherProvider);
    this.providesFilesRepoProvider = DoubleCheck.provider(RepositoryModule_ProvidesFilesRepoFactory.create(repositoryModuleParam, filesRepoImplProvider));
    this.provideEglBaseProvider = DoubleCheck.provider(WatchPartyClientModule_ProvideEglBaseFactory.create(watchPartyClientModuleParam));
    // The client manager takes the EglBase just created. Both the auth binding and the Vox call
    // manager reuse this cached manager.
    this.provideVoxClientManagerProvider = DoubleCheck.provider(WatchPartyClientModule_ProvideVoxClientManagerFactory.create(watchPartyClientModuleParam, contextProvider, provideEglBaseProvider));
    // Seven inputs, including the files repository, Tinode service and Vox client manager, so it
    // must come after all three.
    this.authRepoImplProvider = AuthRepoImpl_Factory.create(databaseProvider, grpcProvider, sessionProvider, providesFilesRepoProvider, tinodeServiceProvider, provideVoxClientManagerProvider, bindCoroutineDispatcherProvider);
    this.providesAuthRepoProvider = DoubleCheck.provider(RepositoryModule_ProvidesAuthRepoFactory.create(repositoryModuleParam, authRepoImplProvider));
    // Takes the session last, after the dispatcher. The argument order follows the factory's
    // create signature.
    this.authViewModelProvider = AuthViewModel_Factory.create(sLREventBusProvider, provideAnalyticsRepoProvider, providesAuthRepoProvider, tinodeServiceProvider, providesTinodeContactRepoRepoProvider, bindCoroutineDispatcherProvider, sessionProvider);
    this.sdkSettingsRepoImplProvider = SdkSettingsRepoImpl_Factory.create(grpcProvider, sessionProvider, bindCoroutineDispatcherProvider);
    this.providesSdkSettingsRepoProvider = DoubleCheck.provider(RepositoryModule_ProvidesSdkSettingsRepoFactory.create(repositoryModuleParam, sdkSettingsRepoImplProvider));
    this.advertisingRepoImplProvider = AdvertisingRepoImpl_Factory.create(databaseProvider, grpcProvider, bindCoroutineDispatcherProvider, sessionProvider);
    this.provideAdvertisingRepoProvider = DoubleCheck.provider(RepositoryModule_ProvideAdvertisingRepoFactory.create(repositoryModuleParam, advertisingRepoImplProvider));
    this.promoSessionProvider = DoubleCheck.provider(PromoSession_Factory.create(contextProvider, bindCoroutineDispatcherProvider));
    this.provideRingtonePlayerProvider = DoubleCheck.provider(AudioPlayerModule_ProvideRingtonePlayerFactory.create(audioPlayerModuleParam, contextProvider));
    // Cached implementation over the dispatcher and the notifications binding, wrapped again by
    // the cached interface binding on the next line.
    this.customSettingsRepoImplProvider = DoubleCheck.provider(CustomSettingsRepoImpl_Factory.create(bindCoroutineDispatcherProvider, providesNotificationsRepoProvider));
    this.provideCustomSettingsRepoProvider = DoubleCheck.provider(RepositoryModule_ProvideCustomSettingsRepoFactory.create(repositoryModuleParam, customSettingsRepoImplProvider));
    this.contactsProvider = ContactsProvider_Factory.create(contextProvider, sessionProvider);
    // The uncached contacts provider feeds this uncached implementation. Only the module binding
    // on the next line caches the result.
    this.contentProvidersImplProvider = ContentProvidersImpl_Factory.create(contactsProvider, bindCoroutineDispatcherProvider);
    this.providesContentProvidersProvider = DoubleCheck.provider(ContentProviderModule_ProvidesContentProvidersFactory.create(contentProviderModuleParam, contentProvidersImplProvider));
    // Needs the phone-contact, content-provider and Tinode-contact bindings and the Tinode
    // service, all assigned earlier.
    this.syncContactsUseCaseProvider = SyncContactsUseCase_Factory.create(providesPhoneContactRepoProvider, providesContentProvidersProvider, providesTinodeContactRepoRepoProvider, tinodeServiceProvider, bindCoroutineDispatcherProvider);
    this.watchPartyRepoImplProvider = WatchPartyRepoImpl_Factory.create(databaseProvider, sessionProvider, tinodeServiceProvider, inAppNotificationsServiceProvider, bindCoroutineDispatcherProvider, providesTinodeContactRepoRepoProvider);
    this.provideWatchPartyRepoProvider = DoubleCheck.provider(RepositoryModule_ProvideWatchPartyRepoFactory.create(repositoryModuleParam, watchPartyRepoImplProvider));
    // Reads the cached watch-party binding, so messaging must come after watch party.
    this.messagingRepoImplProvider = MessagingRepoImpl_Factory.create(databaseProvider, tinodeServiceProvider, sessionProvider, provideWatchPartyRepoProvider, inAppNotificationsServiceProvider, bindCoroutineDispatcherProvider);
    this.provideMessagingRepoProvider = DoubleCheck.provider(RepositoryModule_ProvideMessagingRepoFactory.create(repositoryModuleParam, messagingRepoImplProvider));
    this.presenceUseCaseProvider = PresenceUseCase_Factory.create(provideWatchPartyRepoProvider, provideMessagingRepoProvider, providesTinodeContactRepoRepoProvider, tinodeServiceProvider, inAppNotificationsServiceProvider, sessionProvider);
    this.syncTopicsUseCaseProvider = SyncTopicsUseCase_Factory.create(provideMessagingRepoProvider, provideWatchPartyRepoProvider, providesTinodeContactRepoRepoProvider, sessionProvider);
    // Cached, unlike the neighbouring use cases. See the field note.
    this.watchPartyUseCaseProvider = DoubleCheck.provider(WatchPartyUseCase_Factory.create(provideWatchPartyRepoProvider, bindCoroutineDispatcherProvider));
    // Needs the promo session and event session, both cached. Eight view models take this uncached
    // provider.
    this.chatInviteUseCaseProvider = ChatInviteUseCase_Factory.create(provideMessagingRepoProvider, provideAnalyticsRepoProvider, promoSessionProvider, eventSessionProvider, bindCoroutineDispatcherProvider);
    this.networkConnectionUseCaseProvider = NetworkConnectionUseCase_Factory.create(bindCoroutineDispatcherProvider, contextProvider);
    // Cached implementation reading the in-app notifications service, then wrapped by the cached
    // interface binding.
    this.predictionsRepoImplProvider = DoubleCheck.provider(PredictionsRepoImpl_Factory.create(grpcProvider, sessionProvider, inAppNotificationsServiceProvider, bindCoroutineDispatcherProvider));
    this.providePredictionsRepoProvider = DoubleCheck.provider(RepositoryModule_ProvidePredictionsRepoFactory.create(repositoryModuleParam, predictionsRepoImplProvider));
    // Twenty-four inputs. Because syncContacts, presence, syncTopics, twitter, chatInvite and
    // networkConnection are uncached providers, each MelsaTorViewModel built gets fresh use cases.
    // Watch party, repositories, session and event bus come from cached providers and are shared.
    this.melsaTorViewModelProvider = MelsaTorViewModel_Factory.create(providesSdkSettingsRepoProvider, providesNotificationsRepoProvider, provideAdvertisingRepoProvider, providesAuthRepoProvider, authInterceptorProvider, sessionProvider, promoSessionProvider, provideRingtonePlayerProvider, provideAnalyticsRepoProvider, provideCustomSettingsRepoProvider, syncContactsUseCaseProvider, presenceUseCaseProvider, syncTopicsUseCaseProvider, twitterUseCaseProvider, watchPartyUseCaseProvider, chatInviteUseCaseProvider, networkConnectionUseCaseProvider, bindCoroutineDispatcherProvider, eventSessionProvider, overlayRoutesProvider, providesTinodeContactRepoRepoProvider, providePredictionsRepoProvider, contextProvider, sLREventBusProvider);
    this.melsaTorLiteViewModelProvider = MelsaTorLiteViewModel_Factory.create(provideAdvertisingRepoProvider, provideAnalyticsRepoProvider, sessionProvider, networkConnectionUseCaseProvider, overlayRoutesProvider, sLREventBusProvider);
    // Both invite use cases are uncached. They feed the invite-contacts, who's-watching, chats,
    // messaging-invite, watch-party-recent and invite-success view models.
    this.inviteContactsUseCaseProvider = InviteContactsUseCase_Factory.create(providesTinodeContactRepoRepoProvider, sessionProvider, providesPhoneContactRepoProvider, bindCoroutineDispatcherProvider);
    this.inviteUseCaseProvider = InviteUseCase_Factory.create(providesSdkSettingsRepoProvider, sessionProvider, eventSessionProvider, tinodeServiceProvider, providesTinodeContactRepoRepoProvider, bindCoroutineDispatcherProvider);
    this.inviteContactsViewModelProvider = InviteContactsViewModel_Factory.create(provideAnalyticsRepoProvider, inviteContactsUseCaseProvider, inviteUseCaseProvider, bindCoroutineDispatcherProvider);
    this.settingsViewModelProvider = SettingsViewModel_Factory.create(provideAnalyticsRepoProvider, providesSdkSettingsRepoProvider, providesTinodeContactRepoRepoProvider, tinodeServiceProvider, bindCoroutineDispatcherProvider);
    this.whosWatchingViewModelProvider = WhosWatchingViewModel_Factory.create(sessionProvider, watchPartyUseCaseProvider, inviteContactsUseCaseProvider, inviteUseCaseProvider, provideAnalyticsRepoProvider, bindCoroutineDispatcherProvider, chatInviteUseCaseProvider);
    this.statisticsViewModelProvider = StatisticsViewModel_Factory.create(eventSessionProvider, provideSportsEventsRepoProvider, provideAnalyticsRepoProvider, bindCoroutineDispatcherProvider);
    // Defined before the basketball view model on the line after, which reads it. Soccer reads it
    // later in initialize2.
    this.statisticsUseCaseProvider = StatisticsUseCase_Factory.create(provideSportsEventsRepoProvider);
    this.basketballStatisticsViewModelProvider = BasketballStatisticsViewModel_Factory.create(provideSportsEventsRepoProvider, eventSessionProvider, statisticsUseCaseProvider, provideAnalyticsRepoProvider, bindCoroutineDispatcherProvider);
    this.baseballStatisticsViewModelProvider = BaseballStatisticsViewModel_Factory.create(eventSessionProvider, provideSportsEventsRepoProvider, provideAnalyticsRepoProvider, bindCoroutineDispatcherProvider);
    this.hockeyStatisticsViewModelProvider = HockeyStatisticsViewModel_Factory.create(provideSportsEventsRepoProvider, eventSessionProvider, provideAnalyticsRepoProvider, bindCoroutineDispatcherProvider);
    this.chatsViewModelProvider = ChatsViewModel_Factory.create(provideMessagingRepoProvider, providesTinodeContactRepoRepoProvider, provideAnalyticsRepoProvider, inviteUseCaseProvider, bindCoroutineDispatcherProvider, sessionProvider);
    this.chatMessagesUseCaseProvider = ChatMessagesUseCase_Factory.create(provideMessagingRepoProvider, bindCoroutineDispatcherProvider);
    this.chatViewModelProvider = ChatViewModel_Factory.create(provideMessagingRepoProvider, sessionProvider, chatMessagesUseCaseProvider, bindCoroutineDispatcherProvider, provideAnalyticsRepoProvider, chatInviteUseCaseProvider, networkConnectionUseCaseProvider, inAppNotificationsServiceProvider);
    this.messagingInviteViewModelProvider = MessagingInviteViewModel_Factory.create(provideAnalyticsRepoProvider, inviteContactsUseCaseProvider, inviteUseCaseProvider, chatInviteUseCaseProvider, networkConnectionUseCaseProvider, bindCoroutineDispatcherProvider);
    this.watchPartyRecentViewModelProvider = WatchPartyRecentViewModel_Factory.create(inviteContactsUseCaseProvider, watchPartyUseCaseProvider, contextProvider, bindCoroutineDispatcherProvider, chatInviteUseCaseProvider, provideAnalyticsRepoProvider, sessionProvider);
    // Uncached managers. Each WatchPartyViewModel gets a new call manager and EGL manager, both
    // over the cached client manager and EglBase.
    this.provideVoxCallManagerProvider = WatchPartyClientModule_ProvideVoxCallManagerFactory.create(watchPartyClientModuleParam, contextProvider, sessionProvider, provideVoxClientManagerProvider);
    this.provideVoxEglManagerProvider = WatchPartyClientModule_ProvideVoxEglManagerFactory.create(watchPartyClientModuleParam, provideEglBaseProvider);
    this.watchPartyViewModelProvider = WatchPartyViewModel_Factory.create(sessionProvider, provideVoxCallManagerProvider, provideAnalyticsRepoProvider, promoSessionProvider, inAppNotificationsServiceProvider, watchPartyUseCaseProvider, networkConnectionUseCaseProvider, provideAdvertisingRepoProvider, bindCoroutineDispatcherProvider, contextProvider, provideVoxEglManagerProvider);
    this.inviteSuccessViewModelProvider = InviteSuccessViewModel_Factory.create(providesSdkSettingsRepoProvider, provideSportsEventsRepoProvider, chatInviteUseCaseProvider, inviteUseCaseProvider, provideMessagingRepoProvider, sessionProvider, provideAnalyticsRepoProvider, bindCoroutineDispatcherProvider, contextProvider);
    this.inviteStartViewModelProvider = InviteStartViewModel_Factory.create(providesSdkSettingsRepoProvider, sessionProvider, bindCoroutineDispatcherProvider, provideAnalyticsRepoProvider);
    this.watchPartyParticipantsViewModelProvider = WatchPartyParticipantsViewModel_Factory.create(watchPartyUseCaseProvider, chatInviteUseCaseProvider, sessionProvider, bindCoroutineDispatcherProvider);
  }

  // Continues initialize, with the same argument list. Every provider it reads was assigned there,
  // so it has to run second.
  @SuppressWarnings("unchecked")
  private void initialize2(final DispatchesModule dispatchesModuleParam,
      final ApiServiceModule apiServiceModuleParam, final NetworkModule networkModuleParam,
      final SessionModule sessionModuleParam, final GrpcServiceModule grpcServiceModuleParam,
      final DatabaseModule databaseModuleParam, final RepositoryModule repositoryModuleParam,
      final AssetLoaderModule assetLoaderModuleParam, final FileSystemModule fileSystemModuleParam,
      final ContentProviderModule contentProviderModuleParam,
      final AudioPlayerModule audioPlayerModuleParam,
      final ViewModelFactoryModule viewModelFactoryModuleParam,
      final WatchPartyClientModule watchPartyClientModuleParam, final MediaModule mediaModuleParam) {
    // Reads providePredictionsRepoProvider, which initialize assigns.
    this.predictionsViewModelProvider = PredictionsViewModel_Factory.create(providePredictionsRepoProvider, provideAnalyticsRepoProvider, bindCoroutineDispatcherProvider);
    this.soccerStatisticsViewModelProvider = SoccerStatisticsViewModel_Factory.create(bindCoroutineDispatcherProvider, statisticsUseCaseProvider, provideAnalyticsRepoProvider, eventSessionProvider);
    // Needs the chat-invite use case and the messaging and Tinode-contact bindings from
    // initialize.
    this.endedWatchPartyViewModelProvider = EndedWatchPartyViewModel_Factory.create(eventSessionProvider, chatInviteUseCaseProvider, provideAnalyticsRepoProvider, provideMessagingRepoProvider, providesTinodeContactRepoRepoProvider, bindCoroutineDispatcherProvider);
    this.defaultViewModelProvider = DefaultViewModel_Factory.create(provideAnalyticsRepoProvider);
    // The 28 passed to builder matches the 28 put calls. The raw (Provider) casts let each typed
    // view-model provider stand as a Provider of ViewModel. ScreenLockerViewModel's factory is
    // created inline with no inputs and kept in no field. A new view model needs its provider
    // built above and a put here.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(28).put(BettingViewModel.class, (Provider) bettingViewModelProvider).put(TwitterViewModel.class, (Provider) twitterViewModelProvider).put(TweetViewModel.class, (Provider) tweetViewModelProvider).put(TweetPlayerViewModel.class, (Provider) tweetPlayerViewModelProvider).put(CountryPickerViewModel.class, (Provider) countryPickerViewModelProvider).put(AuthViewModel.class, (Provider) authViewModelProvider).put(MelsaTorViewModel.class, (Provider) melsaTorViewModelProvider).put(MelsaTorLiteViewModel.class, (Provider) melsaTorLiteViewModelProvider).put(InviteContactsViewModel.class, (Provider) inviteContactsViewModelProvider).put(SettingsViewModel.class, (Provider) settingsViewModelProvider).put(WhosWatchingViewModel.class, (Provider) whosWatchingViewModelProvider).put(StatisticsViewModel.class, (Provider) statisticsViewModelProvider).put(BasketballStatisticsViewModel.class, (Provider) basketballStatisticsViewModelProvider).put(BaseballStatisticsViewModel.class, (Provider) baseballStatisticsViewModelProvider).put(HockeyStatisticsViewModel.class, (Provider) hockeyStatisticsViewModelProvider).put(ChatsViewModel.class, (Provider) chatsViewModelProvider).put(ChatViewModel.class, (Provider) chatViewModelProvider).put(MessagingInviteViewModel.class, (Provider) messagingInviteViewModelProvider).put(WatchPartyRecentViewModel.class, (Provider) watchPartyRecentViewModelProvider).put(WatchPartyViewModel.class, (Provider) watchPartyViewModelProvider).put(InviteSuccessViewModel.class, (Provider) inviteSuccessViewModelProvider).put(InviteStartViewModel.class, (Provider) inviteStartViewModelProvider).put(WatchPartyParticipantsViewModel.class, (Provider) watchPartyParticipantsViewModelProvider).put(ScreenLockerViewModel.class, (Provider) ScreenLockerViewModel_Factory.create()).put(PredictionsViewModel.class, (Provider) predictionsViewModelProvider).put(SoccerStatisticsViewModel.class, (Provider) soccerStatisticsViewModelProvider).put(EndedWatchPartyViewModel.class, (Provider) endedWatchPartyViewModelProvider).put(DefaultViewModel.class, (Provider) defaultViewModelProvider).build();
    // Cached, and given the map provider through a raw cast so its declared map type fits the
    // factory's parameter.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create((Provider) mapOfClassOfAndProviderOfViewModelProvider));
    // Uses the same uncached authRepoImplProvider as providesAuthRepoProvider.
    this.provideExternalAuthRepoProvider = DoubleCheck.provider(RepositoryModule_ProvideExternalAuthRepoFactory.create(repositoryModuleParam, authRepoImplProvider));
    // Cached ImageLoader built from MediaModule and the context.
    this.provideImageProvider = DoubleCheck.provider(MediaModule_ProvideImageProviderFactory.create(mediaModuleParam, contextProvider));
  }

  // Returns the cached Context, the same object the rest of the graph received.
  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  // Returns the cached gRPC service, building it on the first call together with its interceptor,
  // environment manager and context.
  @Override
  public GrpcService getGrpcService() {
    return grpcProvider.get();
  }

  @Override
  public ChatGrpcService getChatGrpcService() {
    return chatGrpcProvider.get();
  }

  // Cached. The first call also builds the notifications and analytics repositories it depends on.
  @Override
  public InAppNotificationsService getInAppNotificationsService() {
    return inAppNotificationsServiceProvider.get();
  }

  @Override
  public PushNotificationsService getPushNotificationsService() {
    return pushNotificationsServiceProvider.get();
  }

  // Returns the same database instance the repositories use.
  @Override
  public AppDatabase getDatabase() {
    return databaseProvider.get();
  }

  // Returns the component's single Session, building it and the dispatcher provider on first use.
  @Override
  public Session getSession() {
    return sessionProvider.get();
  }

  // The module's provide method runs on every call over the one cached ViewModelFactory. Whether
  // repeated calls give the same Factory object is decided by that module method, not by a cache
  // here.
  @Override
  public ViewModelProvider.Factory getViewModelFactoryProvider() {
    return ViewModelFactoryModule_ProvideViewModelFactoryFactory.provideViewModelFactory(viewModelFactoryModule, viewModelFactoryProvider.get());
  }

  @Override
  public PromoSession getPromoSession() {
    return promoSessionProvider.get();
  }

  @Override
  public OverlayRoutesProvider getOverlayRoutesProvider() {
    return overlayRoutesProvider.get();
  }

  // Returns the cached ContentProviders binding, not the uncached implementation under it.
  @Override
  public ContentProviders getContentProvider() {
    return providesContentProvidersProvider.get();
  }

  @Override
  public MediaProvider getMediaProvider() {
    return provideMediaProvider.get();
  }

  @Override
  public EnvironmentManager getEnvironmentManager() {
    return environmentManagerProvider.get();
  }

  // Cached. The first call builds the sports-events repository and the gRPC service behind it.
  @Override
  public EventSessionProvider getEventSessionProvider() {
    return eventSessionProvider.get();
  }

  // Returns the cached interface binding, so callers share the instance the view models use.
  @Override
  public TinodeContactRepo getTinodeContactsRepo() {
    return providesTinodeContactRepoRepoProvider.get();
  }

  @Override
  public PhoneContactRepo getPhoneContactRepo() {
    return providesPhoneContactRepoProvider.get();
  }

  @Override
  public NotificationRepo getNotificationsRepo() {
    return providesNotificationsRepoProvider.get();
  }

  @Override
  public CustomSettingsRepo getCustomSettingsRepo() {
    return provideCustomSettingsRepoProvider.get();
  }

  // Cached, but its AuthRepoImpl comes from a separate get() on the uncached implementation
  // provider from the one behind AuthRepo.
  @Override
  public ExternalAuthRepo getExternalAuthRepo() {
    return provideExternalAuthRepoProvider.get();
  }

  @Override
  public AnalyticsRepo getAnalyticsRepo() {
    return provideAnalyticsRepoProvider.get();
  }

  // Returns the cached messaging repository, which brings in the watch-party repository and Tinode
  // service on first use.
  @Override
  public MessagingRepo getMessagingRepo() {
    return provideMessagingRepoProvider.get();
  }

  // Builds a new SyncTopicsUseCase on every call without going through syncTopicsUseCaseProvider.
  // Two calls give two objects, and both hold the same cached messaging, watch-party and
  // Tinode-contact repositories and Session.
  @Override
  public SyncTopicsUseCase getSyncTopicsUseCase() {
    return new SyncTopicsUseCase(provideMessagingRepoProvider.get(), provideWatchPartyRepoProvider.get(), providesTinodeContactRepoRepoProvider.get(), sessionProvider.get());
  }

  // Returns the cached bus that AuthViewModel, MelsaTorViewModel and MelsaTorLiteViewModel also
  // receive.
  @Override
  public SLREventBus getEventBus() {
    return sLREventBusProvider.get();
  }

  @Override
  public SportEventsRepo getSportEventsRepo() {
    return provideSportsEventsRepoProvider.get();
  }

  // Returns the cached Coil ImageLoader, built once per component from the context.
  @Override
  public ImageLoader getImageLoader() {
    return provideImageProvider.get();
  }

  // Holds the modules until build(). A field stays null unless its setter is called or build()
  // fills in a default.
  public static final class Builder {
    private DispatchesModule dispatchesModule;

    private ApiServiceModule apiServiceModule;

    private NetworkModule networkModule;

    private SessionModule sessionModule;

    private GrpcServiceModule grpcServiceModule;

    private DatabaseModule databaseModule;

    private RepositoryModule repositoryModule;

    private AssetLoaderModule assetLoaderModule;

    private FileSystemModule fileSystemModule;

    private ContentProviderModule contentProviderModule;

    private AudioPlayerModule audioPlayerModule;

    private ViewModelFactoryModule viewModelFactoryModule;

    private WatchPartyClientModule watchPartyClientModule;

    private MediaModule mediaModule;

    /**
     * Private, so instances come only from DaggerMelsaTorComponent.builder().
     */
    private Builder() {
    }

    /**
     * Null is rejected immediately by checkNotNull. Calling a setter again replaces the earlier
     * module, so the last call wins.
     */
    public Builder dispatchesModule(DispatchesModule dispatchesModule) {
      this.dispatchesModule = Preconditions.checkNotNull(dispatchesModule);
      return this;
    }

    /**
     * One of the two modules build() has no default for. It must be set before build() is called.
     */
    public Builder apiServiceModule(ApiServiceModule apiServiceModule) {
      this.apiServiceModule = Preconditions.checkNotNull(apiServiceModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * The other required module. It supplies the Context and Session that most bindings read.
     */
    public Builder sessionModule(SessionModule sessionModule) {
      this.sessionModule = Preconditions.checkNotNull(sessionModule);
      return this;
    }

    public Builder grpcServiceModule(GrpcServiceModule grpcServiceModule) {
      this.grpcServiceModule = Preconditions.checkNotNull(grpcServiceModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder assetLoaderModule(AssetLoaderModule assetLoaderModule) {
      this.assetLoaderModule = Preconditions.checkNotNull(assetLoaderModule);
      return this;
    }

    public Builder fileSystemModule(FileSystemModule fileSystemModule) {
      this.fileSystemModule = Preconditions.checkNotNull(fileSystemModule);
      return this;
    }

    public Builder contentProviderModule(ContentProviderModule contentProviderModule) {
      this.contentProviderModule = Preconditions.checkNotNull(contentProviderModule);
      return this;
    }

    public Builder audioPlayerModule(AudioPlayerModule audioPlayerModule) {
      this.audioPlayerModule = Preconditions.checkNotNull(audioPlayerModule);
      return this;
    }

    /**
     * Optional. The module given here, or the default, becomes the one the component keeps in a
     * field.
     */
    public Builder viewModelFactoryModule(ViewModelFactoryModule viewModelFactoryModule) {
      this.viewModelFactoryModule = Preconditions.checkNotNull(viewModelFactoryModule);
      return this;
    }

    public Builder watchPartyClientModule(WatchPartyClientModule watchPartyClientModule) {
      this.watchPartyClientModule = Preconditions.checkNotNull(watchPartyClientModule);
      return this;
    }

    public Builder mediaModule(MediaModule mediaModule) {
      this.mediaModule = Preconditions.checkNotNull(mediaModule);
      return this;
    }

    /**
     * Fills in defaults, then constructs the component. Example: with only apiServiceModule and
     * sessionModule set, twelve defaults are created and stored in this builder. A second build()
     * reuses those same module objects but produces a new component with its own caches.
     */
    public MelsaTorComponent build() {
      // Defaults are written back into the builder's fields, not into locals.
      if (dispatchesModule == null) {
        this.dispatchesModule = new DispatchesModule();
      }
      // Throws IllegalStateException naming ApiServiceModule when it was never set. This happens
      // before any component is constructed.
      Preconditions.checkBuilderRequirement(apiServiceModule, ApiServiceModule.class);
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // Same check for SessionModule. Since the optional defaults are created in order, a missing
      // session module fails after the dispatcher and network defaults have already been stored.
      Preconditions.checkBuilderRequirement(sessionModule, SessionModule.class);
      if (grpcServiceModule == null) {
        this.grpcServiceModule = new GrpcServiceModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (assetLoaderModule == null) {
        this.assetLoaderModule = new AssetLoaderModule();
      }
      if (fileSystemModule == null) {
        this.fileSystemModule = new FileSystemModule();
      }
      if (contentProviderModule == null) {
        this.contentProviderModule = new ContentProviderModule();
      }
      if (audioPlayerModule == null) {
        this.audioPlayerModule = new AudioPlayerModule();
      }
      // The default created here is also the one getViewModelFactoryProvider later passes to the
      // provide method.
      if (viewModelFactoryModule == null) {
        this.viewModelFactoryModule = new ViewModelFactoryModule();
      }
      if (watchPartyClientModule == null) {
        this.watchPartyClientModule = new WatchPartyClientModule();
      }
      if (mediaModule == null) {
        this.mediaModule = new MediaModule();
      }
      // Arguments follow the constructor's parameter order exactly, and that same order is passed
      // on to initialize and initialize2.
      return new DaggerMelsaTorComponent(dispatchesModule, apiServiceModule, networkModule, sessionModule, grpcServiceModule, databaseModule, repositoryModule, assetLoaderModule, fileSystemModule, contentProviderModule, audioPlayerModule, viewModelFactoryModule, watchPartyClientModule, mediaModule);
    }
  }
}
