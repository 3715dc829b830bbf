package io.melsator.common.session

import android.content.Intent
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.SLRWatchPartySession
import io.melsator.sdk.SLRWatchPartySessionManager
import io.melsator.sdk.main.FeatureInitializer

/**
 * The SDK's single entry to watch party video: it forwards to the manager a plug-in registered
 * (MelsaTor.setWatchPartySessionManager), or to WatchPartySessionManagerStub while there is none.
 */
class WatchPartySessionManager : SLRWatchPartySessionManager, FeatureInitializer {

    /**
     * Replacing it affects only sessions created afterwards; release goes to the current delegate.
     */
    @Volatile
    var delegate: SLRWatchPartySessionManager = WatchPartySessionManagerStub()
        set(value) {
            SLRLog.i(TAG, "delegate $value")
            field = value
        }

    /**
     * True once a plug-in has registered a real manager.
     */
    override fun isInit(): Boolean = !delegate.isStub()

    override fun create(): SLRWatchPartySession = delegate.create()

    override fun release(session: SLRWatchPartySession) = delegate.release(session)

    override fun startService(deeplinkIntent: Intent, notificationChannel: String, notificationMessage: String) =
        delegate.startService(deeplinkIntent, notificationChannel, notificationMessage)

    override fun stopService() = delegate.stopService()

    private companion object {
        const val TAG = "WatchPartySessionManager"
    }
}
