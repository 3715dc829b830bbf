/*
 * Shows notifications as a vertical card stack: a card swiped up is dismissed alone, a card pushed
 * down dismisses the whole stack, and a timer swipes the top card away every eight seconds.
 * Swipes, drags and appearing cards reach the layout manager's listener. That listener tracks
 * whether the gesture targets all cards and reports the result to the host's
 * NotificationsInteractionListener. Taps on a card or its action swipe the top card right, then
 * pass the event on 300 ms later. setNotifications feeds the items and restarts or stops the
 * timer, which is also cancelled when the view is detached.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import io.melsator.common.recyclerview.GenericAdapter
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import io.melsator.common.extensions.getDp
import io.melsator.sdk.R
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationAction
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.notifications.NotificationsAdapter
import java.util.Timer
import java.util.TimerTask

/**
 * Milliseconds between automatic swipes. It is also the first delay, so the first auto-dismiss
 * comes 8 s after setNotifications.
 */
private const val DISMISS_INTERVAL = 8000L

class NotificationsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardStackView(context, attrs, defStyleAttr) {

    var listener: NotificationsInteractionListener? = null
    /**
     * Replaced by each startDismissTimer call; every Timer runs its own background thread until it
     * is cancelled.
     */
    var dismissTimer: Timer? = null

    /**
     * When false, onCardAppeared skips the fade-and-slide-in. It is cleared after an upward swipe
     * and reset from updateItems' result in setNotifications.
     */
    private var animateAppearingCard = true
    /**
     * True from a handled ACTION_DOWN or ACTION_MOVE until ACTION_UP or ACTION_CANCEL, so a drag
     * that leaves the bottom strip is still handled.
     */
    private var touchDragging = false
    /**
     * Chooses which callback onCardDisappeared fires; true means the stack was pushed down. Drag
     * and swipe direction set it, and every programmatic swipe clears it first.
     */
    private var dismissedAll = false

    private val notificationsAdapter = NotificationsAdapter()
    private val notificationStackListener = object : CardStackListener {
        override fun onCardRewound() {
        }

        override fun onCardSwiped(direction: Direction?) {
            if (direction == Direction.Bottom) {
                dismissedAll = true
            } else if (direction == Direction.Top) {
                dismissedAll = false
                animateAppearingCard = false
            }

            // Undoes the downward shift that onCardDragging applied while the card moved.
            animate().translationY(0f).start()
        }

        override fun onCardDragging(direction: Direction?, ratio: Float) {
            if (direction == Direction.Bottom) {
                dismissedAll = true

                // Moves the whole view down with the drag; ratio 0.5 on a 400 px tall view shifts
                // it 200 px.
                animate().translationY(height * ratio).start()
            } else {
                dismissedAll = false
            }
        }

        override fun onCardDisappeared(view: View?, position: Int) {
            if (!dismissedAll) {
                val notification =
                    (notificationsAdapter as GenericAdapter).getItem(position) as Notification
                listener?.onNotificationDismissed(notification)
            } else {
                listener?.onAllNotificationsDismissed()
            }
        }

        override fun onCardCanceled() {
            // A drag released below the swipe threshold returns the view to translation zero.
            animate().translationY(0f).start()
        }

        override fun onCardAppeared(view: View?, position: Int) {
            if (animateAppearingCard) {
                val set = AnimationSet(true)

                val alphaAnimation = AlphaAnimation(0f, 1f)
                // Starts one view width to the right, the side that clicked and auto-dismissed
                // cards leave by.
                val translateAnimation = TranslateAnimation(width.toFloat(), 0f, 0f, 0f)

                set.addAnimation(alphaAnimation)
                set.addAnimation(translateAnimation)
                set.duration = 300L
                view?.startAnimation(set)
            }
        }
    }

