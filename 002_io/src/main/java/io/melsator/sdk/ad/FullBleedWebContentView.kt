/*
 * Shows a full-bleed ad page in a WebView with a resume control on top. bind collects two
 * view-model flows: the pause-button mode goes to setResumeButton, and each web URL goes to
 * setWebView. setWebView registers a JavaScript bridge and a WebViewClient, then loads the page.
 * Page messages return through FullBleedJSInterface into handleJsInterface, which resizes the
 * WebView, reports the creative, reveals the container once the host overlay has expanded, or
 * closes the ad. The Callbacks implementation lets the host close the ad, delay work until its
 * overlay expands, and open outside links.
 */
package io.melsator.sdk.ad

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.isAndroidTv
import io.melsator.common.extensions.requestFocusAwait
import io.melsator.common.extensions.setFocusedViewMode
import io.melsator.common.extensions.visible
import io.melsator.common.mvvm.collectLatestWhenStarted
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewFullBleedWebBinding
import io.melsator.sdk.main.notifications.setFocusedScale
import io.melsator.sdk.web.applyDefaultSettings
import kotlinx.coroutines.launch

private const val TAG = "FullBleedWebView"

private const val FULL_BLEED_WEB_VIEW_LOG_TAG = "FullBleedWebView"

internal class FullBleedWebContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * The two-argument inflate attaches the layout's views to this view as their parent.
     */
    private val binding = SlrViewFullBleedWebBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The host implements these. Closes driven by the page pass isResumeClicked = false, so the
     * host can tell them apart from user taps, which use the default true.
     */
    interface Callbacks {
        fun closeAd(isResumeClicked: Boolean = true)
        fun awaitOverlayExpanded(block: () -> Unit)
        fun openUrl(url: String)
    }

    /**
     * Call this once the view is attached to a lifecycle. Each new URL from the flow runs
     * setWebView again, which re-registers the bridge and client and reloads the page.
     */
    fun bind(
        lifecycleOwner: LifecycleOwner,
        viewModel: FullBleedAdViewModel,
        callbacks: Callbacks
    ) {
        // The resume button starts hidden. Only AdPauseButtonMode.Resume shows it again.
        binding.slResumeBtn.root.gone()
        binding.slResumeBtn.root.setFocusedViewMode()
        binding.slResumeBtn.root.setOnClickListener { callbacks.closeAd() }
        viewModel.adPauseButtonMode.collectLatestWhenStarted(lifecycleOwner) {
            setResumeButton(it, callbacks)
        }
        viewModel.webViewUrl.collectLatestWhenStarted(lifecycleOwner) { url ->
            setWebView(url, lifecycleOwner, viewModel, callbacks)
        }
    }

    // ---------------------------------------------------------------- WebView

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebView(
        url: String,
        lifecycleOwner: LifecycleOwner,
        viewModel: FullBleedAdViewModel,
        callbacks: Callbacks
    ) {
        // Read once per page load. It decides whether outside links are handed to the host.
        val isAndroidTv = context.isAndroidTv()
        binding.slWebview.run {
            // The bridge calls this from a background thread, so each message is relaunched in
            // lifecycleScope, which runs on the main thread, before any view is touched.
            fun handleJsInterface(type: CallBackType, payload: Payload?) {
                lifecycleOwner.lifecycleScope.launch {
                    when (type) {
                        // Sizes the WebView from the creative's width and height through the dp
                        // extension and pins it to the parent's end, top and bottom.
                        CallBackType.AD_READY -> {
                            (payload as? Payload.AdReady)?.let {
                                applyImageLayoutParams(
                                    view = binding.slWebview, width = it.width.dp, height = it.height.dp
                                )
                            }
                        }
                        CallBackType.AD_LOADED -> {
                            (payload as? Payload.AdReady)?.let {
                                // A null or blank creativeId counts as nothing to show, so the ad
                                // closes as a non-user close.
                                if (it.creativeId.isNullOrBlank()) {
                                    callbacks.closeAd(isResumeClicked = false)
                                } else {
                                    viewModel.externalAdId(
                                        creativeId = it.creativeId,
                                        advertiserId = it.advertiserId
                                    )
                                    // The reveal runs only while the container is hidden, so a
                                    // repeated AD_LOADED does not fade it in again. The host first
                                    // waits for its overlay to expand, then the container fades
                                    // from alpha 0 to 1.
                                    if (!binding.slContainer.isVisible) {
                                        callbacks.awaitOverlayExpanded {
                                            binding.slBackground.visible()
                                            binding.slWebview.visible()
                                            binding.slContainer.run {
                                                alpha = 0f
                                                visible()
                                                animate().alpha(1f).start()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        CallBackType.AD_ERROR -> {
                            (payload as? Payload.Error)?.let {
                                // The ad closes only when reason is non-blank and waitFallback is
                                // absent. For example, a reason with waitFallback set keeps the ad
                                // open, and so does a blank reason.
                                if (!it.reason.isNullOrBlank() && it.waitFallback == null) {
                                    callbacks.closeAd(isResumeClicked = false)
                                }
                            }
                        }
                        // Clicks need no handling here. Navigation is caught in
                        // shouldOverrideUrlLoading.
                        CallBackType.AD_CLICK -> {
                        }
                    }
                }
            }

            visible()
            // A transparent page background lets slBackground show behind the creative.
            setBackgroundColor(Color.TRANSPARENT)
            setLayerType(LAYER_TYPE_HARDWARE, null)
            applyDefaultSettings()
            //set callback js
            FullBleedJSInterface { type, payload -> handleJsInterface(type, payload) }.let {
                // Removing the bridge first leaves only the new instance under "slGptAdCb". Page
                // script sees it as window.slGptAdCb after the next load, which loadUrl below
                // starts.
                removeJavascriptInterface("slGptAdCb")
                addJavascriptInterface(it, "slGptAdCb")
            }
            //enable callback in web view js
            webViewClient = object : WebViewClient() {
                // Compares the host of the request with the host of the ad URL passed to
                // setWebView. If the hosts match, it returns false and the WebView loads the page
                // itself. If they differ, non-TV devices pass the link to callbacks.openUrl, TV
                // devices ignore it, and true blocks the load either way. A parse exception also
                // ends at true.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    SLRLog.d(FULL_BLEED_WEB_VIEW_LOG_TAG, "Overload url ${request?.url}")
                    runCatching {
                        val reqUrl = Uri.parse("${request?.url}").host
                        val url = Uri.parse(url).host
                        if (reqUrl != url) {
                            if (!isAndroidTv) {
                                SLRLog.d(FULL_BLEED_WEB_VIEW_LOG_TAG, "reqUrl $reqUrl")
                                SLRLog.d(FULL_BLEED_WEB_VIEW_LOG_TAG, "url $url")
                                if (reqUrl != url) {
                                    callbacks.openUrl("${request?.url}")
                                }
                            }
                        } else {
                            return false
                        }
                    }
                    return true
                }

                // Load errors are only logged. Only an AD_ERROR message from the page closes the
                // ad.
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    SLRLog.d(FULL_BLEED_WEB_VIEW_LOG_TAG, "onReceivedError")
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    SLRLog.d(FULL_BLEED_WEB_VIEW_LOG_TAG, "onReceivedHttpError")
                }

                // On every resource load, this aliases window.webkit.messageHandlers.slGptAdCb to
                // the injected bridge. Page code that posts through that path then reaches
                // FullBleedJSInterface.postMessage. Repeating the script keeps the alias in place
                // as the page's scripts load.
                override fun onLoadResource(view: WebView?, resource: String?) {
                    super.onLoadResource(view, url)
                    SLRLog.d(FULL_BLEED_WEB_VIEW_LOG_TAG, "onLoadResource")
                    //load callback js from web view
                    evaluateJavascript(
                        /* script = */ "window.webkit = { messageHandlers: { slGptAdCb: window.slGptAdCb} }",
                        /* resultCallback = */ { }
                    )
                }

                // Only logs. The reveal is driven by AD_LOADED, not by the page finishing.
                override fun onPageFinished(view: WebView?, url: String?) {
                    SLRLog.d(FULL_BLEED_WEB_VIEW_LOG_TAG, "onPageFinished")
                }
            }
            //load web view
            loadUrl(url)
        }
    }

    // ----------------------------------------------------------- resume button

    private fun setResumeButton(
        mode: AdPauseButtonMode,
        callbacks: Callbacks
    ) {
        when (mode) {
            // Leaves the resume button hidden, as bind set it.
            AdPauseButtonMode.None -> {
            }
            // Removes the layout's resume button and hint, then builds a 42dp play icon that
            // reuses the slResumeBtn id. It is pinned to the container's bottom-start corner,
            // takes focus, and closes the ad on click.
            AdPauseButtonMode.Button -> {
                binding.slContainer.removeView(binding.slResumeBtn.root)
                binding.slContainer.removeView(binding.slPressAnyButton)
                with(
                    AppCompatImageView(context).apply {
                        setImageResource(R.drawable.slr_ic_play_white)
                        id = R.id.slResumeBtn
                        setFocusedScale()
                        isFocusable = true
                    }
                ) {
                    // The view is added before the cast so that slContainer has given it layout
                    // params.
                    binding.slContainer.addView(this)
                    (layoutParams as LayoutParams).run {
                        val size = getDp(42f)
                        height = size
                        width = size
                        startToStart = LayoutParams.PARENT_ID
                        bottomToBottom = LayoutParams.PARENT_ID
                        // Reassigning layoutParams applies the new size and constraints.
                        this@with.layoutParams = this
                    }
                    requestFocusAwait()
                    setOnClickListener { callbacks.closeAd() }
                }
            }
            AdPauseButtonMode.Resume -> {
                // Hides the hint and shows the layout's own resume button with its close action.
                binding.slPressAnyButton.gone()
                binding.slResumeBtn.root.run {
                    visible()
                    binding.slResumeBtn.root.setOnClickListener { callbacks.closeAd() }
                }
            }
        }
    }

    /**
     * The default sizes come from dimension resources. Constraining both top and bottom centres
     * the view vertically, with a fixed margin at the end.
     */
    private fun applyImageLayoutParams(
        view: View,
        width: Int = view.resources.getDimensionPixelSize(R.dimen.slr_ad_image_width),
        height: Int = view.resources.getDimensionPixelSize(R.dimen.slr_ad_image_height)
    ) {
        (view.layoutParams as LayoutParams).run {
            marginEnd = view.resources
                .getDimensionPixelSize(R.dimen.slr_fullbleed_image_horizontal_margin)
            this.width = width
            this.height = height
            endToEnd = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            view.layoutParams = this
        }
    }
}
