/*
 * Drives a paged onboarding flow. bind subscribes to view-model events before onViewCreated asks
 * for settings, and the settings-loaded event is what builds the pager, tab indicator, toolbar and
 * Next button in setupUi. currentTab holds the last selected page, and updateContent restyles the
 * toolbar icon, tab visibility, button label and tab tints for it. Next jumps to the rules page,
 * then to the card page if the adapter reports one, and otherwise asks the view model to finish
 * with the onboarding type from the navigation arguments. From the rules index on, swiping is
 * disabled and the toolbar button steps back a page.
 */
package io.melsator.sdk.predictions.onboarding

import android.os.Bundle
import android.view.View
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.invisibleIf
import io.melsator.common.extensions.loadUrl
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentOnboardingPredictionsBinding
import io.melsator.sdk.games.onboarding.OnboardingAdapter
import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.invitecontacts.shareInviteMessage
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.usecases.InviteTemplate
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A screen that displays the predictions onboarding experience.
 *
 * This [OverlayFragment] shows the onboarding steps in a ViewPager with a tab indicator,
 * followed by the rules page and an optional card page.
 *
 * It works in conjunction with:
 * - [PredictionsOnboardingViewModel]: Manages the onboarding state and business logic.
 * - [OnboardingAdapter]: Provides the content to be displayed in the onboarding ViewPager.
 * - [PredictionsOnboardingFragmentArgs]: Defines the arguments passed to this fragment.
 */
