/*
 * Supplies an ApiInterface by taking a Retrofit from its provider and passing it to
 * ApiServiceModule.apiService. The factory object answers get() calls, while the static apiService
 * method holds the actual module call and can run with a Retrofit already in hand.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.data.retrofit.ApiInterface;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceModule_ApiServiceFactory implements Factory<ApiInterface> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceModule_ApiServiceFactory(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiInterface get() {
    // The Retrofit is fetched from the provider on every get(), not stored, so this factory keeps
    // no instance of its own.
    return apiService(module, retrofitProvider.get());
  }

  public static ApiServiceModule_ApiServiceFactory create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServiceModule_ApiServiceFactory(module, retrofitProvider);
  }

  public static ApiInterface apiService(ApiServiceModule instance, Retrofit retrofit) {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message, so a null ApiInterface never reaches the caller.
    return Preconditions.checkNotNull(instance.apiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
