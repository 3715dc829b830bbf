/*
 * Contract to request audio ducking at a given level, or to turn it off.
 */
package io.melsator.sdk

interface SLRAudioDuckingListener {
    companion object {
        const val DEFAULT_DUCKING_LEVEL: Float = 0.1f
    }

    fun requestAudioDucking(level: Float)
    fun disableAudioDucking()
}
