package io.melsator.sdk.model.messaging

import java.util.Date

/**
 * An info notification of the chat server on a topic: what kind it is, who sent it and, for a
 * BYPASS note, the JSON content it carries (see BypassMessage).
 */
data class Info(
    val topic: String,
    val chatUserId: String,
    val what: InfoWhat,
    val content: String? = null,
    val date: Date? = null,
)
