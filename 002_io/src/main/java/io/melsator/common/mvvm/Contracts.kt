package io.melsator.common.mvvm

/** Marker for a screen's whole state in a UniViewModel. */
interface ViewState

/** Marker for a change that UniViewModel.reduce folds into the state. */
interface Update

/** Marker for work UniViewModel.async starts (loads, calls) that ends in updates. */
interface Async
