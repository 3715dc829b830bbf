/*
 * Shows one answer option of a two-way prediction as a tinted row that switches between a plain
 * label and a result state with a percentage and a horizontal fill bar. The host sets text, calls
 * select when the option is chosen, then calls showResult or hideResult. showResult measures the
 * bar's current width before animating, so a repeated call continues from the last width rather
 * than from zero.
 */
package io.melsator.sdk.predictions.view.variants

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsVariantBinaryBinding
import io.melsator.sdk.predictions.view.createRoundRect6

internal class PredictionsVariantBinaryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PredictionsAnswerVariantView {

    /**
     * The layout is inflated into this view, and view below exposes the binding's root.
     */
    private val binding = SlrPredictionsVariantBinaryBinding.inflate(LayoutInflater.from(context), this)

    override var view: View = binding.root
    override var text: String? = null
        set(value) {
            // Both labels get the same text, so the option reads the same in the question state
            // and the result state.
            field = value
            binding.slrVariantText.text = value
            binding.slrVariantResultText.text = value
        }

    override var result: String? = null
        set(value) {
            // Setting a result also reveals the percent label, even if hideResult hid it earlier.
            field = value
            binding.slrResultPrcText.visible()
            binding.slrResultPrcText.text = value
        }

    override fun select(value: Boolean, primaryColor: Int) {
        // When selected, the option gets a rounded outline in the primary color and a blue tint.
        // When deselected, the outline is removed and the faint white tint returns.
        binding.slrVariantBorder.background = if (value) createRoundRect6(primaryColor) else null
        binding.slrVariantMainLayout.backgroundTintList = ContextCompat.getColorStateList(
            context,
            if (value) R.color.slr_blue10 else R.color.slr_white_alpha_10
        )
    }

    override fun hideResult() {
        // Returns to the question layout: the percent and the bar are hidden, and the plain label
        // replaces the result label.
        binding.slrResultPrcText.gone()
        binding.slrPredictionProgress.gone()

        binding.slrVariantText.visible()
        binding.slrVariantResultText.gone()
    }

    @SuppressLint("SetTextI18n")
    override fun showResult(resultPrc: Int, selected: Boolean, primaryColor: Int) {
        binding.slrResultPrcText.visible()
        binding.slrVariantText.gone()
        binding.slrVariantResultText.visible()
        binding.slrVariantMainLayout.backgroundTintList = ContextCompat.getColorStateList(
            context,
            if (selected) R.color.slr_blue10 else R.color.slr_white_alpha_10
        )

        binding.slrPredictionProgress.backgroundTintList = ContextCompat.getColorStateList(
            context,
            if (selected) R.color.slr_blue30 else R.color.slr_white_alpha_20
        )

        // animate the progress bar width from its current share of the parent width to the result
        binding.slrPredictionProgress.doOnPreDraw {
            // This runs before the next draw, so both widths are measured. For example, a 300 px
            // main layout with a 90 px bar gives 30, so the animation runs from 30 to resultPrc.
            val maxWidth = binding.slrVariantMainLayout.width
            val progressPrc = binding.slrPredictionProgress.width * 100F / maxWidth
            animateResults(progressPrc.toInt(), resultPrc) {
                binding.slrPredictionProgress.apply {
                    // Each animated percent becomes a bar width; for example, 50 with a 300 px
                    // parent gives 150 px.
                    layoutParams = layoutParams.apply { width = (maxWidth * it / 100F).toInt() }
                }
                binding.slrResultPrcText.text = "$it%"
            }
        }
        binding.slrPredictionProgress.visible()
    }
}
