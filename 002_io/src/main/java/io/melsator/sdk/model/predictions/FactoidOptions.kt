/*
 * Holds a factoid question's options. isNotEmpty holds when body, image, video or url has content,
 * and thumbnail or urlLabel alone never count.
 */
package io.melsator.sdk.model.predictions

public data class FactoidOptions(
    val body: String,
    val image: String? = null,
    val video: String? = null,
    val thumbnail: String? = null,
    val urlLabel: String? = null,
    val url: String? = null
) : QuestionOptions {
    val isNotEmpty
        get() = body.isNotEmpty() || !image.isNullOrEmpty() || !video.isNullOrEmpty() || !url.isNullOrEmpty()
}
