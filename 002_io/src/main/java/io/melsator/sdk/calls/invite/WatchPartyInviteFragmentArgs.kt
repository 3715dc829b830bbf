/*
 * Holds the invite screen's two optional arguments under the keys "topicId" and "presetContacts",
 * and a missing key reads back as null. equals and hashCode are written by hand because a data
 * class compares an array property by reference. Here, two args with the same ids in the same
 * order are equal.
 */
package io.melsator.sdk.calls.invite

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The invite screen's arguments: the party to invite into (null to start a new one) and the chat
 * ids picked in advance.
 */
data class WatchPartyInviteFragmentArgs(
  val topicId: String? = null,
  val presetContacts: Array<String>? = null,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("topicId", this.topicId)
    result.putStringArray("presetContacts", this.presetContacts)
    return result
  }

  override fun equals(other: Any?): Boolean =
    other is WatchPartyInviteFragmentArgs && topicId == other.topicId &&
      presetContacts.contentEquals(other.presetContacts)

  /**
   * Mixes the hashes as 31 times the topic hash plus the array's content hash, each taken as 0
   * when null, to match the content-based equals.
   */
  override fun hashCode(): Int = 31 * (topicId?.hashCode() ?: 0) + (presetContacts?.contentHashCode() ?: 0)

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WatchPartyInviteFragmentArgs {
      bundle.classLoader = WatchPartyInviteFragmentArgs::class.java.classLoader
      val __topicId : String? = if (bundle.containsKey("topicId")) bundle.getString("topicId") else null
      val __presetContacts : Array<String>? =
        if (bundle.containsKey("presetContacts")) bundle.getStringArray("presetContacts") else null
      return WatchPartyInviteFragmentArgs(__topicId, __presetContacts)
    }
  }
}
