/*
 * Provides one CountryAssetLoader per component, built from the graph's Context and the dispatcher
 * provider bound in DispatchesModule, so the loader shares that provider with other consumers.
 */
package io.melsator.common.dagger.modules

import android.content.Context
import dagger.Module
import dagger.Provides
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.sdk.repository.country.CountryAssetLoader
import javax.inject.Singleton

@Module
internal class AssetLoaderModule {

    @Singleton
    @Provides
    fun providesCountryAssetLoader(context: Context, coroutineDispatcherProvider: CoroutineDispatcherProvider): CountryAssetLoader {
        return CountryAssetLoader(context, coroutineDispatcherProvider)
    }
}
