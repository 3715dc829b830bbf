/*
 * Tracks whether an ad's animation has already been played.
 */
package io.melsator.sdk.ad

internal interface AdAnimationInterface {

    fun setAnimationPlayed()

    fun getAnimationPlayed(): Boolean
}
