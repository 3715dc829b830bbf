package io.melsator.sdk.calls.call;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.data.notifications.InAppNotificationsService;
import io.melsator.common.data.voximplant.VoxCallManager;
import io.melsator.common.data.voximplant.VoxEglManager;
import io.melsator.common.dispatcher.CoroutineDispatcherProvider;
import io.melsator.common.session.PromoSession;
import io.melsator.common.session.Session;
import io.melsator.sdk.repository.advertising.AdvertisingRepo;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.usecases.NetworkConnectionUseCase;
import io.melsator.sdk.usecases.WatchPartyUseCase;

import javax.inject.Provider;

/**
 * Factory for WatchPartyViewModel. It holds one Provider per constructor argument and resolves all
 * eleven on every get(), so each call builds a new view model. The factory keeps no instance, and
 * whether a dependency is shared between calls depends on its Provider.
 */
@DaggerGenerated
public final class WatchPartyViewModel_Factory implements Factory<WatchPartyViewModel> {
  private final Provider<Session> sessionProvider;

  private final Provider<VoxCallManager> voxCallManagerProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<PromoSession> promoSessionProvider;

  private final Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  private final Provider<WatchPartyUseCase> watchPartyUseCaseProvider;

  private final Provider<NetworkConnectionUseCase> networkConnectionUseCaseProvider;

  private final Provider<AdvertisingRepo> advertisingRepoProvider;

  private final Provider<CoroutineDispatcherProvider> dispatcherProvider;

  private final Provider<Context> contextProvider;

  private final Provider<VoxEglManager> voxEglManagerProvider;

  public WatchPartyViewModel_Factory(Provider<Session> sessionProvider,
      Provider<VoxCallManager> voxCallManagerProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<PromoSession> promoSessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider,
      Provider<NetworkConnectionUseCase> networkConnectionUseCaseProvider,
      Provider<AdvertisingRepo> advertisingRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider, Provider<Context> contextProvider,
      Provider<VoxEglManager> voxEglManagerProvider) {
    this.sessionProvider = sessionProvider;
    this.voxCallManagerProvider = voxCallManagerProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.promoSessionProvider = promoSessionProvider;
    this.inAppNotificationsServiceProvider = inAppNotificationsServiceProvider;
    this.watchPartyUseCaseProvider = watchPartyUseCaseProvider;
    this.networkConnectionUseCaseProvider = networkConnectionUseCaseProvider;
    this.advertisingRepoProvider = advertisingRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.contextProvider = contextProvider;
    this.voxEglManagerProvider = voxEglManagerProvider;
  }

  @Override
  public WatchPartyViewModel get() {
    // Each provider is queried in constructor order on every call. If one throws, construction
    // stops and no view model is returned.
    return newInstance(sessionProvider.get(), voxCallManagerProvider.get(), analyticsRepoProvider.get(), promoSessionProvider.get(), inAppNotificationsServiceProvider.get(), watchPartyUseCaseProvider.get(), networkConnectionUseCaseProvider.get(), advertisingRepoProvider.get(), dispatcherProvider.get(), contextProvider.get(), voxEglManagerProvider.get());
  }

  /**
   * Only wraps the providers. Nothing is resolved until get(), so creating the factory never
   * touches Session, the call managers or Context.
   */
  public static WatchPartyViewModel_Factory create(Provider<Session> sessionProvider,
      Provider<VoxCallManager> voxCallManagerProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<PromoSession> promoSessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider,
      Provider<NetworkConnectionUseCase> networkConnectionUseCaseProvider,
      Provider<AdvertisingRepo> advertisingRepoProvider,
      Provider<CoroutineDispatcherProvider> dispatcherProvider, Provider<Context> contextProvider,
      Provider<VoxEglManager> voxEglManagerProvider) {
    return new WatchPartyViewModel_Factory(sessionProvider, voxCallManagerProvider, analyticsRepoProvider, promoSessionProvider, inAppNotificationsServiceProvider, watchPartyUseCaseProvider, networkConnectionUseCaseProvider, advertisingRepoProvider, dispatcherProvider, contextProvider, voxEglManagerProvider);
  }

  /**
   * The parameter order mirrors the WatchPartyViewModel constructor. Adding, removing or
   * reordering a dependency means changing the fields, both constructors, create(), get() and this
   * method together.
   */
  public static WatchPartyViewModel newInstance(Session session, VoxCallManager voxCallManager,
      AnalyticsRepo analyticsRepo, PromoSession promoSession,
      InAppNotificationsService inAppNotificationsService, WatchPartyUseCase watchPartyUseCase,
      NetworkConnectionUseCase networkConnectionUseCase, AdvertisingRepo advertisingRepo,
      CoroutineDispatcherProvider dispatcherProvider, Context context,
      VoxEglManager voxEglManager) {
    return new WatchPartyViewModel(session, voxCallManager, analyticsRepo, promoSession, inAppNotificationsService, watchPartyUseCase, networkConnectionUseCase, advertisingRepo, dispatcherProvider, context, voxEglManager);
  }
}
