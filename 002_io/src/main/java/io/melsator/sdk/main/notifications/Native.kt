/*
 * Builds the view for a game-related notification type: it inflates the matching binding from the
 * parent's context and wraps it in the view class for that type. Question-style types, including
 * the poll, trivia and prediction ad variants, share one question layout. Prediction results,
 * factoid tweets and factoids, with insight ads, each get their own. The listener, touch listener
 * provider and width supplier pass straight through to the views, except that prediction result
 * views take no listener. Any other type throws IllegalStateException.
 */
package io.melsator.sdk.main.notifications

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemNotificationFactoidBinding
import io.melsator.sdk.databinding.SlrItemNotificationFactoidTweetBinding
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding
import io.melsator.sdk.databinding.SlrItemNotificationQuestionBinding
import io.melsator.sdk.main.notifications.NotificationViewsProvider.TouchListenerProvider
import io.melsator.sdk.main.notifications.NotificationsLayout.BaseNotificationView
import io.melsator.sdk.model.notifications.NotificationType

internal fun createPredictionsNotificationNative(
    listener: NotificationsLayout.NotificationViewAction,
    type: NotificationType,
    parent: ViewGroup,
    touchListenerProvider: TouchListenerProvider,
    getFullWidth: () -> Int
): BaseNotificationView {
    // The inflater comes from the parent's context, so the inflated views resolve resources and
    // theme from it.
    val layoutInflater = LayoutInflater.from(parent.context)
    return when (type) {
        // All six question-style types share one layout, and the exact type is handed on to the
        // view.
        NotificationType.PredictionAd,
        NotificationType.TriviaAd,
        NotificationType.PollAd,
        NotificationType.Poll,
        NotificationType.Trivia,
        NotificationType.Prediction -> {
            // Inflating with attachToParent false leaves adding the view to the parent to the
            // caller. The left side is restyled before the view object is built.
            SlrItemNotificationQuestionBinding.inflate(layoutInflater, parent, false)
                .also(SlrItemNotificationQuestionBinding::changeLeftPart)
                .let {
                    NotificationPredictionsView(
                        listener,
                        it,
                        touchListenerProvider,
                        type,
                        getFullWidth
                    )
                }
        }
        // Result views receive no action listener, only touch handling and the width supplier.
        NotificationType.PredictionResult -> {
            val bind = SlrItemNotificationPredictionResultBinding
                .inflate(layoutInflater, parent, false)
            NotificationPredictionResultView(
                bind,
                touchListenerProvider,
                getFullWidth
            )
        }
        NotificationType.FactoidTweet -> {
            val bind = SlrItemNotificationFactoidTweetBinding
                .inflate(layoutInflater, parent, false)
            NotificationFactoidTweetView(
                listener,
                bind,
                touchListenerProvider,
                getFullWidth
            )
        }
        // Insight ads reuse the plain factoid layout and view class.
        NotificationType.InsightAd,
        NotificationType.Factoid -> {
            val bind = SlrItemNotificationFactoidBinding
                .inflate(layoutInflater, parent, false)
            NotificationFactoidView(
                listener,
                bind,
                touchListenerProvider,
                getFullWidth
            )
        }
        else -> error("Not predictions notification type: $type")
    }
}

/**
 * Swaps the question layout's left-side background for the semi-round rect drawable, loaded
 * through the root view's context.
 */
private fun SlrItemNotificationQuestionBinding.changeLeftPart() {
    slLeftSide.background =
        ContextCompat.getDrawable(root.context, R.drawable.slr_shape_semi_round_rect_32)
}
