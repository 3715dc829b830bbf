/*
 * Drives the state of a betting screen. init stores the favorites, starts loading sports and
 * subscribes to game and market update streams; sport and league choices then feed getGames and
 * getMarkets. getGames replaces the paged game list and wraps each game with any markets already
 * held in state for its id. getMarkets adds or removes a per-game MarketsUpdates entry in the
 * state's markets set. The class also implements AnalyticsRepo by passing each call to the
 * injected analyticsRepo.
 */
package io.melsator.sdk.betting

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.map
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.mvi.MviViewModel
import io.melsator.sdk.model.analytics.CommonCategory
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.analytics.InvitationCategory
import io.melsator.sdk.model.analytics.InvitationFrom
import io.melsator.sdk.model.analytics.NotificationKind
import io.melsator.sdk.model.analytics.NotificationType
import io.melsator.sdk.model.analytics.PermissionType
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicSubType
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.analytics.WaveCategory
import io.melsator.sdk.model.betting.Game
import io.melsator.sdk.model.betting.GameWithMarkets
import io.melsator.sdk.model.betting.MarketUI
import io.melsator.sdk.model.betting.SelectableValue
import io.melsator.sdk.model.betting.SportType
import io.melsator.sdk.model.sdksettings.BettingFavorite
import io.melsator.sdk.model.sdksettings.BettingFavoriteType
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.betting.BettingRepo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class BettingViewModel(
    private val analyticsRepo: AnalyticsRepo,
    internal val bettingRepo: BettingRepo,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) : MviViewModel<State>(State(), coroutineDispatcherProvider), AnalyticsRepo {
    /**
     * Kept so that the next getGames call can cancel a paging collection that is still running
     * before it starts a new one.
     */
    private var getGamesJob: Job? = null
    /**
     * Only the loading branch of getMarkets stores its job here. getGames and every getMarkets
     * call cancel it, so a slower earlier load cannot write its markets after a newer request.
     */
    private var getMarketsJob: Job? = null
    /**
     * Guards init so that a second call neither refetches sports nor adds a second pair of update
     * subscriptions.
     */
    private var initialized = false

    /**
     * Written only by init and read only by getFavoriteRequest; a null or empty array gives the
     * pair (0, 0).
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var favorites: Array<BettingFavorite>? = null
    /**
     * Unlike the other exposed flows, this one maps _state directly instead of going through
     * stateSlice.
     */
    val sportTypes = _state.map { state ->
        state.sportTypes
    }
    val games = stateSlice { state ->
        state.gamesPagingData
    }
    val isLoading = stateSlice { state ->
        state.isLoading
    }
    val leagueFilter = stateSlice { state ->
        state.leagueFilter
    }
    val markets = stateSlice { state ->
        state.markets
    }

    private fun subscribeGameMarketsUpdates() {
        // The two subscriptions run in separate coroutines, so the game stream and the market
        // stream are collected independently for the life of viewModelScope.
        viewModelScope.launch {
            // Only games already in the list whose id matches are rebuilt; a game that is not
            // listed is not added.
            bettingRepo.subscribeGamesUpdate().collect(GameMarketsCollector(this@BettingViewModel))
        }

        viewModelScope.launch {
            // The set holds one MarketsUpdates per game of the update.
            bettingRepo.subscribeMarketsUpdates().collect(MarketsUpdatesCollector(this@BettingViewModel))
        }
    }

    private fun initFetchSportsWithGames() {
        viewModelScope.launch {
            bettingRepo.getSports().consume { sports ->
                // The first sport (or the favorite) whose games load is selected; an empty list
                // loads nothing.
                onSportsLoaded(sports)
            }
        }
    }

    // First is the league id, second the team id of the first favorite
    internal fun getFavoriteRequest(): Pair<Long, Long> {
        // Both ids stay 0 unless the first favorite has a matching type. For example, favorites
        // [TEAM 7, LEAGUE 3] give (0, 7), and the LEAGUE entry is never read.
        var leagueId = 0L
        var teamId = 0L
        favorites?.let {
            if (it.isNotEmpty()) {
                it.first().let { favorite ->
                    when (favorite.type) {
                        BettingFavoriteType.BETTING_FAVORITE_TYPE_LEAGUE -> {
                            leagueId = favorite.id
                        }

                        BettingFavoriteType.BETTING_FAVORITE_TYPE_TEAM -> {
                            teamId = favorite.id
                        }

                        else -> {
                            // nothing
                        }

                    }
                }
            }
        }
        return leagueId to teamId
    }

    private fun getFavoriteGames() {
        getFavoriteRequest().run {
            // Only the league and team ids are passed; sport and leagues keep their default
            // values.
            getGames(leagueId = this.first, teamId = this.second)
        }
    }

    /**
     * A game gets isMarketOpened = true only when markets are already held for its id.
     */
    internal fun mapToGameWithMarkets(game: Game): GameWithMarkets {
        val gameWithMarkets = GameWithMarkets(game)
        // The set is searched with find, so if several entries share a gameId, the first one in
        // iteration order wins.
        if (currentState.markets.isNotEmpty()) {
            // Because PagingData.map runs as pages are delivered, this reads the markets held in
            // state at that moment, not those held when getGames was called.
            currentState.markets.find { marketsUpdates -> gameWithMarkets.game.id == marketsUpdates.gameId }
                ?.let { marketsUpdates ->
                    gameWithMarkets.markets = marketsUpdates.listMarket
                    gameWithMarkets.isMarketOpened = true
                }
        }
        return gameWithMarkets
    }

    /**
     * Each AnalyticsRepo method from here to triggerWaveEvent forwards its arguments unchanged to
     * analyticsRepo and adds no logic.
     */
    override fun triggerAuthenticationEvent(kind: CommonKind) {
        analyticsRepo.triggerAuthenticationEvent(kind)
    }

    override fun triggerCallEvent(
        topicId: String,
        topicType: TopicType,
        kind: CommonKind,
        participantsCount: Int?,
        category: CommonCategory?
    ) {
        analyticsRepo.triggerCallEvent(topicId, topicType, kind, participantsCount, category)
    }

    override fun triggerConversationEvent(
        topicId: String,
        topicType: TopicType,
        kind: CommonKind,
        participantsCount: Int?,
        category: CommonCategory?
    ) {
        analyticsRepo.triggerConversationEvent(
            topicId,
            topicType,
            kind,
            participantsCount,
            category
        )
    }

    override fun triggerInteractionEvent(
        actionType: InteractionActionType,
        category: CommonCategory?,
        topicId: String?,
        topicType: TopicType?,
        parentTopicId: String?,
        parentTopicType: TopicType?,
    ) {
        analyticsRepo.triggerInteractionEvent(actionType, category, topicId, topicType, parentTopicId, parentTopicType)
    }

    override fun triggerInvitationEvent(
        kind: CommonKind,
        linkId: String?,
        eventId: String?,
        category: InvitationCategory?,
        from: InvitationFrom?,
    ) {
        analyticsRepo.triggerInvitationEvent(kind, linkId, eventId, category, from)
    }

    override fun triggerLaunchButtonInitEvent() {
        analyticsRepo.triggerLaunchButtonInitEvent()
    }

    override fun triggerLaunchButtonTappedEvent() {
        analyticsRepo.triggerLaunchButtonTappedEvent()
    }

    override fun triggerNotificationEvent(
        type: NotificationType,
        kind: NotificationKind,
        commonKind: CommonKind,
        category: CommonCategory?,
        topicId: String?,
        topicType: TopicType?
    ) {
        analyticsRepo.triggerNotificationEvent(
            type, kind, commonKind, category, topicId, topicType
        )
    }

    override fun triggerPermissionEvent(
        permission: PermissionType,
        kind: CommonKind
    ) {
        analyticsRepo.triggerPermissionEvent(permission, kind)
    }

    override fun triggerPollEvent(
        topicId: String,
        topicType: TopicType,
        commonKind: CommonKind,
        eventId: Long?,
        category: CommonCategory?,
        pollSource: PollSource?,
        topicSubType: TopicSubType?,
    ) {
        analyticsRepo.triggerPollEvent(
            topicId, topicType, commonKind, eventId, category, pollSource, topicSubType
        )
    }

    override fun triggerSessionHeartbeat(
        topicId: String?,
        topicType: TopicType?,
        category: CommonCategory?,
        overlaySessionId: String?,
        participantsCount: Int?,
    ) {
        analyticsRepo.triggerSessionHeartbeat(topicId, topicType, category, overlaySessionId, participantsCount)
    }

    override fun triggerWaveEvent(kind: CommonKind, eventId: String, category: WaveCategory?) {
        analyticsRepo.triggerWaveEvent(kind, eventId, category)
    }

    /**
     * Favorites must be set before the sports fetch, because selecting the first sport can call
     * getFavoriteGames, which reads them. Only the first call does anything.
     */
    fun init(favorites: Array<BettingFavorite>?) {
        if (initialized) return
        initialized = true
        this.favorites = favorites
        // Both calls only launch coroutines in viewModelScope and return at once, so init itself
        // does not wait for the sports to load.
        initFetchSportsWithGames()
        subscribeGameMarketsUpdates()
    }

    fun getLeague(game: String, sportId: Long) {
        viewModelScope.launch {
            // Runs loadLeagues in its own coroutine, so it is not tied to getGamesJob and a later
            // getGames does not cancel it.
            loadLeagues(game, sportId)
        }
    }

    fun getGames(
        sport: String = "",
        leagueId: Long = 0L, teamId: Long = 0L,
        leagues: String = ""
    ) {
        // isLoading is set before the old jobs are cancelled. A cancelled markets load never
        // clears it, and this call clears it in every outcome: on error, on the first page data,
        // or when no flow comes back.
        updateState {
            copy(isLoading = true)
        }
        getGamesJob?.cancel()
        getMarketsJob?.cancel()
        // Replacing getGamesJob here means only the newest request can write gamesPagingData.
        getGamesJob = viewModelScope.launch {
            // If getOrNull yields null, the whole chain short-circuits and the elvis branch below
            // only resets isLoading, leaving the previous gamesPagingData in place.
            bettingRepo.getGamesPaging(sport, leagueId, teamId, leagues).getOrNull()
                ?.catch {
                    updateState {
                        copy(isLoading = false)
                    }
                }?.cachedIn(viewModelScope)?.collect { pagingData ->
                    updateState {
                        copy(isLoading = false, gamesPagingData = pagingData.map { game -> mapToGameWithMarkets(game) })
                    }
                }
                ?: updateState {
                    copy(isLoading = false)
                }
        }
    }

    /**
     * Loads the markets of the game [gameId], or, when [clearMarkets] is set,
     * removes the market updates of that game instead.
     * */
    fun getMarkets(clearMarkets: Boolean, gameId: String) {
        // Cancel old markets requests
        getMarketsJob?.cancel()
        // The cancel above runs before this branch, so clearing a game also aborts a markets load
        // for any game that is still pending.
        if (clearMarkets) {
            // This clearing coroutine is not stored in getMarketsJob, so a later getMarkets call
            // does not cancel it.
            viewModelScope.launch(coroutineDispatcherProvider.default) {
                bettingRepo.removeMarketUpdates(gameId)
                updateState {
                    // Removes every entry for this gameId and keeps the others. For example, {A,
                    // B} cleared for A leaves {B}.
                    copy(markets = markets.filterNot { it.gameId == gameId }.toSet())
                }
            }
        } else {
            updateState {
                copy(isLoading = true)
            }
            getMarketsJob = viewModelScope.launch {
                // onError only resets isLoading and keeps any markets already held for the game.
                bettingRepo.getMarkets(gameId).consume(
                    onError = {
                        updateState {
                            copy(isLoading = false)
                        }
                    },
                    onSuccess = { marketList ->
                        updateState {
                            // Any earlier entry for this gameId is replaced, not merged. For
                            // example, {A, B} reloaded for A becomes {B, A'}, which keeps at most
                            // one entry per game from this path.
                            copy(
                                isLoading = false,
                                markets = markets.filterNot { it.gameId == gameId }.toSet() +
                                    MarketsUpdates(gameId = gameId, listMarket = marketList.map(::MarketUI))
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Runs on the default dispatcher, and the games request it triggers is started from inside
     * this coroutine.
     */
    fun onSportType(sportType: SportType) {
        viewModelScope.launch(coroutineDispatcherProvider.default) {
            val state = currentState
            // Exactly the sport types whose id equals the chosen one are flagged, by changing the
            // objects already held in state before the state is copied.
            state.sportTypes.forEach {
                it.isSelected = (it.id == sportType.id)
            }
            updateState {
                copy(sportTypes = state.sportTypes)
            }

            // A favorite sport loads games by the first favorite's league or team id only, and no
            // leagues are fetched for it.
            if (sportType.isFavorite) {
                getFavoriteGames()
            } else {
                getLeague(sportType.name, sportType.id)
                // getLeague and getGames run in separate coroutines, so leagues and games load
                // independently, with no set order.
                getGames(sport = sportType.name)
            }
        }
    }

    /**
     * Only the selection flags change here; no games are reloaded for the chosen league.
     */
    fun onLeagueFilter(selectableValue: SelectableValue) {
        viewModelScope.launch(coroutineDispatcherProvider.default) {
            val state = currentState
            state.leagueFilter.leagueList.forEach {
                // Matching is by name, so every league sharing the chosen name is flagged as
                // selected.
                it.isSelected = (it.name == selectableValue.name)
            }
            updateState {
                copy(leagueFilter = leagueFilter.copy(leagueList = state.leagueFilter.leagueList))
            }
        }
    }
}
