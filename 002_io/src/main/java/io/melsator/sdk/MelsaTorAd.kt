/*
 * Builds ad requests through a small Kotlin DSL and passes them to an AdBuilderUseCase taken from
 * MelsaTor's koin container. Each public suspend entry point makes a new builder, runs the
 * caller's block on it, and sends the builder to the private show. Every builder forwards each DSL
 * member to one AdContentCfg that it owns and that starts with a promotion type for that builder
 * kind. The interfaces a builder implements decide which options a caller can reach. Every call
 * first checks MelsaTor.isInitialized(): show then returns a failed Result, while replay,
 * cancel, hide and the prefetch actions do nothing.
 */
package io.melsator.sdk

import io.melsator.sdk.ad.AdContentCfg
import io.melsator.sdk.model.games.PromotionType
import io.melsator.sdk.usecases.AdBuilderUseCase
import io.melsator.sdk.usecases.ReplayADServiceUseCase
import kotlin.time.Duration.Companion.minutes

object MelsaTorAd {
    /**
     * The block runs on a new anonymous ReplayService only when the SDK is initialized; otherwise
     * the block never runs and the call yields Unit.
     */
    fun replay(block: MelsaTorAd.ReplayService.() -> Unit) =
        if (MelsaTor.isInitialized())
            block(object : ReplayService {})
        else Unit

    interface ReplayService {
        /**
         * The use case is looked up in koin on every call rather than held, so each call reaches
         * whatever instance the container gives at that moment.
         */
        fun startObserving() {
            MelsaTor.koin.get<ReplayADServiceUseCase>().startObserving()
        }

        fun stopObserving() {
            MelsaTor.koin.get<ReplayADServiceUseCase>().stopObserving()
        }
    }

    /**
     * The builder's cfg starts as PromotionType.IAB11; apply runs the caller's block on it and
     * returns the same builder, which then goes to show, so the result is show's Result<Unit>.
     */
    suspend fun standard11(block: MelsaTorAd.Builder.NoTextContent.() -> Unit) =
        Builder.NoTextContent.init().apply(block).let { adBuilder ->
            show(adBuilder)
        }

    /**
     * Same flow as standard11, but the cfg starts as PromotionType.IAB21 and the builder also
     * exposes titleText and descriptionText.
     */
    suspend fun standard21(block: MelsaTorAd.Builder.WithTextContent.() -> Unit) =
        Builder.WithTextContent.init().apply(block).let { adBuilder ->
            show(adBuilder)
        }

    /**
     * When the block called showPrefetchedAd or stopPrefetchAd, isAction is true and show is
     * skipped, so success is returned even though that action already went to the use case inside
     * the block. init() is called here with its default, so prefetch stays false unless the block
     * calls setupPrefetch.
     */
    suspend fun googlePal(block: MelsaTorAd.Builder.GooglePal.() -> Unit) =
        Builder.GooglePal.init().apply(block).let { adBuilder ->
            if (!adBuilder.isAction) show(adBuilder) else Result.success(Unit)
        }

    /**
     * The cfg starts as PICTURE_IN_PICTURE, and the block can switch it with viewSideBySide or
     * viewPictureNPicture.
     */
    suspend fun fullScreen(block: MelsaTorAd.Builder.FullScreen.() -> Unit) =
        Builder.FullScreen.init().apply(block).let { adBuilder ->
            show(adBuilder)
        }

    /**
     * All four ad entry points end here: when initialized, the use case's own Result is returned;
     * otherwise a failure wraps MelsaTor.errorInitialize and nothing is shown.
     */
    private suspend fun show(builder: Builder): Result<Unit> =
        if (MelsaTor.isInitialized())
            MelsaTor.koin.get<AdBuilderUseCase>().show(builder)
        else
            Result.failure(MelsaTor.errorInitialize)

    /**
     * Does nothing when the SDK is not initialized, with no error reported.
     */
    fun cancel() {
        if (MelsaTor.isInitialized())
            MelsaTor.koin.get<AdBuilderUseCase>().cancel()
    }

    /**
     * Like cancel, this does nothing when the SDK is not initialized.
     */
    fun hide() {
        if (MelsaTor.isInitialized())
            MelsaTor.koin.get<AdBuilderUseCase>().hide()
    }

    /**
     * Marker type that lets show accept any of the four builders.
     */
    sealed interface Builder {

        /**
         * These members are extensions on their own interface, so they can only be called where
         * the interface is in scope as a receiver, such as inside a builder's DSL block, where
         * this is both receivers.
         */
        interface Settings {
            fun Settings.delay(time: Long)
            fun Settings.overrideBackPressed(block: (() -> Unit)? = null)
        }

