/*
 * Coil listener that applies a successfully loaded image as the background of the given view
 * group, with every other request callback left empty.
 */
package io.melsator.sdk.main

import android.view.ViewGroup

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * ImageRequest listener used for applying image loading result to the [view].
 */
internal class BackgroundImageListener(
    private val view: ViewGroup
) : ImageRequest.Listener {

    override fun onStart(request: ImageRequest) = Unit

    override fun onCancel(request: ImageRequest) = Unit

    /**
     * A failed load leaves the view's current background untouched.
     */
    override fun onError(request: ImageRequest, result: ErrorResult) = Unit

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        view.background = result.drawable
    }
}
