/*
 * A view event that carries a topic id and a share template.
 */
package io.melsator.sdk.calls.invite

import io.melsator.common.mvi.ViewEvent
import io.melsator.sdk.usecases.ShareTemplate

data class ShareWatchPartyInviteLink(
    val topicId: String,
    val message: ShareTemplate
) : ViewEvent