        /**
         * In every implementation these properties read and write cfg directly and have no backing
         * field of their own.
         */
        interface ContentHeader {
            var sponsorImageUrl: String?
            var headerText: String?
        }

        interface ContentText {
            var titleText: String?
            var descriptionText: String?
        }

        interface ContentBackground {
            /**
             * Both URLs default to null, so a caller may give only the portrait or only the
             * landscape image.
             */
            fun ContentBackground.backgroundImageRemote(portraitUrl: String? = null, landscapeUrl: String? = null)
            fun ContentBackground.backgroundTransparent()
        }

        interface ContentVideo {
            fun ContentVideo.contentVideo(videoUrl: String, thumbnailUrl: String? = null)
        }

        interface ContentLBar {
            fun ContentLBar.contentLBar(lBarImageUrl: String, lBarUrl: String)
        }

        interface ContentImage {
            fun ContentImage.contentImage(url: String)
        }

        /**
         * Every implementation forwards these calls to cfg; how repeated or mixed layout calls
         * combine is decided there.
         */
        interface ViewMode {
            fun ViewMode.viewOverlay()
            fun ViewMode.viewLBar()
            fun ViewMode.viewSideBar()
        }

        interface FullViewMode {
            fun FullViewMode.viewFullScreen()
        }

        interface ContentResumeButton {
            fun ContentResumeButton.resumeButtonText()
            fun ContentResumeButton.resumeButtonImage()
        }

        interface ContentButton {
            fun ContentButton.buttonSimple(text: String, url: String, iconUrl: String? = null)
            fun ContentButton.buttonReturnToVideo()
        }

        /**
         * The constructor is private, so instances come only from init(); cfg is internal so code
         * in this module can read the built configuration. This builder has no ContentText, so
         * title and description cannot be set.
         */
        class NoTextContent private constructor(
            internal val cfg: AdContentCfg = AdContentCfg(PromotionType.IAB11)
        ) : ContentBackground,
            ContentButton,
            ContentHeader,
            ContentLBar,
            ContentImage,
            ContentVideo,
            ViewMode,
            FullViewMode,
            ContentResumeButton,
            Settings,
            Builder {
            companion object {
                fun init() = NoTextContent()
            }

            /**
             * Each override passes this, the extension receiver, which is the builder itself
             * inside a DSL block, along to the matching cfg method.
             */
            override fun ContentBackground.backgroundImageRemote(portraitUrl: String?, landscapeUrl: String?) {
                with(cfg) { backgroundImageRemote(portraitUrl, landscapeUrl) }
            }

            override fun ContentBackground.backgroundTransparent() {
                with(cfg) { backgroundTransparent() }
            }

            override fun ContentButton.buttonReturnToVideo() {
                with(cfg) { buttonReturnToVideo() }
            }

            override fun ContentButton.buttonSimple(text: String, url: String, iconUrl: String?) {
                with(cfg) { buttonSimple(text, url, iconUrl) }
            }

            /**
             * Values are stored only in cfg, so reading back gives whatever cfg currently holds.
             */
            override var headerText: String?
                get() = cfg.headerText
                set(value) {
                    cfg.headerText = value
                }
            override var sponsorImageUrl: String?
                get() = cfg.sponsorImageUrl
                set(value) {
                    cfg.sponsorImageUrl = value
                }

            override fun ContentLBar.contentLBar(lBarImageUrl: String, lBarUrl: String) {
                with(cfg) { contentLBar(lBarImageUrl, lBarUrl) }
            }

            override fun ContentImage.contentImage(url: String) {
                with(cfg) { contentImage(url) }
            }

            override fun ContentVideo.contentVideo(videoUrl: String, thumbnailUrl: String?) {
                with(cfg) { contentVideo(videoUrl, thumbnailUrl) }
            }

            override fun FullViewMode.viewFullScreen() {
                with(cfg) { viewFullScreen() }
            }

            override fun ViewMode.viewLBar() {
                with(cfg) { viewLBar() }
            }

            override fun ViewMode.viewOverlay() {
                with(cfg) { viewOverlay() }
            }

            override fun ViewMode.viewSideBar() {
                with(cfg) { viewSideBar() }
            }

            override fun ContentResumeButton.resumeButtonImage() {
                with(cfg) { resumeButtonImage() }
            }

            override fun ContentResumeButton.resumeButtonText() {
                with(cfg) { resumeButtonText() }
            }

            override fun Settings.delay(time: Long) {
                with(cfg) { delay(time) }
            }

            override fun Settings.overrideBackPressed(block: (() -> Unit)?) {
                with(cfg) { overrideBackPressed(block) }
            }
        }

