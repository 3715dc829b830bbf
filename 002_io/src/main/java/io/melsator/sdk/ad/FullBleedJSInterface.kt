/*
 * Bridges page JavaScript to Kotlin: postMessage reads the JSON "type", maps it to a CallBackType,
 * decodes the whole string into the matching Payload subtype, and passes both to onAction.
 */
package io.melsator.sdk.ad

import android.webkit.JavascriptInterface
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import kotlinx.serialization.decodeFromString
import org.json.JSONObject

/**
 * onAction runs on the thread that calls the bridge, not the main thread.
 */
internal class FullBleedJSInterface(
    private val onAction: (type: CallBackType, payload: Payload) -> Unit,
) {
    @JavascriptInterface
    fun postMessage(action: String) {
        SLRLog.d("FullBleedWebJs", "JSInterface action $action")
        // Malformed JSON or a decode failure is swallowed here, and nothing reaches onAction.
        runCatching {
            val jsonObject = JSONObject(action)
            // An unrecognised type stops here, and the message is dropped.
            val type = CallBackType.map(jsonObject.getString("type")) ?: return@runCatching
            val payload = when (type) {
                // AD_LOADED and AD_READY share the AdReady payload shape.
                CallBackType.AD_LOADED,
                CallBackType.AD_READY -> json.decodeFromString<Payload.AdReady>(action)

                CallBackType.AD_ERROR -> json.decodeFromString<Payload.Error>(action)
                CallBackType.AD_CLICK -> json.decodeFromString<Payload.Click>(action)
            }
            onAction(type, payload)
        }
    }
}
