/*
 * Base fragment for promotion overlays: subclasses supply the concrete views through abstract
 * properties, and this class drives them from a PromotionsViewModel. onCreate prepares the view
 * model, then onViewCreated builds the media provider and calls bind (state flows), bindEvents
 * (one-off events) and setup (click listeners), in that order. Each collector redraws one area
 * (media, logo, buttons, QR code, timer, background) whenever its flow emits while the view is
 * started. The video fields are shared between setupVideoView, which fills them, and the
 * fullScreen collector, which clears them when the full-screen dialog takes over. closePromotion
 * and onDestroyView undo changes made on the SDK host.
 */
package io.melsator.sdk.main.promotion

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.google.android.material.textview.MaterialTextView
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.isAndroidTv
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.requestFocusAwait
import io.melsator.common.extensions.showAnimate
import io.melsator.common.extensions.toast
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.Overlay
import io.melsator.common.mvi.PlayerEvents
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowMessage
import io.melsator.common.views.SLRRoundedConstraintLayout
import io.melsator.common.views.video.MediaProvider
import io.melsator.common.views.video.SLRMediaControlDelegate
import io.melsator.common.views.video.SLRVideo
import io.melsator.common.views.video.SLRVideoController
import io.melsator.common.views.video.SLRVideoView
import io.melsator.common.views.video.setup
import io.melsator.sdk.R
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrPromotionButtonBinding
import io.melsator.sdk.databinding.SlrPromotionWhyAdBinding
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.main.createMediaProvider
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.games.Banner
import io.melsator.sdk.model.games.ButtonType
import io.melsator.sdk.model.games.CTAButton
import io.melsator.sdk.model.games.PromotionLogoMode
import io.melsator.sdk.model.games.PromotionType
import io.melsator.sdk.model.games.SendToUserButton
import io.melsator.sdk.model.games.Sponsorship
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.getOverlayCornerRadius
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements SLRMediaControlDelegate so the shared video setup can keep its controller and
 * lifecycle observer in the three overridden fields below.
 */
