/*
 * A floating menu button that inflates its own layout, shows an unread badge, loads its image from
 * a URL and slides sideways on and off screen. `onScreen` records the last slide direction and
 * `isAlwaysVisible` blocks sliding out; show, hide, animate and setAlwaysVisible report the
 * resulting state through the optional visibility listener. showTooltip builds a tooltip to the
 * left of the button. The tooltip slides and fades in and wobbles sideways, then after 3.5 seconds
 * changes its background colour and reveals its labels and an animated icon.
 */
package io.melsator.common.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.AnimatedVectorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator

import io.melsator.common.tooltips.ViewTooltip

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visible
import io.melsator.sdk.R

class SLRMenuButton: FrameLayout {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * Every constructor ends here. The layout is inflated into this view itself, and the 4dp
     * padding with clipToPadding off leaves room where children can draw outside the content area.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int? = null) {
        inflate(context, R.layout.sl_menu_button_view, this)
        setPadding(4f.dp, 4f.dp, 4f.dp, 4f.dp)
        clipToPadding=false
    }

    /**
     * The badge view is looked up on each call and does its own showing and counting.
     */
    fun showUnreadCount(count: Int) {
        findViewById<NotificationBadge>(R.id.slStreamBtnBadge).show(count)
    }

    fun hideUnreadCount() {
        findViewById<NotificationBadge>(R.id.slStreamBtnBadge).hide()
    }

    /**
     * onLoaded runs once the image is shown, or at once when there is no image to load.
     */
    fun setButtonImage(resource: String?, onLoaded: () -> Unit) {
        if (resource.isNullOrBlank()) {
            onLoaded()
            return
        }
        // The placeholder stays until the URL loads, and onLoaded is handed to loadUrl as its
        // callback.
        findViewById<ImageView>(R.id.slStreamButtonIV).loadUrl(resource, placeholder = R.drawable.sl_bg_menu_item, callback = onLoaded)
    }

    /**
     * An always-visible button stays on screen: animate(false) leaves it in place.
     */
    private var isAlwaysVisible = false

    /**
     * This is null until setVisibilityUpdated is called. Every call site uses a safe call, so with
     * no listener nothing is reported.
     */
    private var visibilityUpdated: ((Boolean) -> Unit)? = null

    /**
     * The listener hears whether the button is on screen whenever hide, show or animate change it.
     */
    fun setVisibilityUpdated(listener: (Boolean) -> Unit) {
        visibilityUpdated = listener
    }

    /**
     * Turning the flag on slides an off-screen button back in. Turning it off leaves the button
     * where it is, so a later animate(false) can move it out.
     */
    fun setAlwaysVisible(isAlwaysVisible: Boolean) {
        this.isAlwaysVisible = isAlwaysVisible
        if (isAlwaysVisible && !onScreen) {
            animate(true)
        }
    }

    /**
     * The view is made VISIBLE before the slide so the listener can report true. If
     * setAlwaysVisible already slid the button in, onScreen is true and the second animate is
     * skipped. The listener can hear true twice, once from animate and once here.
     */
    fun show(isAlwaysVisible: Boolean) {
        visibility = View.VISIBLE
        setAlwaysVisible(isAlwaysVisible)
        if (!onScreen) animate(true)
        visibilityUpdated?.invoke(onScreen)
    }

    /**
     * This only sets GONE. onScreen and the translation stay as they were, so a later show with
     * onScreen still true does not animate and reports true at once.
     */
    fun hide() {
        visibility = View.GONE
        visibilityUpdated?.invoke(false)
    }

    /**
     * This starts true because the button begins at translationX 0. It follows the last slide
     * direction, not the View's visibility, and only animate changes it.
     */
    var onScreen = true

    /**
     * This overloads the no-argument View.animate(), which still returns the property animator
     * used below. The listener hears true only when sliding in while VISIBLE, so a GONE button
     * reports false. When sliding out, the button moves right by half its parent's width, e.g. 540
     * px in a 1080 px parent. The parent must be an attached ViewGroup, or the cast fails. When
     * sliding in, it returns to 0 after a 100 ms delay. A tension of 0 gives the overshoot
     * interpolator no overshoot.
     */
    fun animate(show: Boolean) {
        if (!show && isAlwaysVisible) return
        onScreen = show
        visibilityUpdated?.invoke(show && visibility == View.VISIBLE)
        if (show)
            animate()
                .translationX(0f)
                .setInterpolator(OvershootInterpolator(0f))
                .setStartDelay(100)
                .setDuration(200)
                .start()
        else
            animate()
                .translationX((parent as ViewGroup).width / 2f)
                .setInterpolator(DecelerateInterpolator())
                .setDuration(200)
                .start()
    }

    /**
     * This holds the last built tooltip so showTooltip(false) can close it. Before the first show
     * it is null and closing does nothing.
     */
    private var pwdByTooltip: ViewTooltip? = null
    fun showTooltip(show: Boolean) {
        if (show) {
            val bgLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.TRANSPARENT
            }
            // The tooltip sits left of the button, 8dp away, with an 8dp by 8dp arrow and a white
            // fill inside a 1dp primaryBlue border. It hides itself after 6000 ms. Its content is
            // inflated with no parent.
            pwdByTooltip = ViewTooltip
                .on(this)
                .distanceWithView(8f.dp)
                .withShadow(false)
                .autoHide(true, 6000)
                .arrowHeight(8f.dp)
                .arrowWidth(8f.dp)
                .padding(8f.dp, 5f.dp, 6f.dp, 8f.dp)
                .color(ContextCompat.getColor(context, R.color.white))
                .border(ContextCompat.getColor(context, R.color.primaryBlue), 1f.dp)
                .customView(LayoutInflater.from(context).inflate(R.layout.sl_powered_by_tooltip, null))
                .animation(object : ViewTooltip.TooltipAnimation {
                    // The tooltip starts filled with primaryBlue. The set plays three animations
                    // together: a 24dp slide from the right and a fade-in, both 400 ms, and a ±4dp
                    // wobble. The wobble starts at 400 ms and runs 6 passes of 750 ms, reversing
                    // each time, so it lasts until 4900 ms. AnimationSet(false) lets each child
                    // keep its own interpolator.
                    override fun animateEnter(view: View?) {
                        // The view must be a TooltipView or null, or this cast throws.
                        val tooltipView = view as ViewTooltip.TooltipView?
                        val poweredByTV = view?.findViewById<TextView>(R.id.slTooltipPoweredByTV)
                        val poweredByNameTV = view?.findViewById<TextView>(R.id.slTooltipPoweredByNameTV)
                        val poweredByIconIV = view?.findViewById<ImageView>(R.id.slTooltipPoweredByIconIV)
                        val pressForInteractiveTV = view?.findViewById<TextView>(R.id.slTooltipPressForInteractiveTV)
                        val poweredByGroup = view?.findViewById<Group>(R.id.slPwdByMelsaTorGroup)
                        tooltipView?.setColor(ContextCompat.getColor(context, R.color.primaryBlue))
                        val set = AnimationSet(false)
                        val animation = TranslateAnimation(-4f.dp.toFloat(), 4f.dp.toFloat(), 0f, 0f)
                        animation.startOffset = 400
                        animation.fillBefore = true
                        animation.duration = 750
                        animation.repeatMode=Animation.REVERSE
                        animation.repeatCount=5
                        val fadeIn = AlphaAnimation(0f, 1f)
                        fadeIn.duration = 400
                        val slideUp = TranslateAnimation(24f.dp.toFloat(), 0f, 0f, 0f)
                        slideUp.fillBefore = true
                        slideUp.duration = 400
                        set.addAnimation(slideUp)
                        set.addAnimation(fadeIn)
                        set.addAnimation(animation)
                        view?.startAnimation(set)
                        // This fires at 3500 ms, while the wobble is still running. The "press"
                        // text fades out, and the tooltip fill blends from primaryBlue to white
                        // over 400 ms through the update listener.
                        view?.postDelayed({
                            pressForInteractiveTV?.animate()?.alpha(0f)?.start()
                            val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(),
                                ContextCompat.getColor(context, R.color.primaryBlue),
                                ContextCompat.getColor(context, R.color.white))
                            colorAnimation.duration=400
                            colorAnimation.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                                override fun onAnimationUpdate(animator: ValueAnimator) {
                                    tooltipView?.setColor(animator.animatedValue as Int)
                                }
                            })
                            colorAnimation.start()
                            // The first label slides in 24dp from the right, starting 200 ms in.
                            // Its fade takes 400 ms and the slide 600 ms, so the label is fully
                            // opaque before it stops moving. fillAfter keeps the end state.
                            val fadeInSlideRight = AlphaAnimation(0f, 1f)
                            fadeInSlideRight.fillBefore = true
                            fadeInSlideRight.duration = 400
                            fadeInSlideRight.fillAfter = true
                            val slideRight = TranslateAnimation(24f.dp.toFloat(), 0f, 0f, 0f)
                            slideRight.interpolator=DecelerateInterpolator()
                            slideRight.duration = 600
                            val setSR = AnimationSet(false)
                            setSR.startOffset=200
                            setSR.fillAfter=true
                            setSR.addAnimation(fadeInSlideRight)
                            setSR.addAnimation(slideRight)
                            // The name label mirrors this from 24dp on the left, starting 300 ms
                            // in, so the two labels arrive staggered.
                            val fadeInSlideLeft = AlphaAnimation(0f, 1f)
                            fadeInSlideLeft.duration = 400
                            val slideLeft = TranslateAnimation(-24f.dp.toFloat(), 0f, 0f, 0f)
                            slideLeft.interpolator=DecelerateInterpolator()
                            slideLeft.duration = 600
                            val setSL = AnimationSet(false)
                            setSL.startOffset=300
                            setSL.addAnimation(fadeInSlideLeft)
                            setSL.addAnimation(slideLeft)
                            setSL.fillAfter=true
                            val fadeInAnim = AlphaAnimation(0f, 1f)
                            fadeInAnim.duration=400
                            fadeInAnim.fillAfter=true
                            // The group and icon are made visible before their animations start.
                            // The cast needs the icon's drawable to be an AnimatedVectorDrawable.
                            poweredByGroup?.visibility=View.VISIBLE
                            poweredByIconIV?.visible()
                            (poweredByIconIV?.drawable as AnimatedVectorDrawable).start()
                            poweredByTV?.startAnimation(setSR)
                            poweredByNameTV?.startAnimation(setSL)
                        }, 3500)
                    }

                    // The tooltip fades to alpha 0 while it moves horizontally.
                    override fun animateExit(
                        view: View?,
                        animatorListener: Animator.AnimatorListener?
                    ) {
                        view?.animate()?.translationX(view.y + 100f.dp)?.alpha(0f)?.start()
                    }

                })
                .position(ViewTooltip.Position.LEFT)
            pwdByTooltip?.show()
        } else
            pwdByTooltip?.close()
    }
}
