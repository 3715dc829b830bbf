/*
 * Requests ads through an SLRGooglePalInterface and publishes them as Promotion values. The
 * three-argument fetchAd gets a nonce, builds the request URL and takes one of two paths: VAST,
 * where wrapper chains are resolved recursively by fetchVast, or VMAP, where fetchVmap gathers
 * every ad break. The result becomes a Gam or list of Gam, then a Promotion, which is emitted on
 * the shared flow returned by observePromotion. Shared state is the interface, which gates most
 * calls, and the promotion template. setInterface must come before setPromotionOptions, and both
 * before fetchAd, or nothing is emitted.
 */
package io.melsator.sdk.repository.advertising

import android.content.Context
import android.net.Uri

import io.melsator.common.data.identifier.DeviceInfoManager
import io.melsator.common.data.retrofit.FileService
import io.melsator.common.data.vast.VastModel
import io.melsator.common.data.vast.XMLParserUtilInternal
import io.melsator.common.data.vast.toDomain
import io.melsator.common.data.vast.toPromotion
import io.melsator.common.data.vast.unwrap
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.SLRException
import io.melsator.sdk.SLRGooglePalInterface
import io.melsator.sdk.ad.vast.AdManagerHint
import io.melsator.sdk.ad.vast.VastProvider
import io.melsator.sdk.main.FeatureInitializer
import io.melsator.sdk.main.promotion.Gam
import io.melsator.sdk.main.promotion.Promotion
import io.melsator.sdk.main.promotion.PromotionEvent
import io.melsator.sdk.model.games.PromotionOptions

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

