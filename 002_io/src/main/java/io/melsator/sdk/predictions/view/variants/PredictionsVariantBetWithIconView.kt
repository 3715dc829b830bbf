/*
 * Shows one betting variant as a row with text, an optional small or big icon loaded from a
 * string, a points label and a selectable border. The icon and bigIcon setters each toggle their
 * image's visibility and rewrite the text's start margin, so whichever of the two is assigned last
 * decides that margin. The init block runs both setters with null, so a new view starts with both
 * icons hidden and a 16dp margin. This relies on binding being declared above the init block.
 * select and setPoints only restyle existing child views.
 */
package io.melsator.sdk.predictions.view.variants

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsVariantWithIconBinding
import io.melsator.sdk.predictions.view.createRoundRect6
import io.melsator.sdk.predictions.view.load

class PredictionsVariantBetWithIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PredictionsBetVariantView, BigSmallIconView {

    private val binding =
        SlrPredictionsVariantWithIconBinding
            .inflate(LayoutInflater.from(context), this)

    override var view: View = binding.root

    init {
        icon = null
        bigIcon = null
    }

    override var text: String? = null
        set(value) {
            field = value
            binding.slrVariantText.text = value
        }

    override var icon: String? = null
        set(value) {
            field = value
            binding.slrVariantSmallIcon.visibleIf(value != null)
            value?.let { binding.slrVariantSmallIcon.load(value) }

            binding.slrVariantText.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Non-null gives 60dp and null gives 16dp; the bigIcon setter writes the same
                // margin but uses 64dp.
                marginStart = if (value != null) 60f.dp else 16f.dp
            }
        }

    override var bigIcon: String? = null
        set(value) {
            field = value
            binding.slrVariantBigIcon.visibleIf(value != null)
            value?.let { binding.slrVariantBigIcon.load(value) }

            binding.slrVariantText.updateLayoutParams<ConstraintLayout.LayoutParams> {
                marginStart = if (value != null) 64f.dp else 16f.dp
            }
        }

    override fun select(value: Boolean, borderColor: Int) {
        // When unselected, the rounded border drawable is removed entirely rather than recoloured.
        binding.slrVariantBorder.background = if (value) createRoundRect6(borderColor) else null
        binding.slrVariantMainLayout.backgroundTintList = ContextCompat.getColorStateList(context,
            if (value) R.color.slr_blue10 else R.color.slr_white_alpha_10)
    }

    @SuppressLint("SetTextI18n")
    override fun setPoints(value: Int, primaryColor: Int) {
        // A value of 5 shows as "+5".
        binding.slrPointsText.text = "+$value"
        binding.slrPointsText.setTextColor(primaryColor)
    }
}
