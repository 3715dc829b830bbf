/*
 * Suspend country lookups for the full list, a query-filtered list and an optional default, each
 * wrapped in a Result.
 */
package io.melsator.sdk.repository.country

import io.melsator.sdk.model.auth.Country

internal interface CountryRepo {

    suspend fun getCountries(): Result<List<Country>>

    suspend fun getCountries(query: String): Result<List<Country>>

    suspend fun getDefaultCountry(): Result<Country?>
}
