/*
 * Serializable factoid display model: a required title and nullable text, media, crop, link,
 * colour and notification fields, where only description and notificationImage have no default.
 */
package io.melsator.sdk.model.predictions

import io.melsator.sdk.model.games.QuestionImages
import kotlinx.serialization.Serializable

@Serializable
public data class Factoid(
    val title: String,
    val description: String?,
    val notificationImage: String?,
    val image: String? = null,
    val video: FactoidVideo? = null,
    val sponsorLogo: String? = null,
    val imageCrop: QuestionImages? = null,
    val linkLabel: String? = null,
    val linkUrl: String? = null,
    val primaryColor: String? = null,
    val notification: QuestionNotification? = null,
)
