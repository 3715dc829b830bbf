/*
 * Coil image listener that shows the lower-third button icon once its image loads. Start, cancel
 * and error do nothing, so after a failed load the icon keeps whatever visibility it had.
 */
package io.melsator.sdk.main.notifications

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPromotionLowerThirdBinding

class LowerThirdImageListener(
    private val binding: SlrItemNotificationPromotionLowerThirdBinding
) : ImageRequest.Listener {

    override fun onStart(request: ImageRequest) {
    }

    override fun onCancel(request: ImageRequest) {
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        // The drawable is set before the icon is made visible, so it never shows without content.
        binding.slButton.slButtonIV.setImageDrawable(result.drawable)
        binding.slButton.slButtonIV.visible()
    }
}
