package io.melsator.sdk

import io.melsator.common.eventbus.SLRSDKEvent

/**
 * Callback to notify client that the sync continue button is clicked.
 */
object SLRSyncContinueButtonClick : SLRSDKEvent
