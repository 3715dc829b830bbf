package io.melsator.common.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import io.melsator.utils.BindingDelegate

/**
 * `private val binding by bindingDelegate(XBinding::bind)`: binds the fragment's view on first
 * use and drops the binding when the view is destroyed.
 */
fun <B : ViewBinding> Fragment.bindingDelegate(bindingProvider: (View) -> B): BindingDelegate<B> =
    BindingDelegate(this, bindingProvider)
