/*
 * Binds a Notification into the question layout for prediction, trivia and poll types, including
 * their ad variants, on top of BaseNotificationGameView, whose abstract view slots are mapped
 * lazily to binding views. bind decodes the item's JSON payload into a QuestionNotification. It
 * switches to ad-unit mode only when the payload marks an ad unit and carries a sponsor logo URL.
 * It then sets the type's icon and title, binds images and the stripe color, and installs a
 * per-item touch listener. Outside portrait, the card gets a fixed minimum width when it is
 * constructed.
 */
package io.melsator.sdk.main.notifications

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import coil.request.ImageRequest

import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.isAndroidTv
import io.melsator.common.extensions.parseColor
import io.melsator.common.utils.json
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemNotificationQuestionBinding
import io.melsator.sdk.model.games.QuestionImages
import io.melsator.sdk.model.games.QuestionNotification
import io.melsator.sdk.model.games.isAdUnit
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationType

class NotificationPredictionsView(
    listener: NotificationsLayout.NotificationViewAction,
    override val binding: SlrItemNotificationQuestionBinding,
    touchListenerProvider: NotificationViewsProvider.TouchListenerProvider,
    notificationType: NotificationType,
    getFullWidth: () -> Int
) : BaseNotificationGameView(
    listener, notificationType, touchListenerProvider, getFullWidth
) {

    override val slNotification: ViewGroup by lazy { binding.slNotification }
    override val slFullRoundRect: View by lazy { binding.slFullRoundRect }
    override val slContentView: View by lazy { binding.slContentGroup }
    /**
     * Layouts that have no slButtonFL fall back to slRightArrow for the arrow slot.
     */
    override val slRightArrow: View by lazy { binding.slButtonFL ?: binding.slRightArrow }
    override val slLeftSide: View by lazy { binding.slLeftSide }
    override val slSponsorIV: View by lazy { binding.slSponsorIV }
    override val slSponsorLL: View by lazy { binding.slSponsorLL }

    init {
        if (!isPortrait) {
            binding.slNotification.minWidth =
                binding.root.context.resources.getDimensionPixelSize(R.dimen.slr_predictions_notification_width)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(item: Notification) {
        // The question id is recorded before the payload is parsed, so it is set even when parsing
        // fails.
        questionId = item.sourceUniqueId
        // Failed parses are logged and treated as a missing payload
        val json = io.melsator.common.utils.json
        // A null dataJson skips parsing and yields null; a parse failure also yields null, and the
        // failure is logged only when the string is non-empty.
        val notification = item.dataJson?.let { dataJson ->
            runCatching {
                json.decodeFromString(QuestionNotification.serializer(), dataJson)
            }.onFailure {
                if (dataJson.isNotEmpty()) {
                    SLRLog.w("JsonUtil", "json parsing exception:  $dataJson")
                    it.printStackTrace()
                }
            }.getOrNull()
        }
        val sponsorLogoUrl = notification?.promotion?.sponsorLogoUrl
        // The dismiss button exists only in some layouts, so the safe call leaves it unbound when
        // it is absent.
        binding.slDismissBtn?.setOnClickListener { listener.onHide(item, binding.root) }
        // On Android TV, the arrow and dismiss button scale on focus, and clicking the arrow
        // expands the notification.
        if (binding.root.context.isAndroidTv()) {
            binding.slRightArrow.setFocusedScale()
            binding.slDismissBtn?.setFocusedScale()
            binding.slRightArrow.setOnClickListener { listener.onExpand(item, binding.root) }
        }

        // Both conditions must hold: an ad-unit adMode with a blank or missing logo URL stays in
        // normal mode.
        if (notification?.adMode?.isAdUnit() == true && !sponsorLogoUrl.isNullOrBlank()) {
            isAdUnit = true

            if (isPortrait) {
                // Pin the ad unit to the top of the parent
                binding.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    verticalBias = 0f
                }
            }
            // The sponsor row is made invisible rather than gone, so it keeps its space, while the
            // same logo URL loads into both slSponsorIV and slSponsorIcon.
            binding.slSponsorLL.invisible()
            binding.slSponsorIV.let { imageView ->
                imageView.context.imageLoader().enqueue(
                    ImageRequest.Builder(imageView.context).data(sponsorLogoUrl).target(imageView).build()
                )
            }
            binding.slSponsorIcon.let { imageView ->
                imageView.context.imageLoader().enqueue(
                    ImageRequest.Builder(imageView.context).data(sponsorLogoUrl).target(imageView).build()
                )
            }
        }
        // Each ad variant shares the icon and title of its plain type; any other type leaves the
        // layout's existing icon and title untouched.
        val (drawableRes, stringRes) = when (type) {
            NotificationType.PredictionAd,
            NotificationType.Prediction -> R.drawable.slr_ic_prediction_16dp to R.string.slr_predictions_question_prediction
            NotificationType.TriviaAd,
            NotificationType.Trivia -> R.drawable.slr_ic_trivia_16dp to R.string.slr_predictions_question_trivia
            NotificationType.PollAd,
            NotificationType.Poll -> R.drawable.slr_ic_poll_16dp to R.string.slr_predictions_question_poll
            else -> null to null
        }
        if (drawableRes != null && stringRes != null) {
            binding.slIcon.setImageResource(drawableRes)
            binding.slTitle.setText(stringRes)
        }

        binding.slQuestionText.text = item.title
        // A second decode of the same payload drives the images and the stripe; when it returns
        // null, the default icon is bound instead.
        val questionNotification = QuestionNotification.deserialize(item.dataJson)
        questionNotification?.let {
            bindImage(
                questionNotification, binding.slNotificationIcon, binding.slBigNotificationIcon
            )
            // With no question image, the left side narrows to 8 dp, so only the colored stripe
            // remains.
            if (it.imageType == QuestionImages.NONE) {

                val layoutParams =
                    (binding.slLeftSide.layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = getDp(8f)
                    }
                binding.slLeftSide.updateLayoutParams {
                    width = layoutParams.width
                }

            }
        } ?: bindDefaultImage(binding.slNotificationIcon)

        // When indicatorColor parses to a color, the first layer of the left stripe and the full
        // round rect are both tinted with it, and it becomes the main color. This assumes those
        // backgrounds are a LayerDrawable and a GradientDrawable.
        questionNotification?.indicatorColor?.parseColor()?.let { stripeColor ->
            (binding.slLeftSide.background as LayerDrawable).getDrawable(0)
                .setTint(stripeColor)
            (binding.slFullRoundRect.background as GradientDrawable).setTint(stripeColor)
            mainColor = stripeColor
        }
        // The provider builds the touch listener from the bound item, so gestures act on this
        // notification.
        binding.root.setOnTouchListener(touchListenerProvider.provide(item))
    }
}
