/*
 * Supplies a WeatherFragment with the three members its base fragment expects: a ViewModel
 * factory, the session and the in-app notification service. The providers are held from
 * construction. Each injectMembers call reads one value from every provider and hands it to the
 * base fragment's static injection helpers.
 */
package io.melsator.demo.weather.weather;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.melsator.common.data.notifications.InAppNotificationsService;
import io.melsator.common.mvvm.BaseFragment_MembersInjector;
import io.melsator.common.session.SessionPrefImpl;

import javax.inject.Provider;

public final class WeatherFragment_MembersInjector implements MembersInjector<WeatherFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<InAppNotificationsService> inAppNotificationsServiceProvider;

  public WeatherFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sessionProvider = sessionProvider;
    this.inAppNotificationsServiceProvider = inAppNotificationsServiceProvider;
  }

  /**
   * Static entry point for wiring the providers; it only forwards them to the constructor.
   */
  public static MembersInjector<WeatherFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SessionPrefImpl> sessionProvider,
      Provider<InAppNotificationsService> inAppNotificationsServiceProvider) {
    return new WeatherFragment_MembersInjector(viewModelFactoryProvider, sessionProvider, inAppNotificationsServiceProvider);
  }

  @Override
  public void injectMembers(WeatherFragment instance) {
    // Injection must run before the fragment uses these members. The providers are read again on
    // every call, so each injected instance gets whatever they currently return.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectInAppNotificationsService(instance, inAppNotificationsServiceProvider.get());
  }
}