open class PredictionsOnboardingFragment : OverlayFragment(
    R.layout.slr_fragment_onboarding_predictions,
    SlrFragmentOnboardingPredictionsBinding::bind
) {
    private val viewModel: PredictionsOnboardingViewModel by viewModel()
    private val binding get() = viewBinding as SlrFragmentOnboardingPredictionsBinding

    /**
     * Starts at 0 and is changed only in onPageSelected after its first skipped call. setupUi
     * passes it to updateContent so the first render matches it.
     */
    internal var currentTab = 0

    /**
     * Built on first use in setupUi, after settings arrived. The last callback advances one page
     * only when the reporting index equals currentTab, so a callback from a page other than the
     * selected one does not move the pager.
     */
    private val adapter by lazy {
        OnboardingAdapter(
            { session.isGamificationInvitesEnabled() },
            { viewModel.share(InviteTemplate(getString(R.string.slr_invite_game_template))) },
            {
                findSdkHost()?.navigator?.navigate(
                    MainNavGraphDirections.actionPredictionsOnboardingTerms()
                )
            },
            { index ->
                if (index == currentTab) {
                    binding.slViewPager.setCurrentItem(binding.slViewPager.currentItem + 1)
                }
            }
        ).apply {
            // Only a non-null onboarding is copied in. Otherwise the adapter keeps whatever it
            // holds by default.
            viewModel.onboarding?.let { onboarding = it }
        }
    }

    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * The cast relies on the RecyclerView that ViewPager2 keeps as its first child. It is used to
     * reach page view holders.
     */
    private val recyclerView: RecyclerView
        get() = binding.slViewPager.getChildAt(0) as RecyclerView

    private fun bind() {
        // setupUi runs only on OnboardingSettingsLoaded. NavigateToGames opens the leaderboard and
        // pops the stack back to home, which stays since inclusive is false.
        collectWhenResumed(viewModel.viewEvents) {
            when (it) {
                is SLRShowError -> showError(it.message)
                is SLRShowLoading -> showProgressCircle(it.isLoading)
                is OnboardingSettingsLoaded -> setupUi()
                is ShareInviteMessage -> shareInviteMessage(it.message)
                is NavigateToGames -> findSdkHost()?.navigator?.navigate(
                    R.id.fragmentLeaderboard,
                    null,
                    NavOptions.Builder()
                        .setPopUpTo(R.id.fragmentHome, false)
                        .build()
                )
            }
        }
    }

    private fun setupUi() {

        viewModel.onboarding?.let { settings ->
            setupToolbarWithNavController(
                iconUrl = settings.overlayIcon,
                onNavClick = { _, navController ->
                    if (currentTab >= adapter.rulesItemIndex) {
                        // Back while on "Rules" page or "Done" page.
                        binding.slViewPager.setCurrentItem(
                            binding.slViewPager.currentItem - 1
                        )
                    } else {
                        // Back while on "Info" page.
                        navController?.popBackStack()
                    }
                }
            )
        }

        binding.slViewPager.adapter = adapter
        // Keeping every page alive lets findViewHolderForAdapterPosition find a holder for any
        // page, not just neighbours of the current one.
        binding.slViewPager.offscreenPageLimit = adapter.itemCount

        tabLayoutMediator = TabLayoutMediator(binding.slTabLayout, binding.slViewPager) { tab, position ->
            tab.view.isClickable = false
            tab.view.isEnabled = false

            // Example: with 5 items and rulesItemIndex 3, tabs 0 to 2 get the custom view. With 3
            // items no tab does, so setTabColors finds no LayerDrawable and tints nothing.
            if (position < adapter.rulesItemIndex && adapter.itemCount > 3)
                tab.setCustomView(R.layout.slr_predictions_onboarding_tab_view)
        }.also { it.attach() }

        // Applies page state for currentTab now, because the callback below ignores its first
        // onPageSelected.
        updateContent(currentTab)

        binding.slViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            private var isInitialized = false
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (!isInitialized) {
                    // Skip the initial onPageSelected call.
                    isInitialized = true
                    return
                }

                currentTab = position
                updateContent(position)

                // Swiping is allowed only before the rules page.
                binding.slViewPager.isUserInputEnabled = (position < adapter.rulesItemIndex)

                // Restarts the step animation of the newly selected page. Holders of other types
                // are dropped by the safe cast.
                recyclerView.findViewHolderForAdapterPosition(position)
                    ?.let { it as? OnboardingAdapter.OnboardingStepViewHolder }
                    ?.changeAnimationState(true)
            }
        })

        // Example with rules 3 and card 4: page 1 goes to 3, 3 goes to 4, and 4 finishes. With
        // cardItemIndex -1, page 3 finishes directly.
        binding.slNext.setOnClickListener {
            val rulesItemIndex = adapter.rulesItemIndex
            val cardItemIndex = adapter.cardItemIndex

            when {
                binding.slViewPager.currentItem < rulesItemIndex -> {
                    binding.slViewPager.setCurrentItem(rulesItemIndex)
                }
                binding.slViewPager.currentItem == rulesItemIndex && cardItemIndex != -1 -> {
                    binding.slViewPager.setCurrentItem(cardItemIndex)
                }
                else -> viewModel.passOnboarding(onboardingType())
            }
            // Sent on every click, whichever branch ran.
            viewModel.triggerInteractionEvent()
        }

        // The background is cast to RippleDrawable unchecked. It is tinted only when a primary
        // color is set.
        viewModel.onboarding?.primaryColor?.toInt()?.let { primaryColor ->
            (binding.slNext.background as RippleDrawable).setTint(primaryColor)
        }
    }

    /**
     * Gives the selected tab's custom background the primary color and every other tab translucent
     * white. This does nothing when no primary color is set.
     */
    private fun setTabColors(tabSelectedPosition: Int) {
        viewModel.onboarding?.primaryColor?.toInt()?.let { primaryColor ->
            for (index in 0 until adapter.itemCount) {
                (binding.slTabLayout.getTabAt(index)?.customView?.background as? LayerDrawable)
                    ?.setTint(
                        if (index == tabSelectedPosition)
                            primaryColor
                        else ContextCompat.getColor(binding.root.context, R.color.slr_white_alpha_10)
                    )
            }
        }
    }

    internal fun updateContent(page: Int) {

        val rulesIndex = adapter.rulesItemIndex
        binding.toolbar.toolbarNavButton.apply {
            // Before the rules page the button is not clickable and only shows the overlay icon or
            // nothing.
            isClickable = (page >= rulesIndex)
            if (page >= rulesIndex) {
                dispose {
                    setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.slr_ic_chevron_left)
                    )
                }
            } else {
                // Plain let, so icon may be null. isNullOrEmpty covers a missing onboarding, a
                // missing icon and an empty one by clearing the image.
                viewModel.onboarding?.overlayIcon.let { icon ->
                    if (icon.isNullOrEmpty()) {
                        setImageDrawable(null)
                    } else {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        loadUrl(icon, false, R.drawable.slr_ic_chevron_left)
                    }
                }
            }
        }

        binding.slTabLayout.invisibleIf(page >= rulesIndex)

        // The card page is tested first and rules second. When cardItemIndex is -1 that branch
        // never matches a real page.
        binding.slNext.setText(
            when (page) {
                adapter.cardItemIndex -> R.string.slr_predictions_onboarding_play_now
                rulesIndex -> R.string.slr_predictions_onboarding_got_it
                else -> R.string.slr_predictions_onboarding_lets_play
            }
        )

        // Posting waits for the pending layout, so the holder for page exists even right after the
        // adapter was set.
        binding.root.post {
            recyclerView.findViewHolderForAdapterPosition(page)
                ?.let { it as? OnboardingAdapter.OnboardingStepViewHolder }
                ?.changeAnimationState(true)
        }

        // Runs last so tab tints follow the page just shown.
        setTabColors(page)
    }

    /**
     * Where this onboarding was opened from, as its navigation arguments say.
     */
    protected open fun onboardingType(): PredictionsOnboardingType =
        navArgs<PredictionsOnboardingFragmentArgs>().value.onboardingType

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subscribing before loadSettings means the settings-loaded event that triggers setupUi
        // has a collector.
        bind()
        viewModel.loadSettings()
    }

    override fun onDestroyView() {
        // Detaching the mediator and clearing the pager adapter leaves the pager holding neither.
        // The lazy adapter itself lives on with the fragment and is set again by the next setupUi.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null

        binding.slViewPager.adapter = null
        super.onDestroyView()
    }
}
