/*
 * Decides, on each popup or screen state change, whether a promotion is shown inline in the
 * content FrameLayout, opened as a full-page fragment, or cleared. The work runs in a coroutine on
 * the container's uiScope, and each new state cancels the previous job so only the latest state
 * fills the container. The helper keeps the last popup state, screen state, PromotionPopup and
 * horizontal offset between calls. createFactoidMediaProvider builds a MediaProvider for a
 * Fragment that sends player, playing-flag, close and full-screen requests to a PopupViewModel and
 * dialog requests to optional callbacks.
 */
package io.melsator.sdk.main.popup

import android.view.View
import android.widget.FrameLayout
import com.melsator.interactive.common.PromotionType
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.uiScope
import io.melsator.common.extensions.visibleIf
import io.melsator.common.utils.SLRLog
import io.melsator.common.views.video.MediaProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.SLRVideoPlayer
import io.melsator.sdk.SLRVideoPlayerView
import io.melsator.sdk.games.factoid.view.FactoidTweetVideoController
import io.melsator.sdk.main.DuckingRequest
import io.melsator.sdk.model.social.TweetVideo
import io.melsator.sdk.twitter.TweetPhotoDialogFragment
import io.melsator.sdk.twitter.TweetPhotoInput
import io.melsator.sdk.twitter.TweetVideoDialogFragment
import io.melsator.sdk.twitter.TweetVideoInput

class PromotionsHelper(
    private val openFragment: () -> Unit,
    private val getContentView: () -> FrameLayout,
    private val mediaProvider: MediaProvider,
    private val dismissBlock: () -> Unit = {},
    private val isPromotionsStartSide: () -> Boolean = { false },
    private val popUpTranslationOffset: ((Int, Float) -> Unit)? = null,
    private var openBrowser: ((Popup, String) -> Unit)? = null

) {
    private var screenState = ScreenState()
    private var popupState: PopupState? = null
    private var promotionPopup: PromotionPopup? = null
    // Last horizontal offset reported by the PromotionPopup tick listener, kept so callers can
    // read it between ticks.
    var xOffset = 0f
    private var promotionJob: Job? = null

    fun updatePopupView(popupState: PopupState, screenState: ScreenState = ScreenState()) {
        // Equal repeated states are ignored, so they neither cancel nor restart a pending
        // promotion job; omitting screenState compares against a fresh default ScreenState.
        if ((popupState != this.popupState) || (screenState != this.screenState)) {
            SLRLog.i(PromotionsHelper::class.simpleName, "updatePopupView $popupState screenState $screenState")
            updateState(popupState, screenState)
            // Stored only after updateState returns, so the code updateState runs before launching
            // still sees the previous popup and screen state.
            this.screenState = screenState
            this.popupState = popupState
        }
    }

    fun updateState(popupState: PopupState, newScreenState: ScreenState) {
        // Same popup with an existing PromotionPopup: in full screen nothing changes and the
        // running job stays alive; otherwise the view is reattached and the state is rebuilt
        // below.
        if ((popupState.popup == this.popupState?.popup) && promotionPopup != null) {
            if (popupState.fullScreen) {
                return
            }
            promotionPopup?.attachView()
        }

        // Cancelling the old job stops a promotion still waiting in its delay from being added
        // after a newer state arrives.
        promotionJob?.cancel()
        // If the container has no uiScope, nothing is launched, promotionJob becomes null and the
        // container keeps its current children.
        promotionJob = getContentView().uiScope?.launch {
            // Stays null unless callPromotion runs, in which case the container is emptied and
            // hidden at the end.
            var promotionView: View? = null
            popupState.popup?.let { popup ->
                when (popup) {
                    is Popup.Promotion -> {
                        // Returning here also skips the clearing step below, so the one child
                        // already shown for this popup is kept.
                        if ((this@PromotionsHelper.popupState?.popup == popup) && getContentView().childCount == 1) {
                            return@launch
                        }
                        // While the overlay is open no promotion is built, and the container ends
                        // up empty and hidden.
                        if (!newScreenState.isOverlayOpened) {
                            // The delay depends on the stored screen state: closing the overlay
                            // (stored open, new closed) waits 3000 ms, any other case 500 ms.
                            // Cancellation during the delay ends the job before anything is built.
                            val delayValue = if (screenState.isOverlayOpened) 3000L else 500L
                            delay(delayValue)
                            // Builds the inline PromotionPopup and records its view; ticks store
                            // the offset here and forward both values to popUpTranslationOffset.
                            fun callPromotion() {
                                promotionPopup = PromotionPopup(
                                    contentView = getContentView(),
                                    options = popup.options,
                                    mediaProvider = mediaProvider,
                                    isStartSide = isPromotionsStartSide(),
                                    overlayWidth = newScreenState.overlayWidth,
                                    onDismiss = dismissBlock,
                                    onTickListener = { value, xOffset ->
                                        this@PromotionsHelper.xOffset = xOffset
                                        popUpTranslationOffset?.invoke(value, xOffset)
                                    },
                                    openPopupBrowser = { openUrl ->
                                        openBrowser?.invoke(popup, openUrl)
                                    }
                                )
                                promotionView = promotionPopup?.view
                            }
                            // Full-page types open the fragment and leave promotionView null, so
                            // the inline container is cleared. Lower-bar types go full page in
                            // portrait and inline in landscape; IAB61 is always inline; any other
                            // type shows nothing.
                            when (popup.options.type) {
                                PromotionType.PROMOTION_TYPE_INGAME_IAB11, PromotionType.PROMOTION_TYPE_INGAME_IAB21 -> { // full page
                                    openFragment()
                                }

                                PromotionType.PROMOTION_TYPE_INGAME_IAB11_LBAR, PromotionType.PROMOTION_TYPE_INGAME_IAB21_LBAR -> { // lower bar
                                    if (getContentView().context.isScreenPortrait()) { //full page
                                        openFragment()
                                    } else { // small view
                                        callPromotion()
                                    }
                                }

                                PromotionType.PROMOTION_TYPE_INGAME_IAB61 -> { // overlay
                                    callPromotion()
                                }

                                else -> {}
                            }
                        }
                    }
                }
            }

            // Replaces the container's content with at most one view and shows the container only
            // when that view exists.
            with(getContentView()) {
                removeAllViews()
                promotionView?.let { addView(it) }
                visibleIf(promotionView != null)
            }
        }
    }
}


