/*
 * Renders one user's leaderboard summary card. setScore fills the avatar, name, counters and
 * percentages from a LeaderboardHomeScore. It then rewires the rank container's and username's
 * constraints for portrait or landscape.
 */
package io.melsator.sdk.predictions.leaderboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import coil.request.ImageRequest
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.invisibleIf
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.views.SLRAcronymDrawable
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsLeaderboardUserCardBinding
import io.melsator.sdk.model.predictions.LeaderboardHomeScore

class LeaderboardUserCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as parent attaches the layout's views directly under the card.
     */
    private val binding: SlrPredictionsLeaderboardUserCardBinding =
        SlrPredictionsLeaderboardUserCardBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Setting the balance only rewrites the balance text; setScore writes the same text view
     * straight from the score without touching this field.
     */
    var balance: Int = 0
        set(newVal) {
            field = newVal
            binding.slBalanceText.text = newVal.toString()
        }

    fun setScore(value: LeaderboardHomeScore, isNotStarted: Boolean) {
        binding.userIcon.apply {
            // Loads the avatar into the icon; if loading fails, an acronym drawable built from the
            // name (empty when name is null) is shown instead.
            context.imageLoader().enqueue(ImageRequest.Builder(this.context)
                .data(value.avatar)
                .target(this)
                .error(SLRAcronymDrawable(value.name ?: "", this@LeaderboardUserCard.context))
                .build())
        }
        binding.slUsername.text = value.name
        binding.slBalanceText.text = value.balance.toString()
        // The rank container, top-percent label and divider become invisible when isNotStarted is
        // false, and are shown when it is true.
        binding.slRankContainer.invisibleIf(!isNotStarted)
        binding.slTopPrc.invisibleIf(!isNotStarted)
        binding.slPtsDivider.invisibleIf(!isNotStarted)
        // Non-positive ranks are shown as "-", e.g. rank 0 gives "-" and rank 7 gives "7".
        binding.slRankText.text = if (value.rank > 0) value.rank.toString() else "-"
        binding.slFriendsRankText.text = if (value.friendsRank > 0) value.friendsRank.toString() else "-"
        // A non-positive topPrc is formatted as 100, so a user with topPrc 0 gets the string's 100
        // value.
        binding.slTopPrc.text = context.getString(R.string.slr_leaderboard_top_prc,
            if (value.topPrc > 0) value.topPrc else 100)
        binding.winText.text = value.streak.toString()
        binding.correctText.text = value.correct.toString()
        binding.incorrectText.text = value.incorrect.toString()
        // For example, prc 45 shows "45%", while 0 shows "-".
        binding.prcText.text = if (value.prc > 0) "${value.prc}%" else "-"

        // The constraints are reassigned on every call, so the layout follows the orientation
        // current when setScore runs.
        if (binding.root.context.isScreenPortrait()) {
            (binding.slRankContainer.layoutParams as LayoutParams).apply {
                this.topToTop = binding.userIcon.id
                this.bottomToBottom = binding.userIcon.id
                // In ConstraintLayout params, 0 is the parent id; -1 is unset.
                this.endToEnd = 0
                // The rank container is centred on the icon's height and pinned to the parent end
                // with a 12dp margin.
                this.marginEnd = 12f.dp
            }.also { binding.slRankContainer.layoutParams = it }
            (binding.slUsername.layoutParams as LayoutParams).apply {
                // In portrait the username stops at the rank container's start, so the two share
                // one row.
                this.endToStart = binding.slRankContainer.id
                this.endToEnd = -1
                this.marginEnd = 10f.dp
            }.also { binding.slUsername.layoutParams = it }
        } else {
            (binding.slRankContainer.layoutParams as LayoutParams).apply {
                this.topToBottom = binding.userIcon.id
                this.startToStart = binding.slUsername.id
                // The old vertical-centring and parent-end constraints are cleared, otherwise they
                // would conflict with placing the container below the icon.
                this.topToTop = -1
                this.bottomToBottom = -1
                this.endToEnd = -1
                // setMargins also resets the end margin to 0, replacing the 12dp set in portrait.
                this.setMargins(0, 10f.dp, 0, 0)
            }.also { binding.slRankContainer.layoutParams = it }
            (binding.slUsername.layoutParams as LayoutParams).apply {
                // In landscape the username spans to the parent end, since the rank container now
                // sits below the icon.
                this.endToStart = -1
                this.endToEnd = 0
                this.marginEnd = 10f.dp
            }.also { binding.slUsername.layoutParams = it }
        }
    }
}
