/*
 * Tracks whether an ad's animation has already been played.
 */
package io.melsator.sdk.ad

interface AdAnimationInterface {

    fun setAnimationPlayed()

    val animationPlayed: Boolean
}
