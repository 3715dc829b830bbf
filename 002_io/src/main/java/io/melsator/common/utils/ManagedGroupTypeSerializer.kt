/*
 * Encodes a managed group type as the integer position of its enum entry, and decodes an integer
 * by matching it against the positions of ManagedGroupType entries. A value reads back unchanged
 * only while CHAT and WP hold the same positions in both enums.
 */
package io.melsator.common.utils

import com.melsator.sdkSettings.client.ManagedGroupType
import io.melsator.sdk.model.deeplink.InviteData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializer(forClass = InviteData.ManagedGroup.Type::class)
object ManagedGroupTypeSerializer : KSerializer<InviteData.ManagedGroup.Type> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ManagedGroupTypeSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: InviteData.ManagedGroup.Type) {
        // Writes the entry's declaration position, so reordering the enum changes the number
        // written.
        encoder.encodeInt(value.ordinal)
    }

    override fun deserialize(decoder: Decoder): InviteData.ManagedGroup.Type {
        val index = decoder.decodeInt()
        // Unknown values fall back to WP.
        return when (index) {
            // Each branch compares the number with a position in ManagedGroupType, but returns an
            // entry of InviteData.ManagedGroup.Type.
            ManagedGroupType.MANAGED_GROUP_TYPE_CHAT.ordinal -> InviteData.ManagedGroup.Type.CHAT
            ManagedGroupType.MANAGED_GROUP_TYPE_WP.ordinal -> InviteData.ManagedGroup.Type.WP
            else -> InviteData.ManagedGroup.Type.WP
        }
    }
}
