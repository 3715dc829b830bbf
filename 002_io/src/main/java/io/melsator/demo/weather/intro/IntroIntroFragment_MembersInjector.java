/*
 * Injects an IntroIntroFragment with the same three base-fragment members: a
 * ViewModelProvider.Factory, a SessionPrefImpl and an InAppNotificationsService. The values come
 * from providers held since construction. injectMembers reads each provider once per call and
 * passes the values to the matching BaseFragment_MembersInjector setter, so repeated injection can
 * hand the fragment new objects if the providers supply them.
 */
package io.melsator.demo.weather.intro;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.melsator.common.data.notifications.InAppNotificationsService;
import io.melsator.common.mvvm.BaseFragment_MembersInjector;
import io.melsator.common.session.SessionPrefImpl;

import javax.inject.Provider;

public final class IntroIntroFragment_MembersInjector implements MembersInjector<IntroIntroFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  public IntroIntroFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.inAppNotificationsServiceProvider = inAppNotificationsServiceProvider;
  }

  public static MembersInjector<IntroIntroFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider) {
    return new IntroIntroFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, inAppNotificationsServiceProvider);
  }

  /**
   * The fragment's view-model factory, session and notifications service stay unset until this
   * runs, so it has to happen before the fragment uses them.
   */
  @Override
  public void injectMembers(IntroIntroFragment instance) {
    // The setters run in a fixed order: factory, then session, then notifications. If a provider
    // throws, the members after it stay unset.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectInAppNotificationsService(instance, inAppNotificationsServiceProvider.get());
  }
}
