/*
 * Animated layout changes of a ConstraintLayout. The constraint-set form edits a copy of the
 * layout's constraints and returns the transition that animates them into place (the ad's
 * presented-by logo); the direct form changes views and layout params itself while the default
 * transition records and animates them (the notification icon expand and collapse).
 */
package io.melsator.common.views.tools

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.Transition
import androidx.transition.TransitionManager
import kotlin.experimental.ExperimentalTypeInference

/**
 * Copies the layout's constraints, lets block change the copy and pick the transition, then
 * animates the layout into the changed constraints with it.
 */
@OptIn(ExperimentalTypeInference::class)
@OverloadResolutionByLambdaReturnType
@JvmName("setConstraintAnimationTransition")
fun ConstraintLayout.setAnimationTransition(block: (ConstraintSet) -> Transition) {
    val constraintSet = ConstraintSet().also { it.clone(this) }
    val transition = block(constraintSet)
    TransitionManager.beginDelayedTransition(this, transition)
    constraintSet.applyTo(this)
}

/**
 * Starts the default transition on the layout, then runs block, whose view and layout-param
 * changes are animated by it. The constraint set handed to block is a copy that is not applied.
 */
@OptIn(ExperimentalTypeInference::class)
@OverloadResolutionByLambdaReturnType
fun ConstraintLayout.setAnimationTransition(block: (ConstraintSet) -> Unit) {
    TransitionManager.beginDelayedTransition(this)
    block(ConstraintSet().also { it.clone(this) })
}
