/*
 * Creates WeatherViewModel instances for Dagger from a scheduler provider and a weather repository
 * provider. get() pulls a value from each provider on every call and passes both to the
 * constructor through newInstance. newInstance can also be called directly with values already in
 * hand.
 */
package io.melsator.demo.weather.weather;

import dagger.internal.Factory;

import io.melsator.common.scheduler.SchedulerProvider;
import io.melsator.demo.weather.repository.weather.WeatherRepo;

import javax.inject.Provider;

public final class WeatherViewModel_Factory implements Factory<WeatherViewModel> {
  private final Provider<SchedulerProvider> schedulersProvider;

  private final Provider<WeatherRepo> repoProvider;

  public WeatherViewModel_Factory(Provider<SchedulerProvider> schedulersProvider,
      Provider<WeatherRepo> repoProvider) {
    this.schedulersProvider = schedulersProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public WeatherViewModel get() {
    // The scheduler comes first, matching the constructor's parameter order.
    return newInstance(schedulersProvider.get(), repoProvider.get());
  }

  public static WeatherViewModel_Factory create(Provider<SchedulerProvider> schedulersProvider,
      Provider<WeatherRepo> repoProvider) {
    return new WeatherViewModel_Factory(schedulersProvider, repoProvider);
  }

  public static WeatherViewModel newInstance(SchedulerProvider schedulers, WeatherRepo repo) {
    return new WeatherViewModel(schedulers, repo);
  }
}
