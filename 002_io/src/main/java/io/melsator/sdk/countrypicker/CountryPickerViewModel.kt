package io.melsator.sdk.countrypicker

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.mvi.MviViewModel
import io.melsator.sdk.model.auth.Country
import io.melsator.sdk.repository.country.CountryRepo
import io.melsator.sdk.auth.countrypicker.CountryPickerState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * This ViewModel gets list of countries from Data Repository.
 */
internal class CountryPickerViewModel(
    private val repo: CountryRepo,
    coroutineDispatcherProvider: CoroutineDispatcherProvider
) : MviViewModel<CountryPickerState>(CountryPickerState(), coroutineDispatcherProvider) {

    val countries: Flow<List<Country>> = stateSlice { it.countries }
    val selectedCountry: Flow<Country?> = stateSlice { it.selectedCountry }
    /**
     * Holds the most recent countries request, full or filtered, so each new query can cancel the one before it.
     */
    private var countriesJob: Job? = null

    /**
     * The full list and the default selection are requested in parallel on creation; neither waits
     * for the other.
     */
    init {
        fetchCountries()
        fetchDefaultCountry()
    }

    /**
     * This method gets country which should be selected by default.
     * */
    private fun fetchDefaultCountry() = viewModelScope.launch {
        val result = repo.getDefaultCountry()
        result.consume { country ->
            updateState { it.copy(selectedCountry = country) }
        }
    }

    /**
     * This method loads all available countries.
     * */
    fun fetchCountries() = viewModelScope.launch {
        val result = repo.getCountries()
        result.consume { countries ->
            updateState { it.copy(countries = countries) }
        }
    }.also { countriesJob = it }

    /**
     * This method loads filtered list of available countries.
     * */
    fun getCountries(query: String) {
        // Cancel the previous search so that a slower, older query cannot write its countries over
        // the results of the latest one.
        countriesJob?.cancel()
        countriesJob = viewModelScope.launch {
            val result = repo.getCountries(query)
            result.consume { countries ->
                updateState { it.copy(countries = countries) }
            }
        }
    }

    /**
     * This method sets selected country.
     * */
    fun setSelectedCountry(country: Country) {
        updateState { it.copy(selectedCountry = country) }
    }
}
