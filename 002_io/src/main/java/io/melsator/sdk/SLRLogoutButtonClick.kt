package io.melsator.sdk

import io.melsator.common.eventbus.SLRSDKEvent

/**
 * Callback to notify clients that the logout button is clicked.
 */
object SLRLogoutButtonClick : SLRSDKEvent
