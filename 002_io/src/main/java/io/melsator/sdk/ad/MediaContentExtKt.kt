/*
 * Shows video ad content in the shared media layout by handing the content's controller,
 * thumbnail, resize mode and player to the video view, then hiding the image view and showing the
 * video view.
 */
@file:JvmName("MediaContentExtKt")

package io.melsator.sdk.ad

import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visible
import io.melsator.common.views.video.setup
import io.melsator.sdk.ad.model.AdUi
import io.melsator.sdk.databinding.SlrMediaLayoutBinding

internal fun SlrMediaLayoutBinding.setVideo(content: AdUi.MediaContent.Video) {
    slVideoView.setup(
        content.videoController,
        content.thumbnail,
        content.resizeMode,
        content.player
    )
    slImageView.gone()
    slVideoView.visible()
}
