/*
 * Makes the prediction result side bar's intro text visible when invoked, with no other change to
 * the binding.
 */
package io.melsator.sdk.main.notifications

import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultSideBarBinding

internal class PredictionResultIntroVisible(
    private val binding: SlrItemNotificationPredictionResultSideBarBinding
) : () -> Unit {

    override fun invoke() {
        binding.slIntroText.visible()
    }

}
