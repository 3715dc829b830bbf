/*
 * Replaces the prediction result bar's intro text with the bar's result text when invoked;
 * visibility is left unchanged.
 */
package io.melsator.sdk.main.notifications

import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultSideBarBinding

internal class PredictionResultResultText(
    private val binding: SlrItemNotificationPredictionResultSideBarBinding,
    private val bar: NotificationViewsProvider.NotificationPredictionResultSideBar
) : () -> Unit {

    override fun invoke() {
        binding.slIntroText.text = bar.resultText
    }

}
