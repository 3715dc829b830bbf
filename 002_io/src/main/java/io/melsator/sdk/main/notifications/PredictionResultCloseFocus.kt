/*
 * Moves focus to the prediction result bar's close button, then replaces the intro text with the
 * bar's title text, in that order, when invoked.
 */
package io.melsator.sdk.main.notifications

import io.melsator.common.extensions.requestFocusAwait
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultSideBarBinding

internal class PredictionResultCloseFocus(
    private val binding: SlrItemNotificationPredictionResultSideBarBinding,
    private val bar: NotificationViewsProvider.NotificationPredictionResultSideBar
) : () -> Unit {

    override fun invoke() {
        binding.slCloseImage.requestFocusAwait()
        binding.slIntroText.text = bar.titleText
    }

}
