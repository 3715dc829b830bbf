package io.melsator.common.data.vast

import android.content.Context

import io.melsator.common.data.vmap.AdBreak
import io.melsator.common.extensions.preloadImageUrl
import io.melsator.common.utils.json
import io.melsator.common.utils.SLRLog
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.R
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.main.promotion.Gam
import io.melsator.sdk.main.promotion.Promotion
import io.melsator.sdk.main.promotion.PromotionWhyAd
import io.melsator.sdk.main.promotion.TrackingEvent
import io.melsator.sdk.model.games.Banner
import io.melsator.sdk.model.games.ButtonType
import io.melsator.sdk.model.games.CTAButton
import io.melsator.sdk.model.games.PromotionLogoMode
import io.melsator.sdk.model.games.PromotionOptions
import io.melsator.sdk.model.games.PromotionType

private const val TAG = "VAST_MAPPER"

//00:MM:SS.mmm format
fun String.toSeconds(): Long {
    // Dots become colons, so the parts are weighted 3600, 60, 1 and 0.001 by position, summed,
    // then truncated. For example, "00:01:30" gives 0 + 60 + 30 = 90. More than four parts throws
    // an index error, and a non-numeric part throws a number format error.
    return replace(".", ":").split(":").mapIndexed { i, s ->
        s.toDouble() * listOf(3600.0, 60.0, 1.0, 0.001)[i]
    }.sum().toLong()
}

//MM:SS format
fun Long.toHMS(): String {
    // Hours are dropped by the `% 60` on minutes. For example, 3725 gives 62 % 60 = 2 minutes and
    // 5 seconds, so the result is "2:05".
    val minutes = this / 60 % 60
    val seconds = this % 60
    return String.format("%01d:%02d", minutes, seconds)
}

