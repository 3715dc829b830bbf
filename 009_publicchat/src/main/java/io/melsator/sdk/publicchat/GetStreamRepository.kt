package io.melsator.sdk.publicchat

import android.content.Context
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.User
import io.melsator.common.utils.SLRLog
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Log tag for messages written from this file.
 */
private const val TAG = "GetStreamImpl"

/**
 * The public chat's Stream Chat client: built once with the organization's API key, then
 * connected as the SDK's signed-in user whenever the auth flow gives a user and a token, and
 * disconnected when the user signs out. Mute toggles go through the connected client.
 */
class GetStreamRepository {

    private var client: ChatClient? = null
    private var scope: CoroutineScope? = null
    private var authJob: Job? = null

    val isInitialized: Boolean
        get() = client != null

    fun init(context: Context, apiKey: String, authData: Flow<AuthData>) {
        val chatClient = client ?: ChatClient.Builder(apiKey, context.applicationContext).build()
            .also { client = it }
        val scope = scope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { scope = it }
        authJob?.cancel()
        authJob = scope.launch {
            authData.distinctUntilChanged().collect { (user, token) ->
                val current = chatClient.getCurrentUser()
                if (user == null || token.isEmpty()) {
                    if (current != null) chatClient.disconnect(flushPersistence = true).enqueue()
                    return@collect
                }
                if (current?.id == user.id) return@collect
                if (current != null) chatClient.disconnect(flushPersistence = true).await()
                val streamUser = User(
                    id = user.id,
                    name = user.publicName ?: user.name.orEmpty(),
                    image = user.avatar.orEmpty(),
                )
                chatClient.connectUser(streamUser, token).enqueue { result ->
                    result.onError { SLRLog.w(TAG, "connectUser failed: ${it.message}") }
                }
            }
        }
    }

    /**
     * Mutes [user] when [isMuted] is false, unmutes it when true. Success carries true once the
     * client's current user shows the new state.
     */
    suspend fun muteToggle(isMuted: Boolean, user: User): Result<Boolean> {
        val chatClient = client ?: return Result.failure(IllegalStateException("Public chat is not initialized"))
        return suspendCoroutine { continuation ->
            if (isMuted) {
                chatClient.unmuteUser(user.id).enqueue { result ->
                    result.onSuccess(MuteToggleUnmuteLaunch(chatClient, continuation, user))
                        .onError(MuteToggleUnmuteFailure(continuation, user))
                }
            } else {
                chatClient.muteUser(user.id).enqueue { result ->
                    result.onSuccess(MuteToggleMuteLaunch(chatClient, continuation, user))
                        .onError(MuteToggleMuteFailure(continuation, user))
                }
            }
        }
    }

    fun clear() {
        authJob?.cancel()
        authJob = null
        client?.disconnect(flushPersistence = true)?.enqueue()
        scope?.cancel()
        scope = null
    }
}
