package io.melsator.sdk

/**
 * Provides current timecode of video/stream.
 */
interface TimeCodeProvider {
    /**
     * @return current epoch time code in milliseconds of stream or video
     */
    val epochTimeCodeInMillis: Long
}
