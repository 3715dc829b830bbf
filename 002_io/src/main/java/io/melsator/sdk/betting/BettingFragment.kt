/*
 * Runs the betting overlay screen: a row of sport types, a paged list of games whose markets can
 * be opened, and a league spinner that filters the games. View-model flows are collected into the
 * adapters, and taps, scrolls and spinner choices go back to the view model as new queries or
 * interaction events. onCreate starts the view model with the favorites navigation argument, then
 * onViewCreated wires the views before it starts collecting. Before each new sport type or league
 * query, the games adapter is emptied so games from the last query do not stay on screen while the
 * new ones load.
 */
package io.melsator.sdk.betting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.bindingDelegate
import io.melsator.common.extensions.visibleIf
import io.melsator.common.extensions.visibleIfElse
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.scrollHideBehavior
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.base.getUiScope
import io.melsator.sdk.databinding.SlrBettingFragmentBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.betting.SelectableValue
import io.melsator.sdk.model.betting.SportType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel

class BettingFragment : OverlayFragment(R.layout.slr_betting_fragment) {

    private val binding by bindingDelegate(SlrBettingFragmentBinding::bind)
    internal val viewModel: BettingViewModel by viewModel()

    /**
     * Empties the games list before asking for the new type. The spinner then moves up by its own
     * height and fades out over 300 ms for the favorites type, or moves back to 0 and fades in for
     * any other type. For example, a spinner 48 px high ends at a translation of -48.
     */
    private val sportTypeClicked: (SportType) -> Unit = { type ->
        gamesAdapter.submitData(lifecycle, PagingData.empty())
        viewModel.onSportType(type)

        // the league filter slides away for the favorites tab
        binding.slLeaguesSpinner.let {
            // The start action shows the spinner before it fades in. The end action passes
            // View.GONE to visibleIfElse, so the hidden spinner stops taking space only after the
            // animation ends.
            it.animate()
                .translationY(if (type.isFavorite) -it.height.toFloat() else 0f)
                .alpha(if (type.isFavorite) 0f else 1f)
                .setDuration(300)
                .withStartAction { if (!type.isFavorite) it.visible() }
                .withEndAction { it.visibleIfElse(!type.isFavorite, View.GONE) }
                .start()
        }
        viewModel.triggerInteractionEvent(InteractionActionType.TAP)
    }
    /**
     * Lazy, so the adapter is built on first use in setupUI, after sportTypeClicked has been set.
     */
    private val sportsAdapter: SportsAdapter by lazy {
        SportsAdapter(sportTypeClicked)
    }
    /**
     * Taps in a game report interactions; opening or closing a game's markets loads or drops them.
     */
    private val gamesAdapter: GamesAdapter by lazy {
        // The second callback passes the clearMarkets flag and game id to getMarkets. The loaded
        // markets come back through the markets flow into setMarket in bind.
        GamesAdapter(
            { viewModel.triggerInteractionEvent(it) },
            { clearMarkets, gameId -> viewModel.getMarkets(clearMarkets, gameId) }
        )
    }

