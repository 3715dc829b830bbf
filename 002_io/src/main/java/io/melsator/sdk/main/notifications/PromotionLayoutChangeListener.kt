/*
 * One-shot layout listener that waits until the promotion view has been laid out, then loads the
 * promotion image sized to that view's height.
 */
package io.melsator.sdk.main.notifications

import android.view.View
import io.melsator.sdk.databinding.SlrItemNotificationPromotionBinding
import io.melsator.sdk.model.games.PromotionNotification

class PromotionLayoutChangeListener(
    private val promotionView: NotificationViewsProvider.NotificationPromotionView,
    private val binding: SlrItemNotificationPromotionBinding,
    private val notification: PromotionNotification
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first means later layout passes, including any triggered by setting the
        // image, never start another load.
        view.removeOnLayoutChangeListener(this)
        // Height is read here because it is only reliable once layout has run.
        promotionView.setPromotionImage(binding, notification, view.height)
    }
}
