package io.melsator.common.extensions

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import coil.ImageLoader
import coil.decode.VideoFrameDecoder
import coil.dispose as coilDispose
import coil.request.Disposable
import coil.request.ImageRequest

@Volatile
private var sdkImageLoader: ImageLoader? = null

/**
 * The SDK's one image loader (memory and disk cache shared by every screen), built on first use.
 * It also decodes video frames, for video thumbnails.
 */
fun Context.imageLoader(): ImageLoader =
    sdkImageLoader ?: synchronized(ImageLoader::class.java) {
        sdkImageLoader ?: ImageLoader.Builder(applicationContext)
            .components { add(VideoFrameDecoder.Factory()) }
            .build()
            .also { sdkImageLoader = it }
    }

/**
 * Loads the url into the view with the SDK loader. Returns null and starts nothing for a null or
 * blank url. placeholder shows while loading and on error; callback runs once the image is set.
 */
fun ImageView.loadUrl(
    url: String?,
    crossfade: Boolean = true,
    @DrawableRes placeholder: Int? = null,
    callback: (() -> Unit)? = null
): Disposable? {
    if (url.isNullOrBlank()) return null
    val request = ImageRequest.Builder(context)
        .data(url)
        .crossfade(crossfade)
        .apply {
            placeholder?.let {
                placeholder(it)
                error(it)
            }
            callback?.let { onLoaded -> listener(onSuccess = { _, _ -> onLoaded() }) }
        }
        .target(this)
        .build()
    return context.imageLoader().enqueue(request)
}

/**
 * Fetches the image into the caches without showing it, so a later load is instant.
 */
fun preloadImageUrl(context: Context, url: String?) {
    if (url.isNullOrBlank()) return
    context.imageLoader().enqueue(ImageRequest.Builder(context).data(url).build())
}

/**
 * Cancels the view's pending load (so a late result can't overwrite it), then runs block.
 */
fun ImageView.dispose(block: ImageView.(ImageView) -> Unit = {}) {
    coilDispose()
    block(this)
}

/**
 * Shows the drawable resource res (vector drawables included) in the view.
 */
fun ImageView.setDrawable(@DrawableRes res: Int) {
    setImageDrawable(AppCompatResources.getDrawable(context, res))
}