    private fun setupUI() = with(binding) {
        setupToolbarWithNavController(
            iconRes = R.drawable.slr_ic_betting,
            showBackButton = false
        )

        slSportTypesRV.adapter = sportsAdapter
        // Both lists report one SCROLL event each time scrolling settles to idle, not one for
        // every scroll step.
        slSportTypesRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.triggerInteractionEvent(InteractionActionType.SCROLL)
                }
            }
        })

        slGamesRV.adapter = gamesAdapter
        slGamesRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.triggerInteractionEvent(InteractionActionType.SCROLL)
                }
            }
        })
        // The sheet behaviour comes through a safe call, so it is null when no SDK host is found.
        slGamesRV.scrollHideBehavior(
            slSportTypesRV,
            resources.getDimension(R.dimen.slr_betting_btn_cv),
            false,
            getUiScope(),
            findSdkHost()?.navigator?.sheetBehavior
        )

        // Sets the spinner's first visibility from the current state, before any league filter has
        // been emitted.
        leagueFilterVisibility(this)
    }

    /**
     * Hidden when there are no sport types. Otherwise it is hidden only when the selected type is
     * the favorites type; if nothing is selected, firstOrNull gives null and the spinner shows.
     * For example, with Favorites selected it hides, and with Football selected it shows.
     */
    private fun leagueFilterVisibility(binding: SlrBettingFragmentBinding) {
        binding.slLeaguesSpinner.visibleIf(
            if (viewModel.currentState.sportTypes.isEmpty()) false
            else viewModel.currentState.sportTypes.firstOrNull { it.isSelected }?.isFavorite != true
        )
    }

    /**
     * Games and markets use the collectLatest variant; the sport types, loading state and league
     * filter use the plain one.
     */
    private fun bind() {
        viewModel.apply {
            collectWhenStarted(sportTypes) {
                sportsAdapter.setItems(it)
            }
            collectLatestWhenStarted(games) {
                gamesAdapter.submitData(it)
            }
            collectLatestWhenStarted(markets) {
                gamesAdapter.setMarket(it)
            }
            collectWhenStarted(isLoading) {
                showProgressCircle(it)
            }
            collectWhenStarted(leagueFilter) {
                setLeague(it)
            }
        }
    }

    /**
     * Rebuilt on every league filter emission. Exactly one entry ends up selected: the all-leagues
     * entry when no league is selected, otherwise the selected league. For example, leagues [A, B
     * selected] give [All, A, B] with position 2 selected.
     */
    private fun setLeague(filter: LeagueFilter) {
        // first entry stands for all leagues and is selected when no league is
        val list = mutableListOf<SelectableValue>().apply {
            add(
                SelectableValue(
                    -1L,
                    getString(R.string.slr_all_leagues_title),
                    filter.leagueList.none { it.isSelected }
                )
            )
            addAll(filter.leagueList)
        }

        // A new adapter is created each time, holding this call's list.
        val adapter = LeaguesSpinnerAdapter(
            context = binding.root.context,
            res = R.layout.slr_leagues_spinner_item,
            leagues = list
        )
        binding.slLeaguesSpinner.apply {
            this.adapter = adapter

            // Each emission installs a new listener, and its previousPosition starts at 0.
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                var previousPosition = 0

                override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                    // Choosing the position that is already current causes no reload.
                    if (position == previousPosition)
                        return

                    // Clears the games and records the chosen entry. Position 0 loads games with
                    // no league; any other position passes that entry's name as leagues.
                    gamesAdapter.submitData(lifecycle, PagingData.empty())
                    viewModel.onLeagueFilter(list[position])
                    if (position == 0)
                        viewModel.getGames(filter.game)
                    else
                        viewModel.getGames(filter.game, leagues = list[position].name)

                    previousPosition = position
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            // indexOfFirst always finds an entry, because the all-leagues entry is selected
            // whenever no league is.
            setSelection(list.indexOfFirst { it.isSelected }, false)
        }
        // Checks the spinner's visibility again, because the sport-type state may have changed
        // since setupUI.
        leagueFilterVisibility(binding)
    }

    /**
     * The closed spinner and its drop-down rows both use getCustomView, so they look the same.
     */
    class LeaguesSpinnerAdapter(
        context: Context,
        res: Int,
        private val leagues: List<SelectableValue>
    ) : ArrayAdapter<SelectableValue>(context, res, R.id.slLeagueNameTV, leagues) {

        /**
         * Inflates a new slr_leagues_spinner_item row on each call and sets only the league's name
         * text.
         */
        private fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.slr_leagues_spinner_item, parent, false)

            val leagueEmblem = view.findViewById<ImageView>(R.id.leagueEmblem)
            val leagueName = view.findViewById<TextView>(R.id.slLeagueNameTV)
            leagueName.text = leagues[position].name

            return view
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            return getCustomView(position, convertView, parent)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return getCustomView(position, convertView, parent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation; the view model initialises only once, so a fragment recreated
        // for a configuration change keeps its state and one restored in a new process loads.
        val args: BettingFragmentArgs by navArgs()
        viewModel.init(args.favorites)
    }

    /**
     * setupUI attaches the adapters and listeners before bind starts collecting the flows that
     * fill them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
        bind()
    }
}
