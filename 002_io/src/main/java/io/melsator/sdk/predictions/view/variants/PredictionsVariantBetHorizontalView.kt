/*
 * Bet option row in a horizontal layout, implementing PredictionsBetVariantView. Setting text
 * stores the value and updates the label. select(true) draws a rounded border in borderColor and
 * tints the background blue; select(false) removes the border and uses a translucent white tint.
 * setPoints writes the points into a localized string and colors it.
 */
package io.melsator.sdk.predictions.view.variants

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsVariantBetHorizontalBinding
import io.melsator.sdk.predictions.view.createRoundRect6

internal class PredictionsVariantBetHorizontalView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PredictionsBetVariantView {

    private val binding = SlrPredictionsVariantBetHorizontalBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    override var view: View = binding.root

    override var text: String? = null
        set(value) {
            field = value
            // The backing field and the label change together, so reading text returns the last
            // value set.
            binding.slrVariantText.text = value
        }



    override fun select(value: Boolean, borderColor: Int) {
        // Setting the background to null is what removes the border when the option is deselected.
        binding.slrVariantBorder.background = if (value) createRoundRect6(borderColor) else null
        binding.slrVariantMainLayout.backgroundTintList =
            ContextCompat.getColorStateList(
                context,
                if (value) R.color.slr_blue10 else R.color.slr_white_alpha_10
            )
    }

    override fun setPoints(value: Int, primaryColor:Int) {
        // The value is formatted into the slr_predictions_to_win_points resource string.
        binding.slrPointsText.text = resources.getString(R.string.slr_predictions_to_win_points, value)
        binding.slrPointsText.setTextColor(primaryColor)
    }
}
