/*
 * Provides a fragment property delegate that builds a view binding from the fragment's current
 * view on first read and drops it when that view's lifecycle is destroyed, so a recreated view
 * gets a fresh binding.
 */
package io.melsator.utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BindingDelegate<B : ViewBinding>(
    private val fragment: Fragment,
    private val bindingProvider: (View) -> B
) : ReadOnlyProperty<Fragment, B>, LifecycleObserver {

    private var binding: B? = null

    init {
        // Adds this delegate to each new view lifecycle; null owners between views are skipped.
        fragment.viewLifecycleOwnerLiveData.observe(fragment, Observer<LifecycleOwner?> {
            it?.lifecycle?.addObserver(this)
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroyView() {
        binding = null
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): B {
        if (binding == null) {
            // Throws if the property is read while the fragment has no view.
            val view = fragment.requireView()
            binding = bindingProvider(view)
        }
        return binding!!
    }
}
