/*
 * Builds MelsaTorLiteViewModel instances from six dependency providers, for a Dagger component to
 * use as its Factory binding. The component gets a factory through create, which only stores the
 * providers. Each later get call resolves all six providers in field order and passes the results
 * to newInstance, which calls the view model constructor. newInstance can also be called directly
 * with instances already in hand, skipping the providers.
 */
package io.melsator.sdk.lite;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.eventbus.SLREventBus;
import io.melsator.common.routes.OverlayRoutesProvider;
import io.melsator.common.session.Session;
import io.melsator.sdk.repository.advertising.AdvertisingRepo;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.usecases.NetworkConnectionUseCase;

import javax.inject.Provider;

/**
 * Holds only the six final provider fields, so one factory can serve any number of get calls, and
 * it caches nothing between them.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MelsaTorLiteViewModel_Factory implements Factory<MelsaTorLiteViewModel> {
  private final Provider<AdvertisingRepo> advertisingRepoProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<NetworkConnectionUseCase> networkConnectionUseCaseProvider;

  private final Provider<OverlayRoutesProvider> overlayRoutesProvider;

  private final Provider<SLREventBus> eventBusProvider;

  // Only stores the providers. None is invoked or null-checked here, so a null provider first
  // fails with a NullPointerException when get reaches it.
  public MelsaTorLiteViewModel_Factory(Provider<AdvertisingRepo> advertisingRepoProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider, Provider<Session> sessionProvider,
      Provider<NetworkConnectionUseCase> networkConnectionUseCaseProvider,
      Provider<OverlayRoutesProvider> overlayRoutesProvider,
      Provider<SLREventBus> eventBusProvider) {
    this.advertisingRepoProvider = advertisingRepoProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.sessionProvider = sessionProvider;
    this.networkConnectionUseCaseProvider = networkConnectionUseCaseProvider;
    this.overlayRoutesProvider = overlayRoutesProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public MelsaTorLiteViewModel get() {
    // Providers are resolved left to right, so if one throws, the later ones are never called and
    // no view model is built. Each call builds a new view model.
    return newInstance(advertisingRepoProvider.get(), analyticsRepoProvider.get(), sessionProvider.get(), networkConnectionUseCaseProvider.get(), overlayRoutesProvider.get(), eventBusProvider.get());
  }

  // Static equivalent of the constructor, with the same parameter list and no added checks or
  // caching.
  public static MelsaTorLiteViewModel_Factory create(
      Provider<AdvertisingRepo> advertisingRepoProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider, Provider<Session> sessionProvider,
      Provider<NetworkConnectionUseCase> networkConnectionUseCaseProvider,
      Provider<OverlayRoutesProvider> overlayRoutesProvider,
      Provider<SLREventBus> eventBusProvider) {
    return new MelsaTorLiteViewModel_Factory(advertisingRepoProvider, analyticsRepoProvider, sessionProvider, networkConnectionUseCaseProvider, overlayRoutesProvider, eventBusProvider);
  }

  public static MelsaTorLiteViewModel newInstance(AdvertisingRepo advertisingRepo,
      AnalyticsRepo analyticsRepo, Session session,
      NetworkConnectionUseCase networkConnectionUseCase, OverlayRoutesProvider overlayRoutesProvider,
      SLREventBus eventBus) {
    // Arguments are passed by position and must stay in the same order as the
    // MelsaTorLiteViewModel constructor parameters.
    return new MelsaTorLiteViewModel(advertisingRepo, analyticsRepo, session, networkConnectionUseCase, overlayRoutesProvider, eventBus);
  }
}