internal class GooglePalRepoImpl(
        private val fileService: FileService,
        private val dispatcherProvider: SLRCoroutineDispatcherProvider,
        private val context: Context,
        private val deviceInfoManager: DeviceInfoManager,
    ) : GooglePalRepo, FeatureInitializer {

    /**
     * Stays null until setInterface is called; isInit reports readiness from it alone, and while
     * it is null the three-argument fetchAd and setPromotionOptions return immediately.
     */
    private var googlePalInterface: SLRGooglePalInterface? = null

    /**
     * Every background call (VMAP download, PAL-driven fetches, event tracking) is launched in
     * this single scope on the IO dispatcher.
     */
    private val coroutineScope: CoroutineScope = provideCoroutineScope(
        dispatcherProvider.io,
        "GoogleAdsRepoImpl",
    )

    /**
     * With no replay and one extra slot dropping the oldest, emit never suspends: a slow collector
     * sees only the newest promotion, and a promotion emitted while nobody collects is lost.
     */
    private val googleAdSharedFlow: MutableSharedFlow<Promotion> = MutableSharedFlow(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Template that every emitted Promotion is built from; while it is null, ads are still
     * downloaded and mapped but nothing is emitted.
     */
    private val promotion: MutableStateFlow<Promotion?> = MutableStateFlow(null)

    private fun fetchVmap(url: String, eventId: Long, questionId: String) {
        coroutineScope.launch {
            runCatching {
                // Options are read once before the download, so a setPromotionOptions call during
                // the request only affects the final toPromotion step.
                val options = promotion.value?.options
                val vmap = fileService.downloadVmap(url)
                SLRLog.i("GoogleAdsRepoImpl", "VMAP vmap $vmap")
                val promotionList = mutableListOf<Gam>()
                vmap.adBreak?.forEach { adBreak ->
                    SLRLog.i("GoogleAdsRepoImpl", "VMAP adBreak $adBreak")
                    // an ad break may point to a separate VAST tag that has to be fetched first
                    if (adBreak.adSource?.adTagURI != null) {
                        // A failed wrapper fetch was already logged inside fetchVast and simply
                        // adds nothing; the break's own inline ads are still added below.
                        fetchVast(adBreak.adSource?.adTagURI, 0).onSuccess { model ->
                            model.toDomain(context, options)?.let { gam ->
                                SLRLog.i("GoogleAdsRepoImpl", "gam $gam")
                                promotionList.add(gam)
                            }
                        }
                    }
                    promotionList.addAll(adBreak.toDomain(context, options))
                }
                SLRLog.i("GoogleAdsRepoImpl", "VMAP promotionList ${promotionList.size}")
                if (promotionList.isNotEmpty()) {
                    // The whole list becomes one Promotion; the trailing Unit makes the logged
                    // value kotlin.Unit when something was emitted and null when the template was
                    // missing.
                    val promotion = promotion.value?.let { promotionList.toPromotion(eventId, questionId, it) }?.let {
                        googleAdSharedFlow.emit(it)
                        Unit
                    }
                    SLRLog.i("GoogleAdsRepoImpl", "VMAP promotion $promotion")
                }
            }.onFailure {
                // Download, parse or mapping errors are caught here, so the scope's coroutine
                // finishes quietly and no promotion is emitted.
                SLRLog.e("ResultExtensions", it.message, it)
            }
        }
    }

    // Downloads a VAST document and resolves its wrapper chain up to WRAPPER_LIMIT levels
    private suspend fun fetchVast(url: String?, count: Int): Result<VastModel> = withContext(dispatcherProvider.io) {
        // The null-URL and depth checks throw inside runCatching, so callers always receive them
        // as a failed Result rather than an exception.
        runCatching {
            if (url == null) throw RuntimeException("Url null")
            if (count > WRAPPER_LIMIT) throw RuntimeException("Limit wrapper")
            SLRLog.i("GoogleAdsRepoImpl", "VASt fetch from url=$url")
            // "vast/" paths are parsed from the app's assets instead of being downloaded
            val vast = if (url.startsWith("vast/")) {
                XMLParserUtilInternal.parseXml(context, url)
            } else {
                fileService.downloadVast(url)
            }
            SLRLog.d("GoogleAdsRepoImpl", "VASt downloaded vast=$vast")
            // Only the document's single ad is kept; a missing vast or ad throws on the non-null
            // assertion and becomes a failure.
            val vastModel = VastModel(listOf(vast!!.ad!!))
            // unwrap calls back through this lambda for each wrapper tag, passing the depth it
            // chooses, so recursion is bounded by the WRAPPER_LIMIT check above.
            val flattenedVastAds: suspend (String?, Int) -> Result<VastModel> = { adTagUrl, wrapperCount ->
                fetchVast(adTagUrl, wrapperCount)
            }
            VastModel(vastModel.unwrap(count, flattenedVastAds))
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    // Relative "vast/" paths are used as they are; ad server tags get the PAL nonce and device parameters
    private fun getVastRequestUrl(url: String, nonce: String?) = if (url.startsWith("vast/"))
        /**
         * Example: "vast/sample.xml" is returned unchanged, while any other URL gets givn=nonce, a
         * random correlator in 0 until 999999999, rdid from DeviceInfoManager, idtype=adid,
         * is_lat=0 and an set to the app package name.
         */
        url
        else Uri.parse(url).buildUpon()
        .appendQueryParameter("givn", nonce.orEmpty())
        .appendQueryParameter(
            "correlator",
            Random.nextLong(999999999).toString()
        )
        .appendQueryParameter("rdid", deviceInfoManager.getId())
        .appendQueryParameter("idtype", "adid")
        .appendQueryParameter("is_lat", "0")
        .appendQueryParameter("an", context.packageName)
        .build()
        .toString()

    override fun isInit(): Boolean =
        googlePalInterface != null

    override fun setInterface(googlePalInterface: SLRGooglePalInterface) {
        this.googlePalInterface = googlePalInterface
    }

    /**
     * Options sent before an interface exists are discarded, not queued.
     */
    override fun setPromotionOptions(options: Promotion) {
        if (googlePalInterface == null) return
        this.promotion.value = options
    }


    override fun observePromotion(): SharedFlow<Promotion> = googleAdSharedFlow

    /**
     * Suspending variant that needs no interface or nonce and emits nothing: it returns the first
     * mapped Gam, built without promotion options, or a failure.
     */
    override suspend fun fetchAd(url: String): Result<Gam> = withContext(dispatcherProvider.io) {
        SLRLog.i("GoogleAdsRepoImpl", "Fetch vast url $url")
        val result = fetchVast(url, 0)
        if (result.isSuccess) {
            result.getOrNull()
                ?.toDomain(context, null, null)
                ?.let { gam ->
                    SLRLog.i("GoogleAdsRepoImpl", "Vast fetched gam $gam")
                    Result.success(gam)
                }
                ?: Result.failure(SLRException(SLRException.Code.UNKNOWN, "Empty VAST"))
        } else {
            // Keeps the original download error when there is one, otherwise reports an empty
            // VAST.
            Result.failure(result.exceptionOrNull() ?: SLRException(SLRException.Code.UNKNOWN, "Empty VAST"))
        }
    }

    /**
     * Fire-and-forget: the result reaches callers only through observePromotion.
     */
    override fun fetchAd(url: String, eventId: Long, questionId: String) {
        val googlePalInterface = googlePalInterface ?: return
        coroutineScope.launch {
            // A nonce is requested for the event before the format is known, so both the VAST and
            // VMAP paths call getNonce.
            val nonce = googlePalInterface.getNonce(eventId)
            val urlWithNonce = getVastRequestUrl(url, nonce)
            SLRLog.i("GoogleAdsRepoImpl", "VASt urlWithNonce $urlWithNonce")
            // The format is decided on the caller's URL: without "output=vast" it goes to
            // fetchVmap unchanged, without the nonce parameters appended.
            if (!url.contains("output=vast")) {
                fetchVmap(url, eventId, questionId)
                return@launch
            }
            val result = fetchVast(urlWithNonce, 0)
            // A failed VAST download ends this coroutine with an exception instead of emitting.
            if (result.isFailure) {
                SLRLog.e("GoogleAdsRepoImpl", "VASt fetch error from url=$urlWithNonce")
                throw RuntimeException("Empty VAST")
            }
            result
                .getOrNull()
                ?.toDomain(context, promotion.value?.options)
                ?.let { gam ->
                    val promotion = promotion.value?.let { gam.toPromotion(eventId, questionId, it) }?.let {
                        googleAdSharedFlow.emit(it)
                        Unit
                    }
                    SLRLog.i("GoogleAdsRepoImpl", "VASt promotion $promotion")
                }
        }
    }

    override suspend fun fetchGamAd(vastUrl: String): Result<List<Gam>> = withContext(dispatcherProvider.io) {
        runCatching {
            fetchGams(vastUrl, VastProvider.classify(vastUrl, AdManagerHint.UNSET), null, null)
        }.onFailure { SLRLog.e("GoogleAdsRepoImpl", "Gam fetch error from url=$vastUrl ${it.message}") }
    }

    override suspend fun fetchGamAd(
        promotion: Promotion,
        url: String,
        vastProvider: VastProvider,
    ): Result<Promotion> = withContext(dispatcherProvider.io) {
        runCatching {
            fetchGams(url, vastProvider, promotion.eventId, promotion.options)
                .toPromotion(promotion.eventId, promotion.questionId, promotion)
        }.onFailure { SLRLog.e("GoogleAdsRepoImpl", "Gam fetch error from url=$url ${it.message}") }
    }

    /**
     * Google Ad Manager tags get the PAL nonce (when the PAL plug-in is set and an event is
     * given) and are read as VAST or VMAP by the same "output=vast" rule as fetchAd; other
     * providers' tags are VAST as they are. Throws when the tag yields no ad.
     */
    private suspend fun fetchGams(
        url: String,
        vastProvider: VastProvider,
        eventId: Long?,
        options: PromotionOptions?,
    ): List<Gam> {
        val gams = if (vastProvider == VastProvider.GOOGLE_AD_MANAGER && !url.contains("output=vast")) {
            val vmap = fileService.downloadVmap(url)
            vmap.adBreak.orEmpty().flatMap { adBreak ->
                val fromTag = adBreak.adSource?.adTagURI?.let { tag ->
                    fetchVast(tag, 0).getOrNull()?.toDomain(context, options)
                }
                listOfNotNull(fromTag) + adBreak.toDomain(context, options)
            }
        } else {
            val palInterface = googlePalInterface
            val requestUrl = if (vastProvider == VastProvider.GOOGLE_AD_MANAGER && palInterface != null && eventId != null) {
                getVastRequestUrl(url, palInterface.getNonce(eventId))
            } else {
                url
            }
            listOfNotNull(fetchVast(requestUrl, 0).getOrThrow().toDomain(context, options))
        }
        if (gams.isEmpty()) throw SLRException(SLRException.Code.UNKNOWN, "Empty VAST")
        return gams
    }

    override fun trackEvent(type: PromotionEvent, url: String?) {
        // Only START and COMPLETE reach the interface's playback signals; every other event type
        // is reported solely through its tracking URL.
        when (type) {
            PromotionEvent.START -> googlePalInterface?.sendPlaybackStart()
            PromotionEvent.COMPLETE -> googlePalInterface?.sendPlaybackEnd()
            else -> {}
        }
        SLRLog.i("GoogleAdsRepoImpl", "VASt trackEvent $url")
        // Without a URL only the playback signal above is sent.
        if (url == null) return
        coroutineScope.launch {
            runCatching {
                googlePalInterface?.trackEvent(url)
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
            .onFailure { SLRLog.e("GoogleAdsRepoImpl", "VASt trackEvent ${it.message}") }
            .onSuccess {
                SLRLog.i("GoogleAdsRepoImpl", "VASt trackEvent success $url") }
        }
    }

    companion object {
        /**
         * fetchVast rejects any depth above 5, so a top-level call at depth 0 plus wrapper levels
         * up to depth 5 can be downloaded.
         */
        private const val WRAPPER_LIMIT = 5

        private const val PROMO_IMAGE_AD_TAG =
            "https://pubads.g.doubleclick.net/gampad/ads?iu=/NETWORK_CODE/AD_UNIT&sz=" +
                "480x70&description_url=https%3A%2F%2Fwww.sdk-vendor.example%2F&tfcd=0&npa=0&min_ad_duration=0&max_ad_duration=6000&gdfp_req=1&unviewed_position_start=1&correlator=" +
                "[placeholder]&vad_type=nonlinear&url=https%3A%2F%2Fwww.sdk-vendor.example%2F&vpos=preroll&output=vast&env=vp&wta=0&plcmt=1&vpa=auto&vpmute=0&ad_rule=0"

        const val PROMO_VIDEO_AD_TAG =
            "https://pubads.g.doubleclick.net/gampad/ads?iu=/NETWORK_CODE/AD_UNIT&description_url=" +
                "http%3A%2F%2Fsdk-vendor.example&tfcd=0&npa=0&sz=1024x768&cust_params=slct%" +
                "3Dvideo&gdfp_req=1&unviewed_position_start=1&correlator=[placeholder]&nofb=1&hl" +
                "=en&url=http%3A%2F%2Fsdk-vendor.example&vpos=midroll&videoad_start_delay=null&output=vast&env=vp&wta=0&plcmt=1&vpa=auto&vpmute=0&ad_rule=0"

        const val VMAP_3ads = "https://pubads.g.doubleclick.net/gampad/ads?iu=/21775744923/external/vmap_ad_samples&sz=640x480&cust_params=sample_ar%3Dpremidpostpod&ciu_szs=300x250&gdfp_req=1&ad_rule=1&output=vmap&unviewed_position_start=1&env=vp&impl=s&cmsid=496&vid=short_onecue&correlator="

        const val VMAP_INLINE = "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/124319096/external/ad_rule_samples&ciu_szs=300x250&ad_rule=1&impl=s&gdfp_req=1&env=vp&output=xml_vmap1&unviewed_position_start=1&cust_params=deployment%3Ddevsite%26sample_ar%3Dpremidpostoptimizedpodbumper&cmsid=496&vid=short_onecue&vpi=1"
    }
}
