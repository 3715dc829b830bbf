/*
 * Shows one user's leaderboard stats: avatar, name, points, ranks, a top-percent label and
 * win/correct/incorrect/percent counts. The layout is inflated once at construction. setScore
 * fills every field from a LeaderboardHomeScore. setFriendsRankVisible can then hide the friends
 * rank and move the rank title.
 */
package io.melsator.sdk.games.leaderboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import coil.request.ImageRequest
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.invisibleIf
import io.melsator.common.extensions.visibleIf
import io.melsator.common.views.SLRAcronymDrawable
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsLeaderboardUserCardBinding
import io.melsator.sdk.model.predictions.LeaderboardHomeScore

class LeaderboardUserCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as root attaches the inflated views directly to this ConstraintLayout.
     */
    private val binding = SlrPredictionsLeaderboardUserCardBinding
        .inflate(LayoutInflater.from(context), this)

    fun setScore(value: LeaderboardHomeScore, isNotStarted: Boolean) {

        binding.userIcon.run {
            // Coil loads the avatar asynchronously; on failure the icon shows an acronym drawable
            // built from the name, or from an empty string when the name is null.
            context.imageLoader().enqueue(ImageRequest.Builder(context).data(
                value.avatar).target(this).error(
                SLRAcronymDrawable(value.name ?: "", this@LeaderboardUserCard.context)).build())
        }
        binding.slUsername.text = value.name
        binding.slBalanceText.text = value.balance.toString()
        binding.slRankContainer.visibleIf(isNotStarted)
        // A rank of zero or below shows "-": rank 0 gives "-", rank 7 gives "7".
        binding.slRankText.text = if (value.rank > 0) value.rank.toString() else "-"
        binding.slFriendsRankText.text = if (value.friendsRank > 0) value.friendsRank.toString() else "-"
        binding.slTopPrc.text = if(value.topPrc > 0) context.getString(
            R.string.slr_leaderboard_top_prc, value.topPrc) else ""
        // The label is visible only when isNotStarted is true and topPrc is above zero; otherwise
        // it is invisible but still takes up space.
        binding.slTopPrc.invisibleIf(!(isNotStarted && !binding.slTopPrc.text.isNullOrEmpty()))
        // The divider copies the label's visibility, so this line must come after the line above.
        binding.slPtsDivider.invisibleIf(binding.slTopPrc.visibility == View.INVISIBLE)
        binding.winText.text = value.streak.toString()
        binding.correctText.text = value.correct.toString()
        binding.incorrectText.text = value.incorrect.toString()
        binding.prcText.text = if (value.prc > 0) "${value.prc}%" else "-"
    }

    fun setFriendsRankVisible(visible: Boolean) {
        binding.slFriendsRankTitle.visibility = if (visible) View.VISIBLE else View.GONE
        binding.slFriendsRankText.visibility = if (visible) View.VISIBLE else View.GONE

        // With the friends rank GONE, a vertical bias of 0 pins the rank title to the top; showing
        // the friends rank again leaves this bias unchanged.
        if (!visible) {
            with(binding.slRankTitle) {
                val params = layoutParams as LayoutParams
                params.verticalBias = 0.0f
                layoutParams = params
            }
        }
    }
}
