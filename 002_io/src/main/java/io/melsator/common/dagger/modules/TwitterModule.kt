/*
 * Supplies a TweetVideoComponent built from the graph's Context.
 */
package io.melsator.common.dagger.modules

import android.content.Context

import dagger.Module
import dagger.Provides

import io.melsator.sdk.twitter.view.internal.media.TweetVideoComponent

import javax.inject.Singleton

@Module
class TwitterModule {

    @Singleton
    @Provides
    fun provideTweetVideoComponent(context: Context): TweetVideoComponent {
        return TweetVideoComponent(context)
    }

}
