/*
 * Connects a predictions view to its view model for the life of a fragment's view. start
 * initialises the view model with a prediction id, routes every view callback into the view model,
 * then starts two collectors. One renders state and the other handles events: a close event tears
 * down the view and hands off to the router, and an error event shows a toast. When this observer
 * receives ON_DESTROY, destroy cancels both collectors.
 */
package io.melsator.sdk.predictions

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.addRepeatingJob

import io.melsator.common.mvvm.BaseErrorEvent
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.predictions.view.PredictionsBaseView

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect

private const val TAG = "PredictionsController"

internal class PredictionsController constructor(
    private val predictionsRouter: PredictionsRouter,
    private val fragment: Fragment,
    private val predictionsView: PredictionsBaseView,
    private val viewModel: PredictionsViewModel
) : LifecycleObserver {

    /**
     * These are the handles of the two collectors started in bind, kept so destroy can cancel
     * them. Both stay null until start runs.
     */
    private var stateJob: Job? = null
    private var eventJob: Job? = null

    private fun bind() {
        // addRepeatingJob restarts the block each time the view lifecycle reaches STARTED and
        // cancels it when the lifecycle drops below that, so nothing is collected while the
        // fragment is stopped.
        stateJob = fragment.viewLifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
            viewModel.state.collect { state ->
                SLRLog.i(TAG + this@PredictionsController, "State $state")
                // A state whose predictionId is empty is logged but never reaches the view.
                if (state.predictionId.isNotEmpty()) {
                    predictionsView.applyState(state)
                }
            }
        }
        eventJob = fragment.viewLifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
            viewModel.viewEvents.collect { event ->
                if (event is CloseEvent) {
                    predictionsView.release()
                    val predictionId = viewModel.currentState.predictionId
                    viewModel.resetState()
                    // The id is read before resetState(), so the router receives the id of the
                    // prediction that was open.
                    predictionsRouter.closePredictions(predictionId)
                } else if (event is BaseErrorEvent) {
                    Toast.makeText(
                        fragment.requireContext(),
                        event.error.errorMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Each callback only forwards to the view model. Results come back through the state and
     * events collected in bind.
     */
    private fun setupUi() {
        with(predictionsView) {
            setSelect { viewModel.select(it) }
            setSubmit { viewModel.submit() }
            setClose {
                viewModel.close()
            }
            setSelectWager { viewModel.selectWager() }
            setAddStake { viewModel.addStake(it) }
            setSetStakeValue { viewModel.setStakeValue(it) }
            setInteractionListener { viewModel.triggerInteractionEvent(it) }
            setSelectLeadersTab { viewModel.selectLeadersTab(it) }
            setSelectTab { viewModel.selectTab(it) }
            setSelectLeader { viewModel.selectLeader(it) }
        }
    }

    /**
     * Call this only once the fragment's view exists, because bind reads viewLifecycleOwner, which
     * throws when there is no view.
     */
    fun start(predictionId: String) {
        viewModel.init(predictionId)
        setupUi()
        bind()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // If start never ran, both handles are null and nothing is cancelled.
        stateJob?.cancel()
        eventJob?.cancel()
    }
}
