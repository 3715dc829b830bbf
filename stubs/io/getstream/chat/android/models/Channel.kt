/*
 * Stand-in for io.getstream.chat.android.models.Channel: a chat channel (cid = "type:id") with its
 * messages and the users watching it.
 */
package io.getstream.chat.android.models

data class Channel(
    val id: String = "",
    val type: String = "",
    val name: String = "",
    val image: String = "",
    val watchers: List<User> = emptyList(),
    val messages: List<Message> = emptyList(),
) {
    val cid: String get() = "$type:$id"

    val watcherCount: Int get() = watchers.size
}
