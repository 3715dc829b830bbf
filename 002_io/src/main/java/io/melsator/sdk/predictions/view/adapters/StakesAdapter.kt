/*
 * Shows stakes as tappable chips inflated from the stake layout through view binding, and reports
 * a tap on any chip through select. setItems replaces the list and redraws everything. No state
 * object is needed here, unlike the prediction adapters.
 */
package io.melsator.sdk.predictions.view.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsStakeBinding
import io.melsator.sdk.predictions.Stake

internal class StakesAdapter(
    private val select: (Stake) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Internal list, filled only by setItems.
     */
    private val stakes = arrayListOf<Stake>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        val binding = SlrPredictionsStakeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return StakeViewHolder(binding.root, binding)
    }

    /**
     * Every holder comes from onCreateViewHolder, so this cast always succeeds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as StakeViewHolder).bind(stakes[position])
    }

    override fun getItemCount(): Int {
        return stakes.size
    }

    fun setItems(stakes: List<Stake>) {
        this.stakes.clear()
        this.stakes.addAll(stakes)
        notifyDataSetChanged()
    }

    inner class StakeViewHolder(view: View,private val binding: SlrPredictionsStakeBinding) : RecyclerView.ViewHolder(view) {

        @SuppressLint("SetTextI18n")
        fun bind(stake: Stake) {

            // An ADD stake shows its value through the formatted string resource, and any other
            // type shows the fixed label "C", which is why the hard-coded-text lint warning is
            // suppressed.
            binding.slrStakeText.text = if(stake.type == Stake.StakeType.ADD) binding.root.context.getString(R.string.slr_predictions_stake,stake.value) else "C"

            // The listener is replaced on each bind, so a recycled chip reports the stake it now
            // shows.
            binding.root.setOnClickListener {
                select.invoke(stake)
            }

        }
    }
}
