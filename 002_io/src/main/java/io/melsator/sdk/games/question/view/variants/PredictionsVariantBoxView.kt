/*
 * Shows one prediction answer as a box with its text, an optional icon and a vertical progress bar
 * that fills to the answer's percentage once results are shown. All three icon properties go
 * through setVariantIcon, which shows or hides the icon and moves the text's top constraint to
 * match. Both showResult overloads choose the border, background and bar tints from selection and
 * correctness, then call setProgress, which waits for measured heights before animating. Callers
 * can also read or fix the main layout's height, and can hook onAttached to run when the view
 * attaches to a window.
 */
package io.melsator.sdk.games.question.view.variants

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.updateLayoutParams

import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.extensions.showAnimate
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsVariantBoxBinding
import io.melsator.sdk.games.question.PredictionVariant
import io.melsator.sdk.games.question.view.loadOrResources
import io.melsator.sdk.games.question.view.setRoundedCorners
import io.melsator.sdk.predictions.view.createRoundRect8

class PredictionsVariantBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PredictionsAnswerVariantView, TriviaResultView {

    override var view: View
    private val binding = SlrPredictionsVariantBoxBinding.inflate(LayoutInflater.from(context), this)
    override val slrVariantBorder: View = binding.slrVariantBorder
    override val slrVariantMainLayout: View = binding.slrVariantMainLayout
    override var text: String? = null
        set(value) {
            field = value
            binding.slrVariantText.text = value
        }
    /**
     * Any assignment makes the percentage text visible, including null.
     */
    override var result: String? = null
        set(value) {
            field = value
            binding.slrResultPrcText.visible()
            binding.slrResultPrcText.text = value
        }

    var onAttached: (() -> Unit)? = null

    /**
     * roundedIcon, icon and centeredIcon share one image view, so the last one assigned wins, and
     * assigning null to any of them hides the icon.
     */
    override var roundedIcon: String? = null
        set(value) {
            field = value
            binding.slrVariantSmallIcon.setRoundedCorners()
            setVariantIcon(value)
        }

    override var icon: String? = null
        set(value) {
            field = value
            setVariantIcon(value)
        }
    override var centeredIcon: String? = null
        set(value) {
            field = value
            setVariantIcon(value)
        }

    init {
        view = binding.root
        // Runs the icon setter so the box starts without an icon and the text is anchored to the
        // parent top with the no-icon margins.
        icon = null
        // Tighter vertical spacing in landscape
        if (!context.isScreenPortrait())
            // Deferred with post because layoutParams stays null until a parent adds the view; the
            // cast assumes that parent supplies MarginLayoutParams.
            this.post {
                (layoutParams as MarginLayoutParams).apply {
                    topMargin = getDp(4f)
                    bottomMargin = getDp(4f)
                    layoutParams = this
                }
            }
    }

    private fun setVariantIcon(icon: String?) {
        binding.slrVariantSmallIcon.visibleIf(icon != null)
        icon?.let { binding.slrVariantSmallIcon.loadOrResources(it) }
        (binding.slrVariantText.layoutParams as LayoutParams).apply {
            // Only one top constraint may be active, so the unused one is set to -1 (unset) before
            // the other is assigned.
            if (icon == null) {
                topToBottom = -1
                topToTop = LayoutParams.PARENT_ID
                setMargins(
                    leftMargin, getDp(if (context.isScreenPortrait()) 11f else 22f), rightMargin,
                    getDp(11f)
                )
            } else {
                topToTop = -1
                topToBottom = R.id.slrVariantSmallIcon
                setMargins(
                    leftMargin, getDp(3f), rightMargin,
                    getDp(11f)
                )
            }
        }.run {
            // Assigning the params back requests a new layout so the changed constraint and
            // margins apply.
            binding.slrVariantText.layoutParams = this
        }
    }

    /**
     * Hides only the result widgets; the tints and border from an earlier showResult are left in
     * place.
     */
    override fun hideResult() {
        binding.slrResultPrcText.gone()
        binding.slrResultIV.gone()
        binding.slrPredictionProgress.gone()
    }

