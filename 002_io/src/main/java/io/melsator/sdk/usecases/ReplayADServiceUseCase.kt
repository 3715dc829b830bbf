/*
 * Schedules replay-mode ads and promotions against the session's stream time. startObserving runs
 * a once-per-second loop that reads the session clock, renders the first due item of each slot
 * within allowedSkewMs, tracks pause and resume by comparing wall-clock time with stream-time
 * progress, and detects seeks. Seeks and resumes invalidate the queue by giving it a new
 * generation id and clearing the rendered set and pagination, then refetch it page by page from
 * GamesRepo with retry backoff and time-based prefetch. The poll loop and the coroutines it
 * launches all share this mutable state, and stopObserving cancels the jobs and resets it.
 */
package io.melsator.sdk.usecases

import com.melsator.interactive.common.QuestionType

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.main.promotion.toPromotion
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.repository.promotion.PromotionPusherRepo

import java.util.UUID
import java.util.concurrent.CancellationException

import kotlin.math.abs

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ReplayADServiceUseCase(
    private val promotionPusherRepo: PromotionPusherRepo,
    private val repository: GamesRepo,
    private val eventSessionProvider: EventSessionProvider,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider
) {

    private companion object {
        const val TAG = "ReplayADService"
    }

    /**
     * Falls back to an empty string when there is no session, and fetchReplayQueue refuses to
     * fetch in that case.
     */
    private val eventId: String
        get() = eventSessionProvider.session?.eventId?.toString() ?: ""


    /**
     * Runs on the io dispatcher by default. Launches that pass workerDispatcher override it, while
     * the render launches stay on io.
     */
    private val scope = provideCoroutineScope(dispatcherProvider.io, TAG)

    /**
     * The largest gap allowed between stream time and an item's activationTimestamp for it to
     * render. For example, at a current time of 10_000 an item at 10_600 has a gap of 600, which
     * is at most 750, so it renders; an item at 10_800 has a gap of 800 and does not.
     */
    var allowedSkewMs = 750L

    /**
     * Debounce in milliseconds before the queue is refetched after a backward seek
     * Default: 5000ms (5 seconds)
     */
    var rewindDebounceMs: Long = 5000L

    /** Pagination limit for fetching pages */
    var pageLimit: Int = 100


    /**
     * Lookahead horizon in milliseconds
     * Default: 60_000ms = 60 seconds
     */
    var lookaheadHorizonMs: Long = 60_000L


    /**
     * Duration in milliseconds to consider stream paused
     * Default: 5000 = 5 seconds of no progression = pause state
     */
    var pauseDetectionThresholdMs: Long = 5000L

    /**
     * Retry delays in milliseconds for exponential backoff
     */
    private val retryDelays = longArrayOf(250L, 500L, 1000L)

    /**
     * Background worker dispatcher
     */
    private val workerDispatcher: CoroutineDispatcher = Dispatchers.Default.limitedParallelism(1)

    /**
     * Holds the once-per-second poll loop started by startObserving and cancelled by
     * stopObserving.
     */
    private var observeJob: Job? = null

    /**
     * Rewind debounce job for backward seek detection
     * Debounces queue rebuild for rewind duration
     */
    private var rewindDebounceJob: Job? = null

    /**
     * Kept in ascending activationTimestamp order after every add. Entries leave it through
     * cleanupOldPromotions, not through rendering.
     */
    private val questionQueue: MutableList<DelayedAd> = mutableListOf()
    /**
     * Stamped on every DelayedAd when it is queued and replaced by invalidateQueue, so an entry
     * from an earlier generation never matches and never renders.
     */
    private var currentQueueGenerationId: UUID = UUID.randomUUID()
    /** The generation whose first page fetchReplayQueue has requested. */
    private var fetchedGenerationId: UUID? = null
    /**
     * Holds the question ids already emitted in the current generation. Because an item stays
     * inside the skew window across more than one poll, this set is what stops it from rendering
     * twice.
     */
    private val renderedIds = mutableSetOf<String>()
    /**
     * A value of 0 means there is no baseline yet, so the next timeline update only records the
     * time and cannot report a seek.
     */
    private var lastKnownPlaybackTime: Long = 0L
    private var lastSeekDirection: SeekDirection = SeekDirection.NONE

    /**
     * Last recorded wall-clock time in milliseconds
     * Used for pause/resume detection (wall time progresses independent of stream time)
     */
    private var lastWallClockTime: Long = 0L

    /**
     * Last recorded stream time in milliseconds
     * Used to detect if stream time is progressing vs static
     */
    private var lastStreamTime: Long = 0L

    /**
     * Timestamp when stream first became static (pauseDetectionStartTime)
     * Used to calculate static duration for pause detection
     */
    private var pauseDetectionStartTime: Long = 0L

    /**
     * Timestamp when stream first started progressing after pause
     * Used to calculate progression duration for resume detection
     */
    private var resumeDetectionStartTime: Long = 0L

    /**
     * Paused state - tracks if stream is currently paused
     * Set to true when static duration >= threshold
     * Set to false when progression duration >= threshold
     */
    private var isPaused: Boolean = false

    /**
     * Pagination cursor for the next page
     */
    private var currentCursor: String = ""

    /**
     * Flag indicating if more pages are available
     * Set from response meta.hasMore
     */
    private var hasMore: Boolean = false

    /**
     * Flag indicating if fetch is currently in progress
     * Prevents concurrent fetch requests
     */
    private var isFetchingPage = false

    private enum class SeekDirection {
        NONE,
        FORWARD,
        BACKWARD
    }

    /**
     * Updates timeline and detects seek direction
     */
    private fun updateTimeline(timeline: StreamTimeUpdate) {
        val currentTime = timeline.currentStreamTimeMs

        // A baseline of zero exists at the first tick and again after every invalidateQueue, so no
        // seek can be inferred then.
        if (lastKnownPlaybackTime > 0) {
            val seekDirection = detectSeekDirection(currentTime, timeline.overallStreamTimeMs)
            if (seekDirection != SeekDirection.NONE) {
                log("⏩ Timeline update – currentTime: ${currentTime}ms, lastKnown: ${lastKnownPlaybackTime}ms, direction: $seekDirection")
            }
            // Runs even for NONE so that the baseline advances on every tick. Each seek is
            // therefore measured against the previous poll, not against the last seek.
            handleSeek(currentTime, seekDirection)
        } else {
            log("🎬 Initial timeline – time: ${currentTime}ms")
            lastKnownPlaybackTime = currentTime
        }
    }

    /**
     * Detects seek direction based on timestamp delta
     * Threshold: 5000ms
     */
    private fun detectSeekDirection(newTimestamp: Long, overallStreamTime: Long): SeekDirection {
        if (lastKnownPlaybackTime <= 0) return SeekDirection.NONE

        val delta = newTimestamp - lastKnownPlaybackTime
        val seekThresholdMs = 5000L

        // Normal one-second polling moves time by about 1000ms, which stays under the threshold.
        // For example, from a baseline of 20_000, a new time of 26_000 gives a delta of 6000 and
        // counts as FORWARD, while 16_000 gives -4000 and counts as NONE. A total duration of 0
        // suppresses detection entirely.
        if (overallStreamTime == 0L || delta == 0L || abs(delta) < seekThresholdMs) {
            return SeekDirection.NONE
        }

        val direction = if (delta > 0) SeekDirection.FORWARD else SeekDirection.BACKWARD
        log("🔍 Seek detected – delta: ${delta}ms, direction: $direction")
        return direction
    }

    /**
     * Handles seek operations with debouncing
     * Backward seek: debounce for rewindDebounceMs before rebuilding queue
     * Forward seek: rebuild queue immediately
     */
    private fun handleSeek(timestamp: Long, direction: SeekDirection) {
        // Set before branching so that later ticks compare against the new position. A forward
        // seek then calls invalidateQueue, which zeroes this value again, so the next tick is
        // treated as an initial timeline.
        lastKnownPlaybackTime = timestamp
        lastSeekDirection = direction

        when (direction) {
            SeekDirection.FORWARD -> {
                log("⏩ Forward seek to ${timestamp}ms – invalidating queue and refetching immediately")

                // Cancels any pending rewind rebuild so that it cannot wipe the freshly fetched
                // queue later.
                rewindDebounceJob?.cancel()
                invalidateQueue()
                fetchReplayQueue()
            }

            SeekDirection.BACKWARD -> {
                log("⏪ Backward seek to ${timestamp}ms – debouncing for ${rewindDebounceMs}ms before queue refetch")

                rewindDebounceJob?.cancel()
                // Each new backward seek cancels the previous timer and starts a new one. A burst
                // of rewinds therefore produces a single rebuild, rewindDebounceMs after the last
                // one.
                rewindDebounceJob = scope.launch(workerDispatcher) {
                    delay(rewindDebounceMs)

                    if (isActive) {
                        log("⏪ Backward seek debounce completed – invalidating queue and refetching")
                        invalidateQueue()
                        fetchReplayQueue()
                    }
                }
            }

            SeekDirection.NONE -> {}
        }
    }

    /**
     * Invalidates queue state
     */
    private fun invalidateQueue() {
        val oldQueueSize = questionQueue.size
        val oldRenderedCount = renderedIds.size

        log("🗑️ Invalidating queue – generationId: $currentQueueGenerationId, queueSize: $oldQueueSize, renderedCount: $oldRenderedCount")

        // A new id is assigned first, so any DelayedAd still held elsewhere from the old queue now
        // compares as stale in checkAndRenderPendingPromotions and renderPromotion.
        currentQueueGenerationId = UUID.randomUUID()
        questionQueue.clear()
        renderedIds.clear()

        // Reset pagination state
        currentCursor = ""
        hasMore = false
        // Clearing this flag lets the fetchReplayQueue call that usually follows pass its
        // in-progress guard immediately.
        isFetchingPage = false

        // Reset pause/resume detection state
        isPaused = false

        // Zeroing these makes the next poll re-establish both the seek baseline and the
        // pause-detection baseline from scratch.
        lastKnownPlaybackTime = 0L
        lastWallClockTime = 0L
        lastStreamTime = 0L
        pauseDetectionStartTime = 0L
        resumeDetectionStartTime = 0L

        log("✅ Queue invalidated – newGenerationId: $currentQueueGenerationId")
    }

    /**
     * Adds promotions to queue and keeps it sorted by activation timestamp
     */
    private fun addPromotionsToQueue(items: List<ReplayQueueItem>) {
        // Read once so every item in this batch carries the same generation, even if it changes
        // while the loop runs.
        val generationId = currentQueueGenerationId
        var addedCount = 0

        items.forEach { item ->
            val promotion = DelayedAd(
                eventId,
                item.activationTimestamp,
                item.question,
                generationId
            )
            questionQueue.add(promotion)
            addedCount++
        }

        // A full sort after appending keeps the queue ordered no matter what order the pages
        // arrive in. The earliest-first render pick and the prefetch check, which reads the last
        // item, both depend on this order.
        if (questionQueue.size > 1) {
            questionQueue.sortBy { it.activationTimestamp }
        }

        log("➕ Added $addedCount promotions to queue – totalQueueSize: ${questionQueue.size}, generationId: $generationId")

        if (questionQueue.isNotEmpty()) {
            val firstTimestamp = questionQueue.first().activationTimestamp
            val lastTimestamp = questionQueue.last().activationTimestamp
            log("📊 Queue range – first: ${firstTimestamp}ms, last: ${lastTimestamp}ms, span: ${lastTimestamp - firstTimestamp}ms")
        }
    }

    /**
     * Get current stream time in milliseconds from the session's epoch time code
     * Returns 0 when there is no session
     */
    private suspend fun currentTime(): Long {
        // Gives the stream position that activation timestamps, the skew check and the prefetch
        // horizon are all compared against.
        return eventSessionProvider.session?.getEpochTimeCodeInMillis() ?: 0L
    }

    /**
     * Fetches the replay queue with cursor-based pagination
     *
     * @param cursor Pagination cursor (empty for first page)
     * @param retryCount Current retry attempt (0 up to retryDelays.size)
     */
    private fun fetchReplayQueue(cursor: String = "", retryCount: Int = 0) {
        // Prevent concurrent fetch requests
        if (isFetchingPage) {
            // Only one page request runs at a time. A call skipped here is not queued, so later
            // polls or handlers must trigger the fetch again.
            log("⏳ Fetch already in progress – skipping")
            return
        }

        val currentEventId = eventId
        if (currentEventId.isEmpty()) {
            log("⚠️ Cannot fetch – eventId is empty")
            return
        }

        // Set before launching so that another call arriving before the coroutine runs sees the
        // fetch as in progress. The response and error handlers clear it.
        isFetchingPage = true

        val generationId = currentQueueGenerationId
        fetchedGenerationId = generationId
        scope.launch(workerDispatcher) {
            // Reading the time inside the coroutine means the request carries the stream time at
            // the moment it is sent.
            val ct = currentTime()

            log("📡 Fetching replay queue – eventId: ${eventId}, currentTime: ${ct}ms, cursor: '${cursor.ifEmpty { "initial" }}', limit: ${pageLimit}, retry: ${retryCount}")

            val result = repository.getReplayQueue(
                ct,
                pageLimit,
                cursor,
                true,
                listOf(
                    QuestionType.QUESTION_TYPE_PROMOTION,
                    QuestionType.QUESTION_TYPE_FACTOID,
                    QuestionType.QUESTION_TYPE_PREDICTION,
                    QuestionType.QUESTION_TYPE_TRIVIA,
                    QuestionType.QUESTION_TYPE_TWEET
                )
            )

            result
                .onSuccess { response ->
                    if (generationId != currentQueueGenerationId) return@onSuccess
                    log("✅ Fetch successful – items: ${response.items.size}, hasMore: ${response.meta.hasMore}")
                    handleReplayQueueResponse(response)
                }
                .onFailure { error ->
                    log("❌ Fetch failed – error: ${error.message}, retry: ${retryCount}/${retryDelays.size}")

                    // Exceptions go through the backoff path, which may schedule a retry for the
                    // same cursor.
                    if (error is Exception && generationId == currentQueueGenerationId) {
                        handleReplayQueueError(error, cursor, retryCount)
                    }
                    // Rethrown so that coroutine cancellation still propagates after the error has
                    // been handled.
                    if (error is CancellationException) {
                        throw error
                    }
                }
        }
    }

    /**
     * Handles successful response from replay queue API
     */
    private fun handleReplayQueueResponse(response: ReplayQueueResponse) {
        // Cleared first so that the prefetch call below can start the next page.
        isFetchingPage = false

        // Only active items enter the queue.
        val activePromotions = response.items.filter { it.isActive }

        log("📥 Processing response – items: ${activePromotions.size}, hasMore: ${response.meta.hasMore}, newCursor: '${response.meta.cursor}'")

        addPromotionsToQueue(activePromotions)

        hasMore = response.meta.hasMore
        // Stored so that checkAndRenderPendingPromotions can request the next page later.
        currentCursor = response.meta.cursor

        // Pages keep chaining here until the queue reaches past the lookahead horizon or the
        // server reports no more pages.
        if (hasMore && shouldPrefetchNextPage()) {
            log("🔄 Triggering prefetch – hasMore: true, shouldPrefetch: true")
            fetchReplayQueue(cursor = currentCursor)
        }

        // Checks for due items right away with a fresh time, so an item that is already due does
        // not wait for the next poll tick.
        scope.launch(workerDispatcher) {
            checkAndRenderPendingPromotions(currentTime())
        }
    }

    /**
     * Handles fetch errors with exponential backoff retry
     */
    private fun handleReplayQueueError(error: Exception, cursor: String, retryCount: Int) {
        // Cleared so that the retry's call to fetchReplayQueue passes the in-progress guard.
        isFetchingPage = false

        // The retry count indexes the delays: 0 waits 250ms, 1 waits 500ms and 2 waits 1000ms,
        // while 3 or more gives up. That allows at most four attempts per page.
        if (retryCount >= retryDelays.size) {
            log("❌ Max retries exceeded – error: ${error.message}, retries: $retryCount")
            return
        }

        val delayMs = retryDelays[retryCount]
        log("⚠️ Retry scheduled – delay: ${delayMs}ms, attempt: ${retryCount + 1}/${retryDelays.size}")

        val generationId = currentQueueGenerationId
        scope.launch(workerDispatcher) {
            delay(delayMs)
            // Passes the same cursor so that the retry re-requests the page that failed, unless a
            // seek or resume has replaced the queue since.
            if (generationId == currentQueueGenerationId) {
                fetchReplayQueue(cursor = cursor, retryCount = retryCount + 1)
            }
        }
    }

    /**
     * Determines if next page should be prefetched (time-based logic)
     *
     * Returns true when current stream time is approaching the last item in queue
     */
    private fun shouldPrefetchNextPage(): Boolean {
        if (!hasMore) return false

        // runBlocking bridges the suspending currentTime call into this non-suspending function
        // and blocks the calling thread until it returns.
        val ct = runBlocking { currentTime() }
        val lastItem = questionQueue.lastOrNull()

        return if (lastItem != null) {
            // For example, with the last item at 100_000: at a current time of 50_000, 50_000 <
            // 60_000, so it prefetches; at 30_000, 70_000 is not below 60_000, so it does not. A
            // last item already in the past gives a negative gap and always prefetches.
            val timeUntilLast = lastItem.activationTimestamp - ct
            val shouldPrefetch = timeUntilLast < lookaheadHorizonMs
            log("🔍 Prefetch check – currentTime: ${ct}ms, lastItemTime: ${lastItem.activationTimestamp}ms, timeUntilLast: ${timeUntilLast}ms, horizon: ${lookaheadHorizonMs}ms, shouldPrefetch: $shouldPrefetch")
            shouldPrefetch
        } else {
            log("🔍 Prefetch check – queue empty, should prefetch: true")
            true
        }
    }

    /**
     * Detects pause and resume states based on stream time progression
     * 
     * Logic:
     * - If stream time has progressed (delta >= 100ms):
     *   - If currently paused: check if progression duration >= threshold → trigger resume
     *   - If not paused: restart the pause detection window
     * - If stream time is static (delta < 100ms):
     *   - If not paused: check if static duration >= threshold → trigger pause
     *   - If already paused: continue (already paused)
     */
    private fun detectPauseAndResume(newStreamTime: Long) {
        // Wall-clock time keeps advancing even when the stream does not, so a gap between the two
        // shows whether playback has stalled.
        val currentWallTime = System.currentTimeMillis()

        // Handles the first call, or the first call after invalidateQueue zeroed this value, by
        // recording baselines only.
        if (lastWallClockTime == 0L) {
            lastWallClockTime = currentWallTime
            lastStreamTime = newStreamTime
            pauseDetectionStartTime = currentWallTime
            resumeDetectionStartTime = currentWallTime
            log("⏱ Pause detection initialized – streamTime: ${newStreamTime}ms, wallTime: ${currentWallTime}ms")
            return
        }

        // Uses the absolute value, so a backward jump also counts as progress.
        val streamTimeDelta = abs(newStreamTime - lastStreamTime)
        val isStreamTimeProgressing = streamTimeDelta >= 100L

        if (isStreamTimeProgressing) {
            if (isPaused) {
                // A resume window that started no later than the pause window has not begun since
                // the pause, so it starts now.
                if (resumeDetectionStartTime <= pauseDetectionStartTime) {
                    resumeDetectionStartTime = currentWallTime
                    log("▶️ Stream progression detected after pause – streamTime: ${newStreamTime}ms, delta: ${streamTimeDelta}ms")
                }

                val progressionDuration = currentWallTime - resumeDetectionStartTime

                // Resume is declared once the wall time since the resume window started reaches
                // the threshold. With the 5000ms default and one-second polls, that is about five
                // ticks after progress returns.
                if (progressionDuration >= pauseDetectionThresholdMs) {
                    isPaused = false
                    log("▶️ Stream RESUMED detected – streamTime: ${newStreamTime}ms, progressDuration: ${progressionDuration}ms, threshold: ${pauseDetectionThresholdMs}ms – invalidating queue")


                    // A resume triggers a full rebuild. invalidateQueue also zeroes
                    // lastWallClockTime, so the next tick re-initializes pause detection.
                    invalidateQueue()
                    fetchReplayQueue()
                }
            } else {
                // While playing, every progressing tick moves the window start, so static time is
                // counted from the last progress. For example, with progress last seen at wall
                // time 100_000 and static ticks through 105_000, 5000 ≥ 5000 and the stream counts
                // as paused.
                pauseDetectionStartTime = currentWallTime
            }
        } else {
            if (!isPaused) {
                val staticDuration = currentWallTime - pauseDetectionStartTime

                if (staticDuration >= pauseDetectionThresholdMs) {
                    isPaused = true
                    log("⏸ Stream PAUSED detected – streamTime: ${newStreamTime}ms, staticDuration: ${staticDuration}ms, threshold: ${pauseDetectionThresholdMs}ms")
                }
            }
        }

        lastWallClockTime = currentWallTime
        lastStreamTime = newStreamTime
    }

    /**
     * Renders the first promotion of each slot matching current time within tolerance
     * Also triggers next page fetch if needed
     */
    private fun checkAndRenderPendingPromotions(currentTime: Long) {
        // A time of zero or less comes from currentTime when there is no session, so no item is
        // checked.
        if (currentTime <= 0L) {
            log("⏭ Skipping render check – invalid currentTime: $currentTime")
            return
        }

        // Because the queue is sorted, the earliest eligible item of each slot renders: promotions
        // and the other questions each show one at a time.
        val duePromotions = questionQueue.filter { ad ->
            ad.question.id !in renderedIds &&
                    ad.queueGenerationId == currentQueueGenerationId &&
                    abs(currentTime - ad.activationTimestamp) <= allowedSkewMs
        }.distinctBy { it.question.type == io.melsator.sdk.model.games.QuestionType.PROMOTION }

        duePromotions.forEach { nextPromotion ->
            log("🎯 Promotion ready to render – id: ${nextPromotion.question.id}, activationTime: ${nextPromotion.activationTimestamp}ms, currentTime: ${currentTime}ms, delta: ${abs(currentTime - nextPromotion.activationTimestamp)}ms")
            renderPromotion(nextPromotion)
        }

        // For example, at 20_000 an item at 19_850 is 150 behind, which is over 100, so it is
        // removed; an item at 19_950 stays.
        cleanupOldPromotions(currentTime)

        // Runs on every tick, so the queue keeps filling during playback and not only when a
        // response arrives.
        if (shouldPrefetchNextPage() && !isFetchingPage) {
            fetchReplayQueue(cursor = currentCursor)
        }
    }

    /**
     * Renders a promotion and marks it as consumed
     * Removal from queue is handled by cleanupOldPromotions
     */
    private fun renderPromotion(promotion: DelayedAd) {
        // Guards against a DelayedAd from a queue that was invalidated after it was selected.
        if (promotion.queueGenerationId != currentQueueGenerationId) {
            log("⚠️ Skipping stale promotion – id: ${promotion.question.id}, promotionGeneration: ${promotion.queueGenerationId}, currentGeneration: $currentQueueGenerationId")
            return
        }

        // Marked before the emission coroutine runs, so the next poll skips this item even if the
        // emission has not finished.
        renderedIds.add(promotion.question.id)

        log("✨ Rendering promotion – id: ${promotion.question.id}, activationTime: ${promotion.activationTimestamp}ms, eventId: ${promotion.eventId}")

        scope.launch {
            log("✅ Promotion rendered id: ${promotion.question.id}")

            // PROMOTION questions are converted with toPromotion and sent to the promotion state
            // flow. Every other type goes to repository.adUnit as is.
            if (promotion.question.type == io.melsator.sdk.model.games.QuestionType.PROMOTION) {
                promotionPusherRepo.getPromotionStateFlow().emit(promotion.question.toPromotion())
            } else {
                repository.adUnit.emit(promotion.question)
            }
        }
    }

    /**
     * Removes promotions whose activation time is more than 100ms behind the current time
     */
    private fun cleanupOldPromotions(currentTime: Long) {
        val threshold = 100L

        val initialSize = questionQueue.size
        questionQueue.removeAll { ad ->
            (currentTime - ad.activationTimestamp) > threshold
        }

        val removedCount = initialSize - questionQueue.size
        if (removedCount > 0) {
            log("🧹 Cleaned up $removedCount old promotions – remaining: ${questionQueue.size}")
        }
    }


    private fun log(message: String) {
        SLRLog.i(TAG, message)
    }


    /**
     * Starts polling stream time once per second and processes the queue
     */
    fun startObserving() {
        log("▶️ Start observing – allowedSkew: ${allowedSkewMs}ms, rewindDebounce: ${rewindDebounceMs}ms, lookahead: ${lookaheadHorizonMs}ms, pauseThreshold: ${pauseDetectionThresholdMs}ms")

        // Calling stopObserving first prevents two poll loops from running at once. It also
        // invalidates the queue, so observing always begins from empty state.
        stopObserving()

        // The loop runs until it is cancelled, and delay is where that cancellation takes effect.
        observeJob = scope.launch(workerDispatcher) {
            while (true) {
                // When there is no session, this tick does nothing and polling simply continues.
                eventSessionProvider.session?.let {
                    // The first tick with a session fetches the first page of a queue that no
                    // seek or resume has fetched yet.
                    if (fetchedGenerationId != currentQueueGenerationId) fetchReplayQueue()
                    val streamTimeMs = it.getEpochTimeCodeInMillis()
                    val overallStreamTimeMs = it.getTotalDurationInMillis()

                    val timeline = StreamTimeUpdate(
                        streamTimeMs,
                        overallStreamTimeMs
                    )

                    // Order matters here. Rendering uses the current queue, pause detection may
                    // then invalidate and refetch it, and seek detection compares against the
                    // previous tick last. After an invalidation in the pause step,
                    // lastKnownPlaybackTime is 0, so updateTimeline only records the time.
                    checkAndRenderPendingPromotions(timeline.currentStreamTimeMs)
                    detectPauseAndResume(timeline.currentStreamTimeMs)
                    updateTimeline(timeline)
                }

                // Sets the one-second cadence that the seek threshold and the pause threshold are
                // measured against.
                delay(1000L)
            }
        }

        log("✅ Stream time observer configured")
    }

    /**
     * Stops observing and clears all state
     * Cancels all running jobs and resets queue generation
     */
    fun stopObserving() {
        log("⏹ Stop observing – eventId: $eventId, queueSize: ${questionQueue.size}, renderedCount: ${renderedIds.size}")

        observeJob?.cancel()
        observeJob = null

        // The debounce is cancelled before the queue is invalidated, so a pending rewind cannot
        // rebuild the queue after stopping.
        rewindDebounceJob?.cancel()
        rewindDebounceJob = null

        invalidateQueue()

        log("✅ Cleanup completed")
    }
}
