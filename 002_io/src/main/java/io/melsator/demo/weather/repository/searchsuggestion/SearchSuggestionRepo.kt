/*
 * Contract for callers: reads arrive wrapped in ResourceState, while saves return nothing and
 * report no outcome.
 */
package io.melsator.demo.weather.repository.searchsuggestion

import io.reactivex.Observable
import io.melsator.common.mvvm.basemodels.ResourceState
import io.melsator.demo.weather.model.SearchSuggestion

interface SearchSuggestionRepo {

    fun getSearchSuggestions(): Observable<ResourceState<List<SearchSuggestion>>>

    fun saveSearchSuggestion(searchSuggestion: SearchSuggestion)
}
