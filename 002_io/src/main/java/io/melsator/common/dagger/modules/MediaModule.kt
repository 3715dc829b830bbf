/*
 * Provides the image and media objects: a Coil ImageLoader, a shared MediaProvider, and a
 * TweetVideoComponent built on that same provider. Each is created once per component.
 */
package io.melsator.common.dagger.modules

import android.content.Context
import coil.ImageLoader
import coil.decode.SvgDecoder
import dagger.Module
import dagger.Provides
import io.melsator.common.media.MediaProvider
import io.melsator.sdk.twitter.view.internal.media.TweetVideoComponent
import javax.inject.Singleton

@Module
class MediaModule {

    @Singleton
    @Provides
    fun provideImageProvider(context: Context): ImageLoader {
        // Registering SvgDecoder lets this ImageLoader decode SVG images alongside the formats
        // Coil handles by default.
        return ImageLoader.Builder(context)
            .componentRegistry {
                add(SvgDecoder(context))
            }
            .build()
    }

    @Singleton
    @Provides
    fun provideMediaProvider(): MediaProvider {
        return MediaProvider()
    }

    /**
     * Provided here but not exposed on MelsaTorComponent, so dependent components cannot inject
     * it. It shares the singleton MediaProvider.
     */
    @Singleton
    @Provides
    fun provideTweetVideoComponent(
        mediaProvider: MediaProvider
    ): TweetVideoComponent {
        return TweetVideoComponent(mediaProvider)
    }

}
