/*
 * Completes the ad side bar show animation: it marks the bar's question as animated, runs the
 * caller's optional end callback, then moves focus to the button.
 */
package io.melsator.sdk.main.notifications

import io.melsator.common.extensions.requestFocusAwait
import io.melsator.sdk.databinding.SlrItemNotificationAdSideBarBinding

internal class AdSideBarShowAnimateEnd(
    private val bar: NotificationViewsProvider.NotificationAdSideBar,
    private val onEnd: (() -> Unit)?,
    private val binding: SlrItemNotificationAdSideBarBinding
) : () -> Unit {

    override fun invoke() {
        // Recording completion first means a later show for the same question takes the
        // already-played branch in AdSideBarShowAnimate.
        bar.setAnimationFinished(bar.questionId)
        onEnd?.invoke()
        binding.slButton.requestFocusAwait()
    }

}
