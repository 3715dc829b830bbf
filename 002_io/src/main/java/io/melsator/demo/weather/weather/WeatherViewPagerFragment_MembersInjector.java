/*
 * Supplies a WeatherViewPagerFragment with the same three members that
 * WeatherFragment_MembersInjector injects: a ViewModel factory, the session and the in-app
 * notification service. Providers are stored at construction. injectMembers reads one value from
 * each provider and passes it to the static helpers of the base fragment injector.
 */
package io.melsator.demo.weather.weather;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.melsator.common.data.notifications.InAppNotificationsService;
import io.melsator.common.mvvm.BaseFragment_MembersInjector;
import io.melsator.common.session.SessionPrefImpl;

import javax.inject.Provider;

public final class WeatherViewPagerFragment_MembersInjector implements MembersInjector<WeatherViewPagerFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  public WeatherViewPagerFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.inAppNotificationsServiceProvider = inAppNotificationsServiceProvider;
  }

  /**
   * Static factory that only forwards its providers to the constructor.
   */
  public static MembersInjector<WeatherViewPagerFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider) {
    return new WeatherViewPagerFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, inAppNotificationsServiceProvider);
  }

  @Override
  public void injectMembers(WeatherViewPagerFragment instance) {
    // Each call reads the providers again, so injecting a recreated fragment gives it whatever
    // values the providers return at that moment.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectInAppNotificationsService(instance, inAppNotificationsServiceProvider.get());
  }
}
