/*
 * Keeps one HTTP caching proxy for video URLs and uses it to pre-fetch, check and play videos,
 * with its cache stored in a "video-cache" folder under the external cache directory. Caching and
 * interstitial playback both go through getVideoProxy, so they share one cache. Playback puts a
 * chroma-key view into a FrameLayout, fades it in after the video starts, and fades it out and
 * removes it when the video ends.
 */
package io.melsator.common.utils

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
import java.net.URL

import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

internal object VideoUtil {
    private const val TAG = "VideoUtil"

    /**
     * Built on the first getVideoProxy call and reused after that.
     */
    private var videoProxy: HttpProxyCacheServer? = null

    internal fun getVideoProxy(context: Context): HttpProxyCacheServer {
        // Only the first caller's context is used to build the proxy; later contexts are ignored.
        return videoProxy ?: HttpProxyCacheServer.Builder(context)
            .cacheDirectory(getVideoCacheDir(context))
            .build()
            .also { videoProxy = it }
    }

    @Throws(IOException::class)
    private fun cleanDirectory(directory: File) {
        if (!directory.exists()) {
            return
        }
        // listFiles returns null for a non-directory or an I/O error, and in that case nothing is
        // deleted.
        directory.listFiles()?.forEach { delete(it) }
    }

    @Throws(IOException::class)
    private fun delete(file: File) {
        if (file.isFile && file.exists()) {
            deleteOrThrow(file)
        } else {
            // Directories, and paths that are not plain files, are emptied recursively before they
            // are deleted themselves.
            cleanDirectory(file)
            deleteOrThrow(file)
        }
    }

    @Throws(IOException::class)
    private fun deleteOrThrow(file: File) {
        // Throws only when the file still exists and delete fails, so an already missing path is
        // not an error.
        if (file.exists() && !file.delete()) {
            throw IOException(String.format("File %s can't be deleted", file.absolutePath))
        }
    }

    fun getVideoCacheDir(context: Context): File {
        return File(context.externalCacheDir, "video-cache")
    }

    @Throws(IOException::class)
    fun cleanVideoCacheDir(context: Context) {
        val dir = getVideoCacheDir(context)
        // Removes the directory's contents but keeps the directory itself.
        cleanDirectory(dir)
    }

    suspend fun preCacheVideos(context: Context, videoUrls: List<String>) {
        // URLs are handled one after another in list order, and cacheVideo's blocking download
        // runs in the caller's coroutine context.
        videoUrls.asFlow()
            .map {
                if (!getVideoProxy(context).isCached(it)) {
                    cacheVideo(context, it)
                }
            }
            .collect()
    }

    fun isVideoCached(context: Context, url: String): Boolean {
        return getVideoProxy(context).isCached(url)
    }

    fun cacheVideo(context: Context, videoUrl: String) {
        // Failures are logged and swallowed, so one bad URL does not stop preCacheVideos.
        runCatching {
            val url = getVideoProxy(context).getProxyUrl(videoUrl)
            // Reading the whole stream through the proxy stores the video in the cache.
            URL(url).openStream().use { stream ->
                val buffer = ByteArray(1024)
                // Bytes are discarded, because the loop only drains the stream.
                while (stream.read(buffer) != -1) {

                }
            }
        }.onFailure { throwable ->
            SLRLog.e(TAG, "Fetch video failed url $videoUrl", throwable)
        }
    }

    fun addInterstitialVideo(
        videoHolder: FrameLayout,
        video: AdvertisingVideo?,
        onFinished: (() -> Unit)? = null
    ) {
        // If video is null, the elvis branch calls onFinished right away. If onFinished is null,
        // this let returns null and the elvis invoke is a no-op.
        video?.let {
            videoHolder.removeAllViews()
            val videoView = SLRChromaKeyVideoView(videoHolder.context)
            videoView.setScaling(1f)
            videoView.setFadeIn(false, 0, 0)
            // backgroundColor is expected as hex digits without the leading #.
            videoView.setChromaColor(Color.parseColor("#" + it.backgroundColor))
            // The view starts fully transparent and is faded in only after playback starts.
            videoView.alpha = 0f
            videoHolder.addView(videoView)
            videoView.onResume()

            kotlin.runCatching {
                videoView.setVideoFromUri(Uri.parse(getVideoProxy(videoHolder.context).getProxyUrl(it.fileUrl)))
            }.onFailure { throwable ->
                SLRLog.e(TAG, "Load adv uri ${it.fileUrl}", throwable)
                videoHolder.removeView(videoView)
                onFinished?.invoke()
                // A non-local return through the inline lambdas ends addInterstitialVideo, so
                // start and the end listener are skipped.
                return
            }

            videoView.setOnVideoStartedListener(object : SLRChromaKeyVideoView.OnVideoStartedListener {
                override fun onVideoStarted() {
                    // The listener is cleared so the fade-in happens once: a 200 ms delay, then a
                    // 100 ms fade.
                    videoView.setOnVideoStartedListener(null)
                    videoView.postDelayed({ videoView.animate().alpha(1f).setDuration(100).start() }, 200)
                }
            })
            videoView.start()

            // An end listener is set only when a callback is given; without one, the view stays in
            // the holder after playback.
            onFinished?.let { onFinished ->
                videoView.setOnVideoEndedListener(object : SLRChromaKeyVideoView.OnVideoEndedListener {
                    override fun onVideoEnded() {
                        // The callback runs before the 200 ms fade-out rather than after it.
                        onFinished()
                        videoView.setOnVideoEndedListener(null)
                        videoView.stop()
                        videoView.onPause()
                        videoView.animate().alpha(0f).setDuration(200)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator?) {
                                    // animate() returns the view's shared animator, so the
                                    // listener is cleared to keep it from firing on later
                                    // animations.
                                    videoView.animate().setListener(null)
                                    videoView.invisible()
                                    videoHolder.removeView(videoView)
                                    videoView.release()
                                }
                            })
                    }
                })
            }
        }
            ?: onFinished?.invoke()
    }

    fun stopAdvertising(videoHolder: FrameLayout) {
        // Acts only when the first child is the chroma-key view. It does not call onFinished or
        // release, and it leaves the holder invisible.
        if (videoHolder.childCount > 0 && videoHolder.getChildAt(0) is SLRChromaKeyVideoView) {
            (videoHolder.getChildAt(0) as SLRChromaKeyVideoView).stop()
            videoHolder.invisible()
            videoHolder.removeAllViews()
        }
    }

}
