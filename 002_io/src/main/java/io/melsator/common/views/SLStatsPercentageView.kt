/*
 * Compares a home and an away value as two numbers and two progress bars that fill from zero over
 * two seconds. The left side shows away and the right side shows home. Each bar's maximum is the
 * sum of both values, so each fills to its side's share. The label text comes from an optional XML
 * attribute.
 */
package io.melsator.common.views

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import io.melsator.sdk.R

class SLStatsPercentageView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * Without attrs the label keeps its text from the layout. The styled attributes are recycled
     * once the label has been read.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int? = null) {
        inflate(context, R.layout.sl_view_percentage_statistic, this)

        attrs?.let { attributeSet ->
            val styledAttrs =
                context.obtainStyledAttributes(attributeSet, R.styleable.SLStatsPercentageView)
            findViewById<TextView>(R.id.slPercentageStatisticLabelTV).text =
                styledAttrs.getString(R.styleable.SLStatsPercentageView_slStatsPercentageLabel)
            styledAttrs.recycle()
        }
    }

    /**
     * Max and target are scaled by 10 so the "progress" animator moves in finer steps. Progress is
     * reset to 0 so each call animates up from empty. For example, value 3 and max 7 give max 70
     * and an animation from 0 to 30.
     */
    private fun setProgress(progressBar: ProgressBar, value: Int, maxValue: Int) {
        progressBar.max = maxValue * 10
        progressBar.progress = 0
        ObjectAnimator.ofInt(progressBar, "progress", 0, value * 10).apply {
            duration = 2000
            start()
        }
    }

    // Values below one lose their leading digit, e.g. "0.500" becomes ".500"
    private fun formatPercentage(percentage: Double): String =
        String.format("%.3f", percentage).drop(
            if (percentage < 1f)
                1
            else
                0
        )

    /**
     * The fractions are formatted for the labels, then scaled by 100 and truncated. For example,
     * home 0.625 and away 0.375 give the texts ".625" and ".375", a max of 100 and targets of 62
     * and 37.
     */
    fun setPercentage(home: Double, away: Double) {
        findViewById<TextView>(R.id.slPercentageStatisticLeftTV).text = formatPercentage(away)
        findViewById<TextView>(R.id.slPercentageStatisticRightTV).text = formatPercentage(home)
        // The sum is truncated only once here, while each side is truncated separately, so the two
        // targets can add up to a little less than the max.
        val maxProgress = ((away + home) * 100).toInt()
        val awayProgress = (away * 100).toInt()
        val homeProgress = (home * 100).toInt()
        findViewById<ProgressBar>(R.id.slPercentageStatisticLeftProgress).run {
            setProgress(
                this,
                awayProgress,
                maxProgress
            )
        }
        findViewById<ProgressBar>(R.id.slPercentageStatisticRightProgress).run {
            setProgress(
                this,
                homeProgress,
                maxProgress
            )
        }
    }

    /**
     * Raw counts are shown as text. For example, home 3 and away 1 give both bars a max of 40,
     * with the right bar animating to 30 and the left to 10.
     */
    fun setPercentage(home: Int, away: Int) {
        findViewById<TextView>(R.id.slPercentageStatisticLeftTV).text = away.toString()
        findViewById<TextView>(R.id.slPercentageStatisticRightTV).text = home.toString()
        findViewById<ProgressBar>(R.id.slPercentageStatisticLeftProgress).run {
            setProgress(
                this,
                away,
                away + home
            )
        }
        findViewById<ProgressBar>(R.id.slPercentageStatisticRightProgress).run {
            setProgress(
                this,
                home,
                away + home
            )
        }
    }
}
