/*
 * A serializable data model for one question notification, holding the question text, styling,
 * per-type options (tweet, factoid, prediction), the given and correct answers, points, and the
 * overlay, ad and notification modes. The companion turns a JSON string into an instance using the
 * shared parser from getJson and the generated serializer.
 */
package io.melsator.sdk.model.games

import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.main.SLROverlayMode
import io.melsator.sdk.model.notifications.NotificationMode
import kotlinx.serialization.Serializable

/**
 * Non-nullable properties without defaults (questionId, title, overlayMode, adMode,
 * notificationMode) must appear in the JSON, or decoding fails.
 */
@Serializable
data class QuestionNotification(
    val questionId: String,
    val title: String,
    val description: String? = null,
    val image: String? = null,
    val imageType: QuestionImages = QuestionImages.CENTERED,
    val indicatorColor: String? = null,
    val primaryColor: String? = null,
    val clickable: Boolean = true,
    val isRight: Boolean? = null,
    val tweetOptions: TweetOptions? = null,
    val factoidOptions: FactoidOptions? = null,
    val predictionOptions: PredictionQuestionOptions?,
    val yourAnswer: String? = null,
    val correctAnswer: String?,
    val points: Int = 0,
    val promotion: PromotionNotification? = null,
    val overlayMode: SLROverlayMode,
    val adMode: AdMode,
    val notificationMode: NotificationMode,
    val backgroundImage: Pair<String?, String?>?,
    val predictionHeader: String? = null,
    val predictionTagline: String? = null,
) {
    companion object {
        /**
         * Never throws on bad input; the caller gets null instead.
         */
        fun deserialize(json: String?): QuestionNotification? {
            val parser = io.melsator.common.utils.json
            // Null input returns null without attempting to decode.
            if (json == null) return null
            // Parsing failures are logged (for non-empty input) and yield null
            return runCatching { parser.decodeFromString(serializer(), json) }
                .onFailure {
                    // An empty string still fails decoding and yields null, but is not logged.
                    if (json.isNotEmpty()) {
                        SLRLog.w("JsonUtil", "json parsing exception:  $json")
                        it.printStackTrace()
                    }
                }
                .getOrNull()
        }
    }
}
