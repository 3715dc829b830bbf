/*
 * Builds and recycles the views that show in-app notifications. getNotificationView inflates a
 * view-binding layout chosen from the notification type, the screen orientation and the sidebar
 * flag. The returned view is then bound, positioned and animated through the
 * NotificationsLayout.BaseNotificationView contract (bind, prepareView, setConstraintParams,
 * showAnimate, hideAnimate, clear), whose shared defaults live in the inner BaseNotificationView.
 * Plain notifications come from a FIFO pool that addToPool refills and clearPool empties. Every
 * view reports taps, swipes and close clicks back through the one NotificationViewAction listener,
 * mostly through NotificationTouchListener. Promotion and question payloads arrive as JSON in
 * dataJson and are decoded during bind.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.core.widget.ImageViewCompat

import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import coil.transform.Transformation

import com.google.android.material.button.MaterialButton

import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.getFontScaleSizeDp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.parseColor
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.setBottomSide
import io.melsator.common.extensions.setEndSide
import io.melsator.common.extensions.setStartSide
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.bold
import io.melsator.common.utils.json
import io.melsator.common.views.tools.setAnimationTransition
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemNotificationAdSideBarBinding
import io.melsator.sdk.databinding.SlrItemNotificationBinding
import io.melsator.sdk.databinding.SlrItemNotificationChatBinding
import io.melsator.sdk.databinding.SlrItemNotificationCreateNewWatchPartyBinding
import io.melsator.sdk.databinding.SlrItemNotificationCustomBinding
import io.melsator.sdk.databinding.SlrItemNotificationGameEndBinding
import io.melsator.sdk.databinding.SlrItemNotificationGameOnboardingBinding
import io.melsator.sdk.databinding.SlrItemNotificationJoinedToWatchPartyBinding
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultSideBarBinding
import io.melsator.sdk.databinding.SlrItemNotificationPromotionBinding
import io.melsator.sdk.databinding.SlrItemNotificationPromotionLowerThirdBinding
import io.melsator.sdk.databinding.SlrItemNotificationWatchPartyBinding
import io.melsator.sdk.databinding.SlrPromotionPopup61Binding
import io.melsator.sdk.games.question.view.loadOrResources
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.main.toOverlayMode
import io.melsator.sdk.model.games.ButtonType
import io.melsator.sdk.model.games.CTAButton
import io.melsator.sdk.model.games.NotificationPromotionImagePosition
import io.melsator.sdk.model.games.NotificationPromotionSponsorPosition
import io.melsator.sdk.model.games.PromotionData
import io.melsator.sdk.model.games.PromotionNotification
import io.melsator.sdk.model.games.PromotionOptions
import io.melsator.sdk.model.games.QuestionImages
import io.melsator.sdk.model.games.QuestionNotification
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.avatarName
import io.melsator.sdk.model.notifications.avatarUrl
import io.melsator.sdk.model.notifications.customBuilder
import io.melsator.sdk.model.notifications.NotificationMode
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.sdksettings.GamesSettings
import io.melsator.sdk.profile.loadUserAvatar

import java.util.LinkedList

import kotlin.math.abs

import kotlinx.serialization.decodeFromString

// Decodes the json string, logging the failure for non-empty input and returning null on any error
private inline fun <reified T> String.parseJson(): T? =
    runCatching { json.decodeFromString<T>(this) }
        .onFailure {
            // An empty string is not logged when it fails to decode, but any failure still yields
            // null, so callers can chain the result with ?: return.
            if (isNotEmpty()) {
                SLRLog.w("JsonUtil", "json parsing exception:  $this")
                it.printStackTrace()
            }
        }
        .getOrNull()

/**
 * Owns the view pool and the margins for one notifications container. getFullWidth is a function
 * and not a number, so each prediction view created later reads the parent's width at the time it
 * needs it.
 */
