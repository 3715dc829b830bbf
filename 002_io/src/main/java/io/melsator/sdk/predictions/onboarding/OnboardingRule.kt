/*
 * Shows one numbered onboarding rule by inflating its row layout into itself. Each property setter
 * stores the value and pushes it straight into the matching view. Defaults are never written to
 * the views, so the views keep their layout values until each property is assigned.
 */
package io.melsator.sdk.predictions.onboarding

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.dp
import io.melsator.sdk.databinding.SlrPredictionsOnboardingRuleBinding

internal class OnboardingRule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrPredictionsOnboardingRuleBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Adds 16 dp of space below the row only.
        setPadding(0, 0, 0, 16f.dp)
    }

    var primaryColor: Int = 0
        set(value) {
            field = value
            (binding.slNumberCircle.background as GradientDrawable).setTint(value)
        }

    var secondaryColor: Int = 0
        set(value) {
            field = value
            binding.slNumberText.setTextColor(value)
        }

    var text: String = ""
        set(value) {
            field = value
            binding.slText.text = value
        }

    var number: Int = 1
        set(value) {
            field = value
            binding.slNumberText.text = value.toString()
        }
}
