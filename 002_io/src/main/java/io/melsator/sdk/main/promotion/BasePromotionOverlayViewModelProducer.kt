/*
 * Builds PromotionsViewModel through Koin for a fragment, taking the store from the owner
 * producer, the extras from the extras producer or the fragment's defaults, and the fragment's
 * Koin scope.
 */
package io.melsator.sdk.main.promotion

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.viewmodel.resolveViewModel

internal class BasePromotionOverlayViewModelProducer(private val fragment: Fragment, private val qualifier: Qualifier?, private val ownerProducer: () -> ViewModelStoreOwner, private val extrasProducer: (() -> CreationExtras)?, private val parameters: (() -> ParametersHolder)?) : (() -> ViewModel) {
    override operator fun invoke(): ViewModel {
        // The owner producer is called on every invocation, so the store belongs to whichever
        // owner it returns at that moment.
        val store = ownerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope: Scope = fragment.getKoinScope()
        // The qualifier and the parameters producer pass through unchanged, and either may be
        // null.
        return resolveViewModel(PromotionsViewModel::class, store, null, extras, qualifier, scope, parameters)
    }
}
