/*
 * Wraps a Voximplant IClient, acts as its login and session listener, and drives a
 * connect-then-login sequence. Registered listeners form a stack in which the newest one is marked
 * subscribed and receives connection failures and closes. The first registration with a user
 * triggers login, and removing the last listener triggers logout. One pending completion from
 * connect is answered by the next login or connection callback and then cleared. It also starts
 * and ends conference calls.
 */
package io.melsator.common.data.voximplant

import com.voximplant.sdk.call.CallSettings
import com.voximplant.sdk.call.ICall
import com.voximplant.sdk.call.ICallListener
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

class VoxClientManager(
    val client: IClient,
) : IClientSessionListener, IClientLoginListener {

    /**
     * The register and unregister methods move the subscribed role between listeners by calling
     * updateSubscription.
     */
    interface Listener {
        fun isSubscribed(): Boolean
        fun updateSubscription(isActive: Boolean)
        fun onConnectionFailed(error: AuthError)
        fun onConnectionClosed()
    }

    /**
     * Invoked once, with null on login success or an AuthError otherwise, and then cleared. A
     * second connect call before that replaces it, so the earlier callback never runs.
     */
    private var reconnectCompletion: ((AuthError?) -> Unit)? = null
    /**
     * Set by login and cleared by logout; connect refuses to start while it is null.
     */
    private var voximplantUser: VoximplantUser? = null
    private val servers: ArrayList<String> = ArrayList()
    private val listeners: ArrayList<Listener> = ArrayList()

    init {
        client.setClientLoginListener(this)
        client.setClientSessionListener(this)
    }

    /**
     * Returns the first listener in registration order whose isSubscribed is true, or null when
     * none is.
     */
    private fun getSubscribedListener(): Listener? {
        return listeners.firstOrNull { it.isSubscribed() }
    }
    private fun internalConnectAndLogin() {
        // init connect
        SLRLog.i("VoxClientManager", "internalConnectAndLogin ${client.clientState}")
        // If the client is already CONNECTED, or becomes CONNECTED before the second check, login
        // happens in this same call. Otherwise onConnectionEstablished re-enters here to log in.
        if (client.clientState == ClientState.DISCONNECTED) {
            try {
                SLRLog.i("VoxClientManager", "internalConnectAndLogin init connect")
                client.connect(false, servers)
            } catch (e: IllegalStateException) {
                // A synchronous failure is routed through this class's own onConnectionFailed, so
                // the subscribed listener and the pending completion get NetworkIssues.
                onConnectionFailed(AuthError.NetworkIssues.description)
            }
        }

        // if connected -> login
        if (client.clientState == ClientState.CONNECTED) {
            SLRLog.i("VoxClientManager", "internalConnectAndLogin init login")
            // With no stored user, the login-failure path runs with INVALID_USERNAME and answers
            // any pending completion with InvalidUsername.
            voximplantUser?.let {
                    user -> client.login(user.username, user.password)
            } ?: onLoginFailed(LoginError.INVALID_USERNAME)
        }
    }

    fun register(listener: Listener, user: VoximplantUser?) {
        SLRLog.d("VoxClientManager", "register $listener $user")

        // Login runs only for the first registration; later registrations only take over the
        // subscribed role.
        val isNeedLogin = listeners.isEmpty()
        if (listeners.isNotEmpty()) {
            listeners.forEach { it.updateSubscription(false) }
        }

        listeners.add(listener)
        listener.updateSubscription(true)

        if (isNeedLogin && user != null) {
            login(user)
        }
    }

    fun unregister(listener: Listener) {
        SLRLog.d("VoxClientManager", "unregister $listener")

        listeners.remove(listener)
        listener.updateSubscription(false)

        // Removing the last listener logs out; otherwise the newest remaining listener becomes
        // subscribed.
        if (listeners.isEmpty()) {
            logout()
        } else {
            listeners.last().updateSubscription(true)
        }
    }

    fun login(user: VoximplantUser) {
        SLRLog.i("VoxClientManager", "login $user ${client.clientState}")

        // An equal user returns early so repeated calls do not reconnect. After logout the field
        // is null, and login proceeds again.
        if (voximplantUser == user) return
        voximplantUser = user
        internalConnectAndLogin()
    }

    fun logout() {
        SLRLog.i("VoxClientManager", "logout ${client.clientState}")
        // The client is disconnected only from LOGGED_IN, but the user is cleared in every state.
        if (client.clientState == ClientState.LOGGED_IN) {
            client.disconnect()
        }
        voximplantUser = null
    }

    fun connect(completion: ((AuthError?) -> Unit)? = null) {
        SLRLog.i("VoxClientManager", "connect ${client.clientState}")
        if (client.clientState == ClientState.LOGGED_IN) {
            completion?.invoke(null)
            return
        }

        // With no user, the completion gets InvalidUsername and is not stored; the Unit fallback
        // lets this return when the completion is null.
        voximplantUser ?: return completion?.invoke(AuthError.InvalidUsername) ?: Unit
        
        reconnectCompletion = completion
        internalConnectAndLogin()
    }

    // IClientSessionListener
    override fun onConnectionEstablished() {
        internalConnectAndLogin()
    }

    override fun onConnectionFailed(reason: String?) {
        SLRLog.i("VoxClientManager", "onConnectionFailed $reason")
        getSubscribedListener()?.onConnectionFailed(AuthError.NetworkIssues)
        reconnectCompletion?.invoke(AuthError.NetworkIssues)
        reconnectCompletion = null
    }

    /**
     * A close also answers any completion that is still pending with NetworkIssues.
     */
    override fun onConnectionClosed() {
        SLRLog.i("VoxClientManager", "onConnectionClosed")
        getSubscribedListener()?.onConnectionClosed()
        reconnectCompletion?.invoke(AuthError.NetworkIssues)
        reconnectCompletion = null
    }
    // IClientSessionListener

    // IClientLoginListener
    override fun onLoginFailed(reason: LoginError) {
        val error = makeAuthError(reason)
        SLRLog.i("VoxClientManager", "onLoginFailed $error")
        reconnectCompletion?.invoke(error)
        reconnectCompletion = null
    }

    override fun onLoginSuccessful(displayName: String, authParams: AuthParams?) {
        SLRLog.i("VoxClientManager", "onLoginSuccessful $displayName")
        reconnectCompletion?.invoke(null)
        reconnectCompletion = null
    }

    /**
     * Token callbacks are ignored.
     */
    override fun onOneTimeKeyGenerated(key: String) {}
    override fun onRefreshTokenFailed(reason: LoginError) {}
    override fun onRefreshTokenSuccess(authParams: AuthParams) {}
    // IClientLoginListener

    fun createCall(topicId: String, isVideoEnabled: Boolean, listener: ICallListener?): ICall? {
        SLRLog.i("VoxClientManager", "createCall $topicId")

        val callSettings = CallSettings().apply {
            // The first flag is always true; only the second flag follows isVideoEnabled.
            videoFlags = VideoFlags(true, isVideoEnabled)
            preferredVideoCodec = VideoCodec.AUTO
        }

        // Example: topic 42 gives conf_42. A null call is returned without adding the listener or
        // starting.
        val call = client.callConference("conf_" + topicId, callSettings)
        call?.run {
            addCallListener(listener)
            start()
        }
        return call
    }

    fun endCall(call: ICall, listener: ICallListener?)  {
        // The listener is removed before hangup is called with a null argument.
        listener?.run {
            call.removeCallListener(this)
        }
        call.hangup(null)
    }
}
