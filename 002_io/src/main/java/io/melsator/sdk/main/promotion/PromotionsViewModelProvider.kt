/*
 * When invoked, resolves a PromotionsViewModel through Koin. It combines the view model store from
 * the owner producer, creation extras, the fragment's Koin scope, and an optional qualifier and
 * parameters.
 */
package io.melsator.sdk.main.promotion

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PromotionsViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // The owner is produced on each call, so the view model lives in whichever store that
        // owner holds at that moment.
        val viewModelStore = ownerProducer().viewModelStore
        val extras =
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // No explicit key is passed, so Koin falls back to its default key for this class and
        // qualifier within the store.
        return resolveViewModel(
            PromotionsViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
