package io.melsator.sdk.games.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvvm.NavigateBackEvent
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.games.question.view.GameView
import io.melsator.sdk.overlay.OverlayFragment
import kotlinx.coroutines.flow.filter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Log tag for this file; private, so visible only inside it.
 */
private const val TAG = "QuestionFragment"

/**
 * Answers a trivia, poll or prediction question in the top overlay (fragmentQuestion). The screen
 * is a GameView fed with the QuestionViewModel's state; a pick goes to the view model, and the
 * view model's navigate-back event (question closed, timer ran out, result shown) closes the
 * screen.
 */
internal class QuestionFragment : OverlayFragment(0) {

    private val args: QuestionFragmentArgs by navArgs()
    private val viewModel: QuestionViewModel by viewModel()

    private var gameView: GameView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SLRLog.i(TAG, "open question ${args.id}")
        viewModel.init(args.id, args.openedFromHistory, args.showStats)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        GameView(inflater.context).also { gameView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val gameView = gameView ?: return
        gameView.submit = { viewModel.submit(it) }
        gameView.close = { viewModel.closePredictions() }
        gameView.interactionListener = { viewModel.triggerInteractionEvent(it) }
        gameView.animationFinishPlayed = { viewModel.animationFinishPlayed() }
        gameView.adapter.showResultAnimationFinished = { viewModel.animationResultPlayed() }

        // A state without a question id is the empty initial state and is not shown.
        viewModel._state.filter { it.questionId.isNotEmpty() }.collectWhenStarted { gameView.applyState(it) }
        viewModel.viewEvents.collectWhenResumed { event ->
            when (event) {
                is NavigateBackEvent -> {
                    view.hideKeyboard()
                    findSdkHost()?.topNavigator?.popBackStack()
                }
                is SLRShowError -> showError(event.message)
            }
        }
    }

    /** The toolbar's close button closes the question through the view model. */
    override fun interceptClosePress(view: ImageView) {
        view.setOnClickListener { viewModel.closePredictions() }
    }

    override fun onBackPressed(view: View?) {
        viewModel.closePredictions()
    }

    override fun onDestroyView() {
        gameView = null
        super.onDestroyView()
    }
}
