package io.melsator.sdk.ad.ssai

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.MelsaTorAdBreakInfo
import io.melsator.sdk.ad.ssai.domain.GenericKeyValueEmsgParser
import io.melsator.sdk.ad.ssai.domain.GoogleDaiEmsgParser
import io.melsator.sdk.ad.ssai.domain.SsaiCreative
import io.melsator.sdk.ad.ssai.domain.SsaiEmsgParser
import io.melsator.sdk.ad.ssai.domain.SsaiEnrichedCreative
import io.melsator.sdk.ad.ssai.domain.SsaiRepo
import io.melsator.sdk.ad.ssai.domain.MelsaTorJsonEmsgParser
import io.melsator.sdk.ad.ssai.domain.toPublic

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * In-player EMSG → SSAI pipeline.
 *
 * Decodes EMSG signals through a parser chain, fetches the matching
 * creative from [SsaiRepo] and publishes it on [enrichedCreatives] and,
 * mapped to the public type, on [creatives].
 *
 * Dedup: a simple in-flight set ensures a creativeId is fetched at most
 * once at a time.
 */
internal class SsaiSignalDispatcher(
    private val ssaiRepo: SsaiRepo,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) {
    private companion object {
        const val TAG = "SsaiSignalDispatcher"
    }

    private val scope = provideCoroutineScope(dispatcherProvider.io, TAG)
    private val mutex = Mutex()
    private val inFlightCreativeIds = HashSet<String>()

    /**
     * Replays the last 8 creatives: the processor subscribes when it is built (at the host's first
     * tick at the latest), and a creative fetched before that is kept for it. The eager shareIn
     * below is always a subscriber, so values are not dropped for lack of collectors.
     */
    private val _enrichedCreatives = MutableSharedFlow<SsaiEnrichedCreative>(replay = 8)

    /**
     * Flow of enriched creatives as fetched from the repository.
     */
    val enrichedCreatives: SharedFlow<SsaiEnrichedCreative> = _enrichedCreatives.asSharedFlow()

    /**
     * Public surface of fetched creatives, mapped from [enrichedCreatives].
     *
     * Shares the upstream so all subscribers see the same emissions;
     * `replay = 0` so a late subscriber does not get a stale [SsaiCreative].
     */
    val creatives: SharedFlow<SsaiCreative> =
        _enrichedCreatives
            .map { it.toPublic() }
            .shareIn(scope, SharingStarted.Eagerly, replay = 0)

    /** Parser chain. Order matters: MelsaTor JSON first, then GoogleDAI, then GenericKV. */
    private val parsers: List<SsaiEmsgParser> = listOf(
        MelsaTorJsonEmsgParser(),
        GoogleDaiEmsgParser(),
        GenericKeyValueEmsgParser(),
    )

    /**
     * Decodes the EMSG via the parser chain and forwards to [onSignal].
     * Logs a warning if no parser matches.
     */
    fun onEmsg(schemeIdUri: String, value: String, messageData: ByteArray) {
        // The first parser that returns non-null wins, and later parsers are not called. A broader
        // parser placed earlier would capture signals meant for a stricter one.
        val signal = parsers.firstNotNullOfOrNull { it.parse(schemeIdUri, value, messageData) }
        if (signal == null) {
            SLRLog.w(TAG, "SSAI EMSG unrecognized scheme=$schemeIdUri value=$value")
            return
        }
        onSignal(signal.creativeId, signal.vastUrl)
    }

    /**
     * Programmatic injection point: fetches the creative for the given
     * creativeId and VAST URL and emits it.
     */
    fun onSignal(creativeId: String, vastUrl: String) {
        // Returns at once; fetch, dedup and emission run later on the io scope.
        scope.launch {
            // Skip if this creativeId is already being fetched.
            val acquired = mutex.withLock { inFlightCreativeIds.add(creativeId) }
            if (!acquired) return@launch
            try {
                // A failure is only logged; nothing retries it, and the id is freed in finally.
                ssaiRepo.fetchCreative(creativeId, vastUrl)
                    .onSuccess { creative -> _enrichedCreatives.emit(creative) }
                    .onFailure { cause ->
                        SLRLog.w(TAG, "SSAI fetch failed creativeId=$creativeId cause=$cause")
                    }
            } finally {
                // Removal sits in finally so a failed or cancelled fetch never leaves the id
                // blocked. This is not a cache: once a fetch ends, the same id can be fetched and
                // emitted again.
                mutex.withLock { inFlightCreativeIds.remove(creativeId) }
            }
        }
    }

    /**
     * Fetches the creative by its id alone and emits it.
     */
    fun onCreativeId(creativeId: String) {
        scope.launch {
            // Same dedup set as onSignal, so a concurrent fetch of this id by any entry point
            // causes this call to be ignored.
            val acquired = mutex.withLock { inFlightCreativeIds.add(creativeId) }
            if (!acquired) return@launch
            try {
                ssaiRepo.fetchCreativeById(creativeId)
                    .onSuccess { creative -> _enrichedCreatives.emit(creative) }
                    .onFailure { cause ->
                        SLRLog.w(TAG, "SSAI fetch failed creativeId=$creativeId cause=$cause")
                    }
            } finally {
                mutex.withLock { inFlightCreativeIds.remove(creativeId) }
            }
        }
    }

    /**
     * Fetches the creative of an ad break by its creativeId and emits it
     * with the break's startMs/durationMs. Breaks without a creativeId are
     * dropped; dedup against in-flight fetches is shared with the other
     * entry points.
     */
    fun onAdBreak(adBreak: MelsaTorAdBreakInfo) {
        // A break without a creativeId returns before any coroutine is launched.
        val creativeId = adBreak.creativeId ?: run {
            SLRLog.d(TAG, "onAdBreak dropped (no creativeId): $adBreak")
            return
        }
        SLRLog.i(TAG, "onAdBreak creativeId=$creativeId start=${adBreak.startMs} duration=${adBreak.durationMs}")
        scope.launch {
            // The in-flight set is shared with onSignal and onCreativeId. If either is already
            // fetching this id, the ad break is skipped and no creative carrying its window is
            // emitted.
            val acquired = mutex.withLock { inFlightCreativeIds.add(creativeId) }
            if (!acquired) {
                SLRLog.d(TAG, "onAdBreak skipped (already inflight) creativeId=$creativeId")
                return@launch
            }
            try {
                ssaiRepo.fetchCreativeById(creativeId)
                    .onSuccess { creative ->
                        SLRLog.i(TAG, "onAdBreak fetched creativeId=$creativeId, emitting with manifest window")
                        // Overlay the ad break's window onto the fetched creative.
                        val withWindow = creative.copy(
                            manifestDurationMs = adBreak.durationMs,
                            manifestStartMs = adBreak.startMs,
                        )
                        // manifestDurationMs and manifestStartMs come from the break, replacing
                        // whatever the repository returned.
                        _enrichedCreatives.emit(withWindow)
                    }
                    .onFailure { cause ->
                        SLRLog.w(TAG, "SSAI fetch failed creativeId=$creativeId cause=$cause")
                    }
            } finally {
                mutex.withLock { inFlightCreativeIds.remove(creativeId) }
            }
        }
    }
}
