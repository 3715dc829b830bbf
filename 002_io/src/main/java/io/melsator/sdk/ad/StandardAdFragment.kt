/*
 * Shows a standard ad inside an overlay. The fragment starts its view model only on first
 * creation, then binds the ad, send-to result and player-control flows to the ad view. It also
 * loads the background image that matches the current orientation. The loaded image is set on the
 * host's root only after the overlay has expanded, and it is cleared when the view is destroyed.
 * While the fragment is resumed, view events either close the overlay or pass ducking requests to
 * the host's handler.
 */
package io.melsator.sdk.ad

import io.melsator.sdk.base.awaitOverlayExpanded
import android.os.Bundle
import android.view.View

import coil3.asDrawable
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult

import coil3.imageLoader
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.mvi.Overlay
import io.melsator.common.mvi.RequestDuckingEvent
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentStandardAdBinding
import io.melsator.sdk.overlay.OverlayFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

class StandardAdFragment : OverlayFragment(
    contentLayoutId = R.layout.slr_fragment_standard_ad,
    viewBinder = SlrFragmentStandardAdBinding::bind
) {

    private val viewModel by viewModel<StandardAdViewModel>()
    private val binding: SlrFragmentStandardAdBinding
        get() = viewBinding as SlrFragmentStandardAdBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Init runs only when there is no saved state, so a fragment restored from a bundle does
        // not start the view model over.
        if (savedInstanceState == null)
            viewModel.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host may be null, and every use of it below goes through a safe call. Without a host
        // the ad still shows, but the background, closing and ducking do nothing.
        val host = findSdkHost()
        val duckingRequestHandler = host?.duckingRequestHandler

        with(binding) {
            slStandardAdView.binding.slButtonsLayout.slSTB.binding.slButton.setOnClickListener {
                viewModel.sendTo()
            }

            collectWhenStarted(viewModel.standardAd) {
                SLRLog.i(this@StandardAdFragment::class.simpleName, "AD $it")
                slStandardAdView.setupView(it)
            }

            collectWhenStarted(viewModel.isSendToSuccess) {
                slStandardAdView.setButtonSuccess(it)
            }

            collectWhenStarted(viewModel.videoPlayControlsState) {
                slStandardAdView.setupPlayerControlsView(it)
            }

            // Because this uses collectLatest, a new background value cancels the image load still
            // running for the previous one, since execute suspends.
            collectLatestWhenStarted(viewModel.background) {
                val context = root.context

                // Resolve picks a URL for the current orientation. A null or blank URL skips
                // loading, so the root keeps whatever background it already had.
                it.resolve(context.isScreenPortrait())?.also { url ->
                    if (url.isBlank())
                        return@also

                    context.imageLoader.execute(
                        ImageRequest.Builder(context)
                            .data(url)
                            .listener(object : ImageRequest.Listener {
                                override fun onStart(request: ImageRequest) {}
                                override fun onCancel(request: ImageRequest) {}

                                override fun onError(request: ImageRequest, result: ErrorResult) {
                                    SLRLog.e(
                                        this@StandardAdFragment::class.simpleName,
                                        "Load background $url",
                                        result.throwable
                                    )
                                }

                                // The drawable is built with this fragment's resources, and the
                                // host is the one captured when the view was created.
                                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                                    // Apply the background only once the overlay is fully expanded
                                    host?.navigator?.also { navigator ->
                                        navigator.awaitOverlayExpanded {
                                            host.setRootBackgroundImage(
                                                result.image.asDrawable(this@StandardAdFragment.resources)
                                            )
                                        }
                                    }
                                }
                            }).build()
                    )
                }
            }
        }

        // Only these two event types are handled; any other event is ignored.
        viewModel.viewEvents.also { viewEvents ->
            collectWhenResumed(viewEvents) {
                when (it) {
                    is Overlay.CloseOverlay -> host?.topNavigator?.popBackStack()

                    is RequestDuckingEvent -> {
                        duckingRequestHandler?.invoke(it.isActive, it.duckingRequest)
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onDestroyView() {
        // RunCatching swallows any failure while clearing the background, so teardown always
        // reaches super.onDestroyView, and the root no longer keeps this ad's image.
        findSdkHost()?.runCatching {
            setRootBackgroundImage(null)
        }

        super.onDestroyView()
    }
}
