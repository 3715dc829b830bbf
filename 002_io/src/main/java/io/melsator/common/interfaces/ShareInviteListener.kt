package io.melsator.common.interfaces

/**
 * Hears a tap on a list's "share an invite" row.
 */
interface ShareInviteListener {
    fun onShareInviteClick()
}
