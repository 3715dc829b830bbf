/*
 * Fills a BasketballSummaryFragment's injected members by taking one value from each of two stored
 * Providers, a ViewModelProvider.Factory and a SessionPrefImpl, and passing them to the
 * base-fragment injector's static setters.
 */
package io.melsator.sdk.statistics.basketball;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.melsator.common.mvvm.BaseFragment_MembersInjector;
import io.melsator.common.session.SessionPrefImpl;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BasketballSummaryFragment_MembersInjector implements MembersInjector<BasketballSummaryFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  public BasketballSummaryFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
  }

  // Static factory that does the same as the constructor.
  public static MembersInjector<BasketballSummaryFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider) {
    return new BasketballSummaryFragment_MembersInjector(viewModelFactoryProvider, sessionProvider);
  }

  @Override
  public void injectMembers(BasketballSummaryFragment instance) {
    // Each injection calls get() on both providers again, so whether fragments share one factory
    // and session or get new ones depends on each provider's own behaviour.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
  }
}
