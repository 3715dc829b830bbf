package io.melsator.sdk.base

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import io.melsator.common.mvvm.collectLatestWhenStarted
import io.melsator.common.mvvm.collectWhenResumed
import io.melsator.common.mvvm.collectWhenStarted
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.main.showErrorMessage
import kotlinx.coroutines.flow.Flow
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

abstract class MelsaTorBaseFragment(
    @LayoutRes val contentLayoutId: Int = 0
) : Fragment(contentLayoutId), KoinComponent {

    /**
     * Lazy because requireContext() throws until the fragment is attached; the theme comes from
     * Koin under the MelsaTor.theme qualifier.
     */
    val contextThemeWrapper: ContextThemeWrapper by lazy {
        ContextThemeWrapper(
            requireContext(),
            get(MelsaTor.theme, this)
        )
    }

    override fun getKoin(): Koin {
        return MelsaTor.koin
    }

    internal fun getTheme(): Resources.Theme = contextThemeWrapper.theme

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Cloning with the SDK theme wrapper makes every layout inflated by this fragment use that
        // theme.
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(contextThemeWrapper)
    }

    /**
     * Collection is tied to viewLifecycleOwner, so it ends with the view; calling before
     * onCreateView throws IllegalStateException.
     */
    protected fun <T> Flow<T>.collectWhenStarted(block: suspend (T) -> Unit) {
        collectWhenStarted(viewLifecycleOwner) { block(it) }
    }

    protected fun <T> Flow<T>.collectLatestWhenStarted(block: suspend (T) -> Unit) {
        collectLatestWhenStarted(viewLifecycleOwner) { block(it) }
    }

    protected fun <T> Flow<T>.collectWhenResumed(block: suspend (T) -> Unit) {
        collectWhenResumed(viewLifecycleOwner) { block(it) }
    }

    open fun showError(errorMessage: String, showGenericError: Boolean = true) {
        showErrorMessage(errorMessage, showGenericError)
    }

    open fun showError(stringResourceId: Int, showGenericError: Boolean = true) {
        showErrorMessage(getString(stringResourceId), showGenericError)
    }
}
