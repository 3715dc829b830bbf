/*
 * A ConstraintLayout that shows one team's logo, name and score. It inflates its layout into
 * itself at construction, and each setter changes one child view independently, so callers may
 * call them in any order. The logo is the only value loaded asynchronously.
 */
package io.melsator.sdk.betting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import coil.ImageLoader
import coil.request.ImageRequest
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.databinding.SlrBettingStatTeamScoreViewBinding

class BettingStatsTeamScoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this view as the parent attaches the inflated views as its children.
     */
    private val binding = SlrBettingStatTeamScoreViewBinding
        .inflate(LayoutInflater.from(context), this)

    fun setIcon(icon: String?) {
        binding.firstTeamLogo.let {
            // The loader comes from the MelsaTor Koin container on each call, and enqueue loads
            // asynchronously into the logo view.
            MelsaTor.koin.get<ImageLoader>().enqueue(
                ImageRequest.Builder(it.context)
                    .data(icon)
                    .target(it)
                    .build()
            )
        }
    }

    fun setTeamName(name: String?) {
        binding.firstTeamName.text = name
    }

    /**
     * A null score clears the text. A score of 3 shows as "3".
     */
    fun setScore(score: Int?) {
        binding.firstTeamScore.text = score?.toString()
    }
}
