package io.melsator.common.views.tools

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager

/**
 * Animates a change of this layout: block gets a copy of the layout's constraints to change (and may
 * change views directly); what block returns, when it is a Transition, runs the change, else an
 * AutoTransition does. The changed constraints are applied after the transition has begun, so the
 * views move from where they are now to where the new constraints put them.
 */
fun ConstraintLayout.setAnimationTransition(block: (ConstraintSet) -> Any?) {
    val constraintSet = ConstraintSet().apply { clone(this@setAnimationTransition) }
    val transition = block(constraintSet) as? Transition ?: AutoTransition()
    TransitionManager.beginDelayedTransition(this, transition)
    constraintSet.applyTo(this)
}

/**
 * A Transition.TransitionListener whose callbacks do nothing unless overridden.
 */
interface DefaultTransitionListener : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {}
    override fun onTransitionEnd(transition: Transition) {}
    override fun onTransitionCancel(transition: Transition) {}
    override fun onTransitionPause(transition: Transition) {}
    override fun onTransitionResume(transition: Transition) {}
}
