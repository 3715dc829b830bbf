package io.melsator.common.data.video

import kotlinx.serialization.Serializable

/**
 * A signal the backend sends into a watch party's video session (signal type "melsator"), as JSON
 * {"event": ..., "payload": {...}}; the payload's shape depends on the event.
 */
data class SignalMessage(
    val event: Event,
    val payload: Payload,
) {
    @Serializable
    enum class Event {
        /**
         * The user slUserId has joined the party from another device, so this device leaves.
         */
        USER_CONNECTED_FROM_ANOTHER_DEVICE,
    }

    sealed class Payload {
        @Serializable
        data class UserConnectedFromAnotherDevice(
            val slUserId: String,
        ) : Payload()
    }
}
