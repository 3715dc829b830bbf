/*
 * Keeps one Voximplant client shared by several registered listeners, and uses the first
 * registration with a user to log in and the last unregistration to log out. Connection and login
 * run in two steps: internalConnectAndLogin starts a connect when disconnected, and the SDK's
 * onConnectionEstablished callback calls it again to log in. The first listener whose
 * isSubscribed() is true receives connection failures and closes. connect stores a one-shot
 * completion, which the next login success, login failure, connection failure or close invokes and
 * then clears. The same client also starts and hangs up conference calls.
 */
package io.melsator.common.data.video.voximplant

import android.content.Context
import com.voximplant.sdk.Voximplant
import com.voximplant.sdk.call.CallSettings
import com.voximplant.sdk.call.ICall
import com.voximplant.sdk.call.ICallListener
import com.voximplant.sdk.call.VideoCodec
import com.voximplant.sdk.call.VideoFlags
import com.voximplant.sdk.client.AuthParams
import com.voximplant.sdk.client.ClientConfig
import com.voximplant.sdk.client.ClientState
import com.voximplant.sdk.client.IClient
import com.voximplant.sdk.client.IClientLoginListener
import com.voximplant.sdk.client.IClientSessionListener
import com.voximplant.sdk.client.LogLevel
import com.voximplant.sdk.client.LoginError
import com.voximplant.sdk.client.RequestAudioFocusMode
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.auth.VoximplantUser
import org.webrtc.EglBase
import java.util.concurrent.Executors

class VoximplantClientManager(context: Context, eglBase: EglBase) : IClientSessionListener, IClientLoginListener {
    /**
     * Consumers implement this; updateSubscription tells a listener whether it is the active one,
     * and isSubscribed is what subscribedListener checks when choosing who gets connection events.
     */
    interface Listener {
        fun isSubscribed(): Boolean
        fun updateSubscription(isActive: Boolean)
        fun onConnectionFailed(error: AuthError)
        fun onConnectionClosed()
    }

    companion object {
        /**
         * Sends SDK log lines to SLRLog under TAG by level; any other level, including null, is
         * dropped.
         */
        private fun onVoximplantLog(level: LogLevel?, s: String) {
            when(level) {
                LogLevel.ERROR -> {
                    SLRLog.e(TAG, s)
                }

                LogLevel.WARNING -> {
                    SLRLog.w(TAG, s)
                }

                LogLevel.INFO -> {
                    SLRLog.i(TAG, s)
                }

                else -> {}
            }
        }
    }

    private val servers = mutableListOf<String>()
    private val client: IClient

    /**
     * Kept in registration order, so after an unregister the most recently added remaining
     * listener is the one re-subscribed.
     */
    private val listeners = mutableListOf<VoximplantClientManager.Listener>()

    /**
     * Re-evaluated on every access; when no listener reports subscribed, connection events reach
     * only the pending completion.
     */
    private val subscribedListener: VoximplantClientManager.Listener?
        get() = listeners.firstOrNull { it.isSubscribed() }

    /**
     * Null means logged out, and in that case connect answers with InvalidUsername at once.
     */
    private var voximplantUser: VoximplantUser? = null

    /**
     * Holds at most one callback, so a later connect call replaces an earlier one that is still
     * pending.
     */
    private var reconnectCompletion: ((AuthError?) -> Unit)? = null

    /**
     * Audio focus is requested only once a call connects, and the manager registers itself for
     * both login and session callbacks.
     */
    init {
        val config = ClientConfig().apply {
            requestAudioFocusMode = RequestAudioFocusMode.REQUEST_ON_CALL_CONNECTED
            this.eglBase = eglBase
        }

        client = Voximplant.getClientInstance(Executors.newSingleThreadExecutor(), context, config)
        client.setClientLoginListener(this)
        client.setClientSessionListener(this)
    }

    /**
     * The two checks are separate ifs, so a client that is already connected goes straight to
     * login; while it is connecting, logging in or logged in, nothing happens here.
     */
    private fun internalConnectAndLogin() {
        SLRLog.i(TAG, "internalConnectAndLogin ${client.clientState}")

        if (client.clientState == ClientState.DISCONNECTED) {
            try {
                SLRLog.i(TAG, "internalConnectAndLogin init connect")
                client.connect(false, servers)
            } catch (e: IllegalStateException) {
                onConnectionFailed(AuthError.NetworkIssues.description)
            }
        }

        if (client.clientState == ClientState.CONNECTED) {
            SLRLog.i(TAG, "internalConnectAndLogin init login")
            // If no user is stored, this reports INVALID_USERNAME, which completes a pending
            // callback with AuthError.InvalidUsername.
            voximplantUser?.let {
                client.login(it.username, it.password)
            } ?: onLoginFailed(LoginError.INVALID_USERNAME)
        }
    }

