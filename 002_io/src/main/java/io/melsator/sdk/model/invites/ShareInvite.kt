/*
 * Defines a share-invite list item with a title, an optional message and color resource IDs.
 */
package io.melsator.sdk.model.invites

import androidx.annotation.ColorRes

internal data class ShareInvite(
    val title: String,
    val message: String? = null,
    @ColorRes val cardBg: Int = 0,
    @ColorRes val textColor: Int = 0
) : AnyListItem
