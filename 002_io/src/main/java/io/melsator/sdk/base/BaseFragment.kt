/*
 * Gives SDK fragments a shared base that themes their views, adds optional toolbar extras and
 * offers user feedback helpers. The layout inflater is cloned into a theme wrapper that is built
 * lazily, so every layout a subclass inflates picks up that theme. Once the view exists, it looks
 * up an optional progress circle and ad image view in the toolbar, loads the sponsor ad, and
 * registers a back callback tied to the view lifecycle. On view teardown it runs the overridable
 * hook and dismisses any loader dialog before calling super.
 */
package io.melsator.sdk.base

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment

import io.melsator.common.extensions.KeyboardDismissBackCallback
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.loadUrl
import io.melsator.common.mvvm.collectLatestWhenStarted
import io.melsator.common.mvvm.collectWhenResumed
import io.melsator.common.mvvm.collectWhenStarted
import io.melsator.common.session.Session
import io.melsator.common.utils.DialogUtil
import io.melsator.sdk.R
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorUI

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

abstract class BaseFragment(@LayoutRes val contentLayoutId: Int = 0) : Fragment(contentLayoutId),
    KoinComponent {
    /**
     * Dependencies are resolved against the SDK's own Koin container from MelsaTor, so session and
     * any other get() calls use it.
     */
    override fun getKoin(): Koin = MelsaTor.koin

    val session: Session by lazy {
        getKoin().get<Session>()
    }

    private var toolbarProgressCircle: ContentLoadingProgressBar? = null

    private var progressDialog: Dialog? = null

    /**
     * This needs an attached context because of requireContext, so it must first be read only
     * after the fragment is attached.
     */
    val contextThemeWrapper: ContextThemeWrapper by lazy {
        ContextThemeWrapper(requireContext(), MelsaTorUI.customTheme.get(this@BaseFragment))
    }

    val theme: Resources.Theme get() = contextThemeWrapper.theme

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        super.onGetLayoutInflater(savedInstanceState).cloneInContext(contextThemeWrapper)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both toolbar views are optional. A layout without the progress circle leaves it null,
        // which makes showProgressCircle fall back to the loader dialog.
        toolbarProgressCircle = view.findViewById(R.id.toolbarProgressCircle)
        view.findViewById<ImageView>(R.id.toolbarAdSpace)?.let {
            loadAdImage(it)
        }

        overrideBackPress(view)
    }

    override fun onDestroyView() {
        // The hook runs first while view is still non-null, because the default hook reads it to
        // hide the keyboard. Any dialog is dismissed after that, before super tears the view down.
        onDestroyViewAction()
        showLoader(false)
        super.onDestroyView()
    }

    open fun showError(errorMessage: String) {
        Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
    }

    open fun showError(stringResourceId: Int) {
        Toast.makeText(requireContext(), stringResourceId, Toast.LENGTH_SHORT).show()
    }

    open fun showShortInfo(info: String) {
        Toast.makeText(requireContext(), info, Toast.LENGTH_SHORT).show()
    }

    open fun showShortInfo(stringResourceId: Int) {
        Toast.makeText(requireContext(), stringResourceId, Toast.LENGTH_SHORT).show()
    }

    // Falls back to the loader dialog when the layout has no toolbar progress circle
    open fun showProgressCircle(show: Boolean) {
        val circle = toolbarProgressCircle
        if (circle != null) {
            if (show) circle.show() else circle.hide()
        }
        // The elvis only fires when no circle was found. For example, showProgressCircle(true) on
        // a layout without a toolbar circle shows the loader dialog instead.
        circle ?: showLoader(show)
    }

    open fun showLoader(show: Boolean) {
        if (show) {
            // A second show while the dialog is visible does nothing. A dialog that is built but
            // hidden is reused instead of rebuilt.
            if (progressDialog?.isShowing != true) {
                if (progressDialog == null) progressDialog = DialogUtil.buildLoaderDialog(requireContext())
                progressDialog?.show()
            }
        } else {
            if (progressDialog != null) {
                progressDialog?.dismiss()
                // Clearing the reference makes the next show build a new dialog from the current
                // context.
                progressDialog = null
            }
        }
    }

    open fun hideKeyboard(view: View) {
        view.hideKeyboard()
    }

    open fun overrideBackPress(view: View?) {
        val activity = activity
        val onBackPressedDispatcher = activity?.onBackPressedDispatcher
        if (activity != null && onBackPressedDispatcher != null) {
            // The callback is bound to viewLifecycleOwner, so it is removed with the view, and
            // each new view registers its own.
            onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                KeyboardDismissBackCallback(view) {
                    view?.hideKeyboard()
                    findOverlayNavigator()?.popBackStack()
                }
            )
        }
    }

    open fun canShowAdImage() = true

    open fun onDestroyViewAction() {
        view?.let { hideKeyboard(it) }
    }

    private fun loadAdImage(adImageView: ImageView) {
        // Subclasses can return false from canShowAdImage to leave the ad view untouched.
        if (!canShowAdImage()) return

        uiScope.launch {
            // The old image is cleared first, then the session's sponsor URL is read after a 100
            // ms wait. With no URL, the view stays empty.
            adImageView.dispose { setImageDrawable(null) }
            delay(100L)
            val adUrl = session.currentSponsorAdUrl
            if (adUrl != null) {
                adImageView.loadUrl(adUrl)
            }
        }
    }

    /**
     * These wrappers use viewLifecycleOwner, so they may only be called while a view exists, for
     * example from onViewCreated.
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
}
