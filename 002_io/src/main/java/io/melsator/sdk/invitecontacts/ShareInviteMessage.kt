/*
 * A screen's view model has an invite message ready to share: the screen opens the share sheet
 * with it.
 */
package io.melsator.sdk.invitecontacts

import androidx.fragment.app.Fragment
import io.melsator.common.mvi.SLRViewEvent
import io.melsator.common.utils.ShareUtil
import io.melsator.sdk.usecases.InviteMessage

internal data class ShareInviteMessage(val message: InviteMessage) : SLRViewEvent

/**
 * Shares the invite text (which carries the link) through any app the user picks; the system
 * sheet also offers to copy it, which covers a message made with showCopyButton.
 */
internal fun Fragment.shareInviteMessage(message: InviteMessage) {
    ShareUtil.inviteVia(requireActivity(), message.message)
}
