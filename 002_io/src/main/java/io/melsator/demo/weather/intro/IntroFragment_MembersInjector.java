/*
 * Fills the injected members of an IntroFragment. injectMembers reads one value from each of three
 * providers and passes each value to a BaseFragment_MembersInjector helper. Those helpers set the
 * view-model factory, the session and the in-app notifications service. The providers are stored
 * at construction and read only when injectMembers runs, so each injection fetches the values
 * current at that moment.
 */
package io.melsator.demo.weather.intro;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.melsator.common.data.notifications.InAppNotificationsService;
import io.melsator.common.mvvm.BaseFragment_MembersInjector;
import io.melsator.common.session.SessionPrefImpl;

import javax.inject.Provider;

public final class IntroFragment_MembersInjector implements MembersInjector<IntroFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  public IntroFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.inAppNotificationsServiceProvider = inAppNotificationsServiceProvider;
  }

  public static MembersInjector<IntroFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider) {
    return new IntroFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, inAppNotificationsServiceProvider);
  }

  /**
   * Call this before the fragment reads any of these members, since they are not set until this
   * method runs.
   */
  @Override
  public void injectMembers(IntroFragment instance) {
    // Only the base-fragment members are set here. Nothing specific to IntroFragment is injected.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectInAppNotificationsService(instance, inAppNotificationsServiceProvider.get());
  }
}
