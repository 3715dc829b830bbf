/*
 * Checks how DateUtil parses server timestamps with or without zone, offset or fraction, that
 * unknown formats throw or give null, that Twitter-style dates round-trip, and that isSameDay
 * compares calendar days.
 */
package io.melsator.common.utils

import java.text.ParseException
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DateUtilTest {

    @Test
    fun serverTimestampsParseWithAndWithoutZone() {
        // 2024-03-03T12:30:00Z
        val instant = 1709469000000L
        assertEquals(instant, DateUtil.fromString("2024-03-03T12:30:00Z").time)
        // A +02:00 offset with the clock two hours later names the same instant.
        assertEquals(instant, DateUtil.fromString("2024-03-03T14:30:00+02:00").time)
        // The .250 fraction adds 250 ms to the instant.
        assertEquals(instant + 250, DateUtil.fromString("2024-03-03T12:30:00.250Z").time)
        // Without a zone the value is UTC.
        assertEquals(instant, DateUtil.fromString("2024-03-03T12:30:00").time)
        // A bare date parses to midnight UTC: 12:30 is 12.5 h = 45,000,000 ms after midnight, so
        // the value is the instant minus that.
        assertEquals(instant - 45000000L, DateUtil.fromString("2024-03-03").time)
    }

    @Test(expected = ParseException::class)
    fun unknownTimestampThrows() {
        // The slash-separated form matches no accepted pattern, so fromString throws
        // ParseException.
        DateUtil.fromString("03/03/2024")
    }

    @Test
    fun dateFromStringGivesNullInsteadOfThrowing() {
        // dateFromString catches the parse failure and gives null, and it also takes a null
        // argument.
        assertNull(DateUtil.dateFromString("not a date"))
        assertNull(DateUtil.dateFromString(null))
    }

    @Test
    fun twitterDatesRoundTrip() {
        val text = "Wed Oct 10 20:19:24 +0000 2018"
        val date = DateUtil.fromTwitterStringToDate(text)!!
        assertEquals(1539202764000L, date.time)
        // Formatting the parsed date gives back the exact text, so the formatter writes the +0000
        // offset and the English day and month names.
        assertEquals(text, DateUtil.fromDateToTwitterString(date))
        assertNull(DateUtil.fromTwitterStringToDate("yesterday"))
    }

    @Test
    fun sameDayComparesCalendarDays() {
        val morning = DateUtil.fromString("2024-03-03T00:00:00")
        val sameInstant = Date(morning.time)
        assertTrue(DateUtil.isSameDay(morning, sameInstant))
        // 48 hours later is another calendar day in any time zone, so this check does not depend
        // on the zone isSameDay uses.
        assertFalse(DateUtil.isSameDay(morning, Date(morning.time + 48 * 3600 * 1000L)))
    }
}
