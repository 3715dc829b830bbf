/*
 * Drives the leaderboard screen's state. The public init runs once and reads onboarding and points
 * flags, then starts the paged history fetch and, if the leaderboard is shown, the paged friends
 * leaderboard fetch. Each paged flow is cached in viewModelScope and collected by one job that
 * pushes pages into LeaderboardState. Every history emission also reloads the home summary when
 * the user is logged in. Failures become SLRShowError view events only while an event id is
 * present.
 */
package io.melsator.sdk.predictions.leaderboard

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.Session
import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.model.predictions.LeaderboardHistory
import io.melsator.sdk.model.predictions.LeaderboardLeader
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.predictions.PredictionsRepo
import io.melsator.sdk.usecases.InviteTemplate
import io.melsator.sdk.usecases.InviteUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Page size passed to the leaderboard request.
 */
private const val PAGE_SIZE = 20

internal class LeaderboardViewModel(
    private val predictionsRepo: PredictionsRepo,
    private val session: Session,
    private val inviteUseCase: InviteUseCase,
    private val eventSessionProvider: EventSessionProvider,
    private val analyticsRepo: AnalyticsRepo,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<LeaderboardState>(LeaderboardState(), dispatcherProvider),
    AnalyticsRepo by analyticsRepo
{

    val loading = stateSlice { it.loading }

    val history = stateSlice { it.history }

    // Nothing reaches observers until a summary has been stored, because the initial state's null
    // is filtered out.
    val homeScore = stateSlice { it.homeScore }.filterNotNull()

    val selectedLeader = stateSlice { it.selectedLeader }

    val leadersFriends = stateSlice { it.leadersFriends }

    // Emits the repository balance's points, skipping null balances.
    val points = predictionsRepo.balance.filterNotNull().map { it.points }

    var showLeaderboard = false

    private var isInitialized = false

    var isGameStarted = false

    private var leadersFriendsFlow: Flow<PagingData<LeaderboardLeader>>? = null

    private var historyFlow: Flow<PagingData<LeaderboardHistory>>? = null

    private var leadersFriendsJob: Job? = null

    private var historyJob: Job? = null

    var lastVisibleHistoryItem: Int? = null

    // Read once at construction from the current settings value; it stays null if no settings were
    // present then.
    val primaryColor = predictionsRepo.observeNotificationsSettings().value?.indicatorColor

    // showLeaderboard must already be set, because it decides whether the leaderboard request is
    // made at all.
    private fun init() {
        viewModelScope.launch {
            predictionsRepo.getHistory().consume(
                onError = { e ->
                    if (hasEventId()) {
                        _viewEvents.send(SLRShowError(e.toErrorMessage()))
                    }
                },
                onSuccess = { history ->
                    historyFlow = history.cachedIn(scope = viewModelScope)
                    loadHistory()
                }
            )
        }
        // The previous collection job is cancelled before the flow is replaced, so the old flow
        // stops writing into state.
        if (showLeaderboard) {
            viewModelScope.launch {
                predictionsRepo.getLeaderboard(pageSize = PAGE_SIZE).consume(
                    onError = { e ->
                        if (hasEventId()) {
                            _viewEvents.send(SLRShowError(e.toErrorMessage()))
                        }
                    },
                    onSuccess = { leaders ->
                        leadersFriendsJob?.cancel()
                        leadersFriendsFlow = leaders.cachedIn(scope = viewModelScope)
                        loadLeaders()
                    }
                )
            }
        }
    }

    // loading is set back to false on both the error path and the success path.
    private suspend fun loadHomeTab() {
        updateState { copy(loading = true) }
        predictionsRepo.getLeaderboardSummary().consume(
            onError = { e ->
                updateState { copy(loading = false) }
                if (hasEventId()) {
                    _viewEvents.send(SLRShowError(e.toErrorMessage()))
                }
            },
            onSuccess = { homeScore ->
                updateState {
                    copy(
                        // the friends rank is dropped when the global leaderboard is enabled
                        homeScore = homeScore.copy(
                            friendsRank = if (!session.isGlobalLeaderboardEnabled()) {
                                homeScore.friendsRank
                            } else {
                                0
                            },
                        ),
                        loading = false,
                    )
                }
            }
        )
    }

    private fun loadLeaders() {
        // Cancelling first keeps a single collector, so repeated calls don't leave two flows
        // overwriting leadersFriends.
        leadersFriendsJob?.cancel()
        leadersFriendsJob = viewModelScope.launch {
            leadersFriendsFlow?.collect { leadersFriends ->
                updateState { copy(leadersFriends = leadersFriends) }
            }
        }
    }

    // The error view event is sent only while eventIdUpdates holds a non-null value.
    private fun hasEventId(): Boolean {
        return eventSessionProvider.eventIdUpdates.value != null
    }

    fun isLoggedIn(): Boolean {
        return session.isLoggedIn()
    }

    fun isOver(): Boolean {
        return !predictionsRepo.pointsEnabled
    }

    // Later calls return at once, so the arguments of the first call win for the life of the view
    // model.
    fun init(
        lastVisibleHistoryItem: Int,
        selectLeaderBoard: Boolean,
    ) {
        if (isInitialized) {
            return
        }
        isInitialized = true
        this.lastVisibleHistoryItem = lastVisibleHistoryItem
        showLeaderboard = predictionsRepo.isOnboardingPassed()
        // The game counts as started once onboarding is passed or points are enabled.
        isGameStarted = predictionsRepo.isOnboardingPassed()
                || predictionsRepo.pointsEnabled
        init()
        // The tab is switched in state, and the SelectLeaderboardTab event is queued with trySend,
        // which does not suspend.
        if (selectLeaderBoard) {
            selectTab(LeaderboardState.Tab.LEADERBOARD)
            _viewEvents.trySend(SelectLeaderboardTab)
        }
    }

    // A non-null leader triggers a summary fetch for that user; null clears the selection at once.
    fun selectLeader(leader: LeaderboardLeader?) {
        if (leader != null) {
            viewModelScope.launch {
                predictionsRepo.getLeaderboardSummary(
                    userId = leader.userId
                ).consume(
                    onError = { e ->
                        if (hasEventId()) {
                            _viewEvents.send(SLRShowError(e.toErrorMessage()))
                        }
                    },
                    onSuccess = { selectedLeader ->
                        updateState {
                            copy(
                                selectedLeader = selectedLeader.copy(
                                    friendsRank = if (!session.isGlobalLeaderboardEnabled()) {
                                        leader.rank
                                    } else {
                                        0
                                    },
                                )
                            )
                        }
                    }
                )
            }
        } else {
            updateState { copy(selectedLeader = null) }
        }
    }

    fun share(inviteTemplate: InviteTemplate) {
        // The interaction event is recorded before the invite message is requested, whatever the
        // request's outcome.
        analyticsRepo.triggerInteractionEvent()
        viewModelScope.launch {
            inviteUseCase.getInviteMessage(
                template = inviteTemplate,
                showCopyButton = true
            ).consume(
                onSuccess = { inviteMessage ->
                    _viewEvents.send(ShareInviteMessage(inviteMessage))
                }
            )
        }
    }

    // Public so the view can restart collection; it is a no-op collector while historyFlow is
    // still null.
    fun loadHistory() {
        historyJob?.cancel()
        historyJob = viewModelScope.launch {
            historyFlow?.collect { history ->
                updateState { copy(history = history) }
                // Each new history page refreshes the home summary, but only for logged-in users.
                if (session.isLoggedIn()) {
                    loadHomeTab()
                }
            }
        }
    }

    fun selectTab(tab: LeaderboardState.Tab) {
        // Reselecting the current tab changes nothing and records no analytics event.
        if (tab == currentState.tab) {
            return
        }
        // The state update runs in a launched coroutine, so currentState.tab may still hold the
        // old tab right after this call returns.
        viewModelScope.launch {
            updateState { copy(tab = tab) }
        }
        analyticsRepo.triggerInteractionEvent()
    }

}
