/*
 * Reducer that renders the shared counter's value when it is applied, clamping negatives, so -1
 * shows "0".
 */
package io.melsator.sdk.main.promotion

import kotlin.jvm.internal.Ref

internal class SetTimerTickUpdate(private val seconds: Ref.IntRef) : (PromotionState) -> PromotionState {
    override fun invoke(state: PromotionState) =
        state.copy(autoClose = seconds.element.coerceAtLeast(0).toString())
}
