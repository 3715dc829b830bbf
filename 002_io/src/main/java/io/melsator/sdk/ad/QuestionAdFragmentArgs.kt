/*
 * Carries the navigation arguments of the question ad screen (a required id and an overlay mode
 * that defaults to Overlay) and converts them to and from a Bundle or a SavedStateHandle. Both
 * writers store the same two keys, "id" and "overlayMode", and both readers look for exactly those
 * keys. Keys and defaults must therefore change in all four methods together. A round trip such as
 * QuestionAdFragmentArgs("q1") through toBundle and then fromBundle gives back an equal object,
 * since this is a data class.
 */
package io.melsator.sdk.ad

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import io.melsator.sdk.main.SLROverlayMode
import java.io.Serializable

data class QuestionAdFragmentArgs(
    val id: String,
    val overlayMode: SLROverlayMode = SLROverlayMode.Overlay
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
	fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        // The mode is stored through whichever interface its class implements, with Parcelable
        // checked first. If the class implements neither, the key is left out, and readers fall
        // back to Overlay.
        if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
            result.putParcelable("overlayMode", this.overlayMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
            result.putSerializable("overlayMode", this.overlayMode as Serializable)
        }
        return result
    }

	@Suppress("CAST_NEVER_SUCCEEDS")
	fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("id", this.id)
        if (Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
            result.set("overlayMode", this.overlayMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
            result.set("overlayMode", this.overlayMode as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuestionAdFragmentArgs {
            // This is set before any read so that a Parcelable mode can be rebuilt with classes
            // from this class's own loader.
            bundle.classLoader = QuestionAdFragmentArgs::class.java.classLoader
            // A missing key and a key holding null both throw IllegalArgumentException, because id
            // has no default value.
            val __id : String?
            if (bundle.containsKey("id")) {
                __id = bundle.getString("id")
                if (__id == null) {
                    throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            // An absent key yields the Overlay default, but a key that is present with a null
            // value throws. Callers therefore cannot clear the mode by passing null.
            if (bundle.containsKey("overlayMode")) {
                // This is checked only when the key exists: the mode's class must be storable as a
                // Parcelable or Serializable.
                if (!Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java) &&
                    !Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
                    throw UnsupportedOperationException(SLROverlayMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                val overlayMode = bundle.get("overlayMode") as SLROverlayMode?
                if (overlayMode == null) {
                    throw IllegalArgumentException("Argument \"overlayMode\" is marked as non-null but was passed a null value.")
                }
                return QuestionAdFragmentArgs(__id, overlayMode)
            } else {
                return QuestionAdFragmentArgs(__id, SLROverlayMode.Overlay)
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): QuestionAdFragmentArgs {
            val __id : String?
            if (savedStateHandle.contains("id")) {
                __id = savedStateHandle["id"]
                if (__id == null) {
                    throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            // This follows the same rules and messages as fromBundle, so both sources give equal
            // args for equal contents.
            if (savedStateHandle.contains("overlayMode")) {
                if (!Parcelable::class.java.isAssignableFrom(SLROverlayMode::class.java) &&
                    !Serializable::class.java.isAssignableFrom(SLROverlayMode::class.java)) {
                    throw UnsupportedOperationException(SLROverlayMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                val overlayMode = savedStateHandle.get<SLROverlayMode?>("overlayMode")
                if (overlayMode == null) {
                    throw IllegalArgumentException("Argument \"overlayMode\" is marked as non-null but was passed a null value")
                }
                return QuestionAdFragmentArgs(__id, overlayMode)
            } else {
                return QuestionAdFragmentArgs(__id, SLROverlayMode.Overlay)
            }
        }
    }
}
