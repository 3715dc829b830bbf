/*
 * Click handler for a lower-third promotion: it runs the view's hide animation and, through
 * LowerThirdHideAction, reports the hide to the provider listener.
 */
package io.melsator.sdk.main.notifications

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.sdk.databinding.SlrItemNotificationPromotionLowerThirdBinding
import io.melsator.sdk.model.notifications.Notification

internal class LowerThirdBindClick(
    private val lowerThirdView: NotificationViewsProvider.NotificationPromotionLowerThirdView,
    private val binding: SlrItemNotificationPromotionLowerThirdBinding,
    private val provider: NotificationViewsProvider,
    private val item: Notification
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The cast requires the binding root's parent to be a ConstraintLayout; any other parent
        // throws ClassCastException.
        lowerThirdView.hideAnimate(
            binding.root.parent as ConstraintLayout,
            LowerThirdHideAction(provider, item, view)
        )
    }
}
