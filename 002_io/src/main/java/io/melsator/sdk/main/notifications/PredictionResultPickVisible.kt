/*
 * Makes the "your pick" label of the prediction result side bar visible when invoked and changes
 * nothing else.
 */
package io.melsator.sdk.main.notifications

import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultSideBarBinding

internal class PredictionResultPickVisible(
    private val binding: SlrItemNotificationPredictionResultSideBarBinding
) : () -> Unit {

    override fun invoke() {
        binding.slYourPickTV.visible()
    }

}
