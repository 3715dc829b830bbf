/*
 * Shows a price as separate whole and cent parts, with a crossed-out style for an old price.
 * setPrice splits the string at the decimal point and uses isStrike to pick the dollar icon, add
 * strikethrough spans, force regular weight and dim the text color. It hides the cent view when
 * the price has no fraction.
 */
package io.melsator.sdk.main.promotion

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPromotionPriceBinding

internal class SLRPromotionPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    val binding: SlrPromotionPriceBinding

    init {
        binding = SlrPromotionPriceBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * The span covers the whole text, from 0 to its length, so every character is crossed out.
     */
    private fun strike(text: String): SpannableString {
        val string = SpannableString(text)
        string.setSpan(StrikethroughSpan(), 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return string
    }

    fun setPrice(price: String, isStrike: Boolean) {
        binding.slImage.setImageResource(
            if (isStrike) {
                R.drawable.slr_ic_dollar_strikethrough
            } else {
                R.drawable.slr_ic_dollar
            }
        )

        var realWhole = price
        var realCent: String? = null

        // For example, "12.99" gives whole "12" and cent "99". "12.3.4" keeps only "12" and "3".
        // "12." gives an empty cent that is not null, so the cent view stays visible with no text.
        if (price.contains(".")) {
            val priceParts = price.split(".")
            realWhole = priceParts[0]
            realCent = priceParts[1]
        }

        if (isStrike) {
            binding.slPriceTV.text = strike(realWhole)
            binding.slCentTV.text = realCent?.let {
                strike(it)
            }
            // Only the struck style forces a regular weight; the other branch leaves the layout's
            // typeface unchanged.
            binding.slPriceTV.setTypeface(null, Typeface.NORMAL)
            binding.slCentTV.setTypeface(null, Typeface.NORMAL)
        } else {
            binding.slPriceTV.text = realWhole
            binding.slCentTV.text = realCent
        }

        // The cent view is shown only when the price contained a dot.
        binding.slCentTV.visibleIf(realCent != null)

        // The same color goes to both text views: half-alpha white for a struck price and plain
        // white otherwise.
        val colorRes = if (isStrike) {
            R.color.slr_white_alpha_50
        } else {
            R.color.slr_white
        }
        listOf(binding.slPriceTV, binding.slCentTV).forEach { view ->
            view.setTextColor(ContextCompat.getColor(context, colorRes))
        }
    }
}
