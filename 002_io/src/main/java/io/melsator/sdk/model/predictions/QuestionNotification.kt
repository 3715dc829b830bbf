/*
 * Notification model that round-trips through a shared JSON format, with deserialize returning
 * null for null or unparseable input.
 */
package io.melsator.sdk.model.predictions

import io.melsator.sdk.model.games.QuestionImages

import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/**
 * Only title is required when decoding; any other absent field takes its default, for example
 * clickable true and points 0.
 */
@Serializable
data class QuestionNotification(
    val title: String,
    val description: String? = null,
    val image: String? = null,
    val imageType: QuestionImages = QuestionImages.CENTERED,
    val indicatorColor: Int? = null,
    val primaryColor: String? = null,
    val clickable: Boolean = true,
    val isRight: Boolean? = null,
    val tweetOptions: TweetOptions? = null,
    val yourAnswer: String? = null,
    val points: Int = 0
) {
    /**
     * This is read back by deserialize, which uses the same json format.
     */
    fun serialize(): String = json.encodeToString(this)

    companion object {

        fun deserialize(json: String?): QuestionNotification? {
            // The parameter named json shadows the imported json format, so the format is reached
            // by its full name.
            val format = io.melsator.common.utils.json
            if (json == null) return null
            // Parsing failures are logged (for non-empty input) and mapped to null
            return runCatching { format.decodeFromString(serializer(), json) }
                .onFailure {
                    // An empty string still fails to parse and yields null, but without a warning
                    // or stack trace.
                    if (json.isNotEmpty()) {
                        SLRLog.w("JsonUtil", "json parsing exception:  $json")
                        it.printStackTrace()
                    }
                }
                .getOrNull()
        }
    }
}
