package io.melsator.common.data.tinode

/**
 * A request the chat server refused: its ctrl message's code (an HTTP-like status, 300 and above)
 * and text.
 */
class TinodeException(val code: Int, message: String) : Exception("$code $message")
