package io.melsator.sdk.auth

import io.melsator.common.mvi.ViewEvent

/**
 * Sent after an edited user name is saved, so the edit screen can return to the settings.
 */
object ToSettingEvent : ViewEvent