        /**
         * Offers the same options as NoTextContent plus ContentText, and its cfg starts as IAB21.
         */
        class WithTextContent private constructor(
            internal val cfg: AdContentCfg = AdContentCfg(PromotionType.IAB21)
        ) : ContentBackground,
            ContentButton,
            ContentHeader,
            ContentText,
            ContentLBar,
            ContentImage,
            ContentVideo,
            ViewMode,
            FullViewMode,
            ContentResumeButton,
            Settings,
            Builder {
            companion object {
                fun init() = WithTextContent()
            }

            override fun ContentBackground.backgroundImageRemote(portraitUrl: String?, landscapeUrl: String?) {
                with(cfg) { backgroundImageRemote(portraitUrl, landscapeUrl) }
            }

            override fun ContentBackground.backgroundTransparent() {
                with(cfg) { backgroundTransparent() }
            }

            override fun ContentButton.buttonReturnToVideo() {
                with(cfg) { buttonReturnToVideo() }
            }

            override fun ContentButton.buttonSimple(text: String, url: String, iconUrl: String?) {
                with(cfg) { buttonSimple(text, url, iconUrl) }
            }

            override var headerText: String?
                get() = cfg.headerText
                set(value) {
                    cfg.headerText = value
                }
            override var sponsorImageUrl: String?
                get() = cfg.sponsorImageUrl
                set(value) {
                    cfg.sponsorImageUrl = value
                }
            /**
             * Title and description exist only on this builder and FullScreen, and both are kept
             * in cfg.
             */
            override var descriptionText: String?
                get() = cfg.descriptionText
                set(value) {
                    cfg.descriptionText = value
                }
            override var titleText: String?
                get() = cfg.titleText
                set(value) {
                    cfg.titleText = value
                }

            override fun ContentLBar.contentLBar(lBarImageUrl: String, lBarUrl: String) {
                with(cfg) { contentLBar(lBarImageUrl, lBarUrl) }
            }

            override fun ContentImage.contentImage(url: String) {
                with(cfg) { contentImage(url) }
            }

            override fun ContentVideo.contentVideo(videoUrl: String, thumbnailUrl: String?) {
                with(cfg) { contentVideo(videoUrl, thumbnailUrl) }
            }

            override fun FullViewMode.viewFullScreen() {
                with(cfg) { viewFullScreen() }
            }

            override fun ViewMode.viewLBar() {
                with(cfg) { viewLBar() }
            }

            override fun ViewMode.viewOverlay() {
                with(cfg) { viewOverlay() }
            }

            override fun ViewMode.viewSideBar() {
                with(cfg) { viewSideBar() }
            }

            override fun ContentResumeButton.resumeButtonImage() {
                with(cfg) { resumeButtonImage() }
            }

            override fun ContentResumeButton.resumeButtonText() {
                with(cfg) { resumeButtonText() }
            }

            override fun Settings.delay(time: Long) {
                with(cfg) { delay(time) }
            }

            override fun Settings.overrideBackPressed(block: (() -> Unit)?) {
                with(cfg) { overrideBackPressed(block) }
            }
        }

