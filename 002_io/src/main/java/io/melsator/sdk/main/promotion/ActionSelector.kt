/*
 * Reads the action held in a promotion state, with no other effect.
 */
package io.melsator.sdk.main.promotion

import io.melsator.common.mvi.SLRAction

internal object ActionSelector {

    suspend operator fun invoke(state: PromotionState): SLRAction? {
        return state.action
    }
}
