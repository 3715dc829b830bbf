/*
 * Shows the prediction result image and the confetti view, then starts confetti playback, so the
 * animation runs on a view that is already visible.
 */
package io.melsator.sdk.main.notifications

import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultSideBarBinding

internal class PredictionResultConfettiAnimation(
    private val binding: SlrItemNotificationPredictionResultSideBarBinding
) : () -> Unit {

    override fun invoke() {
        binding.slImage.visible()
        binding.slConfettiLottie.visible()
        binding.slConfettiLottie.playAnimation()
    }

}
