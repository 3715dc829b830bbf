/*
 * Builds the animations of a predictions result notification, one AnimatorSet per
 * PredictionsResultState, from the views held in the binding. create picks a chain for QUESTION,
 * YOUR_ANSWER, RIGHT_ANSWER, WIN or LOOSE. Each chain hides the previous state's views and then
 * reveals the new ones. YOUR_ANSWER, WIN and LOOSE also run changeStateAnimation, which sweeps the
 * second left side panel and swaps the notification icon. Building a set already changes view
 * visibility, so the binding's views must be laid out before create is called, and the caller
 * starts the returned set.
 */
package io.melsator.sdk.predictions.view

import android.animation.Animator
import android.animation.AnimatorSet
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemNotificationPredictionsResultBinding
import io.melsator.sdk.main.notifications.PredictionsResultState

/**
 * Holds only the binding; every call to create builds new animators over the same views, so two
 * sets running at once would animate the same properties.
 */
class PredictionsResultNotificationAnimation(
    val binding: SlrItemNotificationPredictionsResultBinding
) {

    /**
     * Gives the state change its slide and icon swap; the panel branch runs 600+200+200 ms and
     * then 200 ms for the icon, so about 1200 ms in all if the helpers keep the given durations.
     */
    private fun changeStateAnimation(): Animator {
        // Runs when the set is built, not when it starts, so slLeftSide is hidden from that moment
        // while its width is still read below as the start width.
        binding.slLeftSide.invisible()
        return animateTogether(
            binding.slLeftSide2.run {
                visible()
                // getDimension returns pixels as a Float; toInt truncates it before it becomes the
                // width target.
                val finalWidth = context.resources
                    .getDimension(R.dimen.slr_predictions_notification_result_left_width).toInt()
                // Widens the panel from slLeftSide's width to the root's width and fades it out.
                // It then regrows from 0 to finalWidth, with alpha set back to 1 at the start of
                // that step so the regrowth shows.
                animateSequentially(
                    //resize
                    animateWidth(binding.slLeftSide.width, binding.root.width, 600L),
                    animateAlpha(1f, 0f, 200L),
                    animateWidth(0, finalWidth, 200L).apply { doOnStart { alpha = 1f } },
                    //show notification icon again
                    animateTogether(
                        binding.slNotificationIcon.animateAlpha(0f, 1f, 200L),
                        binding.slNotificationIcon.animateX(endX = 0f, duration = 200L)
                    )
                )
            },
            //hide notification icon
            binding.slNotificationIcon.run {
                // Runs alongside the panel branch and takes 200 ms, so the icon is gone well
                // before the panel branch slides it back in at the end.
                animateTogether(
                    animateX(endX = 10f.dp.toFloat(), duration = 200L),
                    animateAlpha(1f, 0f, 200L).apply {
                        // After the fade, the icon jumps to -10dp, which lets the later
                        // animateX(endX = 0f) bring it in from the left rather than from +10dp.
                        doOnEnd { translationX = -10f.dp.toFloat() }
                    }
                )
            }
        )
    }

    /**
     * The when covers all five states, so every state yields a set. Nothing is started here.
     */
    fun create(state: PredictionsResultState): AnimatorSet = when (state) {
        PredictionsResultState.QUESTION -> animateSequentially(
            //animate question title
            binding.slQuestionTextTitle.run {
                // visible() runs at build time, so the title shows at once. The question text
                // waits for doOnStart, so it stays hidden until its own fade begins.
                visible()
                animateTogether(
                    animateY(30f.dp.toFloat(), 0f, 200L),
                    animateAlpha(0.5f, 1f, 200L),
                    animateScale(0.8f, 1f, 200L)
                )
            },
            //show question text
            binding.slQuestionText.run {
                // With 200 ms for the title and 200 ms for this fade, QUESTION takes about 400 ms.
                animateAlpha(0f, 1f, 200L).apply { doOnStart { binding.slQuestionText.visible() } }
            }
        )
        PredictionsResultState.YOUR_ANSWER -> animateSequentially(
            //animate state to "your answer"
            animateTogether(
                animateTogether(
                    //hide question title
                    binding.slQuestionTextTitle.run {
                        // Forced visible at build time so the fade from alpha 1 to 0 is actually
                        // seen.
                        visible()
                        animateTogether(
                            animateX(0f, 10f.dp.toFloat(), 200L),
                            animateAlpha(1f, 0f, 200L)
                        )
                    },
                    //hide question text
                    binding.slQuestionText.run {
                        visible()
                        animateTogether(
                            animateX(0f, 10f.dp.toFloat(), 200L),
                            animateAlpha(1f, 0f, 200L)
                        )
                    }
                ),
                changeStateAnimation()
            ),
            animateSequentially(
                //animate your answer title
                binding.slYourAnswerTitle.run {
                    // doOnStart defers visibility until this step begins, after the hide and
                    // changeStateAnimation group ends, so the title does not flash early.
                    animateTogether(
                        animateY(30f.dp.toFloat(), 0f, 200L),
                        animateAlpha(0.5f, 1f, 200L),
                        animateScale(0.8f, 1f, 200L)
                    ).apply { doOnStart { binding.slYourAnswerTitle.visible() } }
                },
                //show your answer text
                binding.slYourAnswerText.run {
                    animateAlpha(0f, 1f, 200L).apply { doOnStart { binding.slYourAnswerText.visible() } }
                }
            )
        )
        // RIGHT_ANSWER is the only state change here without changeStateAnimation; the left panel
        // and icon are not touched.
        PredictionsResultState.RIGHT_ANSWER -> animateSequentially(
            //hide your answer
            animateTogether(
                binding.slYourAnswerTitle.run {
                    visible()
                    animateTogether(
                        animateY(0f, -30f.dp.toFloat(), 200L),
                        animateAlpha(1f, 0f, 200L)
                    )
                },
                binding.slYourAnswerText.run {
                    visible()
                    animateAlpha(1f, 0f, 200L)
                }
            ),
            //animate "correct answer" state
            animateSequentially(
                binding.slCorrectAnswerTitle.run {
                    // This entry starts from 40dp rather than the 30dp used by the other titles.
                    animateTogether(
                        animateY(40f.dp.toFloat(), 0f, 200L),
                        animateAlpha(0f, 1f, 200L),
                        animateScale(0.8f, 1f, 200L)
                    ).apply { doOnStart { binding.slCorrectAnswerTitle.visible() } }
                },
                //show correct answer
                binding.slCorrectAnswerText.run {
                    animateAlpha(0f, 1f, 200L).apply { doOnStart { binding.slCorrectAnswerText.visible() } }
                }
            )
        )
        // Hides the correct answer views together with changeStateAnimation; the congratulations
        // text and right icon appear only after that whole group ends.
        PredictionsResultState.WIN -> animateSequentially(
            //hide correct answer
            animateTogether(
                //hide correct answer title
                binding.slCorrectAnswerTitle.run {
                    visible()
                    animateTogether(
                        animateX(0f, 10f.dp.toFloat(), 200L),
                        animateAlpha(1f, 0f, 200L)
                    )
                },
                //hide correct answer text
                binding.slCorrectAnswerText.run {
                    visible()
                    animateTogether(
                        animateX(0f, 10f.dp.toFloat(), 200L),
                        animateAlpha(1f, 0f, 200L)
                    )
                },
                changeStateAnimation()
            ),
            //show animations
            animateTogether(
                //show congratulations text
                binding.slCongratulations.run {
                    // Starts at alpha 0.5 and not 0, so the text appears half visible before
                    // fading up.
                    animateAlpha(0.5f, 1f, 200L).apply { doOnStart { binding.slCongratulations.visible() } }
                },
                //show correct icon
                binding.slRightIcon.run {
                    animateTogether(
                        animateScale(0.5f, 1f, 200L),
                        animateAlpha(0f, 1f, 200L)
                    ).apply { doOnStart { binding.slRightIcon.visible() } }
                }
            )
        )
        // Same order as WIN, with the loose text and wrong icon in place of the win views.
        PredictionsResultState.LOOSE -> animateSequentially(
            //hide correct answer
            animateTogether(
                //hide correct answer title
                binding.slCorrectAnswerTitle.run {
                    visible()
                    animateTogether(
                        animateX(0f, 10f.dp.toFloat(), 200L),
                        animateAlpha(1f, 0f, 200L)
                    )
                },
                //hide correct answer text
                binding.slCorrectAnswerText.run {
                    // Unlike in WIN, the text also gets invisible() when its fade ends, so it
                    // leaves the layout hidden rather than at alpha 0.
                    visible()
                    animateTogether(
                        animateX(0f, 10f.dp.toFloat(), 200L),
                        animateAlpha(1f, 0f, 200L)
                    ).apply { doOnEnd { binding.slCorrectAnswerText.invisible() } }
                },
                changeStateAnimation()
            ),
            //show animations
            animateTogether(
                //show "nope" text
                binding.slLooseText.run {
                    animateAlpha(0.5f, 1f, 200L).apply { doOnStart { binding.slLooseText.visible() } }
                },
                //show wrong icon
                binding.slWrongIcon.run {
                    // Scale from 0.5 and alpha from 0 run together for 200 ms, after slWrongIcon
                    // is made visible when this step starts.
                    animateTogether(
                        animateScale(0.5f, 1f, 200L),
                        animateAlpha(0f, 1f, 200L)
                    ).apply { doOnStart { binding.slWrongIcon.visible() } }
                }
            )
        )
    }
}
