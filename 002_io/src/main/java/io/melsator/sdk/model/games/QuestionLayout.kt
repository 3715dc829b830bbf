/*
 * How a question's answers are laid out. The order follows the backend's numbers; an unknown
 * number gives UNSET.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
enum class QuestionLayout {
    UNSET, LIST, GRID;

    companion object {
        fun get(number: Int): QuestionLayout = values().getOrElse(number) { UNSET }
    }
}
