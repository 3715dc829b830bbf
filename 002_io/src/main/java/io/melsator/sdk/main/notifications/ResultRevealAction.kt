/*
 * Plays the reveal sequence for a prediction-result notification in a side bar, animating views
 * held in the binding and reading text, points, durations and the win flag from the side-bar
 * model. Invoking the action builds one sequential animator chain. Lambdas defined up front
 * prepare view state at the start or end of individual steps. A tail animation, chosen by whether
 * the user won, is appended last. It reports completion through the model's setAnimationFinished
 * and the optional onEnd callback.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.core.animation.doOnEnd
import io.melsator.common.extensions.alphaAnimation
import io.melsator.sdk.predictions.view.animateSequentially
import io.melsator.sdk.predictions.view.animateTogether
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.getTimeoutAnimation
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.scaleAnimation
import io.melsator.common.extensions.translateYAnimation
import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultSideBarBinding
import io.melsator.sdk.main.notifications.NotificationViewsProvider.NotificationPredictionResultSideBar

/**
 * Implements a no-argument function type, so an instance can be passed wherever a plain callback
 * is expected. Each call builds and starts a fresh animator chain on the same binding views.
 */
internal class ResultRevealAction(
    private val binding: SlrItemNotificationPredictionResultSideBarBinding,
    private val sideBar: NotificationPredictionResultSideBar,
    private val onEnd: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {

        // Runs when the winning image finishes scaling in, so the confetti starts at full size.
        // The scale-out step of the win branch hides it again.
        val imageRevealEnd: () -> Unit = {
            with(binding.slConfettiLottie) {
                visible()
                playAnimation()
            }
        }

        // The 0.8 scale matches the start value of the intro scale-up that plays alongside this
        // fade-in, so the text does not jump. It becomes visible only when the fade-in starts,
        // with alpha at 0.
        val introFadeInStart: () -> Unit = {
            with(binding.slIntroText) {
                scaleX = 0.8f
                scaleY = 0.8f

                visible()
            }
        }

        // Runs when the intro text has fully faded out, so the swap to the result label and image
        // is not seen. The image is set to half height. It is set to 0.7 alpha only when loserUri
        // is non-empty.
        val introFadeOutEnd: () -> Unit = {
            with(binding.slResultForTV) {
                text = sideBar.eventName
                scaleX = 0.8f
                scaleY = 0.8f

                visible()
            }

            with(binding.slImage) {
                scaleY = 0.5f
                if (!sideBar.loserUri.isNullOrEmpty()) {
                    alpha = 0.7f
                }
                visible()
            }
        }

        // Visibility is set together with alpha 0 so the label cannot flash fully opaque before
        // the fade-in's first frame.
        val resultFadeInStart: () -> Unit = {
            with(binding.slResultForTV) {
                visible()
                alpha = 0f
            }
        }

        // The same visible-then-transparent pattern keeps the pick label hidden until its fade-in
        // drives alpha up.
        val pickFadeInStart: () -> Unit = {
            with(binding.slYourPickTV) {
                visible()
                alpha = 0f
            }
        }

        // Hides the overlay and calls the model's finish callback when one is set. It runs when
        // the second intro fade-out ends, before the win or lose tail appended after it.
        val finishEnd: () -> Unit = {
            binding.inOverlayCL.gone()
            sideBar.finish?.invoke()
        }

        // The win tail fades and scales the intro text and image in, holds, fades them out, then
        // shows the points block. With defaultDuration 1000 each half step is 500 ms, so those
        // four steps take 2000 ms. The lose tail is a single 500 ms intro fade-in.
        val resultAnimation: Animator =
            if (sideBar.win) {
                animateSequentially(
                    animateTogether(
                        binding.slIntroText.alphaAnimation(
                            0f,
                            1f,
                            sideBar.defaultDuration / 2
                        ),
                        binding.slImage.alphaAnimation(
                            0f,
                            1f,
                            sideBar.defaultDuration / 2
                        ),
                        binding.slImage.scaleAnimation(
                            0f,
                            1f,
                            sideBar.defaultDuration / 2,
                            doOnEnd = imageRevealEnd
                        ),
                    ),
                    getTimeoutAnimation(sideBar.defaultDuration / 2),
                    animateTogether(
                        binding.slIntroText.alphaAnimation(
                            1f,
                            0f,
                            sideBar.defaultDuration / 2
                        ),
                        binding.slImage.alphaAnimation(
                            1f,
                            0f,
                            sideBar.defaultDuration / 2
                        ),
                        binding.slImage.scaleAnimation(
                            1f,
                            0f,
                            sideBar.defaultDuration / 2,
                            doOnEnd = { binding.slConfettiLottie.gone() }
                        ),
                    ),
                    binding.slWonPointsCL.alphaAnimation(
                        0f,
                        1f,
                        sideBar.defaultDuration / 2,
                        doOnStart = {
                            binding.slWonPointsCL.visible()
                            val valueAnimator = ValueAnimator.ofInt(0, sideBar.points)
                            valueAnimator.duration = sideBar.defaultDuration
                            valueAnimator.addUpdateListener {
                                // With points = 10 the counter shows 0, 3, 6 and 9, because only
                                // multiples of 3 are written.
                                val value = valueAnimator.animatedValue as Int
                                // refresh the counter only on every third step
                                if (value % 3 == 0) {
                                    binding.slYouWonPoints.text = value.toString()
                                }
                            }

                            valueAnimator.doOnEnd {
                                // The exact total is written at the end because the
                                // every-third-step filter can skip the final value, such as 10.
                                binding.slYouWonPoints.text = sideBar.points.toString()
                                sideBar.setAnimationFinished(sideBar.questionId)
                            }
                            valueAnimator.start()
                        })
                )
            } else {
                // A lost prediction re-shows the intro text and marks the question finished once
                // that fade completes.
                binding.slIntroText.alphaAnimation(0f, 1f, sideBar.defaultDuration / 2,
                    doOnEnd = {
                        sideBar.setAnimationFinished(sideBar.questionId)
                    })
            }

        // A negative translationY moves views up, here by 8 dp converted to pixels.
        val translation = -8f.dp.toFloat()

        // The steps run in order: intro in, hold, intro out, result label in, hold, image and
        // labels shift up while the pick label fades in, hold, intro out, tail. With
        // defaultDuration 1000 the part before the tail lasts 500 + 500 + 500 + 500 + 1000 + 500 +
        // 1000 + 500 = 5000 ms.
        val animation =
            animateSequentially(
                animateTogether(
                    binding.slIntroText.scaleAnimation(
                        0.8f,
                        1f,
                        sideBar.defaultDuration / 2
                    ),
                    binding.slIntroText.alphaAnimation(
                        0f,
                        1f,
                        sideBar.defaultDuration / 2,
                        doOnStart = introFadeInStart
                    ),
                ),
                getTimeoutAnimation(sideBar.defaultDuration / 2),
                binding.slIntroText.alphaAnimation(
                    1f,
                    0f,
                    sideBar.defaultDuration / 2,
                    doOnEnd = introFadeOutEnd
                ),
                animateTogether(
                    binding.slResultForTV.scaleAnimation(
                        0.8f,
                        1f,
                        sideBar.defaultDuration / 2
                    ),
                    binding.slResultForTV.alphaAnimation(
                        0f,
                        1f,
                        sideBar.defaultDuration / 2,
                        doOnStart = resultFadeInStart
                    ),
                    binding.slIntroText.alphaAnimation(
                        0f,
                        1f,
                        sideBar.defaultDuration / 2
                    ),
                ),
                getTimeoutAnimation(sideBar.defaultDuration),
                animateTogether(
                    binding.slImage.translateYAnimation(
                        0f,
                        translation,
                        sideBar.defaultDuration / 2
                    ),
                    binding.slResultForTV.translateYAnimation(
                        0f,
                        translation,
                        sideBar.defaultDuration / 2
                    ),
                    binding.slResultForTV.alphaAnimation(
                        1f,
                        0f,
                        sideBar.defaultDuration / 2
                    ),
                    binding.slIntroText.translateYAnimation(
                        0f,
                        translation,
                        sideBar.defaultDuration / 2
                    ),
                    binding.slYourPickTV.alphaAnimation(
                        0f,
                        1f,
                        sideBar.defaultDuration / 2,
                        doOnStart = pickFadeInStart
                    ),
                ),
                getTimeoutAnimation(sideBar.defaultDuration),
                binding.slIntroText.alphaAnimation(
                    1f,
                    0f,
                    sideBar.defaultDuration / 2,
                    doOnEnd = finishEnd
                ),
                resultAnimation,
            )
        // Both tails call setAnimationFinished for the questionId, and onEnd runs once the whole
        // chain has ended.
        animation.doOnEnd { onEnd?.invoke() }
        animation.start()
    }
}
