/*
 * Stand-in for io.getstream.chat.android.models.User (Stream Chat models; the client is not served
 * by Maven Central). Only the fields the SDK reads or sets.
 */
package io.getstream.chat.android.models

data class User(
    val id: String = "",
    val name: String = "",
    val image: String = "",
    val mutes: List<Mute> = emptyList(),
)
