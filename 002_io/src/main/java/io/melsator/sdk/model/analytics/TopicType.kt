package io.melsator.sdk.model.analytics

/**
 * What the topic of an analytics event is: a call, a chat, a watch party (FANTASY), a poll of one
 * of the game types, a public chat, a message, an invite link or an exposed paused ad.
 */
enum class TopicType {
    CALL,
    CHAT,
    FANTASY,
    POLLS,
    POLLS_POLL,
    POLLS_PREDICTION,
    POLLS_INSIGHT,
    POLLS_TRIVIA,
    POLLS_TWITTER,
    POLLS_PROMOTION,
    PUBLIC_CHAT,
    MESSAGE,
    LINK,
    EXPOSED_PAUSED_AD,
}