    init {
        setPadding(
            resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin_small),
            resources.getDimensionPixelSize(R.dimen.activity_vertical_margin),
            resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin_small),
            resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
        )

        adapter = notificationsAdapter.apply {
            setListener(object : NotificationsAdapter.OnItemInteractionListener {
                override fun onNotificationClick(notification: Notification) {
                    // A click dismisses only the clicked card, so the all-dismiss flag is cleared
                    // before swipe().
                    dismissedAll = false
                    swipe()

                    // The host is called 300 ms after swipe() starts, so the card is already
                    // moving away when the host reacts.
                    postDelayed(
                        { this@NotificationsView.listener?.onNotificationClick(notification) },
                        300L
                    )
                }

                override fun onNotificationActionClick(
                    notification: Notification,
                    action: NotificationAction,
                ) {
                    dismissedAll = false
                    swipe()

                    postDelayed(
                        {
                            this@NotificationsView.listener
                                ?.onNotificationActionClick(notification, action)
                        },
                        300L
                    )
                }
            })
        }

        // Used by every swipe() call, so programmatic dismissals leave to the right with
        // accelerating motion.
        val setting = SwipeAnimationSetting.Builder()
            .setDirection(Direction.Right)
            .setDuration(Duration.Normal.duration)
            .setInterpolator(AccelerateInterpolator())
            .build()

        val cardStackLayoutManager =
            CardStackLayoutManager(context, notificationStackListener).apply {
                // Users can drag only up or down; only programmatic swipes go right.
                setCanScrollHorizontal(false)
                setStackFrom(StackFrom.Bottom)
                setDirections(Direction.VERTICAL)
                setTranslationInterval(4.0f)
                setScaleInterval(0.98f)
                // A very short drag (5% threshold) already counts as a swipe.
                setSwipeThreshold(0.05f)
                setSwipeAnimationSetting(setting)
            }

        layoutManager = cardStackLayoutManager
    }

    private fun startDismissTimer() {
        dismissTimer?.cancel()

        dismissTimer = Timer().apply {
            // The first run comes after DISMISS_INTERVAL, then one every DISMISS_INTERVAL.
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // TimerTask runs off the main thread, so the check and swipe are posted to the view.
                    post {
                        // An empty adapter ends the timer; the next non-empty setNotifications
                        // starts a new one.
                        if ((notificationsAdapter as GenericAdapter).itemCount == 0) {
                            stopDismissTimer()
                        } else if (!listOf(NotificationType.Call, NotificationType.GroupCall)
                                .contains((notificationsAdapter.getItem(0) as Notification).type)
                        ) {
                            // call notifications are never dismissed automatically
                            dismissedAll = false
                            // Only the top card (index 0) is checked; if it is a call, the timer
                            // just waits another interval.
                            swipe()
                        }
                    }
                }
            }, DISMISS_INTERVAL, DISMISS_INTERVAL)
        }
    }

    private fun stopDismissTimer() {
        dismissTimer?.cancel()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false

        // only touches near the bottom edge, or an ongoing drag, are handled
        if (event.y > height - getDp(80f) || touchDragging) {
            // The card stack gets the event for dragging before the drag state is updated.
            super.onTouchEvent(event)

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    touchDragging = true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    touchDragging = false
                }
            }

            // Consuming the event keeps the rest of this gesture coming to this view.
            return true
        }

        // Touches above the bottom 80 dp are not consumed here.
        return false
    }

    fun setNotifications(notifications: List<Notification>) {
        // The Boolean from updateItems decides whether the next appearing card animates.
        animateAppearingCard = notificationsAdapter.updateItems(notifications)
        // Lowers the stack 4 dp for each missing card up to three: one notification gives 8 dp,
        // three or more give 0.
        animate().translationY((3 - notifications.size.coerceAtMost(3)) * getDp(4f))
            .start()
        // Each non-empty update replaces the timer, so the eight-second countdown starts over.
        if (notifications.isNotEmpty()) {
            startDismissTimer()
        } else {
            stopDismissTimer()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops the timer's background thread when the view leaves the window.
        dismissTimer?.cancel()
    }

    /**
     * Implemented by the host. The dismissal callbacks come from onCardDisappeared; the click
     * callbacks come 300 ms after the swipe starts.
     */
    interface NotificationsInteractionListener {
        fun onNotificationClick(notification: Notification)
        fun onNotificationActionClick(notification: Notification, action: NotificationAction)
        fun onNotificationDismissed(notification: Notification)
        fun onAllNotificationsDismissed()
    }
}
