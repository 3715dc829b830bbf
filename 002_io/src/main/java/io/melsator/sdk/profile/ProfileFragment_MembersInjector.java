/*
 * Fills the four dependency fields that ProfileFragment inherits from its base fragment, using
 * four providers held from construction. The providers are stored unchanged. injectMembers pulls
 * one value from each provider at the moment it runs, so how each provider is bound decides
 * whether a shared or a fresh object arrives. The fragment must already exist when it is passed
 * in; nothing here creates it.
 */
package io.melsator.sdk.profile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.melsator.common.data.notifications.InAppNotificationsService;
import io.melsator.common.mvvm.BaseFragment_MembersInjector;
import io.melsator.common.session.SessionPrefImpl;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  public ProfileFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.inAppNotificationsServiceProvider = inAppNotificationsServiceProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
  }

  /**
   * Static entry point that only forwards to the constructor. It returns the MembersInjector
   * interface type, so callers never depend on this concrete class.
   */
  public static MembersInjector<ProfileFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    return new ProfileFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, inAppNotificationsServiceProvider, analyticsRepoProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Each provider's get() is called once per injection, in this order: view model factory,
    // session, notifications service, analytics repo. The field writes are delegated to the shared
    // static helpers of BaseFragment_MembersInjector.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectInAppNotificationsService(instance, inAppNotificationsServiceProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsRepo(instance, analyticsRepoProvider.get());
  }
}
