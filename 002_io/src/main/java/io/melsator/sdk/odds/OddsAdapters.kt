/*
 * Two lists of the odds screen share one row layout and view holder. The leagues adapter holds a
 * plain list that is replaced whole. The games adapter is fed paged data and works out changes by
 * game id and then by content. A tap on a row hands that row's league or game to the callback the
 * screen passes in.
 */
package io.melsator.sdk.odds

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.gone
import io.melsator.sdk.databinding.SlrItemOddsLeagueBinding
import io.melsator.sdk.model.betting.Game
import io.melsator.sdk.model.betting.League
import java.text.DateFormat
import java.util.Date

internal class OddsRowVH(val binding: SlrItemOddsLeagueBinding) : RecyclerView.ViewHolder(binding.root)

/**
 * The parent is passed only for layout params and the row is not attached, since RecyclerView adds
 * it itself.
 */
private fun rowBinding(parent: ViewGroup) = SlrItemOddsLeagueBinding.inflate(LayoutInflater.from(parent.context), parent, false)

/** The leagues of the odds screen (slr_item_odds_league rows): name and region; a tap picks one. */
internal class OddsLeaguesAdapter(private val onLeague: (League) -> Unit) : RecyclerView.Adapter<OddsRowVH>() {

    private var items: List<League> = emptyList()

    fun setItems(leagues: List<League>) {
        // No diff is computed, so each call redraws every row; an empty list clears them.
        items = leagues
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OddsRowVH(rowBinding(parent))

    override fun onBindViewHolder(holder: OddsRowVH, position: Int) = with(holder.binding) {
        val league = items[position]
        // Empty parts are dropped before joining, so a league with no region shows only its name.
        // Name "A" with region "B" shows "A · B".
        slLeagueName.text = listOf(league.name, league.region).filter { it.isNotEmpty() }.joinToString(" · ")
        root.setOnClickListener { onLeague(league) }
    }

    override fun getItemCount() = items.size
}

/** The picked league's games: name and start time; a tap leads on to the markets. */
internal class OddsGamesAdapter(private val onGame: (Game) -> Unit) :
    PagingDataAdapter<Game, OddsRowVH>(object : DiffUtil.ItemCallback<Game>() {
        override fun areItemsTheSame(oldItem: Game, newItem: Game) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Game, newItem: Game) = oldItem == newItem
    }) {

    // Game rows reuse the league row layout with its icon hidden.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OddsRowVH(rowBinding(parent).apply { slLeagueIcon.gone() })

    override fun onBindViewHolder(holder: OddsRowVH, position: Int) = with(holder.binding) {
        // A row the pager has not loaded yet comes as null and is left unbound.
        val game = getItem(position) ?: return@with
        // The timestamp is in seconds, hence the times 1000. Zero or below leaves out the time
        // line, so the row shows the name alone.
        val start = game.scheduledTimestamp.takeIf { it > 0 }
            ?.let { DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(it * 1000)) }
        slLeagueName.text = listOfNotNull(game.name, start).joinToString("\n")
        root.setOnClickListener { onGame(game) }
    }
}
