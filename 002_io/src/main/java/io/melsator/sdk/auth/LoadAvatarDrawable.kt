/*
 * Builds an image request from the view model's context and runs it on the ImageLoader taken from
 * the shared Koin container, suspending until it finishes.
 */
package io.melsator.sdk.auth

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import coil.ImageLoader
import coil.request.ImageRequest

import io.melsator.sdk.MelsaTor

import java.io.File

// Decodes the picked avatar file into a 1080x1080 ARGB_8888 bitmap drawable.
internal suspend fun AuthViewModel.loadAvatarDrawable(file: File): BitmapDrawable {
    val loader = MelsaTor.koin.get<ImageLoader>()
    val request = ImageRequest.Builder(context)
        .data(file)
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .size(1080, 1080)
        .build()
    // The cast throws if the result carries no drawable or a drawable that is not a
    // BitmapDrawable.
    return loader.execute(request).drawable as BitmapDrawable
}
