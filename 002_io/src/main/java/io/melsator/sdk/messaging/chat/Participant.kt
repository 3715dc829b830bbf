package io.melsator.sdk.messaging.chat

import io.melsator.sdk.model.tinodecontact.TinodeContact

/**
 * A row of the chat's members dropdown: the contact, and whether its watch party (call) and
 * one-to-one chat buttons show.
 */
internal data class Participant(
    val contact: TinodeContact,
    val showCall: Boolean,
    val showChat: Boolean,
)