fun Fragment.createFactoidMediaProvider(
    popupViewModel: PopupViewModel,
    duckingRequestHandler: ((Boolean, DuckingRequest) -> Unit)?,
    showTweetVideoDialog: ((TweetVideoInput) -> TweetVideoDialogFragment?)? = null,
    showTweetPhotoDialog: ((TweetPhotoInput) -> TweetPhotoDialogFragment?)? = null,
    showFactoidDialog: (() -> Unit)? = null,
    showPromotionDialog: (() -> Unit)? = null
): MediaProvider {
    return object : MediaProvider {
        /**
         * Created on first access and handed this provider, so its ducking requests go to the
         * given handler.
         */
        override val factoidTweetVideoController by lazy {
            FactoidTweetVideoController(this).apply {
                this.duckingRequestHandler = duckingRequestHandler
            }
        }

        /**
         * Read on each access from the fragment's view lifecycle, which exists only while the
         * fragment has a view.
         */
        override val lifecycleOwner: LifecycleOwner
            get() = this@createFactoidMediaProvider.viewLifecycleOwner

        override fun createVideoPlayer(video: SLRVideo): SLRVideoPlayer? {
            return popupViewModel.getVideoPlayer(video)
        }

        override fun createVideoPlayer(tweetVideo: TweetVideo, forceCreate: Boolean): SLRVideoPlayer? {
            // Tweet videos get no player from this provider, whatever forceCreate is.
            return null
        }

        /**
         * Full-screen playback uses a SURFACE view, inline playback a TEXTURE view.
         */
        override fun createVideoPlayerView(isFullScreen: Boolean): SLRVideoPlayerView? {
            return popupViewModel.getVideoPlayerView(
                this@createFactoidMediaProvider.requireContext(),
                if (isFullScreen) SLRVideoPlayerView.Type.SURFACE else SLRVideoPlayerView.Type.TEXTURE
            )
        }

        override fun isPlaying(): Boolean {
            return popupViewModel.isVideoPlaying
        }

        override fun setPlaying(value: Boolean) {
            popupViewModel.isVideoPlaying = value
        }

        override fun onClose() {
            popupViewModel.hidePopup()
        }

        override fun releasePlayer(tweetVideo: TweetVideo) {
        }

        override fun setFullScreen(fullScreen: Boolean) {
            popupViewModel.setFullScreen(fullScreen)
        }

        override fun showTweetVideoDialogFragment(input: TweetVideoInput): TweetVideoDialogFragment? {
            // Full screen is set before the dialog is requested, and no close hook resets it here.
            popupViewModel.setFullScreen(true)
            return showTweetVideoDialog?.invoke(input)
        }

        override fun showTweetPhotoFullScreen(input: TweetPhotoInput): TweetPhotoDialogFragment? {
            val provider = this
            popupViewModel.setFullScreen(true)
            // The close hook runs only if a dialog was returned; it switches full screen back off
            // through the provider.
            return showTweetPhotoDialog?.invoke(input)?.apply {
                doOnClose = {
                    provider.setFullScreen(false)
                }
            }
        }

        override fun showFactoidDialog() {
            popupViewModel.setFullScreen(true)
            showFactoidDialog?.invoke()
        }

        override fun primaryColor(): Int? {
            return popupViewModel.primaryColor
        }

        /**
         * Unlike the other dialogs, the callback runs before full screen is set.
         */
        override fun showPromotionsDialog() {
            showPromotionDialog?.invoke()
            popupViewModel.setFullScreen(true)
        }
    }
}
