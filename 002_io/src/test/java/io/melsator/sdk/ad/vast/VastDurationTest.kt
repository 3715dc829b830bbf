package io.melsator.sdk.ad.vast

import io.melsator.common.data.vast.toSeconds
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * VAST durations and offsets (HH:MM:SS[.mmm]) as the ad code reads them: whole seconds, the
 * milliseconds cut off.
 */
class VastDurationTest {

    @Test
    fun durationsBecomeWholeSeconds() {
        assertEquals(90L, "00:01:30".toSeconds())
        assertEquals(3_725L, "01:02:05.999".toSeconds())
        assertEquals(15L, "00:00:15.000".toSeconds())
    }

    @Test(expected = NumberFormatException::class)
    fun aNonNumericPartIsRejected() {
        "00:xx:10".toSeconds()
    }
}
