/*
 * Wraps a texture-view renderer construction as the generic video renderer type.
 */
package com.opentok.android

import android.content.Context

internal fun buildTextureVideoRenderer(context: Context): BaseVideoRenderer = TextureViewRenderer(context)
