/*
 * A LinearLayout that shows one statistic as a name and value pair. It inflates its layout into
 * itself once at construction, and each setter writes straight to one label, with null clearing
 * that label.
 */
package io.melsator.sdk.betting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import io.melsator.sdk.databinding.SlrViewBettingStatsParamViewBinding

class BettingStatsParamView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this view as the parent attaches the inflated views directly as its children.
     */
    private val binding = SlrViewBettingStatsParamViewBinding
        .inflate(LayoutInflater.from(context), this)

    fun setParamName(name: String?) {
        binding.paramName.text = name
    }

    fun setParamValue(value: String?) {
        binding.paramValue.text = value
    }
}
