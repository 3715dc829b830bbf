/*
 * Injects four dependencies into a MelsaTorLiteFragment for Dagger. The constructor or create
 * stores four Provider objects. Each injectMembers call then takes one value from every provider
 * and passes it to the static setters of MelsaTorBaseFragment_MembersInjector, so the fields being
 * filled are the ones that setter class handles for the base fragment. Apart from the providers,
 * the injector keeps no state of its own, so one instance can serve any number of fragments.
 */
package io.melsator.sdk.lite;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.melsator.common.routes.OverlayRoutesProvider;
import io.melsator.common.session.SessionPrefImpl;
import io.melsator.sdk.base.MelsaTorBaseFragment_MembersInjector;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class MelsaTorLiteFragment_MembersInjector implements MembersInjector<MelsaTorLiteFragment> {
  // Each of these provider fields is read only inside injectMembers. Whether a call returns a
  // fresh object or a shared one is decided by the Provider, not by this class.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<OverlayRoutesProvider> overlayRoutesProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  public MelsaTorLiteFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<OverlayRoutesProvider> overlayRoutesProvider,
      Provider<SessionPrefImpl> sessionProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.overlayRoutesProvider = overlayRoutesProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<MelsaTorLiteFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<OverlayRoutesProvider> overlayRoutesProvider,
      Provider<SessionPrefImpl> sessionProvider) {
    // This is a static shortcut for the constructor and takes the providers in the same order:
    // factory, analytics, overlay routes, session.
    return new MelsaTorLiteFragment_MembersInjector(viewModelFactoryProvider, analyticsRepoProvider, overlayRoutesProvider, sessionProvider);
  }

  @Override
  public void injectMembers(MelsaTorLiteFragment instance) {
    // The four fields are set in a fixed order, factory first and session last. A null provider
    // throws NullPointerException at its get() call, and any fields set before that point keep
    // their values.
    MelsaTorBaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    MelsaTorBaseFragment_MembersInjector.injectAnalyticsRepo(instance, analyticsRepoProvider.get());
    MelsaTorBaseFragment_MembersInjector.injectOverlayRoutesProvider(instance, overlayRoutesProvider.get());
    MelsaTorBaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
  }
}
