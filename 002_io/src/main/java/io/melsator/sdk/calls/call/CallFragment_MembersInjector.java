/*
 * Supplies a CallFragment with the four members declared on its base fragment: a view-model
 * factory, a session preference object, an in-app notifications service and an analytics
 * repository. The providers are stored at construction. injectMembers then resolves them one at a
 * time and hands each assignment to a static method of BaseFragment_MembersInjector, so this class
 * sets no CallFragment members directly.
 */
package io.melsator.sdk.calls.call;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.melsator.common.data.notifications.InAppNotificationsService;
import io.melsator.common.mvvm.BaseFragment_MembersInjector;
import io.melsator.common.session.SessionPrefImpl;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;

import javax.inject.Provider;

public final class CallFragment_MembersInjector implements MembersInjector<CallFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  /**
   * Only stores the providers and resolves nothing until injectMembers, so creating the injector
   * does no work.
   */
  public CallFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.inAppNotificationsServiceProvider = inAppNotificationsServiceProvider;
    this.analyticsRepoProvider = analyticsRepoProvider;
  }

  @Override
  public void injectMembers(CallFragment instance) {
    // Resolution happens on each call, so a second injectMembers on the same fragment asks each
    // provider again.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectInAppNotificationsService(instance, inAppNotificationsServiceProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsRepo(instance, analyticsRepoProvider.get());
  }

  /**
   * Does the same as the constructor, exposed as a static factory that returns the MembersInjector
   * interface.
   */
  public static MembersInjector<CallFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    return new CallFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, inAppNotificationsServiceProvider, analyticsRepoProvider);
  }
}
