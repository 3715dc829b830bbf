/*
 * Shows a question game inside an ad screen by filling in the view hooks of the ad base class from
 * this layout and a QuestionViewModel. onCreate reads the navigation argument id and starts the
 * view model with the timer off before any view exists. onViewCreated then connects the games
 * view's callbacks to view model actions and starts collecting state and events. State reaches the
 * games view only once it carries a question id, and a navigate-back event closes the keyboard and
 * pops the SDK host's top navigator.
 */
package io.melsator.sdk.ad

import org.koin.android.ext.android.inject
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.mvvm.NavigateBackEvent
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.ShowCustomError
import io.melsator.common.viewmodel.AnalyticEvent
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentQuestionAdBinding
import io.melsator.sdk.games.question.QuestionViewModel
import kotlinx.coroutines.flow.filter
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class QuestionAdFragment : AdFragment(
    R.layout.slr_fragment_question_ad,
    SlrFragmentQuestionAdBinding::bind
) {

    private val viewModel: QuestionViewModel by viewModel()
    /**
     * The cast relies on the base class having built viewBinding with the
     * SlrFragmentQuestionAdBinding::bind passed to its constructor.
     */
    private val binding: SlrFragmentQuestionAdBinding
        get() = viewBinding as SlrFragmentQuestionAdBinding

    private fun bind() {
        with(binding) {
            // States with an empty questionId are dropped, so the games view is never given a
            // state that has no question.
            collectWhenStarted(viewModel._state.filter { it.questionId.isNotEmpty() }) {
                slAdGamesView.applyState(it)
            }

            collectWhenResumed(viewModel.viewEvents) {
                when (it) {
                    is NavigateBackEvent -> {
                        // The keyboard is hidden before popping; both calls are null-safe, so
                        // nothing happens if the view or SDK host is missing.
                        view?.hideKeyboard()
                        findSdkHost()?.topNavigator?.popBackStack()
                    }
                    is SLRShowError -> showError(it.message)
                    is ShowCustomError -> showError(it.textId, false)
                }
            }
        }
    }

    /**
     * Every user action and animation-finished signal from the games view is forwarded to the view
     * model; the result animation reports through the adapter rather than the view.
     */
    private fun setupUi() = with(binding.slAdGamesView) {
        submit = { viewModel.submit(it) }
        close = { viewModel.closePredictions() }
        interactionListener = {
            viewModel.triggerInteractionEvent(it)
        }
        animationFinishPlayed = {
            viewModel.animationFinishPlayed()
        }
        adapter.showResultAnimationFinished = {
            viewModel.animationResultPlayed()
        }
    }

    /**
     * The same view model instance also serves as the animation and ad-params source below.
     */
    override val analyticEvent: AnalyticEvent
        get() = viewModel

    override val slPresentedByContainer: ConstraintLayout
        get() = binding.root

    override val slImage: AppCompatImageView
        get() = binding.slImage

    override val slPresentedByTV: TextView
        get() = binding.slPresentedByTV

    override val root: ConstraintLayout
        get() = binding.root

    override val adAnimationInterface: AdAnimationImageInterface by inject()

    override val adParamsInterface: AdParamsInterface
        get() = viewModel

    override val slCloseImage: AppCompatImageView
        get() = binding.slAdGamesView.binding.slCloseImage

    override val slToolbarIV: AppCompatImageView
        get() = binding.slAdGamesView.binding.slToolbarIV

    override val slToolbarTV: TextView
        get() = binding.slAdGamesView.binding.slToolbarTV

    override val slDivider: View
        get() = binding.slAdGamesView.binding.slDivider

    // The games view itself acts as the media container.
    override val slMediaContainer: ViewGroup
        get() = binding.slAdGamesView

    override fun startViews(): List<Pair<View, Int>> {
        // Adds the games view to the base class's start views.
        return super.startViews() + listOf(
            binding.slAdGamesView to AdAnimation.Order4
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // navArgs is a lazy delegate, so the bundle is first read when args.id is used.
        val args: QuestionAdFragmentArgs by navArgs()
        // The timer flag is set before init so it is already in place when init runs.
        viewModel.startTimer = false
        viewModel.init(args.id, false, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Callbacks are attached before collection starts, so the games view can send actions as
        // soon as state arrives.
        setupUi()
        bind()
    }
}
