package io.melsator.sdk.media3

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistParserFactory
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory
import androidx.media3.exoplayer.upstream.ParsingLoadable

import io.melsator.sdk.MelsaTorAdBreakInfo

import java.io.ByteArrayInputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlin.text.Charsets

/**
 * Wraps the default HLS playlist parser so we can pull ad break info (including
 * CREATIVE-IDs) out of `#EXT-X-DATERANGE:ID=...,X-CREATIVE-ID="..."` tags as the
 * manifest is loaded.
 */
@UnstableApi
class SLCreativeIdCapturingParserFactory(
    private val onDateRange: (MelsaTorAdBreakInfo) -> Unit
) : HlsPlaylistParserFactory {

    /**
     * All real parsing is done by the default factory. This class only reads the bytes on their
     * way through.
     */
    private val delegate: DefaultHlsPlaylistParserFactory = DefaultHlsPlaylistParserFactory()

    override fun createPlaylistParser(): ParsingLoadable.Parser<HlsPlaylist> {
        return wrap(delegate.createPlaylistParser())
    }

    override fun createPlaylistParser(
        multivariantPlaylist: HlsMultivariantPlaylist,
        previousMediaPlaylist: HlsMediaPlaylist?
    ): ParsingLoadable.Parser<HlsPlaylist> {
        return wrap(delegate.createPlaylistParser(multivariantPlaylist, previousMediaPlaylist))
    }

    /**
     * Both factory overloads use this wrapper, so multivariant and media playlists are scanned
     * alike.
     */
    private fun wrap(inner: ParsingLoadable.Parser<HlsPlaylist>): ParsingLoadable.Parser<HlsPlaylist> {
        return ParsingLoadable.Parser { uri, stream ->
            // Read the whole stream once so we can parse our metadata and then hand it to
            // the inner parser.
            val bytes = stream.readBytes()
            // The whole playlist is held in memory and decoded as UTF-8. onDateRange runs before
            // the inner parse, so it fires even if that parse then throws. A playlist that is
            // loaded again reports its breaks again.
            val text = bytes.toString(Charsets.UTF_8)
            text.lineSequence().forEach { line ->
                dateRangeRegex.find(line)?.let { match ->
                    val attrs = match.groupValues[1]
                    // Tags without a usable ID, START-DATE or duration are dropped without any
                    // callback.
                    val info = parseAdBreak(attrs)
                    if (info != null) {
                        onDateRange(info)
                    }
                }
            }
            // Hand off to ExoPlayer's parser with a fresh stream containing the original bytes.
            inner.parse(uri, ByteArrayInputStream(bytes))
        }
    }

    private fun parseAdBreak(attrs: String): MelsaTorAdBreakInfo? {
        // ID and START-DATE are required; the duration is taken from DURATION, END-DATE
        // or PLANNED-DURATION, in that order, and the break is skipped if none is usable.
        val id = parseQuoted(attrs, "ID") ?: return null
        val startMsStr = parseQuoted(attrs, "START-DATE") ?: return null
        val startMs = parseIso8601Ms(startMsStr) ?: return null
        val durationSec = parseNumber(attrs, "DURATION")
        val endDateStr = parseQuoted(attrs, "END-DATE")
        val plannedDurationSec = parseNumber(attrs, "PLANNED-DURATION")
        val durationMs = when {
            // DURATION is in seconds, and toLong truncates. For example, 30.5 gives 30500 ms.
            durationSec != null -> (durationSec * 1000).toLong()
            endDateStr != null -> {
                // An END-DATE that cannot be parsed drops the break. It does not fall back to
                // PLANNED-DURATION.
                val endMs = parseIso8601Ms(endDateStr) ?: return null
                endMs - startMs
            }
            plannedDurationSec != null -> (plannedDurationSec * 1000).toLong()
            else -> null
        } ?: return null
        return MelsaTorAdBreakInfo(
            id,
            startMs,
            durationMs,
            parseQuoted(attrs, "X-CREATIVE-ID")
        )
    }

    private fun parseIso8601Ms(value: String): Long? {
        // Try common HLS date formats: 2024-01-15T12:30:45.123Z, 2024-01-15T12:30:45Z,
        // 2024-01-15T12:30:45+00:00, 2024-01-15T12:30:45.123+01:00
        val normalizedZ = value.replace(Regex("Z$"), "+0000")
        // SimpleDateFormat's Z accepts only the ±hhmm offset form, so "Z" becomes "+0000" and
        // "+01:00" becomes "+0100" before parsing.
        val normalized = normalizedZ.replace(Regex("([+-]\\d{2}):(\\d{2})$"), "$1$2")
            // SSS reads the fraction as a plain count, so it is brought to exactly three digits.
            .replace(Regex("\\.(\\d+)")) { "." + it.groupValues[1].padEnd(3, '0').take(3) }
        // The fractional-seconds pattern is tried first. A new SimpleDateFormat is built each time
        // because instances are not thread-safe.
        for (pattern in ISO_8601_PATTERNS) {
            try {
                SimpleDateFormat(pattern, Locale.US)
                    .apply { timeZone = UTC }
                    .parse(normalized)?.let { return it.time }
            } catch (e: Throwable) {
                // try next
            }
        }
        // This is reached only when no pattern parses the value.
        return null
    }

    // The key must start an attribute name, so "ID" doesn't match inside "X-CREATIVE-ID".
    private fun parseQuoted(s: String, key: String): String? =
        Regex("(?<![A-Z0-9-])$key=\"([^\"]*)\"").find(s)?.groupValues?.get(1)

    /**
     * Only digits and dots are matched, so signs and exponents are not read. A value like "1.2.3"
     * matches but becomes null.
     */
    private fun parseNumber(s: String, key: String): Double? =
        Regex("(?<![A-Z0-9-])$key=([0-9.]+)").find(s)?.groupValues?.get(1)?.toDoubleOrNull()

    /**
     * find matches anywhere in a line, and group 1 is everything after the colon.
     */
    private val dateRangeRegex = Regex("#EXT-X-DATERANGE:(.*)")

    private companion object {
        const val TAG = "SLCreativeIdParser"
        val UTC: TimeZone = TimeZone.getTimeZone("UTC")
        val ISO_8601_PATTERNS = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ"
        )
    }
}
