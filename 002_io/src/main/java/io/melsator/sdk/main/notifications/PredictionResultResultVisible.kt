/*
 * Reveals both the result-for label and the intro text of the prediction result side bar in a
 * single callback step.
 */
package io.melsator.sdk.main.notifications

import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultSideBarBinding

internal class PredictionResultResultVisible(
    private val binding: SlrItemNotificationPredictionResultSideBarBinding
) : () -> Unit {

    override fun invoke() {
        binding.slResultForTV.visible()
        binding.slIntroText.visible()
    }

}
