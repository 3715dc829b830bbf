/*
 * Carries the single required onboardingType navigation argument in and out of a Bundle under the
 * key "onboardingType". toBundle and fromBundle choose Parcelable or Serializable storage by
 * checking at run time which interface OnboardingType implements. Both throw
 * UnsupportedOperationException if it implements neither. fromBundle also rejects a missing or
 * null value.
 */
package io.melsator.sdk.onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class OnboardingFragmentArgs(
  val onboardingType: OnboardingType
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type implementing both interfaces is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(OnboardingType::class.java)) {
      result.putParcelable("onboardingType", this.onboardingType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(OnboardingType::class.java)) {
      result.putSerializable("onboardingType", this.onboardingType as Serializable)
    } else {
      throw UnsupportedOperationException(OnboardingType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OnboardingFragmentArgs {
      // The class loader is set before reading so that the stored object's class can be resolved
      // when it is rebuilt.
      bundle.classLoader = OnboardingFragmentArgs::class.java.classLoader
      val __onboardingType : OnboardingType?
      if (bundle.containsKey("onboardingType")) {
        if (Parcelable::class.java.isAssignableFrom(OnboardingType::class.java) ||
            Serializable::class.java.isAssignableFrom(OnboardingType::class.java)) {
          // A plain get reads either storage form, and a stored null passes the cast and is caught
          // just below.
          __onboardingType = bundle.get("onboardingType") as OnboardingType?
        } else {
          throw UnsupportedOperationException(OnboardingType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__onboardingType == null) {
          throw IllegalArgumentException("Argument \"onboardingType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"onboardingType\" is missing and does not have an android:defaultValue")
      }
      return OnboardingFragmentArgs(__onboardingType)
    }
  }
}
