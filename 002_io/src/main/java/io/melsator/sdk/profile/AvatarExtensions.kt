package io.melsator.sdk.profile

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.widget.ImageView
import coil.ImageLoader
import coil.request.ImageRequest
import coil.size.Size
import coil.transform.CircleCropTransformation
import coil.transform.Transformation
import io.melsator.common.views.SLRAcronymDrawable
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.tinodecontact.TinodeContact

/**
 * Loads a user's avatar round into the view; while it loads, and when there is no URL or it
 * fails, the view shows the acronym of [userName].
 */
fun ImageView.loadUserAvatar(url: String?, userName: String?) {
    val placeholder = SLRAcronymDrawable(userName.orEmpty())
    if (url.isNullOrEmpty()) {
        setImageDrawable(placeholder)
        return
    }
    MelsaTor.koin.get<ImageLoader>().enqueue(
        ImageRequest.Builder(context)
            .data(url)
            .placeholder(placeholder)
            .error(placeholder)
            .transformations(CircleCropTransformation())
            .target(this)
            .build()
    )
}

/** A chat contact's avatar: its photo, or the acronym of its chat name. */
fun ImageView.loadContactAvatar(contact: TinodeContact) =
    loadUserAvatar(contact.photoData, contact.chatName)

/**
 * A chat contact's avatar with its presence: a dot on the avatar's lower right, green while the
 * contact is online, grey while offline.
 */
fun ImageView.loadContactAvatarWithStatus(chatName: String?, photoData: String?, online: Boolean) {
    val indicator = OnlineIndicatorTransformation(online)
    MelsaTor.koin.get<ImageLoader>().enqueue(
        ImageRequest.Builder(context)
            .data(photoData?.takeIf { it.isNotEmpty() } ?: SLRAcronymDrawable(chatName.orEmpty()))
            .error(SLRAcronymDrawable(chatName.orEmpty()))
            .transformations(CircleCropTransformation(), indicator)
            .target(this)
            .build()
    )
}

fun ImageView.loadContactAvatarWithStatus(participant: TinodeContact) =
    loadContactAvatarWithStatus(participant.chatName, participant.photoData, participant.online)

/** Draws the presence dot over the bottom-right of the (already round) avatar. */
private class OnlineIndicatorTransformation(private val online: Boolean) : Transformation {

    override val cacheKey: String = "${OnlineIndicatorTransformation::class.java.name}-$online"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val output = input.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(output)
        val radius = output.width * INDICATOR_RATIO
        val cx = output.width - radius
        val cy = output.height - radius
        canvas.drawCircle(cx, cy, radius, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE })
        canvas.drawCircle(cx, cy, radius * 0.7f, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = if (online) ONLINE_COLOR else OFFLINE_COLOR
        })
        return output
    }

    private companion object {
        const val INDICATOR_RATIO = 0.14f
        val ONLINE_COLOR = Color.rgb(0x2E, 0xCC, 0x71)
        val OFFLINE_COLOR = Color.rgb(0x9E, 0x9E, 0x9E)
    }
}
