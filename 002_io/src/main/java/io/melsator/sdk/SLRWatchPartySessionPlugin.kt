package io.melsator.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * What the SDK gives a watch party plug-in (MelsaTor.getWatchPartySessionPlugin): the current
 * user, the backend's session credentials, logging and a coroutine scope, and the decoding of the
 * SDK's own signal and connection data.
 */
interface SLRWatchPartySessionPlugin {

    fun log(level: SLRLogListener.Level, tag: String, message: String)

    /**
     * A long-lived scope, named for the logs.
     */
    fun provideCoroutineScope(name: String): CoroutineScope

    /**
     * Emits whether a user is logged in, now and on every change.
     */
    fun isUserLoggedIn(): Flow<Boolean>

    fun getUserId(): String?

    fun getUserTinodeId(): String?

    /**
     * Asks the backend for the video session of a watch party topic.
     */
    suspend fun connect(topicId: String): SLRWatchPartySession.ConnectAttempt

    /**
     * True when a received signal tells that the current user connected from another device.
     */
    fun isUserConnectedFromAnotherDevice(type: String?, data: String?): Boolean

    /**
     * The SDK user id carried in a stream's connection data, or null when there is none.
     */
    fun getConnectedUserId(data: String?): String?
}
