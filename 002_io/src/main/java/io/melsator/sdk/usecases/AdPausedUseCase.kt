/*
 * Watches host player-state events and, when playback pauses, fetches the paused-ad list, picks
 * the enabled ad shown least often in the current stream, and publishes its question after a
 * delay. The question goes to the state flow returned by subToHostClientEvents and also, depending
 * on its overlay mode, to the promotion pusher or the games ad unit. Resuming playback cancels any
 * pending timer and clears the question. Show counts are kept per stream and raised by showed, so
 * the choice rotates only if callers report each display.
 */
package io.melsator.sdk.usecases

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.MelsaTorHostApi
import io.melsator.sdk.MelsaTorHostApi.HostEvent
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.main.promotion.toPromotion
import io.melsator.sdk.model.games.AdPaused
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.repository.promotion.PromotionPusherRepo
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class AdPausedUseCase(
    private val gamesRepo: GamesRepo,
    private val eventSessionProvider: EventSessionProvider,
    private val promotionPusherRepo: PromotionPusherRepo,
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider,
) {

    /**
     * Show counts keyed by stream id, then by ad id; read when ranking ads and written only by
     * showed.
     */
    private val counters = ConcurrentHashMap<Long, ConcurrentHashMap<String, Int>>()

    private val adPaused = MutableStateFlow<Question?>(null)
    private var subscriptionJob: Job? = null
    private var timerJob: Job? = null

    val currentAdPaused get() = adPaused.value

    fun subToHostClientEvents(): StateFlow<Question?> {
        // Cancelling the previous collector keeps repeated calls from stacking subscriptions;
        // every call returns the same adPaused flow.
        subscriptionJob?.cancel()
        subscriptionJob = CoroutineScope(coroutineDispatcherProvider.io).launch {
            MelsaTorHostApi
                .hostEvents
                .filterIsInstance<HostEvent.PlayerState>()
                .collectLatest {
                    SLRLog.i(TAG, "Event $it")
                    if (it.isPlaying) {
                        timerJob?.cancel()
                        adPaused.value = null
                    } else {
                        getAdPausedList()
                    }
                }
        }
        return adPaused
    }

    private suspend fun getAdPausedList() {
        val adPausedList = gamesRepo.fetchPausedAd()
        // A failed fetch ends silently and leaves any already scheduled timer running.
        if (adPausedList.isSuccess) {
            val streamData = eventSessionProvider.streamDataUpdates.value
            // Without an active stream there is no counter bucket, so nothing is scheduled.
            if (streamData == null) {
                return
            }
            val streamDataId = streamData.id
            val streamMap = counters[streamDataId] ?: ConcurrentHashMap()
            val list = adPausedList.getOrThrow().map {
                // Ads not yet shown in this stream start at zero.
                val counter = streamMap[it.id] ?: 0
                it.copy(showCounter = counter)
            }
            startTimer(list)
        }
    }

    private fun startTimer(list: List<AdPaused>) {
        SLRLog.d(TAG, "AdPaused list $list")
        timerJob?.cancel()
        // pick the enabled ad shown the fewest times in this stream
        val toShow = list.filter { it.isEnabled }.fold<AdPaused, AdPaused?>(null) { folded, item->
            if (folded == null || (item.showCounter < folded.showCounter)) {
                item
            } else {
                folded
            }
        }
        SLRLog.d(TAG, "AdPaused to Show $toShow")
        toShow?.let { adPaused ->
            timerJob = CoroutineScope(coroutineDispatcherProvider.io).launch {
                val question = adPaused.question
                SLRLog.d(TAG, "Question $question")
                // The ad appears only after 5000 ms of continued pause, because a resume cancels
                // this job first.
                delay(5000)
                this@AdPausedUseCase.adPaused.emit(question)
                if (question.overlayMode != SLROverlayMode.FullBleed) {
                    // If mapping fails, the error is logged and null is emitted to the promotion
                    // flow.
                    val promotion = runCatching {
                        question.toPromotion()
                    }.onFailure {
                        SLRLog.e(TAG, "Map question", it)
                    }.getOrNull()
                    promotionPusherRepo.getPromotionStateFlow().emit(promotion)
                } else {
                    gamesRepo.adUnit.emit(question)
                }
            }
        }
    }

    /**
     * The SDK closes: its subscription to the host's player events (a process-wide flow) and a
     * pending timer end.
     */
    fun close() {
        subscriptionJob?.cancel()
        timerJob?.cancel()
    }

    fun showed(id: String) {
        SLRLog.i(TAG, "Showed $id ${adPaused.value?.id}")
        // The current question is cleared only when the id matches, but the count below is raised
        // either way.
        adPaused.update { if (it?.id == id) null else it }
        val streamData = eventSessionProvider.streamDataUpdates.value
        if (streamData == null) {
            return
        }
        val streamId = streamData.id
        val streamMap = counters.getOrPut(streamId) { ConcurrentHashMap() }
        streamMap[id] = (streamMap[id] ?: 0) + 1
    }

    companion object {
        private const val TAG = "AdPausedUseCase"
    }
}
