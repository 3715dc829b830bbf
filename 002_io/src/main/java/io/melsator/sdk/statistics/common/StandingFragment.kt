/*
 * Shows standings in a list, with a two-button toggle that picks which standings the view model
 * exposes. When the view is created, setupUI attaches the adapter, a touch listener that reports
 * scroll interactions, and the toggle listener. Then bind collects view model events and redraws
 * through setView on each Standings event. setView reads the current StatisticsState, labels and
 * checks the buttons, and hands the standings map to the adapter. The applyingToggleState flag
 * stops those check changes made in code from reaching the view model.
 */
package io.melsator.sdk.statistics.common

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import io.melsator.common.extensions.dp
import io.melsator.common.mvvm.BaseFragment
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentStatisticsStandingsBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.statistics.soccer.SoccerStatisticsViewModel
import io.melsator.sdk.statistics.soccer.Standings
import io.melsator.sdk.statistics.soccer.StatisticsState
import io.melsator.common.extensions.bindingDelegate
import kotlinx.coroutines.flow.collect

class StandingFragment : BaseFragment(R.layout.slr_fragment_statistics_standings) {

    private val binding by bindingDelegate(SlrFragmentStatisticsStandingsBinding::bind)

    internal val viewModel: SoccerStatisticsViewModel by viewModels {
        viewModelFactory
    }

    /**
     * The adapter is created lazily and lives as long as the fragment, so onDestroyView detaches
     * it from the list of each destroyed view.
     */
    private val adapter by lazy { StandingsAdapter() }

    // True while setView applies the view model's state to the toggle buttons.
    private var applyingToggleState = false

    private fun bind() {
        // Collection is scoped to the view lifecycle, so it ends with the view, and it suspends
        // while the fragment is not resumed. Event types other than Standings are ignored.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.viewEvents.collect {
                when (it) {
                    is Standings -> {
                        // The event is only a trigger; setView reads the view model's current
                        // state rather than any payload.
                        setView()
                    }
                }
            }
        }
    }

    private fun setupUI() {
        binding.slStandingsList.adapter = adapter
        // Null means no gesture is in progress; an UP without a recorded DOWN measures from 0.
        var pressedY: Float? = null
        // reports a scroll interaction once the finger has moved more than 16dp
        binding.slStandingsScroll.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressedY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    // The threshold is 16dp converted by dp, so a tap with little vertical
                    // movement reports nothing.
                    if (Math.abs(event.y - (pressedY ?: 0f)) > 16f.dp) {
                        analyticsRepo.triggerInteractionEvent(InteractionActionType.SCROLL)
                    }
                    pressedY = null
                }
                MotionEvent.ACTION_CANCEL -> {
                    pressedY = null
                }
            }
            // Returning false leaves the event unconsumed, so the scroll view still scrolls.
            return@setOnTouchListener false
        }
        // The checked listener also fires for the button that loses its check.
        view!!.findViewById<MaterialButtonToggleGroup>(R.id.slToggleButtonGroup)
            .addOnButtonCheckedListener { _, checkedId, isChecked ->
                if (applyingToggleState) return@addOnButtonCheckedListener
                // Only the newly checked button drives the view model: left passes true and right
                // passes false, so one tap gives one standingToggle call and one analytics event.
                if (isChecked && checkedId == R.id.slLeftBtn) {
                    viewModel.standingToggle(true)
                } else if (isChecked && checkedId == R.id.slRightBtn) {
                    viewModel.standingToggle(false)
                }
                if (isChecked) {
                    analyticsRepo.triggerInteractionEvent()
                }
            }
    }

    internal fun setView() {
        binding.apply {
            // The cast throws if the state is not a StatisticsState.
            val state = viewModel.state.value as StatisticsState
            val standingState = state.standingState
            view!!.findViewById<MaterialButton>(R.id.slLeftBtn).text = standingState.leftBtn
            view!!.findViewById<MaterialButton>(R.id.slRightBtn).text = standingState.rightBtn
            // Setting isChecked notifies the group's listener at once, so the flag must be raised
            // first. Without it, redrawing would call standingToggle again.
            applyingToggleState = true
            view!!.findViewById<MaterialButton>(R.id.slLeftBtn).isChecked = standingState.leftSelected
            // The right button's state always mirrors the left one's, so exactly one of the two
            // ends up checked.
            view!!.findViewById<MaterialButton>(R.id.slRightBtn).isChecked = !standingState.leftSelected
            applyingToggleState = false

            adapter.setData(standingState.map)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
        bind()
    }

    override fun onDestroyView() {
        // The list's adapter is cleared before the view goes away.
        view?.let { SlrFragmentStatisticsStandingsBinding.bind(it).slStandingsList.adapter = null }
        super.onDestroyView()
    }
}
