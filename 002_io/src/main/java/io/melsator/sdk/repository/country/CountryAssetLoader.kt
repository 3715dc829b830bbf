/*
 * Loads the country list from a bundled JSON asset on the IO dispatcher and sets each country's
 * flagPath to a PNG named after its code in the asset flags folder. getCountries stores the first
 * result in countries, so later calls skip the asset read. A missing file or a parse failure gives
 * an empty list, and that empty list is stored too.
 */
package io.melsator.sdk.repository.country

import android.content.Context
import android.content.res.AssetManager
import io.melsator.common.data.assets.BaseAssetLoader
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.auth.Country
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString

internal class CountryAssetLoader(
    context: Context,
    coroutineDispatcherProvider: CoroutineDispatcherProvider
) : BaseAssetLoader(context, coroutineDispatcherProvider) {

    /**
     * Assigned only by getCountries, so reading it before the first call throws.
     */
    lateinit var countries: List<Country>

    private suspend fun getCountriesFromAsset(): List<Country> {
        return withContext(coroutineDispatcherProvider.io) {
            val json = getJsonStringFromAsset(COUNTRY_CODES_PATH, AssetManager.ACCESS_STREAMING)
                ?: return@withContext null
            io.melsator.common.utils.json.runCatching {
                decodeFromString<List<Country>?>(json)
            }.onFailure {
                // Parse failures are logged only when the text is non-empty.
                if (json.isNotEmpty()) {
                    SLRLog.w("JsonUtil", "json parsing exception:  $json")
                    it.printStackTrace()
                }
            }.getOrNull()
        }
            ?.map { country -> country.copy(flagPath = "$COUNTRY_FLAGS_ABSOLUTE_PATH/${country.code}.png") }
            ?: emptyList()
    }

    suspend fun getCountries(): List<Country> {
        if (::countries.isInitialized) return countries

        val country = getCountriesFromAsset()
        countries = country

        return country
    }

    companion object {
        private const val COUNTRY_CODES_PATH = "countries/countrycodes.json"
        private const val COUNTRY_FLAGS_ABSOLUTE_PATH = "file:///android_asset/countries/flags"
    }
}
