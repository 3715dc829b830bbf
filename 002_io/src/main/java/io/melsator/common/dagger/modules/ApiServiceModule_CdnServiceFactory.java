/*
 * Supplies a CDNService by calling the module's cdnService method with a Retrofit taken from
 * retrofitProvider.
 */
package io.melsator.common.dagger.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.data.retrofit.CDNService;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
public final class ApiServiceModule_CdnServiceFactory implements Factory<CDNService> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceModule_CdnServiceFactory(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CDNService get() {
    // Nothing is cached. Each get() pulls a Retrofit and calls the module again, so whether
    // instances repeat depends on the module and the provider.
    return cdnService(module, retrofitProvider.get());
  }

  public static ApiServiceModule_CdnServiceFactory create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServiceModule_CdnServiceFactory(module, retrofitProvider);
  }

  /**
   * Callable without a factory instance. A null from the module method becomes a
   * NullPointerException instead of a return value.
   */
  public static CDNService cdnService(ApiServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.cdnService(retrofit));
  }
}
