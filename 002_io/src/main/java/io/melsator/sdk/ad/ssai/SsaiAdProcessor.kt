package io.melsator.sdk.ad.ssai

import android.content.Context
import coil3.ImageLoader
import coil3.request.ImageRequest
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.ad.ssai.domain.SsaiBeaconCoordinator
import io.melsator.sdk.ad.ssai.domain.SsaiCreative
import io.melsator.sdk.ad.ssai.domain.SsaiEnrichedCreative
import io.melsator.sdk.ad.ssai.domain.SsaiPendingBreak
import io.melsator.sdk.ad.ssai.domain.SsaiPendingBreakStore
import io.melsator.sdk.ad.ssai.domain.toPublic
import io.melsator.sdk.ad.ssai.repository.SsaiPixelSink
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Interprets pings fed by the player layer and manages SSAI ad-break lifecycle.
 *
 * ## Two scheduling modes
 *
 * **Wall-clock scheduling** (creative has `manifestStartMs`):
 *  - [SsaiAdProcessor.onWallClock] drives the break against the player's wall-clock time.
 *  - At `breakStart`: impression + SSAI start.
 *  - On every call while the break is active: si-ping ticks.
 *  - At `breakEnd` (derived from `breakStart + durationMs`): complete. Banner is hidden.
 *
 * **Playhead scheduling** — fallback when `manifestStartMs` is absent:
 *  - Impression + start are fired as soon as the creative arrives.
 *  - [SsaiAdProcessor.onPlayhead] is called on every position update.
 *  - `enterPositionMs` is captured on the first call and used as the tick baseline.
 *
 * All public `onXxx` methods launch their work on the processor's own coroutine scope —
 * the caller returns immediately.
 *
 * @param signalDispatcher source of enriched creatives
 * @param pixelFirer inject pixel implementation into beacon coordinators
 * @param imageLoader Coil loader used exclusively to prefetch icons into cache
 * @param dispatcherProvider injectable dispatchers for testing
 */
