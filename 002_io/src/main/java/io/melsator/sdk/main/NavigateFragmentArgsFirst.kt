/*
 * Returns the fragment's arguments Bundle on each call, and throws IllegalStateException when the
 * fragment has no arguments.
 */
package io.melsator.sdk.main

import android.os.Bundle

import androidx.fragment.app.Fragment

class NavigateFragmentArgsFirst(private val fragment: Fragment): () -> Bundle {
    override operator fun invoke() = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
