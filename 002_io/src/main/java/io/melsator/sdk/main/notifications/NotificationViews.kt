/*
 * Styles notification action cards and classifies notification types. The color helper fills a
 * null color with a white resource color. On Android TV it tints the card through a focus-state
 * ColorStateList and adds a focus-scale animation to the card and the optional dismiss button;
 * elsewhere it sets one flat card color. The NotificationType predicates sort types into
 * game-or-promotion, ad and game-history groups, and the image helper maps promotion image
 * positions to Image values.
 */
@file:SuppressLint("ClickableViewAccessibility")

package io.melsator.sdk.main.notifications

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import io.melsator.common.extensions.isAndroidTv
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrNotificationButtonBinding
import io.melsator.sdk.model.games.NotificationPromotionImagePosition
import io.melsator.sdk.model.notifications.notificationPromotionsType
import io.melsator.sdk.model.notifications.NotificationType

internal fun setButtonsColors(
    bgColor: Int?,
    textColor: Int?,
    action: SlrNotificationButtonBinding,
    dismissBtn: MaterialButton?
) = with(action) {
    val ctx = root.context
    // A null color means the white resource color, so callers can pass null to keep the default.
    val backgroundColor = bgColor ?: ContextCompat.getColor(ctx, R.color.slr_white)
    val color = textColor ?: ContextCompat.getColor(ctx, R.color.slr_white)

    if (ctx.isAndroidTv()) {
        val unfocusedColor = ContextCompat.getColor(ctx, R.color.slr_white_alpha_10)
        // focused: background color, unfocused: translucent white
        val states = arrayOf(
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(-android.R.attr.state_focused)
        )

        // The order must match states: ColorStateList takes the first spec that matches, so the
        // first entry is for focused and the second for unfocused.
        val bgColors = intArrayOf(backgroundColor, unfocusedColor)

        val colors = ColorStateList(states, bgColors)

        root.backgroundTintList = colors

        // Scaling is added only on TV, where focus moves between views; a null dismissBtn is
        // skipped.
        root.setFocusedScale()
        dismissBtn?.setFocusedScale()

    } else {
        root.setCardBackgroundColor(backgroundColor)
    }
    slButtonTV.setTextColor(color)

}

/**
 * Replaces any focus listener already on the view; it animates both axes to 1.03 on focus and back
 * to 1 when focus is lost.
 */
fun View.setFocusedScale() {
    setOnFocusChangeListener { v, hasFocus ->
        val scaleValue = if (hasFocus) 1.03f else 1f
        v.animate().scaleX(scaleValue).scaleY(scaleValue).start()
    }
}

fun NotificationType.isGameOrPromotionNotification() = when (this) {
    NotificationType.InsightAd,
    NotificationType.Prediction,
    NotificationType.PredictionAd,
    NotificationType.PredictionResult,
    NotificationType.Poll,
    NotificationType.PollAd,
    NotificationType.Trivia,
    NotificationType.TriviaAd,
    NotificationType.Factoid,
    NotificationType.Promotion,
    NotificationType.Promotion61,
    NotificationType.PromotionLowerThird,
    NotificationType.FactoidTweet -> true
    else -> false
}

/**
 * Membership comes from the notificationPromotionsType collection, not from a list here.
 */
fun NotificationType.isPromotion() = notificationPromotionsType.contains(this)

/**
 * True only for the four Ad variants; their non-ad game types return false.
 */
fun NotificationType.isAd() = this in arrayOf(
    NotificationType.TriviaAd,
    NotificationType.PollAd,
    NotificationType.PredictionAd,
    NotificationType.InsightAd
)

/**
 * Unlike isGameOrPromotionNotification, this excludes ads, promotions and PredictionResult.
 */
fun NotificationType.isGameHistoryNotification() = when (this) {
    NotificationType.Prediction,
    NotificationType.Poll,
    NotificationType.Trivia,
    NotificationType.Factoid,
    NotificationType.FactoidTweet -> true

    // Ads are not present in game history

    else -> false
}

/**
 * UNSET maps to the same result as FIT. The when has no else branch, so a new enum constant needs
 * a branch here.
 */
internal fun NotificationPromotionImagePosition.toImage() = when (this) {
    NotificationPromotionImagePosition.UNSET,
    NotificationPromotionImagePosition.FIT -> Image.FIT
    NotificationPromotionImagePosition.CENTERED -> Image.CENTERED
    NotificationPromotionImagePosition.BOTTOM -> Image.BOTTOM
    NotificationPromotionImagePosition.SOLID -> Image.SOLID
    NotificationPromotionImagePosition.MIDDLE -> Image.MIDDLE
}
