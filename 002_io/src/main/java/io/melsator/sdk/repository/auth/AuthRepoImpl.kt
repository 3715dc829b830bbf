package io.melsator.sdk.repository.auth

import android.graphics.Bitmap
import com.google.protobuf.ByteString
import com.melsator.users.auth.AnonymousRequest
import com.melsator.users.auth.AuthGrpc
import com.melsator.users.auth.AuthResponse
import com.melsator.users.auth.BypassRequest
import com.melsator.users.auth.DeleteAvatarRequest
import com.melsator.users.auth.GetUserRequest
import com.melsator.users.auth.LogoutRequest
import com.melsator.users.auth.RequestCodeRequest
import com.melsator.users.auth.SetAvatarRequest
import com.melsator.users.auth.SetPushTokenRequest
import com.melsator.users.auth.UpdateNameRequest
import com.melsator.users.auth.VerifyCodeRequest
import com.melsator.users.auth.User as UserProto
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.auth.AuthByType
import io.melsator.sdk.model.auth.User
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * AuthRepo over the backend's Auth service. A successful sign-in (code, bypass or anonymous)
 * stores the user, the access token and the chat credentials in the Session, which is what
 * "logged in" means for the rest of the SDK; logout clears them.
 */
internal class AuthRepoImpl(
    private val grpcService: GrpcService,
    private val session: Session,
    private val dispatcherProvider: CoroutineDispatcherProvider,
) : AuthRepo {

    /** The login session of the last requested code; the code is checked against it. */
    private var loginSessionId: String? = null

    /** Whether the host signs its users in itself (MelsaTorAuth.setExternalAuthEnabled). */
    @Volatile
    var isExternalAuthEnabled: Boolean = false
        private set

    override val currentUser: Flow<User?>
        get() = session.userChangeListener

    override val authByType: AuthByType?
        get() = session.authByType

    override suspend fun generateLoginSession(phoneNumber: String): Result<String> = call {
        val response = grpcService.managedChannel.unaryRpc(
            AuthGrpc.getRequestCodeMethod(),
            RequestCodeRequest.newBuilder().setPhoneNumber(phoneNumber).build()
        )
        // Kept for login. A second code request replaces it, so only the session of the last code
        // is checked.
        loginSessionId = response.sessionId
        response.sessionId
    }

    override suspend fun login(phoneNumber: String, code: String): Result<User> = call {
        // If no code was requested, loginSessionId is null and an empty session id is sent.
        val response = grpcService.managedChannel.unaryRpc(
            AuthGrpc.getVerifyCodeMethod(),
            VerifyCodeRequest.newBuilder()
                .setPhoneNumber(phoneNumber)
                .setSessionId(loginSessionId.orEmpty())
                .setCode(code)
                .build()
        )
        // Cleared only after the backend accepts the code. A failed verification throws before
        // this line, so the same session can be retried with another code.
        loginSessionId = null
        signIn(response, AuthByType.INTERNAL)
    }

    override suspend fun updateUserName(name: String): Result<User> = call {
        val response = grpcService.managedChannel.unaryRpc(
            AuthGrpc.getUpdateNameMethod(),
            UpdateNameRequest.newBuilder().setName(name).build()
        )
        val user = response.user.toDomain()
        // An anonymous user who picked a name is no longer asked for one.
        if (user.isAnonymous) session.isAnonymousUserNameChanged = true
        // Replaced with the backend's copy, so observers of currentUser see the new name.
        session.user = user
        user
    }

    override suspend fun updateUserImage(avatar: Bitmap): Result<User> = call {
        // JPEG compression is CPU work, so it runs on the default dispatcher while the RPC stays
        // on IO.
        val bytes = withContext(dispatcherProvider.default) {
            ByteArrayOutputStream().use { out ->
                avatar.compress(Bitmap.CompressFormat.JPEG, AVATAR_QUALITY, out)
                out.toByteArray()
            }
        }
        val response = grpcService.managedChannel.unaryRpc(
            AuthGrpc.getSetAvatarMethod(),
            SetAvatarRequest.newBuilder()
                .setImage(ByteString.copyFrom(bytes))
                .setContentType("image/jpeg")
                .build()
        )
        response.user.toDomain().also { session.user = it }
    }

    override suspend fun deleteUserImage(): Result<User> = call {
        val response = grpcService.managedChannel.unaryRpc(
            AuthGrpc.getDeleteAvatarMethod(),
            DeleteAvatarRequest.getDefaultInstance()
        )
        response.user.toDomain().also { session.user = it }
    }

    override suspend fun fetchUser(): Result<User> = call {
        val response = grpcService.managedChannel.unaryRpc(AuthGrpc.getGetUserMethod(), GetUserRequest.getDefaultInstance())
        response.user.toDomain().also { session.user = it }
    }

    override suspend fun uploadPushToken(token: String): Result<Unit> = call {
        grpcService.managedChannel.unaryRpc(
            AuthGrpc.getSetPushTokenMethod(),
            SetPushTokenRequest.newBuilder().setToken(token).build()
        )
        Unit
    }

    override suspend fun logout(): Result<Unit> = call {
        grpcService.managedChannel.unaryRpc(AuthGrpc.getLogoutMethod(), LogoutRequest.getDefaultInstance())
        // Runs only if the RPC succeeds. When the call fails, the user stays signed in locally and
        // the Result is a failure.
        session.logout()
    }

    override fun setExternalAuthEnabled(value: Boolean) {
        isExternalAuthEnabled = value
    }

    /**
     * Signs in with the host's own token. A failure is thrown to the host, as MelsaTorAuth
     * documents.
     */
    override suspend fun authorizeBypass(schema: String, token: String) {
        withContext(dispatcherProvider.io) {
            val response = grpcService.managedChannel.unaryRpc(
                AuthGrpc.getBypassMethod(),
                BypassRequest.newBuilder().setSchema(schema).setToken(token).build()
            )
            signIn(response, AuthByType.EXTERNAL)
        }
    }

    override suspend fun useAnonymousAuth() {
        // A signed-in user keeps the session; anonymous use only fills an empty one.
        if (session.isLoggedIn()) return
        withContext(dispatcherProvider.io) {
            val response = grpcService.managedChannel.unaryRpc(
                AuthGrpc.getAnonymousMethod(),
                AnonymousRequest.getDefaultInstance()
            )
            signIn(response, AuthByType.ANONYMOUS)
        }
    }

    /**
     * The host tells the SDK its user is gone: the session is cleared here even when the
     * backend cannot be told.
     */
    override suspend fun logoutSession() {
        withContext(dispatcherProvider.io) {
            if (session.isLoggedIn()) {
                // The backend logout is tried only for a signed-in user. Its failure is logged and
                // swallowed, so the local session.logout below still runs.
                runCatching {
                    grpcService.managedChannel.unaryRpc(AuthGrpc.getLogoutMethod(), LogoutRequest.getDefaultInstance())
                }.onFailure { SLRLog.w(TAG, "logoutSession", it) }
            }
            session.logout()
        }
    }

    override fun isUserAuthorized(): Boolean = session.isLoggedIn()

    override fun userIsAuthorizedState(): Flow<Boolean> = session.userLoggedInListener

    /**
     * The user is written last, after the token, chat user id, stream token and auth type.
     * Anything that reacts to the user change therefore finds the new credentials already stored.
     */
    private fun signIn(response: AuthResponse, type: AuthByType): User {
        val user = response.user.toDomain()
        // Another user's question marks are not this user's, as at logout; the same user keeps them.
        if (user.id != session.user?.id) {
            session.onboardingEventIds = emptyList()
            session.answeredQuestionsIds = emptyList()
            session.resultNotifiedQuestionsIds = emptyList()
        }
        session.token = response.token
        session.tinodeUserId = response.chatUserId
        session.streamToken = response.streamToken
        session.authByType = type
        session.user = user
        return user
    }

    /**
     * Any exception from block, the RPC's included, becomes Result.failure. The block runs on the
     * IO dispatcher whatever thread the caller is on.
     */
    private suspend fun <T> call(block: suspend () -> T): Result<T> =
        withContext(dispatcherProvider.io) { runCatching { block() } }

    /**
     * Empty proto strings, which are the protobuf default for unset fields, become null. id and
     * isAnonymous are copied as they are.
     */
    private fun UserProto.toDomain() = User(
        id = id,
        name = name.ifEmpty { null },
        publicName = publicName.ifEmpty { null },
        avatar = avatar.ifEmpty { null },
        isAnonymous = isAnonymous,
    )

    private companion object {
        const val TAG = "AuthRepoImpl"
        // JPEG quality passed to Bitmap.compress, on its 0 to 100 scale.
        const val AVATAR_QUALITY = 90
    }
}
