package io.melsator.sdk.calls.call.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import coil.load
import io.melsator.common.extensions.visible

/**
 * The sponsor's image shown before a watch party connects. It fades in once the image has loaded.
 */
class WatchPartySponsorshipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    /**
     * Loads the image and fades it in over duration. onShown gets true once the fade has ended,
     * or false at once when the image cannot be loaded, in which case nothing is shown.
     */
    fun show(url: String, duration: Long, onShown: (ended: Boolean) -> Unit) {
        animate().cancel()
        alpha = 0f
        visible()
        load(url) {
            listener(
                onSuccess = { _, _ ->
                    animate().alpha(1f).setDuration(duration).withEndAction { onShown(true) }.start()
                },
                onError = { _, _ ->
                    onShown(false)
                },
            )
        }
    }

    /**
     * Fades the image out over duration, then calls onHidden.
     */
    fun hide(duration: Long, onHidden: () -> Unit) {
        animate().cancel()
        animate().alpha(0f).setDuration(duration).withEndAction { onHidden() }.start()
    }
}
