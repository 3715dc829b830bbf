package io.melsator.common.views.video

/**
 * Plain [RotationAwarePlayer] holding the flag in a volatile field.
 */
class SimpleRotationAwarePlayer : RotationAwarePlayer {
    /**
     * Volatile, so a write on one thread is visible to readers on others.
     */
    @Volatile
    override var isChangingConfiguration: Boolean = false
}
