package io.melsator.common.views

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseDialogFragment
import io.melsator.sdk.databinding.SlrFragmentDialogBrowserBinding

/**
 * A full-screen in-app browser for a link (an ad's or promotion's page, a factoid's source): the
 * page under a header with its title and a close button. Pages the link leads to open in the same
 * view; back or the close button dismisses the dialog.
 */
class BrowserDialogFragment : SLRBaseDialogFragment(
    R.layout.slr_fragment_dialog_browser,
    SlrFragmentDialogBrowserBinding::bind
) {

    private val binding: SlrFragmentDialogBrowserBinding
        get() = viewBinding as SlrFragmentDialogBrowserBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnBackPressListener()
        binding.slCloseBtn.setOnClickListener { dismiss() }
        with(binding.slWebView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    binding.slPageTitle.text = url
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    if (canUseBinding) binding.slPageTitle.text = view.title?.takeIf { it.isNotBlank() } ?: url
                }
            }
            if (savedInstanceState == null) {
                requireArguments().getString(ARG_URL)?.let { loadUrl(it) }
            } else {
                restoreState(savedInstanceState)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (canUseBinding) binding.slWebView.saveState(outState)
    }

    override fun onDestroyView() {
        binding.slWebView.destroy()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_URL = "url"

        fun newInstance(url: String): BrowserDialogFragment =
            BrowserDialogFragment().apply { arguments = bundleOf(ARG_URL to url) }
    }
}

internal fun DialogFragment.setOnBackPressListener() {
    // Back is handled on key-up or a null event and key-down is not consumed, so one press
    // dismisses once.
    val listener = DialogInterface.OnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action != KeyEvent.ACTION_DOWN) {
            dismiss()
            true
        } else {
            false
        }
    }

    // The key listener is attached only while resumed and cleared on pause.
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
