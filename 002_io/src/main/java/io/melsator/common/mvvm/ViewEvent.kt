package io.melsator.common.mvvm

import io.melsator.common.mvi.SLRViewEvent

/**
 * The MVVM name of SLRViewEvent: one event type for every view model generation.
 */
typealias ViewEvent = SLRViewEvent
