/*
 * On invocation, reveals the central sponsor icon, and as a () -> Unit it fits any slot that takes
 * a plain callback.
 */
package io.melsator.sdk.main.notifications

import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

 internal class ShowCentralSponsorIconCopy(
     private val binding: SlrItemNotificationPredictionResultBinding,
 ) : () -> Unit {
    override fun invoke() {
        binding.slSponsorIconCentral.visible()
    }
}
