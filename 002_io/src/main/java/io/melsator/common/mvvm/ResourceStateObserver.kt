/*
 * Turns each ResourceState emission into UI calls: loading toggles a progress indicator, errors
 * are shown or forwarded, and success passes data to onSuccess. Callers who leave onLoading or
 * onError at their defaults get the BaseView's own progress circle and error message. Supplying a
 * lambda replaces that view handling entirely. An unauthorized error code also triggers the view's
 * logout.
 */
package io.melsator.common.mvvm

import androidx.lifecycle.Observer
import io.melsator.common.mvvm.basemodels.BaseError
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.common.mvvm.basemodels.ResponseCodes
import io.melsator.common.mvvm.basemodels.Status

internal class ResourceStateObserver<T>(
    private val view: BaseView,
    private val onSuccess: (T) -> Unit,
    private val onLoading: (Boolean) -> Unit = EMPTY_LOADING_LAMBDA,
    private val onError: (BaseError) -> Unit = EMPTY_ERROR_LAMBDA,
    private val showProgress: Boolean = true
) : Observer<ResourceState<out T>> {

    /**
     * The same observer with the success block last, so it can be given as a trailing lambda.
     */
    constructor(view: BaseView, onSuccess: (T) -> Unit) : this(view, onSuccess, EMPTY_LOADING_LAMBDA)

    private fun onLoadingLambdaCheck(
        onLoadingLambda: (Boolean) -> Unit = EMPTY_LOADING_LAMBDA,
        isLoading: Boolean
    ) {
        // Identity comparison with the shared sentinel decides the route, so any other lambda,
        // even an empty one written by the caller, suppresses the progress circle.
        if (onLoadingLambda === EMPTY_LOADING_LAMBDA) {
            if (showProgress) {
                view.showProgressCircle(isLoading)
            }
        } else {
            onLoading(isLoading)
        }
    }

    private fun onErrorLambdaCheck(
        onErrorLambda: (BaseError) -> Unit = EMPTY_ERROR_LAMBDA,
        baseError: BaseError
    ) {
        if (onErrorLambda === EMPTY_ERROR_LAMBDA) {
            view.showError(baseError.errorMessage)
        } else {
            onError(baseError)
        }
    }

    override fun onChanged(t: ResourceState<out T>) {
        // Runs on every emission, so a SUCCESS or ERROR state passes false and clears the progress
        // shown during LOADING.
        onLoadingLambdaCheck(onLoading, t?.status == Status.LOADING)
        if (t?.status == Status.ERROR) {
            onErrorLambdaCheck(
                onError,
                t.error ?: BaseError(
                    errorMessage = "Some error occurred.\nPlease try later."
                )
            )
            // Checked after the error is reported, so error handling runs before the view logs
            // out.
            if (t.error?.errorCode == ResponseCodes.UNAUTHORIZED.code) {
                view.onLogout()
            }
        } else if (t?.status == Status.SUCCESS) {
            onSuccess(t.data)
        }
    }

    companion object {
        // Sentinel lambdas: when passed, the view's own progress/error handling is used instead.
        private val EMPTY_ERROR_LAMBDA: (BaseError) -> Unit = {
        }
        private val EMPTY_LOADING_LAMBDA: (Boolean) -> Unit = {
        }
    }
}
