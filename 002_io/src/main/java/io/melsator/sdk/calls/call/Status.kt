package io.melsator.sdk.calls.call

/**
 * The stages of a watch party on this device: Init before it starts, Sponsorship while the
 * sponsor's card is shown, Loading while the video session is created, joined or reconnected, and
 * Live once it is connected.
 */
sealed class Status {
    object Init : Status()

    data class Sponsorship(val url: String) : Status()

    data class Loading(val type: Type) : Status() {
        enum class Type {
            CREATING,
            JOINING,
            RECONNECTING,
        }

        fun isCreating(): Boolean = type == Type.CREATING

        fun isReconnecting(): Boolean = type == Type.RECONNECTING
    }

    object Live : Status()
}
