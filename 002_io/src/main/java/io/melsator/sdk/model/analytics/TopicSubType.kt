package io.melsator.sdk.model.analytics

/**
 * The IAB format of an in-game promotion.
 */
enum class TopicSubType {
    PROMOTION_INGAME_IAB11,
    PROMOTION_INGAME_IAB21,
    PROMOTION_INGAME_IAB61,
}
