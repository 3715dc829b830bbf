/*
 * Turns host-supplied ad configurations into Promotion objects and pushes them to the promotion
 * flow after a configured delay, together with an overlay action. Static builders are converted
 * locally. Google PAL builders fetch a VAST ad through GooglePalRepo, and may instead keep
 * refreshing a cached ad that showPrefetched later displays. The current builder, the pending
 * display job and the prefetch cache are shared state between show, hide, cancel, showPrefetched
 * and stopPrefetch. Analytics events track each request, load, pause and resume.
 */
package io.melsator.sdk.usecases

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.mvi.Overlay
import io.melsator.common.mvi.SLRAction
import io.melsator.common.mvi.SLRViewEvent
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.utils.SLRLog
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.SLRException
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.MelsaTorAd
import io.melsator.sdk.ad.AdContentCfg
import io.melsator.sdk.ad.Background
import io.melsator.sdk.ad.Button
import io.melsator.sdk.ad.Content
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.main.promotion.AdContentType
import io.melsator.sdk.main.promotion.Gam
import io.melsator.sdk.main.promotion.Promotion
import io.melsator.sdk.model.ad.Ad
import io.melsator.sdk.model.analytics.CommonCategory
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.games.Banner
import io.melsator.sdk.model.games.ButtonType
import io.melsator.sdk.model.games.CTAButton
import io.melsator.sdk.model.games.PromotionLogoMode
import io.melsator.sdk.model.games.PromotionOptions
import io.melsator.sdk.model.games.PromotionType
import io.melsator.sdk.model.games.Sponsorship
import io.melsator.sdk.repository.advertising.GooglePalRepo
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.promotion.PromotionPusherRepo

