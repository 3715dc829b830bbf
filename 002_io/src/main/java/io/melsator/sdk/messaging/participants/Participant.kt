/*
 * Holds a contact with two Boolean flags, showCall and showChat, both defaulting to true.
 */
package io.melsator.sdk.messaging.participants

import io.melsator.sdk.model.tinodecontact.TinodeContact

data class Participant(val contact: TinodeContact,
                       val showCall: Boolean = true,
                       val showChat: Boolean = true)
