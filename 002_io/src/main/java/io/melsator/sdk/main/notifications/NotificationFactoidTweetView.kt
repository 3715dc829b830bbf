/*
 * Shows a factoid notification that carries a tweet and reuses the shared game notification
 * behavior of its base class. The constructor fixes the type to FactoidTweet and maps the base
 * class's view slots onto this binding. Each call to bind records the question id and decodes the
 * JSON payload. It then applies the accent color, fills the tweet view, and chooses between a
 * preview image and the default icon. Last, it installs the touch listener for that notification.
 */
package io.melsator.sdk.main.notifications

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup

import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

import io.melsator.common.extensions.gone
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.parseColor
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemNotificationFactoidTweetBinding
import io.melsator.sdk.main.notifications.NotificationViewsProvider.TouchListenerProvider
import io.melsator.sdk.model.games.QuestionNotification
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType

internal class NotificationFactoidTweetView(
    listener: NotificationsLayout.NotificationViewAction,
    override val binding: SlrItemNotificationFactoidTweetBinding,
    touchListenerProvider: TouchListenerProvider,
    getFullWidth: () -> Int
) : BaseNotificationGameView(
    listener,
    NotificationType.FactoidTweet,
    touchListenerProvider,
    getFullWidth
) {
    /**
     * These lazy overrides map the base class's abstract view slots onto this layout. The tweet
     * view serves as the content view, and the left side container serves as the left side.
     */
    override val slNotification: ViewGroup by lazy { binding.slNotification }
    override val slFullRoundRect: View by lazy { binding.slFullRoundRect }
    override val slContentView: View by lazy { binding.slTweetView }
    override val slRightArrow: View by lazy { binding.slRightArrow }
    override val slLeftSide: View? by lazy { binding.slLeftSideContainer }

    init {
        // In landscape the notification gets a minimum width from the predictions notification
        // width dimension. Portrait keeps the layout's own sizing.
        if (!isPortrait) {
            slNotification.minimumWidth =
                binding.root.context.resources.getDimensionPixelSize(R.dimen.slr_predictions_notification_width)
        }
    }

    override fun bind(data: Notification) {
        // The id is stored before decoding, so it is set even when the payload does not decode.
        questionId = data.sourceUniqueId

        // When deserialize returns null, the color and tweet steps are skipped, but the touch
        // listener below is still attached.
        QuestionNotification.deserialize(data.dataJson)
            ?.also { questionOptions ->
                questionOptions.indicatorColor
                    ?.let(String::parseColor)
                    ?.also { numColor ->
                        val color = numColor.toInt()
                        (binding.slLeftSide.background as LayerDrawable)
                            .getDrawable(0)
                            .setTint(color)
                        (binding.slFullRoundRect.background as GradientDrawable)
                            .setTint(color)
                        // The same color tints layer 0 of the left side's LayerDrawable and the
                        // full round rect's GradientDrawable before it reaches the base class. If
                        // the indicator color is missing or does not parse, all three stay
                        // unchanged.
                        mainColor = color
                    }
                // Without tweet options, the tweet view, preview image and icon keep whatever
                // state they had.
                questionOptions.tweetOptions?.also { tweetOptions ->
                    val tweet = tweetOptions.tweet
                    binding.slTweetView.setTweet(tweet, data.title)
                    // With a preview, the left side is hidden and the preview image is shown.
                    // previewInfo.first is the data loaded into the image, and second decides
                    // whether the play icon is visible.
                    tweet.previewInfo?.also { previewInfo ->
                        binding.slLeftSide.gone()
                        binding.slPreviewIV.visible()
                        binding.slPlayIV.visibleIf(previewInfo.second)
                        binding.slPreviewIV.run {
                            context.imageLoader().enqueue(
                                ImageRequest.Builder(context)
                                    .data(previewInfo.first)
                                    .target(this)
                                    .apply {
                                        // Coil takes radii in the order top-left, top-right,
                                        // bottom-left, bottom-right. So only the two left corners
                                        // are rounded, each by getDp(8f).
                                        val dp = getDp(8f).toFloat()
                                        transformations(RoundedCornersTransformation(dp, 0f, dp, 0f))
                                    }
                                    .build()
                            )
                        } != null
                    } ?: run {
                        // Without a preview, every view the preview branch may have changed is
                        // reset. This keeps the views correct when bind runs again on the same
                        // view with a different tweet.
                        binding.slLeftSide.visible()
                        binding.slPreviewIV.gone()
                        binding.slPlayIV.gone()
                        bindDefaultImage(binding.slNotificationIcon)
                    }
                }
            }

        // The provider builds the listener from this notification, so each bind replaces the
        // previous one.
        binding.root.setOnTouchListener(touchListenerProvider.provide(data))
    }
}
