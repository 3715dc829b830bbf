/*
 * Holds one game question with its answer choices, display settings and lifecycle flags. isClosed
 * picks which flag ends the question based on its type, and the two ad properties are derived from
 * adMode.
 */
package io.melsator.sdk.model.games

import io.melsator.sdk.ad.vast.AdManagerHint
import io.melsator.sdk.ad.vast.VastProvider
import io.melsator.sdk.main.SLROverlayMode
import java.util.Date

data class Question(
    val id: String,
    val type: QuestionType,
    val subject: String,
    val options: QuestionOptions,
    val appearance: QuestionAppearance,

    val sponsorLogo: String? = null,
    val notification: QuestionNotification? = null,

    val answers: List<QuestionAnswer> = emptyList(),

    val activatedAt: Date? = null,
    val answerSetAt: Date? = null,
    val closed: Boolean = false,
    val resolved: Boolean = false,
    var result: Boolean? = null,
    var points: Int = 0,
    val eventId: Long = 0,
    val streamTime: Long? = null,
    val silent: Boolean = false,
    val adMode: AdMode = AdMode.UNSET,
    val banner: Banner? = null,
    val overlayMode: SLROverlayMode = SLROverlayMode.SideBar,
    val lBarBanner: LBarBanner? = null,
    override val classicLogo: String? = null,
    override val transparentLogo: String? = null,
) : SponsorLogoInterface {
    // Predictions count as closed once voting closes; other types once they are resolved.
    val isClosed: Boolean
        get() {
        return if (type == QuestionType.PREDICTIONS) {
            closed
        } else {
            resolved
        }
    }

    /**
     * Both ad flags are computed once, when the object is built, and are not constructor
     * parameters; a copy with a new adMode computes them again for that mode.
     */
    val isAdPaused: Boolean = adMode == AdMode.PAUSED
    val isAd: Boolean = adMode == AdMode.STANDART

    /**
     * The VAST tag a promotion fetches its ad from (null for other types or without a tag), and
     * the ad server that tag belongs to, told from the URL.
     */
    val vastUrl: String?
        get() = (options as? PromotionOptions)?.vastUrl
    val vastProvider: VastProvider?
        get() = vastUrl?.let { VastProvider.classify(it, AdManagerHint.UNSET) }
}
