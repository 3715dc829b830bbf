/*
 * Hosts the odds screen. The three adapters are made with the fragment, and the view model is
 * started once from the navigation arguments in onCreate. onViewCreated wires the lists and tab
 * clicks, then collects the view model's state slices into them. The picked league and the tab are
 * combined into one pair, so the leagues list, the tabs and both result lists change visibility
 * together from the same state. A tap on a game records an interaction and opens the betting
 * screen with the picked league as its favourite.
 */
package io.melsator.sdk.odds

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.betting.BettingFragmentArgs
import io.melsator.sdk.betting.MarketsAdapter
import io.melsator.sdk.databinding.SlrFragmentOddsBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.betting.MarketUI
import io.melsator.sdk.overlay.OverlayFragment
import kotlinx.coroutines.flow.combine
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The betting overlay's start (fragmentOdds, oddsGraph): the leagues of every sport; a picked
 * league (at start the host's favourite one) shows its games and its futures under two tabs, and
 * a game leads on to the betting screen with that league's games and their markets.
 */
class OddsFragment : OverlayFragment(R.layout.slr_fragment_odds, SlrFragmentOddsBinding::bind) {

    private val viewModel: OddsViewModel by viewModel()
    private val binding get() = viewBinding as SlrFragmentOddsBinding

    private val leaguesAdapter = OddsLeaguesAdapter { viewModel.selectLeague(it) }
    private val gamesAdapter = OddsGamesAdapter {
        viewModel.triggerInteractionEvent(InteractionActionType.TAP)
        // The argument carries the picked league, not the tapped game, so the betting screen opens
        // on that league's games.
        findNavController().navigate(R.id.fragmentBetting, BettingFragmentArgs(viewModel.bettingFavorites()).toBundle())
    }
    private val futuresAdapter = MarketsAdapter { viewModel.triggerInteractionEvent(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init ignores every call after the first on the same view model. Missing arguments pass
        // null, which picks no favourite league.
        viewModel.init(arguments?.let { OddsFragmentArgs.fromBundle(it) }?.favorites)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.slLeaguesRV.adapter = leaguesAdapter
        binding.slGamesRV.adapter = gamesAdapter
        binding.slFuturesRV.adapter = futuresAdapter
        binding.slGamesTab.setOnClickListener { viewModel.selectTab(OddsState.Tab.GAMES) }
        binding.slFuturesTab.setOnClickListener { viewModel.selectTab(OddsState.Tab.FUTURES) }
        // The league's name goes back to the leagues.
        binding.slLeagueName.setOnClickListener { viewModel.selectLeague(null) }

        viewModel.leagues.collectWhenStarted { leaguesAdapter.setItems(it) }
        combine(viewModel.league, viewModel.tab) { league, tab -> league to tab }.collectWhenStarted { (league, tab) ->
            binding.slLeagueName.text = league?.name ?: getString(R.string.slr_all_leagues_title)
            binding.slLeaguesRV.visibleIf(league == null)
            binding.slSections.visibleIf(league != null)
            binding.slGamesTab.isSelected = tab == OddsState.Tab.GAMES
            binding.slFuturesTab.isSelected = tab == OddsState.Tab.FUTURES
            binding.slGamesRV.visibleIf(league != null && tab == OddsState.Tab.GAMES)
            binding.slFuturesRV.visibleIf(league != null && tab == OddsState.Tab.FUTURES)
        }
        // collectLatest drops a pending submission when a newer league's paging data arrives.
        // Null, as set right after a pick, empties the list.
        collectLatestWhenStarted(viewModel.games) { gamesAdapter.submitData(it ?: PagingData.empty()) }
        viewModel.futures.collectWhenStarted { futures -> futuresAdapter.setItems(futures.map { MarketUI(it) }) }
        viewModel.isLoading.collectWhenStarted { showProgressCircle(it) }
    }
}
