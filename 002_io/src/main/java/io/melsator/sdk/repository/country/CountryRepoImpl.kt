package io.melsator.sdk.repository.country

import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.sdk.model.auth.Country
import java.util.Locale
import kotlinx.coroutines.withContext

/**
 * Countries come from the countries/ assets through [assetLoader], which reads them once.
 */
internal class CountryRepoImpl(
    private val assetLoader: CountryAssetLoader,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
) : CountryRepo {

    override suspend fun getCountries(): Result<List<Country>> = runCatching {
        assetLoader.getCountries()
    }

    /**
     * Matches the query, case-insensitively, against the name, the ISO code or the dial code
     * ("+4", "4" and "ger" all find Germany). A blank query gives every country.
     */
    override suspend fun getCountries(query: String): Result<List<Country>> = runCatching {
        val countries = assetLoader.getCountries()
        val text = query.trim()
        if (text.isEmpty()) return@runCatching countries
        withContext(coroutineDispatcherProvider.default) {
            val digits = text.removePrefix("+")
            countries.filter { country ->
                country.name.contains(text, ignoreCase = true) ||
                    country.code.equals(text, ignoreCase = true) ||
                    (digits.isNotEmpty() && digits.all(Char::isDigit) &&
                        country.dialCode.removePrefix("+").startsWith(digits))
            }
        }
    }

    /**
     * The country of the device's locale, or null when the list has no such country.
     */
    override suspend fun getDefaultCountry(): Result<Country?> = runCatching {
        val region = Locale.getDefault().country
        assetLoader.getCountries().firstOrNull { it.code.equals(region, ignoreCase = true) }
    }
}
