package io.melsator.sdk.koin

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Lazily resolves a view model of type [T] through Koin. The store of [owner] holds the
 * view model, and [owner] also supplies the saved state registry when it has one.
 *
 *   val viewModel: MyViewModel by injectViewModel(qualifier, { requireActivity() }, ...)
 */
inline fun <reified T : ViewModel> Fragment.injectViewModel(
    qualifier: Qualifier? = null,
    noinline owner: () -> ViewModelStoreOwner = { this },
    noinline parameters: (() -> ParametersHolder)? = null
): Lazy<T> = viewModel(qualifier, ownerProducer = owner, parameters = parameters)

/**
 * Activity counterpart of the fragment helper. The view model is always kept in this
 * activity's store and resolved from the activity's Koin scope; [owner] is not consulted.
 */
inline fun <reified T : ViewModel> ComponentActivity.injectViewModel(
    qualifier: Qualifier? = null,
    noinline owner: () -> ViewModelStoreOwner = { this },
    noinline parameters: (() -> ParametersHolder)? = null
): Lazy<T> = viewModel(qualifier, parameters = parameters)
