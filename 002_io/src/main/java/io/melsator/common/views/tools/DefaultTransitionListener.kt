package io.melsator.common.views.tools

import androidx.transition.Transition

/**
 * A transition listener whose callbacks do nothing unless overridden, so a caller implements only
 * the ones it needs.
 */
interface DefaultTransitionListener : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) = Unit
    override fun onTransitionEnd(transition: Transition) = Unit
    override fun onTransitionCancel(transition: Transition) = Unit
    override fun onTransitionPause(transition: Transition) = Unit
    override fun onTransitionResume(transition: Transition) = Unit
}
