/*
 * Maps an integer id to a position by enum order, so get(1) gives DEFAULT and get(5) falls back to
 * DEFAULT.
 */
package io.melsator.sdk.model.predictions

enum class QuestionPosition {
    UNSET,
    DEFAULT,
    FIXED_BOTTOM;

    companion object {
        fun get(id: Int): QuestionPosition {
            return if (id < values().size) values()[id] else DEFAULT
        }
    }
}
