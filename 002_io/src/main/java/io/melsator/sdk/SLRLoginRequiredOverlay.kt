package io.melsator.sdk

import io.melsator.common.eventbus.SLRSDKEvent

/**
 * Callback to notify clients about the prompt. Prompt "Login Required" is shown.
 */
object SLRLoginRequiredOverlay : SLRSDKEvent
