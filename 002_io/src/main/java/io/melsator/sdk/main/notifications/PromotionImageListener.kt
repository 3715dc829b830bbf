/*
 * Coil image listener that puts the loaded drawable on the promotion button icon and shows it.
 * Start, cancel and error are empty, so a failed load leaves the icon as it was.
 */
package io.melsator.sdk.main.notifications

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPromotionBinding

class PromotionImageListener(private val binding: SlrItemNotificationPromotionBinding) : ImageRequest.Listener {

    override fun onStart(request: ImageRequest) {
    }

    override fun onCancel(request: ImageRequest) {
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        binding.slButton.slButtonIV.setImageDrawable(result.drawable)
        binding.slButton.slButtonIV.visible()
    }
}