class NotificationViewsProvider(
    internal val listener: NotificationsLayout.NotificationViewAction,
    private val resources: Resources,
    private val getFullWidth: () -> Int
) {

    // getNotificationView only takes views from here for the plain NotificationView branch, and it
    // returns them as they are. A pooled view keeps its old binding state until bind or clear is
    // called on it again.
    private val notificationViewsPool = LinkedList<NotificationsLayout.BaseNotificationView>()
    // Created on first use and then shared by every prediction view built through
    // createPredictionsNotificationNative.
    private val touchListenerProvider by lazy {
        TouchListenerProvider()
    }
    // Bottom margin that setConstraintParams gives to notifications anchored at the bottom of the
    // container.
    private val bottomMargin = resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin)

    private val startMargin = resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin_small)

    // In landscape, true sends every promotion, game and ad notification to a sidebar layout
    // whatever its own mode is. Portrait ignores this flag.
    var notificationOnSideBar: Boolean = false

    fun getNotificationView(
        parent: ViewGroup,
        notification: Notification
    ): NotificationsLayout.BaseNotificationView =
        with(LayoutInflater.from(parent.context)) {
            val context = parent.context
            // Portrait never uses the sidebar. In landscape, either the provider-wide flag or a
            // SIDEBAR mode on the notification selects it. Example: landscape, flag false, mode
            // SIDEBAR gives true; portrait, flag true gives false.
            val sideBar = !context.isScreenPortrait() &&
                (
                    notificationOnSideBar ||
                        notification.mode == NotificationMode.SIDEBAR
                    )
            // Each branch inflates a new binding with attachToRoot false, so the caller has to add
            // binding.root to the parent. Only the final fallback branch reuses a pooled view.
            when (notification.type) {
                NotificationType.Custom -> NotificationCustomViewHolder(SlrItemNotificationCustomBinding.inflate(this, parent, false))

                NotificationType.Chat -> NotificationChatView(SlrItemNotificationChatBinding.inflate(this, parent, false))
                NotificationType.WatchParty -> NotificationWatchPartyView(SlrItemNotificationWatchPartyBinding.inflate(this, parent, false))
                NotificationType.CreateNewWatchParty -> NotificationCreateNewWatchPartyView(
                    SlrItemNotificationCreateNewWatchPartyBinding.inflate(this, parent, false)
                )
                NotificationType.JoinedToWatchParty -> NotificationJoinedToWatchPartyView(
                    SlrItemNotificationJoinedToWatchPartyBinding.inflate(this, parent, false)
                )
                NotificationType.GameOnboarding -> NotificationGameOnboardingView(
                    SlrItemNotificationGameOnboardingBinding.inflate(this, parent, false)
                )
                NotificationType.GameEnd -> NotificationGameEndView(SlrItemNotificationGameEndBinding.inflate(this, parent, false))
                // Twitter notifications reuse the generic notification layout but are bound by
                // their own class, which restyles the title.
                NotificationType.Twitter -> NotificationTwitter(SlrItemNotificationBinding.inflate(this, parent, false))
                NotificationType.WaveReply -> {
                    // WaveReply also uses the generic layout, through a NotificationView subclass.
                    // It is always freshly inflated and never taken from the pool.
                    NotificationFriendJoinToChatView(SlrItemNotificationBinding.inflate(this, parent, false))
                }

                // The three explicit promotion types follow the same rule: a shared sidebar card
                // in sidebar mode, otherwise their own layout.
                NotificationType.Promotion61 -> {
                    if (sideBar) {
                        NotificationAdSideBar(
                            SlrItemNotificationAdSideBarBinding.inflate(this, parent, false),
                            listener
                        )
                    } else {
                        NotificationPromotion61(SlrPromotionPopup61Binding.inflate(this, parent, false))
                    }
                }

                NotificationType.Promotion -> {
                    if (sideBar) {
                        NotificationAdSideBar(
                            SlrItemNotificationAdSideBarBinding.inflate(this, parent, false),
                            listener
                        )
                    } else {
                        NotificationPromotionView(
                            SlrItemNotificationPromotionBinding.inflate(
                                this,
                                parent,
                                false
                            )
                        )
                    }
                }
                NotificationType.PromotionLowerThird -> {
                    if (sideBar) {
                        NotificationAdSideBar(
                            SlrItemNotificationAdSideBarBinding.inflate(this, parent, false),
                            listener
                        )
                    } else {
                        NotificationPromotionLowerThirdView(
                            SlrItemNotificationPromotionLowerThirdBinding.inflate(
                                this,
                                parent,
                                false
                            )
                        )
                    }
                }
                else -> {
                    // Any other game, promotion or ad type goes to the sidebar card in sidebar
                    // mode, and PredictionResult gets its own result card. Outside sidebar mode
                    // the view comes from createPredictionsNotificationNative. Its nullable result
                    // is asserted with !!, so a null for such a type throws here.
                    when {
                        notification.type.isGameOrPromotionNotification() || notification.type.isAd() -> {
                            if (sideBar) {
                                if (notification.type == NotificationType.PredictionResult) {
                                    NotificationPredictionResultSideBar(
                                        SlrItemNotificationPredictionResultSideBarBinding.inflate(this, parent, false),
                                        listener
                                    )
                                } else {
                                    NotificationAdSideBar(
                                        SlrItemNotificationAdSideBarBinding.inflate(this, parent, false),
                                        listener
                                    )
                                }
                            } else {
                                // The width is passed on as a lambda, so the prediction view reads
                                // the current full width when it needs it and not at creation
                                // time.
                                createPredictionsNotificationNative(
                                    listener,
                                    notification.type,
                                    parent,
                                    touchListenerProvider,
                                    { getFullWidth() }
                                )!!
                            }
                        }
                        else -> if (notificationViewsPool.isEmpty()) {
                            // Every remaining type is shown with the plain layout. A pooled
                            // instance is reused when one exists, and a new one is inflated only
                            // when the pool is empty.
                            NotificationView(SlrItemNotificationBinding.inflate(this, parent, false))
                        } else {
                            // removeFirst pairs with addLast in addToPool, so the view returned to
                            // the pool earliest is reused first.
                            notificationViewsPool.removeFirst()
                        }
                    }
                }
            }
        }

    // contains checks the whole list, so handing back the same view twice stores it only once. A
    // duplicate would otherwise be returned by two later calls at the same time.
    fun addToPool(view: NotificationsLayout.BaseNotificationView) {
        if (!notificationViewsPool.contains(view))
            notificationViewsPool.addLast(view)
    }

    // Every pooled root is detached from parent before the references are dropped, so pooled views
    // do not stay in the hierarchy after the pool forgets them.
    fun clearPool(parent: ViewGroup) {
        notificationViewsPool.forEach {
            parent.removeView(it.binding.root)
        }
        notificationViewsPool.clear()
    }

    // A factory for NotificationTouchListener. The listener is an inner class and needs this
    // provider's listener, so code that is handed only this provider can still build one.
    inner class TouchListenerProvider() {
        fun provide(notification: Notification, isClickable: Boolean = true): NotificationTouchListener {
            return NotificationTouchListener(notification = notification, isClickable = isClickable)
        }
    }

    // Drags the touched view vertically with the finger and turns the gesture into one outcome on
    // release. A tap expands, a drag past the slop that ends above the start hides this
    // notification, and a downward drag hides it too when upward swipes are off. A downward drag
    // with upward swipes on calls hideAll. By default hideBLock reports onHide with the dragged
    // view.
    inner class NotificationTouchListener(
        val notification: Notification,
        val isClickable: Boolean = true,
        val swipeUp: Boolean = true,
        val swipeDown: Boolean = true,
        val resetBlock: (() -> Unit)? = null,
        val hideBLock: (View) -> Unit = {
            listener.onHide(notification, it)
        }
    ) : View.OnTouchListener {
        // The system touch slop passed through dp. Moves that stay within this distance of the
        // start still count as a tap.
        private val clickTouchSnap = ViewConfiguration.getTouchSlop().dp

        // Cleared as soon as a move leaves the slop, and set again only on the next ACTION_DOWN. A
        // finger that drifts out and comes back therefore never counts as a tap.
        private var isClickAllowed = true

        // dY is the offset between the view's y and the finger's raw y, so the view keeps its
        // position relative to the finger. y1 and y2 hold the view's y at press and at release.
        private var dY = 0f
        private var y1 = 0f
        private var y2 = 0f

        // The position computed on the previous move. The one-direction modes compare against it
        // to find which way the finger is going now.
        private var prevMoveY = 0f

        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    isClickAllowed = true
                    // Example: view at y=100 and finger at rawY=400 give dY=-300. When the finger
                    // moves to 450, shift becomes 150, so the view moves down 50 px along with it.
                    dY = view.y - motionEvent.rawY
                    y1 = view.y
                }
                MotionEvent.ACTION_MOVE -> {
                    val shift = motionEvent.rawY + dY

                    // The distance from the start position decides only whether this is still a
                    // tap. It does not depend on the direction of the move.
                    val diff = abs(y1 - shift)

                    if (isClickAllowed && diff > clickTouchSnap) {
                        isClickAllowed = false
                    }

                    // With both directions allowed the view follows the finger freely. With only
                    // one direction the view moves only on steps in that direction, and both
                    // branches clamp with coerceAtLeast(y1), so the view is never placed above its
                    // starting y.
                    if (swipeUp && swipeDown) {
                        view.y = shift
                    } else if (swipeUp && shift < prevMoveY) {
                        view.y = shift.coerceAtLeast(y1)
                    } else if (swipeDown && shift > prevMoveY) {
                        view.y = shift.coerceAtLeast(y1)
                    }

                    prevMoveY = shift
                }

                MotionEvent.ACTION_UP -> {
                    // The outcome is decided from the view's final position and not the finger's,
                    // so clamped moves in one-direction mode count only as far as the view
                    // actually went.
                    y2 = view.y

                    // A tap needs both conditions: the finger never left the slop, and the view
                    // ended within it. On a listener built with isClickable false a tap does
                    // nothing and resetBlock is not run.
                    if (isClickAllowed && abs(y1 - y2) <= clickTouchSnap) {
                        if (isClickable) {
                            listener.onExpand(notification, view)
                            resetBlock?.invoke()
                        }
                    } else if (abs(y1 - y2) > clickTouchSnap) {
                        // Ending above the start, or ending below it while upward swipes are off,
                        // hides only this notification. Ending below the start with upward swipes
                        // on hides all of them. resetBlock runs after either outcome.
                        if (y2 <= y1 || (!swipeUp && y1 < y2)) {
                            hideBLock.invoke(view)
                        } else {
                            listener.hideAll()
                        }
                        resetBlock?.invoke()
                    }
                }
            }
            // Every event is consumed, including actions not handled above, so this view keeps
            // receiving the rest of the gesture.
            return true
        }
    }

    // Shows the title and description as plain text. The icon, notification, title and description
    // references let BaseNotificationView use its icon transition for show and hide.
    inner class NotificationChatView(
        override val binding: SlrItemNotificationChatBinding
    ) : BaseNotificationView() {

        override var iconView: View? = binding.slNotifIconIV
        override var notificationView: View? = binding.slNotification
        override var titleView: View? = binding.slNotifTitleTV
        override var descriptionView: View? = binding.slNotifDescriptionTV

        override fun bind(data: Notification) {
            with(binding) {
                slNotifTitleTV.text = data.title
                slNotifDescriptionTV.text = data.description

                // A new listener is installed on each bind, so gestures always report the
                // notification that is bound now and not an earlier one.
                root.setOnTouchListener(NotificationTouchListener(data))
            }
        }
    }

    inner class NotificationWatchPartyView(
        override val binding: SlrItemNotificationWatchPartyBinding
    ) : BaseNotificationView() {

        override var iconView: View? = binding.slNotifIconIV
        override var notificationView: View? = binding.slNotification
        override var titleView: View? = binding.slNotifTitleTV
        override var descriptionView: View? = binding.slNotifDescriptionTV

        override fun bind(data: Notification) {
            with(binding) {
                // The sender name is set in bold and followed by a localized invitation sentence.
                // The trailing space inside the bold part separates the two.
                slNotifTitleTV.text = TextUtils.concat(
                    SpannableString("${data.title} ").bold(),
                    SpannableString(root.context.getString(R.string.slr_invited_you_to_a_watch_party))
                )

                slNotifDescriptionTV.text = data.description

                // Resolving the theme attribute or the color can throw. A failure is only logged,
                // and the description keeps whatever color it had.
                try {
                    slNotifDescriptionTV.setTextColor(
                        ContextCompat.getColor(
                            root.context,
                            root.context.resoleAttributeResId(
                                R.attr.slrNotificationIconColor,
                                R.color.slr_twitter
                            )
                        )
                    )
                } catch (e: Exception) {
                    SLRLog.d("NotificationsLayout", "WP text error")
                }

                // Only WatchParty loads an avatar from the notification icon, and a missing url or
                // name is passed on as null. Any other type calls dispose on the icon with an
                // empty block.
                if (data.type == NotificationType.WatchParty) {
                    slNotifIconIV.loadUserAvatar(
                        data.notificationIcon?.avatarUrl,
                        data.notificationIcon?.avatarName
                    )
                } else {
                    slNotifIconIV.dispose { }
                }

                root.setOnTouchListener(NotificationTouchListener(data))
            }
        }
    }

    // Popup promotion that shows only the banner image from PromotionOptions. A tap on the image
    // expands it, and the root accepts the usual drag gestures.
    inner class NotificationPromotion61(
        override val binding: SlrPromotionPopup61Binding
    ) : BaseNotificationView() {

        /**
         * Read once at construction. A view kept across a rotation keeps the layout and animation
         * it chose first.
         */
        private val isScreenPortrait = binding.root.context.isScreenPortrait()

        override fun bind(item: Notification) {
            with(binding) {
                // If the payload is missing or fails to decode, bind returns before any touch
                // listener or image is set, and the popup keeps its earlier state.
                val data =
                    item.dataJson?.parseJson<PromotionOptions>() ?: return

                root.setOnTouchListener(NotificationTouchListener(item))
                slImagePromotion.context.imageLoader().enqueue(
                    ImageRequest.Builder(slImagePromotion.context)
                        .data(data.banner.imageUrl)
                        .target(slImagePromotion)
                        .build()
                )
                // The root is made invisible straight after onExpand, with no hide animation.
                slImagePromotion.setOnClickListener {
                    listener.onExpand(item, root)
                    root.invisible()
                }
                // The existing ConstraintLayout params are changed in place and then assigned
                // back, which applies them. The cast requires the popup to sit inside a
                // ConstraintLayout.
                val params = (root.layoutParams as ConstraintLayout.LayoutParams).also {
                    it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    it.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }

                // Portrait also pins the top, so verticalBias 0.35 places the popup about a third
                // of the way down the free space. Landscape leaves it anchored to the bottom with
                // a 32dp gap.
                if (isScreenPortrait) {
                    params.verticalBias = 0.35f
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                } else {
                    params.bottomMargin = 32f.dp
                }
                root.layoutParams = params
            }
        }

        override fun showAnimate(
            parent: ConstraintLayout,
            onEnd: (() -> Unit)?
        ) {
            with(binding) {
                root.visible()
                root.alpha = 0f
                // Fades in over 500 ms. In portrait it also starts 350 px below its laid-out
                // position and slides up until it rests 20 px below it.
                root.animate().setDuration(500)
                    .alpha(1f).apply {
                        if (isScreenPortrait) {
                            root.translationY = 350f
                            translationY(20f)
                        }
                    }.start()
            }
        }
    }

    // Lower-third promotion banner built from PromotionData. Portrait shows it at the top with a
    // fade. Landscape slides it up from the bottom edge after removing the parent's margins and
    // padding, and hideAnimate later restores the margins.
    inner class NotificationPromotionLowerThirdView(
        override val binding: SlrItemNotificationPromotionLowerThirdBinding
    ) : BaseNotificationView() {

        override fun bind(item: Notification) {
            with(binding) {
                val data =
                    item.dataJson?.parseJson<PromotionData>() ?: return

                val notification = data.notification

                // The drag handler sits on the inner container, not on root. It never expands on a
                // tap, allows upward swipes only in portrait, and always hides through onHide with
                // root rather than the dragged container.
                slrContainer.setOnTouchListener(
                    NotificationTouchListener(
                        notification = item,
                        isClickable = false,
                        swipeUp = isPortrait,
                        hideBLock = {
                            listener.onHide(item, root)
                        }
                    )
                )

                slTitle.text = item.title
                slDescription.text = item.description
                slSponsorIcon.context.imageLoader().enqueue(
                    ImageRequest.Builder(slSponsorIcon.context)
                        .data(notification.sponsorLogoUrl)
                        .target(slSponsorIcon)
                        .build()
                )

                slPromotionIV.context.imageLoader().enqueue(
                    ImageRequest.Builder(slPromotionIV.context)
                        .data(notification.imageUrl)
                        .target(slPromotionIV)
                        .build()
                )

                // slDismissBtn exists only in some layout variants of this binding, which is why
                // it is nullable and called with a safe call.
                slDismissBtn?.setOnClickListener { listener.onHide(item, root) }

                // The click handler, label, icon and colors are set only when the payload has a
                // button. Without one the button keeps its defaults from the layout.
                notification.button?.let { button ->
                    slButton.root.setOnClickListener {
                        root.invisible()
                        listener.onExpand(item, root)
                    }
                    slButton.slButtonTV.text = button.label
                    // The icon request has no target. On success its listener puts the drawable at
                    // the start side of the label.
                    button.icon?.let { icon ->
                        slButton.root.context.imageLoader().let { loader ->
                            loader.enqueue(
                                ImageRequest.Builder(slButton.root.context)
                                    .data(icon)
                                    .listener { _, result ->
                                        slButton.slButtonTV.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                            result.drawable,
                                            null,
                                            null,
                                            null
                                        )
                                    }
                                    .build()
                            )
                        }
                    }

                    // parseColor can return null, and both values go to setButtonsColors as they
                    // are.
                    val backgroundColor = button.color.parseColor()
                    val textColor = button.textColor.parseColor()

                    setButtonsColors(backgroundColor, textColor, slButton, slDismissBtn)
                }

                // In landscape with the MIDDLE position, text and image are put in one row. The
                // text runs from the parent's start to the image, and horizontalBias 1.0 pushes
                // the image to the end, just before slLL with a 64dp gap.
                if (!isPortrait && notification.imagePosition == NotificationPromotionImagePosition.MIDDLE) {
                    // Text
                    slTextLL?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        // The start constraint from the layout is set to UNSET before the new
                        // start-to-start anchor is set, so the two start constraints do not
                        // compete.
                        startToEnd = ConstraintLayout.LayoutParams.UNSET
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToStart = slPromotionIV.id
                        marginEnd = 8f.dp
                        marginStart = 48f.dp
                    }
                    // Image
                    slPromotionIV.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        startToStart = ConstraintLayout.LayoutParams.UNSET
                        startToEnd = slTextLL?.id ?: 0
                        endToStart = slLL.id
                        horizontalBias = 1.0f
                        marginStart = 8f.dp
                        marginEnd = 64f.dp
                    }
                }
            }
        }

        /**
         * Restores the container margins from dimension resources after the landscape showAnimate
         * set them to zero. The zeroed padding is not put back here.
         */
        private fun resetParent(parent: ConstraintLayout) {
            (parent.layoutParams as ConstraintLayout.LayoutParams).also {
                it.marginStart = parent.resources.getDimensionPixelSize(R.dimen.slr_swipe_placeholder_space)
                it.marginEnd =
                    parent.resources.getDimensionPixelSize(R.dimen.slr_notification_layout_end_margin)
                parent.layoutParams = it
            }
        }

        override fun showAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
            with(binding) {
                root.invisible()
                slrContainer.alpha = 0f

                // Portrait: the container is anchored to the top with a 30dp margin, and root is
                // shown only when the 200 ms fade starts, so it never flashes at full opacity.
                if (isPortrait) {
                    slrContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                        topMargin = 30f.dp
                    }

                    slrContainer.animate()
                        .withStartAction {
                            root.visible()
                        }
                        .alpha(1f).setDuration(200).start()
                } else {
                    // The height is read before the layout changes below. If the container has not
                    // been laid out yet it is 0, and the slide covers no distance.
                    val height = slrContainer.height
                    slrContainer.translationY = height.toFloat()
                    root.visible()
                    root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        bottomMargin = 0
                        marginEnd = 0
                    }
                    // The parent's margins and padding are cleared so the banner spans the full
                    // width of the screen edge while it is shown.
                    parent.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        marginStart = 0
                        marginEnd = 0
                    }

                    parent.setPadding(0, 0, 0, 0)

                    slrContainer
                        .animate().translationY(0f).alpha(1f).setDuration(600).start()
                }
            }
        }

        override fun hideAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
            // Portrait falls back to the base hide. Landscape slides the container down by its own
            // height in 100 ms, then hides root and calls onEnd. resetParent is posted for 200 ms
            // later, after the slide has ended.
            if (isPortrait) {
                super.hideAnimate(parent, onEnd)
            } else {
                with(binding) {
                    slrContainer
                        .animate().setDuration(100).translationY(slrContainer.height.toFloat()).withEndAction {
                            root.invisible()
                            onEnd?.invoke()
                        }.start()
                    parent.postDelayed({ resetParent(parent) }, 200)
                }
            }
        }
    }

    // Horizontal promotion banner that grows from width 1 to its laid-out width on show and
    // shrinks back on hide. In portrait an arrow button expands it. In landscape a labeled CTA
    // button with payload colors does.
    inner class NotificationPromotionView(
        override val binding: SlrItemNotificationPromotionBinding
    ) : BaseNotificationView() {

        override fun bind(item: Notification) {
            with(binding) {
                // Orientation is read again on each bind. The inherited isPortrait is cached on
                // first access, so the two can differ after a rotation.
                val isScreenPortrait = binding.root.context.isScreenPortrait()

                // One handler is shared by both expand buttons. It hides root at once and then
                // asks the listener to expand.
                val fabClick = View.OnClickListener {
                    root.invisible()
                    listener.onExpand(item, root)
                }
                slButton.root.setOnClickListener(fabClick)
                slArrowButton.setOnClickListener(fabClick)
                // The touch and click handlers are installed before the payload is decoded, so
                // they stay in place even when decoding fails and bind returns early.
                root.setOnTouchListener(NotificationTouchListener(item))

                val data =
                    item.dataJson?.parseJson<PromotionData>() ?: return

                val notification = data.notification
                // The sponsor row shows only for a non-empty logo in TRANSPARENT mode. showAnimate
                // reads this flag as well, so bind must run before show.
                hasSponsorLogo =
                    !notification.sponsorLogoUrl.isNullOrEmpty() && notification.sponsorLogoMode == NotificationPromotionSponsorPosition.TRANSPARENT

                // Portrait fills the parent's width. Landscape uses a fixed dimension, which is
                // also the end width of the grow animation.
                val width = if (isPortrait) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    resources.getDimensionPixelSize(R.dimen.slr_notification_promotions_land_width)
                }
                root.updateLayoutParams {
                    this.width = width
                }

                slSponsorLL.visibleIf(hasSponsorLogo)
                slArrowButton.visibleIf(isScreenPortrait)
                slButton.root.visibleIf(!isScreenPortrait)
                slTitle.text = item.title
                slDescription.text = item.description

                slSponsorIcon.context.imageLoader().enqueue(
                    ImageRequest.Builder(slSponsorIcon.context)
                        .data(notification.sponsorLogoUrl)
                        .target(slSponsorIcon)
                        .build()
                )

                val backgroundImageHeight = resources.getDimensionPixelSize(R.dimen.slr_notification_promotions_land_height)

                // With font scale above 1 the container wraps its content, so its height follows
                // the enlarged text. Otherwise it uses the fixed promotion height dimension.
                slPromotionCL.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = if (resources.configuration.fontScale > 1.0f) {
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    } else {
                        backgroundImageHeight
                    }
                }

                // The image height can depend on the container's final height. setPromotionImage
                // therefore runs now only if a finished layout is current, and otherwise once
                // after the next layout pass.
                if (slPromotionCL.isLaidOut && !slPromotionCL.isLayoutRequested) {
                    setPromotionImage(binding, notification, slPromotionCL.height)
                } else {
                    slPromotionCL.doOnLayout {
                        setPromotionImage(binding, notification, it.height)
                    }
                }

                slDismissBtn?.setOnClickListener {
                    listener.onHide(item, root)
                }

                val button = notification.button
                // Button styling applies only in landscape, where the labeled button is the
                // visible expand control.
                if (!isScreenPortrait && button != null) {
                    val backgroundColor = button.color.parseColor()
                    val textColor = button.textColor.parseColor()
                    setButtonsColors(backgroundColor, textColor, slButton, slDismissBtn)

                    // Parsed a second time with a fallback to the white color resource, so the
                    // label always gets a color even when parsing returns null.
                    val buttonTextColor = button.textColor.parseColor()
                        ?: ContextCompat.getColor(binding.root.context, R.color.slr_white)
                    slButton.slButtonTV.apply {
                        text = button.label
                        setTextColor(buttonTextColor)
                        button.icon?.apply {
                            context.imageLoader().enqueue(
                                ImageRequest.Builder(slButton.root.context)
                                    .data(this)
                                    .listener { _, result ->
                                        slButton.slButtonTV.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                            result.drawable,
                                            null,
                                            null,
                                            null
                                        )
                                    }
                                    .build()
                            )
                        }
                    }
                }
            }
        }

        /**
         * Set by bind and read by showAnimate to decide whether the title and description reappear
         * after the banner grows in landscape.
         */
        private var hasSponsorLogo: Boolean = false

        override fun showAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
            with(binding) {
                root.invisible()
                slTitle.invisible()
                slDescription.invisible()

                // The start edge is anchored and the end is released, so changing the width grows
                // the banner from the left toward the right. Portrait also moves it to the top of
                // the parent.
                root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.UNSET
                    if (isPortrait) {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    }
                }

                // Starts at 1 and not 0 because a width of 0 inside a ConstraintLayout means match
                // constraints, which would make the first frame full width. Example: a 900 px
                // banner is written 1 to 900 into its params over 500 ms.
                root.postDelayed(
                    {
                        // The root width is only known after layout, so it is read here
                        val rightSideAnimation = ValueAnimator.ofInt(1, root.width).apply {
                            duration = 500
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationStart(animation: Animator) {
                                    root.visible()
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    // The text appears only after the growth ends. In landscape
                                    // with a transparent sponsor logo it stays hidden.
                                    slTitle.visibleIf(isPortrait || !hasSponsorLogo)
                                    slDescription.visibleIf(isPortrait || !hasSponsorLogo)
                                    onEnd?.invoke()
                                }
                            })
                            interpolator = DecelerateInterpolator()
                            addUpdateListener {
                                root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                    width = animatedValue as Int
                                }
                            }
                        }
                        rightSideAnimation.start()
                    },
                    200
                )
            }
        }

        override fun hideAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
            with(binding) {
                // Set constraint for hide animation
                root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    endToEnd = ConstraintLayout.LayoutParams.UNSET
                }

                // Shrinks from the current width down to 1, not 0, for the same match-constraints
                // reason as in show. The view is then made invisible and onEnd runs.
                val rightSideAnimation = ValueAnimator.ofInt(root.width, 1).apply {
                    duration = 500
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            root.invisible()
                            onEnd?.invoke()
                        }
                    })
                    interpolator = DecelerateInterpolator()
                    addUpdateListener {
                        root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            width = animatedValue as Int
                        }
                    }
                }
                rightSideAnimation.start()
            }
        }

        /**
         * Sizes and anchors the promotion image for its imagePosition, then loads it, adding a
         * rounded-corner transformation for BOTTOM and SOLID. A null position falls back to
         * Image.FIT for the size and scale values. setMaxHeight is the container height measured
         * after layout.
         */
        internal fun setPromotionImage(
            binding: SlrItemNotificationPromotionBinding,
            notification: PromotionNotification,
            setMaxHeight: Int
        ) {
            with(binding) {
                val image = notification.imagePosition?.toImage() ?: Image.FIT
                // When font scale is above 1 the measured container height is used. Otherwise the
                // fixed height from Image, converted to dp, is used.
                val maxHeight = if (resources.configuration.fontScale > 1.0f) {
                    setMaxHeight
                } else {
                    image.height.dp
                }

                // The width is also passed through getFontScaleSizeDp, so it changes with the font
                // scale while the height choice above stays separate.
                val maxWidth = slPromotionIV.getFontScaleSizeDp(image.width.dp)
                val padding = 8f.dp

                var transformation: Transformation? = null
                val radius = 16f.dp.toFloat()

                slPromotionIV.setImageScaleType(image.scale)
                slPromotionIV.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = maxWidth
                    height = maxHeight

                    // null, UNSET and FIT share one placement: pinned to start, top and bottom
                    // with an 8dp inset on those three sides.
                    when (notification.imagePosition) {
                        null,
                        NotificationPromotionImagePosition.UNSET,
                        NotificationPromotionImagePosition.FIT -> {
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            marginStart = padding
                            topMargin = padding
                            bottomMargin = padding
                        }
                        NotificationPromotionImagePosition.CENTERED -> {
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                        // BOTTOM anchors to the bottom-left with a 1dp gap. Coil's arguments are
                        // topLeft, topRight, bottomLeft and bottomRight, so only the bottom-left
                        // corner is rounded, by 16dp.
                        NotificationPromotionImagePosition.BOTTOM -> {
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomMargin = 1f.dp
                            transformation = RoundedCornersTransformation(
                                0f,
                                0f,
                                radius,
                                0f
                            )
                        }
                        NotificationPromotionImagePosition.SOLID -> {
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            slPromotionCL.clipChildren = true
                            slPromotionCL.clipToPadding = true
                            root.clipChildren = true
                            // SOLID rounds the top-left and bottom-left corners, and the
                            // containers clip their children, so the rounded image fits the card's
                            // left edge.
                            transformation = RoundedCornersTransformation(
                                radius,
                                0f,
                                radius,
                                0f
                            )
                            // A height of 0 means match constraints, so the SOLID image stretches
                            // from the top to the bottom of the container.
                            height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        }
                        // MIDDLE moves the text block to the parent's start, before the image.
                        // "H,2:1" makes the height follow the width at a 2:1 ratio. Example: a 200
                        // px wide image gets a height of 100 px.
                        NotificationPromotionImagePosition.MIDDLE -> {
                            slLL.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                startToEnd = ConstraintLayout.LayoutParams.UNSET
                                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                endToStart = slPromotionIV.id
                                marginStart = padding * 2
                            }
                            dimensionRatio = "H,2:1"
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            endToStart = slButtonFL.id
                            marginEnd = padding
                        }
                    }
                }

                slPromotionIV.visible()

                slPromotionIV.context.imageLoader().enqueue(
                    ImageRequest.Builder(slPromotionIV.context)
                        .data(notification.imageUrl)
                        .target(slPromotionIV)
                        .apply {
                            // The transformation is applied only for positions that set one. Other
                            // positions load the image as it is.
                            transformation?.let {
                                transformations(it)
                            }
                        }
                        .build()
                )
            }
        }
    }

    // Landscape sidebar card for promotions and game questions. bind fills it from PromotionData
    // when that decodes and from QuestionNotification otherwise. Show and hide go through the
    // listener's beforeAnimateShow and beforeAnimateHide. The listener parameter shadows the
    // provider's own listener inside this class.
    inner class NotificationAdSideBar(
        override val binding: SlrItemNotificationAdSideBarBinding,
        val listener: NotificationsLayout.NotificationViewAction
    ) : BaseNotificationView() {
        /**
         * Public state filled by bind. Values from an earlier bind stay when a later payload does
         * not set them again.
         */
        var questionId: String? = null
        var logoUrl: String? = null
        var showImage: Boolean = true
        var showToolbar = true

        /**
         * Hides the button when there is no CTA. Colors are applied only when they parse, so
         * invalid values keep the layout defaults. On Android TV a focus scale is added.
         */
        private fun MaterialButton.setup(cta: CTAButton?) {
            visibleIf(cta != null)
            if (cta == null) return
            text = cta.label
            cta.color.parseColor()?.let { backgroundColor ->
                setBackgroundColor(backgroundColor)
            }
            cta.textColor.parseColor()?.let { textColor ->
                setTextColor(textColor)
            }
            if (isAndroidTv) {
                setFocusedScale()
            }
        }

        override fun bind(item: Notification) {
            this.questionId = item.sourceUniqueId
            var image: String? = null
            // Defaults used when neither payload decodes: Overlay mode and no button. In that case
            // the button is hidden and both image requests get the previous or null data.
            var overlayMode = SLROverlayMode.Overlay
            var button: CTAButton? = null
            // Question data is used when there is no promotion data or it has no background image
            item.dataJson?.parseJson<PromotionData>()?.let { data ->
                SLRLog.i(this@NotificationViewsProvider::class.simpleName, "PromotionData $data")
                overlayMode = data.options.type.toOverlayMode()
                logoUrl = data.notification.sponsorLogoUrl
                image = data.notification.imageUrl
                showImage = data.notification.imagePosition != NotificationPromotionImagePosition.UNSET
                button = data.notification.button
                // Promotion payloads clear showToolbar. The question path does not set it back to
                // true.
                showToolbar = false
                // backgroundImage is a pair: first is used in portrait and second in landscape.
                data.options.backgroundImage?.let { backgroundImage ->
                    listener.setBackgroundImage(if (isPortrait)
                        backgroundImage.first else backgroundImage.second)
                }
            } ?: QuestionNotification.deserialize(item.dataJson)?.also { notification ->
                SLRLog.i(this@NotificationViewsProvider::class.simpleName, "QuestionNotification $notification")
                overlayMode = notification.overlayMode
                image = notification.image
                logoUrl = notification.promotion?.sponsorLogoUrl
                showImage = notification.imageType != QuestionImages.UNSET
                notification.backgroundImage?.also { backgroundImage ->
                    listener.setBackgroundImage(if (isPortrait)
                        backgroundImage.first else backgroundImage.second)
                }
                // Factoid and InsightAd get the insight-view label. Every other question type gets
                // the answer label.
                val text: CharSequence = binding.root.context.getText(
                    if (arrayOf(
                            NotificationType.Factoid,
                            NotificationType.InsightAd
                        ).contains(item.type)
                    ) {
                        R.string.slr_predictions_question_insight_view
                    } else R.string.slr_answer
                )
                // Question notifications carry no button, so a basic CTA is built with white text
                // and the question's indicator color as its background.
                button = CTAButton(
                    text.toString(),
                    notification.indicatorColor ?: "",
                    "#FFFFFF",
                    ButtonType.BASIC,
                    null
                )
                // The toolbar title and icon are chosen from the question type. Types not listed
                // leave the toolbar's current text and icon unchanged.
                when (item.type) {
                    NotificationType.Poll,
                    NotificationType.PollAd -> R.string.slr_predictions_question_poll
                    NotificationType.Prediction,
                    NotificationType.PredictionAd -> R.string.slr_predictions_question_prediction
                    NotificationType.Trivia,
                    NotificationType.TriviaAd -> R.string.slr_predictions_question_trivia
                    NotificationType.Factoid,
                    NotificationType.InsightAd -> R.string.slr_predictions_question_insight
                    else -> null
                }?.also { text ->
                    binding.slToolbarTV.setText(text)
                }
                when (item.type) {
                    NotificationType.Poll,
                    NotificationType.PollAd -> R.drawable.slr_ic_poll_24dp
                    NotificationType.Prediction,
                    NotificationType.PredictionAd -> R.drawable.slr_ic_prediction_24dp
                    NotificationType.Trivia,
                    NotificationType.TriviaAd -> R.drawable.slr_ic_trivia_24dp
                    NotificationType.Factoid,
                    NotificationType.InsightAd -> R.drawable.slr_ic_insight_24dp
                    else -> null
                }?.also { icon ->
                    binding.slToolbarIV.setImageResource(icon)
                }
            }
            binding.slSponsorIconIV.context.imageLoader().enqueue(
                ImageRequest.Builder(binding.slSponsorIconIV.context)
                    .data(logoUrl)
                    .target(binding.slSponsorIconIV)
                    .build()
            )

            binding.slImageIV.context.imageLoader().enqueue(
                ImageRequest.Builder(binding.slImageIV.context)
                    .data(image)
                    .target(binding.slImageIV)
                    .build()
            )

            // The close button runs this card's own hideAnimate and reports onHide from its end
            // callback. The card's parent must be a ConstraintLayout.
            binding.slCloseImage.setOnClickListener {
                val parent = binding.root.parent as ConstraintLayout
                hideAnimate(parent) {
                    listener.onHide(item, binding.root)
                }
            }

            binding.slButton.setup(button)

            // In Overlay mode the listener first runs its hide step for the card's width and only
            // then expands. Other modes expand at once.
            binding.slButton.setOnClickListener {
                if (overlayMode != SLROverlayMode.Overlay) {
                    listener.onExpand(item, binding.root)
                } else {
                    listener.beforeAnimateHide(binding.root.width) {
                        listener.onExpand(item, binding.root)
                    }
                }
            }

            binding.slTitle.text = item.title
            binding.slDescription.text = item.description
        }

        /**
         * Removes the container's end margin and puts the card flush against the end edge.
         */
        override fun setConstraintParams(parent: ConstraintLayout, constraintSet: ConstraintSet) {
            (parent.layoutParams as ConstraintLayout.LayoutParams).also {
                it.marginEnd = 0
                parent.layoutParams = it
            }
            constraintSet.setEndSide(binding.root.id, 0)
        }

        /**
         * The listener decides when the card may appear. Its callback resets translationX, which
         * the hide slide moved, before the card is shown.
         */
        override fun showAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
            listener.beforeAnimateShow(binding.root.width) {
                binding.root.translationX = 0f
                binding.root.visible()
                onEnd?.invoke()
            }
        }

        /**
         * Slides the card right by its own width over 500 ms, then hides it. At the same time it
         * asks the listener for its hide step, and onEnd is passed to both the slide's end action
         * and that callback.
         */
        override fun hideAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
            binding.root.animate()
                .setDuration(500L)
                .translationX(binding.root.width.toFloat())
                .withEndAction {
                    binding.root.invisible()
                    onEnd?.invoke()
                }.start()
            listener.beforeAnimateHide(binding.root.width) {
                onEnd?.invoke()
            }
        }
    }

    // Landscape sidebar card that shows the outcome of the user's prediction. Its data comes only
    // from QuestionNotification, and show and hide work like NotificationAdSideBar.
    inner class NotificationPredictionResultSideBar(
        override val binding: SlrItemNotificationPredictionResultSideBarBinding,
        val listener: NotificationsLayout.NotificationViewAction
    ) : BaseNotificationView() {

        internal var win: Boolean = false
        internal var questionId: String? = null
        internal var logoUrl: String? = null
        internal var points: Int = 0
        internal val defaultDuration = 1000L
        internal var resultText: String = ""
        internal var titleText: String? = ""

        override fun bind(item: Notification) {
            this.questionId = item.sourceUniqueId
            val notification = QuestionNotification.deserialize(item.dataJson)
            SLRLog.i(this@NotificationViewsProvider::class.simpleName, "QuestionNotification $notification")
            notification?.backgroundImage?.also { image ->
                listener.setBackgroundImage(if (isPortrait)
                    image.first else image.second)
            }
            // A payload that fails to decode counts as a loss, and its other values come out as
            // null or 0.
            this.win = notification?.isRight ?: false
            this.logoUrl = notification?.promotion?.sponsorLogoUrl
            // Two lines of text: a win gets congratulations and a win line, and a loss gets a loss
            // line plus the correct answer formatted into a resource string.
            resultText = if (win) {
                "${resources.getString(R.string.slr_predictions_result_congratulations)}\n${resources.getString(R.string.slr_predictions_result_win)}"
            } else {
                "${resources.getString(R.string.slr_predictions_result_lost)}\n${
                resources.getString(
                    R.string.slr_predictions_result_correct,
                    notification?.correctAnswer
                )}"
            }
            titleText = notification?.description
            points = notification?.points ?: 0

            binding.slPresentedBy.slSponsorIconIV.context.imageLoader().enqueue(
                ImageRequest.Builder(binding.slPresentedBy.slSponsorIconIV.context)
                    .data(logoUrl)
                    .target(binding.slPresentedBy.slSponsorIconIV)
                    .build()
            )

            binding.slCloseImage.setOnClickListener {
                listener.onHide(item, binding.root)
            }

            // The localized "your pick" label, followed after a space by the user's answer.
            binding.slYourPickTV.text = "${resources.getString(R.string.slr_predictions_your_pick)} ${notification?.yourAnswer}"
        }

        override fun setConstraintParams(parent: ConstraintLayout, constraintSet: ConstraintSet) {
            (parent.layoutParams as ConstraintLayout.LayoutParams).also {
                it.marginEnd = 0
                parent.layoutParams = it
            }
            constraintSet.setEndSide(binding.root.id, 0)
        }

        override fun showAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
            listener.beforeAnimateShow(binding.root.width) {
                binding.root.translationX = 0f
                binding.root.visible()
                onEnd?.invoke()
            }
        }

        /**
         * Same slide-out as the ad sidebar but with the default animation duration. onEnd is
         * passed to both the slide and the listener's hide callback.
         */
        override fun hideAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
            binding.root.animate()
                .translationX(binding.root.width.toFloat())
                .withEndAction {
                    binding.root.invisible()
                    onEnd?.invoke()
                }.start()
            listener.beforeAnimateHide(binding.root.width) {
                onEnd?.invoke()
            }
        }
    }

    // Tweet notification on the generic layout. The handle and the text are merged into one
    // two-line title, and the description view is hidden.
    inner class NotificationTwitter(override val binding: SlrItemNotificationBinding) :
        BaseNotificationView() {

        override var iconView: View? = binding.slNotifIconIV
        override var notificationView: View? = binding.slNotification
        override var titleView: View? = binding.slNotifTitleTV
        override var descriptionView: View? = binding.slNotifDescriptionTV

        override fun bind(data: Notification) {
            with(binding) {
                slNotifDescriptionTV.gone()

                slNotifIconIV.apply {
                    setImageResource(R.drawable.slr_ic_twitter)
                    // The icon is tinted with the theme's notification icon color, with slr_blue
                    // as the fallback.
                    ImageViewCompat.setImageTintList(
                        this,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                context.resoleAttributeResId(
                                    R.attr.slrNotificationIconColor,
                                    R.color.slr_blue
                                )
                            )
                        )
                    )
                }

                // Builds "@title description" with only the handle bold. Example: title abc and
                // description hi give "@abc hi", with "@abc" in bold. The span ends where the
                // description is appended.
                SpannableStringBuilder()
                    .apply {
                        val styleSpan = StyleSpan(Typeface.BOLD)
                        val start = this.length
                        append("@${data.title}")
                        this.setSpan(
                            styleSpan,
                            start,
                            this.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        append(" ${data.description}")
                    }
                    .also { styledString ->
                        slNotifTitleTV.apply {
                            maxLines = 2

                            // The title is centered vertically in the parent and its constraint to
                            // the description is removed, because the description is hidden.
                            updateLayoutParams<ConstraintLayout.LayoutParams> {
                                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                                topMargin = 0
                                bottomMargin = 0
                                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                                bottomToTop = ConstraintLayout.LayoutParams.UNSET
                                marginEnd = 6f.dp
                            }
                            text = styledString
                            // A normal typeface is set so that only the span part is bold,
                            // whatever style the layout gives the title.
                            setTypeface(null, Typeface.NORMAL)
                        }
                    }

                // Only 2dp of vertical padding is added, which keeps the merged two-line title
                // compact.
                slNotification.setPadding(
                    0,
                    2f.dp,
                    0,
                    2f.dp
                )

                root.setOnTouchListener(NotificationTouchListener(data))
            }
        }
    }

    // The generic notification view, and the only kind getNotificationView takes from the pool.
    // Because it is reused, bind resets visibility, constraints, icon and tint for every
    // notification. clear empties the text.
    open inner class NotificationView(
        override val binding: SlrItemNotificationBinding
    ) : BaseNotificationView() {
        override var iconView: View? = binding.slNotifIconIV
        override var notificationView: View? = binding.slNotification
        override var titleView: View? = binding.slNotifTitleTV
        override var descriptionView: View? = binding.slNotifDescriptionTV

        @ColorRes
        private fun getColor(type: NotificationType): Int {
            return when (type) {
                NotificationType.Chat -> binding.root.context.resoleAttributeResId(
                    R.attr.slrNotificationIconColor,
                    R.color.slr_primaryBlue
                )
                NotificationType.Twitter -> R.color.slr_twitter
                NotificationType.JoinToChat,
                NotificationType.WaveReply -> R.color.slr_primaryBlue
                NotificationType.PredictionAd,
                NotificationType.TriviaAd,
                NotificationType.PollAd,
                NotificationType.InsightAd,
                NotificationType.JoinedToWatchParty,
                NotificationType.Poll,
                NotificationType.Trivia,
                NotificationType.Prediction,
                NotificationType.PredictionResult,
                NotificationType.GameOnboarding,
                NotificationType.GameEnd,
                NotificationType.Factoid,
                NotificationType.FactoidTweet,
                NotificationType.WatchParty -> android.R.color.transparent
                NotificationType.CreateNewWatchParty -> R.color.slr_primaryBlue
                NotificationType.Unset,
                NotificationType.Promotion61,
                NotificationType.Promotion,
                NotificationType.PromotionLowerThird,
                NotificationType.Custom -> 0
                // Kinds of the older notification centre that this provider never shows.
                else -> 0
            }
        }

        @DrawableRes
        protected fun getIcon(type: NotificationType): Int {
            return when (type) {
                NotificationType.Chat -> R.drawable.slr_ic_chat
                NotificationType.Twitter -> R.drawable.slr_ic_twitter
                NotificationType.WatchParty,
                NotificationType.CreateNewWatchParty,
                NotificationType.JoinedToWatchParty -> R.drawable.slr_ic_watch_party_centered
                NotificationType.JoinToChat -> R.drawable.slr_ic_friends_arriving
                else -> 0
            }
        }

        override fun bind(data: Notification) {
            with(binding) {
                slNotifTitleTV.text = data.title
                // The title is hidden when it is null or empty, and its text is set in either
                // case.
                slNotifTitleTV.visibleIf(data.title.isNullOrEmpty().not())

                slNotifDescriptionTV.text = data.description
                val hasMsg = data.description.isNullOrEmpty().not()

                // Without a description the title is centered on the icon. With one it sits at the
                // top with a 4dp margin and the description shows below it.
                slNotifTitleTV.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topToTop = if (hasMsg) ConstraintLayout.LayoutParams.PARENT_ID else slNotifIconIV.id
                    topMargin = if (hasMsg) 4f.dp else 0
                    bottomToBottom = if (hasMsg) ConstraintLayout.LayoutParams.UNSET else slNotifIconIV.id
                }
                slNotifDescriptionTV.visibleIf(hasMsg)
                // Without a custom icon the type's built-in icon is set in the dispose callback,
                // padded for its type, and given a background tinted with the type's color.
                if (data.notificationIcon == null) {
                    slNotifIconIV.dispose {
                        binding.slNotifIconIV.setImageResource(getIcon(data.type))
                    }
                    slNotifIconIV.setPadding(data.type)
                    slNotifIconIV.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            slNotifIconIV.context,
                            getColor(data.type)
                        )
                    )
                } else {
                    // avatarName takes priority and uses the avatar loader. Otherwise a URL loads
                    // with the type icon as placeholder and sets the padding on completion. With
                    // neither, the icon keeps its earlier image. The background tint is removed in
                    // every case.
                    data.notificationIcon?.let {
                        if (it.avatarName != null) {
                            slNotifIconIV.loadUserAvatar(it.avatarUrl, it.avatarName)
                        } else {
                            if (it.avatarUrl != null) {
                                slNotifIconIV.loadUrl(
                                    it.avatarUrl!!,
                                    callback = { slNotifIconIV.setPadding(data.type) },
                                    placeholder = getIcon(data.type)
                                )
                            }
                        }
                    }
                    slNotifIconIV.backgroundTintList = null
                }

                root.setOnTouchListener(NotificationTouchListener(data))
            }
        }

        /**
         * Chat, tweet and friend types get equal 4dp padding on all sides, and every other type
         * gets 0. This resets padding left from an earlier bind on a reused view.
         */
        protected fun View.setPadding(type: NotificationType) {
            when (type) {
                NotificationType.JoinToChat,
                NotificationType.WaveReply,
                NotificationType.Twitter,
                NotificationType.Chat -> 4f.dp
                else -> 0
            }.also {
                this.setPadding(it, it, it, it)
            }
        }

        /**
         * Empties and hides the title and description. The icon and the touch listener are left as
         * they are until the next bind.
         */
        override fun clear() {
            with(binding) {
                slNotifTitleTV.text = null
                slNotifTitleTV.gone()
                slNotifDescriptionTV.text = null
                slNotifDescriptionTV.gone()
            }
        }
    }

    // Everything visible comes from the layout itself, so bind only installs the touch listener.
    inner class NotificationCreateNewWatchPartyView(
        override val binding: SlrItemNotificationCreateNewWatchPartyBinding
    ) : BaseNotificationView() {

        override var iconView: View? = binding.slNotifIconIV
        override var notificationView: View? = binding.slNotification
        override var titleView: View? = binding.slNotifTitleTV
        override var descriptionView: View? = binding.slNotifDescriptionTV

        override fun bind(data: Notification) {
            with(binding) {
                root.setOnTouchListener(NotificationTouchListener(data))
            }
        }
    }

    inner class NotificationJoinedToWatchPartyView(
        override val binding: SlrItemNotificationJoinedToWatchPartyBinding
    ) : BaseNotificationView() {

        override var iconView: View? = binding.slNotifIconIV
        override var notificationView: View? = binding.slNotification
        override var titleView: View? = binding.slNotifTitleTV
        override var descriptionView: View? = binding.slNotifDescriptionTV

        override fun bind(data: Notification) {
            with(binding) {
                // The title is formatted into the joined template. A null title is replaced by the
                // generic friend string.
                slNotifTitleTV.text = resources.getString(
                    R.string.slr_joined_to_wp_notification_title,
                    data.title ?: resources.getString(R.string.slr_friend_joined_to_wp)
                )

                root.setOnTouchListener(NotificationTouchListener(data))
            }
        }
    }

    // Runs the generic bind, then overrides its icon, the title constraints and both texts with
    // the friend-joined versions.
    inner class NotificationFriendJoinToChatView(
        binding: SlrItemNotificationBinding
    ) : NotificationView(binding) {

        override fun bind(item: Notification) {
            super.bind(item)

            with(binding) {
                slNotifIconIV.setImageResource(R.drawable.slr_ic_friends_arriving)

                // These constraints replace the ones super.bind set for the case with a
                // description.
                slNotifTitleTV.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = slNotifDescriptionTV.id
                }

                slNotifTitleTV.text = resources.getString(
                    R.string.slr_messaging_chat_friend_joined_title_template,
                    item.title
                )
                slNotifDescriptionTV.setText(R.string.slr_messaging_chat_friend_joined_template)
                // Made visible regardless of the notification's description, because super.bind
                // hides it when that is empty.
                slNotifDescriptionTV.visible()
            }
        }
    }

    // Game onboarding card decoded from GamesSettings.OnboardingNotification. If decoding
    // fails the layout's own content stays, but the touch, play and close handlers are still
    // installed.
    inner class NotificationGameOnboardingView(
        override val binding: SlrItemNotificationGameOnboardingBinding
    ) : BaseNotificationView() {

        override fun bind(data: Notification) {
            with(binding) {
                GamesSettings.OnboardingNotification.deserialize(data.dataJson)?.also { notification ->
                    slTitle.text = notification.title
                    slDescription.text = notification.subtitle

                    slMainIcon.loadOrResources(notification.mainIcon)

                    // An empty sponsorIcon switches to an uppercase text header. The icon with its
                    // "presents" label and the header text are shown exclusively.
                    val showIcon = notification.sponsorIcon.isNotEmpty()
                    if (showIcon) {
                        slSponsorIcon.loadOrResources(notification.sponsorIcon)
                    } else {
                        slSponsorText.text = notification.sponsorHeader.uppercase()
                    }

                    slSponsorIcon.visibleIf(showIcon)
                    slPresents.visibleIf(showIcon)

                    slSponsorText.visibleIf(!showIcon)

                    notification.background?.also { backgroundUrl ->
                        if (backgroundUrl.isNotEmpty()) {
                            slBackground.loadOrResources(backgroundUrl)
                        }
                    }
                    // An invalid primaryColor is ignored. A valid one tints both the play button
                    // and the background image, and the cast requires the play button's background
                    // to be a GradientDrawable.
                    runCatching { Color.parseColor(notification.primaryColor) }.getOrNull()?.also { color ->
                        (slPlay.background as GradientDrawable).setTint(color)
                        ImageViewCompat.setImageTintList(slBackground, ColorStateList.valueOf(color))
                    }
                }

                root.setOnTouchListener(NotificationTouchListener(data))

                // Both buttons hide the root immediately before reporting, and there is no hide
                // animation.
                slPlay.setOnClickListener {
                    binding.root.invisible()
                    listener.onExpand(data, binding.root)
                }

                slClose.setOnClickListener {
                    binding.root.invisible()
                    listener.onHide(data, binding.root)
                }
            }
        }

        /**
         * Replaces the default landscape width, which BaseNotificationView.showAnimate uses in
         * landscape.
         */
        override fun getLandscapeWidth(): Int =
            resources.getDimensionPixelSize(R.dimen.slr_notification_onboarding_landscape_width)

        /**
         * Raised with a translationZ of 30 px, while the base uses 3dp. It is flush at the end and
         * bottom-anchored, and gets a 20dp start margin only in landscape.
         */
        override fun setConstraintParams(parent: ConstraintLayout, constraintSet: ConstraintSet) {
            constraintSet.setTranslationZ(binding.root.id, 30f)
            constraintSet.setStartSide(binding.root.id, if (isPortrait) 0 else 20f.dp)
            constraintSet.setEndSide(binding.root.id, 0)
            constraintSet.setBottomSide(binding.root.id, bottomMargin)
        }
    }

    // Game end card. It uses the same payload class and the same sponsor, background and color
    // handling as onboarding, but sets no title or subtitle.
    inner class NotificationGameEndView(
        override val binding: SlrItemNotificationGameEndBinding
    ) : BaseNotificationView() {

        override fun bind(data: Notification) {
            with(binding) {
                GamesSettings.OnboardingNotification.deserialize(data.dataJson)?.also { notification ->
                    slMainIcon.loadOrResources(notification.mainIcon)

                    val showIcon = notification.sponsorIcon.isNotEmpty()
                    if (showIcon) {
                        slSponsorIcon.loadOrResources(notification.sponsorIcon)
                    } else {
                        slSponsorText.text = notification.sponsorHeader.uppercase()
                    }

                    slSponsorIcon.visibleIf(showIcon)
                    slPresents.visibleIf(showIcon)

                    slSponsorText.visibleIf(!showIcon)

                    notification.background?.also { backgroundUrl ->
                        if (backgroundUrl.isNotEmpty()) {
                            slBackground.loadOrResources(backgroundUrl)
                        }
                    }
                    runCatching { Color.parseColor(notification.primaryColor) }.getOrNull()?.also { color ->
                        (slPlay.background as GradientDrawable).setTint(color)
                        ImageViewCompat.setImageTintList(slBackground, ColorStateList.valueOf(color))
                    }
                }

                root.setOnTouchListener(NotificationTouchListener(data))

                slPlay.setOnClickListener {
                    binding.root.invisible()
                    listener.onExpand(data, binding.root)
                }

                slClose.setOnClickListener {
                    binding.root.invisible()
                    listener.onHide(data, binding.root)
                }
            }
        }

        override fun getLandscapeWidth(): Int =
            resources.getDimensionPixelSize(R.dimen.slr_notification_game_end_landscape_width)

        /**
         * The same constraints as the onboarding card, so both game cards sit at the same height
         * and elevation.
         */
        override fun setConstraintParams(parent: ConstraintLayout, constraintSet: ConstraintSet) {
            constraintSet.setTranslationZ(binding.root.id, 30f)
            constraintSet.setStartSide(binding.root.id, if (isPortrait) 0 else 20f.dp)
            constraintSet.setEndSide(binding.root.id, 0)
            constraintSet.setBottomSide(binding.root.id, bottomMargin)
        }
    }

    // Hosts the app-supplied custom content. It inflates the builder's layout, or fills the
    // generic layout from the builder's title, description and icon, then adds the result to the
    // root.
    inner class NotificationCustomViewHolder(
        override val binding: SlrItemNotificationCustomBinding,
    ) : BaseNotificationView() {
        override fun bind(data: Notification) {
            val context = binding.root.context
            data.customBuilder?.also { builder ->
                val layoutInflater = LayoutInflater.from(context)
                val view = if (builder.layoutId != null) {
                    // layoutId is read a second time with !!. It was non-null in the check just
                    // above, but as a property it cannot be smart-cast.
                    layoutInflater.inflate(builder.layoutId!!, binding.root, false)
                } else {
                    SlrItemNotificationBinding.inflate(layoutInflater, binding.root, false).let {
                        with(it) {
                            slNotifTitleTV.text = builder.title
                            slNotifDescriptionTV.text = builder.description
                            builder.iconBackgroundColor?.apply {
                                // iconBackgroundColor is a color resource id that is resolved
                                // here, not a color value.
                                slNotifIconIV.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, this))
                            }
                            builder.iconUrl?.apply {
                                slNotifIconIV.loadUrl(this)
                            }
                            root
                        }
                    }
                }

                binding.root.addView(view)
                // The gesture handler goes on the inserted view, not on the root, and it reports
                // the bound notification.
                view.setOnTouchListener(NotificationTouchListener(data))
                // This cast requires the root to be a FrameLayout. The content is pinned to its
                // bottom edge.
                view.updateLayoutParams<FrameLayout.LayoutParams> {
                    gravity = Gravity.BOTTOM
                }
                // bindView is called last, so the builder sees the final view and can override the
                // text, icon, gravity or listener set above.
                builder.bindView(view)
            }
        }
    }

    // Shared defaults for every notification view. Subclasses that provide iconView and
    // notificationView get the icon transition in showAnimate and hideAnimate. The others get a
    // plain width animation on show and the interface's default hide.
    abstract inner class BaseNotificationView : NotificationsLayout.BaseNotificationView {

        /**
         * Read on first access and fixed for the life of the view, so a rotation afterwards does
         * not change it.
         */
        protected val isPortrait: Boolean by lazy {
            binding.root.context.isScreenPortrait()
        }
        /**
         * These stay null unless a subclass overrides them. That choice decides which animation
         * branch showAnimate and hideAnimate take.
         */
        protected open var iconView: View? = null
        override val notificationView: View? = null
        protected open var titleView: View? = null
        protected open var descriptionView: View? = null

        /**
         * The width the view collapses to when the icon transition hides the notification part.
         */
        val containerSize = 60f.dp
        val animationShrink = 300L
        val animationExpand = 400L

        /**
         * Filled by setNotificationParentHeight and read by resetParentHeight, so the set call
         * must come first or the reset writes 0.
         */
        protected var parentHeight: Int = 0

        val isAndroidTv: Boolean by lazy {
            // The leanback system feature marks Android TV devices. The ad sidebar uses it to add
            // focus scaling to its button.
            binding.root.context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
        }

        open fun getLandscapeWidth(): Int =
            resources.getDimensionPixelSize(R.dimen.slr_notification_landscape_width)

        protected fun resetParentHeight(root: ViewParent) {
            (root as ViewGroup).updateLayoutParams<ConstraintLayout.LayoutParams> {
                height = parentHeight
            }
        }

        /**
         * Saves the parent's current height, then stretches the parent to the full display height.
         */
        protected fun setNotificationParentHeight(root: ViewParent) {
            (root as ViewGroup).also {
                val newHeight = it.resources.displayMetrics.heightPixels
                parentHeight = it.height
                root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = newHeight
                }
            }
        }

        /**
         * Hiding is posted so it takes effect after the view is attached and laid out. showAnimate
         * later makes the view visible again.
         */
        override fun prepareView(parent: ConstraintLayout) {
            binding.root.post {
                binding.root.invisible()
            }
        }

        /**
         * Default placement: raised by 3dp, flush with the end edge, and bottomMargin above the
         * bottom.
         */
        override fun setConstraintParams(parent: ConstraintLayout, constraintSet: ConstraintSet) {
            constraintSet.setTranslationZ(binding.root.id, 3f.dp.toFloat())
            constraintSet.setEndSide(binding.root.id, 0)
            constraintSet.setBottomSide(binding.root.id, bottomMargin)
        }

        override fun showAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
            // Portrait fills the parent minus 16dp. Example: a 1080 px parent at density 3 gives
            // 1080 - 48 = 1032 px. Landscape uses getLandscapeWidth.
            val endWidth = (
                if (isPortrait) {
                    parent.width - 16f.dp
                } else {
                    getLandscapeWidth()
                }
                )
            val iconView = iconView
            val notificationView = notificationView
            // Use the icon transition when the layout has icon and notification views, otherwise expand the width
            if (iconView != null && notificationView != null) {
                (binding.root as ConstraintLayout).also { rootView ->
                    rootView.post {
                        rootView.visible()
                        // Inside the transition block the icon is shown and the width is set. The
                        // notification part then fades in after 100 ms, and onEnd runs when that
                        // fade finishes.
                        rootView.setAnimationTransition {
                            it.setVisibility(iconView.id, View.VISIBLE)
                            rootView.updateLayoutParams<ViewGroup.LayoutParams> {
                                width = endWidth
                            }
                            notificationView.animate().alpha(1f).setStartDelay(100).withEndAction {
                                onEnd?.invoke()
                            }.start()
                        }
                    }
                }
            } else {
                val root = binding.root
                // Views without icon references grow from 0 to endWidth over 400 ms with
                // deceleration. They become visible when the animator starts, and onEnd runs when
                // it ends.
                ValueAnimator.ofInt(0, endWidth).apply {
                    duration = 400
                    interpolator = DecelerateInterpolator()
                    addUpdateListener { animation ->
                        root.updateLayoutParams<ViewGroup.LayoutParams> {
                            width = animation.animatedValue as Int
                        }
                    }
                    doOnStart { root.visible() }
                    doOnEnd { onEnd?.invoke() }
                }.start()
            }
        }

        override fun hideAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
            val iconView = iconView
            val notificationView = notificationView
            // Use the icon transition when the layout has icon and notification views, otherwise the default one
            if (iconView != null && notificationView != null) {
                (binding.root as ConstraintLayout).also { rootView ->
                    rootView.setAnimationTransition {
                        // Fades out the notification part, then collapses the root to
                        // containerSize and calls onEnd, so the icon is left showing at 60dp.
                        notificationView.animate().alpha(0f).setStartDelay(100).withEndAction {
                            rootView.updateLayoutParams<ViewGroup.LayoutParams> {
                                width = containerSize
                            }
                            onEnd?.invoke()
                        }.start()
                    }
                }
            } else {
                super.hideAnimate(parent, onEnd)
            }
        }
    }
}
