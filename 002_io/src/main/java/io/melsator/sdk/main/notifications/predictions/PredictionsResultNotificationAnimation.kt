/*
 * Builds the transition animations for a predictions result notification item, one set per
 * PredictionsResultState. Every state except QUESTION fades out the views that an earlier state
 * revealed: YOUR_ANSWER hides the question, RIGHT_ANSWER hides your answer, and WIN or LOOSE hide
 * the correct answer. So create is expected to be called in that order. YOUR_ANSWER, WIN and LOOSE
 * also run changeStateAnimation, which shares slLeftSide, slLeftSide2 and the notification icon
 * between these states. Some visibility changes run as soon as create is called, while others wait
 * for doOnStart or doOnEnd listeners.
 */
package io.melsator.sdk.main.notifications.predictions

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.view.isGone
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemNotificationPredictionsResultBinding
import io.melsator.sdk.predictions.view.animateAlpha
import io.melsator.sdk.predictions.view.animateScale
import io.melsator.sdk.predictions.view.animateSequentially
import io.melsator.sdk.predictions.view.animateTogether
import io.melsator.sdk.predictions.view.animateWidth
import io.melsator.sdk.predictions.view.animateX
import io.melsator.sdk.predictions.view.animateY

/**
 * binding supplies every animated view except slNotificationIcon, which only changeStateAnimation
 * moves, fades and hides.
 */
