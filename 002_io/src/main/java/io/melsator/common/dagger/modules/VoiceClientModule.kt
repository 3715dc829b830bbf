/*
 * Dagger module that creates the Voximplant client with audio focus requested only once a call
 * connects, and provides it wrapped in VoiceClientWrapper.
 */
package io.melsator.common.dagger.modules

import android.content.Context

import com.voximplant.sdk.Voximplant
import com.voximplant.sdk.client.ClientConfig
import com.voximplant.sdk.client.RequestAudioFocusMode

import dagger.Module
import dagger.Provides

import io.melsator.common.client.VoiceClientWrapper

import java.util.concurrent.Executors

import javax.inject.Singleton

@Module(includes = [ContextModule::class])
class VoiceClientModule {
    @Singleton
    @Provides
    fun voximplantClient(context: Context): VoiceClientWrapper {
        val config = ClientConfig()
        config.requestAudioFocusMode = RequestAudioFocusMode.REQUEST_ON_CALL_CONNECTED

        // Each call to this method makes a new single-thread executor for the SDK, and @Singleton
        // scoping limits that to one call per component.
        val voximplantClient = Voximplant.getClientInstance(
            Executors.newSingleThreadExecutor(),
            context,
            config
        )

        return VoiceClientWrapper(
            voximplantClient
        )
    }
}
