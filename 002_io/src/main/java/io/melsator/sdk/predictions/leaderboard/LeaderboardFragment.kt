/*
 * Shows a leaderboard overlay as a tab pager with a home tab that is always present and a list tab
 * only when the view model allows it. onViewCreated checks the user names, passes the navigation
 * arguments to the view model, builds the toolbar, pager, tabs and listeners, and only then
 * subscribes to loading and view events. Every page change after the first is reported to the view
 * model. onDestroyView detaches the tab mediator and clears the adapter.
 */
package io.melsator.sdk.predictions.leaderboard

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.mvi.SLRShowError
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentLeaderboardBinding
import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.invitecontacts.shareInviteMessage
import io.melsator.sdk.main.requireUserNames
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.reflect.KClass

class LeaderboardFragment :
    OverlayFragment(
        R.layout.slr_fragment_leaderboard,
        SlrFragmentLeaderboardBinding::bind
    ) {

    internal val viewModel: LeaderboardViewModel by viewModel()

    private val binding: SlrFragmentLeaderboardBinding
        get() = viewBinding as SlrFragmentLeaderboardBinding

    private lateinit var pagerAdapter: LeaderboardTabsAdapter
    /**
     * Nullable because setup can be skipped, so no mediator may exist when onDestroyView runs.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    private fun bind() {
        collectWhenStarted(viewModel.loading) { showProgressCircle(it) }
        collectWhenResumed(viewModel.viewEvents) {
            when (it) {
                is SLRShowError -> showError(it.message)
                is ShareInviteMessage -> shareInviteMessage(it.message)
                // Index 1 is the LEADERBOARD entry in the order getFragments builds. The jump is
                // not animated, and it also goes through the page callback below.
                SelectLeaderboardTab -> binding.slrViewPager.setCurrentItem(1, false)
            }
        }
    }

    private fun setupUi() {
        setupToolbarWithNavController(
            title = binding.root.context.resoleAttributeResId(
                attrId = R.attr.slrToolbarTitle,
                defaultResid = R.string.slr_leaderboard_leaderboard
            ),
            iconUrl = findSdkHost()?.currentOverlayIconUrl,
            showBackButton = false
        )

        // There are at most two pages, so a limit of 3 keeps both tab fragments alive while
        // swiping.
        binding.slrViewPager.offscreenPageLimit = 3
        val fragments = getFragments()
        pagerAdapter = LeaderboardTabsAdapter(this, fragments)
        binding.slrViewPager.adapter = pagerAdapter

        tabLayoutMediator = TabLayoutMediator(binding.slrTabLayout, binding.slrViewPager) { tab, position ->
            tab.customView = LeaderboardTabView(binding.root.context).apply {
                text = getString(pagerAdapter.getPageTitle(position))
                // The tab selection listener is added only after attach, so the first tab's
                // selected look has to be set here.
                selected(position == 0)
            }
        }.also { it.attach() }

        binding.slrViewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                // the first selection comes from the initial layout, not from the user
                private var isInitialized = false

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (!isInitialized) {
                        isInitialized = true
                        return
                    }
                    // The adapter was given the same list, so the position maps straight to its
                    // tab value.
                    viewModel.selectTab(fragments[position].first)
                }
            }
        )
        binding.slrTabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The cast relies on the mediator giving every tab a LeaderboardTabView.
                tab?.let { (it.customView as LeaderboardTabView).selected(true) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { (it.customView as LeaderboardTabView).selected(false) }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // When a color is present, it is narrowed with toInt before being used for the indicator.
        viewModel.primaryColor?.let { binding.slrTabLayout.setSelectedTabIndicatorColor(it.toInt()) }
    }

    /**
     * The list order sets the page positions: HOME at 0, and LEADERBOARD at 1 when it is shown.
     */
    private fun getFragments(): List<Pair<LeaderboardState.Tab, KClass<out Fragment>>> {
        val fragments = mutableListOf<Pair<LeaderboardState.Tab, KClass<out Fragment>>>()
        fragments.add(LeaderboardState.Tab.HOME to LeaderboardHomeFragment::class)
        if (viewModel.showLeaderboard) {
            fragments.add(
                LeaderboardState.Tab.LEADERBOARD to LeaderboardListFragment::class
            )
        }
        return fragments
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When this returns true, the rest of setup is skipped, which leaves the pager without an
        // adapter or tabs.
        if (requireUserNames(session)) return

        val args: LeaderboardFragmentArgs by navArgs()

        viewModel.init(
            lastVisibleHistoryItem = args.lastVisibleHistoryItem,
            selectLeaderBoard = args.selectLeaderboard
        )
        // The UI is built before bind so that a SelectLeaderboardTab event finds the pager's
        // adapter already set.
        setupUi()
        bind()
    }

    override fun onDestroyView() {
        // The mediator and adapter are released before super.onDestroyView, while the binding is
        // still read here. The adapter was built with this fragment.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding.slrViewPager.adapter = null
        super.onDestroyView()
    }
}
