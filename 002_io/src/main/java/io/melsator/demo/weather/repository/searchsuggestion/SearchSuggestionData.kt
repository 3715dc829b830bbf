/*
 * Shared contract for saving and reading suggestions, implemented by both the Room DAO and
 * MockRepo.
 */
package io.melsator.demo.weather.repository.searchsuggestion

import io.reactivex.Observable
import io.melsator.demo.weather.model.SearchSuggestion

interface SearchSuggestionData {

    fun saveSearchSuggestion(searchSuggestion: SearchSuggestion)

    fun getSearchSuggestions(): Observable<List<SearchSuggestion>>
}
