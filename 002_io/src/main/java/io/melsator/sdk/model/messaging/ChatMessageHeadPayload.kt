package io.melsator.sdk.model.messaging

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "extra" JSON of a chat push: the pushed message's headers.
 */
@Serializable
data class ChatMessageHeadPayload(
    val head: Head? = null,
) {
    @Serializable
    data class Head(
        @SerialName("x-slr-subtype") val subtype: String? = null,
        @SerialName("eventId") val eventId: String? = null,
    )
}

/** A wave: a "waved at you" message sent from a watch invite. */
fun ChatMessageHeadPayload.isWave(): Boolean = head?.subtype == SUBTYPE_WAVE

const val HEAD_SUBTYPE = "x-slr-subtype"

/** The head naming a data message's kind, e.g. a watch party's BYPASS note ("what": "bypass"). */
const val HEAD_WHAT = "what"
const val SUBTYPE_WAVE = "wave"
const val SUBTYPE_JOIN = "join_chat"
