/*
 * Shows a selectable bet option with text, an optional small or big icon from a numeric resource
 * id string, and formatted wager and to-win amounts. Both icon setters write the text's start
 * margin, so the last one called decides it. select switches the border background and main tint
 * between selected and plain, but it never changes the border's visibility.
 */
package io.melsator.sdk.predictions.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsSelectedBetBinding

internal class PredictionsSelectedBetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrPredictionsSelectedBetBinding
        .inflate(LayoutInflater.from(context), this)

    var text: String? = null
        set(value) {
            field = value
            binding.slrVariantText.text = value
        }

    // Holds a drawable resource id as a string
    var smallIcon: String? = null
        set(value) {
            field = value

            binding.slrVariantSmallIcon
                .visibleIf(value != null)

            value?.let {
                // The string must parse as an Int resource id; a non-numeric value makes toInt
                // throw NumberFormatException.
                binding.slrVariantSmallIcon.setImageResource(it.toInt())
            }

            binding.slrVariantText.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    marginStart = if (value != null) 60f.dp else 12f.dp
                }
            }
        }

    // Holds a drawable resource id as a string
    var bigIcon: String? = null
        set(value) {
            field = value

            binding.slrVariantBigIcon
                .visibleIf(value != null)

            value?.let {
                binding.slrVariantBigIcon.setImageResource(it.toInt())
            }

            binding.slrVariantText.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // With bigIcon set to null, this overwrites any 60dp margin that smallIcon
                    // set, leaving 12dp.
                    marginStart = if (value != null) 64f.dp else 12f.dp
                }
            }
        }

    var wager: Float = 0f
        set(value) {
            field = value
            // A Float is passed to slr_dollar_00 here, while win below passes an Int to
            // slr_dollar, so each resource's placeholder must accept the type it is given.
            binding.slrWagerValueText.text = resources.getString(R.string.slr_dollar_00, value)
        }

    var win: Int = 0
        set(value) {
            field = value
            binding.slrToWinValueText.text = resources.getString(R.string.slr_dollar, value)
        }

    init {
        // Runs after the property initializers, hiding both icons and leaving the text margin at
        // 12dp.
        smallIcon = null
        bigIcon = null
    }

    fun select(value: Boolean, @ColorInt borderColor: Int) {
        with(binding) {
            slrVariantBorder
                .background = when (value) {
                true -> borderColor.createRoundRect6()
                // Deselecting only clears the border background; the tint below falls back to
                // white alpha 10.
                false -> null
            }

            slrVariantMainLayout.backgroundTintList = ContextCompat.getColorStateList(
                context, when (value) {
                    true -> R.color.slr_blue10
                    else -> R.color.slr_white_alpha_10
                }
            )
        }
    }
}