internal class SsaiAdProcessor(
    private val context: Context,
    private val signalDispatcher: SsaiSignalDispatcher,
    private val pixelFirer: SsaiPixelSink,
    private val imageLoader: ImageLoader,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) {
    private val scope = provideCoroutineScope(dispatcherProvider.io, TAG)

    private val store = SsaiPendingBreakStore()

    private val wallClockMutex = Mutex()

    private val _activeBanner = MutableStateFlow<SsaiCreative?>(null)

    /** Emitted when the active ad becomes a composite banner, `null` when it disappears. */
    val activeBanner: StateFlow<SsaiCreative?> = _activeBanner.asStateFlow()

    init {
        scope.launch {
            // Creatives are collected for the lifetime of the scope, each handled in arrival
            // order.
            signalDispatcher.enrichedCreatives.collect { onCreativeArrived(it) }
        }
    }

    /**
     * When a [creative] arrives: prefetch the icon into cache.
     *
     * If `manifestStartMs` is present -> wall-clock mode (impression + start fired by scheduler).
     *
     * If `manifestStartMs` absent -> playhead mode: impression + start fired immediately.
     */
    private suspend fun onCreativeArrived(creative: SsaiEnrichedCreative) {
        // The mode depends only on whether manifestStartMs is present. The same check selects the
        // break in processWallClock and skips it in processPlayhead.
        val wallClockMode = creative.manifestStartMs != null
        // Example: no manifest duration and durationSec = 30 gives 30_000 ms. If both are missing,
        // the duration is 0.
        val durationMs = creative.manifestDurationMs
            // Fallback when the manifest carries no duration: use creative.durationSec
            ?: ((creative.durationSec ?: 0L) * 1000L)

        val mode = if (wallClockMode) "wallclock" else "playhead"
        SLRLog.i(TAG, "onCreativeArrived " +
            "creativeId=${creative.creativeId} " +
            "mode=$mode " +
            "startMs=${creative.manifestStartMs} " +
            "durationMs=$durationMs")

        // Pre-fetch icon into Coil cache before the ad appears
        prefetchIcon(creative.iconUrl)

        val coordinator = SsaiBeaconCoordinator(
            creative,
            durationMs,
            pixelFirer,
        )

        // In playhead mode the impression is fired right away, so the break starts as already on-screen
        val pending = SsaiPendingBreak(
            creative = creative,
            beaconCoordinator = coordinator,
            impressionFired = !wallClockMode,
        )

        // Insert returns false for a creativeId that is already pending, so a repeated creative
        // never fires impression+start twice.
        val inserted = store.insert(pending)
        if (!inserted) {
            SLRLog.w(TAG, "creative ${creative.creativeId} already pending, skipping enter")
            return
        }

        if (wallClockMode) {
            // impression+start are deferred — onWallClock() will fire them at breakStart
            return
        }

        // Playhead mode: fire impression+start immediately on arrival
        SLRLog.i(TAG, "impression+start fired immediately (playhead mode) creativeId=${creative.creativeId}")
        coordinator.fireImpressionAndStart()
        // The banner is published only after impression+start have been fired.
        _activeBanner.value = creative.toPublic()
    }

    /**
     * Called on every player position update (playhead mode fallback).
     * Captures [SsaiPendingBreak.enterPositionMs] on first call, then drives si-ping ticks.
     * Breaks that use wall-clock mode are skipped — they are driven by [onWallClock].
     */
    fun onPlayhead(positionMs: Long) {
        scope.launch { processPlayhead(positionMs) }
    }

    private suspend fun processPlayhead(positionMs: Long) {
        store.snapshot().forEach { pending ->
            if (pending.endFired) return@forEach
            if (pending.creative.manifestStartMs != null) return@forEach // wall-clock mode — skip

            // Capture the current position as baseline on first call
            val enter = pending.enterPositionMs ?: run {
                store.update(pending.creative.creativeId) { p ->
                    if (p.enterPositionMs == null) p.enterPositionMs = positionMs
                }
                // On the first call the baseline is this same position, so elapsed is 0. Storing
                // it only when still null keeps the earliest position if another update got there
                // first.
                positionMs
            }

            // Clamps to zero when the player seeks back before the baseline, so tick() never
            // receives a negative elapsed time.
            val elapsed = (positionMs - enter).coerceAtLeast(0L)
            pending.beaconCoordinator.tick(elapsed)

            val totalDurationMs = pending.creative.manifestDurationMs
                ?: ((pending.creative.durationSec ?: 0L) * 1000L)
            // A zero duration (no manifest duration and no durationSec) never satisfies this
            // range, so such a playhead break is not finished here. Example: duration 30_000 ms,
            // entered at 5_000 ms, so it finishes once the position reaches 35_000 ms.
            if (totalDurationMs in 1L..elapsed) {
                finishBreak(pending.creative.creativeId)
            }
        }
    }

    /**
     * Called with the player's absolute wall-clock time in ms.
     *
     * Iterates over all pending breaks and processes them against [nowMs].
     * Breaks without `manifestStartMs` in the creative are skipped
     * (they are driven by [onPlayhead] instead).
     *
     * Transition logic for each break:
     *  1. [nowMs] < breakStart -> skip, wait for the moment to arrive.
     *  2. [nowMs] >= breakEnd (breakStart + durationMs) -> break passed entirely -> finishBreak.
     *  3. breakStart <= [nowMs] < breakEnd -> if impressionFired not yet set, fire+start now;
     *     then tick (elapsedMs = nowMs - breakStartMs).
     */
    fun onWallClock(nowMs: Long) {
        scope.launch { wallClockMutex.withLock { processWallClock(nowMs) } }
    }

    private suspend fun processWallClock(nowMs: Long) {
        store.snapshot().forEach { pending ->
            if (pending.endFired) return@forEach

            val creativeId = pending.creative.creativeId
            val breakStartMs = pending.creative.manifestStartMs ?: return@forEach  // playhead mode — skip

            val durationMs = pending.creative.manifestDurationMs
                ?: ((pending.creative.durationSec ?: 0L) * 1000L)

            // Example: start 10_000, duration 15_000, so the end is 25_000. With a zero duration
            // the end equals the start, so any nowMs at or past the start is treated as expired
            // and no impression is fired.
            val breakEndMs = breakStartMs + durationMs

            // 1. Break hasn't started yet — skip until the moment arrives
            if (nowMs < breakStartMs) {
                SLRLog.v(TAG, "wallclock WAIT creativeId=$creativeId waitFor=${breakStartMs - nowMs}ms")
                return@forEach
            }

            // 2. Break has fully elapsed (player was far ahead or seek past the break)
            if (nowMs >= breakEndMs) {
                SLRLog.i(TAG, "wallclock EXPIRED creativeId=$creativeId " +
                    "nowMs=$nowMs endMs=$breakEndMs " +
                    "overshoot=${nowMs - breakEndMs}ms impressionFired=${pending.impressionFired}")
                // This can run before the impression was ever fired, for example after a seek past
                // the whole break. finishBreak then skips the complete beacon.
                finishBreak(creativeId)
                return@forEach
            }

            // 3. Break is active — fire impression+start once, then tick
            if (!pending.impressionFired) {
                SLRLog.i(TAG, "wallclock ENTER creativeId=$creativeId " +
                    "nowMs=$nowMs startMs=$breakStartMs lateBy=${nowMs - breakStartMs}ms — firing impression+start")
                // The flag is recorded in the store before the beacons fire, so the next snapshot
                // sees the break as already entered and does not fire impression+start again.
                store.update(creativeId) { it.impressionFired = true }
                pending.beaconCoordinator.fireImpressionAndStart()
                _activeBanner.value = pending.creative.toPublic()
            } else {
                SLRLog.v(TAG, "wallclock TICK creativeId=$creativeId elapsed=${nowMs - breakStartMs}ms of $durationMs")
            }

            // This is measured from the manifest start, not from when impression fired. A late
            // entry therefore ticks with the lateness already counted.
            val elapsedMs = nowMs - breakStartMs
            pending.beaconCoordinator.tick(elapsedMs)
        }
    }

    /**
     * Called when the user taps the banner — fires `click-tracker` si-ping.
     *
     * Queries the pending break store for [creativeId] and forwards the event to
     * the break's [SsaiBeaconCoordinator].
     *
     * @param creativeId The `creative_id` of the currently active banner creative.
     */
    fun onBannerClick(creativeId: String) {
        scope.launch {
            store.update(creativeId) { it.beaconCoordinator.fireClickTracking() }
        }
    }

    private suspend fun finishBreak(creativeId: String) {
        // Removing the break first makes a second finishBreak for the same id a no-op, so complete
        // fires at most once per pending break.
        val pending = store.remove(creativeId) ?: return
        if (pending.endFired) return

        pending.endFired = true
        // Complete is sent only for a break whose impression was sent, so an unseen break sends no
        // beacons at all.
        if (pending.impressionFired) {
            SLRLog.i(TAG, "finishBreak COMPLETE creativeId=$creativeId")
            pending.beaconCoordinator.fireComplete()
        } else {
            SLRLog.i(TAG, "finishBreak SKIPPED (never on-screen) creativeId=$creativeId")
        }

        // The banner is cleared only if it belongs to this creative, so finishing one break leaves
        // another break's banner on screen.
        _activeBanner.update { if (it?.creativeId == creativeId) null else it }
    }

    /**
     * Request image and place it in Coil's cache.
     * Non-blocking — load runs in the background.
     * If [iconUrl] is blank or null — the method is no-op.
     */
    private fun prefetchIcon(iconUrl: String?) {
        // A null or blank URL skips the prefetch; the break is still created.
        if (iconUrl.isNullOrBlank()) return
        imageLoader.enqueue(
            ImageRequest.Builder(context)
                .data(iconUrl)
                .build(),
        )
    }

    private companion object {
        const val TAG = "SsaiAdOrchestrator"
    }
}
