package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageButton
import io.melsator.sdk.R

/**
 * A round two-state control button (camera, microphone, lock). setActive switches it between its
 * on and off look: the slrIconOn/slrIconOff images when the layout gives them, and the activated
 * state of its background. A click can first play a short press animation and then run the
 * listener set with setOnClickAnimationEndListener.
 */
class SLRSwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    @DrawableRes
    private var iconOn: Int = 0

    @DrawableRes
    private var iconOff: Int = 0

    private var playAfterClick = false
    private var onClickAnimationEnd: (() -> Unit)? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SLRSwitchButton, 0, 0).apply {
            iconOn = getResourceId(R.styleable.SLRSwitchButton_slrIconOn, 0)
            iconOff = getResourceId(R.styleable.SLRSwitchButton_slrIconOff, 0)
            recycle()
        }
        if (background == null) setBackgroundResource(R.drawable.slr_bg_switch_button)
        setActive(false)
        setOnClickListener { onClicked() }
    }

    /** On: the on icon and the activated background; off: the off icon. A missing icon keeps the image. */
    fun setActive(isActive: Boolean) {
        isActivated = isActive
        val icon = if (isActive) iconOn else iconOff
        if (icon != 0) setImageResource(icon)
    }

    /** The older name of [setActive]. */
    fun setCallControl(isActive: Boolean) = setActive(isActive)

    /** When true, a click plays the press animation before the listener runs. */
    fun setPlayAfterClick(play: Boolean) {
        playAfterClick = play
    }

    fun setOnClickAnimationEndListener(listener: () -> Unit) {
        onClickAnimationEnd = listener
    }

    private fun onClicked() {
        val listener = onClickAnimationEnd ?: return
        if (!playAfterClick) {
            listener()
            return
        }
        animate().cancel()
        animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(HALF_DURATION_MS)
            .withEndAction {
                animate().scaleX(1f).scaleY(1f).setDuration(HALF_DURATION_MS)
                    .withEndAction { listener() }
                    .start()
            }
            .start()
    }

    private companion object {
        const val PRESSED_SCALE = 0.85f
        const val HALF_DURATION_MS = 90L
    }
}
