/*
 * Paged list adapter that shows games with their betting odds and an expandable list of markets
 * under each row. Binding fills the league, the date or live clock, both teams with scores, up to
 * three odds stats, and a nested markets list. Tapping a row reports the game id and its prior
 * open state to marketListener, then flips isMarketOpened on the item. setMarket later writes
 * fetched markets into matching items and rebinds them, so the open flag and markets on each item
 * are mutable state shared by bind, the click handler and setMarket.
 */
package io.melsator.sdk.betting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visibleIf
import io.melsator.common.extensions.visibleIfElse
import io.melsator.common.utils.DateUtil
import io.melsator.sdk.R
import io.melsator.sdk.betting.view.BettingStatsParamView
import io.melsator.sdk.betting.view.BettingStatsTeamScoreView
import io.melsator.sdk.databinding.SlrBettingGameItemBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.betting.Competitor
import io.melsator.sdk.model.betting.GameStatus
import io.melsator.sdk.model.betting.GameWithMarkets
import io.melsator.sdk.model.betting.Market
import io.melsator.sdk.model.betting.SELECTIONS

import java.util.Date

class GamesAdapter(
    private val interactionListener: (InteractionActionType) -> Unit,
    private val marketListener: (Boolean, String) -> Unit
) : PagingDataAdapter<GameWithMarkets, GamesAdapter.GamesVH>(GamesComparator) {

    private val MATCH_RESULT = "Match Result"
    private val MATCH_WINNER = "Match Winner"

    /**
     * Labels a stat and shows one odds value. The value is null when markets is null, no market
     * has the expected name, or that market has no selections.
     */
    private fun BettingStatsParamView.setParam(
        sport: String?,
        name: String?,
        markets: List<Market>?,
        selection: Int,
    ) {
        setParamName(name)
        // For example, a Tennis game reads the "Match Winner" market, and any other sport reads
        // "Match Result".
        val marketName = if (sport == "Tennis") MATCH_WINNER else MATCH_RESULT
        val value = markets?.find { it.name == marketName }?.selections?.get(selection)?.bettingValue()
        setParamValue(value)
        // An empty listener keeps taps on the stat from reaching the row
        setOnClickListener { }
    }

    private fun BettingStatsTeamScoreView.setTeam(
        competitor: Competitor?,
        score: Int?
    ) {
        setIcon(competitor?.logo)
        setTeamName(competitor?.name)
        setScore(score)
    }


    /**
     * Rows are matched by game id, and contents are compared on game and markets only, so
     * isMarketOpened is not part of the check.
     */
    private object GamesComparator : DiffUtil.ItemCallback<GameWithMarkets>() {
        override fun areItemsTheSame(
            oldItem: GameWithMarkets,
            newItem: GameWithMarkets
        ): Boolean {
            return oldItem.game.id == newItem.game.id
        }

        override fun areContentsTheSame(
            oldItem: GameWithMarkets,
            newItem: GameWithMarkets
        ): Boolean {
            return oldItem.game == newItem.game && oldItem.markets == newItem.markets
        }
    }

    inner class GamesVH(val binding: SlrBettingGameItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    private fun bind(binding: SlrBettingGameItemBinding, item: GameWithMarkets) {
        binding.apply {
            slLeagueNameTV.text = item.game.league
            // The timestamp is in seconds and is multiplied by 1000 to get the milliseconds that
            // Date expects.
            slDateTV.text = DateUtil.toWeekDayMonthDay(Date(item.game.scheduledTimestamp * 1000))

            slDateTV visibleIf (item.game.gameStatus != GameStatus.GAME_STATUS_STARTED)
            slLiveTitleTV visibleIfElse (item.game.gameStatus == GameStatus.GAME_STATUS_STARTED)
            slFirstTeam.setTeam(item.game.home, item.game.score?.home)
            slSecondTeam.setTeam(item.game.away, item.game.score?.away)
            slMatchTimeTV visibleIf (item.game.gameStatus  == GameStatus.GAME_STATUS_STARTED)
            // The clock falls back to "0" when the event time or its clock is null or empty.
            slMatchTimeTV.text = if(!item.game.eventTime?.clock.isNullOrEmpty()) item.game.eventTime?.getGameTime() else "0"

            if (item.game.sport != "Tennis") {
                slSecondStat.setParam(item.game.sport, root.context.getString(R.string.slr_betting_draw_title), item.game.markets, SELECTIONS.DRAW.ordinal)
            } else {
                // Tennis has no draw, so the middle stat shows the first three letters of the away
                // name in upper case, such as "Smith" becoming "SMI", while still reading the DRAW
                // selection index.
                slSecondStat.setParam(item.game.sport, item.game.away?.name?.take(3)?.uppercase(), item.game.markets, SELECTIONS.DRAW.ordinal)
            }

            slFirstStat.setParam(item.game.sport, item.game.home?.name?.take(3)?.uppercase(), item.game.markets, SELECTIONS.HOME.ordinal)

            // Only non-Tennis rows show a third stat, so Tennis rows show two odds.
            if (item.game.sport != "Tennis") {
                slThirdStat.visibility = View.VISIBLE
                slThirdStat.setParam(item.game.sport, item.game.away?.name?.take(3)?.uppercase(), item.game.markets, SELECTIONS.AWAY.ordinal)
            } else {
                slThirdStat.gone()
            }

            // A new nested adapter is built on every bind, and it is cleared when there are no
            // markets, so a recycled row does not keep another game's markets.
            if (!item.markets.isNullOrEmpty()) {
                val adapter = MarketsAdapter(interactionListener)
                adapter.setItems(item.markets)
                slMarketsRV.adapter = adapter
            } else {
                slMarketsRV.adapter = null
            }

            slMarketsRV.visibleIfElse(item.isMarketOpened, View.GONE)

            // When the row is already open, it collapses and drops its markets, so reopening needs
            // fresh data. The listener gets the state from before the toggle, so true means the
            // row is closing.
            root.setOnClickListener {

                if (item.isMarketOpened) {
                    slMarketsRV.gone()
                    slMarketsRV.adapter = null
                    item.markets = listOf()
                }
                marketListener(item.isMarketOpened, item.game.id)
                item.isMarketOpened = !item.isMarketOpened
                interactionListener(InteractionActionType.TAP)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GamesVH =
        SlrBettingGameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).run {
            GamesVH(this)
        }

    override fun onBindViewHolder(holder: GamesVH, position: Int) {
        // Placeholder items are null and are not bound.
        getItem(position)?.let { bind(holder.binding, it) }
    }

    /**
     * Each update searches the snapshot for its game id. Unknown ids are skipped, and when an id
     * appears twice, the update applied last wins. A match gets the new markets and is forced
     * open, then is rebound.
     */
    fun setMarket(set: Set<MarketsUpdates>) {
        if (set.isNotEmpty()) {
            for (i in set) {
                val found = snapshot().indexOfFirst { it?.game?.id == i.gameId }

                if (found != -1) {
                    getItem(found)?.let {
                        it.markets = i.listMarket
                        it.isMarketOpened = true
                        notifyItemChanged(found)
                    }
                }
            }
        }
    }
}
