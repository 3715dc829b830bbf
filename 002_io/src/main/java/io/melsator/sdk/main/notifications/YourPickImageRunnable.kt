/*
 * Sets the your-pick image to the given drawable and scales it to full size over a third of
 * view.defaultDuration, e.g. 300 ms when that is 900.
 */
package io.melsator.sdk.main.notifications

import androidx.annotation.DrawableRes

import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class YourPickImageRunnable(
    private val binding: SlrItemNotificationPredictionResultBinding,
    @DrawableRes private val resId: Int,
    private val view: NotificationPredictionResultView
) : Runnable {

    override fun run() {

        with(binding.slYourPickIV) {
            setImageResource(resId)

            animate()
                .setDuration(view.defaultDuration / 3)
                .scaleX(1f)
                .scaleY(1f)
                .start()
        }
    }
}
