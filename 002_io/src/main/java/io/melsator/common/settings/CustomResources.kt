/*
 * Wraps an existing Resources, reusing its assets, display metrics and configuration, and
 * intercepts color lookups so certain SDK color ids resolve through CustomColors. Both getColor
 * overloads route through one helper, which defers to the standard lookup for other ids.
 */
package io.melsator.common.settings

import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.annotation.RequiresApi
import io.melsator.sdk.R

@RequiresApi(Build.VERSION_CODES.M)
class CustomResources(val original: Resources, val context: Context) :
    Resources(original.assets, original.displayMetrics, original.configuration) {
    private val customColors = CustomColors(context)

    private fun getCustomColor(id: Int, theme: Theme? = null): Int {
        return when (id) {
            // A null from CustomColors means no override, so the standard lookup for this id is
            // used.
            R.color.slr_primaryBlue -> customColors.getPrimaryBlueColor() ?: super.getColor(
                id,
                theme
            )
            R.color.slr_white -> customColors.getWhiteColor() ?: super.getColor(id, theme)
            R.color.slr_green -> customColors.getGreenColor()
            else -> super.getColor(id, theme)
        }
    }

    /**
     * The one-argument overload passes a null theme to the helper.
     */
    override fun getColor(id: Int): Int {
        return getCustomColor(id)
    }

    override fun getColor(id: Int, theme: Theme?): Int {
        return getCustomColor(id, theme)
    }
}
