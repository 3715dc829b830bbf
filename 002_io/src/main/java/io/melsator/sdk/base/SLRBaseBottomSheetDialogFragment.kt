/*
 * Serves as the base for SDK bottom sheets. Dependency lookups go through KoinInjector's Koin
 * instance rather than a global one. Layouts are inflated with the SDK style that SLRTheme picks
 * for the concrete subclass.
 */
package io.melsator.sdk.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.LayoutRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding

import io.melsator.common.binding.SLRBindBottomSheetDialogFragment
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.koin.KoinInjector

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

abstract class SLRBaseBottomSheetDialogFragment(
    @LayoutRes contentLayoutId: Int,
    viewBinder: ((View) -> ViewBinding)?
) : SLRBindBottomSheetDialogFragment(contentLayoutId, viewBinder), KoinComponent {

    override fun getKoin(): Koin = KoinInjector
        .getKoin()

    /**
     * Lazy because requireContext needs an attached fragment. The style is resolved once per
     * instance, so later SLRTheme changes don't affect it.
     */
    private val ctw by lazy {
        ContextThemeWrapper(requireContext(), MelsaTor.theme[this])
    }

    // Inflate views with the SDK theme resolved for this fragment.
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // The cloned inflater keeps the original's configuration but inflates against the themed
        // context.
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(ctw)
    }
}
