/*
 * Shows the highlights screen inside an overlay, with a toolbar, a tab strip and a ViewPager2
 * whose pages come from a list pairing each tab key with a fragment class. onViewCreated builds
 * the UI first and then collects view-model events, showing errors as they arrive. A page callback
 * reports each page change after the first one to the view model, while a tab listener switches
 * the custom tab views' selected look. onDestroyView detaches the tab mediator and clears the
 * pager adapter before calling the parent.
 */
package io.melsator.sdk.predictions.highlights

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.setPadding
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.mvi.SLRShowError
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentHighlightsBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.predictions.leaderboard.LeaderboardTabView
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.viewModel

class HighlightsFragment :
    OverlayFragment(
        R.layout.slr_fragment_highlights,
        SlrFragmentHighlightsBinding::bind
    ){

    /**
     * Supplied by Koin and scoped to this fragment.
     */
    internal val viewModel: HighlightsViewModel by viewModel()

    /**
     * Casts the binding the base class holds to this screen's binding type.
     */
    private val binding: SlrFragmentHighlightsBinding
        get() = viewBinding as SlrFragmentHighlightsBinding

    private fun bind() {
        viewModel.viewEvents.collectWhenResumed {
            // Errors are shown with their message; every other event is ignored.
            when (it) {
                is SLRShowError -> showError(it.message)
                else -> Unit
            }
        }
    }

    private fun setupUi() {
        // The icon URL is null when no SDK host is found.
        setupToolbarWithNavController(
            iconUrl = findSdkHost()?.currentOverlayIconUrl,
            title = binding.root.context.resoleAttributeResId(
                R.attr.slrToolbarTitle,
                R.string.slr_highlights
            ),
            showDivider = false
        )

        binding.toolbar.toolbarNavButton.setPadding(
            getDp(8f)
        )
        binding.toolbar.toolbarNavButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
            marginStart = getDp(10f)
        }

        // Takes the smaller of 1 and ViewPager2's default constant, which is -1, so the pager
        // keeps its default offscreen behaviour.
        binding.slrViewPager.offscreenPageLimit = 1.coerceAtMost(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT)

        val fragments =
            getFragments()
        // The adapter and the page callback index the same list, so pager positions map straight
        // to tab keys.
        val adapter = InsightsTabsAdapter(this, fragments)

        binding.slrViewPager.adapter = adapter

        // each tab gets a custom view; only the first one starts selected
        tabLayoutMediator =
            TabLayoutMediator(binding.slrTabLayout, binding.slrViewPager) { tab, pos ->
                LeaderboardTabView(binding.root.context).apply {
                    tab.customView = this
                    // getString takes a resource id here, so the adapter's page title for each
                    // position is a string resource.
                    text = getString(adapter.getPageTitle(pos))
                    selected(pos == 0)
                }
            }.also { it.attach() }
        binding.slrViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // the first selection comes from the initial layout and is ignored
            private var isInitialized = false
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (!isInitialized) {
                    isInitialized = true
                    return
                }
                // The position picks the matching entry of the list the adapter was built from,
                // and its tab key is sent to the view model.
                viewModel.selectTab(fragments[position].first)
            }
        })

        binding.slrTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The cast relies on every tab having a LeaderboardTabView as its custom view,
                // which the mediator sets.
                tab?.let { (it.customView as LeaderboardTabView).selected(true) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { (it.customView as LeaderboardTabView).selected(false) }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })

        // When there is no primary color, the indicator keeps the color from the layout.
        viewModel.primaryColor?.let {
            binding.slrTabLayout.setSelectedTabIndicatorColor(it.toInt())
        }
    }

    private fun getFragments():
            List<Pair<HighlightsState.Tab, KClass<out Fragment>>> {
        // List order sets both the page order and the tab positions; the list holds only the
        // insights tab.
        return ArrayList<Pair<HighlightsState.Tab, KClass<out Fragment>>>().apply {
            add(HighlightsState.Tab.INSIGHTS to HighlightsInsightsFragment::class)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        bind()
    }

    /**
     * Null before setupUi runs and again after the view is destroyed.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    override fun onDestroyView() {
        // The fragment can outlive its view, so the mediator is detached and the adapter cleared
        // to drop their hold on the old view hierarchy.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding.slrViewPager.adapter = null
        super.onDestroyView()
    }
}

/**
 * Equals the number of entries getFragments builds.
 */
private const val TABS_NUMBER = 1
