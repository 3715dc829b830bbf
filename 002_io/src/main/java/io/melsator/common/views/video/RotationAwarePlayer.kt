package io.melsator.common.views.video

/**
 * Tracks whether the player is going through a configuration change (e.g. rotation).
 */
interface RotationAwarePlayer {
    /**
     * True while a configuration change is in progress.
     */
    var isChangingConfiguration: Boolean
}
