/*
 * Lays out a notification view in a ConstraintLayout and animates it in stages as it opens and
 * closes, and also binds its icon. The host calls prepareView, which posts a step that hides the
 * root and sets its width. Next come setConstraintParams, which fixes the root's anchors and
 * z-order, then showAnimate, and finally hideAnimate, which removes the root from its parent.
 * Subclasses supply the sl* views. Every use of them is null-safe, so a missing part only skips
 * its stage. slNotificationIcon and isAdUnit are shared state that decide which icon fades and
 * whether the sponsor stage runs.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.google.android.material.imageview.ShapeableImageView

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.getTimeoutAnimation
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isAndroidTv
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.requestFocusAwait
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.setBottomSide
import io.melsator.common.extensions.setStartSide
import io.melsator.common.extensions.setTopSide
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.games.question.view.loadOrResources
import io.melsator.sdk.games.question.view.setRoundedCorners
import io.melsator.sdk.model.games.QuestionImages
import io.melsator.sdk.model.games.QuestionNotification
import io.melsator.sdk.model.notifications.NotificationType

/**
 * type picks the z-order and the vertical anchor in setConstraintParams. getFullWidth is called
 * again each time fullWidthWithMargins is read, so widths follow the host's current size instead
 * of a value fixed at construction.
 */
