/*
 * Base of the SDK's dialogs (crop, factoid, promotion). Like SLRBaseFragment it inflates with the
 * SDK theme chosen for the concrete dialog, binds the view with the given binder and resolves its
 * dependencies from the SDK's Koin container.
 */
package io.melsator.sdk.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.koin.KoinInjector
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

abstract class SLRBaseDialogFragment(
    @LayoutRes private val contentLayoutId: Int,
    private val viewBinder: ((View) -> ViewBinding)? = null
) : DialogFragment(), KoinComponent {

    override fun getKoin(): Koin = KoinInjector.getKoin()

    /**
     * The binding of the current view; null outside onViewCreated..onDestroyView.
     */
    var viewBinding: ViewBinding? = null
        private set

    val canUseBinding: Boolean
        get() = viewBinding != null && view != null

    private val ctw by lazy {
        ContextThemeWrapper(requireContext(), MelsaTor.theme[this])
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(ctw)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(contentLayoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding = viewBinder?.invoke(view)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
