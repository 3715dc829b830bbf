/*
 * Invokes the optional end callback when hiding finishes; a null callback does nothing.
 */
package io.melsator.sdk.main.notifications

internal class AdSideBarHideAnimateEnd(private val onEnd: (() -> Unit)?) : () -> Unit {

    override fun invoke() {
        onEnd?.invoke()
    }

}
