/*
 * Holds a country picker's state: the country list and the selected country. On creation it loads
 * the full list and the default country from CountryRepo; searches then replace the list and a
 * user choice replaces the selection. Each new list load cancels the job held in countriesJob, so
 * only the latest one keeps running.
 */
package io.melsator.sdk.auth.countrypicker

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.CoroutineDispatcherProvider
import io.melsator.common.mvi.MviViewModel
import io.melsator.sdk.model.auth.Country
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.country.CountryRepo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements AnalyticsRepo by forwarding its calls to analyticsRepo, so callers can use the view
 * model as one.
 */
internal class CountryPickerViewModel(
    private val repo: CountryRepo,
    private val analyticsRepo: AnalyticsRepo,
    coroutineDispatcherProvider: CoroutineDispatcherProvider
) : MviViewModel<CountryPickerState>(
    CountryPickerState(), coroutineDispatcherProvider
), AnalyticsRepo by analyticsRepo {

    private val countries = stateSlice { this.countries }
    private val selectedCountry = stateSlice { this.selectedCountry }

    private var countriesJob: Job? = null

    init {
        fetchCountries()
        fetchDefaultCountry()
    }

    fun getCountries() = countries
    fun getSelectedCountry() = selectedCountry

    /**
     * Stored in countriesJob, so a later search cancels this load and this load cancels a
     * running search.
     */
    fun fetchCountries() = viewModelScope.launch {
        repo.getCountries().consume { countries ->
            updateState { copy(countries = countries) }
        }
    }.also { countriesJob?.cancel(); countriesJob = it }

    // A new search cancels the one still running
    fun getCountries(query: String) {
        countriesJob?.cancel()
        countriesJob = viewModelScope.launch {
            repo.getCountries(query).consume { countries ->
                updateState { copy(countries = countries) }
            }
        }
    }

    /**
     * The let call makes the function return Unit, whatever updateState returns.
     */
    fun setSelectedCountry(country: Country) = updateState { copy(selectedCountry = country) }
        .let { Unit }

    /**
     * Not kept in countriesJob, so searches never cancel it; each country it receives overwrites
     * selectedCountry.
     */
    private fun fetchDefaultCountry() = viewModelScope.launch {
        repo.getDefaultCountry().consume { country ->
            updateState { copy(selectedCountry = country) }
        }
    }
}
