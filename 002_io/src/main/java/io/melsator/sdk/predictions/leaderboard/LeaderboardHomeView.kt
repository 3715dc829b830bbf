/*
 * Shows the leaderboard home screen: the user's score card with avatar and stats, plus a list of
 * upcoming items. The showBalance flag is fixed at construction. It hides the balance block and
 * lets the user block wrap its content instead of stretching between its constraints. update
 * refreshes the upcoming list on every call, then fills the score card only when homeScore is
 * present.
 */
package io.melsator.sdk.predictions.leaderboard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager

import coil.ImageLoader
import coil.request.ImageRequest

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.visibleIf
import io.melsator.common.views.SLRAcronymDrawable as AcronymDrawable
import io.melsator.sdk.R
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.databinding.SlrPredictionsLeaderboardHomeBinding
import io.melsator.sdk.games.question.view.addItemDecoration

internal class LeaderboardHomeView @JvmOverloads constructor(
    showBalance: Boolean = true,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), LeaderboardStateView {

    private val upcomingAdapter = UpcomingAdapter()

    private val binding =
        SlrPredictionsLeaderboardHomeBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.upcomingRV.apply {
            adapter = upcomingAdapter
            layoutManager = LinearLayoutManager(context)
        }
        binding.upcomingRV.addItemDecoration { outRect, view, parent, state ->
            val position = parent.getChildAdapterPosition(view)
            // Only the first item gets a 4dp top gap and only the last a 4dp bottom gap; a single
            // item gets both.
            if (position == 0) outRect.top = 4f.dp
            if (position == upcomingAdapter.itemCount - 1) outRect.bottom = 4f.dp
        }
        binding.slBalanceLayout.visibleIf(showBalance)
        binding.slUserLayout.updateLayoutParams {
            width = if (showBalance) {
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun update(state: LeaderboardState) {
        upcomingAdapter.setItems(state.upcoming)
        // With no homeScore the card keeps what it last showed, and only the upcoming list
        // changes.
        val homeScore = state.homeScore ?: return
        val avatar = homeScore.avatar
        // the SDK's shared image loader from its Koin root scope
        val imageLoader = MelsaTor.koin.get<ImageLoader>()
        // When the avatar request fails, the icon shows an acronym drawable built from the user's
        // name instead.
        val request = ImageRequest.Builder(binding.userIcon.context)
            .data(avatar)
            .target(binding.userIcon)
            .error(AcronymDrawable(homeScore.name.orEmpty(), context))
            .build()
        imageLoader.enqueue(request)

        binding.slUsername.text = homeScore.name
        binding.slrBalanceText.text = homeScore.balance.toString()
        binding.slrRankText.text = homeScore.rank.toString()
        binding.winText.text = homeScore.streak.toString()
        binding.correctText.text =
            resources.getString(R.string.slr_leaderboard_thumb_up, homeScore.correct)
        binding.incorrectText.text =
            resources.getString(R.string.slr_leaderboard_thumb_down, homeScore.incorrect)
        // prc is shown with a percent sign, so 75 becomes "75%".
        binding.prcText.text = "${homeScore.prc}%"
        binding.prcTitle.text =
            resources.getString(R.string.slr_leaderboard_prc_title, homeScore.deltaPrc).let {
                // For a positive deltaPrc a plus sign is put in front of the whole formatted
                // title; zero and negative values keep the title as formatted.
                if (homeScore.deltaPrc > 0) "+$it" else it
            }
    }
}