    @SuppressLint("SetTextI18n")
    override fun showResult(resultPrc: Float, selected: Boolean, primaryColor: Int, onEnd: () -> Unit) {
        binding.slrResultPrcText.visible()
        binding.slrVariantMainLayout.backgroundTintList = ColorStateList.valueOf(
            if (selected) getPollsAnswerBackgroundColor(primaryColor) else
                getBackgroundColor()
        )
        binding.slrPredictionProgress.backgroundTintList = ColorStateList.valueOf(
            if (selected) getPollsAnswerProgressColor(primaryColor) else
                getProgressColor()
        )

        setProgress(resultPrc, onEnd)
    }

    @SuppressLint("SetTextI18n")
    override fun showResult(variant: PredictionVariant, primaryColor: Int, onEnd: () -> Unit) {
        variant.apply {
            // Tri-state: null when correctness must not be shown yet, so every branch below falls
            // back to plain selection colors.
            val rightAnswer = if (displayIsRight) isRight else null

            if (this.translucent)
                alpha = 0.2f
            val selectionBorderColor = when {
                rightAnswer == true -> getRightAnswerColor(primaryColor)
                rightAnswer == false -> getWrongAnswerColor()
                else -> getSelectionBorderColor(primaryColor)
            }

            // The border is drawn when this answer is selected or is the right one, so a correct
            // answer the user skipped is still outlined.
            binding.slrVariantBorder.background = if (selected || rightAnswer == true)
                createRoundRect8(selectionBorderColor) else null
            binding.slrVariantMainLayout.backgroundTintList = ColorStateList.valueOf(
                when {
                    selected && rightAnswer == null -> getPollsAnswerBackgroundColor(primaryColor)
                    selected && rightAnswer == true -> getRightAnswerBackgroundColor(primaryColor)
                    selected && rightAnswer == false -> getWrongAnswerBackgroundColor()
                    else -> getBackgroundColor()
                }
            )
            // Branch order matters: a right answer always gets the right-answer color and check
            // icon, while the wrong-answer icon appears only if the user picked this answer; an
            // unselected wrong answer gets the default color.
            binding.slrPredictionProgress.backgroundTintList = ColorStateList.valueOf(
                when {
                    selected && rightAnswer == null  -> getPollsAnswerProgressColor(primaryColor)
                    rightAnswer == true -> {
                        binding.slrResultIV.setImageResource(R.drawable.slr_ic_game_right_answer)
                        binding.slrResultIV.showAnimate(true)
                        getRightAnswerProgressColor(primaryColor)
                    }
                    selected && rightAnswer == false -> {
                        binding.slrResultIV.setImageResource(R.drawable.slr_ic_game_wrong_answer)
                        binding.slrResultIV.showAnimate(true)
                        getWrongAnswerProgressColor()
                    }
                    else -> getProgressColor()
                }
            )
            setProgress(percent, onEnd)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setProgress(resultPrc: Float, onEnd: () -> Unit) {
        binding.slrResultPrcText.visible()
        // The listener runs once, just before the next draw, so both heights are measured by then.
        // The start value is the bar's current fill as a percentage. For example, a 0 px bar in a
        // 200 px box animates from 0 up to resultPrc.
        OneShotPreDrawListener.add(binding.slrPredictionProgress) {
            val mainHeight = binding.slrVariantMainLayout.height
            animateResults(
                binding.slrPredictionProgress.height * 100f / mainHeight,
                resultPrc,
                onEnd
            ) { value ->
                // Grow the progress bar to the animated share of the variant height
                binding.slrPredictionProgress.updateLayoutParams {
                    // Converts the animated percentage back to pixels, so 35 in a 200 px box gives
                    // a 70 px bar.
                    this.height = (mainHeight * value / 100f).toInt()
                }
                binding.slrResultPrcText.text = formatPercentage(value)
            }
        }
        // The bar becomes visible after the listener is registered, so the animation starts on the
        // first draw that includes it.
        binding.slrPredictionProgress.visible()
    }

    fun height() = binding.slrVariantMainLayout.height

    /**
     * Fixes the main layout at an exact pixel height; setHeightMatchParent sets it back to
     * MATCH_PARENT.
     */
    fun height(height: Int) {
        binding.slrVariantMainLayout.updateLayoutParams {
            this.height = height
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, after the superclass has finished its own attach work.
        onAttached?.invoke()
    }

    fun setHeightMatchParent() {
        binding.slrVariantMainLayout.updateLayoutParams<LayoutParams> {
            height = LayoutParams.MATCH_PARENT
        }
    }
}
