/*
 * Binds CoroutineDispatcherProvider to one SLRCoroutineDispatcherProvider per component, which
 * consumers such as CountryAssetLoader receive instead of creating their own.
 */
package io.melsator.common.dagger.modules

import dagger.Module
import dagger.Provides
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import javax.inject.Singleton

@Module
class DispatchesModule {

    @Singleton
    @Provides
    fun bindCoroutineDispatcherProvider(): CoroutineDispatcherProvider {
        return SLRCoroutineDispatcherProvider()
    }
}
