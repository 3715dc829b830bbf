/*
 * Holds stream and watch party volume integers, both defaulting to zero.
 */
package io.melsator.sdk.calls.call

class VolumeControl(
    val stream: Int = 0,
    val watchParty: Int = 0
)
