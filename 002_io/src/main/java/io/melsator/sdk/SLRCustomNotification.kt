package io.melsator.sdk

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * A host notification shown in the SDK's notifications slot (MelsaTor.sendCustomNotification):
 * either a title and description with an icon, or the host's own layout.
 */
open class SLRCustomNotification(
    val title: String? = null,
    val description: String? = null,
    @LayoutRes val layoutId: Int? = null,
    /**
     * The id of the button in [layoutId] that performs the notification's action.
     */
    @IdRes val actionId: Int? = null,
    @ColorRes val iconBackgroundColor: Int? = null,
    /**
     * The URL of the notification icon.
     */
    val iconUrl: String? = null
) {
    /**
     * Called with the notification's view once the SDK has filled it in (title, description,
     * icon), so the host can change it further; does nothing by default.
     */
    open fun bindView(view: View) = Unit

    override fun toString(): String =
        "SLRCustomNotification(title=$title, description=$description, layoutId=$layoutId, actionId=$actionId)"
}
