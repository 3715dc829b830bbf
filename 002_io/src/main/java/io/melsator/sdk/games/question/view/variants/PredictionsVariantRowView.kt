/*
 * A single answer row for prediction and poll questions: it shows the variant text with an
 * optional large or small icon. After an answer it tints the row and border, shows a right or
 * wrong mark, and animates a progress bar across the row to the result percentage. Text, icons and
 * results are set through property setters that update the inflated binding straight away. Both
 * showResult overloads pick colours first and then hand off to setProgress, which passes onEnd on
 * to animateResults.
 */
package io.melsator.sdk.games.question.view.variants

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.core.view.updateLayoutParams
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.showAnimate
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsVariantRowBinding
import io.melsator.sdk.games.question.PredictionVariant
import io.melsator.sdk.predictions.view.createRoundRect8
import io.melsator.sdk.games.question.view.loadOrResources
import io.melsator.sdk.games.question.view.setRoundedCorners

internal class PredictionsVariantRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), PredictionsAnswerVariantView, TriviaResultView {

    private val binding = SlrPredictionsVariantRowBinding.inflate(LayoutInflater.from(context), this)

    override var text: String? = null
        set(value) {
            field = value
            binding.slrVariantText.text = value
        }

    override var result: String? = null
        set(value) {
            field = value
            // The percentage text is made visible on every set, even when the value is null.
            binding.slrResultPrcText.visible()
            binding.slrResultPrcText.text = value
        }

    override var view: View = binding.root

    override val slrVariantMainLayout: View
        get() = binding.slrVariantMainLayout
    override val slrVariantBorder: View
        get() = binding.slrVariantBorder

    override var roundedIcon: String? = null
        set(value) {
            field = value
            // Corners are rounded before loading. roundedIcon and centeredIcon share one small
            // image view, so whichever is set last is shown.
            binding.slrVariantSmallIcon.setRoundedCorners()
            setSmallIcon(value)
        }

    override var centeredIcon: String? = null
        set(value) {
            field = value
            setSmallIcon(value)
        }

    override var icon: String? = null
        set(value) {
            field = value
            binding.slrVariantBigIcon.visibleIf(value != null)
            if (value != null) binding.slrVariantBigIcon.loadOrResources(value)
            // This setter and setSmallIcon both write the text's start margin, so the icon set
            // last decides it: 64dp for the big icon, 60dp for the small one, 16dp with none.
            binding.slrVariantText.updateLayoutParams<LayoutParams> {
                marginStart = if (value != null) 64f.dp else 16f.dp
            }
            binding.slrVariantMainLayout.updateLayoutParams<LayoutParams> {
                setMargins(leftMargin, if (value != null) 12f.dp else 0f.dp, rightMargin, bottomMargin)
            }
        }

    /**
     * This runs after binding is created, so the icon setter can hide the big icon and apply the
     * no-icon layout (text start margin 16dp, top margin 0) as the starting state.
     */
    init {
        icon = null
    }

    private fun setSmallIcon(value: String?) {
        binding.slrVariantSmallIcon.visibleIf(value != null)
        if (value != null) binding.slrVariantSmallIcon.loadOrResources(value)
        binding.slrVariantText.updateLayoutParams<LayoutParams> {
            marginStart = if (value != null) 60f.dp else 16f.dp
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setProgress(resultPrc: Float, onEnd: () -> Unit) {
        binding.slrResultPrcText.visible()

        // Widths are read only once layout has run, so they are measured sizes rather than zero
        // before the first layout pass.
        binding.slrPredictionProgress.doOnPreDraw {
            val usedWidth = binding.slrVariantMainLayout.width
            val progressBgWidth = binding.slrPredictionProgress.width
            // current progress width as a percentage of the row width
            val maxProgress = progressBgWidth * 100f / usedWidth
            // For example, a 400px row with a 100px bar gives a start of 25, and the animation
            // runs from 25 toward resultPrc.
            animateResults(maxProgress, resultPrc, onEnd) { progress ->
                binding.slrPredictionProgress.updateLayoutParams {
                    // A step of 50 on a 400px row makes the bar 200px wide, and the percentage
                    // text follows each step.
                    width = (usedWidth * progress / 100f).toInt()
                }
                binding.slrResultPrcText.text = formatPercentage(progress)
            }
        }
        binding.slrPredictionProgress.visible()
    }

    /**
     * Only the result views are hidden; bar width and tints keep their last values, so a later
     * showResult animates from the current bar width.
     */
    override fun hideResult() {
        binding.slrResultPrcText.gone()
        binding.slrResultIV.gone()
        binding.slrPredictionProgress.gone()
    }

    @SuppressLint("SetTextI18n")
    override fun showResult(variant: PredictionVariant, primaryColor: Int, onEnd: () -> Unit) {
        // When displayIsRight is false the outcome stays hidden and isRight is null, so the row is
        // styled only by whether it was selected.
        val isRight = if (variant.displayIsRight) variant.isRight else null
        val isSelected = variant.selected

        if (variant.translucent) {
            this.alpha = 0.2f
        }

        val color = when {
            isRight == true -> getRightAnswerColor(primaryColor)
            isRight == false -> getWrongAnswerColor()
            else -> getSelectionBorderColor(primaryColor)
        }

        // Only selected or correct rows get a border, so an unselected wrong row has none.
        binding.slrVariantBorder.background = if (isSelected || isRight == true) {
            createRoundRect8(color)
        } else null

        val progressColorId: Int
        val bgColorId: Int
        // Branch order matters. A correct variant gets the right mark whether or not it was
        // selected, a wrong one gets the wrong mark only if selected, and unselected rows with a
        // wrong or hidden outcome fall through to the neutral colours.
        when {
            isSelected && isRight == null -> {
                progressColorId = getPollsAnswerProgressColor(primaryColor)
                bgColorId = getRightAnswerBackgroundColor(primaryColor)
            }

            isRight == true -> {
                binding.slrResultIV.setImageResource(R.drawable.slr_ic_game_right_answer)
                binding.slrResultIV.showAnimate(true)
                progressColorId = getRightAnswerProgressColor(primaryColor)
                bgColorId = getRightAnswerBackgroundColor(primaryColor)
            }

            isSelected && isRight == false -> {
                binding.slrResultIV.setImageResource(R.drawable.slr_ic_game_wrong_answer)
                binding.slrResultIV.showAnimate(true)
                progressColorId = getWrongAnswerProgressColor()
                bgColorId = getWrongAnswerBackgroundColor()
            }

            else -> {
                progressColorId = getProgressColor()
                bgColorId = getBackgroundColor()
            }
        }
        binding.slrPredictionProgress.backgroundTintList = ColorStateList.valueOf(progressColorId)
        binding.slrVariantMainLayout.backgroundTintList = ColorStateList.valueOf(bgColorId)

        setProgress(variant.percent, onEnd)
    }

    @SuppressLint("SetTextI18n")
    override fun showResult(resultPrc: Float, selected: Boolean, primaryColor: Int, onEnd: () -> Unit) {
        // This is a poll-style result with no right or wrong: only selection changes the tints,
        // and no mark is shown.
        binding.slrVariantMainLayout.backgroundTintList = ColorStateList.valueOf(
            if (selected) getPollsAnswerBackgroundColor(primaryColor)
            else getBackgroundColor()
        )
        binding.slrPredictionProgress.backgroundTintList = ColorStateList.valueOf(
            if (selected) getPollsAnswerProgressColor(primaryColor)
            else getProgressColor()
        )
        setProgress(resultPrc, onEnd)
    }
}
