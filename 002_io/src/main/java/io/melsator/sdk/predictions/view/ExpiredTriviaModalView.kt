/*
 * Inflates a modal layout into this ConstraintLayout, sends clicks on its OK button to an optional
 * onClose callback, and tints the modal container's background with primaryColor when it is set.
 */
package io.melsator.sdk.predictions.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.sdk.databinding.SlrExpiredTriviaModalViewBinding

class ExpiredTriviaModalView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: SlrExpiredTriviaModalViewBinding

    init {
        binding = SlrExpiredTriviaModalViewBinding.inflate(LayoutInflater.from(context), this)

        // onClose is read at click time, so a callback assigned after construction still fires;
        // with none set, the click does nothing.
        binding.slOk.setOnClickListener { onClose?.invoke() }
    }

    var onClose: (() -> Unit)? = null

    var primaryColor: Int? = null
        set(value) {
            field = value
            // Null leaves the current tint unchanged; the cast throws if the container's
            // background is not a GradientDrawable.
            value?.let {
                (binding.slModalContainer.background as GradientDrawable).setTint(it)
            }
        }
}
