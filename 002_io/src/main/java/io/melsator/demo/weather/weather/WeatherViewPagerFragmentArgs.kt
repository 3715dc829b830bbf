/*
 * Holds the single required "city" navigation argument and converts it to and from a Bundle under
 * the key "city", the same string as the fragment's ARG_CITY.
 */
package io.melsator.demo.weather.weather

import android.os.Bundle
import androidx.navigation.NavArgs

data class WeatherViewPagerFragmentArgs(
  val city: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("city", this.city)
    return result
  }

  companion object {
    /**
     * Throws IllegalArgumentException when "city" is absent or maps to null. The bundle's class
     * loader is set before any value is read.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): WeatherViewPagerFragmentArgs {
      bundle.classLoader = WeatherViewPagerFragmentArgs::class.java.classLoader
      val __city : String?
      if (bundle.containsKey("city")) {
        __city = bundle.getString("city")
        if (__city == null) {
          throw IllegalArgumentException("Argument \"city\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"city\" is missing and does not have an android:defaultValue")
      }
      return WeatherViewPagerFragmentArgs(__city)
    }
  }
}
