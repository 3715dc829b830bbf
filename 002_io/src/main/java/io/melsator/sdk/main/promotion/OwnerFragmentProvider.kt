/*
 * A supplier that returns the same fragment it was built with on every call.
 */
package io.melsator.sdk.main.promotion

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
