/*
 * Holds the tweet screen's three navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys questionId, id and title. Both readers require all three keys to
 * be present. questionId and id must also be non-null, while title may hold null.
 */
package io.melsator.sdk.predictions.highlights

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class TweetFragmentArgs(
  val questionId: String,
  val id: String,
  val title: String?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Writes all three keys even when title is null. Keeping the key present is what lets
    // fromBundle accept the result.
    result.putString("questionId", this.questionId)
    result.putString("id", this.id)
    result.putString("title", this.title)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("questionId", this.questionId)
    result.set("id", this.id)
    result.set("title", this.title)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TweetFragmentArgs {
      // Sets this class's class loader on the bundle before any value is read from it.
      bundle.setClassLoader(TweetFragmentArgs::class.java.classLoader)
      val __questionId : String?
      if (bundle.containsKey("questionId")) {
        __questionId = bundle.getString("questionId")
        if (__questionId == null) {
          throw IllegalArgumentException("Argument \"questionId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"questionId\" is missing and does not have an android:defaultValue")
      }
      val __id : String?
      if (bundle.containsKey("id")) {
        __id = bundle.getString("id")
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      return TweetFragmentArgs(__questionId, __id, __title)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TweetFragmentArgs {
      val __questionId : String?
      if (savedStateHandle.contains("questionId")) {
        __questionId = savedStateHandle["questionId"]
        if (__questionId == null) {
          throw IllegalArgumentException("Argument \"questionId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"questionId\" is missing and does not have an android:defaultValue")
      }
      val __id : String?
      if (savedStateHandle.contains("id")) {
        __id = savedStateHandle["id"]
        if (__id == null) {
          throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (savedStateHandle.contains("title")) {
        __title = savedStateHandle["title"]
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      return TweetFragmentArgs(__questionId, __id, __title)
    }
  }
}
