/*
 * Shows one settled prediction option as a row with text, an optional small or big icon loaded
 * from a numeric resource id string, and a value text. setWin applies the win, lose or unset style
 * from one nullable flag. Both icon setters write the same start margin on the text, so whichever
 * icon setter runs last decides it.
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
import io.melsator.sdk.databinding.SlrPredictionsResultBetBinding

internal class PredictionsResultItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrPredictionsResultBetBinding
        .inflate(LayoutInflater.from(context), this)

    /**
     * Runs both icon setters so the icons start hidden and the text margin starts at 12dp.
     */
    init {
        smallIcon = null
        bigIcon = null
    }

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

            // The string must parse as an Int resource id; a non-numeric value makes toInt throw
            // NumberFormatException.
            value?.let {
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
                    // Setting bigIcon to null after a non-null smallIcon resets this margin from
                    // 60dp to 12dp, so set the icon in use last.
                    marginStart = if (value != null) 64f.dp else 12f.dp
                }
            }
        }

    var valueText: String? = null
        set(value) {
            field = value
            binding.slrValueText.text = value
        }

    /**
     * true shows a border made from borderColor plus the win layout; false shows the lose border
     * drawable and lose tint; null removes the border background, hides the border and uses the
     * white alpha 10 tint.
     */
    fun setWin(value: Boolean?, @ColorInt borderColor: Int) {
        with(binding) {
            slrVariantBorder
                .background = when (value) {
                true -> borderColor.createRoundRect6()
                false -> ContextCompat.getDrawable(context, R.drawable.slr_shape_prediction_rect_loose)
                null -> null
            }

            slrVariantMainLayout.backgroundTintList = ContextCompat.getColorStateList(
                context, when (value) {
                    true -> R.color.slr_blue10
                    false -> R.color.slr_predictions_result_loose_bg
                    else -> R.color.slr_white_alpha_10
                }
            )

            slrVariantBorder
                .visibleIf(value != null)

            slrWinLayout
                .visibleIf(value == true).also {
                    // This runs on every call, so the win layout gets the filled shape in
                    // borderColor even while it is hidden.
                    slrWinLayout
                        .background = borderColor.createFilledRoundRect6()
                }
        }
    }
}
