package io.melsator.common.data.video

import kotlinx.serialization.Serializable

/**
 * The connection data the backend puts into a participant's video token: the SDK user id of the
 * participant, which tells whose stream a received stream is.
 */
@Serializable
data class ConnectionData(
    val slUserId: String,
)
