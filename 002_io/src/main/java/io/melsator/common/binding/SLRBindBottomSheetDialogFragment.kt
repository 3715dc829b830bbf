/*
 * A bottom-sheet dialog fragment that inflates a given layout and binds it with a given binder.
 * The binding lives from onViewCreated to onDestroyView.
 */
package io.melsator.common.binding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class SLRBindBottomSheetDialogFragment(
    @LayoutRes private val contentLayoutId: Int,
    private val viewBinder: ((View) -> ViewBinding)?
) : BottomSheetDialogFragment() {

    /**
     * Null before onViewCreated, after onDestroyView, and always when no binder was given; only
     * this class can set it.
     */
    var viewBinding: ViewBinding? = null
        private set

    /**
     * Requires the view too, so code running between super.onDestroyView and the clearing below
     * still sees false.
     */
    val canUseBinding: Boolean
        get() = viewBinding != null && view != null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(contentLayoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound before super.onViewCreated, so code run by the base call can already use
        // viewBinding.
        viewBinding = viewBinder?.invoke(view)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the base call, so the binding does not keep the destroyed views alive.
        viewBinding = null
    }
}
