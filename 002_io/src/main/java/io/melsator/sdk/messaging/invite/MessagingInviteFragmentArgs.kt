/*
 * Holds the invite screen's arguments and converts them to and from a Bundle under the keys
 * presetContacts, chatId and chatType. The same key strings are used in both directions. toBundle
 * picks putParcelable or putSerializable for chatType by checking at runtime which interface
 * CreateChatType implements, and fromBundle repeats that check before reading the value back.
 * presetContacts and chatId fall back to null when their keys are absent, but chatType is required
 * and its absence throws.
 */
package io.melsator.sdk.messaging.invite

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.melsator.sdk.usecases.CreateChatType
import java.io.Serializable

/**
 * Arguments for [MessagingInviteFragment].
 */
data class MessagingInviteFragmentArgs(
    val presetContacts: Array<String>? = null,
    val chatId: String? = null,
    val chatType: CreateChatType,
) : NavArgs
{
    fun toBundle(): Bundle
    {
        return Bundle().also()
        {
            it.putStringArray("presetContacts", this.presetContacts)
            it.putString("chatId", this.chatId)
            // Parcelable is checked before Serializable, so a type implementing both is stored as
            // a Parcelable. If CreateChatType implements neither, the call throws
            // UnsupportedOperationException and no Bundle is returned.
            when (Parcelable::class.java.isAssignableFrom(CreateChatType::class.java))
            {
                true -> it.putParcelable("chatType", this.chatType as Parcelable)
                else ->
                {
                    when (Serializable::class.java.isAssignableFrom(CreateChatType::class.java))
                    {
                        true -> it.putSerializable("chatType", this.chatType as Serializable)
                        else -> throw UnsupportedOperationException(CreateChatType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
        }
    }

    companion object
    {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagingInviteFragmentArgs
        {
            // The class loader is set before any read so that a Parcelable chatType can be
            // unmarshalled with this class's loader.
            bundle.classLoader = MessagingInviteFragmentArgs::class.java.classLoader
            val __presetContacts : Array<String>?
            when {
                // A missing key gives null rather than an error, which matches the null defaults
                // in the constructor.
                bundle.containsKey("presetContacts") -> __presetContacts =
                    bundle.getStringArray("presetContacts")
                else -> __presetContacts = null
            }
            val __chatId : String?
            when {
                bundle.containsKey("chatId") -> __chatId = bundle.getString("chatId")
                else -> __chatId = null
            }
            val __chatType : CreateChatType?
            when {
                bundle.containsKey("chatType") -> {
                    // This repeats the interface check from toBundle, so an unsupported
                    // CreateChatType fails before any value is read.
                    if(!Parcelable::class.java.isAssignableFrom(CreateChatType::class
                            .java) && !Serializable::class.java.isAssignableFrom
                            (CreateChatType::class.java)) {
                        throw UnsupportedOperationException(CreateChatType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    // bundle.get returns whatever object was stored, so this one read serves both
                    // the Parcelable and Serializable branches. A key that is present but holds
                    // null raises IllegalArgumentException, and a value of another type fails the
                    // cast with ClassCastException.
                    __chatType = bundle.get("chatType") as CreateChatType? ?:
                            throw IllegalArgumentException("Argument \"chatType\" is marked as " +
                                    "non-null but was passed a null value.")
                }
                else -> throw IllegalArgumentException("Required argument \"chatType\" is missing " +
                        "and does not have an android:defaultValue")
            }
            return MessagingInviteFragmentArgs(__presetContacts, __chatId, __chatType)
        }
    }
}
