/*
 * Shows one URL from the fragment's arguments in a frameless full-screen dialog and wires back-key
 * dismissal through a lifecycle observer. newInstance stores the URL, and onViewCreated reads it,
 * shows it as a provisional title and loads it into the web view. When the page finishes, the
 * title is replaced with the page's own title. onDestroyView stops loading before the base class
 * tears the view down.
 */
package io.melsator.common.views

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseDialogFragment
import io.melsator.sdk.databinding.SlrFragmentDialogBrowserBinding

internal fun DialogFragment.setOnBackPressListener() {
    val listener = DialogInterface.OnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action != KeyEvent.ACTION_DOWN) {
            dismiss()
            true
        } else {
            false
        }
    }

    // The key listener is attached only between resume and pause, so back presses are not handled
    // here while the dialog is paused.
    val observer = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            dialog?.setOnKeyListener(listener)
        }

        override fun onPause(owner: LifecycleOwner) {
            dialog?.setOnKeyListener(null)
        }
    }
    lifecycle.addObserver(observer)
}

/**
 * Opens a link of the SDK's content (an ad's button, a factoid's link) in a full-screen dialog
 * with a web view, over whatever screen opened it: the page's title shows above it, the close
 * button dismisses it, and links inside the page open in the same view.
 */
class BrowserDialogFragment : SLRBaseDialogFragment(
    R.layout.slr_fragment_dialog_browser,
    SlrFragmentDialogBrowserBinding::bind
) {

    private val binding: SlrFragmentDialogBrowserBinding
        get() = viewBinding as SlrFragmentDialogBrowserBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, or it has no effect.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        setOnBackPressListener()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or null URL becomes an empty string, which is then shown and loaded.
        val url = requireArguments().getString(ARG_URL).orEmpty()
        binding.slCloseBtn.setOnClickListener { dismiss() }
        binding.slPageTitle.text = url
        with(binding.slWebView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // The page can finish loading after the view is torn down, so the binding is
                    // not touched then.
                    if (!canUseBinding) return
                    // A blank or missing page title falls back to the URL the callback reports.
                    binding.slPageTitle.text = view?.title?.takeIf { it.isNotBlank() } ?: url
                }
            }
            loadUrl(url)
        }
    }

    override fun onDestroyView() {
        binding.slWebView.stopLoading()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_URL = "url"

        fun newInstance(url: String?): BrowserDialogFragment = BrowserDialogFragment().apply {
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }
}
