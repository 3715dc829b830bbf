package io.melsator.sdk.statistics.soccer.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat

/**
 * One list of the soccer pregame summary (the away team's games, head to head, the home team's
 * games): its rows stack top to bottom.
 */
class PregameSoccerListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }
}
