/*
 * Builds a Retrofit through the module's retrofit method, using an OkHttpClient from
 * clientProvider. Retrofit is the input type that the CDNService factory's retrofitProvider hands
 * out.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@DaggerGenerated
public final class ApiServiceModule_RetrofitFactory implements Factory<Retrofit> {
  private final ApiServiceModule module;

  private final Provider<OkHttpClient> clientProvider;

  public ApiServiceModule_RetrofitFactory(ApiServiceModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched first. If clientProvider throws, the module is never called.
    return retrofit(module, clientProvider.get());
  }

  public static ApiServiceModule_RetrofitFactory create(ApiServiceModule module,
      Provider<OkHttpClient> clientProvider) {
    return new ApiServiceModule_RetrofitFactory(module, clientProvider);
  }

  /**
   * Static path for callers that already hold a client. A null result throws NullPointerException.
   */
  public static Retrofit retrofit(ApiServiceModule instance, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.retrofit(client));
  }
}
