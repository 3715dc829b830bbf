/*
 * Shows or clears a promotion popup inside a content FrameLayout supplied by a lambda.
 * updatePopupView skips state pairs it has already applied, strips the popup from full-screen
 * states and passes the result to updateState. updateState cancels any pending job and launches a
 * coroutine on the container's uiScope that waits, builds a PromotionPopup view and swaps it into
 * the container. The coroutine compares against this.popupState and this.screenState, which
 * updatePopupView assigns just after calling updateState.
 */
package io.melsator.sdk.main.popup

import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.uiScope
import io.melsator.common.extensions.visibleIf
import io.melsator.common.utils.SLRLog
import io.melsator.common.views.video.MediaProvider
import io.melsator.sdk.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PopupHelper(
    private val getContentView: () -> FrameLayout,
    private val mediaProvider: MediaProvider,
    private val dismissBlock: () -> Unit = { },
    private val isPromotionsStartSide: () -> Boolean = { false },
    private val popUpTranslationOffset: ((area: Int, offset: Float) -> Unit)? = null,
    private var openBrowser: ((Popup?, String) -> Unit)? = null
) {

    private var promotionJob: Job? = null

    private var popupState: PopupState? = null

    private var screenState: ScreenState = ScreenState()

    fun updatePopupView(popupState: PopupState, screenState: ScreenState = ScreenState()) {
        // Returns early when both states equal the last pair stored, so repeated calls neither
        // relog nor rebuild the view.
        if (popupState == this.popupState && screenState == this.screenState) return
        SLRLog.i(PopupHelper::class.simpleName, "updatePopupView $popupState screenState $screenState")
        if (popupState.fullScreen) {
            // Full-screen states are applied with no popup, so the container is emptied and
            // hidden, while the stored popupState keeps the original popup.
            updateState(popupState.copy(popup = null), screenState)
        } else {
            updateState(popupState, screenState)
        }
        this.screenState = screenState
        this.popupState = popupState
    }

    var xOffset = 0f

    fun updateState(popupState: PopupState, newScreenState: ScreenState? = null) {
        // Cancelling first means a promotion still waiting in its delay from an earlier call is
        // never added after a newer state arrives.
        promotionJob?.cancel()
        promotionJob = getContentView().uiScope?.launch {
            val view = when (val popup = popupState.popup) {
                is Popup.Promotion -> {
                    // the same promotion is already on screen
                    if (this@PopupHelper.popupState?.popup == popupState.popup && getContentView().childCount == 1) {
                        return@launch
                    }
                    // An overlay that is opening in the new screen state yields no view, so the
                    // container below is cleared and hidden.
                    if (newScreenState?.isOverlayOpened == true) {
                        null
                    } else {
                        // Waits 3000 ms if the stored screen state had an overlay open, otherwise
                        // 500 ms.
                        delay(if (this@PopupHelper.screenState.isOverlayOpened) 3000 else 500)
                        PromotionPopup(
                            getContentView(),
                            popup.options,
                            mediaProvider,
                            isPromotionsStartSide.invoke(),
                            dismissBlock,
                            newScreenState?.isLbar == true,
                            popupState.fullScreen,
                            { area, offsetX ->
                                xOffset = offsetX
                                // Keeps the latest horizontal offset the popup reports in xOffset
                                // before forwarding it.
                                popUpTranslationOffset?.invoke(area, offsetX)
                            },
                            { link: String ->
                                openBrowser?.invoke(popupState.popup, link)
                            }).view
                    }
                }
                null -> null
            }
            getContentView().apply {
                removeAllViews()
                if (view != null) {
                    addView(view)
                    if (popupState.fullScreen && popupState.popup !is Popup.Promotion) {
                        view.background = ColorDrawable(ContextCompat.getColor(view.context, R.color.slr_black))
                    }
                }
                // Hides the container whenever no view was built.
                visibleIf(view != null)
            }
        }
    }

}
