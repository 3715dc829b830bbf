package io.melsator.common.mvi

import androidx.annotation.StringRes
import io.melsator.sdk.main.DuckingRequest

data class SLRShowError(val message: String) : SLRViewEvent

data class SLRShowLoading(val isLoading: Boolean) : SLRViewEvent

data class SLRShowMessage(@StringRes val messageRes: Int) : SLRViewEvent

data class SLROpenWebUrl(val url: String) : SLRViewEvent

data class ShowLoading(val isLoading: Boolean) : ViewEvent

/**
 * An error whose text is a string resource.
 */
data class ShowCustomError(@StringRes val textId: Int) : ViewEvent

/**
 * Asks the host to lower (isActive) or restore the stream's volume for the given reason.
 */
data class RequestDuckingEvent(val isActive: Boolean, val duckingRequest: DuckingRequest) : SLRViewEvent

sealed interface PlayerEvents : SLRViewEvent {
    object StartPlay : PlayerEvents
    object Close : PlayerEvents
}

sealed interface Overlay : SLRViewEvent {
    object CloseOverlay : Overlay
}

/**
 * Replaces the screen's back handling with block (null consumes back and does nothing).
 */
data class SLRBackPressed(val block: (() -> Unit)?) : SLRAction
