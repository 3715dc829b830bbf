/*
 * Sets up WebViews with the SDK's defaults and shows a page from the fragment's arguments inside
 * an overlay. onViewCreated reads the arguments and checks the Koin-provided Session when
 * authRequired is set. A logged-out user is redirected and the view is left unfilled. Otherwise it
 * sets the title, icon and close button, applies the default settings and loads the url.
 */
package io.melsator.sdk.web

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.findNavController
import io.melsator.common.session.Session
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentDialogBrowserBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.repository.auth.AuthInterceptor

// Apply the SDK's default WebView settings (no cache, JS, scrolling, zoom)
// and install a plain `WebChromeClient`.
fun WebView.applyDefaultSettings() {
    webChromeClient = WebChromeClient()

    settings.cacheMode = WebSettings.LOAD_NO_CACHE
    settings.javaScriptCanOpenWindowsAutomatically = true
    settings.domStorageEnabled = true
    settings.loadWithOverviewMode = true
    settings.useWideViewPort = true
    settings.javaScriptEnabled = true
    isVerticalScrollBarEnabled = false
    isHorizontalScrollBarEnabled = false
    overScrollMode = WebView.OVER_SCROLL_NEVER

    settings.setSupportZoom(false)
    settings.builtInZoomControls = false
    settings.displayZoomControls = false

    // The bitwise test on the application flags turns on remote debugging only for debuggable
    // builds; the call is static, so it covers every WebView in the process.
    if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
        WebView.setWebContentsDebuggingEnabled(true)
    }
}

/**
 * The overlay's web page (fragmentWebView, opened by SLRAppHost.Overlay.Web): the url under the
 * given title and icon. With authRequired the page needs a logged-in user: a logged-out user is
 * sent to the auth-required screen, which continues to this page, and the user's token goes with
 * the request.
 */
class WebFragment : OverlayFragment(
    R.layout.slr_fragment_dialog_browser,
    SlrFragmentDialogBrowserBinding::bind
) {
    /**
     * Re-casts on each access the binding created by OverlayFragment from
     * SlrFragmentDialogBrowserBinding::bind.
     */
    private val binding get() = viewBinding as SlrFragmentDialogBrowserBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A missing url argument makes requireNotNull throw IllegalArgumentException.
        val url = requireNotNull(args.getString(ARG_URL))
        // A missing flag counts as true, so a page needs login unless the caller passes false.
        val authRequired = args.getBoolean(ARG_AUTH_REQUIRED, true)

        if (authRequired && !getKoin().get<Session>().isLoggedIn()) {
            findNavController().navigate(
                MainNavGraphDirections.actionAuthRequired(R.id.fragmentWebView, args)
            )
            // Returning here skips all view setup, so nothing is loaded for a logged-out user.
            return
        }

        with(binding) {
            slPageTitle.text = args.getString(ARG_TITLE)
            // -1 marks an absent icon; any other value is used as a start-drawable resource id.
            val icon = args.getInt(ARG_ICON, -1)
            if (icon != -1) {
                slPageTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
            }
            // If no SDK host is found, the click does nothing.
            slCloseBtn.setOnClickListener { findSdkHost()?.navigator?.popBackStack() }
            slWebView.applyDefaultSettings()
            slWebView.webViewClient = WebViewClient()
            // Without authRequired, or with a null token, the page loads with no Authorization
            // header.
            val token = if (authRequired) getKoin().get<AuthInterceptor>().token else null
            if (token != null) {
                slWebView.loadUrl(url, mapOf("Authorization" to "Bearer $token"))
            } else {
                slWebView.loadUrl(url)
            }
        }
    }

    private companion object {
        const val ARG_URL = "url"
        const val ARG_TITLE = "title"
        const val ARG_ICON = "icon"
        const val ARG_AUTH_REQUIRED = "authRequired"
    }
}
