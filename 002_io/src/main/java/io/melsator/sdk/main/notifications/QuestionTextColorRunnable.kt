/*
 * Recolours the question and pick labels, then re-anchors the question text and pops it in with
 * the view's result text. Posted as a Runnable, it grows and fades that text in and passes control
 * to QuestionTextEndAction when the animation ends.
 */
package io.melsator.sdk.main.notifications

import android.content.Context
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

 internal class QuestionTextColorRunnable(
     private val binding: SlrItemNotificationPredictionResultBinding,
     private val context: Context,
     @param:ColorRes
     private val textColor: Int,
     private val view: NotificationPredictionResultView,
 ) : Runnable {
    override fun run() {
        // Both labels get the same colour, which is resolved from the resource id through
        // ContextCompat against the given context.
        listOf(
            binding.slQuestionText,
            binding.slYourPickTV,
        ).forEach { tv ->
            tv.setTextColor(ContextCompat.getColor(context, textColor))
        }
        binding.slQuestionText
            .apply {
                // Anchor the question text above the "your pick" block before showing the result text
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.bottomToTop = binding.slYourPickLL.id
                // Reassigning layoutParams makes the view apply the changed constraint; changing
                // the params object alone does not request a new layout.
                layoutParams = params
                translationY = 0f
                // Translation is cleared and scale drops to 70%, so the animation below grows the
                // text back to full size in place.
                scaleX = 0.7f
                scaleY = 0.7f
                binding.slQuestionText.text = view.resultText
                animate()
                    .setDuration(view.defaultDuration / 5)
                    .alpha(1f)
                    .scaleX(1f).scaleY(1f)
                    .withEndAction(QuestionTextEndAction(view))
                    .start()
            }
    }
}
