/*
 * Returns the fragment's arguments Bundle when invoked, and throws IllegalStateException if the
 * arguments are null.
 */
package io.melsator.sdk.main

import android.os.Bundle

import androidx.fragment.app.Fragment

class NavigateFragmentArgsSecond(private val fragment: Fragment) : () -> Bundle {
    override operator fun invoke() = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
