package io.melsator.common.mvi

/**
 * A one-off message from a view model to its screen (navigate, show an error, ...), as opposed to
 * state, which is kept.
 */
interface SLRViewEvent

/**
 * The older name of SLRViewEvent; both name one type, so any event goes through any view model.
 */
typealias ViewEvent = SLRViewEvent