//Map VAST inline/wrapper ads to a Gam
fun VastModel.toDomain(
    context: Context,
    promotionOptions: PromotionOptions?,
    tracking: List<io.melsator.common.data.vast.Tracking>? = null
): Gam? {
    return try {
        // A model with no ads yields null before anything is logged.
        val ads = this.ads ?: return null

        // The wrapper stands in when an ad has no `inLine`; ads with neither are dropped.
        val inlines = ads.mapNotNull { (it.inLine ?: it.wrapper) }

        SLRLog.i(TAG,"VASt inlines ${inlines.size}")

        // These accumulators keep the first non-null value found across all creatives. `_videoUrl`
        // is overwritten by every later creative that has an mp4, and `_nonLinear` follows the
        // size rule below.
        var _mediaFile: io.melsator.common.data.vast.MediaFile? = null
        var _AdParameters: io.melsator.common.data.vast.AdParameters? = null
        var _nonLinear: NonLinear? = null
        var _companion: Companion? = null
        var _videoUrl: String? = null
        var _videoId: String? = null
        var linear: Linear? = null
        var _trackingEvents: TrackingEvents? = null

        for (inLine in inlines) {

            SLRLog.i(TAG, "VASt inLine $inLine")

            SLRLog.i(TAG, "VASt creatives ${inLine.creatives?.size}")

            val creatives = inLine.creatives ?: continue

            for (creative in creatives) {

                SLRLog.i(TAG, "VASt creative $creative")

                // The first linear found supplies duration, skip offset, clickthrough and the last
                // disclosure fallback.
                if (linear == null) creative.linear?.let { linear = it }

                if (_videoId == null) creative.id?.let { _videoId = it }

                // Sorting tallest first means `firstOrNull` picks the highest resolution; heights
                // 360 and 1080 put the 1080 file first.
                val mediaFiles = creative.linear?.mediaFiles
                    ?.sortedByDescending { it.height }

                // Only links ending in ".mp4" count here, and a later creative with one replaces
                // an earlier choice.
                mediaFiles?.firstOrNull { it.link.trim().endsWith(".mp4") }?.let{
                    _videoUrl = it.link.trim()
                }

                val mediaFile = mediaFiles?.firstOrNull()
                if (_mediaFile == null && mediaFile != null){
                    _mediaFile = mediaFile
                }

                // An empty tracking list is skipped, so a later creative with events can still
                // fill this.
                if (_trackingEvents == null && creative.linear?.trackingEvents?.trackings?.isNotEmpty() == true) {
                    _trackingEvents = creative.linear?.trackingEvents
                }

                // The kept non-linear is replaced only when the new one is larger in both
                // dimensions. For example, a kept 300x50 stays against a new 320x50 because the
                // heights are equal.
                val nonLinear = creative.nonLinearAds?.nonLinear
                if (nonLinear != null) {
                    val linear = _nonLinear
                    if (linear != null && linear.let { it.width >= nonLinear.width || it.height >= nonLinear.height }) {
                        _nonLinear = linear
                    } else {
                        _nonLinear = nonLinear
                    }
                }

                // `adParameters` is read as a JSON string; any decode failure becomes null instead
                // of aborting the mapping.
                val parameters = creative.nonLinearAds?.nonLinear?.adParameters?.let { runCatching { json.decodeFromString(io.melsator.common.data.vast.AdParameters.serializer(), it) }.getOrNull() }

                if (_AdParameters == null && parameters != null){
                    _AdParameters = parameters
                }

                // Only the first item of the first non-empty companion list is used.
                val companions = creative.companions
                if (_companion == null){
                    if (companions != null && companions.isNotEmpty()) {
                        _companion = companions.firstOrNull()
                    }
                }

            }

        }

        SLRLog.i(TAG,"VASt _mediaFile $_mediaFile")
        SLRLog.i(TAG,"VASt _AdParameters $_AdParameters")
        SLRLog.i(TAG,"VASt _nonLinear $_nonLinear")
        SLRLog.i(TAG,"VASt linear $linear")
        SLRLog.i(TAG,"VASt _companion $_companion")

        // The top-ranked media file wins over any video listed in the ad parameters.
        val videoUrl = _mediaFile?.link?.trim() ?: _AdParameters?.videos?.firstOrNull()?.url
        // The overlay image comes from the non-linear static resource first, then the ad-parameter
        // overlays, then the companion image.
        val overlayUrl = _nonLinear?.staticResource?.link
            ?: _AdParameters?.overlays?.firstOrNull()
            ?: _companion?.staticResource?.link

        // A `Gam` needs either a video or an overlay. Because of this return, `inlines` is
        // non-empty below.
        if (videoUrl == null && overlayUrl == null) return null

        // Extensions are read only from the first ad.
        val extensions = inlines.first().extensions

        //Disclosure
        val about = extensions?.firstOrNull { it.type in listOf("non_linear_about_this_ad", "companion_about_this_ad") }
        // The disclosure is the first alt text found: the about-this-ad extension's icon, then its
        // fallback images, then a `GoogleWhyThisAd` fallback image, then the linear's first icon.
        val disclosure =
            about?.icon?.altText
                ?: about?.icon?.iconClicks?.iconClickFallbackImage?.firstOrNull()?.altText
                ?: about?.iconClickFallbackImages?.iconClickFallbackImage?.firstOrNull()?.altText
                //Google WhyThisAd
                ?: extensions?.firstOrNull { ext ->
                    (ext.iconClickFallbackImages?.program == "GoogleWhyThisAd") && (ext.iconClickFallbackImages?.iconClickFallbackImage?.firstOrNull() != null)
                }?.iconClickFallbackImages?.iconClickFallbackImage?.first()?.altText
                //Fallback Disclosure
                ?: linear?.icons?.firstOrNull()?.iconClicks?.iconClickFallbackImage?.firstOrNull()?.altText

        // The clickthrough prefers the video click, then the non-linear click, then the companion
        // click.
        val clickthrough =
            linear?.videoClicks?.clickThrough?.link
                ?: (_nonLinear?.nonLinearClickThrough?.link)
                ?: (_companion?.companionClickThrough?.link)

        val buttonTitle = context.getString(R.string.slr_promotion_custom_ad_button)
        // With no overlay this is an empty string, which is still passed to the preloader.
        val imageUrl = "${overlayUrl.orEmpty()}".trim()

        preloadImageUrl(context, imageUrl)

        // The `Gam` id is the first non-null ad id.
        val gamId = ads.firstNotNullOfOrNull { it.id }

        val whyAd = PromotionWhyAd(context.getString(R.string.slr_promotion_why_ad_title), disclosure ?: "")

        // Creative events come first, followed by any extra events passed in by the caller, such
        // as the break start and end.
        val trackingEvents = _trackingEvents?.trackings?.toDomain().orEmpty() + tracking?.toDomain()
            .orEmpty()

        // A malformed duration or skip offset throws into the catch below, so the whole result
        // becomes null.
        val _videoDuration = linear?.duration?.toSeconds()

        val _videoSkipOffset = linear?.skipoffset?.toSeconds()

        // The video gets the top-ranked media file (the mp4-only pick above is only logged).
        // The player type is HLS when the chosen URL ends in ".m3u8" or ".mpd".
        SLRLog.i(TAG, "VASt mp4 $_videoUrl")
        Gam(
            id = gamId,
            creativeId = _videoId,
            promotionWhyAd = whyAd,
            trackingEvents = trackingEvents,
            duration = _videoDuration,
            skipAt = _videoSkipOffset,
            banner = Banner(
                imageUrl,
                (clickthrough ?: "").trim(),
                "",
                null,
                "",
                SLRVideo(
                    thumbnail = "",
                    url = (videoUrl ?: "").trim(),
                    type = if (videoUrl?.endsWith(".m3u8") == true || videoUrl?.endsWith(".mpd") == true) SLRVideoPlayer.Type.HLS else SLRVideoPlayer.Type.DEFAULT
                ),
                promotionOptions?.banner?.button?.copy(label = buttonTitle)
                    ?: CTAButton(label = buttonTitle, color = null, textColor = null, buttonType = ButtonType.BASIC)
            )
        )
    } catch (e: Throwable) {
        // Any throwable during mapping is logged and reported as null.
        SLRLog.e(TAG, "VAST PARSE ERROR ${e.message}")
        null
    }
}