abstract class BasePromotionOverlay(
    contentLayoutId: Int,
    viewBinder: ((View) -> ViewBinding)? = null
) : OverlayFragment(contentLayoutId, viewBinder), SLRMediaControlDelegate {

    /**
     * Assigned in onViewCreated before bind runs. While it is null, setupVideoView creates no
     * player.
     */
    override var mediaProvider: MediaProvider? = null

    /**
     * Filled from the first element of the pair returned by setup, and cleared when full screen
     * turns on. While it is null, mute changes from videoPlayControlsState reach no player.
     */
    override var videoController: SLRVideoController? = null

    override var lifecycleObserver: DefaultLifecycleObserver? = null

    abstract val slVideoView: SLRVideoView

    /**
     * Nullable views are ones that some subclass layouts lack; every use goes through a safe call,
     * so the step is skipped for those layouts.
     */
    abstract val slVideoStatusView: MaterialTextView?

    abstract val slMediaContainer: SLRRoundedConstraintLayout

    abstract val root: ConstraintLayout

    abstract val slCloseImage: View

    abstract val slTimer: SLRPromotionTimerView

    abstract val slButtonsLayout: SlrPromotionButtonBinding

    abstract val slText: MaterialTextView

    abstract val slTitle: MaterialTextView?

    abstract val whyAdBinding: SlrPromotionWhyAdBinding

    abstract val slWhyIv: AppCompatImageView

    /**
     * Released in onDestroyView, which clears its click listener and drops the reference.
     */
    protected var promotionBannerView: AppCompatImageView? = null

    /**
     * Lives in the host fragment's root ConstraintLayout, not in this overlay, so onDestroyView
     * removes it from there when it is set.
     */
    protected var adSponsoredIV: AppCompatImageView? = null

    abstract val slImageSponsored: AppCompatImageView?

    abstract val slImageSponsor: AppCompatImageView

    abstract val slSponsorTV: MaterialTextView

    abstract val slSponsoredTV: MaterialTextView?

    abstract val slDivider: View?

    abstract val slScroll: View?

    abstract val slQrView: SLRQrView?

    abstract val slImagePromotion: AppCompatImageView

    /**
     * Preferred over slTitle when content must move down for button types that show no button row.
     */
    abstract val slTextContainer: View?

    protected val viewModel: PromotionsViewModel by viewModel()

    /**
     * The close-button flag is set on the view model before init runs, and only when the host asks
     * for the close button to always show.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findSdkHost()?.let {
            if (it.isPromotionAndInsightOverlayCloseButtonShownAlways()) {
                viewModel.setShowCloseButton()
            }
        }
        viewModel.init()
    }

    /**
     * The media provider must exist before bind, because bind's media collector reaches
     * setupVideoView, which needs the provider to create a player. Focus goes to the binding root
     * before the view model's pending action is processed against the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mediaProvider = createMediaProvider(viewModel, findSdkHost()?.duckingRequestHandler)
        bind()
        bindEvents()
        setup()
        viewBinding?.root?.requestFocus()
        viewModel.action.processAction(view)
    }

    /**
     * Stops audio ducking for FACTOID, empties the host's L-bar container and resets the host
     * background image before releasing this overlay's own views.
     */
    override fun onDestroyView() {
        findSdkHost()?.run {
            duckingRequestHandler(false, DuckingRequest.FACTOID)
            lBarContainer?.removeAllViews()
            findSdkHost()?.setRootBackgroundImage(null)
        }

        promotionBannerView?.setOnClickListener(null)
        promotionBannerView = null

        adSponsoredIV?.let { ((findSdkHost() as? Fragment)?.view as? ConstraintLayout)?.removeView(it) }

        super.onDestroyView()
    }

    /**
     * Hides the keyboard and pops the host navigator. Unlike closePromotion, it does not re-enable
     * sheet dragging, close the popup or reset the background.
     */
    override fun onBackPressed(view: View?) {
        view?.hideKeyboard()
        findSdkHost()?.topNavigator?.popBackStack()
    }

    /**
     * When the user is not logged in, the send-to button's visibility is left as it is.
     */
    private fun setSendToVisible(isSuccess: Boolean) {
        if (session.isLoggedIn()) {
            slButtonsLayout.slSTB.setButtonVisible(isSuccess)
        }
    }

    /**
     * The played pair is forwarded unchanged, including null.
     */
    private fun setGamPlayed(pair: Pair<Int, Int>?) {
        slTimer.setPlayed(pair)
    }

    private fun setSkip(isVisible: Boolean) {
        slTimer.setSkipVisible(isVisible)
    }

    private fun setTimer(time: String?) {
        slTimer.setTime(time)
    }

    // Arguments that are left out fall back to the media of the current state.
    protected fun setMedia(
        video: SLRVideo? = viewModel.currentState.video,
        imageUrl: String? = viewModel.currentState.imageUrl
    ) {
        // Video path: hides the static image and picks a resize mode by type. IAB21, IAB21_LBAR
        // and IAB21_SIDEBAR use FILL, and every other type (for example IAB11) uses ZOOM. When
        // both arguments are non-null, both branches run, and the image branch then hides the
        // video view.
        video?.let {
            slImagePromotion.gone()
            slVideoView.setCornerRadius(resources.getDimensionPixelSize(R.dimen.slr_promotion_side_by_side_media_content_radius))
            slVideoView.centerCropThumbnail()
            val resizeMode = when (viewModel.currentState.type) {
                PromotionType.IAB21, PromotionType.IAB21_LBAR, PromotionType.IAB21_SIDEBAR -> SLRVideoPlayerView.ResizeMode.FILL
                else -> SLRVideoPlayerView.ResizeMode.ZOOM
            }
            slVideoView.setupVideoView(it, mediaProvider, resizeMode)
        }
        imageUrl?.let {
            slVideoView.gone()
            slImagePromotion.loadRounded(it)
            // After an image starts loading, focus is requested on the close button in the up
            // direction.
            slCloseImage.requestFocusAwait(View.FOCUS_UP)
        }
    }

    /**
     * Does nothing when the provider is null or returns no player. Otherwise it stores the
     * controller and observer from setup, then waits for the first play-controls state and sets
     * focus according to whether auto-play is on.
     */
    protected fun SLRVideoView.setupVideoView(
        video: SLRVideo,
        mediaProvider: MediaProvider?,
        resizeMode: SLRVideoPlayerView.ResizeMode = SLRVideoPlayerView.ResizeMode.FILL
    ) {
        mediaProvider?.createVideoPlayer(video)?.let { player ->
            setup(video.thumbnail, player, mediaProvider, isFullScreen(), resizeMode, viewModel).let {
                videoController = it.first
                lifecycleObserver = it.second

                lifecycleScope.launch {
                    val videoControl = viewModel.videoPlayControlsState.first()
                    setFocus(videoControl.isAutoPlayEnabled)
                }
            }
        }
    }

    /**
     * Subclasses can override this. By default only BASIC and SEND_TO_USER buttons pass, and bind
     * uses the result to decide which button yields a QR URL.
     */
    open fun ButtonType.filterQR(): Boolean = this in arrayOf(
        ButtonType.BASIC,
        ButtonType.SEND_TO_USER
    )

    /**
     * Does nothing when the pair has no CTAButton. The URL callback logs AD_BUTTON_NAVIGATED
     * before it opens the popup, whose close action calls closePopup.
     */
    private fun setupButton(
        sbs: SlrPromotionButtonBinding,
        button: Pair<CTAButton?, SendToUserButton?>
    ) {
        val promotionButton = button.first
        val stb = button.second
        promotionButton?.let { cb ->
            sbs.setButton(
                cb,
                stb,
                {
                    viewModel.triggerEvent(CommonKind.AD_BUTTON_NAVIGATED)
                    openPopup(it) { closePopup() }
                },
                viewModel::sendTo
            )
        }
    }

    /**
     * Configures the shared action button according to the CTA type. Types not listed fall through
     * without any change.
     */
    private fun SlrPromotionButtonBinding.setButton(
        button: CTAButton,
        sendToUserButton: SendToUserButton?,
        openUrl: (String?) -> Unit,
        sendTo: () -> Unit
    ) {
        val actionButton = slSTB.binding.slButton
        when (button.buttonType) {
            // The click reads the banner URL from the current state at click time, not at bind
            // time. On Android TV the whole button layout is hidden.
            ButtonType.BASIC -> {
                actionButton.setButtonText(button, button.label)
                if (root.context.isAndroidTv()) {
                    root.gone()
                }

                actionButton.setOnClickListener {
                    openUrl(viewModel.currentState.banner?.url)
                }
            }

            // The label always comes from a string resource; button.label is ignored for this
            // type.
            ButtonType.RETURN_TO_VIDEO -> {
                actionButton.setButtonText(
                    button,
                    actionButton.context.getString(R.string.slr_promotion_back_to_video)
                )
                actionButton.setOnClickListener {
                    closePromotion()
                }
            }

            // The action button gets empty text and shows only for logged-in users. The web button
            // shows the send-to text, and its third argument is true when the user is logged out.
            ButtonType.SEND_TO_USER -> {
                with(slSTB) {
                    actionButton.setOnClickListener {
                        sendTo()
                    }

                    slGoToWebButton.visible()
                    slGoToWebButton.setOnClickListener {
                        openUrl(sendToUserButton?.url)
                    }
                    slGoToWebButton.setButtonText(
                        button,
                        sendToUserButton?.text,
                        !session.isLoggedIn()
                    )

                    actionButton.setButtonText(button, "")
                    setSendTo(button, sendToUserButton)
                    actionButton.visibleIf(session.isLoggedIn())
                }

                // On TV the web button is hidden again after being made visible above.
                if (requireContext().isAndroidTv()) {
                    this.slGoToWebButton.gone()
                }
            }

            // No button row is shown for these types, so the text container (or the title) is
            // moved 65dp from the top to fill the space.
            ButtonType.ADD_TO_WALLET, ButtonType.UNSET, ButtonType.NO_BUTTON -> {
                (slTextContainer ?: slTitle)?.let {
                    val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                    lp.topMargin = getDp(65f)
                    it.layoutParams = lp
                }

                slSTB.gone()
                actionButton.gone()
            }

            else -> {}
        }
    }

    /**
     * Re-anchors the sponsored image to the parent's top and start and to the bottom of the
     * divider. Without a divider, the bottom constraint is unset. The start margin is 16dp in
     * portrait and 0 in landscape.
     */
    private fun setAdSponsor() {
        slImageSponsored?.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomToTop = ConstraintLayout.LayoutParams.UNSET
            bottomMargin = 0
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = slDivider?.id ?: ConstraintLayout.LayoutParams.UNSET
            startToEnd = ConstraintLayout.LayoutParams.UNSET
            marginStart = if (requireContext().isScreenPortrait()) getDp(16f) else 0
        }
    }

    /**
     * Open so that subclasses can change how draggability reaches the host sheet.
     */
    protected open fun setOverlayDraggable(enable: Boolean) {
        findSdkHost()?.topNavigator?.sheetBehavior?.isDraggable = enable
    }

    /**
     * One-off events: PlayerEvents.Close and Overlay.CloseOverlay both close the promotion, and
     * toasts show either a message string or a string resource.
     */
    protected fun bindEvents() {
        collectWhenStarted(viewModel.viewEvents) {
            when (it) {
                is PlayerEvents.StartPlay -> slVideoView.onPlayClicked?.invoke()
                is SLRShowError -> toast(it.message)
                is SLRShowMessage -> toast(getString(it.messageRes))
                is PlayerEvents.Close, Overlay.CloseOverlay -> closePromotion()
                else -> {}
            }
        }
    }

    /**
     * Orientation is read once here, so the background collector keeps the value from view
     * creation.
     */
    protected fun bind() {
        val isScreenPortrait = requireContext().isScreenPortrait()
        with(viewModel) {
            collectWhenStarted(lBarBanner) {
                setupLBar(
                    it,
                    { closePromotion() },
                    { openPopup(it.url) { closePopup() } }
                )
            }
            collectWhenStarted(whyAd) { whyAdBinding.setupGam(it) }
            // combine is used only for its side effects. Logo and media-container setup rerun when
            // either the logo or the type changes, and the collector body is empty.
            collectWhenStarted(logo.combine(promotionType) { logo, type ->
                setupLogo(logo.first, logo.second, type)
                setupMediaContainer(type)
            }) { }

            collectWhenStarted(button) {
                setupButton(slButtonsLayout, it)
            }

            // The transform fills the text and returns the QR URL chosen by filterQRButton. The
            // collector then passes that URL, together with the current button and send-to data,
            // to the QR view when the view exists.
            collectWhenStarted(banner.combine(button) { banner, button ->
                setupContent(banner)

                filterQRButton(button, banner) { it.filterQR() }
            }) { qrUrl ->
                slQrView?.let {
                    it.setQrCode(
                        qrUrl,
                        viewModel.currentState.button,
                        viewModel.currentState.promotion?.options?.sendToUserButton
                    )
                }
            }
            // On true, the inline view lets go of the player and both delegate fields are dropped.
            // On false, the inline media is rebuilt from the current state through setMedia's
            // defaults.
            collectWhenStarted(fullScreen) {
                if (it) {
                    slVideoView.attachPlayerView(null)
                    videoController = null
                    lifecycleObserver = null
                } else {
                    setMedia()
                }
            }
            // distinctUntilChanged keeps unrelated state changes from rebuilding the player. A
            // blank video URL counts as no video, and with neither video nor image the media
            // container is hidden.
            collectWhenStarted(
                viewModel.state.map { it.video to it.imageUrl }
                    .distinctUntilChanged()
            ) { (video, image) ->
                if (video != null && video.url.isNotBlank()) {
                    setMedia(video)
                } else if (image != null && image.isNotBlank()) {
                    setMedia(imageUrl = image)
                } else {
                    slMediaContainer.gone()
                }
            }
            collectWhenStarted(viewModel.countDown) {
                setTimer(it)
            }
            collectWhenStarted(viewModel.isSkipVisible) {
                setSkip(it)
            }

            collectWhenStarted(viewModel.gamOfPlayed) {
                setGamPlayed(it)
            }

            collectWhenStarted(viewModel.overlaySwipeEnable) {
                setOverlayDraggable(it)
            }

            collectWhenStarted(viewModel.closeIconVisible) {
                slCloseImage.isVisible = it
            }

            collectWhenStarted(viewModel.isSendToSuccess) {
                setSendToVisible(it)
            }

            // Mute is applied only when a controller exists. The view and status label follow
            // every emission.
            collectWhenStarted(viewModel.videoPlayControlsState) { videoState ->
                videoController?.mute = videoState.isMuted
                slVideoView.setupView(videoState)
                slVideoStatusView?.run { setVideoStatus(videoState) }
            }

            // The background URL is derived from each state using the orientation captured at the
            // start of bind.
            collectWhenStarted(
                viewModel.state.map { viewModel.getBackgroundImage(it, isScreenPortrait) }.distinctUntilChanged()
            ) {
                setBackgroundImage(it, root, slMediaContainer)
            }
        }
    }

    /**
     * A blank URL falls back to the default overlay background for the promotion type, but only
     * when root is an SLRRoundedConstraintLayout; otherwise the method returns without changing
     * anything.
     */
    protected fun setBackgroundImage(
        imageUrl: String?,
        root: ViewGroup,
        slMediaContainer: ViewGroup
    ) {
        if (imageUrl.isNullOrBlank()) {
            val slCVG: SLRRoundedConstraintLayout = root as? SLRRoundedConstraintLayout
                ?: return
            setPromotionOverlayBackground(
                slCVG,
                viewModel.currentState.promotion?.type
            )
        } else {
            setRootImage(imageUrl, root, slMediaContainer)
        }
    }

    /**
     * The work is posted so that it runs after layout, when the view width is known. For example,
     * at density 2 with a width of 360px: IAB21 gives a height of 360/2 + 8 = 188px, and IAB11
     * gives 360 - 32*2 = 296px, with a 1:1 ratio.
     */
    protected open fun setupMediaContainer(type: PromotionType) {
        val isScreenPortrait = requireContext().isScreenPortrait()
        val slMediaContainer = slMediaContainer
        val slButtonsLayout = slButtonsLayout
        requireView().post {
            // In landscape, IAB21 and IAB11 get the overlay corner radius on the root.
            if (!isScreenPortrait && (type == PromotionType.IAB21 || type == PromotionType.IAB11)) {
                (root as? SLRRoundedConstraintLayout)?.let {
                    it.setCornerRadius(it.context.getOverlayCornerRadius())
                }
            }

            slMediaContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
                when (type) {
                    PromotionType.IAB21, PromotionType.IAB21_LBAR, PromotionType.IAB21_SIDEBAR -> {
                        // If this calculation fails, the height falls back to 0.
                        height = runCatching { (view?.width ?: 0) / 2 + getDp(4f) }.getOrNull() ?: 0
                    }

                    // Square media placed above the send-to button. The body text is hidden for
                    // these types.
                    PromotionType.IAB11_SIDEBAR, PromotionType.IAB11, PromotionType.IAB11_LBAR, PromotionType.EXTERNAL_AD -> {
                        bottomToTop = slButtonsLayout.slSTB.id
                        height = (view?.width ?: 0) - getDp(16f) * 2
                        dimensionRatio = "W,1:1"
                        slText.gone()
                    }

                    else -> {}
                }
            }
            // In landscape, for the IAB11 family, the button layout is placed 8dp below the media
            // container, and only when its root is a ConstraintLayout.
            if (!isScreenPortrait && type in arrayOf(
                    PromotionType.IAB11,
                    PromotionType.IAB11_LBAR,
                    PromotionType.IAB11_SIDEBAR
                ) && slButtonsLayout.root is ConstraintLayout
            ) {
                slButtonsLayout.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topToBottom = slMediaContainer.id
                    topMargin = getDp(8f)
                }
            }
        }
    }

    /**
     * Blank body or title text hides its view, so empty banner fields leave no gap.
     */
    protected open fun setupContent(banner: Banner) {
        slText.text = banner.body
        slTitle?.text = banner.title
        slText.visibleIf(banner.body.isNotBlank())
        slTitle?.visibleIf(banner.title.isNotBlank())
    }


    /**
     * Fills the why-ad panel. Its close icon hides the panel with a 200ms animation, and the why
     * icon shows it only when it is hidden.
     */
    protected fun SlrPromotionWhyAdBinding.setupGam(promotionWhyAd: PromotionWhyAd) {
        slTitle.text = promotionWhyAd.title
        slDescriptionTV.text = promotionWhyAd.description
        slCloseImage.setOnClickListener {
            this.root.showAnimate(false, 200)
        }
        slWhyIv.visible()
        slWhyIv.setOnClickListener {
            if (this.root.isVisible.not()) {
                this.root.showAnimate(true, 200)
            }
        }
    }

    /**
     * LEFT, UNSET and UNRECOGNIZED only load the logo. CENTER re-anchors the logo and resizes it
     * by type. MINIMAL hides the logo and both sponsor labels.
     */
    protected open fun setupLogo(
        logoMode: PromotionLogoMode,
        sponsorship: Sponsorship?,
        type: PromotionType
    ) {
        slSponsorTV.text = sponsorship?.name
        val isTv = requireContext().isAndroidTv()

        when (logoMode) {
            PromotionLogoMode.PROMOTION_LOGO_MODE_UNSET, PromotionLogoMode.UNRECOGNIZED, PromotionLogoMode.PROMOTION_LOGO_MODE_LEFT -> {
                slImageSponsor.context.imageLoader().enqueue(
                    ImageRequest.Builder(slImageSponsor.context)
                        .data(sponsorship?.logo)
                        .target(slImageSponsor)
                        .build()
                )
            }

            PromotionLogoMode.PROMOTION_LOGO_MODE_CENTER -> {
                setAdSponsor()
                slImageSponsor.context.imageLoader().enqueue(
                    ImageRequest.Builder(slImageSponsor.context)
                        .data(sponsorship?.logo)
                        .target(slImageSponsor)
                        .build()
                )
                slImageSponsor.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    when (type) {
                        PromotionType.IAB21, PromotionType.IAB21_LBAR, PromotionType.IAB21_SIDEBAR -> {
                            // The logo height is 36dp on TV and 32dp elsewhere.
                            height =
                                getDp(if (isTv) 36f else 32f)
                            val buttonType = viewModel.currentState.button?.buttonType
                            // This is the same as !isTv or a non-SEND_TO_USER button. For example,
                            // an IAB21 with SEND_TO_USER on TV keeps the logo without an end
                            // constraint.
                            if ((buttonType != ButtonType.SEND_TO_USER && isTv) || !isTv) {
                                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            }
                            // For these button types the logo moves below the divider (or the
                            // close image when there is no divider), and the scroll area starts
                            // 16dp below the logo.
                            if (buttonType in arrayOf(
                                    ButtonType.NO_BUTTON,
                                    ButtonType.RETURN_TO_VIDEO,
                                    ButtonType.BASIC
                                )
                            ) {
                                if (!requireContext().isScreenPortrait()) {
                                    topMargin = getDp(16f)
                                }
                                topToBottom = slDivider?.id ?: slCloseImage.id
                                bottomToTop = ConstraintLayout.LayoutParams.UNSET
                                topToTop = ConstraintLayout.LayoutParams.UNSET
                                slScroll?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                    topMargin = getDp(16f)
                                    topToBottom = slImageSponsor.id
                                }
                            }
                        }

                        PromotionType.IAB11_SIDEBAR, PromotionType.IAB11, PromotionType.IAB11_LBAR -> {
                            if (!isTv) {
                                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            }
                        }

                        else -> {}
                    }
                }

                // Centered mode shows the logo image alone, without the sponsor text labels.
                slSponsoredTV?.gone()
                slSponsorTV.gone()
            }

            PromotionLogoMode.PROMOTION_LOGO_MODE_MINMAL -> {
                setAdSponsor()
                slImageSponsor.gone()
                slSponsorTV.gone()
                slSponsoredTV?.gone()
            }

            else -> {}
        }
    }

    /**
     * Sets the full-screen flag before showing the dialog, so the fullScreen collector releases
     * the inline player.
     */
    protected fun showFullScreen() {
        viewModel.setFullScreen(true)
        PromotionDialogFragment().show(
            childFragmentManager,
            PromotionDialogFragment::class.java.simpleName
        )
    }

    /**
     * Skip hides its button at once instead of waiting for isSkipVisible to emit.
     */
    protected fun setup() {
        slCloseImage.setOnClickListener { closePromotion() }
        slTimer.setSkipClickListener {
            viewModel.skip()
            slTimer.setSkipVisible(false)
        }
        slVideoView.setMuteClickListener {
            viewModel.muteToggle()
        }
        // The status label is dimmed to half alpha while the video view has no focus.
        slVideoView.setOnFocusChangeListener { hasFocus: Boolean ->
            slVideoStatusView?.alpha = if (hasFocus) 1f else 0.5f
        }
    }

    /**
     * Loads asynchronously through the shared image loader with 8dp rounded corners.
     */
    protected fun ImageView.loadRounded(imageUrl: String) {
        context.imageLoader().enqueue(
            ImageRequest.Builder(context)
                .data(imageUrl)
                .target(this)
                .transformations(RoundedCornersTransformation(getDp(8f).toFloat()))
                .build()
        )
    }

    /**
     * Runs only when a host is found. It re-enables sheet dragging, which overlaySwipeEnable may
     * have turned off, and closes the popup before popping the navigator and clearing the host
     * background.
     */
    protected fun closePromotion() {
        findSdkHost()?.let {
            it.topNavigator?.sheetBehavior?.isDraggable = true
            closePopup()
            it.topNavigator?.popBackStack()
            it.setRootBackgroundImage(null)
        }
    }
}
