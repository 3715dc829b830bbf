package io.melsator.sdk.main

import io.melsator.common.mvi.SLRViewEvent

/**
 * An advertising video to play in the host's advertising slot; also kept in State while it is
 * pending, so a rebuilt screen can start it again (checkAdv).
 */
data class AdvVideo(
    val url: String
) : SLRViewEvent
