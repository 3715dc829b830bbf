/*
 * Shows one numbered onboarding rule by inflating its own layout into itself. Each property setter
 * pushes the value into the bound views immediately and then stores it, so assigning text, number
 * or colours updates the display straight away. A 16dp bottom padding spaces consecutive rules.
 */
package io.melsator.sdk.games.onboarding

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.dp
import io.melsator.sdk.databinding.SlrPredictionsOnboardingRuleBinding

internal class OnboardingRuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated layout to this view.
     */
    private val binding = SlrPredictionsOnboardingRuleBinding.inflate(LayoutInflater.from(context), this)

    var text: String = ""
        set(value) {
            binding.slText.text = value
            field = value
        }

    var number: Int = 1
        set(value) {
            binding.slNumberText.text = value.toString()
            field = value
        }

    var primaryColor: Int = 0
        set(value) {
            (binding.slNumberCircle.background as GradientDrawable).setTint(value)
            field = value
        }

    var secondaryColor: Int = 0
        set(value) {
            binding.slNumberText.setTextColor(value)
            field = value
        }

    init {
        setPadding(0, 0, 0, 16f.dp)
    }
}