        /**
         * Has no ViewMode, FullViewMode, ContentLBar or ContentImage; its layout is chosen only
         * through the promotion type set by its own two view functions below.
         */
        class FullScreen private constructor(
            internal val cfg: AdContentCfg = AdContentCfg(PromotionType.PICTURE_IN_PICTURE)
        ) : ContentBackground,
            ContentButton,
            ContentHeader,
            ContentText,
            ContentVideo,
            ContentResumeButton,
            Settings,
            Builder {
            companion object {
                fun init() = FullScreen()
            }

            override fun ContentBackground.backgroundImageRemote(portraitUrl: String?, landscapeUrl: String?) {
                with(cfg) { backgroundImageRemote(portraitUrl, landscapeUrl) }
            }

            override fun ContentBackground.backgroundTransparent() {
                with(cfg) { backgroundTransparent() }
            }

            override fun ContentButton.buttonReturnToVideo() {
                with(cfg) { buttonReturnToVideo() }
            }

            override fun ContentButton.buttonSimple(text: String, url: String, iconUrl: String?) {
                with(cfg) { buttonSimple(text, url, iconUrl) }
            }

            override var headerText: String?
                get() = cfg.headerText
                set(value) {
                    cfg.headerText = value
                }
            override var sponsorImageUrl: String?
                get() = cfg.sponsorImageUrl
                set(value) {
                    cfg.sponsorImageUrl = value
                }
            override var descriptionText: String?
                get() = cfg.descriptionText
                set(value) {
                    cfg.descriptionText = value
                }
            override var titleText: String?
                get() = cfg.titleText
                set(value) {
                    cfg.titleText = value
                }

            override fun ContentVideo.contentVideo(videoUrl: String, thumbnailUrl: String?) {
                with(cfg) { contentVideo(videoUrl, thumbnailUrl) }
            }

            override fun ContentResumeButton.resumeButtonImage() {
                with(cfg) { resumeButtonImage() }
            }

            override fun ContentResumeButton.resumeButtonText() {
                with(cfg) { resumeButtonText() }
            }

            override fun Settings.delay(time: Long) {
                with(cfg) { delay(time) }
            }

            override fun Settings.overrideBackPressed(block: (() -> Unit)?) {
                with(cfg) { overrideBackPressed(block) }
            }

            /**
             * This sets the same type the constructor already gives, so it matters only after
             * viewSideBySide; each call overwrites promotionType, so the last call wins.
             */
            fun FullScreen.viewPictureNPicture() {
                cfg.promotionType = PromotionType.PICTURE_IN_PICTURE
            }

            fun FullScreen.viewSideBySide() {
                cfg.promotionType = PromotionType.SIDE_BY_SIDE
            }
        }

        /**
         * The cfg is built with no promotion type argument, and this builder has no content
         * interfaces, so its ad content comes only from contentVastUrl.
         */
        class GooglePal private constructor(
            internal val cfg: AdContentCfg = AdContentCfg()
        ) : FullViewMode,
            ViewMode,
            ContentResumeButton,
            Settings,
            Builder {
            companion object {
                /**
                 * isPrefetch is copied into cfg.isPrefetch; googlePal always calls this with the
                 * default false.
                 */
                fun init(isPrefetch: Boolean = false) = GooglePal().apply {
                    cfg.isPrefetch = isPrefetch
                }
            }

            /**
             * Set by showPrefetchedAd and stopPrefetchAd so that googlePal does not also call show
             * afterwards.
             */
            internal var isAction = false

            override fun FullViewMode.viewFullScreen() {
                with(cfg) { viewFullScreen() }
            }

            override fun ViewMode.viewLBar() {
                with(cfg) { viewLBar() }
            }

            override fun ViewMode.viewOverlay() {
                with(cfg) { viewOverlay() }
            }

            override fun ViewMode.viewSideBar() {
                with(cfg) { viewSideBar() }
            }

            override fun ContentResumeButton.resumeButtonImage() {
                with(cfg) { resumeButtonImage() }
            }

            override fun ContentResumeButton.resumeButtonText() {
                with(cfg) { resumeButtonText() }
            }

            override fun Settings.delay(time: Long) {
                with(cfg) { delay(time) }
            }

            override fun Settings.overrideBackPressed(block: (() -> Unit)?) {
                with(cfg) { overrideBackPressed(block) }
            }

            /**
             * Stores the VAST URL in cfg; a later call replaces an earlier one.
             */
            fun GooglePal.contentVastUrl(url: String) {
                cfg.vastUrl = url
            }

            /**
             * The default is 60 minutes, 3,600,000 ms. For example, a time of 30000 is kept, while
             * 0 or -5 becomes 3600000.
             */
            fun GooglePal.setupPrefetch(
                time: Long = 60.minutes.inWholeMilliseconds
            ) {
                // non-positive times fall back to one hour
                cfg.updateTime = if (time > 0) time else 3600000L
                // Calling setupPrefetch turns prefetch on whatever init was given.
                cfg.isPrefetch = true
            }

            fun GooglePal.showPrefetchedAd() {
                // The flag is set before the initialization check, so googlePal returns success
                // without show even when the SDK is not initialized and nothing was sent.
                isAction = true
                if (MelsaTor.isInitialized())
                    MelsaTor.koin.get<AdBuilderUseCase>().showPrefetched()
            }

            fun GooglePal.stopPrefetchAd() {
                // As with showPrefetchedAd, the flag makes googlePal skip show, and the use case
                // is reached only when the SDK is initialized.
                isAction = true
                if (MelsaTor.isInitialized())
                    MelsaTor.koin.get<AdBuilderUseCase>().stopPrefetch()
            }
        }
    }
}
