@file:JvmName("TopicKt")

package io.melsator.sdk.model.messaging

/** A one-to-one topic: its name is the other user's id. */
fun String.isP2PTopic(): Boolean = startsWith("usr") || startsWith("p2p")

/** A group topic, which watch parties and group chats both are. */
fun String.isGroupTopic(): Boolean = startsWith("grp")