/**
 * The button comes from the first `Gam`, so an empty list throws.
 */
fun List<Gam>.toPromotion(eventId: Long, id: String, promotion: Promotion) =
    Promotion(
        questionId = id,
        eventId = eventId,
        options = promotion.options,
        button = first().banner.button,
        type = PromotionType.EXTERNAL_AD,
        logoMode = PromotionLogoMode.PROMOTION_LOGO_MODE_MINMAL,
        gams = this,
        overlayMode = promotion.overlayMode
    )

/**
 * Same as the list version, with this single `Gam` as the only entry.
 */
fun Gam.toPromotion(eventId: Long, id: String, promotion: Promotion) =
    Promotion(
        questionId = id,
        eventId = eventId,
        options = promotion.options,
        button = banner.button,
        type = PromotionType.EXTERNAL_AD,
        logoMode = PromotionLogoMode.PROMOTION_LOGO_MODE_MINMAL,
        gams = listOf(this),
        overlayMode = promotion.overlayMode
    )

/**
 * Resolves wrapper ads: for each [Ad] with a `VASTAdTagURI`, fetches the referenced VAST
 * and merges its wrapper data, creatives and extensions into the ad's `<InLine>`.
 */
suspend fun VastModel.unwrap(
    count: Int,
    fetchVast: suspend (url: String, count: Int) -> Result<VastModel>,
): List<Ad>? = this.ads?.map { ad ->
    val tag = ad.wrapper?.VASTAdTagURI
    // Ads without a tag pass through unchanged.
    if (tag.isNullOrEmpty()) return@map ad

    var result = ad
    val wrapper = ad.inLine ?: ad.wrapper

    // The depth is passed on as `count + 1` for the fetcher to use. A failed fetch leaves the ad
    // unchanged.
    val vastModel = fetchVast(tag, count + 1).getOrNull()

    // Creatives and extensions of each fetched ad build on the original `wrapper` values, not on the previous pass.
    vastModel?.ads?.forEach {
        if (!it.wrapper?.adSystem.isNullOrEmpty()) result =
            result.copy(inLine = (result.inLine ?: wrapper)?.copy(adSystem = it.wrapper?.adSystem))
        if (!it.wrapper?.adTitle.isNullOrEmpty()) result =
            result.copy(inLine = (result.inLine ?: wrapper)?.copy(adTitle = it.wrapper?.adTitle))
        it.wrapper?.error?.let { error ->
            result =
                result.copy(inLine = (result.inLine ?: wrapper)?.copy(error = error))
        }
        it.wrapper?.impression?.let { impression ->
            result =
                result.copy(inLine = (result.inLine ?: wrapper)?.copy(impression = impression))
        }

        // Local creatives are paired with fetched ones by index. Extra fetched creatives beyond
        // the local count are ignored.
        var creatives = wrapper?.creatives?.toMutableList() ?: mutableListOf()
        for (i in creatives.indices) {
            var creative = creatives[i].copy()
            val currentCreative = it.inLine?.creatives ?: it.wrapper?.creatives
            val externalCreative =
                if (i < (currentCreative?.size ?: 0)) currentCreative?.get(i) else null

            if (externalCreative != null) {
                // Merging happens only when the local creative already has a linear. The fetched
                // linear's fields win, and media files, icons and trackings are concatenated
                // local-first. A list is null unless both sides have it.
                externalCreative.linear?.let { linear ->
                    if (creative.linear != null) {
                        val mediaFiles = creative.linear?.mediaFiles?.let { list ->
                            linear.mediaFiles?.let { it2 -> list + it2 }
                        }
                        val icons = creative.linear?.icons?.let { list ->
                            linear.icons?.let { it2 -> list + it2 }
                        }
                        val trackings = creative.linear?.trackingEvents?.trackings?.let { list ->
                            linear.trackingEvents?.trackings?.let { it2 -> list + it2 }
                        }
                        creative = creative.copy(
                            linear = linear.copy(
                                duration = linear.duration,
                                trackingEvents = TrackingEvents(trackings),
                                videoClicks = linear.videoClicks,
                                icons = icons,
                                mediaFiles = mediaFiles
                            )
                        )
                    }
                }

                // Fetched companions are placed ahead of local ones.
                externalCreative.companions?.let { companions ->
                    if (creative.companions == null)
                        creative = creative.copy(companions = companions)
                    else
                        creative = creative.copy(companions = companions + creative.companions!!)
                }

                // Fetched non-linear ads replace the local ones outright.
                externalCreative.nonLinearAds?.let { nonLinearAds ->
                    creative = creative.copy(nonLinearAds = nonLinearAds)
                }
            }

            creatives[i] = creative
        }

        // Extensions are concatenated local-first and are null unless both sides have them.
        val extensions =
            (wrapper?.extensions)?.let { list ->
                it.wrapper?.extensions?.let { it2 ->
                    list + it2
                }
            }

        result = result.copy(
            inLine = (result.inLine ?: wrapper)?.copy(
                creatives = creatives,
                extensions = extensions
            )
        )
    }

    result
}