import kotlin.random.Random

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class AdBuilderUseCase(
    private val googlePalRepo: GooglePalRepo,
    private val promotionPusherRepo: PromotionPusherRepo,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
    private val analyticsRepo: AnalyticsRepo,
    private val eventSessionProvider: EventSessionProvider,
    private val questionInteractor: QuestionInteractor,
) {

    /**
     * All launches in this class run on this IO-dispatched scope, so the delays and the prefetch
     * loop never block the caller.
     */
    private val scope = provideCoroutineScope(
        dispatcherProvider.io, AdBuilderUseCase::class.java.simpleName,
    )

    /**
     * Remembers the builder last passed to show; hide reads it to decide whether a resume event is
     * sent, then clears it.
     */
    private val currentConfiguration = MutableStateFlow<MelsaTorAd.Builder?>(null)
    val viewEvents = MutableSharedFlow<SLRViewEvent>()
    /**
     * Holds the overlay action of the most recently displayed ad, reset to null by hide and
     * cancel.
     */
    val action = MutableStateFlow<SLRAction?>(null)
    /**
     * The pending launch from proceedPromotion; cancelling it before its delay ends stops that ad
     * from reaching the flows.
     */
    private var job: Job? = null
    /** The id of the ad last queued for its screen; hide clears it as QuestionInteractor's current ad. */
    private var shownAdId: String? = null

    private var prefetchJob: Job? = null
    /**
     * Latest successfully fetched external ad paired with the configuration it was fetched with,
     * or null when nothing is cached.
     */
    private var prefetchedAd: MutableStateFlow<Pair<Promotion, AdContentCfg>?> = MutableStateFlow(null)
    /**
     * Does nothing unless cfg.isPrefetch is set; otherwise it replaces any running loop, so only
     * one refresh loop exists at a time.
     */
    private fun startPrefetching(cfg: AdContentCfg){
        SLRLog.i(AdBuilderUseCase::class.java.simpleName, "startPrefetching ${cfg.isPrefetch}")
        if(cfg.isPrefetch){
            prefetchJob?.cancel()
            // refreshes the prefetched ad every updateTime
            prefetchJob = scope.launch {
                // The first refresh happens only after updateTime, and the loop runs until
                // stopPrefetch or a later startPrefetching cancels it; failed fetches leave the
                // previous cache in place.
                while (true) {
                    delay(cfg.updateTime)
                    proceedVast(cfg)
                }
            }
        }
    }

    /**
     * Fills in defaults from the promotion when no topic or category is given: an external ad maps
     * to EXPOSED_PAUSED_AD for both, any other promotion to POLLS_PROMOTION with no category.
     */
    private fun sendAnalytic(
        promotion: Promotion?,
        eventType: CommonKind,
        topicType: TopicType? = null,
        category: CommonCategory? = null
    ) {
        analyticsRepo.triggerPollEvent(
            topicId = promotion?.questionId.orEmpty(),
            topicType = topicType ?: if (promotion?.isExternalAd == true) TopicType.EXPOSED_PAUSED_AD
                                    else TopicType.POLLS_PROMOTION,
            commonKind = eventType,
            eventId = promotion?.eventId,
            category = category
                ?: if (promotion?.isExternalAd == true) CommonCategory.EXPOSED_PAUSED_AD else null,
            pollSource = PollSource.UNSET,
        )
    }



    /**
     * Builds a promotion from a static configuration with no event attached (eventId -1) and a
     * random question id; only image content supplies the end-card image, and only video content
     * supplies the video.
     */
    private fun toPromotion(cfg: AdContentCfg): Promotion {
        val promotionType = cfg.promotionType
        val url = (cfg.content as? Content.Image)?.imageUrl

        return Promotion(
            questionId = generateId(),
            eventId = -1L,
            options = PromotionOptions(
                sponsorship = Sponsorship(
                    logo = cfg.sponsorImageUrl.orEmpty(),
                    name = cfg.headerText.orEmpty(),
                ),
                banner = Banner(
                    imageUrl = url.orEmpty(),
                    url = "",
                    title = cfg.titleText.orEmpty(),
                    subTitle = null,
                    body = cfg.descriptionText.orEmpty(),
                    video = getVideo(cfg.content),
                    button = getButton(cfg.button),
                ),
                type = promotionType,
                promotionWalletEnabled = false,
                // The L-bar content set with contentLBar is the promotion's L-bar banner.
                additionalBanner = cfg.lBar?.let { lBar ->
                    Banner(lBar.imageUrl, lBar.url, "", null, "", getVideo(null), getButton(null))
                },
                logoMode = PromotionLogoMode.PROMOTION_LOGO_MODE_CENTER,
                vastUrl = null,
                autoPlayVideo = false,
                sendToUserButton = null,
                isMuted = false,
                backgroundImage = cfg.background.toBackground(),
                promotionShop = null,
                pauseAdOptions = null,
            ),
            button = getButton(cfg.button),
            type = promotionType,
            logoMode = PromotionLogoMode.PROMOTION_LOGO_MODE_LEFT,
            overlayMode = cfg.overlayMode,
        )
    }

    /**
     * Only a remote image background yields a (portrait, landscape) URL pair; transparent or
     * missing backgrounds give null.
     */
    private fun Background?.toBackground(): Pair<String?, String?>? = when (this) {
        is Background.ImageRemote -> portraitUrl to landscapeUrl
        Background.Transparent, null -> null
    }

    /**
     * Maps the button kind to a ButtonType; only a Simple button carries text and an icon, so the
     * other kinds get empty text and a null icon.
     */
    private fun getButton(button: Button?): CTAButton {
        val simple = button as? Button.Simple
        return CTAButton(
            simple?.text.orEmpty(),
            "",
            "",
            when (button) {
                Button.ReturnToVideo -> ButtonType.RETURN_TO_VIDEO
                is Button.Simple -> ButtonType.BASIC
                null -> ButtonType.NO_BUTTON
            },
            simple?.iconUrl,
        )
    }

    /**
     * Non-video content becomes a video with empty thumbnail and URL, for example an image ad
     * yields SLRVideo("", "", DEFAULT).
     */
    private fun getVideo(content: Content?): SLRVideo {
        val (thumbnailUrl, videoUrl) = (content as? Content.Video)
            ?.let { it.thumbnailUrl to it.videoUrl } ?: ("" to "")
        return SLRVideo(thumbnailUrl.orEmpty(), videoUrl, SLRVideoPlayer.Type.DEFAULT)
    }

    /**
     * Static ads need no network, so this always reports success once the display job is
     * scheduled.
     */
    private fun proceedAd(cfg: AdContentCfg) : Result<Unit>{
        proceedPromotion(promotion = toPromotion(cfg), cfg = cfg)
        return Result.success(Unit)

    }

    /**
     * Fetches an external ad; a fetch error returns the configuration error, and a fetch that
     * succeeds with no ad returns the empty-VAST error.
     */
    private suspend fun proceedVast(cfg: AdContentCfg) : Result<Unit> {
        val vastUrl = cfg.vastUrl ?: return Result.failure(
            SLRException(
                code = SLRException.Code.UNKNOWN,
                message = "Vast url ${cfg.vastUrl}",
            )
        )
        sendAnalytic(
            promotion = null,
            eventType = CommonKind.EXTERNAL_AD_REQUESTED,
            topicType = TopicType.EXPOSED_PAUSED_AD,
            category = CommonCategory.EXPOSED_PAUSED_AD,
        )
        val promotion = googlePalRepo.fetchAd(
            url = vastUrl
        ).getOrElse { return Result.failure(configError()) }?.let { toPromotion(cfg, it) }

        if(promotion  == null){
            return Result.failure(vastError())
        }
        sendAnalytic(
            promotion = promotion,
            eventType = CommonKind.EXTERNAL_AD_LOADED,
            topicType = TopicType.EXPOSED_PAUSED_AD,
            category = CommonCategory.EXPOSED_PAUSED_AD,
        )
        // In prefetch mode the ad is only cached for showPrefetched, so a GooglePal show with
        // prefetching enabled displays nothing by itself.
        if (cfg.isPrefetch) {
            SLRLog.i(AdBuilderUseCase::class.java.simpleName, "prefetchedAd promotion ${promotion}")
            prefetchedAd.value = promotion to cfg
        } else {
            sendAnalytic(promotion, CommonKind.STREAM_PAUSED,
                TopicType.EXPOSED_PAUSED_AD, CommonCategory.EXPOSED_PAUSED_AD)
            proceedPromotion(promotion = promotion, cfg = cfg)
        }
        return Result.success(Unit)
    }

    private fun vastError() = SLRException(
        code = SLRException.Code.UNKNOWN,
        message = "Vast empty",
    )

    /**
     * Returned when the ad fetch itself fails, as opposed to returning no ad.
     */
    private fun configError() = SLRException(
        code = SLRException.Code.UNKNOWN,
        message = "Configuration wrong",
    )

    /**
     * Random.nextInt excludes its upper bound, so ids run from fromHostAp_100 to fromHostAp_99998;
     * a draw of 4521 gives fromHostAp_4521.
     */
    private fun generateId(): String {
        return "fromHostAp_${Random.nextInt(100, 99999)}"
    }

    private fun proceedPromotion(promotion: Promotion, cfg: AdContentCfg) {
        SLRLog.i(AdBuilderUseCase::class.java.simpleName, "proceedPromotion promotion ${promotion}")
        SLRLog.i(AdBuilderUseCase::class.java.simpleName, "proceedPromotion cfg ${cfg}")
        // Overwrites job without cancelling the previous one; show and cancel do that cancelling.
        job = scope.launch {
            SLRLog.i(this::class.java.simpleName, "proceedPromotion delay ${cfg.delay}")
            delay(cfg.delay)
            // Passes the action state through null before setting the new action, so consecutive
            // ads each move the state instead of leaving an equal value in place.
            action.value = null
            action.emit(cfg.action)
            // The promotion is pushed only after the action is set, so observers of the action see
            // it before the ad itself arrives.
            promotionPusherRepo.getPromotionStateFlow().emit(promotion)
            // The ad queue opens the ad's screen (MelsaTorFragment.openPromotion), which reads the promotion pushed above.
            shownAdId = promotion.questionId
            questionInteractor.addToQueue(Ad.Classic(promotion, false, null))
        }
    }

    /**
     * Uses the creative id, then the GAM id, then a random id as the question id, for example
     * creativeId null and id "a1" give "a1". The event id comes from the active session, or -1
     * when there is none.
     */
    private fun toPromotion(cfg: AdContentCfg, gam: Gam) = Promotion(
        questionId = gam.creativeId ?: (gam.id ?: generateId()),
        eventId = eventSessionProvider.session?.eventId ?: -1L,
        options = null,
        button = CTAButton("", "","", ButtonType.UNSET, null),
        type = PromotionType.EXTERNAL_AD,
        logoMode = PromotionLogoMode.PROMOTION_LOGO_MODE_UNSET,
        gams = listOf(gam),
        hasNotification = false,
        overlayMode = cfg.overlayMode,
        adPauseButtonMode = cfg.resumeMode,
        adContentType = when (cfg.overlayMode) {
            // Full-bleed overlays show the ad as image only; every other overlay mode uses the
            // default layout.
            SLROverlayMode.FullBleed -> AdContentType.Image_Only
            SLROverlayMode.SideBar, SLROverlayMode.LBar, SLROverlayMode.Overlay -> AdContentType.Default
        }
    )

    /**
     * Dispatches by builder kind and returns the result of scheduling or fetching, not of the ad
     * actually appearing.
     */
    suspend fun show(builder: MelsaTorAd.Builder): Result<Unit> {

        val currentBuilder = currentConfiguration.value
        currentConfiguration.value = builder

        // Cancels an ad still waiting out its delay, so an earlier show cannot appear after this
        // one.
        job?.cancel()
        val result = when (builder) {
            is MelsaTorAd.Builder.NoTextContent -> proceedAd(builder.cfg)
            is MelsaTorAd.Builder.WithTextContent -> proceedAd(builder.cfg)
            is MelsaTorAd.Builder.FullScreen -> proceedAd(builder.cfg)
            is MelsaTorAd.Builder.GooglePal -> {
                // The loop is started before the first fetch, so its first refresh comes
                // updateTime after this call while proceedVast fills the cache right away.
                startPrefetching(builder.cfg)
                proceedVast(builder.cfg)
            }
        }
        return result
    }

    /**
     * Sends STREAM_RESUMED only when the active builder was GooglePal. The pending display job is
     * not cancelled here, so an ad still in its delay can still be pushed.
     */
    fun hide() {
        val currentBuilder = currentConfiguration.value
        if (currentBuilder is MelsaTorAd.Builder.GooglePal) sendAnalytic(
            promotion = null,
            eventType = CommonKind.STREAM_RESUMED,
            topicType = TopicType.EXPOSED_PAUSED_AD,
            category = CommonCategory.EXPOSED_PAUSED_AD,
        )
        currentConfiguration.value = null
        action.value = null
        // The hidden ad stops being the current ad, so showing the same ad again opens it.
        questionInteractor.clearAd(shownAdId)
        // The close event is emitted on the scope because emit suspends while hide itself does
        // not.
        scope.launch {
            viewEvents.emit(value = Overlay.CloseOverlay)
        }
    }

    /**
     * Clears the action and stops a display still in its delay; an ad already pushed to the
     * promotion flow stays there.
     */
    fun cancel() {
        action.value = null
        job?.cancel()

    }

    /**
     * Shows the cached ad, then restarts the refresh loop and fetches a fresh ad at once to refill
     * the cache.
     */
    fun showPrefetched(): Result<Unit> {
        SLRLog.i(AdBuilderUseCase::class.java.simpleName, "showPrefetched ${prefetchedAd.value}")
        SLRLog.i(AdBuilderUseCase::class.java.simpleName, "promotionStateFlow ${promotionPusherRepo.getPromotionStateFlow().value}")
        (prefetchedAd.value)?.let { (promotion, cfg) ->
            sendAnalytic(
                promotion = promotion,
                eventType = CommonKind.STREAM_PAUSED,
                topicType = TopicType.EXPOSED_PAUSED_AD,
                category = CommonCategory.EXPOSED_PAUSED_AD,
            )
            proceedPromotion(promotion, cfg)
            startPrefetching(cfg)
            scope.launch {
                // The cache is not cleared before this fetch, so a second call made before the
                // fetch finishes shows the same promotion again.
                proceedVast(cfg)
            }
            return Result.success(Unit)
        }

        // With nothing cached, this reports the same empty-VAST error as a fetch that returned no
        // ad.
        return Result.failure(vastError())
    }

    /**
     * Stops refreshing and drops the cached ad, so showPrefetched fails until a new prefetch
     * succeeds.
     */
    fun stopPrefetch() {
        SLRLog.i(AdBuilderUseCase::class.java.simpleName, "stopPrefetch")
        prefetchJob?.cancel()
        prefetchedAd.value = null
    }
}
