/*
 * Sets the members that a WatchPartyRecentFragment inherits from its base fragment. It keeps four
 * providers, one each for the view model factory, the session, in-app notifications and analytics.
 * The constructor and create only store them. injectMembers later takes one value from each
 * provider and passes it with the fragment to the matching static setter on
 * BaseFragment_MembersInjector.
 */
package io.melsator.sdk.calls.recent;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.melsator.common.data.notifications.InAppNotificationsService;
import io.melsator.common.mvvm.BaseFragment_MembersInjector;
import io.melsator.common.session.SessionPrefImpl;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;

import javax.inject.Provider;

public final class WatchPartyRecentFragment_MembersInjector implements MembersInjector<WatchPartyRecentFragment> {
  /**
   * Providers are stored instead of values, so each injectMembers call asks for the value again.
   * Whether that gives a shared or a fresh object depends on how the binding behind the provider
   * is scoped.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  public WatchPartyRecentFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.inAppNotificationsServiceProvider = inAppNotificationsServiceProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
  }

  public static MembersInjector<WatchPartyRecentFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    return new WatchPartyRecentFragment_MembersInjector(
        viewModelFactoryProvider,
        sessionProvider,
        inAppNotificationsServiceProvider,
        analyticsRepoProvider);
  }

  @Override
  public void injectMembers(WatchPartyRecentFragment instance) {
    // Each get() happens just before its own setter, in a fixed order: factory, session,
    // notifications, analytics. If a provider throws, the members that come after it stay unset on
    // that fragment.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectInAppNotificationsService(
        instance, inAppNotificationsServiceProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsRepo(instance, analyticsRepoProvider.get());
  }
}
