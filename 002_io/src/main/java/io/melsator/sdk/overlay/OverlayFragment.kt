/*
 * Provides a base fragment for overlay screens that wires optional toolbar pieces, all found by
 * view id, when its view is created: a progress circle, an ad image slot, a close button and
 * back-press handling. Loading feedback goes to the toolbar progress circle when the layout has
 * one, and otherwise to a loader dialog that is built on first use. A back press hides the
 * keyboard, reports a back-button action to the SDK host's delegate and pops the host's navigator.
 * On a configuration change the state is saved into a bundle, which getSavedInstanceState hands
 * out once when the system supplies none.
 */
package io.melsator.sdk.overlay

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import coil.load
import coil.request.Disposable

import com.google.android.material.appbar.MaterialToolbar

import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.mvi.SLRAction
import io.melsator.common.mvi.SLRBackPressed
import io.melsator.common.session.Session
import io.melsator.common.utils.DialogUtil
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.base.getUiScope
import io.melsator.sdk.main.isLBar

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

abstract class OverlayFragment(
    contentLayoutId: Int,
    viewBinder: ((View) -> ViewBinding)? = null
) : SLRBaseFragment(contentLayoutId, viewBinder) {
    /**
     * Resolved from Koin on first access, so nothing is fetched until a subclass reads it.
     */
    val session: Session by lazy { getKoin().get<Session>() }

    /**
     * The owner whose scope a screen's shared view model lives in; screens of one flow point it at
     * their parent fragment, and tests may swap it before the view model is first read.
     */
    open var ownerProducer: () -> Fragment = { this }

    private var toolbarProgressCircle: ContentLoadingProgressBar? = null
    internal var advImageView: ImageView? = null
    private var progressDialog: Dialog? = null

    // state saved on the last configuration change, handed out once by getSavedInstanceState
    private var configChangeStateBundle: Bundle? = null

    private var loadAdvSponsorUrlJob: Job? = null
    internal var advDisposable: Disposable? = null

    /**
     * Does nothing unless canShowAdImage allows it. Any earlier job is cancelled first, so only
     * one collector follows the host's sponsor URL flow, and each new URL disposes the previous
     * Coil request before loading into advImageView.
     */
    private fun loadAdImage() {
        if (!canShowAdImage()) return
        loadAdvSponsorUrlJob?.cancel()
        loadAdvSponsorUrlJob = getUiScope().launchWhenStarted {
            // With no SDK host found, the job ends without loading anything.
            val host = findSdkHost()
            host?.advSponsorUrl?.collect { url ->
                advDisposable?.dispose()
                advDisposable = advImageView?.load(url)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbarProgressCircle = view.findViewById(R.id.toolbarProgressCircle)
        advImageView = view.findViewById(R.id.toolbarAdSpace)
        loadAdImage()
        view.findViewById<ImageView>(R.id.toolbarCloseImage)?.let { interceptClosePress(it) }
        interceptBackPress(view)

        view.findViewById<MaterialToolbar>(R.id.toolbar)?.let {
            it.setBackgroundColor(
                ContextCompat.getColor(
                    it.context,
                    it.context.resoleAttributeResId(R.attr.slrToolbarBackground, android.R.color.transparent)
                )
            )
        }

        // Clears the bound root's background; without a view binding this step does nothing.
        viewBinding?.root?.run {
            background = null
        }
    }

    /**
     * Releases the Coil request and the view references and cancels the sponsor URL job. It also
     * dismisses the loader dialog so it does not stay on screen after the view is gone.
     */
    override fun onDestroyView() {
        advDisposable?.dispose()
        advDisposable = null
        advImageView = null
        toolbarProgressCircle = null
        loadAdvSponsorUrlJob?.cancel()
        if (canHideKeyboard()) {
            view?.let { it.hideKeyboard() }
        }
        showLoader(false)
        super.onDestroyView()
    }

    open fun showShortInfo(info: String) {
        Toast.makeText(requireContext(), info, Toast.LENGTH_SHORT).show()
    }

    /**
     * Layouts with a toolbarProgressCircle use it; all others fall back to the loader dialog
     * through showLoader.
     */
    open fun showProgressCircle(show: Boolean) {
        if (toolbarProgressCircle != null) {
            if (show) toolbarProgressCircle?.show() else toolbarProgressCircle?.hide()
        } else {
            showLoader(show)
        }
    }

    /**
     * A second show reuses the dialog that is already open. A hide dismisses the dialog and drops
     * its reference, so the next show builds a new one.
     */
    open fun showLoader(show: Boolean) {
        if (show) {
            if (progressDialog?.isShowing == true) return
            if (progressDialog == null) {
                progressDialog = DialogUtil.buildLoaderDialog(requireContext())
            }
            progressDialog?.show()
        } else {
            progressDialog?.run {
                dismiss()
                progressDialog = null
            }
        }
    }

    open fun interceptClosePress(view: ImageView) {
        view.setOnClickListener {
            findSdkHost()?.navigator?.showOverlay(false)
        }
    }

    open fun interceptBackPress(view: View?, block: (() -> Unit)? = null) {
        // The callback is tied to viewLifecycleOwner and is removed along with the view. Each call
        // adds another callback, and the dispatcher runs the most recently added one, so an
        // SLRBackPressed callback takes over from the onViewCreated one and runs its block before
        // onBackPressed.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    block?.invoke()
                    onBackPressed(view)
                }
            })
    }

    open fun onBackPressed(view: View?) {
        view?.hideKeyboard()
        findSdkHost()?.run {
            delegate?.onActionClicked(SLRAppHost.ActionClicked(SLRAppHost.ActionClicked.Source.BACK_BUTTON))
            navigator?.popBackStack()
        }
    }

    /**
     * Portrait always allows the ad. Landscape needs a host with a non-null overlayLandscapeMode
     * whose isLBar is false.
     */
    open fun canShowAdImage(): Boolean {
        val isPortrait = requireContext().isScreenPortrait()
        if (isPortrait) return true
        val host = findSdkHost()
        val overlayLandscapeMode = host?.overlayLandscapeMode
        return host != null && overlayLandscapeMode != null && !overlayLandscapeMode.isLBar
    }

    open fun canHideKeyboard() = true

    /**
     * Only SLRBackPressed is acted on; every action is logged.
     */
    protected fun Flow<SLRAction>.processAction(view: View?) {
        collectWhenStarted { action ->
            SLRLog.i(this@OverlayFragment::class.simpleName, "Override action $action")
            when (action) {
                is SLRBackPressed -> interceptBackPress(view, action.block)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val bundle = Bundle()
        onSaveInstanceState(bundle)
        configChangeStateBundle = bundle
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The system's bundle wins when present. Otherwise the stored bundle is returned and the field
     * is cleared in the same step, because apply yields its receiver after nulling the field, so a
     * second call gets null.
     */
    protected fun getSavedInstanceState(savedInstanceState: Bundle?) =
        savedInstanceState ?: configChangeStateBundle.apply { configChangeStateBundle = null }
}
