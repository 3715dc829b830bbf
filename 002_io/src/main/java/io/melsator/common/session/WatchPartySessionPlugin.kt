/*
 * Connects the watch party plug-in to the SDK's own services. connect runs on the io dispatcher
 * and calls generate for the topic, retrying once, and only on an UNAVAILABLE status. Every
 * failure ends up as a Failure built by toFailure from the gRPC trailers. The signal and
 * connection helpers parse JSON and answer false or null on input they can't use.
 */
package io.melsator.common.session

import com.melsator.providers.vonage.GenerateRequest
import com.melsator.providers.vonage.VonageProviderGrpc
import io.grpc.Metadata
import io.grpc.Status
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.status
import io.melsator.common.data.grpc.trailers
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.data.video.ConnectionData
import io.melsator.common.data.video.SignalMessage
import io.melsator.common.data.video.deserializeSignalMessage
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.SLRLogListener
import io.melsator.sdk.SLRWatchPartySession
import io.melsator.sdk.SLRWatchPartySessionPlugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * The SDK side of the watch party plug-in (MelsaTor.getWatchPartySessionPlugin): the plug-in's
 * sessions learn the current user from the Session, get their video credentials from the backend's
 * VonageProvider, log through SLRLog and read the SDK's signal and connection data here.
 */
class WatchPartySessionPlugin(
    private val session: Session,
    private val grpcService: GrpcService,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRWatchPartySessionPlugin {

    override fun log(level: SLRLogListener.Level, tag: String, message: String) {
        when (level) {
            SLRLogListener.Level.VERBOSE -> SLRLog.v(tag, message)
            SLRLogListener.Level.DEBUG -> SLRLog.d(tag, message)
            SLRLogListener.Level.INFO -> SLRLog.i(tag, message)
            SLRLogListener.Level.WARN -> SLRLog.w(tag, message)
            SLRLogListener.Level.ERROR -> SLRLog.e(tag, message)
        }
    }

    /**
     * The scope runs on the default dispatcher, unlike connect, which switches to io.
     */
    override fun provideCoroutineScope(name: String): CoroutineScope =
        provideCoroutineScope(dispatcherProvider.default, name)

    /**
     * The Session's replaying flow, so a new collector gets the current login state at once.
     */
    override fun isUserLoggedIn(): Flow<Boolean> = session.userLoggedInListener

    /**
     * Null while no user is stored, such as after logout.
     */
    override fun getUserId(): String? = session.user?.id

    override fun getUserTinodeId(): String? = session.tinodeUserId

    /**
     * Asks for the topic's credentials; when the service is unavailable it asks once more after
     * 2 s, and that answer is final.
     */
    override suspend fun connect(topicId: String): SLRWatchPartySession.ConnectAttempt =
        withContext(dispatcherProvider.io) {
            val firstAttempt = generate(topicId)
            firstAttempt.getOrNull()?.let { return@withContext it }
            val error = firstAttempt.exceptionOrNull()
            // Any other status, or an error with no gRPC status, fails at once: NOT_FOUND, for
            // example, becomes a Failure without a second request.
            if (error == null || error.status?.code != Status.Code.UNAVAILABLE) {
                return@withContext error.toFailure()
            }
            // delay suspends rather than blocking the io thread, and cancelling the caller ends
            // the wait.
            delay(RETRY_DELAY_MILLIS)
            // Whatever the second call fails with, UNAVAILABLE included, becomes the Failure.
            generate(topicId).getOrElse { it.toFailure() }
        }

    /**
     * Only a "melsator" signal naming the current user counts.
     */
    override fun isUserConnectedFromAnotherDevice(type: String?, data: String?): Boolean {
        // The type must match SIGNAL_TYPE exactly and data must be present; anything else is no
        // match.
        if (type != SIGNAL_TYPE || data == null) return false
        // A null from deserializeSignalMessage, for data it can't read, is no match.
        val message = deserializeSignalMessage(data) ?: return false
        val payload = message.payload
        return message.event == SignalMessage.Event.USER_CONNECTED_FROM_ANOTHER_DEVICE &&
            payload is SignalMessage.Payload.UserConnectedFromAnotherDevice &&
            payload.slUserId == getUserId()
    }

    override fun getConnectedUserId(data: String?): String? {
        // Null or empty data returns null without trying to parse.
        if (data.isNullOrEmpty()) return null
        // Bad JSON is logged as a warning and gives null rather than throwing.
        return runCatching { json.decodeFromString(ConnectionData.serializer(), data).slUserId }
            .onFailure { SLRLog.w(TAG, "can not read connection data $data") }
            .getOrNull()
    }

    private suspend fun generate(topicId: String): Result<SLRWatchPartySession.ConnectAttempt> =
        runCatching {
            val response = grpcService.managedChannel.unaryRpc(
                VonageProviderGrpc.getGenerateMethod(),
                GenerateRequest.newBuilder()
                    .setTopicId(topicId)
                    .build(),
            )
            // The response's token field becomes sessionToken.
            SLRWatchPartySession.ConnectAttempt.Success(
                apiKey = response.apiKey,
                sessionId = response.sessionId,
                sessionToken = response.token,
            )
        }.onFailure {
            // Logged here, so connect leaves one error entry per failed attempt.
            SLRLog.e(TAG, it.message, it)
        }

    /**
     * isWpFull is true when the trailers carry the code 5 (the party is full).
     */
    private fun Throwable?.toFailure(): SLRWatchPartySession.ConnectAttempt.Failure {
        val trailers = this?.trailers
        // Without trailers the error carries a generic message and isWpFull is false.
        if (this == null || trailers == null) {
            return SLRWatchPartySession.ConnectAttempt.Failure(false, "Unknown error during requesting token")
        }
        // The code trailer is text: "5" gives isWpFull true, while a missing or non-numeric value
        // gives false.
        val code = trailers[Metadata.Key.of("code", Metadata.ASCII_STRING_MARSHALLER)]
        return SLRWatchPartySession.ConnectAttempt.Failure(
            isWpFull = code?.toIntOrNull() == WP_FULL_CODE,
            error = toErrorMessage(),
        )
    }

    private companion object {
        const val TAG = "WatchPartySessionPlugin"
        const val SIGNAL_TYPE = "melsator"
        const val RETRY_DELAY_MILLIS = 2_000L
        const val WP_FULL_CODE = 5
    }
}
