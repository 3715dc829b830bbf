package io.melsator.sdk.predictions.onboarding

import io.melsator.common.mvi.SLRViewEvent

/**
 * The games onboarding settings are there: the screen can build its pages.
 */
internal object OnboardingSettingsLoaded : SLRViewEvent
