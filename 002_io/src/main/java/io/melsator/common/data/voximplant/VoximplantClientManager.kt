/*
 * Wraps a Voximplant SDK client, running connect and login as one state-driven step and turning
 * the SDK's session and login callbacks into AuthError results. Both login, which stores the user,
 * and connect, which stores a one-shot completion, call internalLogin. internalLogin connects when
 * the client is disconnected and logs in when it is connected, and onConnectionEstablished
 * re-enters it after an asynchronous connect. Each terminal callback reports to the listener, then
 * invokes the pending completion and clears it. Calls are started as conferences named after a
 * topic.
 */
package io.melsator.common.data.voximplant

import com.voximplant.sdk.call.CallSettings
import com.voximplant.sdk.call.ICall
import com.voximplant.sdk.call.ICallListener
import com.voximplant.sdk.call.IQualityIssueListener
import com.voximplant.sdk.call.VideoCodec
import com.voximplant.sdk.call.VideoFlags
import com.voximplant.sdk.client.AuthParams
import com.voximplant.sdk.client.ClientState
import com.voximplant.sdk.client.IClient
import com.voximplant.sdk.client.IClientLoginListener
import com.voximplant.sdk.client.IClientSessionListener
import com.voximplant.sdk.client.LoginError
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.auth.VoximplantUser

private const val TAG = "VoximplantClientManager"

internal class VoximplantClientManager(
    val client: IClient
): IClientSessionListener, IClientLoginListener {

    /**
     * Credentials kept so internalLogin can log in once the connection is up; after logout clears
     * them, connecting fails with InvalidUsername.
     */
    private var voximplantUser: VoximplantUser? = null

    private val servers = mutableListOf<String>()

    /**
     * One-shot callback for the current connect request; every terminal callback invokes it and
     * then sets it to null, so it fires at most once.
     */
    private var reconnectCompletion: ((AuthError?) -> Unit)? = null

    var listener : VoximplantClientListener? = null

    init {
        client.apply {
            setClientLoginListener(this@VoximplantClientManager)
            setClientSessionListener(this@VoximplantClientManager)
        }
    }

    private fun internalLogin() {
        SLRLog.i(TAG, "internalLogin ${client.clientState}")
        // connect completes asynchronously, so the login branch below normally runs later, when
        // onConnectionEstablished calls this method again.
        if ( client.clientState == ClientState.DISCONNECTED) {
            try {
                client.connect(false, servers)
            } catch (e: IllegalStateException) {
                listener?.onConnectionFailed(AuthError.NetworkIssues)
            }
        }
        if ( client.clientState == ClientState.CONNECTED) {
            voximplantUser?.apply {
                client.login(username, password)
            } ?: run {
                listener?.onLoginFailed(AuthError.InvalidUsername)
                reconnectCompletion?.invoke(AuthError.InvalidUsername)
                reconnectCompletion = null
            }
        }
    }

    fun login(user: VoximplantUser) {
        SLRLog.i(TAG, "login ${client.clientState}")
        voximplantUser = user
        internalLogin()
    }

    fun logout() {
        SLRLog.i(TAG, "logout ${client.clientState}")
        // The client is disconnected only when it is logged in, but the stored user is cleared in
        // every state.
        if (client.clientState == ClientState.LOGGED_IN) {
            client.disconnect()
        }
        voximplantUser = null
    }

    fun connect(completion: ((AuthError?) -> Unit)? = null) {
        SLRLog.i(TAG, "connect ${client.clientState}")
        // When already logged in, this call completes at once with null and leaves any earlier
        // pending completion untouched.
        if (client.clientState == ClientState.LOGGED_IN) {
            completion?.invoke(null)
            return
        }
        // Replaces any earlier pending completion without invoking it.
        reconnectCompletion = completion
        internalLogin()
    }

    override fun onConnectionEstablished() {
        internalLogin();
    }

    override fun onConnectionFailed(reason: String?) {
        SLRLog.i(TAG, "onConnectionFailed $reason")
        listener?.onConnectionFailed(AuthError.NetworkIssues)
        reconnectCompletion?.invoke(AuthError.NetworkIssues)
        reconnectCompletion = null
    }

    /**
     * A closed connection counts as a network failure for a pending connect request.
     */
    override fun onConnectionClosed() {
        SLRLog.i(TAG, "onConnectionClosed")
        listener?.onConnectionClosed()
        reconnectCompletion?.invoke(AuthError.NetworkIssues)
        reconnectCompletion = null
    }

    override fun onRefreshTokenFailed(reason: LoginError) {

    }

    override fun onRefreshTokenSuccess(authParams: AuthParams) {

    }

    override fun onOneTimeKeyGenerated(key: String) {

    }

    override fun onLoginSuccessful(displayName: String, authParams: AuthParams?) {
        SLRLog.i(TAG, "onLoginSuccessful $displayName")
        listener?.onLoginSuccess(displayName)
        reconnectCompletion?.invoke(null)
        reconnectCompletion = null
    }

    override fun onLoginFailed(reason: LoginError) {
        val error = makeAuthError(reason)
        SLRLog.i(TAG, "onLoginFailed $error")
        listener?.onLoginFailed(error)
        reconnectCompletion?.invoke(error)
        reconnectCompletion = null
    }

    fun createCall(
        topicId: String,
        isVideoEnabled: Boolean,
        listener: ICallListener?,
        qualityListener: IQualityIssueListener?
    ): ICall? {
        SLRLog.i(TAG, "createCall $topicId")
        val settings = CallSettings()
        // Video is always received but sent only when isVideoEnabled is true.
        settings.videoFlags = VideoFlags(true /* receiveVideo */, isVideoEnabled  /* sendVideo */)
        settings.preferredVideoCodec = VideoCodec.AUTO
        // The conference name is the topic id with a conf_ prefix, so topic 42 dials conf_42; a
        // null call is returned unchanged, with no listeners attached.
        val call = client.callConference("conf_$topicId", settings)
        call?.apply {
            addCallListener(listener)
            setQualityIssueListener(qualityListener)
            start()
        }
        return call
    }

    /**
     * Detaches the given listener and the quality listener before hanging up, so this call no
     * longer reports to them.
     */
    fun endCall(call: ICall, listener: ICallListener?) {
        listener?.apply { call.removeCallListener(this) }
        call.setQualityIssueListener(null)
        call.hangup(null)
    }

}
