/*
 * Converts between a channel type and id and a "type:id" cid string, and maps a chat-library
 * Channel to the domain model.
 */
package io.melsator.sdk.publicchat

import io.getstream.chat.android.models.Channel
import io.melsator.sdk.model.sdksettings.GetStreamChannel
import io.melsator.sdk.model.sdksettings.GetStreamChannelType

fun getChannelCid(channelId : String, type: GetStreamChannelType) : String {
    // For example, a type constant named FOO with id "abc" gives "foo:abc".
    return "${type.name.lowercase()}:${channelId}"
}

fun Channel.toDomain() : GetStreamChannel? {
    // The result is null when the channel's type matches no enum name in lowercase.
    return GetStreamChannelType.values().firstOrNull {
        it.name.lowercase() == type
    }?.let { GetStreamChannel(id, it) }
}
