/*
 * How a question's or notification's image is shown. The order follows the backend's numbers, so
 * get(number) maps a wire value to its constant; an unknown number gives UNSET.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
enum class QuestionImages {
    UNSET, NONE, ROUNDED, TRANSPARENT, CENTERED;

    companion object {
        fun get(number: Int): QuestionImages = values().getOrElse(number) { UNSET }
    }
}
