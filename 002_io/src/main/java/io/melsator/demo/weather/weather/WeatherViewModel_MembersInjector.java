/*
 * Fills an already-built WeatherViewModel's session and API client by taking one value from each
 * of two providers, which are fixed at construction, and passing them to the static setters of
 * BaseViewModel_MembersInjector.
 */
package io.melsator.demo.weather.weather;

import dagger.MembersInjector;

import io.melsator.common.data.retrofit.ApiInterface;
import io.melsator.common.mvvm.BaseViewModel_MembersInjector;
import io.melsator.common.session.SessionPrefImpl;

import javax.inject.Provider;

public final class WeatherViewModel_MembersInjector implements MembersInjector<WeatherViewModel> {
  private final Provider<SessionPrefImpl> sessionProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  public WeatherViewModel_MembersInjector(Provider<SessionPrefImpl> sessionProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    this.sessionProvider = sessionProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  /**
   * Static factory that builds the injector from the same two providers.
   */
  public static MembersInjector<WeatherViewModel> create(Provider<SessionPrefImpl> sessionProvider,
      Provider<ApiInterface> apiInterfaceProvider) {
    return new WeatherViewModel_MembersInjector(sessionProvider, apiInterfaceProvider);
  }

  @Override
  public void injectMembers(WeatherViewModel instance) {
    // Each injectMembers call asks both providers again, so whether view models share instances
    // depends on the providers.
    BaseViewModel_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseViewModel_MembersInjector.injectApiInterface(instance, apiInterfaceProvider.get());
  }
}
