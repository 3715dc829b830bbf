/*
 * Wires a MelsaTorFragment the same way the lite fragment is wired. Four stored providers are
 * asked for values on every injectMembers call, and those values are handed to the shared
 * MelsaTorBaseFragment_MembersInjector setters. Both fragment types therefore receive the same
 * base-level dependencies in the same order. The class is final and keeps only the providers, so
 * calling it repeatedly on different fragments does not interfere.
 */
package io.melsator.sdk.main;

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
public final class MelsaTorFragment_MembersInjector implements MembersInjector<MelsaTorFragment> {
  // These providers stay fixed for the life of the injector. A new get() is made on each one per
  // injected fragment, and no value is cached here between calls.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  private final Provider<OverlayRoutesProvider> overlayRoutesProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  public MelsaTorFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<OverlayRoutesProvider> overlayRoutesProvider,
      Provider<SessionPrefImpl> sessionProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
    this.overlayRoutesProvider = overlayRoutesProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<MelsaTorFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider,
      Provider<OverlayRoutesProvider> overlayRoutesProvider,
      Provider<SessionPrefImpl> sessionProvider) {
    // The arguments go straight to the constructor in their given order. Swapping two providers of
    // the same type would not be caught here.
    return new MelsaTorFragment_MembersInjector(viewModelFactoryProvider, analyticsRepoProvider, overlayRoutesProvider, sessionProvider);
  }

  @Override
  public void injectMembers(MelsaTorFragment instance) {
    // The setters run in this order: factory, analytics, overlay routes, session. If a provider's
    // get() throws, the fields after it stay unset on the instance.
    MelsaTorBaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    MelsaTorBaseFragment_MembersInjector.injectAnalyticsRepo(instance, analyticsRepoProvider.get());
    MelsaTorBaseFragment_MembersInjector.injectOverlayRoutesProvider(instance, overlayRoutesProvider.get());
    MelsaTorBaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
  }
}
