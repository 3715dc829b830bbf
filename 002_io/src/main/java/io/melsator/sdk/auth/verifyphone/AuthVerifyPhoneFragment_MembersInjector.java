/*
 * Fills the dependencies that an AuthVerifyPhoneFragment inherits from its base fragment. The
 * injector holds four providers, and on each injectMembers call it takes one value from each
 * provider and passes it to the matching static setter of BaseFragment_MembersInjector. The
 * fragment should be injected before it reads its view-model factory, session, in-app
 * notifications service or analytics repository.
 */
package io.melsator.sdk.auth.verifyphone;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.melsator.common.data.notifications.InAppNotificationsService;
import io.melsator.common.mvvm.BaseFragment_MembersInjector;
import io.melsator.common.session.SessionPrefImpl;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;

import javax.inject.Provider;

public final class AuthVerifyPhoneFragment_MembersInjector implements MembersInjector<AuthVerifyPhoneFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  /**
   * Keeps the four providers as given, with no null check.
   */
  public AuthVerifyPhoneFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.inAppNotificationsServiceProvider = inAppNotificationsServiceProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
  }

  @Override
  public void injectMembers(AuthVerifyPhoneFragment instance) {
    // Each provider is asked again on every call, so two fragments share an instance only if that
    // provider is scoped. The four setters always run in this fixed order.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectInAppNotificationsService(instance, inAppNotificationsServiceProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsRepo(instance, analyticsRepoProvider.get());
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on that
   * interface rather than on this class.
   */
  public static MembersInjector<AuthVerifyPhoneFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    return new AuthVerifyPhoneFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, inAppNotificationsServiceProvider, analyticsRepoProvider);
  }
}
