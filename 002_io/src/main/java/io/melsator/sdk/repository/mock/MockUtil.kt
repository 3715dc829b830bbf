/*
 * Reads a JSON asset as text and parses it into a reified type with the shared Gson instance.
 */
package io.melsator.sdk.repository.mock

import android.content.Context
import android.content.res.AssetManager
import com.google.gson.reflect.TypeToken
import io.melsator.common.utils.GsonUtil
import java.io.IOException

fun getJsonStringFromAsset(
    path: String,
    context: Context,
    accessMode: Int = AssetManager.ACCESS_STREAMING
) = try {
    context.assets.open(path, accessMode).bufferedReader().use { it.readText() }
} catch (e: IOException) {
    // A failure to open or read the asset becomes an unchecked RuntimeException that names the
    // path.
    throw RuntimeException("Failed loading json at: $path", e)
}

inline fun <reified T> getJsonFromAsset(
    path: String,
    context: Context,
    accessMode: Int = AssetManager.ACCESS_STREAMING
): T? {
    val json = getJsonStringFromAsset(path, context, accessMode)
    // The anonymous TypeToken keeps the full generic type, so a list type is parsed into real
    // element objects.
    return GsonUtil.defaultGson.fromJson<T>(json, object : TypeToken<T>() {}.type)
}
