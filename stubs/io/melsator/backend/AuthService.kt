/*
 * Stands in for the MelsaTor backend's sign-in service (users.auth.Auth): a phone gets a 4-digit
 * code (kept in the SocialStore, where a run reads it as the phone would), the right code signs
 * the phone's user in (a new one on the first sign-in); the host's token (bypass) and anonymous
 * use sign in too. Each sign-in gets a fresh access token that the BackendStore then accepts, the
 * user's chat id and a public chat token. Name and avatar changes, reading the user back and the
 * device's push token (kept on the account) need the caller's token.
 */
package io.melsator.backend

import com.google.gson.JsonObject
import com.melsator.users.auth.AnonymousRequest
import com.melsator.users.auth.AuthGrpc
import com.melsator.users.auth.AuthResponse
import com.melsator.users.auth.BypassRequest
import com.melsator.users.auth.DeleteAvatarRequest
import com.melsator.users.auth.GetUserRequest
import com.melsator.users.auth.LogoutRequest
import com.melsator.users.auth.LogoutResponse
import com.melsator.users.auth.RequestCodeRequest
import com.melsator.users.auth.RequestCodeResponse
import com.melsator.users.auth.SetAvatarRequest
import com.melsator.users.auth.SetPushTokenRequest
import com.melsator.users.auth.SetPushTokenResponse
import com.melsator.users.auth.UpdateNameRequest
import com.melsator.users.auth.User
import com.melsator.users.auth.UserResponse
import com.melsator.users.auth.VerifyCodeRequest
import io.grpc.Context
import io.grpc.Contexts
import io.grpc.Metadata
import io.grpc.ServerCall
import io.grpc.ServerCallHandler
import io.grpc.ServerInterceptor
import io.grpc.Status
import io.grpc.stub.StreamObserver
import java.util.UUID

