/*
 * Shows a prediction-result notification that grows from a small pill into a full-width card and
 * plays a timed sequence of animations. bind must run first: it decodes the notification payload,
 * loads images and stores win, points, result and title text in fields. setConstraintParams then
 * places the root in the parent. showAnimate waits one frame so sizes are measured, then runs
 * startAnimation. On a win, the end of that sequence chains into playWinAnimation. hideAnimate
 * fades the content, narrows the root to 1 pixel, removes it from the parent and calls onEnd.
 */
package io.melsator.sdk.main.notifications

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.content.ContextCompat
import coil.request.ImageRequest
import io.melsator.common.extensions.*
import io.melsator.sdk.predictions.view.animateSequentially
import io.melsator.sdk.predictions.view.animateTogether
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding
import io.melsator.sdk.games.question.view.*
import io.melsator.sdk.model.games.QuestionImages
import io.melsator.sdk.model.games.QuestionNotification
import io.melsator.sdk.model.games.isAdUnit
import io.melsator.sdk.model.notifications.Notification

/**
 * getFullWidth is called each time the portrait width is computed, so the supplied width is read
 * at animation time rather than at construction.
 */
class NotificationPredictionResultView(
    override val binding: SlrItemNotificationPredictionResultBinding,
    private val touchListenerProvider: NotificationViewsProvider.TouchListenerProvider,
    private val getFullWidth: () -> Int
) : NotificationsLayout.BaseNotificationView {

    override val notificationView: View? = null

    /**
     * Read once on first use and then cached, so a rotation after that point does not change how
     * this instance sizes or positions itself.
     */
    private val isPortrait: Boolean by lazy { binding.root.context.isScreenPortrait() }

    /**
     * win, points, resultText, titleText and isAdUnit are written only in bind and read later by
     * the animations, so bind has to come before showAnimate.
     */
    internal var win = false
    internal var points = 0
    internal val defaultDuration = 1000L
    /**
     * Long integer math: 2 * 1000 / 3 gives 666 ms. Half of it, 333 ms, delays the final widening
     * after the flag sweep begins.
     */
    internal val flagDuration = 2 * defaultDuration / 3
    internal val questionTextAnimationDuration = defaultDuration / 2
    private var _questionNotification: QuestionNotification? = null
    internal var resultText = ""
    internal var titleText: String? = ""
    /**
     * Resolved once at construction; used as the fixed card width in landscape, both in bind and
     * as the animation's final width.
     */
    private val maxLandWidth = binding.root.resources.getDimensionPixelSize(R.dimen.slr_predictions_notification_width)
    private var isAdUnit: Boolean = false

    /**
     * In portrait the card fills the supplied width minus the small vertical margin on each side;
     * for example 1080 minus 2 × 24 gives 1032. In landscape it uses the fixed dimension.
     */
    private fun getFullWidthWithMargins() = if (isPortrait) {
        getFullWidth() - binding.root.context.resources.getDimensionPixelSize(R.dimen.slr_activity_vertical_margin_small) * 2
    } else {
        maxLandWidth
    }

    /**
     * Hides everything, pins the current layout into explicit margins and heights, then builds one
     * nested timeline. At 1000 ms base: wait 1000, icon pop 500, intro fade with widening to 280dp
     * for 500, wait 1000, then the flag sweep for 1000 ms. Alongside the sweep, the intro scales
     * and fades out. After 333 ms the card widens to full width and the title slides into place.
     */
    private fun startAnimation() {
        binding.run {
            slNotificationIcon.invisible()
            if (isAdUnit) {
                binding.slSponsorLL.visibility = View.INVISIBLE
            }
            slIntroText.gone()
            slFullRoundRect.gone()
            slQuestionText.invisible()
            slConfettiLottie.gone()
            slThumbIcon.gone()
            slWonPointsLL.invisible()
            slSparklesLottie.gone()
            val startQuestionMargin = 12f.dp
            val endQuestionMargin = 24f.dp
            val loadingWidth = 280f.dp
            val fullWidthWithMargins = getFullWidthWithMargins()
            // Distance the title must travel; a 120 px card with a 36 px start margin gives 84,
            // and the title margin later animates from 84 down to 36.
            val topDelta = slNotification.height - startQuestionMargin
            // Freezes the inner height at its measured value and drops the bottom constraint, so
            // the card keeps its height while the root width animates.
            slNotification.layoutParams = (slNotification.layoutParams as ConstraintLayout.LayoutParams).also {
                it.height = slNotification.height
                it.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            }
            // The negative margin keeps the pick row tucked in while invisible; the question-move
            // end handler restores it to a positive margin before showing it.
            slYourPickLL.layoutParams = (slYourPickLL.layoutParams as ConstraintLayout.LayoutParams).also {
                it.bottomMargin = -startQuestionMargin
            }
            slYourPickLL.invisible()
            slQuestionText.text = titleText
            // Margin is half the final width minus the icon width and 16dp; with 1032 px, a 96 px
            // icon and 16dp as 48 px, that is 516 − 96 − 48 = 372.
            slNotificationIcon.layoutParams = (slNotificationIcon.layoutParams as ConstraintLayout.LayoutParams).also {
                it.marginEnd = (fullWidthWithMargins / 2) - slNotificationIcon.width - 16f.dp
            }
            // Rechains the question text below the title so it follows the title as the title
            // margin animates.
            slQuestionText.layoutParams = (slQuestionText.layoutParams as ConstraintLayout.LayoutParams).also {
                it.topToBottom = slQuestionTextTitle.id
                it.topToTop = ConstraintLayout.LayoutParams.UNSET
                it.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                it.topMargin = 6f.dp
            }
            slQuestionTextTitle.layoutParams = (slQuestionTextTitle.layoutParams as ConstraintLayout.LayoutParams).also {
                it.topMargin = topDelta
            }
            val factoidIconStartAlpha = 0.1f
            val thumbIconStartScale = 0.8f
            slThumbIcon.layoutParams = (slThumbIcon.layoutParams as ConstraintLayout.LayoutParams).also {
                it.marginStart = (fullWidthWithMargins / 2) - slThumbIcon.width - 16f.dp
            }
            // The root starts at 24dp wide; the width animations below widen it from there.
            root.layoutParams = root.layoutParams.also {
                it.width = endQuestionMargin
            }
            slIntroText.alpha = factoidIconStartAlpha
            slIntroText.scale(thumbIconStartScale)
            // Scales the whole inner card from 60% to full size over 500 ms.
            val animateNotificationIcon = slNotification.scaleAnimation(
                startScale = 0.6f,
                endScale = 1f,
                duration = defaultDuration / 2,
                doOnEnd = { slNotification.visible() }
            ).apply { doOnStart { slNotification.visible() } }

            val animateFactoidIcon = slIntroText.alphaAnimation(
                startAlpha = factoidIconStartAlpha,
                endAlpha = 1.0f,
                duration = defaultDuration / 2,
                doOnStart = { slIntroText.visible() }
            )
            val animateNotificationIconScale = slIntroText.scaleAnimation(
                startScale = thumbIconStartScale,
                endScale = 1f,
                duration = defaultDuration / 4
            )
            // Width animations run in two stages, 24dp to 280dp and later 280dp to full width. The
            // second stage starts from 280dp, so the first must finish before it.
            val animateNotificationWidthToLoadingWidth = root.widthAnimation(
                startWidth = endQuestionMargin,
                endWidth = loadingWidth,
                duration = defaultDuration / 2
            )
            val animateNotificationWidthToFullWidth = root.widthAnimation(
                startWidth = loadingWidth,
                endWidth = fullWidthWithMargins,
                duration = defaultDuration / 3
            )
            // the flag sweeps across the notification from left to right
            val animateLoadingStarted = 500f.dp.toFloat()
            // Moves the flag view from −500dp to +500dp on translationX with deceleration, and
            // shows it only while the move runs.
            val animateFlag = ValueAnimator.ofFloat(-animateLoadingStarted, animateLoadingStarted).apply {
                doOnStart { slFlagRectView.visible() }
                duration = defaultDuration
                addUpdateListener {
                    slFlagRectView.translationX = it.animatedValue as Float
                }
                doOnEnd { slFlagRectView.gone() }
                interpolator = DecelerateInterpolator()
            }
            // The intro first shrinks to 70% in 333 ms, then fades out and rises 200 px together
            // over 500 ms.
            val animateIntroToBottom = slIntroText.scaleAnimation(startScale = 1.0f, endScale = 0.7f, duration = defaultDuration / 3)
            val animateIntroFadeOut = slIntroText.alphaAnimation(startAlpha = 1.0f, endAlpha = 0.0f, duration = defaultDuration / 2)
            val animateIntroTranslation = slIntroText.translateYAnimation(startY = 0f, endY = -200f, duration = defaultDuration / 2)
            // When the move starts, the title switches to the result text and the question text
            // appears. Each frame then writes the new top margin into the layout params so the
            // title slides up.
            val animateQuestionTextMove = ValueAnimator.ofInt(topDelta, startQuestionMargin).apply {
                duration = questionTextAnimationDuration
                doOnStart {
                    slQuestionTextTitle.text = resultText
                    slQuestionText.visible()
                }
                addUpdateListener {
                    val animatedInt = it.animatedValue as Int
                    slQuestionTextTitle.layoutParams = (slQuestionTextTitle.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                        params.topMargin = animatedInt
                    }
                }
                interpolator = DecelerateInterpolator()
                // Only after the title has settled are the pick row, icons and thumb revealed, so
                // they appear at their final positions.
                doOnEnd {
                    slYourPickLL.layoutParams = (slYourPickLL.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                        params.bottomMargin = startQuestionMargin
                    }
                    slYourPickLL.visible()
                    slNotificationIcon.visible()
                    slThumbIcon.visible()
                    slThumbIcon.playAnimation()
                    // Win extras are chained here rather than in the main timeline, so they always
                    // follow the reveal.
                    if (win) playWinAnimation()
                }
            }
            // Ad units run a sponsor logo fade in, a hold and fade out, the sponsor row fade in
            // and a 333 ms pause before the intro fade. Other notifications run only the intro
            // fade.
            val animateSponsorAndIntro = if (isAdUnit) {
                animateSequentially(
                    slSponsorIconCentral.alphaAnimation(
                        startAlpha = factoidIconStartAlpha,
                        endAlpha = 1f,
                        duration = defaultDuration / 2,
                        doOnStart = { slSponsorIconCentral.visible() }
                    ),
                    slSponsorIconCentral.alphaAnimation(
                        startAlpha = 1f,
                        endAlpha = 0.0f,
                        duration = defaultDuration / 2,
                        startDelay = 1000,
                        doOnStart = { slSponsorIconCentral.visible() }
                    ),
                    slSponsorLL.alphaAnimation(
                        startAlpha = factoidIconStartAlpha,
                        endAlpha = 1f,
                        duration = defaultDuration / 2,
                        doOnStart = { slSponsorLL.visible() }
                    ),
                    getTimeoutAnimation(defaultDuration / 3),
                    animateFactoidIcon
                )
            } else {
                animateSequentially(animateFactoidIcon)
            }
            // The outer sequence starts with a 1000 ms pause. Every step nested in animateTogether
            // starts at the same moment, and the next outer step waits for the longest of them.
            animateSequentially(
                getTimeoutAnimation(defaultDuration),
                animateNotificationIcon,
                animateTogether(
                    animateSponsorAndIntro,
                    animateNotificationWidthToLoadingWidth,
                    animateNotificationIconScale
                ),
                getTimeoutAnimation(defaultDuration),
                animateTogether(
                    animateFlag,
                    animateSequentially(
                        animateIntroToBottom,
                        animateTogether(animateIntroFadeOut, animateIntroTranslation)
                    ),
                    animateSequentially(
                        getTimeoutAnimation(flagDuration / 2),
                        animateTogether(
                            animateNotificationWidthToFullWidth,
                            animateQuestionTextMove
                        )
                    )
                )
            ).start()
        }
    }

    /**
     * Resolves the theme's primary colour attribute and falls back to the SDK colour resource when
     * the theme does not set it.
     */
    internal fun resolveTextColor(context: Context): Int {
        return context.resoleAttributeResId(R.attr.slrPrimaryColor, R.color.slr_colorPrimary)
    }

    /**
     * Colours the won-points texts, hides the numeric points for ad units and plays confetti.
     * After a 1000 ms delay the question text slides up 200 px and fades over 500 ms; when that
     * ends, the points row and sparkles replace it.
     */
    internal fun playWinAnimation() {
        binding.run {
            val colorRes = ContextCompat.getColor(root.context, resolveTextColor(root.context))
            binding.slYouWonPts.text = root.resources.getString(R.string.slr_points).lowercase()
            // Both widths are taken from the views' current measured widths and set before the
            // points row becomes visible.
            binding.slYouWonPointsFL.layoutParams = (binding.slYouWonPointsFL.layoutParams as LinearLayoutCompat.LayoutParams).also {
                it.width = binding.slYouWonPoints.width - 6f.dp
            }
            binding.slYouWonPoints.layoutParams = (binding.slYouWonPoints.layoutParams as FrameLayout.LayoutParams).also {
                it.width = binding.slYouWonPointsFL.width
            }
            listOf(
                slYouWonPoints,
                slYouWonTitle,
                slYouWonPts
            ).forEach {
                it.setTextColor(colorRes)
            }
            binding.slYouWonPoints.visibleIf(!isAdUnit)
            binding.slYouWonPts.visibleIf(!isAdUnit)
            val pointsAnimation = {
                slWonPointsLL.visible()
                slSparklesLottie.visible()
                slSparklesLottie.playAnimation()
            }
            slConfettiLottie.visible()
            slConfettiLottie.playAnimation()
            slQuestionText.animate().translationY(-200f).alpha(0f).setStartDelay(defaultDuration).setDuration(defaultDuration / 2).withEndAction {
                slQuestionText.gone()
                pointsAnimation()
            }
        }
    }

    /**
     * Resets per-notification state from the payload. A payload that cannot be decoded leaves
     * isAdUnit and win false, points 0 and the title null.
     */
    override fun bind(data: Notification) {
        binding.run {
            val resources = binding.root.resources
            val questionNotification = QuestionNotification.deserialize(data.dataJson)
            val sponsorLogoUrl: String? = questionNotification?.promotion?.sponsorLogoUrl
            // Written both to a local, used in this method, and to the field that the animations
            // read.
            val isAdUnit = (questionNotification?.adMode?.isAdUnit() == true)
            this@NotificationPredictionResultView.isAdUnit = isAdUnit
            // The same logo URL is loaded into both the central sponsor icon and the sponsor row
            // icon; with no URL neither request is made.
            sponsorLogoUrl?.let { url ->
                slSponsorIconCentral.let {
                    it.context.imageLoader().enqueue(
                        ImageRequest.Builder(it.context)
                            .data(url)
                            .target(it)
                            .build()
                    )
                }
                slSponsorIcon.let {
                    it.context.imageLoader().enqueue(
                        ImageRequest.Builder(it.context)
                            .data(url)
                            .target(it)
                            .build()
                    )
                }
            }
            this@NotificationPredictionResultView._questionNotification = questionNotification
            this@NotificationPredictionResultView.win = questionNotification?.isRight ?: false
            // Losing text includes the correct answer through a format argument; winning text is
            // two fixed strings joined by a newline.
            this@NotificationPredictionResultView.resultText = if (this@NotificationPredictionResultView.win) {
                resources.getString(R.string.slr_predictions_result_congratulations) + "\n" + resources.getString(R.string.slr_predictions_result_win)
            } else {
                resources.getString(R.string.slr_predictions_result_lost) + "\n" + resources.getString(R.string.slr_predictions_result_correct, this@NotificationPredictionResultView._questionNotification?.correctAnswer)
            }
            this@NotificationPredictionResultView.titleText = questionNotification?.description
            // Shows whichever string is longer, title or result, before the card is measured. For
            // example, a 40-character title beats a 25-character result. startAnimation later
            // replaces it with the title.
            slQuestionText.text = if (((this@NotificationPredictionResultView.titleText?.length ?: 0) > this@NotificationPredictionResultView.resultText.length)) this@NotificationPredictionResultView.titleText else this@NotificationPredictionResultView.resultText
            this@NotificationPredictionResultView.points = questionNotification?.points ?: 0

            // A payload image is loaded into the icon, rounded only for the ROUNDED image type.
            questionNotification?.image?.let {
                if (questionNotification.imageType == QuestionImages.ROUNDED) {
                    slNotificationIcon.setRoundedCorners()
                }
                slNotificationIcon.loadOrResources(it)
                slNotificationIcon.visible()
            }

            // The also block belongs to the fallback branch, so the theme's default icon is used
            // only when the payload has no image. A missing attribute yields resource 0.
            questionNotification?.image ?: root.context.resoleAttributeResId(
                R.attr.slrFactoidDefaultIcon,
                -1
            ).also {
                slNotificationIcon.setImageResource(it.takeIf { res -> res != -1 } ?: 0)
                slNotificationIcon.visible()
            }

            // The thumb animation stops at 90% of its progress for a win and 50% otherwise.
            slThumbIcon.setMaxProgress(if (this@NotificationPredictionResultView.win) 0.9f else 0.5f)
            slYourPickTV.text = "${resources.getString(R.string.slr_predictions_your_pick)} ${questionNotification?.yourAnswer}"
            binding.slYouWonPoints.text = this@NotificationPredictionResultView.points.toString()

            // The false argument is passed to the provider together with this notification; what
            // it controls is defined in the provider.
            root.setOnTouchListener(touchListenerProvider.provide(data, false))

            // Portrait leaves the width as it is because startAnimation sets it; landscape pins it
            // to the fixed width.
            root.layoutParams = root.layoutParams.also {
                if (!this@NotificationPredictionResultView.isPortrait) {
                    it.width = this@NotificationPredictionResultView.maxLandWidth
                }
            }

            // Kept invisible, not gone, so the view still takes part in layout and has real sizes
            // when showAnimate's posted block runs.
            root.invisible()
            slNotification.invisible()
        }
    }

    override fun prepareView(parent: ConstraintLayout) {
    }

    /**
     * Lifts the card to translation Z 30 and passes 0 to the start and end side helpers. It
     * constrains the height to the view's current measured height. In portrait the card is
     * anchored 22dp from the top, on Android TV 60dp from the bottom, and otherwise 16dp from the
     * bottom.
     */
    override fun setConstraintParams(parent: ConstraintLayout, constraintSet: ConstraintSet) {
        binding.root.let { view ->
            constraintSet.setTranslationZ(view.id, 30f)
            constraintSet.setStartSide(view.id, 0)
            constraintSet.setEndSide(view.id, 0)
            constraintSet.constrainHeight(view.id, view.height)
            if (isPortrait) {
                constraintSet.setTopSide(view.id, 22f.dp)
            } else if (view.context.isAndroidTv()) {
                constraintSet.setBottomSide(view.id, 60f.dp)
            } else {
                constraintSet.setBottomSide(view.id, 16f.dp)
            }
        }
    }

    override fun showAnimate(
        parent: ConstraintLayout,
        onEnd: (() -> Unit)?
    ) {
        // Posting defers the start until after the pending layout pass, so heights and widths read
        // in startAnimation are measured values instead of 0.
        binding.root.post {
            binding.root.visible()
            startAnimation()
        }
    }

    override fun hideAnimate(
        parent: ConstraintLayout,
        onEnd: (() -> Unit)?
    ) {
        binding.run {
            // The three fades take 250 ms, while the width shrink to 1 px takes 500 ms. Removal
            // and onEnd run when the shrink ends, after the fades have finished.
            animateTogether(
                slWonPointsLL.alphaAnimation(
                    startAlpha = 1f,
                    endAlpha = 0f,
                    duration = defaultDuration / 4,
                    doOnEnd = { slWonPointsLL.gone() }
                ),
                slQuestionText.alphaAnimation(
                    startAlpha = 1f,
                    endAlpha = 0f,
                    duration = defaultDuration / 4,
                    doOnEnd = { slQuestionText.gone() }
                ),
                slYourPickLL.alphaAnimation(
                    startAlpha = 1f,
                    endAlpha = 0f,
                    duration = defaultDuration / 4,
                    doOnEnd = { slYourPickLL.gone() }
                ),
                binding.root.widthAnimation(
                    startWidth = binding.root.width,
                    endWidth = 1,
                    duration = defaultDuration / 2,
                    doOnEnd = {
                        parent.removeView(binding.root)
                        onEnd?.invoke()
                    }
                )
            ).start()
        }
    }
}
