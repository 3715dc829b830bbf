/*
 * Shows notifications as a bottom-anchored card stack, with predictions placed first, and reports
 * clicks and dismissals to a listener. setNotifications sorts the list and hands it to the
 * adapter. It also shifts the view down when there are fewer than three cards, and starts or stops
 * a timer that swipes away one card every DISMISS_INTERVAL. Card-stack callbacks remove the swiped
 * item and tell the listener. A click stores clickedNotification and triggers swipe(), so the
 * callbacks act on that item instead of the first one. The callbacks share dismissedAll,
 * clickedNotification and animateAppearingCard.
 */
package io.melsator.sdk.main.notifications

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.predictions.view.hasSinglePredictionNotification
import java.util.Timer
import java.util.TimerTask

/**
 * Used as both the first delay and the period, so the first automatic swipe comes 8 s after the
 * latest non-empty setNotifications call.
 */
private const val DISMISS_INTERVAL = 8000L

class NotificationsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CardStackView(context, attrs, defStyleAttr) {

    /**
     * Only written by visible().
     */
    var onScreen: Boolean = true
    /**
     * The adapter lambda reads this on each call, so later changes reach it.
     * getTooltipBottomMargin also uses it.
     */
    var overlayHeight = 0

    // listener
    var listener: NotificationsInteractionListener? = null

    private var dismissTimer: Timer? = null
    private var animateAppearingCard = true
    /**
     * True while a card is being dragged or swiped downward. It stops onCardDisappeared from
     * reporting a single dismissal.
     */
    private var dismissedAll = false

    /**
     * The lambda returns the current overlayHeight each time, not the 0 it holds at construction.
     */
    private val notificationsAdapter = NotificationsAdapter { overlayHeight }
    /**
     * Set by a click and cleared once onCardSwiped finishes.
     */
    private var clickedNotification: Notification? = null

    private val notificationStackListener: CardStackListener = object : CardStackListener {

        override fun onCardDragging(direction: Direction?, ratio: Float) {
            // A downward drag moves the whole view with the finger. For example, ratio 0.5 on a
            // 200 px tall view moves it down 100 px.
            if (direction == Direction.Bottom) {
                dismissedAll = true
                animate().translationY(height * ratio).start()
            } else {
                dismissedAll = false
            }
        }

        // A bottom swipe reports the whole list without removing items here. A top or right swipe
        // removes the clicked item, or index 0 when nothing was clicked. If the clicked item is no
        // longer in the list, indexOf gives -1 and nothing is removed.
        override fun onCardSwiped(direction: Direction?) {
            if (direction == Direction.Bottom) {
                dismissedAll = true
                listener?.onAllNotificationsDismissed(notificationsAdapter.itemsList)
            } else if (direction == Direction.Top || direction == Direction.Right) {
                dismissedAll = false
                animateAppearingCard = false
                val clicked = clickedNotification
                val removedIndex =
                        if (clicked == null) 0 else notificationsAdapter.itemsList.indexOf(clicked)
                if (removedIndex != -1) {
                    notificationsAdapter.getItemAndRemove(removedIndex)
                }
            }

            // Resets any drag offset, and also the offset that setNotifications applied for short
            // lists.
            animate().translationY(0f).start()
            clickedNotification = null
        }

        // Reports the pending clicked notification, or else the item at index 0, unless a downward
        // dismissal is in progress.
        override fun onCardDisappeared(view: View?, position: Int) {
            if (!dismissedAll) {
                if (notificationsAdapter.itemCount > 0) {
                    val dismissedNotification = clickedNotification
                            ?: notificationsAdapter.getItem(0)
                    listener?.onNotificationDismissed(dismissedNotification)
                }
            }
        }

        override fun onCardCanceled() {
            animate().translationY(0f).start()
        }

        override fun onCardAppeared(view: View?, position: Int) {
            // first() throws on an empty list, so the adapter must hold at least one item whenever
            // a card appears.
            val item = notificationsAdapter.itemsList.first()

            // Non-prediction cards follow animateAppearingCard. Prediction cards follow the
            // once-per-source portrait rule.
            val shouldAnimate = if (item.type != NotificationType.Prediction) {
                animateAppearingCard
            } else {
                shouldAnimatePrediction(item)
            }

            if (shouldAnimate) {
                val animationSet = AnimationSet(true).apply {
                    addAnimation(AlphaAnimation(0.0f, 1.0f))

                    // Predictions rise from one view height below. Other cards slide in from one
                    // view width to the right.
                    if (item.type == NotificationType.Prediction) {
                        addAnimation(
                                TranslateAnimation(
                                        /* x starting point */  0f,
                                        /* x end point */       0f,
                                        /* y starting point */  height.toFloat(),
                                        /* y end point */       0f
                                )
                        )
                    } else {
                        addAnimation(
                                TranslateAnimation(
                                        /* x starting point */  width.toFloat(),
                                        /* x end point */       0f,
                                        /* y starting point */  0f,
                                        /* y end point */       0f
                                )
                        )
                    }

                    // 500 ms for predictions in portrait, 300 ms in every other case.
                    duration = if (item.type == NotificationType.Prediction && context.isScreenPortrait()) 500L else 300L
                }

                view?.startAnimation(animationSet)
            }
        }

        override fun onCardRewound() {}
    }


