/*
 * Shows leaderboard state as a swipeable pager of three pages under a tab strip, and reports the
 * user's tab choices through predictionsActions. TabLayoutMediator builds one custom
 * LeaderboardTabView per page. The tab listener does two things: it styles the tab and reports the
 * Tab selected, and when a tab is left it scrolls that page's view back up. applyState moves the
 * pager and the tab strip to the state's tab, then hands the state to the adapter so every page
 * rebinds.
 */
package io.melsator.sdk.predictions.view.leaderboard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsViewLeaderboardBinding
import io.melsator.sdk.predictions.LeaderboardState
import io.melsator.sdk.predictions.State
import io.melsator.sdk.predictions.view.PredictionStateView
import io.melsator.sdk.predictions.view.PredictionsActions

@SuppressLint("ViewConstructor")
internal class PredictionsLeaderboardView @JvmOverloads constructor(
    private val predictionsActions: PredictionsActions,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), PredictionStateView {

    /**
     * Passing this as parent attaches the inflated layout directly to this view.
     */
    internal val binding = SlrPredictionsViewLeaderboardBinding.inflate(LayoutInflater.from(context), this)

    private val adapter = ViewPagerAdapter(predictionsActions)

    /**
     * Stays true until the first applyState, so only the first jump to a tab is made without
     * animation.
     */
    private var isInitialSelection = true

    init {
        binding.slrViewPager.adapter = adapter
        // Titles follow page position: 0 home, 1 leaderboard, 2 pick history, and any other
        // position gets no text.
        TabLayoutMediator(binding.slrTabLayout, binding.slrViewPager) { tab, position ->
            val tabView = LeaderboardTabView(context)
            tab.customView = tabView
            tabView.text =
                when (position) {
                    0 -> context.resources.getString(R.string.slr_leaderboard_home)
                    1 -> context.resources.getString(R.string.slr_leaderboard_leaderboard)
                    2 -> context.resources.getString(R.string.slr_leaderboard_pick_history)
                    else -> null
                }
        }.attach()

        binding.slrTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // If the custom view is not a LeaderboardTabView, the cast gives null and the
                // selection styling is skipped.
                val tabView = tab?.customView as? LeaderboardTabView
                tabView?.selected(true)
                tab?.let {
                    // The tab position indexes Tab.values(), so tab order must match the enum's
                    // declaration order; position 2 reports the third constant.
                    predictionsActions.selectTab?.invoke(
                        LeaderboardState.Tab.values()[it.position]
                    )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabView = tab?.customView as? LeaderboardTabView
                tabView?.selected(false)
                tab?.let {
                    // viewMap is keyed by view type, which equals position, so this finds the page
                    // being left; it is null if that page was never created. The scroll runs 1000
                    // ms later, posted on the tab's custom view.
                    val tabHolder = adapter.viewMap[it.position]
                    it.customView?.postDelayed(
                        { tabHolder?.scrollUp() },
                        1000
                    )
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Pager padding is 16dp on all sides in portrait and 12dp otherwise.
        val padding = if (context.isScreenPortrait()) getDp(16f) else getDp(12f)
        binding.slrViewPager.setPadding(padding, padding, padding, padding)
    }

    override fun applyState(state: State) {
        // A missing leaderboard state or tab falls back to page 0.
        val selectedItem = state.leaderboardState?.tab?.ordinal ?: 0
        binding.slrViewPager.setCurrentItem(selectedItem, !isInitialSelection)
        // Selecting the tab waits until the tab strip is about to draw, so it applies after the
        // tabs exist and are laid out.
        binding.slrTabLayout.doOnPreDraw {
            binding.slrTabLayout.selectTab(binding.slrTabLayout.getTabAt(selectedItem))
        }
        // The state is assigned before notifyDataSetChanged so that rebinding every page reads the
        // new state.
        adapter.state = state.leaderboardState!!
        adapter.notifyDataSetChanged()
        isInitialSelection = false
    }

    override fun release() {
    }
}
