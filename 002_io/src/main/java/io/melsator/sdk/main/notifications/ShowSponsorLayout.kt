/*
 * Reveals the sponsor layout when invoked, and can be handed to anything that takes a no-argument
 * callback.
 */
package io.melsator.sdk.main.notifications

import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

 internal class ShowSponsorLayout(
     private val binding: SlrItemNotificationPredictionResultBinding,
 ) : () -> Unit {
    override fun invoke() {
        binding.slSponsorLL.visible()
    }
}
