/*
 * Builds notification views directly under the SDK's app theme, outside any NotificationsLayout.
 * Their actions go to an object whose callbacks do nothing, except that both beforeAnimate hooks
 * run their block at once. One test checks which view class createGameNotification returns for a
 * factoid. The other checks that setButtonsColors puts the second colour on the button label.
 */
package io.melsator.sdk.main.notifications

import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrNotificationButtonBinding
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The in-app notification cards' views: the view each game notification type gets, and the colours
 * a card's action button takes.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationViewsTest {

    /**
     * Views are inflated with the SDK's app theme over the application context, not the bare
     * context.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.MelsaTorSDK_AppTheme)

    private val listener = object : NotificationsLayout.NotificationViewAction {
        override fun onHide(notification: Notification, view: View) = Unit
        override fun onExpand(notification: Notification, view: View) = Unit
        override fun hideAll() = Unit
        override fun setBackgroundImage(url: String?) = Unit
        // Running the block at once lets show and hide finish without waiting for an animation.
        override fun beforeAnimateShow(width: Int, block: () -> Unit) = block()
        override fun beforeAnimateHide(width: Int, block: () -> Unit) = block()
    }

    @Test
    fun aFactoidNotificationGetsTheFactoidView() {
        // TouchListenerProvider is an inner class, so it is built from a NotificationViewsProvider
        // instance.
        val touchListeners = NotificationViewsProvider(listener, context.resources) { 0 }.TouchListenerProvider()

        val view = createGameNotification(listener, NotificationType.Factoid, FrameLayout(context), touchListeners) { 0 }

        assertTrue(view is NotificationFactoidView)
    }

    @Test
    fun theButtonsLabelTakesTheTextColorAsked() {
        val button = SlrNotificationButtonBinding.inflate(LayoutInflater.from(context))

        // BLUE goes in first and RED second; only RED is checked, against the label's text colour.
        setButtonsColors(Color.BLUE, Color.RED, button, null)

        assertEquals(Color.RED, button.slButtonTV.currentTextColor)
    }
}
