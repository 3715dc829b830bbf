/*
 * Carries the predictions onboarding type as a navigation argument and converts it to and from a
 * Bundle or a SavedStateHandle under the key "onboardingType". The two writers store the value,
 * and the two readers return it, fall back to MENU when the key is absent, and throw when the key
 * holds null. PredictionsOnboardingType, as declared, does not implement Parcelable but is
 * Serializable as a Kotlin enum, so each writer takes its Serializable branch.
 */
package io.melsator.sdk.predictions.onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * The MENU default here is the same value the readers fall back to, so omitting the argument and
 * losing the key give equal results.
 */
data class PredictionsOnboardingFragmentArgs(
    val onboardingType: PredictionsOnboardingType = PredictionsOnboardingType.MENU
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // This check is false for the enum as declared, so control reaches the Serializable branch
        // and the value is stored with putSerializable.
        if (Parcelable::class.java.isAssignableFrom(PredictionsOnboardingType::class.java)) {
            result.putParcelable("onboardingType", this.onboardingType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PredictionsOnboardingType::class.java)) {
            result.putSerializable("onboardingType", this.onboardingType as Serializable)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // Uses the same key and the same type checks as toBundle, so fromSavedStateHandle can read
        // back what this writes.
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(PredictionsOnboardingType::class.java)) {
            result.set("onboardingType", this.onboardingType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PredictionsOnboardingType::class.java)) {
            result.set("onboardingType", this.onboardingType as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PredictionsOnboardingFragmentArgs {
            // Set before reading so that the stored value can be resolved with this module's class
            // loader.
            bundle.classLoader = PredictionsOnboardingFragmentArgs::class.java.classLoader
            val __onboardingType : PredictionsOnboardingType?
            if (bundle.containsKey("onboardingType")) {
                if (Parcelable::class.java.isAssignableFrom(PredictionsOnboardingType::class.java) ||
                    Serializable::class.java.isAssignableFrom(PredictionsOnboardingType::class.java)) {
                    // The `as` cast throws ClassCastException if the key holds a value of another
                    // type.
                    __onboardingType = bundle.get("onboardingType") as PredictionsOnboardingType?
                    if (__onboardingType == null) {
                        throw IllegalArgumentException("Argument \"onboardingType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(PredictionsOnboardingType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // For example, an empty Bundle yields PredictionsOnboardingFragmentArgs(MENU).
                __onboardingType = PredictionsOnboardingType.MENU
            }
            return PredictionsOnboardingFragmentArgs(__onboardingType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PredictionsOnboardingFragmentArgs {
            val __onboardingType : PredictionsOnboardingType?
            if (savedStateHandle.contains("onboardingType")) {
                if (Parcelable::class.java.isAssignableFrom(PredictionsOnboardingType::class.java) ||
                    Serializable::class.java.isAssignableFrom(PredictionsOnboardingType::class.java)) {
                    __onboardingType = savedStateHandle.get<PredictionsOnboardingType?>("onboardingType")
                    // As in fromBundle, a stored null throws instead of taking the default.
                    if (__onboardingType == null) {
                        throw IllegalArgumentException("Argument \"onboardingType\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(PredictionsOnboardingType::class.java.name +
                          " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // For example, an empty SavedStateHandle gives MENU.
                __onboardingType = PredictionsOnboardingType.MENU
            }
            return PredictionsOnboardingFragmentArgs(__onboardingType)
        }
    }
}
