/*
 * Returns the fragment's arguments bundle on demand and throws IllegalStateException if the
 * fragment has no arguments.
 */
package io.melsator.sdk.main.promotion

import android.os.Bundle
import androidx.fragment.app.Fragment

private class FragmentArgumentsProvider(private val fragment: Fragment): () -> Bundle {

    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
