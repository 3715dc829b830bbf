/*
 * Produces the WeatherRepo binding. get() takes a WeatherRepoImpl from its provider and passes it
 * through RepositoryModule.providesCurrentWeatherRepo, which decides which object is returned as
 * the WeatherRepo. create() and the constructor only store the module and the provider, so nothing
 * is built until get() runs.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.demo.weather.repository.weather.WeatherRepo;
import io.melsator.demo.weather.repository.weather.WeatherRepoImpl;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesCurrentWeatherRepoFactory implements Factory<WeatherRepo> {
  private final RepositoryModule module;

  private final Provider<WeatherRepoImpl> weatherRepoImplProvider;

  public RepositoryModule_ProvidesCurrentWeatherRepoFactory(RepositoryModule module,
      Provider<WeatherRepoImpl> weatherRepoImplProvider) {
    this.module = module;
    this.weatherRepoImplProvider = weatherRepoImplProvider;
  }

  @Override
  public WeatherRepo get() {
    return providesCurrentWeatherRepo(module, weatherRepoImplProvider.get());
  }

  public static RepositoryModule_ProvidesCurrentWeatherRepoFactory create(RepositoryModule module,
      Provider<WeatherRepoImpl> weatherRepoImplProvider) {
    return new RepositoryModule_ProvidesCurrentWeatherRepoFactory(module, weatherRepoImplProvider);
  }

  public static WeatherRepo providesCurrentWeatherRepo(RepositoryModule instance,
      WeatherRepoImpl weatherRepoImpl) {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying this
    // message, so callers of get() never receive a null WeatherRepo.
    return Preconditions.checkNotNull(instance.providesCurrentWeatherRepo(weatherRepoImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
