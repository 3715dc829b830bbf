/*
 * Stand-in for io.getstream.chat.android.models.ConnectionState.
 */
package io.getstream.chat.android.models

sealed class ConnectionState {
    object Connected : ConnectionState()
    object Connecting : ConnectionState()
    object Offline : ConnectionState()
}
