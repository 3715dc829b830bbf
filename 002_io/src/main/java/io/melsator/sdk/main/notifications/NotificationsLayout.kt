/*
 * Holds notification timing constants and filters the notification list for the current screen and
 * orientation. A qualifying game onboarding or end notification is shown alone. Otherwise,
 * GameOnboarding items are always dropped, and game or promotion items are also dropped on the
 * games onboarding screen.
 */
package io.melsator.sdk.main.notifications

import io.melsator.sdk.R
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType
import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.view.ViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBinding
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.setBottomSide
import io.melsator.common.extensions.setEndSide
import io.melsator.common.extensions.setStartSide
import io.melsator.common.extensions.visibleIf
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.games.question.view.hasSinglePredictionNotification
import io.melsator.sdk.model.notifications.isSourceSame
import java.util.SortedMap
import java.util.TreeMap
import java.util.TreeSet
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val DISMISS_INTERVAL = 10_000L
private const val GAMES_DISMISS_INTERVAL = 30_000L
private const val PREDICTIONS_RESULT_DISMISS_INTERVAL = 14_000L
private const val ANIMATION_DURATION = 350L
const val TAG = "NotificationsLayout"

fun List<Notification>.filterNotifications(
    destinationId: Int?,
    isScreenPortrait: Boolean
): List<Notification> {
    // A game onboarding/end notification, when one may be shown on the current screen, replaces all others
    val gameEndNotification = this.find {
        (it.type == NotificationType.GameOnboarding ||
                it.type == NotificationType.GameEnd) && (
                !isScreenPortrait && destinationId == R.id.fragmentHome ||
                        isScreenPortrait &&
                        !listOf(
                            R.id.fragmentGamesOnboarding,
                            R.id.fragmentGamesInvite,
                            R.id.fragmentUserName,
                            R.id.fragmentWatchParty
                        ).contains(destinationId)
                )
    }
    // find returns the first match only. For example, in landscape on fragmentHome, a GameEnd
    // followed by two chat items gives just the GameEnd.
    return if (gameEndNotification != null) {
        listOf(gameEndNotification)
    } else {
        filterNot {
            destinationId == R.id.fragmentGamesOnboarding && it.type.isGameOrPromotionNotification()
        }.filterNot {
            it.type == NotificationType.GameOnboarding
        }
    }
}

/*
 * Keeps a newest-first stack of notification views inside a ConstraintLayout, driven by update(),
 * which compares the incoming list with notificationsSet and sends removals to removeNotifications
 * and additions to addNotifications. NotificationViewsProvider turns new items into views.
 * addNotificationToLayout places each view and pushes older ones back in the stack, a ChangeBounds
 * transition reveals the new positions, and showNotification then animates each view in.
 * notificationsSet, notificationsViews and showedNotificationsIds are shared state that every add,
 * hide and dismiss path must keep in step. Views report user actions through
 * NotificationViewAction, and the layout reports to NotificationsInteractionListener. A
 * lifecycle-scoped timer dismisses the oldest notification one at a time and restarts after each
 * added batch.
 */

class NotificationsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Base bottom margin for stacked views; each older view in the stack has its bottom margin
     * lowered from this by 2dp per stack position.
     */
    private val bottomMargin =
        resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin)

    /**
     * Horizontal step used to inset stacked views: position n is inset by n times this value on
     * both sides in portrait, or at the end only in landscape.
     */
    private val startMargin =
        resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin_small)

    /**
     * Distance in pixels that non-question notifications travel when hidden: upward when hidden
     * singly, downward when all are hidden together.
     */
    private val hideNotificationsPath = getDp(130f).toFloat()

    /**
     * Captured once at construction, so the stacking geometry follows the orientation the view was
     * created in.
     */
    private val isPortrait = context.isScreenPortrait()

    /**
     * Holds the single active dismiss countdown; startDismissTimer cancels it before launching a
     * new one.
     */
    private var timerJob: Job? = null

    /**
     * Called after every single-argument addView, including each new notification view that
     * addNotificationToLayout attaches.
     */
    var onChildAdded: (() -> Unit)? = null

    /**
     * Supplies the target height for the expand animation and for the tooltip margin; treated as 0
     * when unset.
     */
    var getOverlayHeight: (() -> Int)? = null

    var getFullWidth: (() -> Int)? = null

    // Newest notification first
    private val notificationsSet = TreeSet(object : Comparator<Notification> {
        // Descending id order puts the highest id first, so first() is the newest and last() or
        // pollLast() the oldest. Two notifications with equal ids count as one, and the second add
        // is dropped. compareValues orders a null id below any number.
        override fun compare(o1: Notification, o2: Notification): Int = compareValues(o2.id, o1.id)
    })

    // Newest notification id first
    private val viewsComparator = object : Comparator<Long> {
        // Same descending order as notificationsSet, so firstKey() is the newest notification's id
        // and lastKey() is the oldest's.
        override fun compare(o1: Long, o2: Long): Int = o2.compareTo(o1)
    }

    /**
     * Maps a notification id to the notification and the view that currently shows it. A rebound
     * view moves to a new id key when a same-source notification replaces an older one.
     */
    private val notificationsViews: SortedMap<Long, Pair<Notification, BaseNotificationView>> = TreeMap(viewsComparator)

    /**
     * Ids already placed by addNotificationToLayout; addNotifications skips these so the same id
     * is not laid out twice. mutableSetOf keeps insertion order, so last() is the most recently
     * placed id.
     */
    private val showedNotificationsIds = mutableSetOf<Long>()

    /**
     * Receives actions from the notification views and turns them into layout changes or forwards
     * them to listener.
     */
    private val notificationViewAction = object : NotificationViewAction {
        override fun onExpand(notification: Notification, view: View) {
            showNotificationExpand(notification, view)
        }

        override fun onHide(notification: Notification, view: View) {
            // Removed from notificationsSet before the fade starts, so the dismiss timer no longer
            // picks this notification as the oldest.
            notificationsSet.remove(notification)
            hideNotification(view, notification, true)
        }

        override fun hideAll() {
            hideAllNotifications(true)
        }

        override fun setBackgroundImage(url: String?) {
            // Null or blank urls are dropped here, so the listener only ever receives non-blank
            // values.
            if (!url.isNullOrBlank()) {
                listener?.setBackgroundImage(url)
            }
        }

        override fun beforeAnimateShow(width: Int, block: () -> Unit) {
            listener?.beforeAnimateShow(width, block)
        }

        override fun beforeAnimateHide(width: Int, block: () -> Unit) {
            listener?.beforeAnimateHide(width, block)
        }
    }

    /**
     * The width lambda reads getFullWidth on each call and gives 0 while it is unset.
     */
    private val viewProvider =
        NotificationViewsProvider(notificationViewAction, resources, { getFullWidth?.invoke() ?: 0 })

    var listener: NotificationsInteractionListener? = null

    /**
     * Start padding applies only in portrait; end padding applies in both orientations.
     */
    init {
        setPadding(
            if (context.isScreenPortrait()) resources.getDimensionPixelSize(R.dimen.slr_activity_horizontal_margin_small) else 0,
            0,
            resources.getDimensionPixelSize(R.dimen.slr_activity_horizontal_margin_small),
            0
        )
    }

    var onSideBar: Boolean = false
        set(value) {
            field = value
            // The provider is told about sidebar mode only in landscape; in portrait it always
            // receives false, whatever value is set.
            viewProvider.notificationOnSideBar = !context.isScreenPortrait() && value
        }

    /**
     * Returns the live sorted map rather than a copy, so callers see entries newest first and also
     * see later changes.
     */
    fun getNotificationViews(): Map<Long, Pair<Notification, BaseNotificationView>> {
        return notificationsViews
    }

    private fun animateNotificationsAppear(
        constraintSet: ConstraintSet,
        notificationsToAnimate: List<Pair<Notification, BaseNotificationView>>,
        hasSinglePredictionNotification: Boolean
    ) {
        // ChangeBounds animates the views that shifted in the stack; the new views are shown only
        // when the transition finishes.
        val transition = ChangeBounds().apply {
            interpolator = AnticipateOvershootInterpolator(1f)
            // With a single prediction notification the delay and duration are both 0, so new
            // views are shown as soon as the constraints are applied.
            startDelay = if (hasSinglePredictionNotification) 0 else 100
            duration = if (hasSinglePredictionNotification) 0 else 350
            addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    notificationsToAnimate.forEach { showNotification(it.first, it.second) }
                }
            })
        }

        // Starting the delayed transition before applyTo lets ChangeBounds capture positions both
        // before and after the new constraints.
        TransitionManager.beginDelayedTransition(this@NotificationsLayout, transition)
        constraintSet.applyTo(this@NotificationsLayout)
    }

    /**
     * Drops one entry from the view map and the shown-id set and detaches its root view, leaving
     * notificationsSet untouched.
     */
    private fun removeNotification(
        it: Map.Entry<Long, Pair<Notification, BaseNotificationView>>
    ) {
        notificationsViews.remove(it.key)
        showedNotificationsIds.remove(it.key)
        removeView(it.value.second.binding.root)
    }

    private fun removeNotifications(notifications: List<Notification>) {
        // Nothing to do when there is nothing to remove or no views are tracked.
        if (notifications.isEmpty() || notificationsViews.isEmpty()) {
            return
        }
        // Iterates a copy so entries can be removed from notificationsViews inside the loop;
        // matching relies on Notification equality through contains.
        notificationsViews.toMap().forEach {
            if (notifications.contains(it.value.first)) {
                listener?.onNotificationDismissed(it.value.first, false)
                // Sidebar ad views run their hide animation before their root is detached.
                if (it.value.second is NotificationViewsProvider.NotificationAdSideBar) {
                    (it.value.second as NotificationViewsProvider.NotificationAdSideBar).hideAnimate(this)
                }

                notificationsViews.remove(it.key)
                notificationsSet.remove(it.value.first)
                // Clearing the shown id lets the same id be laid out again if it returns in a
                // later update.
                showedNotificationsIds.remove(it.key)
                removeView(it.value.second.binding.root)
            }
        }
        // The layout stays visible while any tracked view or any child remains. For example, a
        // pooled Chat view that is still attached keeps childCount above 0 after the last entry is
        // removed.
        val isVisible = !(notificationsViews.isEmpty() && childCount <= 0)
        visible(isVisible)
        if (notificationsViews.isEmpty()) {
            listener?.onNotificationsViewsRemoved()
        }
    }

    private fun addNotifications(notifications: List<Notification>) {
        if (notifications.isEmpty()) return
        // Made visible and recorded in notificationsSet at once, while the view work below waits
        // for post.
        visible(true)
        notificationsSet.addAll(notifications)
        // Deferred to the message queue, so the constraint snapshot and the new views are taken
        // after pending layout work.
        post {
            val notificationsToAnimate = mutableListOf<Pair<Notification, BaseNotificationView>>()

            val constraintSet = ConstraintSet()
            // One ConstraintSet collects the stack shifts for all new notifications and is applied
            // once, by animateNotificationsAppear.
            constraintSet.clone(this)

            // Sorted oldest id first, so each newer notification pushes the ones placed before it
            // further back in the stack.
            notifications.sortedBy { it.id }
                .filterNot { showedNotificationsIds.contains(it.id!!) }
                .forEach {
                    if (!showedNotificationsIds.contains(it.id)) addNotificationToLayout(
                        constraintSet,
                        it,
                        notificationsToAnimate
                    )
                }

            animateNotificationsAppear(
                constraintSet,
                notificationsToAnimate,
                notifications.hasSinglePredictionNotification()
            )

            // Each batch restarts the countdown from the full timeout of the current oldest
            // notification.
            startDismissTimer()
        }
    }

    /**
     * A failed view lookup is logged and yields null, so addNotificationToLayout skips that
     * notification instead of throwing.
     */
    private fun getNotificationView(notification: Notification) = runCatching {
        viewProvider.getNotificationView(this, notification)
    }.also { result ->
        result.onFailure {
            SLRLog.e("NotificationsLayout", "getNotificationView error notification=$notification", it)
        }

        result.onSuccess {
            SLRLog.i("NotificationsLayout", "getNotificationView success" + " type=" + notification.type)
        }
    }.getOrNull()

    /**
     * Precondition: view must be a ConstraintLayout, or the cast throws. The icon is pinned to the
     * bottom and the title aligned to the icon's top before the view expands.
     */
    private fun showNotificationExpand(notification: Notification, view: View) {
        val constraintSet = ConstraintSet()
        val constraintLayout = view as ConstraintLayout
        constraintSet.clone(constraintLayout)
        constraintSet.connect(
            R.id.slNotifIconIV,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )
        constraintSet.connect(
            R.id.slNotifTitleTV,
            ConstraintSet.TOP,
            R.id.slNotifIconIV,
            ConstraintSet.TOP
        )
        constraintSet.applyTo(constraintLayout)

        // Runs after the expand. It removes this view and its entries, removes the other views
        // without animation and hides the whole layout.
        val action = {
            removeView(view)
            notificationsViews.remove(notification.id)
            notificationsSet.remove(notification)
            hideAllNotifications(false)
            visible(false)
        }

        // Most types grow to the overlay height. Poll, Trivia, Prediction, Factoid, FactoidTweet
        // and PredictionResult skip the animation and report the click at once.
        if (shouldAnimateOnExpand(notification)) {
            // Grow the notification up to the overlay height
            val animation = ValueAnimator.ofInt(view.height, getOverlayHeight?.invoke() ?: 0)
            animation.duration = 350L
            animation.interpolator = AccelerateInterpolator()
            animation.addUpdateListener {
                val params = view.layoutParams
                params.height = it.animatedValue as Int
                view.layoutParams = params
            }

            // Brought to front so the growing view draws above the other stacked views.
            animation.doOnStart { view.bringToFront() }
            animation.doOnEnd { action() }
            animation.start()
            // The click is reported halfway through, 175 ms into the 350 ms growth, while action()
            // runs only at the end.
            view.postDelayed({ listener?.onNotificationClick(notification) }, animation.duration / 2)
        } else {
            listener?.onNotificationClick(notification)
            action()
        }
    }

    /**
     * True for every type not in the list; the let block only builds the list and ignores its
     * argument.
     */
    private fun shouldAnimateOnExpand(notification: Notification) =
        !notification.type.let { type ->
            listOf(
                NotificationType.Poll,
                NotificationType.Trivia,
                NotificationType.Prediction,
                NotificationType.Factoid,
                NotificationType.FactoidTweet,
                NotificationType.PredictionResult
            )
        }.contains(notification.type)

    private fun showNotification(
        item: Notification,
        baseView: BaseNotificationView
    ) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        // Each view supplies its own constraints; applying them with a zero-duration ChangeBounds
        // makes the move instant.
        baseView.setConstraintParams(this, constraintSet)
        val transition = ChangeBounds().apply {
            duration = 0
        }
        TransitionManager.beginDelayedTransition(this@NotificationsLayout, transition)
        constraintSet.applyTo(this@NotificationsLayout)
        // Posted so the view is laid out with its new constraints before listener.shown and the
        // show animation run.
        baseView.binding.root.post {
            listener?.shown(item)
            when (item.type) {
                NotificationType.WaveReply,
                NotificationType.PredictionResult,
                NotificationType.FactoidTweet,
                NotificationType.Factoid,
                NotificationType.Trivia,
                NotificationType.Poll,
                NotificationType.Prediction -> {
                    baseView.showAnimate(this)
                }
                else -> baseView.showAnimate(this) {
                    // After a notification of any other type finishes appearing, a sorted copy of
                    // the view map is trimmed so that no more than three stacked views remain.
                    clearNotificationsStackViews(notificationsViews.toSortedMap(viewsComparator))
                }
            }
        }
    }

    /**
     * Chat and Twitter views stay attached but gone, with their bottom, end and start constraints
     * cleared so they no longer hold a stack position, and return to the provider pool. Other
     * views are detached.
     */
    private fun addToPoolOrRemoveNotificationsView(
        view: BaseNotificationView,
        type: NotificationType
    ) {
        view.clear()
        // Chat and Twitter views are reused through the provider pool
        if (type == NotificationType.Chat || type == NotificationType.Twitter) {
            view.binding.root.gone()
            val constraintSet = ConstraintSet()
            constraintSet.clone(this@NotificationsLayout)
            constraintSet.clear(view.binding.root.id, ConstraintSet.BOTTOM)
            constraintSet.clear(view.binding.root.id, ConstraintSet.END)
            constraintSet.clear(view.binding.root.id, ConstraintSet.START)
            constraintSet.applyTo(this@NotificationsLayout)
            viewProvider.addToPool(view)
        } else {
            removeView(view.binding.root)
        }
    }

    private fun hideNotification(
        view: View,
        notification: Notification,
        isManual: Boolean
    ) {
        // Question notifications only fade in place; others also slide up by hideNotificationsPath
        // while fading over 350 ms.
        val path = if (notification.type.isQuestion) {
            0f
        } else {
            -hideNotificationsPath
        }
        view.animate().translationYBy(path).alpha(0f).setDuration(350).setInterpolator(
            AccelerateInterpolator()
        ).withEndAction {
            // After the fade, the view is detached and its map entry removed before the listener
            // hears of the dismissal.
            view.invisible()
            removeView(view)
            notificationsViews.remove(notification.id)
            listener?.onNotificationDismissed(notification, isManual)
        }.start()
    }

    /**
     * Hides every tracked view, newest first. Each view fades out while sliding down by
     * hideNotificationsPath, and when it finishes it is detached and removed from
     * notificationsSet.
     */
    private fun hideAllNotifications(animate: Boolean) {
        notificationsViews.toMap().entries.forEachIndexed { index, mutableEntry ->
            val id: Long = mutableEntry.key
            val notificationView: Pair<Notification, BaseNotificationView> = mutableEntry.value
            val removeAction = {
                removeView(notificationView.second.binding.root)
                notificationsSet.remove(notificationView.first)
                notificationsViews.remove(id)
                showedNotificationsIds.remove(id)
                // Only a swipe dismisses them all; an expand (animate = false) only hides the others.
                if (animate) notifyAllNotificationsDismissed()
            }
            // Staggers animated hides by 150 ms per position: the third view (index 2) starts 300
            // ms after the first.
            val startOffset = (index * 150).toLong()

            if (animate) {
                val animSet = AnimationSet(true)
                animSet.apply {
                    this.startOffset = startOffset
                    this.duration = 350
                    this.addAnimation(AlphaAnimation(1f, 0f))
                    this.addAnimation(
                        TranslateAnimation(
                            0f,
                            0f,
                            0f,
                            hideNotificationsPath
                        )
                    )
                    this.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}

                        override fun onAnimationEnd(animation: Animation) {
                            removeAction.invoke()
                        }

                        override fun onAnimationRepeat(animation: Animation) {}
                    })
                }
                // The view removal happens only in onAnimationEnd, once the animation has run.
                notificationView.second.binding.root.startAnimation(animSet)
            } else {
                removeAction.invoke()
            }
        }
    }

    // Drops the oldest stacked views while four or more are shown
    private fun clearNotificationsStackViews(map: SortedMap<Long, Pair<Notification, BaseNotificationView>>) {
        // The map is a sorted copy, so removing keys here leaves notificationsViews alone. With 5
        // entries, the oldest is handled and the copy shrinks to 4, then the new oldest is handled
        // and the recursion stops at 3.
        if (map.isEmpty() || map.size < 4) return
        val lastSecond = map.lastKey()
        val lastItem = map[lastSecond] ?: return

        val firstItem = map[map.firstKey()]

        // An oldest question notification is kept unless the newest shares its source; any other
        // oldest item goes back to the pool or is detached, and is dismissed.
        if (!lastItem.first.type.isQuestion || firstItem?.first?.isSourceSame(lastItem.first.sourceUniqueId) == true) {
            addToPoolOrRemoveNotificationsView(lastItem.second, lastItem.first.type)
            dismissNotification(lastItem.first)
        }

        map.remove(lastSecond)
        clearNotificationsStackViews(
            map
        )
    }

    /**
     * Drops the notification from the map and the set and reports a non-manual dismissal; the view
     * itself is left to the caller.
     */
    private fun dismissNotification(notification: Notification) {
        notificationsViews.remove(notification.id)
        notificationsSet.remove(notification)
        listener?.onNotificationDismissed(notification, false)
    }

    private fun addNotificationToLayout(
        constraintSet: ConstraintSet,
        item: Notification,
        notificationsToAnimate: MutableList<Pair<Notification, BaseNotificationView>>
    ) {
        SLRLog.i("NotificationsLayout", "show notification $item")
        // Recorded before any early return, so a same-source rebind or an ignored older item still
        // counts as shown.
        showedNotificationsIds.add(item.id!!)

        // Only regular notifications stack. Game, promotion and WaveReply items skip both the
        // same-source rebind and the stack shift.
        if (!item.type.isGameOrPromotionNotification() && item.type != NotificationType.WaveReply) {

            if (notificationsViews.isNotEmpty()) {
                val newest = notificationsViews[notificationsViews.firstKey()]
                if (newest?.first?.isSourceSame(item.sourceUniqueId) == true) {
                    // Same source: rebind the existing view instead of stacking a new one
                    val oldNotification = notificationsViews[notificationsViews.firstKey()]
                    if (oldNotification != null) {
                        // An incoming item older than the newest same-source one is ignored.
                        if (oldNotification.first.id!! > item.id!!) {
                            return
                        }
                        oldNotification.second.bind(item)
                        // The existing view is rebound and re-keyed under the new id.
                        // dismissNotification then removes the old id's entry and set membership
                        // and reports that notification as dismissed.
                        notificationsViews[item.id!!] = item to oldNotification.second
                        listener?.shown(item)
                        dismissNotification(oldNotification.first)
                    }
                    return
                }

            }
            // Shift the already shown notifications back in the stack
            var index = 1
            // Walks the stack newest first. Game, promotion and JoinToChat entries are skipped
            // without advancing index, so only regular views count toward a stack position.
            notificationsViews.entries.forEach { entry ->

                if (entry.value.first.type.isGameOrPromotionNotification() || entry.value.first.type == NotificationType.JoinToChat) {
                    return@forEach
                }

                // Only positions 1 and 2 are pushed back; later entries keep their geometry but
                // still advance index.
                if (index < 3) {
                    // Lowers elevation by index dp so that newer views draw above older ones.
                    constraintSet.setTranslationZ(
                        entry.value.second.binding.root.id,
                        entry.value.second.binding.root.translationZ - index * getDp(1f)
                    )

                    entry.value.second.notificationView?.let {
                        (it.layoutParams as LayoutParams).run {
                            // Narrows the inner view by index * startMargin plus 2dp, added once.
                            // With startMargin 16 and getDp(2f) 4, position 2 shrinks by 2 * 16 +
                            // 4 = 36 pixels.
                            width -= index * startMargin + getDp(2f)
                            it.layoutParams = this
                        }
                    }

                    if (isPortrait) {
                        constraintSet.setStartSide(
                            entry.value.second.binding.root.id,
                            startMargin * index
                        )
                        constraintSet.setEndSide(
                            entry.value.second.binding.root.id,
                            startMargin * index
                        )
                    } else {

                        // In landscape only the end margin grows. It adds index * startMargin to
                        // the view's current marginEnd, or to 0 when it has no margin params.
                        constraintSet.setEndSide(
                            entry.value.second.binding.root.id,
                            (entry.value.second.binding.root.layoutParams as? MarginLayoutParams)?.marginEnd.let {
                                (it ?: 0) + index * startMargin
                            }
                        )
                    }

                    // Older positions sit slightly lower: position 1 uses bottomMargin minus 2dp,
                    // position 2 minus 4dp.
                    constraintSet.setBottomSide(
                        entry.value.second.binding.root.id,
                        bottomMargin - index * getDp(2f)
                    )
                }
                index++
            }
        }

        getNotificationView(item)?.let { baseNotificationsView ->
            val v = baseNotificationsView.binding.root
            // Pooled views may still be attached. Only fresh views get a generated id, which
            // ConstraintSet needs to address them, and they are added invisible until
            // showNotification animates them in.
            if (!v.isAttachedToWindow) {
                v.id = ViewCompat.generateViewId()
                v.invisible()
                addView(v)
            }

            baseNotificationsView.bind(item)
            baseNotificationsView.prepareView(this)
            item to baseNotificationsView
        }?.also { newNotification ->
            notificationsViews[item.id!!] = newNotification
            // Queued so animateNotificationsAppear shows it once the stack transition ends.
            notificationsToAnimate.add(newNotification)
        }
    }

    private fun startDismissTimer() {
        // Without a lifecycle owner on the view tree, the launch is skipped and timerJob becomes
        // null, so nothing is dismissed automatically.
        timerJob?.cancel()
        timerJob = findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope?.launch {
            // The oldest notification decides the timeout, for example 30000 ms when it is a Poll;
            // an empty set ends the coroutine.
            val last = notificationsSet.lastOrNull() ?: return@launch

            val timeOutMs = when (last.type) {
                NotificationType.FactoidTweet,
                NotificationType.Factoid,
                NotificationType.Trivia,
                NotificationType.Poll,
                NotificationType.Prediction -> {
                    30000L
                }
                NotificationType.Promotion61,
                NotificationType.Promotion,
                NotificationType.PromotionLowerThird,
                NotificationType.PredictionAd,
                NotificationType.TriviaAd,
                NotificationType.PollAd,
                NotificationType.InsightAd -> {
                    // Promotion and ad types wait Long.MAX_VALUE, so the timer does not dismiss
                    // them while the scope is alive.
                    Long.MAX_VALUE
                }
                NotificationType.PredictionResult -> {
                    14000L
                }
                else -> {
                    10000L
                }
            }
            // Cancelling timerJob during this delay, by a new batch or by detaching, stops the
            // dismissal.
            delay(timeOutMs)
            if (notificationsSet.size > 0) {
                notificationsSet.pollLast().also { notification ->
                    notificationsViews.remove(notification.id!!)?.also { view ->
                        view.second.hideAnimate(this@NotificationsLayout) {
                            // Takes whatever is oldest at this moment. Its view runs its own hide
                            // animation first, then the shared fade and slide of hideNotification
                            // with isManual false.
                            hideNotification(view.second.binding.root, notification, false)
                        }
                    }

                    if (notificationsSet.size != 0) {
                        // Chains the next countdown while notifications remain, each one measured
                        // from the end of the previous one.
                        startDismissTimer()
                    }
                }
            }
        }
    }

    /**
     * Only when notificationsSet is empty does it notify, hide the layout, empty the pool and
     * detach all tracked views; the return value tells whether that happened.
     */
    private fun notifyAllNotificationsDismissed(): Boolean {
        val dismissed = notificationsSet.isEmpty()
        if (dismissed) {
            listener?.onAllNotificationsDismissed()
            visible(false)
            viewProvider.clearPool(this)

            notificationsViews.forEach {
                removeView(it.value.second.binding.root)
            }
            notificationsViews.clear()
        }

        return dismissed
    }

    /**
     * Returns the JoinToChat notifications currently tracked, newest first, following the map
     * order.
     */
    fun clearInviteDeleteJoinNotifications(): List<Notification> {
        val deletedNotifications = mutableListOf<Notification>()
        val toRemove = mutableMapOf<Long, Pair<Notification, BaseNotificationView>>()

        notificationsViews.forEach {
            if (it.value.first.type == NotificationType.JoinToChat) {
                deletedNotifications.add(it.value.first)
            }

            if (listOf(NotificationType.WaveReply, NotificationType.JoinToChat).contains(it.value.first.type)) {
                toRemove[it.key] = it.value
            }
        }

        toRemove.forEach {
            notificationsSet.remove(it.value.first)
            notificationsViews.remove(it.key)
            removeView(it.value.second.binding.root)
        }

        return deletedNotifications
    }

    /**
     * notificationsSet.contains uses the id comparator, so an item whose id is already known is
     * not re-added, while toDelete relies on list equality. Removals run before additions, so the
     * stack is trimmed before new views push it back.
     */
    fun update(notifications: List<Notification>) {
        val toAdd = notifications.filter { !notificationsSet.contains(it) }.toMutableList()
        val toDelete = notificationsSet.toList().filterNot { notifications.contains(it) }.toMutableList()
        if (toDelete.isNotEmpty()) {
            removeNotifications(toDelete)
        }
        if (toAdd.isNotEmpty()) {
            addNotifications(toAdd)
        }
    }

    fun visible(show: Boolean) {
        visibleIf(show)
    }

    /**
     * True in portrait when hasSinglePredictionNotification accepts the current set.
     */
    fun shouldAttachBottomToParent() =
        isPortrait && notificationsSet.toList().hasSinglePredictionNotification()

    @get:SuppressLint("NewApi")
    val tooltipBottomMargin: Int get() {
        return when {
            shouldAttachBottomToParent() -> {
                (getOverlayHeight?.invoke() ?: 0) - getDp(20f)
            }
            else -> {
                val spacing =
                    resources.getDimensionPixelSize(R.dimen.slr_notification_padding) + resources.getDimensionPixelSize(R.dimen.slr_view_tooltip_distance_between_view)
                var margin =
                    resources.getDimensionPixelSize(R.dimen.slr_notification_height) + spacing
                if (showedNotificationsIds.isNotEmpty()) {
                    runCatching {
                        notificationsViews[showedNotificationsIds.last()]
                    }.getOrNull()?.second?.binding?.root?.height?.let {
                        if (it > 0) {
                            margin = it + spacing
                        }
                    }
                }
                margin
            }
        }
    }

    fun hideNotification(notificationId: Long?) {
        // Searches newest first and matches either the source id as a string or the notification
        // id.
        notificationsSet.firstOrNull {
            it.sourceUniqueId == notificationId.toString() || it.id == notificationId
        }?.also { foundNotification ->
            notificationsViews[foundNotification.id]?.also { view ->
                view.second.hideAnimate(this) {
                    // Reported as non-manual only after the view's hide animation ends; the
                    // default hideAnimate calls this immediately.
                    listener?.onNotificationDismissed(view.first, false)
                }
            }
        }
    }

    /**
     * Clears the timer, view map, pool and set together so that a reattached layout starts empty.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timerJob?.cancel()
        notificationsViews.clear()
        viewProvider.clearPool(this)
        notificationsSet.clear()
        showedNotificationsIds.clear()
    }

    /**
     * Only this single-argument overload fires onChildAdded.
     */
    override fun addView(child: View?) {
        super.addView(child)
        onChildAdded?.invoke()
    }

    /**
     * Implemented once by notificationViewAction. Views call it to expand, to hide one or all
     * notifications, or to forward background and width callbacks.
     */
    interface NotificationViewAction {
        fun onHide(notification: Notification, view: View)

        fun onExpand(notification: Notification, view: View)

        fun hideAll()

        fun setBackgroundImage(url: String?)

        fun beforeAnimateShow(width: Int, block: () -> Unit)

        fun beforeAnimateHide(width: Int, block: () -> Unit)
    }

    /**
     * Receives show, click and dismissal events; isManual is true only for hides started from a
     * view's onHide.
     */
    interface NotificationsInteractionListener {
        fun shown(notification: Notification)

        fun onNotificationClick(notification: Notification)

        fun onNotificationDismissed(notification: Notification, isManual: Boolean)

        fun onAllNotificationsDismissed()

        fun onNotificationsViewsRemoved()

        fun beforeAnimateShow(width: Int, block: () -> Unit)

        fun beforeAnimateHide(width: Int, block: () -> Unit)

        fun setBackgroundImage(url: String?)
    }

    /**
     * Contract for a notification view. Every method except bind, binding and notificationView has
     * a default. The default hideAnimate runs onEnd at once, so callers chained on it still
     * proceed.
     */
    interface BaseNotificationView {

        fun bind(item: Notification)

        val binding: ViewBinding

        val notificationView: View?

        fun showAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)? = null) {}

        fun hideAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)? = null) {
            onEnd?.invoke()
        }

        fun clear() {}

        fun prepareView(parent: ConstraintLayout) {}

        fun setConstraintParams(
            parent: ConstraintLayout,
            constraintSet: ConstraintSet
        ) {
        }

        /**
         * A null key yields the string finished_null through the template, so all null keys share
         * one entry.
         */
        fun getAnimationFinishedKey(key: String?) = "finished_$key"

        /**
         * Records a finished animation in the saved-state registry. Unregistering first is needed
         * because registering a key that already exists throws.
         */
        fun setAnimationFinished(key: String?) {
            binding.root.findViewTreeSavedStateRegistryOwner()
                ?.savedStateRegistry
                ?.run {
                    unregisterSavedStateProvider(getAnimationFinishedKey(key))
                    registerSavedStateProvider(getAnimationFinishedKey(key)) {
                        Bundle().apply { putBoolean(PREDICTIONS_ANIMATION_FINISHED_KEY, true) }
                    }
                }
        }

        /**
         * True only once after a state restore that recorded this key, since
         * consumeRestoredStateForKey clears the entry. False when there is no owner or no record.
         */
        fun isAnimationFinished(key: String?): Boolean {
            return binding.root.findViewTreeSavedStateRegistryOwner()
                ?.savedStateRegistry
                ?.consumeRestoredStateForKey(getAnimationFinishedKey(key))
                ?.getBoolean(PREDICTIONS_ANIMATION_FINISHED_KEY) ?: false
        }

        companion object {
            const val PREDICTIONS_ANIMATION_FINISHED_KEY = "predictions_animation_finished"
        }
    }
}
