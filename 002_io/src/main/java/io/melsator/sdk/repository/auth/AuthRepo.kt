package io.melsator.sdk.repository.auth

import android.graphics.Bitmap
import io.melsator.sdk.model.auth.AuthByType
import io.melsator.sdk.model.auth.User
import kotlinx.coroutines.flow.Flow

/**
 * The SDK's authorization: the phone login (a code sent to the phone, then the code checked),
 * the host's bypass token, anonymous use, the signed-in user's profile and logout. Every call
 * reports its outcome as a Result; the signed-in state lives in the Session.
 */
interface AuthRepo : ExternalAuthRepo {

    /** The signed-in user, null while signed out; emits on every change. */
    val currentUser: Flow<User?>

    /** How the current session was authorized, null before any authorization. */
    val authByType: AuthByType?

    /** Asks the backend to send a code to [phoneNumber]; gives the login session id. */
    suspend fun generateLoginSession(phoneNumber: String): Result<String>

    /** Checks [code] for [phoneNumber] in the last login session and signs the user in. */
    suspend fun login(phoneNumber: String, code: String): Result<User>

    suspend fun updateUserName(name: String): Result<User>

    suspend fun updateUserImage(avatar: Bitmap): Result<User>

    suspend fun deleteUserImage(): Result<User>

    /** Reads the signed-in user from the backend into the Session. */
    suspend fun fetchUser(): Result<User>

    /** Sends the device's push (FCM) token to the backend for the signed-in user. */
    suspend fun uploadPushToken(token: String): Result<Unit>

    /** Ends the session on the backend, then signs out locally. */
    suspend fun logout(): Result<Unit>

    suspend fun useAnonymousAuth()

    fun isUserAuthorized(): Boolean

    fun userIsAuthorizedState(): Flow<Boolean>
}
