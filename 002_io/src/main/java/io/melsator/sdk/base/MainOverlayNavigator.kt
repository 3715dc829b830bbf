/*
 * Defines the main overlay's navigator contract on top of Navigator. Collectors receive slide
 * offsets as a shared flow, and the interface adds targeted back-stack popping plus L-bar and
 * landscape layout callbacks.
 */
package io.melsator.sdk.base

import androidx.navigation.NavDestination

import io.melsator.sdk.main.MainOverlayAnimator

import kotlinx.coroutines.flow.SharedFlow

interface MainOverlayNavigator : Navigator {
    val slideOffsetState: SharedFlow<Float>
    val previousDestination: NavDestination?
    fun popBackStack(destinationId: Int, inclusive: Boolean)
    val mainOverlayAnimator: MainOverlayAnimator
    fun hasLbarContent(value: Boolean)
    fun updateLBarOffsetChanged(offset: Float, isTopOverlay: Boolean)
    /**
     * needClose defaults to true when callers omit it.
     */
    fun updateLandscapeViews(isFullScreen: Boolean, needClose: Boolean = true)

}
