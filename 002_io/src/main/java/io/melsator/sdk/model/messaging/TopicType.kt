package io.melsator.sdk.model.messaging

/**
 * A group topic is either a plain chat or a watch party's chat (tagged as such on the server).
 */
enum class TopicType {
    CHAT,
    WP
}
