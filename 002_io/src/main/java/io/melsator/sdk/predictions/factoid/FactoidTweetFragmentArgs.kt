/*
 * Carries four navigation arguments for a factoid tweet screen and converts them to and from a
 * Bundle or a SavedStateHandle under the same string keys. The to-methods write every field. The
 * from-methods check each key and rebuild an equal object, so a round trip keeps all four values.
 * Both readers apply the same presence and null rules to each argument.
 */
package io.melsator.sdk.predictions.factoid

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FactoidTweetFragmentArgs(
  val questionId: String,

  val questionTitle: String?,

  val factoidTweet: String,

  val openedFromHistory: Boolean = false
) : NavArgs {
  /**
   * Writes questionTitle even when it is null, so the key still exists and fromBundle accepts it;
   * leaving the key out would make fromBundle throw.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("questionId", this.questionId)
    result.putString("questionTitle", this.questionTitle)
    result.putString("factoidTweet", this.factoidTweet)
    result.putBoolean("openedFromHistory", this.openedFromHistory)
    return result
  }

  /**
   * Uses the same keys as toBundle, so fromSavedStateHandle reads back equal values.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("questionId", this.questionId)
    result.set("questionTitle", this.questionTitle)
    result.set("factoidTweet", this.factoidTweet)
    result.set("openedFromHistory", this.openedFromHistory)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FactoidTweetFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read.
      bundle.classLoader = FactoidTweetFragmentArgs::class.java.classLoader
      val __questionId : String?
      if (bundle.containsKey("questionId")) {
        __questionId = bundle.getString("questionId")
        if (__questionId == null) {
          throw IllegalArgumentException("Argument \"questionId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"questionId\" is missing and does not have an android:defaultValue")
      }
      // questionTitle must be present as a key, but its value may be null: a bundle holding
      // questionTitle=null yields a null title, while a bundle without the key throws.
      val __questionTitle : String?
      if (bundle.containsKey("questionTitle")) {
        __questionTitle = bundle.getString("questionTitle")
      } else {
        throw IllegalArgumentException("Required argument \"questionTitle\" is missing and does not have an android:defaultValue")
      }
      val __factoidTweet : String?
      if (bundle.containsKey("factoidTweet")) {
        __factoidTweet = bundle.getString("factoidTweet")
        if (__factoidTweet == null) {
          throw IllegalArgumentException("Argument \"factoidTweet\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"factoidTweet\" is missing and does not have an android:defaultValue")
      }
      val __openedFromHistory : Boolean
      // openedFromHistory is the only optional key; when it is absent the result is false, which
      // matches the constructor default.
      if (bundle.containsKey("openedFromHistory")) {
        __openedFromHistory = bundle.getBoolean("openedFromHistory")
      } else {
        __openedFromHistory = false
      }
      return FactoidTweetFragmentArgs(__questionId, __questionTitle, __factoidTweet, __openedFromHistory)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FactoidTweetFragmentArgs {
      // Applies the same key and null checks as fromBundle but reads typed values from the handle.
      // For example, a handle with questionId "q1" and factoidTweet set, but no questionTitle key,
      // still throws.
      val __questionId : String?
      if (savedStateHandle.contains("questionId")) {
        __questionId = savedStateHandle["questionId"]
        if (__questionId == null) {
          throw IllegalArgumentException("Argument \"questionId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"questionId\" is missing and does not have an android:defaultValue")
      }
      val __questionTitle : String?
      if (savedStateHandle.contains("questionTitle")) {
        __questionTitle = savedStateHandle["questionTitle"]
      } else {
        throw IllegalArgumentException("Required argument \"questionTitle\" is missing and does not have an android:defaultValue")
      }
      val __factoidTweet : String?
      if (savedStateHandle.contains("factoidTweet")) {
        __factoidTweet = savedStateHandle["factoidTweet"]
        if (__factoidTweet == null) {
          throw IllegalArgumentException("Argument \"factoidTweet\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"factoidTweet\" is missing and does not have an android:defaultValue")
      }
      // Declared nullable because a handle can store an explicit null under this key. Such a null
      // throws, whereas a missing key falls back to false.
      val __openedFromHistory : Boolean?
      if (savedStateHandle.contains("openedFromHistory")) {
        __openedFromHistory = savedStateHandle["openedFromHistory"]
        if (__openedFromHistory == null) {
          throw IllegalArgumentException("Argument \"openedFromHistory\" of type boolean does not support null values")
        }
      } else {
        __openedFromHistory = false
      }
      return FactoidTweetFragmentArgs(__questionId, __questionTitle, __factoidTweet, __openedFromHistory)
    }
  }
}
