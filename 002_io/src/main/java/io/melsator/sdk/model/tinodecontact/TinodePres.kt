package io.melsator.sdk.model.tinodecontact

/**
 * A presence notification of the chat server: [what] happened to [src] (a user or topic) as seen
 * on [topic].
 */
data class TinodePres(
    val topic: String,
    val src: String,
    val what: TinodeWhat,
)
