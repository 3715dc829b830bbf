/*
 * Shows a factoid notification card. The constructor sets a minimum width in landscape, and the
 * lazy overrides hand the binding's views to the base game view. bind decodes the notification's
 * JSON payload and tints the accent views. It then shows either a preview image with an optional
 * play icon or the left-side icon, sets the texts, and wires the dismiss, open and touch handlers.
 */
package io.melsator.sdk.main.notifications

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup

import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.parseColor
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemNotificationFactoidBinding
import io.melsator.sdk.model.games.QuestionNotification
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType

internal class NotificationFactoidView(
    listener: NotificationsLayout.NotificationViewAction,
    override val binding: SlrItemNotificationFactoidBinding,
    touchListenerProvider: NotificationViewsProvider.TouchListenerProvider,
    getFullWidth: () -> Int
): BaseNotificationGameView(
    listener,
    NotificationType.Factoid,
    touchListenerProvider,
    getFullWidth
) {

    init {
        // The minimum width is set only when not in portrait, so portrait cards keep the width
        // their layout gives them.
        if (!isPortrait) {
            binding.slNotification.minWidth =
                binding.root.context.resources.getDimensionPixelSize(R.dimen.slr_predictions_notification_width)
        }
    }

    /**
     * These overrides give the base class this binding's views, so its shared behaviour works on
     * this layout.
     */
    override val slNotification: ViewGroup by lazy { binding.slNotification }
    override val slFullRoundRect: View by lazy { binding.slFullRoundRect }
    override val slContentView: View by lazy { binding.slContentGroup }
    override val slRightArrow: View? by lazy { binding.slRightArrow }
    override val slLeftSide: View by lazy { binding.slLeftSideContainer }

    override fun bind(data: Notification) {
        questionId = data.sourceUniqueId
        // A null result means the payload could not be decoded, and then only the default icon is
        // bound.
        val itemData = QuestionNotification.deserialize(data.dataJson)
        binding.apply {
            if (itemData != null) {
                itemData.indicatorColor?.let {
                    // If the color string does not parse, the tints and main color stay as they
                    // were.
                    it.parseColor()?.let { color ->
                        (slLeftSide.background as LayerDrawable).getDrawable(0).setTint(color)
                        (slFullRoundRect.background as GradientDrawable).setTint(color)
                        // Passes the same color to the base class, so its own drawing matches the
                        // tinted views.
                        mainColor = color
                    }
                }

                // without factoid data only the default icon is shown
                itemData.factoidOptions?.factoid?.let { factoid ->
                    factoid.previewInfo?.let {
                        // A preview replaces the left-side icon container, and the play icon
                        // follows the pair's second value.
                        slLeftSide.gone()
                        slPreviewIV.visible()
                        slPlayIV.visibleIf(it.second)
                        val loader = slPreviewIV.context.imageLoader()
                        val request = ImageRequest.Builder(slPreviewIV.context)
                            .data(it.first)
                            .target(slPreviewIV)
                        val radius = getDp(8f)
                        // The arguments are top-left, top-right, bottom-left and bottom-right, so
                        // only the image's left corners get the 8dp radius.
                        request.transformations(RoundedCornersTransformation(radius.toFloat(), 0f, radius.toFloat(), 0f))
                        loader.enqueue(request.build())
                    } ?: run {
                        // Each branch sets the visibility of all three views, so the result does
                        // not depend on an earlier bind.
                        slLeftSide.visible()
                        slPreviewIV.gone()
                        slPlayIV.gone()
                        bindImage(itemData, slNotificationIcon, slBigNotificationIcon)
                    }
                } ?: bindDefaultImage(slNotificationIcon)
            } else {
                bindDefaultImage(slNotificationIcon)
            }

            slText.text = data.title
            slDescriptionTV.text = data.description

            // The buttons are nullable binding fields, so a layout without them just skips this
            // wiring.
            slDismissBtn ?.let {
                it.setOnClickListener { listener.onHide(data, root) }
                it.setFocusedScale()
            }

            slOpenBtn ?.let {
                it.setOnClickListener { listener.onExpand(data, root) }
                it.setFocusedScale()
            }

            // The touch listener is built for this data, so gestures act on the notification just
            // bound.
            root.setOnTouchListener(touchListenerProvider.provide(data))
        }
    }
}
