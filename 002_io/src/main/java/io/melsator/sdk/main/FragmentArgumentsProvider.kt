/*
 * Returns the wrapped fragment's arguments on demand, and throws IllegalStateException when the
 * fragment has none.
 */
package io.melsator.sdk.main

import android.os.Bundle

import androidx.fragment.app.Fragment

internal class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
