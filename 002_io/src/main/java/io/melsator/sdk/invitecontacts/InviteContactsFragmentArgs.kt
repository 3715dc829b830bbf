/*
 * Carries InviteContactsFragment's navigation arguments through a Bundle. toBundle writes three
 * keys, and fromBundle reads the same keys back, filling in defaults for any that are missing. The
 * key strings in both methods must stay identical.
 */
package io.melsator.sdk.invitecontacts

import android.os.Bundle
import androidx.navigation.NavArgs
import io.melsator.sdk.model.contact.InviteContactsFrom

/**
 * Arguments of InviteContactsFragment: where to go on (0: back), the screen that opened it, and
 * the watch party topic the invite is for, if any.
 */
data class InviteContactsFragmentArgs(
    val continueActionId: Int = 0,
    val from: InviteContactsFrom = InviteContactsFrom.WHO_IS_WATCHING,
    val topicId: String? = null,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putInt("continueActionId", continueActionId)
        putSerializable("from", from)
        putString("topicId", topicId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InviteContactsFragmentArgs {
            // Ensures the Serializable enum under "from" is read back with the SDK's class loader.
            bundle.classLoader = InviteContactsFragmentArgs::class.java.classLoader
            // A missing key falls back to WHO_IS_WATCHING. A key that is present but holds null
            // throws IllegalArgumentException.
            val from = if (bundle.containsKey("from")) {
                @Suppress("DEPRECATION")
                bundle.getSerializable("from") as InviteContactsFrom?
                    ?: throw IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.")
            } else {
                InviteContactsFrom.WHO_IS_WATCHING
            }
            return InviteContactsFragmentArgs(
                continueActionId = bundle.getInt("continueActionId", 0),
                from = from,
                topicId = bundle.getString("topicId"),
            )
        }
    }
}