internal class AuthService(
    private val store: BackendStore,
    private val social: SocialStore,
) : AuthGrpc.AuthImplBase() {

    override fun requestCode(request: RequestCodeRequest, out: StreamObserver<RequestCodeResponse>) {
        if (request.phoneNumber.isBlank()) return out.onError(invalid("phone number is empty"))
        val sessionId = social.sendCode(request.phoneNumber)
        out.reply(RequestCodeResponse.newBuilder().setSessionId(sessionId).build())
    }

    override fun verifyCode(request: VerifyCodeRequest, out: StreamObserver<AuthResponse>) {
        if (!social.checkCode(request.phoneNumber, request.sessionId, request.code)) {
            // A wrong code is a bad argument of this call (UNAUTHENTICATED would tell the SDK its session is gone).
            return out.onError(invalid("wrong code"))
        }
        val account = social.accountByPhone(request.phoneNumber) ?: social.newAccount(phoneNumber = request.phoneNumber)
        out.reply(signIn(account))
    }

    override fun bypass(request: BypassRequest, out: StreamObserver<AuthResponse>) {
        if (request.schema.isBlank() || request.token.isBlank()) return out.onError(invalid("schema and token are required"))
        val externalId = request.schema + ":" + request.token
        val account = social.accountByExternalId(externalId) ?: social.newAccount(externalId = externalId)
        out.reply(signIn(account))
    }

    override fun anonymous(request: AnonymousRequest, out: StreamObserver<AuthResponse>) {
        out.reply(signIn(social.newAccount(anonymous = true)))
    }

    override fun updateName(request: UpdateNameRequest, out: StreamObserver<UserResponse>) {
        val id = caller() ?: return out.onError(unauthenticated())
        val name = request.name.trim()
        if (name.length < MIN_NAME_LENGTH) return out.onError(invalid("name is too short"))
        val account = social.update(id) { it.copy(name = name, publicName = name) }?.let { withCard(it) }
            ?: return out.onError(notFound("user $id"))
        out.reply(UserResponse.newBuilder().setUser(account.toProto()).build())
    }

    override fun setAvatar(request: SetAvatarRequest, out: StreamObserver<UserResponse>) {
        val id = caller() ?: return out.onError(unauthenticated())
        if (request.image.isEmpty) return out.onError(invalid("image is empty"))
        val url = social.putAvatar(id, request.image.toByteArray())
        val account = social.update(id) { it.copy(avatar = url) }?.let { withCard(it) }
            ?: return out.onError(notFound("user $id"))
        out.reply(UserResponse.newBuilder().setUser(account.toProto()).build())
    }

    override fun deleteAvatar(request: DeleteAvatarRequest, out: StreamObserver<UserResponse>) {
        val id = caller() ?: return out.onError(unauthenticated())
        social.removeAvatar(id)
        val account = social.update(id) { it.copy(avatar = "") }?.let { withCard(it) }
            ?: return out.onError(notFound("user $id"))
        out.reply(UserResponse.newBuilder().setUser(account.toProto()).build())
    }

    override fun getUser(request: GetUserRequest, out: StreamObserver<UserResponse>) {
        val id = caller() ?: return out.onError(unauthenticated())
        val account = social.account(id) ?: return out.onError(notFound("user $id"))
        out.reply(UserResponse.newBuilder().setUser(account.toProto()).build())
    }

    override fun setPushToken(request: SetPushTokenRequest, out: StreamObserver<SetPushTokenResponse>) {
        val id = caller() ?: return out.onError(unauthenticated())
        if (request.token.isBlank()) return out.onError(invalid("token is empty"))
        social.update(id) { it.copy(pushToken = request.token) } ?: return out.onError(notFound("user $id"))
        out.reply(SetPushTokenResponse.getDefaultInstance())
    }

    override fun logout(request: LogoutRequest, out: StreamObserver<LogoutResponse>) {
        TOKEN.get()?.let { store.removeToken(it) }
        out.reply(LogoutResponse.getDefaultInstance())
    }

    private fun signIn(account: SocialStore.Account): AuthResponse {
        val token = UUID.randomUUID().toString()
        store.addUser(token, account.id)
        val current = if (account.card.isEmpty()) withCard(account) else account
        return AuthResponse.newBuilder()
            .setUser(current.toProto())
            .setToken(token)
            .setChatUserId(current.chatId)
            .setStreamToken("stream-" + UUID.randomUUID())
            .build()
    }

    /** The user's public chat card follows the name and avatar (unless the user set one through the chat). */
    private fun withCard(account: SocialStore.Account): SocialStore.Account {
        val card = JsonObject().apply {
            addProperty("fn", account.publicName.ifEmpty { account.name })
            addProperty("externalId", account.id)
            if (account.avatar.isNotEmpty()) add("photo", JsonObject().apply { addProperty("ref", account.avatar) })
        }.toString()
        return social.update(account.id) { it.copy(card = card) } ?: account
    }

    private fun caller(): String? = SdkHeaderInterceptor.USER_ID.get()

    private fun SocialStore.Account.toProto(): User = User.newBuilder()
        .setId(id)
        .setName(name)
        .setPublicName(publicName)
        .setAvatar(avatar)
        .setIsAnonymous(isAnonymous)
        .build()

    private fun invalid(text: String) = Status.INVALID_ARGUMENT.withDescription(text).asRuntimeException()

    private fun unauthenticated() = Status.UNAUTHENTICATED.withDescription("sign-in required").asRuntimeException()

    /** Puts the caller's token in the call's Context, for logout to end it. */
    object TokenCapture : ServerInterceptor {
        override fun <Q, R> interceptCall(
            call: ServerCall<Q, R>,
            headers: Metadata,
            next: ServerCallHandler<Q, R>,
        ): ServerCall.Listener<Q> = Contexts.interceptCall(
            Context.current().withValue(TOKEN, headers[SdkHeaderInterceptor.AUTHORIZATION]),
            call,
            headers,
            next,
        )
    }

    companion object {
        private const val MIN_NAME_LENGTH = 3

        internal val TOKEN: Context.Key<String?> = Context.key("melsator-token")
    }
}
