/*
 * Holds the country list and the selected country, which start empty and null.
 */
package io.melsator.sdk.auth.countrypicker

import io.melsator.sdk.model.auth.Country

data class CountryPickerState(
    val countries: List<Country> = emptyList(),
    val selectedCountry: Country? = null
)
