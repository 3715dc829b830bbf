/*
 * Enumerates call message kinds, each paired with a short symbolic string key.
 */
package io.melsator.sdk.model.calls

enum class CallIdiom(val key: String) {
    CALL("?"),
    ADD_ME("+"),
    DECLINE("-"),
    END("!"),
    OFFER(">>"),
    ANSWER("<<"),
    ICE("~~"),
    PING("^")
}
