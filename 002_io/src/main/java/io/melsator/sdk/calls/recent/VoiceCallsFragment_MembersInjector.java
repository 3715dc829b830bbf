/*
 * Sets the base-fragment fields of VoiceCallsFragment: the view model factory, session
 * preferences, in-app notification service and analytics repo. The injector keeps one provider per
 * field and, on each injectMembers call, pulls a value from each and writes it through the base
 * fragment's static injection helpers. Injection has to happen before the fragment reads any of
 * these fields, otherwise they remain unset.
 */
package io.melsator.sdk.calls.recent;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.melsator.common.data.notifications.InAppNotificationsService;
import io.melsator.common.mvvm.BaseFragment_MembersInjector;
import io.melsator.common.session.SessionPrefImpl;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VoiceCallsFragment_MembersInjector implements MembersInjector<VoiceCallsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  public VoiceCallsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.inAppNotificationsServiceProvider = inAppNotificationsServiceProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
  }

  public static MembersInjector<VoiceCallsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    // Only captures the four providers; no value is fetched until injectMembers is called.
    return new VoiceCallsFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, inAppNotificationsServiceProvider, analyticsRepoProvider);
  }

  @Override
  public void injectMembers(VoiceCallsFragment instance) {
    // Uses the same helpers as VoiceCallFragment's injector, so both fragments are wired
    // identically; a new injected field on the base fragment needs a matching line here.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectInAppNotificationsService(instance, inAppNotificationsServiceProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsRepo(instance, analyticsRepoProvider.get());
  }
}
