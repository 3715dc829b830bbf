/*
 * Base of the SDK's current screens. It inflates its layout with the SDK theme that a feature
 * plug-in or SLRTheme picks for the concrete screen, binds the view with the given binder once the
 * view exists, and resolves its dependencies from the SDK's Koin container. The binding lives from
 * onViewCreated to onDestroyView; canUseBinding tells callbacks that may fire outside that window
 * whether it can be read.
 */
package io.melsator.sdk.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import io.melsator.common.mvvm.collectLatestWhenStarted as collectLatestWhenStartedBy
import io.melsator.common.mvvm.collectWhenResumed as collectWhenResumedBy
import io.melsator.common.mvvm.collectWhenStarted as collectWhenStartedBy
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.koin.KoinInjector
import io.melsator.sdk.main.FeatureProvider
import io.melsator.sdk.main.showErrorMessage
import kotlinx.coroutines.flow.Flow
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

abstract class SLRBaseFragment(
    @LayoutRes contentLayoutId: Int = 0,
    private val viewBinder: ((View) -> ViewBinding)? = null
) : Fragment(contentLayoutId), KoinComponent {

    override fun getKoin(): Koin = KoinInjector.getKoin()

    /**
     * The binding of the current view; null before onViewCreated, after onDestroyView and for
     * screens built without a binder.
     */
    var viewBinding: ViewBinding? = null
        private set

    /**
     * True while the view exists and is bound.
     */
    val canUseBinding: Boolean
        get() = viewBinding != null && view != null

    /**
     * Lazy because requireContext needs an attached fragment. A feature plug-in's theme for this
     * screen wins over the SLRTheme style.
     */
    val contextThemeWrapper: ContextThemeWrapper by lazy {
        ContextThemeWrapper(
            requireContext(),
            getKoin().get<FeatureProvider>().getTheme(this) ?: MelsaTor.theme[this]
        )
    }

    val theme get() = contextThemeWrapper.theme

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Every layout inflated by this fragment gets the SDK theme.
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(contextThemeWrapper)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding = viewBinder?.invoke(view)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    /**
     * Collection follows the view lifecycle, so call these only between onViewCreated and
     * onDestroyView.
     */
    protected fun <T> Flow<T>.collectWhenStarted(block: suspend (T) -> Unit) {
        collectWhenStartedBy(viewLifecycleOwner) { block(it) }
    }

    protected fun <T> Flow<T>.collectLatestWhenStarted(block: suspend (T) -> Unit) {
        collectLatestWhenStartedBy(viewLifecycleOwner) { block(it) }
    }

    protected fun <T> Flow<T>.collectWhenResumed(block: suspend (T) -> Unit) {
        collectWhenResumedBy(viewLifecycleOwner) { block(it) }
    }

    /**
     * The same collections with the flow as the first argument, the form most screens call.
     */
    @JvmName("collectWhenStartedOf")
    protected fun <T> collectWhenStarted(flow: Flow<T>, block: suspend (T) -> Unit) =
        flow.collectWhenStarted(block)

    @JvmName("collectLatestWhenStartedOf")
    protected fun <T> collectLatestWhenStarted(flow: Flow<T>, block: suspend (T) -> Unit) =
        flow.collectLatestWhenStarted(block)

    @JvmName("collectWhenResumedOf")
    protected fun <T> collectWhenResumed(flow: Flow<T>, block: suspend (T) -> Unit) =
        flow.collectWhenResumed(block)

    open fun showError(errorMessage: String?, showGenericError: Boolean = true) {
        showErrorMessage(errorMessage, showGenericError)
    }

    open fun showError(stringResourceId: Int, showGenericError: Boolean = true) {
        showErrorMessage(getString(stringResourceId), showGenericError)
    }
}
