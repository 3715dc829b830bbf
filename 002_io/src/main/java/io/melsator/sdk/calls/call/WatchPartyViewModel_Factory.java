/*
 * Builds WatchPartyViewModel objects from eight javax.inject Providers. The constructor or
 * create() stores the providers once. get() then pulls one value from each and passes them through
 * newInstance() to the view model's constructor. Code that already holds the eight values can call
 * newInstance() directly and skip the providers. The provider fields are final, so a factory stays
 * bound to the providers it was given for its whole life.
 */
package io.melsator.sdk.calls.call;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider;
import io.melsator.common.session.Session;
import io.melsator.common.session.WatchPartySessionManager;
import io.melsator.common.session.WatchPartySessionProvider;
import io.melsator.common.tooltips.ViewTooltipSession;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;
import io.melsator.sdk.usecases.WatchPartyUseCase;

import javax.inject.Provider;

/**
 * Factory for WatchPartyViewModel. It holds one Provider per constructor argument and resolves all
 * eight on every get(), so each call builds a new view model. The factory keeps no instance, and
 * whether a dependency is shared between calls depends on its Provider.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WatchPartyViewModel_Factory implements Factory<WatchPartyViewModel> {
  // Supplies the Android Context given to the view model. Neither the factory nor newInstance()
  // checks what kind of Context it is or whether it is null.
  private final Provider<Context> contextProvider;

  private final Provider<Session> sessionProvider;

  // This is a separate binding from watchPartySessionProviderProvider below. The two names are
  // close, so keep each in its own slot when editing the argument lists.
  private final Provider<WatchPartySessionManager> watchPartySessionManagerProvider;

  // Yields a WatchPartySessionProvider object, which goes to the view model's fourth constructor
  // parameter, right after the session manager.
  private final Provider<WatchPartySessionProvider> watchPartySessionProviderProvider;

  private final Provider<WatchPartyUseCase> watchPartyUseCaseProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<ViewTooltipSession> viewTooltipSessionProvider;

  // get() on this field returns an SLRCoroutineDispatcherProvider object, which the view model
  // receives as is rather than a resolved dispatcher.
  private final Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider;

  // Stores the providers without calling them, so no dependency is created here. A null provider
  // is not rejected at this point; it only shows up as a NullPointerException on the first get().
  public WatchPartyViewModel_Factory(
      Provider<Context> contextProvider,
      Provider<Session> sessionProvider,
      Provider<WatchPartySessionManager> watchPartySessionManagerProvider,
      Provider<WatchPartySessionProvider> watchPartySessionProviderProvider,
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<ViewTooltipSession> viewTooltipSessionProvider,
      Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider) {
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.watchPartySessionManagerProvider = watchPartySessionManagerProvider;
    this.watchPartySessionProviderProvider = watchPartySessionProviderProvider;
    this.watchPartyUseCaseProvider = watchPartyUseCaseProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.viewTooltipSessionProvider = viewTooltipSessionProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public WatchPartyViewModel get() {
    // Java evaluates the arguments left to right, so Context is resolved first and the dispatcher
    // provider last. If any provider throws, the later ones are never asked and no view model is
    // made. The argument order must stay aligned with newInstance() and the view model
    // constructor.
    return newInstance(contextProvider.get(), sessionProvider.get(), watchPartySessionManagerProvider.get(), watchPartySessionProviderProvider.get(), watchPartyUseCaseProvider.get(), analyticsRepoProvider.get(), viewTooltipSessionProvider.get(), dispatcherProviderProvider.get());
  }

  // Does the same as calling the constructor, through a static entry point. The returned factory
  // has not resolved any provider yet.
  public static WatchPartyViewModel_Factory create(
      Provider<Context> contextProvider,
      Provider<Session> sessionProvider,
      Provider<WatchPartySessionManager> watchPartySessionManagerProvider,
      Provider<WatchPartySessionProvider> watchPartySessionProviderProvider,
      Provider<WatchPartyUseCase> watchPartyUseCaseProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<ViewTooltipSession> viewTooltipSessionProvider,
      Provider<SLRCoroutineDispatcherProvider> dispatcherProviderProvider) {
    return new WatchPartyViewModel_Factory(contextProvider, sessionProvider, watchPartySessionManagerProvider, watchPartySessionProviderProvider, watchPartyUseCaseProvider, analyticsRepoProvider, viewTooltipSessionProvider, dispatcherProviderProvider);
  }

  // Takes values that are already resolved and forwards them unchanged, in the same order, to
  // WatchPartyViewModel's constructor. It adds no null checks or other logic of its own.
  public static WatchPartyViewModel newInstance(
      Context context,
      Session session,
      WatchPartySessionManager watchPartySessionManager,
      WatchPartySessionProvider watchPartySessionProvider,
      WatchPartyUseCase watchPartyUseCase,
      AnalyticsRepo analyticsRepo,
      ViewTooltipSession viewTooltipSession,
      SLRCoroutineDispatcherProvider dispatcherProvider) {
    return new WatchPartyViewModel(context, session, watchPartySessionManager, watchPartySessionProvider, watchPartyUseCase, analyticsRepo, viewTooltipSession, dispatcherProvider);
  }
}
