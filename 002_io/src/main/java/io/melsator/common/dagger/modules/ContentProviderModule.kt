/*
 * Binds the ContentProviders interface to ContentProvidersImpl, which Dagger must be able to
 * construct itself. Callers receive that implementation instance unchanged.
 */
package io.melsator.common.dagger.modules

import dagger.Module
import dagger.Provides
import io.melsator.common.data.contentprovider.ContentProviders
import io.melsator.common.data.contentprovider.ContentProvidersImpl
import javax.inject.Singleton

@Module
class ContentProviderModule {

    @Provides
    @Singleton
    fun providesContentProviders(
        contentProvidersImpl: ContentProvidersImpl
    ): ContentProviders {
        return contentProvidersImpl
    }

}
