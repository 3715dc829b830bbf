/*
 * Binds three views of the statistics layout to the view model's state slices through
 * collectWhenStarted. The box score follows the summary and the progress bar follows the loading
 * flag. A single message view carries either the no-event text or the load error.
 */
package io.melsator.sdk.statistics

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import io.melsator.common.extensions.visibleIf
import io.melsator.common.views.SLBoxScoreStatsView
import io.melsator.sdk.R
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import kotlinx.coroutines.flow.combine
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The statistics overlay (fragmentStatistics, opened by the statistics deep link): the box score of
 * the event the host is watching, with its teams, score by period and the current period marked.
 */
internal class StatisticsFragment : OverlayFragment(R.layout.slr_fragment_statistics) {

    private val viewModel: StatisticsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarWithNavController(title = R.string.slr_statistics, showBackButton = false)

        val boxScore = view.findViewById<SLBoxScoreStatsView>(R.id.slStatisticsBoxScore)
        val progress = view.findViewById<ProgressBar>(R.id.slStatisticsProgress)
        val message = view.findViewById<TextView>(R.id.slStatisticsMessageTV)

        // A null summary hides the box score but leaves the last stats set in it.
        viewModel.eventSummary.collectWhenStarted { summary ->
            summary?.let { boxScore.setStats(it) }
            boxScore.visibleIf(summary != null)
        }
        viewModel.isLoading.collectWhenStarted { progress.visibleIf(it) }
        // With no event, the no-event text replaces any error. With an event, the error is shown,
        // and a null error hides the view. For example, hasEvent true and error null gives null
        // text, so the message is hidden.
        combine(viewModel.hasEvent, viewModel.error) { hasEvent, error ->
            if (!hasEvent) getString(R.string.slr_statistics_no_event) else error
        }.collectWhenStarted { text ->
            message.text = text
            message.visibleIf(text != null)
        }
    }
}
