/*
 * The insights tab of the highlights screen: the event's past insights, newest as the feed gives
 * them, in the games colour; a tap opens the insight. The empty view shows once the insights have
 * loaded and there are none. Shares the highlights screen's view model.
 */
package io.melsator.sdk.predictions.highlights

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.TopNavGraphDirections
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentHighlightsInsightsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class HighlightsInsightsFragment : SLRBaseFragment(
    R.layout.slr_fragment_highlights_insights,
    SlrFragmentHighlightsInsightsBinding::bind
) {
    private val viewModel: HighlightsViewModel by viewModel(ownerProducer = { requireParentFragment() })

    private val binding: SlrFragmentHighlightsInsightsBinding
        get() = viewBinding as SlrFragmentHighlightsInsightsBinding

    private val adapter by lazy {
        // The insight opens in the top overlay's factoid screen, which loads the question by its
        // id when no factoid is passed; it counts as opened from history.
        InsightsAdapter(viewModel.primaryColor) { id, _ ->
            findSdkHost()?.topNavigator?.navigate(
                TopNavGraphDirections.actionFactoid(id, "", true)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.slInsightsRV.layoutManager = LinearLayoutManager(view.context)
        binding.slInsightsRV.adapter = adapter
        collectWhenStarted(viewModel.insights) { insights ->
            val items = insights.orEmpty()
            adapter.setItems(items)
            binding.slInsightsRV.visibleIf(items.isNotEmpty())
            // null: not loaded yet, so neither the list nor the empty view.
            binding.slEmptyView.visibleIf(insights != null && items.isEmpty())
        }
    }

    override fun onDestroyView() {
        binding.slInsightsRV.adapter = null
        super.onDestroyView()
    }
}
