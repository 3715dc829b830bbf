/*
 * The leaderboard tab of the leaderboard screen: the event's leaders (with the user's friends when
 * the global board is off), page by page; a row selects that leader, the invite row shares the
 * game invite. Shares the leaderboard screen's view model, which loads the pages.
 */
package io.melsator.sdk.predictions.leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.usecases.InviteTemplate
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class LeaderboardListFragment : SLRBaseFragment() {

    private val viewModel by viewModel<LeaderboardViewModel>(ownerProducer = { requireParentFragment() })

    private val leadersAdapter by lazy {
        LeaderboardAdapter(
            primaryColor = { viewModel.primaryColor },
            selectLeader = { viewModel.selectLeader(it) },
            share = { viewModel.share(InviteTemplate(getString(R.string.slr_invite_game_template))) }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        leadersAdapter.isOver = viewModel.isOver()
        (view as RecyclerView).adapter = leadersAdapter
        viewModel.leadersFriends.collectLatestWhenStarted { data ->
            data?.let { leadersAdapter.submitData(lifecycle, it) }
        }
    }

    override fun onDestroyView() {
        (view as? RecyclerView)?.adapter = null
        super.onDestroyView()
    }
}
