/*
 * When invoked, makes the central sponsor icon visible, so it can be passed wherever a no-argument
 * callback is expected.
 */
package io.melsator.sdk.main.notifications

import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

 internal class ShowCentralSponsorIcon(
     private val binding: SlrItemNotificationPredictionResultBinding,
 ) : () -> Unit {
    override fun invoke() {
        binding.slSponsorIconCentral.visible()
    }
}
