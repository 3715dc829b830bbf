/*
 * Shows paged leaderboard leaders as rows and swaps in an invite button for any item whose isEmpty
 * is true. getItemViewType maps each item to an ItemViewType ordinal, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder dispatches on the holder class. Leader rows are driven
 * by the item fields: rank, score, name, avatar and the up flag. The isOver flag, set from
 * outside, decides at bind time whether the rank-one row shows the winner view instead of its rank
 * number. Invite rows take the primary colour and call share when tapped.
 */
package io.melsator.sdk.predictions.leaderboard

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.request.ImageRequest
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.invisibleIf
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.common.views.SLRAcronymDrawable
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsLeaderboardInviteBtnBinding
import io.melsator.sdk.databinding.SlrPredictionsLeaderboardItemBinding
import io.melsator.sdk.model.predictions.LeaderboardLeader
import java.text.DecimalFormat

internal class LeaderboardAdapter(
    private val primaryColor: () -> Int?,
    private val selectLeader: (LeaderboardLeader) -> Unit,
    private val share: () -> Unit
) :
    PagingDataAdapter<LeaderboardLeader, RecyclerView.ViewHolder>(LeadersComparator) {

    /**
     * This flag is read only inside bind, so a change affects rows only when they are bound again.
     */
    var isOver: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the LEADER ordinal gets the invite layout.
        return if (viewType == ItemViewType.LEADER.ordinal) {
            val binding = SlrPredictionsLeaderboardItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            LeaderItemViewHolder(binding)
        } else {
            val binding = SlrPredictionsLeaderboardInviteBtnBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            InviteViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LeaderItemViewHolder)
            holder.bind(getItem(position))
        else if (holder is InviteViewHolder)
            holder.bind()
    }

    /**
     * Null placeholders report LEADER so that LeaderItemViewHolder can hide them.
     */
    override fun getItemViewType(position: Int): Int {
        val leader = getItem(position)
        return if (leader != null && leader.isEmpty)
            ItemViewType.INVITE.ordinal
        else
            ItemViewType.LEADER.ordinal
    }

    inner class LeaderItemViewHolder(private val binding: SlrPredictionsLeaderboardItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Holds the last item passed to bind, and is null after binding a placeholder.
         */
        var leader: LeaderboardLeader? = null

        fun bind(leader: LeaderboardLeader?) {
            this.leader = leader

            binding.root.visibleIf(leader != null)
            leader?: return

            binding.root.visible()

            binding.root.setOnClickListener {
                selectLeader(leader)
            }

            binding.slStar.visibleIf(leader.hasStar)

            binding.slPts.visibleIf(leader.rank == 1)

            binding.slUserName.text = leader.name
            // Coil loads the avatar into slUserIcon. If loading fails, it shows an acronym
            // drawable made from the name, or from an empty string when the name is null.
            binding.slUserIcon.context.imageLoader().enqueue(
                ImageRequest.Builder(binding.slUserIcon.context)
                    .data(leader.avatar)
                    .target(binding.slUserIcon)
                    .error(SLRAcronymDrawable(
                        leader.name.orEmpty(),
                        binding.root.context,
                        textSizeRatio = 2.285f
                    )).build()
            )

            // An up value of true, false or null picks the up, down or equal arrow.
            binding.slChange.setImageResource(
                when(leader.up) {
                    true -> R.drawable.slr_ic_leaderboard_up
                    false -> R.drawable.slr_ic_leaderboard_down
                    null -> R.drawable.slr_ic_leaderboard_equal
                }
            )
            binding.slChange.visibleIf(false)

            // Once isOver is set, the rank-one row shows the winner view in place of its rank
            // number, and every other row shows its rank.
            binding.slWinner.visibleIf(isOver && leader.rank == 1)
            binding.slRank.invisibleIf(isOver && leader.rank == 1)
            binding.slRank.text = leader.rank.toString()

            updateScore(leader.score)
        }

        /**
         * This can be called on its own to refresh a bound row's score. The #,### pattern groups
         * digits by thousands with the default locale's separator, so 1234567 becomes 1,234,567 in
         * an English locale.
         */
        fun updateScore(score: Int) {
            binding.slScore.text = DecimalFormat("#,###").format(score)
        }
    }

    inner class InviteViewHolder(private val binding: SlrPredictionsLeaderboardInviteBtnBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // A null primary colour leaves the button's background tint unchanged, and taps always
            // go to share.
            primaryColor()?.let {
                (binding.slInviteButton.background as GradientDrawable).setTint(it)
            }

            binding.slInviteButton.setOnClickListener {
                share()
            }
        }
    }
}
