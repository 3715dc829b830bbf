/*
 * Builds the on-screen view for game notifications and holds small helpers for their left-side
 * icon. createGameNotification chooses a view class by notification type and inflates its binding
 * through the parent's inflater without attaching it, so the caller decides when to add the view.
 * hasVisibleLeftSideIcon decides whether an icon shows from the notification's image settings and
 * a theme default, and applyLeftSideTint colours the first layer of a view's layered background.
 */
package io.melsator.sdk.main.notifications

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemNotificationFactoidBinding
import io.melsator.sdk.databinding.SlrItemNotificationFactoidTweetBinding
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding
import io.melsator.sdk.databinding.SlrItemNotificationQuestionBinding
import io.melsator.sdk.model.games.QuestionImages
import io.melsator.sdk.model.games.QuestionNotification
import io.melsator.sdk.model.notifications.NotificationType

fun createGameNotification(listener: NotificationsLayout.NotificationViewAction,
                           type: NotificationType,
                           parent: ViewGroup,
                           touchListenerProvider: NotificationViewsProvider.TouchListenerProvider,
                           getFullWidth: () -> Int,
) : NotificationsLayout.BaseNotificationView {
    with(LayoutInflater.from(parent.context)) {
        // Poll, Trivia and Prediction share one question layout, and the type is passed on so that
        // view can tell them apart; PredictionResult is the only case built without the action
        // listener.
        return when(type) {
            NotificationType.Poll,
            NotificationType.Trivia,
            NotificationType.Prediction -> {
                NotificationPredictionsView(
                    listener,
                    SlrItemNotificationQuestionBinding.inflate(this, parent, false),
                    touchListenerProvider,
                    type,
                    getFullWidth
                )
            }
            NotificationType.PredictionResult -> {
                NotificationPredictionResultView(
                    SlrItemNotificationPredictionResultBinding.inflate(this, parent, false),
                    touchListenerProvider,
                    getFullWidth
                )
            }
            NotificationType.Insight,
            NotificationType.Factoid -> {
                NotificationFactoidView(
                    listener,
                    SlrItemNotificationFactoidBinding.inflate(this, parent, false),
                    touchListenerProvider,
                    getFullWidth
                )
            }
            NotificationType.Tweet,
            NotificationType.FactoidTweet -> {
                NotificationFactoidTweetView(
                    listener,
                    SlrItemNotificationFactoidTweetBinding.inflate(this, parent, false),
                    touchListenerProvider,
                    getFullWidth
                )
            }
            else -> {
                // Only these eight types are handled, so callers must send any other type
                // elsewhere or this throws.
                throw IllegalStateException("Not predictions notification type: $type")
            }
        }
    }
}

private fun hasVisibleLeftSideIcon(questionNotification: QuestionNotification?, context: Context): Boolean {
    // A result equal to the -1 fallback passed in is read as no default icon in the theme.
    val defaultImagePresent = context.resoleAttributeResId(R.attr.slrFactoidDefaultIcon, -1) != -1
    // With no notification, the theme default decides. A NONE image type hides the icon even when
    // an image is set. Otherwise a non-empty image or a theme default shows it.
    return if (questionNotification == null) {
        defaultImagePresent
    } else if (questionNotification.imageType == QuestionImages.NONE) {
        false
    } else {
        !questionNotification.image.isNullOrEmpty() || defaultImagePresent
    }
}

internal fun View.applyLeftSideTint(color: Int) {
    (background as LayerDrawable).getDrawable(0).setTint(color)
}