abstract class BaseNotificationGameView(
    protected val listener: NotificationsLayout.NotificationViewAction,
    protected val type: NotificationType,
    protected val touchListenerProvider: NotificationViewsProvider.TouchListenerProvider,
    protected val getFullWidth: () -> Int,
) : NotificationsLayout.BaseNotificationView {
    /**
     * Always null in this base class.
     */
    override val notificationView: View? = null
    /**
     * Computed once on first access, so a later rotation does not change the value for this
     * instance. binding.root must already have a context when it is first read.
     */
    protected val isPortrait: Boolean by lazy { binding.root.context.isScreenPortrait() }
    protected var mainColor: Int = 0

    /**
     * These default to null and are overridden by subclasses to point into their layout. Each
     * animation step uses ?., so a null view just drops that piece of the animation.
     */
    open val slNotification: ViewGroup? = null
    open val slFullRoundRect: View? = null
    open val slContentView: View? = null
    open val slRightArrow: View? = null
    open val slLeftSide: View? = null
    open val slSponsorIV: View? = null
    open val slSponsorLL: View? = null

    /**
     * Set by bindImage or bindDefaultImage to whichever image view was filled. The show and hide
     * animations fade this view, so it must be bound before they run.
     */
    protected var slNotificationIcon: View? = null

    /**
     * Key passed to isAnimationFinished and setAnimationFinished; showAnimate uses it to decide
     * whether to replay the entry animation.
     */
    protected var questionId: String? = null
    /**
     * When true, startAnimation adds the sponsor stage, and both show paths make slSponsorLL
     * visible.
     */
    protected var isAdUnit: Boolean = false


    /**
     * Host width minus the small vertical margin on each side. For example, with getFullWidth() =
     * 1080 and a margin of 16 px, the result is 1080 - 32 = 1048.
     */
    private val fullWidthWithMargins: Int
        get() {
            val context = binding.root.context
            val resources = context.resources
            return getFullWidth() - resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin_small) * 2
        }

    /**
     * In portrait the height is reset to WRAP_CONTENT and the root grows to the full width less
     * the margins.
     */
    private fun showAnimatePortrait(onEnd: (() -> Unit)? = null) {
        (binding.root.layoutParams as ViewGroup.MarginLayoutParams).run {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.root.layoutParams = this
        }
        startAnimation(fullWidthWithMargins, onEnd)
    }

    /**
     * In landscape the target is slNotification's current laid-out width. If slNotification is
     * null or not yet measured, the root animates from 0 to 0.
     */
    private fun showAnimateLandscape(onEnd: (() -> Unit)? = null) {
        startAnimation(slNotification?.width ?: 0, onEnd)
    }

    /**
     * The root becomes visible first, and startAnimation then hides each child, so only the parts
     * being animated show up stage by stage.
     */
    protected fun showAnimateBase(onEnd: (() -> Unit)? = null) {
        binding.root.visible()
        if (isPortrait) {
            showAnimatePortrait(onEnd)
        } else {
            showAnimateLandscape(onEnd)
        }
    }

    // Expands the container, collapses the full rect, plays the sponsor part and fades the content in.
    private fun startAnimation(
        fullWidth: Int,
        onEnd: (() -> Unit)? = null,
    ) {
        // Every part starts hidden with invisible(), not gone(), so it keeps its layout size. That
        // matters because the widths read below come from these views.
        slNotification?.invisible()
        slNotificationIcon?.invisible()
        slLeftSide?.invisible()
        slFullRoundRect?.invisible()
        slContentView?.invisible()
        slRightArrow?.invisible()

        // The dimension fallback is used only when slNotification is null, since height itself is
        // never null.
        val rectHeight = slNotification?.height
            ?: binding.root.context.resources.getDimension(R.dimen.slr_predictions_notification_height)
                .toInt()
        val alpha = 0.8f
        // The background is taken off while the root widens and put back at the start of
        // fullRectAnimator, so during the first stage only the translucent full rect shows.
        val rectBackground = slNotification?.background
        slNotification?.background = null
        val animationDelayMS = 400L

        // Stage 1 widens the root from 0 to fullWidth over 400 ms. At its start, slNotification
        // gets a fixed height of rectHeight and width 0, and the full rect appears at alpha 0.4
        // (half of 0.8).
        var rectAnimator: Animator = ValueAnimator.ofInt(0, fullWidth).apply {
            duration = animationDelayMS
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    slNotification?.apply {
                        layoutParams.run {
                            height = rectHeight
                            width = 0
                            this@apply.layoutParams = this
                        }
                    }
                    slNotification?.visible()
                    slFullRoundRect?.visible()
                    slFullRoundRect?.alpha = alpha / 2
                }
            })
            addUpdateListener {
                binding.root.layoutParams.run {
                    width = animatedValue as Int
                    binding.root.layoutParams = this
                }
            }
            interpolator = AccelerateInterpolator()
        }

        // Read when this method is called, before stage 1 runs. If slNotification has no width
        // yet, this animator runs from 0 to 0.
        val translateWidth = slNotification?.width ?: 0
        // Stage 2 shrinks the full rect from slNotification's width to 0. Its start constraint is
        // cleared first so the animated width is not tied to the parent's start. On end it is
        // hidden and reset to MATCH_PARENT and PARENT_ID, so the next run starts from the same
        // layout.
        var fullRectAnimator: Animator = ValueAnimator.ofInt(translateWidth, 0).apply {
            duration = animationDelayMS
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    slFullRoundRect?.apply {
                        (layoutParams as ConstraintLayout.LayoutParams).run {
                            width = slNotification?.width ?: 0
                            startToStart = ConstraintLayout.LayoutParams.UNSET
                            this@apply.layoutParams = this
                        }
                    }
                    slNotification?.background = rectBackground
                }

                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    slFullRoundRect?.gone()
                    slFullRoundRect?.apply {
                        (layoutParams as ConstraintLayout.LayoutParams).run {
                            width = ConstraintLayout.LayoutParams.MATCH_PARENT
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            this@apply.layoutParams = this
                        }
                    }
                }
            })
            addUpdateListener {
                slFullRoundRect?.apply {
                    layoutParams.run {
                        width = animatedValue as Int
                        this@apply.layoutParams = this
                    }
                }
            }
            interpolator = DecelerateInterpolator()
        }

        // Runs together with rectAnimator in stage 1 and raises the full rect from 0.4 to 0.8
        // alpha while the root widens.
        var fullRectColorAnimator: Animator =
            ValueAnimator.ofFloat(alpha / 2, alpha).apply {
                duration = animationDelayMS
                addUpdateListener {
                    slFullRoundRect?.alpha = animatedValue as Float
                }
            }

        // slLeftSide slides in from one full width to the left (-width) to 0. Its width is taken
        // now, while it is invisible but still laid out.
        val translationX = slLeftSide?.width ?: 0
        var leftSideAnimator: Animator =
            ValueAnimator.ofFloat(-1f * translationX, 0f)
                .apply {
                    duration = animationDelayMS
                    addListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                slLeftSide?.translationX = -1f * translationX
                                slLeftSide?.visible()
                            }
                        }
                    )
                    addUpdateListener {
                        slLeftSide?.translationX = animatedValue as Float
                    }
                    interpolator = DecelerateInterpolator()
                }

        // For ad units this stage takes 1600 ms: a 400 ms fade of the sponsor image from 0.4 to
        // 0.8, an 800 ms hold, then a 400 ms fade from 0.8 to 0. Otherwise getTimeoutAnimation is
        // given 0 ms, so the sequence keeps the same four slots.
        val sponsorAnimator: Animator =
            if (isAdUnit) {
                AnimatorSet().apply {
                    playSequentially(
                        ValueAnimator.ofFloat(alpha / 2, alpha).apply {
                            duration = animationDelayMS
                            addListener(
                                object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator) {
                                        slSponsorIV?.visible()
                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                    }

                                    override fun onAnimationCancel(animation: Animator) {
                                    }

                                    override fun onAnimationRepeat(animation: Animator) {
                                    }
                                },
                            )
                            addUpdateListener {
                                slSponsorIV?.alpha = animatedValue as Float
                            }
                        },
                        getTimeoutAnimation(animationDelayMS * 2),
                        ValueAnimator.ofFloat(alpha, 0f).apply {
                            duration = animationDelayMS
                            addUpdateListener {
                                slSponsorIV?.alpha = animatedValue as Float
                            }
                        },
                    )
                }
            } else {
                getTimeoutAnimation(0L)
            }

        // Lasts 200 ms after a 200 ms delay, so the content fades in during the second half of the
        // 400 ms left-side slide. For ad units its start listener also swaps the sponsor image for
        // slSponsorLL.
        var contentAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            val durationAnimation = (animationDelayMS * 0.5).toLong()
            duration = durationAnimation
            startDelay = durationAnimation
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    if (isAdUnit) {
                        slSponsorIV?.gone()
                        slSponsorLL?.visible()
                    }
                    slNotificationIcon?.visible()
                    slContentView?.visible()
                    slRightArrow?.visible()
                }
            })
            addUpdateListener {
                val animatedValue = it.animatedValue as Float
                slNotificationIcon?.alpha = animatedValue
                slContentView?.alpha = animatedValue
                slRightArrow?.alpha = animatedValue

            }
            interpolator = AccelerateInterpolator()
        }

        // The order is rect and alpha (400 ms), then full rect collapse (400 ms), then sponsor (0
        // or 1600 ms), then left side and content (400 ms). That totals 1200 ms, or 2800 ms for an
        // ad unit.
        val sequenceAnimator = AnimatorSet().apply {
            playSequentially(
                AnimatorSet().apply {
                    playTogether(rectAnimator, fullRectColorAnimator)
                },
                fullRectAnimator,
                sponsorAnimator,
                AnimatorSet().apply {
                    playTogether(leftSideAnimator, contentAnimator)
                },
            )
        }

        // onEnd is fired once, after the last stage, and showAnimate uses it to mark the animation
        // as finished.
        sequenceAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                onEnd?.invoke()
            }
        })

        sequenceAnimator.start()
    }

    /**
     * The image type decides the target view. CENTERED uses iconView and ROUNDED uses iconView
     * with rounded corners. TRANSPARENT uses bigIconView, and only that case sets the extra top
     * margin. Any other type, or a null or empty image, falls back to bindDefaultImage.
     */
    protected fun bindImage(
        questionNotification: QuestionNotification,
        iconView: ImageView,
        bigIconView: ImageView,
    ) {
        if (!questionNotification.image.isNullOrEmpty()) {
            val fallbackImageView = when (questionNotification.imageType) {
                QuestionImages.CENTERED -> {
                    iconView
                }

                QuestionImages.ROUNDED -> {
                    iconView.apply {
                        (this as ShapeableImageView).setRoundedCorners()
                    }
                }

                QuestionImages.TRANSPARENT -> {
                    bigIconView
                }

                else -> {
                    null
                }
            }
            fallbackImageView?.apply {
                loadOrResources(questionNotification.image)
                visible()
                slNotificationIcon = this
                updateNotificationForTransparentImage(this == bigIconView)
            } ?: bindDefaultImage(iconView)
        } else {
            bindDefaultImage(iconView)
        }
    }

    /**
     * Fills the small icon from the theme attribute slrFactoidDefaultIcon. If the attribute does
     * not resolve, -1 becomes 0 and setImageResource(0) leaves the view with no drawable. The top
     * margin is reset to 0.
     */
    protected fun bindDefaultImage(smallIconView: ImageView) {
        val context = smallIconView.context
        smallIconView.setImageResource(
            context.resoleAttributeResId(
                R.attr.slrFactoidDefaultIcon,
                -1,
            ).takeIf { it != -1 } ?: 0,
        )
        smallIconView.visible()
        slNotificationIcon = smallIconView
        updateNotificationForTransparentImage(false)
    }

    /**
     * A transparent image pushes slNotification down by the left-side width minus the notification
     * height, with 0 as the floor. For example, 72 px - 56 px gives a 16 px top margin, while 48
     * px - 56 px is clamped to 0.
     */
    protected fun updateNotificationForTransparentImage(isTransparent: Boolean) {
        slNotification?.apply {
            val resources = context.resources
            val top = if (isTransparent) {
                maxOf(
                    (resources.getDimensionPixelSize(R.dimen.slr_predictions_notification_left_side_width) -
                            resources.getDimensionPixelSize(R.dimen.slr_predictions_notification_height)),
                    0,
                )
            } else {
                0
            }
            (layoutParams as ViewGroup.MarginLayoutParams).run {
                topMargin = top
                layoutParams = this
            }
        }
    }

    /**
     * Posted so that parent.width is measured by the time it is read. In portrait the root gets
     * parent width minus 16 dp; in landscape it wraps its content. It stays invisible until
     * showAnimate reveals it.
     */
    override fun prepareView(parent: ConstraintLayout) {
        binding.root.post {
            binding.root.invisible()
            binding.root.layoutParams.run {
                width = if (isPortrait) {
                    parent.width - 16f.dp
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
                binding.root.layoutParams = this
            }
        }
    }

    /**
     * Game and promotion notifications get translationZ 30 instead of 20, so they draw above the
     * others, and they are pinned to the start side with 0 margin.
     */
    override fun setConstraintParams(parent: ConstraintLayout, constraintSet: ConstraintSet) {
        val context = binding.root.context
        val topMargin = context.resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin)
        val isPredictionOrTrivia = type.isGameOrPromotionNotification()
        constraintSet.setTranslationZ(binding.root.id, if (isPredictionOrTrivia) 30f else 20f)
        if (isPredictionOrTrivia) {
            constraintSet.setStartSide(binding.root.id, 0)
        }
        // Portrait game and promotion notifications hang from the top. The offset is 22 dp, except
        // for question and Insight types, which use getNotificationAdTopMargin. Every other case
        // is anchored to the bottom with slr_activity_vertical_margin.
        if (isPortrait && isPredictionOrTrivia) {
            val top = if (!type.isQuestion && type != NotificationType.Insight) {
                22f.dp
            } else {
                context.resources.getNotificationAdTopMargin()
            }
            constraintSet.setTopSide(binding.root.id, top)
        } else {
            constraintSet.setBottomSide(binding.root.id, topMargin)
        }
        // In portrait, slNotification's max width matches the root's target width. In landscape on
        // non-TV devices it is capped by slr_predictions_notification_width.
        slNotification?.apply {
            (layoutParams as ConstraintLayout.LayoutParams).run {
                matchConstraintMaxWidth = if (isPortrait) {
                    fullWidthWithMargins
                } else {
                    if (context.isAndroidTv()) {
                        ViewGroup.LayoutParams.MATCH_PARENT
                    } else {
                        context.resources.getDimensionPixelSize(R.dimen.slr_predictions_notification_width)
                    }
                }
                this@apply.layoutParams = this
            }
        }
    }

    /**
     * The post lets the root be laid out before widths are read. Focus goes to slRightArrow right
     * after the animation starts, not when it ends.
     */
    override fun showAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
        binding.root.post {
            // If the animation already ran for this questionId, the final state is applied at
            // once: full max width with everything visible. onEnd is then called without any
            // animation.
            if (isAnimationFinished(questionId)) {
                (binding.root.layoutParams as ConstraintLayout.LayoutParams).run {
                    matchConstraintMaxWidth = fullWidthWithMargins
                    binding.root.layoutParams = this
                }

                binding.root.visible()
                slNotification?.visible()
                if (isAdUnit) {
                    slSponsorLL?.visible()
                }

                setAnimationFinished(questionId)
                onEnd?.invoke()
            } else {
                // setAnimationFinished runs only when the whole sequence ends, so a show that
                // never completes plays in full again next time.
                showAnimateBase {
                    setAnimationFinished(questionId)
                    onEnd?.invoke()
                }
            }

            slRightArrow?.requestFocusAwait()
        }
    }

    /**
     * Closes in the reverse order. Content fades out over 200 ms, the full rect grows to cover the
     * notification over 400 ms, then the notification shrinks to 0 over 400 ms, for 1000 ms in
     * total.
     */
    override fun hideAnimate(parent: ConstraintLayout, onEnd: (() -> Unit)?) {
        val animationDelayMS = 400L
        // Both the start and end widths are read when hideAnimate is called. A notification that
        // is not laid out gives 0 and animates nothing.
        var rectAnimator: Animator = ValueAnimator.ofInt(slNotification?.width ?: 0, 0).apply {
            duration = animationDelayMS
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    slNotification?.apply {
                        // The current width is written out explicitly before the start constraint
                        // is cleared, so the shrink begins from the visible size instead of
                        // jumping.
                        val width = this.width
                        (layoutParams as ConstraintLayout.LayoutParams).run {
                            this.width = width
                            startToStart = ConstraintLayout.LayoutParams.UNSET
                            this@apply.layoutParams = this
                        }
                    }
                }
            })
            addUpdateListener {
                slNotification?.apply {
                    layoutParams.run {
                        width = animatedValue as Int
                        this@apply.layoutParams = this
                    }
                }
            }
            interpolator = AccelerateInterpolator()
        }
        // The full rect has its end constraint cleared and is shown at full opacity, so as it
        // grows over the notification it hides the area where the content has faded.
        var fullRectAnimator: Animator =
            ValueAnimator.ofInt(0, (slNotification?.width ?: 0)).apply {
                duration = animationDelayMS
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        slFullRoundRect?.apply {
                            (layoutParams as ConstraintLayout.LayoutParams).run {
                                width = 0
                                endToEnd = ConstraintLayout.LayoutParams.UNSET
                                this@apply.layoutParams = this
                            }
                            alpha = 1f
                            visible()
                        }
                    }

                    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                        slFullRoundRect?.apply {
                            (layoutParams as ConstraintLayout.LayoutParams).run {
                                width = ConstraintLayout.LayoutParams.MATCH_PARENT
                                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                this@apply.layoutParams = this
                            }
                        }
                    }
                })
                addUpdateListener {
                    slFullRoundRect?.apply {
                        layoutParams.run {
                            width = animatedValue as Int
                            this@apply.layoutParams = this
                        }
                    }
                }
                interpolator = AccelerateInterpolator()
            }

        // At the end the faded parts become invisible, keeping their layout. slLeftSide also fades
        // here, though it only slides during the show.
        var contentAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = animationDelayMS / 2
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    slNotificationIcon?.invisible()
                    slContentView?.invisible()
                    slLeftSide?.invisible()
                    slRightArrow?.invisible()
                }
            })
            addUpdateListener {
                slNotificationIcon?.alpha = animatedValue as Float
                slContentView?.alpha = animatedValue as Float
                slLeftSide?.alpha = animatedValue as Float
                slRightArrow?.alpha = animatedValue as Float
            }
        }

        val sequenceAnimator = AnimatorSet().apply {
            playSequentially(
                contentAnimator,
                fullRectAnimator,
                rectAnimator,
            )
        }

        sequenceAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                // Alpha is set to 0 before the root is removed, so it does not flash in its
                // collapsed state. onEnd runs only after removal.
                binding.root.alpha = 0f
                (parent as ViewGroup).removeView(binding.root)
                onEnd?.invoke()
            }
        })

        sequenceAnimator.start()
    }
}
