/*
 * A single tab label, inflated and attached to this layout. Setting text copies the value into the
 * label. Calling selected changes only the text color, to white when the tab is selected and to
 * the inactive color otherwise. In init the tab is sized to wrap its width and fill its parent's
 * height.
 */
package io.melsator.sdk.predictions.view.leaderboard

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
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrPredictionsLeaderboardTabBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * The stored value and the shown label always match. Assigning null clears the label.
     */
    var text: String? = null
        set(value) {
            field = value
            binding.tabText.text = value
        }

    /**
     * Only the text color changes here. The background and size stay as they are.
     */
    fun selected(selected: Boolean) {
        binding.tabText.setTextColor(
            ContextCompat.getColor(context, if (selected) R.color.slr_white else R.color.slr_leaderboard_tab_inactive)
        )
    }

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

}
