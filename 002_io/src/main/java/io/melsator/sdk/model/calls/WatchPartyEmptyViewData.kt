/*
 * Groups the Android string and drawable resource IDs for a watch-party empty screen: title,
 * description, icon and an optional button label.
 */
package io.melsator.sdk.model.calls

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.melsator.sdk.R

internal enum class WatchPartyEmptyViewData(
    @StringRes val titleId: Int,
    @StringRes val descId: Int,
    @DrawableRes val iconId: Int,
    @StringRes val buttonId: Int?
) {
    /**
     * The only state; its button label is the share-link string.
     */
    EMPTY(
        titleId = R.string.slr_watch_party_contacts_sync_title,
        descId = R.string.slr_watch_party_contacts_sync_desc,
        iconId = R.drawable.slr_ic_watch_party_contacts_sync,
        buttonId = R.string.slr_wp_share_link
    )
}
