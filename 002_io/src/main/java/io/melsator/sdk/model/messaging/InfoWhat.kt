package io.melsator.sdk.model.messaging

/**
 * The kinds of info notification: the chat server's own (typing, read, received, call) and BYPASS,
 * the notes that watch parties exchange.
 */
enum class InfoWhat(val value: String) {
    KP("kp"),
    READ("read"),
    RECV("recv"),
    CALL("call"),
    BYPASS("bypass");

    companion object {
        fun from(value: String?): InfoWhat? = values().firstOrNull { it.value == value }
    }
}
