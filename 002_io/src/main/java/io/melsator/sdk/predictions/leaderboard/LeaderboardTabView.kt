/*
 * A tab view that inflates its layout into itself, shows a label, and dims the label when it is
 * not selected.
 */
package io.melsator.sdk.predictions.leaderboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsLeaderboardTabBinding

class LeaderboardTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = SlrPredictionsLeaderboardTabBinding.inflate(LayoutInflater.from(context),
            this, true)

    /**
     * Setting text updates the bound label immediately, and the field keeps the last value for
     * reading back.
     */
    var text: String? = null
        set(value) {
        field = value
        binding.tabText.text = value
    }

    init {
        // By default the view fills its parent in both directions.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Selected tabs use slr_white and unselected ones use slr_white_alpha_65; only the text color
     * changes.
     */
    fun selected(selected: Boolean) {
        binding.tabText.setTextColor(ContextCompat.getColor(context,
                if (selected) R.color.slr_white else R.color.slr_white_alpha_65))
    }
}
