package io.melsator.sdk.profile.edit

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import io.melsator.sdk.R
import java.io.Serializable

/**
 * One row of the option picker. The string resource id doubles as the option's identity; it is
 * Serializable because the picked item travels back in a fragment-result bundle.
 */
data class OptionPickerItem(
    @StringRes val text: Int,
    @ColorRes val color: Int = R.color.slr_gray300,
) : Serializable
