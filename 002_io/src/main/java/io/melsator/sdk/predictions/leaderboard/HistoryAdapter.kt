/*
 * Binds paged leaderboard history entries to rows that show a question type label and icon, the
 * question text, and either an answer button or a result mark. PagingDataAdapter supplies the
 * items, with HistoryComparator for diffing, and each item is handed to
 * HistoryItemViewHolder.bind. Items may be null placeholders, and bind hides the row for those.
 * Because holders are recycled, bind first clears every click listener. It then re-adds listeners
 * only when the entry has a questionId: doAnswer gets false for answerable entries and true for
 * entries that can no longer be answered.
 */
package io.melsator.sdk.predictions.leaderboard

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsLeaderboardHistoryItemBinding
import io.melsator.sdk.model.predictions.HistoryStatus
import io.melsator.sdk.model.predictions.LeaderboardHistory
import io.melsator.sdk.model.games.QuestionType

/**
 * primaryColor is called again on every bind, so a null result leaves the answer button's current
 * tint in place. doAnswer receives the question ID and a flag that is false while the entry is
 * answerable and true once it is not.
 */
internal class HistoryAdapter(
    private val primaryColor: () -> Int?,
    private val doAnswer: (String, Boolean) -> Unit
) :
    PagingDataAdapter<LeaderboardHistory, HistoryAdapter.HistoryItemViewHolder>(HistoryComparator) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryItemViewHolder {
        val binding = SlrPredictionsLeaderboardHistoryItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return HistoryItemViewHolder(binding)
    }

    /**
     * getItem returns null for a placeholder that has not loaded yet, and bind handles that by
     * hiding the row.
     */
    override fun onBindViewHolder(holder: HistoryItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class HistoryItemViewHolder(private val binding: SlrPredictionsLeaderboardHistoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(history: LeaderboardHistory?) {
            primaryColor()?.let {
                (binding.slAnswer.background as GradientDrawable).setTint(it)
            }

            // These listeners are reset to no-ops so a recycled holder never keeps the callbacks
            // of the entry it showed before. The real listeners are set further down, and only
            // when a questionId exists.
            binding.slAnswer.setOnClickListener {  }
            binding.slCheckMark.setOnClickListener {  }
            binding.root.setOnClickListener {  }

            binding.root.context.let { context ->
                binding.root.visibleIf(history != null)
                // A null placeholder stops here after the row is hidden, and the other views keep
                // whatever they showed last.
                history?: return

                binding.questionText.setText(history.question)
                // A deactivated trivia question gets its own expired label. Any other question
                // type yields null, which falls back to an empty string.
                binding.questionTypeText.setText(
                    when(history.questionType) {
                        QuestionType.POLL -> R.string.slr_predictions_question_poll
                        QuestionType.TRIVIA -> {
                            if (history.deactivated)
                                R.string.slr_predictions_question_expired_trivia
                            else
                                R.string.slr_predictions_question_trivia
                        }
                        QuestionType.PREDICTIONS -> R.string.slr_predictions_question_prediction
                        else -> null
                    }?.run { binding.root.context.getString(this) } ?: ""
                )
                // Question types without a case here skip setImageResource.
                when(history.questionType) {
                    QuestionType.POLL -> R.drawable.slr_ic_poll
                    QuestionType.TRIVIA -> R.drawable.slr_ic_trivia
                    QuestionType.PREDICTIONS -> R.drawable.slr_ic_prediction
                    else -> null
                }?.let { binding.slQuestionTypeIcon.setImageResource(it) }

                // canAnswer decides which of the two controls is shown, so exactly one of them is
                // visible.
                binding.slCheckMark.visibleIf(!history.canAnswer)
                binding.slAnswer.visibleIf(history.canAnswer)

                if (history.canAnswer && history.questionId != null) {
                    binding.slAnswer.setOnClickListener {
                        doAnswer(history.questionId!!, false)
                    }
                    binding.root.setOnClickListener {
                        doAnswer(history.questionId!!, false)
                    }
                }

                // Only a closed prediction with status DNP is dimmed to half opacity. For example,
                // a closed POLL with DNP stays at alpha 1.
                val alpha = if (
                    !history.canAnswer &&
                    history.status == HistoryStatus.DNP &&
                    history.questionType == QuestionType.PREDICTIONS
                ) 0.5f else 1f
                listOf<View>(
                    binding.slQuestionTypeIcon,
                    binding.questionTypeText,
                    binding.questionText
                ).forEach { it.alpha = alpha }

                if (!history.canAnswer) {
                    // The when has no else branch, so it must cover every HistoryStatus value. WON
                    // and LOST also recolour the check mark background, while DNP and UNSET only
                    // show a chevron.
                    val icon = when(history.status) {
                        HistoryStatus.WON -> {
                            binding.slCheckMark.backgroundTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(context,
                                    context.resoleAttributeResId(R.attr.slrPickHistoryWonColor,
                                        R.color.slr_predictions_pick_history_won))
                            )

                            R.drawable.slr_ic_pick_history_right
                        }
                        HistoryStatus.LOST -> {
                            binding.slCheckMark.backgroundTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(context,
                                    context.resoleAttributeResId(R.attr.slrPickHistoryLostColor,
                                        R.color.slr_predictions_pick_history_won))
                            )
                            R.drawable.slr_ic_pick_history_wrong
                        }
                        HistoryStatus.DNP -> R.drawable.slr_ic_pick_history_chevron
                        HistoryStatus.UNSET -> R.drawable.slr_ic_pick_history_chevron
                    }
                    // Closed entries pass true to doAnswer, replacing the no-op listeners set at
                    // the top of bind.
                    if (history.questionId != null) {
                        binding.slCheckMark.setOnClickListener {
                            doAnswer(history.questionId!!, true)
                        }
                        binding.root.setOnClickListener {
                            doAnswer(history.questionId!!, true)
                        }
                    }

                    binding.slCheckMark.setImageResource(icon)
                }
            }
        }
    }
}
