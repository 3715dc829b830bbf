/*
 * Shows the user's summary of balance, rank, wins, correct and incorrect counts and percentage
 * above a list of upcoming entries fed to UpcomingAdapter. Each update call rewrites every summary
 * field from the given LeaderboardState and replaces the upcoming list, so no earlier state
 * carries over. scrollUp moves the outer scroll view, not the list, back to the top.
 */
package io.melsator.sdk.predictions.view.leaderboard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import io.melsator.common.extensions.getDp
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsLeaderboardHomeBinding
import io.melsator.sdk.predictions.LeaderboardState
import io.melsator.sdk.games.question.view.addItemDecoration

class LeaderboardHomeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LeaderboardStateView {
    private val upcomingAdapter = UpcomingAdapter()
    private val binding = SlrPredictionsLeaderboardHomeBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.upcomingRV.run {
            adapter = upcomingAdapter
            layoutManager = LinearLayoutManager(context)
        }
        // extra padding above the first and below the last item
        binding.upcomingRV.addItemDecoration { outRect, view, parent, _ ->
            parent.getChildAdapterPosition(view).let { position ->
                if (position == 0) {
                    outRect.top = getDp(4f)
                }
                // This is not an else-if: with a single item, position 0 is also the last one and
                // gets both top and bottom padding.
                if (position == upcomingAdapter.itemCount - 1) {
                    outRect.bottom = getDp(4f)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun update(state: LeaderboardState) {
        // The avatar is always set to the fixed slr_shape_pin_input drawable, whatever the state
        // holds.
        binding.userIcon.setImageResource(R.drawable.slr_shape_pin_input)
        binding.slrBalanceText.text = state.balance.toString()
        binding.slrRankText.text = state.rank.toString()
        binding.winText.text = state.win.toString()
        // The correct and incorrect counts are passed as format arguments to their string
        // resources.
        binding.correctText.text = context.resources.getString(R.string.slr_leaderboard_thumb_up, state.correct)
        binding.incorrectText.text = context.resources.getString(R.string.slr_leaderboard_thumb_down, state.incorrect)
        // A prc of 75 shows as "75 %". This literal skips string resources, which is why
        // SetTextI18n is suppressed.
        binding.prcText.text = "${state.prc} %"
        upcomingAdapter.setItems(state.upcoming)
    }

    override fun scrollUp() {
        binding.slrScrollView.smoothScrollTo(0, 0)
    }
}
