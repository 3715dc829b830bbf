/*
 * Shows one prediction as an overlay screen. onViewCreated passes the navigation arguments to the
 * view model, then wires the view callbacks and starts collecting state and one-off events. State
 * is drawn into the predictions view and the tooltip, and CloseEvent is turned into navigation on
 * the SDK host. In landscape the view is an expanded side sheet, and collapsing or hiding it pops
 * the back stack. The exit animation removes that callback before collapsing, so the animation
 * does not pop the stack a second time.
 */
package io.melsator.sdk.predictions

import android.os.Bundle
import android.view.View

import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs

import com.google.android.material.bottomsheet.BottomSheetBehavior

import io.melsator.common.extensions.KeyboardDismissBackCallback
import io.melsator.common.extensions.expand
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.suspendUntilCollapsed
import io.melsator.common.extensions.toast
import io.melsator.common.extensions.visibleIf
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.views.tools.SwipeSheetBehavior
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentPredictionsBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.OverlayFragmentAnimator
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.predictions.view.PredictionsBaseView

import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PredictionsFragment : OverlayFragment(R.layout.slr_fragment_predictions, SlrFragmentPredictionsBinding::bind),
    OverlayFragmentAnimator {

    private val binding: SlrFragmentPredictionsBinding
        get() = viewBinding as SlrFragmentPredictionsBinding

    private val predictionsView get() = binding.slPredictionsView as PredictionsBaseView

    private val viewModel by viewModel<PredictionsViewModel>()

    //for landscape mode only
    private var swipeSheetBehavior: SwipeSheetBehavior<*>? = null
    private var swipeSheetBehaviorCallback: BottomSheetBehavior.BottomSheetCallback? = null

    private var receivedCloseEvent: Boolean = false
    /**
     * Makes sure the host hears about the overlay opening only once per view. onViewCreated resets
     * it, so a recreated view reports again.
     */
    private var scoreVisibilityChanged: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The last argument is true only when a host exists and returns true. With no host it is
        // false.
        viewModel.init(
            navArgs<PredictionsFragmentArgs>().value.id,
            navArgs<PredictionsFragmentArgs>().value.backToPickHistory,
            navArgs<PredictionsFragmentArgs>().value.lastVisibleHistoryItem,
            navArgs<PredictionsFragmentArgs>().value.showStats,
            findSdkHost()?.isPredictionsPointsStartSide() == true
        )

        scoreVisibilityChanged = false

        setupUi()
        bind()
    }

    private fun bind() {
        collectWhenStarted(viewModel.state) {
            // A state with an empty predictionId is not rendered, but the toolbar below is still
            // set up.
            if (it.predictionId.isNotEmpty()) {
                if (!scoreVisibilityChanged) {
                    // The flag is the opposite of backToPickHistory, so a screen opened from pick
                    // history reports false.
                    findSdkHost()?.predictionsOverlayOpened(!it.backToPickHistory)
                    scoreVisibilityChanged = true
                }
                predictionsView.applyState(it)
                with(binding.slTooltip) {
                    viewModel.primaryColor?.let {
                        root.color(it)
                    }
                    // This `it` is the state again, not the colour. The tooltip shows only while
                    // trivia has expired and its hint is still open, and the OK button closes the
                    // hint through the view model.
                    root.visibleIf(it.expiredTrivia && !it.expiredTriviaHintClosed)
                }
            }

            // The toolbar's close action goes through closePredictions, so it follows the same
            // CloseEvent path as the view's close button.
            setupToolbarWithNavController { _, _ ->
                viewModel.closePredictions()
            }
        }

        collectWhenResumed(viewModel.viewEvents) {
            when (it) {
                is CloseEvent -> {
                    receivedCloseEvent = true
                    // The view is released before any navigation below.
                    predictionsView.release()
                    if (it.backToPickHistory) {
                        // In portrait the screen pops back to the previous entry. In landscape it
                        // opens the leaderboard at the last visible history item and pops to
                        // fragmentHome (not inclusive), so home stays on the stack.
                        if(requireContext().isScreenPortrait()) {
                            (findSdkHost()?.navigator)?.popBackStack()
                        } else {
                            (findSdkHost()?.navigator)?.navigate(
                                MainNavGraphDirections.actionLeaderboard(lastVisibleHistoryItem = it.lastVisibleHistoryItem),
                                navOptions =
                                NavOptions.Builder()
                                    .setPopUpTo(
                                        R.id.fragmentHome,
                                        false
                                    ).build()
                            )
                        }
                    } else {
                        findSdkHost()?.let { host ->
                            if (host.navigator?.previousDestination?.id == R.id.fragmentPredictions) {
                                // The previous entry is another predictions screen, so popping
                                // would only reveal it. Hiding the whole overlay is used instead.
                                host.hideOverlay()
                            } else {
                                host.navigator?.popBackStack()
                            }
                        }
                    }
                }

                is SLRShowError -> {
                    toast(it.message)
                }

                else -> {}
            }
        }
    }

    private fun setupUi() {
        predictionsView.run {
            setSubmit { viewModel.submit(it) }
            setCloseOverlay {
                // Without a host the tap does nothing.
                val host = findSdkHost() ?: return@setCloseOverlay
                // Returns to the watch party if the screen came from it, and otherwise hides the
                // overlay.
                if (host.navigator?.previousDestination?.id == R.id.fragmentWatchParty) {
                    host.navigator?.popBackStack()
                } else {
                    host.hideOverlay()
                }
            }
            setClose { viewModel.closePredictions() }
            setInteractionListener {
                viewModel.triggerInteractionEvent(it)
            }
        }

        binding.slTooltip.slrOkBtn.setOnClickListener {
            viewModel.closeTriviaExpiredHint()
        }

        if(!requireContext().isScreenPortrait()) {
            val sheet = SwipeSheetBehavior.from(binding.slPredictionsView)
            sheet.setSide(true)
            // Expansion is posted so it runs after the view has been laid out.
            binding.slPredictionsView.post { sheet.expand() }

            swipeSheetBehavior = sheet
            swipeSheetBehaviorCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // collapsing or hiding the side sheet closes the screen
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED ||
                        newState == BottomSheetBehavior.STATE_HIDDEN
                    ) {
                        findSdkHost()?.navigator?.popBackStack()
                    }
                }
            }

            // The callback was assigned just above, so it is non-null here.
            swipeSheetBehavior?.addBottomSheetCallback(swipeSheetBehaviorCallback!!)
        }
    }

    override fun onDestroyView() {
        // Clearing these stops the fragment holding the destroyed view's sheet. runExitAnimation
        // then does nothing.
        swipeSheetBehavior = null
        swipeSheetBehaviorCallback = null
        super.onDestroyView()
    }

    override suspend fun runExitAnimation() {
        // Removing the callback first stops the collapse below from reaching onStateChanged and
        // popping the back stack again. In portrait both fields are null and nothing happens.
        swipeSheetBehaviorCallback?.let { swipeSheetBehavior?.removeBottomSheetCallback(it) }
        swipeSheetBehavior?.suspendUntilCollapsed()
    }

    override fun overrideBackPress(view: View?) {
        // Only screens opened from pick history replace back handling. The callback is tied to
        // viewLifecycleOwner, so it is removed along with the view.
        if (navArgs<PredictionsFragmentArgs>().value.backToPickHistory) {
            this@PredictionsFragment.activity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                KeyboardDismissBackCallback(view) {
                    view?.hideKeyboard()
                    // Back goes through the view model, so it leads to the same CloseEvent
                    // navigation as the close button.
                    viewModel.closePredictions()
                }
            )
        } else {
            super.overrideBackPress(view)
        }
    }
}