class PredictionsResultNotificationAnimation(
    val binding: SlrItemNotificationPredictionsResultBinding,
    val slNotificationIcon: View
) {

    /**
     * Calls visible() and invisible() while it builds the set, so those views change as soon as
     * create returns, not when the set plays.
     */
    fun create(state: PredictionsResultState): AnimatorSet = when (state) {
        PredictionsResultState.QUESTION -> animateSequentially(
            binding.slQuestionTextTitle.run {
                // Shown immediately, but the text below becomes visible only in doOnStart, so it
                // stays hidden until its own fade begins.
                visible()
                animateTogether(
                    animateY(30f.dp.toFloat(), 0.0f, 200),
                    animateAlpha(0.5f, 1.0f, 200),
                    animateScale(0.8f, 1.0f, 200)
                )
            },
            binding.slQuestionText.run {
                animateAlpha(0.0f, 1.0f, 200)
                    .apply { doOnStart { visible() } }
            }
        )

        // The question title and text slide right and fade to 0 in 200 ms, alongside the left-side
        // swap. Only after that do the answer views appear.
        PredictionsResultState.YOUR_ANSWER -> {
            animateSequentially(
                animateTogether(
                    animateTogether(
                        binding.slQuestionTextTitle.run {
                            // Forced visible so that the fade-out starts from a shown view, even
                            // if the previous state left it hidden.
                            visible()
                            animateTogether(
                                animateX(0.0f, 10f.dp.toFloat(), 200),
                                animateAlpha(1.0f, 0.0f, 200)
                            )
                        },
                        binding.slQuestionText.run {
                            visible()
                            animateTogether(
                                animateX(0.0f, 10f.dp.toFloat(), 200),
                                animateAlpha(1.0f, 0.0f, 200)
                            )
                        },
                    ),
                    changeStateAnimation()
                ),
                animateSequentially(
                    binding.slYourAnswerTitle.run {
                        // The answer title starts at alpha 0.5 and scale 0.8. It becomes visible
                        // only when this animator begins, so it never shows under the fading
                        // question views.
                        animateTogether(
                            animateY(30f.dp.toFloat(), 0.0f, 200),
                            animateAlpha(0.5f, 1.0f, 200),
                            animateScale(0.8f, 1.0f, 200)
                        ).apply { doOnStart { visible() } }
                    },
                    binding.slYourAnswerText.run {
                        animateAlpha(0.0f, 1.0f, 200)
                            .apply { doOnStart { visible() } }
                    },
                )
            )
        }

        // RIGHT_ANSWER has no left-side swap. The answer title moves up (negative y) as it fades,
        // while the correct-answer title rises from a positive offset below.
        PredictionsResultState.RIGHT_ANSWER -> animateSequentially(
            animateTogether(
                binding.slYourAnswerTitle.run {
                    visible()
                    animateTogether(
                        animateY(0.0f, -30f.dp.toFloat(), 200),
                        animateAlpha(1.0f, 0.0f, 200)
                    )
                },
                binding.slYourAnswerText.run {
                    visible()
                    animateAlpha(1.0f, 0.0f, 200)
                },
            ),
            animateSequentially(
                binding.slCorrectAnswerTitle.run {
                    // Unlike the other titles, this one fades in from alpha 0 rather than 0.5.
                    animateTogether(
                        animateY(40f.dp.toFloat(), 0.0f, 200),
                        animateAlpha(0.0f, 1.0f, 200),
                        animateScale(0.8f, 1.0f, 200)
                    ).apply { doOnStart { visible() } }
                },
                binding.slCorrectAnswerText.run {
                    animateAlpha(0.0f, 1.0f, 200)
                        .apply { doOnStart { visible() } }
                },
            )
        )

        // After the correct answer slides out and the left side changes, the congratulation text
        // and the right icon fade in together. The icon also scales from 0.5 to 1.
        PredictionsResultState.WIN -> animateSequentially(
            animateTogether(
                binding.slCorrectAnswerTitle.run {
                    visible()
                    animateTogether(
                        animateX(0.0f, 10f.dp.toFloat(), 200),
                        animateAlpha(1.0f, 0.0f, 200)
                    )
                },
                binding.slCorrectAnswerText.run {
                    visible()
                    animateTogether(
                        animateX(0.0f, 10f.dp.toFloat(), 200),
                        animateAlpha(1.0f, 0.0f, 200)
                    )
                },
                changeStateAnimation()
            ),
            animateTogether(
                binding.slCongratulations.run {
                    animateAlpha(0.5f, 1.0f, 200)
                        .apply { doOnStart { visible() } }
                },
                binding.slRightIcon.run {
                    animateTogether(
                        animateScale(0.5f, 1.0f, 200),
                        animateAlpha(0.0f, 1.0f, 200)
                    ).apply { doOnStart { visible() } }
                }
            )
        )

        // Same as WIN, but with the loose text and wrong icon. Here slCorrectAnswerText is also
        // set to GONE when its fade ends, while WIN leaves it visible at alpha 0.
        PredictionsResultState.LOOSE -> animateSequentially(
            animateTogether(
                binding.slCorrectAnswerTitle.run {
                    visible()
                    animateTogether(
                        animateX(0.0f, 10f.dp.toFloat(), 200),
                        animateAlpha(1.0f, 0.0f, 200)
                    )
                },
                binding.slCorrectAnswerText.run {
                    visible()
                    animateTogether(
                        animateX(0.0f, 10f.dp.toFloat(), 200),
                        animateAlpha(1.0f, 0.0f, 200)
                    ).apply { doOnEnd { visibility = View.GONE } }
                },
                changeStateAnimation()
            ),
            animateTogether(
                binding.slLooseText.run {
                    animateAlpha(0.5f, 1.0f, 200)
                        .apply { doOnStart { visible() } }
                },
                binding.slWrongIcon.run {
                    animateTogether(
                        animateScale(0.5f, 1.0f, 200),
                        animateAlpha(0.0f, 1.0f, 200)
                    ).apply { doOnStart { visible() } }
                }
            )
        )
    }

    // Swaps the left side for its animated copy, which expands over the whole item,
    // fades out and shrinks back to the result width while the notification icon slides away.
    private fun changeStateAnimation(): Animator {
        // Hidden as soon as create runs, and slLeftSide2 takes its place. slLeftSide.width is read
        // below at this same moment, so it is 0 if the item has not been laid out yet.
        binding.slLeftSide.invisible()
        return animateTogether(
            binding.slLeftSide2.run {
                visible()
                // getDimension returns pixels as a float, and toInt truncates it, so 72.75 becomes
                // 72.
                val finalWidth = context.resources
                    .getDimension(R.dimen.slr_predictions_notification_result_left_width).toInt()
                // In order: expand from the left side's width to the root's width (600 ms), fade
                // out (200 ms), grow from 0 to finalWidth (200 ms), then bring the icon back.
                animateSequentially(
                    animateWidth(binding.slLeftSide.width, binding.root.width, 600),
                    animateAlpha(1.0f, 0.0f, 200),
                    animateWidth(0, finalWidth, 200).apply { doOnStart { alpha = 1f } },
                    animateTogether(
                        slNotificationIcon.animateAlpha(0.0f, 1.0f, 200),
                        slNotificationIcon.animateX(endX = 0.0f, duration = 200)
                    ).apply { doOnStart { slNotificationIcon.isGone = false } }
                )
            },
            slNotificationIcon.run {
                // Only end values are given, so the icon slides right and fades from wherever it
                // currently is, at the same time as the left-side expansion.
                animateTogether(
                    animateX(endX = 10f.dp.toFloat(), duration = 200),
                    animateAlpha(1.0f, 0.0f, 200).apply {
                        // Set to GONE after the fade so the hidden icon takes no layout space
                        // until the final step of the left-side sequence shows it again.
                        doOnEnd { slNotificationIcon.isGone = true }
                    }
                )
            }
        )
    }
}
