/*
 * Draws a notification badge as this image view's drawable: a dot, a circle with one digit, or a
 * rounded rectangle with a longer number. show passes its count to setCount, which picks
 * renderCount or renderDot. Each of those builds from one of three lazy builders, which read the
 * sizes, and the colors set in init, on first use.
 */
package io.melsator.common.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import cn.nekocode.badge.BadgeDrawable

import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.visible
import io.melsator.sdk.R

class NotificationBadge @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val textSize: Float by lazy { context.resources.getDimension(R.dimen.slNotificationBadgeText) }

    private val padding: Float by lazy { context.resources.getDimension(R.dimen.slNotificationBadgeTextPadding) }

    /**
     * Set only in init when attributes are given; otherwise it stays 0, and the lazy builders
     * capture whatever value it holds at the first render.
     */
    private var badgeColor: Int = 0

    private var textColor: Int = 0

    private val countCircleBuilder: BadgeDrawable.Builder by lazy {
        BadgeDrawable.Builder()
            .type(BadgeDrawable.TYPE_NUMBER)
            .padding(padding, padding, padding, padding, padding)
            .textSize(textSize)
            .badgeColor(badgeColor)
            .textColor(textColor)
    }

    private val countRectangleBuilder: BadgeDrawable.Builder by lazy {
        BadgeDrawable.Builder()
            .type(BadgeDrawable.TYPE_ONLY_ONE_TEXT)
            .cornerRadius((textSize + padding * 2) / 2)
            .padding(padding, padding, padding, padding, padding)
            .textSize(textSize)
            .badgeColor(badgeColor)
            .textColor(textColor)
    }

    private val dotBuilder: BadgeDrawable.Builder by lazy {
        BadgeDrawable.Builder()
            .type(BadgeDrawable.TYPE_NUMBER)
            .padding(padding, padding, padding, padding, padding)
            .textSize(0f)
            .badgeColor(badgeColor)
            .textColor(textColor)
    }

    private var count: Int? = null

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.SLNotificationBadge).run {
                badgeColor = getColor(R.styleable.SLNotificationBadge_slBackgroundColor, ContextCompat.getColor(context, R.color.sl_red500))
                textColor = ContextCompat.getColor(context, R.color.white)
                recycle()
            }
        }
    }

    private fun setCount(value: Int?) {
        count = value
        // Null, zero and negative counts all fall back to the dot.
        if (value != null && value > 0) {
            renderCount(value)
        } else {
            renderDot()
        }
    }

    private fun renderCount(count: Int) {
        // A single digit fits the circle: 9 draws a circle, while 10 and above use the rounded
        // rectangle with the number as text.
        if (count < 10) {
            setImageDrawable(countCircleBuilder
                .number(count)
                .build())
        } else {
            setImageDrawable(countRectangleBuilder
                .text1(count.toString())
                .build())
        }
    }

    private fun renderDot() {
        setImageDrawable(dotBuilder.build())
    }

    /**
     * With no argument the badge shows as a dot.
     */
    fun show(count: Int? = null) {
        setCount(count)
        visible()
    }

    fun hide() {
        invisible()
    }
}
