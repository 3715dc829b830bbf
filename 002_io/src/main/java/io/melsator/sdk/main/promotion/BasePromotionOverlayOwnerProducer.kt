/*
 * A no-argument function that returns the same fragment, given at construction, on every call.
 */
package io.melsator.sdk.main.promotion

import androidx.fragment.app.Fragment

internal class BasePromotionOverlayOwnerProducer(private val fragment: Fragment) : (() -> Fragment) {
    override operator fun invoke(): Fragment {
        return fragment
    }
}
