/*
 * Loads JSON from the app's bundled assets and decodes it with the shared serializer for
 * subclasses. getJsonFromAsset switches to the provider's io dispatcher and calls
 * getJsonStringFromAsset there. A missing or unreadable asset therefore still throws, while a
 * decoding failure yields null.
 */
package io.melsator.common.data.assets

import android.content.Context
import android.content.res.AssetManager
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import java.io.IOException
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString

abstract class BaseAssetLoader(
    private val context: Context,
    @JvmField val coroutineDispatcherProvider: CoroutineDispatcherProvider,
) {
    fun getJsonStringFromAsset(path: String, accessMode: Int = AssetManager.ACCESS_BUFFER): String {
        return try {
            context.assets.open(path, accessMode).bufferedReader().use { it.readText() }
        } catch (ex: IOException) {
            // Wraps the IOException in an unchecked exception that keeps it as the cause, so
            // callers need not catch IOException.
            throw RuntimeException("Failed loading json at: $path", ex)
        }
    }

    protected suspend inline fun <reified T> getJsonFromAsset(path: String, accessMode: Int = AssetManager.ACCESS_BUFFER): T? {
        return withContext(coroutineDispatcherProvider.io) {
            val json = io.melsator.common.utils.json
            val jsonString = getJsonStringFromAsset(path, accessMode)
            runCatching { json.decodeFromString<T?>(jsonString) }
                        .onFailure {
                            // A decoding failure on empty text is dropped silently; for any other
                            // text the full input is logged.
                            if (jsonString.isNotEmpty()) {
                                SLRLog.w("JsonUtil", "json parsing exception:  $jsonString")
                                it.printStackTrace()
                            }
                        }.getOrNull()
        }
    }
}
