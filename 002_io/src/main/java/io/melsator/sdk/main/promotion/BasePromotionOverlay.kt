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
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.children
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.journeyapps.barcodescanner.BarcodeEncoder
import io.melsator.common.extensions.colorStateList
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.views.BrowserDialogFragment
import io.melsator.common.views.video.VideoPlayControlsState
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.model.games.UserAccountInfo

/**
 * Implements SLRMediaControlDelegate so the shared video setup can keep its controller and
 * lifecycle observer in the three overridden fields below.
 */
internal abstract class BasePromotionOverlay(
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
            if (it.isPromotionAndInsightOverlayCloseButtonShownAlways) {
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
    private fun setGamPlayed(pair: Pair<Int?, Int?>?) {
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
            slVideoView.cornerRadius = resources.getDimensionPixelSize(R.dimen.slr_promotion_side_by_side_media_content_radius).toFloat()
            slVideoView.centerCropThumbnail()
            val resizeMode = when (viewModel.currentState.promotionType) {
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
            setup(video.thumbnail, player, mediaProvider, isFullScreen, resizeMode, viewModel).let {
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
            ButtonType.UNSET, ButtonType.NO_BUTTON -> {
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
            collectWhenStarted(logo.combine(promotionType.filterNotNull()) { logo, type ->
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

                filterQRButton(button, banner) { it?.filterQR() == true }
            }) { qrUrl ->
                slQrView?.let {
                    it.setQrCode(
                        qrUrl,
                        viewModel.currentState.button?.first,
                        viewModel.currentState.promotion?.options?.sendToUserButton
                    )
                }
            }
            // On true, the inline view lets go of the player and both delegate fields are dropped.
            // On false, the inline media is rebuilt from the current state through setMedia's
            // defaults.
            collectWhenStarted(fullScreen) {
                if (it == true) {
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
                viewModel._state.map { it.video to it.imageUrl }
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
                setOverlayDraggable(it != false)
            }

            collectWhenStarted(viewModel.closeIconVisible) {
                slCloseImage.isVisible = it == true
            }

            collectWhenStarted(viewModel.isSendToSuccess) {
                setSendToVisible(it)
            }

            // Mute is applied only when a controller exists. The view and status label follow
            // every emission.
            collectWhenStarted(viewModel.videoPlayControlsState) { videoState ->
                videoController?.setMute(videoState.isMuted)
                slVideoView.setupView(videoState)
                slVideoStatusView?.run { setVideoStatus(videoState) }
            }

            // The background URL is derived from each state using the orientation captured at the
            // start of bind.
            collectWhenStarted(
                viewModel._state.map { viewModel.getBackgroundImage(it, isScreenPortrait) }.distinctUntilChanged()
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
                            val buttonType = viewModel.currentState.button?.first?.buttonType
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
        slVideoView.onFocusChangeListener = { hasFocus: Boolean ->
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
    /**
     * The popup's video is done with: the view model releases the player and hides the countdown.
     */
    private fun closePopup() {
        viewModel.dismissPopup()
    }

    internal fun closePromotion() {
        findSdkHost()?.let {
            it.topNavigator?.sheetBehavior?.isDraggable = true
            closePopup()
            it.topNavigator?.popBackStack()
            it.setRootBackgroundImage(null)
        }
    }
}


/*
 * Shared helpers for promotion overlays: they style call-to-action buttons from server color
 * strings, choose the URL a QR code encodes, place an L-bar banner into the host's container, pick
 * the overlay background by promotion type, and show play state on video. Most helpers are
 * extensions that reach the SDK host through findSdkHost and act only when that host and its
 * containers are present. Images load through Coil requests that are enqueued, so results arrive
 * later in a target or listener. Color strings that fail to parse are caught by runCatching, and
 * the view keeps its current colors.
 */

/**
 * Visibility follows the text, so a null or blank label hides the button. When setColor is true,
 * the background and the text color are parsed in separate runCatching blocks. A bad background
 * string therefore still lets the text color apply. On Android TV both colors go through the
 * colorStateList helper rather than being set as plain colors.
 */
internal fun MaterialButton.setButtonText(button: CTAButton, buttonText: String?, setColor: Boolean = true) {
    text = buttonText
    visibleIf(!buttonText.isNullOrBlank())
    val isTv = context.isAndroidTv()
    if (setColor) {
        runCatching {
            // A null or empty color skips the background and keeps the existing one. An
            // unparseable value makes parseColor throw, and runCatching absorbs it.
            if (!button.color.isNullOrEmpty()) {
                if (isTv) {
                    backgroundTintList = context.colorStateList(Color.parseColor(button.color!!), R.color.slr_white_alpha_10)
                } else {
                    setBackgroundColor(Color.parseColor(button.color!!))
                }
            }
        }
        runCatching {
            // A missing or malformed textColor makes parseColor throw, so the text color stays
            // unchanged.
            with(Color.parseColor(button.textColor)) {
                if (isTv) {
                    setTextColor(context.colorStateList(this))
                } else {
                    setTextColor(this)
                }
            }
        }
    }
}

/**
 * The label comes from the account type through toButton. Types with no mapping leave the label as
 * it was. The icon tint always follows the CTA text color, as a color state list on TV.
 */
internal fun PromotionSendToButton.setSendTo(button: CTAButton, sendToUserButton: SendToUserButton?) {
    sendToUserButton?.userAccountInfo?.toButton()?.also { setButtonText(it) }
    runCatching {
        val color = Color.parseColor(button.textColor)
        binding.slButton.iconTint = if (context.isAndroidTv()) context.colorStateList(color) else ColorStateList.valueOf(Color.parseColor(button.textColor))
    }
}

/**
 * Only EMAIL and PHONE map to a button; every other value gives null, so callers skip the label
 * update.
 */
internal fun UserAccountInfo.toButton(): SendToButton? = when (this) {
    UserAccountInfo.EMAIL -> SendToButton.ToEmail
    UserAccountInfo.PHONE -> SendToButton.ToPhone
    else -> null
}

/**
 * Does nothing unless both the image URL and the click URL are non-blank. With a host present, it
 * tells the navigator that L-bar content exists, shows the container and fills it with one
 * clickable banner image.
 */
fun Fragment.setupLBar(banner: Banner, onLoaded: () -> Unit, open: () -> Unit) {
    if (banner.imageUrl.isBlank() || banner.url.isBlank()) return
    val slrApp = findSdkHost()
    if (slrApp != null) {
        slrApp.navigator?.hasLbarContent(true)
        slrApp.lBarContainer?.let {
            it.visible()
            // A view found here is reused with its earlier layout; otherwise a new image view is
            // built and attached below.
            var imageView = it.children.firstOrNull { child -> child.id == R.id.slrLBarImage } as AppCompatImageView?
            if (imageView == null) {
                imageView = AppCompatImageView(it.context).apply {
                    id = R.id.slrLBarImage
                    adjustViewBounds = true
                    scaleType = ImageView.ScaleType.FIT_XY
                }
                // The container is cleared first, so the new banner is its only child.
                it.removeAllViews()
                val params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
                // Only the start edge gets a horizontal margin. On TV the promotion margin is
                // added, so 16px plus 24px gives a 40px start margin.
                var margin = imageView.resources.getDimensionPixelSize(R.dimen.slr_lbar_horizontal_margin)
                if (imageView.context.isAndroidTv()) {
                    margin += imageView.resources.getDimensionPixelSize(R.dimen.slr_promotion_horizontal_margin)
                }
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                params.marginStart = margin
                params.topMargin = getDp(12f)
                params.bottomMargin = getDp(24f)
                it.addView(imageView, params)
            }
            imageView.let { imageView ->
                val loader = imageView.context.imageLoader()
                val builder = ImageRequest.Builder(imageView.context).data(banner.imageUrl).target(imageView)
                // onLoaded runs before the request is enqueued, so it signals that loading has
                // started, not that the image has arrived.
                onLoaded()
                // Corner radius is optional and only applied when the theme defines it
                val cornerRadiusRes = requireView().context.resoleAttributeResId(R.attr.slrPromotionLBarBannerCornerRadius, -1)
                // -1 is the fallback that resoleAttributeResId returns when the theme lacks the
                // attribute, so the image stays square. requireView means the fragment must have a
                // view here.
                if (cornerRadiusRes != -1) {
                    builder.transformations(RoundedCornersTransformation(resources.getDimensionPixelSize(cornerRadiusRes).toFloat()))
                }
                loader.enqueue(builder.build())
                // Each call replaces the click listener, so only the latest open callback fires.
                imageView.setOnClickListener { open() }
            }
        }
    }
}

/**
 * A BASIC button supplies its own label. Any other type, or a null button, uses the send-to text,
 * which may itself be null.
 */
internal fun SLRQrView.setQrCode(url: String?, button: CTAButton?, sendToUserButton: SendToUserButton?) {
    val text = if (button?.buttonType == ButtonType.BASIC) {
        button.label
    } else {
        sendToUserButton?.text
    }
    setQr(url, text)
}

/**
 * Returns null unless prediction accepts the first button's type, which may be null. The send-to
 * URL wins when non-empty. For example, a send-to URL of "" with a non-empty banner URL returns
 * the banner URL, and empty on both sides returns null.
 */
internal fun filterQRButton(buttonPair: Pair<CTAButton?, SendToUserButton?>, banner: Banner?, prediction: (ButtonType?) -> Boolean): String? {
    val buttonType = buttonPair.first?.buttonType
    return if (prediction(buttonType)) {
        if (buttonPair.second?.url.isNullOrEmpty()) {
            if (!banner?.url.isNullOrEmpty()) {
                banner?.url
            } else {
                null
            }
        } else {
            buttonPair.second?.url
        }
    } else {
        null
    }
}

/**
 * A null or empty link returns early without calling close. Otherwise the browser dialog goes on
 * the activity's fragment manager, tagged with its class name, and close runs after show.
 */
internal fun OverlayFragment.openPopup(link: String?, close: () -> Unit) {
    val url = link ?: return
    if (url.isEmpty()) return
    BrowserDialogFragment.newInstance(url).show(this.requireActivity().supportFragmentManager, BrowserDialogFragment::class.java.simpleName)
    close()
}

internal fun OverlayFragment.setPromotionOverlayBackground(root: SLRRoundedConstraintLayout, type: PromotionType?) {
    val context = root.context
    val backgroundColor = when (type) {
        // L-bar and external-ad types take the theme's L-bar color and fall back to the default
        // container background.
        PromotionType.EXTERNAL_AD,
        PromotionType.IAB11_LBAR,
        PromotionType.IAB21_LBAR, PromotionType.SHOP_LBAR, PromotionType.NFL_SHOP_LBAR -> ContextCompat.getColor(
            context,
            context.resoleAttributeResId(R.attr.slrPromotionLBarBackgroundColor, R.color.slr_overlay_container_background)
        )
        PromotionType.SHOP_SIDEBAR,
        PromotionType.IAB21_SIDEBAR,
        PromotionType.IAB11_SIDEBAR,
        PromotionType.IAB61_SIDEBAR,
        PromotionType.NFL_SHOP_SIDEBAR -> ContextCompat.getColor(
            context,
            context.resoleAttributeResId(R.attr.slrPromotionSideBarBackgroundColor, R.color.slr_overlay_container_background)
        )
        // Full overlays use the L-bar color only when the host is in LBAR landscape mode. A
        // missing host falls through to the overlay color.
        PromotionType.IAB21, PromotionType.IAB11, PromotionType.IAB61,
        PromotionType.SHOP_OVERLAY,
        PromotionType.NFL_SHOP_OVERLAY -> {
            if (findSdkHost()?.overlayLandscapeMode == SLRAppHost.OverlayLandscapeMode.LBAR) {
                ContextCompat.getColor(
                    context,
                    context.resoleAttributeResId(R.attr.slrPromotionLBarBackgroundColor, R.color.slr_overlay_container_background)
                )
            } else {
                ContextCompat.getColor(
                    context,
                    context.resoleAttributeResId(R.attr.slrPromotionOverlayBackgroundColor, R.color.slr_overlay_container_background)
                )
            }
        }
        // These layouts sit over or beside the video and get a transparent background. A null or
        // unlisted type gets the default container color.
        PromotionType.SIDE_BY_SIDE,
        PromotionType.PICTURE_IN_PICTURE,
        PromotionType.LOWER_THIRD -> ContextCompat.getColor(context, R.color.slr_transparent)
        else -> ContextCompat.getColor(context, R.color.slr_overlay_container_background)
    }
    // The color is set as a paint on the rounded layout, so invalidate is needed to redraw it.
    root.setBackgroundPaint(backgroundColor)
    root.invalidate()
}

/**
 * A blank URL returns early. In portrait the image is rounded only on its top corners and becomes
 * the root's background, and the media container's background is cleared. In landscape the image
 * stays unrounded and goes to the host as its root background. Only success is handled, so a
 * failed load leaves every background untouched.
 */
fun SLRBaseFragment.setRootImage(imageUrl: String, root: ViewGroup? = null, slMediaContainer: ViewGroup? = null) {
    if (imageUrl.isBlank()) return
    val isPortrait = requireContext().isScreenPortrait()
    val cornerRadius = requireView().context.getOverlayCornerRadius()
    val cornersTransformation = if (isPortrait) listOf(RoundedCornersTransformation(
        topLeft = cornerRadius,
        topRight = cornerRadius,
        bottomLeft = 0f,
        bottomRight = 0f
    )) else emptyList()
    requireContext().imageLoader().enqueue(ImageRequest.Builder(requireContext())
        .data(imageUrl)
        .transformations(cornersTransformation)
        .listener(
            onSuccess = { _, result ->
                if (isPortrait) {
                    root?.background = result.drawable
                    slMediaContainer?.background = null
                } else {
                    // The root drops its own background and, when it is a rounded layout, its
                    // stroke, so only the host's image shows.
                    root?.background = null
                    (root as? SLRRoundedConstraintLayout)?.apply {
                        setStrokeColor(null)
                        setStrokeWidth(null)
                    }
                    findSdkHost()?.setRootBackgroundImage(result.drawable)
                }
            })
        .build())
}

/**
 * Installs the focus listener on view but tints this card: white at alpha 20 while focused,
 * transparent otherwise. Any earlier focus listener on view is replaced.
 */
internal fun MaterialCardView.setBackgroundFocused(view: View) {
    val focused = ContextCompat.getColorStateList(context, R.color.slr_white_alpha_20)
    val usual = ContextCompat.getColorStateList(context, R.color.slr_transparent)
    view.setOnFocusChangeListener { _, hasFocus -> setCardForegroundColor(if (hasFocus) focused else usual) }
}

/**
 * Paused takes precedence, so a paused and muted state shows the pause status. Muted is shown only
 * while playing. Any other state fades the label out.
 */
@SuppressLint("UseKtx")
internal fun MaterialTextView.setVideoStatus(state: VideoPlayControlsState) {
    when {
        state.isPaused -> Pair(R.drawable.slr_ic_pause, R.string.slr_paused)
        state.isPlaying && state.isMuted -> Pair(R.drawable.slr_ic_mute_on, R.string.slr_muted)
        else -> null
    }?.run {
        ContextCompat.getDrawable(context, this.first)?.apply {
            val bitmap: Bitmap = toBitmap()
            // The icon is redrawn as a 24×24 dp bitmap so every drawable shows at the same size.
            val result = Bitmap.createScaledBitmap(bitmap, getDp(24f), getDp(24f), true)
            setCompoundDrawablesWithIntrinsicBounds(BitmapDrawable(resources, result), null, null, null)
        }
        setText(second)
        visible()
    } ?: animate().alpha(0f).withEndAction {
        invisible()
        alpha = 1f
    }.start()
}

/**
 * Produces a square bitmap of size×size pixels. ZXing reads the MARGIN hint as the quiet-zone
 * width in modules; by default it gets the pixel value of 0.5dp.
 */
internal fun createQrCode(url: String, size: Int, margin: Int = getDp(0.5f)): Bitmap {
    val hints = mapOf<EncodeHintType, Any?>(EncodeHintType.MARGIN to margin)
    val barcodeEncoder = BarcodeEncoder()
    return barcodeEncoder.encodeBitmap(url, BarcodeFormat.QR_CODE, size, size, hints)
}

/**
 * Dynamically Add ImageView for ad text
 */
internal fun OverlayFragment.addADImage(): AppCompatImageView? {
    // The badge is created only on Android TV in landscape; in every other case null is returned.
    val isTv = requireContext().isAndroidTv()
    if (!isTv || requireContext().isScreenPortrait()) {
        return null
    }
    val slrApp = findSdkHost()
    // The parent is the host fragment's root view, used only when it is a ConstraintLayout.
    val parent = (slrApp as? Fragment)?.view as? ConstraintLayout
    val appCompatImageView = AppCompatImageView(requireContext()).apply {
        id = R.id.slImageSponsored
    }
    // Each call adds another view with the same id, so the caller must remove earlier badges.
    parent?.addView(appCompatImageView)
    (appCompatImageView.layoutParams as ConstraintLayout.LayoutParams).let {
        it.marginStart = resources.getDimensionPixelSize(R.dimen.slr_promotion_side_by_side_horizontal_margin)
        it.topMargin = resources.getDimensionPixelSize(R.dimen.slr_promotion_vertical_margin)
        it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        // The badge is pinned to the parent's top-start corner at 24×16 dp, offset by the
        // side-by-side and vertical promotion margins.
        it.width = getDp(24f)
        it.height = getDp(16f)
        appCompatImageView.layoutParams = it
    }
    appCompatImageView.setBackgroundResource(R.drawable.slr_promotion_ad)
    return appCompatImageView
}