/**
 * Each `Tracking` becomes a `TrackingEvent` with the same event name and link.
 */
fun List<io.melsator.common.data.vast.Tracking>.toDomain(): List<io.melsator.sdk.main.promotion.TrackingEvent> =
    map { TrackingEvent(it.event, it.link) }

/**
 * Returns one `Gam` per mappable ad in the break's inline VAST data, in order.
 */
fun AdBreak.toDomain(context: Context, promotionsOptions: PromotionOptions?) : List<Gam>{

    val models = adSource?.VASTAdData?.vast?.ads

    val gams = mutableListOf<Gam>()

    // A break with no ads gives an empty list.
    if (models.isNullOrEmpty()) return gams

    val trackings = trackingEvents?.trackings

    models.forEachIndexed { index, ad ->

        //add breakStart to first, breakEnd to last ad
        val _trackings =
            if (trackings.isNullOrEmpty()) null
            else {
                val breakTrackings = mutableListOf<io.melsator.common.data.vast.Tracking>()
                if (index == 0)
                //Start
                    trackings.firstOrNull { it.event == "breakStart" }?.let { breakTrackings.add(it) }
                //End
                if (index == models.size - 1) trackings.firstOrNull { it.event == "breakEnd" }
                    ?.let { breakTrackings.add(it) }
                breakTrackings
            }

        // Each ad is mapped in its own `VastModel`, so creatives never mix between ads; ads that
        // map to null are skipped.
        val _gam = VastModel(listOf(ad)).toDomain(context, promotionsOptions, _trackings)

        _gam?.let { gams.add(it) }

    }

    return gams

}
