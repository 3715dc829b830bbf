/*
 * Immutable description of a promotion tied to a question and an event, optionally carrying Gam ad
 * entries; two flags are computed once from its fields when it is constructed.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.ad.AdPauseButtonMode
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.model.analytics.TopicSubType
import io.melsator.sdk.model.games.CTAButton
import io.melsator.sdk.model.games.PromotionLogoMode
import io.melsator.sdk.model.games.PromotionOptions
import io.melsator.sdk.model.games.PromotionType
import io.melsator.sdk.model.games.Question

data class Promotion(
    val questionId: String,
    val eventId: Long,
    val options: PromotionOptions?,
    val button: CTAButton,
    val type: PromotionType,
    val logoMode: PromotionLogoMode,
    val gams: List<Gam>? = null,
    val hasNotification: Boolean = false,
    val overlayMode: SLROverlayMode,
    val adPauseButtonMode: AdPauseButtonMode? = null,
    val adContentType: AdContentType = AdContentType.Default
) {
    /**
     * True whenever any pause button mode is set, whatever that mode's value is.
     */
    val isAdPaused = adPauseButtonMode != null

    /**
     * Only the EXTERNAL_AD type counts here; any other type gives false.
     */
    val isExternalAd = type == PromotionType.EXTERNAL_AD
}

/*
 * Extension helpers that sort PromotionType values into layout groups and turn a promotion-typed
 * Question into a Promotion. They also map promotion events and types to VAST tracking names and
 * analytics subtypes. Each group check is a scan over a fixed array, and the groups can overlap.
 * For example, SHOP_LBAR counts as both isLbar and isShop.
 */
/**
 * EXTERNAL_AD counts as an L-bar type even though its name has no LBAR suffix.
 */
val PromotionType.isLbar: Boolean
    get() = this in arrayOf(
        PromotionType.IAB11_LBAR,
        PromotionType.IAB21_LBAR,
        PromotionType.EXTERNAL_AD,
        PromotionType.SHOP_LBAR
    )

val PromotionType.isSideBar: Boolean
    get() = this in arrayOf(
        PromotionType.IAB61_SIDEBAR,
        PromotionType.IAB21_SIDEBAR,
        PromotionType.IAB11_SIDEBAR
    )

fun PromotionType.isShop() = this in arrayOf(
        PromotionType.SHOP_LBAR, PromotionType.SHOP_OVERLAY, PromotionType.SHOP_SIDEBAR
)

/**
 * Requires options to be PromotionOptions, or the first cast throws ClassCastException.
 * hasNotification is true only when both notification and its promotion are non-null. The pause button mode always
 * starts as Resume.
 */
internal fun Question.toPromotion() =
    Promotion(
        questionId = id,
        eventId = eventId,
        options = options as PromotionOptions,
        button = (options as PromotionOptions).banner.button,
        type = (options as PromotionOptions).type,
        logoMode = (options as PromotionOptions).logoMode,
        hasNotification = notification?.promotion != null,
        overlayMode = overlayMode,
        adPauseButtonMode = AdPauseButtonMode.Resume
    )


/**
 * Gives the VAST tracking event name for each event. CLOSE maps to closeLinear and CREATE_VIEW to
 * creativeView, so the enum names cannot simply be lowercased.
 */
fun PromotionEvent.toVastTrackingEvent(): String =
        when (this) {
                PromotionEvent.START -> "start"
                PromotionEvent.COMPLETE -> "complete"
                PromotionEvent.PAUSE -> "pause"
                PromotionEvent.RESUME -> "resume"
                PromotionEvent.REWIND -> "rewind"
                PromotionEvent.FULLSCREEN -> "fullscreen"
                PromotionEvent.CLOSE -> "closeLinear"
                PromotionEvent.EXIT_FULLSCREEN -> "exitFullscreen"
                PromotionEvent.FIRST_QUARTILE -> "firstQuartile"
                PromotionEvent.MIDPOINT -> "midpoint"
                PromotionEvent.THIRD_QUARTILE -> "thirdQuartile"
                PromotionEvent.CREATE_VIEW -> "creativeView"
                PromotionEvent.SKIP -> "skip"
                PromotionEvent.BREAK_START -> "breakStart"
                PromotionEvent.BREAK_END -> "breakEnd"
        }

/**
 * Only the plain in-game IAB11, IAB21 and IAB61 types have an analytics subtype. L-bar, sidebar,
 * shop and all other types return null.
 */
fun PromotionType.toTopicSubType() = when (this) {
    PromotionType.IAB11 -> TopicSubType.PROMOTION_INGAME_IAB11
    PromotionType.IAB21 -> TopicSubType.PROMOTION_INGAME_IAB21
    PromotionType.IAB61 -> TopicSubType.PROMOTION_INGAME_IAB61
    else -> null
}
