/*
 * Optional notification look: image, indicator colour, image position and mode. The two enums
 * default to their UNSET values.
 */
package io.melsator.sdk.model.sdksettings

import com.melsator.interactive.common.ImagePosition
import com.melsator.interactive.common.QuestionImages

data class NotificationSettings(
    val image: String? = null,
    val indicatorColor: Int? = null,
    val imagePosition: ImagePosition = ImagePosition.IMAGE_POSITION_UNSET,
    val imageMode: QuestionImages = QuestionImages.QUESTION_IMAGES_UNSET
)
