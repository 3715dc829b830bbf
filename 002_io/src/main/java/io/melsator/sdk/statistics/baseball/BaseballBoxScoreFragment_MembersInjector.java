/*
 * Injects a BaseballBoxScoreFragment with the four base-fragment dependencies, each drawn from its
 * own provider. The constructor only stores the providers. The work happens in injectMembers,
 * which calls get() on each provider and passes the result to the matching
 * BaseFragment_MembersInjector helper. Whether two fragments share an object depends on how each
 * provider is bound, since get() runs once per injected fragment.
 */
package io.melsator.sdk.statistics.baseball;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.melsator.common.data.notifications.InAppNotificationsService;
import io.melsator.common.mvvm.BaseFragment_MembersInjector;
import io.melsator.common.session.SessionPrefImpl;
import io.melsator.sdk.repository.analytics.AnalyticsRepo;

import javax.inject.Provider;

public final class BaseballBoxScoreFragment_MembersInjector implements MembersInjector<BaseballBoxScoreFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  private final Provider<AnalyticsRepo> analyticsRepoProvider;

  public BaseballBoxScoreFragment_MembersInjector(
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
   * Thin static wrapper over the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<BaseballBoxScoreFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider,
      Provider<AnalyticsRepo> analyticsRepoProvider) {
    return new BaseballBoxScoreFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, inAppNotificationsServiceProvider, analyticsRepoProvider);
  }

  @Override
  public void injectMembers(BaseballBoxScoreFragment instance) {
    // Order is fixed: factory, session, notifications service, analytics repo. If one get()
    // throws, the fields after it stay unset on this fragment.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectInAppNotificationsService(instance, inAppNotificationsServiceProvider.get());
    BaseFragment_MembersInjector.injectAnalyticsRepo(instance, analyticsRepoProvider.get());
  }
}
