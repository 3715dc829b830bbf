/*
 * Holds the played flag; it starts false and setAnimationPlayed only ever sets it true.
 */
package io.melsator.sdk.ad

internal open class AdAnimationImpl : AdAnimationInterface {

    protected var _animationPlayed = false

    override fun setAnimationPlayed() {
        _animationPlayed = true
    }

    override val animationPlayed: Boolean
        get() = _animationPlayed

}
