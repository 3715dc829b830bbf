/*
 * Provides a single RingtonePlayer per component, created from the graph's Context on first
 * request and reused afterwards.
 */
package io.melsator.common.dagger.modules

import android.content.Context
import dagger.Module
import dagger.Provides
import io.melsator.common.utils.RingtonePlayer
import javax.inject.Singleton

@Module
class AudioPlayerModule {

    @Singleton
    @Provides
    fun provideRingtonePlayer(context: Context): RingtonePlayer {
        return RingtonePlayer(context)
    }
}
