package io.melsator.sdk.repository.advertising

import android.content.Context
import androidx.collection.ArrayMap
import com.google.ads.interactivemedia.pal.ConsentSettings
import com.google.ads.interactivemedia.pal.NonceLoader
import com.google.ads.interactivemedia.pal.NonceManager
import com.google.ads.interactivemedia.pal.NonceRequest
import io.melsator.common.data.retrofit.FileService
import io.melsator.common.data.vast.VastModel
import io.melsator.common.data.vast.XMLParserUtilInternal
import io.melsator.common.data.vast.toDomain
import io.melsator.common.data.vast.toPromotion
import io.melsator.common.data.vast.unwrap
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.main.promotion.Gam
import io.melsator.sdk.main.promotion.Promotion
import io.melsator.sdk.main.promotion.PromotionEvent
import io.melsator.sdk.model.games.PromotionOptions
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal class GogglePalRepoImpl constructor(
	private val fileService: FileService,
	private val dispatcherProvider: SLRCoroutineDispatcherProvider,
	private val okHttpClient: OkHttpClient,
	private val context: Context,
) : GooglePalRepo {

	companion object {

		private const val WRAPPER_LIMIT = 5

		private const val PROMO_IMAGE_AD_TAG =
			"https://pubads.g.doubleclick.net/gampad/ads?iu=/6062/demo_poc&sz=480x70&description_url=https%3A%2F%2Fwww.publisher.example%2F&tfcd=0&npa=0&min_ad_duration=0&max_ad_duration=6000&gdfp_req=1&unviewed_position_start=1&correlator=[placeholder]&vad_type=nonlinear&url=https%3A%2F%2Fwww.publisher.example%2F&vpos=preroll&output=vast&env=vp&wta=0&plcmt=1&vpa=auto&vpmute=0&ad_rule=0"

		const val PROMO_VIDEO_AD_TAG =
			"https://pubads.g.doubleclick.net/gampad/ads?iu=/6062/demo_poc&description_url=http%3A%2F%2Fpublisher.example&tfcd=0&npa=0&sz=1024x768&cust_params=slct%3Dvideo&gdfp_req=1&unviewed_position_start=1&correlator=[placeholder]&nofb=1&hl=en&url=http%3A%2F%2Fpublisher.example&vpos=midroll&videoad_start_delay=null&output=vast&env=vp&wta=0&plcmt=1&vpa=auto&vpmute=0&ad_rule=0"

		const val VMAP_3ads =
			"https://pubads.g.doubleclick.net/gampad/ads?iu=/21775744923/external/vmap_ad_samples&sz=640x480&cust_params=sample_ar%3Dpremidpostpod&ciu_szs=300x250&gdfp_req=1&ad_rule=1&output=vmap&unviewed_position_start=1&env=vp&impl=s&cmsid=496&vid=short_onecue&correlator="

		const val VMAP_INLINE =
			"https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/124319096/external/ad_rule_samples&ciu_szs=300x250&ad_rule=1&impl=s&gdfp_req=1&env=vp&output=xml_vmap1&unviewed_position_start=1&cust_params=deployment%3Ddevsite%26sample_ar%3Dpremidpostoptimizedpodbumper&cmsid=496&vid=short_onecue&vpi=1"
	}

	private val trackingService = Retrofit.Builder()
		.baseUrl("https://pubads.g.doubleclick.net")
		.client(okHttpClient)
		.build()
		.create(GoogleAdTrackingApi::class.java)

	private val coroutineScope =
		dispatcherProvider.io.provideCoroutineScope("GoogleAdsRepoImpl")

	/**
	 * With no replay and one extra buffer slot set to DROP_OLDEST, emit never suspends. A
	 * promotion emitted while no one collects is lost, and a slow collector only gets the newest
	 * pending one.
	 */
	private val googleAdSharedFlow = MutableSharedFlow<Promotion>(
		extraBufferCapacity = 1,
		onBufferOverflow = BufferOverflow.DROP_OLDEST
	)

	private val promotionsOptions: MutableStateFlow<PromotionOptions?> = MutableStateFlow(null)

	/**
	 * Nonce managers are cached per event id, so repeated fetches for one event reuse the same
	 * nonce.
	 */
	private val nonceMangerMap = ArrayMap<Long, NonceManager?>()

	init {
		initNonceLoader(context)
	}

	override fun setPromotionOptions(options: PromotionOptions) {
		this.promotionsOptions.value = options
	}

	override fun observePromotion(): SharedFlow<Promotion> = googleAdSharedFlow

	// region -- nonce manager

	private var nonceLoader: NonceLoader? = null

	/**
	 * This holds the manager of the most recent fetchAd, so playback start and end are reported
	 * against the last event fetched, whichever ad is playing.
	 */
	private var _nonceManager: NonceManager? = null

	// endregion

	// region -- public methods

	override fun fetchAd(url: String, eventId: Long, questionId: String) {
		coroutineScope.launch {
			val nonceManager = getManager(eventId)
			_nonceManager = nonceManager
			val newVastUrl = getVastRequestUrl(url, nonceManager)
			// anything that is not a VAST tag is treated as VMAP
			if (!url.contains("output=vast")) {
				fetchVmap(url, eventId, questionId)
				return@launch
			}
			val vastResult = fetchVast(newVastUrl, 0)
			if (vastResult.isFailure) {
				SLRLog.e(
					"GoogleAdsRepoImpl",
					"VASt fetch error from url=$newVastUrl"
				)
				throw RuntimeException("Empty VAST")
			}
			if (vastResult.isSuccess) {
				val gam = vastResult.getOrThrow().toDomain(context, promotionsOptions.value)
				if (gam != null) {
					val promotion = gam.toPromotion(eventId, questionId)
					SLRLog.i("GoogleAdsRepoImpl", "VASt promotion $promotion")
					googleAdSharedFlow.emit(promotion)
				}
			}
		}
	}

	override fun trackEvent(type: PromotionEvent, url: String?) {
		when (type) {
			// Only START and COMPLETE reach the PAL nonce manager. Every event with a url is also
			// sent to that url.
			PromotionEvent.START -> this._nonceManager?.sendPlaybackStart()
			PromotionEvent.COMPLETE -> this._nonceManager?.sendPlaybackEnd()
			else -> {
				// nothing
			}
		}
		SLRLog.i("GoogleAdsRepoImpl", "VASt trackEvent $url")
		url?.let {
			coroutineScope.launch {
				// Tracking failures are only logged and never reach the caller.
				runCatching {
					trackingService.trackEvent(it)
				}.onFailure { t ->
					SLRLog.e("ResultExtensions", t.message, t)
				}.onFailure { t ->
					SLRLog.e("GoogleAdsRepoImpl", "VASt trackEvent ${t.message}")
				}.onSuccess {
					SLRLog.i(
						"GoogleAdsRepoImpl",
						"VASt trackEvent success $url"
					)
				}
			}
		}

	}

	// endregion

	// region -- private

	private suspend fun fetchVast(vastUrl: String?, wrap: Int): Result<VastModel> = withContext(dispatcherProvider.io) {
		runCatching {
			// A null url, or nesting past WRAPPER_LIMIT, comes back as a failed Result rather than
			// an exception.
			vastUrl ?: throw RuntimeException("Url null")
			if (wrap > WRAPPER_LIMIT) {
				throw RuntimeException("Limit wrapper")
			}
			SLRLog.i("GoogleAdsRepoImpl", "VASt fetch from url=$vastUrl")
			// "vast/" urls are parsed locally instead of being downloaded
			val vast = if (vastUrl.contains("vast/")) {
				XMLParserUtilInternal.parseXml(context, vastUrl)
			} else {
				fileService.downloadVast(vastUrl)
			}
			SLRLog.d("GoogleAdsRepoImpl", "VASt downloaded vast=$vast")
			// Wrapper ads are resolved by calling fetchVast again with a deeper wrap count. Depths
			// 0 to 5 are fetched, and a sixth nested wrapper fails with "Limit wrapper". A missing
			// document or ad also fails, through the !!, inside runCatching.
			val unwrapList = VastModel(listOf(vast!!.ad!!)).unwrap(wrap, ::fetchVast)
			VastModel(unwrapList)
		}.onFailure {
			SLRLog.e("ResultExtensions", it.message, it)
		}
	}


	private fun getVastRequestUrl(baseVastUrl: String, nonceManager: NonceManager?) =
		(if (!baseVastUrl.startsWith("vast/")) {
			// The PAL nonce goes on as the givn parameter, so "…&ad_rule=0" becomes
			// "…&ad_rule=0&givn=<nonce>". Local "vast/" paths are left as they are.
			baseVastUrl + "&givn=${nonceManager?.nonce}"
		} else baseVastUrl)

	private fun initNonceLoader(context: Context) {
		// Storage consent is denied to PAL for every nonce request.
		val consentSettings = ConsentSettings.builder().allowStorage(false).build()
		this@GogglePalRepoImpl.nonceLoader =
			NonceLoader(context, consentSettings)
	}

	private suspend fun getManager(game: Long): NonceManager? {
		var nonceManager: NonceManager? = nonceMangerMap[game]
		if (nonceManager == null) {
			nonceManager = nonceLoader?.loadManager()
		}
		// A null result is stored but not treated as cached, so the next call for this event tries
		// to load again.
		nonceMangerMap[game] = nonceManager
		return nonceManager
	}

	/**
	 * This bridges the PAL Task into a coroutine. A load failure is rethrown in the caller, which
	 * ends that fetchAd coroutine before any request is made.
	 */
	private suspend fun NonceLoader.loadManager(): NonceManager? {
		return suspendCancellableCoroutine { cont ->
			val request = NonceRequest.builder()
				.playerType("ExoPlayer")
				.continuousPlayback(false)
				.iconsSupported(true)
				.videoPlayerWidth(480)
				.videoPlayerHeight(480)
				.willAdAutoPlay(false)
				.willAdPlayMuted(false)
				.build()
			this
				.loadNonceManager(request)
				.addOnSuccessListener { cont.resume(it) }
				.addOnFailureListener { cont.resumeWithException(it) }
		}
	}

	private fun fetchVmap(url: String, eventId: Long, questionId: String) {
		coroutineScope.launch {
			runCatching {
				val vmap = fileService.downloadVmap(url)
				SLRLog.i("GoogleAdsRepoImpl", "VMAP vmap $vmap")

				val promotionList = mutableListOf<Gam>()

				// Each break adds its ad-tag VAST result first, then its own inline items, so
				// order follows the VMAP. The whole VMAP becomes a single promotion.
				vmap.adBreak?.forEach { adBreak ->
					SLRLog.i("GoogleAdsRepoImpl", "VMAP adBreak $adBreak")

					val vastUrl = adBreak.adSource?.adTagURI
					if (vastUrl != null) {
						// A break whose VAST fetch fails is skipped, and the other breaks are
						// still used.
						val vastResult = fetchVast(vastUrl, 0)
						if (vastResult.isSuccess) {
							val gam = vastResult.getOrThrow().toDomain(context, promotionsOptions.value)
							if (gam != null) {
								SLRLog.i("GoogleAdsRepoImpl", "gam $gam")
								promotionList.add(gam)
							}
						}
					}
					promotionList.addAll(adBreak.toDomain(context, promotionsOptions.value))
				}

				SLRLog.i("GoogleAdsRepoImpl", "VMAP promotionList ${promotionList.size}")
				// An empty VMAP emits nothing.
				if (promotionList.isNotEmpty()) {
					val promotion = promotionList.toPromotion(eventId, questionId)
					googleAdSharedFlow.emit(promotion)
					SLRLog.i("GoogleAdsRepoImpl", "VMAP promotion $promotion")
				}

			}.onFailure {t ->
				SLRLog.e("ResultExtensions", t.message, t)
			}
		}
	}

	// endregion
}
