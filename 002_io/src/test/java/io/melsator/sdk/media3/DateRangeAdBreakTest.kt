/*
 * Checks that the playlist parser from SLCreativeIdCapturingParserFactory reports HLS
 * EXT-X-DATERANGE tags as MelsaTorAdBreakInfo through its callback while still returning a normal
 * media playlist. Expected starts come from utc(), which returns epoch milliseconds. In the cases
 * shown, a range with no ID, or with none of DURATION, END-DATE and PLANNED-DURATION, gives no
 * break. The creative id comes from X-CREATIVE-ID and is otherwise null.
 */
package io.melsator.sdk.media3

import android.net.Uri
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import io.melsator.sdk.MelsaTorAdBreakInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DateRangeAdBreakTest {

    /**
     * The pattern needs exactly three fraction digits and a numeric zone such as +0000.
     */
    private fun utc(value: String): Long =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .parse(value)!!.time

    @Test
    fun playlistDateRangesBecomeAdBreaksAndThePlaylistStillParses() {
        val breaks = mutableListOf<MelsaTorAdBreakInfo>()
        val playlist = """
            #EXTM3U
            #EXT-X-VERSION:3
            #EXT-X-TARGETDURATION:6
            #EXT-X-MEDIA-SEQUENCE:0
            #EXT-X-PROGRAM-DATE-TIME:2024-01-15T12:30:00.000Z
            #EXT-X-DATERANGE:ID="ad-1",CLASS="ad",START-DATE="2024-01-15T12:30:45.123Z",DURATION=30.5,X-CREATIVE-ID="cr-42"
            #EXT-X-DATERANGE:ID="ad-2",START-DATE="2024-01-15T12:31:00+01:00",END-DATE="2024-01-15T12:31:15+01:00"
            #EXT-X-DATERANGE:ID="ad-3",START-DATE="2024-01-15T12:32:00Z",PLANNED-DURATION=10
            #EXT-X-DATERANGE:ID="no-duration",START-DATE="2024-01-15T12:33:00Z"
            #EXT-X-DATERANGE:START-DATE="2024-01-15T12:34:00Z",DURATION=5
            #EXTINF:6.0,
            seg0.ts
            #EXT-X-ENDLIST
        """.trimIndent()

        val parsed = SLCreativeIdCapturingParserFactory { breaks += it }
            .createPlaylistParser()
            .parse(Uri.parse("http://localhost/live/media.m3u8"), ByteArrayInputStream(playlist.toByteArray()))

        // The callback does not replace the parser's result: the playlist still parses, with its
        // one segment.
        assertTrue(parsed is HlsMediaPlaylist)
        assertEquals(1, (parsed as HlsMediaPlaylist).segments.size)
        // ad-1 turns DURATION 30.5 s into 30_500 ms. ad-2 starts at 12:31 +01:00, which is 11:31
        // UTC, and END-DATE minus START-DATE gives 15_000. ad-3 falls back to PLANNED-DURATION 10
        // s. The ranges with no duration or no ID are left out.
        assertEquals(
            listOf(
                MelsaTorAdBreakInfo("ad-1", utc("2024-01-15T12:30:45.123+0000"), 30_500, "cr-42"),
                MelsaTorAdBreakInfo("ad-2", utc("2024-01-15T11:31:00.000+0000"), 15_000, null),
                MelsaTorAdBreakInfo("ad-3", utc("2024-01-15T12:32:00.000+0000"), 10_000, null),
            ),
            breaks,
        )
    }

    @Test
    fun dateRangesWithFractionsOfAnyLengthGiveTheRightStartAndDuration() {
        val breaks = mutableListOf<MelsaTorAdBreakInfo>()
        val playlist = """
            #EXTM3U
            #EXT-X-TARGETDURATION:6
            #EXT-X-DATERANGE:ID="a",START-DATE="2024-01-15T12:30:45.5Z",DURATION=10
            #EXT-X-DATERANGE:ID="b",START-DATE="2024-01-15T12:30:45.123456+01:00",END-DATE="2024-01-15T12:31:00.25+01:00"
            #EXTINF:6.0,
            seg0.ts
            #EXT-X-ENDLIST
        """.trimIndent()

        SLCreativeIdCapturingParserFactory { breaks += it }
            .createPlaylistParser()
            .parse(Uri.parse("http://localhost/live/media.m3u8"), ByteArrayInputStream(playlist.toByteArray()))

        // In a, ".5" is read as 500 ms. In b, the start keeps three digits, 11:30:45.123 UTC, and
        // the end 12:31:00.250 minus 12:30:45.123 gives 15_127 ms.
        assertEquals(
            listOf(
                MelsaTorAdBreakInfo("a", utc("2024-01-15T12:30:45.500+0000"), 10_000, null),
                MelsaTorAdBreakInfo("b", utc("2024-01-15T11:30:45.123+0000"), 15_127, null),
            ),
            breaks,
        )
    }
}
