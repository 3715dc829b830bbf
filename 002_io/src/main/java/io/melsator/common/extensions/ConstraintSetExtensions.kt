package io.melsator.common.extensions

import androidx.constraintlayout.widget.ConstraintSet

/** Pins the view's start to the parent's start with the given margin in pixels. */
fun ConstraintSet.setStartSide(viewId: Int, margin: Int) =
    connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, margin)

/** Pins the view's end to the parent's end with the given margin in pixels. */
fun ConstraintSet.setEndSide(viewId: Int, margin: Int) =
    connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, margin)

/** Pins the view's top to the parent's top with the given margin in pixels. */
fun ConstraintSet.setTopSide(viewId: Int, margin: Int) =
    connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, margin)

/** Pins the view's bottom to the parent's bottom with the given margin in pixels. */
fun ConstraintSet.setBottomSide(viewId: Int, margin: Int) =
    connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, margin)
