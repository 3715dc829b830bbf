/*
 * Turns incoming questions, SSAI banners and ads added from outside into a queue of ads, plus a
 * single current ad exposed as a StateFlow, and emits overlay-close events. Three collectors start
 * at construction and feed this state: the question stream, stream-data updates (which wipe
 * everything) and SSAI banner changes. Every change to the queue goes through one mutex, so the
 * collectors and the public suspend calls cannot interleave. Callers take ads out with getNextAd
 * or getAd, and the current ad is only reset by closing, clearing or removal.
 */
package io.melsator.sdk.usecases

import com.melsator.sdkSettings.organization.webhooks.SendWebhookEventResponse

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.mvi.Overlay
import io.melsator.common.mvi.SLRViewEvent
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.ad.ssai.SsaiAdProcessor
import io.melsator.sdk.ad.vast.VastProvider
import io.melsator.sdk.main.promotion.Gam
import io.melsator.sdk.main.promotion.toPromotion
import io.melsator.sdk.model.ad.Ad
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.games.QuestionType
import io.melsator.sdk.model.games.UserAccountInfo
import io.melsator.sdk.model.games.applyGam
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.repository.advertising.GooglePalRepo
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.repository.games.PredictionVastCacheRepo
import io.melsator.sdk.repository.notifications.NotificationRepo
import io.melsator.sdk.repository.promotion.PromotionPusherRepo

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class QuestionInteractor(
    dispatcherProvider: SLRCoroutineDispatcherProvider,
    private val gameRepo: GamesRepo,
    private val googlePalRepo: GooglePalRepo,
    private val eventSessionProvider: EventSessionProvider,
    private val notificationRepo: NotificationRepo,
    private val predictionVastCacheRepo: PredictionVastCacheRepo,
    private val ssaiAdProcessor: SsaiAdProcessor,
    private val promotionPusherRepo: PromotionPusherRepo,
) {

    /**
     * Runs on the IO dispatcher; every collector and every fire-and-forget public method launches
     * here.
     */
    private val scope = provideCoroutineScope(dispatcherProvider.io, TAG)

    /**
     * Guards questionQueue and keeps appends and current-ad emissions in the order they were made.
     */
    private val mutex = Mutex()

    private val _viewEvents = MutableSharedFlow<SLRViewEvent>()
    /**
     * ArrayDeque is not thread-safe, so every read and write of the queue happens inside
     * mutex.withLock.
     */
    private val questionQueue = ArrayDeque<Ad>()

    private val _currentAd = MutableStateFlow<Ad?>(null)
    val currentAd: StateFlow<Ad?> = _currentAd
    val viewEvents = _viewEvents as SharedFlow<SLRViewEvent>

    init {
        // Collection starts at construction, so questions are handled even before anyone observes
        // currentAd or viewEvents.
        startCollecting()
    }

    private fun startCollecting() {
        scope.launch {
            // Each question is handled for the queue; its in-app notification is stored once, by the
            // games repository that delivers it. A slow ad fetch inside proceedQuestion holds back
            // the following questions.
            gameRepo.questionsSharedFlow().collect { question ->
                SLRLog.i(TAG, "Received question $question")
                proceedQuestion(question)
            }
        }
        scope.launch {
            // Any stream-data update resets the queue; clear() launches its own coroutine, so
            // CloseOverlay can be emitted before the queue is actually emptied.
            eventSessionProvider.streamDataUpdates.collect {
                clear()
                _viewEvents.emit(Overlay.CloseOverlay)
            }
        }
        scope.launch {
            // Remembers the last banner id so a null emission clears the matching current ad:
            // banner "c1" followed by null calls clearAd("c1"), which only resets the current ad
            // if its id is "c1".
            var prevId: String? = null
            ssaiAdProcessor.activeBanner.collect { creative ->
                if (creative != null) {
                    prevId = creative.creativeId
                    addToQueue(Ad.SSAI(creative = creative))
                } else {
                    prevId?.let { clearAd(it) }
                    prevId = null
                }
            }
        }
    }

    /**
     * Paused questions are ignored entirely, closed ones are removed, and any other question
     * becomes an Ad that is both queued and made current.
     */
    private suspend fun proceedQuestion(question: Question) {
        if (question.isAdPaused) {
            return
        }
        if (question.isClosed) {
            SLRLog.i(TAG, "Question isClosed $question")
            if (question.type == QuestionType.PREDICTIONS) {
                SLRLog.i(TAG, "PREDICTIONS resolved -> evicting vast cache questionId=${question.id}")
                predictionVastCacheRepo.delete(question.id)
            }
            removeQuestion(question)
            return
        }
        val ad =
            if (question.type == QuestionType.PROMOTION) {
                val promotion = question.toPromotion()
                val vastUrl = question.vastUrl
                if (!vastUrl.isNullOrEmpty()) {
                    val vastProvider = question.vastProvider ?: VastProvider.GOOGLE_AD_MANAGER
                    // If the ad fetch fails, the promotion is dropped without being queued or
                    // shown.
                    val gams = googlePalRepo.fetchGamAd(promotion, vastUrl, vastProvider).getOrNull()
                        ?: return
                    // The fetched ad is what its promotion screen reads from the promotion repository.
                    promotionPusherRepo.getPromotionStateFlow().value = gams
                    Ad.Classic(
                        data = gams,
                        paused = false,
                        notificationMode = null,
                    )
                } else {
                    Ad.Classic(
                        data = promotion,
                        paused = question.isAdPaused,
                        notificationMode = question.notification?.notificationMode,
                    )
                }
            } else {
                // Gams may be null when there is no VAST URL or the fetch failed; the question is
                // still shown through applyGam.
                val gams = fetchGamsForQuestion(question)
                SLRLog.i(TAG, "Has Gams $gams")
                val questionWithGams = question.applyGam(gams)
                Ad.Game(
                    data = questionWithGams,
                    paused = questionWithGams.isAdPaused,
                    notificationMode = questionWithGams.notification?.notificationMode,
                )
            }
        // The ad is appended and also emitted as current, so it stays in the queue and can later
        // be returned again by getNextAd or getAd.
        mutex.withLock {
            SLRLog.i(TAG, "Show ad immediately $ad")
            questionQueue.addLast(ad)
            _currentAd.emit(ad)
        }
    }

    /**
     * Returns null when there is no VAST URL. Non-prediction questions fetch on every call, while
     * predictions are cached per question id and URL, and only successful fetches are cached.
     */
    private suspend fun fetchGamsForQuestion(question: Question): List<Gam>? {
        val vastUrl = question.vastUrl
        if (vastUrl.isNullOrEmpty()) return null
        if (question.type != QuestionType.PREDICTIONS) {
            return googlePalRepo.fetchGamAd(vastUrl).getOrNull()
        }
        val cached = predictionVastCacheRepo.get(question.id, vastUrl)
        if (cached != null) {
            SLRLog.i(TAG, "PREDICTIONS vast cache HIT questionId=${question.id}")
            return cached
        }
        SLRLog.i(TAG, "PREDICTIONS vast cache MISS questionId=${question.id} -> fetching")
        val gams = googlePalRepo.fetchGamAd(vastUrl).getOrNull() ?: return null
        SLRLog.i(TAG, "PREDICTIONS vast fetched, caching questionId=${question.id} gams=${gams.size}")
        predictionVastCacheRepo.put(question.id, vastUrl, gams)
        return gams
    }

    /**
     * Drops every queued ad with the question's id. The current ad is cleared and the overlay
     * closed only when it is an unpaused promotion; other types stay current.
     */
    private suspend fun removeQuestion(question: Question) {
        mutex.withLock {
            questionQueue.removeAll { it.id == question.id }
            if (_currentAd.value?.id == question.id) {
                if (question.type == QuestionType.PROMOTION) {
                    if (!question.isAdPaused) {
                        _currentAd.value = null
                        _viewEvents.emit(Overlay.CloseOverlay)
                    }
                }
            }
        }
    }

    /**
     * Records the id in the games repo as already shown.
     */
    fun markQuestion(questionId: String) {
        gameRepo.addShowedQuestionId(questionId)
    }

    suspend fun sendTo(type: UserAccountInfo, questionId: String): Result<SendWebhookEventResponse> =
        gameRepo.sendTo(type, questionId)

    /**
     * Picks the first queued ad that either has no notification or is paused; while a banner is
     * active, only SSAI ads qualify. With a queue of [game with an unpaused notification, classic
     * without one] and no banner, the classic ad is removed, made current and returned, while the
     * game ad stays queued.
     */
    suspend fun getNextAd(): Ad? {
        return mutex.withLock {
            questionQueue.forEach {
                SLRLog.i(TAG, "Next ad $it")
                SLRLog.i(TAG, "Next hasNotification ${it.hasNotification}")
            }
            val bannerActive = ssaiAdProcessor.activeBanner.value != null
            val ad = questionQueue.firstOrNull { !(it.hasNotification && !it.isPaused) && (!bannerActive || it is Ad.SSAI) }
            if (ad == null) {
                return@withLock null
            }
            questionQueue.remove(ad)
            _currentAd.emit(ad)
            SLRLog.i(TAG, "Next ad $ad")
            return@withLock ad
        }
    }

    fun publishNotification(notification: Notification) {
        notificationRepo.saveNotification(notification)
    }

    /**
     * Queues asynchronously, so the ad may not be in the queue yet when this returns; it becomes
     * current at the same time it is appended. It takes the lock in the caller's turn, so a later
     * locked call from the same thread (closePausedAds) comes after the append.
     */
    fun addToQueue(ad: Ad) {
        SLRLog.i(TAG, "Add ad $ad")
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            mutex.withLock {
                questionQueue.addLast(ad)
                _currentAd.emit(ad)
            }
        }
    }

    /**
     * A null id or a mismatched id does nothing, and the queue is never touched here, only the
     * current ad.
     */
    fun clearAd(id: String?) {
        SLRLog.i(TAG, "clearAd Ad $id")
        SLRLog.i(TAG, "clearAd _currentAd ${_currentAd.value}")
        id?.let { adId ->
            _currentAd.update { current -> if (current?.id == adId) null else current }
        }
    }


    /**
     * Empties the queue and resets the current ad in one locked step, without emitting any view
     * event.
     */
    fun clear() {
        SLRLog.i(TAG, "clear")
        scope.launch {
            mutex.withLock {
                questionQueue.clear()
                _currentAd.value = null
            }
        }
    }

    /**
     * CloseOverlay is emitted after the lock is released, once the current ad has been reset.
     */
    fun closeAd() {
        scope.launch {
            mutex.withLock {
                _currentAd.value = null
            }
            _viewEvents.emit(Overlay.CloseOverlay)
        }
    }

    /**
     * The player plays again: in one locked step the paused ads leave the queue and a paused current
     * ad is reset, so none opens after play; CloseOverlay then closes one on screen (emitted on the
     * scope, as closeAd does).
     */
    suspend fun closePausedAds() {
        val paused = mutex.withLock {
            questionQueue.removeAll { it.isPaused }
            (_currentAd.value?.isPaused == true).also { if (it) _currentAd.value = null }
        }
        if (paused) scope.launch { _viewEvents.emit(Overlay.CloseOverlay) }
    }

    /**
     * Removes the first queued ad with this id and returns it without changing the current ad;
     * returns null if no queued ad matches.
     */
    suspend fun getAd(questionId: String): Ad? {
        return mutex.withLock {
            questionQueue.firstOrNull { it.id == questionId }?.also {
                questionQueue.remove(it)
            }
        }
    }

    private companion object {
        const val TAG = "AdInteractor"
    }
}
