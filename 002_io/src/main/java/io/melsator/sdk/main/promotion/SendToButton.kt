/*
 * The send-to button of a promotion: which account the promotion link is sent to, with the
 * button's text and icon and the text shown once it was sent.
 */
package io.melsator.sdk.main.promotion

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.melsator.sdk.R

enum class SendToButton(
    @StringRes val stringResId: Int,
    @DrawableRes val drawableResId: Int,
    @StringRes val successStringResId: Int,
) {
    ToPhone(
        R.string.slr_promotion_send_to_phone,
        R.drawable.slr_ic_phone,
        R.string.slr_promotion_sent_to_phone,
    ),
    ToEmail(
        R.string.slr_promotion_send_to_email,
        R.drawable.slr_ic_email,
        R.string.slr_promotion_sent_to_email,
    ),
}
