package io.melsator.sdk.main.promotion

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R

/**
 * The promotion overlay's timer row: which ad of how many is playing ("2/3"), the time left of the
 * close countdown or of the ad, and the skip button once skipping is allowed. Each part hides while
 * it has nothing to show.
 */
internal class SLRPromotionTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    private val playedView = MaterialTextView(context)
    private val timeView = MaterialTextView(context)
    private val skipButton = MaterialButton(context).apply {
        text = context.getString(R.string.slr_promotion_skip)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(playedView)
        addView(timeView)
        addView(skipButton)
        setPlayed(null)
        setTime(null)
        setSkipVisible(false)
    }

    /**
     * first is the ad playing, second how many there are; hidden while either is unknown.
     */
    fun setPlayed(played: Pair<Int?, Int?>?) {
        val current = played?.first
        val total = played?.second
        playedView.text = if (current != null && total != null) "$current/$total" else null
        playedView.visibleIf(current != null && total != null)
    }

    fun setTime(time: String?) {
        timeView.text = time
        timeView.visibleIf(!time.isNullOrEmpty())
    }

    fun setSkipVisible(isVisible: Boolean) {
        skipButton.visibleIf(isVisible)
    }

    fun setSkipClickListener(listener: () -> Unit) {
        skipButton.setOnClickListener { listener() }
    }
}