    /**
     * Example: with A registered, registering B sends false to A and true to B, and B's user is
     * ignored because login only runs when the list was empty before.
     */
    fun register(listener: Listener, user: VoximplantUser?) {
        SLRLog.d(TAG, "register $listener $user")

        val isFirst = listeners.isEmpty()
        if (!listeners.isEmpty()) {
            listeners.forEach {
                it.updateSubscription(false)
            }
        }

        listeners.add(listener)
        listener.updateSubscription(true)

        if (isFirst && user != null) {
            login(user)
        }
    }

    /**
     * Removing the last listener logs out; otherwise the last remaining listener is told it is
     * subscribed again.
     */
    fun unregister(listener: VoximplantClientManager.Listener) {
        SLRLog.d(TAG, "unregister $listener")

        listeners.remove(listener)
        listener.updateSubscription(false)

        if (listeners.isEmpty()) {
            logout()
        } else {
            listeners.last().updateSubscription(true)
        }
    }

    /**
     * A user equal (==) to the stored one returns early, so no reconnect is attempted even if the
     * client has dropped.
     */
    fun login(user: VoximplantUser) {
        SLRLog.i(TAG, "login $user ${client.clientState}")

        if (this.voximplantUser == user) {
            return
        }

        this.voximplantUser = user
        internalConnectAndLogin()
    }

    /**
     * Disconnects only from LOGGED_IN; the user is cleared anyway, so a connection that completes
     * later reaches the INVALID_USERNAME path.
     */
    fun logout() {
        SLRLog.i(TAG, "logout ${client.clientState}")

        if (client.clientState == ClientState.LOGGED_IN) {
            client.disconnect()
        }

        voximplantUser = null
    }

    /**
     * Completes at once with null when logged in, or with InvalidUsername when no user is stored;
     * otherwise the completion waits for a later callback, even if an attempt is already in
     * flight.
     */
    fun connect(completion: ((AuthError?) -> Unit)? = null) {
        SLRLog.i(TAG, "connect ${client.clientState}")

        if (client.clientState == ClientState.LOGGED_IN) {
            completion?.invoke(null)
            return
        }

        if (voximplantUser == null) {
            completion?.invoke(AuthError.InvalidUsername)
            return
        }

        reconnectCompletion = completion

        internalConnectAndLogin()
    }

    /**
     * Second step: now that the client is connected, the same helper performs the login.
     */
    override fun onConnectionEstablished() {
        internalConnectAndLogin()
    }

    /**
     * The SDK's error text is only logged; listeners and the completion always get NetworkIssues.
     */
    override fun onConnectionFailed(error: String?) {
        SLRLog.i(TAG, "onConnectionFailed $error")
        subscribedListener?.onConnectionFailed(AuthError.NetworkIssues)

        reconnectCompletion?.invoke(AuthError.NetworkIssues)
        reconnectCompletion = null
    }

    override fun onConnectionClosed() {
        SLRLog.i(TAG, "onConnectionClosed")

        subscribedListener?.onConnectionClosed()

        reconnectCompletion?.invoke(AuthError.NetworkIssues)
        reconnectCompletion = null
    }

    /**
     * Success is reported only to the pending completion; listeners are not told.
     */
    override fun onLoginSuccessful(displayName: String, authParams: AuthParams?) {
        SLRLog.i(TAG, "onLoginSuccessful $displayName")

        reconnectCompletion?.invoke(null)
        reconnectCompletion = null
    }

    /**
     * Login failures reach only the pending completion, mapped through makeAuthError.
     */
    override fun onLoginFailed(reason: LoginError) {
        val error = makeAuthError(reason)

        SLRLog.i(TAG, "onLoginFailed $error")

        reconnectCompletion?.invoke(error)
        reconnectCompletion = null
    }

    override fun onOneTimeKeyGenerated(key: String) {

    }

    override fun onRefreshTokenFailed(reason: LoginError) {

    }

    override fun onRefreshTokenSuccess(authParams: AuthParams) {

    }

    /**
     * Example: topicId "42" calls conference "conf_42". The listener is added before start; if
     * callConference returns null, nothing is started and null is returned.
     */
    fun createCall(topicId: String, isVideoEnabled: Boolean, listener: ICallListener?): ICall? {
        SLRLog.i(TAG, "createCall $topicId")

        val settings = CallSettings().apply {
            videoFlags = VideoFlags(true, isVideoEnabled)
            preferredVideoCodec = VideoCodec.AUTO
        }

        val call = client.callConference(
            "$CONFERENCE_PREFIX$topicId",
            settings
        )

        call?.addCallListener(listener)
        call?.start()

        return call
    }

    /**
     * The listener is removed before hangup, so it receives no events from this hangup.
     */
    fun endCall(call: ICall, listener: ICallListener?) {
        SLRLog.i(TAG,"endCall ${call.callId}")

        listener?.let {
            call.removeCallListener(it)
        }

        call.hangup(null)
    }
}
