package io.melsator.sdk.koin

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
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
): Lazy<T> {
    // The scope is read once, when the delegate is created, not on first access.
    val scope = this.getKoinScope()
    // Calls [owner] afresh on every use; an owner that is not a SavedStateRegistryOwner gives a
    // null registry.
    val ownerDef: () -> ViewModelOwner = { owner().let { ViewModelOwner.from(it, it as? SavedStateRegistryOwner) } }
    // Both producers run only on the first read of the lazy value, so [owner] such as
    // requireActivity() is not called at declaration time.
    return createViewModelLazy(
        viewModelClass = T::class,
        storeProducer = { ownerDef().storeOwner.viewModelStore },
        factoryProducer = {
            val o = ownerDef()
            ViewModelParameter(
                T::class,
                qualifier,
                null,
                parameters,
                o.storeOwner,
                o.stateRegistry,
            ).let { scope.pickFactory(it) }
        }
    )
}

/**
 * Activity counterpart of the fragment helper. The view model is always kept in this
 * activity's store; [owner] is only used to build the Koin factory.
 */
inline fun <reified T : ViewModel> ComponentActivity.injectViewModel(
    qualifier: Qualifier? = null,
    noinline owner: () -> ViewModelStoreOwner = { this },
    noinline parameters: (() -> ParametersHolder)? = null
): Lazy<T> {
    val scope = this.getKoinScope()
    val ownerDef: () -> ViewModelOwner = { owner().let { ViewModelOwner.from(it, it as? SavedStateRegistryOwner) } }
    // The store always comes from this activity, whatever [owner] returns, so the factory may get
    // another owner's saved state registry than the store that keeps the view model.
    return ViewModelLazy(
        viewModelClass = T::class,
        storeProducer = { viewModelStore },
        factoryProducer = {
            val o = ownerDef()
            ViewModelParameter(
                T::class,
                qualifier,
                null,
                parameters,
                o.storeOwner,
                o.stateRegistry,
            ).let { scope.pickFactory(it) }
        }
    )
}
