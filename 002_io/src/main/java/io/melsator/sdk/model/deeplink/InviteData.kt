/*
 * Holds the data an invite deep link carries, readable with kotlinx.serialization and also
 * java.io.Serializable. Only user is required; every other field is null when missing.
 */
package io.melsator.sdk.model.deeplink

import io.melsator.common.utils.ManagedGroupTypeSerializer
import kotlinx.serialization.Serializable

@Serializable
data class InviteData(
    val linkId: String? = null,
    val eventId: String? = null,
    val externalEventId: String? = null,
    val groupId: String? = null,
    val gamification: Boolean? = null,
    val managedGroup: ManagedGroup? = null,
    val user: User
) : java.io.Serializable {

    // Authentication is needed unless gamification is explicitly enabled
    val isAuthRequired: Boolean
        get() = gamification != true

    /**
     * Nested classes must also be java.io.Serializable, or serializing an InviteData would fail.
     */
    @Serializable
    data class User(
        val id: String,
        val tinodeUserId: String? = null,
        val name: String? = null,
        val avatar: String? = null
    ) : java.io.Serializable

    @Serializable
    data class ManagedGroup(
        val groupId: String,
        val fantasyGroupId: String,
        @Serializable(with = ManagedGroupTypeSerializer::class)
        val groupType: Type
    ) : java.io.Serializable {
        enum class Type {
            CHAT, WP
        }
    }
}
