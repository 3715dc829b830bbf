/*
 * Declares a stateless singleton view event that carries no data.
 */
package io.melsator.sdk.main.promotion

import io.melsator.common.mvi.SLRViewEvent

/**
 * As a data object, its single instance prints as StartPlay.
 */
data object StartPlay: SLRViewEvent