    /**
     * Holds the sourceUniqueId of every prediction that has already animated. This class only adds
     * to it and never clears it.
     */
    private val animatedPredictionNotifications = mutableSetOf<String>()

    // Predictions animate only once per source, and only in portrait
    private fun shouldAnimatePrediction(item: Notification): Boolean {
        // The id is added during the check, so the next appearance from the same source returns
        // false.
        return if (
                context.isScreenPortrait() && !animatedPredictionNotifications.contains(item.sourceUniqueId)
        ) {
            animatedPredictionNotifications.add(item.sourceUniqueId)
            true
        } else {
            false
        }
    }

    init {

        setPadding(
                resources.getDimensionPixelSize(R.dimen.slr_activity_horizontal_margin_small),
                resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin),
                resources.getDimensionPixelSize(R.dimen.slr_activity_horizontal_margin_small),
                resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin)
        )

        adapter = notificationsAdapter
        notificationsAdapter.setListener(object : NotificationsAdapter.OnItemInteractionListener {

            // Storing the notification first makes the swipe remove this item. Predictions are
            // reported at once; other types are reported 300 ms later through postDelayed on this
            // view.
            override fun onNotificationClick(notification: Notification) {
                clickedNotification = notification
                dismissedAll = false
                swipe()

                if (notification.type == NotificationType.Prediction) {
                    listener?.onNotificationClick(notification)
                } else {
                    postDelayed({
                        listener?.onNotificationClick(notification)
                    }, 300L)
                }
            }
        })

        // card stack view
        val swipeAnimationSetting =
                SwipeAnimationSetting.Builder().setDirection(Direction.Right).setDuration(Duration.Normal.duration)
                        .setInterpolator(AccelerateInterpolator()).build()
        // Manual drags are limited to the vertical directions, while swipe() uses the Right
        // direction from swipeAnimationSetting. A 0.05 threshold means a short drag completes a
        // swipe. The translation and scale intervals offset and shrink the cards stacked behind.
        val layoutManager = CardStackLayoutManager(context, notificationStackListener)
        layoutManager.setCanScrollHorizontal(false)
        layoutManager.setStackFrom(StackFrom.Bottom)
        layoutManager.setDirections(Direction.VERTICAL)
        layoutManager.setTranslationInterval(4f)
        layoutManager.setScaleInterval(0.98f)
        layoutManager.setSwipeThreshold(0.05f)
        layoutManager.setSwipeAnimationSetting(swipeAnimationSetting)
        this@NotificationsView.setLayoutManager(layoutManager)
    }

    /**
     * Cancels any earlier timer so only one runs, and each call restarts the 8 s countdown.
     */
    private fun startDismissTimer() {
        dismissTimer?.cancel()
        val timer = Timer()
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // Runs on the Timer's own thread. When the list is empty, the timer cancels
                // itself.
                if (notificationsAdapter.itemCount == 0) {
                    stopDismissTimer()
                } else {
                    // The swipe runs on the UI thread. The count is checked again because items
                    // may change before the posted block runs.
                    post {
                        dismissedAll = false
                        if (notificationsAdapter.itemCount > 0) {
                            // The swipe removes the first item, and the card listener reports it.
                            val lastItem = notificationsAdapter.itemCount == 1
                            swipe()

                            // When the swiped card was the last one, the listener also gets an
                            // all-dismissed call with an empty list.
                            if (lastItem) {
                                listener?.onAllNotificationsDismissed(emptyList())
                            }
                        }
                    }
                }
            }
        }, DISMISS_INTERVAL, DISMISS_INTERVAL)

        dismissTimer = timer
    }

    /**
     * Only cancels. The reference stays set, and calling cancel again has no further effect.
     */
    private fun stopDismissTimer() {
        dismissTimer?.cancel()
    }

    /**
     * Returns whatever the adapter's clearItems returns.
     */
    fun clearNotifications(notifications: List<Notification>): Boolean {
        return notificationsAdapter.clearItems(notifications)
    }

    fun setNotifications(notifications: List<Notification>) {
        // Stable partition with predictions first, keeping the order inside each group. For
        // example, [A, P1, B, P2] becomes [P1, P2, A, B].
        val newNotifications = mutableListOf<Notification>().let { sortedList ->
            sortedList.addAll(notifications.filter { it.type == NotificationType.Prediction })
            sortedList.addAll(notifications.filter { it.type != NotificationType.Prediction })
            return@let sortedList
        }

        // The adapter's result decides whether the next non-prediction card animates when it
        // appears.
        animateAppearingCard = notificationsAdapter.updateItems(newNotifications)

        // Offset is (3 - min(size, 3)) * 4 dp. One notification moves the view 8 dp down, two move
        // it 4 dp, and three or more leave it at 0.
        animate().translationY(
                (3 - notifications.size.coerceAtMost(3)).toFloat() * getDp(
                        4F
                )
        ).start()

        // Any non-empty update restarts the auto-dismiss countdown. An empty one stops it.
        if (newNotifications.isNotEmpty()) {
            startDismissTimer()
        } else {
            stopDismissTimer()
        }
    }

    fun visible(show: Boolean) {
        onScreen = show
        this.visibleIf(show)
    }

    /**
     * In portrait with a single prediction, the margin is measured from overlayHeight minus the
     * prediction's top margin. In every other case it is the sum of three fixed dimensions.
     */
    fun getTooltipBottomMargin(): Int {
        return if (context.isScreenPortrait() && notificationsAdapter.itemsList.hasSinglePredictionNotification()) {
            overlayHeight - resources.getDimensionPixelSize(R.dimen.slr_prediction_notification_top_margin) +
                    resources.getDimensionPixelSize(R.dimen.slr_notification_height) +
                    resources.getDimensionPixelSize(R.dimen.slr_prediction_tooltip_distance_between_view)
        } else {
            resources.getDimensionPixelSize(R.dimen.slr_notification_height) +
                    resources.getDimensionPixelSize(R.dimen.slr_notification_padding) +
                    resources.getDimensionPixelSize(R.dimen.slr_view_tooltip_distance_between_view)
        }
    }

    /**
     * With a single prediction, the bubble is centred over a prediction-width area at the right
     * edge. For example, width 1000, prediction width 400 and bubble 200 give 600 + 100 = 700.
     * Otherwise the bubble is centred within the landscape notification width. This branch does
     * not check orientation.
     */
    fun getTooltipRightMargin(bubbleWidth: Int): Int {
        return if (notificationsAdapter.itemsList.hasSinglePredictionNotification()) {
            (width - context.resources.getDimension(R.dimen.slr_predictions_notification_landscape_width)
                    + (context.resources.getDimension(R.dimen.slr_predictions_notification_landscape_width) - bubbleWidth) / 2).toInt()
        } else {
            ((context.resources.getDimension(R.dimen.slr_notification_landscape_width) - bubbleWidth) / 2).toInt()
        }
    }

    /**
     * The card stack still handles the event for dragging, but the event is reported as not
     * consumed.
     */
    override fun onTouchEvent(motionEvent: MotionEvent?): Boolean {
        super.onTouchEvent(motionEvent)
        return false
    }

    /**
     * Stops the timer so it does not keep posting swipes after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dismissTimer?.cancel()
    }

    /**
     * onAllNotificationsDismissed gets the full list on a downward swipe, and an empty list when
     * the timer removes the last card.
     */
    interface NotificationsInteractionListener {
        fun onNotificationClick(notification: Notification)
        fun onNotificationDismissed(notification: Notification)
        fun onAllNotificationsDismissed(notifications: List<Notification>)
    }
}
