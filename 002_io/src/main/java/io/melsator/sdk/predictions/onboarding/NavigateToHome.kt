package io.melsator.sdk.predictions.onboarding

import io.melsator.common.mvi.ViewEvent

/**
 * View event requesting navigation to the home screen.
 */
object NavigateToHome : ViewEvent
