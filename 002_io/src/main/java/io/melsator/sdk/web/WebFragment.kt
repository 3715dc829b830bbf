package io.melsator.sdk.web

import android.content.pm.ApplicationInfo
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

// Apply the SDK's default WebView settings (no cache, JS, scrolling, zoom)
// and install a plain `WebChromeClient`.
fun WebView.applyDefaultSettings() {
    webChromeClient = WebChromeClient()

    settings.cacheMode = WebSettings.LOAD_NO_CACHE
    settings.javaScriptCanOpenWindowsAutomatically = true
    settings.domStorageEnabled = true
    // Together with the wide viewport, this zooms pages out to fit the screen width.
    settings.loadWithOverviewMode = true
    settings.useWideViewPort = true
    settings.javaScriptEnabled = true
    verticalScrollBarEnabled = false
    horizontalScrollBarEnabled = false
    overScrollMode = WebView.OVER_SCROLL_NEVER

    settings.setSupportZoom(false)
    settings.builtInZoomControls = false
    settings.displayZoomControls = false

    // Only debuggable builds enable remote debugging; the call is static, so it applies to every
    // WebView in the process.
    if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
        WebView.setWebContentsDebuggingEnabled(true)
    }
}
