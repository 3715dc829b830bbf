/*
 * Shows one answer option as a compact tile with an optional small icon, a circular outline when
 * selected, and a progress indicator with a percentage once results arrive. The host sets text and
 * icon, calls select when the option is chosen, then calls showResult or hideResult. showResult
 * animates from the indicator's current progress, so a later result continues from the earlier
 * one. In landscape the tile is fixed at 64 dp wide.
 */
package io.melsator.sdk.predictions.view.variants

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.sdk.databinding.SlrPredictionsVariantCircleBinding
import io.melsator.sdk.predictions.view.load

internal class PredictionsVariantCircleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PredictionsAnswerVariantView, IconView {

    private val binding = SlrPredictionsVariantCircleBinding.inflate(LayoutInflater.from(context), this)

    override var view: View = binding.root

    override var text: String? = null
        set(value) {
            field = value
            binding.slrVariantText.text = value
        }

    override var result: String? = null
        set(value) {
            field = value
            binding.slrResultPrcText.visible()
            binding.slrResultPrcText.text = value
        }

    override var icon: String? = null
        set(value) {
            field = value
            binding.slrVariantSmallIcon.visibleIf(value != null)
            if (value != null) binding.slrVariantSmallIcon.load(value)
        }

    init {
        // Assigning here runs the setter, which hides the icon view until a real icon is set; the
        // property initializer alone would not run it.
        icon = null
        // in landscape the variant gets a fixed width
        if (!context.isScreenPortrait()) {
            // Posted so that layoutParams, which the parent supplies on attach, exist before the
            // width is changed.
            post {
                layoutParams = layoutParams.apply {
                    width = getDp(64F)
                }
            }
        }
    }

    /**
     * Draws an outline-only oval, a 1 dp stroke with no fill, for use as the border view's
     * background.
     */
    private fun createCircle(color: Int): GradientDrawable {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.OVAL
        shape.setStroke(getDp(1F), color)
        return shape
    }

    override fun select(value: Boolean, primaryColor: Int) {
        binding.slrVariantBorder.background = if (value) createCircle(primaryColor) else null
    }

    /**
     * Only the percent and the progress are hidden; the label and any text color set by showResult
     * stay as they are.
     */
    override fun hideResult() {
        binding.slrResultPrcText.gone()
        binding.slrPredictionProgress.gone()
    }

    @SuppressLint("SetTextI18n")
    override fun showResult(resultPrc: Int, selected: Boolean, primaryColor: Int) {
        binding.slrResultPrcText.visible()
        // Only the chosen option's percentage takes the primary color.
        if (selected) {
            binding.slrResultPrcText.setTextColor(primaryColor)
        }

        binding.slrPredictionProgress.visible()
        // The progress tint uses the primary color for every option, whether or not it is
        // selected.
        binding.slrPredictionProgress.progressDrawable.setTint(primaryColor)
        // Starts from the current progress, for example 0 on the first show; each step updates
        // both bar and label, so a value of 42 shows "42%".
        animateResults(binding.slrPredictionProgress.progress, resultPrc) {
            binding.slrPredictionProgress.progress = it
            binding.slrResultPrcText.text = "$it%"
        }
    }
}
