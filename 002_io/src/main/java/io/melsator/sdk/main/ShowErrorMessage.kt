package io.melsator.sdk.main

import io.melsator.common.eventbus.SLREventBus
import io.melsator.common.eventbus.SLRSDKEvent
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.MelsaTor

/**
 * An error to show on the main screen; MelsaTorViewModel turns it into a GeneralErrorEvent.
 */
internal data class ErrorMessageEvent(
    val message: String?,
    val showGenericError: Boolean
) : SLRSDKEvent

/**
 * Shows an error on the SDK's main screen: a toast with the message when full error messages are
 * enabled, else the general error dialog, with the message or, when showGenericError is set, the
 * generic text. Before initializeApp there is no screen to show it on, so it is only logged.
 */
fun showErrorMessage(message: String?, showGenericError: Boolean = true) {
    SLRLog.w("MelsaTor", "showErrorMessage $message")
    if (!MelsaTor.isInitialized()) return
    MelsaTor.koin.get<SLREventBus>().produceEvent(ErrorMessageEvent(message, showGenericError))
}
