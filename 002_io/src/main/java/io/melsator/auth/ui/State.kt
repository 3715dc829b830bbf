/*
 * Immutable auth screen state; every field defaults to empty or null except secondsLeft, which
 * starts at 20, the same value as TIMER_SECONDS.
 */
package io.melsator.auth.ui

import android.graphics.Bitmap
import io.melsator.auth.repository.country.Country
import io.melsator.sdk.MelsaTorDemo

data class State(
    val phoneNumber: String? = null,
    val secondsLeft: Int = 20,
    val countries: List<Country> = emptyList(),
    val user: MelsaTorDemo.User? = null,
    val tempAvatar: Bitmap? = null,
    val selectedCountry: Country? = null
)
