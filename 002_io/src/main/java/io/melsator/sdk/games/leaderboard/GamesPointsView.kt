/*
 * Shows a points balance in a pill with a "+N" label beside it, and can play a one-shot animation
 * for a points gain. Setting `points` writes the balance text directly. `isStartSide` re-wires
 * constraints so the pill hugs the parent's start or end, with the label on its inner side.
 * `animate` scales in the label, then fades a border in while counting the balance up. It then
 * fades the border and label out, calls `onEnd` and clears `inAnimation`. That flag makes repeat
 * `animate` calls and `points` assignments no-ops while a run is in progress.
 */
package io.melsator.sdk.games.leaderboard

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.view.updateLayoutParams
import io.melsator.sdk.predictions.view.animateSequentially
import io.melsator.sdk.predictions.view.animateTogether
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.scale
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrGamesPointsViewBinding
import io.melsator.sdk.model.games.MelsaTorGamesPoints

class GamesPointsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with this view as its parent, so the bound children live directly
     * inside this ConstraintLayout.
     */
    private val binding = SlrGamesPointsViewBinding.inflate(LayoutInflater.from(context), this)

    var points = 0
        set(value) {
            // During an animation both the text and the stored field stay untouched, so a value
            // assigned mid-run is dropped rather than applied afterwards.
            if (!inAnimation) {
                binding.slBalanceText.text = value.toString()
                field = value
            }
        }
    var isStartSide = false
        set(value) {
            // Assigning the current value does nothing, so the default false never runs the
            // end-side branch; the inflated layout's own constraints apply until the flag first
            // changes.
            if (field != value) {
                field = value
                // End side: the pill is pinned to the parent's end and the label sits to its
                // start. Each branch sets the opposite constraint to UNSET so the pill is never
                // tied to both parent edges.
                if (!value) {
                    binding.slPill.updateLayoutParams<LayoutParams> {
                        endToEnd = LayoutParams.PARENT_ID
                        startToStart = LayoutParams.UNSET
                    }
                    binding.slPlusText.updateLayoutParams<LayoutParams> {
                        endToStart = binding.slPill.id
                        startToEnd = LayoutParams.UNSET
                        marginEnd = context.resources.getDimensionPixelSize(R.dimen.slr_predictions_score_text_margin)
                    }
                } else {
                    binding.slPill.updateLayoutParams<LayoutParams> {
                        endToEnd = LayoutParams.UNSET
                        startToStart = LayoutParams.PARENT_ID
                    }
                    binding.slPlusText.updateLayoutParams<LayoutParams> {
                        endToStart = LayoutParams.UNSET
                        startToEnd = binding.slPill.id
                        marginStart = context.resources.getDimensionPixelSize(R.dimen.slr_predictions_score_text_margin)
                    }
                }
            }
        }

    private var inAnimation = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateLayoutParams<ViewGroup.LayoutParams> {
            // The minimum height becomes the pill height dimension plus 8 dp.
            minHeight = context.resources.getDimensionPixelSize(R.dimen.slr_predictions_score_pill_height) + 8f.dp
        }
    }

    override fun onDetachedFromWindow() {
        // The coin Lottie is disposed before the superclass detaches it.
        binding.slCoinLottie.dispose()
        super.onDetachedFromWindow()
    }

    @SuppressLint("SetTextI18n")
    fun animate(points: MelsaTorGamesPoints, onEnd: () -> Unit) {
        // A second call during a run returns at once, and its `onEnd` is never invoked.
        if (inAnimation) return

        binding.slCoinLottie.setAnimation("lottie/trophy_pill.json")
        binding.slSparklesLottie.setAnimation("lottie/sparkles.json")

        inAnimation = true

        binding.slPlusText.text = "+${points.plusPoints}"
        val plusScaleAnimator = ValueAnimator.ofFloat(0.6f, 1f).apply {
            duration = 600
            addUpdateListener {
                binding.slPlusText.scale(it.animatedValue as Float)
            }
            doOnStart {
                binding.slPlusText.visible()
            }
            // Once the label has scaled up, sparkles and the coin Lottie play. The coin hides the
            // static balance icon until it finishes, then restores the icon and disposes itself.
            doOnEnd {
                binding.slSparklesLottie.apply {
                    visible()
                    playAnimation()
                    addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            gone()
                        }
                    })
                }
                binding.slBalanceIcon.invisible()
                binding.slCoinLottie.apply {
                    visible()
                    playAnimation()
                    addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            binding.slBalanceIcon.visible()
                            dispose()
                            gone()
                        }
                    })
                }
            }
        }

        // The 800 ms delay counts from when its group starts, so the border fades in from 800 to
        // 1400 ms. This overlaps the balance count, which runs from 1000 to 2000 ms when both
        // start together.
        val borderFadeInAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 600
            startDelay = 800
            addUpdateListener {
                binding.slPillBorder.alpha = it.animatedValue as Float
            }
            doOnStart {
                binding.slPillBorder.visible()
            }
        }

        val borderFadeOutAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 600
            addUpdateListener {
                binding.slPillBorder.alpha = it.animatedValue as Float
            }
            doOnEnd {
                binding.slPillBorder.gone()
            }
        }

        // The count starts from the balance before the gain; for example, points 150 with
        // plusPoints 20 counts 130 up to 150.
        val startPoints = points.points - points.plusPoints
        val endPoints = points.points

        val balanceAnimator = ValueAnimator.ofInt(startPoints, endPoints).apply {
            duration = 1000
            startDelay = 1000
            addUpdateListener {
                binding.slBalanceText.text = (it.animatedValue as Int).toString()
            }
        }

        val plusTextFadeAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 600
            addUpdateListener {
                binding.slPlusText.alpha = it.animatedValue as Float
            }
            // Alpha is reset to 1 after hiding, so the next run's label starts opaque.
            doOnEnd {
                binding.slPlusText.gone()
                binding.slPlusText.alpha = 1f
            }
        }

        // Order: the label scale, then the border fade-in with the count, then both fade-outs.
        animateSequentially(
            plusScaleAnimator,
            animateTogether(borderFadeInAnimator, balanceAnimator),
            animateTogether(borderFadeOutAnimator, plusTextFadeAnimator)
        ).apply {
            // `onEnd` runs before the flag is cleared, so any `points` assignment or `animate`
            // call made inside `onEnd` is still ignored.
            doOnEnd {
                onEnd()
                inAnimation = false
            }
        }.start()
    }
}
