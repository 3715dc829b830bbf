/*
 * Caches advertising videos on disk through one lazily built HttpProxyCacheServer and plays them
 * as chroma-keyed interstitials inside a FrameLayout. A video is downloaded by streaming its URL
 * through the proxy, which stores the bytes in the video-cache folder under the external cache
 * directory; playback reads through the same proxy, so cached files are served locally. The proxy
 * is held in a private field and reached only through getVideoProxy. The deletion helpers recurse
 * into subdirectories and throw IOException on the first entry that cannot be removed, leaving the
 * cache folder itself in place.
 */
package io.melsator.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.widget.FrameLayout
import com.danikula.videocache.HttpProxyCacheServer
import io.melsator.common.extensions.invisible
import io.melsator.common.views.alphavideoview.SLRChromaKeyVideoView
import io.melsator.sdk.model.advertising.AdvertisingVideo
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

object VideoUtil {
    private const val TAG = "VideoUtil"

    /**
     * Built on first use with the first Context passed in; later calls reuse it whatever context
     * they supply.
     */
    private var videoProxy: HttpProxyCacheServer? = null

    private fun cleanDirectory(directory: File) {
        if (!directory.exists()) return

        // listFiles returns null for a non-directory or on an I/O error, which ends the clean
        // without deleting anything.
        val files = directory.listFiles() ?: return
        for (file in files) delete(file)
    }

    @Throws(IOException::class)
    private fun delete(file: File) {
        // Directories, and any path that is not an existing file, are emptied recursively before
        // deletion, because File.delete fails on a non-empty directory.
        if (file.isFile && file.exists()) {
            deleteOrThrow(file)
        } else {
            cleanDirectory(file)
            deleteOrThrow(file)
        }
    }

    @Throws(IOException::class)
    private fun deleteOrThrow(file: File) {
        // A path that no longer exists counts as already deleted.
        if (file.exists()) {
            val isDeleted = file.delete()
            if (!isDeleted) {
                throw IOException(
                    String.format(
                        "File %s can't be deleted",
                        file.absolutePath
                    )
                )
            }
        }
    }

    fun getVideoCacheDir(context: Context): File {
        return File(context.externalCacheDir, "video-cache")
    }

    fun cleanVideoCacheDir(context: Context) {
        cleanDirectory(getVideoCacheDir(context))
    }

    internal fun getVideoProxy(context: Context): HttpProxyCacheServer {
        if (videoProxy == null) {
            videoProxy = HttpProxyCacheServer.Builder(context)
                .cacheDirectory(getVideoCacheDir(context))
                .build()
        }
        return videoProxy!!
    }

    suspend fun preCacheVideos(context: Context, videoUrls: List<String>) {
        // URLs are processed one at a time in list order; the Unit results of map are discarded
        // and collect only drives the flow. Each download blocks the thread running the collecting
        // coroutine.
        videoUrls.asFlow().map { videoUrl ->
            if (!getVideoProxy(context).isCached(videoUrl)) {
                cacheVideo(context, videoUrl)
            }
        }.collect()
    }

    fun isVideoCached(context: Context, url: String): Boolean {
        return getVideoProxy(context).isCached(url)
    }

    fun cacheVideo(context: Context, videoUrl: String) {
        try {
            val proxyUrl = getVideoProxy(context).getProxyUrl(videoUrl)
            val url = URL(proxyUrl)
            val inputStream: InputStream = url.openStream()
            // Reading the proxied stream to its end in 1 KB chunks makes the proxy write the whole
            // file into its cache; the bytes read here are thrown away.
            val bytes = ByteArray(1024)

            inputStream.use { stream -> while (stream.read(bytes) != -1); }
        } catch (exception: Exception) {
            // Any failure, such as a malformed URL or a network error, is logged and not rethrown.
            SLRLog.e(TAG,"Fetch video failed url $videoUrl", exception)
        }
    }

    fun addInterstitialVideo(
        videoHolder: FrameLayout,
        video: AdvertisingVideo?,
        onFinished: (() -> Unit)? = null
    ) {
        // A null video reports completion straight away without touching the holder.
        val videoData = video ?: run {
            onFinished?.invoke()
            return
        }
        videoHolder.removeAllViews()

        // The view starts fully transparent and is added and resumed before a source is set;
        // backgroundColor is expected as hex digits without the leading #.
        SLRChromaKeyVideoView(videoHolder.context).apply {
            setScaling(1f)
            setFadeIn(false, 0, 0)
            setChromaColor(Color.parseColor("#${videoData.backgroundColor}"))
            alpha = 0f
            videoHolder.addView(this)
            onResume()
        }.apply {
            // An invalid proxy URL removes the half-built view and reports completion, skipping
            // playback.
            try {
                val uri = Uri.parse(getVideoProxy(videoHolder.context).getProxyUrl(videoData.fileUrl))
                setVideoFromUri(uri)
            } catch (e: IllegalArgumentException) {
                videoHolder.removeView(this)
                onFinished?.invoke()
                return
            }

            setOnVideoStartedListener(object :
                SLRChromaKeyVideoView.OnVideoStartedListener {
                override fun onVideoStarted() {
                    // The listener clears itself so the fade-in runs only once; the fade to opaque
                    // starts 200 ms after playback begins and lasts 100 ms.
                    setOnVideoStartedListener(null)

                    postDelayed({
                        animate().alpha(1f).setDuration(100).start()
                    }, 200)
                }
            })

            start()

            // The end listener is registered only when onFinished is given; without one, the view
            // stays in the holder after playback ends.
            onFinished?.let {
                setOnVideoEndedListener(object :
                    SLRChromaKeyVideoView.OnVideoEndedListener {
                    override fun onVideoEnded() {
                        // The callback fires before teardown; playback then stops and the view
                        // fades out over 200 ms.
                        it()

                        setOnVideoEndedListener(null)
                        stop()
                        onPause()

                        animate().alpha(0f).setDuration(200)
                            .setListener(object :
                                AnimatorListenerAdapter() {
                                override fun onAnimationEnd(
                                    animation: Animator?
                                ) {
                                    // Clearing the animator listener keeps it from firing on later
                                    // animations of this view; only then is the view hidden,
                                    // removed from the holder and its player released.
                                    animate().setListener(
                                        null
                                    )
                                    this@apply.invisible()
                                    videoHolder.removeView(this@apply)
                                    release()
                                }
                            })
                    }
                })
            }
        }
    }
}
