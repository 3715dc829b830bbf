/*
 * Invokes the optional end callback when the prediction result bar finishes hiding; a null
 * callback does nothing.
 */
package io.melsator.sdk.main.notifications

internal class PredictionResultHideAnimateEnd(private val onEnd: (() -> Unit)?) : () -> Unit {


    override fun invoke() {
        onEnd?.invoke()
    }

}
