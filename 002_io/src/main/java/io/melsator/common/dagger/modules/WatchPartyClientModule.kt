/*
 * Builds the Voximplant client and the wrappers around it, taking Context and Session from the
 * included SessionModule. One EglBase is created and cached, then handed to both the client config
 * and every VoxEglManager, so they all share that object. The client manager is cached as well,
 * while the EGL and call managers are rebuilt for each injection around those shared singletons.
 */
package io.melsator.common.dagger.modules

import android.content.Context

import com.voximplant.sdk.Voximplant
import com.voximplant.sdk.client.ClientConfig
import com.voximplant.sdk.client.LogLevel
import com.voximplant.sdk.client.RequestAudioFocusMode

import dagger.Module
import dagger.Provides

import io.melsator.common.data.voximplant.VoxCallManager
import io.melsator.common.data.voximplant.VoxCallManagerImpl
import io.melsator.common.data.voximplant.VoxEglManager
import io.melsator.common.data.voximplant.VoximplantClientManager
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog

import java.util.concurrent.Executors

import javax.inject.Singleton

import org.webrtc.EglBase

@Module(includes = [SessionModule::class])
class WatchPartyClientModule {

    @Provides
    @Singleton
    fun provideEglBase(): EglBase = EglBase.create()

    @Provides
    @Singleton
    fun provideVoxClientManager(context: Context, eglBase: EglBase): VoximplantClientManager {

        // The config asks for audio focus only once a call connects, and it carries the shared
        // EglBase into the client instance created below.
        val config = ClientConfig()
            .apply {
                requestAudioFocusMode = RequestAudioFocusMode.REQUEST_ON_CALL_CONNECTED
                this.eglBase = eglBase
                // SDK logging stays off for the "original" flavor
                if ("original" != "original") {
                    Voximplant.setLogListener { level, s ->
                        when (level) {
                            LogLevel.INFO -> SLRLog.i("VOX", s)
                            LogLevel.WARNING -> SLRLog.w("VOX", s)
                            LogLevel.ERROR -> SLRLog.e("VOX", s)
                            else -> Unit
                        }
                    }
                }

            }
        // Because this provider is a singleton, the executor and the client instance are created
        // only once per component.
        val instance = Voximplant.getClientInstance(
            Executors.newSingleThreadExecutor(), context, config
        )
        return VoximplantClientManager(instance)
    }


    @Provides
    fun provideVoxEglManager(eglBase: EglBase) = VoxEglManager(eglBase)

    @Provides
    fun provideVoxCallManager(
        context: Context, session: Session, clientManager: VoximplantClientManager
    ): VoxCallManager = VoxCallManagerImpl(clientManager, session, context)

}
